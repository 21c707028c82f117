/*
 * Shows a coupon together with the product codes scanned for purchase and for the give-away side,
 * and submits them. All state lives in the shared SecurutyCouponCodeControler singleton. The
 * activity registers with it as an observer, so its change callbacks redraw the lists, the price
 * and point totals, and the add buttons. The next button checks that enough codes were scanned and
 * then builds one of three requests: pickup-coupon exchange, batch point registration or coupon
 * validation. Each request runs on an HttpReqTask that has this activity as its listener;
 * doRequest dispatches on the request's function id and handleResponse routes the reply by the
 * same id. Going back to scanning is done by setting controller flags and calling finish.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovel.libutils.ListViewUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.ChooseBuyStyleActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.HandleFailActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.RegpointSuccessActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.adapter.CodeActGiftAdapter;
import com.lanritia.android.hyt.activities.normalcaptureorder.adapter.CodeActGiftPointAdapter;
import com.lanritia.android.hyt.activities.normalcaptureorder.adapter.ScanedCodeAdapter;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.CaptureOrderBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.Coupon;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.BtnType;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CodeType;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CouponType;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.PersentType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.Observable;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CaptureOrderProvider;
import com.lanritia.android.hyt.businesslayer.provider.CouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.CouponvalidateCouponReq;
import com.lanritia.android.hyt.domain.captureorder.CouponvalidateCouponRes;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointReq;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointRes;
import com.lanritia.android.hyt.domain.captureorder.ProdValidResultBean;
import com.lanritia.android.hyt.domain.coupon.ExchangeGetProductTicketReq;

import java.util.List;

/*******************************************************************************
 * 显示优惠券及已扫的购买/赠送商品；可继续添加购买/赠送商品
 *******************************************************************************/
public class ScanedCouponCodeActivity extends BaseActivity implements Observable, HttpReqTaskLister {

	/*** 扫购物券反馈码 **/
	private final int COUPONVALIDATECOUPON_TESK_CODE = 0;
	/***		集客宝批量登记积分		**/
	private final int MEMBER_BATCH_POINT_TASK_CODE = 1;
	/***	使用提货卷  */
	private final int USE_TI_HUO_JUAN_TAK_CODE = 2;
	/**
	 * Shared controller that holds the coupon, both scanned-code lists, the give type and the mode
	 * flags; every read and write on this screen goes through it.
	 */
	private SecurutyCouponCodeControler controler;
	private LinearLayout giveGoodsLayout;// 赠送商品框
	private LinearLayout purchaseGoodsLayout;// 购买商品框
	private LinearLayout couponLayout;// 券布局
	private ImageView couponImageView;// 券图标
	private TextView couponDescTextView;// 券描述
	private ListView purchaseListView;
	private LinearLayout addprichaseGoodsBtn;// 添加购买的商品
	private ListView giveListView;
	private LinearLayout addGiveGoodsBtn;// 添加赠送的商品
	private TextView priveTextView;
	private TextView integralTextView;// 积分
	private Button nextBtn;
	/**
	 * The most recently started request; handleResponse uses it to close that request's progress
	 * dialog.
	 */
	private HttpReqTask task;
	/**
	 * 扫码购买商品
	 */
	private List<CaptureOrderBean> purchaseGoodsCodeList;
	/**
	 * Built only when the controller reports purchase goods; otherwise it stays null, and
	 * changeListViewData touches it only under the same condition.
	 */
	private ScanedCodeAdapter purchaseAdapter;
	/**
	 * 扫码赠送商品
	 */
	private ScanedCodeAdapter giveAdapter;
	/**
	 * Filled only for the GOODS give type, from the controller's give-goods list.
	 */
	private List<CaptureOrderBean> giveGoodsCodeList;
	/**
	 * At most one of giveAdapter, giftAdapter and giftPointAdapter is built, chosen by the
	 * controller's give type in initData.
	 */
	private CodeActGiftAdapter giftAdapter;
	private CodeActGiftPointAdapter giftPointAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("已扫产品");
		super.setLeftButtonVisibility(View.VISIBLE);
		// The layout must be set before initView looks up its views.
		super.setContentView(R.layout.scaned_coupon_code_activity);
		controler = (SecurutyCouponCodeControler) SecurutyCouponCodeControler.getInstance();
		// Registering makes the controller call change and amendChange here; onDestroy removes the
		// registration again.
		controler.addObservable(this);
		initView();
		// initData creates the adapters, so it must run before change(), which notifies them.
		initData();
		change();
		purchaseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CaptureOrderBean bean = (CaptureOrderBean) parent.getItemAtPosition(position);
				// Only rows marked REPLACE or DELETE_AND_REPLACE react to a tap. The bean is
				// stored as the one to change, the mode is switched to CHANGE with the purchase
				// side flagged, and the screen closes.
				if (null != bean && (BtnType.REPLACE == bean.getBtnType() || BtnType.DELETE_AND_REPLACE == bean.getBtnType())) {
					controler.setChangeBean(bean);
					controler.setCodeType(CodeType.CHANGE);
					controler.setChangePurchGood(true);
					finish();
				}
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both count checks are skipped when purchase is unlimited. For example, a
				// purchase count of 3 with 2 scanned codes shows the message and stops. The give
				// check applies only when the give type is GOODS.
				if (!controler.isUnlimitedToPurchase() && (controler.isHavePurchaseGodes() && controler.getPurchaseGoodNum() > controler.getPurchaseGoodsCodeList().size())) {// 购买的商品未满
					makeText("积分产品没有扫描完毕，请扫描全部积分产品后再继续操作");
					return;
				} else if (!controler.isUnlimitedToPurchase() && (controler.isHaveGiveGoods() && PersentType.GOODS == controler.getPersentType() && controler.getGiveGoodNum() > controler.getGiveGoodsCodeList().size())) {// 赠送的商品未满
					makeText("兑换产品没有扫描完毕，请扫描全部兑换产品后再继续操作");
					return;
				}
				
				Coupon coupon = controler.getCoupon();
				
				// A pickup coupon is tested first, so it takes precedence over the isInregralNow
				// path.
				if (null != coupon && CouponType.TI_HUO_JUAN == coupon.getCouponType()) {
					ExchangeGetProductTicketReq req = new ExchangeGetProductTicketReq();
					req.setCouponCode(controler.getCouponCode());
					req.setGiftGroupId(controler.getGiftGroupId());
					req.setExchangeSecurityNumArrStr(controler.getGiveGoodsCodeListDataString());
					// The function id is what doRequest and handleResponse switch on to pick the
					// provider call and the reply handling.
					req.setFuntionId(USE_TI_HUO_JUAN_TAK_CODE);
					
					task = new HttpReqTask(ScanedCouponCodeActivity.this, ScanedCouponCodeActivity.this);
					task.displayProgressDialog(R.string.doing_getdata_message, false);
					task.execute(req);
					
				} else if (controler.isInregralNow()) {// 只扫码购买积分产品
					// isInregralNow is set to true after a failed point registration, so the next
					// press resends the batch registration.
					String orderCode = controler.getOrderCode();
					String securityNumArrStr = controler.getPurchaseGoodsCodeListDataString();
					String exchangeSecurityNumArrStr = controler.getGiveGoodsCodeListDataString();
					String customerId = controler.getCustomerID();
					String couponCode = controler.getCouponCode();
					MemberBatchPointReq req = new MemberBatchPointReq(orderCode, securityNumArrStr, customerId,
							couponCode);
					if (controler instanceof SecurutyCouponCodeControler) {
						SecurutyCouponCodeControler couponControl = controler;
						// With the GIFT give type the campaign string carries the gift IDs; in
						// every other case it carries the give-goods code string.
						if (PersentType.GIFT == couponControl.getPersentType()) {
							req.setCamaignArrStr(couponControl.getGiftBeanListIDString());
						} else {
							req.setCamaignArrStr(exchangeSecurityNumArrStr);
						}
					} else {
						req.setCamaignArrStr(exchangeSecurityNumArrStr);
					}
					req.setGiftGroupId(controler.getGiftGroupId());
					req.setFuntionId(MEMBER_BATCH_POINT_TASK_CODE);
					task = new HttpReqTask(ScanedCouponCodeActivity.this, ScanedCouponCodeActivity.this);
					task.displayProgressDialog(R.string.doing_regpoint_message, false);
					task.execute(req);
				} else {
					task = new HttpReqTask(ScanedCouponCodeActivity.this, ScanedCouponCodeActivity.this);
					task.displayProgressDialog(R.string.doing_getdata_message, false);
					CouponvalidateCouponReq req = new CouponvalidateCouponReq();
					req.setCustomerId(controler.getCustomerID());
					req.setCouponCode(controler.getCouponCode());
					req.setBuySecurityNumArrStr(controler.getPurchaseGoodsCodeListDataString());
					req.setGiftGroupId(controler.getGiftGroupId());
					// GOODS sends the scanned give codes and GIFT sends the gift IDs; POINT adds
					// nothing to the request.
					if (PersentType.GOODS == controler.getPersentType()) {
						req.setExchangeSecurityNumArrStr(controler.getGiveGoodsCodeListDataString());
					} else if (PersentType.GIFT == controler.getPersentType()) {
						req.setGiftArrStr(controler.getGiftBeanListIDString());
					} else if (PersentType.POINT == controler.getPersentType()) {
						// 怎么处理赠送积分
					}
					req.setFuntionId(COUPONVALIDATECOUPON_TESK_CODE);
					task.execute(req);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the singleton would keep calling back into a destroyed activity.
		controler.removeObservable(this);
	}

	@Override
	public void doClickLeftBtn() {// 处理左标题的返回按钮
		onBackPressed();
	}

	@Override
	public void onBackPressed() {// 处理实体返回按钮
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The clicks arrive through the listeners set in initView.
		switch (v.getId()) {
		case R.id.couponLayout:// 点击券
			Intent intent = new Intent(ScanedCouponCodeActivity.this, CouponDescribeActivity.class);
			intent.putExtra("HOW_TO_COUPON_DESCRIBE", "UN_FROM_CHOOSE_COUPON");
			startActivity(intent);
			break;
		case R.id.addprichaseGoodsBtn:// 添加购买商品
			// True sends the next scan to the purchase side; closing the screen returns the user
			// to scanning.
			controler.setAddPurchGood(true);
			finish();
			break;
		case R.id.addGiveGoodsBtn:// 添加赠送商品
			// False marks the give side as the target of the next scan.
			controler.setAddPurchGood(false);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void change() {
		changeListViewData();
		changePrivaAndIntegralData();
		examineCanPrivaAndIntegra();
	}

	@Override
	public void amendChange(boolean isSuccess) {
		changeListViewData();
		changePrivaAndIntegralData();
		examineCanPrivaAndIntegra();
	}

	private void examineCanPrivaAndIntegra() {
		// Each add button disappears once the controller reports its side as complete. Because
		// change() runs after initData, this visibility replaces the one initData set for the give
		// button.
		boolean isPointOK = controler.isPointOK();
		boolean isExchangeOK = controler.isExchangeOK();
		addprichaseGoodsBtn.setVisibility(isPointOK ? View.GONE : View.VISIBLE);
		addGiveGoodsBtn.setVisibility(isExchangeOK ? View.GONE : View.VISIBLE);
	}

	private void changePrivaAndIntegralData() {
		StringBuffer PrivaHtml = new StringBuffer();
		// The price is shown with two decimals (12.5 becomes "￥12.50") and the points with none
		// (150.0 becomes "150分"). Html.fromHtml applies the two font colours.
		double priva = controler.getPurchaseAggregatePrice();
		PrivaHtml.append("<font color='#333333'>产品总价：</font>");
		PrivaHtml.append("<font color='#E61D1D'>￥" + String.format("%.2f", priva) + "</font>");
		priveTextView.setText(Html.fromHtml(PrivaHtml.toString()));
		StringBuffer PointHtml = new StringBuffer();
		double point = controler.getPurchaseAggregatePoint();
		PointHtml.append("<font color='#333333'>积分值：</font>");
		PointHtml.append("<font color='#E61D1D'>" + String.format("%.0f", point) + "分</font>");
		integralTextView.setText(Html.fromHtml(PointHtml.toString()));
	}

	/**
	 * 改变list数据
	 */
	private void changeListViewData() {
		if (controler.isHavePurchaseGodes()) {
			// The list is sized to its rows before the adapter is notified, so the height matches
			// the rows the adapter holds at that moment.
			ListViewUtils.setListViewHeightBasedOnChildren(purchaseListView);
			purchaseAdapter.notifyDataSetChanged();
		}
		if (controler.isHaveGiveGoods()) {
			ListViewUtils.setListViewHeightBasedOnChildren(giveListView);
			if (null != controler.getPersentType()) {// 一定不为null，要不逻辑会出现问题
				// Only the adapter that matches the give type was created; the null checks cover
				// the two that were not.
				switch (controler.getPersentType()) {
				case GIFT:
					if (null != giftAdapter) {
						giftAdapter.notifyDataSetChanged();
					}
					break;
				case GOODS:
					if (null != giveAdapter) {
						giveAdapter.notifyDataSetChanged();
					}
					break;
				case POINT:
					if (null != giftPointAdapter) {
						giftPointAdapter.notifyDataSetChanged();
					}
					break;

				default:
					break;
				}
			}
		}
	}

	private void initView() {
		giveGoodsLayout = (LinearLayout) findViewById(R.id.giveGoodsLayout);
		purchaseGoodsLayout = (LinearLayout) findViewById(R.id.purchaseGodesLayout);
		couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
		couponImageView = (ImageView) findViewById(R.id.couponimg_imageView);
		couponDescTextView = (TextView) findViewById(R.id.coupon_desc_textView);
		purchaseListView = (ListView) findViewById(R.id.purchase_goods_listView);
		addprichaseGoodsBtn = (LinearLayout) findViewById(R.id.addprichaseGoodsBtn);
		giveListView = (ListView) findViewById(R.id.give_goods_listView);
		addGiveGoodsBtn = (LinearLayout) findViewById(R.id.addGiveGoodsBtn);
		priveTextView = (TextView) findViewById(R.id.prive_textView);
		integralTextView = (TextView) findViewById(R.id.integral_textView);
		nextBtn = (Button) findViewById(R.id.next_button);
		couponLayout.setOnClickListener(this);
		addprichaseGoodsBtn.setOnClickListener(this);
		addGiveGoodsBtn.setOnClickListener(this);
	}

	private void initData() {
		Coupon coupon = controler.getCoupon();
		if (null != coupon) {
			// A drawable id of 0, or a missing coupon type, falls back to the default coupon icon.
			if (null != coupon.getCouponType() && 0 != coupon.getCouponType().getImageDrawable()) {
				couponImageView.setImageDrawable(getResources().getDrawable(coupon.getCouponType().getImageDrawable()));
			} else {
				couponImageView.setImageDrawable(getResources().getDrawable(R.drawable.quan_default));
			}
			couponDescTextView.setText(coupon.getCouponName());
		}
		// 已购买产品列表
		if (controler.isHavePurchaseGodes()) {
			// The adapter is given the list that the controller returns, together with the
			// controller itself; true marks it as the purchase list.
			purchaseGoodsCodeList = controler.getPurchaseGoodsCodeList();
			purchaseAdapter = new ScanedCodeAdapter(this, controler, true);
			purchaseListView.setAdapter(purchaseAdapter);
			purchaseAdapter.setDataList(purchaseGoodsCodeList);
			purchaseGoodsLayout.setVisibility(View.VISIBLE);
		} else {
			purchaseGoodsLayout.setVisibility(View.GONE);
		}
		// 赠送产品列表
		if (controler.isHaveGiveGoods()) {
			// For GIFT and POINT no further codes can be added, so the add button is hidden here;
			// only GOODS keeps it visible.
			if (PersentType.GIFT == controler.getPersentType()) {
				giftAdapter = new CodeActGiftAdapter(this);// 赠送礼品
				giveListView.setAdapter(giftAdapter);
				giftAdapter.setDataList(controler.getGiftBeanList());
				addGiveGoodsBtn.setVisibility(View.GONE);
			} else if (PersentType.POINT == controler.getPersentType()) {
				giftPointAdapter = new CodeActGiftPointAdapter(this);// 赠送积分
				giveListView.setAdapter(giftPointAdapter);
				giftPointAdapter.setPointList(controler.getGiftPontBeanList());
				addGiveGoodsBtn.setVisibility(View.GONE);
			} else if (PersentType.GOODS == controler.getPersentType()) {
				giveGoodsCodeList = controler.getGiveGoodsCodeList();
				// False marks this adapter as the give-side list.
				giveAdapter = new ScanedCodeAdapter(this, controler, false);
				giveListView.setAdapter(giveAdapter);
				giveAdapter.setDataList(giveGoodsCodeList);
				addGiveGoodsBtn.setVisibility(View.VISIBLE);
				// This mirrors the purchase-list tap, except that it flags the give side for the
				// replacement.
				giveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						CaptureOrderBean bean = (CaptureOrderBean) parent.getItemAtPosition(position);
						if (null != bean
								&& (BtnType.REPLACE == bean.getBtnType() || BtnType.DELETE_AND_REPLACE == bean
										.getBtnType())) {
							controler.setChangeBean(bean);
							controler.setCodeType(CodeType.CHANGE);
							controler.setChangePurchGood(false);
							finish();
						}
					}
				});
			}
			giveGoodsLayout.setVisibility(View.VISIBLE);
		} else {
			giveGoodsLayout.setVisibility(View.GONE);
		}
		changePrivaAndIntegralData();
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes response = null;
		// The provider is chosen by function id; an unknown id leaves the response null.
		switch (request.getFuntionId()) {
		case COUPONVALIDATECOUPON_TESK_CODE:
			response = CaptureOrderProvider.getInstance(this).couponValiDateCoupon(request);
			break;
		case MEMBER_BATCH_POINT_TASK_CODE:
			response = CaptureOrderProvider.getInstance(this).memberBatchPoint(request);
			break;
		case USE_TI_HUO_JUAN_TAK_CODE:
			response = CouponProvider.getInstance(this).exchangeGetProductCouponProvider((ExchangeGetProductTicketReq) request);
		default:
			break;
		}
		return response;
	}
	private void createTestData(BaseRes response) {
		
	}
	@Override
	public void handleResponse(BaseRes response) {
		// The dialog is closed before the response is checked, so it also closes on a null
		// response, and then nothing else happens.
		if (null != task) {
			task.closeProgressDialog();// 线程任务完成后立刻关闭进度条
		}
		if (null != response) {
			switch (response.getFuntionId()) {
			case COUPONVALIDATECOUPON_TESK_CODE:
				
				createTestData(response);
				
				// "100" is the success code. On success the next step's screen opens and this one
				// closes.
				if ("100".equals(response.getCode())) {// 成功
					Intent ChooseBuyStyleActivityIntent = new Intent(ScanedCouponCodeActivity.this,
							ChooseBuyStyleActivity.class);
					startActivity(ChooseBuyStyleActivityIntent);
					finish();
				} else {// 失败
					makeText(response.getDesc());
					// On failure the reply is cast to the validation response, and each security
					// number it lists is marked DELETE with its message. Both the purchase and the
					// give lists are searched, because the code may sit in either one.
					CouponvalidateCouponRes res = (CouponvalidateCouponRes) response;
					List<ProdValidResultBean> resultList = res.getResultList();
					if (null != resultList && !resultList.isEmpty()) {
						for (ProdValidResultBean errorBean : resultList) {
							controler.setErrorBeanByBatchRegPoint(errorBean.getSecurityNum(), errorBean.getDesc(),
									controler.getPurchaseGoodsCodeList(), BtnType.DELETE);
							controler.setErrorBeanByBatchRegPoint(errorBean.getSecurityNum(), errorBean.getDesc(),
									controler.getGiveGoodsCodeList(), BtnType.DELETE);
						}
					}
				}
				break;
			case MEMBER_BATCH_POINT_TASK_CODE:
				MemberBatchPointRes pointRes = (MemberBatchPointRes) response;
				List<ProdValidResultBean> validationResult = pointRes.getValidationResult();
				// On success the registered point count is passed on to the success screen.
				if ("100".equals(pointRes.getCode())) {// 登记积分成功
					Intent intent = new Intent(ScanedCouponCodeActivity.this, RegpointSuccessActivity.class);
					intent.putExtra("regpointCount", pointRes.getPoint());
					startActivity(intent);
					finish();
				} else {// 无法登记积分
					// Point mode is kept, and every row's button type is reset before the failed
					// codes are marked DELETE_AND_REPLACE. That marking makes them tappable for
					// replacement in the item listeners above.
					controler.setInregralNow(true);
					controler.reSetAllItemBtnType();
					if (null != validationResult && !validationResult.isEmpty()) {
						for (ProdValidResultBean bean : validationResult) {
							controler.setErrorBeanByBatchRegPoint(bean.getSecurityNum(), bean.getDesc(),
									BtnType.DELETE_AND_REPLACE);
						}
					}
					// The failure screen gets the server's description; this screen then closes.
					HandleFailActivity.activeView(this, "regpoint fail", pointRes.getDesc());
					finish();
				}
				break;
			case USE_TI_HUO_JUAN_TAK_CODE://使用提货券
				// A successful pickup-coupon exchange opens the verification success screen; a
				// failure only shows the server's description and stays here.
				if ("100".equals(response.getCode())) {// 成功
					Intent intent = new Intent(ScanedCouponCodeActivity.this, CouponVerificationSuccesActivity.class);
					startActivity(intent);
					finish();
				} else {
					makeText(response.getDesc());
				}
			default:
				break;
			}
		}
	}
}
