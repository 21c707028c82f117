/*
 * Callbacks that SearchViewType_2 hands to its ClearEditText: a clear event and a visibility
 * toggle.
 */
package com.lanritia.android.hyt.widget.SearchView;

/**
 * 消除历史释记录的监听
 * */
public interface SearchClearListener {

	public void onClear();
	
	public void setHistoryVisibility(boolean visible);
}
