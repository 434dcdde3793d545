/*
 * Picks the DAO for a record subject; any other subject, or null, gets null back.
 */
package com.fennevik.services.activity.db;

import android.content.Context;

public class DaoFactory {
	
	/**
	 * The DAO of the subject's table.
	 */
	public static IDao getDao(Context context, Record.Subject subject) {
		IDao dao = null;
		if(subject == Record.Subject.account)
			dao = new AccountDao(context);
		return dao;
	}
}
