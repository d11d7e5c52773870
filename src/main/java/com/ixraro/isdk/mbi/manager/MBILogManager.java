/*
 * Builds the analytics events (recharge, invitation button, invitation) as flat JSON and passes
 * them to MBIServiceManager, which stamps and uploads them.
 */
package com.ixraro.isdk.mbi.manager;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MBILogManager {

	public static void printRechargeButLog(Context context, int result, float price, String uid){
		log("recharge", uid, "result", result, "price", price);
	}

	public static void printInvitationButLog(Context context, String uid){
		log("invitation_button", uid);
	}

	public static void printInvitationLog(Context context, String requestId, int count, String uid){
		log("invitation", uid, "requestId", requestId, "count", count);
	}

	private static void log(String name, String uid, Object... fields){
		Map<String, Object> event = new HashMap<String, Object>();
		event.put("event", name);
		event.put("uid", uid);
		// Extra fields arrive as key, value pairs. For example, result 1, price 9.99 and uid u1
		// give {event: recharge, uid: u1, result: 1, price: 9.99}. An odd number of fields runs
		// past the end of the array.
		for(int i = 0; i < fields.length; i += 2){
			event.put((String) fields[i], fields[i + 1]);
		}
		MBIServiceManager.getInstance().log(new JSONObject(event));
	}
}
