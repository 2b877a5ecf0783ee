/*
 * Drives in-app purchases through StoreService. With selling off, the buy is refused. With selling
 * on, the store's signature fails the game's check. Purchases handed straight to the finished
 * listener are consumed and charged only when their payload and sku pass the authenticity check.
 * Charges are seen in the printed output, and refusals in the logs read under 과금.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tellerex.chroisen2eng.util.IabResult;
import com.tellerex.chroisen2eng.util.Purchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.StoreService;

public class PurchaseTest extends AbstractGameTest {

	/** Buys catalogue item 3 for this engine code and answers the store's result. */
	Intent buy(int winecode) {
		// Asks for chro30 at 3300 as item 3, sends the store's buy intent, and returns the result
		// intent the store started, which carries INAPP_PURCHASE_DATA.
		nat.buyItem("chro30", 3300, winecode, 3);
		shadowOf(game).getLastIntentSenderRequest().send();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	String purchaseData(int winecode) {
		return buy(winecode).getStringExtra("INAPP_PURCHASE_DATA");
	}

	boolean charged() {
		return printed().contains("SystemOut=charge");
	}

	@Test
	public void theStoreAsItComesSellsNothing() {
		nat.buyItem("chro30", 3300, 77, 3);
		run(100);
		assertTrue(logs("과금").stream().anyMatch(m -> m.startsWith("Error purchasing: IabResult")));
		assertFalse(charged());
	}

	@Test
	public void aSaleIsRefusedByTheSignatureCheck() {
		StoreService.sell(true);
		// The result is signed with a key the game does not hold, so verification fails and
		// nothing is charged.
		game.onActivityResult(Chroisen2Activity.REQUEST_CODE_PURCHASE, Activity.RESULT_OK, buy(77));
		run(100);
		assertTrue(logs("과금").stream().anyMatch(m -> m.contains("Signature verification failed")));
		assertFalse(charged());
	}

	@Test
	public void eachVerifiedPurchaseIsConsumedAndCharged() throws Exception {
		StoreService.sell(true);
		for (int winecode : new int[] { 77, 78 }) {
			// Calling the listener directly with a success result skips the signature check. Each
			// winecode must then show up in its own charge line, so two purchases in a row both
			// get through.
			game.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "verified"),
					new Purchase(purchaseData(winecode)));
			waitUntil(() -> printed().contains("SystemOut=charge 1 " + winecode + "_0"));
		}
	}

	@Test
	public void aPurchaseOfAnotherPayloadOrSkuIsNotConsumed() throws Exception {
		StoreService.sell(true);
		// The first purchase carries 77's payload although the last buy was made for 78. The
		// second is 78's purchase with its sku swapped for the 50chro one.
		String earlierPayload = purchaseData(77);
		String otherSku = purchaseData(78).replace("chroisen2.global.30chro", "chroisen2.global.50chro");
		for (String purchase : new String[] { earlierPayload, otherSku }) {
			game.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "verified"), new Purchase(purchase));
		}
		run(500);
		// Exactly two refusals are logged, one for each purchase, and nothing is charged.
		assertTrue(logs("과금").stream().filter(m -> m.contains("Authenticity verification failed")).count() == 2);
		assertFalse(charged());
	}
}
