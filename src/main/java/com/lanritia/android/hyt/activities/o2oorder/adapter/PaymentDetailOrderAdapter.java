/*
 * Lists orders on a payment detail screen, one row per order with its code, a colored total price,
 * an item count and a block of goods. addList appends orders and clearList empties them; neither
 * notifies the list view. An order with one good shows a single line with image, name, unit price
 * and quantity. Several goods show as thumbnails with quantities, capped by the screen width
 * stored under screen_width. Images load through the shared ImageLoader with disk-cache options
 * built once in the constructor.
 */
package com.lanritia.android.hyt.activities.o2oorder.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.common.MobOrderListGoodsItem;
import com.lanritia.android.hyt.domain.common.MobOrderListResItem;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailOrderAdapter extends BaseAdapter {

	private DisplayImageOptions mImageOptions;
	private Context mContext;
	/**
	 * Never null, so getCount reads its size without a check.
	 */
	private List<MobOrderListResItem> dataList = new ArrayList<MobOrderListResItem>();	// 订单列表的数据源

	public PaymentDetailOrderAdapter( Context context)
	{
		mContext = context;
		mImageOptions = ImageloaderUtil.createCacheOnDiskImageOptions();
	}
	
	public void addList(List<MobOrderListResItem> list){
		if(null != list && !list.isEmpty()){
			dataList.addAll(list);
		}
	}
	
	public void clearList(){
		dataList.clear();
	}
	
	@Override
	public int getCount() {
		return	dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so AdapterView.getItemAtPosition gives click listeners
		// no order object; ids are all 0 as well.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and kept in the tag for reuse.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.paymentdetailorderlistitem, null);
			viewHolder = new ViewHolder();
			viewHolder.orderCode = (TextView) convertView.findViewById(R.id.tv_orderlist_id);		// 订单号
			viewHolder.orderPrices = (TextView) convertView.findViewById(R.id.tv_orderlist_price);	// 订单金额
			viewHolder.orderCount = (TextView) convertView.findViewById(R.id.tv_orderlist_count);
			viewHolder.multigoodlayout = (LinearLayout) convertView.findViewById(R.id.multigoodlayout);
			viewHolder.robOrder = (ImageView) convertView.findViewById(R.id.icon_jiandan);
			viewHolder.orderSourcIconImg = (ImageView)convertView.findViewById(R.id.channel_icon_im);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		MobOrderListResItem orderItem = dataList.get(position);
		viewHolder.orderCode.setText("订单编号：" + orderItem.getOrderCode());
		// Only the ￥ sign and amount are colored: a price of 12.5 renders 订单总价：￥12.5元 with ￥12.5
		// in the font color.
		viewHolder.orderPrices.setText(Html.fromHtml("订单总价：<font color=#FF6600>￥" + orderItem.getPrice() + "</font>元"));
		viewHolder.orderCount.setText("共" + orderItem.getNum() + "件");
		// 商品数量
		int productCount = (null == orderItem || null == orderItem.getGoods() )? 0 : orderItem.getGoods().size();
		// Goods views are only built into a container that has no children; a recycled row drops the
		// goods of the order it showed before.
		viewHolder.multigoodlayout.removeAllViews();
		if(viewHolder.multigoodlayout.getChildCount() == 0){
			// One good gets the detailed single layout, more than one gets thumbnails, and zero
			// leaves the container empty.
			if(productCount == 1)
			{
				RelativeLayout only_view = (RelativeLayout) LayoutInflater.from(mContext).inflate(
						R.layout.order_singer_item, null);
				ImageView only_image = (ImageView) only_view.findViewById(R.id.s_img);
				TextView only_name = (TextView) only_view.findViewById(R.id.singlegoodlayout_goodname);
				TextView only_price = (TextView) only_view.findViewById(R.id.singlegoodlayout_unitprice);
				TextView only_count = (TextView) only_view.findViewById(R.id.singlegoodlayout_count);
				
				
				MobOrderListGoodsItem good = orderItem.getGoods().get(0);
				String img_url = good.getPimg();
				// A missing URL shows the default drawable and starts no load.
				if(TextUtils.isEmpty(img_url))
				{
					only_image.setImageResource(R.drawable.order_list_item_default);
				}else
				{
					ImageLoader.getInstance().displayImage(img_url , only_image,mImageOptions);
				}
				only_name.setText(good.getPn());
				only_price.setText("单价：" + good.getPp() + "元");
				only_count.setText("数量：" + good.getPnum());
				viewHolder.multigoodlayout.addView(only_view);
			}else if(productCount > 1)
			{
				
				
				for (MobOrderListGoodsItem good : orderItem.getGoods()) {
					
					// Read on each pass from the value stored under screen_width.
					int displayWidth = StorageUtils.getInt("screen_width", mContext);
					
					// indexOf returns the first position of an equal element; that index drives
					// the width cap below.
					int intex = orderItem.getGoods().indexOf(good);
					
					// 按屏幕宽度限制显示的商品数
					if(displayWidth <= 320 && intex > 1)
					{
						// Widths up to 320 keep indices 0 and 1: five goods at width 320 stop at
						// index 2, leaving two thumbnails.
						break;
					}else if(displayWidth > 320 && displayWidth <= 480 && intex > 2)
					{
						// Widths 321 to 480 keep up to three goods.
						break;
					}else if(displayWidth > 480 && intex > 3)
					{
						// Wider screens keep up to four goods, indices 0 to 3.
						break;
					}else if(intex > 3)
					{
						break;
					}
					
					
					LinearLayout outher_view = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(R.layout.multi_orderlist_item, null);
				
					ImageView outher_image = (ImageView) outher_view.findViewById(R.id.multi_ouderlist_item_img);
					TextView outher_count = (TextView) outher_view.findViewById(R.id.multi_ouderlist_item_count);
					
					String img_url = good.getPimg();
					
					if(TextUtils.isEmpty(img_url))
					{
						outher_image.setImageResource(R.drawable.order_list_item_default);
					}else
					{
						ImageLoader.getInstance().displayImage(img_url , outher_image,mImageOptions);
					}
					
					// Thumbnails show only image and quantity, with no name or price.
					outher_count.setText("数量：" + good.getPnum());
					
					
					viewHolder.multigoodlayout.addView(outher_view);
					
				}
				
				
				
			}
		}
		
		return convertView;
	}
	
	
	private class ViewHolder
	{
		TextView orderCode;		// 订单号
		TextView orderPrices;		// 订单金额
		TextView orderCount;
		ImageView robOrder;
		ImageView orderSourcIconImg;// 订单来源类型
		LinearLayout multigoodlayout;
	}

}
