/*
 * Creates the Google Analytics instance and one tracker when the application object is created,
 * and keeps both in static fields that the two getters return. Until onCreate has run, both
 * getters return null.
 */
package com.tellerex.chroisen2eng;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class WineGoogleAnalytics extends Application {

	private static GoogleAnalytics mGa;
	private static Tracker mTracker;

	private static final boolean GA_IS_DRY_RUN = false;
	private static final String TRACKING_PREF_KEY = "trackingPreference";
	private static final int GA_DISPATCH_PERIOD = 30;



	private static final String GA_PROPERTY_ID = "UA-00000000-0";



	private void initializeGa() {

		mGa = GoogleAnalytics.getInstance(this);




		// Queued hits are sent every GA_DISPATCH_PERIOD seconds (30).
		mGa.setLocalDispatchPeriod(GA_DISPATCH_PERIOD);

		mTracker = mGa.newTracker(GA_PROPERTY_ID);
		mTracker.enableExceptionReporting(true);
		mTracker.enableAdvertisingIdCollection(true);
		// The tracker reports uncaught exceptions, collects the advertising ID, and records
		// activity starts automatically without per-screen calls.
		mTracker.enableAutoActivityTracking(true);

	}

	@Override
	public void onCreate() {

		super.onCreate();
		System.out.println("\ufffd\u02b1\ufffd\u022d");
		initializeGa();
		System.out.println("\ufffd\u02b1\ufffd\u022ddhksfy");
	}

	public static Tracker getGaTracker() {
			return mTracker;
	}

	public static GoogleAnalytics getGaInstance() {
		return mGa;
	}


}
