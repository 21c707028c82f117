/*
 * Renders orders, or refund orders, as list rows. Each row shows the code, the total price as
 * HTML, the item count, a source icon and name, a payment icon and a grab-order badge. Below these
 * sits the goods area, rebuilt on every bind. One good gets a detailed layout, and several goods
 * get compact image-and-quantity tiles whose number is capped by a stored screen width. Data
 * arrives through setList, which replaces the contents, or addList, which appends. The caller must
 * call notifyDataSetChanged afterwards.
 */
package com.lanritia.android.hyt.activities.order.orderAdapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.adapter.HytBaseAdapter;
import com.lanritia.android.hyt.domain.common.MobOrderListGoodsItem;
import com.lanritia.android.hyt.domain.common.MobOrderListResItem;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 订单列表适配器
 */
public class OrderListForSingleAdapter extends HytBaseAdapter{
	
	/**
	 * Rows are inflated from the application context, while FinalBitmap is created from the
	 * context passed to the constructor.
	 */
	private Context m_Context;
	private List<MobOrderListResItem> dataList=new ArrayList<MobOrderListResItem>();
	private FinalBitmap mFinalBitmap;
	
		//是否为退单列表
	private boolean isBackOrderList = false;
	
	public OrderListForSingleAdapter(Context contex,boolean isBackOrderList){
		m_Context = contex.getApplicationContext();
		this.isBackOrderList=isBackOrderList;
		mFinalBitmap=FinalBitmap.create(contex);
	}
	
	/**
	 * The cast is unchecked, so a list of any other element type only fails later, when getView
	 * casts the item at that position; a null list is ignored.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void addList(List<? extends Object> list) {
		if (list != null) {
			List<MobOrderListResItem> theList=(List<MobOrderListResItem>)list;
			this.dataList.addAll(theList);
		}
	}
	
	public void clearList(){
		this.dataList.clear();
	}
	
	public List<MobOrderListResItem> getDataList() {	
		return dataList;		
	}

	/**
	 * Unlike clearList followed by addList, a null argument here leaves the current data in place.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setList(List<? extends Object> list) {
		if(list!=null){
			List<MobOrderListResItem> theList=(List<MobOrderListResItem>)list;
			this.dataList.clear();
			this.dataList.addAll(theList);
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		// New rows cache their views in a ViewHolder tag; recycled rows reuse it, so every field
		// below must be reset on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(m_Context).inflate(
					R.layout.orderlist_single_item2, null);
			viewHolder = new ViewHolder();
			viewHolder.orderCode = (TextView) convertView
					.findViewById(R.id.tv_orderlist_id);
			viewHolder.orderPrices = (TextView) convertView
					.findViewById(R.id.tv_orderlist_price);
			viewHolder.orderCount = (TextView) convertView
					.findViewById(R.id.tv_orderlist_count);
			viewHolder.multigoodlayout=(LinearLayout)convertView.findViewById(R.id.multigoodlayout);
			viewHolder.robOrder=(ImageView)convertView.findViewById(R.id.icon_jiandan);
			
			viewHolder.orderSourcIconImg=(ImageView)convertView.findViewById(R.id.channel_icon_im);
			viewHolder.orderSourceTv=(TextView)convertView.findViewById(R.id.order_channel_value_tv);
			viewHolder.payStatusIm=(ImageView)convertView.findViewById(R.id.pay_status_im);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MobOrderListResItem item = (MobOrderListResItem) this.getItem(position);
		
		if (isBackOrderList) {
			viewHolder.orderCode.setText("退单编号："+ item.getOrderCode());
		} else {
			viewHolder.orderCode.setText("订单编号：" + item.getOrderCode());
		}
		
		// For example, with getPrice() returning 12.5 in the order list, the text reads
		// 订单总价：￥12.5元, with the amount shown in orange.
		StringBuffer orderPrices = new StringBuffer();
		if (isBackOrderList) {
			orderPrices.append("退单金额：");
		} else {
			orderPrices.append("订单总价：");
		}
		orderPrices.append("<font color=#FF6600>￥"+item.getPrice()+"</font>元");
		viewHolder.orderPrices.setText(Html.fromHtml(orderPrices.toString()));		
		viewHolder.orderCount.setText("共" + item.getNum() + "件");
		
		//订单来源
		if(!TextUtils.isEmpty(item.getSourceSystemIcon())){
			mFinalBitmap.display(viewHolder.orderSourcIconImg, item.getSourceSystemIcon());
		}else{
			// The drawable is cleared so that a recycled row does not keep the previous order's
			// source icon.
			viewHolder.orderSourcIconImg.setImageDrawable(null);
		}
		if(!TextUtils.isEmpty(item.getSourceSystemName())){
			viewHolder.orderSourceTv.setText(item.getSourceSystemName());
		}else{
			viewHolder.orderSourceTv.setText("");
		}
		//支付图标
		if(!TextUtils.isEmpty(item.getPayedImageUrl())){
			mFinalBitmap.display(viewHolder.payStatusIm, item.getPayedImageUrl());
		}else{
			viewHolder.payStatusIm.setImageDrawable(null);
		}
		
		String pendingType=item.getPendingType();
		// With an empty pending type, the badge is hidden.
		if(!TextUtils.isEmpty(pendingType)){
			// Only the pending type "12" shows the badge; any other non-empty value hides it.
			if("12".equals(pendingType)){//可抢单
				viewHolder.robOrder.setVisibility(ImageView.VISIBLE);
			}else{
				viewHolder.robOrder.setVisibility(ImageView.GONE);
			}			
		}else{
			viewHolder.robOrder.setVisibility(ImageView.GONE);
		}
		
		//商品信息
		List<MobOrderListGoodsItem> goodsList=item.getGoods();		
		// A null or empty goods list hides the whole goods area and logs an error instead.
		if (goodsList!= null && goodsList.size()!=0) {	
			int goodsTypeCount=goodsList.size();			
			//商品列表
			viewHolder.multigoodlayout.removeAllViewsInLayout();			
			//如果只有一件商品,则显示单件,否则显示多件		
			if(goodsTypeCount==1 || goodsTypeCount==0){
				RelativeLayout only_view=(RelativeLayout) LayoutInflater
						.from(m_Context).inflate(R.layout.order_singer_item,
								null);
				viewHolder.multigoodlayout.addView(only_view);
				ImageView only_image = (ImageView) only_view.findViewById(R.id.s_img);
				TextView only_name = (TextView) only_view.findViewById(R.id.singlegoodlayout_goodname);
				TextView only_price = (TextView) only_view.findViewById(R.id.singlegoodlayout_unitprice);
				TextView only_count = (TextView) only_view.findViewById(R.id.singlegoodlayout_count);				
				MobOrderListGoodsItem good=goodsList.get(0);
				String img_url = good.getPimg();
				if (TextUtils.isEmpty(img_url)) {
					only_image.setImageResource(R.drawable.order_list_item_default);
				} else {
					mFinalBitmap.display(only_image, img_url);
				}
				only_name.setText(good.getPn());
				only_price
						.setText("单价：" + good.getPp() + "元");
				only_count.setText("数量：" + good.getPnum());				
				
			}else{
				//根据屏幕宽度限制商品列表显示的个数
				for (MobOrderListGoodsItem good : goodsList) {	
				   // The width is read from StorageUtils under the key "screen_width"; this
				   // adapter never writes it.
				   int displayWidth = StorageUtils.getInt("screen_width",m_Context);
			       int intex = goodsList.indexOf(good);
				   if(displayWidth <= 320){
					if(intex>1){
					break;
				}
			}else if(displayWidth >320 && displayWidth <=480){
				  
				 if(intex>2 ){
				 break;
				  }
			}else if(displayWidth > 480){ 
				if(intex>3){
				break;}
			}else{
			    if(intex>3){
				break;}
		}
				LinearLayout outher_view=(LinearLayout) LayoutInflater
						.from(m_Context).inflate(R.layout.multi_orderlist_item,
								null);
				viewHolder.multigoodlayout.addView(outher_view);
				ImageView outher_image = (ImageView) outher_view.findViewById(R.id.multi_ouderlist_item_img);
				TextView outher_count = (TextView) outher_view.findViewById(R.id.multi_ouderlist_item_count);
					
					String img_url = good.getPimg();
					if (TextUtils.isEmpty(img_url)) {
						outher_image.setImageResource(R.drawable.order_list_item_default);
					} else {
						mFinalBitmap.display(outher_image, img_url);
					}
					outher_count.setText("数量：" + good.getPnum());
				}
				
			}
				// The area is made visible again in both cases, because a recycled row may have
				// been hidden by an earlier order with no goods.
				viewHolder.multigoodlayout.setVisibility(LinearLayout.VISIBLE);
										
			}else{
				//后台返回订单列表数据为空
				viewHolder.multigoodlayout.setVisibility(LinearLayout.GONE);
				LogUtil2.logError(this.getClass().getSimpleName(),"item.getGoods() is null----后台返回订单列表数据为空");
			}		
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView orderCode;
		TextView orderPrices;
		TextView orderCount;
		LinearLayout multigoodlayout;
		ImageView robOrder;
		ImageView orderSourcIconImg;
		TextView orderSourceTv;
		ImageView payStatusIm;
	}

}
