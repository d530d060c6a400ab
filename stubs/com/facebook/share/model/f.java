package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook share SDK's link content builder, under the name the app calls:
 * b(String) title, a(String) description, a(Uri) link, b(Uri) image, a() builds.
 */
public class f extends ShareLinkContent.Builder {

	private String title;
	private String description;
	private Uri imageUrl;

	public f b(String title) {
		this.title = title;
		return this;
	}

	public f a(String description) {
		this.description = description;
		return this;
	}

	public f b(Uri imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public ShareLinkContent a() {
		return new ShareLinkContent(title, description, contentUrl, imageUrl);
	}
}
