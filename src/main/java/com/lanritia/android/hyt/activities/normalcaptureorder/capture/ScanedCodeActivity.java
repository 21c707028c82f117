/*
 * Shows the scanned security codes held by the shared capture controller, with their total price
 * and points, and lets the user scan more, replace a flagged code, or submit. The activity
 * registers itself with the controller in onCreate and unregisters in onDestroy, and the
 * controller calls change() or amendChange() to refresh the list, the panel visibility and the
 * totals. In points mode the submit button sends one batch-point request through HttpReqTask with
 * this activity as listener. doRequest calls the provider for that request, and handleResponse
 * opens either the success screen or the failure screen.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.capture;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.ChooseBuyStyleActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.HandleFailActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.RegpointSuccessActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.adapter.ScanedCodeAdapter;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.CaptureOrderBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.BtnType;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CodeType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCodeControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.Observable;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CaptureOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointReq;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointRes;
import com.lanritia.android.hyt.domain.captureorder.ProdValidResultBean;

import java.util.List;

/**
 * 已扫产品
 */
public class ScanedCodeActivity extends BaseActivity implements Observable, AdapterView.OnItemClickListener, HttpReqTaskLister {

	public static int RESULT_CODE = 1001;

	/**
	 * Function id tagged on the batch-point request; doRequest and handleResponse both switch on
	 * it to pair the request with its response.
	 */
	private final int MEMBER_BATCH_POINT_TASK_CODE = 1;

	private SecurutyCodeControler controler;

	private TextView prive_textView;

	private TextView integral_textView;

	private Button pointButton;

	private Button captureButton;

	private ListView scanedCodeListView;

	private LinearLayout listLayout;

	private LinearLayout buttonLayout;

	private LinearLayout msgLayout;

	private TextView noDataTextView;

	private ScanedCodeAdapter adapter;

	/**
	 * Null until a batch-point request is started; onDestroy uses it to cancel the request and
	 * handleResponse uses it to close the progress dialog.
	 */
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("已扫产品");
		super.setLeftButtonVisibility(View.VISIBLE);

		setContentView(R.layout.scanedcode_activity);

		// The cast assumes the shared singleton is a SecurutyCodeControler; this instance carries
		// the code list, the order and customer ids, and the mode flags across screens.
		controler = (SecurutyCodeControler) CaptureControl.getInstance();

		// initView creates the adapter and finds the layouts, so it must run before setDataList
		// and change(), which both use them.
		initView();
		controler.addObservable(this);
		adapter.setDataList(controler.getGoodList());
		change();
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The confirmation appears only in points mode with at least one scanned code; otherwise
		// back simply closes the screen.
		if (controler.isInregralNow() && !controler.isCodeListEmpty()) {
			AlertDialog.Builder endDialog = new AlertDialog.Builder(this);
			endDialog.setMessage("产品还没有积分，是否现在退出？");
			endDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(ScanedCodeActivity.this, MemberDetailActivity.class);
					// CLEAR_TOP with SINGLE_TOP returns to an existing member-detail screen and
					// drops every screen above it, including this one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
			});
			endDialog.setPositiveButton("继续积分", null);
			endDialog.setCancelable(false);
			endDialog.create().show();
		} else {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the controller from calling change() on a destroyed activity.
		controler.removeObservable(this);
		if (task != null && !task.isCancelled()) {
			task.cancel(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// 扫标签
		case R.id.capture_Button:
			// Marks the next scan as an addition, then closes so the user drops back to the screen
			// beneath this one.
			controler.setCodeType(CodeType.ADD);
			finish();
			break;
		case R.id.point_Button:
			// In points mode the scanned codes are submitted now; otherwise the user goes on to
			// choose how to buy, and this screen closes.
			if (controler.isInregralNow()) {
				String orderId = controler.getOrderCode();
				String securityNumArrStr = controler.getCodeString();
				String customerId = controler.getCustomerID();
				// The order id, the joined code string and the customer id all come from the
				// controller, and the last constructor argument is passed as null.
				MemberBatchPointReq req = new MemberBatchPointReq(orderId, securityNumArrStr, customerId, null);
				req.setFuntionId(MEMBER_BATCH_POINT_TASK_CODE);
				task = new HttpReqTask(this, this);
				task.displayProgressDialog(R.string.doing_regpoint_message, false);
				task.execute(req);
			} else {
				Intent intent = new Intent(this, ChooseBuyStyleActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void initView() {
		prive_textView = (TextView) findViewById(R.id.prive_textView);
		integral_textView = (TextView) findViewById(R.id.integral_textView);
		scanedCodeListView = (ListView) findViewById(R.id.scanedCode_ListView);
		pointButton = (Button) findViewById(R.id.point_Button);
		captureButton = (Button) findViewById(R.id.capture_Button);
		noDataTextView = (TextView) findViewById(R.id.no_data_TextView);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);

		// The header is inflated with no parent, and it is added before setAdapter because older
		// Android versions reject a header added after the adapter is set.
		msgLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.scanedcode_list_heanview_layout, null);

		pointButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);

		adapter = new ScanedCodeAdapter(this, controler, true);
		scanedCodeListView.addHeaderView(msgLayout);
		scanedCodeListView.setAdapter(adapter);
		// Rows respond to taps only when the controller reports an item that failed; otherwise no
		// listener is set.
		scanedCodeListView.setOnItemClickListener(controler.isHasInregralFalse() ? this : null);

		// When isPlaySelf is true the scan button always shows; otherwise it is hidden in points
		// mode.
		if (controler.isPlaySelf()) {
			captureButton.setVisibility(View.VISIBLE);
		} else {
			captureButton.setVisibility(controler.isInregralNow() ? View.GONE : View.VISIBLE);
		}
		pointButton.setText(controler.isInregralNow() ? "立即积分" : "下一步");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position 0 is the header, which was added with no data object, so its item is null and
		// the null check ignores taps on it.
		CaptureOrderBean bean = (CaptureOrderBean) parent.getItemAtPosition(position);
		// Only rows marked REPLACE or DELETE_AND_REPLACE start a replacement; the chosen bean and
		// the CHANGE type are kept on the controller before closing.
		if (bean != null && (BtnType.REPLACE == bean.getBtnType() || BtnType.DELETE_AND_REPLACE == bean.getBtnType())) {
			controler.setChangeBean(bean);
			controler.setCodeType(CodeType.CHANGE);
			finish();
		}
	}

	@Override
	public void change() {
		// An empty list hides both the list and the button bar and shows the no-data text instead.
		boolean isEmpty = controler.isCodeListEmpty();
		listLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		buttonLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		noDataTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
		changePrivaAndIntegralData();
	}

	@Override
	public void amendChange(boolean isSuccess) {
		// The success flag is ignored, so every amendment leads to a full refresh.
		change();
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;

		// Unknown function ids return null, which handleResponse skips.
		switch (request.getFuntionId()) {
		case MEMBER_BATCH_POINT_TASK_CODE:
			res = CaptureOrderProvider.getInstance(this).memberBatchPoint(request);
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (task != null) {
			task.closeProgressDialog();
		}

		if (response != null) {
			switch (response.getFuntionId()) {
			case MEMBER_BATCH_POINT_TASK_CODE:
				MemberBatchPointRes res = (MemberBatchPointRes) response;
				List<ProdValidResultBean> validationResult = res.getValidationResult();
				// Only the code "100" counts as success; any other code, or a null code, takes the
				// failure path.
				if (!"100".equals(res.getCode())) {
					// 积分失败
					controler.setInregralNow(true);
					controler.reSetAllItemBtnType();
					if (validationResult != null && !validationResult.isEmpty()) {
						for (ProdValidResultBean bean : validationResult) {
							controler.setErrorBeanByBatchRegPoint(bean.getSecurityNum(), bean.getDesc(), controler.getGoodList(),
									BtnType.DELETE_AND_REPLACE);
						}
					}

					HandleFailActivity.activeView(this, "regpoint fail", res.getDesc());
					finish();
				} else {
					Intent intent = new Intent(this, RegpointSuccessActivity.class);
					// The earned points go to the success screen under the key "regpointCount".
					intent.putExtra("regpointCount", res.getPoint());
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 改变总价和积分
	 */
	private void changePrivaAndIntegralData() {
		StringBuffer PrivaHtml = new StringBuffer();
		double priva = controler.getPurchaseAggregatePrice();
		PrivaHtml.append("<font color='#333333'>产品总价：</font>");
		// The price is shown with two decimals, so 19.9 becomes "19.90". String.format uses the
		// default locale, so some locales print a comma as the decimal separator.
		PrivaHtml.append("<font color='#E61D1D'>￥" + String.format("%.2f", priva) + "</font>");
		prive_textView.setText(Html.fromHtml(PrivaHtml.toString()));

		StringBuffer PointHtml = new StringBuffer();
		double point = controler.getPurchaseAggregatePoint();
		PointHtml.append("<font color='#333333'>积分值：</font>");
		// The points are rounded to a whole number, so 37.6 is shown as "38分".
		PointHtml.append("<font color='#E61D1D'>" + String.format("%.0f", point) + "分</font>");
		integral_textView.setText(Html.fromHtml(PointHtml.toString()));
	}
}
