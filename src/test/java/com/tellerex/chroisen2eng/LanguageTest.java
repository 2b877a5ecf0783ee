/*
 * Checks how the engine's language code and text charset are chosen. They come from the device
 * locale at launch, from the language a launch is given, and from the language dialog, whose pick
 * GetLanguageChange hands over once.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class LanguageTest extends AbstractGameTest {

	@Test
	@Config(qualifiers = "ko-rKR-w800dp-h480dp-land-mdpi")
	public void theLocaleGivesTheLanguageAndTheSavedChoiceOverridesIt() throws Exception {
		// The ko-rKR qualifier makes the locale Korean, which gives language 1 and the KSC5601
		// charset.
		assertEquals(1, nat.GetLanguage());
		assertEquals("KSC5601", nat.CHAR_SET);
		launchWithLanguage(4);
		assertEquals(4, nat.GetLanguage());
		assertEquals("UTF-8", nat.CHAR_SET);
		// Language 0 maps back to KSC5601, the same charset as 1, while 4 gave UTF-8.
		launchWithLanguage(0);
		assertEquals("KSC5601", nat.CHAR_SET);
	}

	@Test
	public void aChosenLanguageIsReportedOnceAndTheCharsetFollows() {
		// 9999 is what GetLanguageChange gives while no choice is waiting. After a choice has been
		// read once, it returns to 9999.
		assertEquals(9999, nat.GetLanguageChange());
		nat.selectLanguage(0);
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 is picked, and then the positive button confirms it.
		shadowOf(languages).clickOnItem(2);
		languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0);
		assertEquals(2, nat.GetLanguageChange());
		assertEquals("UTF-8", nat.CHAR_SET);
		assertEquals(9999, nat.GetLanguageChange());
		assertEquals(2, nat.GetLanguage());
	}
}
