/*
 * Checks small engine services: reading assets, vibration, the clock, the help page in a browser,
 * and printing engine text decoded from KSC5601.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class ServicesTest extends AbstractGameTest {

	@Test
	public void assetsAreReadWholeAndAMissingOneGivesNothing() throws Exception {
		// A missing asset gives null and a size of 0 instead of an exception.
		assertNull(nat.getResource("data/missing.txt"));
		assertEquals(0, nat.getResourceSize("data/missing.txt"));
		byte[] terms = nat.getResource("data/Describ3.txt");
		assertEquals(terms.length, nat.getResourceSize("data/Describ3.txt"));
		assertTrue(new String(terms, "KSC5601").startsWith("Terms of Service\n"));
	}

	@Test
	public void vibrationLastsFiftyMsLongerAndTimeIsTheClock() {
		nat.GameVibrate(3, 100);
		// Asked for 100 ms, the vibrator runs for 150.
		assertEquals(150, shadowOf(game.m_vibrator).getMilliseconds());
		// The engine's time must lie within 1000 ms of the test's own clock.
		assertEquals(System.currentTimeMillis(), nat.GetTime_MilliSec(), 1000);
	}

	@Test
	public void theHelpPageOpensInABrowser() {
		nat.callmcenter();
		Intent help = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("help.paran.com", help.getData().getHost());
	}

	@Test
	public void systemOutPrintsWhatItDecodes() throws Exception {
		nat.SystemOut("레벨 업".getBytes("KSC5601"), 3);
		nat.SystemOut1(4);
		// The length argument is printed after an underscore, so 3 gives "_3", and SystemOut1
		// prints its number alone.
		assertTrue(printed().contains("SystemOut=레벨 업_3\nSystemOut1=4\n"));
	}
}
