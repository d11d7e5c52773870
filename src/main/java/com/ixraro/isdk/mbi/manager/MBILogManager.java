package com.ixraro.isdk.mbi.manager;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MBILogManager {

	public static void printRechargeButLog(Context context, int result, float price, String uid){
		Map<String, Object> event = event("recharge", uid);
		event.put("result", result);
		event.put("price", price);
		MBIServiceManager.getInstance().log(new JSONObject(event));
	}

	public static void printInvitationButLog(Context context, String uid){
		MBIServiceManager.getInstance().log(new JSONObject(event("invitation_button", uid)));
	}

	public static void printInvitationLog(Context context, String requestId, int count, String uid){
		Map<String, Object> event = event("invitation", uid);
		event.put("requestId", requestId);
		event.put("count", count);
		MBIServiceManager.getInstance().log(new JSONObject(event));
	}

	private static Map<String, Object> event(String name, String uid){
		Map<String, Object> event = new HashMap<String, Object>();
		event.put("event", name);
		event.put("uid", uid);
		return event;
	}
}
