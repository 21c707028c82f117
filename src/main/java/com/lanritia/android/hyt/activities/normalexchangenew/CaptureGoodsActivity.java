/*
 * Shows the scanned products held by the shared ExchangeCaptureControl singleton, along with the
 * member's point balance and the points the exchange will cost. refreshUI rebuilds the list and
 * both totals from that control. It runs once at startup and again whenever either shared control
 * notifies its observers. From here the user moves on to choose an exchange method or goes back to
 * the previous screen. Backing out asks for confirmation while the control reports an exchange in
 * progress.
 */
package com.lanritia.android.hyt.activities.normalexchangenew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.adapter.captureGoodAdapter;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangePostServerControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.interfaces.UiUpdataListener;

/**
 * <p>
 *扫码显示产品列表 
 * </p>
 */
public class CaptureGoodsActivity extends BaseActivity implements UiUpdataListener {
	private Button intergeBtn,captureBtn;
	private ListView dataListView;
	private captureGoodAdapter adapter;
	private TextView priceTextView,pointTextView,noDataTextView;
	/**
	 * Process-wide singletons fetched in onCreate; the list contents and point totals are read
	 * from captureControl on every refresh.
	 */
	private ExchangeCaptureControl captureControl;
	private ExchangePostServerControl postControl;
	/**
	 * Shown only when the scanned list is non-empty; noDataTextView takes their place otherwise.
	 */
	private LinearLayout listLayout,buttonLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.capture_goods_activity);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("已扫产品");
		
		captureControl = ExchangeCaptureControl.getInstance();
		postControl = ExchangePostServerControl.getInstance();
		// Both shared controls call refreshUI on this screen; it registers with both before
		// initData runs, so changes made elsewhere redraw the list, and leaves both in onDestroy.
		postControl.addObserved(this);
		captureControl.addObserved(this);
		initView();
		initData();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		postControl.deleteObserved(this);
		captureControl.deleteObserved(this);
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// While an exchange is in progress the user must confirm before leaving; otherwise the
		// screen just closes.
		if(captureControl.isExchangeNow()){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("您有产品未完成兑换，是否退出？");
			dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					Intent intent = new Intent(CaptureGoodsActivity.this, MemberDetailActivity.class);
					// CLEAR_TOP with SINGLE_TOP returns to an existing MemberDetailActivity in the
					// task and closes every screen above it, this one included, instead of
					// stacking a new copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			});
			// A null listener just dismisses the dialog and leaves the user on this screen.
			dialog.setPositiveButton("继续兑换", null);
			dialog.create().show();
		}else{
			finish();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.point_Button:
			// With zero scanned items the user gets only a toast and cannot reach the method
			// choice.
			if (captureControl.getDataSize() == 0){
				makeText("请扫描兑换产品");
			}else{
				Intent intent = new Intent(this, ChooseExchangeSytleActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.capture_Button:
			// Finishing drops back to the previous screen; the scanned list survives because it
			// lives in the shared control.
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * The first render uses the same path as observer updates, so startup and later refreshes show
	 * the same state.
	 */
	private void initData(){
		refreshUI();
	}
	

	@Override
	public void refreshUI() {
		// The empty check decides which views show, then the same list goes to the adapter; for
		// example, with 0 items the list and button rows are GONE and only the no-data text is
		// visible.
		boolean isEmpty = captureControl.getDataList().isEmpty();
		listLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		buttonLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		noDataTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		adapter.setDataList(captureControl.getDataList());
		adapter.notifyDataSetChanged();
		setIntegralNumTextDate();
	}

	/**
	 * Builds two HTML snippets, each a grey label followed by a red value, and renders them with
	 * Html.fromHtml; a balance of 500 shows as 会员积分：500分 with "500分" in red.
	 */
	private void setIntegralNumTextDate() {
		StringBuffer memberIntegralNum = new StringBuffer();
		memberIntegralNum.append("<font color='#333333'>会员积分：</font>");
		memberIntegralNum.append("<font color='#E61D1D'>" + captureControl.getMemberIntegralNum() + "分</font>");
		priceTextView.setText(Html.fromHtml(memberIntegralNum.toString()));

		StringBuffer exchangeIntegralNum = new StringBuffer();
		exchangeIntegralNum.append("<font color='#333333'> 兑换需消费：</font>");
		exchangeIntegralNum.append("<font color='#E61D1D'>"+ captureControl.getExchangeIntegralNum() + "分</font>");
		pointTextView.setText(Html.fromHtml(exchangeIntegralNum.toString()));
	}
	
	private void initView(){
		dataListView = (ListView) findViewById(R.id.scanedCode_ListView);
		priceTextView = (TextView) findViewById(R.id.prive_textView);
		pointTextView = (TextView) findViewById(R.id.integral_textView);
		intergeBtn = (Button) findViewById(R.id.point_Button);
		captureBtn = (Button) findViewById(R.id.capture_Button);
		adapter = new captureGoodAdapter(this);
		dataListView.setAdapter(adapter);
		// The adapter's change callback simply finishes this screen.
		adapter.setLinsener(new captureGoodAdapter.onClickChangeLinsener() {
			@Override
			public void OnclickChange() {
				finish();
			}
		});
		intergeBtn.setOnClickListener(this);
		captureBtn.setOnClickListener(this);
		// These views are bound before initData runs, which refreshUI needs because it toggles
		// their visibility.
		noDataTextView = (TextView) findViewById(R.id.no_data_TextView);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
	}

}
