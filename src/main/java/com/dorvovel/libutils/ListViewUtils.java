package com.dorvovel.libutils;

import android.widget.ListView;

/**
 * Older name of ListViewUtil, kept for the screens that call it.
 */
public class ListViewUtils {

	/** Same as ListViewUtil.fixListViewHeight. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListViewUtil.fixListViewHeight(listView);
	}
}
