/*
 * Singleton that sells Google Play products and delivers them to the pay server. A purchase flows
 * from payWithGooglePlay through the billing screen to deliver, which posts the purchase and
 * consumes it only after the server answers. A purchase whose delivery failed therefore stays
 * owned, and patch later delivers the owned purchases one at a time. initGooglePlay must run
 * first, because it sets the base URL that every request here uses.
 */
package com.ixraro.isdk.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.billing.GooglePlayBilling;
import com.ixraro.isdk.blacksails.ISDKPlatform;
import com.ixraro.isdk.core.callback.ISDKCallback;
import com.ixraro.isdk.core.exception.ISDKException;
import com.ixraro.isdk.core.utils.AppInfoUtil;
import com.ixraro.isdk.core.utils.HttpUtil;
import com.ixraro.isdk.pay.entiy.PayEntity;

import org.json.JSONArray;

import java.util.List;

public class PayManager {

	private static PayManager instance = new PayManager();

	private String payUrl;

	public static PayManager getInstance(){
		return instance;
	}

	public void initGooglePlay(Context context, Bundle bundle, ISDKCallback<String> callback){
		// The key depends on the release type, so releaseType 0 reads isdk.pay_url.0. If that key
		// is absent, payUrl is null, and later requests fail with 90004.
		payUrl = AppInfoUtil.getMetaData("isdk.pay_url." + bundle.getInt(ISDKPlatform.PROTOCOL_RELEASE_TYPE));
		if(GooglePlayBilling.available){
			callback.onSuccess("Google Play billing set up");
		}else{
			callback.onError(new ISDKException(90001, "Google Play billing unavailable"));
		}
	}

	public void getGoodsListData(Context context, String channel, ISDKCallback<String> callback){
		HttpUtil.request(payUrl + "/goods?channel=" + channel, null, callback);
	}

	public void payWithGooglePlay(Context context, final PayEntity payEntity, final ISDKCallback<String> callback){
		GooglePlayBilling.purchase((Activity) context, payEntity.getGoodsRegistId(), payEntity.toJson(), new GooglePlayBilling.Listener() {
			@Override
			public void onResult(boolean cancelled, GooglePlayBilling.Purchase purchase) {
				if(cancelled){
					callback.onError(new ISDKException(90002, "purchase cancelled by the user"));
				}else if(purchase == null){
					callback.onError(new ISDKException(90003, "purchase failed or unpaid"));
				}else{
					deliver(purchase, payEntity.getUId(), callback);
				}
			}
		});
	}

	public void patchWithGooglePlay(Context context, Bundle bundle, ISDKCallback<String> callback){
		patch(GooglePlayBilling.getOwnedPurchases(), bundle.getString(ISDKPlatform.PROTOCOL_USER_ID), new JSONArray(), callback);
	}

	public void handleGooglePlayActivityResult(Context context, int requestCode, int resultCode, Intent data){
		GooglePlayBilling.onActivityResult(requestCode, resultCode, data);
	}

	private void patch(final List<GooglePlayBilling.Purchase> purchases, final String uid, final JSONArray orderIds, final ISDKCallback<String> callback){
		// Recursion ends here. With purchases A and B owned, A is delivered, then B, and the
		// caller gets [A's orderId, B's orderId]. If nothing is owned, the caller gets "[]" at
		// once.
		if(purchases.isEmpty()){
			callback.onSuccess(orderIds.toString());
			return;
		}
		// remove(0) consumes the list in place, so the list must be modifiable. The first failed
		// delivery stops the walk, and only that error reaches the caller.
		final GooglePlayBilling.Purchase purchase = purchases.remove(0);
		deliver(purchase, uid, new ISDKCallback<String>() {
			@Override
			public void onSuccess(String json) {
				orderIds.put(purchase.orderId);
				patch(purchases, uid, orderIds, callback);
			}

			@Override
			public void onError(ISDKException exception) {
				callback.onError(exception);
			}
		});
	}

	private void deliver(final GooglePlayBilling.Purchase purchase, String uid, final ISDKCallback<String> callback){
		HttpUtil.request(payUrl + "/deliver?uid=" + Uri.encode(uid), purchase.json, new ISDKCallback<String>() {
			@Override
			public void onSuccess(String answer) {
				// Consuming only after the server confirms keeps an undelivered purchase owned for
				// patch. The caller gets the purchase JSON, not the server's answer.
				GooglePlayBilling.consume(purchase.token);
				callback.onSuccess(purchase.json);
			}

			@Override
			public void onError(ISDKException exception) {
				callback.onError(exception);
			}
		});
	}
}
