package com.lanritia.android.hyt.widget.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Date dialog around BiosDatePicker: OK hands the picked date (month 0-based) to the listener.
 * showDay false hides the day column (month pickers).
 */
public class BiosDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnDateSetListener {
		void onDateSet(BiosDatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	private final BiosDatePicker datePicker;
	private final OnDateSetListener callBack;

	public BiosDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		this(context, callBack, year, monthOfYear, dayOfMonth, true);
	}

	public BiosDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth, boolean showDay) {
		super(context);
		this.callBack = callBack;
		datePicker = new BiosDatePicker(context);
		if (year <= 0) {
			Calendar now = Calendar.getInstance();
			year = now.get(Calendar.YEAR);
			monthOfYear = now.get(Calendar.MONTH);
			dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		}
		datePicker.init(year, monthOfYear, dayOfMonth, null);
		if (!showDay) {
			datePicker.hideDayPicker();
		}
		setView(datePicker);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
	}

	/** Years offered: the last limitYears years up to this one. */
	public void setLimitYear(int limitYears, boolean canCycle) {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		datePicker.setYearRange(thisYear - limitYears, thisYear, canCycle);
	}

	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		datePicker.init(year, monthOfYear, dayOfMonth, null);
	}

	public BiosDatePicker getDatePicker() {
		return datePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && callBack != null) {
			datePicker.clearFocus();
			callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		}
	}
}
