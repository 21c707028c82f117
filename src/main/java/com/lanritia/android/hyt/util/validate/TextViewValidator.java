/*
 * Runs StringValidator checks on a TextView's current text and is reached through a lazily created
 * shared instance. Every check other than isEmpty reads getText().toString() and treats empty text
 * as a failure before delegating.
 */
package com.lanritia.android.hyt.util.validate;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewValidator {
    
    public static TextViewValidator instance;

    /**
     * synchronized so that simultaneous first calls cannot create two instances.
     */
    public synchronized static TextViewValidator getInstance() {
        if (instance == null) {
            instance = new TextViewValidator();
        }
        return instance;
    }
    
    public boolean isEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString());
    }
    
    public boolean isValidMobileInput(TextView textView) {
        if (isEmpty(textView)) {
            return false;
        } 
        return StringValidator.isMobileNumber(textView.getText().toString());
    }
    
    /**
     * Empty text returns false even though its length of 0 would be shorter. Otherwise "abc" gives
     * true with comparedLength 5 and false with 3.
     */
    public boolean isShorterThan(TextView textView, int comparedLength) {
        if (isEmpty(textView)) {
            return false;
        } 
        return textView.getText().toString().length() < comparedLength;
    }
    
    public boolean matchesFormatSix(TextView textView) {
        if (isEmpty(textView)) {
            return false;
        }
        return StringValidator.matchesFormatSix(textView.getText().toString());
    }

}
