/*
 * Opens the terms screen as the engine asks for it and checks it. The agree button shows only
 * while both boxes are checked, and agreeing finishes the screen with RESULT_OK. The game records
 * agreement only once that result comes back as request 2814. Labels and texts follow the game's
 * language, which the screen gets as the "lang" extra.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class TermsTest extends AbstractGameTest {

	/**
	 * Set by openTerms, and text() reads its views.
	 */
	TermsActivity terms;

	/** Opens the terms screen as LoadTerms does, in the game's language. */
	Intent openTerms() {
		nat.LoadTerms();
		run(0);
		ShadowActivity.IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
		// The requested intent is only recorded, not launched, so the activity is built from it
		// and taken through setup here.
		terms = Robolectric.buildActivity(TermsActivity.class, opened.intent).setup().get();
		return opened.intent;
	}

	String text(int id) {
		return ((TextView) terms.findViewById(id)).getText().toString();
	}

	@Test
	public void agreeingWithBothBoxesReturnsToTheGame() throws Exception {
		assertEquals(0, openTerms().getIntExtra("lang", -1));
		Button agree = terms.findViewById(R.id.button4);
		CheckBox box = terms.findViewById(R.id.checkBox), box1 = terms.findViewById(R.id.checkBox1);
		assertEquals(View.GONE, agree.getVisibility());
		box.setChecked(true);
		assertEquals(View.GONE, agree.getVisibility());
		box1.setChecked(true);
		assertEquals(View.VISIBLE, agree.getVisibility());
		// Unchecking either box hides the button again.
		box.setChecked(false);
		assertEquals(View.GONE, agree.getVisibility());
		box.setChecked(true);
		// In language 0 the second text view holds the asset Describ6 decoded as KSC5601.
		assertEquals(new String(nat.getData("data/Describ6.txt"), "KSC5601"), text(R.id.context1));
		agree.performClick();
		assertTrue(terms.isFinishing());
		// GetTerms is still 0 after the click. It changes only when the game handles the returned
		// result.
		assertEquals(0, nat.GetTerms());
		assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
		game.onActivityResult(2814, Activity.RESULT_OK, shadowOf(terms).getResultIntent());
		assertEquals(1, nat.GetTerms());
	}

	@Test
	public void koreanTermsUseKoreanLabelsAndTexts() throws Exception {
		// Launching in language 1 gives a Korean screen whose texts come from data/ko.
		launchWithLanguage(1);
		assertEquals(1, openTerms().getIntExtra("lang", -1));
		assertEquals("서비스 약관동의 및 운영정책", text(R.id.title));
		assertEquals("동의", text(R.id.button4));
		assertEquals(new String(nat.getData("data/ko/Describ3.txt"), "KSC5601"), text(R.id.context));
		assertTrue(text(R.id.context1).startsWith("개인정보"));
	}
}
