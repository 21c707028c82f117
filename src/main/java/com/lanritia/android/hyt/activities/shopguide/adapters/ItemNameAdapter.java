/*
 * Lists saved search-history entries by their data text and highlights the entry equal to the
 * selected name with a background and a check image. Neither setter calls notifyDataSetChanged, so
 * the caller must refresh the list after changing the items or the selection.
 */
package com.lanritia.android.hyt.activities.shopguide.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.db.greendao.SearchHistory;

import java.util.List;

public class ItemNameAdapter extends BaseAdapter {

	private String selectedName;

	private Context context;

	private List<SearchHistory> items;

	public void setSelectedName(String selectedName) {

		this.selectedName = selectedName;

	}

	public void setItems(List<SearchHistory> items) {
		this.items = items;
	}

	/**
	 * Items start null, so getCount reports 0 until setItems is called.
	 */
	public ItemNameAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NameItemHolder holder = null;

		if (convertView == null) {

			// Reuses the brand list row layout, so the view ids match those BrandListAdapter looks
			// up.
			convertView = LayoutInflater.from(context).inflate(R.layout.brand_list_itemview_layout, null);
			holder = new NameItemHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.main_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.data_textview);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_View_brandlist);
			// Text limits are set once at inflation and persist on recycled rows: one line, at
			// most 20 ems wide, cut with a trailing ellipsis.
			holder.nameView.setMaxLines(1);
			holder.nameView.setMaxEms(20);
			holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
			convertView.setTag(holder);

		} else {

			holder = (NameItemHolder) convertView.getTag();
		}

		SearchHistory item = (SearchHistory) getItem(position);
		holder.nameView.setText(item.getData());
		// Every bind sets both the background and the image state, since a recycled row may still
		// show an old highlight. Matching is exact string equality with getData, and a null or
		// empty selectedName highlights nothing.
		if (!TextUtils.isEmpty(selectedName)) {

			boolean isSelected = selectedName.equals(item.getData());
			if (isSelected) {

				holder.layout.setBackgroundResource(R.drawable.bg_guestor_order_choose_bar);
				holder.imageView.setVisibility(View.VISIBLE);
			} else {

				holder.layout.setBackgroundDrawable(null);
				holder.imageView.setVisibility(View.GONE);
			}

		} else {

			holder.layout.setBackgroundDrawable(null);
			holder.imageView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class NameItemHolder {

		RelativeLayout layout;
		TextView nameView;
		ImageView imageView;
	}

}
