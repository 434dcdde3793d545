/*
 * Static helpers used across screens: a preference check, a counter reset, teardown of the coffer
 * screens and the device model name.
 */
package com.fennevik.services.activity.subactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.fennevik.services.activity.business.UserBusiness;
import com.fennevik.services.activity.phonesvideos.CofferApp;

public class Utils {
	
	/**
	 * True while the "breakinconfig" preference "fakeCoffer" is "1", its default.
	 */
	public static boolean notShow(Context context) {
		// A missing preference reads as "1", so a fresh install gives true. Any other stored
		// value, such as "0", gives false.
		return "1".equals(context.getSharedPreferences("breakinconfig", Context.MODE_PRIVATE).getString("fakeCoffer", "1"));
	}
	
	/**
	 * Sets user 1's break-in count back to "0". Any failure is printed and swallowed.
	 */
	public static void cancelBreakNum(Context context) {
		try {
			new UserBusiness(context).cancelBreakNum();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Finishes the coffer screens that CofferApp tracks.
	 */
	public static void killallactivity(Context context) {
		// Finishes each screen without removing it; each one leaves the list itself when its
		// onDestroy runs.
		for(Activity activity : ((CofferApp) context.getApplicationContext()).getActivities())
			activity.finish();
	}
	
	public static String getPhoneName() {
		return Build.MODEL;
	}
}
