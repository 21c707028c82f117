package com.lanritia.android.hyt.widget.datepicker;

/**
 * Date picking for the member forms: the screens and the baby adapter receive the picked date
 * through DatePickListener (month counted from 0, as in BiosDatePicker).
 */
public class DatePickerController {

    /** Told the date the user picked. */
    public interface DatePickListener {
        void onDateSet(BiosDatePicker view, int year, int month, int day);
    }
}
