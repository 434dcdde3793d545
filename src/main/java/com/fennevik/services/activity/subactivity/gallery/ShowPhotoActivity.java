/*
 * A process-wide static int that starts at 0; the class has no screen of its own.
 */
package com.fennevik.services.activity.subactivity.gallery;

/**
 * Holds the counter that the gallery's back key resets.
 */
public class ShowPhotoActivity {
	
	public static int c = 0;
}
