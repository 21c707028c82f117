/*
 * Renders one shopping-cart group's goods as rows with an image, name, SKU, current price,
 * struck-through old price, quantity control and an optional error line. The goods list and the
 * group key are set from outside, and the key is passed back with each delete request. This
 * adapter handles neither quantity changes nor deletes. Both go to the RefreshLinstener given at
 * construction, through the MerchandiseCountView and the delete button.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCardDataBean;
import com.lanritia.android.hyt.activities.guestorder.linsteners.RefreshLinstener;
import com.lanritia.android.hyt.activities.guestorder.views.MerchandiseCountView;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShoppingCardGoodItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShoppingCardDataBean> dataList;
	private RefreshLinstener refresLinstener;
	/**
	 * Group key set by the outer adapter, passed unchanged to delGood so the listener knows which
	 * group the deleted row belongs to.
	 */
	private Object key;
	private DisplayImageOptions loadPicsOptions;

	public ShoppingCardGoodItemAdapter(Context mContext,RefreshLinstener refresLinstener)
	{
		this.mContext = mContext;
		this.refresLinstener = refresLinstener;
		
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}
	
	/**
	 * Set by the outer adapter on each bind together with the goods list; it must match that
	 * list's group.
	 */
	public void setKey(Object key)
	{
		this.key = key;
	}
	
	/**
	 * Keeps the given list reference and does not notify, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void setGoodDataList(List<ShoppingCardDataBean> dataList)
	{
		this.dataList = dataList;
	}
	
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_child_item_layout, null);
			holder = new ViewHolder();
			holder.goodImgView = (ImageView)convertView.findViewById(R.id.goodImageView);
			holder.dleBtn = (ImageView)convertView.findViewById(R.id.delBtn);
			holder.goodName = (TextView)convertView.findViewById(R.id.goodName_TextView);
			holder.goodSku = (TextView)convertView.findViewById(R.id.goodSKU_TextView);
			holder.goodNewPrice = (TextView)convertView.findViewById(R.id.goodNewPrice_TextView);
			holder.goodOldPrice = (TextView)convertView.findViewById(R.id.goodOldPrice_TextView);
			holder.errorMsg = (TextView)convertView.findViewById(R.id.errorTextView);
			holder.countView = (MerchandiseCountView)convertView.findViewById(R.id.merchandiseCountView);
			// The listener is set once per inflated view, since the same listener serves every row
			// of this adapter.
			holder.countView.setLinstener(refresLinstener);
			holder.marginView = (View)convertView.findViewById(R.id.marginView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();

		}
		final ShoppingCardDataBean bean = (ShoppingCardDataBean)getItem(position);
		// The image is requested on every bind so a recycled row never keeps the previous good's
		// picture.
		ImageLoader.getInstance().displayImage(bean.getGoodImageUrl(), holder.goodImgView, loadPicsOptions); 
		holder.goodName.setText(bean.getGoodName());
		holder.goodSku.setText(bean.getGoodSkuName());
		// Both prices are formatted to two decimals with StringUtils.double2Str and shown behind a
		// currency sign.
		holder.goodNewPrice.setText("￥" +  StringUtils.double2Str(bean.getGoodNewPrice(), 2));
		holder.goodOldPrice.setText("￥" + StringUtils.double2Str(bean.getGoodOldPrice(), 2));
		holder.goodOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The count view is rebound to the current bean each time, because a recycled row switches
		// beans.
		holder.countView.setBean(bean);
		// A null or empty message hides the error line. Otherwise it is shown with the text. Both
		// branches are needed because views are recycled.
		if (TextUtils.isEmpty(bean.getErrorMsg())) {
			holder.errorMsg.setVisibility(View.GONE);
		}
		else {
			holder.errorMsg.setVisibility(View.VISIBLE);
			holder.errorMsg.setText(bean.getErrorMsg());
		}
		// A new listener is made on each bind and captures this row's position and bean, so a
		// recycled view always reports its current row.
		holder.dleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresLinstener.delGood(key, position, bean);
			}
		});
		return convertView;   
	}
	
	class ViewHolder {
		ImageView goodImgView;
		TextView goodName;
		TextView goodSku;
		TextView goodNewPrice;
		TextView goodOldPrice;
		MerchandiseCountView countView;
		View marginView;
		ImageView dleBtn;
		TextView errorMsg;
	}
}
