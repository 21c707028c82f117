/*
 * Backs a list in which each row shows one offer group: an optional banner image over a
 * non-scrolling grid of that group's products. Each row view keeps its own
 * SingerSpecialOfferAdapter in a ViewHolder and passes it the group's products and the current
 * commission flag on every bind. When a banner loads, its height is rescaled by the ratio of the
 * stored screen width to 640. Tapping a product either shows a sold-out message or opens the
 * product detail screen with the offer and group codes.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.GoodDetailActivity;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandSaleGroup;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandSaleProduct;
import com.lanritia.android.hyt.util.BigDecimalMath;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.android.hyt.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 
 * 爆呼分组Item
 * 
 *
 */
public class SpecialOfferDetailAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Groups to show; set by setDatas, which does not redraw, so the caller must call
	 * notifyDataSetChanged.
	 */
	private List<BrandSaleGroup> datas;
	private DisplayImageOptions imgOptions;
	/**
	 * Offer code given at construction and passed to the detail screen on every product tap.
	 */
	private String specialofferCode;
	
	private boolean mIsOpenCut = false;
	
	public SpecialOfferDetailAdapter(Context mContext,String specialofferCode){
		this.mContext = mContext;
		this.specialofferCode = specialofferCode;
		imgOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}
	
	public void setDatas(List<BrandSaleGroup> datas){
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		return datas==null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas==null ? null :datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The flag reaches the grids only through getView, which forwards it to each row's inner
	 * adapter on the next bind.
	 */
	public void swtichCutOpen(boolean _isOpenCut){
		mIsOpenCut = _isOpenCut;
		notifyDataSetChanged();
	}
	
	/**
	 * =====================缓存优化================================
	 */
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView==null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.special_offer_detail_item_layout, null);
			holder = new ViewHolder();
			holder.tetailView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.dataView = (NoScrollGridView) convertView.findViewById(R.id.noScrollGridView1);
			// Each recycled row view owns one grid adapter. A reused row rebinds that adapter to
			// its new group, and gets a fresh one when the group has no products.
			holder.adapter = new SingerSpecialOfferAdapter(mContext);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each group must be non-null, since its picture URL is read straight away.
		final BrandSaleGroup groupBean = (BrandSaleGroup) getItem(position);
		if (TextUtils.isEmpty(groupBean.getPicUrl())) {
			holder.tetailView.setVisibility(View.GONE);
		} else {
			holder.tetailView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(groupBean.getPicUrl(), holder.tetailView, imgOptions, new SimpleImageLoadingListener(){
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					// A null bitmap means nothing was decoded, so the fallback drawable is shown
					// and the layout is left as it was.
					if (loadedImage == null) {
						((ImageView) view).setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_loading_files));
					} else {
						// Heights scale by the stored screen width divided by 640, rounded to 2
						// places: width 1080 gives 1.69, so a 260-pixel banner becomes 439 pixels
						// tall, truncated by intValue.
						double server_w = 640.0;
						double server_h = 260.0;
						double deliver_w = StorageUtils.getInt("screen_width", mContext);
						// A stored width of 0 would make the ratio 0, so resizing is skipped.
						if (0 != deliver_w) {
							double image_h = loadedImage.getHeight();

							double proportion_w = BigDecimalMath.divideWithScale(Double.valueOf(deliver_w), Double.valueOf(server_w), 2);
							// A reported height of 0 falls back to 260 so the view does not
							// collapse.
							if (0 == image_h) {
								image_h = server_h;
							}
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
									BigDecimalMath.multiply(Double.valueOf(image_h), Double.valueOf(proportion_w)).intValue());
							view.setLayoutParams(layoutParams);
						}
					}
				}
			});
		}
		// setData ignores an empty list, so a reused row would keep the previous group's products;
		// a fresh adapter starts with a count of 0 instead.
		if (groupBean.getProcucts() == null || groupBean.getProcucts().isEmpty()) {
			holder.adapter = new SingerSpecialOfferAdapter(mContext);
		}
		holder.dataView.setAdapter(holder.adapter);
		
		// The flag is set before the data, and the adapter is notified once more after setData so
		// the grid sees the padded list.
		holder.adapter.swtichCutOpen(mIsOpenCut);
		holder.adapter.setData(groupBean.getProcucts());
		holder.adapter.notifyDataSetChanged();
		
		holder.dataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ShowToast")
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The padding cell returns null and is ignored, so tapping it does nothing.
				BrandSaleProduct bean = (BrandSaleProduct) arg0.getItemAtPosition(arg2);
				
				if (null != bean) {
					// Sold out means stock equals sold count, the same test the grid uses for its
					// marker.
					if (bean.getStock() == bean.getSellNum()) {
						// The context must be a BaseActivity here, or the cast throws.
						final BaseActivity activity = (BaseActivity) mContext;
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								activity.makeText("该商品已售完");
							}
						});
					} else {
						Intent intent =   new Intent(mContext,GoodDetailActivity.class);
						// SPU is sent as a string, together with the offer, group and product
						// owner codes and a flag marking the offer flow.
						intent.putExtra("SPU", bean.getSpu()+"");
						intent.putExtra("IS_SPECTIAL_OFFER", true);
						intent.putExtra("specialofferCode", specialofferCode);
						intent.putExtra("groupCode", groupBean.getGroupCode());
						intent.putExtra("terminalCode", bean.getPrdOwnerCode());
						mContext.startActivity(intent);
					}
				}
				
			}
		});
		
		return convertView;
	}
	

	// Item ViewHolder
	class ViewHolder {
		ImageView tetailView;
		NoScrollGridView dataView;
		SingerSpecialOfferAdapter adapter;
	}
	
}
