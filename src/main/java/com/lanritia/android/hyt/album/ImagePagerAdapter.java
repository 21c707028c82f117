package com.lanritia.android.hyt.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类名称：ImagePagerAdapter
 * 类描述：逐页显示 Bimp.drr 中的图片（网络小图有大图时显示大图），可删除当前图片
 */
public class ImagePagerAdapter extends PagerAdapter {

	public interface onDeleteListener {
		public void onDeletePic(int pos);
	}

	private Context mContext;
	private onDeleteListener mDeleteListener;

	public ImagePagerAdapter(Context context) {
		this.mContext = context;
	}

	public void setOnDeleteListener(onDeleteListener listener) {
		this.mDeleteListener = listener;
	}

	/**
	 * 从 Bimp.drr 中删除第 index 张图片并刷新
	 */
	public void removeImage(int index) {
		if (index < 0 || index >= Bimp.drr.size()) {
			return;
		}
		String path = Bimp.drr.remove(index);
		Bimp.bigPicMap.remove(path);
		notifyDataSetChanged();
		if (mDeleteListener != null) {
			mDeleteListener.onDeletePic(index);
		}
	}

	@Override
	public int getCount() {
		return Bimp.drr.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		String path = Bimp.drr.get(position);
		if (Bimp.bigPicMap.containsKey(path)) {
			path = Bimp.bigPicMap.get(path);
		}
		if (!TextUtils.isEmpty(path) && !path.contains("file://") && !path.contains("http://") && !path.contains("https://")) {
			path = "file://" + path;
		}
		ImageLoader.getInstance().displayImage(path, imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 删除后让所有页重新创建
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
