/*
 * Singleton that holds the analytics settings given to init and uploads each logged event to the
 * upload URL without waiting for an answer. Each event is first stamped with the log name, app
 * key, device id and time. Before init, and again after onDestroy, log drops events because the
 * activity is null. The device id is created once and kept in the SDK preferences file, so
 * AccountManager and the logs see the same value.
 */
package com.ixraro.isdk.mbi.manager;

import android.app.Activity;
import android.content.Context;

import com.ixraro.isdk.blacksails.ISDKPlatform;
import com.ixraro.isdk.core.utils.HttpUtil;
import com.ixraro.isdk.core.utils.LogUtil;
import com.ixraro.isdk.core.utils.SPUtils;
import com.ixraro.isdk.mbi.callback.MBICallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MBIServiceManager {

	private static final String SP_DEVICE_ID = "deviceId";

	private static MBIServiceManager instance = new MBIServiceManager();

	private Activity activity;
	private String logName;
	private boolean debug;
	private String appKey;
	private String uploadUrl;

	public static MBIServiceManager getInstance(){
		return instance;
	}

	public void init(Activity activity, String logName, boolean debug, String appKey, String uploadUrl, MBICallBack callBack){
		this.activity = activity;
		this.logName = logName;
		this.debug = debug;
		this.appKey = appKey;
		this.uploadUrl = uploadUrl;
		callBack.onFinished();
	}

	public static String getDeviceId(Context context){
		String deviceId = (String) SPUtils.getSP(context, ISDKPlatform.FILE_SP_ISDK).get(SP_DEVICE_ID);
		// Only on the first call is a random UUID saved and returned; later calls read it back as
		// the String that saveSP wrote.
		if(deviceId == null){
			deviceId = UUID.randomUUID().toString();
			Map<String, Object> values = new HashMap<String, Object>();
			values.put(SP_DEVICE_ID, deviceId);
			SPUtils.saveSP(context, ISDKPlatform.FILE_SP_ISDK, values);
		}
		return deviceId;
	}

	public void log(JSONObject event){
		if(activity == null){
			return;
		}
		try {
			event.put("logName", logName).put("appKey", appKey).put("deviceId", getDeviceId(activity)).put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			LogUtil.d(e.toString());
			return;
		}
		if(debug){
			LogUtil.d(event.toString());
		}
		// With a null callback, an upload failure is only written to logcat by HttpUtil.
		HttpUtil.request(uploadUrl, event.toString(), null);
	}

	public void onDestroy(){
		activity = null;
		logName = null;
		appKey = null;
		uploadUrl = null;
	}
}
