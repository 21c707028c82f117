/*
 * Binds one brand group's purchased goods into rows with an image, a name, a SKU, the current
 * price and a struck-through old price. BoughtAdapter supplies the list through setGoodDataList
 * and the adapter holds it by reference. The caller must therefore call notifyDataSetChanged after
 * swapping the list, as BoughtAdapter does.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCardDataBean;
import com.lanritia.android.hyt.activities.guestorder.views.MerchandiseCountView;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BoughtItemAdapter extends BaseAdapter {

	private Context mContext;
	private DisplayImageOptions loadPicsOptions;
	private List<ShoppingCardDataBean> dataList;
	
	public BoughtItemAdapter(Context context) {
		this.mContext = context;
		// The image options are built once per adapter and reused for every row's image load.
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}
	
	/**
	 * Only stores the reference and does not notify. A null list is allowed; getCount then reports
	 * zero rows, so getView is never asked for a row.
	 */
	public void setGoodDataList(List<ShoppingCardDataBean> dataList) {
		this.dataList = dataList;
	}
	
	@Override
	public int getCount() {
		return null == dataList ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null == dataList ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView goodImgView;
		TextView goodName;
		TextView goodSku;
		TextView goodNewPrice;
		TextView goodOldPrice;
		MerchandiseCountView countView;
		View marginView;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (null == convertView) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bought_item_adapter_layout, null);
			holder.goodImgView = (ImageView) convertView.findViewById(R.id.goodImageView);
			holder.goodName = (TextView) convertView.findViewById(R.id.goodName_TextView);
			holder.goodSku = (TextView) convertView.findViewById(R.id.goodSKU_TextView);
			holder.goodNewPrice = (TextView) convertView.findViewById(R.id.goodNewPrice_TextView);
			holder.goodOldPrice = (TextView) convertView.findViewById(R.id.goodOldPrice_TextView);
			holder.countView = (MerchandiseCountView) convertView.findViewById(R.id.merchandiseCountView);
			holder.marginView = convertView.findViewById(R.id.marginView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ShoppingCardDataBean bean = (ShoppingCardDataBean) getItem(position);
		// The recycled ImageView is passed on every bind, so the row is pointed at this bean's
		// image URL.
		ImageLoader.getInstance().displayImage(bean.getGoodImageUrl(), holder.goodImgView, loadPicsOptions);
		
		// Builds HTML with a coloured font element. That element holds the bracketed cross-border
		// label only when isAbroadGood is true. For other goods the font element is empty, so only
		// the plain name shows after Html.fromHtml.
		String goodName = "<font color=\"#5129F6\">" 
				+ (bean.isAbroadGood() ? "【跨境购】" : "") + "</font>" 
				+ bean.getGoodName();
		holder.goodName.setText(Html.fromHtml(goodName));
		holder.goodSku.setText(bean.getGoodSkuName());
		// Both prices go through StringUtils.double2Str with 2 as its second argument and are
		// prefixed with the full-width yuan sign.
		holder.goodNewPrice.setText("￥" + StringUtils.double2Str(bean.getGoodNewPrice(), 2));
		holder.goodOldPrice.setText("￥" + StringUtils.double2Str(bean.getGoodOldPrice(), 2));
		// The strike-through flag is applied on every bind, so recycled rows always show the old
		// price crossed out.
		holder.goodOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// On each bind the count view is given the bean first, and then setUnClickBle is called,
		// so recycled rows end up in the same state.
		holder.countView.setBean(bean);
		holder.countView.setUnClickBle();
		
		return convertView;
	}

}
