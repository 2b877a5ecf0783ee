/*
 * Parses the store's purchase JSON and keeps the raw string together with the product id, the
 * developer payload and the purchase token.
 */
package com.tellerex.chroisen2eng.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store reports it (INAPP_PURCHASE_DATA). */
public class Purchase {

	String mOriginalJson;
	String mSku;
	String mDeveloperPayload;
	String mToken;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mOriginalJson = jsonPurchaseInfo;
		// optString returns an empty string for a missing key, so only JSON that cannot be parsed
		// makes the constructor throw.
		mSku = o.optString("productId");
		mDeveloperPayload = o.optString("developerPayload");
		mToken = o.optString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getToken() {
		return mToken;
	}

	@Override
	public String toString() {
		return "Purchase: " + mOriginalJson;
	}
}
