package com.veltevio.jni.notification;

/**
 * Shared enums. AlarmService decodes NotificationActionType by ordinal, so the order is the
 * contract.
 */
public interface NotificationConfig {

	enum NotificationActionType {
		kPushNotification, // 设置所有提醒
		kStopNotification // 取消所有提醒
	}

	enum IntervalTriggerType {
		kIntervalDay // 每天
	}
}
