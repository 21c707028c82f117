/*
 * A ListView with a pull-down refresh header and a pull-up next-page footer, each hidden by
 * negative padding equal to its measured height. onScroll records the visible row range, and
 * onTouchEvent uses that range plus the finger's vertical travel to move each panel through idle,
 * pull, release and busy states. changeHeaderViewByState and changeNextPageViewByState turn each
 * state into padding, arrow animation, progress bar and text. Releasing past a full panel height
 * calls onRefresh or onLoad, which notify the listener, and the caller later calls
 * onRefreshComplete to collapse the panel.
 */
package com.lanritia.android.hyt.widget.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.Date;

public class IconTextListView extends ListView implements AbsListView.OnScrollListener{
	/**
	 * Both indexes are list positions, so they count the header and footer; lastItemIndex is one
	 * past the last visible row.
	 */
	private int firstItemIndex;// 开始第一个item的位置
	private int lastItemIndex;// 结束item的位置
	private int mRefreshViewHeight;// 刷新view的高度
	private int mNextPageViewHeight;// 下一页view的高度
	private int mRefreshState;// 下正在刷新的状态
	private int mLoadState;// 正在下一页加载更改状态
	/**
	 * Finger travel is divided by 3 before it becomes padding, so a 120-pixel header needs a
	 * 360-pixel drag to reach the release state.
	 */
	private static final int RATIO = 3;// 拉动距离与padding的比例
	/**
	 * Codes 1 to 4 belong to the header's mRefreshState and codes 5 to 8 to the footer's
	 * mLoadState.
	 */
	private static final int TAP_TO_REFRESH = 1;// 一些状态码
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int TAP_TO_LOAD = 5;
	private static final int PULL_TO_LOAD = 6;
	private static final int RELEASE_TO_LOAD = 7;
	private static final int LOADING = 8;
	private RotateAnimation mFlipAnimation;// 旋转动画
	private RotateAnimation mReverseFlipAnimation;
	private LinearLayout mRefreshView;// 刷新view
	private LinearLayout mShowMeView;
	private LinearLayout mNextPageView;// 下一页view
	private ImageView mRefreshViewImage;// 刷新时的图标
	private TextView mRefreshViewText;// 文本提示
	private ImageView mNextPageViewImage;// 加载下一页图标
	private TextView mNextPageViewText;// 加载文本提示
	private ProgressBar mRefreshViewProgress;// 刷新时的progressBar
	private ProgressBar mNextPageViewProgress;// 加载下一页的progressBar
	private LinearLayout mHeaderView;// 头部view
	protected boolean isRefreshable;
	protected boolean isLoadable;
	private LayoutInflater mInflater;
	private TextView mRefreshViewLastUpdated;// 最后更新时间文本提示
	private TextView mNextPageViewLastUpdated;
	private int mLastRefreshMotionY;// 刷新时的垂直的位置
	private int mLastLoadMotionY;// 加载时的垂直的位置
	/**
	 * True once a start Y has been captured for the current gesture; ACTION_UP clears it.
	 */
	private boolean isRecoredRefresh;// 是否正在刷新的状态判断
	private boolean isRecoredLoad;// 是否正在加载状态的判断
	/**
	 * Set on entering the release state so that falling back to the pull state plays the reverse
	 * flip and turns the arrow back.
	 */
	private boolean mRefreshBounceHack;
	private boolean mLoadBounceHack;
	private OnRefreshListener mOnRefreshListener;// 刷新监听
	private OnLoadListener mOnLoadListener;// 下一页加载监听
	/**
	 * onLoad and onRefresh set these, and onRefreshComplete uses them to pick which panel to
	 * reset.
	 */
	private boolean mNextLoading = false;
	private boolean mPreLoading = false;
	
	public IconTextListView(Context context) {
		super(context);
		init(context);
	}

	public IconTextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IconTextListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	// 重头到尾添加view
	private void init(Context context) {
		mInflater=LayoutInflater.from(context);
		
		// Inflated with no parent, so the root may lack layout params; measureView supplies
		// defaults.
		mHeaderView=(LinearLayout) mInflater.inflate(R.layout.pull_to_refresh_header, null);
		mRefreshView=(LinearLayout) mHeaderView.findViewById(R.id.head_contentLayout);
		mRefreshViewImage=(ImageView) mRefreshView.findViewById(R.id.pull_to_refresh_image);
		mRefreshViewImage.setMinimumWidth(70);  
		mRefreshViewImage.setMinimumHeight(50); 
		mRefreshViewProgress=(ProgressBar) mRefreshView.findViewById(R.id.pull_to_refresh_progress);
				
		mRefreshViewText=(TextView) mRefreshView.findViewById(R.id.pull_to_refresh_text);
		
		mRefreshViewLastUpdated = (TextView) mRefreshView.findViewById(R.id.pull_to_refresh_updated_at);

		// The header must be measured before layout to know its height; a top padding of minus
		// that height pushes it fully above the list.
		measureView(mRefreshView);
		mRefreshViewHeight = mRefreshView.getMeasuredHeight();
		mRefreshView.setPadding(0, -1 * mRefreshViewHeight, 0, 0);
		mRefreshView.invalidate();
		
		mShowMeView=(LinearLayout) mHeaderView.findViewById(R.id.show_mee_layout);
		
		// The header takes list position 0, so firstItemIndex == 0 means the top of the list is
		// showing.
		addHeaderView(mHeaderView, null, false);
		
		mNextPageView=(LinearLayout) mInflater.inflate(R.layout.pull_to_refresh_footer, null);
		mNextPageViewImage=(ImageView) mNextPageView.findViewById(R.id.pull_to_next_pate_image);
		mNextPageViewImage.setMinimumWidth(70);  
		mNextPageViewImage.setMinimumHeight(50); 
		mNextPageViewProgress=(ProgressBar) mNextPageView.findViewById(R.id.pull_to_next_pate_progress);
		mNextPageViewText=(TextView) mNextPageView.findViewById(R.id.pull_to_next_pate_text);
		mNextPageViewLastUpdated = (TextView) mNextPageView.findViewById(R.id.pull_to_next_page_updated_at);
		
		measureView(mNextPageView);
		mNextPageViewHeight=mNextPageView.getMeasuredHeight();
		// The footer is hidden the same way, with negative bottom padding.
		mNextPageView.setPadding(0, 0, 0, -1*mNextPageViewHeight);
		mNextPageView.invalidate();
		
		addFooterView(mNextPageView, null, false);
		
		// The list listens to its own scrolling to keep the indexes current; a ListView holds one
		// scroll listener, so setting another elsewhere replaces this one.
		setOnScrollListener(this);
		
		// Rotates the arrow to -180 degrees around its centre in 250 ms and keeps the end pose;
		// the reverse rotation brings it back in 200 ms.
		mFlipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(200);
		mReverseFlipAnimation.setFillAfter(true);

		// Both panels start idle, and gestures stay off until a listener setter enables them.
		mRefreshState = TAP_TO_REFRESH;
		isRefreshable = false;
		mLoadState = TAP_TO_LOAD;
		isLoadable = false;
		
		
		setScrollingCacheEnabled(false);
		setFastScrollEnabled(true);
		setFadingEdgeLength(0);
		setDivider(new ColorDrawable(Color.GRAY));
		setDividerHeight(1);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		setCacheColorHint(Color.TRANSPARENT);
		
	}
	
	/**
	 * The view is appended to the header's show_mee_layout container.
	 */
	public void setShowMeeView(ViewGroup view){
		mShowMeView.addView(view);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisiableItem,
			int visibleItemCount, int totalItemCount) {
		firstItemIndex=firstVisiableItem;
		lastItemIndex=firstVisiableItem+visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(isRefreshable==true)
		{
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 对于第一个垂直的位置进行复制并改变状态
				// A start point is recorded only when the header row is the first visible row.
				if (firstItemIndex == 0 && !isRecoredRefresh) {
					isRecoredRefresh = true;
					mLastRefreshMotionY = (int) event.getY();
				}
				break;
				
			case MotionEvent.ACTION_UP:// 刷新时的图标的复位
	
				// Lifting in the pull state collapses the header, and lifting in the release state
				// starts the refresh; the pull check runs first and sets idle, so the release
				// check cannot also fire.
				if (getFirstVisiblePosition() == 0
						&& mRefreshState != REFRESHING) {
					if (mRefreshState == TAP_TO_REFRESH) {
					}
					if (mRefreshState == PULL_TO_REFRESH) {
						mRefreshState = TAP_TO_REFRESH;
						changeHeaderViewByState();
					}
					if (mRefreshState == RELEASE_TO_REFRESH) {
						mRefreshState = REFRESHING;
						changeHeaderViewByState();
						onRefresh();// 刷新的操作
					}
				}
				isRecoredRefresh = false;
				mRefreshBounceHack = false;
				break;
				
			case MotionEvent.ACTION_MOVE:// 释放刷新时候无效
				int tempY = (int) event.getY();
				// If the list reached the top during this gesture, tracking starts from the
				// current point instead of the ACTION_DOWN point.
				if (!isRecoredRefresh && firstItemIndex == 0) {
					isRecoredRefresh = true;
					mLastRefreshMotionY = tempY;
				}
				// The checks run one after another within a single event, so one move can go from
				// idle to pull and have its padding applied in the same pass.
				if (mRefreshState != REFRESHING && isRecoredRefresh
						&& getFirstVisiblePosition() == 0) {

					if (mRefreshState == RELEASE_TO_REFRESH) {

						// Pinning the selection to the first row keeps the list from scrolling
						// away while the header is dragged open.
						setSelection(0);

						// With a 120-pixel header, a 300-pixel drag gives 100 < 120 and drops back
						// to pull, while a drag of zero or upward returns to idle.
						if (((tempY - mLastRefreshMotionY) / RATIO < mRefreshViewHeight)
								&& (tempY - mLastRefreshMotionY) > 0) {
							mRefreshState = PULL_TO_REFRESH;
							changeHeaderViewByState();

						}
						else if (tempY - mLastRefreshMotionY <= 0) {
							mRefreshState = TAP_TO_REFRESH;
							changeHeaderViewByState();
						}
					}

					if (mRefreshState == PULL_TO_REFRESH) {
						setSelection(0);

						// A 360-pixel drag gives 120 >= 120 and enters release; the bounce flag
						// makes a later return to pull reverse the arrow.
						if ((tempY - mLastRefreshMotionY) / RATIO >= mRefreshViewHeight) {
							mRefreshState = RELEASE_TO_REFRESH;
							mRefreshBounceHack = true;
							changeHeaderViewByState();

						}

						else if (tempY - mLastRefreshMotionY <= 0) {
							mRefreshState = TAP_TO_REFRESH;
							changeHeaderViewByState();
						}
					}
					if (mRefreshState == TAP_TO_REFRESH) {
						if (tempY - mLastRefreshMotionY > 0) {
							mRefreshState = PULL_TO_REFRESH;
							changeHeaderViewByState();
						}
					}
					if (mRefreshState == PULL_TO_REFRESH) {
						// With height 120 and a 300-pixel drag, the padding is -120 + 100 = -20,
						// so 100 pixels of header show.
						mRefreshView.setPadding(0, -1 * mRefreshViewHeight
								+ (tempY - mLastRefreshMotionY) / RATIO, 0, 0);

					}
					if (mRefreshState == RELEASE_TO_REFRESH) {
						// A 450-pixel drag gives 150 - 120 = 30, showing the whole header plus a
						// 30-pixel gap above it.
						mRefreshView.setPadding(0, (tempY - mLastRefreshMotionY)/ RATIO - mRefreshViewHeight, 0, 0);
					}
				}
				break;
			}
		}

		// Mirrors the refresh logic with upward travel (start Y minus current Y) and bottom
		// padding; getAdapter() is used, so an adapter must be set before touches arrive once
		// loading is enabled.
		if(isLoadable==true)//在加载时的状态
		{
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The adapter count includes header and footer; with 12 rows and rows 3 to 10
				// visible, lastItemIndex is 11 >= 11, so tracking starts.
				if (lastItemIndex >= getAdapter().getCount() - 1
						&& !isRecoredLoad) {
					isRecoredLoad = true;
					mLastLoadMotionY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:// 释放图标的复位
				// On lift the footer, at position count - 1, must be the last visible row.
				if (getLastVisiblePosition() == (getAdapter().getCount() - 1)
						&& mLoadState != LOADING) {
					if (mLoadState == TAP_TO_LOAD) {
					}
					if (mLoadState == PULL_TO_LOAD) {
						mLoadState = TAP_TO_LOAD;
						changeNextPageViewByState();
					}
					if (mLoadState == RELEASE_TO_LOAD) {
						// 进入上拉加载
						mLoadState = LOADING;
						changeNextPageViewByState();
						onLoad();// 可以进入加载过程
					}
				}
	
				isRecoredLoad = false;
				mLoadBounceHack = false;
	
				break;
			case MotionEvent.ACTION_MOVE:// 与刷新的一致
				int tempY = (int) event.getY();
	
				if (!isRecoredLoad
						&& lastItemIndex >= getAdapter().getCount() - 1) {
					isRecoredLoad = true;
					mLastLoadMotionY = tempY;
				}
				if (mLoadState != LOADING && isRecoredLoad
						&& getLastVisiblePosition() == (getAdapter().getCount() - 1)) {
	
					if (mLoadState == RELEASE_TO_LOAD) {
	
						// Selecting past the last row keeps the list pinned to the bottom while
						// the footer is dragged.
						setSelection(getAdapter().getCount());
						if (((mLastLoadMotionY - tempY) / RATIO < mNextPageViewHeight)
								&& (mLastLoadMotionY - tempY) > 0) {
							mLoadState = PULL_TO_LOAD;
							changeNextPageViewByState();
						} else if (mLastLoadMotionY - tempY <= 0) {
							mLoadState = TAP_TO_LOAD;
							changeNextPageViewByState();
						}
					}
	
					if (mLoadState == PULL_TO_LOAD) {
						setSelection(getAdapter().getCount());
						// With a 90-pixel footer, an upward drag of 270 pixels gives 90 >= 90 and
						// enters release.
						if ((mLastLoadMotionY - tempY) / RATIO >= mNextPageViewHeight) {
							mLoadState = RELEASE_TO_LOAD;
							mLoadBounceHack = true;
							changeNextPageViewByState();
						}
						else if (mLastLoadMotionY - tempY <= 0) {
							mLoadState = TAP_TO_LOAD;
							changeNextPageViewByState();
						}
					}
					if (mLoadState == TAP_TO_LOAD) {
						if (mLastLoadMotionY - tempY > 0) {
							mLoadState = PULL_TO_LOAD;
							changeNextPageViewByState();
						}
					}
					if (mLoadState == PULL_TO_LOAD) {

						// A 150-pixel upward drag with a 90-pixel footer gives a bottom padding of
						// -90 + 50 = -40.
						mNextPageView.setPadding(0, 0, 0, -1
								* mNextPageViewHeight
								+ (mLastLoadMotionY - tempY) / RATIO);
					}
					if (mLoadState == RELEASE_TO_LOAD) {
						mNextPageView.setPadding(0, 0, 0,
								(mLastLoadMotionY - tempY) / RATIO
										- mNextPageViewHeight);
					}
				}
			}
		}
	
		// The event always goes on to ListView, so normal scrolling and clicks keep working during
		// pulls.
		return super.onTouchEvent(event);
	}
	
	//根据刷新的状态去改变View
	private void changeHeaderViewByState() {
		switch (mRefreshState)
		{
		case TAP_TO_REFRESH:
			// Restores the hiding padding and resets the arrow image; clearAnimation drops the
			// kept flip pose.
			mRefreshView.setPadding(0, -1* mRefreshViewHeight, 0, 0);
			mRefreshViewProgress.setVisibility(View.GONE);
			mRefreshViewImage.clearAnimation();
			mRefreshViewImage.setImageResource(R.drawable.listview_arrow);
			mRefreshViewText.setText(R.string.pull_to_refresh_pull_label);
			mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
			break;
		case PULL_TO_REFRESH:
			mRefreshViewProgress.setVisibility(View.GONE);
			mRefreshViewText.setVisibility(View.VISIBLE);
			mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
			mRefreshViewImage.clearAnimation();
			mRefreshViewImage.setVisibility(View.VISIBLE);
			// The flag is set only on the move from pull to release, so the reverse flip plays
			// only when coming back from release, not on first entering pull.
			if (mRefreshBounceHack) {
				mRefreshBounceHack = false;
				mRefreshViewImage.clearAnimation();
				mRefreshViewImage.startAnimation(mReverseFlipAnimation);
				mRefreshViewText.setText(R.string.pull_to_refresh_pull_label);
			} else {
				mRefreshViewText
						.setText(R.string.pull_to_refresh_pull_label);
			}
			break;
		case RELEASE_TO_REFRESH:
			mRefreshViewImage.setVisibility(View.VISIBLE);
			mRefreshViewProgress.setVisibility(View.GONE);
			mRefreshViewText.setVisibility(View.VISIBLE);
			mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
			mRefreshViewImage.clearAnimation();
			mRefreshViewImage.startAnimation(mFlipAnimation);
			mRefreshViewText.setText(R.string.pull_to_refresh_release_label);
			break;
			
		case REFRESHING:
			// Zero padding holds the header fully open while the refresh runs.
			mRefreshView.setPadding(0, 0, 0, 0);
			mRefreshViewProgress.setVisibility(View.VISIBLE);
			mRefreshViewImage.clearAnimation();
			mRefreshViewImage.setVisibility(View.GONE);
			mRefreshViewText.setText(R.string.pull_to_refresh_refreshing_label);
			mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
			break;
			
		}
		
	}
	
	// 改变下一页状态
	private void changeNextPageViewByState() {
		switch (mLoadState)
		{
		case TAP_TO_LOAD:
			// Collapses the footer and resets its arrow, matching the header's idle case.
			mNextPageView.setPadding(0, 0, 0, -1* mNextPageViewHeight);
			mNextPageViewProgress.setVisibility(View.GONE);
			mNextPageViewImage.clearAnimation();
			mNextPageViewImage.setImageResource(R.drawable.listview_arrow);
			mNextPageViewText.setText("正在加载.....");
			mNextPageViewLastUpdated.setVisibility(View.VISIBLE);
			break;
		case PULL_TO_LOAD:
			mNextPageViewProgress.setVisibility(View.GONE);
			mNextPageViewText.setVisibility(View.VISIBLE);
			mNextPageViewLastUpdated.setVisibility(View.VISIBLE);
			mNextPageViewImage.clearAnimation();
			mNextPageViewImage.setVisibility(View.VISIBLE);
			// As in the header, the reverse flip plays only after the footer has been in the
			// release state.
			if (mLoadBounceHack) {
				mLoadBounceHack = false;
				mNextPageViewImage.clearAnimation();
				mNextPageViewImage.startAnimation(mReverseFlipAnimation);
				mNextPageViewText.setText("放手加载.......");
			} else {
				mNextPageViewText
						.setText("放手加载.......");
			}
			break;
		case RELEASE_TO_LOAD:
			mNextPageViewImage.setVisibility(View.VISIBLE);
			mNextPageViewProgress.setVisibility(View.GONE);
			mNextPageViewText.setVisibility(View.VISIBLE);
			mNextPageViewLastUpdated.setVisibility(View.VISIBLE);
			mNextPageViewImage.clearAnimation();
			mNextPageViewImage.startAnimation(mFlipAnimation);
			mNextPageViewText.setText("下拉加载.......");
			break;
		case LOADING:
			// Zero padding keeps the footer open with the progress bar showing until
			// onRefreshComplete.
			mNextPageView.setPadding(0, 0, 0, 0);
			mNextPageViewProgress.setVisibility(View.VISIBLE);
			mNextPageViewImage.clearAnimation();
			mNextPageViewImage.setVisibility(View.GONE);
			mNextPageViewText.setText("正在加载.....");
			mNextPageViewLastUpdated.setVisibility(View.VISIBLE);
			break;
		}
	}

	
	// 根据接口中的方法 增加改变刷新状态
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {

		// Any call, even with null, turns refresh gestures on; onRefresh skips the callback when
		// the listener is null.
		mOnRefreshListener = onRefreshListener;
		isRefreshable = true;
		
	}
	
	
	public void setOnLoadListener(OnLoadListener onLoadListener) {
		mOnLoadListener = onLoadListener;
		isLoadable = true;
	}
	
	
	/**
	 * Call this when the work is done, on the UI thread since it changes views; each flagged panel
	 * returns to idle and gets the current local time appended to its last-updated text.
	 */
	public void onRefreshComplete() {
		Date mDate = new Date();
		if(mPreLoading==true)
		{
			mRefreshState = TAP_TO_REFRESH;
			mRefreshViewLastUpdated.setText("最后加载.....");
			mRefreshViewLastUpdated.append(mDate.toLocaleString());
			changeHeaderViewByState();
		}
		if(mNextLoading==true)
		{
			mLoadState = TAP_TO_LOAD;
			mNextPageViewLastUpdated.setText("最后加载.....");
			mNextPageViewLastUpdated.append(mDate.toLocaleString());
			changeNextPageViewByState();
		}
		
	}
		

	/**
	 * The flag is set before notifying, so an onRefreshComplete call made synchronously inside the
	 * listener still resets the header.
	 */
	protected void onRefresh() {
		mPreLoading = true;
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}
	
	/**
	 * Same order as onRefresh: flag first, then the listener, which may be null.
	 */
	protected void onLoad() {
		mNextLoading = true;
		if (mOnLoadListener != null) {
			mOnLoadListener.onLoad();
		}
	}
	
	/**
	 * Starts a refresh without a gesture, opening the header with its progress bar, and does not
	 * check isRefreshable.
	 */
	public void changeRefreshState()//下拉刷新状态修改
	{
		
		mRefreshState = REFRESHING;
		changeHeaderViewByState();
		onRefresh();// 刷新的操作	
	}
	/**
	 * Called when the header is released past its threshold or changeRefreshState runs.
	 */
	public interface OnRefreshListener {

		public abstract void onRefresh();

	}
	
	/**
	 * Called when the footer is released past its threshold.
	 */
	public interface OnLoadListener {

		public abstract void onLoad();

	}
	
	
	/**
	 * Measures a detached view so its height is known before layout; only the measured height is
	 * read afterward.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is unspecified with size 0, so the width is not constrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; otherwise the unspecified spec lets the
		// view report its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

}
