/*
 * Test helper that builds the desktop activity through Robolectric, then pumps the main looper
 * until the grid has a tile adapter. idleUntil is the shared polling loop. waitForTiles compares
 * adapter identity, because each reload hands the grid a new adapter.
 */
package com.fennevik.services.activity.phonesvideos;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.fennevik.services.activity.GridViewIconActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Starts the desktop as the launcher does and waits for the work it posts from other threads.
 */
class Desktop {
	
	static void idleUntil(BooleanSupplier done) {
		// Polls for ten seconds of wall time with a 20 ms sleep each round, so at most about 500
		// rounds run before the test fails.
		long end = System.currentTimeMillis() + 10000;
		while(System.currentTimeMillis() < end) {
			// Runs the queued main-looper tasks first, so results posted from background threads
			// are applied before done is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if(done.getAsBoolean())
				return;
			try {
				// The sleep lets background threads run and post their work before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}
	
	/**
	 * Clicks a dialog button; the dialog calls its listener from the main looper.
	 */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static GridViewIconActivity start(Intent intent) {
		GridViewIconActivity desktop = Robolectric.buildActivity(GridViewIconActivity.class, intent).setup().get();
		// Passing null as old means any adapter at all ends the wait.
		waitForTiles(null);
		return desktop;
	}
	
	/**
	 * Waits until loadData has handed the grid an adapter other than the one given.
	 */
	static ListAdapter waitForTiles(ListAdapter old) {
		// Reads the static grid field, so it sees the grid of the most recently built desktop.
		idleUntil(() -> GridViewIconActivity.gridview_layout_gridView.getAdapter() != null
				&& GridViewIconActivity.gridview_layout_gridView.getAdapter() != old);
		return GridViewIconActivity.gridview_layout_gridView.getAdapter();
	}
}
