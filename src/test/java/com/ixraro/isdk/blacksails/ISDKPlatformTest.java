/*
 * Robolectric tests that drive ISDKPlatform through its public calls and check what reaches
 * callbacks, logcat, dialogs and the local IsdkServer. The tests read and fill the server's
 * events, goods and delivered collections. Before each test the server starts, billing is made
 * available and unpaid, and a fresh Activity is built, while the platform is one shared instance.
 * answerScreen answers screens by feeding the next started activity's own request code back
 * through platform.onActivityResult. Network answers arrive on the main looper, so await idles
 * that looper until a callback lands.
 */
package com.ixraro.isdk.blacksails;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.billing.GooglePlayBilling;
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

import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import server.IsdkServer;

@RunWith(RobolectricTestRunner.class)
public class ISDKPlatformTest {

	/**
	 * Records whichever callback arrives; done turns true once either field is set, and await
	 * polls it.
	 */
	static class Answer implements ISDKCallback<String> {
		String data;
		ISDKException error;

		@Override
		public void onSuccess(String t) {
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
	Answer answer = new Answer();

	@Before
	public void startGame() throws Exception {
		IsdkServer.start();
		GooglePlayBilling.available = true;
		GooglePlayBilling.paid = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * String pairs become extras, and every bundle also carries releaseType 0, showDialog true and
	 * isBind true; tests override these where they need other values.
	 */
	static Bundle bundle(String... pairs) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			bundle.putString(pairs[i], pairs[i + 1]);
		}
		bundle.putInt("releaseType", 0);
		bundle.putBoolean("showDialog", true);
		bundle.putBoolean("isBind", true);
		return bundle;
	}

	Answer init() {
		Answer init = new Answer();
		platform.init(activity, bundle("mbiLog", "game"), init);
		return init;
	}

	/**
	 * getNextStartedActivityForResult removes that screen from the queue, so the next call finds
	 * the following screen.
	 */
	void answerScreen(int resultCode, Intent data) {
		platform.onActivityResult(activity, shadowOf(activity).getNextStartedActivityForResult().requestCode, resultCode, data);
	}

	/**
	 * Tries up to 500 times with a 10 ms sleep, about 5 s in all, idling the main looper so that
	 * HttpUtil's posted callbacks run. The test fails if the condition never holds.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String event(String name, String... keys) throws Exception {
		await(() -> IsdkServer.events.stream().anyMatch(e -> name.equals(e.optString("event"))));
		// Takes the last event with that name and joins the requested fields with spaces; a
		// missing field joins as "".
		JSONObject event = IsdkServer.events.stream().filter(e -> name.equals(e.optString("event"))).reduce((a, b) -> b).get();
		return Stream.of(keys).map(event::optString).collect(Collectors.joining(" "));
	}

	static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList()).toString();
	}

	@Test
	public void initSetsUpBillingMbiAndAdWords() {
		assertNotNull(init().data);
		assertEquals("[MBI init finish.]", logs("ISDK"));
		assertTrue(logs("AdWordsConversionReporter").contains("adwords-id adwords-label"));
	}

	@Test
	public void failedInitShowsDialogOnFailures1And11() {
		GooglePlayBilling.available = false;
		// With billing off, each init fails with 90001. The shown-dialog count is 1 after failures
		// 1 to 10 and reaches 2 on failure 11.
		for (int failure = 1; failure <= 11; failure++) {
			assertEquals(90001, init().error.getErrCode());
			assertEquals(failure < 11 ? 1 : 2, ShadowDialog.getShownDialogs().size());
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void initWithoutMbiLogThrows() {
		// bundle() supplies releaseType but no mbiLog, so CheckUtil throws.
		platform.init(activity, bundle(), null);
	}

	@Test
	public void guestAndMbiDeviceIdGiveOneKeptId() {
		platform.guest(activity, answer);
		assertEquals(answer.data, platform.getMbiDeviceID(activity));
		assertEquals(answer.data, platform.getMbiDeviceID(activity));
	}

	@Test
	public void loginAnswersTheAccountOrTheCancel() throws Exception {
		platform.login(activity, bundle("accountType", "facebook"), answer);
		// The Facebook screen returns user f1, and the login, bound through bundle()'s isBind,
		// must come back with a non-empty token.
		answerScreen(RESULT_OK, new Intent().putExtra("user_id", "f1"));
		JSONObject account = new JSONObject(answer.data);
		assertEquals("facebook f1 true", account.get("accountType") + " " + account.get("userId") + " " + account.get("isBind"));
		assertFalse(account.getString("token").isEmpty());
		platform.login(activity, bundle("accountType", "googlePlus"), answer = new Answer());
		answerScreen(RESULT_CANCELED, null);
		assertEquals(10001, answer.error.getErrCode());
		// An unknown account type opens no screen, so the queue stays empty.
		platform.login(activity, bundle("accountType", "other"), answer);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void logoutSignsOutAndUnbindAlsoRevokes() {
		Bundle logout = bundle("accountType", "facebook");
		// The Facebook logout without binding only logs out, while the Google+ logout keeps isBind
		// true and so revokes before signing out.
		logout.putBoolean("isBind", false);
		platform.logout(activity, logout);
		platform.logout(activity, bundle("accountType", "googlePlus"));
		assertEquals("[logOut]", logs("Facebook"));
		assertEquals("[revokeAccess, signOut]", logs("GoogleSignIn"));
	}

	@Test
	public void shareSendsTheContentAndAnswersThePost() throws Exception {
		platform.share(activity, bundle("facebook_share_content_title", "Sails"), answer);
		// peek leaves the screen queued for answerScreen.
		Intent screen = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals("Sails", screen.getStringExtra("title"));
		answerScreen(RESULT_OK, new Intent());
		assertFalse(new JSONObject(answer.data).getString("postId").isEmpty());
	}

	@Test
	public void inviteAnswersTheFriendsAndLogsTwoEvents() throws Exception {
		init();
		platform.invite(activity, bundle("uid", "u1"), answer);
		answerScreen(RESULT_OK, new Intent().putExtra("to", new String[] {"f1", "f2"}));
		assertEquals("[\"f1\",\"f2\"]", new JSONObject(answer.data).get("friendsIdList").toString());
		assertEquals("u1", event("invitation_button", "uid"));
		// The invitation event counts both friends and carries the log name from init, the app key
		// and this device's id.
		assertEquals("2 game isdk-app-key " + platform.getMbiDeviceID(activity), event("invitation", "count", "logName", "appKey", "deviceId"));
	}

	@Test
	public void lifecycleReachesTheServicesAndResultsOnlyTheirScreen() {
		platform.login(activity, bundle("accountType", "facebook"), answer);
		// Request code 1 belongs to no service screen, so the pending login must stay untouched.
		platform.onActivityResult(activity, 1, RESULT_OK, new Intent());
		platform.onResume(activity);
		platform.onPause(activity);
		platform.onStop(activity);
		platform.onDestroy(activity);
		// After onDestroy, the real login result must no longer reach the callback.
		answerScreen(RESULT_OK, new Intent());
		assertFalse(answer.done());
		assertEquals("[activateApp, deactivateApp]", logs("Facebook"));
		assertEquals("[disconnect]", logs("GoogleSignIn"));
	}

	@Test
	public void itemsAnswersTheGoogleCatalogue() throws Exception {
		init();
		IsdkServer.goods.put("4001", "[{\"goodsId\":\"g1\"},{\"goodsId\":\"g2\"}]");
		platform.items(activity, bundle("channel", "google"), answer);
		await(answer::done);
		assertEquals(2, new JSONArray(answer.data).length());
	}

	Answer purchase(int resultCode) throws Exception {
		// Clears the server events so that event() sees only this purchase's recharge log.
		IsdkServer.events.clear();
		platform.purchase(activity, bundle("channel", "google", "uid", "u1", "goodsRegistId", "gold", "goodsPrice", "9.99"), answer = new Answer());
		answerScreen(resultCode, new Intent());
		await(answer::done);
		return answer;
	}

	@Test
	public void purchaseIsCancelledUnpaidOrDelivered() throws Exception {
		init();
		assertEquals(90002, purchase(RESULT_CANCELED).error.getErrCode());
		// A cancel logs recharge with result 2 and price 0, and shows no dialog.
		assertEquals("2 0", event("recharge", "result", "price"));
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		// A confirmed but unpaid purchase gives 90003, a recharge result of 0 and one dialog.
		assertEquals(90003, purchase(RESULT_OK).error.getErrCode());
		assertEquals("0", event("recharge", "result"));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		GooglePlayBilling.paid = true;
		// When paid, the answer is the purchase JSON, and its order id must be among the server's
		// deliveries.
		JSONObject bought = new JSONObject(purchase(RESULT_OK).data);
		assertTrue(bought.getString("developerPayload").contains("\"goodsRegistId\":\"gold\""));
		assertTrue(IsdkServer.delivered.contains(bought.getString("orderId")));
		assertEquals("1 9.99", event("recharge", "result", "price"));
	}

	@Test
	public void patchDeliversWhatTheServerMissed() throws Exception {
		init();
		GooglePlayBilling.paid = true;
		// With the server down, the paid purchase cannot be delivered (90004), so it is not
		// consumed and is left for patch.
		IsdkServer.stop();
		assertEquals(90004, purchase(RESULT_OK).error.getErrCode());
		IsdkServer.start();
		platform.patch(activity, bundle("channel", "google", "uid", "u1"), answer = new Answer());
		await(answer::done);
		assertTrue(IsdkServer.delivered.contains(new JSONArray(answer.data).getString(0)));
		// A second patch, here without a uid, finds nothing owned and answers an empty array.
		platform.patch(activity, bundle("channel", "google"), answer = new Answer());
		await(answer::done);
		assertEquals("[]", answer.data);
	}
}
