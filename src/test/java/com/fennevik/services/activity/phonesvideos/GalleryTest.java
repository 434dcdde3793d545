/*
 * Runs the gallery import screen against a fake device MediaStore and checks what reaches the
 * photos and videos screens. Media serves rows from two static lists; setUp logs in and refills
 * those lists before each test. openGallery opens the photos or videos screen, clicks its import
 * button, and builds the GalleryActivity from the intent that screen started for a result.
 * importIntoPhotos then passes the gallery's result back by hand and reads the photos grid. The
 * "galleryactivity" preference flag is "1" while the gallery is open and "0" once it has finished.
 */
package com.fennevik.services.activity.phonesvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.fennevik.services.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	
	/**
	 * The device's MediaStore: its images and videos, one row of _id, _data, mime_type, _size each.
	 */
	public static class Media extends ContentProvider {
		/**
		 * Static so the tests can reach the rows that Robolectric's own provider instance serves;
		 * setUp clears both lists, so rows never carry over between tests.
		 */
		static final List<Object[]> images = new ArrayList<Object[]>();
		static final List<Object[]> videos = new ArrayList<Object[]>();
		
		@Override
		public boolean onCreate() {
			return true;
		}
		
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The cursor's columns are the caller's projection, so it must name exactly four
			// columns. MatrixCursor.addRow throws IllegalArgumentException when a row's length
			// differs from the column count.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Selection and sort order are ignored: any URI whose path contains "/video/" gets
			// every video row, any other URI gets every image row, in list order.
			for(Object[] row : uri.getPath().contains("/video/") ? videos : images)
				cursor.addRow(row);
			return cursor;
		}
		
		@Override
		public String getType(Uri uri) {
			return null;
		}
		
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
		
		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}
		
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
	
	private final CofferApp app = (CofferApp) RuntimeEnvironment.getApplication();
	private PhotosActivity photos;
	private IntentForResult request;
	private GalleryActivity gallery;
	private MediaAdapter adapter;
	
	@Before
	public void setUp() {
		ScreensTest.login(app);
		Media.images.clear();
		Media.images.add(new Object[] { 1L, "/sdcard/DCIM/a.jpg", "image/jpeg", 10L });
		Media.images.add(new Object[] { 2L, "/sdcard/DCIM/b.jpg", "image/jpeg", 20L });
		Media.videos.clear();
		Media.videos.add(new Object[] { 7L, "/sdcard/DCIM/c.mp4", "video/mp4", 30L });
		// "media" is the MediaStore authority, so the app's MediaStore queries reach this
		// provider.
		Robolectric.setupContentProvider(Media.class, "media");
	}
	
	private void openGallery(Class<? extends PhotosActivity> screen, int files) {
		// The bound allows VideosActivity, which opens the same gallery with a video MIME filter.
		photos = Robolectric.buildActivity(screen).setup().get();
		photos.findViewById(R.id.btn_media_import).performClick();
		request = shadowOf(photos).getNextStartedActivityForResult();
		// The gallery must be built from the captured intent so that it receives the MIME_ENTRY
		// extra the opening screen put there.
		gallery = Robolectric.buildActivity(GalleryActivity.class, request.intent).setup().get();
		adapter = (MediaAdapter) GalleryActivity.gridView.getAdapter();
		waitForList(files);
	}
	
	private void waitForList(int files) {
		// Loading is asynchronous: the wait ends only when the grid holds the expected number of
		// rows and the loading overlay is gone.
		Desktop.idleUntil(() -> adapter.getCount() == files && gallery.findViewById(R.id.frame_layer_loading).getVisibility() == View.GONE);
	}
	
	private String flag() {
		// Returns null if the gallery has never written the flag.
		return app.getSharedPreferences("breakinconfig", 0).getString("galleryactivity", null);
	}
	
	private List<MediaFile> importIntoPhotos() {
		gallery.imports.performClick();
		assertTrue(gallery.isFinishing());
		// Robolectric does not deliver activity results by itself, so the gallery's result code
		// and intent are fed to onActivityResult here.
		shadowOf(photos).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		MediaAdapter shown = (MediaAdapter) ((GridView) photos.findViewById(R.id.media_grid_list)).getAdapter();
		List<MediaFile> files = new ArrayList<MediaFile>();
		for(int i = 0; i < shown.getCount(); i++)
			files.add((MediaFile) shown.getItem(i));
		return files;
	}
	
	@Test
	public void selectAllImportsDeviceImagesIntoPhotos() {
		openGallery(PhotosActivity.class, 2);
		assertEquals("image", request.intent.getStringExtra(GalleryActivity.MIME_ENTRY));
		assertEquals("1", flag());
		
		// The list is waited on again after the click, because the grid must settle before
		// importing.
		gallery.SelectAll.performClick();
		waitForList(2);
		List<MediaFile> imported = importIntoPhotos();
		assertEquals(2, imported.size());
		// Index 1 holding b.jpg shows that the import keeps the MediaStore row order.
		assertEquals("/sdcard/DCIM/b.jpg", imported.get(1).getPath());
		assertEquals("0", flag());
	}
	
	@Test
	public void deselectAllThenTapImportsOnlyTheTapped() {
		openGallery(PhotosActivity.class, 2);
		gallery.SelectAll.performClick();
		waitForList(2);
		// A second SelectAll click toggles back to nothing selected, so only the row tapped next,
		// id 2, is imported.
		gallery.SelectAll.performClick();
		waitForList(2);
		adapter.getView(1, null, GalleryActivity.gridView).performClick();
		
		List<MediaFile> imported = importIntoPhotos();
		assertEquals(1, imported.size());
		assertEquals(2L, imported.get(0).getId());
	}
	
	@Test
	public void videosGalleryRefreshesAndBackOpensPhotos() {
		openGallery(VideosActivity.class, 1);
		assertEquals("video/mp4", ((MediaFile) adapter.getItem(0)).getMime());
		// Passing a null convertView makes the adapter inflate a fresh cell for a video row.
		adapter.getView(0, null, GalleryActivity.gridView);
		
		Media.videos.add(new Object[] { 8L, "/sdcard/DCIM/d.mp4", "video/mp4", 40L });
		gallery.refresh.performClick();
		// A refresh empties the grid at once, and the reload then finds both videos, 7 and 8.
		assertEquals(0, adapter.getCount());
		waitForList(2);
		
		gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(gallery.isFinishing());
		assertEquals(PhotosActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertEquals("0", flag());
	}
}
