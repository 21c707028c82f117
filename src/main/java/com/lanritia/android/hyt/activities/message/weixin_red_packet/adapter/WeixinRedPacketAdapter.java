/*
 * Backs a list of red-packet messages, drawing each row from a WeiXinRedPacketInterfaceBean.
 * setDataList replaces the held list, and addDataList puts a new batch ahead of the items already
 * held, so index 0 is the first item of the latest batch; getLoadingTime reports that item's time.
 * getView reuses rows through a ViewHolder kept in the view tag and picks the unopened or opened
 * layout by isOpen. For an opened packet it fills coloured HTML text with the amount and the bound
 * account details.
 */
package com.lanritia.android.hyt.activities.message.weixin_red_packet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.interfacebean.WeiXinRedPacketInterfaceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

import java.util.List;

public class WeixinRedPacketAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Supplies the logged-in user's phone number shown in opened rows.
	 */
	private LoginInfoUtil loginInfo;

	/**
	 * Null until the first non-empty set or add; getCount reports 0 while it is null.
	 */
	private List<WeiXinRedPacketInterfaceBean> dataList;

	public WeixinRedPacketAdapter(Context context) {
		super();
		this.mContext = context;
		loginInfo = LoginInfoUtil.getIntance(mContext);
	}

	public void setDataList(
			List<? extends WeiXinRedPacketInterfaceBean> mlist) {
		// Null or empty input keeps the current list, so an empty list can never clear the
		// adapter.
		if (mlist == null || mlist.isEmpty()) {
			return;
		}
		// The caller's list is kept by reference, so later changes the caller makes to it show up
		// in the adapter.
		List<WeiXinRedPacketInterfaceBean> mList = (List<WeiXinRedPacketInterfaceBean>) mlist;
		this.dataList = mList;
	}

	public void addDataList(
			List<? extends WeiXinRedPacketInterfaceBean> mlist) {
		if (mlist == null || mlist.isEmpty()) {
			return;
		}
		List<WeiXinRedPacketInterfaceBean> mList = (List<WeiXinRedPacketInterfaceBean>) mlist;
		if (dataList == null || mlist.isEmpty()) {
			this.dataList = mList;
		} else {
			// The old items go after the new batch: with [A, B] held and [C] added, the result is
			// [C, A, B]. The caller's list is changed in place and becomes the held list.
			mList.addAll(dataList);
			this.dataList = mList;
		}
	}

	public String getLoadingTime() {
		if (dataList == null || dataList.isEmpty()) {
			return null;
		}
		// After the [C, A, B] example this returns C's time.
		return dataList.get(0).getTime();
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list makes List.get throw.
		return dataList != null ? (WeiXinRedPacketInterfaceBean) dataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewhoder = null;
		// A new row is inflated only when there is no recycled view; its child views are looked up
		// once and cached in the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.weixin_red_packet_list_item_layout, null);
			viewhoder = new ViewHolder();
			viewhoder.unOpenedLayout = (LinearLayout) convertView
					.findViewById(R.id.unopened_layout);
			viewhoder.openedLayout = (RelativeLayout) convertView
					.findViewById(R.id.opened_layout);
			viewhoder.timeTextView = (TextView) convertView
					.findViewById(R.id.time_textView);
			viewhoder.packetMuneyTextView = (TextView) convertView
					.findViewById(R.id.packed_muney_textView);
			viewhoder.weiXinUserInfoTextView = (TextView) convertView
					.findViewById(R.id.weixinuserunfo_TextView);
			convertView.setTag(viewhoder);
		} else {
			viewhoder = (ViewHolder) convertView.getTag();
		}
		WeiXinRedPacketInterfaceBean bean = (WeiXinRedPacketInterfaceBean) getItem(position);
		viewhoder.timeTextView.setText(bean.getShowTime());
		viewhoder.unOpenedLayout.setVisibility(bean.isOpen() ? View.GONE
				: View.VISIBLE);
		viewhoder.openedLayout.setVisibility(bean.isOpen() ? View.VISIBLE
				: View.GONE);
		// Unopened rows skip this step, so their amount and account views keep whatever a recycled
		// row held, but those views sit inside the hidden opened layout.
		if (bean.isOpen()) {
			StringBuffer muneyMsg = new StringBuffer();
			muneyMsg.append("<font color='#333333'>红包金额：</font>");
			muneyMsg.append("<font color='#ff0000'>"
					+ bean.getPacketMuneyNum() + "</font>");
			muneyMsg.append("<font color='#333333'>元</font>");
			viewhoder.packetMuneyTextView
					.setText(Html.fromHtml(muneyMsg.toString()));

			StringBuffer userInfoMsg = new StringBuffer();
			userInfoMsg.append("<font color='#999999'>你的商家中心账号</font>");
			// The phone number comes from the login info, not from the bean.
			userInfoMsg.append("<font color='#ff6700'>("
					+ loginInfo.getLoginUserPhoneNum() + ")</font>");
			userInfoMsg.append("<font color='#999999'>与微信账号</font>");
			userInfoMsg.append("<font color='#ff6700'>(" + bean.getWeiXinAccount()
					+ ")</font>");
			userInfoMsg
					.append("<font color='#999999'>绑定成功，请打开微信领红包，订单金额越高，红包越大哦！</font>");
			viewhoder.weiXinUserInfoTextView.setText(Html.fromHtml(userInfoMsg
					.toString()));
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout unOpenedLayout;
		RelativeLayout openedLayout;
		TextView timeTextView;
		TextView packetMuneyTextView;
		TextView weiXinUserInfoTextView;
	}

}
