/*
 * Shows three fixed invoice options, marks the one passed in through the INVOIC_DATA extra, and
 * sends a request to the server as soon as the user taps an option. While a request is pending,
 * the list's click listener is removed, and handleResponse puts it back. If the server accepts the
 * value, the adapter's selection becomes the stored value; if it refuses, the adapter is reset to
 * the last stored value. Leaving by back or the top-left button returns RESULT_OK, with the value
 * under RESULT_DATA only when the latest reply was accepted.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.invoiceset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.invoiceset.adapter.InvoiceSettingAdapter;
import com.lanritia.android.hyt.activities.shop.onlineorder.invoiceset.adapter.InvoiceSettingAdapter.ListItem;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.more.SetInvoiceReq;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSettingActivity extends BaseActivity implements HttpReqTaskLister,AdapterView.OnItemClickListener {
	private InvoiceSettingAdapter adpter;
	/**
	 * Function id put on the invoice request so doRequest and handleResponse can route it.
	 */
	private final int SET_INVOICE_REQUEST_CODE = 2;
	private List<ListItem> mDatas;
	private ListView mList;
	/**
	 * Last value known to be stored: the incoming extra at first, then each accepted selection. It
	 * is used to roll back the adapter after a refusal.
	 */
	private String mSelectIndex;//记录选中的item值
	public static final String INVOIC_DATA="INVOIC_DATA";
	/**
	 * Rewritten by every reply: true if accepted, false if not, so a refusal after an accepted
	 * save returns no data.
	 */
	private boolean isSave = false;// 设置是否发生改变


	/**
	 * 跳转到InvoiceSettingActivity的方法
	 * @param act
	 */
	public static void activeView(Activity act) {
		// 启动当前Activity
		Intent it = new Intent(act, InvoiceSettingActivity.class);
		// No INVOIC_DATA extra is added and no result is requested, so a screen opened this way
		// starts with a null selection.
		act.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.invoice_settting_activity);
		this.setLeftButtonVisibility(View.VISIBLE);
		this.setTopLabel(getResources().getString(R.string.invoice_settings));

		// initView must run first because initList uses the mList it looks up.
		initView();// 初始换listview
		initList();

	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	/*
	 * 重写back事件
	 */
	@Override
	public void onBackPressed() {
		if (isSave) {// 如果设置值相比原始值发生改变
			Intent intent = new Intent();
			intent.putExtra("RESULT_DATA", mSelectIndex);
			this.setResult(RESULT_OK, intent);
		} else {
			this.setResult(RESULT_OK);
		}
		this.finish();
	}

	/**
	 * 初始化ListView
	 */
	private void initList() {
		// The order of items must match the position switch in onItemClick, where position 0 sends
		// "01", 1 sends "02" and 2 sends "03".
		mDatas = new ArrayList<ListItem>();
		// 加入默认发票值
		ListItem listItem = new ListItem();
		listItem.setItemName(getResources().getString(
				R.string.not_support_invoice));
		listItem.setStatus("01");
		mDatas.add(listItem);
		ListItem listItem2 = new ListItem();
		listItem2.setItemName(getResources().getString(
				R.string.support_normal_invoice));
		listItem2.setStatus("02");
		mDatas.add(listItem2);
		ListItem listItem3 = new ListItem();
		listItem3.setItemName(getResources().getString(
				R.string.support_vot_invoice));
		listItem3.setStatus("03");
		mDatas.add(listItem3);

		adpter = new InvoiceSettingAdapter(this, mDatas);
		mList.setAdapter(adpter);
		mList.setOnItemClickListener(this);
		// A missing extra leaves mSelectIndex null, which is also what gets restored if the first
		// save is refused.
		mSelectIndex = getIntent().getStringExtra(INVOIC_DATA);
		adpter.setCurSelect(mSelectIndex);// 选中选项

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		TextView tvTip = (TextView) findViewById(R.id.tv_tip);
		tvTip.setText(Html.fromHtml(getResources().getString(
				R.string.invoice_settings_tip2)));
		mList = (ListView) findViewById(R.id.listview);

	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		BaseRes response = null;
		// Only SET_INVOICE_REQUEST_CODE produces a response; any other id gives null.
		switch (req.getFuntionId()) {
		case SET_INVOICE_REQUEST_CODE:
			response = SystemProvider.getInstance(getApplicationContext())
					.setTerminalInvoice(req);
			break;

		default:
			break;
		}
		return response;
	}

	/**
	 * 设置发票状态
	 * 
	 * @param response
	 */
	private void setInvoiceRes(BaseRes response) {
		// On "100" the adapter's current selection is taken as the new stored value; on any other
		// code the adapter goes back to mSelectIndex and the description is shown.
		if ("100".equals(response.getCode()))
		{
			mSelectIndex = adpter.getCurSelect();// 获取当前选中的index
			isSave = true;
		}else {
			adpter.setCurSelect(mSelectIndex);//显示没有改变前的数据
			this.makeText(response.getDesc());
			isSave = false;
		}
			
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Taps are enabled again before routing, so the list works again whatever the reply.
		if (mList!=null) {
			mList.setOnItemClickListener(this); // 启用listview
		}
		switch (response.getFuntionId()) {
		case SET_INVOICE_REQUEST_CODE:
			setInvoiceRes(response);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送设置发票请求
	 */
	private void sendSetInvoiceReq(String typeCode) {
		SetInvoiceReq req = new SetInvoiceReq();
		req.setTypeCode(typeCode);
		req.setFuntionId(SET_INVOICE_REQUEST_CODE);
		// No progress dialog is shown and no reference is kept; the removed click listener is what
		// blocks a second request meanwhile.
		HttpReqTask task = new HttpReqTask(this, this);
		task.execute(req);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mList.setOnItemClickListener(null); // 禁用listview
		ListItem itemData = (ListItem) parent.getItemAtPosition(position);

		// The tapped option is shown as selected right away, before the server answers;
		// setInvoiceRes rolls it back if the server refuses it.
		adpter.setCurSelect(itemData.getStatus());// 更新adapater

		// The code sent comes from the position, not from itemData's status, so both must stay in
		// the same order.
		switch (position)

		{
		case 0:
			sendSetInvoiceReq("01"); // 1 不显示发票
			break;
		case 1:
			sendSetInvoiceReq("02"); // 2 支持普通发票
			break;
		case 2:
			sendSetInvoiceReq("03"); // 3 支持增值税发票
			break;
		}

	}

}
