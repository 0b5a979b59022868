package io.bridarel.core.profile;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A profile with an id and a list of details, which can be looked up by detail id.
 */
public class ProfileObject {
	private int id;
	private ArrayList<ProfileDetail> profileDetails;
	
	//Getters and Setters
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public ArrayList<ProfileDetail> getProfileDetails() {
		return profileDetails;
	}
	public void setProfileDetails(ArrayList<ProfileDetail> profileDetails) {
		this.profileDetails = profileDetails;
	}
	

	/**
	 * A linear scan returns the first detail whose id matches, or null if none does;
	 * profileDetails must be set before this is called.
	 */
	public ProfileDetail getDetail(int pfvdId) {
		for(ProfileDetail pfvd : profileDetails) {
			if(pfvd.getId() == pfvdId) {
				return pfvd;
			}
		}
		return null;
	}
	
}
