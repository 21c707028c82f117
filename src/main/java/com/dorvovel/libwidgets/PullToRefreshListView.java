/*
 * A ListView that hides an arrow-and-text row in a header and another in a footer, and reveals
 * them by padding as the user drags past the top or bottom of the list. onTouchEvent passes each
 * gesture to handleHeaderTouch or handleFooterTouch, which move a small state machine (idle,
 * pulling, release, refreshing) and redraw through updateHeaderView or updateFooterView. A drag
 * released in the release state sets isRefreshing or isLoadingMore and calls the RefreshListener;
 * reaching an edge while scrolling instead calls the ScrollToEdgeListener. The caller must finish
 * each load with completeLoading, which clears both flags, collapses the rows and repositions the
 * list.
 */
package com.dorvovel.libwidgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovel.R;

/**
 * Listview that responds to the user's pull down and push up gestures.
 * The user can pull the list down (or push it up) to trigger the listview to refresh its content.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Finger travel is divided by this before it is compared with or added to a row height, so a
	 * 60 px row needs 180 px of drag to reach the release state.
	 */
	private static final int DRAG_RATIO = 3;
	private TextView endTextView;
	private String emptyMessage;
	private boolean showEmptyMessage;

	//head
	private final static int HEADER_IDLE = 1;
	/**
	 * Header states run 1 to 4 and footer states continue from 5, so a header value can never
	 * equal a footer value.
	 */
	private final static int HEADER_PULLING = HEADER_IDLE + 1;
	private final static int HEADER_RELEASE = HEADER_PULLING + 1;
	private final static int HEADER_REFRESHING = HEADER_RELEASE + 1;

	//footer
	private final static int FOOTER_IDLE = HEADER_REFRESHING + 1;
	private final static int FOOTER_PULLING = FOOTER_IDLE + 1;
	private final static int FOOTER_RELEASE = FOOTER_PULLING + 1;
	private final static int FOOTER_REFRESHING = FOOTER_RELEASE + 1;

	//data refresh flags
	private boolean isLoadingMore = false;
	/**
	 * While this or isLoadingMore is set, onTouchEvent skips both drag handlers and
	 * onScrollStateChanged starts no edge load.
	 */
	private boolean isRefreshing = false;
	/**
	 * Set by each completeLoading call; when false, edge loads stop and the end message may be
	 * shown.
	 */
	private boolean hasMore = true;

	//header
	private LinearLayout headerContainer;
	private LinearLayout headTopLayout;
	private LinearLayout emptyLayout;
	private LinearLayout headContentLayout;
	private ImageView headerArrow;
	private TextView headerText;
	private View headerProgress;
	/**
	 * Measured once in init; the header hides itself with a negative top padding of this size.
	 */
	private int headerHeight;
	/**
	 * Set when the header reaches the release state, so that falling back to pulling plays the
	 * flip-down animation once.
	 */
	private boolean headerFlipped;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private int headerState;
	/**
	 * Set only by setPullDownRefreshListener; gates handleHeaderTouch and makes triggerRefresh use
	 * the header.
	 */
	protected boolean pullDownEnabled;
	private boolean headerTouchStarted;
	/**
	 * Y of the touch that started a header drag; every later move measures its distance from this
	 * point.
	 */
	private int headerTouchStartY;

	//footer
	private LinearLayout footerContainer;
	private LinearLayout footerContentLayout;
	private TextView footerText;
	private ImageView footerArrow;
	private View footerProgress;
	/**
	 * Footer counterpart of headerHeight, hidden with a negative bottom padding.
	 */
	private int footerHeight;
	private boolean footerFlipped;
	private int footerState;
	protected boolean pushUpEnabled;
	/**
	 * Edge flags are set by the listener setters and checked when scrolling stops.
	 */
	protected boolean scrollToTopEnabled;
	protected boolean scrollToBottomEnabled;
	private boolean footerTouchStarted;
	private int footerTouchStartY;

	//others
	private LayoutInflater inflater;
	private RefreshListener refreshListener;
	private ScrollToEdgeListener scrollToEdgeListener;
	private Context context;
	/**
	 * Adapter row count saved just before an edge load, used afterwards to compute how many rows
	 * were added.
	 */
	private int previousCount;

	private int firstVisibleItem;
	/**
	 * First visible position plus the visible count, so it is one past the last visible position.
	 */
	private int lastVisibleItem;
	/**
	 * Kept separately because getAdapter() returns the list's wrapper that also counts the header
	 * and footer rows.
	 */
	private BaseAdapter adapter;

	/**
	 * The text goes to the footer's end row, shown by completeLoading only when show is true, no
	 * more data is expected and the adapter is not empty.
	 */
	public void setEmptyMessage(String text, boolean show) {
		showEmptyMessage = show;
		emptyMessage = text;
	}

	public void setEmptyMessage(int stringRes, boolean show) {
		showEmptyMessage = show;
		emptyMessage = getResources().getString(stringRes);
	}


	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Storing the raw adapter lets the empty check and completeLoading read real row counts
	 * without the header and footer.
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	/**
	 * Builds both rows, hides them with negative padding, registers this class as its own scroll
	 * listener and sets both sides idle; every constructor runs it.
	 */
	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		headerContainer = (LinearLayout) inflater.inflate(R.layout.dorvovel_pull_to_refresh_header, null);
		headerContainer.setGravity(Gravity.CENTER);
		emptyLayout = (LinearLayout) headerContainer.findViewById(R.id.dorvovel_empty_layout);
		headContentLayout=(LinearLayout)headerContainer.findViewById(R.id.head_contentLayout);
		headContentLayout.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		headerArrow = (ImageView) headContentLayout.findViewById(R.id.pull_to_refresh_image);
		headerArrow.setMinimumWidth(70);
		headerArrow.setMinimumHeight(50);
		headerProgress = headContentLayout.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) headContentLayout.findViewById(R.id.pull_to_refresh_text);
		// Measuring here, before any layout pass, is what makes headerHeight known for the hiding
		// padding that follows.
		measureView(headContentLayout);
		headerHeight = headContentLayout.getMeasuredHeight();
		// A negative top padding equal to the measured height pulls the content up out of sight,
		// e.g. -60 for a 60 px row.
		headContentLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headContentLayout.invalidate();
		headTopLayout = (LinearLayout) headerContainer.findViewById(R.id.head_top_layout);
		// Header and footer are added as non-selectable rows, so the list positions include them:
		// the header is position 0 and the footer is the last.
		addHeaderView(headerContainer, null, false);

		footerContainer = (LinearLayout) inflater.inflate(R.layout.dorvovel_pull_to_refresh_footer, null);
		footerContentLayout=(LinearLayout)footerContainer.findViewById(R.id.footer_contentLayout);
		footerArrow = (ImageView) footerContainer.findViewById(R.id.pull_to_next_pate_image);
		footerArrow.setMinimumWidth(70);
		footerArrow.setMinimumHeight(50);
		footerProgress = footerContainer.findViewById(R.id.pull_to_next_pate_progress);
		footerText = (TextView) footerContainer.findViewById(R.id.pull_to_next_pate_text);
		endTextView = (TextView) footerContainer.findViewById(R.id.end_textView);
		measureView(footerContentLayout);
		footerHeight = footerContentLayout.getMeasuredHeight();
		// The footer hides by a negative bottom padding rather than a top one, since it sits below
		// the rows.
		footerContentLayout.setPadding(0, 0, 0, -1 * footerHeight);
		footerContainer.invalidate();

		addFooterView(footerContainer, null, false);
		// Routes scroll callbacks to this object; a listener set later by other code would replace
		// it and stop edge loading and the visible-item tracking.
		setOnScrollListener(this);

		// Rotations pivot around the arrow's centre; fill-after keeps the arrow turned once the
		// animation ends.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		headerState = HEADER_IDLE;
		pullDownEnabled = false;
		footerState = FOOTER_IDLE;
		pushUpEnabled = false;

		// The selector and cache hint are made transparent so rows draw without a coloured
		// highlight or cache background.
		setScrollingCacheEnabled(false);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		setCacheColorHint(Color.TRANSPARENT);
	}

	/**
	 * The empty view lives inside the header container, so it scrolls with the list instead of
	 * replacing it.
	 */
	public void setListEmptyView(View emptyView) {
		emptyLayout.removeAllViews();
		emptyLayout.addView(emptyView);
	}

	public void setListEmptyView(int resId) {
		View emptyView = inflater.inflate(resId, null);
		emptyLayout.removeAllViews();
		emptyLayout.addView(emptyView);
	}

	public void setHeadTopView(ViewGroup view) {
		headTopLayout.removeAllViews();
		headTopLayout.addView(view);
	}

	// Implementation of OnScrollListener

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// Kept for the touch handlers, which read these values before ListView's own getters
		// reflect a new scroll.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Edge loads are skipped while any load runs, without a stored adapter, or when it has no
		// rows.
		if (isRefreshing || isLoadingMore || adapter == null || adapter.getCount() == 0) return;
		if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) return;

		// view.getCount() includes the header and footer, so count - 1 is the footer's position;
		// the bottom check wins when both edge flags are set.
		if (scrollToBottomEnabled && hasMore && view.getLastVisiblePosition() == view.getCount() - 1) {
			triggerEdgeLoad();
			// Jumping to the end brings the footer's progress row into view.
			setSelection(getCount());
		} else if (scrollToTopEnabled && hasMore && view.getFirstVisiblePosition() == 0) {
			triggerEdgeLoad();
			setSelection(0);
		}
	}

	/**
	 * Drives the footer state from a drag that starts when the final data row is visible; upward
	 * drag is start Y minus current Y.
	 */
	private void handleFooterTouch(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:

			// An up event only acts while the footer row is the last visible position; the touch
			// flags are reset either way.
			if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
				if (footerState != FOOTER_REFRESHING) {
					if (footerState == FOOTER_PULLING) {
						footerState = FOOTER_IDLE;
						updateFooterView();
					}

					// Checked after the pulling branch, so a footer that was pulling goes idle and
					// cannot also start a load here.
					if (footerState == FOOTER_RELEASE) {
						footerState = FOOTER_REFRESHING;
						updateFooterView();
						isLoadingMore = true;
						dispatchRefresh();
					}
				}
			}
			footerTouchStarted = false;
			footerFlipped = false;
			break;

		case MotionEvent.ACTION_DOWN:
			// With lastVisibleItem one past the last visible position, this holds once the final
			// data row is on screen.
			if (lastVisibleItem >= getAdapter().getCount() - 1) {
				if (!footerTouchStarted) {
					footerTouchStarted = true;
					footerTouchStartY = (int) ev.getY();
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			int tmpY = (int) ev.getY();

			//end of list reached
			if (!footerTouchStarted && lastVisibleItem >= getAdapter().getCount() - 1) {
				// A drag that started mid-list gets its start point here, at the first move where
				// the end is reached.
				footerTouchStarted = true;
				footerTouchStartY = tmpY;
			}

			// Moves are ignored while loading or when the footer row has scrolled out of view.
			if (footerState != FOOTER_REFRESHING && footerTouchStarted && getLastVisiblePosition() == getAdapter().getCount() - 1) {

				if (footerState == FOOTER_RELEASE) {
					setSelection(getAdapter().getCount());

					// E.g. footerHeight 60 and 150 px dragged gives 50, below 60, so release falls
					// back to pulling.
					if (((footerTouchStartY - tmpY) / DRAG_RATIO < footerHeight) && (footerTouchStartY - tmpY) > 0) {
						footerState = FOOTER_PULLING;
						updateFooterView();

					} else if (footerTouchStartY - tmpY <= 0) {
						footerState = FOOTER_IDLE;
						updateFooterView();
					}
				}

				if (footerState == FOOTER_PULLING) {
					setSelection(getAdapter().getCount());

					// 180 px dragged gives 60, reaching the footer height, so the state becomes
					// release and the arrow flips.
					if ((footerTouchStartY - tmpY) / DRAG_RATIO >= footerHeight) {
						footerState = FOOTER_RELEASE;
						footerFlipped = true;
						updateFooterView();

					} else if (footerTouchStartY - tmpY <= 0) {
						footerState = FOOTER_IDLE;
						updateFooterView();
					}
				}

				//dragged upwards
				if (footerState == FOOTER_IDLE) {
					if (footerTouchStartY - tmpY > 0) {
						footerState = FOOTER_PULLING;
						updateFooterView();
					}
				}

				// Padding follows the finger: 90 px dragged gives -60 + 30 = -30, split as -15
				// above and -15 below.
				if (footerState == FOOTER_PULLING) {
					int padding = -1 * footerHeight + (footerTouchStartY - tmpY) / DRAG_RATIO;
					footerContentLayout.setPadding(0, padding/2, 0, padding/2);
				}

				if (footerState == FOOTER_RELEASE) {
					int padding = -1 * footerHeight + (footerTouchStartY - tmpY) / DRAG_RATIO;
					footerContentLayout.setPadding(0, padding/2, 0, padding/2);
				}
			}

			break;
		}
	}

	/**
	 * The choice rests only on scrollToBottomEnabled, not on which edge was reached, so with both
	 * flags set the footer shows the progress.
	 */
	private void triggerEdgeLoad() {
		if (scrollToBottomEnabled) {
			footerState = FOOTER_REFRESHING;
			updateFooterView();
			isLoadingMore = true;
			notifyScrollToEdge();
		} else {
			headerState = HEADER_REFRESHING;
			updateHeaderView();
			isRefreshing = true;
			notifyScrollToEdge();
		}

	}

	/**
	 * Shows the header progress and blocks gestures without calling any listener; completeLoading
	 * must be called to undo it.
	 */
	public void startHeaderRefresh() {
		emptyLayout.setVisibility(View.GONE);
		headerState = HEADER_REFRESHING;
		updateHeaderView();
		isRefreshing = true;
	}

	public void startFooterLoading() {
		emptyLayout.setVisibility(View.GONE);
		footerState = FOOTER_REFRESHING;
		updateFooterView();
		isLoadingMore = true;
	}

	/**
	 * Uses the header when pull-down is enabled, else the footer, then calls the shared
	 * RefreshListener.
	 */
	public void triggerRefresh() {
		emptyLayout.setVisibility(View.GONE);
		if (pullDownEnabled) {
			headerState = HEADER_REFRESHING;
			updateHeaderView();
			isRefreshing = true;
			dispatchRefresh();
		} else {
			footerState = FOOTER_REFRESHING;
			isLoadingMore = true;
			updateFooterView();
			dispatchRefresh();
		}
	}

	/**
	 * Mirrors handleFooterTouch for the top edge, with downward drag measured as current Y minus
	 * start Y.
	 */
	private void handleHeaderTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Release only acts while the header row, position 0, is still on screen.
			if (getFirstVisiblePosition() == 0) {
				if (headerState != HEADER_REFRESHING) {
					if (headerState == HEADER_PULLING) {
						headerState = HEADER_IDLE;
						updateHeaderView();
					}
					if (headerState == HEADER_RELEASE) {
						headerState = HEADER_REFRESHING;
						updateHeaderView();
						isRefreshing = true;
						dispatchRefresh();
					}
				}
			}

			headerTouchStarted = false;
			headerFlipped = false;
			break;

		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0) {
				if (!headerTouchStarted) {
					headerTouchStarted = true;
					headerTouchStartY = (int) ev.getY();
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			int tmpY = (int) ev.getY();

			if (!headerTouchStarted && firstVisibleItem == 0) {
				headerTouchStarted = true;
				headerTouchStartY = tmpY;
			}

			// Moves act only while the header row is visible and no refresh runs.
			if (headerState != HEADER_REFRESHING && headerTouchStarted && getFirstVisiblePosition() == 0) {

				if (headerState == HEADER_RELEASE) {
					setSelection(0);

					// Dragging back below the header height returns to pulling; dragging back to
					// or above the start point goes idle.
					if (((tmpY - headerTouchStartY) / DRAG_RATIO < headerHeight) && (tmpY - headerTouchStartY) > 0) {
						headerState = HEADER_PULLING;
						updateHeaderView();
					} else if (tmpY - headerTouchStartY <= 0) {
						headerState = HEADER_IDLE;
						updateHeaderView();
					}

				}
				if (headerState == HEADER_PULLING) {
					setSelection(0);


					// With headerHeight 60, 180 px of downward drag reaches the release state.
					if ((tmpY - headerTouchStartY) / DRAG_RATIO >= headerHeight) {
						headerState = HEADER_RELEASE;
						headerFlipped = true;
						updateHeaderView();

					} else
						if (tmpY - headerTouchStartY <= 0) {
							headerState = HEADER_IDLE;
							updateHeaderView();
						}
				}

				//dragged downwards
				if (headerState == HEADER_IDLE) {
					if (tmpY - headerTouchStartY > 0) {
						headerState = HEADER_PULLING;
						updateHeaderView();
					}
				}

				if (headerState == HEADER_PULLING) {
					// E.g. 120 px dragged gives -60 + 40 = -20, applied as -10 top and -10 bottom.
					int padding = -1 * headerHeight + (tmpY - headerTouchStartY) / DRAG_RATIO;
					headContentLayout.setPadding(0, padding/2, 0, padding/2);
				}

				if (headerState == HEADER_RELEASE) {
					int padding = -1 * headerHeight + (tmpY - headerTouchStartY) / DRAG_RATIO;
					headContentLayout.setPadding(0, padding/2, 0, padding/2);
				}

			}

			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// During a load the list scrolls normally and no drag state changes.
		if (isRefreshing || isLoadingMore)
			return super.onTouchEvent(ev);

		// The handlers run before ListView handles the event; with both sides enabled, both see
		// each event.
		if (pullDownEnabled) handleHeaderTouch(ev);

		if (pushUpEnabled) handleFooterTouch(ev);

		return super.onTouchEvent(ev);
	}


	private void updateHeaderView() {

		// Any header state change hides the end text in the footer.
		if(View.GONE != endTextView.getVisibility()) {
			endTextView.setVisibility(View.GONE);
		}

		switch (headerState) {
		case HEADER_IDLE:
			// Idle restores the hiding padding set in init.
			headContentLayout.setPadding(0, -1 * headerHeight,0, 0);
			headerProgress.setVisibility(View.GONE);
			headerArrow.clearAnimation();
			headerArrow.setImageResource(R.drawable.dorvovel_pulltorefresh_arrow);
			headerText.setText(R.string.dorvovel_pull_to_refresh_pull_label);
			break;

		case HEADER_PULLING:
			headerProgress.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.VISIBLE);
			// The flip-down animation plays only on the way back from release, then the flag is
			// cleared so it does not repeat.
			if (headerFlipped) {
				headerFlipped = false;
				headerArrow.clearAnimation();
				headerArrow.startAnimation(flipDownAnimation);
				headerText.setText(R.string.dorvovel_pull_to_refresh_pull_label);
			} else {
				headerText.setText(R.string.dorvovel_pull_to_refresh_pull_label);
			}
			break;

		case HEADER_RELEASE:
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerText.setText(R.string.dorvovel_pull_to_refresh_release_label);
			break;

		case HEADER_REFRESHING:
			// Zero padding shows the whole row while refreshing, however far it was dragged.
			headContentLayout.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerText.setText(R.string.dorvovel_pull_to_refresh_refreshing_label);
			break;
		}
	}

	/**
	 * Footer counterpart of updateHeaderView; its labels also depend on whether push-up is
	 * enabled.
	 */
	private void updateFooterView() {
		switch (footerState) {
		case FOOTER_IDLE:
			footerContentLayout.setPadding(0, 0, 0, -1 * footerHeight);
			footerProgress.setVisibility(View.GONE);
			footerArrow.clearAnimation();
			footerArrow.setImageResource(R.drawable.dorvovel_pulltorefresh_arrow);
			// Separate label resources are used when push-up is enabled.
			if (pushUpEnabled) {
				footerText.setText(R.string.dorvovel_push_to_load_pull_label2);
			} else {
				footerText.setText(R.string.dorvovel_push_to_load_pull_label);
			}
			break;

		case FOOTER_PULLING:
			footerProgress.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);
			footerArrow.clearAnimation();
			footerArrow.setVisibility(View.VISIBLE);
			if (footerFlipped) {
				footerFlipped = false;
				footerArrow.clearAnimation();
				footerArrow.startAnimation(flipDownAnimation);
				if (pushUpEnabled) {
					footerText.setText(R.string.dorvovel_push_to_load_pull_label2);
				} else {
					footerText.setText(R.string.dorvovel_push_to_load_pull_label);
				}
			} else {
				if (pushUpEnabled) {
					footerText.setText(R.string.dorvovel_push_to_load_pull_label2);
				} else {
					footerText.setText(R.string.dorvovel_push_to_load_pull_label);
				}
			}
			break;

		case FOOTER_RELEASE:
			footerArrow.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipUpAnimation);
			if (pushUpEnabled) {
				footerText.setText(R.string.dorvovel_push_to_load_release_label2);
			} else {
				footerText.setText(R.string.dorvovel_push_to_load_release_label);
			}
			break;

		case FOOTER_REFRESHING:
			footerContentLayout.setPadding(0, 0, 0, 0);
			footerProgress.setVisibility(View.VISIBLE);
			footerArrow.clearAnimation();
			footerArrow.setVisibility(View.GONE);
			footerText.setText(R.string.dorvovel_push_to_load_refreshing_label);
			break;
		}
	}

	/**
	 * Pull-down and push-up share one refreshListener field, so whichever setter runs last
	 * supplies the callback for both.
	 */
	public void setPullDownRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		pullDownEnabled = true;
	}

	public void setScrollToBottomListener(ScrollToEdgeListener listener) {
		this.scrollToEdgeListener = listener;
		scrollToBottomEnabled = true;
	}

	/**
	 * Enables footer drags; the listener replaces any one set by setPullDownRefreshListener.
	 */
	public void setPushUpRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		pushUpEnabled = true;
	}

	/**
	 * Sets the listener called when the list is scrolled to its top.
	 * @param listener
	 */
	public void setScrollToTopListener(ScrollToEdgeListener listener) {
		this.scrollToEdgeListener = listener;
		scrollToTopEnabled = true;
	}

	/**
	 * Blocks the calling thread for 800 ms; any interruption is ignored.
	 */
	private void pause() {
		try{Thread.sleep(800);}catch(Exception e){}
	}

	/**
	 * Ends whichever load is running: updates the empty view, resets the active side to idle,
	 * repositions the list and decides whether the end text shows.
	 */
	public void completeLoading(boolean hasMore) {

		this.hasMore = hasMore;

		int newCount=0;

		//update data
		if (adapter != null) {

			// An empty adapter shows the empty layout and sets newCount to 1, which keeps the end
			// text hidden below.
			if(adapter.getCount()!=0) {emptyLayout.setVisibility(View.GONE);}
			else{emptyLayout.setVisibility(View.VISIBLE);newCount=1;}

			adapter.notifyDataSetChanged();
		}

		// The header side pauses before collapsing.
		if (isRefreshing == true) {
			pause();

			isRefreshing = false;
			headerState = HEADER_IDLE;

			updateHeaderView();

			// With no adapter stored yet there are no rows, so the count is 0.
			int newItemCount=adapter != null ? adapter.getCount() : 0;
			// Only top-edge loading repositions after a header refresh.
			if(scrollToTopEnabled) {
				// E.g. 20 rows before the edge load and 35 after gives setSelection(14), near
				// where the 15 added rows meet the earlier ones.
				setSelection(newItemCount-previousCount - 1);
				previousCount = newItemCount;
			}

		}

		// Both blocks can run in one call if both flags were set.
		if (isLoadingMore == true) {
			isLoadingMore = false;
			footerState = FOOTER_IDLE;
			updateFooterView();
			if (adapter != null) adapter.notifyDataSetChanged();

			// Jumps to the end of the rows after a push-up or top-edge load.
			if(adapter != null && (pushUpEnabled||scrollToTopEnabled)) {setSelection(adapter.getCount());}

		}

		// The end text shows only when no more data is expected, showing was requested and the
		// adapter was not empty.
		if(!hasMore&&showEmptyMessage&&newCount==0) {
			endTextView.setText(emptyMessage);
			endTextView.setVisibility(View.VISIBLE);
		}else {endTextView.setVisibility(View.GONE);}


	}

	/**
	 * Both header and footer loads end up here; nothing happens without a listener.
	 */
	protected void dispatchRefresh() {
		if (refreshListener != null) refreshListener.onRefresh();
	}

	protected void notifyScrollToEdge() {
		// Recording the count before the listener runs gives completeLoading the baseline for the
		// added rows.
		if (adapter != null) previousCount = adapter.getCount();
		if (scrollToEdgeListener != null) scrollToEdgeListener.onScrollToEdge();
	}

	/**
	 * Measures a view before it is laid out; height is left unbounded unless its layout params
	 * give a positive fixed height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Parent size and padding of 0 are passed since no parent measure exists yet in init.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Interface definition for a callback to a refresh listener
	 * */
	public interface RefreshListener {
		/**
		 * Method called when the listview is refreshed
		 * */
		public void onRefresh();
	}

	@Override
	public void setEmptyView(View emptyView) {
		// Redirects ListView's empty view into the header's empty layout, so ListView's own
		// empty-view handling is not used.
		setListEmptyView(emptyView);
	}

	/**
	 * Callback for loading the next page when the list is scrolled to its
	 * bottom (setScrollToBottomListener) or to its top (setScrollToTopListener).
	 */
	public interface ScrollToEdgeListener {
		/**
		 * Called when the list is scrolled to its first or last item.
		 */
		public void onScrollToEdge();
	}

	// The older API of this list, still used by many screens: each name below is the same
	// operation as the one it calls.

	/** Older name of RefreshListener. */
	public interface OnRefreshListener extends RefreshListener {
	}

	/** Older bottom/top listener: onLoad() is called where onScrollToEdge() is. */
	public interface OnLoadListener extends ScrollToEdgeListener {
		/**
		 * Implementers write only onLoad; the default onScrollToEdge forwards to it.
		 */
		public void onLoad();

		@Override
		default void onScrollToEdge() {
			onLoad();
		}
	}

	/**
	 * The remaining methods forward to the current ones with the same arguments.
	 */
	public void onRefreshComplete(boolean hasMore) {
		completeLoading(hasMore);
	}

	public void startRefresh() {
		triggerRefresh();
	}

	public void setHeadViewLoading() {
		startHeaderRefresh();
	}

	public void setFootViewLoading() {
		startFooterLoading();
	}

	public void setEndString(String text, boolean show) {
		setEmptyMessage(text, show);
	}

}
