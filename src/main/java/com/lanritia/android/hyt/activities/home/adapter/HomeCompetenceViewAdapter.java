/*
 * Adapts a list of HomeTranslationsItemBean to grid cells, each showing an icon, a name and, for
 * the pending-order item only, a count badge. Disabled items (canClickerBle false) are drawn faded
 * with a dimmer text colour, and views are recycled through a ViewHolder stored in each view's
 * tag.
 */
package com.lanritia.android.hyt.activities.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.home.bean.HomeTranslationsItemBean;

import java.util.List;

public class HomeCompetenceViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<HomeTranslationsItemBean> data;

	public HomeCompetenceViewAdapter(Context mContext ) {
		this.mContext = mContext;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must refresh the grid;
	 * a null list reads as empty in getCount and getItem.
	 */
	public void setData(List<HomeTranslationsItemBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();

	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_gridview_item_layout, null);
			holder.imageVew = (ImageView) convertView.findViewById(R.id.img_View);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.tetail_TextView);
			holder.numButTextVeiw = (TextView) convertView.findViewById(R.id.orderNum_TextVeiw);
			holder.msgTextView = (TextView) convertView.findViewById(R.id.msg_TextView);
			// The message text is hidden once, at inflation; recycled cells keep that state
			// because nothing here shows it again.
			holder.msgTextView.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HomeTranslationsItemBean bean = (HomeTranslationsItemBean) getItem(position);

		if (bean == null) {
			convertView = null;
		} else {

			holder.imageVew.setImageDrawable(mContext.getResources().getDrawable(bean.getImageResId()));
			holder.nameTextView.setText(bean.getItemName());
			// Alpha 255 is fully opaque and 100 is about 40 percent, so unclickable items look
			// faded.
			holder.imageVew.setAlpha(bean.canClickerBle() ? 255 : 100);

			if (bean.canClickerBle()) {
				holder.nameTextView.setTextColor(mContext.getResources().getColor(R.color.common_v24_b5));
			} else {
				holder.nameTextView.setTextColor(mContext.getResources().getColor(R.color.common_v24_b3));
			}

			// The badge shows only for the item named 待处理订单 with a non-zero count. For example, 7
			// gets the tips_1 background and 12 gets tips_2. Every other cell hides the badge with
			// INVISIBLE, so the layout keeps its space.
			if ("待处理订单".equals(bean.getItemName()) && bean.getToskNum() != 0) {
				holder.numButTextVeiw.setText(bean.getToskNum() + "");

				if (bean.getToskNum() >= 10) {
					holder.numButTextVeiw.setBackgroundResource(R.drawable.tips_2);
				} else {
					holder.numButTextVeiw.setBackgroundResource(R.drawable.tips_1);
				}

				holder.numButTextVeiw.setVisibility(View.VISIBLE);

			} else {
				holder.numButTextVeiw.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	class ViewHolder {

		ImageView imageVew;
		TextView nameTextView;
		TextView numButTextVeiw;
		TextView msgTextView;

	}

}
