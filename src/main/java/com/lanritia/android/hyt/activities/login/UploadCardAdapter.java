/*
 * Feeds the card gallery from its own list of card beans and maps every position onto that list
 * with modulo. Each view shows the card image, loaded through FinalBitmap, and the single name
 * string passed to the constructor. With more than one card it reports Integer.MAX_VALUE items, so
 * the gallery can scroll without end.
 */
package com.lanritia.android.hyt.activities.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.login.MobTerminalCardInfoBean;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 上传卡和编辑卡卡预览图片适配器
 */
class UploadCardAdapter extends BaseAdapter {
	
	/**
	 * The adapter owns this list; setList adds to it and releaseMemory empties it and sets it to
	 * null.
	 */
	private List<MobTerminalCardInfoBean> list = new ArrayList<MobTerminalCardInfoBean>();

	private FinalBitmap fb;

	private Context context;
	
	private String CardName;

	public UploadCardAdapter(Context context,String theName) {
		this.context = context;

		fb = FinalBitmap.create(context); // 图片缓存对象

		CardName=theName;
	}

	public void setList(List<MobTerminalCardInfoBean> list) {
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		// 多张卡时返回极大值，实现循环滚动
		if (list.size() > 1) {
			// Example: with 3 cards, position 3002 maps to card 2.
			return Integer.MAX_VALUE;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		// Returns the raw gallery position, not the card index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil2.logDebug("HytUploadCardAdapter", "list.size():" + list.size());
		LogUtil2.logDebug("HytUploadCardAdapter", "index:" + position
		        + "  index%list.size():" + position % list.size());

		ViewHolder vh = null;

		// The image and name are bound for every position, including a recycled convertView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
			        R.layout.membercard, null);
			vh = new ViewHolder();
			vh.card = (ImageView) convertView.findViewById(R.id.card);
			vh.cardName = (TextView) convertView.findViewById(R.id.tv_name);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The view holder from a recycled convertView is rebound to the card at position modulo
		// the list size.
		MobTerminalCardInfoBean cardInfoBean = list.get(position % list.size());
		vh.cardName.setText(CardName);
		
		fb.display(vh.card, cardInfoBean.getCardImage());

		return convertView;
	}

	class ViewHolder {
		/** 卡预览图片 */
		ImageView card;

		TextView cardName;
	}

	/**
	 * 释放内存
	 */
	public void releaseMemory() {
		// Once this runs, the list is null and any later use of the adapter would fail. In the
		// shown code it is called only from the activity's onDestroy.
		list.clear();
		list = null;
	}
}
