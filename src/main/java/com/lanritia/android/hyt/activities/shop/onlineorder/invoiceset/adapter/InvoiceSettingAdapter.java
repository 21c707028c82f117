package com.lanritia.android.hyt.activities.shop.onlineorder.invoiceset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.List;

/**
 * Invoice options (none / normal / VAT): one row each, the row whose status is the current
 * selection checked.
 */
public class InvoiceSettingAdapter extends BaseAdapter {

	/** One invoice option: its text and its status code ("01".."03"). */
	public static class ListItem {
		private String itemName;
		private String status;

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	private final Context context;
	private final List<ListItem> datas;
	private String curSelect;

	public InvoiceSettingAdapter(Context context, List<ListItem> datas) {
		this.context = context;
		this.datas = datas;
	}

	public void setCurSelect(String status) {
		this.curSelect = status;
		notifyDataSetChanged();
	}

	public String getCurSelect() {
		return curSelect;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_shop_item, parent, false);
		}
		ListItem item = datas.get(position);
		((TextView) convertView.findViewById(R.id.item1)).setText(item.getItemName());
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		checkBox.setFocusable(false);
		checkBox.setClickable(false);
		checkBox.setChecked(item.getStatus() != null && item.getStatus().equals(curSelect));
		return convertView;
	}
}
