/*
 * Checks launch: the application class and its tracker, and a landscape fullscreen game in the
 * GAMING state that started the engine at 800x480. It also checks the id and model bytes the
 * engine reads, and that an installed cheat package makes the game show a toast and finish.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.view.WindowManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AbstractGameTest {

	@Test
	public void launcherStartsTheGameWithTheEngineOnTheBuffer() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof WineGoogleAnalytics);
		assertNotNull(WineGoogleAnalytics.getGaTracker());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(Chroisen2Activity.GAME_STATUS.GAMING, game.m_nGameState);
		// Engine start is seen only through this printed line, with the screen size and rate.
		assertTrue(printed().contains("SystemOut=start 800x480 rate 10_0"));
	}

	@Test
	public void deviceIdAndModelAreCaptured() throws Exception {
		// The model is set before launch(), so the launched game reads it.
		ShadowBuild.setModel("Galaxy Note 10 Plus");
		launch();
		byte[] id = nat.getPhoneNumber();
		// The id is 32 lowercase hex characters followed by 8 zero bytes.
		assertTrue(new String(id, 0, 32, "US-ASCII").matches("[0-9a-f]{32}"));
		assertArrayEquals(new byte[8], Arrays.copyOfRange(id, 32, 40));
		// Only the first 12 bytes of the model come back, with spaces turned into underscores:
		// "Galaxy Note 10 Plus" gives "Galaxy_Note_".
		assertArrayEquals("Galaxy_Note_".getBytes(), nat.getPhoneModel());
	}

	@Test
	public void aCheatToolEndsTheGame() throws Exception {
		PackageInfo cheat = new PackageInfo();
		cheat.packageName = "cc.madkite.freedom";
		// The package is installed before launch(), so the check made at start finds it.
		shadowOf(game.getPackageManager()).installPackage(cheat);
		launch();
		assertEquals("Please run the application after then delete the cheat.", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());
	}
}
