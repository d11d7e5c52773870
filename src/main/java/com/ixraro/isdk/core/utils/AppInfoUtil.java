/*
 * Keeps the application context passed to init and reads manifest meta-data by key. init must run
 * first, because getMetaData and ResourcesUtil both use that static context.
 */
package com.ixraro.isdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppInfoUtil {

	static Context context;

	public static void init(Context ctx){
		context = ctx.getApplicationContext();
	}

	public static String getMetaData(String key){
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Any meta-data type is returned through String.valueOf, so an integer 5 gives "5". A
			// missing meta-data bundle or a missing key gives null.
			return metaData == null || metaData.get(key) == null ? null : String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getDebugMode(){
		return getMetaData("isdk.debug_mode");
	}
}
