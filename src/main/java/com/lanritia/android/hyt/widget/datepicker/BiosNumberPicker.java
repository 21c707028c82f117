package com.lanritia.android.hyt.widget.datepicker;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.Formatter;

public class BiosNumberPicker extends LinearLayout implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnLongClickListener{

    /*
     * Use a custom NumberPicker formatting callback so that two-digit numbers 
     * are output with leading zeros.
     */
    public static final NumberFormatter TWO_DIGIT_FORMATTER =
            new NumberFormatter() {
                // One shared builder is reused by every call, so calls must not overlap across
                // threads.
                final StringBuilder builder = new StringBuilder();
                final Formatter formatter = new Formatter(builder);
                final Object[] args = new Object[1];
                public String format(int value) {
                    args[0] = value;
                    // The builder is emptied so each call returns only the new value, e.g. 7
                    // becomes "07".
                    builder.delete(0, builder.length());
                    formatter.format("%02d", args);
                    return formatter.toString();
                }
            };

    /**
     * The callback interface used to indicate the number value has been adjusted.
     */
    public interface OnValueChangedListener {

        /**
         * @param picker The NumberPicker associated with this listener.
         * @param oldVal The previous value.
         * @param newVal The new value.
         */
        void onValueChanged(BiosNumberPicker picker, int oldVal, int newVal);
    }

    /**
     * The callback interface used to format the number to be shown while the
     * number picker is being adjusted.
     */
    public interface NumberFormatter {
        /**
         * @return The string representation of the given <code>value</code>.
         */
        String format(int value);
    }

    public BiosNumberPickerButton incrementButton;
    public BiosNumberPickerButton decrementButton;

    private final EditText inputText;
    private final InputFilter digitsFilter;

    protected int minValue;
    protected int maxValue;
    protected int currentValue;
    protected int previousValue;
    private String[] displayedValues;
    private OnValueChangedListener changeListener;
    private NumberFormatter formatter;

    private boolean incrementing;
    private boolean decrementing;
    private final Handler handler;
    /**
     * Repeats the step every repeatDelay ms while a flag is set. It stops by not posting itself
     * again once stopIncrement or stopDecrement clears the flag.
     */
    private final Runnable repeater = new Runnable() {
        public void run() {
            if (incrementing) {
                setValue(currentValue + 1);
                handler.postDelayed(this, repeatDelay);
            } else if (decrementing) {
                setValue(currentValue - 1);
                handler.postDelayed(this, repeatDelay);
            }
        }
    };
    private long repeatDelay = 300;

    /*
     * allow user to cycle over the value range
     */
    private boolean canCycle = true;

    public BiosNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        setOrientation(VERTICAL);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.number_picker, this, true);
        handler = new Handler();
        // Only the prefix filter is installed. It hands off to digitsFilter when there are no
        // displayed values.
        InputFilter inputFilter = new ListPrefixFilter();
        digitsFilter = new DigitsKeyListener();

        incrementButton = (BiosNumberPickerButton) findViewById(R.id.increment);
        incrementButton.setOnClickListener(this);
        incrementButton.setOnLongClickListener(this);
        incrementButton.setNumberPicker(this);

        decrementButton = (BiosNumberPickerButton) findViewById(R.id.decrement);
        decrementButton.setOnClickListener(this);
        decrementButton.setOnLongClickListener(this);
        decrementButton.setNumberPicker(this);

        inputText = (EditText) findViewById(R.id.timepicker_input);
        inputText.setOnFocusChangeListener(this);
        inputText.setFilters(new InputFilter[] { inputFilter });
        // Asks for a numeric keyboard without replacing the filters.
        inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    public BiosNumberPicker(Context context) {
        this(context, null);
    }

    public BiosNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        incrementButton.setEnabled(enabled);
        decrementButton.setEnabled(enabled);
        inputText.setEnabled(enabled);
    }

    /**
     * Set the callback that indicates the number has been adjusted by the user.
     * @param listener the callback, should not be null.
     */
    public void setOnChangeListener(OnValueChangedListener listener) {
        changeListener = listener;
    }

    /**
     * Set the formatter that will be used to format the number for the presentation
     * @param formatter the formatter object.  If formatter is null, String.valueOf()
     *        will be used
     */
    public void setFormatter(NumberFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Set the range of numbers allowed for the number picker. The current value
     * will be automatically set to the start.
     * @param start the start of the range (inclusive)
     * @param end the end of the range (inclusive)
     */
    public void setRange(int start, int end) {
        // Resets the current value to start, so callers set the value again afterwards. The
        // listener is not called.
        minValue = start;
        maxValue = end;
        currentValue = start;
        updateInputText();
    }

    /**
     * Set the range of numbers allowed for the number picker. The current
     * value will be automatically set to the start. Also provide a mapping
     * for values used to display to the user.
     * @param start the start of the range (inclusive)
     * @param end the end of the range (inclusive)
     * @param displayedValues the values displayed to the user.
     */
    public void setRangeWithValues(int start, int end, String[] displayedValues) {
        // Entries are looked up by value minus start, so the array needs at least end - start + 1
        // entries.
        this.displayedValues = displayedValues;
        minValue = start;
        maxValue = end;
        currentValue = start;
        updateInputText();
    }

    public void setCurrent(int current) {
        // No range check and no listener call. With displayed values, current must be within the
        // range.
        currentValue = current;
        updateInputText();
    }

    /**
     * The speed (in milliseconds) at which the numbers will scroll
     * when the the +/- buttons are longpressed. Default is 300ms.
     */
    public void setSpeed(long speed) {
        repeatDelay = speed;
    }

    public void onClick(View v) {
        // Commits any typed text first, so the step starts from it.
        commitFromView(inputText);
        if (!inputText.hasFocus()) {
        	inputText.requestFocus();
        }
        if (R.id.increment == v.getId()) {
            setValue(currentValue + 1);
        } else if (R.id.decrement == v.getId()) {
            setValue(currentValue - 1);
        }
    }

    private String formatValue(int value) {
        return (formatter != null)
                ? formatter.format(value)
                : String.valueOf(value);
    }

    protected void setValue(int current) {
    	// Without cycling, an out-of-range step is ignored. With cycling it wraps, e.g. max + 1
    	// becomes min. The listener runs before the text is updated.
    	if (!canCycle && (current > maxValue || current < minValue)) {
            return;
        }
        if (current > maxValue) {
            current = minValue;
        } else if (current < minValue) {
            current = maxValue;
        }
        previousValue = currentValue;
        currentValue = current;
        notifyChange();
        updateInputText();
    }

    protected void notifyChange() {
        if (changeListener != null) {
            changeListener.onValueChanged(this, previousValue, currentValue);
        }
    }

    protected void updateInputText() {
        /* If we don't have displayed values then use the
         * current number else find the correct value in the
         * displayed values for the current number.
         */
        if (displayedValues == null) {
        	inputText.setText(formatValue(currentValue));
        } else {
        	inputText.setText(displayedValues[currentValue - minValue]);
        }
        inputText.setSelection(inputText.getText().length());
    }

    private void commitText(CharSequence text) {
        int current = parseValue(text.toString());
        // A typed value outside the range is dropped, and the text shows the current value again.
        if (current >= minValue && current <= maxValue) {
            if (currentValue != current) {
                previousValue = currentValue;
                currentValue = current;
                notifyChange();
            }
        }
        updateInputText();
    }

    public void onFocusChange(View v, boolean hasFocus) {
        /* When focus is lost check that the text field
         * has valid values.
         */
        if (!hasFocus) {
            commitFromView(v);
        }
    }

    private void commitFromView(View v){
    	String curText = String.valueOf(((TextView)v).getText());
    	// Empty text is not parsed; the current value is shown again.
    	if("".equals(curText)){
    		updateInputText();
    	}else{
    		commitText(curText);
    	}
    }

    public boolean onLongClick(View v) {
        /* The text view may still have focus so clear it's focus which will
         * trigger the on focus changed and any typed values to be pulled.
         */
    	inputText.clearFocus();

        if (R.id.increment == v.getId()) {
            incrementing = true;
            handler.post(repeater);
        } else if (R.id.decrement == v.getId()) {
            decrementing = true;
            handler.post(repeater);
        }
        // Returning true consumes the long press, so a click is not also handled.
        return true;
    }

    public void stopIncrement(){
    	incrementing = false;
    }
    
    public void stopDecrement(){
    	decrementing = false;
    }
    
    private int parseValue(String val) {
        /* If there are no displayed values then
         * treat the string as a number.
         */
        if (displayedValues == null) {
            return Integer.parseInt(val);
        }

        /* Find the index of the string in the displayed values
         * that corresponds to the current value set and add the
         * minimum value to it to get the value.
         */
        for (int i = 0; i < displayedValues.length; i++) {
            // A case-insensitive prefix match where the first entry wins, e.g. a prefix shared by
            // two months picks the earlier one.
            val = val.toLowerCase();
            if (displayedValues[i].toLowerCase().startsWith(val)) {
                return minValue + i;
            }
        }

        /* The string didn't correspond to any value in the
         * list of displayed ones, try to parse a regular
         * integer - in the case the developer didn't want
         * to use a display list but still wants to take
         * advantage of the filtering.
         */
        try {
            return Integer.parseInt(val);
        } catch (NumberFormatException e) {
            // Text that matches no entry and is not a number falls back to minValue.
            return minValue;
        }
    }

    public int getCurrent() {
        return currentValue;
    }
    
    public boolean isCanCycle() {
		return canCycle;
	}

	public void setCanCycle(boolean canCycle) {
		this.canCycle = canCycle;
	}

	private class ListPrefixFilter implements InputFilter {
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            // if list is null then use the filter that accepts only digits
            if (displayedValues == null) {
                return digitsFilter.filter(source, start, end, dest, dstart, dend);
            }

            // figure out the original sequence based on current value
            // and the current replacement
            String filtered = String.valueOf(source.subSequence(start, end));
            // Builds the whole text as it would be after the edit, so the prefix test covers the
            // full entry rather than just the inserted characters.
            String resultStr = (new StringBuilder())
                    .append(dest.subSequence(0, dstart))
                    .append(filtered)
                    .append(dest.subSequence(dend, dest.length()))
                    .toString();

            // lower cased for all comparisons
            resultStr = String.valueOf(resultStr).toLowerCase();

            // accept only displayed values that start with the new string
            for (String value : displayedValues) {
                if (value.toLowerCase().startsWith(resultStr)) {
                    // keep original characters
                    return filtered;
                }
            }

            // reject insertion
            return "";
        }
    }

    /**
     * Filter for accepting only digits
     */
    private class DigitsKeyListener extends NumberKeyListener {
        protected char[] getAcceptedChars() {
            return DIGITS;
        }

        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
            // A null result from the super filter means the source is accepted unchanged.
            if (filtered == null) {
                filtered = source.subSequence(start, end);
            }

            String result = "" + dest.subSequence(0, dstart)
                              + filtered
                              + dest.subSequence(dend, dest.length());

            // Empty text is allowed so the field can be fully erased.
            if ("".equals(result)) {
                return result;
            }
            int val = parseValue(result);
            // Only values above max are rejected while typing. Values below min stay allowed,
            // since they may be a prefix, and are checked on commit.
            if (val > maxValue) {
                return "";
            }
            return filtered;
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    }

    private static final char [] DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
}
