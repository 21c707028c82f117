/*
 * A date picker built from three BiosNumberPicker spinners for day, month and year, inflated from
 * a layout and ordered to match the device's date format. The year, zero-based month and day
 * fields are the source of truth. Each spinner's change listener writes its value into them, caps
 * the day to the month's length, reports the date to the optional OnDateChangedListener and resets
 * the day spinner's range. updateDisplay pushes the fields back into the spinners and is used by
 * init, setDate and state restore. The date survives recreation through SavedState rather than
 * through the spinners' own saved state.
 */
package com.lanritia.android.hyt.widget.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BiosDatePicker extends FrameLayout {
    /**
     * The callback used to indicate the user changed the date.
     */
    public interface OnDateChangedListener {

        /**
         * Called upon a date change.
         *
         * @param view The view associated with this listener.
         * @param year The year that was set.
         * @param monthOfYear The month that was set.
         * @param dayOfMonth The day of the month that was set.
         */
        void onDateChanged(BiosDatePicker view, int year,int monthOfYear, int dayOfMonth);
    }
    
    /**
     * Defaults for the year spinner's range when the styled attributes supply none.
     */
    public final static int MIN_YEAR = 1900;
    public final static int MAX_YEAR = 2100;

    private final BiosNumberPicker yearPicker;
    private final BiosNumberPicker monthPicker;
    private final BiosNumberPicker dayPicker;

    private int year;
    /**
     * Zero-based like Calendar.MONTH; the month spinner shows month + 1.
     */
    private int month;
    private int dayOfMonth;
    private OnDateChangedListener dateListener;

    public BiosDatePicker(Context context) {
        this(context, null);
    }

    public BiosDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BiosDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.date_picker, this, true);

        dayPicker = (BiosNumberPicker) findViewById(R.id.day);
        dayPicker.setFormatter(BiosNumberPicker.TWO_DIGIT_FORMATTER);
        dayPicker.setSpeed(100);
        dayPicker.setOnChangeListener(new BiosNumberPicker.OnValueChangedListener() {
            public void onValueChanged(BiosNumberPicker picker, int oldVal, int newVal) {
                dayOfMonth = newVal;
                notifyListener();
            }
        });
        monthPicker = (BiosNumberPicker) findViewById(R.id.month);
        monthPicker.setFormatter(BiosNumberPicker.TWO_DIGIT_FORMATTER);
        // Short month names in the default locale become the displayed values. The spinner picks
        // displayedValues[value - 1], so value 3 shows the third name.
        DateFormatSymbols d = new DateFormatSymbols();
        String[] months = d.getShortMonths();
        monthPicker.setRangeWithValues(1, 12, months);
        monthPicker.setSpeed(200);

        monthPicker.setOnChangeListener(new BiosNumberPicker.OnValueChangedListener() {
            public void onValueChanged(BiosNumberPicker picker, int oldVal, int newVal) {
                // Converts the spinner's 1..12 back to zero-based.
                month = newVal - 1;
                // Clamping must come before updateDayRange. That method sets the calendar to the
                // stored day, and an invalid date such as 31 February would roll leniently into
                // March and report 31 days. Clamping first gives 28 or 29.
                clampDay();
                notifyListener();
                updateDayRange();
            }
        });
        yearPicker = (BiosNumberPicker) findViewById(R.id.year);
        yearPicker.setSpeed(100);
        yearPicker.setOnChangeListener(new BiosNumberPicker.OnValueChangedListener() {
            public void onValueChanged(BiosNumberPicker picker, int oldVal, int newVal) {
                // For example, 29 February 2024 changed to 2023 is clamped to the 28th before the
                // listener is told.
                year = newVal;
                clampDay();
                notifyListener();
                updateDayRange();
            }
        });
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DatePicker);
        // setRange also resets the spinner to its start, which is why init runs afterwards to show
        // the current date.
        yearPicker.setRange(a.getInt(5, MIN_YEAR),
                a.getInt(1, MAX_YEAR));
        a.recycle();
        
        // initialize to current date
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is already zero-based, matching the month field; no listener is attached
        // yet.
        init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);

        // re-order the number pickers to match the current date format
        reorderFields(months);

        // Pushes a disabled state from XML down to the three spinners through the setEnabled
        // override.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    private Date maxDate;
    private Date minDate;
    public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}
    public void setMinDate(Date minDate) {
		this.minDate = minDate;
	}
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        dayPicker.setEnabled(enabled);
        monthPicker.setEnabled(enabled);
        yearPicker.setEnabled(enabled);
    }
    
    /**
     * Reaches each spinner's public increment button directly; decrement buttons are left as they
     * are.
     */
    public void setIncrementButtonEnabled(boolean enabled){
    	dayPicker.incrementButton.setEnabled(enabled);
        monthPicker.incrementButton.setEnabled(enabled);
        yearPicker.incrementButton.setEnabled(enabled);
    }

    /**
     * Re-order the number pickers to match the current date format.
     *
     * @param months
     */
    private void reorderFields(String [] months) {
        DateFormat fmt;
        // If the first short month name starts with the digit 1, the numeric short date format is
        // used; otherwise the medium format is used.
        if (months[0].startsWith("1")) {
            fmt = android.text.format.DateFormat.getDateFormat(getContext());
        } else {
            fmt = android.text.format.DateFormat.getMediumDateFormat(getContext());
        }

        String pattern;
        if (fmt instanceof SimpleDateFormat) {
            pattern = ((SimpleDateFormat) fmt).toPattern();
        } else {
            // Fallback to the platform's order characters, which use the same d, M and y letters
            // that the loop below looks for.
            pattern = new String(android.text.format.DateFormat.getDateFormatOrder(getContext()));
        }

        LinearLayout parent = (LinearLayout) findViewById(R.id.parent);
        // Spinners are detached and re-added in pattern order; ones that are not matched are
        // appended afterwards.
        parent.removeAllViews();
        boolean escape = false;
        boolean monthAdded = false;
        boolean dayAdded = false;
        boolean yearAdded = false;
        for (int i = 0; i < pattern.length(); ++i) {
            char ch = pattern.charAt(i);
            // Quotes toggle literal text, so in a pattern like "d 'de' MMMM 'de' y" the d inside
            // 'de' does not count.
            if (ch == '\'') {
                escape = !escape;
            }

            if (!escape) {
                // Only the first occurrence adds a spinner, because patterns repeat letters, as in
                // "MM" or "yyyy".
                if (ch == 'd' && !dayAdded) {
                    parent.addView(dayPicker);
                    dayAdded = true;
                } else if ((ch == 'M' || ch == 'L') && !monthAdded) {
                    parent.addView(monthPicker);
                    monthAdded = true;
                } else if (ch == 'y' && !yearAdded) {
                    parent.addView(yearPicker);
                    yearAdded = true;
                }
            }
        }

        // Any spinner the pattern did not place is appended in the order month, day, year, so all
        // three always appear.
        if (!monthAdded) {
            parent.addView(monthPicker);
        }

        if (!dayAdded) {
            parent.addView(dayPicker);
        }

        if (!yearAdded) {
            parent.addView(yearPicker);
        }
    }
    
    public void setDate(int year, int month, int dayOfMonth) {
        // Unchanged values do nothing, so the listener is not notified again. The day is not
        // clamped here, and the month is zero-based.
        if (this.year != year || this.month != month || this.dayOfMonth != dayOfMonth) {
            this.year = year;
            this.month = month;
            this.dayOfMonth = dayOfMonth;
            updateDisplay();

            DateFormatSymbols d = new DateFormatSymbols();
            reorderFields(d.getShortMonths());
            
            notifyListener();
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Restores only this view's own state. The spinners are then set from the saved fields by
        // updateDisplay, not from their own saved states.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, year, month, dayOfMonth);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState above; the restored date is not reported
        // to the listener.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        year = ss.getSavedYear();
        month = ss.getSavedMonth();
        dayOfMonth = ss.getSavedDay();
        updateDisplay();
    }

    /**
     * Replaces any previous listener, and null removes it; the new date is displayed without
     * notifying anyone.
     */
    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        this.year = year;
        this.month = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        this.dateListener = listener;

        updateDisplay();
    }

    private void updateDisplay() {
        // Runs first because it also sets the day spinner's current value after resetting its
        // range.
        updateDayRange();
        yearPicker.setCurrent(year);
        monthPicker.setCurrent(month + 1);
    }

    private void updateDayRange() {
        Calendar cal = Calendar.getInstance();
        // Example: year 2024, month 1 and day 10 mean February 2024, so the day spinner gets the
        // range 1..29 and then shows 10. setRange resets the current value to 1, which is why
        // setCurrent follows.
        cal.set(year, month, dayOfMonth);
        int dayRange = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setRange(1, dayRange);
        dayPicker.setCurrent(dayOfMonth);
    }

    /**
     * Set the year range and the endless-scrolling attribute.
     *
     * @param startYear set the year from which the user can start to scroll
     * @param endYear set the year until which the user can scroll
     * @param canCycle flag to enable the endless-scrolling
     */
    public void setYearRange(int startYear, int endYear,  boolean canCycle) {
        yearPicker.setRange(startYear, endYear);
        // With cycling off, BiosNumberPicker.setValue ignores steps past either end instead of
        // wrapping around.
        yearPicker.setCanCycle(canCycle);
    }
    
    public int getYear() {
        return year;
    }

    public int getMonth() {
        // Zero-based: January is 0.
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    private void clampDay() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, this.year);
        cal.set(Calendar.MONTH, this.month);
        // Uses day 1 so a lenient overflow cannot move the month while its length is measured. For
        // example, 31 January changed to February 2023 lowers the day to 28; a smaller day is
        // never raised.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        
        if (this.dayOfMonth > maxDay) {
            this.dayOfMonth = maxDay;
        }
    }

    private void notifyListener() {
        if (dateListener != null) {
            // The month passed on is zero-based.
            dateListener.onDateChanged(this, year, month, dayOfMonth);
        }
    }

    /**
     * Class for managing state storing/restoring.
     */
    private static class SavedState extends BaseSavedState {

        /**
         * Captured from the picker's fields when state is saved and read back into them when it is
         * restored.
         */
        private final int savedYear;
        private final int savedMonth;
        private final int savedDay;

        /**
         * Constructor called from {@link BiosDatePicker#onSaveInstanceState()}
         */
        private SavedState(Parcelable superState, int year, int month, int day) {
            super(superState);
            savedYear = year;
            savedMonth = month;
            savedDay = day;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            // Reads must follow the write order in writeToParcel: super state, then year, month
            // and day.
            super(in);
            savedYear = in.readInt();
            savedMonth = in.readInt();
            savedDay = in.readInt();
        }

        public int getSavedYear() {
            return savedYear;
        }

        public int getSavedMonth() {
            return savedMonth;
        }

        public int getSavedDay() {
            return savedDay;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedYear);
            dest.writeInt(savedMonth);
            dest.writeInt(savedDay);
        }

        /**
         * Used by Parcelable to rebuild the state through the Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
    
    public void hideDayPicker(){
    	// GONE removes the spinner from layout, but dayOfMonth is still kept and reported to the
    	// listener.
    	dayPicker.setVisibility(View.GONE);
    }
    public void showDayPicker(){
    	dayPicker.setVisibility(View.VISIBLE);
    }
    
}
