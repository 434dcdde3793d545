/*
 * Opens the app's single database through a lazily built shared helper that every DAO and business
 * class asks for. The first open creates the schema and seeds user 1, so the counter updates,
 * which always match an id, have a row to change. close drops the shared reference, so the next
 * getInstance builds a fresh helper.
 */
package com.fennevik.services.activity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevik.services.activity.business.UserBusiness;

/**
 * The app's one SQLite database: the account table, and the user table with the row of user 1,
 * whose badge counters start at "0". BreakInDao creates its own table.
 */
public class CofferDBHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "coffer.db";
	private static final int DB_VERSION = 1;
	
	private static CofferDBHelper instance = null;
	
	/**
	 * One helper for the whole app, until it is closed.
	 */
	public static synchronized CofferDBHelper getInstance(Context context) {
		if(instance == null)
			instance = new CofferDBHelper(context.getApplicationContext());
		return instance;
	}
	
	private CofferDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + AccountDao.TABLE + " (" + AccountDao.Column.id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ AccountDao.Column.key + " TEXT)");
		db.execSQL("CREATE TABLE " + UserBusiness.TABLE + " (" + UserBusiness.ID + " INTEGER PRIMARY KEY, " + UserBusiness.MISSED_CALLS
				+ " TEXT, " + UserBusiness.MISSED_MESSAGES + " TEXT, " + UserBusiness.BREAK_NUM + " TEXT)");
		ContentValues user = new ContentValues();
		user.put(UserBusiness.ID, 1);
		user.put(UserBusiness.MISSED_CALLS, "0");
		user.put(UserBusiness.MISSED_MESSAGES, "0");
		user.put(UserBusiness.BREAK_NUM, "0");
		// Seeds user 1 with every counter at "0". Without this row, cancelBreakNum and
		// updateMissed would match nothing.
		db.insert(UserBusiness.TABLE, null, user);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Closes the shared helper; the next getInstance opens a new one.
	 */
	@Override
	public synchronized void close() {
		super.close();
		// Locks the class, as getInstance does, so no getInstance runs while the reference is
		// being reset. The identity check leaves a newer helper in place.
		synchronized(CofferDBHelper.class) {
			if(instance == this)
				instance = null;
		}
	}
}
