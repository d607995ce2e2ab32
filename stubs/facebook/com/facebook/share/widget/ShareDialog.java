// Stand-in for the Facebook SDK, used because the real SDK cannot be had here.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

/**
 * Hands the link on in a chooser for a plain-text ACTION_SEND: EXTRA_SUBJECT is the title,
 * EXTRA_TEXT the title, description and link, one per line.
 */
public final class ShareDialog {

	private ShareDialog() {
	}

	/**
	 * The real dialog posts through Facebook; this one hands plain text to any app.
	 */
	public static void show(Activity activity, ShareLinkContent content) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
		send.putExtra(Intent.EXTRA_TEXT, content.getContentTitle() + "\n" + content.getContentDescription() + "\n" + content.getContentUrl());
		activity.startActivity(Intent.createChooser(send, content.getContentTitle()));
	}
}
