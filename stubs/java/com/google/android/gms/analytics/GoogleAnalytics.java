// Stand-in for Google Play services' Analytics (not served at this version): the members this game calls.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** Seconds between dispatches; the stand-in's tracker logs each hit at once. */
	public void setLocalDispatchPeriod(int seconds) {
	}

	public Tracker newTracker(String propertyId) {
		return new Tracker(propertyId);
	}
}
