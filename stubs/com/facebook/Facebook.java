/* Stand-in for the Facebook SDK: sign-in, link share and game request screens, and plain app events. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class Facebook {

	public static final int REQUEST_CODE = 1001;

	public interface Listener {
		void onSuccess(Bundle result);

		void onCancel();
	}

	private static String screen;
	private static Listener pending;

	public static void sdkInitialize(Context context) {
		Log.d("Facebook", "sdkInitialize");
	}

	public static void logIn(Activity activity, Listener listener) {
		open(activity, "login", new Bundle(), listener);
	}

	public static void shareLink(Activity activity, Bundle content, Listener listener) {
		open(activity, "share", content, listener);
	}

	public static void gameRequest(Activity activity, String message, Listener listener) {
		Bundle extras = new Bundle();
		extras.putString("message", message);
		open(activity, "request", extras, listener);
	}

	private static void open(Activity activity, String name, Bundle extras, Listener listener) {
		screen = name;
		pending = listener;
		activity.startActivityForResult(new Intent("com.facebook." + name).putExtras(extras), REQUEST_CODE);
	}

	/** RESULT_OK answers the screen, any other result cancels it. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Listener listener = pending;
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		pending = null;
		if (resultCode != Activity.RESULT_OK) {
			listener.onCancel();
			return;
		}
		Bundle result = new Bundle();
		result.putString("id", UUID.randomUUID().toString());
		if (screen.equals("login")) {
			result.putString("user_id", data.getStringExtra("user_id"));
		} else if (screen.equals("request")) {
			String[] to = data.getStringArrayExtra("to");
			result.putStringArray("to", to == null ? new String[0] : to);
		}
		listener.onSuccess(result);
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
