/*
 * Singleton that runs the Facebook and Google+ account flows: login, logout with an optional
 * revoke, Facebook share and invite, and the lifecycle hooks each service needs. Login, share and
 * invite open a screen and answer later, so the host must forward onActivityResult through the two
 * handle...OnActivityResult methods, or their listeners never fire. Both login paths hand the
 * service result to one Login listener, which turns it into a JSON account string. A cancelled
 * screen (a null result) becomes error 10001 in login, share and invite alike. Screens are opened
 * from the given Context, which must be an Activity because of the cast.
 */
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
import java.util.Collections;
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

	/**
	 * Answers synchronously with the device id kept by MBIServiceManager, so it is the same id its
	 * analytics events carry.
	 */
	public void getDeviceId(Context context, ISDKCallback<String> callback){
		callback.onSuccess(MBIServiceManager.getDeviceId(context));
	}

	public void loginWithFacebook(Context context, boolean isBind, ISDKCallback<String> callback){
		Facebook.showDialog((Activity) context, "login", new Bundle(), new Login(ISDKPlatform.PROTOCOL_ACCOUNT_TYPE_FACEBOOK, isBind, callback));
	}

	public void loginWithGooglePlus(Context context, boolean isBind, ISDKCallback<String> callback){
		GoogleSignIn.signIn((Activity) context, new Login(ISDKPlatform.PROTOCOL_ACCOUNT_TYPE_GOOGLE_PLUS, isBind, callback));
	}

	/**
	 * Unbinding (isBind true) calls revoke before logOut; a plain logout only calls logOut.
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

	/**
	 * Copies the SDK's share keys onto the dialog's title, url, description and image_url fields;
	 * a key missing from the caller's bundle passes through as null.
	 */
	public void shareWithFacebook(Context context, Bundle bundle, final ISDKCallback<String> callback){
		Bundle content = new Bundle();
		content.putString("title", bundle.getString(ISDKPlatform.PROTOCOL_SHARE_CONTENT_TITLE));
		content.putString("url", bundle.getString(ISDKPlatform.PROTOCOL_SHARE_CONTENT_URL));
		content.putString("description", bundle.getString(ISDKPlatform.PROTOCOL_SHARE_CONTENT_DESCRIPTION));
		content.putString("image_url", bundle.getString(ISDKPlatform.PROTOCOL_SHARE_IMAGE_URL));
		Facebook.showDialog((Activity) context, "share", content, new Facebook.Listener() {
			@Override
			public void onResult(Bundle result) {
				if(result == null){
					callback.onError(new ISDKException(10001, "share cancelled"));
					return;
				}
				// On success the caller gets a one-field JSON object, {"postId": id}, built from
				// the result's id.
				callback.onSuccess(new JSONObject(Collections.singletonMap("postId", result.getString("id"))).toString());
			}
		});
	}

	public void inviteWithFacebook(Context context, Bundle bundle, final ISDKCallback<FacebookInviteEntity> callback){
		Bundle content = new Bundle();
		content.putString("message", bundle.getString(ISDKPlatform.PROTOCOL_INVITE_MESSAGE));
		Facebook.showDialog((Activity) context, "request", content, new Facebook.Listener() {
			@Override
			public void onResult(Bundle result) {
				if(result == null){
					callback.onError(new ISDKException(10001, "invite cancelled"));
				}else{
					// The dialog's request id and its to array become the FacebookInviteEntity
					// handed to the caller.
					callback.onSuccess(new FacebookInviteEntity(result.getString("id"), Arrays.asList(result.getStringArray("to"))));
				}
			}
		});
	}

	public void handleFacebookOnResume(Context context){
		Facebook.activateApp(context);
	}

	public void handleFacebookOnPause(Context context){
		Facebook.deactivateApp(context);
	}

	/**
	 * Calls cancelPending so that the result of a screen still open at destroy does not reach its
	 * callback, as the lifecycle test expects.
	 */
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

	/**
	 * One listener serves both services because Facebook.Listener and GoogleSignIn.Listener
	 * declare the same onResult(Bundle). The account type fixed at construction is what tells the
	 * two apart in the output.
	 */
	private static class Login implements Facebook.Listener, GoogleSignIn.Listener {

		private String accountType;
		private boolean isBind;
		private ISDKCallback<String> callback;

		Login(String accountType, boolean isBind, ISDKCallback<String> callback){
			this.accountType = accountType;
			this.isBind = isBind;
			this.callback = callback;
		}

		@Override
		public void onResult(Bundle result){
			if(result == null){
				callback.onError(new ISDKException(10001, "login cancelled"));
				return;
			}
			Map<String, Object> json = new HashMap<String, Object>();
			json.put("accountType", accountType);
			// userId comes from the result's user_id and token from its id. For example, bound
			// Facebook user f1 gives {accountType: facebook, userId: f1, token: <id>, isBind:
			// true}.
			json.put("userId", result.getString("user_id"));
			json.put("token", result.getString("id"));
			json.put("isBind", isBind);
			callback.onSuccess(new JSONObject(json).toString());
		}
	}
}
