/*
 * Lists group-buy offers with a product image, name, struck-through original price, activity time,
 * per-customer limit and the bean's fail description. setDataList and addDataList each call
 * notifyDataSetChanged, so changes show at once. addDataList appends into the list given to
 * setDataList, which must have been set to a non-null list first.
 */
package com.lanritia.android.hyt.activities.publishactivities.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.publishactivities.GrouponListBean;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UnPendingListAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * 存放数据的集合
	 */
	private List<GrouponListBean> dataList;
	
	/**
	 * 图片的加载配置
	 */
	private DisplayImageOptions imgOptions;
	
	/**
	 * Keeps the caller's list by reference. A null list is allowed and shows no rows.
	 */
	public void setDataList(List<GrouponListBean> dataList){
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	
	public void addDataList(List<GrouponListBean> dataList){
		if(dataList == null || dataList.isEmpty()){
			return ;
		}
		
		// Appends into the list handed to setDataList, so the caller's list changes as well.
		this.dataList.addAll(dataList);
		
		notifyDataSetChanged();
	}

	/**
	 * 构造方法
	 * @param context
	 */
	public UnPendingListAdapter(Context context) {
		mContext = context;
		// Built once in the constructor and reused for each row's image.
		imgOptions = ImageloaderUtil.createRectangleAvatarImageOptions();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null?null:dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.un_pending_list_item_layout, null);
			holder = new ViewHolder();
			
			holder.goodImg = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.goodName = (TextView) convertView.findViewById(R.id.textView1);
			holder.activitPrice = (TextView) convertView.findViewById(R.id.textView3);
			holder.goodPrice = (TextView) convertView.findViewById(R.id.textView2);
			// Set once at inflation, so every later reuse of the row keeps the strike-through on
			// goodPrice.
			holder.goodPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.actTime = (TextView) convertView.findViewById(R.id.huodognshijian_textView);
			holder.actPeopleButNum = (TextView) convertView.findViewById(R.id.textView5);
			holder.erroDesc = (TextView) convertView.findViewById(R.id.textView7);
			holder.enterBtn = (Button) convertView.findViewById(R.id.button1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		GrouponListBean bean = (GrouponListBean) getItem(position);
		
		if(bean == null){
			convertView = null;
		}else{
			// Without merchandise details, the image, name and price stay as a recycled row last
			// set them.
			if(bean.getMerchandiseDetailBean() != null){
				ImageLoader.getInstance().displayImage(bean.getMerchandiseDetailBean().getMerchandiseImg(), holder.goodImg, imgOptions);
				holder.goodName.setText(bean.getMerchandiseDetailBean().getMerchandiseName());
				// The original price goes into goodPrice, the struck-through view.
				holder.goodPrice.setText(bean.getMerchandiseDetailBean().getOriginalPrice());
			}
			
			// For start S and end E, this shows the label in white and S至E in black, as spans
			// produced by Html.fromHtml.
			StringBuffer huoDongShiJian = new StringBuffer();
			huoDongShiJian.append("<font color='#FFFFFF'>活动时间：</font>");
			huoDongShiJian.append("<font color='#000000'>");
			huoDongShiJian.append(bean.getStartTime()+"至"+bean.getEndTime());
			huoDongShiJian.append("</font>");
			holder.actTime.setText(Html.fromHtml(huoDongShiJian.toString()));
			
			// With a limit of 3, the label and unit stay white while 3 shows in red between them.
			StringBuffer xianGouShuLian = new StringBuffer();
			xianGouShuLian.append("<font color='#FFFFFF'>每位顾客限购</font>");
			xianGouShuLian.append("<font color='#cc0000'>"+bean.getLimitNum()+"</font>");
			xianGouShuLian.append("<font color='#FFFFFF'>件</font>");
			holder.actPeopleButNum.setText(Html.fromHtml(xianGouShuLian.toString()));
			
			holder.erroDesc.setText(bean.getFailDesc());
		}

		return convertView;
	}
	
	
	class ViewHolder{
		ImageView goodImg;
		
		TextView goodName;
		
		TextView goodPrice;
		
		TextView activitPrice;
		
		TextView actTime;
		
		TextView actPeopleButNum;
		
		TextView erroDesc;
		
		Button enterBtn;
		
	}
	
	
	

}
