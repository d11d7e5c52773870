package com.ixraro.isdk.account.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Facebook;
import com.google.signin.GoogleSignIn;
import com.ixraro.isdk.account.entity.FacebookInviteEntity;
import com.ixraro.isdk.blacksails.ISDKPlatform;
import com.ixraro.isdk.core.callback.ISDKCallback;
import com.ixraro.isdk.core.exception.ISDKException;
import com.ixraro.isdk.mbi.manager.MBIServiceManager;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AccountManager {

	private static AccountManager instance = new AccountManager();

	public static AccountManager getInstance(){
		return instance;
	}

	public void initFacebook(Context context){
		Facebook.sdkInitialize(context.getApplicationContext());
	}

	public void initGooglePlus(Context context){
		GoogleSignIn.connect(context);
	}

	public void getDeviceId(Context context, ISDKCallback<String> callback){
		callback.onSuccess(MBIServiceManager.getDeviceId(context));
	}

	public void loginWithFacebook(Context context, final boolean isBind, final ISDKCallback<String> callback){
		Facebook.logIn((Activity) context, new Facebook.Listener() {
			@Override
			public void onSuccess(Bundle result) {
				callback.onSuccess(loginJson(ISDKPlatform.PROTOCOL_ACCOUNT_TYPE_FACEBOOK, result.getString("user_id"), result.getString("id"), isBind));
			}

			@Override
			public void onCancel() {
				callback.onError(cancelled("login"));
			}
		});
	}

	public void loginWithGooglePlus(Context context, final boolean isBind, final ISDKCallback<String> callback){
		GoogleSignIn.signIn((Activity) context, new GoogleSignIn.Listener() {
			@Override
			public void onSuccess(String userId, String token) {
				callback.onSuccess(loginJson(ISDKPlatform.PROTOCOL_ACCOUNT_TYPE_GOOGLE_PLUS, userId, token, isBind));
			}

			@Override
			public void onCancel() {
				callback.onError(cancelled("login"));
			}
		});
	}

	/**
	 * isBind true unbinds: the app's access is revoked before signing out.
	 */
	public void logoutWithFacebook(Context context, boolean isBind){
		if(isBind){
			Facebook.revoke();
		}
		Facebook.logOut();
	}

	public void logoutWithGooglePlus(Context context, boolean isBind){
		if(isBind){
			GoogleSignIn.revokeAccess();
		}
		GoogleSignIn.signOut();
	}

	public void shareWithFacebook(Context context, Bundle bundle, final ISDKCallback<String> callback){
		Bundle content = new Bundle();
		content.putString("title", bundle.getString(ISDKPlatform.PROTOCOL_SHARE_CONTENT_TITLE));
		content.putString("url", bundle.getString(ISDKPlatform.PROTOCOL_SHARE_CONTENT_URL));
		content.putString("description", bundle.getString(ISDKPlatform.PROTOCOL_SHARE_CONTENT_DESCRIPTION));
		content.putString("image_url", bundle.getString(ISDKPlatform.PROTOCOL_SHARE_IMAGE_URL));
		Facebook.shareLink((Activity) context, content, new Facebook.Listener() {
			@Override
			public void onSuccess(Bundle result) {
				Map<String, Object> json = new HashMap<String, Object>();
				json.put("postId", result.getString("id"));
				callback.onSuccess(new JSONObject(json).toString());
			}

			@Override
			public void onCancel() {
				callback.onError(cancelled("share"));
			}
		});
	}

	public void inviteWithFacebook(Context context, Bundle bundle, final ISDKCallback<FacebookInviteEntity> callback){
		Facebook.gameRequest((Activity) context, bundle.getString(ISDKPlatform.PROTOCOL_INVITE_MESSAGE), new Facebook.Listener() {
			@Override
			public void onSuccess(Bundle result) {
				callback.onSuccess(new FacebookInviteEntity(result.getString("id"), Arrays.asList(result.getStringArray("to"))));
			}

			@Override
			public void onCancel() {
				callback.onError(cancelled("invite"));
			}
		});
	}

	public void handleFacebookOnResume(Context context){
		Facebook.activateApp(context);
	}

	public void handleFacebookOnPause(Context context){
		Facebook.deactivateApp(context);
	}

	public void handleFacebookOnDestroy(Context context){
		Facebook.cancelPending();
	}

	public void handleGooglePlusOnStop(Context context){
		GoogleSignIn.disconnect();
	}

	public void handleFacebookOnActivityResult(Context context, int requestCode, int resultCode, Intent data){
		Facebook.onActivityResult(requestCode, resultCode, data);
	}

	public void handleGooglePlusOnActivityResult(Context context, int requestCode, int resultCode, Intent data){
		GoogleSignIn.onActivityResult(requestCode, resultCode, data);
	}

	private static String loginJson(String accountType, String userId, String token, boolean isBind){
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("accountType", accountType);
		json.put("userId", userId);
		json.put("token", token);
		json.put("isBind", isBind);
		return new JSONObject(json).toString();
	}

	private static ISDKException cancelled(String action){
		return new ISDKException(10001, action + " cancelled");
	}
}
