/*
 * Data holder for one check-in location: an id, a name, a description, an icon url, four color
 * strings for the card and its button, a pair of double coordinates and a checked-in flag, each
 * with a getter and setter and no logic.
 */
package io.bridarel.preview.project.module.checkin;

public class CheckInLocation {

	protected int id;
	protected String name;
	protected String description;
	// url of the location's icon
	protected String iconImage;
	// hex colors of the card and its button
	protected String bgColor;
	/**
	 * The color strings are kept as plain text; nothing here parses them or checks their form.
	 */
	protected String textColor;
	protected String btnBgColor;
	protected String btnTextColor;
	// position of the location
	protected double lat;
	/**
	 * lat and longi are doubles with no range check here; both stay 0.0 until set.
	 */
	protected double longi;
	// 1 when the current user has checked in here
	protected int checkedIn;

	/**
	 * The no-argument constructor leaves every field at its Java default: 0 for the ints, 0.0 for
	 * the doubles and null for the strings.
	 */
	public CheckInLocation() {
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

	public String getIconImage() {
		return iconImage;
	}

	public void setIconImage(String iconImage) {
		this.iconImage = iconImage;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getBtnBgColor() {
		return btnBgColor;
	}

	public void setBtnBgColor(String btnBgColor) {
		this.btnBgColor = btnBgColor;
	}

	public String getBtnTextColor() {
		return btnTextColor;
	}

	public void setBtnTextColor(String btnTextColor) {
		this.btnTextColor = btnTextColor;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLongi() {
		return longi;
	}

	public void setLongi(double longi) {
		this.longi = longi;
	}

	public int getCheckedIn() {
		return checkedIn;
	}

	/**
	 * Any int is stored as given; nothing here restricts checkedIn to 0 and 1.
	 */
	public void setCheckedIn(int checkedIn) {
		this.checkedIn = checkedIn;
	}
}
