package com.tellerex.chroisen2eng;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity that signs in to Play Games through its own GameHelper, which reports to
 * onSignInSucceeded and onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity {

	private GameHelper mGameHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGameHelper = new GameHelper(this);
	}

	public GameHelper getGameHelper() {
		return mGameHelper;
	}

	protected abstract boolean isSignedIn();

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
