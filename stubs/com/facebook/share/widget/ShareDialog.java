package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook share SDK's share dialog: it hands the link on to Android's own share
 * intent (ACTION_SEND).
 */
public class ShareDialog {

	/** How the dialog is shown; the stand-in has one way only. */
	public enum Mode {
		AUTOMATIC
	}

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/** Whether the dialog can show this kind of content: links only. */
	public static boolean canShow(Class<?> contentType) {
		return ShareLinkContent.class.equals(contentType);
	}

	/** Shows the dialog: shares the link's title and address through ACTION_SEND. */
	public void show(ShareLinkContent content, Mode mode) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
		intent.putExtra(Intent.EXTRA_TEXT, content.getContentTitle() + " " + content.getContentUrl());
		activity.startActivity(Intent.createChooser(intent, content.getContentTitle()));
	}
}
