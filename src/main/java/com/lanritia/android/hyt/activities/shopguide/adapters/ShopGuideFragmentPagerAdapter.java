/*
 * Feeds a view pager from a ShopGuideController: the page count and titles come from its guide
 * list, and each fragment from controller.getFragment. With no controller, every method falls back
 * to null, zero or an empty title.
 */
package com.lanritia.android.hyt.activities.shopguide.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanritia.android.hyt.activities.shopguide.controller.ShopGuideController;

public class ShopGuideFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private ShopGuideController controller;

	public ShopGuideFragmentPagerAdapter(FragmentManager fm,
			ShopGuideController controller) {
		super(fm);
		this.controller = controller;
	}

	/**
	 * Notifies so the pager re-reads the count and titles from the new controller.
	 */
	public void setController(ShopGuideController controller) {
		this.controller = controller;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		if (controller == null) {
			return null;
		}
		return controller.getFragment(position);
	}

	@Override
	public int getCount() {
		if (controller == null) {
			return 0;
		}
		return controller.getGuideList().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (controller == null) {
			return "";
		}
		return controller.getGuideList().get(position).getGuideName();
	}

}
