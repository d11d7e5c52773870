/*
 * Sends one HTTP request on a new thread and hands the response body back on the main looper. A
 * non-null body makes the request a POST; a null body leaves it a GET. A null callback makes the
 * call fire-and-forget.
 */
package com.ixraro.isdk.core.utils;

import android.os.Handler;
import android.os.Looper;

import com.ixraro.isdk.core.callback.ISDKCallback;
import com.ixraro.isdk.core.exception.ISDKException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpUtil {

	public static void request(final String url, final String body, final ISDKCallback<String> callback){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					if(body != null){
						connection.setDoOutput(true);
						connection.getOutputStream().write(body.getBytes("UTF-8"));
					}
					// The \A delimiter makes the whole response a single token, so an empty body
					// yields "" and still counts as success.
					Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
					answer = scanner.hasNext() ? scanner.next() : "";
					scanner.close();
				} catch (IOException e) {
					LogUtil.d(url + ": " + e);
				}
				final String result = answer;
				if(callback == null){
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if(result != null){
							callback.onSuccess(result);
						}else{
							callback.onError(new ISDKException(90004, "pay server unreachable: " + url));
						}
					}
				});
			}
		}).start();
	}
}
