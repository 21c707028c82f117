/*
 * Shows the coupon held by the shared SecurutyCouponCodeControler singleton and, when opened from
 * the coupon chooser, lets the user pick one gift or exchange group, and a gift inside it, before
 * using the coupon. onCreate reads the entry extra, initView wires the list listeners by entry
 * mode, and initData fills the views, pre-selects and expands groups, and writes those defaults
 * into the controller. The group click, expand and collapse callbacks keep one group open and keep
 * the controller's group id, present type and gift list matched to the adapter's check flags. The
 * action button opens a verification, pickup or scanning screen by coupon type and needVerify, or
 * just goes back.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovel.libwidgets.CustomExpandableListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.adapter.GiftListAdapter;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.CapturePointActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.GiftBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.Coupon;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.GiftAndExchangeGroup;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CodeType;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CouponType;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.PersentType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.stat.StatUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponDescribeActivity extends BaseActivity implements OnGroupClickListener,
		OnChildClickListener, OnGroupExpandListener, OnGroupCollapseListener {

	/**
	 * Intent extra key whose value should be FROM_CHOOSE_COUPON or UN_FROM_CHOOSE_COUPON; the
	 * extra must be present because initView and onClick call equals on it.
	 */
	public static final String HOW_TO_COUPON_DESCRIBE = "HOW_TO_COUPON_DESCRIBE";
	public static final String FROM_CHOOSE_COUPON = "FROM_CHOOSE_COUPON";// 判断是否从选择优惠券界面进入
	public static final String UN_FROM_CHOOSE_COUPON = "UN_FROM_CHOOSE_COUPON";

	private TextView couponApplyShopTv, couponNameTv, couponDescribeTv,
			couponValidityTv;

	private ImageView couponIV;

	private CustomExpandableListView giftListView;
	private LinearLayout giveLayout;

	private Button captureOrBackBtn;

	private SecurutyCouponCodeControler controler;

	private List<GiftAndExchangeGroup> giftAndExchangeGroups;

	private GiftListAdapter adapter;

	/**
	 * Any value other than FROM_CHOOSE_COUPON puts the screen in read-only mode.
	 */
	private String fromString;// 判断是否从选择优惠券界面进入

	private Coupon couponBean;

	/**
	 * GOODS when the coupon has no groups, otherwise the type of the checked or last clicked
	 * group; it stays null if groups exist but none is checked.
	 */
	private PersentType userChoosePersentType;// 当前用户选择的赠送类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.coupon_describe_activity);

		super.setTopLabel(R.string.coupon_detail);
		super.setLeftButtonVisibility(View.VISIBLE);

		fromString = this.getIntent().getStringExtra(HOW_TO_COUPON_DESCRIBE);

		// Must run after fromString is read, because it branches on it, and before initData, which
		// writes into the views it looks up.
		initView();

		controler = (SecurutyCouponCodeControler) SecurutyCouponCodeControler.getInstance();

		// initData reads couponBean without a null check, so the controller must already hold a
		// coupon; without a controller the views stay empty.
		if (null != controler) {
			couponBean = controler.getCoupon();
			initData();
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private void initData() {

		couponNameTv.setText(couponBean.getCouponTitle());
		couponDescribeTv.setText(couponBean.getCouponRemark());
		couponValidityTv.setText("有效期：" + couponBean.getCouponStartTime()+"--"+couponBean.getCouponEndTime());
		couponApplyShopTv.setVisibility(View.GONE);

		CouponType couponType = couponBean.getCouponType();

		if (null == couponType) {
			couponIV.setImageDrawable(this.getResources().getDrawable(
					R.drawable.quan_default));

		} else {

			// An image id of 0 counts as no image and falls back to the default drawable.
			couponIV.setImageDrawable(this.getResources().getDrawable(
					couponType.getImageDrawable() != 0 ? couponType
							.getImageDrawable() : R.drawable.quan_default));

		}

		giftAndExchangeGroups = couponBean.getGiveAndExchangeGroupDataList();
		if (null == giftAndExchangeGroups
				|| true == giftAndExchangeGroups.isEmpty()) {

			// With no groups the adapter stays null, so every list callback below does nothing.
			userChoosePersentType = PersentType.GOODS;
			giveLayout.setVisibility(View.GONE);
		} else {

			adapter = new GiftListAdapter(this, giftAndExchangeGroups);
			giftListView.setAdapter(adapter);
			// Tag false means the user has not clicked a group yet; onGroupExpand only clears gift
			// checks once it is true, so the automatic expands below keep the preset gifts.
			giftListView.setTag(false);// 设置是否用户选择赠品了组以版保证当只有一个时看不到组，必选

			// A single GOODS, POINT or GIFT group is checked for the user; a GIFT group holding
			// exactly one gift also has that gift checked. A single group of any other type stays
			// unchecked and is not expanded below.
			if (1 == giftAndExchangeGroups.size()) {// 只有一组时

				// 当只有积分和赠品组时取得当前选中组的组类型
				if (PersentType.GOODS == giftAndExchangeGroups.get(0)
						.getPersentType()
						|| PersentType.POINT == giftAndExchangeGroups.get(0)
								.getPersentType()) {
					giftAndExchangeGroups.get(0).setChack(true);// 选中组，当只有一组时

				} else if (PersentType.GIFT == giftAndExchangeGroups.get(0)
						.getPersentType()) {// 当是赠品时让组默认选中

					giftAndExchangeGroups.get(0).setChack(true);

					/**
					 * 当赠品组里只有一个赠品时选中赠品
					 */
					if (null != giftAndExchangeGroups.get(0).getGiftDataList()
							&& !giftAndExchangeGroups.get(0).getGiftDataList()
									.isEmpty()) {
						if (1 == giftAndExchangeGroups.get(0).getGiftDataList()
								.size()) {
							giftAndExchangeGroups.get(0).getGiftDataList()
									.get(0).setChack(true);
						}
					}
				}

				// Replaces the chooser click handler from initView; returning true consumes the
				// tap, so the only group cannot be collapsed or unchecked.
				giftListView
						.setOnGroupClickListener(new OnGroupClickListener() {// 拦截组点击事件

							@Override
							public boolean onGroupClick(
									ExpandableListView parent, View v,
									int groupPosition, long id) {

								return true;
							}
						});

				// With no gifts in the only group, child taps fall back to the list's default
				// handling.
				if (null == giftAndExchangeGroups.get(0).getGiftDataList()
						|| true == giftAndExchangeGroups.get(0)
								.getGiftDataList().isEmpty()) {
					giftListView.setOnChildClickListener(null);
				}

			}

			/**
			 * 当界面刚进入时设置默认展开的组
			 */
			for (GiftAndExchangeGroup groupBean : giftAndExchangeGroups) {// 默认展开选中的组

				// Each checked group is expanded and its id and type are written to the controller
				// as the starting choice. For GOODS the group's gift amount becomes the coupon's
				// exchange count; for POINT the group is stored as a one-element point list.
				// Pre-checked gifts are then pushed into the adapter by position.
				if (groupBean.isChack()) {
					giftListView.expandGroup(giftAndExchangeGroups
							.indexOf(groupBean));
					userChoosePersentType = groupBean.getPersentType();
					this.controler.setGiftGroupId(groupBean.getGiftGroupId());// 当刚进界面设置默认值
					this.controler
							.setPersentType(userChoosePersentType);// 设置最后用户选中的组,当刚进界面设置默认值

					if (PersentType.GOODS == userChoosePersentType) {// 设置当用户点击商品兑换类型时获得也给当前兑换的数量

						couponBean.setExchangeCount(groupBean.getGiftAmount());

					} else if (PersentType.POINT == userChoosePersentType) {// 当是积分兑换时

						List<GiftAndExchangeGroup> pointList = new ArrayList<GiftAndExchangeGroup>();
						pointList.add(groupBean);
						controler.setGiftPontBeanList(pointList);
					}

					if (null != groupBean.getGiftDataList()
							&& false == groupBean.getGiftDataList().isEmpty()) {

						for (GiftBean giftBean : groupBean.getGiftDataList()) {

							if (giftBean.isChack()) {

								adapter.SetChildChackBean(
										giftAndExchangeGroups
												.indexOf(groupBean), groupBean
												.getGiftDataList().indexOf(
														giftBean), true);// 当刚进界面设置默认值
							}
						}
					}
				}
			}
			adapter.notifyDataSetChanged();

			// Hands the controller the gifts that are checked once the defaults are applied.
			controler.setGiftBeanList(adapter.getChackGiftBeanList());

			giveLayout.setVisibility(View.VISIBLE);
		}

	}

	private void initView() {
		couponApplyShopTv = (TextView) findViewById(R.id.couponApplyShopTv);
		couponIV = (ImageView) findViewById(R.id.couponIV);
		couponNameTv = (TextView) findViewById(R.id.couponNameTv);
		couponDescribeTv = (TextView) findViewById(R.id.couponDescribeTv);
		couponValidityTv = (TextView) findViewById(R.id.couponValidityTv);

		giftListView = (CustomExpandableListView) findViewById(R.id.giftListView);
		giveLayout = (LinearLayout) findViewById(R.id.giftLayout);

		captureOrBackBtn = (Button) findViewById(R.id.captureOrBackBtn);
		// onClick below handles this button.
		captureOrBackBtn.setOnClickListener(this);

		/**
		 * 非选择优惠券入口进入时只允许查看赠品，不允许选择
		 */
		if (fromString.equals(FROM_CHOOSE_COUPON)) {

			// Chooser mode: this activity's callbacks turn taps into group and gift choices.
			giftListView.setOnGroupExpandListener(this);
			giftListView.setOnGroupCollapseListener(this);
			giftListView.setOnGroupClickListener(this);
			giftListView.setOnChildClickListener(this);

		} else {

			// Read-only mode: handlers that return true consume every tap, so groups cannot be
			// toggled and gifts cannot be checked.
			giftListView.setOnGroupExpandListener(null);
			giftListView.setOnGroupCollapseListener(null);
			giftListView.setOnGroupClickListener(new OnGroupClickListener() {// 拦截组点击事件

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {

					return true;
				}
			});

			giftListView.setOnChildClickListener(new OnChildClickListener() {// 拦截子项点击事件

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {

					return true;
				}
			});

			giftListView.setClickable(false);
			giftListView.setClipChildren(false);

		}

		/**
		 * 非选择优惠券入口进入时按钮改为返回
		 */
		if (!fromString.equals(FROM_CHOOSE_COUPON)) {
			// In this mode onClick only calls onBackPressed.
			captureOrBackBtn.setText(R.string.back_to_scaned);
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {

		case R.id.captureOrBackBtn:

			if (fromString.equals(FROM_CHOOSE_COUPON)) {
				StatUtils.onEvent(this, "quick_integral", "使用优惠券");

				// Merchant coupon: opens verification when needVerify is set, else the join
				// screen, and this screen closes.
				if (CouponType.SHANG_JIA_JUAN == couponBean.getCouponType()) {

					/**
					 * 目标跳转页面客户优惠券专用
					 */
					Intent intent = new Intent(CouponDescribeActivity.this,
							couponBean.isNeedVerify() ? TestedCouponUserActivity.class
									:SureJoinActivity.class);
					startActivity(intent);
					finish();
					
				} else if (CouponType.TI_HUO_JUAN == couponBean.getCouponType()) {

					// Pickup coupon: a pure giveaway, so both purchase flags are false; this
					// screen stays on the stack.
					controler.setCodeType(CodeType.ADD);
					controler.setPurchase(false);// 完全赠送产品提货卷
					controler.setAddPurchGood(false);
					controler
							.setPersentType(userChoosePersentType);

					/**
					 * 当选择的是货代换物或积分兑换物或赠品兑换物时配置积分和所赠送数量
					 */
					controler.setPurchaseGoodNumAndGiveGoodNum(
							couponBean.getPointCount(),
							couponBean.getExchangeCount());

					// 跳转到提货券界面
					Intent intent = new Intent(CouponDescribeActivity.this,
							couponBean.isNeedVerify() ? TestedCouponUserActivity.class : NewGetProductTicketVerificationActivity.class);
					startActivity(intent);

				} else {

					// Other coupons: when the coupon has groups, a group id must be set, and for a
					// GIFT group a gift must also be checked; otherwise a prompt is shown and
					// nothing opens.
					if (null != giftAndExchangeGroups
							&& !giftAndExchangeGroups.isEmpty()) {// 当只有在卷有赠品组时才选择赠送何种赠品

						if (TextUtils.isEmpty(controler.getGiftGroupId())) {
							makeText("请选择顾客需要什么赠品，只能选择一种");
							return;
						}

						if (null != controler.getPersentType()
								&& controler.getPersentType().equals(
										PersentType.GIFT)) {

							if (TextUtils.isEmpty(controler.getGiftGroupId())
									|| !adapter.isChooseChild()) {// 判断当赠送何种赠品时是否选择了赠品

								makeText("请选择顾客需要什么赠品，只能选择一种");
								return;
							}
						}
					}

					/**
					 * 跳转到扫码界面
					 */
					
					controler.setCodeType(CodeType.ADD);
					// Marks the flow as buying goods before the scan screen opens.
					controler.setPurchase(true);
					controler.setAddPurchGood(true);// 开始买产品
					controler
							.setPersentType(userChoosePersentType);// 当用户点击了某种赠送方式后并使用优惠卷时必须设置最后使用时所用的赠送方式

					/**
					 * 当选择的是货代换物或积分兑换物或赠品兑换物时配置积分和所赠送数量
					 */
					controler.setPurchaseGoodNumAndGiveGoodNum(
							couponBean.getPointCount(),
							couponBean.getExchangeCount());

					// 使用经销商扫码券(跳转)
					Intent intent = new Intent(CouponDescribeActivity.this,
							couponBean.isNeedVerify() ? TestedCouponUserActivity.class : CapturePointActivity.class);
					startActivity(intent);

				}

			} else {

				onBackPressed();

			}

			break;

		default:
			break;
		}

	}

	/**
	 * 按回退键
	 */
	@Override
	public void onBackPressed() {// 按返回键

		super.onBackPressed();
		finish();
	}

	/**
	 * onGroupCollapse is called directly for every other group, so its check flag and controller
	 * id are cleared whether or not that group was open. After a user click (tag true), opening a
	 * group unchecks all its gifts, so a gift has to be picked again. A group with no gifts
	 * returns early without a refresh.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {

		if (adapter != null) {

			/**
			 * 一次只展开一个组
			 */
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (i != groupPosition) {
					onGroupCollapse(i);
					giftListView.collapseGroup(i);
				}
			}

			if ((Boolean) giftListView.getTag()) {

				/**
				 * 当组里无子节点
				 */
				if (0 == adapter.getChildrenCount(groupPosition)) {
					return;
				}

				/**
				 * 每打开一个组后让所有赠品都不被选中
				 */
				for (int i = 0; i < adapter.getChildrenCount(groupPosition); i++) {
					adapter.SetChildChackBean(groupPosition, i, false);
				}
			}

			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Unchecks the group, and clears the controller's group id only when it belongs to this group:
	 * if the controller holds "A", collapsing group "B" leaves "A".
	 */
	@Override
	public void onGroupCollapse(int groupPosition) {

		if (adapter != null) {

			adapter.setGroupChackBean(groupPosition, false);

			String controlerGroupid = controler.getGiftGroupId();
			if (!TextUtils.isEmpty(controlerGroupid)) {

				GiftAndExchangeGroup thisGroup = (GiftAndExchangeGroup) adapter
						.getGroup(groupPosition);
				if (controlerGroupid.equals(thisGroup.getGiftGroupId())) {

					controler.setGiftGroupId("");
				}
			}
		}

	}

	/**
	 * Runs before the list toggles the group. Returning false lets the toggle happen, so tapping
	 * an open group collapses it and onGroupCollapse then clears the check and id set here. The
	 * controller gets the group id only if the group reports itself checked, otherwise "".
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		if (adapter != null) {

			adapter.setGroupChackBean(groupPosition, true);
			adapter.notifyDataSetChanged();
			giftListView.setTag(true);

			GiftAndExchangeGroup groupBean = (GiftAndExchangeGroup) adapter
					.getGroup(groupPosition);// 获得当前点击的组

			if (null != groupBean) {

				userChoosePersentType = groupBean.getPersentType();
				if (PersentType.GOODS == userChoosePersentType) {// 设置当用户点击商品兑换类型时获得也给当前兑换的数量

					couponBean.setExchangeCount(groupBean.getGiftAmount());

				} else if (PersentType.POINT == userChoosePersentType) {// 当是积分兑换时

					List<GiftAndExchangeGroup> pointList = new ArrayList<GiftAndExchangeGroup>();
					pointList.add(groupBean);
					controler.setGiftPontBeanList(pointList);
				}
				controler
						.setGiftGroupId(groupBean.isChack() ? groupBean
								.getGiftGroupId() : "");// 设置当前点击组的ID，方便打开其他组时提交选择献品组操作,当点击第二组时让第一组置为“”
				controler.setPersentType(userChoosePersentType);
			}
		}

		return false;
	}

	/**
	 * Checks the tapped gift and hands the adapter's checked gift list to the controller;
	 * returning false keeps default child handling.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		if (adapter != null) {
			adapter.SetChildChackBean(groupPosition, childPosition, true);
			adapter.notifyDataSetChanged();

			controler.setGiftBeanList(adapter.getChackGiftBeanList());

		}
		return false;
	}

}
