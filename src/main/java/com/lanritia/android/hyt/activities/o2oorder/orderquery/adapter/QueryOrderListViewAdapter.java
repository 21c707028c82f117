/*
 * Binds a list of MOrder records to the rows of a list view, one order per row. Each row shows the
 * order code, the total price or points, the item count, a source-channel icon and name, a
 * payment-status image, a flag icon and a strip of goods thumbnails. The isBackOrder flag set in
 * the constructor switches every label between order and return wording. The order list is held by
 * reference: setDatas installs it, addDatas appends to that same list, and clear empties it.
 * getView reuses recycled rows through a ViewHolder and resets every view, so no value from a
 * previously bound order is left showing.
 */
package com.lanritia.android.hyt.activities.o2oorder.orderquery.adapter;

import android.annotation.SuppressLint;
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
import com.lanritia.android.hyt.bean.order.MOrder;
import com.lanritia.android.hyt.domain.common.MobOrderListGoodsItem;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * BaseAdapter实现的listview
 */

public class QueryOrderListViewAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Fixed at construction; picks the return-order wording for the code label and the price label
	 * in every row.
	 */
	private boolean isBackOrder; // 是否为退单
	private DisplayImageOptions mImageOptions;

	/**
	 * The caller's own list, not a copy; addDatas and clear change it in place, and it stays null
	 * until setDatas is called.
	 */
	private List<MOrder> datas;

	public QueryOrderListViewAdapter(Context mContext, boolean isBackOrder) {
		super();
		this.mContext = mContext;
		this.isBackOrder = isBackOrder;
		mImageOptions = ImageloaderUtil.createCacheOnDiskImageOptions();
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list after swapping data.
	 */
	public void setDatas(List<MOrder> datas) {
		this.datas = datas;
	}

	/**
	 * Ignored while no list has been set, and for a null or empty batch. It also does not notify
	 * the list view.
	 */
	public void addDatas(List<MOrder> addDatas) {
		if (this.datas != null && addDatas != null && !addDatas.isEmpty()) {
			this.datas.addAll(addDatas);
		}
	}

	/**
	 * Notifies even when no list was set, so the view redraws with a count of 0.
	 */
	public void clear() {
		if (this.datas != null) {
			this.datas.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas != null && !datas.isEmpty() ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Only the null or empty case is guarded; a position outside the list is passed straight
		// to List.get.
		return datas != null && !datas.isEmpty() ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row inflates the layout once and caches its child views in the tag. A recycled row
		// takes them back from the tag, so each field below must be set or cleared on every call.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.orderlist_single_item2, null);
			holder = new ViewHolder();
			holder.orderCode = (TextView) convertView.findViewById(R.id.tv_orderlist_id);
			holder.orderPrices = (TextView) convertView.findViewById(R.id.tv_orderlist_price);
			holder.orderCount = (TextView) convertView.findViewById(R.id.tv_orderlist_count);
			holder.multigoodlayout = (LinearLayout) convertView.findViewById(R.id.multigoodlayout);
			holder.robOrder = (ImageView) convertView.findViewById(R.id.icon_jiandan);
			holder.orderSourcIconImg = (ImageView) convertView.findViewById(R.id.channel_icon_im);
			holder.orderSourceTv = (TextView) convertView.findViewById(R.id.order_channel_value_tv);
			holder.payStatusIm = (ImageView) convertView.findViewById(R.id.pay_status_im);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getItem gives null only when there is no data, and in that case no row view is returned.
		final MOrder item = (MOrder) getItem(position);
		if (item == null) {
			return null;
		}

		// 显示订单编号
		if (isBackOrder) {
			// 退单编号
			holder.orderCode.setText("退单编号：" + item.getOrderCode());
		} else {
			// 订单编号
			holder.orderCode.setText("订单编号：" + item.getOrderCode());
		}

		// 订单总价
		StringBuffer orderPrices = new StringBuffer();
		// Type "2" marks an order paid in points. For example, type "2" with price 50 in a normal
		// order gives the label 订单总积分： followed by an orange 50 and the unit 分.
		if ("2".equals(item.getType())) {
			if (isBackOrder) {
				orderPrices.append("退单总积分：");
			} else {
				orderPrices.append("订单总积分：");
			}
		} else {
			if (isBackOrder) {
				orderPrices.append("退单总价：");
			} else {
				orderPrices.append("订单总价：");
			}
		}
		if ("2".equals(item.getType())) {
			orderPrices.append("<font color=#FF6600>" + item.getPrice() + "</font>分");
		} else {
			orderPrices.append("<font color=#FF6600>￥" + item.getPrice() + "</font>元");
		}

		// Html.fromHtml turns the font tag into an orange span for the amount.
		holder.orderPrices.setText(Html.fromHtml(orderPrices.toString()));
		holder.orderCount.setText("共" + item.getNum() + "件");
		// 订单来源渠道
		if (!TextUtils.isEmpty(item.getSourceSystemIcon())) {
			ImageLoader.getInstance().displayImage(item.getSourceSystemIcon(),
					holder.orderSourcIconImg, mImageOptions);
		} else {
			// Cancelling the pending load stops a late download for the row's previous order from
			// filling the icon after it has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.orderSourcIconImg);
			holder.orderSourcIconImg.setImageDrawable(null);
		}
		// 订单来源渠道来源说明
		if (!TextUtils.isEmpty(item.getSourceSystemName())) {
			holder.orderSourceTv.setText(item.getSourceSystemName());
		} else {
			holder.orderSourceTv.setText("");
		}
		// 订单是否支付状态
		if (!TextUtils.isEmpty(item.getPayedImageUrl())) {
			ImageLoader.getInstance().displayImage(item.getPayedImageUrl(),
					holder.payStatusIm, mImageOptions);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.payStatusIm);
			holder.payStatusIm.setImageDrawable(null);
		}

		final String pendingType = item.getPendingType();
		if (!TextUtils.isEmpty(pendingType)) {
			// Only pending type "12" shows the flag icon. Any other value, or none, hides it.
			if ("12".equals(pendingType)) {
				// 简单订单
				holder.robOrder.setVisibility(View.VISIBLE);
			} else {
				holder.robOrder.setVisibility(View.GONE);
			}

		} else {
			holder.robOrder.setVisibility(View.GONE);
		}

		final List<MobOrderListGoodsItem> goodsList = item.getGoods();
		// 商品列表为空
		if (goodsList == null || goodsList.size() == 0) {
			holder.multigoodlayout.setVisibility(View.GONE);
			LogUtil2.logError(this.getClass().getSimpleName(), "item.getGoods() is null----后台返回订单列表数据为空");
		} else {
			int size = goodsList.size();
			// 清空View，防止重复添加
			holder.multigoodlayout.removeAllViews();
			// 只有一个商品
			if (size == 1 && size != 0) {
				// A single item gets the wide layout, with its name and its unit price shown as
				// points or yuan to match the order type.
				RelativeLayout only_view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.order_singer_item, null);
				ImageView only_image = (ImageView) only_view.findViewById(R.id.s_img);
				TextView only_name = (TextView) only_view.findViewById(R.id.singlegoodlayout_goodname);
				TextView only_price = (TextView) only_view.findViewById(R.id.singlegoodlayout_unitprice);
				TextView only_count = (TextView) only_view.findViewById(R.id.singlegoodlayout_count);
				MobOrderListGoodsItem good = goodsList.get(0);
				String img_url = good.getPimg();
				if (TextUtils.isEmpty(img_url)) {
					only_image.setImageResource(R.drawable.order_list_item_default);
				} else {
					ImageLoader.getInstance().displayImage(img_url, only_image, mImageOptions);
				}
				only_name.setText(good.getPn());
				if ("2".equals(item.getType())) {
					only_price.setText("兑换积分：" + good.getPp() + "分");
				} else {
					only_price.setText("单价：" + good.getPp() + "元");
				}
				only_count.setText("数量：" + good.getPnum());

				holder.multigoodlayout.addView(only_view);
			} else {
				for (MobOrderListGoodsItem good : goodsList) {
					// The screen width stored under screen_width sets how many thumbnails are
					// shown: up to 2 at widths of 320 or less, 3 up to 480, and 4 above that. For
					// example, at width 360 with five goods, indices 0 to 2 are added and the loop
					// stops at index 3.
					int displayWidth = StorageUtils.getInt("screen_width", mContext);
					// 根据不同手机宽度限制显示商品数量
					int intex = goodsList.indexOf(good);
					// 宽度<=320， 显示两个商品
					if (displayWidth <= 320 && intex > 1) {
						break;
					}
					// 320<宽度<=480, 显示3个商品
					else if (displayWidth > 320 && displayWidth <= 480 && intex > 2) {
						break;
					} else if (displayWidth > 480 && intex > 3) {// 宽度>480,
																	// 显示4个商品
						break;
					} else if (intex > 3) {
						break;
					}

					// Thumbnail rows show only the image and the quantity, with no name or price.
					LinearLayout outher_view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.multi_orderlist_item, null);
					ImageView outher_image = (ImageView) outher_view.findViewById(R.id.multi_ouderlist_item_img);
					TextView outher_count = (TextView) outher_view.findViewById(R.id.multi_ouderlist_item_count);

					String img_url = good.getPimg();
					if (TextUtils.isEmpty(img_url)) {
						outher_image.setImageResource(R.drawable.order_list_item_default);
					} else {
						ImageLoader.getInstance().displayImage(img_url, outher_image, mImageOptions);
					}

					outher_count.setText("数量：" + good.getPnum());

					holder.multigoodlayout.addView(outher_view);
				}
			}

			holder.multigoodlayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Inner class holding the looked-up child views of one row. It is stored as the row's tag so
	 * that a recycled row skips the findViewById calls.
	 */
	class ViewHolder {
		TextView orderCode; // 显示订单编号
		TextView orderPrices; // 价格
		TextView orderCount; // 显示件数
		LinearLayout multigoodlayout;
		ImageView robOrder; // 简单订单标识
		ImageView orderSourcIconImg;// 订单来源渠道
		TextView orderSourceTv; // 订单来源渠道
		ImageView payStatusIm; // 订单是否支付

	}
}
