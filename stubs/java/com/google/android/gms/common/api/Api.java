// Stand-in for Google Play services' common library (not served at this version): the members this game calls.
package com.google.android.gms.common.api;

/** An API a client asks for. */
public final class Api {
}
