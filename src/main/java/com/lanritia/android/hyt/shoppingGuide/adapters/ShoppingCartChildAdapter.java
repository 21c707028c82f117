/*
 * Draws the goods of one cart group: picture, names, current and struck-through original price, a
 * count control, an optional notice, and a delete icon. It holds one group's list and a callback
 * tag, both set from outside before notifyDataSetChanged; in this code the group adapter supplies
 * the group's items and its map key. Count changes go through the count view, which gets the
 * shared listener once per inflated row and the item on each bind. Delete taps go to the same
 * listener with the tag, position and item, so the receiver can tell which group and which entry
 * to change.
 */
package com.lanritia.android.hyt.shoppingGuide.adapters;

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
import com.lanritia.android.hyt.shoppingGuide.ShoppingGuideListener;
import com.lanritia.android.hyt.shoppingGuide.beans.GuideGoodsItem;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.lanritia.android.hyt.widget.MerchandiseCountView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShoppingCartChildAdapter extends BaseAdapter 
{
	private Context context;
	private DisplayImageOptions imageOptions;
	private ShoppingGuideListener listener;
	private List<GuideGoodsItem> goods;
	/**
	 * Passed back unchanged in onItemChanged so the listener knows which group the row belongs to.
	 */
	private Object callbackTag;
	public ShoppingCartChildAdapter(Context context, ShoppingGuideListener listener)
	{
		this.context = context;
		this.listener = listener;
		imageOptions = ImageLoaderHelper.simpleLoadingOptions();
	}
	public void setCallbackTag(Object callbackTag)
	{
		this.callbackTag = callbackTag;
	}
	/**
	 * Stores the list without redrawing; the caller triggers notifyDataSetChanged.
	 */
	public void setGoods(List<GuideGoodsItem> goods)
	{
		this.goods = goods;
	}
	class ShoppingCartChildViewHolder
	{
		ImageView goodsImage;
		ImageView deleteButton;
		TextView nameText;
		TextView skuText;
		TextView newPriceText;
		TextView oldPriceText;
		TextView errorText;
		MerchandiseCountView countView;
		View marginView;
	}
	@Override
	public int getCount() 
	{
		// A null goods list, before setGoods runs, shows no rows.
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return goods == null ? null : goods.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ShoppingCartChildViewHolder holder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopping_cart_child_item_layout, null);
			holder = new ShoppingCartChildViewHolder();
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.goodImageView);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.delBtn);
			holder.nameText = (TextView) convertView.findViewById(R.id.goodName_TextView);
			holder.skuText = (TextView) convertView.findViewById(R.id.goodSKU_TextView);
			holder.newPriceText = (TextView) convertView.findViewById(R.id.goodNewPrice_TextView);
			holder.oldPriceText = (TextView) convertView.findViewById(R.id.goodOldPrice_TextView);
			holder.errorText = (TextView) convertView.findViewById(R.id.errorTextView);
			holder.countView = (MerchandiseCountView) convertView.findViewById(R.id.merchandiseCountView);
			// Set only when the row is inflated, because the listener is fixed for the adapter's
			// whole life.
			holder.countView.setLinstener(listener);

			holder.marginView = convertView.findViewById(R.id.marginView);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ShoppingCartChildViewHolder) convertView.getTag();
		}
		// getItem returns null only for a null list, and then getCount is 0, so this line is not
		// reached.
		final GuideGoodsItem item = (GuideGoodsItem) getItem(position);
		ImageLoader.getInstance().displayImage(item.getGoodImageUrl(),
				holder.goodsImage, imageOptions);
		holder.nameText.setText(item.getSpuDisplayName());
		holder.skuText.setText(item.getGoodSkuName());
		
		// Both prices go through TextHelper.formatDouble with two decimal places and get the ￥
		// prefix.
		holder.newPriceText.setText("￥" + TextHelper.formatDouble(item.getGoodNewPrice(), 2));
		holder.oldPriceText.setText("￥" + TextHelper.formatDouble(item.getGoodOldPrice(), 2));
		//商品原价显示删除线
		holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Rebinds the count view to this row's item, replacing the item a reused row held.
		holder.countView.setBean(item);

		// An empty tag hides the notice; otherwise the tag text itself is shown as the notice.
		if(TextUtils.isEmpty(item.getTag()))
		{
			holder.errorText.setVisibility(View.GONE);
		}
		else
		{
			holder.errorText.setVisibility(View.VISIBLE);
			holder.errorText.setText(item.getTag());
		}

		// Recreated on each bind so that position and item refer to the row now shown.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onItemChanged(callbackTag, position, item);
			}
		});

		return convertView;
	}

}
