// Stand-in for Google Play services' Mobile Ads (not served at this version): the members this game calls.
package com.google.android.gms.ads;

/** A banner's size in dp. */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
