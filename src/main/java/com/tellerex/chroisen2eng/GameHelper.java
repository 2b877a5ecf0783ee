/*
 * Builds a Play Games client for one activity, with the Games API and its scope, and passes the
 * client's callbacks back to that activity: a connection calls onSignInSucceeded and a failed
 * connection calls onSignInFailed. The client does nothing until connect is called.
 */
package com.tellerex.chroisen2eng;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/** Connects a Play Games client for its activity and reports the sign-in's result to it. */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private final BaseGameActivity mActivity;
	private final GoogleApiClient mClient;

	public GameHelper(BaseGameActivity activity) {
		mActivity = activity;
		mClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.build();
	}

	public void connect() {
		mClient.connect();
	}

	public void onConnected(Bundle connectionHint) {
		Log.d("GameHelper", "signed in");
		mActivity.onSignInSucceeded();
	}

	public void onConnectionSuspended(int cause) {
		// Connecting again at once means a suspension leads to a fresh onConnected or
		// onConnectionFailed, which reaches the activity.
		mClient.connect();
	}

	public void onConnectionFailed(ConnectionResult result) {
		Log.d("GameHelper", "sign-in failed");
		mActivity.onSignInFailed();
	}
}
