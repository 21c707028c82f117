// Stand-in for TabLayoutNiubility's tab adapter (shrunk name l; no Maven Central artifact): a(List)
// builds one tab per item from the pager adapter's tab layout, marks the current page's tab, and a tap
// on a tab turns to its page.
package com.cy.tablayoutniubility;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class l<T> {

	private final TabLayoutNoScroll tabLayout;
	private final ViewPager viewPager;
	private final FragPageAdapterVpNoScroll<T> adapter;
	private final List<T> items = new ArrayList<T>();
	private final List<TabViewHolder> holders = new ArrayList<TabViewHolder>();

	l(TabLayoutNoScroll tabLayout, ViewPager viewPager, FragPageAdapterVpNoScroll<T> adapter) {
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
		this.adapter = adapter;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				bindAll();
			}
		});
	}

	public void a(List<T> data) {
		items.clear();
		holders.clear();
		tabLayout.removeAllViews();
		if (data != null) {
			items.addAll(data);
		}
		LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());
		for (int i = 0; i < items.size(); i++) {
			final int position = i;
			View tab = inflater.inflate(adapter.c(i, items.get(i)), tabLayout, false);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			holders.add(new TabViewHolder(tab));
		}
		bindAll();
	}

	private void bindAll() {
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < holders.size(); i++) {
			adapter.a(holders.get(i), i, items.get(i), i == current, 0);
		}
	}
}
