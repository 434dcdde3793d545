/*
 * Holds one row as column-name to string pairs. AccountDao inserts the package-private values map
 * directly.
 */
package com.fennevik.services.activity.db;

import android.content.ContentValues;

/**
 * One row of a table, named by its subject.
 */
public class Record {
	
	public enum Subject {
		account
	}
	
	private final Subject subject;
	/**
	 * Every value is stored as a string, so getStringValue returns text even for numeric columns.
	 */
	final ContentValues values = new ContentValues();
	
	public Record(Subject subject) {
		this.subject = subject;
	}
	
	public void setValue(String name, String value) {
		values.put(name, value);
	}
	
	public String getStringValue(String name) {
		return values.getAsString(name);
	}
}
