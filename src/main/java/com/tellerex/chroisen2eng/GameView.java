package com.tellerex.chroisen2eng;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the game's screen bitmap scaled to the view and runs the game loop: each tick runs the engine
 * (ProcessGame), copies its buffer into the bitmap (UpdateGame) and redraws. Touches reach the engine in
 * screen buffer coordinates.
 */
public class GameView extends View {

	/** The engine's tick in ms, set by Native.setTimer; until then the activity's interval is used. */
	public int nativeinterval = 0;

	Chroisen2Activity m_game;
	Handler m_handler = new Handler(Looper.getMainLooper());
	Rect m_rcView = new Rect();

	Runnable m_tick = new Runnable() {
		public void run() {
			m_game.ProcessGame();
			m_game.UpdateGame();
			invalidate();
			m_handler.postDelayed(this, getTick());
		}
	};

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setApplication(Chroisen2Activity game) {
		m_game = game;
	}

	long getTick() {
		return nativeinterval > 0 ? nativeinterval : m_game.getInterval();
	}

	public void resetTimer() {
		m_handler.removeCallbacks(m_tick);
		m_handler.postDelayed(m_tick, getTick());
	}

	public void cancelTimer() {
		m_handler.removeCallbacks(m_tick);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		m_rcView.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(m_game.m_screenBitmap, m_game.rcScreen, m_rcView, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Chroisen2Activity.m_nLastTouchX = (int) (event.getX() * Chroisen2Activity.m_fScale);
		Chroisen2Activity.m_nLastTouchY = (int) (event.getY() * Chroisen2Activity.m_fScale);
		m_game.m_native.handleCletEvent((byte) event.getAction(), Chroisen2Activity.m_nLastTouchX,
				Chroisen2Activity.m_nLastTouchY);
		return true;
	}
}
