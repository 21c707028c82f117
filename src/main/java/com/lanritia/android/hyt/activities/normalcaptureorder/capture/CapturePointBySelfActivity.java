/*
 * Lets the user type a security code instead of scanning it. It applies the same duplicate and
 * network checks and the same four request kinds as the scan screen, and sends the request through
 * the shared CapturePointPostDataControler. It registers as an Observable with the shared
 * CaptureControl and with the post controller. change() keeps the scanned-count label current, and
 * amendChange() clears the input after a successful post. onDestroy only unregisters this screen
 * and clears pending post tasks, leaving the controller's list and settings in place.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.capture;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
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
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * 手动输入的积分页面
 * 
 */
public class CapturePointBySelfActivity extends BaseActivity implements Observable {

	/** 事件监控对象控制对象 */
	private CaptureControl Controler;

	/** post操作数据控制对象 */
	private CapturePointPostDataControler postControler;

	/** 完成按钮 */
	private Button enterButton;

	/** 输入的防伪码 */
	private EditText securityCodeEditText;

	/** 产品个数 **/
	private TextView pointGoodsNumTextView;

	/** 是否优惠券积分标志 */
	private boolean isUseCoupon;

	/**
	 * Reports "050100" for each code that passes the empty, duplicate and network checks.
	 */
	private void addPv(String code) {
		StatisticsUtil.addPV(this, code);
	}
	
	@Override
	protected String getStatPageCode() {
		return "0501";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setTopLabel("手动输码");

		// 设置按钮为可见
		super.setLeftButtonVisibility(View.VISIBLE);

		// The layout must be set before initView, because its findViewById lookups depend on it.
		setContentView(R.layout.capturepointbyself_activity);

		// 获取控件
		initView();

		// 判断是否需要输入优惠券
		Controler = CaptureControl.getInstance();
		// Read once here; the coupon flag picks both the request type and the list screen opened
		// from the count label.
		isUseCoupon = Controler.isUseCoupon();

		// 事件监控加入本对象
		Controler.addObservable(this);

		// 获取post数据的控制器
		postControler = CapturePointPostDataControler.getInstance();
		// 添加数据改变监听
		postControler.addObservable(this);
		// Called directly so the count label is correct on entry, before any callback arrives;
		// Controler is already assigned at this point.
		change();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 移除对象
		Controler.removeObservable(this);
		postControler.removeObservable(this);

		// 清除post控制器中的请求
		postControler.clearTask();
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {

		// 已扫产品
		case R.id.point_good_num_textView: {

			// 跳转到已完成列表
			Intent intent = new Intent(this, isUseCoupon ? ScanedCouponCodeActivity.class : ScanedCodeActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a list screen already in the back stack and drops
			// the activities above it, instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}

		// 完成按钮
		case R.id.enter_button: {

			String code = securityCodeEditText.getText().toString();

			if (TextUtils.isEmpty(code)) {
				// An empty field is reported through makeText, and nothing is posted.
				makeText("请输入产品防伪码");
			} else if (Controler.isHaveCode(code)) {
				// 判断是否存在
				showErrorDialog("防伪码已存在，请重新输入。");
			} else {
				// 检查网络是否可用
				if (!ConnectionUtil.haveConnection(this)) {
					showErrorDialog(getString(R.string.check_network));
				} else {
					// 发起post
					// 统计
					StatUtils.onEvent(this, "quick_integral", "输码");
					// Statistics are recorded only after the network check passes; the scan screen
					// records them before that check.
					addPv("050100");

					if (isUseCoupon) {
						// 判断需要进行什么操作
						if (CodeType.ADD == Controler.getCodeType()) {
							// 添加加操作的post
							SecurutyCouponCodeControler couponControler = (SecurutyCouponCodeControler) Controler;

							String securityNum = code;
							String couponCode = couponControler.getCouponCode();
							String giftGroupId = couponControler.getGiftGroupId();
							boolean isPurchase = couponControler.isPurchase();
							boolean isChangeGoods = couponControler.isChangeGood();

							ProductCouponGoodsValidReq req = new ProductCouponGoodsValidReq();

							req.setSecurityNum(securityNum);
							req.setCouponCode(couponCode);
							req.setGiftGroupId(giftGroupId);
							// Purchase mode maps to scan type "0", otherwise "1"; function id 3 is
							// used for both coupon cases.
							req.setScanType(isPurchase ? "0" : "1");
							req.setFuntionId(3);

							postControler.postDataInUseConpon(this, req, isChangeGoods);
						} else if (CodeType.CHANGE == Controler.getCodeType()) {

							SecurutyCouponCodeControler couponControler = (SecurutyCouponCodeControler) Controler;
							String securityNum = code;
							String couponCode = couponControler.getCouponCode();
							String giftGroupId = couponControler.getGiftGroupId();
							boolean isPurchase = couponControler.isPurchase();
							boolean isChangeGoods = couponControler.isChangeGood();
							CaptureOrderBean bean = couponControler.getChangeBean();

							// A missing bean in coupon CHANGE mode posts nothing and shows no
							// message.
							if (bean != null) {
								ProductCouponGoodsValidReq req = new ProductCouponGoodsValidReq();

								req.setSecurityNum(securityNum);
								req.setCouponCode(couponCode);
								req.setProdId(bean.getProdId());
								req.setGiftGroupId(giftGroupId);
								req.setScanType(isPurchase ? "0" : "1");
								req.setFuntionId(3);
								postControler.postDataInUseConpon(this, req, isChangeGoods);
							}
						}
					} else {
						// 判断需要进行什么操作
						if (CodeType.ADD == Controler.getCodeType()) {

							ProductValidReq req = new ProductValidReq(code);
							req.setFuntionId(1);
							postControler.postData(this, req);

						} else if (CodeType.CHANGE == Controler.getCodeType()) {

							CaptureOrderBean orderBean = Controler.getChangeBean();

							if (orderBean != null) {
								ProductValidByProdIdReq productValid = new ProductValidByProdIdReq(orderBean.getProdId(), code);
								productValid.setFuntionId(2);
								postControler.postData(this, productValid);
							} else {
								// Plain CHANGE mode with no bean to replace reports an error, and
								// nothing is posted.
								showErrorDialog("输入出错，请重新扫描。");
							}
						}
					}
				}
			}
			break;
		}

		default:
			break;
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

		dialog.setMessage(TextUtils.isEmpty(errorMsg) ? "输入出错，请重新扫描。" : errorMsg);

		// The button has no listener, so dismissing the dialog only closes it and the typed code
		// stays for editing.
		dialog.setNegativeButton("好的", null);
		dialog.setCancelable(false);
		dialog.create().show();
	}

	private void initView() {

		securityCodeEditText = (EditText) findViewById(R.id.change_editText);
		// Input is capped at 18 characters; no other length or format rule runs before the code is
		// posted.
		securityCodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});

		// 已扫产品的个数
		pointGoodsNumTextView = (TextView) findViewById(R.id.point_good_num_textView);

		// 输码完成的按钮
		enterButton = (Button) findViewById(R.id.enter_button);
		// Both views route to onClick, which switches on their ids.
		enterButton.setOnClickListener(this);
		pointGoodsNumTextView.setOnClickListener(this);

	}

	// /修改操作后返回结果///////////

	/**
	 * 修改之前切换
	 */
	@Override
	public void change() {

		int size = Controler.getGoodSize();
		// 有已扫产品时才显示数量
		pointGoodsNumTextView.setVisibility(size <= 0 ? View.GONE : View.VISIBLE);
		// The label is hidden at zero or less; e.g. size 2 shows "已扫产品（2）".
		pointGoodsNumTextView.setText(size <= 0 ? "" : "已扫产品（" + size + "）");
	}

	/**
	 * 修改之后切换
	 */
	@Override
	public void amendChange(boolean isSuccess) {
		// The field is cleared only on success, so a rejected code stays in place for correction.
		if (isSuccess) {
			// 清空上次数据
			securityCodeEditText.setText("");
		}
	}

}
