/*
 * Collects shipping details for one order and submits them as a delivery request. A radio group
 * offers two modes: shop delivery needs a deliverer mobile number, and express delivery needs a
 * courier company and a tracking number. onSendTypeChanged swaps the visible detail layout and the
 * sendType field that the submit button reads. The courier, the deliverer and the scanned code
 * come back from child activities or the scanner callback. After validation a confirmation dialog
 * builds an OrderDeliverReq, RequestAsyncTask hands it to doRequest, and handleResponse opens the
 * success page on code "100"; when that page returns RESULT_OK, this screen also finishes with
 * RESULT_OK.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderDeliverReq;
import com.lanritia.android.hyt.domain.order.OrderDeliverRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.validate.StringValidator;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

import java.util.List;

/**
 * 包裹确认发货
 * 
 */
public class InputDeliveryInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, SimpleRequestHandler {

	/**
	 * 102 is matched in onActivityResult and 103 is used to close the scanner from its callback,
	 * so both must stay distinct from 100, which onActivityResult treats as the success page
	 * returning.
	 */
	public static final int EXPRESS_REQUEST_CODE = 102;// 快递公司activity请求声明
	public static final int SCAN_REQUEST_CODE = 103;// 扫描二维码请求声明

	private View totalLayout;
	private boolean initialized = true;

	private View expressShowLayout;
	private TextView expressShowText;
	/**
	 * Display text of the chosen courier, passed back to the chooser as "info" so it can show the
	 * current pick; it stays null until the first choice.
	 */
	private String expressInfo;

	private View senderInfoLayout;
	private TextView nameAndPhoneText;
	/**
	 * Mobile number sent with a shop delivery, set by fillSenderInfo or by the sender picker
	 * result and checked by validateDoorSendInput; it stays empty if the stored user list is
	 * empty.
	 */
	private String deliveryMobile = "";

	private View scanCodeBtn;// 扫描按钮
	private EditText expressCodeEditText;

	private Button submitBtn;// 提交按钮
	private CheckBox sendMsgCheckBox;
	/**
	 * These two values are only compared against sendType; the value sent for each mode comes from
	 * OrderDeliverReq.SHIPMENT_TYPE instead.
	 */
	private final int SHOP_SEND_TYPE = 0; // 门店送货方式
	private final int EXPRESS_SEND_TYPE = 1; // 快递发货方式
	@BindView(R.id.sendTypeRg) RadioGroup sendTypeRg;
	@BindView(R.id.shopSendRb) RadioButton shopSendRb;
	@BindView(R.id.expressSendRb) RadioButton expressSendRb;
	private View doorSendDetailLayout;
	private View expressDetailLayout;

	/**
	 * -1 means no sender has been picked yet; it is updated from the picker's "currentIndex"
	 * result.
	 */
	private int selectedSenderIndex = -1;

	/**
	 * The last started request, kept so handleResponse can dismiss its progress dialog.
	 */
	private RequestAsyncTask requestTask;

	private int sendType = SHOP_SEND_TYPE;
	private LoginInfoStore loginInfoHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_delivery_info_activity);
		// Binding must come before initViews, which uses the bound radio widgets.
		ButterKnife.bind(this);
		this.loginInfoHelper = LoginInfoStore.getInstance(this);
		initViews();
	}

	private void initViews() {
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("填写发货信息");
		totalLayout = this.findViewById(R.id.totallayout);

		// The listener is registered before showShopSendLayout checks the shop button, so that
		// check also reaches onSendTypeChanged when it changes the group's state.
		sendTypeRg.setOnCheckedChangeListener(this);

		this.expressDetailLayout = this.findViewById(R.id.express_detail_layout);
		this.doorSendDetailLayout = this.findViewById(R.id.doorsend_detail_layout);
		this.expressShowText = (TextView) this.findViewById(R.id.express_show_text);
		this.nameAndPhoneText = (TextView) this.findViewById(R.id.name_and_phone);
		this.expressCodeEditText = (EditText) this.findViewById(R.id.express_code);

		this.expressShowLayout = this.findViewById(R.id.express_show_layout);
		this.senderInfoLayout = this.findViewById(R.id.sender_info_layout);
		scanCodeBtn = this.findViewById(R.id.scan_code_btn);
		scanCodeBtn.setOnClickListener(this);
		senderInfoLayout.setOnClickListener(this);
		expressShowLayout.setOnClickListener(this);
		sendMsgCheckBox = (CheckBox) this.findViewById(R.id.send_nsm);
		this.submitBtn = (Button) this.findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(this);

		// The screen starts in shop delivery mode, with the sender taken from the stored user
		// list.
		this.fillSenderInfo();
		this.showShopSendLayout();
		showArrivalInfo();
	}

	/**
	 * 到货信息
	 */
	private void showArrivalInfo() {
		// The caller's "arrival" extra decides whether the arrival section appears; null or empty
		// hides it.
		String arrivalInfo = getIntent().getStringExtra("arrival");
		View arrivalLayout = this.findViewById(R.id.arrival_layout);
		TextView textView = (TextView) this.findViewById(R.id.arrival_text);
		if (TextUtils.isEmpty(arrivalInfo)) {
			arrivalLayout.setVisibility(View.GONE);
		} else {
			arrivalLayout.setVisibility(View.VISIBLE);
			textView.setText(arrivalInfo);
		}
	}

	/**
	 * The loop overwrites the label and deliveryMobile for every user, so the last user wins,
	 * except that a user whose phone equals the logged-in phone and who has a name ends the loop
	 * at once. For example, with users A/139… and B/138… and local phone 139…, the label shows
	 * "A\t\t139…"; with local phone 137… it shows B. The same two-tab separator is split on in
	 * onActivityResult.
	 */
	private void fillSenderInfo() {
		List<User> senderList = this.loginInfoHelper.getUserList();
		String localPhoneNum = this.loginInfoHelper.getPhoneNum();
		if (null != senderList && senderList.size() > 0) {
			for (int i = 0; i < senderList.size(); i++) {
				User sender = senderList.get(i);
				String name = sender.getName();
				String phone = sender.getPhoneNum();
				if (localPhoneNum.equals(phone)) {
					if (!TextUtils.isEmpty(name)) {
						this.nameAndPhoneText.setText(name + "\t\t" + phone);
						deliveryMobile = phone;
						return;
					}
					this.nameAndPhoneText.setText(phone);
				} else if (!TextUtils.isEmpty(name)) {
					this.nameAndPhoneText.setText(name + "\t\t" + phone);
					deliveryMobile = phone;
				} else {
					this.nameAndPhoneText.setText(phone);
				}

				// This line runs for every entry that did not return, including a local match
				// without a name, so later entries still override it.
				deliveryMobile = phone;
			}
		}
	}

	private void showExpressSendLayout() {
		expressSendRb.setChecked(true);
		doorSendDetailLayout.setVisibility(View.GONE);
		expressDetailLayout.setVisibility(View.VISIBLE);
		totalLayout.invalidate();
	}

	private void showShopSendLayout() {
		shopSendRb.setChecked(true);
		doorSendDetailLayout.setVisibility(View.VISIBLE);
		expressDetailLayout.setVisibility(View.GONE);
		totalLayout.invalidate();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// One handler serves all four clickable views registered in initViews; super.onClick runs
		// first so the base class can handle its own views.
		switch (v.getId()) {
		case R.id.express_show_layout:
			Intent intent = new Intent(this, ChooseExpressActivity.class);
			intent.putExtra("info", expressInfo);
			startActivityForResult(intent, EXPRESS_REQUEST_CODE);
			break;
		case R.id.scan_code_btn:
			// The scanner reports through a static callback rather than a result intent, so the
			// callback is registered before the scanner starts.
			CommonCaptureActivity.setCaptureCallback(new com.lanritia.android.hyt.zxing.abstractInterface.CaptureCallback() {
                @Override
                public void onScanResult(String code) {
                    if (!TextUtils.isEmpty(code)) {
                        expressCodeEditText.setText(code);
                        // finishActivity closes the scanner started with SCAN_REQUEST_CODE once a
                        // non-empty code arrives; an empty code leaves the scanner open.
                        InputDeliveryInfoActivity.this.finishActivity(SCAN_REQUEST_CODE);
                    }
                }
            });
			Intent scanIntent = new Intent(this.getApplicationContext(), CommonCaptureActivity.class);
			scanIntent.putExtra("TOPMSG", "扫描条码");
			startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
			break;
		case R.id.sender_info_layout:
			intent = new Intent(this, ChooseSenderAcitvity.class);
			// The current index goes to the picker.
			intent.putExtra("currentIndex", selectedSenderIndex);
			startActivityForResult(intent, OrderConstants.CHOOSE_SENDER_INFO_REQUEST_CODE);
			break;
		// Only the current mode's validation runs; dialog id 1 is the shop confirmation and id 2
		// the express confirmation in onCreateDialog.
		case R.id.submit_btn:
			if (this.sendType == SHOP_SEND_TYPE) {
				if (this.validateDoorSendInput()) {
					showDialog(1);
				}
			} else if (this.sendType == EXPRESS_SEND_TYPE) {
				if (this.validateExpressInput()) {
					showDialog(2);
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 送货物流输入合法性
	 */
	protected boolean validateDoorSendInput() {
		// An empty number and a number rejected by StringValidator.isMobileNumber each show their
		// own message.
		if (TextUtils.isEmpty(deliveryMobile)) {
			this.makeText(this.getResources().getString(R.string.qingshurusonghuorendianhua));
			return false;
		}
		if (!StringValidator.isMobileNumber(deliveryMobile)) {
			this.makeText(this.getResources().getString(R.string.qingshuruzhengquedesonghuorendianhua));
			return false;
		}
		return true;
	}

	/**
	 * 快递发货输入合法性
	 */
	protected boolean validateExpressInput() {
		// The courier name is read from the label filled by the chooser result; the tracking
		// number may be typed or scanned.
		String expressName = this.expressShowText.getText().toString();
		String expressNumber = this.expressCodeEditText.getText().toString();
		if (TextUtils.isEmpty(expressName)) {
			this.makeText(this.getResources().getString(R.string.qingxuanzekuaidigonsi));
			return false;
		} else if (TextUtils.isEmpty(expressNumber)) {
			this.makeText(this.getResources().getString(R.string.qingtianxiehuosaomiaokuaididanhao));
			return false;
		}
		if (TextUtils.isEmpty(expressNumber)) {
			this.makeText(this.getResources().getString(R.string.qingshuruzhengquedeskuaididanhao));
			return false;
		}

		return true;
	}

	/**
	 * Under the managed dialog API, the framework calls this the first time showDialog is used
	 * with an id and reuses the returned dialog for later calls with that id.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getResources().getString(R.string.mendiansonghuo));
			StringBuffer des = new StringBuffer();
			des.append(this.getResources().getString(R.string.songhuorenxinxi) + ":");
			des.append(this.nameAndPhoneText.getText().toString());
			String description = des.toString().replaceAll("", "");
			builder.setMessage(description);
			// The positive button is the cancel action and has no listener, so it only closes the
			// dialog; confirming is done with the neutral button.
			builder.setPositiveButton(this.getResources().getString(R.string.cancel), null);
			builder.setNeutralButton(this.getResources().getString(R.string.querenfahuo), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The network is checked when the user confirms; without a connection only a
					// toast is shown and no request is sent.
					if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
						OrderDeliverReq req = new OrderDeliverReq();
						// The order id comes from the launching intent's "id" extra.
						String orderId = getIntent().getStringExtra("id");
						req.setId(orderId);
						req.setShipments(OrderDeliverReq.SHIPMENT_TYPE.SHIPMENTS_TYPE_1.getName());
						req.setDeliveryMobile(deliveryMobile);
						// The message checkbox is sent as "1" when checked and "0" otherwise.
						if (sendMsgCheckBox.isChecked()) {
							req.setSendMsg("1");
						} else {
							req.setSendMsg("0");
						}
						requestTask = new RequestAsyncTask(InputDeliveryInfoActivity.this, InputDeliveryInfoActivity.this);
						// Function id 0 marks the shop request; handleResponse treats ids 0 and 1
						// the same way.
						req.setFuntionId(0);
						requestTask.showProgressDialog(R.string.doing_req_message, false);
						requestTask.execute(req);
					} else {
						makeText(getResources().getString(R.string.checkNetwork));
					}
				}
			});
			return builder.create();
		case 2:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle(this.getResources().getString(R.string.kuaidisonghuo));
			StringBuffer description1 = new StringBuffer();
			// 快递公司
			description1.append(this.getResources().getString(R.string.kuaidigongsi) + ":");
			description1.append(this.expressShowText.getText().toString());

			// The tracking number goes on a new line after the courier name.
			description1.append("\r\n" + getResources().getString(R.string.kuaididanhao) + ":");
			description1.append(this.expressCodeEditText.getText().toString());
			builder1.setMessage(description1.toString());
			builder1.setPositiveButton(this.getResources().getString(R.string.cancel), null);
			builder1.setNeutralButton(this.getResources().getString(R.string.querenfahuo), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
						OrderDeliverReq req = new OrderDeliverReq();
						req.setId(getIntent().getStringExtra("id"));
						req.setShipments(OrderDeliverReq.SHIPMENT_TYPE.SHIPMENTS_TYPE_2.getName());
						req.setDeliverExpressNumber(expressCodeEditText.getText().toString());
						// The tag holds the "value" extra from the courier chooser, which is sent
						// as the company code, while the label holds only display text.
						req.setExpressCompanyCode((String) expressShowText.getTag());
						if (sendMsgCheckBox.isChecked()) {
							req.setSendMsg("1");
						} else {
							req.setSendMsg("0");
						}
						requestTask = new RequestAsyncTask(InputDeliveryInfoActivity.this, InputDeliveryInfoActivity.this);
						// Function id 1 marks the express request.
						req.setFuntionId(1);
						requestTask.showProgressDialog(R.string.doing_req_message, false);
						requestTask.execute(req);
					} else {
						makeText(getResources().getString(R.string.checkNetwork));
					}
				}
			});
			return builder1.create();
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回值是选中的快递信息
		if (resultCode == RESULT_OK && requestCode == EXPRESS_REQUEST_CODE) {
			// A result without data is ignored, so the previous choice stays.
			if (null != data) {
				expressInfo = data.getStringExtra("info");
				String expressValue = data.getStringExtra("value");
				expressShowText.setText(expressInfo);
				expressShowText.setTag(expressValue);
			}
		} else if (resultCode == RESULT_OK && requestCode == OrderConstants.CHOOSE_SENDER_INFO_REQUEST_CODE) {
			if (null != data) {
				String senderInfo = data.getStringExtra("info");
				// The picker echoes back the chosen index so the next launch can preselect it.
				selectedSenderIndex = data.getIntExtra("currentIndex", -1);
				this.nameAndPhoneText.setText(senderInfo);
				// The phone is the last two-tab-separated part: "Name\t\t13800000000" gives
				// 13800000000, and a string with no separator is used whole.
				String[] senderInfoArr = senderInfo.split("\t\t");
				deliveryMobile = senderInfoArr[senderInfoArr.length - 1];
			}
		} else if (resultCode == RESULT_OK && requestCode == 100) {
			setResult(RESULT_OK);
			finish();
		}

	}

	/**
	 * RequestAsyncTask calls this with the request given to execute; both dialog paths send an
	 * OrderDeliverReq, so the cast holds.
	 */
	public BaseRes doRequest(BaseReq baseReq) {
		OrderDeliverReq req = (OrderDeliverReq) baseReq;
		return OrderBusiness.getInstance(getApplicationContext()).deliverOrder(req);
	}

	public void handleResponse(BaseRes baseRes) {
		// The progress dialog is dismissed before the null check, so it closes even when no
		// response came back.
		if (null != requestTask) {
			requestTask.dismissDialog();
		}
		if (null == baseRes) {
			return;
		}
		// Code "100" means success; any other code shows the server's description.
		if ("100".equals(baseRes.getCode())) {
			switch (baseRes.getFuntionId()) {
			case 1:
			case 0:
				// 跳转到发货成功页
				Intent intent = new Intent(this, OrderSendSuccessActivity.class);
				// Each success response is read as an OrderDeliverRes, and its fields are
				// forwarded to the success page.
				OrderDeliverRes res = (OrderDeliverRes) baseRes;
				intent.putExtra("orderId", res.getOrderId());
				intent.putExtra("orderCode", res.getOrderCode());
				intent.putExtra("orderPrice", res.getOrderPrice());
				intent.putExtra("orderPoint", res.getOrderPonit());
				intent.putExtra("pointed", res.getPointed());
				intent.putExtra("operator", res.getOperator());
				// 提示信息
				intent.putExtra("popuptips", res.getPopupTips());
				intent.putExtra("payed", res.getPayed());
				startActivityForResult(intent, 100);
				break;
			default:
				break;
			}
		} else {
			this.makeText(baseRes.getDesc());
		}
	}

	/**
	 * Only the shop button is read, not checkedId, so any state other than shop checked is treated
	 * as express.
	 */
	public void onSendTypeChanged( ) {
		if (this.shopSendRb.isChecked()) {
			this.showShopSendLayout();
			this.sendType = SHOP_SEND_TYPE;
		} else {
			this.showExpressSendLayout();
			this.sendType = EXPRESS_SEND_TYPE;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		this.onSendTypeChanged();
		
	}
}
