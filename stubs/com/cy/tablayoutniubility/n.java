// Stand-in for TabLayoutNiubility's tab/pager mediator (shrunk name n; no Maven Central artifact):
// joins a TabLayoutNoScroll to a ViewPager; a(adapter) sets the pager's adapter and returns the tab
// builder.
package com.cy.tablayoutniubility;

import android.support.v4.view.ViewPager;

public class n {

	private final TabLayoutNoScroll tabLayout;
	private final ViewPager viewPager;

	public n(TabLayoutNoScroll tabLayout, ViewPager viewPager) {
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	public <T> l<T> a(FragPageAdapterVpNoScroll<T> adapter) {
		viewPager.setAdapter(adapter);
		return new l<T>(tabLayout, viewPager, adapter);
	}
}
