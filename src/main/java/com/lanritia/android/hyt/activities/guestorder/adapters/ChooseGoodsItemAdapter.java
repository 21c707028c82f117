/*
 * Shows goods to choose from, each with an image, a name with an optional coloured cross-border
 * mark, a price pair and a commission line. Rows come as ChooseGoodsBean lists or are converted
 * from BrandMerchandiseBean lists, which either replace the rows (setmGoodsItems) or append to
 * them (addDataList). The flag flipped by swtichCutOpen shows or hides the commission layout on
 * every row at once. onItemClick reports the chosen bean to a Handler, which must be set
 * beforehand.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.guestorder.bean.ChooseGoodsBean;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsItemAdapter extends BaseAdapter {

	/**
	 * 是否打开提成
	 */
	private boolean mIsOpenCut = false;

	/**
	 * 是否只是刷新提成布局
	 */
	private boolean isOnlyRefreshCutLayout = false;

	private Context mContext;

	/**
	 * Replaced outright by setGoodsItems or the third constructor. After that, appends and clears
	 * act on the caller's own list object.
	 */
	private List<ChooseGoodsBean> mGoodsItems;

	private DisplayImageOptions loadPicsOptions;

	/**
	 * Receives the bean chosen in onItemClick. It is null unless the second constructor or
	 * setHandler supplied it.
	 */
	private Handler mHandler;

	public ChooseGoodsItemAdapter(Context context) {
		mContext = context;
		mGoodsItems = new ArrayList<ChooseGoodsBean>();
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}

	public ChooseGoodsItemAdapter(Context context, Handler mhandler) {
		mContext = context;
		mHandler = mhandler;
		mGoodsItems = new ArrayList<ChooseGoodsBean>();
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}

	public ChooseGoodsItemAdapter(Context context, List<ChooseGoodsBean> chooseGoodsBeans) {
		mContext = context;
		// The given list is kept, not copied, so addDataList and setmGoodsItems change the
		// caller's list.
		mGoodsItems = chooseGoodsBeans;
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}

	public void setGoodsItems(List<ChooseGoodsBean> chooseGoodsBeans) {
		mGoodsItems = chooseGoodsBeans;
		this.notifyDataSetChanged();
	}

	/**
	 * 用于加载更多添加数据
	 * 
	 * @param BrandMerchandiseList
	 */
	public void addDataList(List<BrandMerchandiseBean> BrandMerchandiseList) {
		// Null or empty input returns early without notifying, so the list is not redrawn.
		if (BrandMerchandiseList == null || BrandMerchandiseList.isEmpty()) {
			return;
		}
		for (BrandMerchandiseBean merchandise : BrandMerchandiseList) {
			ChooseGoodsBean bean = new ChooseGoodsBean();
			// The numeric SPU is stored as a string. All other fields, including the commission
			// bounds and the cross-border mark, are copied unchanged.
			bean.setSPU(String.valueOf(merchandise.getSpu()));
			bean.setName(merchandise.getName());
			bean.setPriceDiscounted(merchandise.getPriceDiscounted());
			bean.setPriceSuggested(merchandise.getPriceSuggested());
			bean.setImageUrl(merchandise.getImageUrl());
			bean.setTerminalCode(merchandise.getTerminalCode());
			bean.setIsCrossBorder(merchandise.isCrossBorder());
			bean.setBrandName(merchandise.getBrandName());

			bean.setMaxCut(merchandise.getMaxCut());
			bean.setMinCut(merchandise.getMinCut());

			bean.setCrossMarkName(merchandise.getCrossMarkName());

			mGoodsItems.add(bean);
		}
		this.notifyDataSetChanged();
	}

	public void setmGoodsItems(List<BrandMerchandiseBean> BrandMerchandiseList) {
		// Null input leaves the current rows untouched, while an empty list clears them all. Any
		// other list replaces the rows with converted copies in the same order.
		if (BrandMerchandiseList == null) {
			return;
		}
		mGoodsItems.clear();
		for (BrandMerchandiseBean merchandise : BrandMerchandiseList) {
			ChooseGoodsBean bean = new ChooseGoodsBean();
			bean.setSPU(String.valueOf(merchandise.getSpu()));
			bean.setName(merchandise.getName());
			bean.setPriceDiscounted(merchandise.getPriceDiscounted());
			bean.setPriceSuggested(merchandise.getPriceSuggested());
			bean.setImageUrl(merchandise.getImageUrl());
			bean.setTerminalCode(merchandise.getTerminalCode());
			bean.setIsCrossBorder(merchandise.isCrossBorder());
			bean.setBrandName(merchandise.getBrandName());

			bean.setMaxCut(merchandise.getMaxCut());
			bean.setMinCut(merchandise.getMinCut());

			bean.setCrossMarkName(merchandise.getCrossMarkName());

			mGoodsItems.add(bean);
		}
		this.notifyDataSetChanged();
	}

	public void onItemClick(int index) {

		if (mGoodsItems != null) {
			this.notifyDataSetChanged();
			// index is taken as one greater than the adapter position: index 1 sends the bean at
			// position 0. The message uses what 1 and carries the bean as obj, and the redraw is
			// requested before the message is posted.
			mHandler.obtainMessage(1, mGoodsItems.get(index - 1)).sendToTarget();
		}

	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		return null == mGoodsItems ? 0 : mGoodsItems.size();
	}

	@Override
	public ChooseGoodsBean getItem(int index) {
		return null == mGoodsItems ? null : mGoodsItems.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView imageView;
		TextView goodsNameTV;
		TextView priceSuggestedTv;
		TextView priceDiscountedTv;

		RelativeLayout cutLayout;
		TextView cutTv;
	}

	/**
	 * 切换提成显示
	 */
	public void swtichCutOpen() {

		// 如果是标识在开关情况下，置为关，如果是关闭情况下，置为开，好处就是不用管是什么状态
		mIsOpenCut = !mIsOpenCut;

		// 标识这次 不需要重新刷新整个布局
		isOnlyRefreshCutLayout = true;

		// The redraw rebinds every visible row, and each row applies the new mIsOpenCut to its
		// cutLayout.
		this.notifyDataSetChanged();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (null == convertView) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_item_goods_list, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.goodsPictureIV);
			holder.goodsNameTV = (TextView) convertView.findViewById(R.id.goodsNameTV);
			holder.priceSuggestedTv = (TextView) convertView.findViewById(R.id.priceSuggestedTv);
			holder.priceDiscountedTv = (TextView) convertView.findViewById(R.id.priceDiscountedTv);

			holder.cutLayout = (RelativeLayout) convertView.findViewById(R.id.cutLayout);
			holder.cutTv = (TextView) convertView.findViewById(R.id.cutTv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mGoodsItems == null) {
			return convertView;
		}

		// A position past the end returns the row unbound, so it keeps whatever the recycled view
		// last showed.
		if (mGoodsItems.size() <= position) {
			return convertView;
		}

		ChooseGoodsBean bean = mGoodsItems.get(position);
		ImageLoader.getInstance().displayImage(bean.getImageUrl(), holder.imageView, loadPicsOptions);

		String priceDiscountedTv = bean.getPriceDiscounted();

		/**
		 * 如果折扣价格为空或者等于0.00
		 */
		if (TextUtils.isEmpty(bean.getPriceDiscounted()) || "0.00".equals(bean.getPriceDiscounted())) {
			// An empty or exactly "0.00" discounted price means no discount. For example, a
			// suggested price of "99.00" then shows as ¥99.00 in the main price slot. A string
			// such as "0.0" still takes the discounted branch.
			priceDiscountedTv = bean.getPriceSuggested();
			holder.priceDiscountedTv.setText("¥" + priceDiscountedTv);
			// 复用的条目可能还留着上一个商品的划线原价
			holder.priceSuggestedTv.setText("");
		} else {
			holder.priceDiscountedTv.setText("¥" + priceDiscountedTv);
			holder.priceSuggestedTv.setText("¥" + bean.getPriceSuggested());
			// The strike-through is set on each bind in this branch. In the other branch the text
			// is emptied, so the flag left on a recycled view has nothing to draw.
			holder.priceSuggestedTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// If the name is null it is not set, and a recycled row keeps the previous goods
		// name.
		if (bean.getName() != null) {

			// The coloured mark is prefixed only when the goods are cross-border and a mark name
			// exists; otherwise the plain name is set.
			if (bean.isCrossBorder() && bean.getCrossMarkName() != null) {

				String html = "<font color=\"#5129F6\">" + bean.getCrossMarkName() + "</font>" + bean.getName();

				holder.goodsNameTV.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);
			} else {
				holder.goodsNameTV.setText(bean.getName());
			}
		}

		// 设置提成
		if (bean.getMaxCut() != null && bean.getMinCut() != null) {
			// Equal bounds show a single amount. For example, min 5 and max 5 give "提成: ¥5", while
			// min 5 and max 12 give "提成: ¥5-12".
			if (bean.getMaxCut().equals(bean.getMinCut())) {
				holder.cutTv.setText("提成: ¥" + bean.getMinCut());
			} else {
				holder.cutTv.setText("提成: ¥" + bean.getMinCut() + "-" + bean.getMaxCut());
			}
		}

		// 如果提成开关被打开了，那么显示全部提成，如果没有打开就不显示
		if (mIsOpenCut) {
			holder.cutLayout.setVisibility(View.VISIBLE);
		} else {
			holder.cutLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

}
