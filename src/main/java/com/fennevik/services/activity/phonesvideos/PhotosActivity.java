/*
 * Keeps the imported files in memory for the life of the screen and shows them through a view-mode
 * MediaAdapter with no tap callback. The import button asks GalleryActivity for files of getMime's
 * kind and waits for a result. Each accepted result appends to files and hands the whole list to
 * the adapter. Subclasses change only getMime.
 */
package com.fennevik.services.activity.phonesvideos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.fennevik.services.R;
import com.fennevik.services.activity.phonesvideos.MediaAdapter.Mode;
import com.fennevik.services.activity.phonesvideos.MediaFile.MediaMime;

import java.util.ArrayList;
import java.util.List;

/**
 * The coffer's photos: import opens the gallery of the device's images, and the files it returns
 * show in the grid.
 */
public class PhotosActivity extends AuthorizedActivity {
	
	private static final int REQUEST_IMPORT = 1;
	
	/**
	 * Held only in memory: a new instance starts empty, and a file imported twice appears twice.
	 */
	private final List<MediaFile> files = new ArrayList<MediaFile>();
	private MediaAdapter adapter = null;
	
	/**
	 * Runs only after AuthorizedActivity has found a logged-in account.
	 */
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_media);
		adapter = new MediaAdapter(this, Mode.view, null);
		((GridView) findViewById(R.id.media_grid_list)).setAdapter(adapter);
		findViewById(R.id.btn_media_import).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhotosActivity.this, GalleryActivity.class);
				// Passes the enum name: "image" here, or "video" from VideosActivity.
				intent.putExtra(GalleryActivity.MIME_ENTRY, getMime().toString());
				startActivityForResult(intent, REQUEST_IMPORT);
			}
		});
	}
	
	/**
	 * The kind of file the gallery lists for this screen.
	 */
	protected MediaMime getMime() {
		return MediaMime.image;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, other request codes and missing data leave the grid as it is.
		if(requestCode == REQUEST_IMPORT && resultCode == RESULT_OK && data != null) {
			// The files arrive as a parcelable list under EXTRA_STREAM.
			List<MediaFile> imported = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if(imported != null) {
				files.addAll(imported);
				adapter.setList(files);
			}
		}
	}
}
