/*
 * Binds a list of order beans to rows of a ListView-style adapter so points can be registered per
 * order. Each row shows the order's date, code and an orange HTML total, plus either a detailed
 * card for a single product or a strip of product thumbnails capped by screen width. Rows reuse
 * inflated views through a ViewHolder stored in the view's tag. Every row's button gets a fresh
 * OnPonitButtonClick bound to that row's order, which checks the network and then opens the scan
 * activity with the order code.
 */
package com.lanritia.android.hyt.activities.regpoint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.regpoint.RegPointByScanActivity;
import com.lanritia.android.hyt.adapter.HytBaseAdapter;
import com.lanritia.android.hyt.bean.order.O2OOrderBean;
import com.lanritia.android.hyt.bean.order.OrderProductGroupBean;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 订单列表的Adapter
 */
@SuppressLint("CutPasteId")
public class PointByorderAdapter extends HytBaseAdapter {

	/**
	 * Backing data for every adapter call; starts empty, so getCount is 0 until addList or setList
	 * supplies orders.
	 */
	private List<O2OOrderBean> list = new ArrayList<O2OOrderBean>();

	private Context mContext;


	private FinalBitmap mFinalBitmap;
	/**
	 * The context must be a BaseActivity, because each click listener built in getView casts it to
	 * one.
	 */
	public PointByorderAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mFinalBitmap = FinalBitmap.create(mContext);
	}

	/**
	 * Appends to the current list and ignores null; the unchecked cast means non-O2OOrderBean
	 * elements only fail later, when getView casts them.
	 */
	public void addList(List<? extends Object> list) {
		if (list != null) {
			List<O2OOrderBean> thelist = (List<O2OOrderBean>) list;
			this.list.addAll(thelist);
		}

	}
	/**
	 * Replaces the list reference rather than copying, so later changes the caller makes to that
	 * list show up here; null leaves the old list in place.
	 */
	public void setList(List<? extends Object> list) {
		if (list != null) {
			List<O2OOrderBean> thelist = (List<O2OOrderBean>) list;
			this.list=thelist;
		}

	}
	public List<O2OOrderBean> getList() {
		return list;
	}

	public void clear() {
		this.list.clear();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// subviews are cached in a ViewHolder on the tag; otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.order_regpoint_item, null);
			holder = new ViewHolder();
			holder.orderTime = (TextView) convertView.findViewById(R.id.repoint_item_xiadan);
			holder.orderCode = (TextView) convertView
					.findViewById(R.id.repoint_item_orderlist_id);
			holder.pointButton = (Button) convertView.findViewById(R.id.repoint_item_count);
			holder.multigoodlayout = (LinearLayout) convertView.findViewById(R.id.multigoodlayout);
			holder.orderPrices = (TextView) convertView.findViewById(R.id.repoint_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		O2OOrderBean item = (O2OOrderBean) getItem(position);
		holder.orderTime.setText(item.getCreatedDate());
		holder.orderCode.setText("订单编号："+item.getOrderCode());
		
		//设置订单总价，价钱需要橙色显示
		StringBuffer html=new StringBuffer();
		html.append("订单总价：");
		html.append("<font color=#FF6600>￥"+item.getSum()+"</font>元");
		holder.orderPrices.setText(Html.fromHtml(html.toString()));
		
		List<OrderProductGroupBean> goodsList = item.getProdGroupList();
		// An empty or null goods list hides the goods area; the button is still bound to this
		// position's order.
		if (goodsList == null || goodsList.size() == 0) {
			holder.multigoodlayout.setVisibility(View.GONE);
			// The listener is replaced on every bind, so a recycled row never keeps the previous
			// order's code.
			holder.pointButton.setOnClickListener(new OnPonitButtonClick(item, mContext));
			LogUtil2.logError(this.getClass().getSimpleName(), "item.getGoods() is null----后台返回订单列表数据为空");
		} else {
			// Old product views are removed first because a recycled row may still hold children
			// from another order.
			int size = goodsList.size();
			//清空选中的可视订单商品
			holder.multigoodlayout.removeAllViews();
			//多个商品时按列表显示
			if(size!=1||size==0){
				// Only size of two or more reaches this loop, since the empty case is handled
				// above and exactly one product goes to the single card.
				for (OrderProductGroupBean good : goodsList) {
					//根据不同分辨率的手机，显示不同数量的商品
					int displayWidth = StorageUtils.getInt("screen_width", mContext);
					// List.indexOf returns the first equal element, so a product equal to an
					// earlier one is counted at the earlier index.
					int intex = goodsList.indexOf(good);
					// Width caps: up to 320px shows 2 items, 321 to 480px shows 3, and wider shows
					// 4. For example, at width 480 with 5 products, indexes 0, 1 and 2 are added
					// and the loop breaks at 3.
					if(displayWidth<=320 && intex>1){
						break;
					}else if(displayWidth>320 && displayWidth<=480  && intex>2){
						break;
					}else if(displayWidth>480&&intex>3){
						break;
					}else if(intex>3){
						break;
					}
					LinearLayout outher_view =(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.multi_orderlist_item, null);
					ImageView outher_image = (ImageView) outher_view.findViewById(R.id.multi_ouderlist_item_img);
					TextView outher_count = (TextView) outher_view.findViewById(R.id.multi_ouderlist_item_count);
					
					String img_url = good.getProdImgUrl();
					// A missing URL falls back to the bundled placeholder; otherwise FinalBitmap
					// loads the image into the view.
					if(TextUtils.isEmpty(img_url)){
						outher_image.setImageResource(R.drawable.order_list_item_default);
					}else{
						mFinalBitmap.display(outher_image, img_url);
					}
					outher_count.setText("数量："+good.getCount());
					//导入数据
					holder.multigoodlayout.addView(outher_view);
				}
			}else{
				//只显示一个商品的UI框
				RelativeLayout only_view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.order_singer_item, null);
				TextView goodName = (TextView) only_view.findViewById(R.id.singlegoodlayout_goodname);
				TextView goodPrices = (TextView) only_view.findViewById(R.id.singlegoodlayout_unitprice);
				TextView goodNum = (TextView) only_view.findViewById(R.id.singlegoodlayout_count);
				ImageView goodImg = (ImageView) only_view.findViewById(R.id.s_img);
				//商品信息
				OrderProductGroupBean good = goodsList.get(0);
				
				goodName.setText(good.getName());
				goodPrices.setText("单价："+good.getPrice()+"元");
				goodNum.setText("数量："+good.getCount());
				String img_url = good.getProdImgUrl();
				if(TextUtils.isEmpty(img_url)){
					goodImg.setImageResource(R.drawable.order_list_item_default);
				}else{
					mFinalBitmap.display(goodImg, img_url);
				}
				holder.multigoodlayout.addView(only_view);
				
			}
			
			

			// Looks the order up again by position; it is the same bean as item above.
			holder.pointButton
					.setOnClickListener(new OnPonitButtonClick((O2OOrderBean) getItem(position),
							mContext));
			holder.multigoodlayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}



	class ViewHolder {
		TextView orderTime;
		TextView orderCode;
		TextView orderPrices;
		LinearLayout multigoodlayout;
		Button pointButton;
	}

	/**
	 * Captures one order and the activity; the network check uses the adapter's mContext, not the
	 * cast field.
	 */
	class OnPonitButtonClick implements View.OnClickListener {

		O2OOrderBean good;
		BaseActivity context;

		public OnPonitButtonClick(O2OOrderBean good, Context context) {
			super();
			this.good = good;
			this.context = (BaseActivity) context;
		}

		@Override
		public void onClick(View v) {

			if (ConnectionUtil.haveConnection(mContext)) {
				Intent intet = new Intent(context, RegPointByScanActivity.class);
				intet.putExtra("orderCode", good.getOrderCode());
				// Request code 11111 is what the hosting activity's onActivityResult sees when the
				// scan screen returns.
				context.startActivityForResult(intet, 11111);
			} else {

				context.makeText(R.string.check_network);
			}

		}

	}

}
