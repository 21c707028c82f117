/*
 * Shows one row per published group-buy activity: image, name, id, price, a scope badge and a
 * status badge. When the adapter was built with approveType "0", each row also shows a reason text
 * and an edit button. Data only grows through addData and empties through clearData, and neither
 * calls notifyDataSetChanged, so the owner refreshes the list. getView inflates a row once and
 * caches its views, drawables and colors in a ViewHolder, then rebinds the fields from the bean on
 * each call. Tapping edit opens PublishGroupPurchaseActivitiesActivity with that row's bean.
 */
package com.lanritia.android.hyt.activities.publishactivities.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.publishactivities.PublishGroupPurchaseActivitiesActivity;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesListItemBean;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布活动Fragment适配器
 */
public class PublishActivitiesFragmentAdapter extends BaseAdapter {

	/**
	 * Never null: it is created here and only appended to or cleared, so getCount needs no null
	 * check.
	 */
	private List<PublishActivitiesListItemBean> mData = new ArrayList<PublishActivitiesListItemBean>();
	/**
	 * Fixed for the adapter's life. It decides, for all rows at once, whether the reason section
	 * is shown.
	 */
	private String approveType;
	
	private Context mContext;
	private DisplayImageOptions mImageOptions;
	
	private ImageLoader mImageLoader;
	
	public PublishActivitiesFragmentAdapter(Context context,String approveType) {
		mContext = context;
		this.approveType = approveType;
		// Built once and shared by every row's image request.
		mImageOptions = ImageloaderUtil.createTuangouClassfyOptions();
		mImageLoader = ImageLoader.getInstance();
	}
	
	public void addData(List<PublishActivitiesListItemBean> data) {
		// A null or empty batch is ignored, so callers need no check of their own.
		if(data == null || data.isEmpty()) {
			return;
		}
		mData.addAll(data);
	}
	
	public void clearData() {
		mData.clear();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes mData directly, so a position outside 0..size-1 throws
		// IndexOutOfBoundsException.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if(null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.publish_activities_fragment_listitem_v2, null);
			holder.imgView = (ImageView)convertView.findViewById(R.id.goods_img);
			holder.titailTextView = (TextView)convertView.findViewById(R.id.titailTextView);
			holder.jiageTextView = (TextView)convertView.findViewById(R.id.jiageTextView);
			holder.tuangouTypeTextView = (TextView)convertView.findViewById(R.id.tuangouTypeTextView);
			holder.huodongIDTextView = (TextView)convertView.findViewById(R.id.huodongIDTextView);
			holder.shenhejiguoTextView = (TextView)convertView.findViewById(R.id.shenhejiguoTextView);
			holder.shibaiyuanyingTextView = (TextView)convertView.findViewById(R.id.shibaiyuanyTextView);
			holder.xiugaiBtn = (Button)convertView.findViewById(R.id.xiugaiBtn);
			holder.cuowuLayout = (LinearLayout)convertView.findViewById(R.id.cuowuLayout);
			
			//设置颜色背景
			holder.tongcheng_Drawable = mContext.getResources().getDrawable(R.drawable.tuangou_type_btn_bg_green);
			// Each newly inflated row looks up the badge drawables and colors once. Recycled rows
			// reuse them from the holder without further resource lookups.
			holder.quanguo_Drawable = mContext.getResources().getDrawable(R.drawable.tuangou_type_btn_bg_orange);
			holder.shenghezhong_shenhebutongguo_Drawable = mContext.getResources().getDrawable(R.drawable.red_border_bg);
			holder.jijiangkaishi_Drawable = mContext.getResources().getDrawable(R.drawable.green_border_bg);
			holder.jingxingzhong_Drawable = mContext.getResources().getDrawable(R.drawable.blue_border_bg);
			holder.yijiesu_yishouwan_Drawable = mContext.getResources().getDrawable(R.drawable.silvery_border_bg);
			
			//设置颜色值
			holder.shenghezhong_shenhebutongguo_Color = mContext.getResources().getColor(R.color.red2);
			holder.jijiangkaishi_Color = mContext.getResources().getColor(R.color.common_v24_b30);
			holder.jingxingzhong_Color = mContext.getResources().getColor(R.color.common_v24_b16);
			holder.yijiesu_yishouwan_Color = mContext.getResources().getColor(R.color.common_v24_b3);
			
			// The tag is what lets the else branch recover this holder when the list recycles the
			// row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		PublishActivitiesListItemBean item = (PublishActivitiesListItemBean)getItem(position);
		if(item != null){
			
			//显示图片
			String imgUrl = null;
			// With no image list, or an empty first entry, a null URI is passed, leaving the
			// loader to apply what mImageOptions sets for a missing image. Only the first URL is
			// ever shown.
			if(item.getProductSmallImagesUrl() == null||item.getProductSmallImagesUrl().size() == 0){
				mImageLoader.displayImage(imgUrl, holder.imgView, mImageOptions);
			}else{
				imgUrl = TextUtils.isEmpty(item.getProductSmallImagesUrl().get(0)) ?  null:item.getProductSmallImagesUrl().get(0) ;
				mImageLoader.displayImage(imgUrl, holder.imgView, mImageOptions);
			}
			
			holder.titailTextView.setText(""+item.getProductName());
			holder.huodongIDTextView.setText(""+item.getActivityId());
			// Only the free-shipping price is shown, after a ￥ sign.
			holder.jiageTextView.setText("￥"+item.getBaoyouPrice());
			
			//设置同城团购和全国团购
			String type  = item.getScope();
			// Only scope "2" counts as nationwide. Any other value, null included, gets the
			// same-city label and the green badge.
			boolean isQuranguoTuangou = "2".equals(type) ? true : false;
			holder.tuangouTypeTextView.setText(isQuranguoTuangou?"全国团购":"同城团购");
			holder.tuangouTypeTextView.setBackgroundDrawable(isQuranguoTuangou?holder.quanguo_Drawable : holder.tongcheng_Drawable);
			
			//设置活动状态
			if("0".equals(item.getStatus())){
				holder.setShenhejiguoTextViewStyle("此活动审核不通过", holder.shenghezhong_shenhebutongguo_Color, holder.shenghezhong_shenhebutongguo_Drawable);
				
			}else if("1".equals(item.getStatus())){
				holder.setShenhejiguoTextViewStyle("活动进行中", holder.jingxingzhong_Color, holder.jingxingzhong_Drawable);
				
			}else if("2".equals(item.getStatus())){
				holder.setShenhejiguoTextViewStyle("活动进行中", holder.jingxingzhong_Color, holder.jingxingzhong_Drawable);
				
			}else if("3".equals(item.getStatus())){
				holder.setShenhejiguoTextViewStyle("审核中", holder.shenghezhong_shenhebutongguo_Color, holder.shenghezhong_shenhebutongguo_Drawable);
				
			}else if("4".equals(item.getStatus())){
				holder.setShenhejiguoTextViewStyle("已结束", holder.yijiesu_yishouwan_Color, holder.yijiesu_yishouwan_Drawable);
				
			}else if("5".equals(item.getStatus())){
				holder.setShenhejiguoTextViewStyle("活动即将开始", holder.jijiangkaishi_Color, holder.jijiangkaishi_Drawable);
				
			}else if("6".equals(item.getStatus())){
				holder.setShenhejiguoTextViewStyle("已售完", holder.yijiesu_yishouwan_Color, holder.yijiesu_yishouwan_Drawable);
			}
			
			//设置审核通过和审核未通过 : 审核通过和审核中 全不显示，  审核未通过显示 【修改】按钮
			boolean isShenghebutongguo = "0".equals(approveType) ? true:false;
			if (isShenghebutongguo) {
				holder.cuowuLayout.setVisibility(View.VISIBLE);
			}else{
				holder.cuowuLayout.setVisibility(View.GONE);
			}
			
			//审核未通过才显示
			if(isShenghebutongguo){
				// A null or empty reason sets empty text, so a recycled row does not keep an
				// earlier reason.
				holder.shibaiyuanyingTextView.setText(TextUtils.isEmpty(item.getReason())?"":""+item.getReason());
				// The bean is stored on the button and read back in onClick. A recycled button
				// therefore opens the item it was last bound to, not the one it was first created
				// for.
				holder.xiugaiBtn.setTag(item);
				holder.xiugaiBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//点击修改
						PublishActivitiesListItemBean itemBean = (PublishActivitiesListItemBean) v.getTag();
						Intent mIntent = new Intent(mContext,PublishGroupPurchaseActivitiesActivity.class);
						// The edit screen receives mode set to true and the row's bean under the
						// key data.
						mIntent.putExtra("mode",true);
						mIntent.putExtra("data",itemBean);
						mContext.startActivity(mIntent);
					}
				});
			}
			view = convertView;
		}
		
		return view;
	}
	
	private class ViewHolder {
		ImageView imgView;
		TextView titailTextView;
		TextView jiageTextView;
		TextView shenhejiguoTextView;
		TextView shibaiyuanyingTextView;
		Button xiugaiBtn;
		
		TextView huodongIDTextView;
		
		TextView tuangouTypeTextView;
		
		LinearLayout cuowuLayout;
		
		//背景
		Drawable yijiesu_yishouwan_Drawable;//已结束
		Drawable jijiangkaishi_Drawable;//即将开始
		Drawable jingxingzhong_Drawable;//进行中
		Drawable shenghezhong_shenhebutongguo_Drawable;//“审核中”或“审核不通过”
		
		//颜色值
		int yijiesu_yishouwan_Color;
		int jijiangkaishi_Color;
		int jingxingzhong_Color;
		int shenghezhong_shenhebutongguo_Color;
		
		Drawable tongcheng_Drawable ;//同城团购
		Drawable quanguo_Drawable ;//全国团购
		
		/**
		 * Sets text, color and background together, so a recycled badge never mixes styles from
		 * two statuses. Does nothing if the badge view was not found in the layout.
		 */
		public void setShenhejiguoTextViewStyle(String text,int textClolr,Drawable bgDrawable){
			if (shenhejiguoTextView != null) {
				shenhejiguoTextView.setText(text);
				shenhejiguoTextView.setTextColor(textClolr);
				shenhejiguoTextView.setBackgroundDrawable(bgDrawable);
			}
			
		}
		
	}

}
