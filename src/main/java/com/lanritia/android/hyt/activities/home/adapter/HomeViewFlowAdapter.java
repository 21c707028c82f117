/*
 * Feeds the home page's rotating banner one image per ActivityInfoBean and handles taps on those
 * images. getView binds each position and stamps the view's id with that position plus START_ID.
 * onClick subtracts START_ID to get the index back, logs two statistics events, then opens that
 * bean's detail URL. getView, onClick and setDatas all read the same mDatas list.
 */
package com.lanritia.android.hyt.activities.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.domain.home.ActivityInfoBean;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*
 * 文件名： HomeViewFlowAdapter.java
 * 描 述： 首页viewflow的适配器
 */
public class HomeViewFlowAdapter extends BaseAdapter implements View.OnClickListener {

	private final Context mContext;
	private List<ActivityInfoBean> mDatas;
	
	private final DisplayImageOptions imgOptions ;
	/**
	 * getView adds this offset to the view id and onClick subtracts it: position 2 becomes id 102,
	 * which maps back to index 2.
	 */
	private final int START_ID = 100;
	
	public HomeViewFlowAdapter(Context context,List<ActivityInfoBean> datas) {
		
		mContext = context;
		mDatas = datas;
		
		// Built once here and reused for every image request in getView.
		imgOptions = ImageloaderUtil.createMSGListimegeLogoImageOptions(R.drawable.logo_loading_files, R.drawable.logo_loading, R.drawable.logo_loading_files);
		
	}
	
	
	@Override
	public int getCount() {
		
		// A null list counts as empty, so the banner shows no items.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	public void setDatas(List<ActivityInfoBean> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = null;
		
		// A negative position gets no view, and null is returned.
		if (position >= 0) {
			
			ViewHolder viewHolder = null;

			if (null == convertView) {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.home_viewflow_item_layout, null);

				viewHolder = new ViewHolder();

				viewHolder.view = (ImageView) convertView
						.findViewById(R.id.imageView1);

				convertView.setTag(viewHolder);

				// Each newly inflated item sends taps to this adapter's onClick.
				convertView.setOnClickListener(this);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			v = convertView;
			// The id is set on every bind, recycled views included, so onClick always reads the
			// position currently shown.
			convertView.setId(position + START_ID);
			
			ImageLoader.getInstance().displayImage(mDatas.get(position).getHomeUrl(), viewHolder.view,imgOptions);
			
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		
		final int adIndex = v.getId() - START_ID;
		
		// Both statistics calls run before the bounds check, so every tap is logged. The event
		// label is one-based, so index 2 sends "3" and the PV id "000101_02".
		StatService.onEvent(mContext, "home_page_advertisement", String.valueOf((adIndex + 1)));
		String pvid = "000101_0" + adIndex;
		StatisticsUtil.addPV(mContext, pvid);
		
		
		if(adIndex>=0 && adIndex<mDatas.size()){
			// Navigation happens only when the adapter was built with an Activity context.
			if( mContext instanceof Activity){
				
				ActivityInfoBean adBean = mDatas.get(adIndex);
				
				CommonHtmlActivity.activeView2((Activity)mContext, adBean.getDetailUrl(), R.string.event_detail, false, false);
			}
			
		}
	}

	class ViewHolder {
		ImageView view;
	}

}
