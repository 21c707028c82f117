// Stand-in for com.haibin.calendarview.Calendar (CalendarView 3.x, no public artifact): one day, with
// its marks (schemes).
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Calendar implements Serializable {

	private int year;
	private int month;
	private int day;
	private int schemeColor;
	private String scheme;
	private List<Scheme> schemes;

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/** 1 to 12. */
	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getSchemeColor() {
		return schemeColor;
	}

	public void setSchemeColor(int schemeColor) {
		this.schemeColor = schemeColor;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public List<Scheme> getSchemes() {
		return schemes;
	}

	public void addScheme(Scheme scheme) {
		if (schemes == null) {
			schemes = new ArrayList<Scheme>();
		}
		schemes.add(scheme);
	}

	public void addScheme(int schemeColor, String scheme) {
		Scheme s = new Scheme();
		s.setShcemeColor(schemeColor);
		s.setScheme(scheme);
		addScheme(s);
	}

	public boolean isCurrentDay() {
		java.util.Calendar now = java.util.Calendar.getInstance();
		return isCurrentMonth() && now.get(java.util.Calendar.DAY_OF_MONTH) == day;
	}

	public boolean isCurrentMonth() {
		java.util.Calendar now = java.util.Calendar.getInstance();
		return now.get(java.util.Calendar.YEAR) == year && now.get(java.util.Calendar.MONTH) + 1 == month;
	}

	/** "yyyyMMdd", the key setSchemeDate maps by. */
	@Override
	public String toString() {
		return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Calendar)) {
			return false;
		}
		Calendar other = (Calendar) o;
		return other.year == year && other.month == month && other.day == day;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	public static final class Scheme implements Serializable {
		private int shcemeColor;
		private String scheme;

		public int getShcemeColor() {
			return shcemeColor;
		}

		public void setShcemeColor(int shcemeColor) {
			this.shcemeColor = shcemeColor;
		}

		public String getScheme() {
			return scheme;
		}

		public void setScheme(String scheme) {
			this.scheme = scheme;
		}
	}
}
