/*
 * Lists clerks that can receive chat messages and lets one be marked as the default receiver. Data
 * comes in through setClerks; setDefaultMsgReceiver takes a row index, records that clerk in
 * mIsSetClerk, reports it through OnSelectedListener and redraws. getView shows each clerk as
 * name(job) and highlights a row by the bean's own isDefalutMsgReceiver flag.
 */
package com.lanritia.android.hyt.activities.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.shop.AvaliableChattingAccountBean;
import com.lanritia.android.hyt.domain.shop.GetTerminalAccountListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 店员列表适配器
 * 
 */
public class ClerkInfoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<AvaliableChattingAccountBean> mClerks;
	/**
	 * Set only by setDefaultMsgReceiver and null until then; getDefaultMsgReceiver returns it as
	 * is.
	 */
	private AvaliableChattingAccountBean mIsSetClerk; // 默认消息接收对象
	private OnSelectedListener mListener;

	public ClerkInfoAdapter(Context context, OnSelectedListener listener) {
		mContext = context;
		mListener = listener;
		mInflater = LayoutInflater.from(context);
		mClerks = new GetTerminalAccountListRes() // 终端店员列表
				.getAvaliableChattingAccountList();
	}

	public void setClerks(GetTerminalAccountListRes clerks) {
		// A null response becomes an empty list, so getCount gives 0 and no rows are drawn.
		if (clerks == null) {
			mClerks = new ArrayList<AvaliableChattingAccountBean>();
		} else {
			mClerks = clerks.getAvaliableChattingAccountList();
		}
		notifyDataSetChanged();
	}

	/**
	 * 将点上的店员标记为默认消息接收对象
	 * 
	 * @param index
	 *            点选的店员在店员列表中的index
	 */
	public void setDefaultMsgReceiver(int index) {
		// index must be a valid position in mClerks, otherwise List.get throws
		// IndexOutOfBoundsException.
		AvaliableChattingAccountBean _clerk = mClerks.get(index);
		for (AvaliableChattingAccountBean clerk : mClerks){
			// Compares by identity, so the listener fires once for each place that same instance
			// appears in the list.
			if (clerk == _clerk){
				mIsSetClerk = clerk;
				mListener.onSelected(mIsSetClerk);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取当前默认消息接收对象
	 * 
	 * @return
	 */
	public AvaliableChattingAccountBean getDefaultMsgReceiver() {
		return mIsSetClerk;
	}

	@Override
	public int getCount() {
		// Allows for a null list, which can come from the response getter, by reporting zero rows.
		return (mClerks != null) ? mClerks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mClerks != null) ? mClerks.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AvaliableChattingAccountBean _clerk = mClerks.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.clerk_item, null);
			holder = new ViewHolder();
			holder.clerkNameTv = (TextView) convertView
					.findViewById(R.id.clerkNameTv);
			holder.selectableIv = (ImageView) convertView
					.findViewById(R.id.selectabletIv);
			holder.selectLayout = (RelativeLayout) convertView
					.findViewById(R.id.selectLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (_clerk != null) {

			String _clerkName = _clerk.getName();
			String _clerkIdentity = _clerk.getJobs();
			boolean _isDefaultMsgReceiver = _clerk.isDefalutMsgReceiver();

			// A clerk named A with job B reads as A(B); a null part prints as the text null.
			holder.clerkNameTv.setText(_clerkName + "(" + _clerkIdentity + ")");
			//默认消息接收对象高亮显示
			if(_isDefaultMsgReceiver){
				holder.selectLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.border_green));
				holder.selectableIv.setVisibility(View.VISIBLE);
			}else{
				holder.selectLayout.setBackgroundColor(mContext.getResources()
						.getColor(R.color.orderlist_mum_item_bg));
				holder.selectableIv.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView clerkNameTv;
		ImageView selectableIv;
		RelativeLayout selectLayout;
	}
}
