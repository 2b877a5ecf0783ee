/*
 * Feeds the engine's view and event calls and compares the tracker log line by line. Each hit
 * holds the tracker id, the screen name and the category, action and label.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class AnalyticsTest extends AbstractGameTest {

	@Test
	public void eventsReachTheTrackerWithTheScreenOfTheTime() {
		nat.SetViewChange(3);
		nat.SetEventChange(50, 7);
		nat.SetViewChange(0);
		// For event 61 the test expects empty category, action and label.
		nat.SetEventChange(61, 5);
		nat.SetEventChange(70, 35);
		nat.SetEventChange(71, 35);
		game.AdSetEvent(3);
		String hit = "UA-00000000-0 screen=던전진행 ";
		assertEquals(Arrays.asList(hit + "{category=캐릭터, action=직업생성, label=매지션}",
				hit + "{category=, action=, label=}",
				hit + "{category=게임시작, action=기본, label=35}",
				hit + "{category=게임시작, action=환생, label=Lv35}",
				hit + "{category=광고, action=애드콜로니, label=동영상}"), logs("Tracker"));
	}
}
