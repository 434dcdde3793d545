/*
 * Keeps MyActivityManager's list in step with each screen's life, so popAllActivity2 reaches every
 * live subclass.
 */
package com.fennevik.services.activity.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Enters MyActivityManager on create and leaves it on destroy.
 */
public class BaseActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getActivityManager().pushActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, mirroring the add that runs right after super.onCreate.
		MyActivityManager.getActivityManager().popActivity(this);
		super.onDestroy();
	}
}
