/*
 * Drives the game loop, sound, touch, text input and screen brightness through the engine, then
 * checks the screen bitmap, the media player and the window. The engine draws a yellow band on row
 * 0 that moves one pixel per tick, so the band's x position counts ticks. Every MediaPlayer gets 5
 * seconds of media so sounds can play.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

public class GameViewTest extends AbstractGameTest {

	@Before
	public void soundsHaveMedia() {
		// Gives every data source 5000 ms of media and no preparation delay, so MediaPlayer.create
		// succeeds and playback starts at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** Where the stand-in engine's band, which moves a pixel a frame, stands in the bitmap. */
	int band() {
		// Scans row 0 only; -1 means the band has not been drawn yet.
		for (int x = 0; x < game.m_screenBitmap.getWidth(); x++) {
			if (game.m_screenBitmap.getPixel(x, 0) == Color.YELLOW) {
				return x;
			}
		}
		return -1;
	}

	@Test
	public void loopTicksTheEngineIntoTheBitmapAndSetTimerChangesTheTick() {
		// Nothing is drawn before the first tick.
		assertEquals(-1, band());
		// One tick here takes 62 ms. After the first tick the band is at 0; ten more ticks (620
		// ms) move it to 10.
		run(62);
		assertEquals(0, band());
		run(620);
		assertEquals(10, band());
		// A 31 ms tick roughly doubles the rate: 620 ms gives about 19 more ticks once the tick
		// already scheduled at 62 ms has run, so the band is at 28 or beyond.
		nat.setTimer(31);
		run(620);
		assertTrue(band() >= 28);
	}

	@Test
	public void focusLossPausesLoopAndSoundAndFocusResumesThem() {
		// The second argument is the loop flag, so sound 001 plays looped.
		nat.GamePlaySound("001", 1, 0);
		MediaPlayer player = game.m_sound.m_player;
		run(62);
		// Losing focus pauses the player and cancels the loop, so a full second later the band is
		// still at 0.
		game.onWindowFocusChanged(false);
		assertFalse(player.isPlaying());
		run(1000);
		assertEquals(0, band());
		// Regaining focus restarts the paused player and reschedules the loop; one tick moves the
		// band to 1.
		game.onWindowFocusChanged(true);
		assertTrue(player.isPlaying());
		run(62);
		assertEquals(1, band());
	}

	@Test
	@Config(qualifiers = "w960dp-h640dp-land-mdpi")
	public void touchReachesTheEngineInBufferCoordinates() {
		long now = SystemClock.uptimeMillis();
		game.m_view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 200, 0));
		// The engine prints the action, 0 for ACTION_DOWN, and the scaled point.
		assertTrue(printed().contains("SystemOut=touch 0 300 150_0"));
		assertEquals(300, Chroisen2Activity.m_nLastTouchX);
		run(62);
		// After one tick the engine has drawn the touch in red at the buffer point.
		assertEquals(Color.RED, game.m_screenBitmap.getPixel(300, 150));
	}

	@Test
	public void soundsPlayOnceOrLoopedAndStop() {
		nat.GamePlaySound("005", 0, 0);
		MediaPlayer once = game.m_sound.m_player;
		// Sound name "005" maps to R.raw.sound005.
		assertEquals(R.raw.sound005, shadowOf(once).getSourceResId());
		assertTrue(once.isPlaying());
		assertFalse(once.isLooping());
		nat.GamePlaySound("101", 1, 0);
		MediaPlayer looped = game.m_sound.m_player;
		// Starting a second sound stops and releases the first one, which leaves it in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(once).getState());
		assertTrue(looped.isPlaying() && looped.isLooping());
		nat.GameStopSound();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(looped).getState());
	}

	@Test
	public void idInputShowsTheFieldAndDoneStoresTwelveBytes() {
		// setIDInput(0) shows the field for text and setIDInput(1) for numbers.
		nat.setIDInput(0);
		assertEquals(View.VISIBLE, game.mTitle.getVisibility());
		assertEquals(InputType.TYPE_CLASS_TEXT, game.mTitle.getInputType());
		nat.setIDInput(1);
		assertEquals(InputType.TYPE_CLASS_NUMBER, game.mTitle.getInputType());
		game.mTitle.setText("hero7");
		// Done hides the field and stores the text as 12 bytes, with zeros after "hero7".
		game.mTitle.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(View.INVISIBLE, game.mTitle.getVisibility());
		assertArrayEquals(Arrays.copyOf("hero7".getBytes(), 12), nat.getID());
		// 13 characters is over the 12-byte limit, so the stored ID becomes 12 zero bytes.
		game.mTitle.setText("thirteen_long");
		game.mTitle.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertArrayEquals(new byte[12], nat.getID());
		nat.setGoldInput();
		assertEquals(View.VISIBLE, game.mTitle.getVisibility());
		assertEquals(InputType.TYPE_CLASS_TEXT, game.mTitle.getInputType());
		// The gold value follows the same rule: 12 characters are kept, 13 give 12 zero bytes.
		nat.setGold("123456789012");
		assertArrayEquals("123456789012".getBytes(), nat.getGold());
		nat.setGold("1234567890123");
		assertArrayEquals(new byte[12], nat.getGold());
	}

	@Test
	public void brightnessFollowsTheEngineAndPauseRestoresTheOriginal() throws Exception {
		// The system brightness is set to 120 before a new launch, so the game reads 120 as the
		// original value.
		Settings.System.putInt(game.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
		launch();
		// Each step is 20 of 255 from a base of 150: +5 gives 250, -5 gives 50 and 0 gives 150.
		nat.setBrightnessRelativity(5);
		assertEquals(250 / 255f, game.getWindow().getAttributes().screenBrightness, 1e-4);
		nat.setBrightnessRelativity(-5);
		assertEquals(50 / 255f, game.getWindow().getAttributes().screenBrightness, 1e-4);
		nat.setBrightnessRelativity(0);
		assertEquals(150 / 255f, game.getWindow().getAttributes().screenBrightness, 1e-4);
		// Pausing puts back the system value, 120/255.
		controller.pause();
		assertEquals(120 / 255f, game.getWindow().getAttributes().screenBrightness, 1e-4);
		nat.setBrightnessRelativity(5);
		// ExitGame also puts back 120/255, even after a change made while paused.
		game.ExitGame(0);
		assertEquals(120 / 255f, game.getWindow().getAttributes().screenBrightness, 1e-4);
	}
}
