/*
 * Lets the user type a security code instead of scanning it, and sends the same kinds of
 * validation request as the camera screen through the PointScanController. onCreate binds the
 * views before init, registers this screen with the current PointOrder and the controller, and
 * runs onRefresh once to show the count. enter strips the input, rejects duplicates and offline
 * use, then picks the request by coupon mode and code type. Unlike the camera screen, onDestroy
 * only removes this listener and does not clear the order's items.
 */
package com.lanritia.android.hyt.point.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.domain.captureorder.ProductCouponGoodsValidReq;
import com.lanritia.android.hyt.domain.captureorder.ProductValidByProdIdReq;
import com.lanritia.android.hyt.domain.captureorder.ProductValidReq;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.PointRefreshListener;
import com.lanritia.android.hyt.point.PointScanController;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;
import com.lanritia.android.hyt.point.beans.CodeType;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.ClearEditText;

/**
 * 手动输入界面
 */
public class CapturePointBySelfActivity extends BaseActivity implements
		PointRefreshListener {
	/**
	 * 优惠券扫描管理
	 */
	private PointScanController couponScanner;

	/**
	 * 积分管理器，优惠券积分
	 */
	private PointOrder pointManager;

	/**
	 * 优惠券模式
	 */
	private boolean couponMode;

	/**
	 * 已扫产品数量
	 */
	@BindView(R.id.point_good_num_textView)
	Button pointGoodsNumTextView;
	/**
	 * 产品防伪码
	 */
	@BindView(R.id.change_editText)
	ClearEditText securityCodeEditText;
	/**
	 * 确认
	 */
	@BindView(R.id.enter_button)
	Button enterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("手动输入");
		super.setLeftButtonVisibility(Button.VISIBLE);
		setContentView(R.layout.capturepointbyself_activity);
		// Binding has to happen before init, which configures the bound edit text.
		ButterKnife.bind(this);
		init();

		pointManager = PointOrder.getCurrent();
		if (pointManager != null) {
			// couponMode stays false when there is no current order, so the coupon-mode code in
			// enter and onRefresh only runs with a non-null pointManager.
			couponMode = pointManager.isEditing();
			pointManager.addListener(this);
		}

		// 初始化积分扫描管理
		couponScanner = PointScanController.getInstance();
		if (couponScanner != null) {
			couponScanner.addListener(this);
		}

		// Runs once here so the count button starts in the right state before any callback
		// arrives.
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pointManager is null when no current order existed at creation.
		if (pointManager != null) {
			pointManager.removeListener(this);
		}

		couponScanner.removeListener(this);
		couponScanner.cancelRequest();

	}

	@OnClick(R.id.enter_button)
	void enter(View view) {
		// Every space is removed, so "1234 5678" is sent as "12345678".
		String securityCode = securityCodeEditText.getText().toString()
				.replaceAll(" ", "");
		if (TextUtils.isEmpty(securityCode)) {
			makeText("请输入产品防伪码");
			return;
		}

		// 判断扫码是否合法
		if (pointManager != null && pointManager.containsCode(securityCode)) {
			showMessageDialog("防伪码已存在，请重新输入。");
			return;
		}

		// With no current order the duplicate check above is skipped, and the non-coupon branch
		// below then returns without sending anything.
		if (!ConnectionUtil.isNetworkAvailable(this)) {
			showMessageDialog(getString(R.string.checkNetwork));
			return;
		}

		if (couponMode) {
			if (CodeType.ADD == pointManager.getCodeType()) {
				PointCaptureState pointCaptureState = (PointCaptureState) pointManager;
				String code = securityCode;
				String couponCode = pointCaptureState.getDisplayTitle();
				String giftGroupId = pointCaptureState.getRemark();
				boolean supposed = pointCaptureState.isSubmitted();
				boolean codeChange = pointCaptureState.isCodeChange();

				ProductCouponGoodsValidReq request = new ProductCouponGoodsValidReq();
				request.setSecurityNum(code);
				request.setCouponCode(couponCode);
				request.setMd5CouponCode(pointCaptureState.getMd5CouponCode());
				request.setGiftGroupId(giftGroupId);
				// scanType follows the same rule as the camera screen: "0" when submitted and "1"
				// otherwise. No camera needs pausing here, so the request is simply sent.
				request.setScanType(supposed ? "0" : "1");
				request.setFuntionId(PointScanController.FUNCTION_CHECK);
				couponScanner.startRequestWithCheck(this, request, codeChange);

				return;
			} else if (CodeType.CHANGE == pointManager.getCodeType()) {
				PointCaptureState pointCaptureState = (PointCaptureState) pointManager;
				String code = securityCode;
				String couponCode = pointCaptureState.getDisplayTitle();
				String giftGroupId = pointCaptureState.getRemark();
				boolean supposed = pointCaptureState.isSubmitted();
				boolean codeChange = pointCaptureState.isCodeChange();
				boolean giftSelected = pointCaptureState.isGiftSelected();

				// In CHANGE mode with no parent item, nothing is sent and no message is shown.
				CaptureOrderItem item = pointCaptureState.getParent();
				if (item != null) {
					ProductCouponGoodsValidReq request = new ProductCouponGoodsValidReq();
					request.setSecurityNum(code);
					request.setCouponCode(couponCode);
					request.setMd5CouponCode(pointCaptureState
							.getMd5CouponCode());
					request.setProdId(item.getProdId());
					// 赠品列表已被扫描产品请求
					if (!giftSelected) {
						request.setGiftGroupId(giftGroupId);
					}
					request.setScanType(supposed ? "0" : "1");
					request.setFuntionId(PointScanController.FUNCTION_CHECK);
					couponScanner.startRequestWithCheck(this, request,
							codeChange);
				}

				return;
			}
		} else {
			if (pointManager == null) {
				return;
			} else if (CodeType.ADD == pointManager.getCodeType()) {
				ProductValidReq request = new ProductValidReq(securityCode);
				request.setFuntionId(PointScanController.FUNCTION_BY_CODE);
				couponScanner.startRequest(this, request);
				return;
			} else if (CodeType.CHANGE == pointManager.getCodeType()) {
				CaptureOrderItem item = pointManager.getParent();
				if (item != null) {
					ProductValidByProdIdReq request = new ProductValidByProdIdReq(
							item.getProdId(), securityCode);
					request.setFuntionId(PointScanController.FUNCTION_BY_PROD_ID);
					couponScanner.startRequest(this, request);
				} else {
					showMessageDialog("输入出错，请重新扫描。");
				}
				return;
			}
		}

	}

	@OnClick(R.id.point_good_num_textView)
	void point(View view) {
		if (couponMode) {
			Intent intent = new Intent(this, ScanedCouponCodeActivity.class);
			// CLEAR_TOP together with SINGLE_TOP returns to an existing list screen in the task
			// and closes the screens above it, this one included, instead of opening a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(intent);
		} else {
			Intent intent = new Intent(this, ScanedCodeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(intent);
		}
	}

	private void showMessageDialog(String message) {
		showMessageDialog(message, "好的");
	}

	private void showMessageDialog(String message, String leftButton) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// An empty message falls back to a default prompt.
		builder.setMessage(TextUtils.isEmpty(message) ? "输入出错，请重新扫描。"
				: message);

		// A null listener on the negative button just dismisses the dialog.
		builder.setNegativeButton(leftButton, null);

		// The dialog is not cancelable, so the back key and outside taps cannot close it; only the
		// button does.
		builder.setCancelable(false);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected String getStatPageCode() {
		return "0501";
	}

	private void init() {
		// Input length is capped at 18 through the custom field.
		securityCodeEditText.setMaxLen(18);
		securityCodeEditText.setClearListener(securityCodeEditText);
	}

	@Override
	public void onRefresh() {
		int size = pointManager != null ? pointManager.countItems() : 0;
		pointGoodsNumTextView.setText(size <= 0 ? "已扫产品" : "已扫产品(" + size + ")");
		// The count button is hidden entirely while no items are held.
		pointGoodsNumTextView.setVisibility(size <= 0 ? View.GONE
				: View.VISIBLE);

		if (couponMode) {
			PointCaptureState pointCaptureState = (PointCaptureState) pointManager;
			if (pointCaptureState != null) {
				boolean pointLimit = pointCaptureState.isPointLimitReached();
				// 跳转逻辑一
				if (pointLimit && pointCaptureState.isCouponSelected()) {
					Intent intent = new Intent(this,
							ScanedCouponCodeActivity.class);
					// These jumps also use CLEAR_TOP. An existing coupon list in the task is
					// brought forward, and the screens above it, this one included, are closed.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					this.startActivity(intent);
					return;
				}

				boolean giftLimit = pointCaptureState.isGiftLimitReached();
				// 跳转逻辑二
				if (pointLimit && giftLimit) {
					Intent intent = new Intent(this,
							ScanedCouponCodeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					this.startActivity(intent);
					return;
				}
			}
		}
	}

	@Override
	public void onSelectionChanged(boolean selected) {
		// Only a true selection clears the typed code, ready for the next entry.
		if (selected) {
			securityCodeEditText.setText("");
		}
	}

}
