/*
 * Holds a link's title, description, address and image, all set through the Builder; only the
 * title and address can be read back here.
 */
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

	/** Builds the link content. */
	public static class Builder {
		private String contentTitle;
		private String contentDescription;
		private Uri contentUrl;
		private Uri imageUrl;

		public Builder setContentTitle(String contentTitle) {
			this.contentTitle = contentTitle;
			return this;
		}

		public Builder setContentDescription(String contentDescription) {
			this.contentDescription = contentDescription;
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(contentTitle, contentDescription, contentUrl, imageUrl);
		}
	}
}
