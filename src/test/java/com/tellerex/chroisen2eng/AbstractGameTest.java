/*
 * Base class for the game's Robolectric tests. Before each test it sends System.out into a buffer,
 * calls StoreService.sell(false), installs the billing service and launches the game through
 * Start.launch in a landscape 800x480 configuration; after each test it puts System.out back.
 * Subclasses drive the engine through nat, read output through printed() and logs(), and advance
 * the main looper with run or waitUntil.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubs.StoreService;

/** Starts the game as the host does (Start.launch) and keeps what it prints. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class AbstractGameTest {
	/**
	 * Filled by the redirected System.out; printed() decodes it as UTF-8, the same charset the
	 * stream writes.
	 */
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	PrintStream stdout;
	ActivityController<? extends Chroisen2Activity> controller;
	Chroisen2Activity game;
	Native nat;

	@Before
	public void startGame() throws Exception {
		stdout = System.out;
		// Autoflush is on, so each println reaches the buffer at once.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		StoreService.sell(false);
		Start.installStore();
		launch();
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	void launch() throws Exception {
		controller = Start.launch();
		game = controller.get();
		nat = game.m_native;
	}

	/** Starts the game again with this saved language. */
	void launchWithLanguage(int language) throws Exception {
		// commit writes the preference synchronously, so the new launch already reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("chroisen2", Context.MODE_PRIVATE).edit()
				.putInt("language", language).commit();
		// Builds a fresh activity and replaces controller, game and nat.
		launch();
	}

	String printed() {
		return printed.toString(StandardCharsets.UTF_8);
	}

	void run(long ms) {
		// Moves the main looper's clock forward by ms and runs every task due by then; run(0) runs
		// only the tasks already due.
		Start.run(Duration.ofMillis(ms));
	}

	List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Waits for work of other threads that reaches the UI thread. */
	void waitUntil(Callable<Boolean> done) throws Exception {
		// Up to 100 rounds with a 50 ms sleep each, about 5 seconds, before the test fails.
		for (int i = 0; i < 100; i++) {
			// Runs the main-looper tasks already due without moving the clock, so work posted from
			// other threads gets executed.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
