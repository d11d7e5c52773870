/*
 * Writes debug lines to logcat under the ISDK tag.
 */
package com.ixraro.isdk.core.utils;

import android.util.Log;

public class LogUtil {

	public static void d(String message){
		Log.d("ISDK", message);
	}
}
