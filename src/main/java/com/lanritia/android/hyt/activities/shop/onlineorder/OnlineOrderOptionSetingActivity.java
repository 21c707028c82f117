/*
 * Shows and edits a shop's online-order settings: delivery orders and their range, Mama100 and
 * JD/TM order intake, invoicing, and the bank card status. Each server call is a request tagged
 * with one of the function-id constants and run by an HttpReqTask with this activity as listener.
 * doRequest picks the provider call by that id, and handleResponse sends the reply to the matching
 * dispose method. onCreate starts the distribution, Mama100, invoice and bank card reads; a
 * successful distribution read that is switched on starts the JD/TM read and repeats two of the
 * others. A checkbox gets its change listener only after its first successful read, so filling in
 * server state sends nothing back; after that, a toggle sends a SET request, and any code other
 * than "100" puts the box back to the remembered flag.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.adapter.SendOrderAdapter;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.CheckBankCardFragmentActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.provider.MyBankCardProvider;
import com.lanritia.android.hyt.businesslayer.provider.OnLineOrderSetingProvider;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.db.LabelValueDataManager;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.more.GetInvoiceReq;
import com.lanritia.android.hyt.domain.more.GetInvoiceRes;
import com.lanritia.android.hyt.domain.more.MerchantsAttrRes;
import com.lanritia.android.hyt.domain.more.SetInvoiceReq;
import com.lanritia.android.hyt.domain.mybancard.BankCardMainReq;
import com.lanritia.android.hyt.domain.mybancard.BankCardMainRes;
import com.lanritia.android.hyt.domain.mybancard.MerchantBankCardBean;
import com.lanritia.android.hyt.domain.onlineorderseting.JDtmOrderReq;
import com.lanritia.android.hyt.domain.onlineorderseting.JDtmOrderRes;
import com.lanritia.android.hyt.domain.onlineorderseting.Mama100OrderReq;
import com.lanritia.android.hyt.domain.onlineorderseting.Mama100orderSetingRes;
import com.lanritia.android.hyt.domain.terminal.GetTerminalAttributesReq;
import com.lanritia.android.hyt.domain.terminal.SetTerminalAttributesReq;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.List;

/**
 * 在线订单选项设置
 */
@SuppressLint("HandlerLeak")
public class OnlineOrderOptionSetingActivity extends BaseActivity implements HttpReqTaskLister, CompoundButton.OnCheckedChangeListener {
	/**
	 * Extra keys the bank card screen is expected to fill: RESULT_DATA carries the card status
	 * index and RESULT_BEAN_DATA the serialized BankCardMainRes, both read in onActivityResult.
	 */
	public final static  String RESULT_BEAN_DATA = "RESULT_BEAN_DATA";
	public final static  String RESULT_DATA = "RESULT_DATA";
	/**
	 * Request code for the bank card screen; onActivityResult reads a result only when it carries
	 * this code.
	 */
	public static final int ACT_RESULT_CODE_BANKCARD = 10088;
	/**
	 * Shared-preference key for the last enabled delivery range, so switching delivery back on can
	 * restore it.
	 */
	private final String DISTRIBUTION_DETA_KTY = "distributton_deta_key";
	/** 发货范围对话框 */
	private static final int DIALOG_TYPE_SET_DISTRIBUTION = 0;
	/** 设置发送范围监听后的成功对话框 */
	private static final int DIALOG_TYPE_SET_DISTRIBUTTON_SESSEED = 1;

	/**
	 * Range value about to be sent or just sent; set by a grid tap, the send-order checkbox or the
	 * server read, and compared with DISTRIBUTION_O_VALUE once a set succeeds.
	 */
	private String distributionIndtx = "";
	/**
	 * Last enabled range. Only values other than "04" are ever written to the preference, and
	 * onCreate turns an empty or "04" value into "03".
	 */
	private String value_distributionIndex = "";
	/**
	 * Server-confirmed delivery state; used to revert the send-order checkbox and to show or hide
	 * the range area in setJdTmOrderSeterUI.
	 */
	private boolean hasDistributton = false;
	/** 标识是否是接受无忧购在线付的订单 */
	private boolean isSendMama100Order = true;

	/**
	 * Last JD/TM state read from the server; a failed set puts the checkbox back to it.
	 */
	private boolean isSendJdTmOrder = false;

	/**
	 * Last invoice state read from the server; a failed read or set puts the checkbox back to it.
	 */
	private boolean isInvoice = false;

	/**
	 * Its tag holds a Boolean: true lets a check change open the confirmation dialog, and false
	 * suppresses it while the box is reverted in code.
	 */
	private CheckBox sendOrderCheckBox;

	private CheckBox sendMama100OrderCheckbox;

	private CheckBox sendJdTmOrderCheckbox;

	private CheckBox isInvoiceCheckbox;

	private LinearLayout bankcardSetttingLayout;
	private RelativeLayout guestOrderSettingLayout;

	/**
	 * Holds the task most recently stored here; the invoice requests use local tasks, so
	 * handleResponse and onDestroy reach only the one in this field.
	 */
	private HttpReqTask task;

	private SendOrderAdapter adapter;

	/**
	 * "03" is the range used when neither the preference nor the server gives one.
	 */
	private static final String DISTRIBUTION_1O_VALUE = "03";
	/**
	 * "04" is the range value meaning delivery orders are switched off; sending it unchecks the
	 * box on success.
	 */
	private static final String DISTRIBUTION_O_VALUE = "04";

	/** 配送范围 */
	private final int DISTRIBUTION = 0;
	/**
	 * Each even id is a read and the next odd id its set; BANKCARD is read only. doRequest and
	 * handleResponse both switch on these ids, so a new request type needs a case in each.
	 */
	private final int SET_DISTRIBUTION = 1;
	/** 无忧购在线支付订单 */
	private final int MAMA100_ORDER = 2;
	private final int SET_MAMA100_ORDER = 3;
	/** 京东、天猫订单 */
	private final int JD_TM_ORDER = 4;
	private final int SET_JD_TM_ORDER = 5;
	/** 开票方式 */
	private final int INVOICE = 6;
	private final int SET_INCOICE = 7;
	/** 获取银行卡账号 */
	private final int BANKCARD = 8;

	/**
	 * Requests go out only when there is a connection; otherwise a toast shows and no checkbox
	 * ever gets its change listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel(R.string.OnlineOrderSeting_TopLabel);
		super.setLeftButtonVisibility(View.VISIBLE);
		setContentView(R.layout.online_order_option_seting_activity);
		init();
		if (!ConnectionUtil.haveConnection(this)) {
			makeText(getResources().getString(R.string.check_network));
		} else {
			getServerData();
			// The saved range is loaded after the reads are started, and an empty or "04" value
			// falls back to "03", so checking the box sends a real range.
			value_distributionIndex = StorageUtils.getShareValue(getApplicationContext(), DISTRIBUTION_DETA_KTY);
			if (TextUtils.isEmpty(value_distributionIndex) || value_distributionIndex.equals(DISTRIBUTION_O_VALUE)) {
				value_distributionIndex = DISTRIBUTION_1O_VALUE;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The view is updated only for RESULT_OK with the bank card request code and non-null
		// data; a missing status extra defaults to 4, shown as no card.
		if (resultCode == Activity.RESULT_OK && ACT_RESULT_CODE_BANKCARD== requestCode&& data!=null) {

			int index = data.getIntExtra(RESULT_DATA, 4);
			BankCardMainRes res=(BankCardMainRes) data.getSerializableExtra(RESULT_BEAN_DATA);
			setBankcardDetaleTextView(index, res);
		}
	}

	/**
	 * Dialog 0 confirms a range change: its negative button sends distributionIndtx through
	 * setDistributtonToSetver, and its positive button puts the checkbox back to hasDistributton
	 * without sending anything. Dialog 1 only reports success.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder;
		switch (id) {
		case DIALOG_TYPE_SET_DISTRIBUTION:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(getString(R.string.DSS_DIALOG_TITLE));
			builder.setMessage(getString(R.string.DSS_DIALOG_MASSAGE));
			builder.setNegativeButton(getString(R.string.DSS_DIALOG_NGB), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setDistributtonToSetver();
				}
			});

			builder.setPositiveButton(getString(R.string.DSS_DIALOG_NTB), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendOrderCheckBox.setChecked(hasDistributton);
				}
			});
			return builder.create();
		case DIALOG_TYPE_SET_DISTRIBUTTON_SESSEED:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(getString(R.string.DSS_DIALOG_MASSAGE_2));
			builder.setPositiveButton(getResources().getString(R.string.yue_2), null);
			return builder.create();
		default:
			break;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the task held in the field is cancelled.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Without a connection a toast shows and the checkbox keeps its new state, with no request
		// sent.
		if (!ConnectionUtil.haveConnection(this)) {
			makeText(getResources().getString(R.string.check_network));
		} else {
			switch (buttonView.getId()) {
			case R.id.checkbox_rl_send_order:
				setSendOrderCheckBox(isChecked);
				break;
			case R.id.send_mama100_order_checkbox:
				// Turning Mama100 intake off first asks through showWarningDialog and sends
				// nothing here; turning it on sends at once.
				if(!isChecked){
					showWarningDialog();
					break;
				}
				setSendMama100CheckBox(isChecked);
				break;
			case R.id.send_jd_tm_order_checkbox:
				setJdTmOrderCheckBox(isChecked);
				break;

			case R.id.is_invoice_checkbox:
				setInvoiceCheckBox(isChecked);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * "02" means on and "01" off, the same codes as the JD/TM and Mama100 sets. The checkbox stays
	 * unclickable until handleResponse receives the SET_INCOICE reply.
	 */
	private void setInvoiceCheckBox(boolean isChecked) {
		SetInvoiceReq req = new SetInvoiceReq();
		if (isChecked) {
			req.setTypeCode("02");
		} else {
			req.setTypeCode("01");
		}
		req.setFuntionId(SET_INCOICE);
		isInvoiceCheckbox.setClickable(false);
		HttpReqTask task = new HttpReqTask(this, this);
		task.execute(req);

	}

	/**
	 * Same on/off codes as the invoice set; the box is locked until the SET_JD_TM_ORDER reply
	 * arrives.
	 */
	private void setJdTmOrderCheckBox(boolean isChecked) {
		JDtmOrderReq jdTmReq = new JDtmOrderReq();
		if (isChecked) {
			jdTmReq.setTypeCode("02");
		} else {
			jdTmReq.setTypeCode("01");
		}
		task = new HttpReqTask(this, this);
		jdTmReq.setFuntionId(SET_JD_TM_ORDER);
		sendJdTmOrderCheckbox.setClickable(false);
		task.execute(jdTmReq);

	}

	/**
	 * Also called with false from the warning dialog's confirm button; the box is locked until the
	 * SET_MAMA100_ORDER reply arrives.
	 */
	private void setSendMama100CheckBox(boolean isChecked) {
		Mama100OrderReq mama100Req = new Mama100OrderReq();
		if (isChecked) {
			mama100Req.setTypeCode("02");
		} else {
			mama100Req.setTypeCode("01");
		}
		task = new HttpReqTask(this, this);
		mama100Req.setFuntionId(SET_MAMA100_ORDER);
		sendMama100OrderCheckbox.setClickable(false);
		task.execute(mama100Req);

	}

	/**
	 * Checking restores the last enabled range, and unchecking picks "04" and unchecks the JD/TM
	 * box; once that box has its listener, this also sends a JD/TM off request. Nothing is sent
	 * here: the range goes out only from the dialog, which opens unless the tag was false. The tag
	 * is then set back to true.
	 */
	private void setSendOrderCheckBox(boolean isChecked) {
		if (isChecked) {
			distributionIndtx = value_distributionIndex;
		} else {
			distributionIndtx = DISTRIBUTION_O_VALUE;
			sendJdTmOrderCheckbox.setChecked(false);
		}
		if ((Boolean) sendOrderCheckBox.getTag()) {
			showDialog(DIALOG_TYPE_SET_DISTRIBUTION);
		}
		sendOrderCheckBox.setTag(true);
	}

	/**
	 * The bank card row logs a stat event and waits for a result; the guest order row opens
	 * without one.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bankcard_settting_layout:
			StatUtils.onEvent(OnlineOrderOptionSetingActivity.this, "my_bank_card", "open");
			Intent bankCardIntent=new Intent(OnlineOrderOptionSetingActivity.this,CheckBankCardFragmentActivity.class);
			startActivityForResult(bankCardIntent,ACT_RESULT_CODE_BANKCARD);
			break;
		case R.id.guestOrderSettingLayout:
			startActivity(new Intent(OnlineOrderOptionSetingActivity.this, GuestOrderDividedSettingActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The range grid is filled from the locally stored "delivery_range" label-value group. Tapping
	 * an item sets distributionIndtx to its value and opens the confirmation dialog. Checkbox
	 * listeners are not attached here.
	 */
	private void init() {
		TextView rl_send_mama100_order_textView = (TextView) findViewById(R.id.rl_send_mama100_order_textView);
		TextView rl_send_jd_tm__order_textView = (TextView) findViewById(R.id.rl_send_jd_tm__order_textView);
		rl_send_mama100_order_textView.setText(Html.fromHtml(getString(R.string.onlineorderseting_mama100_order)));
		rl_send_jd_tm__order_textView.setText(Html.fromHtml(getString(R.string.onlineorderseting_jd_tm_order)));
		sendOrderCheckBox = (CheckBox) findViewById(R.id.checkbox_rl_send_order);
		GridView sendOrderGv = (GridView) findViewById(R.id.send_order_gridview);
		List<CommonLabelValueItem> distributionkeyValues = LabelValueDataManager.getInstance(this).findByGroup("delivery_range");
		adapter = new SendOrderAdapter(OnlineOrderOptionSetingActivity.this, distributionkeyValues);
		sendOrderGv.setAdapter(adapter);
		sendOrderGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommonLabelValueItem item = (CommonLabelValueItem) parent.getItemAtPosition(position);
				if (item != null) {
					distributionIndtx = item.getValue();
					showDialog(DIALOG_TYPE_SET_DISTRIBUTION);
				}

			}
		});

		sendMama100OrderCheckbox = (CheckBox) findViewById(R.id.send_mama100_order_checkbox);
		sendJdTmOrderCheckbox = (CheckBox) findViewById(R.id.send_jd_tm_order_checkbox);
		isInvoiceCheckbox = (CheckBox) findViewById(R.id.is_invoice_checkbox);
		bankcardSetttingLayout = (LinearLayout) findViewById(R.id.bankcard_settting_layout);
		guestOrderSettingLayout = (RelativeLayout) findViewById(R.id.guestOrderSettingLayout);
		guestOrderSettingLayout.setOnClickListener(this);
		bankcardSetttingLayout.setOnClickListener(this);
		// The tag starts true, so the first user change opens the confirmation dialog.
		sendOrderCheckBox.setTag(true);
	}

	/**
	 * Each new task overwrites the field, so the bank card read ends up stored. The JD/TM read is
	 * not started here; disposeDistributtonRes starts it when delivery is on.
	 */
	private void getServerData() {
		task = new HttpReqTask(this, this);
		GetTerminalAttributesReq gta_Req = new GetTerminalAttributesReq();
		// Same attribute type code that setDistributtonToSetver writes with the chosen range.
		gta_Req.setTypeCodeArr("01");
		gta_Req.setFuntionId(DISTRIBUTION);
		task.execute(gta_Req);
		getMama100OrderSettingFromServer();
		getInvoiceSettingFromSetvet();
		getBankCardSettingFromServer();
	}

	/**
	 * The task hands the request back here, and the id picks the provider call. An id with no case
	 * returns null, which handleResponse ignores.
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case DISTRIBUTION:
			res = SystemProvider.getInstance(getApplicationContext()).getTerminalAttribute(request);
			break;
		case SET_DISTRIBUTION:
			res = SystemProvider.getInstance(getApplicationContext()).setTerminalAttribute(request);
			break;
		case MAMA100_ORDER:
			res = OnLineOrderSetingProvider.getInstance(getApplicationContext()).getMama100OrderSeting(request);
			break;
		case SET_MAMA100_ORDER:
			res = OnLineOrderSetingProvider.getInstance(getApplicationContext()).setMama100OrderSeting(request);
			break;

		case JD_TM_ORDER:
			res = OnLineOrderSetingProvider.getInstance(getApplicationContext()).getJdTmrderSeting(request);
			break;
		case SET_JD_TM_ORDER:
			res = OnLineOrderSetingProvider.getInstance(getApplicationContext()).setJdTmrderSeting(request);
			break;

		case INVOICE:
			res = SystemProvider.getInstance(getApplicationContext()).getTerminalInvoice(request);
			break;
		case SET_INCOICE:
			res = SystemProvider.getInstance(getApplicationContext()).setTerminalInvoice(request);
			break;
		case BANKCARD:
			res = MyBankCardProvider.getInstance(getApplicationContext()).getMyBankCardData(request);
			break;
		}

		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Closes the progress dialog of whichever task the field holds, for any reply. On a null
		// response nothing else runs, so a checkbox locked for a set stays unclickable.
		if (task != null) {
			task.closeProgressDialog();
		}
		if (response != null) {
			switch (response.getFuntionId()) {
			case DISTRIBUTION:
				disposeDistributtonRes(response);
				break;
			case SET_DISTRIBUTION:
				disposeSetDistributtonRes(response);
				break;
			case MAMA100_ORDER:
				disposeMama100OrderRes(response);
				break;
			case SET_MAMA100_ORDER:
				sendMama100OrderCheckbox.setClickable(true);
				disposeSetMama100OrderRes(response);
				break;

			case JD_TM_ORDER:
				disposeJdTmOrderRes(response);
				break;
			case SET_JD_TM_ORDER:
				sendJdTmOrderCheckbox.setClickable(true);
				disposeSetJdTmOrderRes(response);
				break;

			case INVOICE:
				disponseInvoiceRes(response);
				break;
			case SET_INCOICE:
				isInvoiceCheckbox.setClickable(true);
				disposeSetIncoiceRes(response);
				break;
			case BANKCARD:
				disposeBankCardRes(response);
				break;
			}
		}
	}

	/**
	 * "100" is the success code throughout. The status comes from the card bean, and defaults to 4
	 * (no card) when there is no bean.
	 */
	private void disposeBankCardRes(BaseRes response) {
		if ("100".equals(response.getCode())) {
		  BankCardMainRes bankCarRes=(BankCardMainRes) response;
		  int bankcardTyptState=4;
		  if(bankCarRes.getMerchantBankCardBean()!=null){
			  bankcardTyptState=bankCarRes.getMerchantBankCardBean().getStatus();
		  }
		    setBankcardDetaleTextView(bankcardTyptState,bankCarRes);
		} else {
			makeText(response.getDesc());
		}
	}

	/**
	 * Success keeps the user's new state; any other code puts the box back to isInvoice and shows
	 * the server's description.
	 */
	private void disposeSetIncoiceRes(BaseRes response) {
		if (!"100".equals(response.getCode())) {
			isInvoiceCheckbox.setChecked(isInvoice);
			makeText(response.getDesc());
		}
	}

	private void disposeSetJdTmOrderRes(BaseRes response) {
		if (!"100".equals(response.getCode())) {
			sendJdTmOrderCheckbox.setChecked(isSendJdTmOrder);
			makeText(response.getDesc());
		}
	}

	private void disposeSetMama100OrderRes(BaseRes response) {
		if (!"100".equals(response.getCode())) {
			sendMama100OrderCheckbox.setChecked(isSendMama100Order);
			makeText(response.getDesc());
		}
	}

	/**
	 * Status 4 shows the add prompt, 1 shows bank name and masked number with the pass icon, and 2
	 * or 3 also show the status name. Any other status leaves the views as they were.
	 */
	private void setBankcardDetaleTextView(int mBankcardTyptState,
			BankCardMainRes bankCarRes) {
		String banName="",bankCardNumber="",bankCardType="";
		if(bankCarRes.getMerchantBankCardBean()!=null){
			MerchantBankCardBean bean=bankCarRes.getMerchantBankCardBean();
			    banName=bean.getBankName();
		   // Example: "6222021234567890" becomes "7890"; a null or shorter number is used
		   // unchanged.
		   if(bean.getBankCardNumber()!=null&&bean.getBankCardNumber().length()>=4){
			bankCardNumber=bean.getBankCardNumber().substring(bean.getBankCardNumber().length()-4,bean.getBankCardNumber().length());
		   }else{
			   bankCardNumber=bean.getBankCardNumber();
		   }
		   bankCardType=bean.getStatusName();
		}
		
		
		TextView  bankcard_detale_textView=(TextView) findViewById(R.id.bancard_datil_textView);
		TextView  bancard_setting_textView=(TextView) findViewById(R.id.bancard_setting_textView);
		ImageView bankcard_pass_imageView =(ImageView) findViewById(R.id.bankcard_pass_imageView);
		
		switch (mBankcardTyptState) {
		case 4://还没有银行卡
			bankcard_detale_textView.setText(R.string.bankcar_default_wrier);
			bancard_setting_textView.setText(R.string.add);
			bankcard_pass_imageView.setVisibility(View.GONE);
			break;
		case 1://通过
			String pass_ForMatString=getResources().getString(R.string.bankcar_sussec_format_wrier);
			bankcard_detale_textView.setText(Html.fromHtml(String.format(pass_ForMatString,banName,bankCardNumber)));
			bancard_setting_textView.setText(R.string.look);
			bankcard_pass_imageView.setVisibility(View.VISIBLE);
			break;
		case 2://2 审核中, 3 未通过
		case 3:
			String fail_dubiting_ForMatString=getResources().getString(R.string.bankcar_fail_auditing_format_wrier);
			bankcard_detale_textView.setText(Html.fromHtml(String.format(fail_dubiting_ForMatString,banName,bankCardNumber,bankCardType)));
		    bancard_setting_textView.setText(R.string.look);
		    bankcard_pass_imageView.setVisibility(View.GONE);
			break;
		}
		
	}

	/**
	 * Unlike the JD/TM and Mama100 reads, only "01" counts as off here; any other type code, null
	 * included, checks the box.
	 */
	private void disponseInvoiceRes(BaseRes response) {
		if ("100".equals(response.getCode())) {
			GetInvoiceRes res = (GetInvoiceRes) response;
			if ("01".equals(res.getTypeCode())) {
				isInvoiceCheckbox.setChecked(false);
				isInvoice = false;
			} else {
				isInvoiceCheckbox.setChecked(true);
				isInvoice = true;
			}
			isInvoiceCheckbox.setOnCheckedChangeListener(this);
		} else {
			isInvoiceCheckbox.setChecked(isInvoice);
			makeText(response.getDesc());
		}

	}

	/**
	 * Only "02" counts as on. The server's HTML description replaces the detail text only when it
	 * is non-empty. The listener is attached after setChecked, so the initial state is not sent
	 * back.
	 */
	private void disposeJdTmOrderRes(BaseRes response) {
		if ("100".equals(response.getCode())) {
			JDtmOrderRes res = (JDtmOrderRes) response;
			if ("02".equals(res.getTypeCode())) {
				sendJdTmOrderCheckbox.setChecked(true);
				isSendJdTmOrder = true;
			} else {
				sendJdTmOrderCheckbox.setChecked(false);
				isSendJdTmOrder = false;
			}
			TextView jdTmOrderDetilTextView = (TextView) findViewById(R.id.jd_tm__order_detil_textView);
			if (!TextUtils.isEmpty(res.getContentDesc())) {
				jdTmOrderDetilTextView.setText(Html.fromHtml(res.getContentDesc()));
			}
			sendJdTmOrderCheckbox.setOnCheckedChangeListener(this);
		} else {
			sendJdTmOrderCheckbox.setChecked(isSendJdTmOrder);
			makeText(response.getDesc());
		}
	}

	/**
	 * Same pattern as the JD/TM read: "02" means on, a non-empty description is shown as HTML, and
	 * the listener is attached last.
	 */
	private void disposeMama100OrderRes(BaseRes response) {
		if ("100".equals(response.getCode())) {
			Mama100orderSetingRes mm100Res = (Mama100orderSetingRes) response;
			if ("02".equals(mm100Res.getTypeCode())) {
				sendMama100OrderCheckbox.setChecked(true);
				isSendMama100Order = true;
			} else {
				sendMama100OrderCheckbox.setChecked(false);
				isSendMama100Order = false;
			}
			TextView sendMama100OrderDetilTextView = (TextView) findViewById(R.id.rl_send_mama100_order_detil_textView);
			if (!TextUtils.isEmpty(mm100Res.getContentDesc())) {
				sendMama100OrderDetilTextView.setText(Html.fromHtml(mm100Res.getContentDesc()));
			}

			sendMama100OrderCheckbox.setOnCheckedChangeListener(this);
		} else {
			sendMama100OrderCheckbox.setChecked(isSendMama100Order);
			makeText(response.getDesc());
		}
	}

	/**
	 * On success, "04" only switches delivery off and keeps the saved range for later; any other
	 * value becomes the saved range. On failure the tag is false during the revert, so the
	 * re-fired listener skips the dialog. The range area's visibility is refreshed in both cases.
	 */
	private void disposeSetDistributtonRes(BaseRes response) {
		if ("100".equals(response.getCode())) {
			if (DISTRIBUTION_O_VALUE.equals(distributionIndtx)) {
			    hasDistributton = false;
			} else {
				hasDistributton = true;
				value_distributionIndex = distributionIndtx;
				StorageUtils.setShareValue(this, DISTRIBUTION_DETA_KTY, value_distributionIndex);
			}
			adapter.setDistributionIndtx(distributionIndtx);
			showDialog(DIALOG_TYPE_SET_DISTRIBUTTON_SESSEED);
		} else {
			sendOrderCheckBox.setTag(false);
			sendOrderCheckBox.setChecked(hasDistributton);
			sendOrderCheckBox.setTag(true);
			makeText(response.getDesc());
		}
		setJdTmOrderSeterUI();
	}

	/**
	 * Expects at least one attribute in the list; the first attribute's value wins over the saved
	 * range.
	 */
	private void disposeDistributtonRes(BaseRes response) {
		if ("100".equals(response.getCode())) {
			MerchantsAttrRes mcaRes = (MerchantsAttrRes) response;
			value_distributionIndex = StorageUtils.getShareValue(getApplicationContext(), DISTRIBUTION_DETA_KTY);
			if (TextUtils.isEmpty(value_distributionIndex)) {
				value_distributionIndex = DISTRIBUTION_1O_VALUE;
			}
			// Example: server value "" with an empty preference gives "03", so the box is checked
			// and "03" saved. A server value of "04" unchecks the box and leaves the preference
			// untouched.
			distributionIndtx = TextUtils.isEmpty(mcaRes.getMerchantsAttrList().get(0).getValue()) ? value_distributionIndex : mcaRes.getMerchantsAttrList().get(0).getValue();
			if (DISTRIBUTION_O_VALUE.equals(distributionIndtx)) {
				hasDistributton = false;
				sendOrderCheckBox.setChecked(false);
			} else {
				hasDistributton = true;
				sendOrderCheckBox.setChecked(true);
				getMama100OrderSettingFromServer();
				getJdTmOrderSetingFromServer();
				getInvoiceSettingFromSetvet();
				adapter.setDistributionIndtx(distributionIndtx);
				value_distributionIndex = distributionIndtx;
				StorageUtils.setShareValue(this, DISTRIBUTION_DETA_KTY, value_distributionIndex);
			}
			// Attached after setChecked, so showing the server state does not send a set request.
			sendOrderCheckBox.setOnCheckedChangeListener(this);
		} else {
			// On failure the tag stays false and the listener is never attached, so later changes
			// to this box send nothing.
			sendOrderCheckBox.setTag(false);
			sendOrderCheckBox.setChecked(hasDistributton);
			makeText(response.getDesc());
		}
		setJdTmOrderSeterUI();
	}

	private void getBankCardSettingFromServer() {
		BankCardMainReq bankcarReq=new BankCardMainReq();
		bankcarReq.setFuntionId(BANKCARD);
		// Stored in the field, so onDestroy can cancel it while it is the latest.
		task = new HttpReqTask(this, this);
		task.execute(bankcarReq);
		
	}

	/**
	 * Uses a local task, so the field and its cancel in onDestroy are not involved.
	 */
	private void getInvoiceSettingFromSetvet() {
		GetInvoiceReq req = new GetInvoiceReq();
		req.setFuntionId(INVOICE);
		HttpReqTask task = new HttpReqTask(this, this);
		task.execute(req);

	}

	/**
	 * Sends a plain BaseReq carrying only the id; the provider's JD/TM read needs nothing else.
	 */
	private void getJdTmOrderSetingFromServer() {
		task = new HttpReqTask(this, this);
		BaseReq req = new BaseReq();
		req.setFuntionId(JD_TM_ORDER);
		task.execute(req);
	}

	/**
	 * Like the JD/TM read, a bare BaseReq carrying only the id.
	 */
	private void getMama100OrderSettingFromServer() {
		task = new HttpReqTask(this, this);
		BaseReq req = new BaseReq();
		req.setFuntionId(MAMA100_ORDER);
		task.execute(req);
	}

	/**
	 * Refreshes both intake flags from the checkboxes and hides the invoice and bank card rows
	 * only when both intakes are off.
	 */
	private void setInvoiceAndBankCardSeterUI() {
		isSendMama100Order = sendMama100OrderCheckbox.isChecked();
		isSendJdTmOrder = sendJdTmOrderCheckbox.isChecked();
		int see;
		if (!isSendMama100Order && !isSendJdTmOrder) {
			see = View.GONE;
		} else {
			see = View.VISIBLE;
		}

		findViewById(R.id.ll_invoice_order_layout).setVisibility(see);
		setBankCardLayoutUI(see);
	}

	/**
	 * The range area is shown only while delivery is confirmed on.
	 */
	private void setJdTmOrderSeterUI() {
		int see;
		if (hasDistributton) {
			see = View.VISIBLE;
		} else {
			see = View.GONE;
		}
		findViewById(R.id.ll_send_order_layout).setVisibility(see);
	}

	/**
	 * Applies the visibility and registers the row's click handler again.
	 */
	private void setBankCardLayoutUI(int v_g) {
		bankcardSetttingLayout.setVisibility(v_g);
		bankcardSetttingLayout.setOnClickListener(this);
		

	}

	/**
	 * The JD/TM and invoice reads are started before the set. The set task is stored last, so its
	 * progress dialog is the one handleResponse closes.
	 */
	private void setDistributtonToSetver() {
		SetTerminalAttributesReq request = new SetTerminalAttributesReq();
		request.setTypeCodeArr("01");
		request.setValueArr(distributionIndtx);
		request.setFuntionId(SET_DISTRIBUTION);
		getJdTmOrderSetingFromServer();
		getInvoiceSettingFromSetvet();
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(request);
	}
	/**
	 * 弹出警告提示框
	 */
	private void showWarningDialog(){
		// The positive button, labelled cancel, rechecks the box; once the listener is attached,
		// this sends the "on" code again through setSendMama100CheckBox(true). The neutral yes
		// button sends the off request.
		AlertDialog.Builder builder2 = new AlertDialog.Builder(OnlineOrderOptionSetingActivity.this);
		builder2.setTitle(getString(R.string.tips));
		builder2.setMessage("您确定要关闭接收在线支付订单吗？关闭后会员无法在“妈妈100-我的母婴店”进行在线支付");
		builder2.setPositiveButton(
				getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						isSendMama100Order = true;
						sendMama100OrderCheckbox.setChecked(isSendMama100Order);
					}
				});
		builder2.setNeutralButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setSendMama100CheckBox(false);
						dialog.dismiss();
					}
				});
		builder2.create().show();
	}
}
