/*
 * Backs a settlement grid that shows at most four product images, each in a square cell. The
 * constructor computes the cell side once from the screen width. setDatas copies URLs into the
 * adapter's own list, and getView loads each URL through the Universal Image Loader into a
 * recycled ViewHolder.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvovel.libutils.DisplayUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算GridView的adapter
 * 
 * 
 */
public class SettlementGridViewAdapter extends BaseAdapter {
	/**
	 * Owned list. setDatas copies entries into it, so later changes to the caller's list do not
	 * show here.
	 */
	private List<String> urls = new ArrayList<String>();
	private Context mContext;
	private DisplayImageOptions loadPicsOptions;
	private int mItemHeight = 0;

	/**
	 * The cell side is (screen width minus 100 dp) / 4, using integer division. For example, a
	 * 1080 px screen at 3x density gives (1080 - 300) / 4 = 195 px.
	 */
	public SettlementGridViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();

		// 这里处理宽度
		int nWidth = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 100.0F);// 图片
		// 宽度
		mItemHeight = nWidth / 4;
	}

	/**
	 * Does not notify, so the caller must refresh the grid. A null urlList makes addAll throw.
	 */
	public void setDatas(List<String> urlList) {
		urls.clear();
		urls.addAll(urlList);
	}

	@Override
	public int getCount() {
		// Caps the count at four, so six URLs show only the first four.
		return urls == null ? 0 : (urls.size() > 4 ? 4 : urls.size());
	}

	@Override
	public Object getItem(int position) {
		return urls == null ? null : urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The square size is set on the inflated root because inflating with a null parent
			// applies no layout params from the XML.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(mItemHeight, mItemHeight);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.settlement_gridview_item_layout, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_img);
			convertView.setLayoutParams(param);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is requested on every bind, because a recycled cell may still hold another
		// position's picture.
		ImageLoader.getInstance().displayImage((String) getItem(position), holder.imageView, loadPicsOptions);
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
	}
}
