/*
 * Stand-in for the Baidu game SDK (com.baidu.gamesdk), a sign-in and billing service that can't be
 * had here. It answers at once on the caller's thread: init succeeds only with an app id and key,
 * login only after a successful init (with a new uid and token), and pay always answers unpaid,
 * handing the order back. The listeners set here are kept for the SDK's own events.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;
import java.util.UUID;

public class BDGameSDK {

	private static final String TAG = "BDGameSDK";
	private static final int RESULT_INIT_FAIL = -1;
	private static final int RESULT_LOGIN_FAIL = -21;
	private static final int RESULT_UNPAID = -31;

	private static boolean sInited = false;
	private static String sLoginUid = null;
	private static String sLoginAccessToken = null;
	private static IResponse<Void> sSessionInvalidListener = null;
	private static IResponse<Void> sChangeAccountListener = null;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
		sInited = setting.appID > 0 && setting.appKey != null && !setting.appKey.isEmpty();
		listener.onResponse(sInited ? 0 : RESULT_INIT_FAIL, sInited ? "init success" : "no app id or key", null);
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.d(TAG, "announcement requested");
	}

	public static void login(IResponse<Void> listener) {
		if (!sInited) {
			listener.onResponse(RESULT_LOGIN_FAIL, "not inited", null);
			return;
		}
		sLoginUid = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
		sLoginAccessToken = UUID.randomUUID().toString();
		listener.onResponse(0, "login success", null);
	}

	public static void logout() {
		sLoginUid = null;
		sLoginAccessToken = null;
	}

	public static String getLoginUid() {
		return sLoginUid;
	}

	public static String getLoginAccessToken() {
		return sLoginAccessToken;
	}

	/**
	 * The float window is the SDK's own view, which this stand-in has not.
	 */
	public static void showFloatView(Activity activity) {
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sSessionInvalidListener = listener;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		sChangeAccountListener = listener;
	}

	public static void pay(PayOrderInfo order, String notifyURL, IResponse<PayOrderInfo> listener) {
		Log.d(TAG, "pay " + order + " notify " + notifyURL);
		listener.onResponse(RESULT_UNPAID, "unpaid", order);
	}
}
