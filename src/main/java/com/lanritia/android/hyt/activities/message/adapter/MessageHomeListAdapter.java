/*
 * Backs the message home list: each MessageHomeListItemBean becomes a row with title,
 * smiley-rendered detail text, time, an icon loaded by ImageLoader and an unread badge. The icon's
 * placeholder options are chosen by message type. setMsgList replaces the contents of the
 * adapter's own list, and setMsgRead clears one row's unread count while lowering the tab's
 * message total by the same amount.
 */
package com.lanritia.android.hyt.activities.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.utils.ExperssionSmileUtil;
import com.lanritia.android.hyt.activities.message.msgbean.MessageHomeListItemBean;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageHomeListAdapter extends BaseAdapter{
	
	private List<MessageHomeListItemBean> msgList = null;
	private Context mContext;
	private DisplayImageOptions memberImgOptions;
	private DisplayImageOptions mama100ImgOptions;//公告图片
	private DisplayImageOptions systemImageOptions;//系统图片

	public MessageHomeListAdapter(Context mContext){
		this.mContext = mContext;
		msgList = new ArrayList<MessageHomeListItemBean>();
		// Each option set is built once here and shared by all rows; the three differ only in the
		// drawables passed to ImageloaderUtil.
		memberImgOptions=ImageloaderUtil.createMSGListimegeLogoImageOptions(R.drawable.deful_mini_memberlogo, -1, R.drawable.deful_mini_memberlogo);
		mama100ImgOptions=ImageloaderUtil.createMSGListimegeLogoImageOptions(R.drawable.mama100_gonggao_logo, -1, R.drawable.aa_msg_default_logo);
		systemImageOptions=ImageloaderUtil.createMSGListimegeLogoImageOptions(R.drawable.xitong_tongzhi_logo, -1, R.drawable.xitong_tongzhi_logo);
	}
	/**
	 * Copies the items into the adapter's own list, so later adds or removals on the caller's list
	 * do not reach the adapter; a null argument keeps the old items. It does not notify, so the
	 * view redraws only after the caller calls notifyDataSetChanged.
	 */
	public void setMsgList(List<MessageHomeListItemBean> msgList) {
		if (msgList != null) {
			this.msgList.clear();
			this.msgList.addAll(msgList);
		}
	}
	
	public void setMsgRead(int position){
		MessageHomeListItemBean bean = (MessageHomeListItemBean) getItem(position);
		// Subtracts this row's unread count from the tab's total, e.g. unLookNum "5" calls
		// addMessageNum(-5); setting it to "0" next means a second call subtracts nothing.
		HytApplication.getInstance().getTabActivity().addMessageNum(-StringUtils.str2Int(bean.getUnLookNum()));
		bean.setUnLookNum("0");
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return msgList == null ? 0 : msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList == null ? null : msgList.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.messagehomelist_activity, null);
			holder = new ViewHolder();
			holder.titalNameTextView = (TextView) convertView
					.findViewById(R.id.titalNameTextView);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.timeTextView);
			holder.dedailTextVeiw = (TextView) convertView
					.findViewById(R.id.dedailTextVeiw);
			holder.msgNumTextView = (TextView) convertView
					.findViewById(R.id.msgNumTextView);
			holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		MessageHomeListItemBean bean=(MessageHomeListItemBean) getItem(position);
		if(bean ==null){
			convertView =null;
		}else{
			DisplayImageOptions imageOptions=null;
			// Types not listed fall to default and leave imageOptions null, which is passed on to
			// displayImage as is.
			switch (bean.getMsgType()) {
				case Member_Self_Message:
					imageOptions=memberImgOptions;
					break;
				case Mama100_Annoucement:
				case Baoai_Announcement:
				case Biostime_Announcement:
				case Redpage_Message:
				case Send_by_myself_ACT:
				case Sujia_Announcement:
					imageOptions=mama100ImgOptions;
					break;
				case System_Message:
					imageOptions=systemImageOptions;
					break;
			default:
				break;
			}
			holder.titalNameTextView.setText(bean.getTitalName());
			holder.dedailTextVeiw.setText(
					ExperssionSmileUtil.getSmiledText(mContext, bean.getDetilMsg()), TextView.BufferType.SPANNABLE);
			holder.timeTextView.setText(bean.getTimeText());
			ImageLoader.getInstance().displayImage(bean.getImgUrl(), holder.imgView, imageOptions);
			// Empty or "0" hides the badge with INVISIBLE, keeping its layout space. Above 99,
			// e.g. "150", shows the 99-plus bubble with no text; otherwise, e.g. "7", shows a red
			// circle holding the number.
			if(!TextUtils.isEmpty(bean.getUnLookNum()) && !"0".equals(bean.getUnLookNum())){
				if(StringUtils.str2Int(bean.getUnLookNum())>99){
					holder.msgNumTextView.setBackgroundResource(R.drawable.news_bubble_99plus);
					holder.msgNumTextView.setText("");
				}else{
					holder.msgNumTextView.setBackgroundResource(R.drawable.red_circle_bg);;
					holder.msgNumTextView.setText(bean.getUnLookNum());
				}
				holder.msgNumTextView.setVisibility(View.VISIBLE);
			}else{
				holder.msgNumTextView.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView titalNameTextView; 
		TextView timeTextView; 
		TextView dedailTextVeiw; 
		TextView msgNumTextView; 
		ImageView imgView;
	}
}
