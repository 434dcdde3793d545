/*
 * Reuses the photos screen's grid and import flow, changing only the kind of file asked for.
 */
package com.fennevik.services.activity.phonesvideos;

import com.fennevik.services.activity.phonesvideos.MediaFile.MediaMime;

/**
 * The coffer's videos: the photos screen over the device's videos.
 */
public class VideosActivity extends PhotosActivity {
	
	@Override
	protected MediaMime getMime() {
		return MediaMime.video;
	}
}
