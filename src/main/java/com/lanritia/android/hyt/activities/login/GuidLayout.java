package com.lanritia.android.hyt.activities.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvovel.libutils.BitmapUtils;
import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.List;

public class GuidLayout extends ViewPager implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	private int[] picResId = { R.drawable.guide1, R.drawable.guide2 };
	private List<ImageView> ivList = new ArrayList<ImageView>();
	private List<Bitmap> bmList = new ArrayList<Bitmap>();
	
	public interface GuidLayoutListener{
		/**
		 * 引导页结束回调
		 */
		public void OnFinished();
	}
	
	private GuidLayoutListener mGuidLayoutListener;

	public GuidLayout(Context context) {
		this(context, null);
	}
	
	public GuidLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.guid_layout, this);
		
		setAdapter(new FirstLoadingAdper());	
		this.setOnClickListener(this);
	}

	private class FirstLoadingAdper extends PagerAdapter {

		@Override
		public int getCount() {
			return picResId.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		/* Create the page for the given position.  The adapter is responsible
		 * for adding the view to the container given here, although it only
		 * must ensure this is done by the time it returns from 
		 * {@link #finishUpdate(android.view.ViewGroup)}.
		 *
		 * @param container The containing View in which the page will be shown.
		 * @param position The page position to be instantiated.
		 * @return Returns an Object representing the new page.  This does not
		 * need to be a View, but can be some other container of the page. */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv;
			// Image views are created once per position and reused when the pager instantiates
			// that position again.
			if (position >= ivList.size()) {
				iv = new ImageView(mContext);
				ivList.add(iv);
			} else {
				iv = ivList.get(position);
			}
			iv.setOnClickListener(GuidLayout.this);
			iv.setId(position + 1);
			// Each instantiation decodes a new bitmap and appends it to bmList, so swiping back
			// and forth adds bitmaps until recycle() is called.
			setViewBg(iv, picResId[position]);
			// 添加到父容器第一个位置
			container.addView(iv, 0);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null) {
				View page = ((View) object);
				page.setOnClickListener(null);
				container.removeView(page);
			}
		}

	}

	/**
	 * Decoded bitmaps are kept in bmList only so recycle() can free them later.
	 */
	private void setViewBg(ImageView iv, int resId) {
		Bitmap bm = BitmapUtils.decodeResource(getResources(), resId, 0, 0);
		Drawable d = new BitmapDrawable(bm);
		iv.setBackgroundDrawable(d);
		bmList.add(bm);
	}

	@Override
	public void onClick(View v) {
		// Page ids are position + 1, so the last page's id equals ivList.size() once every page
		// has been created; clicking it fires OnFinished and disables further clicks to avoid
		// repeated callbacks.
		if (v.getId() == ivList.size()) {// 当点击最后一个的时候
			if (mGuidLayoutListener != null) {// 回调
				v.setClickable(false);
				mGuidLayoutListener.OnFinished();
			}
		} else {// 点击第1至最大数-1个时，滑动到下一页
			// Any other page advances one page instead.
			setCurrentItem(getCurrentItem() + 1);
		}
	}
	
	public GuidLayoutListener getGuidLayoutListener() {
		return mGuidLayoutListener;
	}

	public void setGuidLayoutListener(GuidLayoutListener guidLayoutListener) {
		this.mGuidLayoutListener = guidLayoutListener;
	}

	/**
	 * 回收资源
	 */
	public void recycle() {
		for (Bitmap bm : bmList) {
			bm.recycle();
		}
		bmList.clear();
	}
}
