/*
 * Checks how the engine's achievement calls depend on the Play Games sign-in. The tests expect
 * unlocks and the achievements list to work only while signed in, stopping the activity to sign
 * out, and the sign-in screen's result to either connect again or show an error dialog.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class AchievementTest extends AbstractGameTest {

	@Test
	public void achievementsUnlockOnlyWhenSignedIn() {
		assertTrue(game.isSignedIn());
		// The log entry carries the achievement_ques004s string, the id the game uses for
		// achievement 3.
		nat.SetAchieve(3);
		assertEquals("unlock " + game.getString(R.string.achievement_ques004s), logs("Achievements").get(0));
		// After stop the game is no longer signed in, so the next unlock adds no log entry.
		controller.pause().stop();
		nat.SetAchieve(4);
		assertEquals(1, logs("Achievements").size());
	}

	@Test
	public void viewAchieveOpensTheListWhenConnectedElseSignsIn() {
		nat.ViewAchieve();
		ShadowActivity.IntentForResult list = shadowOf(game).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", list.intent.getAction());
		// 5001 is the request code the game uses for the achievements list.
		assertEquals(5001, list.requestCode);
		controller.pause().stop();
		// While signed out, ViewAchieve starts a sign-in instead of opening the list; run(0) lets
		// the connection report back.
		nat.ViewAchieve();
		run(0);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertTrue(logs("GameHelper").contains("signed in"));
	}

	@Test
	public void signInResultConnectsAgainOrShowsTheError() {
		controller.pause().stop();
		// 9001 is the sign-in request code. RESULT_OK makes the game connect again, so the test
		// expects it to be signed in with no dialog.
		game.onActivityResult(9001, Activity.RESULT_OK, null);
		run(0);
		assertTrue(game.isSignedIn());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		game.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.signin_failure), shadowOf(error).getTitle());
		assertEquals(game.getString(R.string.signin_other_error), shadowOf(error).getMessage());
		// The error dialog is shown without finishing the activity.
		assertFalse(game.isFinishing());
	}
}
