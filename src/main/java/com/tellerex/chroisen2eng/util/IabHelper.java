/*
 * Talks to the Play Store's billing service through its AIDL interface, using API version 3 and
 * in-app items only. startSetup must run first, because it binds the service and stores it in
 * mService, which launchPurchaseFlow and consumeAsync both call. launchPurchaseFlow remembers the
 * request code and the listener. The activity must pass its onActivityResult to
 * handleActivityResult, which checks the store's answer, verifies the signature with the key given
 * to the constructor and parses a Purchase. Every outcome reaches a listener as an IabResult,
 * carrying either the store's code or one of the negative codes below.
 */
package com.tellerex.chroisen2eng.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * In-app billing (version 3) through the Play Store's billing service: setup, the purchase flow, the
 * check of the store's signature with the app's public key, and consuming a purchase.
 */
public class IabHelper {

	/**
	 * 0 and 3 are the billing service's own response codes. The negative codes are raised only by
	 * this class, for failures the store does not report itself.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	/**
	 * Passed to the setup and buy calls; consumePurchase takes no item type.
	 */
	static final String ITEM_TYPE_INAPP = "inapp";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * The application context, used for the package name and for binding, so the helper keeps no
	 * reference to the activity.
	 */
	Context mContext;
	/**
	 * The Base64 X.509 public key, decoded again on each verifyPurchase call.
	 */
	String mSignatureBase64;
	boolean mDebugLog = false;
	/**
	 * Null until the service binds, and set back to null if it disconnects.
	 */
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	/**
	 * Request code and listener of the purchase in progress; a later launchPurchaseFlow that the
	 * store accepts replaces both.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;
	/**
	 * Lets consumeAsync's worker thread report on the main thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	void logDebug(String msg) {
		if (mDebugLog) {
			Log.d("IabHelper", msg);
		}
	}

	/** Binds the store's billing service and reports whether it supports in-app items. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		// The store's bind action; setPackage limits the intent to the Play Store package.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		mServiceConn = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			public void onServiceConnected(ComponentName name, IBinder service) {
				logDebug("Billing service connected.");
				mService = IInAppBillingService.Stub.asInterface(service);
				int response;
				try {
					// Asks whether version 3 supports in-app items for this package. Any exception
					// becomes IABHELPER_REMOTE_EXCEPTION (-1001).
					response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (Exception e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				// Any non-zero response, -1001 included, gets the not-supported message. The
				// listener runs inside the connection callback, on the main thread.
				listener.onIabSetupFinished(new IabResult(response,
						response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing v3 is not supported."));
			}
		};
		// If no service answers the intent, or binding is refused, the listener hears code 3 at
		// once and onServiceConnected never runs. Otherwise the answer waits for the binding.
		if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
				|| !mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	/** Asks the store for a buy intent and starts it; its result comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		try {
			// Needs mService from startSetup. Any exception thrown here, including one from a null
			// service, is reported as IABHELPER_SEND_INTENT_FAILED.
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Stored only after the store accepts the request, so a refused request leaves the
			// previous code and listener in place.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			// Starts the store's purchase screen. Its result goes to act.onActivityResult with
			// this request code, and the activity passes it on to handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent: " + e), null);
		}
	}

	/**
	 * Answers false for another request code. Otherwise it checks the store's result and its signature
	 * and reports the purchase, or the failure, to the purchase listener.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// The activity can pass every result here and handle the ones that return false itself.
		if (requestCode != mRequestCode) {
			return false;
		}
		if (data == null) {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		// A missing RESPONSE_CODE extra counts as OK, so the check below then rests on resultCode
		// alone.
		int responseCode = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// Example: the user backs out with RESULT_CANCELED and no code, so responseCode is 0 and
		// the result is IABHELPER_USER_CANCELLED (-1005). A non-zero store code is passed on
		// unchanged.
		if (resultCode != Activity.RESULT_OK || responseCode != BILLING_RESPONSE_RESULT_OK) {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(responseCode != BILLING_RESPONSE_RESULT_OK
					? responseCode : IABHELPER_USER_CANCELLED, "Purchase not completed"), null);
			return true;
		}
		// The signature is checked on the raw JSON before parsing, so a Purchase is built only
		// from data whose signature matched.
		if (purchaseData == null || dataSignature == null || !verifyPurchase(purchaseData, dataSignature)) {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
					"Signature verification failed"), null);
			return true;
		}
		Purchase purchase;
		try {
			// Only malformed JSON throws here; missing fields become empty strings inside
			// Purchase.
			purchase = new Purchase(purchaseData);
		} catch (Exception e) {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
			return true;
		}
		mPurchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		return true;
	}

	/** SHA1withRSA over the purchase data with the app's public key; a key that can't be read fails. */
	boolean verifyPurchase(String signedData, String signature) {
		try {
			// The key is rebuilt from Base64 on every call. A key string that cannot be read
			// throws, is caught below, and makes verification return false.
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the UTF-8 bytes of the exact string received, so any change to
			// it, even whitespace, fails the check.
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e("IabHelper", "Purchase signature not verified: " + e);
			return false;
		}
	}

	/** Consumes the purchase off the UI thread and reports on the UI thread. */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// consumePurchase is a blocking service call, so it runs on its own thread.
		new Thread(new Runnable() {
			public void run() {
				IabResult result;
				try {
					// Identifies the purchase by its token. An exception here, including one from
					// an unbound service, is reported as -1001.
					int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
					result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK
							? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku());
				} catch (Exception e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming: " + e);
				}
				final IabResult consumeResult = result;
				// Posts the result to the main looper, so the listener can touch views.
				mHandler.post(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, consumeResult);
					}
				});
			}
		}, "consume").start();
	}
}
