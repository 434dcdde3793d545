package com.fennevik.services.activity.phonesvideos;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the coffer screens: CofferApp tracks each one from create to destroy.
 */
public class CofferActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((CofferApp) getApplication()).addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		((CofferApp) getApplication()).removeActivity(this);
		super.onDestroy();
	}
}
