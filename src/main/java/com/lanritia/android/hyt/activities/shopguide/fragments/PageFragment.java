/*
 * Shows product categories as tabs over a ViewPager, with one ShopGuideListFragment per category.
 * setPresenter has to run before onCreateView, because the pager adapter is built with the
 * presenter and the category request is only sent when a presenter is set. The presenter reports
 * the result to onSuccess or onFailure. onSuccess registers the new page fragments with the
 * presenter and refreshes the tabs. Selecting a page stores its fragment id in the presenter,
 * records an analytics event and shows or hides the cart icon.
 */
package com.lanritia.android.hyt.activities.shopguide.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvovel.libwidgets.viewpagerindicator.TabPageIndicator;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragment;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.shopguide.controller.ShopGuideController;
import com.lanritia.android.hyt.activities.shopguide.adapters.ShopGuideFragmentPagerAdapter;
import com.lanritia.android.hyt.activities.shopguide.interfaces.ResponseListener;
import com.lanritia.android.hyt.activities.shopguide.interfaces.ShopGuideItem;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import java.util.HashMap;
import java.util.List;

public class PageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ResponseListener {
	/**
	 * The view tree is kept across view recreation so that the tabs and pages are reused instead
	 * of being inflated again.
	 */
	View rootView;
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private SearchViewType_1 searchView;
	private ImageView cartIcon;
	private ShopGuideFragmentPagerAdapter pagerAdapter;
	private ShopGuideController presenter;

	public void setPresenter(ShopGuideController presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && searchView != null) {
			searchView.getEditText().clearFocus();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null) {
			// A view can have only one parent, so the reused root is detached from its old
			// container before it is returned.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.shopguide_page_frament_layout, null);
			tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.titles);
			viewPager = (ViewPager) rootView.findViewById(R.id.data_viewPager);
			cartIcon = (ImageView) rootView.findViewById(R.id.shopingCar_IamgeView);
			pagerAdapter = new ShopGuideFragmentPagerAdapter(getChildFragmentManager(), presenter);
			viewPager.setAdapter(pagerAdapter);
			// Keeping up to 30 pages on each side alive stops category lists from being destroyed
			// and rebuilt while swiping.
			viewPager.setOffscreenPageLimit(30);
			tabIndicator.setViewPager(viewPager);
			pagerAdapter.notifyDataSetChanged();
			tabIndicator.notifyDataSetChanged();
			// The same listener is set on both the pager and the indicator, so a swipe or a tab
			// tap leads to onPageSelected.
			viewPager.setOnPageChangeListener(this);
			tabIndicator.setOnPageChangeListener(this);
			cartIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					H5Activity.start(PageFragment.this.getActivity(), H5UrlUtil
							.getH5UrlWithToken("/merchant_h5/sales_data/valet_order/shopCar.html"), "", -1);
				}
			});
		}
		// This runs on every view creation, including when the root is reused, so the category
		// list is requested again each time. setCallback routes the result back to this fragment.
		if (presenter != null) {
			presenter.setCallback(this);
			BaseRequest baseRequest = new BaseRequest<Object>();
			baseRequest.setFunctionId(1);
			String url = ServerUrls.getInstance().buildFullUrl(
					"/merchant-server/merchant/pushMerchandise/queryMerchandiseCategory");
			baseRequest.setUrl(url);
			presenter.requestData(baseRequest, true, null);
		}
		return rootView;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int position) {
		tabIndicator.setCurrentItem(position);
		// position indexes the presenter's guide list, so that list must have an entry for every
		// page shown.
		presenter.setSelectedId(presenter.getGuideList().get(position).getFragmentId());
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("tspsplb", presenter.getGuideList().get(position).getGuideName());
		AnalyticsUtil.recordEvent("tspsplb", param);
		// The cart icon is visible only while the presenter reports that the selection has
		// changed.
		cartIcon.setVisibility(presenter.isSelectionChanged() ? View.VISIBLE : View.GONE);
		cartIcon.getVisibility();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Focus is cleared when this page becomes invisible, while onHiddenChanged clears it when
		// the page is shown again.
		if (!isVisibleToUser && searchView != null) {
			searchView.clearFocus();
		}
	}

	@Override
	public void onFailure(BaseResponse response) {
		showToast(response.getDesc());
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (presenter == null) {
			return;
		}
		// A null list ends the method, which leaves the tabs and the selection unchanged.
		List<ShopGuideItem> resList = (List<ShopGuideItem>) response.getResponse();
		if (resList == null) {
			return;
		}
		// Each category gets a fresh fragment, stored in the presenter under that category's
		// fragment id.
		for (ShopGuideItem item : resList) {
			ShopGuideListFragment fragment = new ShopGuideListFragment();
			fragment.initialize(item.getGuideId(), item.getGuideName(), presenter);
			presenter.putFragment(item.getFragmentId(), fragment);
		}
		// The first page's goods may come back before the delayed selection below has run.
		presenter.setSelectedId(presenter.getGuideList().get(viewPager.getCurrentItem()).getFragmentId());
		pagerAdapter.setController(presenter);
		tabIndicator.notifyDataSetChanged();
		// After 100 ms, onPageSelected replays for the current page, so the tab, the selected id,
		// the analytics event and the cart icon match the newly built pages.
		viewPager.postDelayed(new Runnable() {

			@Override
			public void run() {
				onPageSelected(viewPager.getCurrentItem());
			}
		}, 100);
	}
}
