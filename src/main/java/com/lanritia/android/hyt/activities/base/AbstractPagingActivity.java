/*
 * Base activity for a list that loads data page by page as the user scrolls to its end, and shows
 * a "current / total" page hint while scrolling. onScroll records the last visible row index.
 * onScrollStateChanged uses that index to request the next page when more items exist and no load
 * is running, and getNavInfo turns it into page numbers. Subclasses supply the counts, page size,
 * loading state, loader and hint views.
 */
package com.lanritia.android.hyt.activities.base;

import android.os.Bundle;
import android.widget.AbsListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.LogUtil2;

public abstract class AbstractPagingActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	/**
	 * Static, so one set of footer strings is shared by all subclasses and refreshed by each
	 * onCreate.
	 */
	protected static String FOOTER_LOADING = "";
	protected static String FOOTER_NO_DATA = "";
	protected static String FOOTER_LOAD_END = "";
	protected static final int DEFAULT_PAGE_SIZE = 10;
	protected String LOG_TAG = getClass().getSimpleName();
	protected int visibleLastItemIdx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FOOTER_LOADING = getString(R.string.FOOTER_LOADING);
		FOOTER_NO_DATA = getString(R.string.FOOTER_NO_DATA);
	}

	private void handleLoadNextPageData() {
		// Requests a page only while fewer items are downloaded than the total and no load is
		// running, so repeated scroll events don't start duplicate loads.
		if (getDownloadedItemSize() < getTotalNum() && !isLoading()) {
			loadNextPageData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		showPageHint();
		int sizeOfItems = getDownloadedItemSize();
		LogUtil2.logDebug(LOG_TAG, "可视  " + visibleLastItemIdx + ", 总数 "
				+ sizeOfItems);

		// When idle, any index at or past the downloaded count triggers a load; during a scroll,
		// only an index exactly equal to the count does. With 10 items, index 10 is the first row
		// after the data.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (visibleLastItemIdx >= sizeOfItems) {
				handleLoadNextPageData();
			}
			hidePageHint();
		} else if (visibleLastItemIdx == sizeOfItems) {
			handleLoadNextPageData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row: first row 5 with 6 visible gives 10.
		visibleLastItemIdx = firstVisibleItem + visibleItemCount - 1;
		String navInfo = getNavInfo();
		updatePageHint(navInfo);

	}

	protected String getNavInfo() {
		int currentPage = getCurrentPageNo();
		int totalPage = getTotalPageCount();
		// Clamped so the hint never shows a page beyond the total.
		if (currentPage > totalPage) {
			currentPage = totalPage;
		}
		String navInfo = currentPage + " / " + totalPage
				+ getResources().getString(R.string.glb_message_page_tip);

		return navInfo;
	}

	/**
	 * Ceiling of (visibleLastItemIdx + 1) / pageSize: index 14 with page size 10 gives 15 rows, so
	 * page 2. getPageSize must be non-zero or the division throws.
	 */
	protected int getCurrentPageNo() {
		int pageSize = getPageSize();
		int visibleCount = visibleLastItemIdx + 1;
		int currentPage = 1;
		if (visibleCount % pageSize == 0) {
			currentPage = visibleCount / pageSize;
		} else {
			currentPage = visibleCount / pageSize + 1;
		}
		return currentPage;
	}

	protected int getCurrent4DisplayPageNo() {
		int sizeOfItems = getDownloadedItemSize();
		int currentPage = 1;
		// Reports page 1 while nothing is downloaded.
		if (sizeOfItems == 0) {
			currentPage = 1;
		} else {
			currentPage = getCurrentPageNo();
		}
		return currentPage;
	}

	/**
	 * Ceiling of total / pageSize: 25 items in pages of 10 give 3 pages, and a total of 0 gives 0
	 * pages.
	 */
	protected int getTotalPageCount() {
		int totalCount = getTotalNum();
		int pageSize = getPageSize();
		int totalPage = 1;
		if (totalCount % pageSize == 0) {
			totalPage = totalCount / pageSize;
		} else {
			totalPage = totalCount / pageSize + 1;
		}
		return totalPage;
	}

	/**
	 * 页面提示
	 */
	protected abstract void updatePageHint(String navInfo);

	protected abstract void hidePageHint();

	protected abstract void showPageHint();

	/**
	 * 是否正在加载
	 */
	protected abstract boolean isLoading();

	/**
	 * 加载下一页数据
	 */
	protected abstract void loadNextPageData();

	/**
	 * 列表总条数
	 */
	protected abstract int getTotalNum();

	/**
	 * 页大小
	 */
	protected abstract int getPageSize();

	/**
	 * 下载到本地的数目
	 */
	protected abstract int getDownloadedItemSize();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
