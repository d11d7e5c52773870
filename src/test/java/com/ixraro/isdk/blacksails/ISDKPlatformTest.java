package com.ixraro.isdk.blacksails;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.billing.GooglePlayBilling;
import com.google.signin.GoogleSignIn;
import com.ixraro.isdk.core.callback.ISDKCallback;
import com.ixraro.isdk.core.exception.ISDKException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.IsdkServer;

@RunWith(RobolectricTestRunner.class)
public class ISDKPlatformTest {

	static class Answer<T> implements ISDKCallback<T> {
		T data;
		ISDKException error;

		@Override
		public void onSuccess(T t) {
			data = t;
		}

		@Override
		public void onError(ISDKException exception) {
			error = exception;
		}

		boolean done() {
			return data != null || error != null;
		}
	}

	final ISDKPlatform platform = ISDKPlatform.getInstance();
	Activity activity;

	@Before
	public void startGame() throws Exception {
		IsdkServer.start();
		IsdkServer.events.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static Bundle bundle(String... pairs) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			bundle.putString(pairs[i], pairs[i + 1]);
		}
		bundle.putBoolean("showDialog", true);
		return bundle;
	}

	Answer<String> init() {
		Bundle bundle = bundle("mbiLog", "game");
		bundle.putInt("releaseType", 0);
		Answer<String> answer = new Answer<String>();
		platform.init(activity, bundle, answer);
		return answer;
	}

	/** Answers the screen that the last call opened, through onActivityResult as on a device. */
	void answerScreen(int resultCode, Intent data) {
		platform.onActivityResult(activity, shadowOf(activity).getNextStartedActivityForResult().requestCode, resultCode, data);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The last event of that name that the server stand-in received. */
	static JSONObject event(String name) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		await(() -> {
			IsdkServer.events.stream().filter(e -> name.equals(e.optString("event"))).forEach(found::add);
			return !found.isEmpty();
		});
		return found.get(found.size() - 1);
	}

	static String logs(String tag) {
		List<String> messages = new ArrayList<String>();
		ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
		return messages.toString();
	}

	@Test
	public void initSetsUpBillingMbiAndAdWords() {
		assertTrue(init().data != null);
		assertEquals("[MBI init finish.]", logs("ISDK"));
		assertTrue(logs("AdWordsConversionReporter").contains("adwords-id adwords-label"));
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void failedInitShowsDialogOnFailures1And11() {
		GooglePlayBilling.setAvailable(false);
		try {
			for (int failure = 1; failure <= 11; failure++) {
				assertEquals(90001, init().error.getErrCode());
				assertEquals(failure < 11 ? 1 : 2, ShadowDialog.getShownDialogs().size());
			}
		} finally {
			GooglePlayBilling.setAvailable(true);
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void initWithoutMbiLogThrows() {
		platform.init(activity, new Bundle(), null);
	}

	@Test
	public void guestAndMbiDeviceIdGiveOneKeptId() {
		Answer<String> guest = new Answer<String>();
		platform.guest(activity, guest);
		assertEquals(guest.data, platform.getMbiDeviceID(activity));
		assertEquals(guest.data, platform.getMbiDeviceID(activity));
	}

	@Test
	public void loginAnswersTheAccountOrTheCancel() throws Exception {
		Bundle facebook = bundle("accountType", "facebook");
		facebook.putBoolean("isBind", true);
		Answer<String> answer = new Answer<String>();
		platform.login(activity, facebook, answer);
		answerScreen(RESULT_OK, new Intent().putExtra("user_id", "f1"));
		JSONObject account = new JSONObject(answer.data);
		assertEquals("facebook f1 true", account.getString("accountType") + " " + account.getString("userId") + " " + account.getBoolean("isBind"));
		assertFalse(account.getString("token").isEmpty());

		platform.login(activity, bundle("accountType", "googlePlus"), answer);
		answerScreen(RESULT_OK, new Intent().putExtra("user_id", "g1"));
		account = new JSONObject(answer.data);
		assertEquals("googlePlus g1 false", account.getString("accountType") + " " + account.getString("userId") + " " + account.getBoolean("isBind"));

		platform.login(activity, bundle("accountType", "googlePlus"), answer);
		answerScreen(RESULT_CANCELED, null);
		assertEquals(10001, answer.error.getErrCode());

		platform.login(activity, bundle("accountType", "other"), answer);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void logoutSignsOutAndUnbindAlsoRevokes() {
		platform.logout(activity, bundle("accountType", "facebook"));
		Bundle unbind = bundle("accountType", "googlePlus");
		unbind.putBoolean("isBind", true);
		platform.logout(activity, unbind);
		assertEquals("[logOut]", logs("Facebook"));
		assertEquals("[revokeAccess, signOut]", logs("GoogleSignIn"));
	}

	@Test
	public void shareSendsTheContentAndAnswersThePost() throws Exception {
		Answer<String> answer = new Answer<String>();
		platform.share(activity, bundle("facebook_share_content_title", "Sails", "facebook_share_image_url", "http://i"), answer);
		Intent screen = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals("Sails http://i", screen.getStringExtra("title") + " " + screen.getStringExtra("image_url"));
		answerScreen(RESULT_OK, new Intent());
		assertFalse(new JSONObject(answer.data).getString("postId").isEmpty());
	}

	@Test
	public void inviteAnswersTheFriendsAndLogsTwoEvents() throws Exception {
		init();
		Answer<String> answer = new Answer<String>();
		platform.invite(activity, bundle("facebook_invite_message", "Join", "uid", "u1"), answer);
		answerScreen(RESULT_OK, new Intent().putExtra("to", new String[] {"f1", "f2"}));
		assertEquals("[\"f1\",\"f2\"]", new JSONObject(answer.data).getJSONArray("friendsIdList").toString());
		assertEquals("u1", event("invitation_button").getString("uid"));
		JSONObject invitation = event("invitation");
		assertEquals(2, invitation.getInt("count"));
		assertEquals("game isdk-app-key " + platform.getMbiDeviceID(activity),
				invitation.getString("logName") + " " + invitation.getString("appKey") + " " + invitation.getString("deviceId"));
	}

	@Test
	public void lifecycleReachesTheServicesAndResultsGoToTheirOwnScreen() {
		Answer<String> answer = new Answer<String>();
		platform.login(activity, bundle("accountType", "facebook"), answer);
		platform.onActivityResult(activity, GoogleSignIn.REQUEST_CODE, RESULT_OK, new Intent());
		assertFalse(answer.done());
		platform.onResume(activity);
		platform.onPause(activity);
		platform.onStop(activity);
		platform.onDestroy(activity);
		answerScreen(RESULT_OK, new Intent());
		assertFalse(answer.done());
		assertEquals("[activateApp, deactivateApp]", logs("Facebook"));
		assertEquals("[disconnect]", logs("GoogleSignIn"));
	}

	@Test
	public void itemsAnswersTheGoogleCatalogue() throws Exception {
		init();
		IsdkServer.goods.put("4001", "[{\"goodsId\":\"g1\"},{\"goodsId\":\"g2\"}]");
		Answer<String> other = new Answer<String>();
		Answer<String> answer = new Answer<String>();
		platform.items(activity, bundle("channel", "amazone"), other);
		platform.items(activity, bundle("channel", "google"), answer);
		await(answer::done);
		assertEquals(2, new JSONArray(answer.data).length());
		assertFalse(other.done());
	}

	Answer<String> purchase(int resultCode) throws Exception {
		IsdkServer.events.clear();
		Answer<String> answer = new Answer<String>();
		platform.purchase(activity, bundle("channel", "google", "uid", "u1", "goodsRegistId", "gold", "goodsPrice", "9.99"), answer);
		answerScreen(resultCode, new Intent());
		await(answer::done);
		return answer;
	}

	@Test
	public void purchaseIsCancelledUnpaidOrDelivered() throws Exception {
		init();
		assertEquals(90002, purchase(RESULT_CANCELED).error.getErrCode());
		assertEquals("2 0.0", event("recharge").getInt("result") + " " + event("recharge").getDouble("price"));
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		assertEquals(90003, purchase(RESULT_OK).error.getErrCode());
		assertEquals(0, event("recharge").getInt("result"));
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		GooglePlayBilling.setPaid(true);
		try {
			JSONObject bought = new JSONObject(purchase(RESULT_OK).data);
			assertEquals("gold", new JSONObject(bought.getString("developerPayload")).getString("goodsRegistId"));
			assertTrue(IsdkServer.delivered.contains(bought.getString("orderId")));
			assertEquals("1 9.99", event("recharge").getInt("result") + " " + event("recharge").getString("price"));
		} finally {
			GooglePlayBilling.setPaid(false);
		}
	}

	@Test
	public void patchDeliversWhatTheServerMissed() throws Exception {
		init();
		GooglePlayBilling.setPaid(true);
		IsdkServer.stop();
		try {
			assertEquals(90004, purchase(RESULT_OK).error.getErrCode());
		} finally {
			IsdkServer.start();
			GooglePlayBilling.setPaid(false);
		}
		Answer<String> patch = new Answer<String>();
		platform.patch(activity, bundle("channel", "google", "uid", "u1"), patch);
		await(patch::done);
		JSONArray orderIds = new JSONArray(patch.data);
		assertEquals(1, orderIds.length());
		assertTrue(IsdkServer.delivered.contains(orderIds.getString(0)));
		Answer<String> again = new Answer<String>();
		platform.patch(activity, bundle("channel", "google"), again);
		await(again::done);
		assertEquals("[]", again.data);
	}
}
