/*
 * Sends the user straight on to the desktop and leaves itself off the back stack.
 */
package com.fennevik.services.activity.phonesvideos;

import android.content.Intent;
import android.os.Bundle;

import com.fennevik.services.activity.GridViewIconActivity;

/**
 * Where a screen that finds no account goes: the desktop sets the account up.
 */
public class LoginActivity extends CofferActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, GridViewIconActivity.class));
		// Finishing right after the start keeps back from returning to this empty screen.
		finish();
	}
}
