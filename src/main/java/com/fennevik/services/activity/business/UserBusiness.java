/*
 * Maps rows of the user table to User objects and writes the three text counters back. All of it
 * uses one writable database, taken from the shared helper at construction. Reads go through
 * select, which orders rows by id. Writes go through update, which matches one id and changes
 * nothing when that id is absent.
 */
package com.fennevik.services.activity.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennevik.services.activity.db.CofferDBHelper;
import com.fennevik.services.activity.vo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The user table, whose user 1 holds the desktop's badge counters.
 */
public class UserBusiness {
	
	public static final String TABLE = "userinfo";
	public static final String ID = "id";
	public static final String MISSED_CALLS = "missedCalls";
	public static final String MISSED_MESSAGES = "missedMessages";
	public static final String BREAK_NUM = "breakNum";
	
	private final SQLiteDatabase db;
	
	public UserBusiness(Context context) {
		// The database is taken once and kept, so it stays usable only while the shared helper is
		// open.
		db = CofferDBHelper.getInstance(context).getWritableDatabase();
	}
	
	public List<User> selectusers() {
		return select(null, null);
	}
	
	/**
	 * Null when there is no such user.
	 */
	public User selectuserByID(int id) {
		List<User> users = select(ID + "=?", new String[] { String.valueOf(id) });
		return users.isEmpty() ? null : users.get(0);
	}
	
	/**
	 * "MessagesClear" in missedMessages sets the user's missed-message count back to "0", and
	 * "CallsClear" in missedCalls its missed-call count.
	 */
	public void updateMissed(User user) {
		ContentValues values = new ContentValues();
		// Any other value leaves the column alone, including a real count such as "5". For
		// example, missedMessages "MessagesClear" with missedCalls "2" writes only missedMessages
		// = "0".
		if("MessagesClear".equals(user.getMissedMessages()))
			values.put(MISSED_MESSAGES, "0");
		if("CallsClear".equals(user.getMissedCalls()))
			values.put(MISSED_CALLS, "0");
		// Skips the database when neither marker is present, since there is nothing to write.
		if(values.size() > 0)
			update(user.getId(), values);
	}
	
	public void cancelBreakNum() {
		ContentValues values = new ContentValues();
		values.put(BREAK_NUM, "0");
		// Always targets user 1, the row that the helper creates along with the database.
		update(1, values);
	}
	
	public void updateBreakNum(User user) {
		ContentValues values = new ContentValues();
		// Writes the value as given, even null, and leaves the other counters untouched.
		values.put(BREAK_NUM, user.getBreakNum());
		update(user.getId(), values);
	}
	
	private void update(int id, ContentValues values) {
		db.update(TABLE, values, ID + "=?", new String[] { String.valueOf(id) });
	}
	
	private List<User> select(String selection, String[] selectionArgs) {
		List<User> users = new ArrayList<User>();
		// A null projection and null selection read every column of every row. Ordering by id puts
		// user 1 first.
		Cursor cursor = db.query(TABLE, null, selection, selectionArgs, null, null, ID);
		while(cursor.moveToNext()) {
			User user = new User();
			// getColumnIndex gives -1 for a missing column, and then the get call fails, so the
			// table must have all four columns.
			user.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			user.setMissedCalls(cursor.getString(cursor.getColumnIndex(MISSED_CALLS)));
			user.setMissedMessages(cursor.getString(cursor.getColumnIndex(MISSED_MESSAGES)));
			user.setBreakNum(cursor.getString(cursor.getColumnIndex(BREAK_NUM)));
			users.add(user);
		}
		cursor.close();
		return users;
	}
}
