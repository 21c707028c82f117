/*
 * Quantity stepper for one cart item. The minus and plus controls change the count on the bound
 * bean, update the number text, swap the button images between normal and disabled, and call
 * refreshPrices on the listener so the host can recompute totals. setBean must be called before
 * any tap, because onClick and setBtnUI read the bean without a null check. Minus does nothing
 * once the count is 1. When setMaxCount is given any value other than -1, plus stops at that cap.
 */
package com.lanritia.android.hyt.activities.guestorder.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCardDataBean;
import com.lanritia.android.hyt.activities.guestorder.linsteners.RefreshLinstener;

/**
 * 商品数量设置VIEW
 * 
 */

public class MerchandiseCountView extends LinearLayout implements
		View.OnClickListener {
	private ImageView jianBtn;// 减
	private ImageView jiaBtn; // 加
	private TextView numTextView;// 显示数量
	private ShoppingCardDataBean bean; // 数据源

	private Drawable nommonjian;
	private Drawable minjian;
	private Drawable maxjia;
	private Drawable nommonjia;
	private RefreshLinstener linstener;// 增加减少监听
	/**
	 * -1 means no upper limit. Changing this after setBean does not repaint the buttons until the
	 * next setBean call or tap.
	 */
	private int maxCount = -1;

	public MerchandiseCountView(Context context) {
		super(context);
		initView(context);
	}

	public MerchandiseCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public MerchandiseCountView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Makes the stepper read-only by removing click handling from both images and their wrapper
	 * layouts, then showing both images as disabled. No method in this view puts the listeners
	 * back.
	 */
	public void setUnClickBle() {
		jianBtn.setOnClickListener(null);
		jiaBtn.setOnClickListener(null);
		findViewById(R.id.addOnClick_layout).setOnClickListener(null);
		findViewById(R.id.endOnClick_layout).setOnClickListener(null);
		jianBtn.setImageDrawable(minjian);
		jiaBtn.setImageDrawable(maxjia);
	}

	/**
	 * 设置刷新监听
	 * 
	 * @param linstener
	 */
	public void setLinstener(RefreshLinstener linstener) {
		this.linstener = linstener;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * 设置数据bean
	 * 
	 * @param bean
	 */
	public void setBean(ShoppingCardDataBean bean) {
		this.bean = bean;
		// Shows the count at once and sets both button images from it and from the current
		// maxCount.
		numTextView.setText(bean.getNum() + "");
		setBtnUI();
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		// Both the images and their wrapper layouts get this view as their click listener, so a
		// tap on either area changes the count.
		View view = LayoutInflater.from(context).inflate(
				R.layout.merchandise_count_view_layout, null);
		jianBtn = (ImageView) view.findViewById(R.id.imageView1);
		jiaBtn = (ImageView) view.findViewById(R.id.imageView2);
		numTextView = (TextView) view.findViewById(R.id.textView1);
		jianBtn.setOnClickListener(this);
		jiaBtn.setOnClickListener(this);
		view.findViewById(R.id.addOnClick_layout).setOnClickListener(this);
		view.findViewById(R.id.endOnClick_layout).setOnClickListener(this);
		minjian = context.getResources().getDrawable(R.drawable.minus_disable);
		nommonjian = context.getResources().getDrawable(R.drawable.minus_normal);
		maxjia = context.getResources().getDrawable(R.drawable.add_disable);
		nommonjia = context.getResources().getDrawable(R.drawable.add_normal);

		addView(view);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
		case R.id.endOnClick_layout: {

			// A tap at 1 is ignored entirely: the count does not change, nothing is redrawn and
			// the listener is not called.
			if (bean.getNum() == 1) {

				break;
			}
			bean.setNum(bean.getNum() - 1);

			setBtnUI();
			numTextView.setText(bean.getNum() + ""); // 设置数量
			if (null != linstener)
				linstener.refreshPrices();
			break;
		}
		case R.id.imageView2:
		case R.id.addOnClick_layout: {

			// With a cap of 5 and a count of 5, the tap leaves the count at 5 but still redraws
			// and calls refreshPrices.
			if (-1 == maxCount) {
				bean.setNum(bean.getNum() + 1);
			} else {
				if (bean.getNum() < maxCount) {
					bean.setNum(bean.getNum() + 1);
				}
			}

			setBtnUI();
			numTextView.setText(bean.getNum() + ""); // 设置数量
			if (null != linstener)
				linstener.refreshPrices();
			break;
		}

		}

	}

	/**
	 * Minus looks disabled only when the count is exactly 1. Plus looks disabled only when a cap
	 * is set and the count has reached or passed it, for example a cap of 3 with a count of 3 or
	 * 4.
	 */
	private void setBtnUI() {
		if (-1 != maxCount) {
			jianBtn.setImageDrawable(bean.getNum() == 1 ? minjian : nommonjian);
			jiaBtn.setImageDrawable(bean.getNum() >= maxCount ? maxjia
					: nommonjia);
		} else {
			jianBtn.setImageDrawable(bean.getNum() == 1 ? minjian : nommonjian);
			jiaBtn.setImageDrawable(nommonjia);
		}
	}

}
