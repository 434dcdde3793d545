/*
 * Static fields shared across the process; the count starts at 0 and nothing here changes it.
 */
package com.fennevik.services.activity.service;

import android.app.NotificationManager;

/**
 * Holds the missed-call notification manager and count that the desktop reads.
 */
public class PhoneListenerService {
	
	public static NotificationManager mNotificationManager = null;
	public static int missedCalls = 0;
}
