/*
 * Callback from a location card's check-in button to its owner.
 */
package io.bridarel.preview.project.module.checkin;

public interface OnCheckInClickedListener {
	public void onClick(CheckInLocation checkInLocation, CheckInLocationView checkInLocationView);
}
