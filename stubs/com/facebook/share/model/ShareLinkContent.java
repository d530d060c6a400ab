package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook share SDK's link content: the link with its title, description and
 * image.
 */
public class ShareLinkContent {

	private final String contentTitle;
	private final String contentDescription;
	private final Uri contentUrl;
	private final Uri imageUrl;

	ShareLinkContent(String contentTitle, String contentDescription, Uri contentUrl, Uri imageUrl) {
		this.contentTitle = contentTitle;
		this.contentDescription = contentDescription;
		this.contentUrl = contentUrl;
		this.imageUrl = imageUrl;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public Uri getContentUrl() {
		return contentUrl;
	}

	/** The part of the builder that every kind of content shares: the link. */
	public static class Builder {
		Uri contentUrl;

		public Builder a(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}
	}
}
