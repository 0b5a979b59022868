package io.bridarel.preview.project.module.booking;

public class BookingBooth {

    protected int id;
    protected String name;
    protected String description;
    // url of the booth's icon, empty for none
    protected String icon;
    // number of active bookings in the booth's line
    protected int numberInQueue;
    // the current user's position in the line, -1 when the user is not in it
    protected int userPositionInQueue;
    // hex colors of the booth
    protected String textColor;
    protected String bgColor;
    // 1 when the current user manages the booth (marks and alerts its bookings)
    protected int userIsManager;

    public BookingBooth() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNumberInQueue() {
        return numberInQueue;
    }

    public void setNumberInQueue(int numberInQueue) {
        this.numberInQueue = numberInQueue;
    }

    public int getUserPositionInQueue() {
        return userPositionInQueue;
    }

    public void setUserPositionInQueue(int userPositionInQueue) {
        this.userPositionInQueue = userPositionInQueue;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getUserIsManager() {
        return userIsManager;
    }

    public void setUserIsManager(int userIsManager) {
        this.userIsManager = userIsManager;
    }
}
