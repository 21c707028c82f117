/*
 * Shows a choice dialog that inflates one row per string in an array into a container layout. When
 * a row is tapped, it maps the row's view id back to its array index and reports that index to an
 * ItemClickListener. The cancel area, and any touch the dialog handles itself, close it. The array
 * constructor attaches no listener, so setItemClickListener must be called afterwards for row taps
 * to be reported.
 */
package com.lanritia.android.hyt.widget.picture;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

public class AsynShareDialog extends Dialog implements View.OnClickListener {
	ItemClickListener mItemClickLis;
	private static final int idConstant = -1;
	int numOfChoice;

	public AsynShareDialog(Context context) {
		super(context);
		init();
	}

	public AsynShareDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	/**
	 * Builds a dialog with no rows, so numOfChoice stays 0 and onClick never calls the listener,
	 * even though one is set.
	 */
	public AsynShareDialog(Context context, int theme, ItemClickListener listener) {
		super(context, theme);
		init();
		numOfChoice = 0;
		mItemClickLis = null;
		setItemClickListener(listener);
	}

	public AsynShareDialog(Context context, int theme, String[] choices) {
		super(context, theme);
		init();
		numOfChoice = 0;
		mItemClickLis = null;
		LinearLayout customer = (LinearLayout) this.findViewById(R.id.layout_customer_item);
		numOfChoice = choices.length;
		int index = 0;
		View layout;
		for (String item : choices) {
			layout = View.inflate(context, R.layout.dialog_item, null);
			((TextView) layout.findViewById(R.id.tv_item)).setText(item);
			// item views get ids starting at idConstant, matched again in onClick
			layout.setId(index + idConstant);
			customer.addView(layout);
			layout.setOnClickListener(this);
			index++;
		}
	}

	private TextView tv_cancel;

	private void init() {
		this.setContentView(R.layout.choices_dialog);
		this.tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);
		this.findViewById(R.id.layout_main).setOnClickListener(this);
		this.findViewById(R.id.layout_cancel).setOnClickListener(this);
	}
	public void changeCancelText(String text) {
		if (tv_cancel != null)
			tv_cancel.setText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that the dialog handles itself, rather than a child view consuming it, closes
		// the dialog before default handling runs.
		this.dismiss();
		return super.onTouchEvent(event);
	}

	public interface ItemClickListener {
		void onItemClick(View view, int index);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_cancel:
			this.dismiss();
			break;
		default:
			break;
		}
		// A row's index is its id minus idConstant: with three choices the ids are -1, 0 and 1, so
		// tapping the view with id 0 reports index 1.
		if (numOfChoice > 0 && mItemClickLis != null) {
			for (int index = 0; index < numOfChoice; index++) {
				if (v.getId() == index + idConstant) {
					mItemClickLis.onItemClick(v, index);
				}

			}
		}

	}
	public void setItemClickListener(ItemClickListener listener) {
		this.mItemClickLis = listener;
	}

	@Override
	public void setTitle(CharSequence title) {
		// Writes the title into the layout's header text view rather than the window title bar.
		TextView tv = (TextView) this.findViewById(R.id.tv_header);
		tv.setText(title);
	}
}
