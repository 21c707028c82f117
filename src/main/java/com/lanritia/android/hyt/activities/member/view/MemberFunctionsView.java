/*
 * A strip of member actions on the detail screen: integral capture, exchange, guest ordering and a
 * more-data screen. onClick opens each one after logging a statistics page view. updateUI and
 * setmCustID fill the customer fields that the launched screens receive, and setmCustID also sends
 * a coupon-count request whose reply goes into the integral button's lower line. Each server call
 * uses a fresh HttpReqTask with this view as its HttpReqTaskLister, and doRequest and
 * handleResponse route the call by its function id. The integral path asks for coupon brands
 * first, then picks both the capture screen and the static CaptureControl instance from the reply.
 */
package com.lanritia.android.hyt.activities.member.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvovel.libutils.UIHelper;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.guestorder.GuestorOrderHomeActivity;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.activities.member.LookMemberMoreDataActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.CapturePointActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.ChooseCouponBrandActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCodeControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.activities.normalexchangenew.ExchangeCaptureActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CaptureOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponBrandListReq;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponBrandListRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponIssueReq;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponIssueRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.stat.utils.StatisticsUtil;

public class MemberFunctionsView extends LinearLayout implements
		View.OnClickListener, HttpReqTaskLister {

	private MemberFunctionsButton mIntegralBtn; // 积分
	private MemberFunctionsButton mExchangeBtn; // 兑换按钮
	private LinearLayout mMoreBtn; // 更多按钮
	private GuestOrderLayout mGuestOrderLayout; // 快捷下单按键
	private CaptureControl control;
	private String mMemberId;
	private String mMemberName;
	private String mMemberPhoneNum;
	private String mMemberPointNum;
	/**
	 * A new HttpReqTask replaces this before each request. Results come back through doRequest and
	 * handleResponse.
	 */
	private HttpReqTask task;

	/**
	 * Function ids stamped on each request. doRequest and handleResponse use them to tell the two
	 * calls apart, so they must stay distinct.
	 */
	private final int QUERY_COUPON_BRANDLIST_TASK_CODE = 1;
	private final int QUERY_MEMBER_ISSUE_COUPON_COUNT_TASK_CODE = 2;

	/**
	 * Records the customer id and at once queries how many coupons were issued to it. The count
	 * appears when handleResponse gets function id 2 with code "100".
	 */
	public void setmCustID(String mCustID) {
		mMemberId = mCustID;
		task = new HttpReqTask(getContext(), this);
		CouponIssueReq req = new CouponIssueReq();
		req.setCustomerId(mCustID);
		req.setFuntionId(QUERY_MEMBER_ISSUE_COUPON_COUNT_TASK_CODE);
		task.execute(req);
	}

	public MemberFunctionsView(Context context) {
		super(context);
		init(context);
	}

	public MemberFunctionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.member_detail_function_layout, this, true);
		mIntegralBtn = (MemberFunctionsButton) view
				.findViewById(R.id.integralBtn);
		mExchangeBtn = (MemberFunctionsButton) view
				.findViewById(R.id.exChangeBtn);

		mGuestOrderLayout = (GuestOrderLayout) view
				.findViewById(R.id.guestOrderLayout);
		mMoreBtn = (LinearLayout) view.findViewById(R.id.moreBtn);

		mIntegralBtn.setOnClickListener(this);
		mExchangeBtn.setOnClickListener(this);
		mMoreBtn.setOnClickListener(this);
		mGuestOrderLayout.setOnClickListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		LogUtil2.logDebug("tag", "child count:" + getChildCount());
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(View.VISIBLE);
			child.layout(0 + getWidth() * i, 0, getWidth() + getWidth() * i,
					getHeight());
		}
		invalidate();
	}

	/**
	 * Every child is measured again with this view's own incoming specs, matching onLayout, which
	 * gives each child the full width and height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guestOrderLayout:
			StatisticsUtil.addPV(getContext(), "030105");
			// Guest ordering needs the GUEST_ORDER entry in the login info. Without it, only a
			// centred toast appears.
			LoginInfoUtil mLoginInfoUtil = LoginInfoUtil.getIntance(getContext());
			if (mLoginInfoUtil.isExist(HytAppConstants.GUEST_ORDER)) {
				// The member id is written into the singleton shopping-card customer bean; the
				// intent itself carries no extras.
				ShoppingCardDataControler
						.getInstance().getCustomerInfoBean().setCustomerId(
						mMemberId);
				Intent gOeder = new Intent(getContext(),
						GuestorOrderHomeActivity.class);
				getContext().startActivity(gOeder);
			} else {
				Toast toast = Toast.makeText(getContext(), "权限被限制",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.integralBtn:
			StatisticsUtil.addPV(getContext(), "030102");
			sendGetCouponReq();
			break;
		case R.id.exChangeBtn:
			StatisticsUtil.addPV(getContext(), "030103");
			enterExchangeCapture();
			break;
		case R.id.moreBtn:
			StatisticsUtil.addPV(getContext(), "000003");
			enterLookMemberMoreDataActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Caches the fields that the launched screens receive. memberDataRes is dereferenced at once,
	 * so it must not be null.
	 */
	public void updateUI(MemberDataRes memberDataRes) {
		mMemberId = memberDataRes.getCustomerId();
		mMemberName = memberDataRes.getName();
		mMemberPhoneNum = memberDataRes.getMobile();
		mMemberPointNum = memberDataRes.getRemainedPoints();

	}

	/*
	 * 发送查询优惠劵信息的请求
	 */
	private void sendGetCouponReq() {
		this.task = new HttpReqTask(getContext(), this);
		CouponBrandListReq req = new CouponBrandListReq();
		// Without a member id (none set yet, or an empty one) nothing is sent and no progress
		// dialog is shown.
		if (!TextUtils.isEmpty(mMemberId)) {
			task.displayProgressDialog(
					R.string.doing_getdata_message, false);
			req.setCustomerId(mMemberId);
			req.setFuntionId(QUERY_COUPON_BRANDLIST_TASK_CODE);
			task.execute(req);
		}
	}

	/**
	 * 进入兑换界面
	 */
	private void enterExchangeCapture() {
		Intent exChangeIntent = new Intent(getContext(),
				ExchangeCaptureActivity.class);
		// Each of these extras is null if updateUI has not run yet.
		exChangeIntent.putExtra("PHONE", mMemberPhoneNum);
		exChangeIntent.putExtra("customerId", mMemberId);
		exChangeIntent.putExtra("memberPointNum", mMemberPointNum);
		getContext().startActivity(exChangeIntent);
	}

	/**
	 * 查看会员更多资料.
	 */
	private void enterLookMemberMoreDataActivity() {
		Intent intent = new Intent(getContext(),
				LookMemberMoreDataActivity.class);
		intent.putExtra("memberId", mMemberId);
		intent.putExtra("mobile", mMemberPhoneNum);
		getContext().startActivity(intent);
	}

	/**
	 * Runs the provider call that matches the request's function id. An unknown id returns null,
	 * which handleResponse ignores.
	 */
	@Override
	public BaseRes doRequest(BaseReq baseReq) {
		BaseRes result = null;
		switch (baseReq.getFuntionId()) {
		case QUERY_COUPON_BRANDLIST_TASK_CODE:
			result = CaptureOrderProvider.getInstance(getContext())
					.queryCouponBrandList(baseReq);
			break;
		case QUERY_MEMBER_ISSUE_COUPON_COUNT_TASK_CODE:
			result = CaptureOrderProvider.getInstance(getContext())
					.queryIssueCouponCount(baseReq);
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void handleResponse(BaseRes callRestulst) {
		if (callRestulst != null) {
			switch (callRestulst.getFuntionId()) {
			case QUERY_COUPON_BRANDLIST_TASK_CODE:
				displayMemberCouponListTaskReq(callRestulst);
				break;
			case QUERY_MEMBER_ISSUE_COUPON_COUNT_TASK_CODE:
				// Any code other than "100" counts as failure, and its description is shown in a
				// toast. On success, the cast requires the response to be a CouponIssueRes.
				if (!"100".equals(callRestulst.getCode())) {
					Toast.makeText(getContext(), callRestulst.getDesc(),
							Toast.LENGTH_SHORT).show();
				} else {
					CouponIssueRes res = (CouponIssueRes) callRestulst;
					// The issued count is appended to a fixed prefix and replaces the integral
					// button's lower line.
					mIntegralBtn.setDownText("\u5df2\u9886\u53d6\u4f18\u60e0\u52b5\uff1a"
							+ res.getCouponIssueCount());
				}
			default:
				break;
			}
		}

	}

	/**
	 * Chooses the capture screen from the coupon-brand reply. A failed call or an empty brand list
	 * leads to CapturePointActivity with the security-code controller, and a non-empty list leads
	 * to ChooseCouponBrandActivity with the coupon-code controller. CaptureControl holds a static
	 * instance, so setInstance must come before getInstance for setCustomerData to reach the new
	 * controller.
	 */
	private void displayMemberCouponListTaskReq(BaseRes callRestulst) {
		Class c; // 需要跳转到的模块的Class

		// A failed reply has no brand list to pass on, so the screen starts from a plain intent
		// instead of UIHelper.activeView.
		if (!"100".equals(callRestulst.getCode())) {
			c = CapturePointActivity.class;
			CaptureControl.setInstance(SecurutyCodeControler.startIntance());

			control = CaptureControl.getInstance();
			control.setCustomerData(mMemberId, mMemberName, mMemberPhoneNum);

			Intent intent = new Intent(getContext(), c);
			getContext().startActivity(intent);

		} else {
			CouponBrandListRes res = (CouponBrandListRes) callRestulst;
			// A null list and an empty list are handled the same way.
			if (res.getCouponBrandTypes() == null
					|| res.getCouponBrandTypes().isEmpty()) {
				c = CapturePointActivity.class;
				CaptureControl
						.setInstance(SecurutyCodeControler.startIntance());

			} else {
				c = ChooseCouponBrandActivity.class;
				CaptureControl
						.setInstance(SecurutyCouponCodeControler.startInstance());
			}

			control = CaptureControl.getInstance();
			control.setCustomerData(mMemberId, mMemberName, mMemberPhoneNum);

			// Hands the brand response to the chosen screen. The cast requires this view's context
			// to be a MemberDetailActivity.
			UIHelper.activeView(((MemberDetailActivity) getContext()), c, res,
					-1);
		}
	}
}
