/*
 * Adapts the SDK to UserSystemBase. initSDK gives the static listeners the inherited activity and
 * starts SDK init, and login hands the result to LoginListener. purchase builds a PayOrderInfo
 * whose result comes back through PayListener. logout reports success to native code straight
 * after the SDK call without waiting for a response. initSDK must run first, because the listeners
 * read the activity it stores.
 */
package com.veltevio.jni.usersystem.baidu;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.platformsdk.PayOrderInfo;
import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.RoleInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSystem extends UserSystemBase {

	@Override
	public void initSDK(String param) throws JSONException {

		// The activity goes to both listeners before init, since their callbacks use it as soon as
		// the SDK responds.
		LoginListener.getInstence();
		LoginListener.setActivity(mActivity);
		InitListence.getInstence();
		InitListence.setActivity(mActivity);
		final JSONObject json = new JSONObject(param);

		// The same key is read as a string here and as an int below; JSONObject.getInt also
		// accepts a numeric string, so "123" works for both reads.
		mAppID = json.getString(KEY_APP_ID);
		mAppKey = json.getString(KEY_APP_KEY);

		// App ID
		int appid = json.getInt(KEY_APP_ID);

		BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
		bdGameSDKSetting.setAppID(appid);
		bdGameSDKSetting.setAppKey(mAppKey);
		bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		BDGameSDK.init(mActivity, bdGameSDKSetting,
				InitListence.getInstence());
	}

	@Override
	public void login() {
		super.login();

		BDGameSDK.login(LoginListener.getInstence());
	}

	@Override
	public void notifyLoginInfo(RoleInfo param) {
		super.notifyLoginInfo(param);
	}

	@Override
	public void logout() {
		BDGameSDK.logout();
		UserSystemCallback.getInstance().nativeCallback(
				UserSystemNativeInterface.kUserSystemNativeLogout,
				UserSystemStatusCode.kUserSystemStatusSuccess, "");
	}

	@Override
	public boolean hasUserCenter() {
		return false;
	}

	@Override
	public void openUserCenter() {

	}

	@Override
	public UserSystemConfig.UserSystemPayType[] getSupportPayType() {
		return null;
	}

	@Override
	public void purchase(final ProductInfo iInfo,
			UserSystemConfig.UserSystemPayType iPayType) {

		// 发起支付

		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo
				.setCooperatorOrderSerial(iInfo.itemInfo.orderID);
		payOrderInfo.setProductName(iInfo.itemInfo.productName);
		// The price is sent in cents, so an amount of 6 becomes 600.
		payOrderInfo.setTotalPriceCent(iInfo.itemInfo.amount * 100);
		payOrderInfo.setRatio(1);
		payOrderInfo.setExtInfo(iInfo.roleInfo.serverID);
		BDGameSDK.pay(payOrderInfo, iInfo.itemInfo.notifyURL, PayListener.getInstence());
	}
}
