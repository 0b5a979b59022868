package io.bridarel.core;

/**
 * Pairs a user's profile object with that user's auth data; BaseInitialActivity parses the
 * anonymous login response into this type and reads the user id from it.
 */
public class AuthenticatedUser {
	
	protected UserObject userObject;
	protected UserAuth userAuth;
	
	public UserObject getUserObject() {
		return userObject;
	}
	public void setUserObject(UserObject userObject) {
		this.userObject = userObject;
	}
	public UserAuth getUserAuth() {
		return userAuth;
	}
	public void setUserAuth(UserAuth userAuth) {
		this.userAuth = userAuth;
	}
	
}
