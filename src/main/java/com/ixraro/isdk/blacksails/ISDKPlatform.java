/*
 * Gives a game one entry point for account login, Google Play purchases, Facebook sharing and
 * invites, and MBI analytics logging. Most public methods read their inputs from a Bundle keyed by
 * the PROTOCOL_ constants and forward them to AccountManager, PayManager or the MBI managers. init
 * has to run first, because it sets up Facebook, Google Plus, Google Play billing and MBI and
 * reports an AdWords conversion. The host Activity must forward its onResume, onPause, onStop,
 * onDestroy and onActivityResult events to the matching methods here. Purchase and invite results
 * are logged to MBI before the caller's callback is invoked.
 */
package com.ixraro.isdk.blacksails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.isdk.account.entity.FacebookInviteEntity;
import com.ixraro.isdk.account.manager.AccountManager;
import com.ixraro.isdk.core.callback.ISDKCallback;
import com.ixraro.isdk.core.exception.ISDKException;
import com.ixraro.isdk.core.utils.AppInfoUtil;
import com.ixraro.isdk.core.utils.CheckUtil;
import com.ixraro.isdk.core.utils.LogUtil;
import com.ixraro.isdk.core.utils.ResourcesUtil;
import com.ixraro.isdk.core.utils.SPUtils;
import com.ixraro.isdk.core.utils.SystemUtils;
import com.ixraro.isdk.mbi.callback.MBICallBack;
import com.ixraro.isdk.mbi.manager.MBILogManager;
import com.ixraro.isdk.mbi.manager.MBIServiceManager;
import com.ixraro.isdk.pay.entiy.PayEntity;
import com.ixraro.isdk.pay.manager.PayManager;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

import java.util.HashMap;
import java.util.Map;

public class ISDKPlatform {
	
	/**
	 * Created when the class loads, so getInstance normally returns this object without entering
	 * its synchronized branch.
	 */
	private static ISDKPlatform instance = new ISDKPlatform();
	
	/**
	 * 执行命令为init时，其参数列表Bundle对应的key见如下参数
	 * 释放环境类型
	 */
	public static final String PROTOCOL_RELEASE_TYPE = "releaseType";
	
	/**
	 * 执行命令为init时，releaseType参数的可取值，正式版本
	 */
	public static final int PROTOCOL_RELEASE_TYPE_PRODUCTION = 0;
	
	/**
	 * 执行命令为init时，releaseType参数的可取值，Alpha版本
	 */
	public static final int PROTOCOL_RELEASE_TYPE_ALPHA = 1;
	
	/**
	 * 执行命令为init时，releaseType参数的可取值，Beta版本
	 */
	public static final int PROTOCOL_RELEASE_TYPE_BETA = 2;
	
	/**
	 * 执行命令为init时，其参数列表Bundle对应的key，用来传递MBI的Log日志名称
	 */
	public static final String PROTOCOL_MBI_LOG_NAME = "mbiLog";
	
	/**
	 * 执行命令为init和purchase时，其参数列表Bundle对应的key，用来传递是否显示失败对话框
	 */
	public static final String PROTOCOL_SHOW_DIALOG = "showDialog";
	
	/**
	 * 执行命令为login时，其参数列表Bundle对应的key见如下参数
	 * 账号类型
	 */
	public static final String PROTOCOL_ACCOUNT_TYPE = "accountType";
	
	/**
	 * 执行命令为login时，accountType参数的可取值，表示Facebook账号
	 */
	public static final String PROTOCOL_ACCOUNT_TYPE_FACEBOOK = "facebook";
	
	/**
	 * 执行命令为login时，accountType参数的可取值，表示GooglePlus账号
	 */
	public static final String PROTOCOL_ACCOUNT_TYPE_GOOGLE_PLUS = "googlePlus";
	
	/**
	 * 执行命令为login时，是否是绑定操作
	 */
	public static final String PROTOCOL_BIND_FLAG = "isBind";

	/**
	 * 执行命令为items时，其参数列表Bundle对应的key见如下参数
	 * 用户付费渠道
	 */
	public static final String PROTOCOL_CHANNEL = "channel";
	
	/**
	 * 执行命令为items时，channel参数的可取值，表示用户使用Google账号
	 */
	public static final String PROTOCOL_CHANNEL_GOOGLE = "google";
	
	/**
	 * 执行命令为items时，channel参数的可取值，表示用户使用Amazone账号
	 */
	public static final String PROTOCOL_CHANNEL_AMAZONE = "amazone";
	
	/**
	 * 执行命令为invite和share时，其参数列表Bundle对应的key见如下参数
	 * 好友邀请时的邀请消息
	 */
	public static final String PROTOCOL_INVITE_MESSAGE = "facebook_invite_message";

	/**
	 * 执行命令为share时，其参数列表Bundle对应的key见如下参数
	 */
	public static final String PROTOCOL_SHARE_CONTENT_TITLE = "facebook_share_content_title";
	/**
	 * Share keys, read through the Bundle that share passes unchanged to
	 * AccountManager.shareWithFacebook.
	 */
	public static final String PROTOCOL_SHARE_CONTENT_URL = "facebook_share_content_url";
	public static final String PROTOCOL_SHARE_CONTENT_DESCRIPTION = "facebook_share_content_description";
	public static final String PROTOCOL_SHARE_IMAGE_URL = "facebook_share_image_url";

	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 用户在游戏服中的ID
	 */
	public static final String PROTOCOL_USER_ID = "uid";
	
	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 用户所在游戏服务器的分区ID
	 */
	public static final String PROTOCOL_GROUP_ID = "groupId";

	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 用户在游戏服务器中的角色ID
	 */
	public static final String PROTOCOL_ROLE_ID = "roleId";


	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 用户的角色名
	 */
	public static final String PROTOCOL_ROLE_NAME = "roleName";


	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 额外透传参数
	 */
	public static final String PROTOCOL_PUSH_INFO = "pushInfo";

	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 商品ID
	 */
	public static final String PROTOCOL_GOODS_ID = "goodsId";

	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 商品注册ID
	 */
	public static final String PROTOCOL_GOODS_REGIST_ID = "goodsRegistId";

	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 商品名称
	 */
	public static final String PROTOCOL_GOODS_NAME = "goodsName";

	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 物品描述
	 */
	public static final String PROTOCOL_GOODS_DESC = "goodsDesc";

	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 该商品总金额
	 */
	public static final String PROTOCOL_GOODS_PRICE = "goodsPrice";
	
	/**
	 * 执行命令为purchase时，其参数列表Bundle对应的key见如下参数
	 * 商品数量
	 */
	public static final String PROTOCOL_GOODS_NUM = "goodsNum";

	/**
	 * Name of the SharedPreferences file that init uses to count Google Play init failures.
	 */
	public static final String FILE_SP_ISDK = "isdkSp";
	/**
	 * Despite its FILE_ prefix, this is a key inside the isdkSp file; its value is stored as a
	 * String from 1 to 10.
	 */
	public static final String FILE_SP_ISDK_DIALOG_COUNTER = "isdkSpDialogCounter";

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ISDKPlatform(){
		
	}

	/**
	 * 获取实例
	 * @return ISDKPlatform
	 */
	public static ISDKPlatform getInstance(){
		// Checks instance under the class lock so that only one object is ever assigned, even if
		// several threads arrive while it is null.
		if(instance==null){
			synchronized(ISDKPlatform.class){
				if(instance==null){
					instance=new ISDKPlatform();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 初始化SDK，包括：Facebook、GooglePlus、GooglePlay、MBI、AdWords转化跟踪
	 * @param context 上下文环境
	 * @param bundle 参数列表，必须包含参数，见{@link ISDKPlatform#PROTOCOL_RELEASE_TYPE}和{@link ISDKPlatform#PROTOCOL_MBI_LOG_NAME}
	 * @param callback 回调函数
	 */
	public void init(final Context context, final Bundle bundle, final ISDKCallback<String> callback){

		// Validates context and bundle before any third-party SDK is touched.
		CheckUtil.checkInit(context, bundle);

		AccountManager.getInstance().initFacebook(context);
		AccountManager.getInstance().initGooglePlus(context);
		// Only the Google Play setup reports back through the caller's callback; the MBI and
		// AdWords steps below run whatever that result turns out to be.
		PayManager.getInstance().initGooglePlay(context, bundle, new ISDKCallback<String>() {

			@Override
			public void onSuccess(String data) {
				// Passes the Google Play init result straight through.
				callback.onSuccess(data);
			}

			@Override
			public void onError(ISDKException exception) {
				// 失败对话框在首次失败时显示，之后每10次失败显示一次
				if(bundle.getBoolean(PROTOCOL_SHOW_DIALOG)) {
					// Stored sequence over failures 1, 2, …, 10, 11: nothing stored, so save "1"
					// and show; read "1", save "2"; …; read "9", save "10"; read "10", 10 % 10 ==
					// 0, so show and save 0 + 1 = "1". The dialog therefore appears on failures 1,
					// 11, 21 and so on.
					Map<String, Object> mapSP = SPUtils.getSP(context, FILE_SP_ISDK);
					if (mapSP != null && mapSP.get(FILE_SP_ISDK_DIALOG_COUNTER) != null) {
						// The value is cast to String, so this key must only ever be saved as a
						// String.
						String counter = (String) mapSP.get(FILE_SP_ISDK_DIALOG_COUNTER);
						if (!TextUtils.isEmpty(counter)) {
							if (Integer.parseInt(counter) % 10 == 0) {
								SystemUtils.showSystemDialog(context, context.getString(ResourcesUtil.getString("isdk_pay_int_dialog")), null);
							}

							Map<String, Object> values = new HashMap<String, Object>();
							// Taking the value modulo 10 before adding 1 keeps the stored counter
							// within 1..10, so it wraps instead of growing.
							values.put(FILE_SP_ISDK_DIALOG_COUNTER, String.valueOf(Integer.parseInt(counter) % 10 + 1));
							SPUtils.saveSP(context, FILE_SP_ISDK, values);
						} else {
							Map<String, Object> values = new HashMap<String, Object>();
							values.put(FILE_SP_ISDK_DIALOG_COUNTER, "1");
							SPUtils.saveSP(context, FILE_SP_ISDK, values);
							SystemUtils.showSystemDialog(context, context.getString(ResourcesUtil.getString("isdk_pay_int_dialog")), null);
						}
					} else {
						Map<String, Object> values = new HashMap<String, Object>();
						values.put(FILE_SP_ISDK_DIALOG_COUNTER, "1");
						SPUtils.saveSP(context, FILE_SP_ISDK, values);
						SystemUtils.showSystemDialog(context, context.getString(ResourcesUtil.getString("isdk_pay_int_dialog")), null);
					}
				}
				// The caller is notified after the counter has been updated, whether or not a
				// dialog was shown.
				callback.onError(exception);
			}
		});

		// MBI credentials come from manifest meta-data, not from the Bundle.
		String appKey = AppInfoUtil.getMetaData("mbi.app_key");
		String uploadUrl = AppInfoUtil.getMetaData("mbi.upload_url");
		// The context is cast to Activity here, so init must be given an Activity or it throws
		// ClassCastException. Debug logging is turned on only when the debug mode string equals
		// "1".
		MBIServiceManager.getInstance().init((Activity) context, bundle.getString(PROTOCOL_MBI_LOG_NAME), "1".equals(AppInfoUtil.getDebugMode()), appKey, uploadUrl, new MBICallBack() {
			@Override
			public void onFinished() {
				LogUtil.d("MBI init finish.");
			}
		});

		String adwordsId = AppInfoUtil.getMetaData("mbi.adwords_id");
		String adwordsLable = AppInfoUtil.getMetaData("mbi.adwords_lable");
		// Reports a conversion with the fixed value "0.00" and the repeatable flag set to false,
		// using the application context.
		AdWordsConversionReporter.reportWithConversionId(context.getApplicationContext(), adwordsId, adwordsLable, "0.00", false);
	}
	
	/**
	 * 游客模式，获取设备ID
	 * @param context
	 * @param callback
	 */
	public void guest(final Context context, final ISDKCallback<String> callback){
		// Fetches the device ID for guest mode; the result arrives through callback.
		AccountManager.getInstance().getDeviceId(context, callback);
	}

	public String getMbiDeviceID(final Context context) {
		// Static lookup, so it does not depend on init having finished MBI setup.
		return MBIServiceManager.getDeviceId(context);
	}
	
	/**
	 * 用户登录、用户绑定
	 * @param context 上下文环境
	 * @param bundle 参数列表，必须包含参数，见{@link ISDKPlatform#PROTOCOL_ACCOUNT_TYPE}和{@link ISDKPlatform#PROTOCOL_BIND_FLAG}
	 * @param callback 回调函数
	 */
	public void login(final Context context, final Bundle bundle, final ISDKCallback<String> callback){
		// If accountType is neither "facebook" nor "googlePlus", or is missing, nothing is called
		// and callback never fires.
		if(PROTOCOL_ACCOUNT_TYPE_FACEBOOK.equals(bundle.getString(PROTOCOL_ACCOUNT_TYPE))){
			// isBind defaults to false when absent, which selects a plain login rather than a
			// binding.
			AccountManager.getInstance().loginWithFacebook(context, bundle.getBoolean(PROTOCOL_BIND_FLAG), callback);
		}else if(PROTOCOL_ACCOUNT_TYPE_GOOGLE_PLUS.equals(bundle.getString(PROTOCOL_ACCOUNT_TYPE))){
			AccountManager.getInstance().loginWithGooglePlus(context, bundle.getBoolean(PROTOCOL_BIND_FLAG), callback);
		}
	}
	
	/**
	 * 用户登出、解除绑定
	 * @param context 上下文环境
	 * @param bundle 参数列表，必须包含参数，见{@link ISDKPlatform#PROTOCOL_ACCOUNT_TYPE}和{@link ISDKPlatform#PROTOCOL_BIND_FLAG}
	 */
	public void logout(final Context context, final Bundle bundle){
		// Same type dispatch as login; an unknown type is silently ignored.
		if(PROTOCOL_ACCOUNT_TYPE_FACEBOOK.equals(bundle.getString(PROTOCOL_ACCOUNT_TYPE))){
			AccountManager.getInstance().logoutWithFacebook(context, bundle.getBoolean(PROTOCOL_BIND_FLAG));
		}else if(PROTOCOL_ACCOUNT_TYPE_GOOGLE_PLUS.equals(bundle.getString(PROTOCOL_ACCOUNT_TYPE))){
			AccountManager.getInstance().logoutWithGooglePlus(context, bundle.getBoolean(PROTOCOL_BIND_FLAG));
		}
	}
	
	/**
	 * 支付购买项Items，参考{@link PayManager#getGoodsListData(Context, String, ISDKCallback)}
	 * @param context 上下文环境
	 * @param bundle 参数列表，必须包含参数，见{@link ISDKPlatform#PROTOCOL_CHANNEL}和某一渠道所必须的参数列表
	 * @param callback 回调函数
	 */
	public void items(final Context context, final Bundle bundle, final ISDKCallback<String> callback){
		// Only the Google channel is handled; for "amazone" or any other channel the callback is
		// never invoked.
		if(PROTOCOL_CHANNEL_GOOGLE.equals(bundle.getString(PROTOCOL_CHANNEL))){
			// The string "4001" is passed through unchanged to PayManager.
			PayManager.getInstance().getGoodsListData(context, "4001", callback);
		}else if(PROTOCOL_CHANNEL_AMAZONE.equals(bundle.getString(PROTOCOL_CHANNEL))){
		}
	}
	
	/**
	 * 支付购买，参考{@link PayManager#payWithGooglePlay(Context, PayEntity, ISDKCallback)}
	 * @param context 上下文环境
	 * @param bundle 参数列表，必须包含参数，见{@link ISDKPlatform#PROTOCOL_CHANNEL}和某一渠道所必须的参数列表
	 * @param callback 回调函数
	 */
	public void purchase(final Context context, final Bundle bundle, final ISDKCallback<String> callback){
		// Every field is copied as a String; a key missing from the Bundle leaves the field null.
		final PayEntity payEntity=new PayEntity();
		payEntity.setUId(bundle.getString(PROTOCOL_USER_ID));
		payEntity.setGroupId(bundle.getString(PROTOCOL_GROUP_ID));
		payEntity.setRoleId(bundle.getString(PROTOCOL_ROLE_ID));
		payEntity.setRoleName(bundle.getString(PROTOCOL_ROLE_NAME));
		payEntity.setPushInfo(bundle.getString(PROTOCOL_PUSH_INFO));
		payEntity.setGoodsId(bundle.getString(PROTOCOL_GOODS_ID));
		payEntity.setGoodsRegistId(bundle.getString(PROTOCOL_GOODS_REGIST_ID));
		payEntity.setGoodsName(bundle.getString(PROTOCOL_GOODS_NAME));
		payEntity.setGoodsDesc(bundle.getString(PROTOCOL_GOODS_DESC));
		payEntity.setGoodsPrice(bundle.getString(PROTOCOL_GOODS_PRICE));
		payEntity.setGoodsNum(bundle.getString(PROTOCOL_GOODS_NUM));
		// Amazone and unknown channels build the entity but do nothing with it, and callback is
		// not called.
		if(PROTOCOL_CHANNEL_GOOGLE.equals(bundle.getString(PROTOCOL_CHANNEL))){
			// 充值日志结果：成功为1，错误码90002为2，其他失败为0
			PayManager.getInstance().payWithGooglePlay(context, payEntity, new ISDKCallback<String>() {

				@Override
				public void onSuccess(String t) {
                    // goodsPrice must be a parseable decimal string, because it is parsed here
                    // before the caller's onSuccess runs.
                    MBILogManager.printRechargeButLog(context, 1, Float.parseFloat(payEntity.getGoodsPrice()), payEntity.getUId());
					callback.onSuccess(t);
				}

				@Override
				public void onError(ISDKException exception) {
					// Error code 90002 is logged with result 2 and never shows a dialog. Unlike in
					// init, other failures show the dialog every time showDialog is true, with no
					// counter.
					if(90002==exception.getErrCode()){
	                    MBILogManager.printRechargeButLog(context, 2, 0.0f, payEntity.getUId());
					}else{
						MBILogManager.printRechargeButLog(context, 0, 0.0f, payEntity.getUId());
						if (bundle.getBoolean(PROTOCOL_SHOW_DIALOG)) {
							SystemUtils.showSystemDialog(context, context.getString(ResourcesUtil.getString("isdk_pay_int_dialog")), null);
						}
					}
					// The caller is told of the error only after logging and any dialog.
					callback.onError(exception);
				}
			});
		}else if(PROTOCOL_CHANNEL_AMAZONE.equals(bundle.getString(PROTOCOL_CHANNEL))){
		}
	}
	
	/**
	 * 补单，参考{@link PayManager#patchWithGooglePlay(Context, Bundle, ISDKCallback)}
	 * @param context 上下文环境
	 * @param bundle 参数列表，必须包含参数，见{@link ISDKPlatform#PROTOCOL_CHANNEL}和某一渠道所必须的参数列表
	 * @param callback 回调函数
	 */
	public void patch(final Context context, final Bundle bundle, final ISDKCallback<String> callback){
		// The whole Bundle goes to PayManager, which reads its own keys; non-Google channels do
		// nothing.
		if(PROTOCOL_CHANNEL_GOOGLE.equals(bundle.getString(PROTOCOL_CHANNEL))){
			PayManager.getInstance().patchWithGooglePlay(context, bundle, callback);
		}else if(PROTOCOL_CHANNEL_AMAZONE.equals(bundle.getString(PROTOCOL_CHANNEL))){
		}
	}
	
	/**
	 * Facebook分享，参考{@link AccountManager#shareWithFacebook(Context, Bundle, ISDKCallback)}
	 * @param context 上下文环境
	 * @param bundle 参数列表，必须包含参数，见{@link ISDKPlatform#PROTOCOL_INVITE_MESSAGE}和<br/>
	 *  		{@link ISDKPlatform#PROTOCOL_SHARE_CONTENT_TITLE}、<br/>
	 *  		{@link ISDKPlatform#PROTOCOL_SHARE_CONTENT_URL}、<br/>
	 *  		{@link ISDKPlatform#PROTOCOL_SHARE_CONTENT_DESCRIPTION}、<br/>
	 *  		{@link ISDKPlatform#PROTOCOL_SHARE_IMAGE_URL}
	 * @param callback 回调函数
	 */
	public void share(final Context context, final Bundle bundle, final ISDKCallback<String> callback){
		// Thin pass-through: the Bundle must carry the facebook_share_* keys listed above.
		AccountManager.getInstance().shareWithFacebook(context, bundle, callback);
	}
	
	/**
	 * Facebook邀请，参考{@link AccountManager#inviteWithFacebook(Context, Bundle, ISDKCallback)}
	 * @param context 上下文环境
	 * @param bundle 参数列表，必须包含参数{@link ISDKPlatform#PROTOCOL_INVITE_MESSAGE}
	 * @param callback 回调函数
	 */
	public void invite(final Context context, final Bundle bundle, final ISDKCallback<String> callback){
		// Logs the invite button press with the uid before the Facebook dialog opens, so it is
		// recorded even if the invite later fails.
		MBILogManager.printInvitationButLog(context, bundle.getString(PROTOCOL_USER_ID));
		// The inner callback receives a FacebookInviteEntity, which is converted to JSON for the
		// caller's String callback.
		AccountManager.getInstance().inviteWithFacebook(context, bundle, new ISDKCallback<FacebookInviteEntity>() {

			@Override
			public void onSuccess(FacebookInviteEntity t) {
				// An empty request ID is logged as "-1"; the friend count is the size of the
				// returned friend ID list.
				String requestId = TextUtils.isEmpty(t.getRequestId()) ? "-1" : t.getRequestId();
				MBILogManager.printInvitationLog(context, requestId, t.getFriendsIdList().size(), bundle.getString(PROTOCOL_USER_ID));
				callback.onSuccess(t.toJson());
			}

			@Override
			public void onError(ISDKException exception) {
				// Errors are passed on without MBI logging.
				callback.onError(exception);
			}
		});
	}
	
	/**
	 * 对应Activity的onResume事件，处理Facebook
	 * @param context
	 */
	public void onResume(Context context){
		// Forwards the Activity's onResume to the Facebook handler.
		AccountManager.getInstance().handleFacebookOnResume(context);
	}
	
	/**
	 * 对应Activity的onPause事件，处理Facebook
	 * @param context
	 */
	public void onPause(Context context){
		// Forwards the Activity's onPause to the Facebook handler.
		AccountManager.getInstance().handleFacebookOnPause(context);
	}
	
	/**
	 * 对应Activity的onStop事件，处理GooglePlus
	 * @param context
	 */
	public void onStop(Context context){
		// Only Google Plus needs onStop; Facebook and MBI are not notified here.
		AccountManager.getInstance().handleGooglePlusOnStop(context);
	}
	
	/**
	 * 对应Activity的onDestroy事件，处理MBI和Facebook
	 * @param context 上下文环境
	 */
	public void onDestroy(Context context){
        // MBI is shut down first, then Facebook is released.
        MBIServiceManager.getInstance().onDestroy();
		AccountManager.getInstance().handleFacebookOnDestroy(context);
	}

	/**
	 * 对应Activity的onActivityResult事件，处理Facebook、GooglePlus和GooglePlay
	 * @param context 上下文环境
	 * @param requestCode
	 * @param resultCode 
	 * @param data
	 */
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data){		
		// Every activity result is handed to all three handlers in turn: Facebook, then Google
		// Plus, then Google Play. The host must forward each result for login and billing flows to
		// complete.
		AccountManager.getInstance().handleFacebookOnActivityResult(context, requestCode, resultCode, data);
		AccountManager.getInstance().handleGooglePlusOnActivityResult(context, requestCode, resultCode, data);
		PayManager.getInstance().handleGooglePlayActivityResult(context, requestCode, resultCode, data);
	}
	
}
