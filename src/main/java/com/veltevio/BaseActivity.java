package com.veltevio;

import android.content.Context;
import android.os.Bundle;

import com.veltevio.jni.notification.FRPushNotificationCenter;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.utils.UpdateHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: keeps the context the Java glue reads, and loads the channel user system.
 */
public class BaseActivity extends Cocos2dxActivity {

	private static Context sContext = null;

	public static Context getStaticContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		UpdateHelper.initFromJava(this);
		try {
			// Baidu is the one channel whose package this build holds
			UserSystemManager.sharedInstance().load(this, UserSystemConfig.UserSystemType.kUserSystemBaidu, false);
		} catch (Exception e) {
			UserSystemBase.LogE("load user system failed: " + e.getMessage());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		FRPushNotificationCenter.switchToBackstage();
	}
}
