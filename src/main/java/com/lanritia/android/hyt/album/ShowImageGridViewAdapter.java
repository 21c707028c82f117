package com.lanritia.android.hyt.album;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类名称：ShowImageGridViewAdapter.java
 * 类描述：用于上传图片 的griditem显示适配器
 */
public class ShowImageGridViewAdapter extends BaseAdapter{

	private Context mContext;
	private onClickAddPicListener mAddListener;
	//最多上传图片数目
	private int maxSize = 6;
	//是否能够修改
	private boolean canNotBeModify = false;
	private ImageLoader imageLoader;
	private DisplayImageOptions uploadPicsOptions;

	public interface onClickAddPicListener{
		public void onClick();
	}

	/**
	 * 修改最大照片数
	 * */
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public void setCanNotBeModify(boolean canNotBeModify) {
		this.canNotBeModify = canNotBeModify;
	}

	public ShowImageGridViewAdapter(Context context, onClickAddPicListener addListener) {
		this.mContext = context;
		this.mAddListener = addListener;
		initImageLoader();
	}
	
	private void initImageLoader(){
		imageLoader = ImageLoader.getInstance();
		uploadPicsOptions = ImageloaderUtil.createUploadPicImageOptions();
	}
	
	@Override
	public int getCount() {
		// One extra cell for adding unless the list is full or read-only. Example: maxSize 6 with
		// 3 paths gives 4 cells, and 6 paths give 6.
		if(Bimp.drr.size() == maxSize || canNotBeModify)
			return Bimp.drr.size();
		else
			return Bimp.drr.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return Bimp.drr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.self_good_griditem, null);
			viewHolder.selfGood_img = (ImageView) convertView.findViewById(R.id.selfgood_grid_item_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// This position exists only when getCount added the add cell, so it always marks that
		// cell.
		if (position == Bimp.drr.size()) {
			// A null URI is loaded, so what the cell shows comes from uploadPicsOptions.
			imageLoader.displayImage(null, viewHolder.selfGood_img, uploadPicsOptions);
			if (canNotBeModify) {
				viewHolder.selfGood_img.setOnClickListener(null);
			} else {
				viewHolder.selfGood_img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mAddListener.onClick();
					}
				});
			}
		} else {
			String imgPath = Bimp.drr.get(position);
			imageLoader.displayImage(formatPicPath(imgPath), viewHolder.selfGood_img, uploadPicsOptions);
			// The path stored in the tag lets the click find the image's current index even after
			// the list has changed.
			viewHolder.selfGood_img.setTag(imgPath);
			viewHolder.selfGood_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String selectedPath = (String) v.getTag();
					int imageIndex = 0;
					if (!TextUtils.isEmpty(selectedPath)) {
						imageIndex = Bimp.drr.indexOf(selectedPath);
					}
					Intent intent = new Intent(mContext, PhotoPagerActivity.class);
					intent.putExtra("canNotBeModify", canNotBeModify);
					// If the path is no longer in the list, indexOf gives -1 and the extra is left
					// out, so the pager opens at index 0.
					if (imageIndex != -1) {
						intent.putExtra("imageIndex", imageIndex);
					}
					mContext.startActivity(intent);
				}
			});

		}
		return convertView;
	}

	class ViewHolder {
		ImageView selfGood_img;
	}

	private String formatPicPath(String path) {
		if (TextUtils.isEmpty(path) || path.contains("file://") || path.contains("http://") || path.contains("https://")) {
			return path;
		}
		return "file://" + path;
	}

}
