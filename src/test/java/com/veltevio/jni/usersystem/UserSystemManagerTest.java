/*
 * Drives UserSystemManager's static entry points against the baidu user system that BaseActivity
 * loads. NativeSide records the native callbacks, and BDGameSDK calls are seen through its log and
 * its static listener fields. Each test starts a fresh activity, clears the recorded calls and
 * runs initSDK. Tests then idle the main looper, because several calls do their work in posted
 * tasks. Results are read as "name code message" lines, toasts and log lines.
 */
package com.veltevio.jni.usersystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.veltevio.BaseActivity;
import com.veltevio.NativeSide;
import com.veltevio.jni.usersystem.baidu.LoginListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.veltevio", shadows = { NativeSide.Callbacks.class, NativeSide.Manager.class, NativeSide.Notifications.class })
public class UserSystemManagerTest {

	// A complete role object, reused by the purchase and login-info tests; the pay call is
	// expected to carry its serverid S9 as the extension field.
	private static final String ROLE = "{\"userid\":\"u1\",\"roleid\":\"r1\",\"rolename\":\"Hero\",\"rolelevel\":12,"
			+ "\"serverid\":\"S9\",\"zonename\":\"Zone\",\"zoneid\":3,\"tokenkey\":\"t1\"}";

	private BaseActivity activity;

	@Before
	public void startAndInit() {
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// Drops the load call that onCreate recorded, so last() and checks on the whole list see
		// only this test's calls.
		NativeSide.calls.clear();
		UserSystemManager.initSDK("{\"appid\":3001,\"appkey\":\"key-3001\"}");
		// initSDK's work runs on the main looper and must be drained before anything is asserted.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String tag, String msg) {
		// Matches a whole message, not a substring.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}

	@Test
	public void initSDKHandsAppIdAndKeyToSdkAndAsksForAnnouncement() {
		assertEquals("3001", UserSystemBase.getAppID());
		assertEquals("key-3001", UserSystemBase.getAppKey());
		assertTrue(logged("BDGameSDK", "announcement requested"));

		// Resetting the log removes the first announcement line; a second initSDK without appkey
		// is expected to request none.
		ShadowLog.reset();
		UserSystemManager.initSDK("{\"appid\":3002}");
		idle();
		assertFalse(logged("BDGameSDK", "announcement requested"));
	}

	@Test
	public void loginReportsUserAndTokenOrCancel() throws Exception {
		UserSystemManager.login();
		idle();
		assertTrue(NativeSide.last().startsWith("login 0 "));
		// The text after the code is JSON; its name and tokenKey must match what BDGameSDK reports
		// for the login.
		JSONObject info = new JSONObject(NativeSide.last().substring("login 0 ".length()));
		assertEquals("baidu2", info.getString("us_type"));
		assertEquals(BDGameSDK.getLoginUid(), info.getString("name"));
		assertEquals(BDGameSDK.getLoginAccessToken(), info.getString("tokenKey"));

		// Calls the login listener directly with the cancel status, which checks the cancel reply
		// without going through the SDK.
		LoginListener.getInstence().onResponse(-20, "cancel", null);
		assertEquals("login 2 {}", NativeSide.last());
	}

	@Test
	public void loginWithoutNetworkShowsToast() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, login is expected to show the network toast instead of
		// signing in.
		shadowOf(manager).setActiveNetworkInfo(null);
		UserSystemManager.login();
		idle();
		assertEquals("登陆失败!请检查网络设置!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sessionInvalidAndAccountSwitchLogOut() {
		UserSystemManager.login();
		idle();
		// The SDK keeps the session-invalid and account-change listeners in static fields; reading
		// them lets the test raise those events itself.
		IResponse<Void> sessionInvalid = ReflectionHelpers.getStaticField(BDGameSDK.class, "sSessionInvalidListener");
		IResponse<Void> changeAccount = ReflectionHelpers.getStaticField(BDGameSDK.class, "sChangeAccountListener");

		NativeSide.calls.clear();
		sessionInvalid.onResponse(0, "", null);
		assertEquals("会话失效", ShadowToast.getTextOfLatestToast());
		changeAccount.onResponse(-21, "", null);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		changeAccount.onResponse(0, "", null);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The three events yield exactly two logout lines; each event's toast is checked
		// separately above.
		assertEquals("[logout 0 , logout 0 ]", NativeSide.calls.toString());
	}

	@Test
	public void logoutSignsOutAndTellsNativeSide() {
		UserSystemManager.login();
		UserSystemManager.logout();
		idle();
		// Logout clears the SDK's login uid and then reports to the native side.
		assertNull(BDGameSDK.getLoginUid());
		assertEquals("logout 0 ", NativeSide.last());
	}

	@Test
	public void baiduHasNoUserCenterNorPayTypes() {
		assertFalse(UserSystemManager.hasUserCenter());
		UserSystemManager.openUserCenter();
		idle();
		// The baidu system has no user center, so opening it makes no native call.
		assertTrue(NativeSide.calls.isEmpty());
		// All eight pay-type slots are -1, and agent code and channel id are empty for this
		// channel.
		assertArrayEquals(new int[] { -1, -1, -1, -1, -1, -1, -1, -1 }, UserSystemManager.getSupportPayType());
		assertEquals("", UserSystemManager.getAgentCode());
		assertEquals("", UserSystemManager.getChannelId());
	}

	@Test
	public void purchaseHandsOrderToSdkAndReportsUnpaid() {
		UserSystemManager.purchase("{\"iteminfo\":{\"orderid\":\"O-1\",\"productname\":\"Gems\",\"amount\":6,"
				+ "\"notifyurl\":\"notify-url\"},\"roleinfo\":" + ROLE + "}", 0);
		idle();
		// Amount 6 reaches the SDK as 600 cents with ratio 1, the role's serverid as extension and
		// the notify URL unchanged.
		assertTrue(logged("BDGameSDK", "pay serial=O-1 name=Gems cents=600 ratio=1 ext=S9 notify notify-url"));
		// Status 1 with the order id is reported right after the order is handed over.
		assertEquals("purchase 1 O-1", NativeSide.last());

		UserSystemManager.purchase("{\"iteminfo\":{}}", 0);
		// A body missing item keys fails ProductInfo.prase; the error is reported at once and
		// nothing is posted to the looper.
		assertEquals("purchase 1 Product JSON Error !", NativeSide.last());
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void notifyLoginInfoKeepsBadRoleOut() {
		UserSystemManager.notifyLoginInfo(ROLE);
		// A valid role is applied in a posted task, so mRoleInfo changes only after idle().
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		idle();
		RoleInfo roleInfo = UserSystemManager.mRoleInfo;
		assertEquals("Hero", roleInfo.roleName);
		assertEquals(12, roleInfo.roleLevel);

		UserSystemManager.notifyLoginInfo("{\"userid\":\"u2\"}");
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		// A role missing keys is rejected before posting, so the previous RoleInfo object stays in
		// place.
		assertSame(roleInfo, UserSystemManager.mRoleInfo);
	}

	@Test
	public void logDOnlyInDebugMode() {
		// LogD is static but follows the loaded user system's debug mode.
		UserSystemManager.sharedInstance().getUserSystem().setDebugMode(true);
		UserSystemBase.LogD("shown");
		UserSystemManager.sharedInstance().getUserSystem().setDebugMode(false);
		UserSystemBase.LogD("hidden");
		assertTrue(logged(UserSystemConfig.LOGD_TAG, "shown"));
		assertFalse(logged(UserSystemConfig.LOGD_TAG, "hidden"));
	}
}
