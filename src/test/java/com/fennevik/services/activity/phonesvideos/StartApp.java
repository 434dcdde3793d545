/*
 * Resolves the manifest's launcher activity like a home screen would, starts it through
 * Desktop.start, then prints the desktop's popup title and each grid tile with its missed-count
 * badge.
 */
package com.fennevik.services.activity.phonesvideos;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennevik.services.R;
import com.fennevik.services.activity.GridViewIconActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app here: CofferApp, then the activity that the manifest marks MAIN/LAUNCHER, and
 * prints what the screen shows once the desktop has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	
	@Test
	public void start() throws Exception {
		CofferApp app = (CofferApp) RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
		// Setting the class name turns the resolved launch intent into an explicit one for that
		// activity.
		launch.setClassName(app, launcher.activityInfo.name);
		assertEquals(GridViewIconActivity.class.getName(), launcher.activityInfo.name);
		
		Desktop.start(launch);
		ListAdapter tiles = GridViewIconActivity.gridview_layout_gridView.getAdapter();
		// This is null when no dialog has been shown, hence the null check before printing the
		// popup.
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("== " + app.getString(R.string.app_name) + ": " + launcher.activityInfo.name);
		if(popup != null && popup.isShowing())
			System.out.println("popup: " + app.getString(R.string.StartPopuoTitle));
		for(int i = 0; i < tiles.getCount(); i++) {
			View tile = tiles.getView(i, null, GridViewIconActivity.gridview_layout_gridView);
			TextView badge = (TextView) tile.findViewById(R.id.missed_textView);
			// The badge text is printed only when the badge is visible, so tiles with nothing
			// missed show just their label.
			System.out.println("tile " + (i + 1) + ": " + ((TextView) tile.findViewById(R.id.item_textView)).getText()
					+ (badge.getVisibility() == View.VISIBLE ? " [" + badge.getText() + "]" : ""));
		}
		assertEquals(8, tiles.getCount());
	}
}
