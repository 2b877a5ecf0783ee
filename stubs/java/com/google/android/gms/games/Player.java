// Stand-in for Google Play services' Games library (not served at this version): the members this game calls.
package com.google.android.gms.games;

public interface Player {
	String getDisplayName();
}
