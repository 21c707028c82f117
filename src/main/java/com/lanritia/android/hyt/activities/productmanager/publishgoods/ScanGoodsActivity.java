/*
 * Shows the goods scanned for a points exchange, along with the member's points and the points the
 * exchange will cost. Two shared controller instances hold the scanned data. This activity
 * registers with both as an observer in onCreate and unregisters in onDestroy, and the controllers
 * call refreshUI to redraw it. A back press during an unfinished exchange asks for confirmation
 * first. The points button continues to the exchange-style screen only when at least one item has
 * been scanned.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods;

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
import com.lanritia.android.hyt.activities.normalexchangenew.ChooseExchangeSytleActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.adapter.captureGoodAdapter;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangePostServerControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.interfaces.UiUpdataListener;

/**
 * Implementing UiUpdataListener lets both controllers push refreshUI calls into this screen.
 */
public class ScanGoodsActivity extends BaseActivity implements UiUpdataListener{
	 private LinearLayout listLayout;
	 private LinearLayout buttonLayout; 
	 private TextView noDataTextView;
	 private ListView dataListView;
	 private TextView priceTextView,pointTextView;
	 private Button intergeBtn,captureBtn;
	 private captureGoodAdapter adapter;
	 private ExchangeCaptureControl captureControl;
	 private ExchangePostServerControl postControl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.capture_goods_activity);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("已扫产品");
		captureControl = ExchangeCaptureControl.getInstance();
		postControl = ExchangePostServerControl.getInstance();
		// Registration happens before initView, so any controller callback must not arrive until
		// onCreate finishes, or refreshUI would touch unset views.
		postControl.addObserved(this);
		captureControl.addObserved(this);
		// initView must run before initData because refreshUI dereferences the adapter and every
		// view field, which are null until then.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps the long-lived controllers from holding this destroyed activity and
		// calling refreshUI on its dead views.
		postControl.deleteObserved(this);
		captureControl.deleteObserved(this);
	}
	
	@Override
	public void doClickLeftBtn() {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// When no exchange is in progress, back simply finishes this screen without asking.
		if(captureControl.isExchangeNow()){
			AlertDialog.Builder dialog=new AlertDialog.Builder(this);
			dialog.setMessage("您有产品未完成兑换，是否退出？");
			dialog.setNegativeButton("退出",  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(ScanGoodsActivity.this,MemberDetailActivity.class);
					// With CLEAR_TOP plus SINGLE_TOP, an existing MemberDetailActivity in the task
					// is reused and every activity above it, including this one, is finished.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);	
				}
			});
			// A null listener means this button only dismisses the dialog, leaving the user on
			// this screen.
			dialog.setPositiveButton("继续兑换", null);
			dialog.create().show();
		}
		else finish();
	}
	
    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.point_Button:
			// An empty scan list blocks navigation and shows a prompt instead.
			if(captureControl.getDataSize()==0){
				makeText("请扫描兑换产品");
			}
			else {
				startActivity(new Intent(ScanGoodsActivity.this,ChooseExchangeSytleActivity.class));
			}
			break;
		case R.id.capture_Button:
			// Finishing returns to whichever activity launched this one.
			finish();
			break;
		default:
			break;
		}
	}


	/**
     * 初始化数据
     */
	private void initData(){
		  refreshUI();
	}
	@Override
	public void refreshUI() {
		// With an empty list, only the no-data text is visible; otherwise the list and buttons
		// show and that text hides.
		boolean isEmpty=captureControl.getDataList().isEmpty();
			listLayout.setVisibility(isEmpty?View.GONE:View.VISIBLE);
		    buttonLayout.setVisibility(isEmpty?View.GONE:View.VISIBLE);
			noDataTextView.setVisibility(isEmpty?View.VISIBLE:View.GONE);
		    // The adapter is handed the controller's current list on every refresh rather than
		    // keeping its own copy.
		    adapter.setDataList(captureControl.getDataList());
		    adapter.notifyDataSetChanged();
		    setIntegralNumTextDate();
	}
	private void setIntegralNumTextDate() {
		StringBuffer memberIntegralNum=new StringBuffer();
		memberIntegralNum.append("<font color='#333333'>会员积分：</font>");
		// If the member has 120 points, this appends red text reading 120分.
		memberIntegralNum.append("<font color='#E61D1D'>"+captureControl.getMemberIntegralNum()+"分</font>");
		priceTextView.setText(Html.fromHtml(memberIntegralNum.toString()));
		
		StringBuffer exchangeIntegralNum=new StringBuffer();
		exchangeIntegralNum.append("<font color='#333333'> 兑换需消费：</font>");
		exchangeIntegralNum.append("<font color='#E61D1D'>"+captureControl.getExchangeIntegralNum()+"分</font>");
		pointTextView.setText(Html.fromHtml(exchangeIntegralNum.toString()));
	}

	/**
     * 初始化UI
     */
	private void initView(){
		 dataListView=(ListView) findViewById(R.id.scanedCode_ListView);
		 priceTextView=(TextView) findViewById(R.id.prive_textView);
		 pointTextView=(TextView) findViewById(R.id.integral_textView);
		 intergeBtn=(Button) findViewById(R.id.point_Button);
		 captureBtn=(Button) findViewById(R.id.capture_Button);
		 adapter=new captureGoodAdapter(this);
		 dataListView.setAdapter(adapter);
		 adapter.setLinsener(new captureGoodAdapter.onClickChangeLinsener() {
				
				@Override
				public void OnclickChange() {
					// A change request from an adapter row closes this screen.
					finish();
				}
			});
		 intergeBtn.setOnClickListener(this);
		 captureBtn.setOnClickListener(this);
		
		 // These views are looked up after the button setup but still before refreshUI first reads
		 // them.
		 noDataTextView=(TextView) findViewById(R.id.no_data_TextView);
		 listLayout=(LinearLayout) findViewById(R.id.list_layout);
		 buttonLayout=(LinearLayout) findViewById(R.id.button_layout);
		 
	}
}
