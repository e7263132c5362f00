/*
 * Stands in for the game's native library in tests. Each shadow replaces a native method and
 * appends a line to the shared calls list, which tests read in order or through last(). The list
 * is static and nothing here clears it, so entries pile up across tests in one JVM unless a test
 * clears it.
 */
package com.veltevio;

import com.veltevio.jni.notification.FRPushNotificationCenter;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game's native side: Robolectric hands the project's native methods to these shadows,
 * which record each call as "name code message".
 */
public class NativeSide {

	/**
	 * Tests that compare whole sequences clear it first, as UserSystemManagerTest does in its
	 * setup.
	 */
	public static final List<String> calls = new ArrayList<>();

	public static String last() {
		// Returns null instead of throwing when nothing was recorded, so an assertion fails with a
		// plain mismatch.
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	@Implements(UserSystemCallback.class)
	public static class Callbacks {
		@Implementation
		protected void nativeInitCallback(int statusCode, String message) {
			calls.add("init " + statusCode + " " + message);
		}

		@Implementation
		protected void nativeLoginCallback(int statusCode, String message) {
			calls.add("login " + statusCode + " " + message);
		}

		@Implementation
		protected void nativeLogoutCallback(int statusCode, String message) {
			calls.add("logout " + statusCode + " " + message);
		}

		@Implementation
		protected void nativePurchaseCallback(int statusCode, String message) {
			calls.add("purchase " + statusCode + " " + message);
		}
	}

	@Implements(UserSystemManager.class)
	public static class Manager {
		@Implementation
		protected void nativeLoadUserSystem(int userSystemType) {
			calls.add("loadUserSystem " + userSystemType);
		}
	}

	@Implements(FRPushNotificationCenter.class)
	public static class Notifications {
		/**
		 * Static because the shadowed native method is static; a Robolectric shadow must match the
		 * real method's signature to replace it.
		 */
		@Implementation
		protected static void nativePushNotification() {
			calls.add("pushNotification");
		}
	}
}
