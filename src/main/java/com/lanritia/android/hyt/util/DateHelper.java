package com.lanritia.android.hyt.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the query screens: the default range (first day of this month to today) and the
 * date texts sent to the server.
 */
public class DateHelper {

	/** From the first day of the current month to today. */
	public static DateRange findMonthRange() {
		Calendar cal = Calendar.getInstance();
		Date to = cal.getTime();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return new DateRange(cal.getTime(), to);
	}

	/** yyyy-MM-dd */
	public static String formatSimpleDateStr(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** yyyy-MM */
	public static String formatDateWithYearAndMonth(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
	}
}
