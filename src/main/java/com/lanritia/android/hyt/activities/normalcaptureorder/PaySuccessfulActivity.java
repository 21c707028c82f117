/*
 * Shows the outcome of a finished order from the PaySuccessfulBean handed over through UIHelper,
 * such as the one TaobaoBuyManager builds after a successful points result. onCreate reads that
 * bean and initView fills the order fields, the success banner and a customer tip taken from
 * CaptureControl. The right header text opens a receipt overlay, which btn_back hides again and
 * btn_save_bill saves as a picture. The done button and the system back key both return to
 * MemberDetailActivity.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvovel.libutils.UIHelper;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.PaySuccessfulBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.util.PictureUtil;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.ScreenShotUtil;
import com.lanritia.android.hyt.util.StringUtils;

public class PaySuccessfulActivity extends BaseActivity {
	private View mBillView;
	/**
	 * Kept only so that saveBill can name the saved picture after the order.
	 */
	private String mOrderCodeString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_successful_activity);

		PaySuccessfulBean param = (PaySuccessfulBean) UIHelper
				.getActivityParam(this);

		initView(param);
	}

	private void initView(PaySuccessfulBean param) {

		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("交易成功");
		setRightTextViewString("查看小票");
		setTopLeftTextView("完成");
		setTopLeftTextViewVisibility(View.VISIBLE);
		setTopLeftImageViewVisibility(View.GONE);
		// With a null param no view is looked up and mBillView stays null, so the receipt button
		// shows nothing and the back button in onClick would throw.
		if (param != null) {
			TextView order_code = (TextView) findViewById(R.id.order_code);
			TextView set_order_time = (TextView) findViewById(R.id.set_order_time);
			TextView order_member = (TextView) findViewById(R.id.order_member);
			TextView pay_time = (TextView) findViewById(R.id.pay_time);
			TextView pay_method = (TextView) findViewById(R.id.pay_method);
			TextView pay_money = (TextView) findViewById(R.id.pay_money);
			TextView regpoint_state = (TextView) findViewById(R.id.regpoint_state);
			TextView regpoint_count = (TextView) findViewById(R.id.regpoint_count);

			final TextView tvAmount = (TextView) findViewById(R.id.tv_amount);
			final TextView tvQrcodeTips = (TextView) findViewById(R.id.tv_qrcode_tips);

			TextView paySuccessTipTv = (TextView) findViewById(R.id.tv_pay_success_tip);

			mOrderCodeString = param.getOrderCode();
			order_code.setText(param.getOrderCode());
			set_order_time.setText(param.getSetOrderTime());
			order_member.setText(param.getOrderMember());
			pay_time.setText(param.getPayTime());
			pay_method.setText(param.getPayMethod());
			pay_money.setText(param.getPayMoney());
			// When the state is empty, the view keeps whatever text the layout gives it.
			if (!TextUtils.isEmpty(param.getRegpointState())) {
				regpoint_state.setText(param.getRegpointState());
			}
			regpoint_count.setText(param.getRegpointCount());

			final View paySuccessView = findViewById(R.id.iv_pay_success);
			final TextView tvSuccessTip = (TextView) findViewById(R.id.tv_success_tip);
			final String showSuccessImg = param.getShowSuccessImg();
			// Only the exact value "1" shows the image, the amount and the extra tip. Any other
			// value, null included, takes the points-only branch, and the constant-first equals
			// keeps null from throwing.
			if ("1".equals(showSuccessImg)) {
				paySuccessView.setVisibility(View.VISIBLE);
				tvSuccessTip.setText("收到货款 ");
				tvAmount.setText(param.getPayMoney());
				paySuccessTipTv.setVisibility(View.VISIBLE);

			} else {
				paySuccessView.setVisibility(View.GONE);
				tvSuccessTip.setText("积分成功 !");
				tvAmount.setVisibility(View.GONE);
				paySuccessTipTv.setVisibility(View.GONE);
			}
			
			String mobile = CaptureControl.getInstance().getCustomerMobile();
			String memberName = CaptureControl.getInstance().getCustomerName();
			String strFormat = getResources().getString(R.string.pay_result_qrcode_tips);
			// The resource format takes the member name first and the mobile second, so its
			// placeholders must follow that order.
			String formattedTips = String.format(strFormat, memberName, mobile);
			// The text is converted by toDBC first and then rendered as HTML, so markup in the
			// resource string is honoured.
			tvQrcodeTips.setText(Html.fromHtml(StringUtils.toDBC(formattedTips)));

			// Assigned only inside the param branch, so the receipt overlay can open only when a
			// bean arrived.
			mBillView = findViewById(R.id.bill_layout);
		}
	}

	@Override
	public void doClickLeftBtn() {
		Intent intent = new Intent(this, MemberDetailActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a MemberDetailActivity already in the task and removes
		// every activity above it, this one included, instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the same navigation, so it never simply pops to the previous
		// screen.
		doClickLeftBtn();
	}

	private void saveBill() {
		// The whole total_layout is captured, not only the receipt view. If the capture returns
		// null, nothing is saved and no message appears.
		Bitmap bm = ScreenShotUtil.takeViewScreenShot(findViewById(R.id.total_layout));

		if (bm != null) {
			String fileName = SDCardUtil.getPaySuccessFileName(mOrderCodeString);
			// The file name comes from the order code. The toast below appears only when the save
			// reports true, and a failed save is silent.
			if (PictureUtil.savePictureToCamera(this, fileName, bm)) {
				// saved,send broadcast,let system find the file
				try {
					// Asks the system to rescan external storage so the new picture shows up in
					// the gallery. Any exception here is ignored and the success toast still
					// follows.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));
				} catch (Exception e) {
				}

				makeText(R.string.save_bill_success);
			}
		}
	}

	@Override
	protected void doClickRightTextView() {
		if (mBillView == null) {
			return;
		}
		mBillView.setVisibility(View.VISIBLE);
		// The top coverage view is shown together with the overlay, and btn_back hides both again.
		setTopCoverageViewVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and only the ids below are handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_save_bill:
			saveBill();
			break;
		case R.id.btn_back:
			mBillView.setVisibility(View.GONE);
			setTopCoverageViewVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
