/*
 * Queues local notifications from static calls and hands them to a background service. Each add
 * method gets a trigger time from TimeUtil, increments the shared notificationId counter and
 * stores the entry through the shared NotificationInfoUtil. active then records how many entries
 * exist and starts AlarmService with the push action, while removeAllNotificationForLua starts it
 * with the stop action. Each scheduling entry point returns early when getNotifyFlag() is true.
 * The quiet interval set by setInvalidNotificationTimeInterval only affects
 * addLocalNotificationSinceTime calls made after it.
 */
package com.veltevio.jni.notification;

import android.content.Context;
import android.content.Intent;

import com.veltevio.BaseActivity;
import com.veltevio.jni.usersystem.UserSystemBase;

public class FRPushNotificationCenter  implements NotificationConfig{
	
	private static int invalidLength;
	private static String invalidStartTime;
	/**
	 * Holds the most recently computed trigger time; each stored entry overwrites it.
	 */
	protected static long triggerMilliSecond = 0L;
	/**
	 * Starts at -1 and is incremented before each store, so ids run 0, 1, 2 and the current value
	 * is the highest id used.
	 */
	protected static int notificationId = -1;

	/**
	 * Read once when the class loads; if it is null then, it stays null and active does nothing.
	 */
	private static Context sContext = BaseActivity.getStaticContext();

	private static NotificationInfoUtil  notificationInfoUtil  =  NotificationInfoUtil.shareNotificationInfoUtil(sContext);

	public static void addLocalNotificationSinceTime(final int secondsLater, final String alertBody) {

		boolean notifyEveryday = false;
		if (notificationInfoUtil.getNotifyFlag()) {
			return;
		}
		 UserSystemBase.LogD("==addLocalNotificationSinceTime==");

		// Multiplying by 1000L widens to long before the product, so a large secondsLater cannot
		// overflow int; 3600 gives now plus 3,600,000 ms.
		long shouldTriggerMilliSecond = System.currentTimeMillis() + secondsLater * 1000L;

		 UserSystemBase.LogD(" xianyuan should notifiy in " + TimeUtil.millisecond2TimeString(shouldTriggerMilliSecond));

		// invalidStartTime is null and invalidLength is 0 until setInvalidNotificationTimeInterval
		// has run; the value TimeUtil returns is what gets stored.
		triggerMilliSecond = TimeUtil.getPlantTriggerTime(shouldTriggerMilliSecond, invalidStartTime, invalidLength);
		
		notificationId++;

		notificationInfoUtil.setNotificationInfo(notificationId, alertBody, triggerMilliSecond, notifyEveryday);

	}

	public static void addLocalNotificationAtNextTime(final String time, final String alertBody,final String weekDays){

		 UserSystemBase.LogD("addLocalNotificationAtNextTime   the  weekDays  is "+weekDays);
		boolean notifyEveryday = false;

		// A null or empty weekDays means one daily entry; otherwise there is one entry per
		// comma-separated day.
		if (weekDays == null ||weekDays.equals("")) {
			notifyEveryday = true;
		}

		if (notificationInfoUtil.getNotifyFlag()) {
			return;
		}

		 UserSystemBase.LogD("addLocalNotificationAtNextTime   the  time  is "+time);
		 UserSystemBase.LogD("==addLocalNotificationAtNextTime==");

		if (notifyEveryday) {
			
			notificationId++;
			triggerMilliSecond =  TimeUtil.time2milliSecond(time, IntervalTriggerType.kIntervalDay);

			notificationInfoUtil.setNotificationInfo(notificationId, alertBody, triggerMilliSecond, notifyEveryday);
	

		}else{
			
			// Pieces are not trimmed, so "1,3,5" yields three entries and advances the id by
			// three.
			String[] weekDayStrings = weekDays.split(",");

			 UserSystemBase.LogD("weedDay length-->"+weekDayStrings.length);

			for(String weekDay : weekDayStrings){

				 UserSystemBase.LogD("weedDay-->"+weekDay);

				notificationId++;

				triggerMilliSecond =  TimeUtil.weekDayToMilliSecond(time, weekDay);

				notificationInfoUtil.setNotificationInfo(notificationId, alertBody, triggerMilliSecond, notifyEveryday);
				

			}

		}

	}
	
	
	public static void setInvalidNotificationTimeInterval(final String startTime,final int length){

		if (notificationInfoUtil.getNotifyFlag()) {
			return;
		}

		 UserSystemBase.LogD("==setInvalidNotificationTimeInterval==");
		invalidStartTime = startTime;
		invalidLength = length;
	}

	public static void removeAllNotificationForLua() {
		 UserSystemBase.LogD("==removeAllNotificationForLua==");
		toStopNotification(sContext);
	}
	
	public static void active(){

		if(notificationInfoUtil.getNotifyFlag()){
			return;
		}
		if (sContext == null) {
			return;
		}

		 UserSystemBase.LogD("==active==");

		// Highest id plus one is the number stored: three adds leave notificationId at 2 and a sum
		// of 3; with no adds the sum is 0.
		int notificationSum = notificationId+1;

		notificationInfoUtil.setNotificationInfoSum(notificationSum);

		toPushNotification(sContext);

	}

	public static void switchToBackstage() {
		nativePushNotification();
	}

	public static void toPushNotification(Context context) {

		if (notificationInfoUtil.getNotifyFlag()) {
			return;
		}

		 UserSystemBase.LogD("==toPushNotification  ==");

		Intent intent = new Intent(context, AlarmService.class);
		// Only the ordinal is sent, so reordering NotificationActionType changes what the service
		// receives.
		intent.putExtra("notification_action", NotificationActionType.kPushNotification.ordinal());
		context.startService(intent);
	}
	
	/**
	 * Unlike toPushNotification, this does not check getNotifyFlag, so the stop request is sent
	 * whatever the flag holds.
	 */
	public static void toStopNotification(Context context) {

		 UserSystemBase.LogD("==toStopNotification==");

		Intent intent = new Intent(context, AlarmService.class);
		intent.putExtra("notification_action", NotificationActionType.kStopNotification.ordinal());
		context.startService(intent);
	}
	
	/**
	 * Implemented in native code; switchToBackstage only forwards to it.
	 */
	public static native void nativePushNotification();

}
