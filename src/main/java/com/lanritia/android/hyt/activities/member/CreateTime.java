/*
 * Lists the member creation-time filters, each with a display label and an index, and turns a
 * filter into a date range. getInstance looks a filter up by index. getMapTime moves the current
 * time back by the filter's period and returns it under START_TIME, with today's date under
 * END_TIME; for "all" it returns null.
 */
package com.lanritia.android.hyt.activities.member;

import com.lanritia.android.hyt.util.DateHelper;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 创建时间<br>
 */
public enum CreateTime {
	one_month("1个月内", 0),

	two_month("2个月内", 1),

	three_month("3个月内", 2),
	
	six_month("6个月内", 3),

	one_year("最近一年", 4),
	
	/**
	 * Index 5 makes getMapTime return null, meaning no date limit.
	 */
	all("查看全部", 5);
	
	private CreateTime(String aName, int aIndex) {
		mName = aName;
		mIndex = aIndex;
	}

	private String mName;
	private int mIndex;

	static final String START_TIME = "startTime";

	static final String END_TIME = "endTime";
	/**
	 * Searches all constants linearly; an index outside 0–5 returns null.
	 */
	public static CreateTime getInstance(int aIndex) {
		for (CreateTime ct : CreateTime.values()) {
			if(aIndex == ct.getIndex()) {
				return ct;
			}
		}
		return null;
	}

	public String getName() {
		return mName;
	}

	public int getIndex() {
		return mIndex;
	}

	/**
	 * Example: on 31 May, one_month adds -1 month and Calendar clamps the day, giving 30 April as
	 * the start and today's date as the end.
	 */
	public HashMap<String, String> getMapTime() {
		Calendar mCalendar = Calendar.getInstance();
		boolean isAll = false;
		switch (mIndex) {
		case 0:
			mCalendar.add(Calendar.MONTH, -1);
			break;

		case 1:
			mCalendar.add(Calendar.MONTH, -2);
			break;

		case 2:
			mCalendar.add(Calendar.MONTH, -3);
			break;
			
		case 3:
			mCalendar.add(Calendar.MONTH, -6);
			break;
			
		case 4:
			mCalendar.add(Calendar.YEAR, -1);
			break;
			
		case 5:
			isAll = true;
			break;
			
		default:
			break;
		}
		// The map stays null only for index 5, so callers must handle null.
		HashMap<String, String> mMap = null;
		if(!isAll){
			mMap = new HashMap<String, String>();
			mMap.put(START_TIME, DateHelper.formatSimpleDateStr(mCalendar
					.getTime()));
			mMap.put(END_TIME, DateHelper.getCurrentDate());
		}

		return mMap;
	}
}
