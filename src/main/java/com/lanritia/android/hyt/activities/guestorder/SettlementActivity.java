/*
 * Runs the checkout screen: it shows the receiver address, goods thumbnails and count, payment
 * types, delivery time, invoice options and price totals, then submits the order. onCreate reads
 * freight settings and the cross-border flag, builds the views, fills them from the
 * ShoppingCardDataControler singleton and local label tables, and starts the address request. The
 * address response picks a receiver and, for domestic carts only, chains the coupon request, whose
 * default discount is fed into setPrice. Receiver details live in the singleton's customer bean,
 * which setReceiveInfo writes and refreshReceiveInfoUI and sendGenerationOrderReq read. All three
 * network calls go through HttpReqTask and are told apart by the FUNCTION_ID_* constants.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectActivity;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectUtil;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;
import com.lanritia.android.hyt.activities.guestorder.adapters.SettlementGridViewAdapter;
import com.lanritia.android.hyt.activities.guestorder.adapters.SettlementPayTypeAdapter;
import com.lanritia.android.hyt.activities.guestorder.bean.SettlementPayTypeBean;
import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCustomerInfoBean;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.GuestorAddressDataControler;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.provider.GuestorOrderProvider;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.db.LabelValueDataManager;
import com.lanritia.android.hyt.db.ParamsDataManager;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.GenerationOrderReq;
import com.lanritia.android.hyt.domain.guestororder.GenerationOrderRes;
import com.lanritia.android.hyt.domain.guestororder.MemberReceiveAddressReq;
import com.lanritia.android.hyt.domain.guestororder.MemberReceiveAddressRes;
import com.lanritia.android.hyt.domain.guestororder.QueryCouponsReq;
import com.lanritia.android.hyt.domain.guestororder.QueryCouponsRes;
import com.lanritia.android.hyt.domain.guestororder.bean.CouponInfoBean;
import com.lanritia.android.hyt.domain.guestororder.bean.MemberAddressDatailBean;
import com.lanritia.android.hyt.util.BigDecimalMath;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the HttpReqTaskLister for every HttpReqTask it creates, so doRequest and
 * handleResponse must switch on the same function ids that the send methods set on each request.
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener,
		HttpReqTaskLister, AdapterView.OnItemClickListener {

	/** 发票 个人类型 */
	private String mInvoiceType = "1";
	/** 选则配送时间的请求码 */
	private static final int REQUEST_CODE_DELIVERY_TIME = 1;
	/** 配送时间 CommonSingleSelectActivity返回后的IndeOfSelection */
	private int mDeliveryTimeIndex = 0;
	/** 配送时间 */
	private String mDeliveryTimeValue = "1";
	/** 获取优惠券的请求码 */
	private static final int REQUEST_CODE_CHOOSE_COUPON = 2;
	/** 优惠券列表Activity返回后的IndeOfSelection */
	private int mSelectCouponIndex = 0;

	/** 用户显示地址信息布局 */
	private View mHaveAddressView;
	/** 用户填写地址信息布局 */
	private View mNoAddressView;
	/** 用户姓名 */
	private TextView mUserNameTv;
	/** 用户手机号 */
	private TextView mUserPhoneTv;
	/** 收货地址 */
	private TextView mReceivingAddressTv;
	/** 配送时间 */
	private TextView mDeliveryTimeTv;
	/** 选购商品件数 */
	private TextView mSelectGoodsNumTv;
	/** 商品分页控件 **/
	private GridView mGridView;
	/** 适配器 */
	private SettlementGridViewAdapter mGridViewadpter;
	/** 支付listView */
	private AdapterView<ListAdapter> mPayTypeListView;
	/** 支付适配器 */
	private SettlementPayTypeAdapter mPayTypeAdapter;
	/** 是否开发票 */
	private CheckBox mInvoiceCbx;
	/** 开发票信息 */
	private View mInvoiceInfoView;
	/** 个人 */
	private Button mInvoicePersonalBtn;
	/** 单位 */
	private Button mInvoiceCompanyBtn;
	/** 发票抬头 */
	private EditText mInvoiceTitleEt;
	/** 合计金额 */
	private TextView mAllPriceTv;
	/** 省钱额 */
	private TextView mSavePriceTv;
	/** 实付金额 */
	private double mPayPrice;
	/** 跨境购免运费门槛 */
	private double mMinGoodsPrice;
	/** 是否是跨境购商品 */
	private boolean mIsCrossBorderPurchase;
	/** 根地址列表返回值 */
	private MemberReceiveAddressRes mRecevieAddressRes;
	/** 新老客Id */
	private String mCustomerId;
	/** 收货地址Id **/
	private String mReceiverId;
	/** skuInfoArrStr 提交的商品信息串 **/
	private String mSkuInfoArrStr;

	/** 进度条对话框 */
	private Dialog mProgressDialog;
	/** 获取地址 */
	private static final int FUNCTION_ID_GET_RECEIVE_ADDRESS = 1;
	/** 生成订单 */
	private static final int FUNCTION_ID_GENERATION_ORDER = 2;
	/** 获取优惠券 */
	private static final int FUNCTION_ID_GET_COUPONS = 3;
	/** 邮费 */
	private double mFreight = 0;
	/** 优惠券信息 */
	private QueryCouponsRes mCouponsRes;

	/**
	 * Scrolled to the bottom by clickInvoice when the invoice section is opened.
	 */
	private ScrollView mScrollView;
	/** 控制整体信息的数据管理器 */
	private SettlementManager mSettlementManager;

	@Override
	protected String getStatPageCode() {
		return "0306";
	}

	public static void activeView(Activity activity) {
		Intent it = new Intent(activity, SettlementActivity.class);
		activity.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_activity);
		setTopLabel("结算");
		setLeftButtonVisibility(View.VISIBLE);

		// Keeps the soft keyboard closed when the screen opens, even though it has text fields for
		// the invoice title and the purchaser.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Paired with unRegisterListener in onDestroy, so the manager never keeps a destroyed
		// instance.
		ActivityListenerManager.getInstance(this).registerListener(this);

		// The manager and both adapters must exist before initView, because initView binds the
		// adapters and its setPrice(0) call writes through mSettlementManager.
		mSettlementManager = new SettlementManager(this);

		mGridViewadpter = new SettlementGridViewAdapter(this);
		mPayTypeAdapter = new SettlementPayTypeAdapter(this);

		// The freight amount and the threshold are read before initView, because the first
		// setPrice call uses them; str2Double turns each stored parameter string into a number.
		String value = ParamsDataManager.getInstance(this).findParamsNameByCode("product_charges_value");
		mFreight = StringUtils.str2Double(value);

		mMinGoodsPrice = StringUtils.str2Double(ParamsDataManager.getInstance(this)
				.findParamsNameByCode("product_charges_threshold"));
		// This flag selects which cart goods are shown and priced, whether freight and purchaser
		// identity apply, and whether coupons are fetched.
		mIsCrossBorderPurchase = ShoppingCardDataControler.getInstance().isOverseas();

		// initView must run first because initData writes into the text views it finds; the
		// address request comes last because it needs mCustomerId from initData.
		initView();
		initData();
		sendGetReceiveAddressReq();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the receiver fields in the shared customer bean so a later screen does not
		// inherit this screen's chosen address.
		setReceiveInfo(null);
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}

	/**
	 * Copies the customer id, the goods string and the receiver id from the cart singleton, then
	 * builds the payment type list and the default delivery time from local label groups.
	 */
	private void initData() {
		mCustomerId = ShoppingCardDataControler.getInstance().getCustomerInfoBean().getCustomerId();
		mSkuInfoArrStr = ShoppingCardDataControler.getInstance().getSkuInfoArrStr(mIsCrossBorderPurchase);
		mReceiverId = ShoppingCardDataControler.getInstance().getCustomerInfoBean().getReceiverId();

		List<String> datas = ShoppingCardDataControler.getInstance().getGoodIamgeUrls(mIsCrossBorderPurchase);
		mGridViewadpter.setDatas(datas);

		// The goods count label is set only when an image list exists; otherwise it keeps its
		// layout text.
		if (datas != null) {
			mSelectGoodsNumTv.setText(ShoppingCardDataControler.getInstance().getGoodsNum(mIsCrossBorderPurchase) + "件");
		}

		List<SettlementPayTypeBean> datas2 = new ArrayList<SettlementPayTypeBean>();
		List<CommonLabelValueItem> list = LabelValueDataManager.getInstance(this).findByGroup(
				"generation_order_paymenttype");
		if (list != null && !list.isEmpty()) {
			for (CommonLabelValueItem item : list) {
				SettlementPayTypeBean settlementPayTypeBean = new SettlementPayTypeBean();
				settlementPayTypeBean.setName(item.getLabel());

				if (!TextUtils.isEmpty(item.getValue())) {
					// Each stored value is split on the literal "@IS@"; for example "a@IS@b" gives
					// the value "a" and a page URL built from "b", while a value without the
					// separator gives only the value.
					String[] values = item.getValue().split("@IS@");
					settlementPayTypeBean.setValue(values[0]);

					// A URL is attached only when there are exactly two parts and the cart is
					// domestic; an item with an empty value keeps just its label.
					if (2 == values.length && !mIsCrossBorderPurchase) {
						settlementPayTypeBean.setUrl(CommonHtmlUrl.getHtmlUrl4(values[1], SettlementActivity.this));
					}
				}
				datas2.add(settlementPayTypeBean);
			}
		}
		mPayTypeAdapter.setDatas(datas2);

		List<CommonLabelValueItem> list2 = LabelValueDataManager.getInstance(this).findByGroup(
				"delivery_time");
		// The first entry of the group is the default; if the group is empty, mDeliveryTimeValue
		// stays "1" and the label keeps its layout text.
		if (list2 != null && !list2.isEmpty()) {
			mDeliveryTimeValue = list2.get(0).getValue();
			mDeliveryTimeTv.setText(list2.get(0).getLabel());
		}
	}

	/**
	 * Chooses the layout from whether the shared customer bean has a non-empty receiver id, so
	 * setReceiveInfo must run before this for the new address to show.
	 */
	private void refreshReceiveInfoUI() {
		ShoppingCustomerInfoBean customerInfo = ShoppingCardDataControler.getInstance().getCustomerInfoBean();
		if (!TextUtils.isEmpty(customerInfo.getReceiverId())) {
			mHaveAddressView.setVisibility(View.VISIBLE);
			mNoAddressView.setVisibility(View.GONE);

			mUserPhoneTv.setText(customerInfo.getMobile());
			mUserNameTv.setText(customerInfo.getName());
			mReceivingAddressTv.setText(customerInfo.getAddress());
		} else {
			mHaveAddressView.setVisibility(View.GONE);
			mNoAddressView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Recomputes totals from the cart prices on every call, so each new discount replaces the
	 * previous one instead of adding to it. Payable = goods total − discount + freight; for
	 * example a cross-border cart with prices {80, 5}, a threshold of 100 and a freight of 10 pays
	 * 90 and saves 5. A domestic cart with {150, 5} and a coupon of 20 pays 130 and saves 25.
	 * Nothing changes unless the price array has exactly two entries.
	 */
	private void setPrice(double couponDiscount) {
		double[] prices = ShoppingCardDataControler.getInstance().getGoodPrices(mIsCrossBorderPurchase);
		if (prices != null && prices.length == 2) {

			double freight = 0;
			// Freight is added only for cross-border carts whose goods total compares below the
			// threshold; a total equal to the threshold ships free.
			if (mIsCrossBorderPurchase && 
					BigDecimalMath.compare(Double.valueOf(prices[0]), Double.valueOf(mMinGoodsPrice)) == -1) {

				freight = mFreight;
			}

			// mPayPrice is kept because a successful cross-border order shows it on the QR payment
			// screen.
			mPayPrice = BigDecimalMath.subtract(prices[0], couponDiscount);
			mPayPrice = BigDecimalMath.add(mPayPrice, freight);

			mAllPriceTv.setText("￥" + StringUtils.double2Str(mPayPrice, 2));
			// The saved amount shown is the cart's own saving (prices[1]) plus the coupon
			// discount.
			mSavePriceTv.setText("省￥"
					+ StringUtils.double2Str(BigDecimalMath.add(Double.valueOf(prices[1]),
							Double.valueOf(couponDiscount)).doubleValue(), 2));

			// Hands the same three figures to the manager so its total block matches the labels.
			mSettlementManager.setTotalInfoData(prices[0], couponDiscount, freight);
		}
	}

	private void initView() {
		Button button = (Button) findViewById(R.id.pay_btn);
		button.setText("提交订单");

		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mSelectGoodsNumTv = (TextView) findViewById(R.id.select_goods_num_tv);

		mNoAddressView = findViewById(R.id.no_address_layout);
		mHaveAddressView = findViewById(R.id.have_address_layout);

		mUserNameTv = (TextView) findViewById(R.id.user_name_tv);
		mUserPhoneTv = (TextView) findViewById(R.id.user_phone_tv);
		mReceivingAddressTv = (TextView) findViewById(R.id.receiving_address_tv);
		mDeliveryTimeTv = (TextView) findViewById(R.id.delivery_time_tv);
		mAllPriceTv = (TextView) findViewById(R.id.all_price_tv);
		mSavePriceTv = (TextView) findViewById(R.id.save_price_tv);

		mInvoiceCbx = (CheckBox) findViewById(R.id.invoice_checkbox);
		mInvoiceInfoView = findViewById(R.id.invoice_info_layout);
		mInvoicePersonalBtn = (Button) findViewById(R.id.invoice_personal_btn);
		mInvoiceCompanyBtn = (Button) findViewById(R.id.invoice_company_btn);
		mInvoiceTitleEt = (EditText) findViewById(R.id.invoice_title_edittext);

		mGridView = (GridView) findViewById(R.id.select_goods_gridview);
		mGridView.setAdapter(mGridViewadpter);

		// The layout view is used through the AdapterView interface, so the cast works for any
		// AdapterView-based widget in the layout.
		mPayTypeListView = (AdapterView<ListAdapter>) findViewById(R.id.pay_type_listview);
		mPayTypeListView.setAdapter(mPayTypeAdapter);
		mPayTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the selection index is recorded here; getPaymentType is read later when the
				// order is built and when a payment screen is opened.
				mPayTypeAdapter.setCurrentIndex(position);
			}
		});

		mInvoiceCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				clickInvoice();
			}
		});

		mDeliveryTimeTv.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);

		// Shows the cart totals with no discount until the coupon response supplies a default.
		setPrice(0);
		
		// Shows or hides the cross-border blocks, such as purchaser identity, to match the flag.
		mSettlementManager.setBlockVisible(mIsCrossBorderPurchase);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		/** 结算 **/
		case R.id.pay_btn:
			sendGenerationOrderReq();
			break;

		/** 选中商品 **/
		case R.id.select_goods_layout:
			Intent intent = new Intent(this, BoughtActivity.class);
			startActivity(intent);
			break;

		/** 存在收货地址 */
		case R.id.have_address_layout:
			GuestorAddressActivity.activeView(this, mCustomerId);
			break;

		/** 不存在收货地址 */
		case R.id.no_address_layout:
			AddOrEditAddressActivity.activeView(this);
			break;

		/** 配送时间 */
		case R.id.delivery_time_tv:
			// Passes the current index so the picker opens with the previous choice marked; the
			// result arrives in onActivityResult under REQUEST_CODE_DELIVERY_TIME.
			CommonSingleSelectUtil.selectDeliveryTime(this, mDeliveryTimeIndex, REQUEST_CODE_DELIVERY_TIME);
			break;

		/** 发票——个人 **/
		case R.id.invoice_personal_btn:
			clickinvoicePersonal();
			break;

		/** 发票——单位 **/
		case R.id.invoice_company_btn:
			clickinvoiceCompany();
			break;

		/** 使用优惠券 **/
		case R.id.settlement_use_coupon_layout:
			// The coupon picker opens only after a successful coupon response, which also
			// guarantees mCouponsRes is set when useCoupon runs.
			if (mCouponsRes != null) {
				GuestorOrderChooseCouponActivity.activeView(this, mSelectCouponIndex, mCouponsRes.getCouponInfoLists(),
						REQUEST_CODE_CHOOSE_COUPON);
			}
			break;

		default:
			break;
		}
	}

	/** 是否显示发票 */
	private void clickInvoice() {
		if (mInvoiceCbx.isChecked()) {
			mInvoiceInfoView.setVisibility(View.VISIBLE);

			// Posted so the scroll runs after the newly shown invoice section has been laid out;
			// scrolling at once would use the old content height.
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

	/** 点击个人 */
	private void clickinvoicePersonal() {
		// "1" (personal) and "2" (company) are the bill type strings sent with the order; "1" is
		// also the field's initial value.
		mInvoiceType = "1";

		mInvoicePersonalBtn.setBackgroundResource(R.drawable.selection_single);
		mInvoiceCompanyBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
	}

	/** 点击单位 */
	private void clickinvoiceCompany() {
		mInvoiceType = "2";

		mInvoicePersonalBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
		mInvoiceCompanyBtn.setBackgroundResource(R.drawable.selection_single);
	}

	@Override
	public void updateUI(Object object) {
		super.updateUI(object);
		if (object == null) {
			mNoAddressView.setVisibility(View.VISIBLE);
			mHaveAddressView.setVisibility(View.GONE);
			setReceiveInfo(null);
		} else {
			mNoAddressView.setVisibility(View.GONE);
			mHaveAddressView.setVisibility(View.VISIBLE);

			if (object instanceof MemberAddressDatailBean) {
				MemberAddressDatailBean receiveAddressBean = (MemberAddressDatailBean) object;
				receiveAddressBean.setIsSelected(true); // 将当前选中的地址标识置为ture。

				setReceiveInfo(receiveAddressBean);
				refreshReceiveInfoUI();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only when the screen returns RESULT_OK with data; a cancelled picker
		// leaves the current delivery time and coupon as they were.
		if (RESULT_OK == resultCode && null != data) {
			switch (requestCode) {
			case REQUEST_CODE_DELIVERY_TIME:
				CommonSingleSelectListItem itemData = (CommonSingleSelectListItem) data
						.getSerializableExtra(CommonSingleSelectActivity.extraSelectItemData);
				// Falls back to -1 when the extra is missing, which is passed back to the picker
				// on the next open.
				mDeliveryTimeIndex = data.getIntExtra(CommonSingleSelectActivity.extraSelectIndex, -1);
				mDeliveryTimeValue = itemData.getValue();
				mDeliveryTimeTv.setText(itemData.getName());
				break;

			case REQUEST_CODE_CHOOSE_COUPON:
				// Defaults to index 0 when the extra is missing.
				mSelectCouponIndex = data.getIntExtra(GuestorOrderChooseCouponActivity.EXTRA_SELECT_INDEX, 0);
				useCoupon(mSelectCouponIndex);
				break;
			default:
				break;
			}
		}
	}

	private void useCoupon(int selectCouponIndex) {
		// Reads the field mSelectCouponIndex, which the only caller has just set to the same
		// value, and reprices with that coupon's discount.
		CouponInfoBean bean = mCouponsRes.getCouponInfoLists().get(mSelectCouponIndex);

		mSettlementManager.setUseCouponTitle(bean.getCouponTitle());

		setPrice(bean.getDiscount());
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		// Unknown function ids return null, which handleResponse ignores.
		BaseRes baseRes = null;
		switch (req.getFuntionId()) {
		case FUNCTION_ID_GET_RECEIVE_ADDRESS:
			baseRes = GuestorOrderProvider.getInstance(this).getGuestorAllAddressAction(
					(MemberReceiveAddressReq) req);
			break;
		case FUNCTION_ID_GENERATION_ORDER:
			baseRes = GuestorOrderProvider.getInstance(this).generationOrderReq(req);
			break;

		case FUNCTION_ID_GET_COUPONS:
			baseRes = GuestorOrderProvider.getInstance(this).getCouponsReq(req);
			break;
		default:
			break;
		}
		return baseRes;
	}

	/******************************* 个人信息 ********************************/
	/**
	 * 将选中的地址设置到ShoppingCardDataControler中
	 * 
	 * @param bean
	 */
	private void setReceiveInfo(MemberAddressDatailBean bean) {
		// Only the non-null branch updates mReceiverId, the value sendGenerationOrderReq checks;
		// the null branch blanks the four shared fields to "".
		if (bean == null) {
			ShoppingCardDataControler.getInstance().getCustomerInfoBean().setAddress("");
			ShoppingCardDataControler.getInstance().getCustomerInfoBean().setMobile("");
			ShoppingCardDataControler.getInstance().getCustomerInfoBean().setName("");
			ShoppingCardDataControler.getInstance().getCustomerInfoBean().setReceiverId("");
		} else {
			mReceiverId = bean.getReceiveAddressId();

			ShoppingCardDataControler.getInstance().getCustomerInfoBean().setAddress(bean.getAddress());
			ShoppingCardDataControler.getInstance().getCustomerInfoBean().setMobile(bean.getPhone());
			ShoppingCardDataControler.getInstance().getCustomerInfoBean().setName(bean.getName());
			ShoppingCardDataControler.getInstance().getCustomerInfoBean().setReceiverId(bean.getReceiveAddressId());
		}
	}

	private void responseGetReceiveAddress(BaseRes response) {
		// Any code other than "100" is treated as failure: its description is shown and the
		// progress dialog is closed.
		if (!"100".equals(response.getCode())) {
			makeText(response.getDesc());
			closeProgressDialog();
		} else {
			// For domestic carts the progress dialog stays open while the coupon request runs, and
			// responseGetCoupons closes it; cross-border carts fetch no coupons, so it closes
			// here.
			if (!mIsCrossBorderPurchase) {
				sendGetCouponInfoReq();
			} else {
				closeProgressDialog();
			}

			mRecevieAddressRes = (MemberReceiveAddressRes) response;

			List<MemberAddressDatailBean> list = mRecevieAddressRes.getMemberReceiveAddress();
			if (list != null && !list.isEmpty()) {
				GuestorAddressDataControler.getInstance().setAddressList(list);

				MemberAddressDatailBean receiveAddress = null;

				// The first address with isDefault == 1 wins; with none marked default, the first
				// address in the list is used.
				for (MemberAddressDatailBean b : list) {
					if (1 == b.getIsDefault()) {
						receiveAddress = b;
						break;
					}
				}

				// An empty or missing address list leaves the receiver and layouts unchanged.
				if (receiveAddress == null) {
					receiveAddress = list.get(0);
				}

				setReceiveInfo(receiveAddress);
				// Marks the chosen entry in the list just handed to GuestorAddressDataControler.
				receiveAddress.setIsSelected(true);

				refreshReceiveInfoUI();
			}
		}
	}

	/** 处理获取优惠券请求返回值 **/
	private void responseGetCoupons(BaseRes response) {
		// Closed on both outcomes because this response ends the request chain started by
		// sendGetReceiveAddressReq.
		closeProgressDialog();
		if (!"100".equals(response.getCode())) {
			makeText(response.getDesc());
		} else {
			mCouponsRes = (QueryCouponsRes) response;
			mSettlementManager.setUseCouponData(mCouponsRes.getDefaultCouponTitle(), mCouponsRes.getCouponCount());
			mSettlementManager.setCouponUseInfo(mCouponsRes.getDefaultCouponDiscount());

			setPrice(mCouponsRes.getDefaultCouponDiscount());
		}
	}

	private void gotoShoppingCartActivity() {
		Intent intent = new Intent(this, ShoppingCartActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings back an existing cart screen in this task, closing
		// those above it and handing it the intent, instead of creating another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/** 处理订单的返回值 **/
	private void responseGenerationOrder(BaseRes response) {
		// Cast before the code check because the error branches also read order fields from it.
		final GenerationOrderRes res = (GenerationOrderRes) response;
		if (!"100".equals(response.getCode())) {

			// 境内购支付
			if (!mIsCrossBorderPurchase && "621".equals(response.getCode())) {
				DialogUtils.showNormalDlg(this, "提示", "您选购的商品有异常，请在购物车修改后再提交！", "好的",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ShoppingCardDataControler.getInstance().serErrorMsg(res.getSkuValidResultBean());
								gotoShoppingCartActivity();
								finish();
							}
						});
			} 
		
			// 跨境购支付
			else if (mIsCrossBorderPurchase && "622".equals(res.getCode())) {
				TwoDimensionalCodeForPayActivity.startActivity(this, res.getQrCodeUrl(), res.getOrderCode(),
						mPayTypeAdapter.getPaymentType(), res.getTotalPrice(), res.getPollTotalDate(), res
								.getPollIntervalDate(), res.getDesc());
			} 
			
			// 其它错误
			else {
				makeText(response.getDesc());
			}
		} 
		
		else {
			// On success, cross-border orders open the QR screen with the locally computed
			// mPayPrice at two decimals and an empty message, while domestic orders go to
			// SettlementPayCaptureActivity.
			if (mIsCrossBorderPurchase) {
				TwoDimensionalCodeForPayActivity.startActivity(this, res.getQrCodeUrl(), res.getOrderCode(),
						mPayTypeAdapter.getPaymentType(), StringUtils.double2Str(mPayPrice, 2),
						res.getPollTotalDate(), res.getPollIntervalDate(), "");
			} else {
				SettlementPayCaptureActivity.activeView(SettlementActivity.this, res.getOrderCode(),
						mPayTypeAdapter.getPaymentType(), mCustomerId);
			}
		}
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response is ignored, so no handler runs and an open progress dialog stays up.
		if (response != null) {
			switch (response.getFuntionId()) {
			case FUNCTION_ID_GET_RECEIVE_ADDRESS:
				responseGetReceiveAddress(response);
				break;

			case FUNCTION_ID_GENERATION_ORDER:
				responseGenerationOrder(response);
				break;

			case FUNCTION_ID_GET_COUPONS:
				responseGetCoupons(response);
				break;

			default:
				break;
			}
		}
	}

	/*******************************生成订单 ********************************/
	private void sendGenerationOrderReq() {
		GenerationOrderReq req = new GenerationOrderReq();

		// Validation runs in order: invoice title (only when an invoice is requested), receiver
		// id, address completeness, then purchaser identity for cross-border carts; the first
		// failure shows a message and sends nothing.
		if (mInvoiceCbx.isChecked()) {
			String billTitle = mInvoiceTitleEt.getText().toString();

			if (TextUtils.isEmpty(billTitle)) {
				makeText("请填写发票抬头。");
				return;
			}

			req.setBillTitle(billTitle);
			req.setBillType(mInvoiceType);
		}

		if (TextUtils.isEmpty(mReceiverId)) {
			makeText("请选填写收货人地址。");
		} else if (TextUtils.isEmpty(mReceiverId)) {
			makeText("请选填写收货人地址。");
		} else if (!ShoppingCardDataControler.getInstance().getCustomerInfoBean().isComplete()) {
			makeText("收货信息不完整，请编辑。");
		} else {
			req.setCustomerId(mCustomerId);
			req.setSkuInfoArrStr(mSkuInfoArrStr);
			req.setReceiverId(mReceiverId);
			req.setPaymentType(mPayTypeAdapter.getPaymentType());
			req.setFuntionId(FUNCTION_ID_GENERATION_ORDER);
			req.setDeliveryTimeType(mDeliveryTimeValue);

			req.setIsCrossBorder(mIsCrossBorderPurchase ? "1" : "0");

			// Coupon fields are sent only when coupons were loaded and an entry exists at the
			// selected index.
			if (mCouponsRes != null) {
				CouponInfoBean couponBean = mCouponsRes.getCouponInfoBean(mSelectCouponIndex);
				if (couponBean != null) {
					req.setCouponDefId(String.valueOf(couponBean.getCouponDefId()));
					req.setCouponLevel(couponBean.getOrderLevel());
					req.setCouponOrderNos(couponBean.getOrderNos());
					req.setCouponCode(couponBean.getCouponCode());
				}
			}

			// Cross-border orders need both purchaser name and identity number; this check returns
			// early after the request is already filled in, so nothing is sent.
			if (mIsCrossBorderPurchase) {
				if (TextUtils.isEmpty(mSettlementManager.getBuyUserName())
						|| TextUtils.isEmpty(mSettlementManager.getIdentityNumber())) {

					makeText("请输入购买人的身份信息");
					return;
				}

				req.setPurchaserName(mSettlementManager.getBuyUserName());
				req.setPurchaserCard(mSettlementManager.getIdentityNumber());
			}

			// This request shows its progress dialog through HttpReqTask, not through
			// mProgressDialog.
			HttpReqTask reqTask = new HttpReqTask(this, this);
			reqTask.displayProgressDialog(R.string.doing_req_message, false);
			reqTask.execute(req);
		}
	}

	/**
	 * 发送根据用户id获取到地址的信息
	 */
	private void sendGetReceiveAddressReq() {
		// With an empty customer id no request is made, so neither the address nor the coupons
		// load and the totals keep the no-discount values.
		if (!TextUtils.isEmpty(mCustomerId)) {
			// The dialog is created once and reused; it cannot be cancelled, so it stays until a
			// response handler closes it.
			if (mProgressDialog == null) {
				mProgressDialog = DialogUtils.getSimpleDialog(this, "正在处理，请稍候...");
				mProgressDialog.setCancelable(false);
			}
			mProgressDialog.show();

			HttpReqTask reqTask = new HttpReqTask(this, this);
			MemberReceiveAddressReq req = new MemberReceiveAddressReq();
			req.setMemberId(mCustomerId);
			req.setFuntionId(FUNCTION_ID_GET_RECEIVE_ADDRESS);

			reqTask.execute(req);
		}
	}

	/** 获取优惠券信息 **/
	private void sendGetCouponInfoReq() {
		// This request opens no dialog of its own; it relies on the one opened by
		// sendGetReceiveAddressReq, which responseGetCoupons closes.
		if (!TextUtils.isEmpty(mCustomerId)) {
			HttpReqTask reqTask = new HttpReqTask(this, this);
			QueryCouponsReq req = new QueryCouponsReq();
			req.setCustomerId(mCustomerId);
			req.setFuntionId(FUNCTION_ID_GET_COUPONS);
			req.setSkuInfoArrStr(mSkuInfoArrStr);

			reqTask.execute(req);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every goods thumbnail opens the same purchased-goods screen, whatever position was
		// tapped.
		Intent intent = new Intent(this, BoughtActivity.class);
		startActivity(intent);
	}

	private void closeProgressDialog() {
		// Does nothing when the dialog was never created or is already hidden, so every response
		// path can call it.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
