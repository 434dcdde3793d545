/*
 * Shows the settings screen, which the desktop's Settings tile opens; it is the last tile in the
 * grid.
 */
package com.fennevik.services.activity.phonesvideos;

import android.os.Bundle;

import com.fennevik.services.R;

public class SettingsActivity extends AuthorizedActivity {
	
	/**
	 * Runs only after AuthorizedActivity has found a logged-in account.
	 */
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_settings);
	}
}
