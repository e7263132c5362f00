/*
 * Stores local notifications in a private SharedPreferences file: each one's text, trigger time in
 * milliseconds and everyday flag, under keys with its id appended. It also stores a count of them
 * and a flag that mutes adding. One instance, built on the application context, is shared by all
 * callers. Readers walk ids from 0 up to the stored count, so the count decides which entries are
 * used.
 */
package com.veltevio.jni.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the local notifications in SharedPreferences, each under its id, with how many there are.
 */
public class NotificationInfoUtil {

	private static final String PREFERENCES_NAME = "FLAMINGO_NOTIFICATION";
	private static final String KEY_SUM = "notification_sum";
	private static final String KEY_NOTIFY_FLAG = "notify_flag";
	private static final String KEY_ALERT_BODY = "alert_body_";
	private static final String KEY_TRIGGER_TIME = "trigger_time_";
	private static final String KEY_EVERYDAY = "everyday_";

	private static NotificationInfoUtil sInstance = null;

	private final SharedPreferences mPreferences;

	private NotificationInfoUtil(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Lazy and unsynchronized; the first caller's application context is kept, so later callers
	 * get the same file whatever context they pass.
	 */
	public static NotificationInfoUtil shareNotificationInfoUtil(Context context) {
		if (sInstance == null) {
			sInstance = new NotificationInfoUtil(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * When set, no notification is added or pushed. Off until set.
	 */
	public boolean getNotifyFlag() {
		return mPreferences.getBoolean(KEY_NOTIFY_FLAG, false);
	}

	public void setNotificationInfo(int id, String alertBody, long triggerMilliSecond, boolean notifyEveryday) {
		// All three values go into one editor and are committed together, synchronously, before
		// the method returns.
		mPreferences.edit()
				.putString(KEY_ALERT_BODY + id, alertBody)
				.putLong(KEY_TRIGGER_TIME + id, triggerMilliSecond)
				.putBoolean(KEY_EVERYDAY + id, notifyEveryday)
				.commit();
	}

	public void setNotificationInfoSum(int sum) {
		mPreferences.edit().putInt(KEY_SUM, sum).commit();
	}

	public int getNotificationInfoSum() {
		return mPreferences.getInt(KEY_SUM, 0);
	}

	public String getAlertBody(int id) {
		// Missing keys read as empty text, time 0 and not everyday, so an id past the stored ones
		// yields these defaults.
		return mPreferences.getString(KEY_ALERT_BODY + id, "");
	}

	public long getTriggerTime(int id) {
		return mPreferences.getLong(KEY_TRIGGER_TIME + id, 0L);
	}

	public boolean isNotifyEveryday(int id) {
		return mPreferences.getBoolean(KEY_EVERYDAY + id, false);
	}
}
