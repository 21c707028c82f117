/*
 * Lists coupon definitions as rows showing title, name, an optional amount, a type icon with its
 * label and a fixed send button. setDataList supplies the rows, and clearDataList empties them and
 * redraws. Tapping anywhere on a row hands that row's CouponDefineBean to the
 * SendCouponToCustomerListener given through setSendListener; with no listener set, taps do
 * nothing.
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
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.SendCouponToCustomerListener;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;

import java.util.List;

public class NotGetCouponAdapter extends BaseAdapter
{
	private List<CouponDefineBean> dataList;
	private Context mContext;
	
	/**
	 * May be null; the row click reads it when the click happens, so a listener set after rows are
	 * drawn still receives clicks.
	 */
	private SendCouponToCustomerListener sendListener;
	public void setSendListener(SendCouponToCustomerListener sendListener) {
		this.sendListener = sendListener;
	}

	class ViewHolder
	{
		ImageView couponImg;
		TextView couponImgName;
		TextView couponName;
		TextView couponDesc;
		TextView sendBtn;
		TextView couponAcountTv;
	}
	
	public NotGetCouponAdapter(Context mContext)
	{
		this.mContext = mContext;
	}
	
	/**
	 * 设置Adapter的数据来源
	 * 
	 * @param _dataList
	 * 数据源
	 */
	public void setDataList(List<CouponDefineBean> _dataList)
	{
		// A null or empty list is ignored and the previous rows stay; this method does not call
		// notifyDataSetChanged, so the caller must trigger the redraw itself.
		if(_dataList != null && !_dataList.isEmpty())
		{
			this.dataList = _dataList;
		}
	}
	
	/**
	 * 清空数据源，并更新界面
	 */
	public void clearDataList()
	{
		if(this.dataList != null && !this.dataList.isEmpty())
		{
			// Empties the very list object that was passed to setDataList, so the caller's list is
			// emptied as well.
			this.dataList.clear();
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() 
	{
		// Before any non-empty list has been set, dataList is null and the list shows no rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return (dataList == null ? null : dataList.get(position));
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.couponImg = (ImageView)convertView.findViewById(R.id.coupon_imageView);
			viewHolder.couponImgName = (TextView)convertView.findViewById(R.id.coupon_image_textView);
			viewHolder.couponName = (TextView)convertView.findViewById(R.id.coupon_neam_textView);
			viewHolder.couponDesc = (TextView)convertView.findViewById(R.id.coupon_desc_textView);
			viewHolder.sendBtn = (TextView)convertView.findViewById(R.id.use_btn_textView);
			viewHolder.couponAcountTv = (TextView)convertView.findViewById(R.id.couponAcountTv);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		final CouponDefineBean couponDefineBean = (CouponDefineBean)getItem(position);
		
		if(couponDefineBean == null)
		{
			convertView = null;
		}
		else
		{
			viewHolder.couponName.setText(couponDefineBean.getCouponTitle());
			
			viewHolder.couponDesc.setText(couponDefineBean.getCouponName());
			
			// The amount is hidden in the layout until set; "-1" means no amount to show. A
			// recycled row that showed an amount hides it again for a row without one.
			if(couponDefineBean.getAmount() != null 
					&& !couponDefineBean.getAmount().equals("-1"))
			{
				viewHolder.couponAcountTv.setText(couponDefineBean.getAmount());
				viewHolder.couponAcountTv.setVisibility(View.VISIBLE);
				viewHolder.couponAcountTv.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b44_g));
				
			}
			else
			{
				viewHolder.couponAcountTv.setVisibility(View.GONE);
			}
			
			// Text, background and colour of the send button are reset on every bind, so every row
			// shows the same button whatever it showed before being recycled.
			viewHolder.sendBtn.setText("发劵");
			viewHolder.sendBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_coupon_send_bg));
			viewHolder.sendBtn.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b44_g));
			
			// A new listener is attached on each bind and captures this position's bean, so a
			// recycled row sends the coupon it now shows rather than the one it was first built
			// for.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v) 
				{
					if(sendListener != null)
					{
						sendListener.sendCouponToCustomer(couponDefineBean);
					}					
				}
			});
			
			// Maps the coupon type to an icon and a label; each case sets both so a recycled row
			// never keeps the previous row's icon, and any type not listed gets the default icon
			// with the generic 优惠券 label.
			switch (couponDefineBean.getCouponType())
			{
				case 1://提货券
					viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_tihuo));
					viewHolder.couponImgName.setText("提货券");
					
					break;
				case 6://折扣卷
					viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_zekou));
					viewHolder.couponImgName.setText("折扣卷");
					break;
				case 2://买赠劵
					viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_zen));
					viewHolder.couponImgName.setText("买赠劵");
					break;
				case 3://满送劵
					viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_song));
					viewHolder.couponImgName.setText("满送劵");
					break;
				// Type 4 shows no image or label, so both are cleared for a recycled row.
				case 4:
					viewHolder.couponImg.setImageDrawable(null);
					viewHolder.couponImgName.setText("");
					break;
				case 9://商家券
					viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_shangjia));
					viewHolder.couponImgName.setText("商家券");
					break;
				case 5://立减劵
					viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_lijian));
					viewHolder.couponImgName.setText("立减劵");
					break;
				default:
					viewHolder.couponImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quan_default));
					viewHolder.couponImgName.setText("优惠券");
					break;
			}
		}
		
		
		
		return convertView;
	}

}
