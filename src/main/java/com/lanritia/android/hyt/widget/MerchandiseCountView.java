package com.lanritia.android.hyt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.shoppingGuide.ShoppingGuideListener;
import com.lanritia.android.hyt.shoppingGuide.beans.GuideGoodsItem;

/**
 * 导购购物车商品数量设置VIEW: minus stops at 1, plus has no limit; every change is written to the
 * item and reported through onDataChanged so the cart totals are recomputed.
 */
public class MerchandiseCountView extends LinearLayout implements View.OnClickListener {
	private ImageView jianBtn;// 减
	private ImageView jiaBtn; // 加
	private TextView numTextView;// 显示数量
	private GuideGoodsItem bean; // 数据源
	private ShoppingGuideListener linstener;

	public MerchandiseCountView(Context context) {
		super(context);
		initView(context);
	}

	public MerchandiseCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setLinstener(ShoppingGuideListener linstener) {
		this.linstener = linstener;
	}

	public void setBean(GuideGoodsItem bean) {
		this.bean = bean;
		updateUI();
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.merchandise_count_view_layout, null);
		jianBtn = (ImageView) view.findViewById(R.id.imageView1);
		jiaBtn = (ImageView) view.findViewById(R.id.imageView2);
		numTextView = (TextView) view.findViewById(R.id.textView1);
		jianBtn.setOnClickListener(this);
		jiaBtn.setOnClickListener(this);
		view.findViewById(R.id.addOnClick_layout).setOnClickListener(this);
		view.findViewById(R.id.endOnClick_layout).setOnClickListener(this);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		if (bean == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.imageView1 || id == R.id.endOnClick_layout) {
			if (bean.getNum() <= 1) {
				return;
			}
			bean.setNum(bean.getNum() - 1);
		} else if (id == R.id.imageView2 || id == R.id.addOnClick_layout) {
			bean.setNum(bean.getNum() + 1);
		} else {
			return;
		}
		updateUI();
		if (linstener != null) {
			linstener.onDataChanged();
		}
	}

	private void updateUI() {
		numTextView.setText(bean.getNum() + "");
		jianBtn.setImageResource(bean.getNum() <= 1 ? R.drawable.minus_disable : R.drawable.minus_normal);
		jiaBtn.setImageResource(R.drawable.add_normal);
	}
}
