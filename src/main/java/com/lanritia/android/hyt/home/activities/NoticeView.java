/*
 * Rotates notice titles in a single-line strip. setNotices replaces the children with one TextView
 * per notice, each tagged with its list index. A tap looks that index up in the stored list and
 * hands the notice to the registered listener. The flip interval, padding and in/out animations
 * come from init, which is called from the constructor used for layout inflation.
 */
package com.lanritia.android.hyt.home.activities;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.home.MerchantMessageRecommendBean;

import java.util.List;

/**
 * 公告轮播自定义View
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {

	private Context context;

	private OnNoticeClickListener noticeClickListener;

	/**
	 * Must match the children built from it, because click tags index into this list.
	 */
	private List<MerchantMessageRecommendBean> notices;

	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NoticeView(Context context) {
		super(context);
		this.context = context;
	}

	private void init(Context context) {
		this.context = context;
		// Milliseconds between flips while flipping runs.
		setFlipInterval(3000);
		int dp5 = dpToPx(5);
		setPadding(dp5, dp5, dp5, dp5);
		setInAnimation(AnimationUtils.loadAnimation(this.context,
                R.anim.notice_in));
		setOutAnimation(AnimationUtils.loadAnimation(this.context,
                R.anim.notice_out));

	}

	public void setNotices(List<MerchantMessageRecommendBean> notices) {
		this.notices = notices;
		removeAllViews();
		// notices must be non-null. An empty list leaves the flipper with no children.
		for (int i = 0; i < this.notices.size(); i++) {
			MerchantMessageRecommendBean notice = notices.get(i);
			TextView tv = new TextView(context);
			tv.setSingleLine();
			// A null or empty title leaves the TextView blank but still adds it, so tag positions
			// stay aligned with list indices.
			if (!TextUtils.isEmpty(notice.getTitle())) {
				tv.setText(notice.getTitle());
			}
			tv.setTextSize(13);
			tv.setEllipsize(TruncateAt.END);
			tv.setTextColor(Color.parseColor("#000000"));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// The index is stored as an Integer that onClick unboxes to find the notice; for
			// example, the third child carries tag 2.
			tv.setTag(i);
			tv.setOnClickListener(this);
			addView(tv,
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		MerchantMessageRecommendBean notice = this.notices.get(position);
		if (this.noticeClickListener != null) {
			this.noticeClickListener.onNoticeClick(position, notice);
		}
	}

	public void setOnNoticeClickListener(OnNoticeClickListener l) {
		this.noticeClickListener = l;
	}

	public interface OnNoticeClickListener {
		public void onNoticeClick(int position, MerchantMessageRecommendBean m);
	}

	/**
	 * Converts dp to pixels with the display density and truncates the result; at density 2.0, 5
	 * dp gives 10 px.
	 */
	private int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

}
