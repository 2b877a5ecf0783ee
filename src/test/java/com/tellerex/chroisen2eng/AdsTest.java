/*
 * Covers the engine's ad calls: the banner's visibility, whether a full-screen call plays a video
 * or an AdMob interstitial, reading the reward points, and the Back key's quit dialog with ads on
 * or off. Part of the ad work happens on other threads, so the tests wait with waitUntil or a
 * sleep before checking.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends AbstractGameTest {

	/** Waits until the watcher thread has shown this unit and, closed, seen its flag cleared. */
	void shown(String unit) throws Exception {
		// waitUntil returns once the show is logged. The extra 400 ms lets the watcher thread see
		// the ad closed and clear its flag before the next call.
		waitUntil(() -> logs("InterstitialAd").contains("show " + unit));
		Thread.sleep(400);
	}

	void back() {
		// Calls onKeyDown directly, the way the system delivers Back to the activity.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void theBannerFollowsAdMobViewOnlyWhileAdsAreOn() throws Exception {
		nat.AdMobView(1);
		waitUntil(() -> game.adView.getVisibility() == View.VISIBLE);
		nat.AdMobView(0);
		waitUntil(() -> game.adView.getVisibility() == View.GONE);
		// AdViewFreeFlag(0, 0) turns ads off, so the AdMobView(1) after it must leave the banner
		// hidden.
		nat.AdViewFreeFlag(0, 0);
		nat.AdMobView(1);
		// No change is expected here, so the test sleeps a fixed 700 ms and drains the looper,
		// then checks that the banner is still gone.
		Thread.sleep(700);
		run(0);
		assertEquals(View.GONE, game.adView.getVisibility());
	}

	@Test
	public void fullScreenAdsPlayAVideoWhenOneCanShowElseAnAdMobUnit() throws Exception {
		// While a video can show, the main call plays it and logs under UnityAds rather than
		// InterstitialAd.
		nat.AdmobMainView();
		assertEquals(1, logs("UnityAds").size());
		nat.AdmobFrontClearView(0);
		// AdmobFrontClearView(0) sets nAdmobMainViewFlag to 1 and shows the front unit; with 1 it
		// shows the clear unit.
		assertEquals(1, game.nAdmobMainViewFlag);
		shown("YOUR_ADMOB_FRONT_UNIT_ID");
		nat.UnityAdsView();
		nat.AdmobFrontClearView(1);
		shown("YOUR_ADMOB_CLEAR_UNIT_ID");
		nat.UnityAdsView();
		nat.AdmobMainView();
		shown("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		// One interstitial per shown() call, three in all. The tracker's first hit is the
		// interstitial event.
		assertEquals(3, logs("InterstitialAd").size());
		assertTrue(logs("Tracker").get(0).endsWith("{category=광고, action=애드몹, label=전면}"));
	}

	@Test
	public void aRewardIsReadOnceAndNoVideoSaysTheAdFailed() throws Exception {
		// Language 3 selects the _th strings.
		launchWithLanguage(3);
		nat.UnityAdsView();
		nat.UnityAds2View();
		// With no video left, UnityAds2View shows the ad-failed message.
		assertEquals(game.getString(R.string.adfail_th), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		run(0);
		// The video that played leaves 1 point; the one that failed leaves 0.
		assertEquals(1, nat.GetUnityAdsPoint());
		assertEquals(0, nat.GetUnityAds2Point());
	}

	@Test
	public void backWithAdsOnShowsAnAdThenTheQuitDialog() {
		back();
		// With ads on, Back shows no dialog at once; the quit dialog comes after the ad, once
		// run(0) runs the posted work.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		run(0);
		assertEquals(game.getString(R.string.gamecancel), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void backWithAdsOffAsksAtOnceInTheLanguageAndYesExits() throws Exception {
		// Language 1 selects the _ko title and message.
		launchWithLanguage(1);
		nat.AdViewFreeFlag(0, 0);
		back();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.gamequitTitle_ko), shadowOf(quit).getTitle());
		assertEquals(game.getString(R.string.gamecancel_ko), shadowOf(quit).getMessage());
		// Yes on the quit dialog finishes the activity once the looper runs.
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0);
		assertTrue(game.isFinishing());
	}
}
