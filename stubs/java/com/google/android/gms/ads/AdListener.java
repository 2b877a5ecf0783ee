// Stand-in for Google Play services' Mobile Ads (not served at this version): the members this game calls.
package com.google.android.gms.ads;

/** Receives what an ad does; every method is optional. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
