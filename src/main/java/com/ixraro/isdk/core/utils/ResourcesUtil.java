/*
 * Finds a string resource id by name in the app package, returning 0 when there is none.
 */
package com.ixraro.isdk.core.utils;

public class ResourcesUtil {

	public static int getString(String name){
		return AppInfoUtil.context.getResources().getIdentifier(name, "string", AppInfoUtil.context.getPackageName());
	}
}
