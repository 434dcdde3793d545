/*
 * Stores and reads account rows for the generic Record layer, which reaches it through DaoFactory.
 * Every column is read as a string, so the numeric id comes back as text such as "1".
 */
package com.fennevik.services.activity.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AccountDao implements IDao {
	
	public static final String TABLE = "account";
	
	/**
	 * These names double as the column names and the Record keys. A constant added here needs a
	 * matching column in the table, or getColumnIndex fails.
	 */
	public enum Column {
		id, key
	}
	
	private final CofferDBHelper helper;
	
	public AccountDao(Context context) {
		helper = CofferDBHelper.getInstance(context);
	}
	
	@Override
	public List<Record> getRecords(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		List<Record> records = new ArrayList<Record>();
		// Arguments pass straight to SQLiteDatabase.query, and all nulls return every row.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, selectionArgs, groupBy, having, orderBy, limit);
		while(cursor.moveToNext()) {
			Record record = new Record(Record.Subject.account);
			for(Column column : Column.values())
				record.setValue(column.toString(), cursor.getString(cursor.getColumnIndex(column.toString())));
			records.add(record);
		}
		cursor.close();
		return records;
	}
	
	@Override
	public boolean addRecord(Record record) {
		// Inserts the record's own ContentValues. On failure insert returns -1 rather than
		// throwing.
		long id = helper.getWritableDatabase().insert(TABLE, null, record.values);
		if(id == -1)
			return false;
		// Writes the new id back into the same record, so the caller sees it under "id" after a
		// successful add.
		record.setValue(Column.id.toString(), String.valueOf(id));
		return true;
	}
}
