/*
 * Inflates the edit-personal layout; unlike the account-gated screens, it bypasses
 * AuthorizedActivity and its login redirect.
 */
package com.fennevik.services.activity.phonesvideos;

import android.os.Bundle;

import com.fennevik.services.R;

public class EditPersonalActivity extends CofferActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal);
	}
}
