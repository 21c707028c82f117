/*
 * Text field that inserts a delimiter (a space by default) after every sectionLen characters as
 * the user types, and returns the text without delimiters. The TextWatcher reformats only when the
 * text grows. It strips delimiters through getTextString and rewrites the text through
 * setDelimiterStr, whose setText re-enters the watcher; a one-shot flag makes that nested call
 * skip. setMaxLen reads sectionLen, delimiter and maxSectionNum once to build its filter, so those
 * setters must be called first.
 */
package com.dorvovel.libwidgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class DelimiterEditText extends EditText {

	/**
	 * Like the layout constructor, this one adds the TextWatcher that groups the text.
	 */
	public DelimiterEditText(Context context) {
		super(context, null);
        this.addTextChangedListener(textWatcher);
	}

	public DelimiterEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.addTextChangedListener(textWatcher);
	}
	
	public void setDelimiter(char delimiter) {
		this.delimiter = String.valueOf(delimiter);
	}

	public void setSectionLen(int sectionLen) {
		// Section length cannot be zero or smaller.
		this.sectionLen = sectionLen;
	}

	public void setMaxLen(int maxLen) {
		// A sectionLen of 0 makes this division throw ArithmeticException. Example: sectionLen 4
		// and maxLen 12 with no section limit give 3, then 2 delimiters, so maxLength is 14.
		int appendLen = maxLen / sectionLen;
		if (maxSectionNum < 0) {
			if (maxLen % sectionLen == 0) {
				// e.g. sectionLen = 4, maxLen = 12, We need only 2 delimiters but not 3.
				appendLen--;
			}
		} else {
			appendLen = maxSectionNum - 1;
		}
		maxLength = maxLen + appendLen * delimiter.length();
		InputFilter filters[] = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(maxLength);
		super.setFilters(filters);
	}

	public void setMaxSectionNum(int sectionNum) {
		if (sectionNum < 2) {
			// Cannot be smaller than 2
			return;
		}
		maxSectionNum = sectionNum;
		maxTextLength = sectionLen * (maxSectionNum - 1);
	}
	
	public String getTextString() {
		String value = getText().toString();
        String delimiter = this.delimiter;
		if (TextUtils.isEmpty(value)) {
			return null;
		} else {
			// The stripped value is cached until the watcher clears it on the next edit; e.g.
			// "1234 56" gives "123456".
			if (cachedText != null) {
				return cachedText;
			}
			cachedText = value.replace(delimiter, "");
			return cachedText;
		}
	}
	
	private void setDelimiterStr(String str) {
		if (TextUtils.isEmpty(str)) {
			return;
		}
		String newStr = "";
		int len = str.length();
		int remain = len / sectionLen;
		int i = 0;
		// Each full group is followed by a delimiter unless maxSectionNum caps it, e.g. "12345678"
		// with sectionLen 4 becomes "1234 5678 " uncapped and "1234 5678" with maxSectionNum 2.
		for (; i < remain; i++) {
			newStr += str.substring(i * sectionLen, i * sectionLen + sectionLen);
			if (maxSectionNum <= 0 || i <= maxSectionNum - 2) {
				newStr += delimiter;
			}
		}
		int modulo = len % sectionLen;
		if(modulo != 0) {
			newStr += str.substring(i * sectionLen, len);
		}
		setText(newStr);
	}
	
	public void setTextString(String str) {
		if (str == null) {
			return;
		}
		
		int len = str.length();
		if (len == 0) {
			return;
		}
		
		String newStr = "";		
		// Rounds up, e.g. 6 characters with sectionLen 4 give 2 groups and "1234 56".
		int groups = (len + sectionLen - 1) / sectionLen;
		int i = 0;
		for (; i < groups - 1; i++) {
			newStr += str.substring(i * sectionLen, i * sectionLen + sectionLen);
			newStr += delimiter;
		}
		newStr += str.substring(i * sectionLen, len);
		if(groups % sectionLen == 0) {
			newStr += delimiter;
		}
		
		super.setText(newStr);
	}

    private TextWatcher textWatcher = new TextWatcher() {
        private int oldLength = 0;
        private boolean skipNextCall = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            oldLength = getText().length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (DelimiterEditText.this.sectionLen < 1) {
                return;
            }
            DelimiterEditText.this.cachedText = null;
            int newLength = s.length();
            // Deletions skip reformatting, so removed characters and delimiters stay as the user
            // left them.
            if (newLength < oldLength) {
                return;
            }
            String editText = getTextString();
            // The setText inside setDelimiterStr re-enters this method; the flag makes that nested
            // call return at once instead of formatting again.
            if (skipNextCall) {
                skipNextCall = false;
                return;
            } else {
                skipNextCall = true;
            }
            DelimiterEditText.this.setDelimiterStr(editText);
            DelimiterEditText.this.setSelection(
                    DelimiterEditText.this.getText().toString().length());
        }
    };

    // Attribute fields
	private String delimiter = " ";
	private int sectionLen = 4;
	// Length limit including delimiters.
	private int maxLength = 0;
	private int maxTextLength = -1;

	/**
	 * -1 means no section limit, so setDelimiterStr adds a delimiter after every full group.
	 */
	private int maxSectionNum = -1;

	private String cachedText;


}
