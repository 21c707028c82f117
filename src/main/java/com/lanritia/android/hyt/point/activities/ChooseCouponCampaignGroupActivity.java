/*
 * Shows the customer's coupon campaign groups in an expandable list and lets staff either use a
 * listed coupon or send a coupon definition to the customer. Using a coupon stores it in the
 * shared point session, fetches its conditions, then opens an address page, a marketing web page
 * or the description screen. Sending a definition of type 12 that is not rebate-white first runs a
 * binding check, which may show a QR popup before the send goes out. Requests built as BaseReq go
 * through RequestAsyncTask into doRequest(BaseReq) and handleResponse(BaseRes), dispatched by
 * function id. The binding check alone uses RequestTask with the BaseRequest/BaseResponse
 * overloads.
 */
package com.lanritia.android.hyt.point.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.dorvovel.libutils.IntentParams;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.CouponActionClient;
import com.lanritia.android.hyt.businesslayer.CouponClient;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.ConponConditionReq;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;
import com.lanritia.android.hyt.domain.coupon.CouponCampaignGroupReq;
import com.lanritia.android.hyt.domain.coupon.CouponCampaignGroupRes;
import com.lanritia.android.hyt.domain.coupon.SendShopCouponReq;
import com.lanritia.android.hyt.domain.coupon.bean.CouponCampaignGroupBean;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100RequestBean;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100ResponseBean;
import com.lanritia.android.hyt.member.PopupHandler;
import com.lanritia.android.hyt.member.QrCodePopup;
import com.lanritia.android.hyt.point.CouponDefineCallback;
import com.lanritia.android.hyt.point.PointCart;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointInfoCallback;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.adapters.CouponCampaignGroupAdapter;
import com.lanritia.android.hyt.point.beans.CouponBean;
import com.lanritia.android.hyt.point.beans.CouponType;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.AnalyticsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 选择优惠券活动
public class ChooseCouponCampaignGroupActivity extends BaseActivity implements RequestHandler, SimpleRequestHandler, QrCodePopup.DismissCallback {

	/**
	 * Request code used when the description screen is opened for a result after a coupon has been
	 * sent.
	 */
	public static final int REQUEST_CODE_DESCRIBE = 1;

	/**
	 * Built lazily on the first failed binding check and reused for later checks while the
	 * activity lives.
	 */
	private QrCodePopup bindDialog;

	private ExpandableListView couponBrandListView;
	private CouponCampaignGroupAdapter adapter;

	private Button unUseCouponButton;

	/**
	 * Set by an item click and used only to check that the clicked group has conditions or coupon
	 * infos.
	 */
	private CouponCampaignGroupBean selectedGroup;

	/**
	 * Last definition chosen for sending, kept so the same send can run after the binding check
	 * passes or the QR popup is dismissed; cleared in onDestroy.
	 */
	private CouponDefineBean selectedDefine;

	/**
	 * Holds only the most recent async task; each new request replaces the reference, so onDestroy
	 * can cancel only that last one.
	 */
	private RequestAsyncTask loadTask;

	/**
	 * Comes from the intent extra when "from" is set, otherwise from the session's shop name; the
	 * binding check parses it with Long.valueOf, so a non-numeric value throws there.
	 */
	private String customerId;

	/**
	 * Tags each request so doRequest and handleResponse can switch on it; ids 0 to 2 use the
	 * BaseReq path and id 3 the BaseRequest path, so they must stay distinct.
	 */
	private final int sendCouponFunctionId = 0;
	private final int campaignGroupFunctionId = 1;
	private final int couponConditionFunctionId = 2;
	private final int bindCheckFunctionId = 3;

	/**
	 * Stays null unless the current PointOrder is a PointCaptureState; most handlers then return
	 * without acting.
	 */
	PointCaptureState pointSession = null;

	/**
	 * 首次是否可见
	 */
	private boolean isFirstResume = true;

	@Override
	protected void onResume() {
		super.onResume();

		// Without a session, nothing is refreshed on resume.
		if (pointSession == null) {
			return;
		}

		// The first resume follows onCreate, which already filled or requested the list, so the
		// reload only runs on later resumes, such as returning from a pushed screen.
		if (!isFirstResume) {
			requestCouponCampaignGroups();
		}
		isFirstResume = false;
	}

	/**
	 * No progress dialog is shown for this load; the groups arrive in the campaignGroupFunctionId
	 * branch of handleResponse.
	 */
	private void requestCouponCampaignGroups() {
		CouponCampaignGroupReq req = new CouponCampaignGroupReq();
		req.setCustomerId(customerId);
		req.setFuntionId(campaignGroupFunctionId);
		loadTask = new RequestAsyncTask(this, this);
		loadTask.execute(req);
	}

	@Override
	public void doClickLeftBtn() {
		returnToMemberDetail();
	}

	@Override
	public void onBackPressed() {
		returnToMemberDetail();
	}

	/**
	 * Passes empty strings for phone and shop name when there is no session, then finishes this
	 * screen.
	 */
	private void returnToMemberDetail() {
		NewMemberDetailActivity.start(this,
				pointSession != null ? pointSession.getPhone() : "",
				pointSession != null ? pointSession.getShopName() : "");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.choose_coupon_brand_activity);
		super.setTopLabel("优惠券活动");

		AnalyticsUtil.trackEvent("kjfyhq");
		couponBrandListView = (ExpandableListView) findViewById(R.id.couponBrandListView);
		unUseCouponButton = (Button) findViewById(R.id.unUserCouponBtn);
		unUseCouponButton.setOnClickListener(this);

		if (PointOrder.getCurrent() instanceof PointCaptureState) {
			pointSession = (PointCaptureState) PointOrder.getCurrent();
		}

		// A non-empty "from" extra means the caller supplies the customer id directly.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
			customerId = getIntent().getStringExtra("customerId");
		} else {
			customerId = pointSession != null ? pointSession.getShopName() : "";
		}

		// Without "from", the groups were handed over through IntentParams instead of being
		// requested here.
		if (TextHelper.isNullString(getIntent().getStringExtra("from"))) {
			Object paramObject = IntentParams.getParams(this);
			if (paramObject != null && paramObject instanceof CouponCampaignGroupRes) {
				CouponCampaignGroupRes res = (CouponCampaignGroupRes) paramObject;
				// Returning here also skips the item-click listener and the notifier registration
				// further down in onCreate.
				if (res.getCouponCampaignGroups().size() == 0) {
					makeText("没有可用的优惠劵");
					return;
				}
				adapter = new CouponCampaignGroupAdapter(this, res.getCouponCampaignGroups());
				couponBrandListView.setAdapter(adapter);
				// Only the first group starts expanded.
				couponBrandListView.expandGroup(0);
			}

			// Using a coupon stores it in the session first, because the condition response later
			// reads its needVerify flag from the session.
			adapter.setUseListener(new PointInfoCallback() {

				@Override
				public void onPointInfo(CouponBean coupon) {
					AnalyticsUtil.trackEvent("kjfsyyhq");
					if (coupon == null || pointSession == null)
						return;
					pointSession.setPointInfo(coupon);
					ConponConditionReq req = new ConponConditionReq();
					req.setCouponCode(coupon.getCouponCode());
					req.setFuntionId(couponConditionFunctionId);
					loadTask = new RequestAsyncTask(ChooseCouponCampaignGroupActivity.this, ChooseCouponCampaignGroupActivity.this);
					loadTask.showProgressDialog(R.string.doing_getdata_message, false);
					loadTask.execute(req);
				}
			});

			adapter.setSendListener(new CouponDefineCallback() {

				@Override
				public void onCouponDefined(CouponDefineBean couponDefine) {
					selectedDefine = couponDefine;
					// Type 12 definitions that are not rebate-white need the binding check first;
					// every other definition is sent at once.
					if (couponDefine.getCouponType() == 12) {
						boolean memberHadBind = couponDefine.isRebateWhite();
						if (!memberHadBind) {
							checkMemberBinding();
						} else {
							sendShopCoupon(couponDefine);
						}
					} else {
						sendShopCoupon(couponDefine);
					}
				}
			});
		} else {
			requestCouponCampaignGroups();
		}

		// A click only checks that the group has conditions or coupon infos and re-sets the
		// session as the current order; it opens nothing itself.
		couponBrandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedGroup = (CouponCampaignGroupBean) parent.getItemAtPosition(position);
				if (selectedGroup == null || pointSession == null)
					return;
				PointOrder.setCurrent(pointSession);
				boolean isEmptyCouponConditionList = (selectedGroup.getCouponConditionLists() == null || selectedGroup.getCouponConditionLists().isEmpty());
				boolean isEmptyCouponInfoList = (selectedGroup.getCouponInfoLists() == null || selectedGroup.getCouponInfoLists().isEmpty());
				if (isEmptyCouponConditionList && isEmptyCouponInfoList) {
					makeText("没有可用的优惠劵");
					return;
				}
			}
		});

		// Paired with removeListener in onDestroy.
		ModuleChangeNotifier.getInstance(this).addListener(this);
	}

	/**
	 * Posts to the full binding-check URL; the answer comes back through
	 * handleResponse(BaseResponse) tagged with bindCheckFunctionId.
	 */
	private void checkMemberBinding() {
		RequestTask task = new RequestTask(this, this);

		BaseRequest request = new BaseRequest();
		request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.checkUserHadBindAndAttendMama100Url));
		request.setFunctionId(bindCheckFunctionId);

		CheckMemberHadBindMama100RequestBean req = new CheckMemberHadBindMama100RequestBean();
		req.setCustomerId(Long.valueOf(customerId));
		req.setSourceModule(getResources().getString(R.string.wechatQRCodeSourceModule));
		request.setRequest(req);

		task.execute(request);
	}

	/**
	 * The definition id is sent as a string; the result is handled in the sendCouponFunctionId
	 * branch.
	 */
	public void sendShopCoupon(CouponDefineBean couponDefine) {
		AnalyticsUtil.trackEvent("kjffq");
		SendShopCouponReq req = new SendShopCouponReq();
		req.setCustomerId(customerId);
		req.setCouponDefId("" + couponDefine.getCouponDefId());
		req.setFuntionId(sendCouponFunctionId);
		loadTask = new RequestAsyncTask(this, this);
		loadTask.showProgressDialog(R.string.doing_req_message, false);
		loadTask.execute(req);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ModuleChangeNotifier.getInstance(this).removeListener(this);

		// Cancelling stops the last task from delivering a response to a destroyed activity.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}

		if (selectedDefine != null) {
			selectedDefine = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Skipping coupons replaces the current order with a fresh cart and opens point capture,
		// passing "from" on only when it equals "basicAddCustomerActivity".
		if (v.getId() == R.id.unUserCouponBtn) {
			// 不使用优惠劵按钮的处理
			AnalyticsUtil.trackEvent("kjfzjjf");
			PointOrder.setCurrent(PointCart.createCart());
			Intent intent = new Intent(this, CapturePointActivity.class);
			intent.putExtra("customerId", customerId);
			if (!TextUtils.isEmpty(getIntent().getStringExtra("from")) && getIntent().getStringExtra("from").equals("basicAddCustomerActivity")) {
				intent.putExtra("from", "basicAddCustomerActivity");
			}
			startActivity(intent);
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes result = null;
		switch (request.getFuntionId()) {
			case sendCouponFunctionId:
				result = CouponActionClient.getInstance(this).issueCoupon((SendShopCouponReq) request);
				break;
			case campaignGroupFunctionId:
				result = CouponClient.getInstance(this).queryCouponCampaignGroupList(request);
				break;
			case couponConditionFunctionId:
				result = CouponClient.getInstance(this).queryCouponCondition(request);
				break;
		}
		return result;
	}

	@Override
	public void handleResponse(BaseRes res) {
		// Each branch treats any code other than "100" as a failure, shows its description and
		// stops.
		switch (res.getFuntionId()) {
			case sendCouponFunctionId:
				if (!"100".equals(res.getCode())) {
					makeText(res.getDesc());
					return;
				}
				final CouponConditionRes couponConditionRes = (CouponConditionRes) res;
				// The flag is read before the dialog, so a later change to selectedDefine does not
				// affect the coupon built when the dialog is answered.
				final boolean needVerify = selectedDefine.isNeedVerify();

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("优惠劵已发送给顾客，现在就可以马上使用");
				builder.setNegativeButton("知道", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The coupon built from the returned define info replaces the session
						// coupon; for the XIN_KE_JUAN type the needVerify flag of the sent
						// definition is kept.
						if (couponConditionRes != null && couponConditionRes.getCondition() != null && pointSession != null) {
							CouponDefineBean defineInfo = couponConditionRes.getCondition().getDefineInfo();
							if (defineInfo.getCouponTypeByTypeStr() == CouponType.XIN_KE_JUAN) {
								defineInfo.setNeedVerify(needVerify);
							}
							CouponBean coupon = new CouponBean(defineInfo);
							pointSession.setPointInfo(coupon);
							showCouponDescribe(couponConditionRes, true);
						}
					}
				});
				builder.create().show();
				break;
			case campaignGroupFunctionId:
				if (!"100".equals(res.getCode())) {
					makeText(res.getDesc());
					return;
				}
				CouponCampaignGroupRes campaignGroupRes = (CouponCampaignGroupRes) res;
				// An empty group list only shows a message and leaves any existing adapter
				// unchanged.
				if (campaignGroupRes.getCouponCampaignGroups().size() == 0) {
					makeText("没有可用的优惠劵");
					return;
				}
				// When groups came through intent params and an adapter exists, it is refreshed.
				// Otherwise a new adapter and both callbacks are built on every response.
				if (TextHelper.isNullString(getIntent().getStringExtra("from")) && adapter != null) {
					adapter.setGroups(campaignGroupRes.getCouponCampaignGroups());
					adapter.notifyDataSetChanged();
				} else {
					adapter = new CouponCampaignGroupAdapter(ChooseCouponCampaignGroupActivity.this, campaignGroupRes.getCouponCampaignGroups());
					couponBrandListView.setAdapter(adapter);
					couponBrandListView.expandGroup(0);

					adapter.setUseListener(new PointInfoCallback() {

						@Override
						public void onPointInfo(CouponBean coupon) {
							AnalyticsUtil.trackEvent("kjfsyyhq");
							if (coupon == null || pointSession == null)
								return;
							pointSession.setPointInfo(coupon);
							ConponConditionReq req = new ConponConditionReq();
							req.setCouponCode(coupon.getCouponCode());
							req.setFuntionId(couponConditionFunctionId);
							loadTask = new RequestAsyncTask(ChooseCouponCampaignGroupActivity.this, ChooseCouponCampaignGroupActivity.this);
							loadTask.showProgressDialog(R.string.doing_getdata_message, false);
							loadTask.execute(req);
						}
					});

					adapter.setSendListener(new CouponDefineCallback() {

						@Override
						public void onCouponDefined(CouponDefineBean couponDefine) {
							selectedDefine = couponDefine;
							if (couponDefine.getCouponType() == 12) {
								boolean memberHadBind = couponDefine.isRebateWhite();
								if (!memberHadBind) {
									checkMemberBinding();
								} else {
									sendShopCoupon(couponDefine);
								}
							} else {
								sendShopCoupon(couponDefine);
							}
						}
					});
				}
				break;
			case couponConditionFunctionId:
				if (!"100".equals(res.getCode())) {
					makeText(res.getDesc());
					return;
				}
				CouponConditionRes conditionRes = (CouponConditionRes) res;
				if (conditionRes != null && conditionRes.getCondition() != null && pointSession != null) {
					// The new CouponBean replaces the session coupon, so the needVerify flag of
					// the coupon picked in the list is copied onto the server's define info first.
					boolean selectedNeedVerify = pointSession.getPointInfo().isNeedVerify();
					CouponDefineBean defineInfo = conditionRes.getCondition().getDefineInfo();
					defineInfo.setNeedVerify(selectedNeedVerify);
					CouponBean coupon = new CouponBean(defineInfo);
					pointSession.setPointInfo(coupon);
				}
				showCouponDescribe(res, false);
				break;
		}
	}

	/**
	 * Stores the condition, applies it to the session coupon, marks the session as editing and
	 * clears its remark and gift groups. It then picks a screen: an address page when
	 * isEnterAddress is "1", a marketing web page with the member phone when isMarketAct,
	 * otherwise the description screen.
	 */
	private void showCouponDescribe(BaseRes res, Boolean isStartActivityForResult) {
		CouponConditionRes conditionRes = (CouponConditionRes) res;
		pointSession.setCouponCondition(conditionRes.getCondition());

		CouponBean selectedCoupon = pointSession.getPointInfo();
		if (selectedCoupon != null) {
			selectedCoupon.applyCondition(conditionRes.getCondition());

			pointSession.setEditing(true);
			// 清除已选赠品组
			pointSession.setRemark("");
			pointSession.setGiftGroupList(null);
			PointOrder.setCurrent(pointSession);
			CouponConditionBean condition = conditionRes.getCondition();
			if ("1".equals(condition.getIsEnterAddress())) {
				String address = H5UrlUtil.getH5UrlWithToken(H5UrlUtil.ADDRESS_URL_new_yxt) + "&id=";
				// The customer id is appended after "&id=" to the tokenised URL; the same pattern
				// is used for the marketing page.
				H5Activity.start(this, address + customerId, "", -1);
			} else if (condition.isMarketAct()) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("phone", pointSession.getPhone());
				String url = H5UrlUtil.getH5UrlWithTokenAndParams(H5UrlUtil.URL_WALMART_ACT, params) + "&id=";
				H5Activity.start(this, url + customerId, "", -1);
			} else {
				Intent intent = new Intent(this, CouponDescribeActivity.class);
				intent.putExtra("HOW_TO_COUPON_DESCRIBE", "FROM_CHOOSE_COUPON");
				intent.putExtra("customerId", customerId);
				// True only on the send path; the use path opens the description screen without
				// awaiting a result.
				if (isStartActivityForResult) {
					startActivityForResult(intent, REQUEST_CODE_DESCRIBE);
				} else {
					startActivity(intent);
				}
			}
		} else {
			makeText("没有选中优惠劵");
		}

	}

	@Override
	public BaseResponse doRequest(BaseRequest request) {
		// This overload only serves the binding check and returns null for any other id.
		if (request.getFunctionId() == bindCheckFunctionId) {
			return RequestService.getInstance(this).postRequest(request, CheckMemberHadBindMama100ResponseBean.class);
		}
		return null;
	}

	@Override
	public void handleResponse(BaseResponse response) {
		// A null response is ignored without any message.
		if (response == null) {
			return;
		}
		// Concatenating with an empty string lets the code compare as a string whatever its type.
		String code = "" + response.getCode();
		if ("100".equals(code)) {
			int funcId = response.getFunctionId();
			if (funcId == bindCheckFunctionId) {
				CheckMemberHadBindMama100ResponseBean res = (CheckMemberHadBindMama100ResponseBean) response.getResponse();
				// An unbound member gets the QR popup, shown through PopupHandler after a 1000 ms
				// delay; a bound member gets the pending definition sent right away.
				if (!res.isMama100Binding()) {
					if (bindDialog == null) {
						bindDialog = new QrCodePopup(this, res, Long.valueOf(customerId), this, getTopView());
						bindDialog.setOutsideCancelable(false);
						bindDialog.setUseAlternateUrl(true);

						String wechatTips = getResources().getString(R.string.wechatTips);
						bindDialog.setDescText(wechatTips);
						bindDialog.setHelpVisibility(View.VISIBLE);
						// Dismissing the popup also hides the top coverage view.
						bindDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								setTopCoverageViewVisibility(View.GONE);
							}
						});
					}
					new PopupHandler(bindDialog).sendEmptyMessageDelayed(0, 1000);
				} else {
					if (selectedDefine != null) {
						sendShopCoupon(selectedDefine);
					}
				}
			}
		} else {
			makeText(response.getDesc());
		}
	}

	@Override
	public void onDismiss2() {
		if (bindDialog.isShowing()) {
			bindDialog.dismiss();
		}
		if (selectedDefine != null) {
			sendShopCoupon(selectedDefine);
		}
	}


	@Override
	protected String getStatPageCode() {
		// Page code reported for statistics on this screen.
		return "0503";
	}

}
