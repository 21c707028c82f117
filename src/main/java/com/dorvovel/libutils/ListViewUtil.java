/*
 * Sets a ListView's layout height to the summed height of all adapter rows plus the dividers
 * between them, so the view is tall enough to show every row at once.
 */
package com.dorvovel.libutils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {

    public static void fixListViewHeight(ListView listView) {

        // 如果没有adapter则不执行
        ListAdapter listAdapter = listView.getAdapter();
        if (null == listAdapter) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listViewItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height; e.g.
            // three 50px rows with 2px dividers give 150 + 4 = 154.
            listViewItem.measure(0, 0);
            totalHeight += listViewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count-1 dividers sit between count rows; an empty adapter has no dividers.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

}
