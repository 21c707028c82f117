package com.lanritia.android.hyt.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date texts of the member, message and order screens. Dates are shown and sent as yyyy-MM-dd,
 * message times come as yyyy-MM-dd HH:mm:ss.
 */
public class DateUtils {

	public static final String PATTERN_DATE = "yyyy-MM-dd";
	public static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
	public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/** yyyy-MM-dd; "" for null. */
	public static String formatDate(Date date) {
		return date == null ? "" : format(PATTERN_DATE).format(date);
	}

	/** yyyy-MM-dd of a time in milliseconds. */
	public static String formatDateOnly(long millis) {
		return format(PATTERN_DATE).format(new Date(millis));
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String formatDateTimeAlt(Date date) {
		return date == null ? "" : format(PATTERN_DATE_TIME).format(date);
	}

	/** The current time at minute precision, yyyy-MM-dd HH:mm. */
	public static String formatCurrentMinute() {
		return format(PATTERN_MINUTE).format(new Date());
	}

	/** A count-down in milliseconds as HH:mm:ss (hours may pass 24). */
	public static String formatDuration(long millis) {
		long seconds = Math.max(0, millis / 1000);
		return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Milliseconds of a yyyy-MM-dd text; null when the text is empty or no date. */
	public static Long toMillis(String date) {
		Date parsed = parseDateOrNull(date);
		return parsed == null ? null : parsed.getTime();
	}

	/** Milliseconds of a yyyy-MM-dd text; 0 when the text is empty or no date. */
	public static long toMillisOrZero(String date) {
		Long millis = toMillis(date);
		return millis == null ? 0L : millis;
	}

	/**
	 * Milliseconds of a text in one of the formats: 1 yyyy-MM-dd, 2 yyyy-MM-dd HH:mm:ss,
	 * 3 yyyy-MM-dd HH:mm; 0 when it cannot be read.
	 */
	public static long toMillisByType(String text, int type) {
		String pattern = type == 1 ? PATTERN_DATE : type == 2 ? PATTERN_DATE_TIME : PATTERN_MINUTE;
		try {
			return parseMillisWithPattern(text, pattern);
		} catch (ParseException e) {
			return 0L;
		}
	}

	public static long parseMillisWithPattern(String text, String pattern) throws ParseException {
		if (text == null) {
			throw new ParseException("null", 0);
		}
		return format(pattern).parse(text).getTime();
	}

	/** The date (no time part) of a yyyy-MM-dd text (longer texts are read up to the day); null if unreadable. */
	public static Date parseDateOrNull(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return format(PATTERN_DATE).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** Every day from start to end (both included, no time part); empty when either is null or end is before start. */
	public static List<Date> datesBetween(Date start, Date end) {
		List<Date> dates = new ArrayList<Date>();
		if (start == null || end == null) {
			return dates;
		}
		Calendar day = Calendar.getInstance();
		day.setTime(start);
		clearTime(day);
		Calendar last = Calendar.getInstance();
		last.setTime(end);
		clearTime(last);
		while (!day.after(last)) {
			dates.add(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	/** A message time: HH:mm today, 昨天 HH:mm yesterday, MM-dd this year, else yyyy-MM-dd. */
	public static String dayLabel(long millis) {
		Calendar today = Calendar.getInstance();
		clearTime(today);
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(millis);
		Calendar day = (Calendar) time.clone();
		clearTime(day);
		long days = (today.getTimeInMillis() - day.getTimeInMillis()) / (24L * 3600 * 1000);
		if (days == 0) {
			return format("HH:mm").format(time.getTime());
		} else if (days == 1) {
			return "昨天 " + format("HH:mm").format(time.getTime());
		} else if (today.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
			return format("MM-dd").format(time.getTime());
		}
		return format(PATTERN_DATE).format(time.getTime());
	}

	/** The current month: its first and last day, and the moment it was taken. */
	public static MonthRange currentMonthRange() {
		return new MonthRange(new Date());
	}

	private static void clearTime(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	public static class MonthRange {
		private final Date now;
		private final Date start;
		private final Date end;

		MonthRange(Date now) {
			this.now = now;
			Calendar cal = Calendar.getInstance();
			cal.setTime(now);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			clearTime(cal);
			start = cal.getTime();
			cal.add(Calendar.MONTH, 1);
			cal.add(Calendar.MILLISECOND, -1);
			end = cal.getTime();
		}

		/** First day of the month, 00:00. */
		public Date getStartDate() {
			return start;
		}

		/** Last day of the month, 23:59:59.999. */
		public Date getEndDate() {
			return end;
		}

		public Date getEnd() {
			return end;
		}

		/** The moment the range was taken (now). */
		public Date getTime() {
			return now;
		}

		public Date getDate() {
			return now;
		}

		public Date todayString() {
			return now;
		}
	}
}
