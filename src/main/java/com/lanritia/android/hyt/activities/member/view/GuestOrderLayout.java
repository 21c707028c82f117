/*
 * A two-line labelled tile for guest ordering. It inflates guest_order_layout into itself, holding
 * an upper and a lower TextView, and offers setters for each line's text, size and colour. The XML
 * constructor reads both strings from the MemberFunction styleable before inflating, and init then
 * copies them into the views, so XML text shows as soon as the view is built. Each setter does
 * nothing when its TextView was not found in the inflated layout.
 */
package com.lanritia.android.hyt.activities.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

public class GuestOrderLayout extends LinearLayout {
    private TextView mUpTextView;
    private TextView mDownTextView;
    /**
     * These hold the texts read from XML. When the view is built from code they stay null, and
     * init then sets null text, which leaves both lines empty.
     */
    private String mUpText;
    private String mDownText;

    public GuestOrderLayout(Context context) {
        super(context);
        init(context);
    }

    public GuestOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0 and 1 are positions in R.styleable.MemberFunction's attribute array. Recycling
        // in finally returns the TypedArray even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MemberFunction, 0, 0);
        try {
            mUpText = a.getString(0);
            mDownText = a.getString(1);
        } finally {
            a.recycle();
        }
        // This must run after the attributes are read, because init pushes mUpText and mDownText
        // into the views it has just found.
        init(context);
    }

    private void init(Context context) {
        // Passing true attaches the inflated views as children of this layout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.guest_order_layout, this,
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
