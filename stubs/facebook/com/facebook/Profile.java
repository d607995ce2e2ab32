// Stand-in for the Facebook SDK, used because the real SDK cannot be had here.
package com.facebook;

/** The signed-in user's profile. The app only ever clears it. */
public final class Profile {

	private static Profile currentProfile;

	public static void setCurrentProfile(Profile profile) {
		// No getter here; the real Profile also has one and caches the profile.
		currentProfile = profile;
	}
}
