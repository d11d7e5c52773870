/* Stand-in for the Facebook SDK: login, share and game request screens, and app events. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class Facebook {

	public static final int REQUEST_CODE = 1001;

	/** result: null when cancelled, else "id" (token, post or request id), "user_id" or "to". */
	public interface Listener {
		void onResult(Bundle result);
	}

	private static Listener pending;

	/**
	 * Only logs here, while the Facebook SDK sets itself up in this call.
	 */
	public static void sdkInitialize(Context context) {
		Log.d("Facebook", "sdkInitialize");
	}

	public static void showDialog(Activity activity, String name, Bundle content, Listener listener) {
		pending = listener;
		activity.startActivityForResult(new Intent("com.facebook." + name).putExtras(content), REQUEST_CODE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Listener listener = pending;
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		pending = null;
		if (resultCode != Activity.RESULT_OK) {
			listener.onResult(null);
			return;
		}
		Bundle result = new Bundle();
		// The id is a fresh random UUID for every result, not a token, post or request id issued
		// by Facebook.
		result.putString("id", UUID.randomUUID().toString());
		result.putString("user_id", data.getStringExtra("user_id"));
		String[] to = data.getStringArrayExtra("to");
		result.putStringArray("to", to == null ? new String[0] : to);
		listener.onResult(result);
	}

	public static void cancelPending() {
		pending = null;
	}

	public static void logOut() {
		Log.d("Facebook", "logOut");
	}

	public static void revoke() {
		Log.d("Facebook", "revoke");
	}

	public static void activateApp(Context context) {
		Log.d("Facebook", "activateApp");
	}

	public static void deactivateApp(Context context) {
		Log.d("Facebook", "deactivateApp");
	}
}
