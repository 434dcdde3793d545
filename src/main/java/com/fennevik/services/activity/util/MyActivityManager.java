/*
 * Holds one process-wide list of screens in the order they were created. BaseActivity adds and
 * removes entries, and popAllActivity2 finishes them all.
 */
package com.fennevik.services.activity.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop's screens that are open, so that exit can finish them all.
 */
public class MyActivityManager {
	
	private static final MyActivityManager instance = new MyActivityManager();
	
	private final List<Activity> activities = new ArrayList<Activity>();
	
	public static MyActivityManager getActivityManager() {
		return instance;
	}
	
	public void pushActivity(Activity activity) {
		activities.add(activity);
	}
	
	public void popActivity(Activity activity) {
		// Removes by equals, which for an Activity is identity; an activity not in the list is
		// ignored.
		activities.remove(activity);
	}
	
	/**
	 * Finishes every activity held.
	 */
	public void popAllActivity2() {
		// Loops over a copy, so a finish that leads to popActivity cannot change the list during
		// iteration. The clear afterwards empties the list even for screens whose onDestroy comes
		// later.
		for(Activity activity : new ArrayList<Activity>(activities))
			activity.finish();
		activities.clear();
	}
}
