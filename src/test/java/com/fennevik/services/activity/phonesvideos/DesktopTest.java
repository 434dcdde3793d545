/*
 * Drives the desktop end to end under Robolectric against the real database, tile adapter and
 * dialogs. It covers badges from the user table, the first-run popup, account storage, tile
 * navigation and count clearing, the brk folder sweep, clean-all, the report menu, back-to-exit
 * and the broadcast reload. Each test seeds user 1 or files directly, starts the desktop through
 * Desktop, and reads results back through the same business and DAO classes the app uses. The tile
 * and badge helpers rebuild cells from the adapter rather than reading the on-screen grid.
 */
package com.fennevik.services.activity.phonesvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennevik.betareport.coffer.ReportCofferActivity;
import com.fennevik.services.R;
import com.fennevik.services.activity.GridViewIconActivity;
import com.fennevik.services.activity.business.BreakInDao;
import com.fennevik.services.activity.business.UserBusiness;
import com.fennevik.services.activity.db.CofferDBHelper;
import com.fennevik.services.activity.subactivity.DeleteAllFromCoffer;
import com.fennevik.services.activity.vo.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DesktopTest {
	
	/**
	 * The same folder that DeleteAllFromCoffer empties; the tests create and remove files in it
	 * themselves.
	 */
	private static final File BRK = new File("/data/data/com.fennevik.services/brk");
	
	private CofferApp app;
	private SQLiteDatabase db;
	
	@Before
	public void setUp() {
		app = (CofferApp) RuntimeEnvironment.getApplication();
		// Opening the writable database runs onCreate on a fresh database, which seeds the user 1
		// row that setCounts updates.
		db = CofferDBHelper.getInstance(app).getWritableDatabase();
		// The helper's onCreate does not make the breakin table, so it is created here before any
		// test inserts into it.
		new BreakInDao(app).createtable();
	}
	
	private Intent desktop() {
		return new Intent(app, GridViewIconActivity.class);
	}
	
	private void setCounts(String messages, String calls, String breakNum) {
		// Bypasses UserBusiness, so tests can put any text into user 1's counters, including
		// numbers UserBusiness never writes.
		db.execSQL("UPDATE userinfo SET missedMessages=?, missedCalls=?, breakNum=? WHERE id=1", new Object[] { messages, calls, breakNum });
	}
	
	private View tile(String label) {
		GridView grid = GridViewIconActivity.gridview_layout_gridView;
		ListAdapter tiles = grid.getAdapter();
		for(int i = 0; i < tiles.getCount(); i++) {
			// Builds a fresh cell for each position with no recycled view, so each cell reflects
			// the adapter's current data.
			View tile = tiles.getView(i, null, grid);
			if(((TextView) tile.findViewById(R.id.item_textView)).getText().toString().equals(label))
				return tile;
		}
		// A missing label fails with the label as the message.
		throw new AssertionError(label);
	}
	
	private String badge(String label) {
		TextView badge = (TextView) tile(label).findViewById(R.id.missed_textView);
		// Null means the badge is hidden, which is how a count of "0", or no count, shows.
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
	}
	
	private User user() {
		return new UserBusiness(app).selectuserByID(1);
	}
	
	@Test
	public void tilesShowLabelsAndBadges() {
		// Messages 3, calls 0, break-ins 2: expect badges 3 and 2, and none on Call log, since "0"
		// hides it.
		setCounts("3", "0", "2");
		Desktop.start(desktop());
		String[] labels = { "Photos", "Videos", "Messages", "Private contacts", "Call log", "Personal data", "Break-in attempts", "Settings" };
		ListAdapter tiles = GridViewIconActivity.gridview_layout_gridView.getAdapter();
		// Exactly eight tiles, no more.
		assertEquals(labels.length, tiles.getCount());
		for(String label : labels)
			tile(label);
		assertEquals("3", badge("Messages"));
		assertEquals("2", badge("Break-in attempts"));
		assertNull(badge("Call log"));
		// Photos has no count key at all, so its badge stays hidden.
		assertNull(badge("Photos"));
	}
	
	@Test
	public void firstRunPopupUntilSkipped() {
		// With a "from" extra, the desktop shows no first-run popup.
		Bundle extras = new Bundle();
		extras.putString("from", "test");
		Desktop.start(desktop().putExtras(extras));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		
		// Without the extra the popup shows, and it keeps showing on every start until skip is
		// ticked and confirmed.
		Desktop.start(desktop());
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popup.isShowing());
		((CheckBox) shadowOf(popup).getView().findViewById(R.id.skip)).setChecked(true);
		Desktop.click(popup, AlertDialog.BUTTON_POSITIVE);
		// Reset so the next null check sees only dialogs from the third start.
		ShadowAlertDialog.reset();
		
		Desktop.start(desktop());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
	
	@Test
	public void accountStoredOnceAndHeldByApp() {
		Desktop.start(desktop());
		// The first start leaves an account on the app with a stored id and key.
		String id = app.getAccount().getStringValue("id");
		assertEquals("sss", app.getAccount().getStringValue("key"));
		// A screen built afterwards reports the same id, as a number.
		assertEquals(Long.parseLong(id), Robolectric.buildActivity(CallsActivity.class).setup().get().getAccountId());
		
		// With the app's copy dropped, the second start must find the stored row rather than add
		// one, leaving exactly one account row.
		app.setAccount(null);
		Desktop.start(desktop());
		assertEquals(id, app.getAccount().getStringValue("id"));
		assertEquals(1, db.rawQuery("SELECT * FROM account", null).getCount());
	}
	
	@Test
	public void eachTileOpensItsScreenAndClearsItsCount() {
		// Distinct counts, so each assertion shows which counter a click changed.
		setCounts("3", "4", "5");
		GridViewIconActivity desktop = Desktop.start(desktop());
		Object[][] tiles = { { "Photos", PhotosActivity.class }, { "Videos", VideosActivity.class }, { "Messages", MessagesActivity.class },
				{ "Private contacts", ContactsActivity.class }, { "Call log", CallsActivity.class }, { "Personal data", PersonalActivity.class },
				{ "Break-in attempts", AttemptsActivity.class }, { "Settings", SettingsActivity.class } };
		for(int i = 0; i < tiles.length; i++) {
			ListAdapter old = GridViewIconActivity.gridview_layout_gridView.getAdapter();
			// Clicks by position, so the tile order in the array above must match the grid's
			// order.
			GridViewIconActivity.gridview_layout_gridView.performItemClick(null, i, i);
			assertEquals(((Class<?>) tiles[i][1]).getName(), shadowOf(desktop).getNextStartedActivity().getComponent().getClassName());
			// The Messages click clears only missed messages, leaving calls at 4, and reloads the
			// tiles.
			if(tiles[i][0].equals("Messages")) {
				assertEquals("0", user().getMissedMessages());
				assertEquals("4", user().getMissedCalls());
				// Waits for the reload, so the next iteration captures the fresh adapter as old.
				Desktop.waitForTiles(old);
			} else if(tiles[i][0].equals("Call log")) {
				// The Call log click clears only missed calls; break-ins are still 5 at this
				// point.
				assertEquals("0", user().getMissedCalls());
				assertEquals("5", user().getBreakNum());
				Desktop.waitForTiles(old);
			}
		}
		// After the walk through all tiles, the break-in count is "0" as well and the desktop is
		// finishing.
		assertEquals("0", user().getBreakNum());
		assertTrue(desktop.isFinishing());
	}
	
	@Test
	public void brkFolderKeepsOnlyRecordedFiles() throws Exception {
		// kept has a breakin row and stray does not; starting the desktop must delete only stray.
		BRK.mkdirs();
		File kept = new File(BRK, "kept.jpg");
		File stray = new File(BRK, "stray.jpg");
		kept.createNewFile();
		stray.createNewFile();
		db.execSQL("INSERT INTO breakin (path) VALUES (?)", new Object[] { kept.toString() });
		
		Desktop.start(desktop());
		// The sweep finishes outside the main thread's own work, so the test polls for it.
		Desktop.idleUntil(() -> !stray.exists());
		assertTrue(kept.exists());
		// Removes the test's own file.
		kept.delete();
	}
	
	@Test
	public void cleanAllStartsDeleteAllFromCoffer() throws Exception {
		// Nonzero counts and one recorded file give the service something to clear.
		setCounts("3", "4", "5");
		BRK.mkdirs();
		File photo = new File(BRK, "photo.jpg");
		photo.createNewFile();
		db.execSQL("INSERT INTO breakin (path) VALUES (?)", new Object[] { photo.toString() });
		// The "from" extra keeps the first-run popup from being the latest dialog.
		GridViewIconActivity desktop = Desktop.start(desktop().putExtra("from", "test"));
		
		// Drops services started during startup, so the next started service is the clean-all one.
		shadowOf(app).clearStartedServices();
		// With fakeCoffer at its default, this icon opens a confirm dialog whose positive button
		// starts the service.
		desktop.findViewById(R.id.messages_call_ImageView).performClick();
		Desktop.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent started = shadowOf(desktop).getNextStartedService();
		assertEquals(DeleteAllFromCoffer.class.getName(), started.getComponent().getClassName());
		
		// Robolectric does not run started services by itself, so the test runs it with the
		// captured intent.
		ServiceController<DeleteAllFromCoffer> service = Robolectric.buildService(DeleteAllFromCoffer.class, started).create().startCommand(0, 1);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertFalse(photo.exists());
		// Both the file and its breakin row are gone, and all three counters are back to "0".
		assertFalse(new BreakInDao(app).findNumberenter(photo.toString()));
		assertEquals("0", user().getMissedMessages());
		assertEquals("0", user().getMissedCalls());
		assertEquals("0", user().getBreakNum());
		
		ShadowAlertDialog.reset();
		// With fakeCoffer at "0", the same icon click shows no dialog.
		app.getSharedPreferences("breakinconfig", 0).edit().putString("fakeCoffer", "0").commit();
		desktop.findViewById(R.id.messages_call_ImageView).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
	
	@Test
	public void reportBugMenuOpensReportScreen() {
		GridViewIconActivity desktop = Desktop.start(desktop());
		// The report-bug menu item starts the report screen.
		shadowOf(desktop).clickMenuItem(R.id.action_reportbug);
		assertEquals(ReportCofferActivity.class.getName(), shadowOf(desktop).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void backAsksBeforeLeaving() {
		GridViewIconActivity desktop = Desktop.start(desktop().putExtra("from", "test"));
		// A second coffer screen, so the test can see that exit finishes it too.
		CallsActivity calls = Robolectric.buildActivity(CallsActivity.class).setup().get();
		
		desktop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button keeps the desktop open.
		Desktop.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(desktop.isFinishing());
		
		desktop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the desktop and the other coffer screens, then starts the
		// home screen.
		Desktop.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(desktop.isFinishing());
		assertTrue(calls.isFinishing());
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
	
	@Test
	public void smsInfoBroadcastReloadsTiles() {
		Desktop.start(desktop());
		ListAdapter old = GridViewIconActivity.gridview_layout_gridView.getAdapter();
		// Changes the count without telling the desktop; only the broadcast makes the tiles pick
		// it up.
		setCounts("7", "0", "0");
		app.sendBroadcast(new Intent(GridViewIconActivity.ACTION_NAME2));
		// A new adapter shows that the reload ran, and its Messages badge then reads 7.
		Desktop.waitForTiles(old);
		assertEquals("7", badge("Messages"));
	}
}
