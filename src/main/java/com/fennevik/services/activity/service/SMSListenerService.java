/*
 * A single static field shared by the whole process, null until something assigns it.
 */
package com.fennevik.services.activity.service;

import android.app.NotificationManager;

/**
 * Holds the message notification manager that the desktop reads.
 */
public class SMSListenerService {
	
	public static NotificationManager mNotificationManager = null;
}
