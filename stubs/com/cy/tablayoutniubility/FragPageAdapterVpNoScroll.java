// Stand-in for TabLayoutNiubility's FragPageAdapterVpNoScroll (no Maven Central artifact; the app uses
// it in shrunk form): a fragment pager adapter over a list that also describes each item's tab.
// c = tab layout id, a(TabViewHolder, ...) = bind a tab, a(T, int) = create the page, a() / a(List) =
// get / set the list.
package com.cy.tablayoutniubility;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FragPageAdapterVpNoScroll<T> extends FragmentPagerAdapter {

	private final List<T> list = new ArrayList<T>();

	/** behavior is the androidx pager setting; the support 25 pager has none. */
	public FragPageAdapterVpNoScroll(FragmentManager fm, int behavior) {
		super(fm);
	}

	public abstract int c(int position, T bean);

	public abstract void a(p holder, int position, T bean, boolean isSelected, int second);

	public abstract void a(TabViewHolder holder, int position, T bean, boolean isSelected, int second);

	public abstract Fragment a(T bean, int position);

	public List<T> a() {
		return list;
	}

	public void a(List<T> data) {
		list.clear();
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return a(list.get(position), position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
