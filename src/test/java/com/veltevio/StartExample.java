package com.veltevio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltevio.jni.usersystem.UserSystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start example: Android (Robolectric) starts BaseActivity, and this class plays the game's
 * native side, calling initSDK and login and printing what the native callbacks receive.
 * Run alone: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.veltevio", shadows = { NativeSide.Callbacks.class, NativeSide.Manager.class, NativeSide.Notifications.class })
public class StartExample {

	@Test
	public void start() {
		Robolectric.buildActivity(BaseActivity.class).setup();
		UserSystemManager.initSDK("{\"appid\":3001,\"appkey\":\"example-key\"}");
		UserSystemManager.login();
		shadowOf(Looper.getMainLooper()).idle();
		for (String call : NativeSide.calls) {
			System.out.println("native side received: " + call);
		}
	}
}
