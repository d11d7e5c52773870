/* Stand-in for Google (Google+) sign-in: a sign-in screen, and plain sign-out, revoke and disconnect. */
package com.google.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class GoogleSignIn {

	public static final int REQUEST_CODE = 1002;

	public interface Listener {
		void onSuccess(String userId, String token);

		void onCancel();
	}

	private static Listener pending;

	public static void connect(Context context) {
		Log.d("GoogleSignIn", "connect");
	}

	public static void signIn(Activity activity, Listener listener) {
		pending = listener;
		activity.startActivityForResult(new Intent("com.google.signin"), REQUEST_CODE);
	}

	/** RESULT_OK answers the "user_id" extra and a new token, any other result cancels. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Listener listener = pending;
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		pending = null;
		if (resultCode == Activity.RESULT_OK) {
			listener.onSuccess(data.getStringExtra("user_id"), UUID.randomUUID().toString());
		} else {
			listener.onCancel();
		}
	}

	public static void signOut() {
		Log.d("GoogleSignIn", "signOut");
	}

	public static void revokeAccess() {
		Log.d("GoogleSignIn", "revokeAccess");
	}

	public static void disconnect() {
		Log.d("GoogleSignIn", "disconnect");
	}
}
