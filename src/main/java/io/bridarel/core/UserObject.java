/*
 * Data holder for a user: an int id, a ProfileObject and a string config map, with plain accessors
 * and no logic. Until set, id is 0 and both references are null.
 */
package io.bridarel.core;

import io.bridarel.core.profile.ProfileObject;

import java.util.HashMap;

public class UserObject {
	
	protected int id;
	protected ProfileObject profileObject;
	protected HashMap<String, String> configValues;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public ProfileObject getProfileObject() {
		return profileObject;
	}
	public void setProfileObject(ProfileObject profileObject) {
		this.profileObject = profileObject;
	}
	public HashMap<String, String> getConfigValues() {
		return configValues;
	}
	public void setConfigValues(HashMap<String, String> configValues) {
		this.configValues = configValues;
	}
	
}
