/*
 * Holds one CheckInSystem for a Module, read and replaced through a plain getter and setter; it
 * stays null until set.
 */
package io.bridarel.preview.project.module.checkin;

import io.bridarel.core.Module;

public class CheckInModule extends Module {
	protected CheckInSystem checkInSystem;

	public CheckInSystem getCheckInSystem() {
		return checkInSystem;
	}

	public void setCheckInSystem(CheckInSystem checkInSystem) {
		this.checkInSystem = checkInSystem;
	}
}
