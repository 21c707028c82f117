/*
 * Lists payment types with the selected one highlighted, and opens a guide page when a row's guide
 * text is tapped. currentIndex marks the selection: setCurrentIndex redraws the list, and
 * getPaymentType reads the value at that index. Each row's guide text view gets an id equal to
 * START_ID plus the row position. The adapter itself is the single click listener, and it turns
 * that id back into a position.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.guestorder.bean.SettlementPayTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SettlementPayTypeAdapter extends BaseAdapter implements View.OnClickListener {
	private Activity mActivity;
	private List<SettlementPayTypeBean> mDatas = new ArrayList<SettlementPayTypeBean>();
	/**
	 * Starts at 0, so the first type counts as selected until setCurrentIndex is called. Callers
	 * must keep it within the list range, because getPaymentType indexes with it directly.
	 */
	private int currentIndex = 0;
	/**
	 * Offset for generated view ids; row 3's guide view gets id 100003.
	 */
	private final int START_ID=100000;

	public SettlementPayTypeAdapter(Activity context) {
		super();
		this.mActivity = context;
	}

	public List<SettlementPayTypeBean> getDatas() {
		return mDatas;
	}

	public void setDatas(List<SettlementPayTypeBean> datas) {
		// Keeps the caller's list itself, not a copy, and does not redraw.
		this.mDatas = datas;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		this.notifyDataSetChanged();
	}

	/**
	 * 获取当前选中的支付方式
	 * 
	 * @return 当前支付方式的值，没有数据时返回空字符串
	 */
	public String getPaymentType() {
		return mDatas == null || mDatas.isEmpty() ? "" : mDatas.get(currentIndex).getValue();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.settlement_listitem_layout, null);
			viewHolder.outerLayout = convertView.findViewById(R.id.outerlayout);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.pay_type_tv);
			viewHolder.payGuideTv = (TextView) convertView.findViewById(R.id.pay_guide_tv);
			viewHolder.payGuideView = convertView.findViewById(R.id.pay_guide_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SettlementPayTypeBean itemData = mDatas.get(position);

		// A null name leaves whatever text the recycled view already showed.
		if (itemData.getName() != null) {
			viewHolder.textView.setText(itemData.getName());
		}

		// Both branches set a background, so a recycled row never keeps a stale highlight.
		if (currentIndex == position) {
			viewHolder.outerLayout.setBackgroundResource(R.drawable.selection_single);
		} else {
			viewHolder.outerLayout.setBackgroundResource(R.drawable.bg_with_white_strait);
		}
		// 支付指导
		if (TextUtils.isEmpty(itemData.getUrl())) {
			viewHolder.payGuideView.setVisibility(View.GONE);
		} else {
			viewHolder.payGuideView.setVisibility(View.VISIBLE);
		}
		viewHolder.payGuideTv.setOnClickListener(this);
		// The id is reassigned on every bind so a recycled view always carries its current row's
		// position.
		viewHolder.payGuideTv.setId(START_ID+position);

		return convertView;
	}

	private class ViewHolder {
		View outerLayout;
		View payGuideView;
		TextView textView;
		TextView payGuideTv;
		
	}

	@Override
	public void onClick(View v) {
		// Turns the id back into a position, so id 100003 gives 3. The bounds and URL checks
		// ignore any view whose id falls outside the list.
		int index = v.getId()-START_ID;
		if(index>=0&&index<mDatas.size()&&!TextUtils.isEmpty(mDatas.get(index).getUrl())){
			CommonHtmlActivity.activeView2(mActivity, mDatas.get(index).getUrl(), -1, false,true);
		}
		
	}

}
