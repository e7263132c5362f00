/*
 * Gives channel user-system implementations shared static app configuration, a debug-gated logger
 * and default behavior for optional calls. Init, logout, the user center, purchase and pay types
 * are left to subclasses. Static fields are shared by every subclass instance.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.utils.UpdateHelper;
import com.veltevio.utils.UtilsHelper;

import org.json.JSONException;

public abstract class UserSystemBase implements UserSystemInterface, UserSystemConfig {
	
    /**
     * Static, so setDebugMode on any instance switches LogD for all callers.
     */
    protected static boolean isDebugMode = false;

    /**
     * Empty until assigned elsewhere; the getters return them unchanged.
     */
    protected static String mCPID = "";
    protected static String mAppID = "";
    protected static String mAppKey = "";
    protected static String mServerID = "";
    protected static String mServerName = "";

    protected Activity mActivity = null;
 
    protected ProductInfo mProductInfo = null;
    /**
     * Starts at kPayTypeDefault, ordinal 0.
     */
    protected UserSystemPayType mPayType = UserSystemPayType.kPayTypeDefault;
    
    public static String getCPID() {
        return mCPID;
    }
    
    public static String getAppID() {
        return mAppID;
    }
    
    public static String getAppKey() {
        return mAppKey;
    }
    
    public static String getAppServerID() {
        return mServerID;
    }
    
    public static String getServerName() {
        return mServerName;
    }
    
    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;        
    }
    
    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void setDebugMode(boolean isDebugMode) {
        UserSystemBase.isDebugMode = isDebugMode;
    }
    
    @Override
    public abstract void initSDK(final String appParams)
            throws JSONException;
    
    @Override
    public abstract boolean hasUserCenter();

    @Override
    public void login() {
        // Only the no-network case is handled here; when a network is available this does nothing.
        if (!UtilsHelper.isNetworkAvailable()) {
            Toast.makeText(mActivity, "登陆失败!请检查网络设置!", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public abstract void logout();

    @Override
    public abstract void openUserCenter();
    
    @Override
    public abstract void purchase( ProductInfo productInfo, UserSystemPayType payType);

	/**
	 * Default empty agent code; getChannelId below likewise returns an empty id for channels that
	 * do not supply one.
	 */
	@Override
	public String getAgentCode() {
		return "";
	}

	@Override
	public void notifyLoginInfo(RoleInfo roleInfo) {
		
	}

    @Override
    public abstract UserSystemPayType[] getSupportPayType();

	@Override
	public String getChannelId() {
		return "";
	}
	
	@Override
    public void update(String address) {
    	// Hands the APK download and install for the given address to UpdateHelper.
    	UpdateHelper.downloadAndInstallApk(address);
    	
    }
  
    /**
     * Debug messages are written at warning level and only while isDebugMode is set; LogE logs
     * unconditionally.
     */
    public static void LogD(String msg){
    	if( isDebugMode ){
    		Log.w( LOGD_TAG , msg );
    	}
    }
    
    public static void LogE(String msg){
    	Log.e( LOGE_TAG, msg );
    }
    
}
