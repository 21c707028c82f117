/*
 * Feeds a single-choice list of coupon categories. Each row shows the category name, and the
 * coupon count in red when it is nonzero; the chosen row is drawn with a green border and a
 * visible mark image. setChooseType writes the choose flag into every bean and records the
 * matching one, which getChooseBean then returns.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.CouponEnumType;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.CouponMediumWindowBean;

import java.util.List;

public class CouponMediumWindowAdapter extends BaseAdapter {
	private Context mContext;
	private List<CouponMediumWindowBean> dataList;
	private CouponEnumType chooseType;
	private CouponMediumWindowBean chooseBean;
	
	public CouponMediumWindowAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	/**
	 * A null or empty list is ignored and the old data stays. Otherwise the list is stored by
	 * reference and redrawn.
	 */
	public void setDataList(List<CouponMediumWindowBean> _dataList) {
		if ((_dataList == null) || _dataList.isEmpty()) {
			return ;
		}
		this.dataList = _dataList;
		
		notifyDataSetChanged();
		
	}
	
	public CouponEnumType getChooseType() {
		return chooseType;
	}
	
	public CouponMediumWindowBean getChooseBean() {
		return chooseBean;
	}
	/**
	 * setDataList must already have stored a list, because this loop reads dataList directly. When
	 * several beans share the type, the last one becomes chooseBean. When none matches, chooseBean
	 * keeps its earlier value, while every bean is marked unchosen.
	 */
	public void setChooseType(CouponEnumType itemType) {
		this.chooseType = itemType;
		// 置入 当前选定的对象
		for (CouponMediumWindowBean bean : dataList) {
			// 如果当前枚举类型 = 所选择 枚举类型
			if(chooseType == bean.getItemType()){
				// 标记 已选择
				bean.setChoose(true);
				chooseBean = bean;
			}else {
				// 标记 未选择
				bean.setChoose(false);
			}
		}
		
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
	public View getView(int position, View comverView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The row is inflated once and its three views are cached in the tag for reuse.
		if(comverView==null){
			viewHolder = new ViewHolder();
			comverView = LayoutInflater.from(mContext).inflate(R.layout.mediumwindow_list_itemlayout, null);
		    viewHolder.mainLayout = (RelativeLayout) comverView.findViewById(R.id.mian_RelativeLayout);
			viewHolder.detailTextView = (TextView) comverView.findViewById(R.id.detail_TextView);
			viewHolder.imgView = (ImageView) comverView.findViewById(R.id.img_View);
			comverView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) comverView.getTag();
		}
		
		CouponMediumWindowBean bean = (CouponMediumWindowBean) getItem(position);
		if(null==bean){
			return null;
		}
		
		//主界面
		StringBuffer msg = new StringBuffer();
		msg.append("<font color='#333333'>"+bean.getItemType().getName()+"</font>");
		// Category "X" with 3 coupons renders as "X(3)" with the count in red; with 0 coupons only
		// "X" is shown.
		if(bean.getCouponNum()!=0){
		msg.append("<font color='#ff0000'>(" + bean.getCouponNum() + ")</font>");
		}
		viewHolder.detailTextView.setText(Html.fromHtml(msg.toString()));
		// Both states set the background and the mark image, so a recycled row does not keep the
		// previous row's highlight.
		if(bean.isChoose()){
			viewHolder.mainLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.border_green));
			viewHolder.imgView.setVisibility(View.VISIBLE);
			
		}else{
			viewHolder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.orderlist_mum_item_bg));
			viewHolder.imgView.setVisibility(View.GONE);
		}
		
		return comverView;
	}
	
	
  class ViewHolder {
	  
	  RelativeLayout mainLayout;	  
	  TextView detailTextView;
	  ImageView imgView;	
   }
}
