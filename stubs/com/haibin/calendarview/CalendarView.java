// Stand-in for com.haibin.calendarview.CalendarView (3.x, no public artifact): a plain view that keeps
// the shown month, the selected day and the marked days the app gives it; nothing is drawn. Moving
// month selects that month's first day (today for the current month) and tells the listener.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

	public interface OnCalendarSelectListener {
		void onCalendarOutOfRange(Calendar calendar);

		void onCalendarSelect(Calendar calendar, boolean isClick);
	}

	private OnCalendarSelectListener selectListener;
	private Calendar selected = today();
	private final Map<String, Calendar> schemeDates = new HashMap<String, Calendar>();
	private boolean monthViewScrollable = true;

	public CalendarView(Context context) {
		super(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
		this.selectListener = listener;
	}

	public Calendar getSelectedCalendar() {
		return selected;
	}

	public int getCurYear() {
		return today().getYear();
	}

	public int getCurMonth() {
		return today().getMonth();
	}

	public void setMonthViewScrollable(boolean scrollable) {
		this.monthViewScrollable = scrollable;
	}

	public boolean isMonthViewScrollable() {
		return monthViewScrollable;
	}

	public void scrollToNext() {
		moveMonth(1);
	}

	public void scrollToPre() {
		moveMonth(-1);
	}

	public void scrollToCurrent() {
		select(today(), false);
	}

	/** Selects the given day, as a tap on it does. */
	public void scrollToCalendar(int year, int month, int day) {
		select(day(year, month, day), true);
	}

	/** Only single selection is kept, so there is no range to clear. */
	public void clearSelectRange() {
	}

	public void setSchemeDate(Map<String, Calendar> schemes) {
		schemeDates.clear();
		if (schemes != null) {
			schemeDates.putAll(schemes);
		}
	}

	public void clearSchemeDate() {
		schemeDates.clear();
	}

	public Map<String, Calendar> getSchemeDate() {
		return schemeDates;
	}

	private void moveMonth(int delta) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.clear();
		c.set(selected.getYear(), selected.getMonth() - 1, 1);
		c.add(java.util.Calendar.MONTH, delta);
		Calendar first = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, 1);
		select(first.isCurrentMonth() ? today() : first, false);
	}

	private void select(Calendar calendar, boolean isClick) {
		selected = calendar;
		if (selectListener != null) {
			selectListener.onCalendarSelect(calendar, isClick);
		}
	}

	private static Calendar today() {
		java.util.Calendar now = java.util.Calendar.getInstance();
		return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
				now.get(java.util.Calendar.DAY_OF_MONTH));
	}

	private static Calendar day(int year, int month, int day) {
		Calendar calendar = new Calendar();
		calendar.setYear(year);
		calendar.setMonth(month);
		calendar.setDay(day);
		return calendar;
	}
}
