/*
 * Shows one wheel of time strings supplied by the caller in a full-width dialog, and on confirm
 * writes the chosen string into a TextView the caller also supplies. The constructor builds and
 * shows the window through initDialog, then stores the target view and the list. The inner
 * TimeAdapter reads that same list on every call, so the wheel, the confirm handler and dismiss
 * all share it. Closing the dialog by either button empties the caller's list.
 */
package com.lanritia.android.hyt.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.where.AbstractWheelTextAdapter;
import com.lanritia.android.hyt.util.where.WheelView;

import java.util.List;

/**
 * 京东送货时间选择
 * */
public class JDsendTimeDialog extends Dialog implements View.OnClickListener {

	private Button btFalse;

	private Button btTrue;

	private WheelView timeWheelView;

	private TimeAdapter adapter;

	private TextView timeView;

	/**
	 * This is the caller's own list, not a copy. TimeAdapter indexes it directly, so it must be
	 * non-null and unchanged while the wheel is drawn.
	 */
	private List<String> mTimeList;


	public JDsendTimeDialog(Context context, TextView tvTime,
			List<String> mTimeList) {
		super(context, R.style.MyDialogStyle);
		initDialog(context);
		this.timeView = tvTime;
		this.mTimeList = mTimeList;
	}

	/**
	 * Clears the list that was passed to the constructor, so a caller that reuses it must refill
	 * it before opening another dialog.
	 */
	public void dismiss() {
		super.dismiss();
		if (mTimeList != null)
			mTimeList.clear();
	}

	private void initDialog(Context context) {
		show();
		View viewBody = View.inflate(context,
				R.layout.jd_sendtime_dialog, null);
		btFalse = (Button) viewBody.findViewById(R.id.bt_false);
		btTrue = (Button) viewBody.findViewById(R.id.bt_true);
		timeWheelView = (WheelView) viewBody
				.findViewById(R.id.wv_time);
	

		btFalse.setOnClickListener(this);
		btTrue.setOnClickListener(this);

		adapter = new TimeAdapter(context);

		timeWheelView.setViewAdapter(adapter);
	
		
		getWindow().setWindowAnimations(R.style.PopupAnimation);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int heightPixels = dm.heightPixels;
		int widthPixels = dm.widthPixels;
		wl.y = 0;
		// With heightPixels 1920 and a view height of 400, y becomes 960 - 200 = 760.
		wl.y += heightPixels / 2 - viewBody.getHeight() / 2;
		wl.width = widthPixels;
		window.setAttributes(wl);
		window.setContentView(viewBody);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_false:
			if (mTimeList != null)
				mTimeList.clear();
			dismiss();
			break;
		case R.id.bt_true:
			// Copies the selected item's text into the target view, then closes.
			timeView.setText(adapter.getItemText(timeWheelView.getCurrentItem()));
			dismiss();
			break;

		}
		

	}

	/**
	 * getItem, getItemsCount and getItemText all read mTimeList by position. The wheel only asks
	 * for indexes in 0..size-1, as reported by getItemsCount.
	 */
	class TimeAdapter extends AbstractWheelTextAdapter {

		protected TimeAdapter(Context context) {
			super(context, R.layout.province, 0);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			TextView tv = (TextView) view.findViewById(R.id.flag);
			tv.setText(mTimeList.get(index));
			return view;
		}

		@Override
		public int getItemsCount() {
			return mTimeList.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mTimeList.get(index);
		}

	}

}
