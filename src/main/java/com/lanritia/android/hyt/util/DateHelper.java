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

	/** The current time in the given pattern, e.g. yyyyMMddHHmmss for file names. */
	public static String getFormatCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** Today, yyyy-MM-dd. */
	public static String getCurrentDate() {
		return formatSimpleDateStr(new Date());
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String formatDateStr(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}

	/** The current time without separators, yyyyMMddHHmmss (file names). */
	public static String getCurrentTimeUnsigned() {
		return getFormatCurrentTime("yyyyMMddHHmmss");
	}

	/** A date or date-time text from the server as yyyy-MM-dd; the text itself when it is no date. */
	public static String getFormatExpressDate(String text) {
		if (text == null) {
			return "";
		}
		try {
			return formatSimpleDateStr(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.trim()));
		} catch (java.text.ParseException e) {
			return text;
		}
	}

	/** The age at today of a yyyy-MM-dd birthday: "N岁M个月", or "M个月" under one year; "" when unreadable or in the future. */
	public static String getBabyAge(String birthday) {
		Date birth;
		try {
			birth = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday == null ? "" : birthday.trim());
		} catch (java.text.ParseException e) {
			return "";
		}
		Calendar from = Calendar.getInstance();
		from.setTime(birth);
		Calendar now = Calendar.getInstance();
		if (from.after(now)) {
			return "";
		}
		int months = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
				+ now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
		if (now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		return months >= 12 ? (months / 12) + "岁" + (months % 12) + "个月" : months + "个月";
	}

	private Calendar cal;

	/** A helper holding a calendar set to the date (AddOrEditShopCouponActivity: getInstance(new Date()).getCal()). */
	public static DateHelper getInstance(Date date) {
		DateHelper helper = new DateHelper();
		helper.cal = Calendar.getInstance();
		helper.cal.setTime(date);
		return helper;
	}

	public Calendar getCal() {
		return cal;
	}
}
