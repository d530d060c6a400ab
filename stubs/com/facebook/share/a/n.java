package com.facebook.share.a;

/**
 * Stand-in for the Facebook share SDK's dialog mode, under the name the app calls.
 */
public enum n {
	AUTOMATIC
}
