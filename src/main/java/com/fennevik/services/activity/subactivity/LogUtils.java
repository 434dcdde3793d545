/*
 * Hands out one shared logger whose i and d calls go to Log.i and Log.d under its fixed tag.
 */
package com.fennevik.services.activity.subactivity;

import android.util.Log;

/**
 * A logger onto android.util.Log under one tag.
 */
public class LogUtils {
	
	private static final LogUtils burt = new LogUtils("burt");
	
	private final String tag;
	
	/**
	 * The constructor is private, so burtLog returns the only instance.
	 */
	private LogUtils(String tag) {
		this.tag = tag;
	}
	
	public static LogUtils burtLog() {
		return burt;
	}
	
	public void i(String msg) {
		Log.i(tag, msg);
	}
	
	public void d(String msg) {
		Log.d(tag, msg);
	}
}
