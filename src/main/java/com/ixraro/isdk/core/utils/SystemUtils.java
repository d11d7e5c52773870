/*
 * Shows a message dialog with a single OK button whose click goes to the given listener.
 */
package com.ixraro.isdk.core.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SystemUtils {

	public static void showSystemDialog(Context context, String message, DialogInterface.OnClickListener listener){
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, listener).show();
	}
}
