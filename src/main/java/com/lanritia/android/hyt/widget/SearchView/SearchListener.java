/*
 * Receives the edit box text when a search view's search button is clicked.
 */
package com.lanritia.android.hyt.widget.SearchView;

/**
 * 搜索类型的监听
 * */
public interface SearchListener {

	public void onSearch(String param);
}
