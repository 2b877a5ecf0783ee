// Stand-in for Google Play services' common library (not served at this version): the members this game calls.
package com.google.android.gms.common;

/** Why a connection failed; the stand-in client never fails. */
public class ConnectionResult {
}
