/*
 * Lets callers read and add rows of any subject without knowing its table. The getRecords
 * arguments are the parts of an SQLiteDatabase.query call.
 */
package com.fennevik.services.activity.db;

import java.util.List;

/**
 * Reads and stores the records of one subject.
 */
public interface IDao {
	
	List<Record> getRecords(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);
	
	/**
	 * Inserts the record and sets its "id" to the new row's id. Returns whether it was stored.
	 */
	boolean addRecord(Record record);
}
