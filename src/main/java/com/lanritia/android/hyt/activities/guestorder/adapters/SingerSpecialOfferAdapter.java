/*
 * Backs a two-column product grid for one offer group, turning each product into a cell with
 * image, name, struck-through old price, new price, sold-out marker and an optional commission
 * line. The parent row adapter creates one instance per row view, calls swtichCutOpen to set the
 * commission flag, then setData with the group's products, then redraws. setData pads an
 * odd-length list with a trailing null so the last row has two cells, and getView draws that null
 * as a blank cell that keeps its space.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandSaleProduct;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 爆呼单个Item
 * 
 *
 */
public class SingerSpecialOfferAdapter extends BaseAdapter {
	
	private Context mContext;
	
	/**
	 * Products shown by the grid, possibly ending in one null placeholder added by setData; null
	 * until setData gets a non-empty list.
	 */
	private List<BrandSaleProduct> procucts;
	
	/**
	 * When true, every product cell shows its commission block; when false the block is removed
	 * from layout with GONE.
	 */
	private boolean mIsOpenCut = false;
	
	private boolean isOnlyRefreshCutLayout = false;
	
	boolean isFirst = true;
	
	public SingerSpecialOfferAdapter(Context mContext){
		this.mContext = mContext;
		imgOptions = ImageloaderUtil.createMSGListimegeLogoImageOptions(R.drawable.logo_loading_files, R.drawable.logo_loading, R.drawable.logo_loading_files);
	}
	
	/**
	 * Null or empty input is ignored and the previous list is kept. Otherwise the list is adopted
	 * as is, not copied, so the placeholder null is appended to the caller's own list.
	 */
	public void setData(List<BrandSaleProduct> procucts){
		if(procucts!=null && !procucts.isEmpty())
		{
			this.procucts = procucts;
			
			/*
			 * 使得每页都占满一整行 这样如果item不是刚好占用一整行（即一列有两个item），则用null补齐
			 */
	     	int mIsEmpty = (procucts.size() % 2) % 2;
	     	// The remainder is 1 only for an odd size, for example 5 products give 1, so one null
	     	// makes 6 cells, or three full rows.
	     	if( mIsEmpty != 0)
	     	{
	     		this.procucts.add(null);
	     	}
		}
	}
	
	@Override
	public int getCount() {
		// The count includes the padding null, so the grid draws the blank cell as a real
		// position.
		return procucts==null ? 0 : procucts.size();
	}

	@Override
	public Object getItem(int position) {
		return procucts == null? null : procucts.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Stores the flag and redraws. Only the first call leaves isOnlyRefreshCutLayout untouched;
	 * each later call sets it to true.
	 */
	public void swtichCutOpen(boolean _isOpenCut){
		mIsOpenCut = _isOpenCut;
		if (!isFirst) {
			isOnlyRefreshCutLayout = true;
		}
		isFirst = false;
		notifyDataSetChanged();
	}

	/**
	 * =====================缓存优化================================
	 */
	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView==null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.singer_specialoffer_item_layout, null);
			holder = new ViewHolder();
			holder.goodImageView 	= (ImageView)convertView.findViewById(R.id.good_ImageView);
			holder.goodName 		= (TextView)convertView.findViewById(R.id.goodNameTextView);
			holder.goodNewPrice 	= (TextView)convertView.findViewById(R.id.new_price_TextView);
			holder.goodOldPrice 	= (TextView)convertView.findViewById(R.id.old_price_TextView);
			holder.goodStock 		= (TextView)convertView.findViewById(R.id.stock_TextView);
			holder.selloutImageView = (TextView)convertView.findViewById(R.id.sellout_ImageView);
			holder.bottomView 		= convertView.findViewById(R.id.centerLine);
			/**
			 * 提成
			 */
			holder.cutLayout = (RelativeLayout)convertView.findViewById(R.id.cutLayout);
			holder.cutTv 	= (TextView)convertView.findViewById(R.id.cutTv);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		BrandSaleProduct bean = (BrandSaleProduct) getItem(position);
		// The padding cell hides its texts with INVISIBLE rather than GONE so it keeps the same
		// size as its neighbour in the row.
		if(null == bean)
		{
			holder.goodName.setVisibility(View.INVISIBLE);
			holder.goodNewPrice.setVisibility(View.INVISIBLE);
			holder.goodOldPrice.setVisibility(View.INVISIBLE);
			holder.goodStock.setVisibility(View.INVISIBLE);
			holder.selloutImageView.setVisibility(View.INVISIBLE);
			holder.bottomView.setVisibility(View.INVISIBLE);
			/**
			 * 提成
			 */
			holder.cutLayout.setVisibility(View.INVISIBLE);
		}	
		else
		{
			holder.goodName.setVisibility(View.VISIBLE);
			holder.goodNewPrice.setVisibility(View.VISIBLE);
			holder.goodOldPrice.setVisibility(View.VISIBLE);
			holder.goodStock.setVisibility(View.VISIBLE);
			holder.bottomView.setVisibility(View.VISIBLE);
			/**
			 * 提成
			 */
			holder.cutLayout.setVisibility(View.VISIBLE);
			
			
			ImageLoader.getInstance().displayImage(bean.getMainUrl(), holder.goodImageView, imgOptions);
			
			// Cross-border products get their mark name prepended in a coloured font;
			// Html.fromHtml turns the font tag into a span.
			if (bean.isCrossBorder()) {
				String name = "<font color=\"#5129F6\">" + bean.getCrossMarkName() + "</font>"
				        + bean.getName();
				holder.goodName.setText(Html.fromHtml(name), TextView.BufferType.SPANNABLE);
			} else {
				holder.goodName.setText(bean.getName());
			}
			holder.goodNewPrice.setText("￥" + StringUtils.double2Str(bean.getNewPrice(),2));
			holder.goodOldPrice.setText("￥" + StringUtils.double2Str(bean.getOrlPrice(),2));		
			// The strike-through flag is set on the view's paint, so it stays on across recycled
			// cells.
			holder.goodOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.goodStock.setVisibility(View.INVISIBLE);
			// The sold-out marker shows only when the sold count equals the stock exactly, and
			// GONE otherwise.
			holder.selloutImageView.setVisibility(bean.getSellNum() == bean.getStock() ? View.VISIBLE : View.GONE);
			
			/**
			 * 提成
			 */
			if (mIsOpenCut) {
				// This overrides the VISIBLE set above, so the flag alone decides whether the
				// commission block is shown.
				holder.cutLayout.setVisibility(View.VISIBLE);
			} else {
				holder.cutLayout.setVisibility(View.GONE);
			}
			// The values are compared with equals: equal ones print a single amount, different
			// ones a range, for example min 3 and max 5 give "提成: ¥3-5".
			if (bean.getMaxCut().equals(bean.getMinCut())) {
				holder.cutTv.setText("提成: ¥" + bean.getMinCut());
			} else {
				holder.cutTv.setText("提成: ¥" + bean.getMinCut() + "-" + bean.getMaxCut());
			}
		}
		return convertView;
	}
		
	/**
	 * Built once in the constructor with the loading and failure drawables, and shared by every
	 * cell.
	 */
	private DisplayImageOptions imgOptions;
	// Item ViewHolder
	class ViewHolder {
		ImageView goodImageView;
		TextView goodName;
		TextView goodNewPrice;
		TextView goodOldPrice;
		TextView goodStock;
		TextView selloutImageView;
		View bottomView;
		/*
		 * 提成
		 */
		RelativeLayout cutLayout;
		TextView cutTv;
	}
}
