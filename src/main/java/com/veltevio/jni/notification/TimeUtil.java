package com.veltevio.jni.notification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock times are "HH:mm"; week days count as java.util.Calendar does (1 = Sunday).
 */
public class TimeUtil implements NotificationConfig {

	public static String millisecond2TimeString(long milliSecond) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(milliSecond));
	}

	/**
	 * A trigger inside the quiet interval, which starts each day at startTime and lasts length
	 * seconds, moves to the interval's end. The interval of the day before is checked too, for one
	 * that runs past midnight.
	 */
	public static long getPlantTriggerTime(long triggerMilliSecond, String startTime, int length) {
		if (startTime == null || length == 0) {
			return triggerMilliSecond;
		}
		Calendar start = clockTimeOnDay(triggerMilliSecond, startTime);
		start.add(Calendar.DAY_OF_MONTH, -1);
		for (int i = 0; i < 2; i++) {
			long end = start.getTimeInMillis() + length * 1000L;
			if (triggerMilliSecond >= start.getTimeInMillis() && triggerMilliSecond < end) {
				return end;
			}
			start.add(Calendar.DAY_OF_MONTH, 1);
		}
		return triggerMilliSecond;
	}

	/**
	 * The next time that the clock shows time.
	 */
	public static long time2milliSecond(String time, IntervalTriggerType type) {
		Calendar next = clockTimeOnDay(System.currentTimeMillis(), time);
		while (next.getTimeInMillis() <= System.currentTimeMillis()) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		return next.getTimeInMillis();
	}

	/**
	 * The next time that the clock shows time on weekDay.
	 */
	public static long weekDayToMilliSecond(String time, String weekDay) {
		int day = Integer.parseInt(weekDay.trim());
		Calendar next = clockTimeOnDay(System.currentTimeMillis(), time);
		next.add(Calendar.DAY_OF_MONTH, (day - next.get(Calendar.DAY_OF_WEEK) + 7) % 7);
		if (next.getTimeInMillis() <= System.currentTimeMillis()) {
			next.add(Calendar.DAY_OF_MONTH, 7);
		}
		return next.getTimeInMillis();
	}

	private static Calendar clockTimeOnDay(long dayMilliSecond, String time) {
		String[] hourMinute = time.split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dayMilliSecond);
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0].trim()));
		calendar.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1].trim()));
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
}
