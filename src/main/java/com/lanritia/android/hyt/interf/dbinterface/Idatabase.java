/*
 * Table-level database operations: inserting one or many ContentValues rows into a named table,
 * deleting a table, and running raw SQL that returns a Cursor.
 */
package com.lanritia.android.hyt.interf.dbinterface;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface Idatabase {

	public boolean insetContentvaluesList(String tablename,
			List<ContentValues> table);

	public boolean insetContentvalues(String tablename, ContentValues table);

	public boolean delectTable(String tablesName);
	
	public Cursor selectBySql(String sql);
	
}
