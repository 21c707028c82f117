/*
 * Feeds the coupon list: each row shows a coupon's title and name, plus an icon and label picked
 * by coupon type, and a tap on a row hands that coupon to a registered UserCouponListenner.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.Coupon;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CouponType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.UserCouponListenner;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
	private Context mContext;
	
	private List<Coupon> dataList;
	
	
	
	public CouponAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * A null or empty list is ignored, so the previous coupons stay. A non-empty list replaces
	 * them without notifying the list, so the caller must trigger a refresh.
	 */
	public void setDataList(List<Coupon> _dataList) {
		if ((_dataList == null) || _dataList.isEmpty()) {
			return ;
		}
		this.dataList = _dataList;
	}

	public void clearDataList(){
		if ((dataList == null) || dataList.isEmpty()) {
			return ;
		}
		
		// Clears the stored list in place. Since setDataList keeps the caller's reference, this
		// also empties the caller's list.
		dataList.clear();
		
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return (null==dataList?0:dataList.size());
	}

	@Override
	public Object getItem(int position) {
		return (null==dataList?null:dataList.get(position));
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			// Views are inflated once and the five child views are cached in the tag; later binds
			// reuse them.
			convertView=LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item_layout, null);
			viewHolder =new ViewHolder();
			
			viewHolder.couponImg     =(ImageView) convertView.findViewById(R.id.coupon_imageView);	
			viewHolder.couponImgName =(TextView)convertView.findViewById(R.id.coupon_image_textView);	
			viewHolder.couponName    =(TextView)convertView.findViewById(R.id.coupon_neam_textView);	
			viewHolder.couponDesc	 =(TextView)convertView.findViewById(R.id.coupon_desc_textView);
			viewHolder.useBtn		 =(TextView)convertView.findViewById(R.id.use_btn_textView);
		    convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		
		final Coupon bean =(Coupon)getItem(position);
		
		if(null==bean){
			return null;
		}
		
		viewHolder.couponName.setText(bean.getCouponTitle());
		viewHolder.couponDesc.setText(bean.getCouponName());
		
		// The listener is set again on every bind, so a recycled row always reports the coupon it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The listener field is read at tap time, so a listener set after the rows are
				// drawn still takes effect.
				if(userCouponListernner!=null){
					userCouponListernner.userCoupon(bean);
				}
			}
		});
		
		
		
		
		
		//优惠券类型	
		if(null!=bean.getCouponType()){
			switch (bean.getCouponType()) {
			// ZHI_GE_JUAN shows no icon or label, so both are cleared for a recycled row.
			case ZHI_GE_JUAN:
				viewHolder.couponImg.setImageDrawable(null);
				viewHolder.couponImgName.setText("");
				break;
			case MAI_SONG_JUAN:
				viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_song));
				viewHolder.couponImgName.setText(CouponType.MAI_SONG_JUAN.getName());
				break;
			case LI_JIAN_JUAN:
				viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_lijian));
				viewHolder.couponImgName.setText(CouponType.LI_JIAN_JUAN.getName());
				break;
			case JIE_GOU_JUAN:
				viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_zekou));
				viewHolder.couponImgName.setText(CouponType.JIE_GOU_JUAN.getName());
				break;
			case MAI_ZENG_JUAN:
				viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_zen));
				viewHolder.couponImgName.setText(CouponType.MAI_ZENG_JUAN.getName());
				break;
			case TI_HUO_JUAN:
				viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_tihuo));
				viewHolder.couponImgName.setText(CouponType.TI_HUO_JUAN.getName());
				break;
			case SHANG_JIA_JUAN:
				viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_shangjia));
				// This type uses a fixed label, not the enum's name.
				viewHolder.couponImgName.setText("商家券");
				break;
			default:
				// Types without their own case get the default icon and the label "优惠券", the same
				// as a coupon with no type.
				viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_default));
				viewHolder.couponImgName.setText("优惠券");
				break;
		}
		}else{
			viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_default));
			viewHolder.couponImgName.setText("优惠券");
		}
		
       
		return convertView;
	}
	
  class ViewHolder {
	  ImageView couponImg;
	  TextView couponImgName;
	  TextView couponName;
	  TextView couponDesc;
	  TextView useBtn;
   }
  
  /**
   * May stay null; taps then do nothing.
   */
  private UserCouponListenner userCouponListernner ;
  
  public void setUserCouponListernner(UserCouponListenner userCouponListernner) {
	this.userCouponListernner = userCouponListernner;
}
}
