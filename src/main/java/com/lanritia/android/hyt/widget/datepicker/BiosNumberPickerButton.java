package com.lanritia.android.hyt.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.lanritia.android.hyt.R;

/**
 * The +/- button of a BiosNumberPicker. A long press starts repeating steps in the picker; this
 * button stops them when the finger is lifted or the gesture is cancelled.
 */
public class BiosNumberPickerButton extends ImageButton {

    private BiosNumberPicker numberPicker;

    public BiosNumberPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberPicker(BiosNumberPicker picker) {
        numberPicker = picker;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopRepeating();
        }
        return super.onTouchEvent(event);
    }

    private void stopRepeating() {
        if (numberPicker == null) {
            return;
        }
        if (getId() == R.id.increment) {
            numberPicker.stopIncrement();
        } else if (getId() == R.id.decrement) {
            numberPicker.stopDecrement();
        }
    }
}
