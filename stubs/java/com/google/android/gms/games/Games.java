// Stand-in for Google Play services' Games library (not served at this version): the members this game calls.
// The player is a local one, signed in while its client is connected; unlocking an achievement logs its id.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	public static final class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			if (!client.isConnected()) {
				return null;
			}
			return new Player() {
				public String getDisplayName() {
					return "Local player";
				}
			};
		}
	}

	public static final class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient client, String id) {
			Log.i("Achievements", "unlock " + id);
		}
	}
}
