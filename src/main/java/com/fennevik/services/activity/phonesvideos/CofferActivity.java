/*
 * Ties each coffer screen's lifecycle to CofferApp's list, which Utils.killallactivity walks to
 * finish them.
 */
package com.fennevik.services.activity.phonesvideos;

import android.app.Activity;

/**
 * Base of the coffer screens: CofferApp tracks each one from its first resume to destroy, and each
 * resume makes it the last one added.
 */
public class CofferActivity extends Activity {
	
	@Override
	protected void onResume() {
		super.onResume();
		((CofferApp) getApplication()).addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		((CofferApp) getApplication()).removeActivity(this);
		// The screen is removed before the base teardown runs, so the app drops it first.
		super.onDestroy();
	}
}
