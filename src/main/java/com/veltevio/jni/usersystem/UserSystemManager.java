/*
 * Routes calls to one channel-specific UserSystemBase that load selects, hopping them onto a
 * Handler's thread. load checks the channel ID, asks the factory for the implementation,
 * configures it and reports the type's ordinal to native code. The static entry points store their
 * arguments in a Bundle or in static fields and post a Message whose what is a
 * UserSystemNativeInterface ordinal. handleMessage turns that ordinal back into a call on
 * mUserSystem. Until load sets a type other than kUserSystemNone, posted calls are dropped.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veltevio.utils.UtilsHelper;

import org.json.JSONException;

/**
 * 外层管理操作层
 */
@SuppressWarnings("unused")
public class UserSystemManager extends Handler  implements UserSystemConfig{
	
	/**
	 * The single Handler that every posted message goes to.
	 */
	private static UserSystemManager sManager = null;
	
	/**
	 * Set by load from UtilsHelper.getChannelID before its length check, so it holds the value
	 * even when load throws.
	 */
	protected static String mChannelID = "";

	/**
	 * True only for the three Korea types; it reads mUserSystemType, which stays kUserSystemNone
	 * until load succeeds.
	 */
	public static boolean isKoreaApk() {
		return (mUserSystemType == UserSystemConfig.UserSystemType.kUserSystemKoreag || mUserSystemType == UserSystemConfig.UserSystemType.kUserSystemKoreat || mUserSystemType == UserSystemConfig.UserSystemType.kUserSystemKorean);
	}
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the current thread, so the first
	 * call must come from a thread that has one, and messages are then handled on that thread.
	 */
	public static UserSystemManager sharedInstance()
	{
		if(sManager == null)
		{
			sManager = new UserSystemManager();
		}
		return sManager;
	}
	
	protected static Activity mActivity = null;
	/**
	 * Purchase and notify pass their data through these static fields, not through the Bundle. A
	 * second purchase posted before the first message is handled overwrites the first's product
	 * and pay type.
	 */
	protected static ProductInfo mProductInfo = null;
	protected static RoleInfo mRoleInfo = null;
	
	protected static UserSystemBase mUserSystem = null;
	public static UserSystemConfig.UserSystemType mUserSystemType = UserSystemConfig.UserSystemType.kUserSystemNone;
	
	protected static UserSystemConfig.UserSystemPayType mUserSystemPayType = UserSystemConfig.UserSystemPayType.kPayTypeDefault;
	
	public UserSystemBase getUserSystem()
	{
		return mUserSystem;
	}
	
	/**
	 * The activity is stored before the channel check, so a failed check leaves it set; the type
	 * is stored after it. If the factory returns null, setActivity throws a NullPointerException.
	 * With kUserSystemNone no user system is created, and every dispatched call becomes a no-op.
	 */
	public void load(Activity activity,UserSystemConfig.UserSystemType userSystemType,boolean isDebugMode) throws Exception
	{
		mActivity = activity;
		mChannelID = UtilsHelper.getChannelID();
		// The length must equal CHANNEL_ID_LENGTH exactly; a shorter or longer ID aborts load
		// before any user system is created.
		if(mChannelID.length() != CHANNEL_ID_LENGTH)
		{
			throw new Exception("channelID length error! length should be 6");
		}
		mUserSystemType = userSystemType;
		if(mUserSystemType != UserSystemConfig.UserSystemType.kUserSystemNone)
		{
			mUserSystem = UserSystemFactory.shareInstance().createByType(userSystemType);
			mUserSystem.setActivity(mActivity);
			mUserSystem.setDebugMode(isDebugMode);
			
			// Native code receives the enum ordinal, so reordering UserSystemType changes the
			// number it sees.
			nativeLoadUserSystem(userSystemType.ordinal());
		}
	}
	public native void nativeLoadUserSystem(int userSystemType);
	
	/**
	 * Returns "" when load has not created a user system.
	 */
	public static String getAgentCode(){
		String agentCode = "";
		if(mUserSystem != null)
		{
			agentCode = mUserSystem.getAgentCode();
			Log.d("TAG","native get Agent code: " + agentCode);
		}
		return agentCode;
	}

	public static String getChannelId(){
		String channelId = "";
		if(mUserSystem != null)
		{
			channelId = mUserSystem.getChannelId();
			Log.d("TAG","native get Channel Id: " + channelId);
		}
		return channelId;
	}
	
	/**
	 * Encodes the target method as the enum ordinal in msg.what, which handleMessage decodes with
	 * values().
	 */
	protected static void invokeMainThreadMethod(UserSystemConfig.UserSystemNativeInterface interfaceID,Bundle params)
	{
		if(mUserSystemType != UserSystemConfig.UserSystemType.kUserSystemNone)
		{
			final Message msg = UserSystemManager.sharedInstance().obtainMessage();
			
			msg.what = interfaceID.ordinal(); 

			msg.obj = params;
			
			UserSystemManager.sharedInstance().sendMessage(msg);
		}

	}
	
	@Override
	public void handleMessage(Message msg) {

		// Reverses the ordinal encoding; a what value outside the enum range would throw
		// ArrayIndexOutOfBoundsException.
		final UserSystemNativeInterface methodID = UserSystemNativeInterface.values()[msg.what];

		// Null for login, logout and open user center, which pass no Bundle; only the init and
		// update cases read it.
		final Bundle content = (Bundle) msg.obj;

		// Only JSONException, which initSDK declares, is caught. It is reported back to native
		// code as a failure for the same method ID.
		try {

			switch (methodID) {

			case kUserSystemNativeInit: {
				
				String appParams = content.getString(KEY_APP_PARAMS);
				
				mUserSystem.initSDK(appParams);
				
				break;
			}
			
			case kUserSystemNativeLogin: {
				mUserSystem.login();
				break;
			}
				
			case kUserSystemNativeLogout: {
				mUserSystem.logout();
				break;
			}
				
			case kUserSystemNativeOpenUserCenter: {
				mUserSystem.openUserCenter();
				break;
			}
				
			case kUserSystemNativeUpdate: {

				String updateAddress = content.getString(KEY_UPDATE_ADDRESS);

				mUserSystem.update(updateAddress);
				break;
			}
				
			// Uses the product and pay type that the static purchase method stored before posting.
			case kUserSystemNativePurchase: {
				mUserSystem.purchase(mProductInfo, mUserSystemPayType);
				break;
			}
				
			case kUserSystemNativeNotify:{
				mUserSystem.notifyLoginInfo(mRoleInfo);
				break;
			}
				

			// Reached by any UserSystemNativeInterface value without a case above; it only logs.
			default: {
				Log.e(LOGE_TAG, "unsupported method: "+ methodID.name());
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserSystemCallback.getInstance().nativeCallback(methodID, UserSystemStatusCode.kUserSystemStatusFail, e.getMessage());
		}
	}
	
	public static void initSDK(String appparams)
	{
		Bundle bundle = new Bundle();
		bundle.putString(KEY_APP_PARAMS, appparams);
		invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeInit, bundle);
	}
	
	public static void login()
	{
		invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeLogin, null);
	}
	
	public static void logout()
	{
		invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeLogout, null);
	}
	
	public static boolean hasUserCenter()
	{
		return mUserSystem != null && mUserSystem.hasUserCenter();
	}
	
	public static void openUserCenter()
	{
		invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeOpenUserCenter, null);
	}
	
	public static void update(String updateAddress)
	{
		Bundle bundle = new Bundle();
		bundle.putString(KEY_UPDATE_ADDRESS, updateAddress);
		invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeUpdate, bundle);
	}
	
	/**
	 * Example: if kPayTypeMaxCount's ordinal is 4 and the user system returns two types with
	 * ordinals 0 and 2, the result is [0, 2, -1, -1]. Entries beyond the array length are dropped,
	 * and with kUserSystemNone the array is all -1.
	 */
	public static int[] getSupportPayType()
	{
		UserSystemPayType[] payType = null;
		if(mUserSystemType != UserSystemConfig.UserSystemType.kUserSystemNone)
		{
			payType = mUserSystem.getSupportPayType();
		}
		// unused slots are filled with -1
		int[] outputPayType = new int[UserSystemConfig.UserSystemPayType.kPayTypeMaxCount.ordinal()];
		for(int i = 0; i < UserSystemConfig.UserSystemPayType.kPayTypeMaxCount.ordinal();i++)
		{
			outputPayType[i] = (payType != null && i < payType.length) ? payType[i].ordinal() : -1;
		}
		return outputPayType;
	}
	
	/**
	 * @param payType see {@link UserSystemPayType}
	 */
	public static void purchase(String productJSON,int payType)
	{
		try {
			mProductInfo = ProductInfo.prase(productJSON);
			// A payType outside the enum range throws ArrayIndexOutOfBoundsException, which the
			// JSONException catch does not handle.
			mUserSystemPayType = UserSystemConfig.UserSystemPayType.values()[payType];
			Bundle bundle = new Bundle();
			// The Bundle stays empty; the handler reads mProductInfo and mUserSystemPayType
			// instead.
			invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativePurchase, bundle);
		} catch (JSONException e) {
			e.printStackTrace();
			// The parse failed before mProductInfo was assigned, so it keeps its previous value,
			// and no message is posted.
			UserSystemCallback.getInstance().nativeCallback(UserSystemNativeInterface.kUserSystemNativePurchase, UserSystemStatusCode.kUserSystemStatusFail, "Product JSON Error !");
		}
	}
	
	/**
	 * 通知登陆成功后的信息
	 * @param roleInfoJSON 玩家信息
	 */
	public static void notifyLoginInfo(String roleInfoJSON)
	{
		try {
			// On a parse error this only prints the trace; unlike purchase, no failure callback is
			// sent.
			mRoleInfo = RoleInfo.prase(roleInfoJSON);
			Bundle bundle = new Bundle();
			invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeNotify, bundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
