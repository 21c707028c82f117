/*
 * Shows a three-page swipeable intro where each page is an ImageView filled with a bitmap decoded
 * from guideImages. The inner adapter creates or reuses ImageViews in guideViews, gives each the
 * id position + 1 and routes its clicks to onClick. A click moves one page on or, on the last
 * page, hands off to the registered OnGuideFinishListener. Every decoded bitmap is also kept in
 * bitmaps until the owner calls recycleBitmaps, which belongs where the pages are no longer shown,
 * such as the host's onDestroy.
 */
package com.lanritia.android.hyt.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

public class GuidLayout extends ViewPager implements View.OnClickListener{
	private int[] guideImages = {R.drawable.guide1, 
				R.drawable.guide2, R.drawable.guide3};
	private List<ImageView> guideViews = new ArrayList<ImageView>();
	private Context context;
	private LayoutInflater inflater;
	private OnGuideFinishListener listener;
	/**
	 * Grows by one on every instantiateItem, including when a reused page is loaded again;
	 * recycleBitmaps is the only place it is emptied.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	public GuidLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.guid_layout, this);
		setAdapter(new GuidPagerAdapter());
		setOnClickListener(this);
	}
	
	public GuidLayout(Context context) {
        this(context, null);
    }
	
	private void loadGuideImage(ImageView imageView, int resId) {
		Bitmap bitmap = BitmapUtils.decodeSampledResource(getResources(), resId, 0, 0);
		imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		bitmaps.add(bitmap);
	}
	
	@Override
	public void onClick(View v) {
		//if last guide image was clicked, notify the listener
		if (v.getId() == guideViews.size()) {
			if (listener != null) {
				// Disabling the view first keeps a second tap from notifying the listener again.
				// Without a listener, a tap on the last page does nothing.
				v.setClickable(false);
				listener.onGuideFinished();
			}
			return;
		}
		setCurrentItem(getCurrentItem() + 1);
	}
	
	private class GuidPagerAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = null;
			// A new ImageView is appended only when the position is past the end of the list;
			// otherwise the view kept for that position after destroyItem is reused.
			if (position >= guideViews.size()) {
				image = new ImageView(context);
				guideViews.add(image);
			}
			else
				image = guideViews.get(position);
			image.setOnClickListener(GuidLayout.this);
			image.setId(position + 1);
			// A fresh bitmap is decoded each time the page is instantiated, even for a reused
			// view, and each one is added to bitmaps.
			loadGuideImage(image, guideImages[position]);
			container.addView(image, 0);
			return image;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object == null)
				return;
			View view = (View) object;
			// The view stays in guideViews for reuse; only its click listener and its place in the
			// container are dropped.
			view.setOnClickListener(null);
			container.removeView(view);
		}
	}
	
	public OnGuideFinishListener getGuidLayoutListener() {
		return listener;
	}

	public void setGuidLayoutListener(OnGuideFinishListener listener) {
		this.listener = listener;
	}

	public interface OnGuideFinishListener {
		public void onGuideFinished();
	}
	
	public void recycleBitmaps() {
		for (Bitmap bitmap : bitmaps)
			bitmap.recycle();
		bitmaps.clear();
	}
}
