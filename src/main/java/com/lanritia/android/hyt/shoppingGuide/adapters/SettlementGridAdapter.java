/*
 * Feeds a grid of square thumbnails, each with an item count, and shows at most the first four
 * labels. The cell size is worked out once in the constructor from the screen width and applied to
 * each newly inflated cell. setItems copies the given list into the adapter's own list and
 * redraws. Images load through the shared image loader, which uses the label text as the image
 * address.
 */
package com.lanritia.android.hyt.shoppingGuide.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovel.libutils.ScreenUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.shoppingGuide.beans.LabelCount;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SettlementGridAdapter extends BaseAdapter
{
	private List<LabelCount> items;
	private DisplayImageOptions imageOptions;
	private int itemSize;
	private Context context;
	
	public SettlementGridAdapter(Context context){
		this.items = new ArrayList<LabelCount>();
		this.context = context;
		imageOptions = ImageLoaderHelper.simpleLoadingOptions();
		// Screen width minus 100dp, split into four equal cells. For example, a 1080px wide screen
		// where 100dp comes to 300px gives (1080 - 300) / 4 = 195px per side; integer division
		// drops any remainder.
		itemSize = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 100.0F)) / 4;
	}
	public void setItems(List<LabelCount> items)
	{
		// Copying into the adapter's own list means later changes to the caller's list do not show
		// until setItems runs again.
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		if(items == null)
		{
			return 0;
		}
		else if(items.size() > 4)
		{
			return 4;
		}else
		{
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) 
	{
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	class SettlementGridViewHolder
	{
		ImageView image;
		TextView countText;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		SettlementGridViewHolder holder;
		if(convertView == null)
		{
			holder = new SettlementGridViewHolder();
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
			convertView =LayoutInflater.from(context).inflate(R.layout.settlement_gridview_item_layout,null);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item_img);
			holder.countText = (TextView) convertView.findViewById(R.id.grid_item_nums);
			// Width and height are both itemSize, so every cell is square.
			convertView.setLayoutParams(params);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SettlementGridViewHolder) convertView.getTag();
		}
		// The count is shown with the suffix 件, so a count of 3 reads "3件".
		holder.countText.setText(items.get(position).getCount()+ "件");
		ImageLoader.getInstance().displayImage(items.get(position).getLabel(), holder.image, imageOptions);
		return convertView;
	}

	
}
