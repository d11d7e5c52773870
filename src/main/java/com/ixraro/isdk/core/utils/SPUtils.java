/*
 * Reads and writes a private SharedPreferences file as a map. Reads return a copy, so editing that
 * copy changes nothing that is stored.
 */
package com.ixraro.isdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SPUtils {

	public static Map<String, Object> getSP(Context context, String file){
		return new HashMap<String, Object>(context.getSharedPreferences(file, Context.MODE_PRIVATE).getAll());
	}

	public static void saveSP(Context context, String file, Map<String, Object> values){
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		for(Map.Entry<String, Object> entry : values.entrySet()){
			// Every value is stored as text, so 42 comes back as "42" and null comes back as
			// "null".
			editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
		}
		editor.apply();
	}
}
