/* Stand-in for Google+ sign-in: a sign-in screen, sign-out, revoke and disconnect. */
package com.google.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class GoogleSignIn {

	public static final int REQUEST_CODE = 1002;

	/** result: null when cancelled, else "user_id" and "id" (the token). */
	public interface Listener {
		void onResult(Bundle result);
	}

	private static Listener pending;

	public static void connect(Context context) {
		Log.d("GoogleSignIn", "connect");
	}

	public static void signIn(Activity activity, Listener listener) {
		pending = listener;
		activity.startActivityForResult(new Intent("com.google.signin"), REQUEST_CODE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Listener listener = pending;
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		pending = null;
		Bundle result = null;
		if (resultCode == Activity.RESULT_OK) {
			result = new Bundle();
			result.putString("user_id", data.getStringExtra("user_id"));
			// The token is a random UUID, not one issued by Google.
			result.putString("id", UUID.randomUUID().toString());
		}
		listener.onResult(result);
	}

	/**
	 * Only logs, like revokeAccess and disconnect; none of them ends a session or revokes access.
	 */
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
