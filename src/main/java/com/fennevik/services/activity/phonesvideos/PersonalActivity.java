/*
 * Shows the personal data screen and opens the edit screen from its edit button.
 */
package com.fennevik.services.activity.phonesvideos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennevik.services.R;

public class PersonalActivity extends AuthorizedActivity {
	
	/**
	 * Runs only after AuthorizedActivity has found a logged-in account.
	 */
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal);
		findViewById(R.id.btn_personal_edit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts the editor without asking for a result, so this screen gets nothing back
				// from it.
				startActivity(new Intent(PersonalActivity.this, EditPersonalActivity.class));
			}
		});
	}
}
