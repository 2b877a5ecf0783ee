// Stand-in for the Play Store's in-app billing service (the store app is not on this device). It answers
// unpaid: a buy request gets RESPONSE_CODE 1 (not paid) unless a test's own call to sell(true) lets it sell.
// A sale's result is signed with the store's own key, which the game does not hold.
package stubs;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StoreService extends Service {
	private static final Map<String, String> owned = new ConcurrentHashMap<String, String>();
	private static KeyPair keys;
	private static boolean selling;

	/** For tests only: whether buy requests are sold. */
	public static void sell(boolean on) {
		selling = on;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
		}

		// Every call sells anew with a fresh token, even while an earlier purchase of the same sku
		// is unconsumed, unlike the Play Store, which answers 7 (item already owned).
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			Bundle answer = new Bundle();
			if (!selling) {
				answer.putInt("RESPONSE_CODE", 1);
				return answer;
			}
			try {
				String token = UUID.randomUUID().toString();
				String data = new JSONObject().put("orderId", "stand-in." + token).put("packageName", packageName)
						.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
						.put("developerPayload", payload).put("purchaseToken", token).toString();
				Signature signer = Signature.getInstance("SHA1withRSA");
				signer.initSign(keys().getPrivate());
				signer.update(data.getBytes("UTF-8"));
				Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
						.putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
				owned.put(token, data);
				answer.putInt("RESPONSE_CODE", 0);
				answer.putParcelable("BUY_INTENT",
						PendingIntent.getActivity(StoreService.this, 0, result,
								PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
			} catch (Exception e) {
				answer.putInt("RESPONSE_CODE", 6);
			}
			return answer;
		}

		// Returns only INAPP_PURCHASE_DATA_LIST and ignores type and the continuation token,
		// unlike the Play Store, which also returns the item and signature lists.
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
			return answer;
		}

		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			return owned.remove(purchaseToken) != null ? 0 : 8;
		}
	};

	private static synchronized KeyPair keys() throws Exception {
		if (keys == null) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keys = generator.generateKeyPair();
		}
		return keys;
	}
}
