/*
 * Process-wide Application that keeps a static reference to itself, the signed-in account record
 * read by AuthorizedActivity, and an ordered list of tracked activities. onCreate publishes the
 * instance, calls CofferDBHelper.getInstance with this context, and starts CoreService unless its
 * running flag is already set. onTerminate stops the service and closes what
 * CofferDBHelper.getInstance returns.
 */
package com.fennevik.services.activity.phonesvideos;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.fennevik.services.activity.db.CofferDBHelper;
import com.fennevik.services.activity.db.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved application context.
 *
 */
public class CofferApp extends Application {
	
	private static CofferApp instance = null;
	
	// Holds the toString() of the most recently added activity
	public static String nameString = "ssssssssssssssssssssssssssssss";
	public static CofferApp getInstance() {
		return instance;
	}
	
	private Record account = null;
	
	private List<Activity> activities = new ArrayList<Activity>();
	
	@Override
	public void onCreate() {
		// Assigned first so getInstance already returns this object to anything invoked from the
		// remaining startup steps.
		instance = this;
		
		super.onCreate();

		CofferDBHelper.getInstance(this);
		
		startCoreService();
	}
	
	@Override
	public void onTerminate() {
		
		stopCoreService();
		CofferDBHelper.getInstance(this).close();
		super.onTerminate();
	}
	
	public void startCoreService() {
		Log.d(getClass().getName(), "startCoreService: " + CoreService.isRunning());
		
		// CoreService sets running to true in its own onCreate, so this check skips a second start
		// request.
		if(!CoreService.isRunning())
			startService(new Intent(this, CoreService.class));
	}
	
	public void stopCoreService() {
		Log.d(getClass().getName(), "stopCoreService: " + CoreService.isRunning());
		
		if(CoreService.isRunning())
			stopService(new Intent(this, CoreService.class));
	}
	
	public void addActivity(Activity act) {
		// Removing first keeps each activity in the list at most once and moves a re-added one to
		// the end.
		removeActivity(act);
	
		
		activities.add(act);
		nameString=act.toString();
		System.out.println("=================cofferapp====================");
	}

	public void removeActivity(Activity act) {
		if(activities.contains(act)) {
			activities.remove(act);
		}
	}

	/**
	 * The tracked screens, as a copy that outlasts their removal.
	 */
	public List<Activity> getActivities() {
		return new ArrayList<Activity>(activities);
	}

	protected Record getAccount() {
		return account;
	}
	
	public void setAccount(Record record) {
		account = record;
	}
	
}
