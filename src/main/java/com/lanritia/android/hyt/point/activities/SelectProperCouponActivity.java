/*
 * Shows coupon types as tabs, each backed by a FragmentShowCouponList page, and lets the user go
 * on to CapturePointActivity without a coupon. onCreate reads the customer id and phone from the
 * extras or the current PointOrder, then sends two requests back to back. The coupon-type reply
 * builds the tabs. The coupon-list reply is stored on HytApplication and posted on EventBus as a
 * MessageEvent. Nothing orders the two replies. Back navigation reopens NewMemberDetailActivity
 * only when the intent's from extra marks the basic add-customer flow.
 */
package com.lanritia.android.hyt.point.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cy.tablayoutniubility.FragPageAdapterVpNoScroll;
import com.cy.tablayoutniubility.TabLayoutNoScroll;
import com.cy.tablayoutniubility.TabViewHolder;
import com.cy.tablayoutniubility.l;
import com.cy.tablayoutniubility.n;
import com.cy.tablayoutniubility.p;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestCallback;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.bean.MessageEvent;
import com.lanritia.android.hyt.businesslayer.CouponRequestManager;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponTypesBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponTypesRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.IdNameChildBean;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.PointCart;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.fragments.FragmentShowCouponList;
import com.lanritia.android.hyt.util.AnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectProperCouponActivity extends FragmentActivity implements RequestCallback, View.OnClickListener {

	/**
	 * Filled by readIntentExtras, and may stay null when neither the extra nor the current order
	 * supplies it.
	 */
	private String customerId;

	private final int couponTypesFunctionId = 1;

	private final int couponListFunctionId = 2;

	public static final String EXTRA_PARAM2 = "param2";

	/**
	 * Phone number passed to NewMemberDetailActivity, taken from EXTRA_PARAM2 or from the current
	 * order's phone.
	 */
	private String param2Value;

	/**
	 * Assigned only in setupTabs, so it is null until the coupon-type reply has been handled.
	 */
	private ViewPager viewPager =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_select_proper_coupon);
		readIntentExtras();
		this.initViews();
	}

	/**
	 * Builds a non-scrolling tab layout over the ViewPager, with one tab and one page for each
	 * CouponTypesBean in data.
	 */
	private void setupTabs(List<CouponTypesBean> data) {

		TabLayoutNoScroll tablayout = (TabLayoutNoScroll) findViewById(R.id.tablayout);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		FragPageAdapterVpNoScroll<CouponTypesBean> adapter = new FragPageAdapterVpNoScroll<CouponTypesBean>(getSupportFragmentManager(), 1) {

			@Override
			public int c(int i, CouponTypesBean data) {
				return R.layout.item_tab;
			}

			// Both tab binders style the label the same way. The selected tab gets 0xFF1B579E and
			// bold, the others 0xFF000000 and normal, and the text is the type's name.
			@Override
			public void a(p holder, int position, CouponTypesBean data, boolean select, int second) {
				TextView tv = (TextView) holder.a(R.id.tv);
				if (select) {
					tv.setTextColor(0xFF1B579E);
					tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				} else {
					tv.setTextColor(0xFF000000);
					tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				}
				tv.setText(data.getName());
			}

			@Override
			public void a(TabViewHolder holder, int position, CouponTypesBean data, boolean select,  int second) {
				TextView tv = (TextView) holder.a(R.id.tv);
				if (select) {
					tv.setTextColor(0xFF1B579E);
					tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				} else {
					tv.setTextColor(0xFF000000);
					tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				}
				tv.setText(data.getName());
			}

			// Each page is a FragmentShowCouponList given the item at index i of the adapter's a()
			// list, plus i itself.
			@Override
			public Fragment a(CouponTypesBean data, int i) {
				return FragmentShowCouponList.newInstance("FragmentShowCouponList", a().get(i) ,i);
			}

		};
		l tabLayoutHelper = new n(tablayout, viewPager).a(adapter);
		adapter.a(data);
		tabLayoutHelper.a(data);
	}

	private void requestCouponList() {
		BaseRequest request = new BaseRequest();
		request.setFunctionId(couponListFunctionId);
		RequestTask task = new RequestTask(this, this);
		task.execute(request);
	}

	/**
	 * The body "1" is handed as is to getCouponTypes.
	 */
	private void requestCouponTypes() {
		BaseRequest request = new BaseRequest();
		request.setFunctionId(couponTypesFunctionId);
		request.setRequest("1");
		RequestTask task = new RequestTask(this, this);
		task.execute(request);
	}

	private void initViews() {
		findViewById(R.id.backImgParentView).setOnClickListener(this);
		findViewById(R.id.unUserCouponBtn).setOnClickListener(this);
		// The two requests run independently, so either reply can be handled first.
		requestCouponTypes();
		requestCouponList();
	}

	/**
	 * Opens NewMemberDetailActivity before finishing only when the from extra equals
	 * basicAddCustomerActivity. An empty customerId is re-read so the fallback sees PointOrder as
	 * it is now, for example after navigateToCapturePoint has replaced it.
	 */
	private void finishWithResult() {
		if (!TextUtils.isEmpty(getIntent().getStringExtra("from")) && getIntent().getStringExtra("from").equals("basicAddCustomerActivity")) {
			if (TextUtils.isEmpty(customerId)) {
				readIntentExtras();
			}
			NewMemberDetailActivity.start(this, param2Value, customerId);
		}
		finish();
	}

	/**
	 * Unknown function ids return null.
	 */
	@Override
	public BaseResponse doRequest(BaseRequest baseRequest) {
		switch (baseRequest.getFunctionId()) {
			// 获取优惠券列表
			case couponListFunctionId:
				return CouponRequestManager.getInstance(this).getCategoryList(baseRequest);
			// 获取优惠券类型
			case couponTypesFunctionId:
				return CouponRequestManager.getInstance(this).getCouponTypes(baseRequest);
		}
		return null;
	}

	@Override
	public void handleResponse(BaseResponse baseResponse) {

		switch (baseResponse.getFunctionId()) {
			// 优惠券类型
			case couponTypesFunctionId:
				// getCode() is compared to the string "100" directly. Any other value, including
				// null, skips the reply with no message or retry.
				if (!"100".equals(baseResponse.getCode())) {
					break;
				}
				setupTabs(((CouponTypesRes) baseResponse.getResponse()).getCouponTypes());
				break;
			// 优惠券列表
			case couponListFunctionId:
				if (!"100".equals(baseResponse.getCode())) {
					break;
				}
				// The list body is used raw. Storing it on HytApplication and posting it as
				// MessageEvent 102 makes it reachable to subscribers on the default EventBus,
				// since this activity keeps no copy.
				List datas = (List) baseResponse.getResponse();
				HytApplication.getInstance().setCategoryList(datas);
				EventBus.getDefault().post(new MessageEvent(102, datas));
		}
	}

	/**
	 * Starts a fresh PointOrder cart before opening CapturePointActivity, so any cart set earlier
	 * is replaced. This activity is not finished.
	 */
	private void navigateToCapturePoint() {
		AnalyticsUtil.trackEvent("kjfzjjf");
		PointOrder.setCurrent(PointCart.createCart());
		Intent intent = new Intent(this, CapturePointActivity.class);
		intent.putExtra("customerId", this.customerId);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("from")) && getIntent().getStringExtra("from").equals("basicAddCustomerActivity")) {
			intent.putExtra("from", "basicAddCustomerActivity");
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backImgParentView:
				finishWithResult();
				break;

			case R.id.unUserCouponBtn:
				// 无券可用
				navigateToCapturePoint();

				break;
		}

	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * Each value falls back to the current PointOrder only when its extra is empty and the order's
	 * value is non-empty. customerId is taken from getShopName() as written.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		customerId = intent.getStringExtra("customerId");

		if (TextUtils.isEmpty(customerId)) {
			if (PointOrder.getCurrent() != null && !TextUtils.isEmpty(PointOrder.getCurrent().getShopName())) {
				customerId = PointOrder.getCurrent().getShopName();
			}
		}

		param2Value = intent.getStringExtra(EXTRA_PARAM2);
		if (TextUtils.isEmpty(param2Value)) {
			if (PointOrder.getCurrent() != null && !TextUtils.isEmpty(PointOrder.getCurrent().getPhone())) {
				param2Value = PointOrder.getCurrent().getPhone();
			}
		}
	}

	/**
	 * Flattens the children of every top item, skipping tops whose child list is null or empty.
	 * The first child met is kept whatever its id; after that, only ids above 0 are kept. Example:
	 * tops A{0, 5, -1}, B{}, C{0, 7} give ids [0, 5, 7]. originCourses must not be null.
	 */
	private List<IdNameChildBean> collectValidChildren(List<IdNameChildBean> originCourses) {
		List<IdNameChildBean> resultList = new ArrayList<IdNameChildBean>();

		boolean hasAll = true; // 第一个子项无论 id 是否有效都加入resultList

		for (int i = 0; i < originCourses.size(); i++) {
			IdNameChildBean topCourse = originCourses.get(i);
			if (topCourse.getChild() == null || topCourse.getChild().size() <= 0) {
				continue;
			}
			for (int j = 0; j < topCourse.getChild().size(); j++) {
				IdNameChildBean childCluse = topCourse.getChild().get(j);
				if (childCluse.getId() > 0 || hasAll) {
					resultList.add(childCluse);
					hasAll = false;
				}
			}
		}

		return resultList;
	}

	/**
	 * Returns -1 until setupTabs has assigned the ViewPager, and the current page after that.
	 */
	public int getCurrentPageIndex() {
		if (viewPager != null) {
			return viewPager.getCurrentItem();
		}
		return -1;
	}

}
