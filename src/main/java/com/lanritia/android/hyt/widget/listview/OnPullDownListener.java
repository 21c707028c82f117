/*
 * Callbacks for pull-down refresh, pull-for-more and tap-to-load events in a list.
 */
package com.lanritia.android.hyt.widget.listview;

public interface OnPullDownListener {
	/**
	 * 下拉刷新回调
	 */
	public abstract void onRefresh();

	/**
	 * 下拉更多回调
	 */
	public abstract void onMore();
	
	/**
	 * 点击加载
	 */
	public abstract void onLoad();
}
