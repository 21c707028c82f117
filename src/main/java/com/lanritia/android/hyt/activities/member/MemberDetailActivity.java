/*
 * Shows one member's profile screen and keeps it in step with the server. onCreate takes a
 * customer id or a serialized MemberDataRes from the intent. With data in hand it renders at once;
 * otherwise getDataFromServer runs an HttpReqTask whose doRequest and handleResponse callbacks
 * route function id 0 to MemberDetailProvider and then to displayMenberDetailRes. updateUI pushes
 * the result into the header, baby, badge and function views and refreshes the id and phone fields
 * that the WeChat window, the point SMS in onResume and the bind screen read later. onNewIntent
 * with exactly clear-top and single-top drops the cached popups and reloads, possibly for a new
 * member.
 */
package com.lanritia.android.hyt.activities.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.activities.home.bean.MemberPhoneDataJsonBean;
import com.lanritia.android.hyt.activities.member.view.MemberBabyDedailLayout;
import com.lanritia.android.hyt.activities.member.view.MemberDetailHeadView;
import com.lanritia.android.hyt.activities.member.view.MemberFunctionsView;
import com.lanritia.android.hyt.activities.member.view.MemberIdentifyIconView;
import com.lanritia.android.hyt.activities.member.view.WeChatCodeWindow;
import com.lanritia.android.hyt.activities.member.view.WindowShowingHandler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.CapturePointPostDataControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.activities.regpoint.RegPoinData;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDetailProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItems;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataReq;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.domain.regpoint.MemberInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.interf.ActivityListener;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.SmsSendUtils;
import com.lanritia.stat.utils.StatisticsUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 会员资料主界面
 */
@SuppressLint("InflateParams")
public class MemberDetailActivity extends BaseActivity implements
		HttpReqTaskLister, ActivityListener, MemberDetailHeadView.OnOptionListener {
	/**
	 * Intent extra key for a serialized MemberDataRes; onCreate reads it only when no non-empty
	 * EXTRA_MEMBER_ID is present.
	 */
	public static final String EXTRA_MEMBER_DATA = "member_data";
	/**
	 * Intent extra key for the customer id; when non-empty it wins over EXTRA_MEMBER_DATA in
	 * onCreate and replaces custID in onNewIntent.
	 */
	public static final String EXTRA_MEMBER_ID = "cusId";
	private MemberDataRes mMemberData;
	private String mPhoneNum;
	public final static String TAG = (MemberDetailActivity.class.getSimpleName()
			.toString());
	private LoginInfoUtil loginInfo;
	/**
	 * Current customer id: set from the intent, overwritten by every updateUI, and read by detail
	 * requests, the WeChat window, the bind screen and getMemeberId.
	 */
	private String custID;
	/**
	 * Function id written into each detail request and matched in doRequest and handleResponse to
	 * route both the call and its response.
	 */
	private final int MEMBER_DETAIL_TASK_CODE = 0;
	private MemberFunctionsView mFunctionView;
	private MemberDetailHeadView mHeadView;// 会员头像模块
	private MemberBabyDedailLayout mMemberBabyDedailLayout;// 宝宝年级班级
	private MemberIdentifyIconView mMemberIdentifyIconView;// 认证图标显示
	private HttpReqTask task;
	private CaptureControl control;
	private String custPontNum;
	private List<MemberChildItems> kidList;
	/**
	 * Created lazily for the current member and reused on later refreshes; onNewIntent dismisses
	 * it and sets it to null so the next member gets a new one.
	 */
	private WeChatCodeWindow weChatCodeWindow;
	private String custPhoneNum;
	/**
	 * Built on the first phone-number tap and reused afterwards; reset to null in onNewIntent,
	 * like the WeChat window.
	 */
	private Dialog callMenu;

	private ImageView memberOwnerIv;

	@Override
	protected String getStatPageCode() {
		return "0301";
	}

	/**
	 * Builds a new MemberDataRes from the MemberInfo by copying name, mobile, remaining points,
	 * baby name and birth, and address. No customer id extra is put, so onCreate takes the
	 * serialized-data path and renders without a server request. A null info starts nothing.
	 */
	public static void activeView(Activity activity, MemberInfo info) {
		if (info != null) {
			MemberDataRes data = new MemberDataRes();
			data.setName(info.getName());
			data.setMobile(info.getMobile());
			data.setRemainedPoints(info.getRemainingPoint());
			data.updateBabyName(info.getBabyName(), info.getBabyBirthStr());
			data.setAddress(info.getAddress());

			Intent intent = new Intent(activity, MemberDetailActivity.class);
			intent.putExtra(EXTRA_MEMBER_DATA, data);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int flags = intent.getFlags();
		// The flags must equal clear-top plus single-top exactly; an intent that carries any
		// further flag, such as new-task as well, fails the comparison and the screen is not
		// reloaded.
		if ((Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP) == flags) {
			// An empty or missing id keeps the previous custID, so the reload below fetches the
			// member already shown.
			if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_MEMBER_ID))) {
				custID = intent.getStringExtra(EXTRA_MEMBER_ID);
			}
			// Dropping the cached popups makes showWeChatCodeWindow and showBottomOperationMenu
			// rebuild them with the reloaded member's id and phone.
			if (weChatCodeWindow != null) {
				weChatCodeWindow.dismiss();
				weChatCodeWindow = null;
			}
			if (callMenu != null) {
				callMenu.dismiss();
				callMenu = null;
			}

			getDataFromServer();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_detail_activity);
		setTopLabel(R.string.member_info);
		setLeftButtonVisibility(View.VISIBLE);
		setRightTextViewString("完善资料");
		ActivityListenerManager.getInstance(this).registerListener(this);
		loginInfo = LoginInfoUtil.getIntance(this);

		custID = getIntent().getStringExtra(EXTRA_MEMBER_ID);
		if (TextUtils.isEmpty(custID)) { // 没有custId时从传入的会员数据中取
			Serializable obj = getIntent().getSerializableExtra(
					EXTRA_MEMBER_DATA);
			if (obj != null) {
				mMemberData = (MemberDataRes) obj;
				custID = mMemberData.getCustomerId();
			}
		}
		
		// initView must run before updateUI below, which writes into the views it looks up; it
		// also hands the function view the custID known at this point.
		initView();
		
		// Data from the intent is shown as is, with no request; only when none came is the member
		// fetched by custID.
		if(mMemberData == null) {
			getDataFromServer();
		} else {
			updateUI(mMemberData);
		}
	}

	@Override
	public void changeShop() {
		super.changeShop();
	}

	private void initView() {
		mMemberBabyDedailLayout = (MemberBabyDedailLayout) findViewById(R.id.memberBabyDedailLayout);
		mMemberIdentifyIconView = (MemberIdentifyIconView) findViewById(R.id.memberIdentifyIconView);
		mHeadView = (MemberDetailHeadView) findViewById(R.id.memberDetailHeadView);
		mFunctionView = (MemberFunctionsView) findViewById(R.id.memberFunctionsView);
		memberOwnerIv = (ImageView) findViewById(R.id.memberOwnerIv);
		mFunctionView.setmCustID(custID);
		mHeadView.setOnOptionListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityListenerManager.getInstance(this).unRegisterListener(this);

		if (null != task) {
			if (!task.isCancelled()) {
				task.cancel(true);
				task = null;
			}
		}
		if (control != null) {
			control.clearControl();
		}
		// 清除递交注册积分单信息
		CapturePointPostDataControler.clearControler();
		// Resets the customer id in the shopping-card singleton to an empty string when this
		// screen is destroyed.
		ShoppingCardDataControler.getInstance().getCustomerInfoBean()
				.setCustomerId("");
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {

	}

	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		StatisticsUtil.addPV(this, "030101");
		StatUtils.onEvent(this, "member_data", "完善资料");
		Intent intent = new Intent(this, UpdateMemberDetailActivity.class);
		// Passes the last MemberDataRes given or loaded, which is still null if neither has
		// happened yet.
		intent.putExtra("old_member_data", mMemberData);
		startActivity(intent);
	}

	@Override
	public BaseRes doRequest(BaseReq pReq) {
		BaseRes response = null;
		// Only function id 0 is served, by MemberDetailProvider; any other id yields null, which
		// handleResponse ignores.
		switch (pReq.getFuntionId()) {
		case MEMBER_DETAIL_TASK_CODE:
			response = MemberDetailProvider.getInstance(
					getApplicationContext()).getMemberDetailData(pReq);

			break;

		default:
			break;
		}
		return response;
	}

	@Override
	public void handleResponse(BaseRes pResponse) {
		// A null response, such as doRequest returns for unknown ids, is dropped without any
		// feedback.
		if (null != pResponse) {
			switch (pResponse.getFuntionId()) {
			case MEMBER_DETAIL_TASK_CODE:
				displayMenberDetailRes(pResponse);

				break;

			default:
				break;
			}
		}
	}

	// 获取服务端数据
	private void getDataFromServer() {
		MemberDataReq req = new MemberDataReq();
		// custID may be null or empty here if the intent carried neither extra; it is sent as is.
		req.setCustomerId(custID);
		req.setFuntionId(MEMBER_DETAIL_TASK_CODE);
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_query, false);
		task.execute(req);
	}

	private void updateUI(MemberDataRes pResponse) {
		// Order matters: the views are filled first, then custID and custPhoneNum are refreshed
		// before showWeChatCodeWindow reads them to build the window.
		changeMemberDataOnShopSaveBean(pResponse);

		mHeadView.updateUI(pResponse);
		mMemberBabyDedailLayout.upDataUI(pResponse);
		mMemberIdentifyIconView.updateUI(pResponse);// 认证图标显示
		mFunctionView.updateUI(pResponse);

		custID = pResponse.getCustomerId();
		custPontNum = pResponse.getRemainedPoints();
		custPhoneNum = pResponse.getMobile();

		setMemberOwner(pResponse.getMemberAndTerRelCode());

		showWeChatCodeWindow(pResponse);
	}

	private void setMemberOwner(String memberAndTerRelCode) {
		// Codes other than 1, 2 and 3, including null, leave the ownership image unchanged.
		if ("1".equals(memberAndTerRelCode)) { // 我的会员
			memberOwnerIv.setBackgroundResource(R.drawable.my_member);
		} else if ("2".equals(memberAndTerRelCode)) { // 他人会员
			memberOwnerIv.setBackgroundResource(R.drawable.other_member);
		} else if ("3".equals(memberAndTerRelCode)) { // 非会员
			memberOwnerIv.setBackgroundResource(R.drawable.not_member);
		}
	}

	/**
	 * 展示微信二维码
	 */
	private void showWeChatCodeWindow(MemberDataRes data) {

		// Only a member not yet bound to WeChat gets the window; for a bound member nothing is
		// shown and any existing window is left alone.
		if (!data.isBlindingWechat()) {
			if (weChatCodeWindow == null) {
				// This uses custID and custPhoneNum as they were at creation; later refreshes of
				// the same member do not update the window's copies.
				weChatCodeWindow = new WeChatCodeWindow(this, custID,
						custPhoneNum, getTpoView());
				weChatCodeWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								// Hides the top coverage view whenever the window is dismissed,
								// whether by the user or by onNewIntent.
								setTopCoverageViewVisibility(View.GONE);

							}
						});
			}
			// A new handler is built on each call and posts message 0 after 500 ms, so the window
			// is handed over half a second after the data is rendered rather than during updateUI.
			WindowShowingHandler handler = new WindowShowingHandler(
					weChatCodeWindow);
			handler.sendEmptyMessageDelayed(0, 500);
		}

	}

	private void changeMemberDataOnShopSaveBean(MemberDataRes pResponse) {
		// The bean is fetched by the login shop code, and the member's name and customer id are
		// recorded under that same shop code.
		MemberPhoneDataJsonBean dataBean = MemberPhoneDataJsonBean
				.getIntance(loginInfo.getLoginShopCode());
		dataBean.changeMemberData(pResponse.getName(),
				pResponse.getCustomerId(), loginInfo.getLoginShopCode());

	}

	@SuppressWarnings("unchecked")
	private void createTestData(BaseRes pResponse) {

	}

	private void displayMenberDetailRes(BaseRes pResponse) {
		// Only code "100" counts as success; the response is then cast to MemberDataRes, cached in
		// mMemberData and rendered. Any other code hides the right button and shows the server's
		// description.
		if ("100".equals(pResponse.getCode())) {
			MemberDataRes data = (MemberDataRes) pResponse;
			this.mMemberData = data;
			setRightButtonVisibility(View.VISIBLE);
			updateUI(data);
		} else {
			setRightButtonVisibility(View.GONE);
			this.makeText(pResponse.getDesc());
		}
	}

	@Override
	public void onHeadPortraitClick() {

	}

	@Override
	public void onPhoneNumberClick(String phoneNumber) {
		showBottomOperationMenu(phoneNumber);
	}

	private void sendSMS(String phoneNum) {
		if (!TextUtils.isEmpty(phoneNum)) {
			Uri smsToUri = Uri.parse("smsto:" + phoneNum);
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
					smsToUri);
			startActivity(intent);
		}
	}

	/**
	 * 弹出底部操作框
	 */
	public void showBottomOperationMenu(final String mobile) {
		// The dialog is built once per member, so the number bound into the call listener and text
		// stays the first mobile passed for that member. Later calls just reshow it.
		if (null == callMenu) {
			// The layout is inflated with no parent, which the class-level InflateParams
			// suppression covers.
			final View view = View.inflate(this, R.layout.call_menu, null);
			TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
			tvNumber.setText(mobile);
			callMenu = new AlertDialog.Builder(this).create();
			// show() runs before the custom view is installed, because AlertDialog builds its own
			// content when first shown; window.setContentView afterwards replaces that content
			// with the inflated layout.
			callMenu.show();
			callMenu.getWindow().setWindowAnimations(R.style.PopupAnimation); // 添加动画

			view.findViewById(R.id.imgV_call).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// ACTION_CALL with a tel: URI places the call directly instead of
							// opening the dialer; mobile is the value captured when the dialog was
							// built.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + mobile));
							startActivity(intent);
							callMenu.dismiss();
						}
					});
			view.findViewById(R.id.imgV_cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							callMenu.dismiss();
						}
					});

			Window window = callMenu.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int x = dm.widthPixels;
			int y = dm.heightPixels;
			wl.y = 0;
			// Vertical offset is half the screen height minus half the view height; for a
			// 1920-pixel screen and a 400-pixel view that is 960 - 200 = 760.
			wl.y += (y / 2) - (view.getHeight() / 2);
			wl.width = x; // 设置宽度
			// 设置窗口大小和位置
			window.setAttributes(wl);
			// 将布局设置给Dialog
			window.setContentView(view);
		} else {
			if (!callMenu.isShowing()) {
				callMenu.show();
			}
		}
	}

	private void updatePoint(int allPoint) {
		// Shows the given total as text in the header, replacing the points rendered from the
		// member data.
		mHeadView.setPoint(allPoint + "");
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 注册积分短信
		 */
		if (RegPoinData.getInstance().isNeedSendMsg()) {
			// The flag is cleared before anything else is done, so one set flag yields at most one
			// SMS even if the screen resumes again.
			RegPoinData.getInstance().setNeedSendMsg(false);
			// A total of zero or less sends no SMS and leaves the header points untouched, but the
			// shared data is still cleared below.
			if (RegPoinData.getInstance().getAllPoint() > 0) {
				String allPoint = String.valueOf(RegPoinData.getInstance()
						.getAllPoint());
				// The phone number passed here is the mobile loaded for the current member.
				SmsSendUtils.sendRegPointSmsReq("", custPhoneNum, "", allPoint);
				updatePoint(RegPoinData.getInstance().getAllPoint());
			}
			RegPoinData.getInstance().clear();
		}
	}

	/**
	 * Returns custID as last set by the intent, onNewIntent or updateUI, so it can differ from the
	 * id the screen started with.
	 */
	public String getMemeberId() {
		return custID;
	}

	@Override
	public void OnBindWeiXin() {
		StatisticsUtil.addPV(this, "030100");
		Intent intent = new Intent(this, MemberBoundWeiCatActivity.class);
		intent.putExtra("COUTEMERID", custID);
		// This passes the member's phone number under the MEMBER_PHONE_NUM key.
		intent.putExtra("MEMBER_PHONE_NUM", custPhoneNum);
		startActivity(intent);
	}
}
