/*
 * Gates screens behind a signed-in account: onCreate lets a subclass build its UI through doCreate
 * only when CofferApp holds an account, and otherwise opens LoginActivity and finishes.
 */
package com.fennevik.services.activity.phonesvideos;

import android.content.Intent;
import android.os.Bundle;

import com.fennevik.services.activity.db.Record;

public abstract class AuthorizedActivity extends CofferActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CofferApp app = (CofferApp) getApplication();
		if(app.getAccount() != null) {
			doCreate(savedInstanceState);
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}
	
	protected long getAccountId() {
		long retVal = 0;
		CofferApp app = (CofferApp) getApplication();
		Record record = app.getAccount();
		
		// Parses the account's "id" string as a long, so a non-numeric value makes Long.valueOf
		// throw NumberFormatException; with no account the result is 0.
		if(record != null)
			retVal = Long.valueOf(record.getStringValue("id"));
		return retVal;
	}
	
	protected abstract void doCreate(Bundle savedInstanceState);
}
