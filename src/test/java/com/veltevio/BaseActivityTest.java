/*
 * Starts BaseActivity under Robolectric, with the native methods shadowed by NativeSide. It checks
 * that onCreate publishes the activity as the static context, loads the baidu UserSystem bound to
 * that activity and reports the load natively. It also checks that pausing reports a
 * push-notification call.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.baidu.UserSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.veltevio", shadows = { NativeSide.Callbacks.class, NativeSide.Manager.class, NativeSide.Notifications.class })
public class BaseActivityTest {

	@Test
	public void startLoadsBaiduUserSystemAndPauseTellsNativeSide() {
		ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
		BaseActivity activity = controller.get();

		assertSame(activity, BaseActivity.getStaticContext());
		assertTrue(UserSystemManager.sharedInstance().getUserSystem() instanceof UserSystem);
		assertSame(activity, UserSystemManager.sharedInstance().getUserSystem().getActivity());
		// Pins the exact value passed to nativeLoadUserSystem, as NativeSide records it.
		assertEquals("loadUserSystem 5", NativeSide.last());

		controller.pause();
		assertEquals("pushNotification", NativeSide.last());
	}
}
