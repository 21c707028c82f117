/*
 * Shows a list of contacts, each with a name, a phone number and a radio button, and reports the
 * picked one to the caller through a Handler message. The constructor sizes the window, attaches
 * SingleChoiceAdapter to the list and checks the row at the given index. currentIndex is shared by
 * the dialog and its adapter: a tap updates it, redraws the radio buttons, sends the row's text
 * and dismisses. The close icon cancels without sending anything.
 */
package com.lanritia.android.hyt.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.HashMap;
import java.util.List;


public class ChooseSenderInfoDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Handler handler;
	public static final int CHOOSE_SENDER_DIALOG_HANDLER_WHAT = 11;
	private int currentIndex = 0;
	private SingleChoiceAdapter mAdapter;

	public ChooseSenderInfoDialog(Context context,
			List<HashMap<String, String>> data, int index, Handler handler) {
		super(context, R.style.No_TITLE_DIALOG);
		getWindow().setWindowAnimations(R.style.PopupAnimation);
		this.handler = handler;
		currentIndex = index;
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.choose_sender_info_dialog, null);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The window is six-sevenths of the screen wide and half as tall, offset by a fifth of
		// that height; on a 1080x1920 screen that gives 925x960 with y = 192.
		int width = dm.widthPixels * 6 / 7;
		int hight = dm.heightPixels * 1 / 2;
		LogUtil2.logDebug(this.getClass().toString(),width+" "+hight);
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = width;
		wl.height = hight;
		wl.y = hight / 5;
		window.setAttributes(wl);

		ImageView dialogClose = (ImageView) contentView
				.findViewById(R.id.dialog_close);
		ListView listview = (ListView) contentView.findViewById(R.id.listview);
		mAdapter = new SingleChoiceAdapter(context, data);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);

		dialogClose.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(contentView);

		window.setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_close:
			cancel();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list is redrawn only when the checked row actually changes.
		if (this.currentIndex != position) {
			this.currentIndex = position;
			mAdapter.notifyDataSetChanged();
		}
		// The text comes from the tapped row's ViewHolder, so the message carries what is on
		// screen, joined as name, two tabs, then number; the handler passed to the constructor
		// must be non-null.
		ViewHolder viewholder = (ViewHolder) view.getTag();
		if (viewholder != null) {
			Message message = handler.obtainMessage();
			message.what = CHOOSE_SENDER_DIALOG_HANDLER_WHAT;
			message.obj = viewholder.name.getText().toString()
					+ "\t\t"+viewholder.num.getText().toString();
			handler.sendMessage(message);
			this.dismiss();
		}
	}

	/**
	 * Each row is a map read by the keys "name" and "phone"; data must be non-null, because
	 * getCount reads its size.
	 */
	private class SingleChoiceAdapter extends BaseAdapter {
		private Context context;
		private List<HashMap<String, String>> data;

		public SingleChoiceAdapter(Context context,
				List<HashMap<String, String>> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows keep their ViewHolder in the tag, so the three findViewById lookups
			// run only once per inflated row.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.choose_sender_info_list_item, null);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.dialog_person_name);
				viewHolder.num = (TextView) convertView
						.findViewById(R.id.dialog_person_num);
				viewHolder.radio = (RadioButton) convertView
						.findViewById(R.id.radiobtn);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, String> map = data.get(position);
			// A null map leaves a recycled row showing the text of the row it last displayed.
			if (map != null) {
				viewHolder.name.setText(map.get("name"));
				viewHolder.num.setText(map.get("phone"));
			}

			// The checked state is set on every call because a recycled row keeps whatever state
			// it last had.
			if (currentIndex == position) {
				viewHolder.radio.setChecked(true);
			} else {
				viewHolder.radio.setChecked(false);
			}

			return convertView;
		}

	}

	private class ViewHolder {
		TextView name;
		TextView num;
		RadioButton radio;
	}

}
