/*
 * A TextView that shows any 11-character text as three space-separated groups and leaves all other
 * text unchanged.
 */
package com.lanritia.android.hyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PhoneNumberTextView extends TextView {
	public PhoneNumberTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhoneNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhoneNumberTextView(Context context) {
		super(context);
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// TextView routes its setText overloads here, so text from XML or code is formatted. Spans
		// are dropped because a String is returned.
		super.setText(formatPhoneNumber(text), type);
	}

	private CharSequence formatPhoneNumber(CharSequence rawPhone) {
		if (rawPhone == null) {
			return null;
		}
		String phone = rawPhone.toString();
		if (phone.length() == 11){
			// Splits 3-4-4 by character count, for example "12345678901" becomes "123 4567 8901",
			// whatever the characters are.
			return String.format("%s %s %s", phone.substring(0, 3), phone.substring(3, 7), phone.substring(7));
		}
		
		return phone;
	}
}
