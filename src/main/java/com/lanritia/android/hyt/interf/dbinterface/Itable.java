/*
 * Mapping contract for a table row type: turning a row into ContentValues, reading rows from a
 * Cursor, and turning a response object into rows for insertion.
 */
package com.lanritia.android.hyt.interf.dbinterface;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public interface Itable {

	public ContentValues getContentValue(Itable table);

	public List<? extends Itable> getTableValue(Cursor cursor);

	public List<ContentValues> getTableContentValue(
			BaseRes betailmessageResBean);

}
