/*
 * Holds a check-in module's settings: a background color and a text color as strings, and its list
 * of check-in locations.
 */
package io.bridarel.preview.project.module.checkin;

import java.util.ArrayList;

public class CheckInSystem {

	protected String bgColor;
	protected String textColor;
	/**
	 * Starts as an empty list, so a new instance returns an empty list rather than null until the
	 * setter replaces it.
	 */
	protected ArrayList<CheckInLocation> checkInLocations = new ArrayList<>();

	public CheckInSystem() {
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

	public ArrayList<CheckInLocation> getCheckInLocations() {
		return checkInLocations;
	}

	public void setCheckInLocations(ArrayList<CheckInLocation> checkInLocations) {
		this.checkInLocations = checkInLocations;
	}
}
