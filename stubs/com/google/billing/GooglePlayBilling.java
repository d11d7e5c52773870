/* Stand-in for Google Play billing: available unless a test says not, and unpaid unless a test sets it paid. */
package com.google.billing;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GooglePlayBilling {

	public static final int REQUEST_CODE = 1003;

	public interface Listener {
		void onResult(boolean cancelled, Purchase purchase);
	}

	public static class Purchase {
		/**
		 * The order id and token are random UUIDs, not values issued by Google Play.
		 */
		public final String orderId = UUID.randomUUID().toString();
		public final String token = UUID.randomUUID().toString();
		public final String json;

		Purchase(String sku, String payload) {
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("orderId", orderId);
			fields.put("productId", sku);
			fields.put("purchaseToken", token);
			fields.put("developerPayload", payload);
			json = new JSONObject(fields).toString();
		}
	}

	/** Set by tests alone. */
	public static boolean available = true;
	public static boolean paid;
	private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
	private static Purchase purchase;
	private static Listener pending;

	public static void purchase(Activity activity, String sku, String payload, Listener listener) {
		purchase = new Purchase(sku, payload);
		pending = listener;
		activity.startActivityForResult(new Intent("com.google.billing.PURCHASE"), REQUEST_CODE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Listener listener = pending;
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		pending = null;
		// A purchase succeeds only when a test has set paid; an OK result on its own gives none.
		boolean bought = resultCode == Activity.RESULT_OK && paid;
		if (bought) {
			owned.put(purchase.token, purchase);
		}
		listener.onResult(resultCode == Activity.RESULT_CANCELED, bought ? purchase : null);
	}

	public static List<Purchase> getOwnedPurchases() {
		return new ArrayList<Purchase>(owned.values());
	}

	public static void consume(String token) {
		owned.remove(token);
	}
}
