/*
 * A Realm model for one notification, keyed by id. It stores the notification's group, texts,
 * icon, link, colour and whether it may show while the app is open. There is no logic: the
 * no-argument constructor is there for Realm, and the full constructor copies each argument into
 * its field unchanged.
 */
package io.bridarel.util.downstream.pushnotification;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

// a notification shown but not yet consumed, kept so that later ones of its group can list it
// id -1 means "not stored yet": MyNotificationHelper gives it the next free id
public class MyNotification extends RealmObject {
    // attributes
    @PrimaryKey
    private int id;
    private int groupId;
    private String title;
    private String message;
    /**
     * icon, link and color are stored as raw strings, and nothing here checks their format.
     */
    private String icon;
    private String link;
    private String color;
    /**
     * A boolean defaults to false, so an object built with the no-argument constructor counts as
     * not to show while the app is open until this is set.
     */
    private boolean showWhileAppOpen;


    // constructors
    public MyNotification() {

    }

    /**
     * The id given here becomes the primary key, so two stored notifications must not share it.
     */
    public MyNotification(int id, int groupId, String title, String message, String icon, String link, String color, boolean showWhileAppOpen) {
        this.id = id;
        this.groupId = groupId;
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.link = link;
        this.color = color;
        this.showWhileAppOpen = showWhileAppOpen;
    }


    // getters & setters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isShowWhileAppOpen() {
        return showWhileAppOpen;
    }

    public void setShowWhileAppOpen(boolean showWhileAppOpen) {
        this.showWhileAppOpen = showWhileAppOpen;
    }

}
