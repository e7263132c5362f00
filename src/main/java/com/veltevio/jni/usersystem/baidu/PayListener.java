/*
 * Maps the SDK payment result to a native purchase callback: 0 becomes success, -20 becomes cancel
 * and anything else becomes failure. The string sent back is the cooperator order serial, which
 * UserSystem.purchase filled with the order ID, so the callback carries that same ID.
 */
package com.veltevio.jni.usersystem.baidu;

import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

public class PayListener implements IResponse<PayOrderInfo>, UserSystemConfig {

	private static PayListener mCallback = null;

	public static PayListener getInstence() {
		if (mCallback == null) {
			mCallback = new PayListener();
		}
		return mCallback;
	}

	@Override
	public void onResponse(int resultCode, String resultDesc,
			PayOrderInfo extraData) {
		UserSystemStatusCode statusCode = UserSystemStatusCode.kUserSystemStatusFail;
		switch (resultCode) {
		case 0:
			statusCode = UserSystemStatusCode.kUserSystemStatusSuccess;
			break;
		case -20:
			statusCode = UserSystemStatusCode.kUserSystemStatusCancel;
			break;
		default:
			break;
		}

		UserSystemCallback.getInstance().nativeCallback(
				UserSystemNativeInterface.kUserSystemNativePurchase, statusCode,
				extraData.getCooperatorOrderSerial());
	}

}
