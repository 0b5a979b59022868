/*
 * Pairs a user id with an auth key string, set and read through plain accessors.
 */
package io.bridarel.core;

public class UserAuth {
	
	protected int userId;
	protected String authKey;
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getAuthKey() {
		return authKey;
	}
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}
	
}
