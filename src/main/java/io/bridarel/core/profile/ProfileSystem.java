/*
 * Holds a profile configuration: a string config map and the list of ProfileDetail entries, with
 * plain accessors and one keyed lookup.
 */
package io.bridarel.core.profile;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileSystem {
	private HashMap<String, String> configValues;
	private ArrayList<ProfileDetail> profileDetails;
	
	//Getters and Setters
	public HashMap<String, String> getConfigValues() {
		return configValues;
	}
	public void setConfigValues(HashMap<String, String> configValues) {
		this.configValues = configValues;
	}
	public ArrayList<ProfileDetail> getProfileDetails() {
		return profileDetails;
	}
	public void setProfileDetails(ArrayList<ProfileDetail> profileDetails) {
		this.profileDetails = profileDetails;
	}
	

	/**
	 * Looks the key up directly in configValues and returns null when it is absent; the map must
	 * be set first, or the call throws NullPointerException.
	 */
	public String getConfigValue(String key) {
		return configValues.get(key);
	}
	
}
