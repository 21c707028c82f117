/*
 * Hosts a vertical layout of a resizable header above a RefreshListView, adding pull-down refresh
 * and bottom-triggered "load more" to the list. The list reports touches and top or bottom
 * over-scrolls through the OnScrollOverListener callbacks here, which grow or shrink the header
 * through mHeaderIncremental. On release, a Timer task steps that height either back to zero or
 * down to the default height, and settling at the default height starts a refresh. Timer tasks
 * change only fields and post to mUIHandler, which does the view work. Callers report load results
 * with the notify methods or refreshListViewOnState, and the flags mIsRefreshing and
 * mIsFetchMoreing decide whether a new refresh or fetch may start.
 */
package com.lanritia.android.hyt.widget.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.adapter.HytBaseAdapter;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 
 * <下拉刷新控件>     
 *  
 */
public class RefreshLayout extends LinearLayout implements OnScrollOverListener
{
    /**
     * Message codes, used both as mUIHandler "what" values and as the state argument of
     * refreshListViewOnState; WHAT_DID_SEARCH has no handler case and is used only as a state.
     */
    public final static int WHAT_DID_LOAD_DATA = 1;

    public final static int WHAT_ON_REFRESH = 2;

    public final static int WHAT_DID_REFRESH = 3;

    public final static int WHAT_SET_HEADER_HEIGHT = 4;

    public final static int WHAT_DID_MORE = 5;

    public final static int WHAT_DID_OVER = 6;

    public final static int WHAT_DID_NO_DATA = 7;

    public final static int WHAT_DID_RELOAD = 8;

    public final static int WHAT_DID_SEARCH = 9;

    /**
     * Pixels removed from the header height on each 10 ms timer tick while it animates after
     * release.
     */
    private final static int AUTO_INCREMENTAL = 10;

    /**
     * Height threshold: released at or above it, the header settles here and a refresh starts;
     * below it, the header closes to zero.
     */
    private final static int DEFAULT_HEADER_VIEW_HEIGHT = 105;

    /**
     * Header states; checkHeaderViewState swaps the text and arrow only when the state changes, so
     * the animations run once per crossing.
     */
    private final static int HEADER_VIEW_STATE_IDLE = 0;

    private final static int HEADER_VIEW_STATE_NOT_OVER_HEIGHT = 1;

    private final static int HEADER_VIEW_STATE_OVER_HEIGHT = 2;

    /**
     * Raw Y distance the finger must travel from its down point before onMotionMove lets an upward
     * drag shrink the header.
     */
    private final static int START_PULL_DEVIATION = 50;

    private boolean mEnablePullDown = true;

    /**
     * Set by ShowHeaderViewTask just before WHAT_ON_REFRESH and cleared only by WHAT_DID_REFRESH;
     * while true, pull-down is ignored.
     */
    private boolean mIsRefreshing;

    /**
     * True from down to up; a running timer task cancels itself on its next tick if this is set
     * again.
     */
    private boolean mIsDown;

    /**
     * Set once an upward drag has closed the header fully; from then until the next down event,
     * onMotionMove returns true without touching the header.
     */
    private boolean mIsPullUpDone;

    private int mHeaderViewState = HEADER_VIEW_STATE_IDLE;

    private float mMotionDownLastY;

    /**
     * Working header height, updated by the drag callbacks on the UI thread and by the timer tasks
     * on the timer thread; WHAT_SET_HEADER_HEIGHT reads it to apply the height.
     */
    private int mHeaderIncremental;

    private OnPullDownListener mOnPullDownListener;

    /**
     * The same params object given to addView; its height is changed in place and reapplied with
     * setLayoutParams.
     */
    private LayoutParams mHeaderViewParams;

    private View mHeaderView;

    private View mFooterView;

    private View mHeaderLoadingView;

    private View mFooterLoadingView;

    private TextView mHeaderTextView;

    private TextView mFooterTextView;

    private ImageView mHeaderArrowView;

    private RotateAnimation mRotateOTo180Animation;

    private RotateAnimation mRotate180To0Animation;

    private RefreshListView mListView;
    
    private final String TAG = "RefreshLayout";
    
    
    /**
     * Built with the no-argument Handler, so messages run on the looper of the thread that created
     * the view; this is how timer-thread and caller updates reach the views.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Applies the height a timer task just computed.
                case WHAT_SET_HEADER_HEIGHT:
                    setHeaderHeight(mHeaderIncremental);
                    LogUtil2.logInfo(TAG, "WHAT_SET_HEADER_HEIGHT: mIsRefreshing=" + mIsRefreshing+" mIsFetchMoreing="+mIsFetchMoreing);
                    break;
                // Puts the header text, arrow and spinner back to their resting pull-down look.
                case WHAT_DID_LOAD_DATA:
                    mHeaderViewParams.height = 0;
                    mHeaderLoadingView.setVisibility(View.GONE);
                    mHeaderTextView.setText(getResources().getString(R.string.pull_down_to_refresh_text));
                    mHeaderArrowView.setVisibility(View.VISIBLE);
                    LogUtil2.logInfo(TAG, "WHAT_DID_LOAD_DATA: mIsRefreshing=" + mIsRefreshing+" mIsFetchMoreing="+mIsFetchMoreing);
                    break;
                // Shows the spinner and hands the actual loading to the listener's onRefresh.
                case WHAT_ON_REFRESH:
                    mHeaderArrowView.clearAnimation();
                    mHeaderArrowView.setVisibility(View.INVISIBLE);
                    mHeaderLoadingView.setVisibility(View.VISIBLE);
                    mHeaderTextView.setText(getResources().getString(R.string.is_running));
                    mOnPullDownListener.onRefresh();
                    LogUtil2.logInfo(TAG, "WHAT_ON_REFRESH: mIsRefreshing=" + mIsRefreshing+" mIsFetchMoreing="+mIsFetchMoreing);
                    break;
                // Ends a refresh: clears the flag so pull-down works again and closes the header.
                case WHAT_DID_REFRESH:
                    mIsRefreshing = false;
                    mHeaderViewState = HEADER_VIEW_STATE_IDLE;
                    mHeaderArrowView.setVisibility(View.VISIBLE);
                    mHeaderLoadingView.setVisibility(View.GONE);
                    mHeaderTextView.setText(getResources().getString(R.string.pull_down_to_refresh_text));
                    setHeaderHeight(0);
                    LogUtil2.logInfo(TAG, "WHAT_DID_REFRESH: mIsRefreshing=" + mIsRefreshing+" mIsFetchMoreing="+mIsFetchMoreing);
                    break;
                // More pages remain; the footer shows only if the list already overflows the
                // screen.
                case WHAT_DID_MORE:
                    showFooterView(true);
                    mFooterTextView.setText("更多");
                    mFooterLoadingView.setVisibility(View.INVISIBLE);
                    LogUtil2.logInfo(TAG, "WHAT_DID_MORE: mIsRefreshing=" + mIsRefreshing+" mIsFetchMoreing="+mIsFetchMoreing);
                    break;
                // Last page loaded: stops further auto fetches and hides the footer.
                case WHAT_DID_OVER:
                    mIsFetchMoreing = false;
                    dismissFooterView();
                    LogUtil2.logInfo(TAG, "WHAT_DID_OVER: mIsRefreshing=" + mIsRefreshing+" mIsFetchMoreing="+mIsFetchMoreing);
                    break;
                case WHAT_DID_NO_DATA:
                    
                    // No data, so fetching more is switched off, and the message is shown in the
                    // footer even when the list does not fill the screen.
                    mIsFetchMoreing = false;
                    
                    // obj is the String set by notifyDidNoData.
                    mFooterTextView.setText((String)msg.obj);
                    mFooterTextView.setVisibility(View.VISIBLE);
                    mFooterLoadingView.setVisibility(View.GONE);
                    LogUtil2.logInfo(TAG, "WHAT_DID_NO_DATA: mIsRefreshing=" + mIsRefreshing+" mIsFetchMoreing="+mIsFetchMoreing);
                    
                    showFooterView(false);
                    break;
                case WHAT_DID_RELOAD:
                    
                    // Programmatic reload: re-enables fetching more, opens the header to the
                    // default height and queues WHAT_ON_REFRESH to start the listener's refresh.
                    mIsFetchMoreing = true;
                    
                    setHeaderHeight(DEFAULT_HEADER_VIEW_HEIGHT);
                    sendEmptyMessage(WHAT_ON_REFRESH);
                    LogUtil2.logInfo(TAG, "WHAT_DID_RELOAD: mIsRefreshing=" + mIsRefreshing+" mIsFetchMoreing="+mIsFetchMoreing);
                    break;

                default:
                    break;
            }
        }
    };
    
    
    
    
    
    /**
     * Footer messages for an empty list and an empty search result; replaced through the two
     * setters below.
     */
    private String mNoDataShowString= "暂无需要处理的订单";
    private String mNoFitDataShowString = "暂无符合条件的订单";
    
    public RefreshLayout(Context context)
    {
        super(context);
        initHeaderViewAndFooterViewAndListView(context);
    }
    
    
    /**
     * 
     * <br>
     * 功能简述:设置没有搜索数据的时候的显示字符串
     * @param text
     */
    public void setNoDataShowText(String text){
        this.mNoDataShowString = text;
    }
    
    /**
     * 
     * <br>
     * 功能简述:设置搜索结果为空的字符串提示
     * @param text
     */
    public void setNoFitDataShowText(String text){
        this.mNoFitDataShowString = text;
    }
    
    /**
     * 
     * <br>
     * 功能简述:刷新 listview
     * @param state
     * @param adapter
     * @param data
     * @param totalCount
     */
    public void refreshListViewOnState(int state,HytBaseAdapter adapter,List<? extends Object> data ,int totalCount){
        
        // Each case replaces or appends adapter data, posts a status message, and compares
        // totalCount with adapter.getCount() to decide the footer. For example, with totalCount
        // 45, a load giving 20 items shows the footer, a "more" that reaches 40 posts
        // WHAT_DID_MORE, and one that reaches 45 posts WHAT_DID_OVER.
        switch (state)
        {
            //加载
            case WHAT_DID_LOAD_DATA:
                adapter.setList(data);
                adapter.notifyDataSetChanged();
                notifyDidLoad();
                // Called directly, not posted, so this runs before the queued WHAT_DID_LOAD_DATA
                // is handled.
                if(totalCount>adapter.getCount()){
                    showFooterView(true);
                }
                // An empty adapter turns the footer into the empty-list message.
                if (adapter.getCount() == 0)
                {
                    notifyDidNoData(mNoDataShowString);
                }
                break;
                
            case WHAT_DID_REFRESH:
                adapter.setList(data);
                adapter.notifyDataSetChanged();
                notifyDidRefresh();
                if(totalCount>adapter.getCount()){
                    showFooterView(true);
                }
                if (adapter.getCount() == 0)
                {
                    notifyDidNoData(mNoDataShowString);
                }
                break;
            
            case WHAT_DID_MORE:
                // Appends rather than replaces, because this state is a further page.
                adapter.addList(data);
                adapter.notifyDataSetChanged();
                if (totalCount > adapter.getCount())
                {
                    notifyDidMore();
                }
                else
                {
                    notifyDidOver();
                }
                break;
            //搜索
            case WHAT_DID_SEARCH:
                // A search never offers more pages here; an empty result shows
                // mNoFitDataShowString instead.
                adapter.setList(data);
                adapter.notifyDataSetChanged();
                notifyDidLoad();
                
                if (adapter.getCount() == 0)
                {
                    notifyDidNoData(mNoFitDataShowString);
                }
                break;
            default:
                break;
        }
    }
    
    public RefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHeaderViewAndFooterViewAndListView(context);
    }

    public void initListView(AdapterView.OnItemClickListener listener,
            HytBaseAdapter adapter)
    {
        // Replaces the divider set in init with none, keeping a height of 20.
        mListView.setDivider(null);
        mListView.setDividerHeight(20);
        mListView.setOnItemClickListener(listener);
        mListView.setAdapter(adapter);
    }

    public void notifyDidLoad()
    {
        // The notify methods only post messages, so the view changes happen later on the handler's
        // thread.
        mUIHandler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
    }

    public void notifyDidRefresh()
    {
        mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
    }

    public void notifyDidMore()
    {
        mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
    }

    public void notifyDidOver()
    {
        mUIHandler.sendEmptyMessage(WHAT_DID_OVER);
    }

    public void notifyDidNoData(String msg)
    {
        Message message = new Message();
        message.obj = msg;
        message.what = WHAT_DID_NO_DATA;
        mUIHandler.sendMessage(message);
    }

    public void notifyDidReload()
    {
        mUIHandler.sendEmptyMessage(WHAT_DID_RELOAD);
    }

    public ListView getListView()
    {
        return mListView;
    }

    /**
     * Bottom pull fetches the next page only when this is true; set by setAutoFetchMore.
     */
    private boolean mEnableAutoFetchMore;

    /**
     * Starts true; set false by WHAT_DID_OVER and WHAT_DID_NO_DATA, and true again by any
     * pull-down or reload.
     */
    private boolean mIsFetchMoreing = true;

    /**
     * @param enable 是否允许自动获取下一页
     */
    public void setAutoFetchMore(boolean enable, int index)
    {

        // Disabling hides only the footer text and spinner; the footer view's own visibility is
        // left as it was.
        if (enable)
        {
            mListView.setBottomPosition(index);
        }
        else
        {
            mFooterTextView.setVisibility(View.GONE);
            mFooterLoadingView.setVisibility(View.GONE);
        }
        this.mEnableAutoFetchMore = enable;
    }

    private void initHeaderViewAndFooterViewAndListView(Context context)
    {
        // The header goes in at index 0 and the list after it, so growing the header pushes the
        // list down.
        setOrientation(LinearLayout.VERTICAL);

        mHeaderView = LayoutInflater.from(context).inflate(
                R.layout.listview_header, null);
        // The height starts as WRAP_CONTENT until setHeaderHeight writes a pixel value.
        mHeaderViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mHeaderView, 0, mHeaderViewParams);
        mHeaderTextView = (TextView) mHeaderView
                .findViewById(R.id.pulldown_header_text);
        mHeaderArrowView = (ImageView) mHeaderView
                .findViewById(R.id.pulldown_header_arrow);
        mHeaderLoadingView = mHeaderView
                .findViewById(R.id.pulldown_header_loading);

        // Both turns rotate the arrow about its centre in 250 ms; fillAfter keeps the final angle
        // until the opposite turn runs.
        mRotateOTo180Animation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateOTo180Animation.setDuration(250);
        mRotateOTo180Animation.setFillAfter(true);

        mRotate180To0Animation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotate180To0Animation.setDuration(250);
        mRotate180To0Animation.setFillAfter(true);

        // The footer is inflated here but joins the list only in addRefreshFooterView.
        mFooterView = LayoutInflater.from(context).inflate(
                R.layout.listview_footer, null);
        mFooterTextView = ((TextView) mFooterView
                .findViewById(R.id.pulldown_footer_text));
        mFooterLoadingView = mFooterView
                .findViewById(R.id.pulldown_footer_loading);
        
        
        // Gives the footer a listener that does nothing until setFooterListener replaces it.
        mFooterView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                
            }
        });
        

        mListView = new RefreshListView(context);
        // This layout receives the list's over-scroll and touch callbacks.
        mListView.setOnScrollOverListener(this);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        mListView.setSelector(R.color.transparent);
        mListView.setDivider(getResources().getDrawable(
                android.R.drawable.divider_horizontal_bright));
        mListView.setScrollingCacheEnabled(false);
        addView(mListView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        // A do-nothing default, so the handler and footer can call the listener before
        // setOnPullDownListener is used.
        mOnPullDownListener = new OnPullDownListener()
        {
            @Override
            public void onRefresh()
            {
            }

            @Override
            public void onMore()
            {
            }

            @Override
            public void onLoad()
            {
            }
        };

    }

    private void checkHeaderViewState()
    {
        // For example, at 110 the state becomes OVER and the arrow turns 0 to 180; falling to 90
        // from OVER turns it back. Below the threshold from IDLE, nothing changes.
        if (mHeaderViewParams.height >= DEFAULT_HEADER_VIEW_HEIGHT)
        {
            if (mHeaderViewState != HEADER_VIEW_STATE_OVER_HEIGHT)
            {
                mHeaderViewState = HEADER_VIEW_STATE_OVER_HEIGHT;
                mHeaderTextView.setText(getResources().getString(
                        R.string.release_to_refresh_text));
                mHeaderArrowView.startAnimation(mRotateOTo180Animation);
            }
        }
        else
        {
            if (mHeaderViewState != HEADER_VIEW_STATE_NOT_OVER_HEIGHT
                    && mHeaderViewState != HEADER_VIEW_STATE_IDLE)
            {
                mHeaderViewState = HEADER_VIEW_STATE_NOT_OVER_HEIGHT;
                mHeaderTextView.setText(getResources().getString(
                        R.string.pull_down_to_refresh_text));
                mHeaderArrowView.startAnimation(mRotate180To0Animation);
            }
        }
    }

    private void setHeaderHeight(int height)
    {
        // Keeps the working height equal to the height actually applied.
        mHeaderIncremental = height;
        mHeaderViewParams.height = height;
        mHeaderView.setLayoutParams(mHeaderViewParams);
    }

    // 添加刷新带布局
    public void addRefreshFooterView(boolean isAddListener)
    {
        // Added hidden; showFooterView has no visible effect before this call.
        mListView.addFooterView(mFooterView);
        mFooterView.setVisibility(View.GONE);

        if (isAddListener)
        {
            setFooterListener();
        }

    }

    private void setFooterListener()
    {
        mFooterView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String footerTextDefault = mFooterTextView.getText()
                        .toString();

                String footerTextInit = getResources().getString(
                        R.string.ptr_init_more);

                // Acts only while the footer shows the ptr_init_more text; a tap during loading or
                // on a message just logs.
                if (footerTextDefault.equals(footerTextInit))
                {
                    showFooterView(true);
                    mFooterTextView.setText("正在加载...");
                    mFooterLoadingView.setVisibility(View.VISIBLE);
                    mOnPullDownListener.onMore();

                }
                else
                {
                    LogUtil2.logInfo(this.getClass().toString(), "除了点击更多，其他没有点击事件发生");
                }
            }
        });
    }

    public void dismissFooterView()
    {
        // GONE, so the hidden footer takes no space.
        mFooterView.setVisibility(View.GONE);
    }

    public void showFooterView(boolean isNeedFullScreen)
    {
        // true shows the footer only when the items overflow the screen; false shows it
        // regardless.
        if (isNeedFullScreen)
        {
            // 如果没有填充满屏幕，则view 不显示
            if (isFillScreenItem())
            {
                mFooterView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isFillScreenItem()
    {
        // Counts exclude footer views. For example, first 0 and last 9 with one footer give 9
        // visible; 21 items minus that footer give 20, so 9 < 20 returns true.
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePostion = mListView.getLastVisiblePosition()
                - mListView.getFooterViewsCount();
        int visibleItemCount = lastVisiblePostion - firstVisiblePosition + 1;
        int totalItemCount = mListView.getCount() - mListView.getFooterViewsCount();

        if (visibleItemCount < totalItemCount)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean onListViewTopAndPullDown(int delta)
    {
        // While disabled or refreshing, it returns false and the header stays as it is.
        if (!(mEnablePullDown && !mIsRefreshing))
        {
            return false;
        }

        delta = Math.abs(delta);
        // Halving gives pull resistance and rounds up: a delta of -15 becomes 15, then ceil(7.5) =
        // 8 pixels of growth.
        int incremental = (int) Math.ceil(delta / 2.0);
        mHeaderIncremental += incremental;
        if (mHeaderIncremental >= 0)
        {
            setHeaderHeight(mHeaderIncremental);
            checkHeaderViewState();
        }
        // Any pull-down re-enables fetching more after an earlier stop.
        mIsFetchMoreing = true;
        return true;
    }

    @Override
    public boolean onListViewBottomAndPullUp(int delta)
    {
        boolean isMoving = mListView.getMoving();
        LogUtil2.logInfo(this.getClass(), "onListViewBottomAndPullUp--mIsFetchMoreing=" + mIsFetchMoreing
				+ " isMoving=" + isMoving);

		// A bottom pull does nothing unless auto fetch is on and not yet stopped.
		if (!(mEnableAutoFetchMore && mIsFetchMoreing))
		{
			return false;
		}

		boolean result = false;

		// Starts the fetch only when the list overflows the screen and the list reports it is not
		// moving, showing the loading footer before calling onMore.
		if (isFillScreenItem() && !isMoving)
		{
			showFooterView(true);
			mFooterTextView.setText("正在加载...");
			mFooterLoadingView.setVisibility(View.VISIBLE);
			mOnPullDownListener.onMore();
			result = true;
		}
		return result;
	}

	@Override
	public boolean onMotionDown(MotionEvent ev)
	{
		// Stores the raw start Y for the 50-pixel threshold in onMotionMove and clears
		// mIsPullUpDone for the new gesture.
		mIsDown = true;
		mIsPullUpDone = false;
		mMotionDownLastY = ev.getRawY();
		return false;
	}

	@Override
	public boolean onMotionMove(MotionEvent ev, int delta)
	{
		LogUtil2.logDebug(this.getClass(), "mIsPullUpDone = " + mIsPullUpDone);
		if (!mIsPullUpDone)
		{
			// Upward moves (delta < 0) shrink an open header by half their size; for example,
			// header 60 with delta -30 loses 15 and becomes 45.
			if ((int) Math.abs(ev.getRawY() - mMotionDownLastY) >= START_PULL_DEVIATION)
			{
				int absDelta = Math.abs(delta);
				int incremental = (int) Math.ceil(absDelta / 2.0);
				if (mHeaderViewParams.height > 0 && delta < 0)
				{
					mHeaderIncremental -= incremental;
					if (mHeaderIncremental > 0)
					{
						setHeaderHeight(mHeaderIncremental);
						checkHeaderViewState();
					} else
					{
						mHeaderViewState = HEADER_VIEW_STATE_IDLE;
						mHeaderIncremental = 0;
						setHeaderHeight(mHeaderIncremental);
						mIsPullUpDone = true;
					}
					return true;
				}
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onMotionUp(MotionEvent ev)
	{
		mIsDown = false;
		if (mHeaderViewParams.height > 0)
		{
			// A negative m means the release was below the threshold, so the header closes. For
			// example, 40 steps 30, 20, 10, 0, while 130 steps 120, 110, then clamps at 105 and
			// refreshes.
			int m =  mHeaderIncremental - DEFAULT_HEADER_VIEW_HEIGHT;
			// A daemon timer, so its thread does not keep the process alive; a new one is made for
			// each release.
			Timer timer = new Timer(true);
			if (m < 0)
			{
				timer.scheduleAtFixedRate(new HideHeaderViewTask(), 0, 10);
			} else
			{
				timer.scheduleAtFixedRate(new ShowHeaderViewTask(), 0, 10);
			}
			return true;
		}
		return false;
	}

	public void setEnablePullDown(boolean mEnablePullDown)
	{
		this.mEnablePullDown = mEnablePullDown;
	}

	public void setOnPullDownListener(OnPullDownListener mOnPullDownListener)
	{
		this.mOnPullDownListener = mOnPullDownListener;
	}

	/**
	 * Runs every 10 ms off the UI thread, stepping the height down to the default, then starting a
	 * refresh once.
	 */
	class ShowHeaderViewTask extends TimerTask
	{
		@Override
		public void run()
		{
			if (mIsDown)
			{
				// A new touch-down stops the settling and leaves the height where it is.
				cancel();
			} else
			{
				mHeaderIncremental -= AUTO_INCREMENTAL;
				if (mHeaderIncremental > DEFAULT_HEADER_VIEW_HEIGHT)
				{
					mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
				} else
				{
					mHeaderIncremental = DEFAULT_HEADER_VIEW_HEIGHT;
					mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);

					// The flag is checked and set on the timer thread before posting, so each
					// settle starts at most one WHAT_ON_REFRESH.
					if (!mIsRefreshing)
					{
						mIsRefreshing = true;
						mUIHandler.sendEmptyMessage(WHAT_ON_REFRESH);
					}
					cancel();
				}
			}
		}
	}

	/**
	 * Runs every 10 ms off the UI thread, stepping the height down to zero, then cancelling
	 * itself; it never starts a refresh.
	 */
	class HideHeaderViewTask extends TimerTask
	{
		@Override
		public void run()
		{
			if (mIsDown)
			{
				cancel();
			} else
			{
				mHeaderIncremental -= AUTO_INCREMENTAL;
				if (mHeaderIncremental > 0)
				{
					mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
				} else
				{
					// Clamps the final step, so the last height applied is 0, not negative.
					mHeaderIncremental = 0;
					mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
					cancel();
				}
			}
		}
	}
}
