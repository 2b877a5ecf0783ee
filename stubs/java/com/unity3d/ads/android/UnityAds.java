// Stand-in for Unity Ads 1.x (not served): the members this game calls. No video plays: init fetches one
// (posting onFetchCompleted), canShow is true while one is fetched and not playing, and show "plays" it,
// posting its start and completion (not skipped), then fetches the next.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public final class UnityAds {
	private static IUnityAdsListener listener;
	private static boolean fetched;
	private static boolean playing;

	public static void setDebugMode(boolean debugMode) {
	}

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.listener = listener;
		fetched = false;
		playing = false;
		fetch();
	}

	public static void setListener(IUnityAdsListener listener) {
		UnityAds.listener = listener;
	}

	public static void changeActivity(Activity activity) {
	}

	public static boolean canShow() {
		return fetched && !playing;
	}

	public static boolean show(Map<String, Object> options) {
		if (!canShow()) {
			return false;
		}
		fetched = false;
		playing = true;
		Log.i("UnityAds", "show " + options);
		post(new Runnable() {
			public void run() {
				listener.onShow();
				listener.onVideoStarted();
				playing = false;
				listener.onVideoCompleted("reward", false);
				listener.onHide();
				fetch();
			}
		});
		return true;
	}

	private static void fetch() {
		post(new Runnable() {
			public void run() {
				fetched = true;
				listener.onFetchCompleted();
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
