/*
 * Exercises the local notification path under Robolectric. FRPushNotificationCenter adds entries
 * to NotificationInfoUtil, TimeUtil works out trigger times and quiet-interval shifts, and
 * active() starts AlarmService. The shadowed AlarmManager and NotificationManager then show what
 * was scheduled and posted. Each test starts a fresh activity and turns the quiet interval off,
 * because the center's settings are static. The tests treat notificationId as the id of the last
 * notification added.
 */
package com.veltevio.jni.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.veltevio.BaseActivity;
import com.veltevio.NativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.veltevio", shadows = { NativeSide.Callbacks.class, NativeSide.Manager.class, NativeSide.Notifications.class })
public class NotificationTest {

	// One day in milliseconds, the repeat interval AlarmService gives everyday alarms.
	private static final long DAY = AlarmManager.INTERVAL_DAY;

	private BaseActivity activity;
	private NotificationInfoUtil infoUtil;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		infoUtil = NotificationInfoUtil.shareNotificationInfoUtil(activity);
		// A null start time and length 0 make getPlantTriggerTime return triggers unchanged,
		// undoing any interval an earlier test set.
		FRPushNotificationCenter.setInvalidNotificationTimeInterval(null, 0);
	}

	private static long at(int dayOfMonth, int hour) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current seconds and milliseconds, so the result is exactly the given
		// hour in the default time zone, comparable with getPlantTriggerTime's output.
		calendar.clear();
		calendar.set(2026, Calendar.MARCH, dayOfMonth, hour, 0);
		return calendar.getTimeInMillis();
	}

	@Test
	public void addSinceTimeMovesOutOfQuietInterval() {
		long now = ShadowSystem.currentTimeMillis();
		FRPushNotificationCenter.addLocalNotificationSinceTime(60, "plain");
		long trigger = infoUtil.getTriggerTime(FRPushNotificationCenter.notificationId);
		// The add reads the clock somewhere between the two reads here, so the trigger must lie in
		// that window shifted by 60 seconds.
		assertTrue(trigger >= now + 60000 && trigger <= ShadowSystem.currentTimeMillis() + 60000);
		assertEquals("plain", infoUtil.getAlertBody(FRPushNotificationCenter.notificationId));

		// The quiet interval starts at the current minute, so a trigger 60 seconds later falls
		// inside it.
		String startTime = new SimpleDateFormat("HH:mm").format(new Date(now));
		FRPushNotificationCenter.setInvalidNotificationTimeInterval(startTime, 7200);
		FRPushNotificationCenter.addLocalNotificationSinceTime(60, "quiet");
		// The expected end is the current time cut to the minute, because clockTimeOnDay zeroes
		// seconds, plus 7200 seconds; for example, 10:15:42 gives 12:15:00.
		assertEquals(now / 60000 * 60000 + 7200000, infoUtil.getTriggerTime(FRPushNotificationCenter.notificationId));
	}

	@Test
	public void quietIntervalRules() {
		// 23:00 for four hours: 01:00 of the next day moves to 03:00, 04:00 and 22:00 stay
		assertEquals(at(11, 3), TimeUtil.getPlantTriggerTime(at(11, 1), "23:00", 4 * 3600));
		// 04:00 is the interval's end, and the test is start <= t < end, so a trigger exactly at
		// the end is not moved.
		assertEquals(at(11, 4), TimeUtil.getPlantTriggerTime(at(11, 4), "23:00", 4 * 3600));
		// 22:00 falls after the previous interval ended at 03:00 and before that day's 23:00
		// start, so neither candidate interval holds it.
		assertEquals(at(10, 22), TimeUtil.getPlantTriggerTime(at(10, 22), "23:00", 4 * 3600));
		// Length 0 turns shifting off whatever the start time.
		assertEquals(at(11, 1), TimeUtil.getPlantTriggerTime(at(11, 1), "00:30", 0));
	}

	@Test
	public void addAtNextTimeDailyOrOnWeekDays() {
		long now = ShadowSystem.currentTimeMillis();
		// An empty week-day list is expected to make one everyday entry at the next 08:30.
		FRPushNotificationCenter.addLocalNotificationAtNextTime("08:30", "daily", "");
		int daily = FRPushNotificationCenter.notificationId;
		FRPushNotificationCenter.addLocalNotificationAtNextTime("08:30", "weekly", "1,3,5");
		// The list 1,3,5 adds one entry per listed day, so three ids follow the daily one.
		assertEquals(daily + 3, FRPushNotificationCenter.notificationId);

		// TimeUtil numbers week days as Calendar does, so 1, 3 and 5 are SUNDAY, TUESDAY and
		// THURSDAY.
		int[] weekDays = { Calendar.SUNDAY, Calendar.TUESDAY, Calendar.THURSDAY };
		for (int i = 0; i <= 3; i++) {
			Calendar trigger = Calendar.getInstance();
			trigger.setTimeInMillis(infoUtil.getTriggerTime(daily + i));
			assertEquals(8, trigger.get(Calendar.HOUR_OF_DAY));
			assertEquals(30, trigger.get(Calendar.MINUTE));
			assertTrue(trigger.getTimeInMillis() > now);
			// The next occurrence is strictly after now and within one day for the daily entry, or
			// within a week for a week-day entry.
			assertTrue(trigger.getTimeInMillis() <= now + (i == 0 ? DAY : 7 * DAY));
			assertEquals(i == 0, infoUtil.isNotifyEveryday(daily + i));
			if (i > 0) {
				assertEquals(weekDays[i - 1], trigger.get(Calendar.DAY_OF_WEEK));
			}
		}
	}

	// Finds an alarm by the notification_id extra of its saved intent, the only tag alarms carry;
	// get() fails the test when none matches.
	private static ScheduledAlarm alarmFor(ShadowAlarmManager alarms, int id) {
		return alarms.getScheduledAlarms().stream()
				.filter(alarm -> shadowOf(alarm.operation).getSavedIntent().getIntExtra("notification_id", -1) == id)
				.findFirst().get();
	}

	@Test
	public void activeSetsAlarmsShowsDueOneAndRemoveCancels() {
		// A null week-day list is expected to behave like an empty one: a single everyday entry.
		FRPushNotificationCenter.addLocalNotificationAtNextTime("08:30", "daily", null);
		FRPushNotificationCenter.addLocalNotificationSinceTime(60, "come back");
		int last = FRPushNotificationCenter.notificationId;
		FRPushNotificationCenter.active();
		// active() is expected to store last id plus one as the count, the bound that AlarmService
		// loops to.
		assertEquals(last + 1, infoUtil.getNotificationInfoSum());

		Intent push = shadowOf(activity).getNextStartedService();
		assertEquals(NotificationConfig.NotificationActionType.kPushNotification.ordinal(), push.getIntExtra("notification_action", -1));
		// Robolectric only records the started intent, so the test runs that intent through
		// AlarmService itself.
		Robolectric.buildService(AlarmService.class, push).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		assertEquals(last + 1, alarms.getScheduledAlarms().size());
		ScheduledAlarm daily = alarmFor(alarms, last - 1);
		assertEquals(infoUtil.getTriggerTime(last - 1), daily.triggerAtTime);
		// The everyday entry was set with setRepeating, so its interval is one day.
		assertEquals(DAY, daily.interval);
		ScheduledAlarm due = alarmFor(alarms, last);
		assertEquals(infoUtil.getTriggerTime(last), due.triggerAtTime);
		// Interval 0 marks the one-shot set call.
		assertEquals(0, due.interval);

		// Firing only records the PendingIntent's service start; running that intent takes the
		// notification_id branch and posts the notification.
		alarms.fireAlarm(due);
		Robolectric.buildService(AlarmService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 2);
		Notification shown = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(last);
		assertEquals("come back", shown.extras.getString(Notification.EXTRA_TEXT));

		// Removing is expected to start a stop request, after which AlarmService has cancelled
		// every alarm.
		FRPushNotificationCenter.removeAllNotificationForLua();
		Robolectric.buildService(AlarmService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 3);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void notifyFlagStopsAdds() {
		// NotificationInfoUtil offers only a getter for the flag, so the test writes the private
		// preferences directly and clears the flag afterwards, because the instance is shared.
		SharedPreferences preferences = ReflectionHelpers.getField(infoUtil, "mPreferences");
		preferences.edit().putBoolean("notify_flag", true).commit();
		int before = FRPushNotificationCenter.notificationId;
		FRPushNotificationCenter.addLocalNotificationSinceTime(60, "muted");
		FRPushNotificationCenter.addLocalNotificationAtNextTime("08:30", "muted", "");
		FRPushNotificationCenter.active();
		preferences.edit().putBoolean("notify_flag", false).commit();

		// While the flag is on, neither add assigns an id and active() starts no service.
		assertEquals(before, FRPushNotificationCenter.notificationId);
		assertNull(shadowOf(activity).getNextStartedService());
	}
}
