/*
 * Turns the SDK's login result into a single native login callback. On status 0 it registers
 * session-invalid and account-change listeners, shows the floating view and packs the user type,
 * uid and access token into a JSON string. Status -20 is reported as cancel, and any other status
 * as failure with an empty JSON object. The toasts and the floating view use a static activity
 * that UserSystem.initSDK sets through setActivity before any login starts.
 */
package com.veltevio.jni.usersystem.baidu;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调接口
 */
public class LoginListener implements IResponse<Void>, UserSystemConfig {
	private static Activity mActivity = null;
	private static LoginListener sInstence = null;

	public static LoginListener getInstence() {
		if (sInstence == null) {
			sInstence = new LoginListener();
		}
		return sInstence;
	}

	public static void setActivity(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onResponse(int resultCode, String resultDesc, Void extraData) {
		// Defaults to failure, so -21 and any code not listed are reported as failure; only 0 and
		// -20 change it.
		UserSystemStatusCode statusCode = UserSystemStatusCode.kUserSystemStatusFail;
		// Stays empty, serialized as {}, on every path except success, so native code always
		// receives a JSON object string.
		JSONObject info = new JSONObject();
		switch (resultCode) {
		case 0:
			// 设置会话失效监听器
			setSessionInvalidListener();
			// 设置用户登录消息监听器
			setSuspendWindowChangeAccountListener();

			// 显示悬浮窗
			BDGameSDK.showFloatView(mActivity);
			String uid = BDGameSDK.getLoginUid();
			String token = BDGameSDK.getLoginAccessToken();
			// A failed put is only printed; the callback still reports success with whatever
			// fields were already added.
			try {
				info.put(KEY_LOGIN_US_TYPE, "baidu2");
				info.put(KEY_LOGIN_USER_NAME, uid);
				info.put(KEY_LOGIN_TOKEN_KEY, token);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			statusCode = UserSystemStatusCode.kUserSystemStatusSuccess;

			break;
		case -20:
			statusCode = UserSystemStatusCode.kUserSystemStatusCancel;
			break;
		case -21:
			statusCode = UserSystemStatusCode.kUserSystemStatusFail;
			break;
		default:
			break;

		}

		// Runs for every result code, so each SDK login response produces exactly one native login
		// callback.
		UserSystemCallback.getInstance().nativeCallback(
				UserSystemNativeInterface.kUserSystemNativeLogin, statusCode,
				info.toString());
	}

	/**
	 * 会话失效监听器
	 */
	private void setSessionInvalidListener() {
		// Registered again on each successful login; a status of 0 here is reported to native code
		// as a successful logout after a toast.
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int statusCode, String desc, Void extraData) {
				if (statusCode == 0) {
					Toast.makeText(mActivity, "会话失效", Toast.LENGTH_LONG).show();
					UserSystemCallback.getInstance().nativeCallback(
							UserSystemNativeInterface.kUserSystemNativeLogout,
							UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess,
							"");
				}
			}
		});
	}

	/**
	 * 设置用户登录消息监听器
	 */
	private void setSuspendWindowChangeAccountListener() {
		// On status 0 the account change is reported to native code as a successful logout after a
		// toast, while -21 only shows a toast and other codes do nothing.
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				switch (resultCode) {
				case -21:
					Toast.makeText(mActivity, "登录失败", Toast.LENGTH_LONG).show();
					break;
				case 0:
					Toast.makeText(mActivity, "登录成功", Toast.LENGTH_LONG).show();

					UserSystemCallback
							.getInstance()
							.nativeCallback(
									UserSystemNativeInterface.kUserSystemNativeLogout,
									UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess,
									"");
					break;
				default:
					break;
				}
			}
		});
	}
}
