/*
 * Lists settlement entries per order with order number, source, settlement status, paid amount and
 * source icon; tapping a row opens an HTML settlement detail page for that order. Data comes in
 * through setDataList, addDataList and clear, and getCount and getItem treat a null list as empty.
 * Each bind sets text, icon and click listener from the current item, so recycled rows follow the
 * item they now show.
 */
package com.lanritia.android.hyt.activities.o2oorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.o2oorder.bean.OrderSettleListItem;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SettlementDetailAdapter extends BaseAdapter {

	private Context mContext;
	private DisplayImageOptions mImageOptions;
	private List<OrderSettleListItem> mList = new ArrayList<OrderSettleListItem>();
	/**
	 * Launching context for the detail page opened on tap.
	 */
	private Activity mActivity;

	public SettlementDetailAdapter(Context mContext, Activity mActivity) {
		this.mContext = mContext;
		this.mImageOptions = ImageloaderUtil.createCacheOnDiskImageOptions();
		this.mActivity = mActivity;
	}

	/**
	 * A non-empty new list first empties the old one; the field then points at the caller's list
	 * in every case.
	 */
	public void setDataList(List<OrderSettleListItem> list) {
		if (null != list && !list.isEmpty()) {
			mList.clear();
		}
		mList = list;
	}

	public void addDataList(List<OrderSettleListItem> addlist) {
		if (null != addlist && !addlist.isEmpty())
			this.mList.addAll(addlist);
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and the holder kept in the tag.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.settlement_detail_list_item, null);
			// 订单号
			viewHolder.ordercode = (TextView) convertView
					.findViewById(R.id.ordercode);
			// 来源
			viewHolder.source_from = (TextView) convertView
					.findViewById(R.id.source_from);
			// 状态
			viewHolder.status = (TextView) convertView.findViewById(R.id.status);
			// 实付金额
			viewHolder.actually_pay = (TextView) convertView
					.findViewById(R.id.actually_pay);

			viewHolder.orderSourceIv = (ImageView) convertView
					.findViewById(R.id.orderSourceIv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null entry returns the row with no new binding and no new click listener.
		OrderSettleListItem orderSettleList = mList.get(position);
		if (null == orderSettleList)
			return convertView;
		final OrderSettleListItem listItem = orderSettleList;
		// 订单号
		viewHolder.ordercode.setText(listItem.getOrderId() + "");
		// 来源

		if (listItem.getSourceSystem().equals("MAMA_MOB")) {
			// Only one source value gets this label; every other value, of any source, shows the
			// second label.
			viewHolder.source_from.setText("妈妈100手机版 ");
		} else {
			viewHolder.source_from.setText("微信商城 ");

		}
		// 状态
		if (listItem.getSettleStatus().equals("24")) {
			// Status codes are compared as strings: 24, 23, and 22 or 20 each get a label, and any
			// other value sets no text on this bind.
			viewHolder.status.setText("已结算");
		} else if (listItem.getSettleStatus().equals("23")) {
			viewHolder.status.setText("结算中");
		} else if (listItem.getSettleStatus().equals("22")
				|| listItem.getSettleStatus().equals("20")) {
			viewHolder.status.setText("未结算");

		}
		// 实付金额
		viewHolder.actually_pay.setText(listItem.getPracticalSettleAmount()
				+ "元");

		// The icon is loaded only when a URL is present. An empty URL clears the image view.
		if (!TextUtils.isEmpty(listItem.getSourceSystemIcon())) {
			ImageLoader.getInstance().displayImage(
					listItem.getSourceSystemIcon(), viewHolder.orderSourceIv,
					mImageOptions);
		} else {
			// Cancelling the pending load keeps an earlier request for this reused view from
			// filling it after it is cleared.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.orderSourceIv);
			viewHolder.orderSourceIv.setImageDrawable(null);
		}

		// The listener captures listItem, so a tap opens the page built from this row's cust order
		// id.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHtmlActivity.activeView2(
						mActivity,
						CommonHtmlUrl.getSettlementDetailHtmlUrl(
								mContext,
								CommonHtmlUrl.SETTLEMENT_DETAIL_PAGE_ACTION,
								String.valueOf(listItem.getOrderCustOrderId())),
						-1, false, false);
			}
		});

		return convertView;

	}

	class ViewHolder {
		// 订单号
		TextView ordercode;
		// 来源
		TextView source_from;
		// 状态
		TextView status;
		// 实付金额
		TextView actually_pay;

		// 订单来源
		ImageView orderSourceIv;

	}

}
