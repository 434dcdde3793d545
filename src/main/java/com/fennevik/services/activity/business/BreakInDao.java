/*
 * Reads and clears the break-in table through the app's shared database helper. The helper's
 * onCreate does not make this table, so createtable must run before the other calls.
 */
package com.fennevik.services.activity.business;

import android.content.Context;
import android.database.Cursor;

import com.fennevik.services.activity.db.CofferDBHelper;

/**
 * The break-in records: each holds the path of a file in the desktop's brk folder.
 */
public class BreakInDao {
	
	public static final String TABLE = "breakin";
	public static final String PATH = "path";
	
	private final CofferDBHelper helper;
	
	public BreakInDao(Context context) {
		helper = CofferDBHelper.getInstance(context);
	}
	
	/**
	 * Creates the table when it is missing.
	 */
	public void createtable() {
		// Because of IF NOT EXISTS, a second call does nothing, so callers may run it on every
		// start.
		helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + PATH + " TEXT)");
	}
	
	/**
	 * Whether a record holds this file path.
	 */
	public boolean findNumberenter(String path) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, PATH + "=?", new String[] { path }, null, null, null);
		// Any matching row counts, so several rows for one path still give true.
		boolean found = cursor.getCount() > 0;
		cursor.close();
		return found;
	}
	
	public void deleteAll() {
		// A null where-clause removes every row. Because of AUTOINCREMENT, later ids keep counting
		// up from where they were.
		helper.getWritableDatabase().delete(TABLE, null, null);
	}
}
