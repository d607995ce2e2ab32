// Stand-in for the Facebook SDK, used because the real SDK cannot be had here.
package com.facebook;

/** A signed-in user's id and token. One token is current at a time. */
public final class AccessToken {

	private static AccessToken currentAccessToken;

	private final String userId;
	private final String token;

	public AccessToken(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		// Only a field here; the real SDK also saves and broadcasts it.
		currentAccessToken = accessToken;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
