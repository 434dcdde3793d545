/*
 * Dashboard screen whose doCreate inflates its layout, then starts VideosActivity and finishes on
 * both branches, so it closes right after creation. Its tile listener maps each of eight button
 * ids to a screen, and its options menu offers a clean item that opens a yes/no dialog. The branch
 * test reads CofferApp.nameString, the toString of whatever activity was last passed to
 * addActivity.
 */
package com.fennevik.services.activity.phonesvideos;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.fennevik.services.R;

public class DashboardActivity extends AuthorizedActivity {
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch(v.getId()) {
				case R.id.btn_dashboard_videos:
					intent = new Intent(DashboardActivity.this, VideosActivity.class);
					break;
				case R.id.btn_dashboard_messages:
					intent = new Intent(DashboardActivity.this, MessagesActivity.class);
					break;
				case R.id.btn_dashboard_contacts:
					intent = new Intent(DashboardActivity.this, ContactsActivity.class);
					break;
				case R.id.btn_dashboard_calls:
					intent = new Intent(DashboardActivity.this, CallsActivity.class);
					break;
				case R.id.btn_dashboard_personal:
					intent = new Intent(DashboardActivity.this, PersonalActivity.class);
					break;
				case R.id.btn_dashboard_attempts:
					intent = new Intent(DashboardActivity.this, AttemptsActivity.class);
					break;
				case R.id.btn_dashboard_settings:
					intent = new Intent(DashboardActivity.this, SettingsActivity.class);
					break;
				case R.id.btn_dashboard_photos:
					intent = new Intent(DashboardActivity.this, PhotosActivity.class);
					break;
			}
			// A click on a view outside the eight cases leaves intent null and starts nothing.
			if(intent != null)
				startActivity(intent);
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_dashboard, menu);
		// Activity's default implementation returns true, so the inflated menu is shown.
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = false;
		switch(item.getItemId()) {
			case R.id.menu_clean:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.ic_logo);
				builder.setTitle(getString(R.string.text_dashboard_clean_title));
				builder.setMessage(getString(R.string.text_dashboard_clean_message));
				// Both buttons get null listeners, so either one only dismisses the dialog and no
				// cleaning happens here.
				builder.setPositiveButton(android.R.string.yes, null);
				builder.setNegativeButton(android.R.string.no, null);
				builder.create().show();
				retVal = true;
				break;
			default:
				retVal = super.onOptionsItemSelected(item);
				break;
		}
		return retVal;
	}
	
	@Override
	public void doCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dashboard);
		
		// Drops the last 7 characters before the contains test. With a default toString such as
		// "...PhotosActivity@1a2b3c4d", only part of the hash is trimmed and the class name still
		// matches. The string must be at least 7 characters long, or substring throws.
		if(CofferApp.nameString.substring(0, CofferApp.nameString.length()-7).contains("com.fennevik.services.activity.phonesvideos.PhotosActivity")){
			startActivity(new Intent(this, VideosActivity.class));
			System.out.println("==loginactivity=11=");
			finish();
			return;
		}
		
		// Otherwise it forwards to VideosActivity as well, and finishes.
		Intent intent = new Intent(this, VideosActivity.class);
		startActivity(intent);
		finish();
		// finish only schedules teardown, so these listeners are still attached to the inflated
		// buttons before the activity goes away.
		findViewById(R.id.btn_dashboard_attempts).setOnClickListener(listener);
		findViewById(R.id.btn_dashboard_calls).setOnClickListener(listener);
		findViewById(R.id.btn_dashboard_contacts).setOnClickListener(listener);
		findViewById(R.id.btn_dashboard_personal).setOnClickListener(listener);
		findViewById(R.id.btn_dashboard_messages).setOnClickListener(listener);
		findViewById(R.id.btn_dashboard_photos).setOnClickListener(listener);
		findViewById(R.id.btn_dashboard_settings).setOnClickListener(listener);
		findViewById(R.id.btn_dashboard_videos).setOnClickListener(listener);
		
	}
}
