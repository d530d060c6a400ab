package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook share SDK's share dialog, under the names the app calls: it hands the
 * link on to Android's own share intent (ACTION_SEND).
 */
public class k {

	private final Activity activity;

	public k(Activity activity) {
		this.activity = activity;
	}

	/** Whether the dialog can show this kind of content: links only. */
	public static boolean a(Class<?> contentType) {
		return ShareLinkContent.class.equals(contentType);
	}

	/** Shows the dialog: shares the link's title and address through ACTION_SEND. */
	public void a(ShareLinkContent content, n mode) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
		intent.putExtra(Intent.EXTRA_TEXT, content.getContentTitle() + " " + content.getContentUrl());
		activity.startActivity(Intent.createChooser(intent, content.getContentTitle()));
	}
}
