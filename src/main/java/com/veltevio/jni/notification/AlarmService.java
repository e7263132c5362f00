/*
 * Sets, cancels and shows the local notifications that NotificationInfoUtil stores. A start
 * without a notification id is a bulk request. Its action ordinal chooses between cancelling the
 * alarm of every stored id and setting one, which repeats daily for ids marked everyday. Each
 * alarm's PendingIntent starts this service again with only the id, which takes the other branch
 * and posts that notification with its stored text. Every start ends in stopSelf(startId), so the
 * service lives for one command only.
 */
package com.veltevio.jni.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Started with "notification_action" (a NotificationActionType ordinal) to set or cancel an alarm
 * for each stored notification; each alarm starts it again with "notification_id" to show that
 * notification.
 */
public class AlarmService extends Service implements NotificationConfig {

	/**
	 * One extra both marks a start made by an alarm and names its notification; bulk requests lack
	 * it and read the default -1.
	 */
	private static final String EXTRA_NOTIFICATION_ID = "notification_id";
	/**
	 * On Android O and later every notification is posted on this channel, which is created under
	 * the app's label.
	 */
	private static final String CHANNEL_ID = "local_notification";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationInfoUtil infoUtil = NotificationInfoUtil.shareNotificationInfoUtil(this);
		int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
		// Ids count from 0, so any non-negative value means an alarm fired.
		if (notificationId >= 0) {
			showNotification(notificationId, infoUtil.getAlertBody(notificationId));
		} else {
			NotificationActionType action = NotificationActionType.values()[intent.getIntExtra("notification_action", 0)];
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Walks ids 0 to sum-1, so only entries inside the stored count get alarms.
			for (int id = 0; id < infoUtil.getNotificationInfoSum(); id++) {
				if (action == NotificationActionType.kStopNotification) {
					// cancel matches a PendingIntent built by alarmIntent with the same request
					// code, so it removes the alarm set earlier for this id.
					alarmManager.cancel(alarmIntent(id));
				} else if (infoUtil.isNotifyEveryday(id)) {
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, infoUtil.getTriggerTime(id), AlarmManager.INTERVAL_DAY, alarmIntent(id));
				} else {
					alarmManager.set(AlarmManager.RTC_WAKEUP, infoUtil.getTriggerTime(id), alarmIntent(id));
				}
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private PendingIntent alarmIntent(int id) {
		Intent intent = new Intent(this, AlarmService.class);
		intent.putExtra(EXTRA_NOTIFICATION_ID, id);
		// The id doubles as request code, which gives each notification its own PendingIntent.
		// With one shared code, FLAG_UPDATE_CURRENT would overwrite the extra, and every alarm
		// would show the last id.
		return PendingIntent.getService(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private void showNotification(int id, String alertBody) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(appName)
				.setContentText(alertBody)
				.setAutoCancel(true);
		// Posting under the stored id replaces an earlier notification with the same id instead of
		// stacking them.
		manager.notify(id, builder.build());
	}
}
