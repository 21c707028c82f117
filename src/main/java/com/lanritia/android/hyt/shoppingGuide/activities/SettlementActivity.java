/*
 * Runs the guided-order checkout screen. It loads settlement data for the current cart and lets
 * the user pick an address, coupon, delivery time, invoice, payment type and, for cross-border
 * goods, the buyer's identity. It then submits the order and starts payment. Every server call
 * goes through a RequestTask with this activity as handler: doRequest picks the response class by
 * function id, and handleResponse routes the parsed result by the same id. Cart contents, coupons,
 * the selected coupon and addresses live in the ShoppingCartState singleton, which this screen
 * reads and writes. Cross-border orders query today's quota before submitting, and a selected
 * coupon needs its code confirmed in a dialog before the submit request is sent.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.EnvUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectActivity;
import com.lanritia.android.hyt.activities.common.SingleSelectLauncher;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.db.LabelValueManager;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.guestororder.MemberReceiveAddressRes;
import com.lanritia.android.hyt.domain.guestororder.QueryAbroadShoppingCouponsRes;
import com.lanritia.android.hyt.domain.guestororder.QueryCouponsRes;
import com.lanritia.android.hyt.domain.guestororder.bean.CouponInfoBean;
import com.lanritia.android.hyt.domain.guestororder.bean.MemberAddressDatailBean;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartManager;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;
import com.lanritia.android.hyt.shoppingGuide.adapters.SettlementGridAdapter;
import com.lanritia.android.hyt.shoppingGuide.adapters.SettlementPayTypeAdapter;
import com.lanritia.android.hyt.shoppingGuide.beans.AliNormalPayReqBean;
import com.lanritia.android.hyt.shoppingGuide.beans.CartItemBean;
import com.lanritia.android.hyt.shoppingGuide.beans.CartSkuInfoBean;
import com.lanritia.android.hyt.shoppingGuide.beans.CartToSettleNeedInfoReqBean;
import com.lanritia.android.hyt.shoppingGuide.beans.CouponInfo;
import com.lanritia.android.hyt.shoppingGuide.beans.DeliveryAddressInfo;
import com.lanritia.android.hyt.shoppingGuide.beans.IdentityCardInfo;
import com.lanritia.android.hyt.shoppingGuide.beans.LabelCount;
import com.lanritia.android.hyt.shoppingGuide.beans.OrderInfo;
import com.lanritia.android.hyt.shoppingGuide.beans.ProToSettleNeedInfoReqBean;
import com.lanritia.android.hyt.shoppingGuide.beans.QueryQuotaTodayReq;
import com.lanritia.android.hyt.shoppingGuide.beans.QueryQuotaTodayRes;
import com.lanritia.android.hyt.shoppingGuide.beans.SettlementPayTypeBean;
import com.lanritia.android.hyt.shoppingGuide.beans.ShoppingGuideBean;
import com.lanritia.android.hyt.shoppingGuide.beans.SubmitGuideOrderReqBean;
import com.lanritia.android.hyt.shoppingGuide.beans.SubmitOrderRes;
import com.lanritia.android.hyt.shoppingGuide.beans.TecentPayReqBean;
import com.lanritia.android.hyt.shoppingGuide.beans.TecentPayResBean;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.BigDecimalMath;
import com.lanritia.android.hyt.util.IdCardUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.pay.PayCallback;
import com.lanritia.android.hyt.util.pay.PayResultHandler;
import com.lanritia.android.hyt.widget.HorizontalListView;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;
import com.lanritia.android.hyt.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微店下单结算页
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestHandler {
	/**
	 * Intent extra key for the customer phone. start stores it and onCreate reads it back into
	 * orderPhone, which decides valet-pay handling in submitGuideOrder.
	 */
	public static String phoneExtraKey = "phone";
	
	/**
	 * Function ids tag each BaseRequest so doRequest and handleResponse can tell responses apart.
	 * REQUEST_* values are activity request codes matched only in onActivityResult, which is a
	 * separate set of numbers.
	 */
	private static final int FUNCTION_QUERY_ADDRESS = 1;
	private static final int FUNCTION_SUBMIT_ORDER = 2;
	private static final int REQUEST_COUPON = 4;
	private static final int REQUEST_DELIVERY_TIME = 1;
	private static final int FUNCTION_QUERY_SETTLE_INFO_ALT = 2;
	private static final int FUNCTION_QUERY_COUPONS = 3;
	private static final int FUNCTION_QUERY_ABROAD_COUPONS = 4;
	
	private static final int FUNCTION_QUERY_ORDER_INFO = 5; 
	private static final int FUNCTION_QUERY_QUOTA = 6;
	private static final int FUNCTION_ALI_PAY = 7;
	private static final int FUNCTION_TENCENT_PAY = 8;
	private MemberReceiveAddressRes receiveAddressRes;
	private AlertDialog ticketDialog;
	private InputMethodManager inputMethodManager;
	/**
	 * First eight characters of the selected coupon code. The user does not type these in the
	 * verification dialog; they are prepended to the typed part.
	 */
	private String couponCodePrefix;
	/**
	 * Code rebuilt from couponCodePrefix plus the four dialog fields, then compared with the
	 * selected coupon's full code before the submit request is sent.
	 */
	private String ticketCode;
	private TextView passwordErrorTv;
	/**
	 * The four coupon-code fields of the verification dialog. They are null until the dialog is
	 * first built, and dispatchKeyEvent applies its DEL handling only when all four are set.
	 */
	private EditText ticketInput1;
	private EditText ticketInput2;
	private EditText ticketInput3;
	private EditText ticketInput4;
	private QueryCouponsRes queryCouponsRes;
	private QueryAbroadShoppingCouponsRes queryAbroadCouponsRes;
	/**
	 * Created in initViews before any request is sent, so response handlers can use it for the
	 * coupon title, the buyer name and ID number, and the identity block update.
	 */
	private SettlementViews payInfoHelper;

	private double freight;

	private double extraAmount;

	private CouponInfoBean selectedCoupon;
	private AliNormalPayReqBean aliPayReq;
	private TecentPayReqBean tencentPayReq;

	@BindView(R.id.have_address_layout)
	View mHaveAddressView;
	@BindView(R.id.no_address_layout)
	View mNoAddressView;

	@BindView(R.id.user_name_tv)
	TextView mUserNameTv;
	@BindView(R.id.user_phone_tv)
	TextView mUserPhoneTv;
	@BindView(R.id.receiving_address_tv)
	TextView mReceivingAddressTv;
	
	@BindView(R.id.total_price_tv)
	TextView mTotalPriceTv;
	@BindView(R.id.save_price_tv)
	TextView mSavePriceTv;
	@BindView(R.id.freight_tv)
	TextView mFreightTv;
	@BindView(R.id.taxes_tv)
	TextView mTaxesTv;
	@BindView(R.id.all_price_tv)
	TextView mAllPriceTv;

	@BindView(R.id.invoice_checkbox)
	CheckBox mInvoiceCbx;
	@BindView(R.id.invoice_info_layout)
	View mInvoiceInfoView;
	@BindView(R.id.invoice_personal_btn)
	RadioButton mInvoicePersonalBtn;
	@BindView(R.id.invoice_company_btn)
	RadioButton mInvoiceCompanyBtn;
	@BindView(R.id.invoice_title_edittext)
	EditText mInvoiceTitleEt;
	
	@BindView(R.id.buy_user_name_et)
	EditText mNameEdt;

	@BindView(R.id.identity_number_et)
	EditText mIDCardEdt;

	@BindView(R.id.coupon_use_info_tv)
	TextView mCouponUseInfoTv;

	@BindView(R.id.delivery_time_tv)
	TextView mDeliveryTimeTv;

	@BindView(R.id.select_goods_num_tv)
	TextView mSelectGoodsNumTv;

	@BindView(R.id.select_goods_gridview)
	GridView mGridView;

	@BindView(R.id.pay_type_listview)
	HorizontalListView mPayTypeListView;
	@BindView(R.id.pay_for_guest_list)
	HorizontalListView mPayForGuestListView;
	@BindView(R.id.scroll_view)
	ScrollView mScrollView;
	private SettlementGridAdapter goodsAdapter;
	private SettlementPayTypeAdapter payTypeAdapter;
	private SettlementPayTypeAdapter guestAdapter;

	/**
	 * Identity returned with order info. A non-empty key lets submitOrder skip the local ID number
	 * check (see isIdentityMissing).
	 */
	private IdentityCardInfo identityCard;

	/**
	 * Cart timestamp as text. Coupon and submit requests parse it back with Long.parseLong, so it
	 * must stay numeric.
	 */
	private String customerId;
	private String cachedPhone;
	private String receiveAddressId;
	private String orderPhone = null;

	private int invoiceType = 1;//1：个人，2：公司
	/**
	 * Index last picked in the delivery-time selector, passed back to it to preselect. It is -1 if
	 * the result lacked the index extra.
	 */
	private int deliveryTimeIndex = 0;
	private String deliveryTime = "1";//送货时间
	private boolean hasPendingCoupon = false;
	/**
	 * Position of the selected coupon in the shared coupon list, passed to the coupon chooser to
	 * preselect; 0 until a match or chooser result updates it.
	 */
	private int selectedCouponIndex = 0;
	
	// 运费，计入应付总价
	private double shippingFee = 0;

	/**
	 * Latch set once the user edits the name or ID field over an auto-filled identity. After that,
	 * order-info responses no longer refill identityCard.
	 */
	private boolean identityCleared = false;

	/**
	 * Entry point without a phone. orderPhone is then null, so no valet-pay flag is sent.
	 */
	public static void start(Activity callerActivity) {
		start(callerActivity, null);
	}

	public static void start(Activity callerActivity, String phone) {
		Intent intent = new Intent(callerActivity, SettlementActivity.class);
		intent.putExtra(phoneExtraKey, phone);
		callerActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_activity);
		ButterKnife.bind(this);
		setTopLabel("下单");
		setLeftButtonVisibility(View.VISIBLE);
		// Keeps the keyboard hidden on entry even though the screen opens with text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Registered here and removed in onDestroy; the two calls must stay paired.
		ModuleChangeNotifier.getInstance(this).addListener(this);
		orderPhone = getIntent().getStringExtra(phoneExtraKey);
		Log.d("xgm curOrderPhone:", String.valueOf(orderPhone));
		// Must run after ButterKnife binding, since it configures the bound list views and fills
		// them from local pay-type and delivery-time options.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Returning from WeChat pay: the one-shot flag is reset first so a later resume does not
		// replay it. The stored result is handed to PayResultHandler, and the settlement refresh
		// is skipped.
		if (WXPayEntryActivity.ISREPLYFROMWXPAY) {
			WXPayEntryActivity.ISREPLYFROMWXPAY = false;
			try {
                JSONObject jsonObject = new JSONObject(WXPayEntryActivity.payResult);
				PayResultHandler payResultHandler = new PayResultHandler(this.getApplicationContext());
				payResultHandler.handlePayResult(jsonObject);
            } catch (JSONException e) {
            	e.printStackTrace();
            }
			return;
		}

		// While an Alipay call is in progress (set in handleResponse, cleared in its pay
		// callback), resuming must not refetch order info.
		if (paying) {
			return;
		}
		// Otherwise order info is reloaded on every resume, so it reflects changes made on the
		// address, coupon and goods screens this activity opens.
		requestSettleInfo();
	}
	
	/**
	 * Loads the settlement data that handleResponse applies under FUNCTION_QUERY_ORDER_INFO. Carts
	 * checked item by item send the selected item keys; a direct buy from a product page sends the
	 * cart items themselves. Both use the cart timestamp as the customer id.
	 */
	private void requestSettleInfo() {
		BaseRequest request = new BaseRequest();
		request.setFunctionId(FUNCTION_QUERY_ORDER_INFO);
		if (ShoppingCartState.getInstance().isAutoSelect()) {
			// 在购物车点选
			request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guideorder/cardToSettleNeedInfo"));
			CartToSettleNeedInfoReqBean reqBean = new CartToSettleNeedInfoReqBean();
			reqBean.setCustomerId(ShoppingCartState.getInstance().getTimestamp());
			reqBean.setItemKeys(ShoppingCartState.getInstance().getCodes());
			request.setRequest(reqBean);
		} else {
			// 商品页直接下单
			request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guideorder/proToSettleNeedInfo"));
			ProToSettleNeedInfoReqBean reqBean = new ProToSettleNeedInfoReqBean();
			reqBean.setCustomerId(ShoppingCartState.getInstance().getTimestamp());
			reqBean.setCartItemBeans(ShoppingCartState.getInstance().getCartItems());
			request.setRequest(reqBean);
		}

		RequestTask task = new RequestTask(this, this);
		task.setProgressMessage(R.string.doing_query, false);
		task.execute(request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShoppingCartState.getInstance().clearBasics();
		ModuleChangeNotifier.getInstance(this).removeListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onClick(View v) {
		// Base handling runs first; only the coupon row is handled here and other ids fall
		// through.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.settlement_use_coupon_layout:
				openCouponChooser();
				break;
		}
	}

	private void initViews() {
		payInfoHelper = new SettlementViews(this);

		goodsAdapter = new SettlementGridAdapter(this);

		// Two adapters of the same class: one for payment types, one for the yes/no pay-for-guest
		// choice whose values "1"/"0" are parsed into the valet pay flag in submitGuideOrder.
		payTypeAdapter = new SettlementPayTypeAdapter(this);
		guestAdapter = new SettlementPayTypeAdapter(this);
		List<SettlementPayTypeBean> types = new ArrayList<SettlementPayTypeBean>();
		SettlementPayTypeBean item = new SettlementPayTypeBean();
		item.setName("是");
		item.setValue("1");
		types.add(item);
		item = new SettlementPayTypeBean();
		item.setName("否");
		item.setValue("0");
		types.add(item);
		guestAdapter.setPayTypes(types);
		mPayForGuestListView.setAdapter(guestAdapter);
		// Defaults the pay-for-guest choice to index 1, "否" with value "0".
		guestAdapter.setSelectedIndex(1);
		
		mGridView.setAdapter(goodsAdapter);
		mPayTypeListView.setAdapter(payTypeAdapter);
		// The first payment type is preselected; the list is filled just below from local data.
		payTypeAdapter.setSelectedIndex(0);

		customerId = ShoppingCartState.getInstance().getTimestamp() + "";
		// 查询本地持久化的支付方式
		List<SettlementPayTypeBean> payList = new ArrayList<SettlementPayTypeBean>();
		// Payment types come from a local label-value group. Each value may carry an H5 URL after
		// the "@IS@" separator: "A@IS@B" gives value "A" and URL H5UrlUtil.getH5Url("B"), while
		// "A" alone gives only a value. Items with an empty value are added with only a name.
		List<CommonLabelValueItem> titleItems = LabelValueManager.getInstance(this).queryByGroup("generation_order_paymenttype");
		if (titleItems != null && !titleItems.isEmpty()) {
			for (CommonLabelValueItem payItem : titleItems) {
				SettlementPayTypeBean bean = new SettlementPayTypeBean();
				bean.setName(payItem.getLabel());
				if (!TextUtils.isEmpty(payItem.getValue())) {
					String[] value = payItem.getValue().split("@IS@");
					bean.setValue(value[0]);
					if (2 == value.length) {
						// crossBorder is assigned only in applyCrossBorder after order info
						// arrives, so at this point in onCreate it still holds its default false.
						if (!crossBorder) {
							bean.setUrl(H5UrlUtil.getH5Url(value[1]));
						}
					}
				}
				payList.add(bean);
			}
		}
		payTypeAdapter.setPayTypes(payList);

		// The first entry of the delivery_time group becomes the default. Without local entries,
		// deliveryTime stays "1" and the label keeps its layout text.
		List<CommonLabelValueItem> timeItems = LabelValueManager.getInstance(this).queryByGroup("delivery_time");
		if (timeItems != null && !timeItems.isEmpty()) {
			deliveryTime = timeItems.get(0).getValue();
			mDeliveryTimeTv.setText(timeItems.get(0).getLabel());
		}

		// Any key event in either identity field clears the auto-filled identity once. Returning
		// false lets the key still reach the field.
		mIDCardEdt.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				clearIdentityInfo();
				return false;
			}
		});
		mNameEdt.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				clearIdentityInfo();
				return false;
			}
		});
	}

	/**
	 * 清除已匹配到的证件信息
	 */
	protected void clearIdentityInfo() {
		// Runs its body at most once per screen, and only when an identity was matched. Both
		// fields and the card's key and number are blanked, and identityCard becomes null, so
		// isIdentityMissing turns true and submit must validate a typed ID number. The latch also
		// stops later order-info responses from refilling the fields.
		if (!identityCleared) {
			if (identityCard != null) {
				mNameEdt.setText("");
				mIDCardEdt.setText(""); // 清除已有结果
				identityCleared = true; // 已清除标记
				identityCard.setKey("");
				identityCard.setIdNumber("");
				identityCard = null;
			}
		}
	}

	/**
	 * Shows the address cached in the cart manager summary, or the empty-address block when the
	 * summary has no receive address id.
	 */
	private void showSavedAddress() {
		ShoppingGuideBean shoppingGuideBean = ShoppingCartManager.getInstance().getSummary();
		if (!TextUtils.isEmpty(shoppingGuideBean.getReceiveAddressId())) {
			mHaveAddressView.setVisibility(View.VISIBLE);
			mNoAddressView.setVisibility(View.GONE);
			mUserPhoneTv.setText(shoppingGuideBean.getPhone());
			mUserNameTv.setText(shoppingGuideBean.getName());
			mReceivingAddressTv.setText(shoppingGuideBean.getAddress());
		} else {
			mHaveAddressView.setVisibility(View.GONE);
			mNoAddressView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Payable total = goods − saving + taxes + shippingFee, computed with BigDecimalMath and shown
	 * to two decimals; for example 100 − 10 + 5 + 8 gives "￥103.00". The freight parameter is only
	 * displayed; the sum uses the shippingFee field, which handleResponse sets from the same order
	 * info before applyCoupons calls this. The total label is later parsed back, so its "￥" format
	 * matters.
	 */
	private void updatePriceViews(double totalGoodsPrice, double userSavePrice, double freight, double taxes) {
		mTotalPriceTv.setText("￥" + TextHelper.formatDouble(totalGoodsPrice, 2));
		mCouponUseInfoTv.setText("-￥" + TextHelper.formatDouble(userSavePrice, 2));
		mFreightTv.setText("￥" + TextHelper.formatDouble(freight, 2));
		mTaxesTv.setText("￥" + TextHelper.formatDouble(taxes, 2));
        double allPrice = BigDecimalMath.add(BigDecimalMath.add(BigDecimalMath.subtract(totalGoodsPrice, userSavePrice), taxes), shippingFee).doubleValue();
		mAllPriceTv.setText("￥" + TextHelper.formatDouble(allPrice, 2));
		mSavePriceTv.setText("(省￥" + TextHelper.formatDouble(userSavePrice, 2) + ")");
	}

	/**
	 * An identity counts as missing when there is no card or the card has no key.
	 */
	private boolean isIdentityMissing() {
		return identityCard == null || TextUtils.isEmpty(identityCard.getKey());
	}

	/**
	 * 提交订单
	 * */
	@OnClick(R.id.submit_order_btn)
	void submitOrder(View view) {
		// Checks run in this order and stop at the first failure, each showing its own toast.
		// checkAddress must come before checkBuyerName, which reads the selected address's
		// receiver.
		if (!checkInvoiceTitle())
			return;
		if (!checkAddress())
			return;
		if (!checkBuyerName())
			return;

		// The ID number is validated only when no keyed identity is on file.
		if (isIdentityMissing() && !checkBuyerIdNumber())
			return;
		if (!checkGoodsSelected())
			return;
		// Cross-border orders first query today's quota; the submit then happens from
		// handleResponse.
		if (crossBorder) {
			queryQuotaToday();
		} else {
			submitGuideOrder();
		}

	}

	@OnItemClick(R.id.pay_type_listview)
	void selectPayType(int position) {
		payTypeAdapter.setSelectedIndex(position);
	}

	@OnItemClick(R.id.pay_for_guest_list)
	void selectPayForGuestItem(int position) {
		guestAdapter.setSelectedIndex(position);
	}

	/**
	 * 设置送货时间
	 * */
	@OnClick(R.id.delivery_time_tv)
	void setDeliveryTime(View view) {
		// The current index preselects the list, and the choice returns through onActivityResult
		// under REQUEST_DELIVERY_TIME.
		SingleSelectLauncher.selectDeliveryTime(this, deliveryTimeIndex, REQUEST_DELIVERY_TIME);
	}

	@OnClick(R.id.select_goods_layout)
	void seeSelectedGoods() {
		// Opens the cart H5 page in check mode with the shipping zone groups as JSON. This needs
		// order info already stored in ShoppingCartState by a settlement response.
		H5Activity.startWithShoppingZones(this, H5UrlUtil.getH5UrlWithToken("/merchant_h5/sales_data/valet_order/shopCar.html") + "&isCheck=1",
				-1, JSON.toJSONString(ShoppingCartState.getInstance().getOrderInfo().getShippingZoneGroups()));
	}

	/**
	 * 添加地址
	 * */
	@OnClick(R.id.not_have_add_address_btn)
	void addAddress() {
		// With saved addresses, the address list opens; otherwise the screen goes straight to a
		// blank new-address form.
		List<DeliveryAddressInfo> addresss = ShoppingCartState.getInstance().getAddresses();
		if (addresss != null && addresss.size() > 0) {
			GuestorAddressActivity.start(this, customerId);
		} else {
			AddOrEditAddressActivity.launchNew(this);
		}
	}

	/**
	 * 地址编辑
	 * */
	@OnClick(R.id.address_edit_tv)
	void editAddress() {
		GuestorAddressActivity.start(this, customerId);
	}

	/**
	 * 选择优惠券
	 * */
	void openCouponChooser() {
		// A null or empty coupon list makes the row do nothing.
		if (ShoppingCartState.getInstance().getCoupons() == null || ShoppingCartState.getInstance().getCoupons().size() <= 0) {
			// 没有优惠券则不能点击
			return;
		}
		List<CouponInfo> couponList = ShoppingCartState.getInstance().getCoupons();
		CouponInfo selectedInList = ShoppingCartState.getInstance().getSelectedCoupon();

		// Finds the selected coupon's position by matching non-empty codes. Without a match,
		// selectedCouponIndex keeps its previous value, which is 0 on first use.
		for (CouponInfo couponInfo : couponList) {
			if (selectedInList != null) {
				if (!TextUtils.isEmpty(selectedInList.getCode()) && !TextUtils.isEmpty(couponInfo.getCode()) && couponInfo.getCode().equals(selectedInList.getCode())) {
					selectedCouponIndex = couponList.indexOf(couponInfo);
					break;
				}
			}
		}
		// The chooser's result comes back through onActivityResult under REQUEST_COUPON.
		GuestorOrderChooseCouponActivity.start(this, selectedCouponIndex, ShoppingCartState.getInstance().getCoupons(), REQUEST_COUPON);
	}

	/**
	 * Re-fetches the coupon list for the current cart items. Under FUNCTION_QUERY_COUPONS, the
	 * result replaces ShoppingCartState's coupons and refreshes the coupon title.
	 */
	public void queryCoupons() {
		RequestTask task = new RequestTask(this, this);
		BaseRequest req = new BaseRequest();
		req.setFunctionId(FUNCTION_QUERY_COUPONS);
		req.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guideorder/queryCouponList"));
		ProToSettleNeedInfoReqBean settleReq = new ProToSettleNeedInfoReqBean();
		// customerId must parse as a long, or Long.parseLong throws NumberFormatException.
		settleReq.setCustomerId(Long.parseLong(customerId));
		settleReq.setCartItemBeans(buildCartItems());
		req.setRequest(settleReq);

		task.setProgressMessage(R.string.doing_query, false);
		task.execute(req);
	}

	/**
	 * 点击复选框，显示发票是否抬头等信息
	 * */
	@OnCheckedChanged(R.id.invoice_checkbox)
	void clickInvoice(CompoundButton button, boolean isChecked) {
		// The scroll is posted so it runs after the newly visible invoice block has been laid out,
		// letting fullScroll reach its bottom.
		if (mInvoiceCbx.isChecked()) {
			mInvoiceInfoView.setVisibility(View.VISIBLE);
			mScrollView.post(new Runnable() {   
                @Override  
                public void run() {   
                   mScrollView.fullScroll(ScrollView.FOCUS_DOWN);  
                }                 
           });  
		} else {
			mInvoiceInfoView.setVisibility(View.GONE);
		}
	}

	/**
	 * 选择发票个人抬头
	 * 
	 * */
	@OnClick(R.id.invoice_personal_btn)
	void clickinvoicePersonal() {
		// Remembers the radio choice; submitGuideOrder sends it only when the invoice checkbox is
		// ticked.
		invoiceType = 1;
	}

	/**
	 * 选择发票公司抬头
	 * 
	 * */
	@OnClick(R.id.invoice_company_btn)
	void clickinvoiceCompany() {
		invoiceType = 2;//公司
	}

	@Override
	public void updateUI(Object data) {
		// A null payload shows the empty-address block. Any other payload shows the address
		// currently selected in ShoppingCartState, not the payload itself.
		super.updateUI(data);
		if (data == null) {
			mNoAddressView.setVisibility(View.VISIBLE);
			mHaveAddressView.setVisibility(View.GONE);
		} else {
			mNoAddressView.setVisibility(View.GONE);
			mHaveAddressView.setVisibility(View.VISIBLE);
			DeliveryAddressInfo selected = ShoppingCartState.getInstance().getSelectedAddress();
			showDeliveryAddress(selected);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only completed selections that carry result data are handled; a cancel leaves the
		// previous state.
		if (RESULT_OK != resultCode) {
			return;
		}
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case REQUEST_COUPON:
				// 返回值 
				if (ShoppingCartState.getInstance().isPendingRefresh()) {
					// With a refresh pending, the title is blanked and the count is taken from the
					// stored order info; otherwise the shared selected coupon's title is shown.
					payInfoHelper.showCoupon("", ShoppingCartState.getInstance().getOrderInfo().getCoupons().size());
				} else {
					showSelectedCoupon(selectedCouponIndex); 
				}
				// The new index is read after the title update above, and then the coupon list is
				// re-queried. A value of -1 means the chooser returned no index.
				selectedCouponIndex = data.getIntExtra(GuestorOrderChooseCouponActivity.selectIndexExtra, -1);
				queryCoupons();
				break;
			case REQUEST_DELIVERY_TIME:
				// submitGuideOrder sends the chosen item's value, while the label shows its name.
				CommonSingleSelectListItem item = (CommonSingleSelectListItem) data.getSerializableExtra(CommonSingleSelectActivity.extraSelectItemData);
				deliveryTimeIndex = data.getIntExtra(CommonSingleSelectActivity.extraSelectIndex, -1);
				deliveryTime = item.getValue();
				mDeliveryTimeTv.setText(item.getName());
				break;
		}
	}

	/**
	 * Shows the title of the coupon held in ShoppingCartState, and does nothing when none is
	 * selected.
	 */
	private void showSelectedCoupon(int selectedCouponIndex2) {
		if (ShoppingCartState.getInstance().getSelectedCoupon() != null) {
			payInfoHelper.setCouponTitle(ShoppingCartState.getInstance().getSelectedCoupon().getTitle());
		}
	}

	private void showCouponInfo(CouponInfoBean selectedCoupon) {
		if (selectedCoupon != null) {
			payInfoHelper.setCouponTitle(selectedCoupon.getCouponTitle());
		}
	}

	/**
	 * set block visibility according to cross-border state
	 * */
	private boolean crossBorder;

	/**
	 * Mirrors an address into the cart manager summary read by showSavedAddress. Null writes empty
	 * strings to all four fields, so the summary then reads as having no address.
	 */
	private void saveAddressToCache(MemberAddressDatailBean targetBean) {
		if (targetBean == null) {
			ShoppingCartManager.getInstance().getSummary().setAddress("");
			ShoppingCartManager.getInstance().getSummary().setPhone("");
			ShoppingCartManager.getInstance().getSummary().setName("");
			ShoppingCartManager.getInstance().getSummary().setReceiveAddressId("");
		} else {
			receiveAddressId = targetBean.getReceiveAddressId();
			ShoppingCartManager.getInstance().getSummary().setAddress(targetBean.getAddress());
			ShoppingCartManager.getInstance().getSummary().setPhone(targetBean.getPhone());
			ShoppingCartManager.getInstance().getSummary().setName(targetBean.getName());
			ShoppingCartManager.getInstance().getSummary().setReceiveAddressId(targetBean.getReceiveAddressId());
		}
	}

	/**
	 * Routes by payJumpType: "1" opens the payment capture screen, "2" a QR-code screen, "3"
	 * Alipay and "4" WeChat app pay. Empty or other values do nothing after the analytics event.
	 * For "3" and "4", an empty order code skips payment, and the request is kept in a field so
	 * the pay callback can pass it to the result screen.
	 */
	private void handleSubmitResult(SubmitOrderRes result) {
		AnalyticsUtil.trackEvent("tspdkxdscdd");
		if (!TextUtils.isEmpty(result.getPayJumpType())) {
			if ("1".equals(result.getPayJumpType())) {
				SettlementPayCaptureActivity.start(this, result.getOrderCode(), payTypeAdapter.getSelectedValue(), customerId, false);
			} else if ("2".equals(result.getPayJumpType())) {//二维码支付			
				// The server's total price string is parsed and formatted with two decimals; a
				// non-numeric value makes Double.parseDouble throw NumberFormatException.
				TwoDimensionalCodeForPayActivity.start(this, result.getQrCodeUrl(), result.getOrderCode(), payTypeAdapter.getSelectedValue(),
						TextHelper.formatDouble(Double.parseDouble(result.getTotalPrice()), 2), result.getPollTotalDate(),
						result.getPollIntervalDate(), "", customerId, false);
			} else if ("3".equals(result.getPayJumpType())) {//支付宝支付
				if (!TextUtils.isEmpty(result.getOrderCode())) {
					AliNormalPayReqBean payReq = new AliNormalPayReqBean();
					payReq.setOrderCode(result.getOrderCode());
					// The amount sent is the displayed total with the "￥" sign removed, so
					// "￥103.00" becomes "103.00". It reflects the last updatePriceViews call
					// rather than the server's total.
					payReq.setTotalPrice(mAllPriceTv.getText().toString().replace("￥", ""));
					payReq.setIsCrossBorder(crossBorder);
					payReq.setIsPoll(result.getPoll());
					payReq.setPollIntervalDate(result.getPollIntervalDate() * 1000L);//接口返回的是秒，sdk需要毫秒
					payReq.setPollTotalDate(result.getPollTotalDate() * 1000L);//接口返回的是秒，sdk需要毫秒

					//暂存订单号
					aliPayReq = payReq;
					startAliPay(payReq);
				}

			} else if ("4".equals(result.getPayJumpType())) {//微信APP支付
				if (!TextUtils.isEmpty(result.getOrderCode())) {

					TecentPayReqBean payReq = new TecentPayReqBean();
					payReq.setOrderCode(result.getOrderCode());
					payReq.setIsPoll(result.getPoll());
					payReq.setPollIntervalDate(result.getPollIntervalDate() * 1000L);
					payReq.setPollTotalDate(result.getPollTotalDate() * 1000L);
					payReq.setTotalPrice(mAllPriceTv.getText().toString().replace("￥", ""));

					//存储订单信息
					tencentPayReq = payReq;
					startTencentPay(payReq);
				}

			}
		}
	}

	/**
	 * The server answers with an order string, which handleResponse passes to the Alipay SDK under
	 * FUNCTION_ALI_PAY.
	 */
	private void startAliPay(AliNormalPayReqBean payReq) {
		RequestTask task = new RequestTask(this, this);
		BaseRequest req = new BaseRequest();
		req.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/app/pay/aliAppPay"));
		req.setFunctionId(FUNCTION_ALI_PAY);
		req.setRequest(payReq);
		task.setDefaultProgress();
		task.execute(req);
	}
	/**
	 * The parsed TecentPayResBean is passed to PayResultHandler in handleResponse under
	 * FUNCTION_TENCENT_PAY.
	 */
	private void startTencentPay(TecentPayReqBean payReq) {
		RequestTask task = new RequestTask(this, this);
		BaseRequest req = new BaseRequest();
		req.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/app/pay/wechatAppPay"));
		req.setFunctionId(FUNCTION_TENCENT_PAY);
		req.setRequest(payReq);
		task.setDefaultProgress();
		task.execute(req);
	}
	
	/**
	 * An invoice title is required only when an invoice is requested.
	 */
	private boolean checkInvoiceTitle() {
		if (mInvoiceCbx.isChecked()) {
			String invoiceTitle = mInvoiceTitleEt.getText().toString();
			if (TextUtils.isEmpty(invoiceTitle)) {
				makeText("请填写发票抬头。");
				return false;
			}
		}
		return true;
	}

	/**
	 * Fails both when no address is selected and when the selected one reports itself incomplete.
	 */
	private boolean checkAddress() {
		if (ShoppingCartState.getInstance().getSelectedAddress() == null) {
			makeText("请先选择收货人地址。");
			return false;
		}

		if (!ShoppingCartState.getInstance().getSelectedAddress().isComplete()) {
			makeText("收货信息不完整，请编辑。");
			return false;
		}
		return true;
	}

	/**
	 * Non-cross-border orders skip this check. For customs clearance, the buyer name must equal
	 * the selected address's receiver exactly, because String.equals counts spacing and case.
	 */
	private boolean checkBuyerName() {
		if (!crossBorder)
			return true;

		String localName = payInfoHelper.getBuyerName();
		DeliveryAddressInfo deliveryAddr = ShoppingCartState.getInstance().getSelectedAddress();
		//name是否为空
		if (TextUtils.isEmpty(localName)) {
			makeText("请输入购买人的身份信息");
			return false;
		}
		//收货人是否是当前购买人
		else if (!localName.equals(deliveryAddr.getReceiver())) {
			makeText("身份证信息、收货人信息、支付人信息三者必须保持一致，否则无法清关。");
			return false;
		}
		return true;
	}

	/**
	 * Applies only to cross-border orders: the number must be non-empty and pass
	 * IdCardUtil.isValidIdCard.
	 */
	private boolean checkBuyerIdNumber() {
		if (!crossBorder) {
			return true;
		}
		String localIdNum = payInfoHelper.getIdentityNumber();
		if (TextUtils.isEmpty(localIdNum)) {
			makeText("请输入购买人的身份信息");
			return false;
		} else if (!IdCardUtil.isValidIdCard(localIdNum)) {//是否为中国身份证
			makeText("请输入正确的身份证信息！");
			return false;
		}
		return true;

	}

	/**
	 * buildCartItems returns null when the shared SKU list is null and an empty list when that
	 * list is empty; both count as nothing selected.
	 */
	private boolean checkGoodsSelected() {
		if (buildCartItems() == null || buildCartItems().size() <= 0) {
			makeText("请至少选择一个商品进行购买");
			return false;
		}
		return true;
	}

	/**
	 * Sends the buyer ID, the name, the identity key (empty without a card) and the displayed
	 * payable total. In handleResponse, the answer's excess flag decides whether to submit at once
	 * or ask for confirmation first.
	 */
	private void queryQuotaToday() {
		RequestTask task = new RequestTask(this, this);
		BaseRequest request = new BaseRequest();
		request.setFunctionId(FUNCTION_QUERY_QUOTA);
		request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guideorder/queryQuotaToday"));
		QueryQuotaTodayReq quotaTodayReq = new QueryQuotaTodayReq();
		quotaTodayReq.setIdCardNum(payInfoHelper.getIdentityNumber());
		quotaTodayReq.setIdCardOwner(payInfoHelper.getBuyerName());
		quotaTodayReq.setKey(identityCard != null ? identityCard.getKey() : "");
		// Parses the total label back into a number, so the label must hold only "￥" plus a
		// decimal; "￥103.00" gives 103.0.
		quotaTodayReq.setAmount(Double.valueOf(mAllPriceTv.getText().toString().replace("￥", "")));
		request.setRequest(quotaTodayReq);

		task.setDefaultProgress();
		task.execute(request);
	}

	/**
	 * 提交订单
	 * */
	private void submitGuideOrder() {
		// Builds the order request from the screen's fields and the shared cart state.
		BaseRequest req = new BaseRequest();
		req.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guideorder/submitGuideOrder"));
		req.setFunctionId(FUNCTION_SUBMIT_ORDER);
		SubmitGuideOrderReqBean submitGuideOrderReq = new SubmitGuideOrderReqBean();
		if (mInvoiceCbx.isChecked()) {
			submitGuideOrderReq.setInvoiceTitle(mInvoiceTitleEt.getText().toString());
			submitGuideOrderReq.setInvoiceType(invoiceType);
		}
		// The valet pay flag ("1" or "0" from the guest list) is sent only for non-cross-border
		// orders started with a phone that differs, ignoring case, from the logged-in phone
		// number.
		if (!crossBorder && !TextUtils.isEmpty(orderPhone) && !orderPhone.equalsIgnoreCase(LoginInfoStore.getInstance(this).getPhoneNum())) {
			submitGuideOrderReq.setValetPayFlag(TextHelper.safeParseInt(guestAdapter.getSelectedValue()));
		}
		submitGuideOrderReq.setCustomerId(Long.parseLong(customerId));
		submitGuideOrderReq.setUserPreferDeliveryTime(deliveryTime);
		submitGuideOrderReq.setPaymentType(payTypeAdapter.getSelectedValue());// 设置支付方式
		submitGuideOrderReq.setIsCrossBorder(crossBorder);
		submitGuideOrderReq.setDeliveryAddressInfo(ShoppingCartState.getInstance().getSelectedAddress());
		/*****身份证信息*****/
		if (crossBorder) {
			// Cross-border orders carry the typed name and number plus the matched identity key,
			// or an empty key when none is on file.
			IdentityCardInfo cardInfo = new IdentityCardInfo();
			cardInfo.setIdNumber(payInfoHelper.getIdentityNumber());
			cardInfo.setName(payInfoHelper.getBuyerName());
			cardInfo.setKey(identityCard != null ? identityCard.getKey() : "");
			submitGuideOrderReq.setIdentityCardInfo(cardInfo);
		}
		submitGuideOrderReq.setSku(buildCartItems());//商品信息
		// A missing coupon is sent as an empty code, and the coupon's adaptive order numbers are
		// set only when a coupon is selected.
		if (ShoppingCartState.getInstance().getSelectedCoupon() != null) {
			submitGuideOrderReq.setCouponCode(ShoppingCartState.getInstance().getSelectedCoupon().getCode());
		} else {
			submitGuideOrderReq.setCouponCode("");
		}
		if (ShoppingCartState.getInstance().getSelectedCoupon() != null) {
			submitGuideOrderReq.setCouponAdaptiveOrderNos(ShoppingCartState.getInstance().getSelectedCoupon().getOrderNos());
		}
		req.setRequest(submitGuideOrderReq);
		// With a coupon, the request is held until its code is confirmed in the dialog; without
		// one, it is sent at once.
		if (!TextUtils.isEmpty(submitGuideOrderReq.getCouponCode())) {
			//弹出对话框
			showTicketVerificationDialog(req);
		} else {
			RequestTask task = new RequestTask(this, this);
			task.setProgressMessage(R.string.doing_req_message, false);
			task.execute(req);
		}
	}
	
	/**
	 * Handles DEL for the coupon-code fields and swallows BACK while the code dialog is showing;
	 * other keys use the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 屏蔽DEL键
		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() != KeyEvent.ACTION_UP) {
			// The four fields stay assigned once the dialog has been built, so from then on DEL
			// presses in this activity go through the chain below.
			if (ticketInput1 != null && ticketInput2 != null && ticketInput3 != null && ticketInput4 != null) {
				// Clears one field from the end and moves focus back to it. With fields
				// "1","2","3","4", the first DEL clears the fourth, the next clears the third,
				// then the second, then the first, and each press is consumed. When all fields are
				// empty, the press falls through to default handling.
				if (!ticketInput4.getText().toString().equals("") && !ticketInput3.getText().toString().equals("")) {
					ticketInput4.setText("");
				} else if (ticketInput4.getText().toString().equals("") && !ticketInput3.getText().toString().equals("")) {
					ticketInput3.setText("");
					ticketInput4.clearFocus();
					ticketInput3.setFocusableInTouchMode(true);
					ticketInput3.requestFocus();
				} else if (!ticketInput3.getText().toString().equals("") && !ticketInput2.getText().toString().equals("")) {
					ticketInput3.setText("");
					ticketInput4.clearFocus();
					ticketInput3.setFocusableInTouchMode(true);
					ticketInput3.requestFocus();
				} else if (ticketInput3.getText().toString().equals("") && !ticketInput2.getText().toString().equals("")) {
					ticketInput2.setText("");
					ticketInput3.clearFocus();
					ticketInput2.setFocusableInTouchMode(true);
					ticketInput2.requestFocus();
				} else if (!ticketInput2.getText().toString().equals("") && !ticketInput1.getText().toString().equals("")) {
					ticketInput2.setText("");
					ticketInput3.clearFocus();
					ticketInput2.setFocusableInTouchMode(true);
					ticketInput2.requestFocus();
				} else if (ticketInput2.getText().toString().equals("") && !ticketInput1.getText().toString().equals("")) {
					ticketInput1.setText("");
					ticketInput2.clearFocus();
					ticketInput1.setFocusableInTouchMode(true);
					ticketInput1.requestFocus();
				} else {
					return super.dispatchKeyEvent(event);
				}
				return true;
			} else {
				return super.dispatchKeyEvent(event);
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			if (ticketDialog != null && ticketDialog.isShowing()) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Asks for the rest of the selected coupon's code and sends the held submit request only when
	 * the composed code matches.
	 */
	private void showTicketVerificationDialog(final BaseRequest request) {
		ticketDialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.new_get_product_ticket_verification_dialog_layout, null);
		ticketDialog.setView(view);
		ticketDialog.show();
		Window window = ticketDialog.getWindow();
		Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		double height = d.getHeight();
		// The dialog is sized to 60% of the display height and 90% of its width; a 1920 × 1080
		// display gives 1152 × 972 pixels. setContentView then replaces the view set before show,
		// so every widget is looked up through the window.
		params.height = (int) (height * 0.6);
		params.width = (int) (d.getWidth() * 0.9);
		window.setAttributes(params);
		window.setContentView(R.layout.new_get_product_ticket_verification_dialog_layout);
		LinearLayout whiteLayout = (LinearLayout) window.findViewById(R.id.white_layout);
		whiteLayout.setBackgroundColor(getResources().getColor(R.color.c13));
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		// On DEL key-down in any of the four fields, focuses and clears the last non-empty field
		// and consumes the key; with all fields empty, the key passes on.
		View.OnKeyListener listener = new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (!TextUtils.isEmpty(ticketInput4.getText())) {
						ticketInput4.requestFocus();
						ticketInput4.setText("");
						return true;
					} else if (!TextUtils.isEmpty(ticketInput3.getText())) {
						ticketInput3.requestFocus();
						ticketInput3.setText("");
						return true;
					} else if (!TextUtils.isEmpty(ticketInput2.getText())) {
						ticketInput2.requestFocus();
						ticketInput2.setText("");
						return true;
					} else if (!TextUtils.isEmpty(ticketInput1.getText())) {
						ticketInput1.requestFocus();
						ticketInput1.setText("");
						return true;
					}
				}
				return false;
			}
		};
		// Fields from an earlier dialog are dropped and rebound to this dialog's views, because
		// the watchers and dispatchKeyEvent read these fields.
		ticketInput1 = null;
		ticketInput2 = null;
		ticketInput3 = null;
		ticketInput4 = null;
		ticketInput1 = (EditText) window.findViewById(R.id.ticketNumber1Et);
		ticketInput2 = (EditText) window.findViewById(R.id.ticketNumber2Et);
		ticketInput3 = (EditText) window.findViewById(R.id.ticketNumber3Et);
		ticketInput4 = (EditText) window.findViewById(R.id.ticketNumber4Et);
		// Fields 1–3 move focus forward once filled; field 4, the last one, has no watcher.
		ticketInput1.addTextChangedListener(ticketWatcher1);
		ticketInput2.addTextChangedListener(ticketWatcher2);
		ticketInput3.addTextChangedListener(ticketWatcher3);
		ticketInput1.setOnKeyListener(listener);
		ticketInput2.setOnKeyListener(listener);
		ticketInput3.setOnKeyListener(listener);
		ticketInput4.setOnKeyListener(listener);
		
		passwordErrorTv = (TextView) window.findViewById(R.id.password_error_textview);
		TextView productNumberTv = (TextView) window.findViewById(R.id.productNumberTv);
		final CouponInfo bean = ShoppingCartState.getInstance().getSelectedCoupon();
		if (bean != null) {
			// The user types only what follows the first eight characters. The selected coupon's
			// code must be at least eight characters long, or substring throws
			// StringIndexOutOfBoundsException.
			couponCodePrefix = ShoppingCartState.getInstance().getSelectedCoupon().getCode().substring(0, 8);
			productNumberTv.setText(getResources().getString(R.string.validCouponTips));
		} else {
			couponCodePrefix = "";
		}
		TextView sureTv = (TextView) window.findViewById(R.id.yesBtn);
		TextView cancleButton = (TextView) window.findViewById(R.id.cancleBtn);
		
		cancleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ticketDialog.dismiss();
			}
		});
		sureTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Any empty field shows the error text and reopens the keyboard on the fourth
				// field without sending.
				if (ticketInput1.getText().toString().equals("")
						|| ticketInput2.getText().toString().equals("")
						|| ticketInput3.getText().toString().equals("")
						|| ticketInput4.getText().toString().equals("")) {
					passwordErrorTv.setVisibility(View.VISIBLE);
					inputMethodManager.showSoftInput(ticketInput4, 0);
					return;
				} else {
					// For example, prefix "ABCDEFGH" plus fields "1","2","3","4" gives
					// "ABCDEFGH1234", which must equal the selected coupon's full code exactly.
					ticketCode = couponCodePrefix + ticketInput1.getText().toString() + ticketInput2.getText().toString()
							+ ticketInput3.getText().toString() + ticketInput4.getText().toString();
					if (!ticketCode.equals(bean.getCode())) {
						passwordErrorTv.setVisibility(View.VISIBLE);
						inputMethodManager.showSoftInput(ticketInput4, 0);
						return;
					} else {
						// Only a match dismisses the dialog and sends the submit request built in
						// submitGuideOrder.
						ticketDialog.dismiss();
						RequestTask task = new RequestTask(SettlementActivity.this, SettlementActivity.this);
						task.setProgressMessage(R.string.doing_req_message, false);
						task.execute(request);
					}
				}
			}
		});
		TextView resendTicketTv = (TextView) window.findViewById(R.id.resend_sms_validate_coupon_number_activity);
		// This dialog does not offer resending the code.
		resendTicketTv.setVisibility(View.GONE);
		
		// 这里显示小键盘
		Timer timer = new Timer();
		// The keyboard for field 1 is requested 100 ms after the dialog is shown rather than
		// immediately.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				inputMethodManager.showSoftInput(ticketInput1, 0);
				
			}
		}, 100);
	}
	  /**
	   * Watchers 1–3 move focus to the next field as soon as their own field has text, so the code
	   * can be typed straight through all four fields.
	   */
	  TextWatcher ticketWatcher1 = new TextWatcher() {
			
		  @Override
		  public void onTextChanged(CharSequence s, int start, int before, int count) {
		  }
		  
		  @Override
		  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		  }
		  
		  @Override
		  public void afterTextChanged(Editable s) {
			  if (!TextUtils.isEmpty(ticketInput1.getText())) {
				  ticketInput2.requestFocus();
			  }
		  }
	  };
	  
	  TextWatcher ticketWatcher2 = new TextWatcher() {
		  
		  @Override
		  public void onTextChanged(CharSequence s, int start, int before, int count) {
		  }
		  
		  @Override
		  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		  }
		  
		  @Override
		  public void afterTextChanged(Editable s) {
			  if (!TextUtils.isEmpty(ticketInput2.getText())) {
				  ticketInput3.requestFocus();
			  }
		  }
	  };
	  
	  TextWatcher ticketWatcher3 = new TextWatcher() {
		  
		  @Override
		  public void onTextChanged(CharSequence s, int start, int before, int count) {
		  }
		  
		  @Override
		  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		  }
		  
		  @Override
		  public void afterTextChanged(Editable s) {
			  if (!TextUtils.isEmpty(ticketInput3.getText())) {
				  ticketInput4.requestFocus();
			  }
		  }
	  };

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// Opens the cart H5 page in check mode, like seeSelectedGoods but without the shipping
		// zone data.
		H5Activity.start(this, H5UrlUtil.getH5UrlWithToken("/merchant_h5/sales_data/valet_order/shopCar.html") + "&isCheck=1", "", -1);
	} 

	/**
	 * True from the Alipay order-string response until the pay callback; onResume skips the
	 * settlement refresh meanwhile.
	 */
	private boolean paying = false;

	@Override
	public BaseResponse doRequest(BaseRequest req) {
		BaseResponse res = null;
		switch (req.getFunctionId()) {
			case FUNCTION_QUERY_ADDRESS:
				res = RequestService.getInstance(this).postRequest(req, DeliveryAddressInfo.class);
				break;
			case FUNCTION_QUERY_COUPONS:
				res = RequestService.getInstance(this).postRequest(req, CouponInfo.class);
				break;
			case FUNCTION_SUBMIT_ORDER:
				res = RequestService.getInstance(this).postRequest(req, SubmitOrderRes.class);
				break;
			case FUNCTION_QUERY_ORDER_INFO:
				res = RequestService.getInstance(this).postRequest(req, OrderInfo.class);
				break;
			case FUNCTION_QUERY_QUOTA:
				res = RequestService.getInstance(this).postRequest(req, QueryQuotaTodayRes.class);
				break;
			case FUNCTION_ALI_PAY:
				res = RequestService.getInstance(this).postRequest(req, String.class);
				break;
			case FUNCTION_TENCENT_PAY:
				res = RequestService.getInstance(this).postRequest(req, TecentPayResBean.class);
				
		}
		return res;
	}

	@Override
	public void handleResponse(BaseResponse res) {
		if (res == null)
			return;

		// "100" is the success code; any other code shows the server's description as a toast and
		// changes nothing else.
		if ("100".equals(res.getCode())) {
			switch (res.getFunctionId()) {
				case FUNCTION_QUERY_COUPONS:
					// With a refresh pending, the coupon title is blanked. Otherwise the title
					// comes from the selected coupon, which must be set at this point.
					List<CouponInfo> coupons = (List<CouponInfo>) res.getResponse();
					ShoppingCartState.getInstance().setCoupons(coupons);
					if (ShoppingCartState.getInstance().isPendingRefresh()) {
						payInfoHelper.showCoupon("", coupons.size());
					} else {
						payInfoHelper.showCoupon(ShoppingCartState.getInstance().getSelectedCoupon().getTitle(), coupons.size());
					}
					break;
				case FUNCTION_SUBMIT_ORDER:
					SubmitOrderRes result = (SubmitOrderRes) res.getResponse();
					if (result == null)
						return;
					handleSubmitResult(result);
					break;
				case FUNCTION_QUERY_ORDER_INFO:
					OrderInfo info = (OrderInfo) res.getResponse();
					// Order info is stored even when null, and a null then stops processing. The
					// identity is filled from it only while none is held and the user has not
					// cleared the fields.
					ShoppingCartState.getInstance().setOrderInfo(info);
					if (info == null)
						return;
					if (identityCard == null && !identityCleared) {
						identityCard = info.getIdentityCardInfo();
						fillIdentityCard(identityCard);
					}
					// shippingFee must be set before applyCoupons, since updatePriceViews adds it
					// to the payable total.
					shippingFee = info.getFreight();
					applyCrossBorder(info);
					applyDeliveryAddresses(info.getDeliveryAddresss());
					applyCoupons(info);
					showGoodsList(info);
					break;
				case FUNCTION_QUERY_QUOTA:
					QueryQuotaTodayRes quotaTodayRes = (QueryQuotaTodayRes) res.getResponse();
					if (quotaTodayRes != null) {
						// Excess "0" submits at once. "1" shows the server's message with confirm
						// (submits anyway) and cancel (stops). Any other value does nothing.
						if ("0".equals(quotaTodayRes.getExcess())) {
							submitGuideOrder();
						} else if ("1".equals(quotaTodayRes.getExcess())) {
							AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(this);
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									submitGuideOrder();
								}
							});
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									
								}
							});
							builder.setMessage(quotaTodayRes.getDesc());
							builder.create().show();
						}
					} else {
						makeText("查询额度接口返回数据异常！");
					}
					break;
				case FUNCTION_TENCENT_PAY:
					TecentPayResBean res2= (TecentPayResBean) res.getResponse();
					// Starts WeChat pay with the server's parameters; the callback opens the
					// result screen with type "4" and the stored WeChat request.
					if (res2 != null) {
						PayResultHandler payResultHandler = new PayResultHandler(this);
						payResultHandler.pay(res2);
						payResultHandler.setPayCallback(new PayCallback() {

							@Override
							public void onPayResult(Object result) {
								GuestorOrderPayResultActivity.startPayResultWithRequests(SettlementActivity.this, tencentPayReq != null ? tencentPayReq.getOrderCode() : "", "4", customerId, tencentPayReq, null);
							}

						});
					}
					break;
				case FUNCTION_ALI_PAY:
					String orderInfo = (String) res.getResponse();
					// Set before launching Alipay, so onResume does not refetch settlement data
					// while the payment UI is up. The callback clears it after opening the result
					// screen.
					paying = true;

					// Debug builds switch the Alipay SDK to its sandbox environment.
					if (LogUtil2.debug) {
						EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
					}

					PayResultHandler payResultHandler = new PayResultHandler(this);
					payResultHandler.pay("alipay", orderInfo);
					payResultHandler.setPayCallback(new PayCallback() {

						@Override
						public void onPayResult(Object result) {
							GuestorOrderPayResultActivity.startPayResultWithRequests(SettlementActivity.this, aliPayReq != null ? aliPayReq.getOrderCode() : "", "3", customerId, null, aliPayReq);
							paying = false;
						}

					});
					break;
			}
		} else {
			makeText(res.getDesc());
		}
	}

	/**
	 * Turns the SKU infos from the last settlement response into order items, stamping each with
	 * the logged-in account id and shop code. It returns null when no SKU list is stored and
	 * builds a fresh list on each call.
	 */
	private List<CartItemBean> buildCartItems() {
		List<CartItemBean> cartItems = new ArrayList<CartItemBean>();
		if (ShoppingCartState.getInstance().getSkuInfos() != null) {
			for (CartSkuInfoBean info : ShoppingCartState.getInstance().getSkuInfos()) {
				CartItemBean item = new CartItemBean();
				item.setKey(info.getKey());
				item.setSku(info.getSku());
				item.setAssistantAccount(LoginInfoStore.getInstance(this).getAccountId());
				item.setTerminalBelong(LoginInfoStore.getInstance(this).getShopCode());
				item.setActivityCode(info.getActivityCode());//活动编号
				item.setActivityThemeId(info.getActivityThemeId());//主题编号
				item.setNum(info.getNum());//购物车列表中的商品数量
				item.setTerminalCode(info.getTerminalCode());//当前渠道Code
				item.setGuiderSourceSystem(info.getGuiderSourceSystem());
				item.setGuiderVirtualCode(info.getGuiderVirtualCode());
				item.setGuiderSourceBusiness(info.getGuiderSourceBusiness());
				item.setGuiderBusinessId(info.getGuiderBusinessId());
				item.setLastTimeAddToCart(info.getLastTimeAddToCart());
				cartItems.add(item);
			}
		} else {
			return null;
		}
		return cartItems;
	}

	/**
	 * Shows one picture/count cell per SKU and the summed quantity, so counts 2 and 3 show "5件".
	 * SKU infos are stored in ShoppingCartState only when non-empty, so an empty response leaves
	 * the earlier list in place for buildCartItems.
	 */
	private void showGoodsList(OrderInfo info) {
		List<LabelCount> goods = new ArrayList<LabelCount>();
		List<CartSkuInfoBean> origins = info.getCartSkuInfos();
		int totalSelected = 0;
		if (origins != null && info.getCartSkuInfos().size() > 0) {
			ShoppingCartState.getInstance().setSkuInfos(info.getCartSkuInfos());
			for (CartSkuInfoBean skuInfo : info.getCartSkuInfos()) {
				LabelCount item = new LabelCount();
				item.setLabel(skuInfo.getPicUrl());
				item.setCount(skuInfo.getNum());
				goods.add(item);
				totalSelected += skuInfo.getNum();
			}
		}
		goodsAdapter.setItems(goods);
		mSelectGoodsNumTv.setText(totalSelected + "件");
	}

	/**
	 * A null or empty name or number becomes empty text; a null card leaves both fields untouched.
	 */
	private void fillIdentityCard(IdentityCardInfo id) {
		if (id != null) {
			String fillContent = TextUtils.isEmpty(id.getName()) ? "" : id.getName();
			mNameEdt.setText(fillContent);
			fillContent = TextUtils.isEmpty(id.getIdNumber()) ? "" : id.getIdNumber();
			mIDCardEdt.setText(fillContent);

		}
	}

	private void applyCoupons(OrderInfo info) {
		// selected 设置在ShoppingCartState
		ShoppingCartState.getInstance().setCoupons(info.getCoupons());
		// While a refresh is pending, the coupon title is blanked and the saving is 0.
		// A null coupon list counts as zero coupons.
		if (ShoppingCartState.getInstance().isPendingRefresh()) {
			payInfoHelper.showCoupon("", info.getCoupons() == null ? 0 : info.getCoupons().size());
			updatePriceViews(info.getProductPrice(), 0, info.getFreight(), info.getTax());
			return;
		}

		// No coupons, or a first coupon without a code, shows zero coupons and no saving.
		if (info.getCoupons() == null || info.getCoupons().size() <= 0 ||TextUtils.isEmpty(info.getCoupons().get(0).getCode())) {
			payInfoHelper.showCoupon("", 0);
			updatePriceViews(info.getProductPrice(), 0, info.getFreight(), info.getTax());
		} else {
			// selected >> displayed if not null
			if (ShoppingCartState.getInstance().getSelectedCoupon() != null) {
				// A coupon already chosen wins over the new list, and its privilege is the saving;
				// with goods at 100 and privilege 10, the views show "-￥10.00" and "(省￥10.00)".
				CouponInfo currentSelected = ShoppingCartState.getInstance().getSelectedCoupon();
				payInfoHelper.showCoupon(currentSelected.getTitle(), info.getCoupons().size());
				updatePriceViews(info.getProductPrice(), currentSelected.getPrivilege(), info.getFreight(), info.getTax());
			} else {
				// nothing selected >> first auto selected if exists
				CouponInfo selected = info.getCoupons().get(0);
				// Otherwise the first coupon is stored as selected, so the next refresh keeps it
				// through the branch above.
				ShoppingCartState.getInstance().setSelectedCoupon(selected);
				payInfoHelper.showCoupon(selected.getTitle(), info.getCoupons().size());
				updatePriceViews(info.getProductPrice(), info.getCoupons().get(0).getPrivilege(), info.getFreight(), info.getTax());
			}
		}
	}

	private void applyCrossBorder(OrderInfo info) {
		// crossBorder is assigned only here, so it stays false until the first order-info
		// response. Payment-type URLs, buyer checks, the quota query and submit fields all read
		// it.
		crossBorder = info.getCrossBorder();
		payInfoHelper.updateIdentityBlock(crossBorder, orderPhone);
	}

	private void applyDeliveryAddresses(List<DeliveryAddressInfo> addresss) {
		// Every address flagged as default is marked selected, and the last such one becomes addr.
		// An address already selected in ShoppingCartState wins over the default; with neither,
		// the empty-address block shows even though addresses exist.
		if (addresss != null && addresss.size() > 0) {
			mHaveAddressView.setVisibility(View.VISIBLE);
			mNoAddressView.setVisibility(View.GONE);
			DeliveryAddressInfo addr = null;
			boolean hasDefaultFlag = false;
			for (DeliveryAddressInfo address : addresss) {
				if (address.isDefaultFlag()) {
					hasDefaultFlag = true;
					addr = address;
					//默认地址设置为选中态
					address.setSelected(true);
				}
			}
			ShoppingCartState.getInstance().setAddresses(addresss);
			//用户选用的地址
			if (ShoppingCartState.getInstance().getSelectedAddress() != null) {
				showDeliveryAddress(ShoppingCartState.getInstance().getSelectedAddress());
			} else if (hasDefaultFlag) {
				showDeliveryAddress(addr);
				ShoppingCartState.getInstance().setSelectedAddress(addr);
			} else {
				mHaveAddressView.setVisibility(View.GONE);
				mNoAddressView.setVisibility(View.VISIBLE);
			}
		} else {
			mHaveAddressView.setVisibility(View.GONE);
			mNoAddressView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Null clears the three labels rather than hiding the address block.
	 */
	private void showDeliveryAddress(DeliveryAddressInfo deliveryAddressInfo) {
		if (deliveryAddressInfo != null) {
			mUserPhoneTv.setText(deliveryAddressInfo.getContactMobile());
			mUserNameTv.setText(deliveryAddressInfo.getReceiver());
			mReceivingAddressTv.setText(deliveryAddressInfo.getReceiverAddress());
		} else {
			mUserPhoneTv.setText("");
			mUserNameTv.setText("");
			mReceivingAddressTv.setText("");
		}
	}

	@Override
	protected String getStatPageCode() {
		return "1403";
	}

	@OnItemClick(R.id.select_goods_gridview)
	void seeGoodsDetail(int position) {
	}
}
