package com.lanritia.android.hyt.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 营销日历提醒：把任务提醒写入系统日历（带一个提前提醒），并按标题查询是否已添加过。
 * 没有日历账户或没有日历权限时不添加，也不报错。
 */
public class ReminderUtil {

	/** 提前提醒的分钟数 */
	private static final int REMIND_MINUTES = 10;

	public static boolean hasReminder(Context context, String title) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
					new String[] { CalendarContract.Events._ID }, CalendarContract.Events.TITLE + "=?",
					new String[] { title }, null);
			return cursor != null && cursor.getCount() > 0;
		} catch (RuntimeException e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 添加一条日历事件及其提醒，成功返回 true
	 */
	public static boolean addReminder(Context context, String title, String description, long startMillis,
			long endMillis) {
		try {
			long calendarId = firstCalendarId(context);
			if (calendarId < 0) {
				return false;
			}
			ContentResolver resolver = context.getContentResolver();
			ContentValues event = new ContentValues();
			event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
			event.put(CalendarContract.Events.TITLE, title);
			event.put(CalendarContract.Events.DESCRIPTION, description);
			event.put(CalendarContract.Events.DTSTART, startMillis);
			event.put(CalendarContract.Events.DTEND, endMillis);
			event.put(CalendarContract.Events.HAS_ALARM, 1);
			event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
			if (eventUri == null) {
				return false;
			}
			ContentValues reminder = new ContentValues();
			reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
			reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
			reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
			return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
		} catch (RuntimeException e) {
			return false;
		}
	}

	private static long firstCalendarId(Context context) {
		Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
				new String[] { CalendarContract.Calendars._ID }, null, null, null);
		if (cursor == null) {
			return -1;
		}
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : -1;
		} finally {
			cursor.close();
		}
	}
}
