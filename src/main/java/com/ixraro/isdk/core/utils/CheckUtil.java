/*
 * Rejects init when there is no context or when the bundle lacks the release-type or MBI-log-name
 * key; only after these checks pass does it initialise AppInfoUtil with that context.
 */
package com.ixraro.isdk.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.ixraro.isdk.blacksails.ISDKPlatform;

public class CheckUtil {

	public static void checkInit(Context context, Bundle bundle){
		if(context == null || !bundle.containsKey(ISDKPlatform.PROTOCOL_RELEASE_TYPE) || !bundle.containsKey(ISDKPlatform.PROTOCOL_MBI_LOG_NAME)){
			throw new IllegalArgumentException("init needs a context and the bundle keys releaseType and mbiLog");
		}
		AppInfoUtil.init(context);
	}
}
