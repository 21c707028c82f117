package com.lanritia.android.hyt.album;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanritia.android.hyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：ImageGridAdapter
 * 类描述：相册图片选择网格；tempList 为本次选中的图片路径（初始为 Bimp.drr），超出上限时向 handler 发送 0
 */
public class ImageGridAdapter extends BaseAdapter {

	public interface TextCallback {
		public void onListen(int count);
	}

	private Context mContext;
	private List<ImageItem> dataList;
	private Handler mHandler;
	private TextCallback textcallback;
	private int maxSize = 6;
	/** 已选图片路径 */
	public List<String> tempList = new ArrayList<String>();

	public ImageGridAdapter(Context context, List<ImageItem> list, Handler handler) {
		this.mContext = context;
		this.dataList = list;
		this.mHandler = handler;
		tempList.addAll(Bimp.drr);
		if (dataList != null) {
			for (ImageItem item : dataList) {
				item.isSelected = tempList.contains(item.imagePath);
			}
		}
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.album_image_grid_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.album_grid_item_img);
			holder.selected = (ImageView) convertView.findViewById(R.id.album_grid_item_selected);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = dataList.get(position);
		String path = TextUtils.isEmpty(item.thumbnailPath) ? item.imagePath : item.thumbnailPath;
		ImageLoader.getInstance().displayImage("file://" + path, holder.iv);
		holder.selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.isSelected) {
					item.isSelected = false;
					tempList.remove(item.imagePath);
				} else if (tempList.size() >= maxSize) {
					// 已达上限
					mHandler.sendEmptyMessage(0);
					return;
				} else {
					item.isSelected = true;
					tempList.add(item.imagePath);
				}
				holder.selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
				if (textcallback != null) {
					textcallback.onListen(tempList.size());
				}
			}
		});
		return convertView;
	}

	class Holder {
		ImageView iv;
		ImageView selected;
	}
}
