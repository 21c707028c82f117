package com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.domain.publishgoods.bean.ModelInfo;

import java.util.List;

/**
 * Preview of the chosen goods models before they are added or modified: one row per model with
 * its name, prices, stock and whether it may be sold and exchanged (and, when modifying, whether
 * it is on the shelf).
 */
public class GoodsModeListViewAdapter extends BaseAdapter {

	private Context mContext;
	private boolean mIsModify;
	private List<ModelInfo> mModes;

	public GoodsModeListViewAdapter(Context context, boolean isModify) {
		mContext = context;
		mIsModify = isModify;
	}

	public void setDats(List<ModelInfo> modes) {
		mModes = modes;
	}

	@Override
	public int getCount() {
		return mModes == null ? 0 : mModes.size();
	}

	@Override
	public ModelInfo getItem(int position) {
		return mModes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
		}
		ModelInfo mode = mModes.get(position);
		StringBuilder sb = new StringBuilder();
		sb.append("型号：").append(value(mode.getGoodModeName()));
		sb.append("\n价格：¥").append(value(mode.getPrice()));
		sb.append("  优惠价：¥").append(value(mode.getPriceDiscount()));
		sb.append("\n库存：").append(value(mode.getStock()));
		sb.append("  兑换积分：").append(value(mode.getExchangePoint()));
		sb.append("\n").append("1".equals(mode.getIsEnableSell()) ? "允许销售" : "不允许销售");
		sb.append("  ").append("1".equals(mode.getIsEnableExchange()) ? "允许兑换" : "不允许兑换");
		if (mIsModify) {
			sb.append("  ").append(mode.isShelves() ? "上架" : "下架");
		}
		textView.setText(sb.toString());
		return textView;
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}
}
