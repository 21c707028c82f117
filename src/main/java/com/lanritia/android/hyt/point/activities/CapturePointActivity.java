/*
 * Runs the camera scan screen that adds products to the current point order or checks them against
 * a parent item. onCreate attaches this screen as a listener to the current PointOrder and to the
 * PointScanController. onCodeScanned filters each decoded code, builds one of three request kinds
 * by coupon mode and code type, and pauses the camera while the request runs. Results come back
 * through onRefresh, which updates the count and may open the scanned-coupon list, and through
 * onSelectionChanged, which resumes scanning. onDestroy detaches the listeners and resets the
 * order.
 */
package com.lanritia.android.hyt.point.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.captureorder.ProductCouponGoodsValidReq;
import com.lanritia.android.hyt.domain.captureorder.ProductValidByProdIdReq;
import com.lanritia.android.hyt.domain.captureorder.ProductValidReq;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.PointRefreshListener;
import com.lanritia.android.hyt.point.PointScanController;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;
import com.lanritia.android.hyt.point.beans.CodeType;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

/**
 * 扫码积分主页
 */
public class CapturePointActivity extends CommonCaptureActivity implements
		PointRefreshListener {
	/**
	 * 积分管理器
	 */
	private PointOrder pointManager;
	/**
	 * 优惠券扫描管理，模式切换
	 */
	private PointScanController couponScanner;
	/**
	 * 优惠券模式
	 */
	private boolean couponMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("扫描产品防伪码");
		super.setHintText("请扫描产品防伪码");
		super.setInputButtonText("手动输码");
		super.setScannedButtonText("已扫产品");
		super.setBottomVisibility(0);
		// 初始化积分
		pointManager = PointOrder.getCurrent();
		// A null current order leaves pointManager null; onCodeScanned and onRefresh
		// check for it before use.
		if (pointManager != null) {
			pointManager.addListener(this);
			// Coupon mode is read once here from isEditing. For the life of the screen it decides
			// which request kind is built and which list screen the count button opens.
			couponMode = pointManager.isEditing();
			// Sets the code type to ADD on every creation, whatever value the order held before.
			pointManager.setCodeType(CodeType.ADD);
			if (!couponMode) {
				// Outside coupon mode, the order is marked submitted at once.
				pointManager.setSubmitted(true);
			}
		}

		// 初始化积分扫描管理
		couponScanner = PointScanController.getInstance();
		// The controller's running flag mirrors coupon mode.
		couponScanner.setRunning(couponMode);
		couponScanner.addListener(this);

		setScannedButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CapturePointActivity.this,
						couponMode ? ScanedCouponCodeActivity.class
								: ScanedCodeActivity.class);
				startActivity(intent);
			}
		});

		setInputButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsUtil.trackEvent("kjfsdsm");
				Intent intent = new Intent(CapturePointActivity.this,
						CapturePointBySelfActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The customer card opens only when the screen was started with the extra "from" equal to
		// basicAddCustomerActivity and an order exists. The screen finishes in every case.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))
				&& getIntent().getStringExtra("from").equals(
						"basicAddCustomerActivity")) {
			// 跳转至客户卡片
			if (pointManager != null) {
				NewMemberDetailActivity.start(this,
						pointManager.getPhone(),
						getIntent().getStringExtra("customerId"));
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any request still in flight is cancelled before this screen stops listening to the
		// controller.
		couponScanner.cancelRequest();
		couponScanner.removeListener(this);

		if (pointManager != null) {
			// Calls clearListeners rather than removing only this listener, then clearItems, and
			// resets the hidden, note and checked values on the current order.
			pointManager.clearListeners();
			pointManager.clearItems();

			pointManager.setHidden(false);
			pointManager.setNote("");
			pointManager.setChecked(false);
		}
	}

	@Override
	public void onCodeScanned(Result result, Bitmap barcode) {
		super.onCodeScanned(result, barcode);
		AnalyticsUtil.trackEvent("kjfsmcpfwm");
		// An empty decode resumes the camera with no feedback.
		if (TextUtils.isEmpty(getScanResult())) {
			restartScan();
			return;
		}

		if (pointManager == null) {
			restartScan();
			return;
		}

		// 判断扫码是否合法
		if (pointManager.containsCode(getScanResult())) {
			// A code already on the order gets a dialog, and scanning restarts only when that
			// dialog's back area is tapped.
			showMessageDialog("防伪码或序列号已存在，请重新扫描。");
			return;
		}

		if (!ConnectionUtil.isNetworkAvailable(this)) {
			showMessageDialog(getString(R.string.checkNetwork));
			return;
		}

		if (couponMode) {
			if (CodeType.ADD == pointManager.getCodeType()) {
				PointCaptureState pointCaptureState = (PointCaptureState) pointManager;
				String code = getScanResult();
				String couponCode = pointCaptureState.getDisplayTitle();
				String giftGroupId = pointCaptureState.getRemark();
				boolean supposed = pointCaptureState.isSubmitted();
				boolean codeChange = pointCaptureState.isCodeChange();

				ProductCouponGoodsValidReq request = new ProductCouponGoodsValidReq();
				request.setSecurityNum(code);
				request.setCouponCode(couponCode);
				request.setMd5CouponCode(pointCaptureState.getMd5CouponCode());
				request.setGiftGroupId(giftGroupId);
				// scanType is "0" once the order is submitted and "1" before that. codeChange is
				// passed on to the controller's checking request.
				request.setScanType(supposed ? "0" : "1");
				request.setFuntionId(PointScanController.FUNCTION_CHECK);
				couponScanner.startRequestWithCheck(this, request, codeChange);
				// The camera stays paused while the request runs, and onSelectionChanged restarts
				// it.
				pauseScan();

				return;
			} else if (CodeType.CHANGE == pointManager.getCodeType()) {
				PointCaptureState pointCaptureState = (PointCaptureState) pointManager;
				String code = getScanResult();
				String couponCode = pointCaptureState.getDisplayTitle();
				String giftGroupId = pointCaptureState.getRemark();
				boolean supposed = pointCaptureState.isSubmitted();
				boolean codeChange = pointCaptureState.isCodeChange();
				boolean giftSelected = pointCaptureState.isGiftSelected();

				// In CHANGE mode the request also carries the parent item's product id. The gift
				// group id is added only while no gift is selected. With no parent item, nothing
				// is sent and no dialog appears.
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
					pauseScan();
				}

				return;
			}
		} else {
			// Outside coupon mode, ADD checks the code alone and CHANGE checks it against the
			// parent's product id. Other code types send nothing.
			if (CodeType.ADD == pointManager.getCodeType()) {
				ProductValidReq request = new ProductValidReq(getScanResult());
				request.setFuntionId(PointScanController.FUNCTION_BY_CODE);
				couponScanner.startRequest(this, request);
				pauseScan();
				return;
			} else if (CodeType.CHANGE == pointManager.getCodeType()) {
				CaptureOrderItem item = pointManager.getParent();
				if (item != null) {
					ProductValidByProdIdReq request = new ProductValidByProdIdReq(
							item.getProdId(), getScanResult());
					request.setFuntionId(PointScanController.FUNCTION_BY_PROD_ID);
					couponScanner.startRequest(this, request);
					pauseScan();
				} else {
					showMessageDialog("您扫描的产品与积分产品不匹配");
				}
				return;
			}
		}
	}

	private void showMessageDialog(String messageString) {
		final AlertDialog dialog = new AlertDialog.Builder(CapturePointActivity.this)
				.create();
		dialog.show();
		Window window = dialog.getWindow();
		Display m = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// The dialog is sized from the default display; for example, a 1080 by 1920 screen gives a
		// dialog 864 wide by 768 high. The attributes and the content view are set after show().
		p.height = (int) (m.getHeight() * 0.4);
		p.width = (int) (m.getWidth() * 0.8);
		window.setAttributes(p);

		window.setContentView(R.layout.sweep_code_window_dialog);
		TextView message = (TextView) window
				.findViewById(R.id.sweep_code_dialog_msg);
		message.setText(messageString);
		LinearLayout backLayout = (LinearLayout) window
				.findViewById(R.id.back);
		// Tapping back both dismisses the dialog and calls restartScan, so every rejection dialog
		// from onCodeScanned ends with scanning resumed.
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				restartScan();
			}
		});
	}

	@Override
	protected String getStatPageCode() {
		return "0500";
	}

	@Override
	public void onRefresh() {
		if (pointManager == null) {
			return;
		}
		int size = pointManager.countItems();
		// Shows the plain label for zero items and, for example, 已扫产品(3) for three.
		super.setScannedButtonText(size <= 0 ? "已扫产品" : "已扫产品(" + size + ")");

		if (couponMode) {
			PointCaptureState pointCaptureState = (PointCaptureState) pointManager;
			boolean pointLimit = pointCaptureState.isPointLimitReached();
			// 跳转逻辑一
			if (pointLimit && pointCaptureState.isCouponSelected()) {
				Intent intent = new Intent(this, ScanedCouponCodeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.startActivity(intent);
				return;
			}

			boolean giftLimit = pointCaptureState.isGiftLimitReached();
			// 跳转逻辑二
			if (pointLimit && giftLimit) {
				Intent intent = new Intent(this, ScanedCouponCodeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.startActivity(intent);
				return;
			}

		}

	}

	/**
	 * Resumes scanning whatever value selected has.
	 */
	@Override
	public void onSelectionChanged(boolean selected) {
		// 重新开始扫描
		restartScan();
	}
}
