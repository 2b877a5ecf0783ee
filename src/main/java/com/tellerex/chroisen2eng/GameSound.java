package com.tellerex.chroisen2eng;

import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time, once or looped; a new sound replaces the one playing. Pause and resume
 * follow the window focus.
 */
public class GameSound {

	Chroisen2Activity m_game;
	MediaPlayer m_player;
	boolean m_paused = false;

	public GameSound(Chroisen2Activity game) {
		m_game = game;
	}

	public void PlaySound(int resId, boolean loop) {
		StopSound();
		m_player = MediaPlayer.create(m_game, resId);
		if (m_player == null) {
			return;
		}
		m_player.setLooping(loop);
		m_player.start();
	}

	public void StopSound() {
		if (m_player != null) {
			m_player.stop();
			m_player.release();
			m_player = null;
		}
		m_paused = false;
	}

	public void PauseSound() {
		if (m_player != null && m_player.isPlaying()) {
			m_player.pause();
			m_paused = true;
		}
	}

	public void ResumeSound() {
		if (m_paused) {
			m_player.start();
			m_paused = false;
		}
	}
}
