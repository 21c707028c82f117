/*
 * Runs the camera screen that scans product security codes and sends each new code to be checked.
 * A decoded code is first checked against the codes already held by the shared CaptureControl
 * instance. It is then posted through the shared CapturePointPostDataControler as one of four
 * request kinds, chosen by the coupon flag and the controller's code type. The activity registers
 * itself as an Observable with both shared objects in onCreate, and they call back change() to
 * refresh the scanned-count button and amendChange() to resume scanning. onDestroy clears pending
 * post tasks and observers and resets shared controller settings, because those objects outlive
 * this screen.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.capture;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.CaptureOrderBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CodeType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.CapturePointPostDataControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.Observable;
import com.lanritia.android.hyt.domain.captureorder.ProductCouponGoodsValidReq;
import com.lanritia.android.hyt.domain.captureorder.ProductValidByProdIdReq;
import com.lanritia.android.hyt.domain.captureorder.ProductValidReq;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * 用于进行扫描操作Activity
 * 
 */
public class CapturePointActivity extends CommonCaptureActivity implements Observable{

	/** 事件监控对象控制对象 */
	private CaptureControl Controler;

	/** post操作数据控制对象 */
	private CapturePointPostDataControler postControler;

	/** 优惠券的标志 */
	private boolean isUseCoupon = false;

	/**
	 * Records a page-view code with the statistics library; handleDecode passes "050000" for each
	 * code that passes the duplicate check.
	 */
	private void addPv(String code) {
		StatisticsUtil.addPV(this, code);
	}
	
	@Override
	protected String getStatPageCode() {
		return "0500";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 设置显示内容

		// 标题
		super.setTopLabel("扫描产品防伪码");
		// 扫描图片上边界的提示文字
		super.setTopMsgText("请扫描产品防伪码");

		// 按钮布局的按钮显示内容
		// 右侧按钮
		super.setCommonRigthButtonText("手动输码");
		// 左侧按钮
		super.setCommonLeftButtonText("已扫产品");

		// 设置显示按钮的布局为可见
		super.setButtonLayouVisilibity(View.VISIBLE);

		// 获取事件监控对象
		Controler = CaptureControl.getInstance();
		// 对象添加到事件监控中
		Controler.addObservable(this);

		// 判断是否为扫描优惠券调用
		isUseCoupon = Controler.isUseCoupon();

		// 设置操作类型
		Controler.setCodeType(CodeType.ADD);

		// 设置是否为购买
		if (!isUseCoupon) {
			// Purchase mode is set only in the plain flow; in the coupon flow the flag is left as
			// the controller holds it and later becomes the request's scan type.
			Controler.setPurchase(true);
		}

		// 获取post数据的控制器
		postControler = CapturePointPostDataControler.getInstance();
		// The coupon flag is read once in onCreate, so later changes to the controller's flag do
		// not reach this screen or the post controller.
		postControler.setUseCoupon(isUseCoupon);
		// 添加数据改变监听
		postControler.addObservable(this);

		// 已扫产品按钮响应
		setLeftButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 跳转到已使用的防伪码列表页
				Intent intent = new Intent(CapturePointActivity.this,
						isUseCoupon ? ScanedCouponCodeActivity.class
								: ScanedCodeActivity.class);
				// The same flag picks the list screen: coupon flows open ScanedCouponCodeActivity,
				// others open ScanedCodeActivity.
				startActivity(intent);
			}
		});

		// 手动输入按钮响应
		setRightButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转到手动扫描的页面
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
		// Back only finishes the activity (doClickLeftBtn routes here too); cleanup of shared
		// state happens in onDestroy.
		finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		//清除post控制器中的请求
		postControler.clearTask();
		// 清除观察对象
		postControler.removeObservable(this);

		// 结束本观察对象
		Controler.clearObservaList();

		// 批次处理完成不需要更新，清空列表
		Controler.clearList();
		// Resets three shared settings to false, empty string and false, because the controller
		// instance persists after this activity is gone.
		Controler.setInregralNow(false);
		Controler.setOrderCode("");
		Controler.setPlaySelf(false);
	}

	// / 处理扫描完成后的逻辑///////////

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {

		super.handleDecode(rawResult, barcode);

		// getCode() is read after the base class handles the result; an empty code restarts the
		// scanner without showing a dialog.
		if (TextUtils.isEmpty(getCode())) {
			restartScanScreen();
		} else {

			// 判断是否存在
			if (Controler.isHaveCode(getCode())) {
				// Codes already in the controller's list are refused before any statistics or
				// network work; the dialog's button restarts scanning.
				showErrorDialog("防伪码已存在，请重新扫描。");
			} else {
				// 发起post
				// 统计
				StatUtils.onEvent(this, "quick_integral", "扫码");
				addPv("050000");
				// 检查网络是否可用
				if (!ConnectionUtil.haveConnection(this)) {
					showErrorDialog(getString(R.string.check_network));
				} else {
					// Coupon ADD and CHANGE both build a ProductCouponGoodsValidReq with function
					// id 3, and CHANGE also carries the product id of the bean being replaced.
					// Plain ADD sends a ProductValidReq with id 1, and plain CHANGE sends a
					// ProductValidByProdIdReq with id 2. Any other code type posts nothing.
					if (isUseCoupon) {
						//如果是使用优惠券，包括使用多个，使用单个，和更换抽奖优惠券，都调入新的接口															
						if (CodeType.ADD == Controler.getCodeType()) {
							// 添加加操作的post
							SecurutyCouponCodeControler couponControler = (SecurutyCouponCodeControler) Controler;

							// The cast requires the shared controller to be a
							// SecurutyCouponCodeControler in coupon mode; otherwise a
							// ClassCastException is thrown.
							String securityNum = getCode();
							String couponCode = couponControler.getCouponCode();
							String giftGroupId = couponControler
									.getGiftGroupId();
							boolean isPurchase = couponControler.isPurchase();
							boolean isChangeGoods = couponControler
									.isChangeGood();

							ProductCouponGoodsValidReq req = new ProductCouponGoodsValidReq();

							req.setSecurityNum(securityNum);
							req.setCouponCode(couponCode);
							req.setGiftGroupId(giftGroupId);
							// isPurchase true gives scan type "0", and false gives "1".
							req.setScanType(isPurchase ? "0" : "1");
							req.setFuntionId(3);

							postControler.postDataInUseConpon(this, req,
									isChangeGoods);
						} else if (CodeType.CHANGE == Controler.getCodeType()) {

							// 替换时的post
							SecurutyCouponCodeControler couponControler = (SecurutyCouponCodeControler) Controler;
							String securityNum = getCode();
							String couponCode = couponControler.getCouponCode();
							String giftGroupId = couponControler
									.getGiftGroupId();
							boolean isPurchase = couponControler.isPurchase();
							boolean isChangeGoods = couponControler
									.isChangeGood();
							CaptureOrderBean bean = couponControler
									.getChangeBean();

							// When getChangeBean() returns null in coupon CHANGE mode, nothing is
							// posted and no dialog is shown.
							if (bean != null) {
								ProductCouponGoodsValidReq req = new ProductCouponGoodsValidReq();

								req.setSecurityNum(securityNum);
								req.setCouponCode(couponCode);
								req.setProdId(bean.getProdId());
								req.setGiftGroupId(giftGroupId);
								req.setScanType(isPurchase ? "0" : "1");
								req.setFuntionId(3);

								postControler.postDataInUseConpon(this, req,
										isChangeGoods);
							}
						}
					} else {
						if (CodeType.ADD == Controler.getCodeType()) {

							ProductValidReq req = new ProductValidReq(getCode());
							req.setFuntionId(1);
							postControler.postData(this, req);

						} else if (CodeType.CHANGE == Controler.getCodeType()) {

							CaptureOrderBean orderBean = Controler.getChangeBean();

							if (orderBean != null) {
								ProductValidByProdIdReq productValid = new ProductValidByProdIdReq(
										orderBean.getProdId(), getCode());
								productValid.setFuntionId(2);
								postControler.postData(this, productValid);
							} else {
								// Plain CHANGE mode with no bean to replace shows an error
								// instead, and its button restarts scanning.
								showErrorDialog("扫码出错，请重新扫描。");
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 显示错误窗口
	 * 
	 * @param errorMsg
	 *            错误信息
	 */
	private void showErrorDialog(String errorMsg) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		// A null or empty message falls back to the generic scan-error text.
		dialog.setMessage(TextUtils.isEmpty(errorMsg) ? "扫码出错，请重新扫描。" : errorMsg);

		dialog.setNegativeButton("好的", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The dialog cannot be cancelled and scanning restarts only from this button, so
				// the scanner stays paused until the user acknowledges the message.
				restartScanScreen();
			}
		});
		dialog.setCancelable(false);
		dialog.create().show();
	}

	// /修改操作后返回结果///////////

	/**
	 * 修改之前切换
	 */
	@Override
	public void change() {

		int size = Controler.getGoodSize();
		// The count is appended to the label, e.g. size 3 gives "已扫产品3"; zero or less shows the
		// bare label.
		super.setCommonLeftButtonText(size <= 0 ? "已扫产品" : "已扫产品" + size);
	}

	/**
	 * 修改之后切换
	 */
	@Override
	public void amendChange(boolean isSuccess) {
		// Scanning resumes after every post result, whether it succeeded or failed.
		restartScanScreen();
	}

	

}
