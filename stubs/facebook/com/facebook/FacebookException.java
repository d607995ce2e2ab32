// Stand-in for the Facebook SDK, used because the real SDK cannot be had here.
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
