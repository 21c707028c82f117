/*
 * Wraps one MOrder for an order list and builds that row's goods view on demand. The constructor
 * takes the order's goods list, substituting an empty list for null, and sets up a FinalBitmap
 * loader that shows default_product when an image fails to load. getGoodsLayout returns a centred
 * LinearLayout. A single goods item gets a detailed layout with name, price and quantity, while
 * several items get image-and-quantity thumbnails, capped by screen width.
 */
package com.lanritia.android.hyt.activities.shop.myorder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.order.MOrder;
import com.lanritia.android.hyt.domain.common.MobOrderListGoodsItem;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyOrderListItem {
	private Context context = null;
	private List<MobOrderListGoodsItem> list = null;
	private FinalBitmap fb = null;
	private MOrder mOrder;

	public MyOrderListItem(Context context ,MOrder mOrder) {
		this.context = context;
		fb = FinalBitmap.create(context);
        fb.configLoadfailImage(R.drawable.default_product);
        this.mOrder = mOrder;
        list = mOrder.getGoods();
        LogUtil2.logDebug(getClass(), "list= " + list);
        // After this step list is never null, so size() is safe in the log call below and in
        // getGoodsLayout.
        if (list == null) {
        	list = new ArrayList<MobOrderListGoodsItem>();
        }
        LogUtil2.logDebug(getClass(), "goods size = " + list.size());
	}
	
	public MOrder getMOrder() {
		return mOrder;
	}
	
	public View getGoodsLayout(String orderType) {
		LinearLayout layout = new LinearLayout(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		View view = null;
		if (list != null) {
			if (list.size() == 1) {
				MobOrderListGoodsItem goods = list.get(0);
				view = LayoutInflater.from(context).inflate(
						R.layout.myorder_single_item, null);
				TextView sNum = (TextView) view.findViewById(R.id.s_num);
				TextView sName = (TextView) view.findViewById(R.id.s_name);
				TextView sPrice = (TextView) view.findViewById(R.id.s_price);
				ImageView sImg = (ImageView) view.findViewById(R.id.s_img );
				sName.setText(goods.getPn());
				// type "2" is a points redemption order
				if ("2".equals(orderType)) {
					sPrice.setText("兑换积分：" + goods.getPp() + "分");
				} else {
					// Any orderType other than "2", including null, shows the same getPp() value
					// between the unit_price and yuan strings.
					sPrice.setText(context.getString(R.string.unit_price)
							+ goods.getPp() + context.getString(R.string.yuan));
				}
				sNum.setText(context.getString(R.string.unit) + goods.getPnum());
				
				// Image loading errors in the single-item case are swallowed, so the row still
				// shows name, price and quantity.
				try {
					fb.display(sImg, goods.getPimg());
				} catch (Exception e) {
				}
				layout.addView(view);
			} else {
				// An empty goods list also reaches this branch; the loop then runs zero times and
				// an empty layout is returned.
				for (int i = 0; i < list.size(); i++) {
					int width = StorageUtils.getInt("screen_width", context);
					// Caps the number of thumbnails by the stored screen width. At 320 or below
					// the loop breaks at i = 2, so at most 2 items show; above 320 up to 480 at
					// most 3 show; above 480 at most 4 show. For example, 6 goods on a 720-wide
					// screen show only the first 4.
					if (width <= 320 && i > 1 || width > 320 && width <= 480 && i > 2 || width > 480 && i > 3) {
						break;
					}
					
					// Caps the thumbnails at 4 whatever width was read.
					if (i > 3) {
						break;
					}
					MobOrderListGoodsItem goods = list.get(i);
					view = LayoutInflater.from(context).inflate(
							R.layout.myorder_gallery_item, null);
					ImageView img = (ImageView) view.findViewById(R.id.img);
					TextView num = (TextView) view.findViewById(R.id.tv_num);
					fb.display(img, goods.getPimg());
					num.setText(context.getString(R.string.unit) + goods.getPnum());
					layout.addView(view);
				}
			}
		}
		return layout;
	}
	
}
