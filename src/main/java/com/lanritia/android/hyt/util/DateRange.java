package com.lanritia.android.hyt.util;

import java.util.Date;

/**
 * A date range from..to, as the query screens preset their start and end dates.
 */
public class DateRange {

	private Date from;
	private Date to;

	public DateRange(Date from, Date to) {
		this.from = from;
		this.to = to;
	}

	public Date getFrom() {
		return from;
	}

	public Date getTo() {
		return to;
	}
}
