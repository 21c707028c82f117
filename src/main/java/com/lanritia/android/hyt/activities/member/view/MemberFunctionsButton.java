/*
 * The same two-line labelled button as GuestOrderLayout, but it inflates
 * member_detail_function_button. The XML constructor reads the upper and lower strings from the
 * MemberFunction styleable, and init applies them after finding the two TextViews. The public
 * setters change each line's text, size or colour, and do nothing when the matching view is
 * absent.
 */
package com.lanritia.android.hyt.activities.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

public class MemberFunctionsButton extends LinearLayout {

    private TextView mUpTextView;
    private TextView mDownTextView;
    /**
     * Filled only by the XML constructor. From code they stay null, and init then gives both lines
     * null text, which leaves them empty.
     */
    private String mUpText;
    private String mDownText;

    public MemberFunctionsButton(Context context) {
        super(context);
        init(context);
    }

    public MemberFunctionsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0 and 1 follow the order of R.styleable.MemberFunction. The finally block
        // recycles the array even if a read fails.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MemberFunction, 0, 0);
        try {
            mUpText = a.getString(0);
            mDownText = a.getString(1);
        } finally {
            a.recycle();
        }
        // Runs last because init needs the attribute strings that were just read.
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true the inflated views become children of this button, which
        // the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.member_detail_function_button, this,
                true);
        mUpTextView = (TextView) this.findViewById(R.id.upTextView);
        mDownTextView = (TextView) this.findViewById(R.id.downTextView);
        this.setUpText(mUpText);
        this.setDownText(mDownText);
    }

    public void setUpText(CharSequence upText) {
        if (null != mUpTextView) {
            mUpTextView.setText(upText);
            invalidate();
        }
    }

    public void setDownText(CharSequence upText) {
        if (null != mDownTextView) {
            mDownTextView.setText(upText);
            invalidate();
        }
    }

    public void setmDownTextSize(float mDownTextSize) {
        if (null != mDownTextView) {
            mDownTextView.setTextSize(mDownTextSize);
            invalidate();
        }
    }

    public void setmDownTextColor(int mDownTextColor) {
        if (null != mDownTextView) {
            mDownTextView.setTextColor(mDownTextColor);
            invalidate();
        }
    }

    public void setmUpTextSize(float mUpTextSize) {
        if (null != mUpTextView) {
            mUpTextView.setTextSize(mUpTextSize);
            invalidate();
        }
    }

    public void setmUpTextColor(int mUpTextColor) {
        if (null != mUpTextView) {
            mUpTextView.setTextColor(mUpTextColor);
            invalidate();
        }
    }

	public void setmDownTextViewMarginTop(float mDownTextViewMarginTop) {
		if (null != this.mDownTextView) {
            mDownTextView.setPadding(0, 7, 0, 0);
            invalidate();
        }
		
	}

}
