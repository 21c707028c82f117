/*
 * Shows the items scanned for the current coupon and submits them to the server. The items come
 * from the shared PointCaptureState returned by PointCaptureState.getCurrent(), and the list views
 * and adapters are chosen by the coupon's present type. The next button checks that enough items
 * were scanned and that each isDodie() item has a 5-character code. It then sends one of several
 * requests: RequestAsyncTask requests are routed by the TYPE_* function ids through
 * doRequest(BaseReq) and handleResponse(BaseRes), and RequestTask requests by the MODE_* ids
 * through the BaseRequest/BaseResponse pair. A failed reply marks the rejected items for delete or
 * replace; a successful one clears three stored activity values and opens the success page. This
 * activity registers itself as a listener on the shared state and on ModuleChangeNotifier in
 * onCreate and removes both in onDestroy.
 */
package com.lanritia.android.hyt.point.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvovel.libutils.ListViewUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.CouponActionClient;
import com.lanritia.android.hyt.businesslayer.CouponClient;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.captureorder.CouponvalidateCouponReq;
import com.lanritia.android.hyt.domain.captureorder.CouponvalidateCouponRes;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointReq;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointRes;
import com.lanritia.android.hyt.domain.captureorder.ProdValidResultBean;
import com.lanritia.android.hyt.domain.coupon.ExchangeGetProductTicketReq;
import com.lanritia.android.hyt.exchange.activities.MemberAddressActivity;
import com.lanritia.android.hyt.address.bean.QueryAddressReqBean;
import com.lanritia.android.hyt.address.bean.QueryAddressResBean;
import com.lanritia.android.hyt.point.adapters.GiftItemAdapter;
import com.lanritia.android.hyt.point.adapters.PointsItemAdapter;
import com.lanritia.android.hyt.point.adapters.ScanedCodeAdapter;
import com.lanritia.android.hyt.point.beans.BtnType;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;
import com.lanritia.android.hyt.point.beans.CodeType;
import com.lanritia.android.hyt.point.beans.CouponBean;
import com.lanritia.android.hyt.point.beans.CouponExchangeReqBean;
import com.lanritia.android.hyt.point.beans.CouponExchangeResBean;
import com.lanritia.android.hyt.point.beans.CouponType;
import com.lanritia.android.hyt.point.beans.DirectMailProductBean;
import com.lanritia.android.hyt.point.beans.PersentType;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.PointRefreshListener;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.shoppingGuide.beans.DeliveryAddressInfo;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs.AlertDialogBuilder;

import java.util.List;

/**
 * Implements two request-handler interfaces, so it has two doRequest/handleResponse overloads that
 * are told apart by their parameter types and use separate id spaces (TYPE_* and MODE_*).
 */
public class ScanedCouponCodeActivity extends BaseActivity implements
		RequestHandler, SimpleRequestHandler, PointRefreshListener {
	/**
	 * Shared capture state for this screen. In onCreate it stays null unless getCurrent() returns
	 * a PointCaptureState, so many methods return early when it is null.
	 */
	private PointCaptureState couponManager;
	private ImageView couponImage;
	private TextView couponDescTv;
	private TextView couponNameTv;
	private ListView purchaseGoodsListView;
	private LinearLayout addPurchaseBtn;
	/**
	 * Adapter for the purchase (point product) list; created in refreshCouponInfo only when
	 * hasDirection() is true.
	 */
	private ScanedCodeAdapter purchaseGoodsAdapter;
	/**
	 * Assigned from couponManager.getItems() in refreshCouponInfo and handed to
	 * purchaseGoodsAdapter.
	 */
	private List<CaptureOrderItem> purchaseGoodsList;
	private LinearLayout purchaseGoodsLayout;
	private LinearLayout couponLayout;
	private ListView giveGoodsListView;
	private LinearLayout addGiveGoodsBtn;
	/**
	 * Adapter for the give list when the present type is GOODS; left null for the GIFT and POINT
	 * types, so refreshAdapters checks it first.
	 */
	private ScanedCodeAdapter giveGoodsAdapter;

	@BindView(R.id.userNameTv)
	TextView mUserNameTv;
	@BindView(R.id.userPhoneTv)
	TextView mUserPhoneTv;
	@BindView(R.id.addressTv)
	TextView mAddressTv;
	@BindView(R.id.hadAddressLayout)
	RelativeLayout mHadAddressLayout;
	@BindView(R.id.noAddressLayout)
	LinearLayout mNoAddressLayout;
	@BindView(R.id.presentNameTv)
	TextView mPresentNameTv;
	@BindView(R.id.presentCountTv)
	TextView mPresentCountTv;
	@BindView(R.id.choosePresentLayout)
	LinearLayout mChoosePresentLayout;
	@BindView(R.id.directMailAuthorLayout)
	LinearLayout mDirectMailAuthorLayout;
	@BindView(R.id.giftErrorTv)
	TextView mGiftErrorTv;

	/**
	 * Only the adapter that matches the present type is created in refreshCouponInfo, so the other
	 * two stay null.
	 */
	private GiftItemAdapter giftAdapter;
	private PointsItemAdapter pointAdapter;
	private List<CaptureOrderItem> giveGoodsList;
	private LinearLayout giveGoodsLayout;
	private TextView giveGoodsHintTv;
	private TextView scanGoodsTv;
	private TextView priceTv;
	private TextView integralTv;
	private Button nextButton;

	/**
	 * Gift chosen for mail-gift coupons, set by updateUI when a DirectMailProductBean arrives. The
	 * next button stops while it is null, and requestCouponExchange reads its num and id as the
	 * quantity and SKU.
	 */
	private DirectMailProductBean directMailProduct;

	/**
	 * Function ids for the RequestTask path, dispatched in doRequest(BaseRequest) and
	 * handleResponse(BaseResponse): 3 is used by the default-address query and 4 by the coupon
	 * exchange request.
	 */
	private static final int MODE_EXCHANGE = 3;
	private static final int MODE_REGISTER = 4;

	/**
	 * Latest RequestAsyncTask started from the next button; handleResponse(BaseRes) dismisses its
	 * dialog and onDestroy cancels it. requestRegisterPoint uses its own local task, which is not
	 * stored here.
	 */
	private RequestAsyncTask requestTask;

	/**
	 * Function ids for the RequestAsyncTask path. They are final fields with literal values, so
	 * Java accepts them as switch case labels, and they must stay distinct from each other: 0
	 * validate, 1 register points, 2 exchange ticket, 5 register after validation.
	 */
	private final int TYPE_VALIDATE = 0;
	private final int TYPE_REGPOINT = 1;
	private final int TYPE_EXCHANGE_TICKET = 2;
	public final int TYPE_REGISTER = 5;

	/**
	 * Address used for the mail-gift submit; null until updateUI receives a DeliveryAddressInfo.
	 */
	private DeliveryAddressInfo deliveryAddress;
	/**
	 * Numeric form of couponManager.getShopName(); sent in the address query and the exchange
	 * request and passed to the address screen.
	 */
	private long customerId;

	/**
	 * 当在Activity实例存在的情况下需要重新启动Activity此时调用的是
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Called when the activity is brought back with a new intent instead of being created
		// again.
		super.onNewIntent(intent);

		// Replaces the stored intent, so later getIntent() calls see the new one rather than the
		// one from onCreate.
		setIntent(intent);
		// The shared state is read again because the current instance may have changed while this
		// screen was in the background. Unlike onCreate, this cast has no instanceof check.
		couponManager = (PointCaptureState) PointCaptureState
				.getCurrent();
		couponManager.addListener(this);

		// Rebuilds the adapters from the current state first, then refreshes the lists, totals and
		// button visibility.
		refreshCouponInfo();
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("已扫产品");
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.scaned_coupon_code_activity);
		// Must come after setContentView, because the @BindView fields are looked up in the
		// inflated layout.
		ButterKnife.bind(this);
		// Removed again in onDestroy.
		ModuleChangeNotifier.getInstance(this).addListener(this);

		// instanceof is false for null as well, so a missing current state leaves couponManager
		// null instead of throwing.
		if (PointCaptureState.getCurrent() instanceof PointCaptureState) {
			couponManager = (PointCaptureState) PointCaptureState
					.getCurrent();
		}

		if (couponManager != null) {
			couponManager.addListener(this);
		}

		if (couponManager != null) {
			// Long.valueOf throws NumberFormatException if getShopName() is null or not numeric,
			// for example "A12".
			customerId = Long.valueOf(couponManager.getShopName());
		}

		// The views must be looked up before refreshCouponInfo, which sets adapters and text on
		// them.
		bindViews();

		refreshCouponInfo();

		// The default delivery address is fetched only when the state is enabled; the reply
		// arrives in handleResponse(BaseResponse) under MODE_EXCHANGE.
		if (couponManager != null && couponManager.isEnabled()) {
			requestDeliveryAddress();
		}

		if (couponManager != null
				&& couponManager.getPointInfo() != null
				&& couponManager.getPointInfo().getCouponType() == CouponType.XIN_KE_JUAN) {
			// These run after refreshCouponInfo, so the add-button visibility set here replaces
			// what refreshCouponInfo set.
			refreshPriceText();
			refreshLayoutVisibility();
		} else {
			refreshPriceText();
			refreshLayoutVisibility();
		}

		// Tapping a purchase row reacts only when the row was marked for replacement after a
		// failed submit.
		purchaseGoodsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CaptureOrderItem item = (CaptureOrderItem) parent
								.getItemAtPosition(position);
						if (item != null
								&& (BtnType.REPLACE == item.getBtnType() || BtnType.DELETE_AND_REPLACE == item
										.getBtnType())) {
							if (couponManager == null) {
								return;
							}
							// The tapped item becomes the parent of the next scanned code, and
							// CHANGE mode makes that code replace it. giftSelected true marks the
							// purchase list; the give list sets it false.
							couponManager.setParent(item);
							couponManager.setCodeType(CodeType.CHANGE);// 设置为换码模式，表示此时用户是输入新的编码替换已经废掉的旧编码
							couponManager.setGiftSelected(true);
							// Finishing this activity hands control back with the change request
							// stored on the shared state.
							finish();
							return;
						} else {
							return;
						}
					}
				});

		// Runs the checks in order and stops at the first one that fails, with a toast. If all
		// pass it picks one request by coupon type and the hidden flag.
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AnalyticsUtil.trackEvent("kjfyscpxyb");
				if (couponManager == null) {
					return;
				}

				// Same coupon info that the mail-gift checks and the request routing below use.
				CouponBean couponInfo = couponManager.getPointInfo();

				// 积分产品须全部扫描
				if (!couponManager.isReverse()) {
					// getDirection() is the number of point products the coupon requires. With 3
					// required and 2 scanned, the user is blocked. The whole check is bypassed
					// when the count is unlimited (-1, isReverse()).
					if (couponManager.hasDirection() && couponManager.getDirection() > couponManager.getItems()
							.size()) {
						makeText("积分产品没有扫描完毕，请扫描全部积分产品后再继续操作");
						return;
					}
				}

				// Mail-gift coupons (MAI_SONG_JUAN or MAI_ZENG_JUAN while enabled) need a chosen
				// gift and an address whose receiver, mobile and address text are all non-empty.
				if (couponManager.isEnabled()
						&& (couponInfo.getCouponType() == CouponType.MAI_SONG_JUAN || couponInfo
								.getCouponType() == CouponType.MAI_ZENG_JUAN)) {
					if (directMailProduct == null) {
						// 提示一下，请选择一个赠品
						makeText("请先选择赠品");
						return;
					}
					if (deliveryAddress == null) {
						makeText("请先添加收货地址");
						return;
					} else if (TextUtils.isEmpty(deliveryAddress.getReceiver())
							|| TextUtils.isEmpty(deliveryAddress
									.getContactMobile())
							|| TextUtils.isEmpty(deliveryAddress
									.getReceiverAddress())) {
						makeText("请先添加收货地址");
						return;
					}
				} else {
					// Other coupons with a GOODS present type need getRowKind() exchange items.
					// For example, a row kind of 2 with one side item scanned blocks the submit.
					if (!couponManager.isReverse() && couponManager.hasRowKind()
							&& PersentType.GOODS == couponManager.getPersentType()) {
						if (couponManager.getRowKind() > couponManager.getSideItems()
								.size()) {
							makeText("兑换产品没有扫描完毕，请扫描全部兑换产品后再继续操作");
							return;
						}
					}
				}

				// The 5-character code check runs only when the state is not hidden.
				if (!couponManager.isHidden()) {
					if (purchaseGoodsListView.getCount() > 0) {
						for (int i = 0; i < purchaseGoodsListView
								.getCount(); i++) {
							CaptureOrderItem item = (CaptureOrderItem) purchaseGoodsListView
									.getItemAtPosition(i);

							// Every item is checked, including rows scrolled out of view, so the
							// code is read from the item's remark, which the adapter keeps in step
							// with the typed text. It must be exactly 5 characters, so "1234" or
							// "123456" stops the submit.
							if (item != null && item.isDodie()) {
								if (TextUtils.isEmpty(item.getRemark())
										|| 5 != item.getRemark().length()) {
									makeText("请输入dodie产品的5位防伪码");
									return;
								}
							}
						}
					}

					// The give list is skipped in mail-gift mode, where refreshCouponInfo hides
					// that layout.
					if (!(couponManager.isEnabled() && (couponInfo
							.getCouponType() == CouponType.MAI_SONG_JUAN || couponInfo
							.getCouponType() == CouponType.MAI_ZENG_JUAN))) {
						if (giveGoodsListView.getCount() > 0) {
							for (int i = 0; i < giveGoodsListView
									.getCount(); i++) {
								// The give list may be backed by the gift or point adapter, whose
								// rows are not CaptureOrderItem, so each row's type is checked
								// before the cast.
								if (giveGoodsListView.getItemAtPosition(i) instanceof CaptureOrderItem) {
									CaptureOrderItem item = (CaptureOrderItem) giveGoodsListView
											.getItemAtPosition(i);
									if (item.isDodie()) {
										if (TextUtils.isEmpty(item.getRemark())
												|| 5 != item.getRemark().length()) {
											makeText("请输入dodie产品的5位防伪码");
											return;
										}
									}

								}
							}
						}
					}

				}

				// TI_HUO_JUAN coupons take the ticket exchange request, whatever the hidden flag
				// is.
				if (couponInfo != null
						&& CouponType.TI_HUO_JUAN == couponInfo
								.getCouponType()) {
					ExchangeGetProductTicketReq req = new ExchangeGetProductTicketReq();
					req.setCouponCode(couponManager.getDisplayTitle());
					req.setMd5CouponCode(couponManager.getMd5CouponCode());

					// getRemark() is sent as the gift group id here and in the other requests
					// built from the shared state.
					req.setGiftGroupId(couponManager.getRemark());
					req.setExchangeSecurityNumArrStr(couponManager
							.encodeSideItems());

					// 活动相关
					String campaignGroupIdId = StorageUtils.getDeviceInfoSecure(
							ScanedCouponCodeActivity.this,
							"campaignGroupIdId");
					String walmartUser = StorageUtils.getDeviceInfoSecure(
							ScanedCouponCodeActivity.this,
							"WalMart_USER");
					String walmartCode = StorageUtils.getDeviceInfoSecure(
							ScanedCouponCodeActivity.this,
							"WalMart_Code");
					// receiverId is set even when the stored value is empty, while the phone and
					// bill fields below are set only when non-empty.
					req.setReceiverId(campaignGroupIdId);

					if (!TextUtils.isEmpty(walmartUser)) {
						req.setActTel(walmartUser);
					}
					if (!TextUtils.isEmpty(walmartCode)) {
						req.setActBill(walmartCode);
					}

					// Routes this request to submitFreeCouponProd in doRequest(BaseReq), and its
					// reply to the TYPE_EXCHANGE_TICKET case.
					req.setFuntionId(TYPE_EXCHANGE_TICKET);
					req.setCustomerId(couponManager.getShopName());

					requestTask = new RequestAsyncTask(
							ScanedCouponCodeActivity.this,
							ScanedCouponCodeActivity.this);
					// Shown until handleResponse(BaseRes) dismisses it through requestTask.
					requestTask.showProgressDialog(
							R.string.doing_getdata_message, false);
					requestTask.execute(req);
				} else {
					// Hidden state submits the points registration directly; otherwise the coupon
					// is validated first.
					if (couponManager.isHidden()) {// 领取

						String orderCode = couponManager.getNote();
						String purchaseArrStr = couponManager.encodeItems();
						String campaignArrStr = couponManager
								.encodeSideItems();
						String shopName = couponManager.getShopName();
						String couponCode = couponManager.getDisplayTitle();

						// Mail-gift coupons go through the address confirmation dialog and then
						// requestCouponExchange instead of this request.
						if (couponManager.isEnabled()
								&& (couponInfo.getCouponType() == CouponType.MAI_SONG_JUAN || couponInfo
										.getCouponType() == CouponType.MAI_ZENG_JUAN)) {
							showConfirmAddressDialog();
						} else {
							MemberBatchPointReq mbreq = new MemberBatchPointReq(
									orderCode, purchaseArrStr, shopName,
									couponCode);
							if (couponManager instanceof PointCaptureState) {
								PointCaptureState captureState = couponManager;
								// A GIFT present type sends the encoded gift groups; any other
								// type sends the encoded side items as the campaign string.
								if (PersentType.GIFT == captureState
										.getPersentType()) {
									mbreq.setGiftArrStr(captureState
											.encodeGroups());
								} else {
									mbreq.setCamaignArrStr(campaignArrStr);
								}
							} else {
								mbreq.setCamaignArrStr(campaignArrStr);
							}

							String campaignid = StorageUtils.getDeviceInfoSecure(
									ScanedCouponCodeActivity.this, "campaignGroupIdId");
							String wallmartid = StorageUtils.getDeviceInfoSecure(
									ScanedCouponCodeActivity.this, "WalMart_USER");
							String wallmartbillid = StorageUtils.getDeviceInfoSecure(
									ScanedCouponCodeActivity.this, "WalMart_Code");

							if (!TextUtils.isEmpty(wallmartid)) {
								mbreq.setActTel(wallmartid);
							}

							if (!TextUtils.isEmpty(wallmartbillid)) {
								mbreq.setActBill(wallmartbillid);
							}
							if (!TextUtils.isEmpty(campaignid)) {
								mbreq.setReceiverId(campaignid);
							}
							mbreq.setGiftGroupId(couponManager.getRemark());
							// The reply is handled by the TYPE_REGPOINT case of
							// handleResponse(BaseRes).
							mbreq.setFuntionId(TYPE_REGPOINT);
							mbreq.setMd5CouponCode(couponManager
									.getMd5CouponCode());

							requestTask = new RequestAsyncTask(
									ScanedCouponCodeActivity.this,
									ScanedCouponCodeActivity.this);
							requestTask.showProgressDialog(
									R.string.doing_regpoint_message,
									false);

							requestTask.execute(mbreq);
						}

					} else {// 兑换
						// Mail-gift coupons confirm the address here as well and skip validation.
						if (couponManager.isEnabled()
								&& (couponInfo.getCouponType() == CouponType.MAI_SONG_JUAN || couponInfo
										.getCouponType() == CouponType.MAI_ZENG_JUAN)) {
							showConfirmAddressDialog();
						} else {

							requestTask = new RequestAsyncTask(
									ScanedCouponCodeActivity.this,
									ScanedCouponCodeActivity.this);

							requestTask.showProgressDialog(
									R.string.doing_getdata_message,
									false);

							// Validation request. If its reply has code "100",
							// handleResponse(BaseRes) goes on to checkNetworkThenRegister.
							CouponvalidateCouponReq req = new CouponvalidateCouponReq();

							req.setCustomerId(couponManager.getShopName());
							req.setCouponCode(couponManager.getDisplayTitle());
							req.setMd5CouponCode(couponManager
									.getMd5CouponCode());
							req.setBuySecurityNumArrStr(couponManager
									.encodeItems());
							req.setGiftGroupId(couponManager.getRemark());

							// The extra payload depends on the present type: GOODS sends side
							// items, GIFT sends gift groups, and POINT adds nothing beyond the
							// purchase items.
							if (PersentType.GOODS == couponManager
									.getPersentType()) {
								req.setExchangeSecurityNumArrStr(couponManager
										.encodeSideItems());
							} else if (PersentType.GIFT == couponManager
									.getPersentType()) {
								req.setGiftArrStr(couponManager.encodeGroups());
							} else if (PersentType.POINT == couponManager
									.getPersentType()) {

							}

							// The progress dialog is already showing at this point; execute starts
							// the request.
							req.setFuntionId(TYPE_VALIDATE);
							requestTask.execute(req);
						}

					}
				}
			}
		});
	}

	/**
	 * Shows the address that will be used before the exchange is sent. deliveryAddress must be
	 * non-null here, which the next button checks before calling this.
	 */
	private void showConfirmAddressDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle("请确认收货地址");
		builder.setMessage(deliveryAddress.getReceiverAddress());
		// Opens the address screen with the current address so it can be changed; the exchange is
		// not sent from this button.
		builder.setNegativeButton("返回修改", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				MemberAddressActivity.launchWithAddress(
						ScanedCouponCodeActivity.this, customerId,
						deliveryAddress);
				dialog.dismiss();
			}
		});

		// Sends the exchange only after the user accepts the shown address.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestCouponExchange();
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Sends the mail-gift exchange through RequestTask with id MODE_REGISTER; the reply is handled
	 * in handleResponse(BaseResponse).
	 */
	private void requestCouponExchange() {
		// This local variable has the same name as the requestTask field, which stays unchanged
		// here, so onDestroy does not cancel this task.
		RequestTask requestTask = new RequestTask(
				this, this);
		BaseRequest<CouponExchangeReqBean> request = new BaseRequest<CouponExchangeReqBean>();
		request.setUrl(ServerUrls.getInstance().buildFullUrl(
				ServerUrls.couponExchangeUrl));
		request.setFunctionId(MODE_REGISTER);

		CouponExchangeReqBean requestBean = new CouponExchangeReqBean();
		requestBean.setAddressId(deliveryAddress.getId());
		requestBean.setCampaginGroupId(couponManager.getPointInfo()
				.getCampaignId());
		requestBean.setCustomerId(customerId);

		// 礼品卷相关字段
		requestBean.setGiftGroupId(Long.valueOf(couponManager.getRemark()));
		requestBean.setMd5CouponCode(couponManager.getMd5CouponCode());
		requestBean.setPurchaseArrStr(couponManager.encodeItems());

		// directMailProduct must be set; the next button refuses to continue without it.
		requestBean.setQuantity(directMailProduct.getNum());
		requestBean.setSkuId(directMailProduct.getId());

		request.setRequest(requestBean);

		requestTask.execute(request);
		requestTask.dismissDialog();
	}

	/**
	 * Asks for the customer's default address with id MODE_EXCHANGE; a successful reply goes
	 * through updateUI and fills deliveryAddress.
	 */
	private void requestDeliveryAddress() {
		RequestTask requestTask = new RequestTask(
				this, this);
		BaseRequest<QueryAddressReqBean> request = new BaseRequest<QueryAddressReqBean>();
		request.setUrl(ServerUrls.getInstance().buildFullUrl(
				ServerUrls.queryDefaultAddressUrl));
		request.setFunctionId(MODE_EXCHANGE);

		QueryAddressReqBean reqBean = new QueryAddressReqBean();
		reqBean.setCustomerId(customerId);
		request.setRequest(reqBean);

		requestTask.execute(request);
		requestTask.dismissDialog();
	}

	/**
	 * Undoes the listener registrations from onCreate and onNewIntent and cancels the stored
	 * request so its result does not reach a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ModuleChangeNotifier.getInstance(this).removeListener(this);
		if (couponManager != null) {
			couponManager.removeListener(this);
		}
		if (requestTask != null && !requestTask.isCancelled()) {
			requestTask.cancel(true);
		}
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}

	/**
	 * Handles the three views registered in bindViews, after the base class has handled the click.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addprichaseGoodsBtn:
			// couponSelected true marks the purchase list as the target of the next scan and false
			// marks the give list; the screen then closes.
			couponManager.setCouponSelected(true);
			finish();
			break;
		case R.id.addGiveGoodsBtn:
			couponManager.setCouponSelected(false);
			finish();
			break;
		// Opens the coupon description screen; the extra value tells it that it was not opened
		// from coupon selection.
		case R.id.couponLayout: {
			Intent intent = new Intent(this, CouponDescribeActivity.class);
			intent.putExtra("HOW_TO_COUPON_DESCRIBE",
					"UN_FROM_CHOOSE_COUPON");
			this.startActivity(intent);
		}
			break;
		}
	}

	/**
	 * Called by the shared state when its items change; rebuilds list heights, totals and
	 * add-button visibility.
	 */
	@Override
	public void onRefresh() {
		refreshAdapters();
		refreshPriceText();
		refreshLayoutVisibility();
	}

	/**
	 * Does the same refresh as onRefresh; the couponSelected argument is not used.
	 */
	@Override
	public void onSelectionChanged(boolean couponSelected) {
		refreshAdapters();
		refreshPriceText();
		refreshLayoutVisibility();
	}

	/**
	 * Hides each add button once its limit is reached, so no more items of that kind can be added.
	 * Does nothing while couponManager is null.
	 */
	private void refreshLayoutVisibility() {
		if (couponManager != null) {
			boolean isPointFull = couponManager.isPointLimitReached();
			boolean isGiftFull = couponManager.isGiftLimitReached();

			addPurchaseBtn.setVisibility(isPointFull ? View.GONE : View.VISIBLE);
			addGiveGoodsBtn.setVisibility(isGiftFull ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Writes the totals as colored HTML rendered by Html.fromHtml. For example, an amount of 12.5
	 * shows as ￥12.50, and 29.6 points show as 30分 because %.0f rounds.
	 */
	private void refreshPriceText() {
		StringBuffer sb;
		if (couponManager != null) {
			double totalAmount = couponManager.totalAmount();
			double totalPoints = couponManager.totalPoints();

			// XIN_KE_JUAN coupons show both totals as zero whatever the items add up to.
			if (couponManager.getPointInfo().getCouponType() == CouponType.XIN_KE_JUAN) {
				totalAmount = 0;
				totalPoints = 0;
			}

			sb = new StringBuffer()
					.append("<font color='#333333'>产品总价：</font>")
					.append("<font color='#E61D1D'>￥"
							+ String.format("%.2f", totalAmount) + "</font>");
			priceTv.setText(Html.fromHtml(sb.toString()));

			sb = new StringBuffer()
					.append("<font color='#333333'>积分值：</font>")
					.append("<font color='#E61D1D'>"
							+ String.format("%.0f", totalPoints) + "分</font>");
			integralTv.setText(Html.fromHtml(sb.toString()));
		}
	}

	/**
	 * Resizes each shown list to fit its rows and tells its adapter to redraw; lists not enabled
	 * by hasDirection or hasRowKind are left alone.
	 */
	private void refreshAdapters() {
		if (couponManager == null) {
			return;
		}
		if (couponManager.hasDirection()) {
			// The height is fixed before the adapter is notified.
			ListViewUtil.fixListViewHeight(purchaseGoodsListView);
			purchaseGoodsAdapter.notifyDataSetChanged();
		}

		if (couponManager.hasRowKind()) {
			ListViewUtil.fixListViewHeight(giveGoodsListView);
			// Without a present type there is no give adapter to notify, so the method stops here.
			if (couponManager.getPersentType() == null) {
				return;
			}

			switch (couponManager.getPersentType()) {
			case GOODS:
				if (giveGoodsAdapter != null) {
					giveGoodsAdapter.notifyDataSetChanged();

				}
				break;
			case GIFT:
				if (giftAdapter != null) {
					giftAdapter.notifyDataSetChanged();
				}
				break;
			case POINT:
				if (pointAdapter != null) {
					pointAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * Looks up the views that are not bound by ButterKnife and makes this activity the click
	 * listener for the coupon area and both add buttons, which onClick dispatches by view id.
	 */
	private void bindViews() {
		giveGoodsLayout = (LinearLayout) findViewById(R.id.giveGoodsLayout);
		giveGoodsHintTv = (TextView) findViewById(R.id.textView2);
		scanGoodsTv = (TextView) findViewById(R.id.scanGoodsTv);
		purchaseGoodsLayout = (LinearLayout) findViewById(R.id.purchaseGodesLayout);
		couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
		couponImage = (ImageView) findViewById(R.id.couponimg_imageView);
		couponDescTv = (TextView) findViewById(R.id.coupon_desc_textView);
		couponNameTv = (TextView) findViewById(R.id.coupon_name_textView);
		purchaseGoodsListView = (ListView) findViewById(R.id.purchase_goods_listView);
		addPurchaseBtn = (LinearLayout) findViewById(R.id.addprichaseGoodsBtn);
		giveGoodsListView = (ListView) findViewById(R.id.give_goods_listView);
		addGiveGoodsBtn = (LinearLayout) findViewById(R.id.addGiveGoodsBtn);

		priceTv = (TextView) findViewById(R.id.prive_textView);
		integralTv = (TextView) findViewById(R.id.integral_textView);
		nextButton = (Button) findViewById(R.id.next_button);

		couponLayout.setOnClickListener(this);
		addPurchaseBtn.setOnClickListener(this);
		addGiveGoodsBtn.setOnClickListener(this);
	}

	/**
	 * Rebuilds the coupon header and both lists from the shared state. It creates new adapters on
	 * every call, which lets onNewIntent pick up a changed state.
	 */
	private void refreshCouponInfo() {
		if (couponManager == null) {
			return;
		}

		CouponBean info = couponManager.getPointInfo();
		if (info != null) {
			// A missing type, or a type whose drawable id is 0, falls back to the default image
			// and the generic coupon name.
			if (info.getCouponType() == null || info.getCouponType().getImageDrawable() == 0) {
				couponImage.setImageDrawable(getResources().getDrawable(
						R.drawable.quan_default));
				couponNameTv.setText("优惠券");
			} else {
				couponImage.setImageDrawable(getResources().getDrawable(
						info.getCouponType().getImageDrawable()));

				switch (info.getCouponType()) {
				case TI_HUO_JUAN:
					couponNameTv.setText("提货券");
					break;
				case MAI_ZENG_JUAN:
					couponNameTv.setText("买赠劵");
					break;
				case MAI_SONG_JUAN:
					couponNameTv.setText("满送劵");
					break;
				case LI_JIAN_JUAN:
					couponNameTv.setText("立减劵");
					break;
				case MAN_FEN_JIAN_JUAN:
					couponNameTv.setText("满分减券");
					break;
				case SHOU_FEN_JUAN:
					couponNameTv.setText("收分劵");
					break;
				case XIN_KE_JUAN:
					couponNameTv.setText("新客券");
					break;
				default:
					couponNameTv.setText("优惠券");
					break;
				}
			}

			couponDescTv.setText(info.getCouponTitle());

		}

		if (couponManager.hasDirection()) {

			// Filled only when the coupon has a point product requirement; otherwise the purchase
			// section is hidden.
			purchaseGoodsList = couponManager.getItems();
			purchaseGoodsAdapter = new ScanedCodeAdapter(
					ScanedCouponCodeActivity.this,
					couponManager, true, true);
			purchaseGoodsListView.setAdapter(purchaseGoodsAdapter);
			// XIN_KE_JUAN coupons relabel this section and its scan button as gift products.
			if (couponManager.getPointInfo().getCouponType() == CouponType.XIN_KE_JUAN) {
				giveGoodsHintTv.setText("赠送产品:");
				scanGoodsTv.setText(" 扫描赠品");
			}
			purchaseGoodsAdapter.setItems(purchaseGoodsList);

			purchaseGoodsLayout.setVisibility(View.VISIBLE);

		} else {
			purchaseGoodsLayout.setVisibility(View.GONE);
		}

		if (couponManager.hasRowKind()) {
			// The give list uses a different adapter per present type; only GOODS rows are scanned
			// items that can be added or replaced.
			if (PersentType.GIFT == couponManager.getPersentType()) {
				giftAdapter = new GiftItemAdapter(ScanedCouponCodeActivity.this);
				giveGoodsListView.setAdapter(giftAdapter);
				giftAdapter.setGifts(couponManager.getGiftGroupList());

				addGiveGoodsBtn.setVisibility(View.GONE);

			} else if (PersentType.POINT == couponManager.getPersentType()) {
				pointAdapter = new PointsItemAdapter(
						ScanedCouponCodeActivity.this);
				giveGoodsListView.setAdapter(pointAdapter);
				pointAdapter.setPoints(couponManager.getGoodsList());

				addGiveGoodsBtn.setVisibility(View.GONE);

			} else if (PersentType.GOODS == couponManager.getPersentType()) {

				giveGoodsList = couponManager.getSideItems();
				giveGoodsAdapter = new ScanedCodeAdapter(
						ScanedCouponCodeActivity.this, couponManager, false,
						true);
				giveGoodsListView.setAdapter(giveGoodsAdapter);
				giveGoodsAdapter.setItems(giveGoodsList);

				addGiveGoodsBtn.setVisibility(View.VISIBLE);

				// Same replace flow as the purchase list, with giftSelected false so the new code
				// goes to the give list.
				giveGoodsListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								CaptureOrderItem item = (CaptureOrderItem) parent
										.getItemAtPosition(position);

								if (item != null
										&& (BtnType.REPLACE == item
												.getBtnType() || BtnType.DELETE_AND_REPLACE == item
												.getBtnType())) {
									couponManager.setParent(item);
									couponManager.setCodeType(CodeType.CHANGE);// 设置为换码模式，表示此时用户是输入新的编码替换已经废掉的旧编码
									couponManager.setGiftSelected(false);
									finish();
								} else {
									return;
								}

							}
						});

			}

			// XIN_KE_JUAN coupons hide the give section even when a row kind is set.
			if (couponManager.getPointInfo().getCouponType() == CouponType.XIN_KE_JUAN) {
				giveGoodsLayout.setVisibility(View.GONE);
			} else {
				giveGoodsLayout.setVisibility(View.VISIBLE);
			}
		} else {
			giveGoodsLayout.setVisibility(View.GONE);
		}

		// Runs after the give-section visibility above, so in mail-gift mode the give section
		// stays hidden and the address and gift layout is shown instead.
		if (couponManager.isEnabled()
				&& (info.getCouponType() == CouponType.MAI_SONG_JUAN || info
						.getCouponType() == CouponType.MAI_ZENG_JUAN)) {
			mDirectMailAuthorLayout.setVisibility(View.VISIBLE);
			giveGoodsLayout.setVisibility(View.GONE);
		} else {
			mDirectMailAuthorLayout.setVisibility(View.GONE);
		}

		// Recomputes the totals for the items just loaded.
		refreshPriceText();

	}

	/**
	 * Sends the request to the client that matches its function id. An unknown id returns null,
	 * which handleResponse(BaseRes) ignores.
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		int type = request.getFuntionId();
		BaseRes response = null;
		switch (type) {
		case TYPE_VALIDATE:
			response = CouponClient.getInstance(this).validateCoupon(request);
			break;
		case TYPE_REGPOINT:
			response = CouponClient.getInstance(this).submitSkuBatch(request);
			break;
		case TYPE_EXCHANGE_TICKET: {
			response = CouponActionClient.getInstance(this)
					.submitFreeCouponProd(
							(ExchangeGetProductTicketReq) request);
		}
			break;
		case TYPE_REGISTER:
			response = CouponClient.getInstance(this).submitSkuBatch(request);
			break;
		default:
			break;
		}
		return response;
	}

	/**
	 * Handles RequestAsyncTask replies by their function id. In every case, a code other than
	 * "100" counts as failure.
	 */
	@Override
	public void handleResponse(BaseRes response) {
		// The stored task's dialog is dismissed before the null check, so it also closes when
		// there is no reply.
		if (requestTask != null) {
			requestTask.dismissDialog();
		}
		if (response == null) {
			return;
		}

		String code = "";
		int type = response.getFuntionId();
		switch (type) {
		case TYPE_VALIDATE:
			code = response.getCode();
			// A failed validation shows the server text, clears earlier marks and marks each
			// rejected code in both lists.
			if (!"100".equals(code)) {
				makeText(response.getDesc());
				PointOrder.getCurrent().resetTypes();
				CouponvalidateCouponRes res = (CouponvalidateCouponRes) response;
				List<ProdValidResultBean> prodBeans = res.getResultList();
				if (prodBeans != null && !prodBeans.isEmpty()) {
					for (ProdValidResultBean bean : prodBeans) {
						// A non-empty code shorter than 16 characters gets DELETE, and anything
						// else gets DELETE_AND_REPLACE. For example, a 12-character value can only
						// be deleted, while a 20-character or empty one can also be replaced.
						if (!TextUtils.isEmpty(bean.getSecurityNum())
								&& bean.getSecurityNum().length() < 16) { // 防伪码
							couponManager.updateItemsByCode(
									bean.getSecurityNum(), bean.getDesc(),
									couponManager.getItems(), BtnType.DELETE);
							couponManager.updateItemsByCode(
									bean.getSecurityNum(), bean.getDesc(),
									couponManager.getSideItems(),
									BtnType.DELETE);
						} else {// 产品编码
							couponManager.updateItemsByCode(
									bean.getSecurityNum(), bean.getDesc(),
									couponManager.getItems(),
									BtnType.DELETE_AND_REPLACE);
							couponManager.updateItemsByCode(
									bean.getSecurityNum(), bean.getDesc(),
									couponManager.getSideItems(),
									BtnType.DELETE_AND_REPLACE);
						}
					}
				}
			} else {
				// Validation passed, so the points registration follows, provided the network is
				// available.
				checkNetworkThenRegister();
			}
			break;
		case TYPE_REGPOINT:
			MemberBatchPointRes registerRes = ((MemberBatchPointRes) response);
			List<ProdValidResultBean> prodBeans = registerRes
					.getValidationResult();
			code = response.getCode();
			// Failure sets hidden so the next submit goes straight to registration, and clears
			// earlier marks before applying new ones.
			if (!"100".equals(code)) {
				couponManager.setHidden(true);
				couponManager.resetTypes();
				// 标记错误行为
				if (prodBeans != null && !prodBeans.isEmpty()) {
					for (ProdValidResultBean bean : prodBeans) {
						if (!TextUtils.isEmpty(bean.getSecurityNum())
								&& bean.getSecurityNum().length() < 16) { // 防伪码
							couponManager.updateTypeByCode(
									bean.getSecurityNum(), bean.getDesc(),
									BtnType.DELETE);
						} else {// 产品编码
							couponManager.updateTypeByCode(
									bean.getSecurityNum(), bean.getDesc(),
									BtnType.DELETE_AND_REPLACE);
						}
					}

				} else {
					// 处理积分产品
					List<CaptureOrderItem> direction = couponManager.getItems();
					for (CaptureOrderItem orderItem : direction) {
						if (orderItem != null && !orderItem.isSelected()) {
							if (!TextUtils
									.isEmpty(orderItem.getSecurityNum())
									&& orderItem.getSecurityNum().length() < 16) { // 防伪码
								couponManager.updateTypeByCode(
										orderItem.getSecurityNum(),
										registerRes.getDesc(), BtnType.DELETE);
							} else {// 产品编码
								couponManager.updateTypeByCode(
										orderItem.getSecurityNum(),
										registerRes.getDesc(),
										BtnType.DELETE_AND_REPLACE);
							}
						}
					}

					// 处理产品
					List<CaptureOrderItem> prodRowKind = couponManager
							.getSideItems();
					for (CaptureOrderItem orderItem : prodRowKind) {
						if (orderItem != null && !orderItem.isSelected()) {
							if (!TextUtils
									.isEmpty(orderItem.getSecurityNum())
									&& orderItem.getSecurityNum().length() < 16) { // 防伪码
								couponManager.updateTypeByCode(
										orderItem.getSecurityNum(),
										registerRes.getDesc(), BtnType.DELETE);
							} else {// 产品编码
								couponManager.updateTypeByCode(
										orderItem.getSecurityNum(),
										registerRes.getDesc(),
										BtnType.DELETE_AND_REPLACE);
							}
						}
					}

				}
				// Opens the failure screen with the server text; this activity stays open.
				HandleFailActivity.start(this, "regpoint fail",
						registerRes.getDesc());
				return;
			} else {

				// Success clears the three stored activity values so they are not sent again.
				StorageUtils.putDeviceString(ScanedCouponCodeActivity.this,
						"campaignGroupIdId", "");
				StorageUtils.putDeviceString(ScanedCouponCodeActivity.this,
						"WalMart_USER", "");
				StorageUtils.putDeviceString(ScanedCouponCodeActivity.this,
						"WalMart_Code", "");

				// The success URL is the tokenized page plus &customerId=shop name; while editing,
				// &couponType=code is inserted before customerId.
				RegpointSuccessH5Activity.startWithResponse(
						this,
						PointOrder.getCurrent().isEditing() ? H5UrlUtil
								.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)
								+ "&couponType="
								+ ((PointCaptureState) PointCaptureState
										.getCurrent()).getPointInfo()
										.getCouponTypeCode()
								+ "&customerId="
								+ PointOrder.getCurrent().getShopName()
								: H5UrlUtil
										.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)
										+ "&customerId="
										+ PointOrder.getCurrent()
												.getShopName(), -1,
						response, PointOrder.getCurrent().getShopName(),
						PointOrder.getCurrent().getShopCode(), PointOrder
								.getCurrent().getMaskedPhone());
				finish();
			}
			break;

		case TYPE_EXCHANGE_TICKET: {
			code = response.getCode();
			// A failed ticket exchange only shows the server text and leaves the items unchanged.
			if (!"100".equals(code)) {
				// 提示服务器返回的描述
				makeText(response.getDesc());
				return;
			}
			StorageUtils.putDeviceString(ScanedCouponCodeActivity.this,
					"campaignGroupIdId", "");
			StorageUtils.putDeviceString(ScanedCouponCodeActivity.this,
					"WalMart_USER", "");
			StorageUtils.putDeviceString(ScanedCouponCodeActivity.this,
					"WalMart_Code", "");

			// 跳转到领取成功页
			RegpointSuccessH5Activity.startWithResponse(
					this,
					PointOrder.getCurrent().isEditing() ? H5UrlUtil
							.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)
							+ "&couponType="
							+ ((PointCaptureState) PointCaptureState
									.getCurrent()).getPointInfo()
									.getCouponTypeCode()
							+ "&customerId="
							+ PointOrder.getCurrent().getShopName()
							: H5UrlUtil
									.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)
									+ "&customerId="
									+ PointOrder.getCurrent().getShopName(),
					-1, response, PointOrder.getCurrent().getShopName(),
					PointOrder.getCurrent().getShopCode(), PointOrder
							.getCurrent().getMaskedPhone());
			finish();
		}
			break;
		// The registration that follows a successful validation is handled separately.
		case TYPE_REGISTER:
			handleRegisterResult(response);
			break;
		}

	}

	/**
	 * Stops with a toast when there is no network, so no registration request is queued.
	 */
	private void checkNetworkThenRegister() {
		if (!ConnectionUtil.isNetworkAvailable(this)) {
			makeText(getString(R.string.checkNetwork));
			return;
		}

		requestRegisterPoint();
	}

	/**
	 * Builds the registration from PointOrder.getCurrent(), except the MD5 coupon code, which
	 * comes from couponManager. The task is local, so its reply arrives in handleResponse(BaseRes)
	 * under TYPE_REGISTER without being stored.
	 */
	private void requestRegisterPoint() {
		MemberBatchPointReq req = new MemberBatchPointReq();
		req.setFuntionId(TYPE_REGISTER);
		PointOrder manager = PointOrder.getCurrent();
		req.setCustomerId(manager.getShopName());
		req.setPurchaseArrStr(manager.encodeItems());

		// A GIFT present type sends the encoded gift groups; other types send the side items as
		// the campaign string.
		if (manager instanceof PointCaptureState) {
			PointCaptureState co = (PointCaptureState) manager;
			if (PersentType.GIFT == co.getPersentType()) {
				req.setGiftArrStr(co.encodeGroups());
			} else {
				req.setCamaignArrStr(manager.encodeSideItems());
			}
		} else {
			req.setCamaignArrStr(manager.encodeSideItems());
		}

		String campaignid = StorageUtils.getDeviceInfoSecure(
				ScanedCouponCodeActivity.this, "campaignGroupIdId");
		String wallmartid = StorageUtils.getDeviceInfoSecure(
				ScanedCouponCodeActivity.this, "WalMart_USER");
		String wallmartbillid = StorageUtils.getDeviceInfoSecure(
				ScanedCouponCodeActivity.this, "WalMart_Code");

		if (!TextUtils.isEmpty(wallmartid)) {
			req.setActTel(wallmartid);
		}

		if (!TextUtils.isEmpty(wallmartbillid)) {
			req.setActBill(wallmartbillid);
		}
		if (!TextUtils.isEmpty(campaignid)) {
			req.setReceiverId(campaignid);
		}
		req.setGiftGroupId(manager.getRemark());
		req.setCouponCode(manager.getDisplayTitle());
		req.setMd5CouponCode(couponManager.getMd5CouponCode());

		RequestAsyncTask task = new RequestAsyncTask(
				ScanedCouponCodeActivity.this, ScanedCouponCodeActivity.this);
		task.showProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}

	/**
	 * 处理积分登记结果
	 * 
	 * @param response
	 */
	private void handleRegisterResult(BaseRes response) {

		if (response == null) {
			return;
		}

		MemberBatchPointRes registerRes = ((MemberBatchPointRes) response);

		String code = response.getCode();
		if (!"100".equals(code)) {
			// Marks the order as hidden and checked, so the next submit from this screen registers
			// without validating.
			PointOrder.getCurrent().setHidden(true);
			PointOrder.getCurrent().setChecked(true);
			markFailedCodes(registerRes);
			HandleFailActivity.start(this, "regpoint fail",
					response.getDesc());
			return;
		} else {
			// 编辑清空
			StorageUtils.putDeviceString(ScanedCouponCodeActivity.this,
					"campaignGroupIdId", "");
			StorageUtils.putDeviceString(ScanedCouponCodeActivity.this,
					"WalMart_USER", "");
			StorageUtils.putDeviceString(ScanedCouponCodeActivity.this,
					"WalMart_Code", "");

			RegpointSuccessH5Activity.startWithResponse(
					this,
					PointOrder.getCurrent().isEditing() ? H5UrlUtil
							.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)
							+ "&couponType="
							+ ((PointCaptureState) PointCaptureState
									.getCurrent()).getPointInfo()
									.getCouponTypeCode()
							+ "&customerId="
							+ PointOrder.getCurrent().getShopName()
							: H5UrlUtil
									.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)
									+ "&customerId="
									+ PointOrder.getCurrent().getShopName(),
					-1, response, PointOrder.getCurrent().getShopName(),
					PointOrder.getCurrent().getShopCode(), PointOrder
							.getCurrent().getMaskedPhone());

			// Items are cleared only after the success page has been started with the data built
			// from them.
			PointOrder.getCurrent().clearItems();// 清除已提交产品
		}
	}

	/**
	 * Clears earlier marks, then marks items from the reply. If the reply has no per-code list,
	 * every unselected item in both lists is marked with its own getOtherShopDesc().
	 */
	private void markFailedCodes(MemberBatchPointRes registerRes) {

		PointOrder.getCurrent().resetTypes();
		List<ProdValidResultBean> prodBeans = null;
		// The assignment inside the condition stores the validation list, so the else branch goes
		// over the reply's own entries.
		if (registerRes != null
				&& (prodBeans = registerRes.getValidationResult()) == null) {
			// 处理积分产品
			List<CaptureOrderItem> direction = couponManager.getItems();
			for (CaptureOrderItem orderItem : direction) {
				if (orderItem != null && !orderItem.isSelected()) {
					if (!TextUtils.isEmpty(orderItem.getSecurityNum())
							&& orderItem.getSecurityNum().length() < 16) { // 防伪码
						couponManager.updateTypeByCode(
								orderItem.getSecurityNum(),
								orderItem.getOtherShopDesc(), BtnType.DELETE);
					} else {// 产品编码
						couponManager.updateTypeByCode(
								orderItem.getSecurityNum(),
								orderItem.getOtherShopDesc(),
								BtnType.DELETE_AND_REPLACE);
					}
				}
			}

			// 处理产品
			List<CaptureOrderItem> prodRowKind = couponManager
					.getSideItems();
			for (CaptureOrderItem orderItem : prodRowKind) {
				if (orderItem != null && !orderItem.isSelected()) {
					if (!TextUtils.isEmpty(orderItem.getSecurityNum())
							&& orderItem.getSecurityNum().length() < 16) { // 防伪码
						couponManager.updateTypeByCode(
								orderItem.getSecurityNum(),
								orderItem.getOtherShopDesc(), BtnType.DELETE);
					} else {// 产品编码
						couponManager.updateTypeByCode(
								orderItem.getSecurityNum(),
								orderItem.getOtherShopDesc(),
								BtnType.DELETE_AND_REPLACE);
					}
				}
			}
		} else {
			// 标记错误行为
			for (ProdValidResultBean prodValidResultBean : registerRes
					.getValidationResult()) {
				if (!TextUtils
						.isEmpty(prodValidResultBean.getSecurityNum())
						&& prodValidResultBean.getSecurityNum().length() < 16) { // 防伪码
					PointOrder.getCurrent().updateTypeByCode(
							prodValidResultBean.getSecurityNum(),
							prodValidResultBean.getDesc(), BtnType.DELETE);
				} else {// 产品编码
					PointOrder.getCurrent()
							.updateTypeByCode(
									prodValidResultBean.getSecurityNum(),
									prodValidResultBean.getDesc(),
									BtnType.DELETE_AND_REPLACE);
				}
			}
		}
	}

	/**
	 * Posts the request and parses the body into the class that matches its function id; any other
	 * id returns null.
	 */
	@Override
	public BaseResponse doRequest(BaseRequest request) {
		BaseResponse response = null;
		switch (request.getFunctionId()) {
		case MODE_EXCHANGE:
			response = RequestService.getInstance(this).postRequest(request,
					QueryAddressResBean.class);
			break;
		case MODE_REGISTER:
			response = RequestService.getInstance(this).postRequest(request,
					CouponExchangeResBean.class);
			break;
		}
		return response;
	}

	/**
	 * Handles RequestTask replies. "10086" shows the reply text on the gift error view, "1107"
	 * stops after the toast, and any other failure hides that view.
	 */
	@Override
	public void handleResponse(BaseResponse response) {
		if (response == null) {
			return;
		}

		String code = response.getCode();
		if (!"100".equals(code)) {
			makeText(response.getDesc());
			if ("10086".equals(code)) {
				mGiftErrorTv.setVisibility(View.VISIBLE);
				mGiftErrorTv.setText(response.getDesc());
			} else if ("1107".equals(code)) {
				return;
			} else {
				mGiftErrorTv.setVisibility(View.GONE);
				mGiftErrorTv.setText("");
				// Only a failed exchange (MODE_REGISTER) marks items; other failures just show the
				// text.
				if (response.getFunctionId() != MODE_REGISTER) {
					makeText(response.getDesc());
				} else {
					CouponExchangeResBean result = (CouponExchangeResBean) response
							.getResponse();
					// As in the points failure path, hidden is set and earlier marks are cleared
					// before the new marks.
					couponManager.setHidden(true);
					couponManager.resetTypes();
					if (result != null) {
						List<ProdValidResultBean> prodBeans = result.getValidResultList();
						if (prodBeans != null && !prodBeans.isEmpty()) {
							for (ProdValidResultBean bean : prodBeans) {
								if (!TextUtils.isEmpty(bean.getSecurityNum())
										&& bean.getSecurityNum().length() < 16) { // 防伪码
									couponManager.updateTypeByCode(
											bean.getSecurityNum(),
											bean.getDesc(),
											BtnType.DELETE);
								} else {// 产品编码
									couponManager.updateTypeByCode(
											bean.getSecurityNum(),
											bean.getDesc(),
											BtnType.DELETE_AND_REPLACE);
								}
							}
						} else {
							// 处理积分产品
							List<CaptureOrderItem> direction = couponManager
									.getItems();
							for (CaptureOrderItem orderItem : direction) {
								if (orderItem != null
										&& !orderItem.isSelected()) {
									if (!TextUtils.isEmpty(orderItem
											.getSecurityNum())
											&& orderItem.getSecurityNum()
											.length() < 16) { // 防伪码
										couponManager.updateTypeByCode(
												orderItem.getSecurityNum(),
												response.getDesc(),
												BtnType.DELETE);
									} else {// 产品编码
										couponManager
												.updateTypeByCode(
														orderItem.getSecurityNum(),
														response.getDesc(),
														BtnType.DELETE_AND_REPLACE);
									}
								}
							}

							// 处理产品
							List<CaptureOrderItem> prodRowKind = couponManager
									.getSideItems();
							for (CaptureOrderItem orderItem : prodRowKind) {
								if (orderItem != null
										&& !orderItem.isSelected()) {
									if (!TextUtils.isEmpty(orderItem
											.getSecurityNum())
											&& orderItem.getSecurityNum()
											.length() < 16) { // 防伪码
										couponManager.updateTypeByCode(
												orderItem.getSecurityNum(),
												orderItem.getOtherShopDesc(),
												BtnType.DELETE);
									} else {// 产品编码
										couponManager
												.updateTypeByCode(
														orderItem.getSecurityNum(),
														orderItem.getOtherShopDesc(),
														BtnType.DELETE_AND_REPLACE);
									}
								}
							}
						}
					} else {
						// 处理积分产品
						List<CaptureOrderItem> direction = couponManager
								.getItems();
						for (CaptureOrderItem orderItem : direction) {
							if (orderItem != null && !orderItem.isSelected()) {
								if (!TextUtils.isEmpty(orderItem
										.getSecurityNum())
										&& orderItem.getSecurityNum().length() < 16) { // 防伪码
									couponManager.updateTypeByCode(
											orderItem.getSecurityNum(),
											response.getDesc(), BtnType.DELETE);
								} else {// 产品编码
									couponManager.updateTypeByCode(
											orderItem.getSecurityNum(),
											response.getDesc(),
											BtnType.DELETE_AND_REPLACE);
								}
							}
						}

						// 处理产品
						List<CaptureOrderItem> prodRowKind = couponManager
								.getSideItems();
						for (CaptureOrderItem orderItem : prodRowKind) {
							if (orderItem != null && !orderItem.isSelected()) {
								if (!TextUtils
										.isEmpty(orderItem.getSecurityNum())
										&& orderItem.getSecurityNum().length() < 16) { // 防伪码
									couponManager.updateTypeByCode(
											orderItem.getSecurityNum(),
											orderItem.getOtherShopDesc(),
											BtnType.DELETE);
								} else {// 产品编码
									couponManager.updateTypeByCode(
											orderItem.getSecurityNum(),
											orderItem.getOtherShopDesc(),
											BtnType.DELETE_AND_REPLACE);
								}
							}
						}
					}
				}
			}
		} else {
			// The success case depends on which request this reply belongs to.
			switch (response.getFunctionId()) {
			case MODE_EXCHANGE:
				QueryAddressResBean data = (QueryAddressResBean) response
						.getResponse();
				if (data != null) {
					// Each region code is turned into its name through the local province table.
					String provinceName = ProvinceDao.getInstance(this)
							.getNameByValue(data.getProvinceCode());
					String cityName = ProvinceDao.getInstance(this)
							.getNameByValue(data.getCityCode());
					String districtName = ProvinceDao.getInstance(this)
							.getNameByValue(data.getDistrictCode());

					// The names are added in front when any one is missing from the address text.
					// For example, "No. 5 Road" with province P, city C and district D becomes
					// "PCDNo. 5 Road"; a text containing all three is kept as it is.
					if (!data.getAddress().contains(provinceName)
							|| !data.getAddress().contains(cityName)
							|| !data.getAddress().contains(districtName)) {
						data.setAddress(provinceName + cityName + districtName
								+ data.getAddress());
					}

					// Shows the address and keeps it as deliveryAddress for the confirmation
					// dialog and the exchange.
					updateUI(new DeliveryAddressInfo(data));
				}
				break;
			case MODE_REGISTER:
				CouponExchangeResBean res = (CouponExchangeResBean) response
						.getResponse();
				if (res != null) {

					// 编辑清空
					StorageUtils.putDeviceString(
							ScanedCouponCodeActivity.this,
							"campaignGroupIdId", "");
					StorageUtils.putDeviceString(
							ScanedCouponCodeActivity.this,
							"WalMart_USER", "");
					StorageUtils.putDeviceString(
							ScanedCouponCodeActivity.this,
							"WalMart_Code", "");

					// The exchange reply is converted because the success page takes a
					// MemberBatchPointRes.
					RegpointSuccessH5Activity.startWithResponse(
							this,
							PointOrder.getCurrent().isEditing() ? H5UrlUtil
									.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)
									+ "&couponType="
									+ ((PointCaptureState) PointCaptureState
											.getCurrent()).getPointInfo()
											.getCouponTypeCode()
									+ "&customerId="
									+ PointOrder.getCurrent().getShopName()
									: H5UrlUtil
											.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)
											+ "&customerId="
											+ PointOrder.getCurrent()
													.getShopName(), -1,
							convertToBatchPointRes(response), PointOrder
									.getCurrent().getShopName(),
							PointOrder.getCurrent().getShopCode(), PointOrder
									.getCurrent().getMaskedPhone());
					finish();
				}
				break;
			}
		}
	}

	/**
	 * Copies code, description, sequence number (as tsno) and function id, plus point, validation
	 * result and point JSON when the body exists. A null response gives an empty object, never
	 * null.
	 */
	private MemberBatchPointRes convertToBatchPointRes(
			BaseResponse<CouponExchangeResBean> response) {
		MemberBatchPointRes baseRes = new MemberBatchPointRes();
		if (response != null) {
			CouponExchangeResBean res = response.getResponse();

			baseRes.setCode(response.getCode());
			baseRes.setDesc(response.getDesc());
			baseRes.setTsno(response.getSeqNo());
			baseRes.setFuntionId(response.getFunctionId());

			if (res != null) {
				// 积分值
				baseRes.setPoint(res.getPoint());
				baseRes.setValidationResult(res.getValidationResult());
				baseRes.setPointStrJson(res.getPointStrJson());
			}
		}
		return baseRes;
	}

	/**
	 * Opens the address screen to add an address for this customer.
	 */
	@OnClick(R.id.noAddressLayout)
	void addOneAddress() {
		MemberAddressActivity.launch(this, customerId);
	}

	/**
	 * Opens the address screen with the current address preselected.
	 */
	@OnClick(R.id.hadAddressLayout)
	void chooseOneAddress() {
		MemberAddressActivity.launchWithAddress(this, customerId,
				deliveryAddress);
	}

	/**
	 * Receives the results from the address and gift-choice screens. An address fills the address
	 * layout and is stored for the submit; a gift is stored and shown as name and count, so a num
	 * of 2 shows x2.
	 */
	@Override
	public void updateUI(Object data) {
		if (data instanceof DeliveryAddressInfo) {
			if (data != null) {
				mNoAddressLayout.setVisibility(View.GONE);

				DeliveryAddressInfo addressInfo = (DeliveryAddressInfo) data;
				mUserNameTv.setText(addressInfo.getReceiver());

				deliveryAddress = addressInfo;

				mHadAddressLayout.setVisibility(View.VISIBLE);
				mUserPhoneTv.setText(addressInfo.getContactMobile());
				mAddressTv.setText(addressInfo.getReceiverAddress());
			} else {
				mHadAddressLayout.setVisibility(View.GONE);
				mNoAddressLayout.setVisibility(View.VISIBLE);
			}
		}
		if (data instanceof DirectMailProductBean) {
			if (data != null) {
				DirectMailProductBean info = (DirectMailProductBean) data;

				directMailProduct = info;

				mPresentNameTv.setText(info.getName());
				mPresentCountTv.setText("x" + info.getNum());
			} else {

				mPresentNameTv.setText("请添加");
				mPresentCountTv.setText("");
			}
		}
	}

	/**
	 * Opens the gift chooser; the chosen gift comes back through updateUI as a
	 * DirectMailProductBean.
	 */
	@OnClick(R.id.choosePresentLayout)
	void enterChoosePresent() {
		ChooseGoodsActivity.start(this);
	}
}
