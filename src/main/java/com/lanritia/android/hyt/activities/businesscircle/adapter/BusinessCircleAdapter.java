/*
 * Binds a list of MessageBean items to list rows that show a title, content, display time, an
 * optional image loaded through the shared ImageLoader, and a recommend marker. Each row is
 * inflated once and then reused, with its child views cached in a ViewHolder stored as the row's
 * tag. The image display options are built once in the constructor and shared by every row.
 */
package com.lanritia.android.hyt.activities.businesscircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.event.MessageBean;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BusinessCircleAdapter extends BaseAdapter implements View.OnClickListener {
	
	private Context mContext;
	/**
	 * Held by reference; getCount reports 0 while it is null, so no row is requested.
	 */
	private List<MessageBean> mDatas;
	
	private DisplayImageOptions imgOptions;
	
	public BusinessCircleAdapter(Context context, List<MessageBean> data) {
		mContext = context;
		mDatas = data;
		
		imgOptions = ImageloaderUtil.createMessageListImageOptions();
	}
	
	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate the layout and cache their child lookups in a holder set as the tag.
		// Recycled rows read that holder back, so every view below must be reset on each call or
		// it keeps the previous item's state.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.business_circle_list_item, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title_tv);
			holder.tvContent = (TextView) convertView.findViewById(R.id.content_tv);
			holder.tvTime = (TextView) convertView.findViewById(R.id.time_tv);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			
			holder.ivRecommend = (ImageView) convertView.findViewById(R.id.recommend_img);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MessageBean userEvent = mDatas.get(position);
		holder.tvTitle.setText(userEvent.getActitysTitle());
		holder.tvContent.setText(userEvent.getActitysContent());
		holder.tvTime.setText(userEvent.getShowTime());
		// A null or empty URL hides the image with GONE so the row collapses. Otherwise the image
		// is made visible again, because a recycled row may have hidden it.
		if (!TextUtils.isEmpty(userEvent.getActitysImageUrl())) {
			holder.image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(userEvent.getActitysImageUrl(), holder.image, imgOptions);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		
		// Only an isRecommend value of exactly 1 shows the marker. Any other value makes it
		// INVISIBLE, which still keeps its space in the layout.
		if (1 == mDatas.get(position).getIsRecommend()){
			holder.ivRecommend.setVisibility(View.VISIBLE);
		}else{
			holder.ivRecommend.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	private class ViewHolder{
		TextView tvTitle;
		TextView tvContent;
		TextView tvTime;
		ImageView image;
		ImageView ivRecommend;
	}
}
