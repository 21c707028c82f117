/*
 * Shows the message home list, one row per message with a type name, title, time, icon and unread
 * badge. The messages sit in one list owned by the adapter. replaceMessages copies new data into
 * it, markSeenAt and markSeen set an entry's seen flag and refresh, and getView reads entries back
 * by position to fill recycled rows.
 */
package com.lanritia.android.hyt.message.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息首页列表Adapter
 */
public class MessageHomeListAdapter extends BaseAdapter {

	private Context context;
    private DisplayImageOptions imageOptions;
	/**
	 * Created empty in the constructor and refilled in place, never replaced.
	 */
	private List<MessageHomeBean> messages=null;

	public MessageHomeListAdapter(Context ctx) {
		this.context = ctx;
		messages=new ArrayList<MessageHomeBean>();
		// Display options used only for icons loaded from a URL.
		imageOptions = ImageLoaderHelper.defaultIconOptions();
	}

	/**
	 * A null argument keeps the current messages. Otherwise the old entries are cleared and the
	 * new ones copied in, so later edits to the argument list don't reach the adapter.
	 */
	public void replaceMessages(List<MessageHomeBean> messages) {
		if (messages == null)
			return;

		this.messages.clear();
		this.messages.addAll(messages);
	}

	public void markSeenAt(int groupPosition) {
		if(messages != null)
			messages.get(groupPosition).setSee(true);

		notifyDataSetChanged();
	}

	/**
	 * getItemId returns the position, so the id passed here is used as a position.
	 */
	public void markSeen(int itemId) {
		MessageHomeBean item = (MessageHomeBean) getItem(itemId);
		item.setSee(true);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	// 获取数据项ID
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获取对应子项显示
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated once per new row; later rows reuse the holder stored as the view's tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.messagehomelist_activity, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessageHomeBean dataObject = (MessageHomeBean) getItem(position);
		if(dataObject==null){
			return null;
		}
		//先把空间重置，防止复用时候数据错乱问题
		if(!TextUtils.isEmpty(dataObject.getMessageTypeName())){
			viewHolder.titalNameTextView.setText(dataObject.getMessageTypeName());
		}else{
			viewHolder.titalNameTextView.setText("");
		}

		if(!TextUtils.isEmpty(dataObject.getTitle())){
			viewHolder.detailTv.setText(dataObject.getTitle());
		}else{
			viewHolder.detailTv.setText("");
		}
		if(!TextUtils.isEmpty(dataObject.getCreatedTime())){
			viewHolder.timeTextView.setText(dataObject.getCreatedTime());
		}else{
			viewHolder.timeTextView.setText("");
		}
		//先重置图
		viewHolder.imgView.setImageDrawable(null);
		if (!TextUtils.isEmpty(dataObject.getIcon())) {
			ImageLoader.getInstance().displayImage(dataObject.getIcon(), viewHolder.imgView,imageOptions);
		} else {
			//类型6使用本地图标
			if(dataObject.getMessageType()== 6 ){
				ImageLoader.getInstance().displayImage("drawable://" + dataObject.getLocalIcon(), viewHolder.imgView);
			}else{
				viewHolder.imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.xitongtongzhi));
			}

		}
		// The unread badge shows until the message's seen flag is set.
		if(dataObject.isSee()){
			//已经阅读过的
			viewHolder.msgNumTextView.setVisibility(View.GONE);
		}else{
			viewHolder.msgNumTextView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.titalNameTextView)
		TextView titalNameTextView;//头部名称
		@BindView(R.id.timeTextView)
		TextView timeTextView;
		@BindView(R.id.detailTv)
		TextView detailTv;
		@BindView(R.id.msgNumTextView)
		TextView msgNumTextView;
		@BindView(R.id.imgView)
		ImageView imgView;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
