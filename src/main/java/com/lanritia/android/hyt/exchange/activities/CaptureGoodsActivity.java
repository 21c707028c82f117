/*
 * Shows the items held in the shared ExchangeCart as a list, with the member's points and the
 * total points the items need, and lets the user go on to choose an exchange style. The activity
 * registers itself as a listener on both the cart and the ExchangeRequestManager in onCreate and
 * removes itself in onDestroy. onDataChanged rebuilds the list, the empty-state text and the point
 * labels from the cart each time it runs. Before moving on, each item flagged deletable must carry
 * a five-character code typed into its row, which GoodsListAdapter copies into the item's remark.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.exchange.ExchangeRequestManager;
import com.lanritia.android.hyt.exchange.adapter.GoodsListAdapter;
import com.lanritia.android.hyt.exchange.beans.ExchangeItemBean;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;

public class CaptureGoodsActivity extends BaseActivity implements ExchangeListener {

	private TextView pointsText;
	private TextView needPointsText;
	private Button pointButton;
	private Button captureButton;
	private ListView listView;
	private GoodsListAdapter adapter;
	private ExchangeCart manager;
	private ExchangeRequestManager controller;
	private LinearLayout listLayout;
	private LinearLayout buttonLayout;
	private TextView noDataText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.capture_goods_activity);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("已扫产品");
		// Both singletons are shared with the identity-check screens, so the cart shown here is
		// the same one those screens later serialize into their submit requests.
		manager = ExchangeCart.getInstance();
		controller = ExchangeRequestManager.getInstance();
		controller.addListener(this);
		manager.addListener(this);
		// initViews must run before initData, because onDataChanged writes to the adapter and
		// layouts that initViews creates; in the other order those fields would still be null.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing both listeners stops the singletons from calling back into a destroyed
		// activity.
		controller.removeListener(this);
		manager.removeListener(this);
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// With any item in the cart, leaving asks for confirmation; with an empty cart the screen
		// just finishes. The negative choice opens the member detail screen with the cart's good
		// code and serial number instead of finishing, while the positive choice only closes the
		// dialog.
		if (manager.getItems().size() != 0) {// 如果已经扫描
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您有产品未完成兑换，是否退出？");
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 捕获产品直接带入会员编号以及卡号
					NewMemberDetailActivity.start(CaptureGoodsActivity.this, manager.getGoodCode(), manager.getSerialNumber());
				}
			});
			builder.setPositiveButton("继续兑换", null);
			builder.create().show();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The capture button just finishes, returning to the screen that started this one.
		case R.id.capture_Button:
			finish();
			break;
		case R.id.point_Button:
			// An empty cart stops here with a prompt to scan items.
			if (manager.getItemCount() == 0) {
				makeText("请扫描兑换产品");
				return;
			}
			//本地校验dodie产品的防伪码
			if(listView.getCount() > 0){
				for(int i = 0; i < listView.getCount(); i++){
					// Every item is checked, including rows scrolled out of view, so the code is
					// read from the item's remark, which the adapter keeps in step with the typed text.
					ExchangeItemBean item = (ExchangeItemBean) listView.getAdapter().getItem(i);
					// Only deletable items need a code; a remark that is null, empty or any length
					// other than 5 (for example "1234") shows a toast and blocks the move to the
					// next screen.
					if(item.isDeletable()){
						if(TextUtils.isEmpty(item.getRemark()) || 5 != item.getRemark().length()){
							Toast.makeText(this, "请输入dodie产品的5位防伪码", Toast.LENGTH_SHORT).show();		
							return;
						}
					}						
				}
			}
			
			// Reached only when the cart has items and every deletable item has a five-character
			// remark.
			Intent intent = new Intent(this, ChooseExchangeSytleActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void initData() {
		onDataChanged();
	}

	@Override
	public void onDataChanged() {
		// One empty check drives three views together: with no items the list and button bar are
		// hidden and the no-data text is shown, and with items it is the reverse.
		boolean noGoods = manager.getItems().isEmpty();
		listLayout.setVisibility(noGoods ? View.GONE : View.VISIBLE);
		buttonLayout.setVisibility(noGoods ? View.GONE : View.VISIBLE);
		noDataText.setVisibility(noGoods ? View.VISIBLE : View.GONE);
		// The adapter is given the cart's list itself, and notifyDataSetChanged is what makes the
		// ListView redraw its rows from it.
		adapter.setGoods(manager.getItems());
		adapter.notifyDataSetChanged();
		updatePoints();
	}

	private void updatePoints() {
		StringBuffer points = new StringBuffer();
		// The labels are built as HTML so the caption and the number can take different colours;
		// Html.fromHtml turns the markup into styled text, with the member's points on one label
		// and the needed total on the other.
		points.append("<font color='#333333'>会员积分：</font>").append("<font color='#ff5252'>").append(manager.getExchangeNum()).append("分</font>");
		pointsText.setText(Html.fromHtml(points.toString()));

		StringBuffer needPoints = new StringBuffer();
		needPoints.append("<font color='#333333'> 兑换需消费：</font>").append("<font color='#ff5252'>").append(manager.getTotalExchangeNum()).append("分</font>");
		needPointsText.setText(Html.fromHtml(needPoints.toString()));
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.scanedCode_ListView);
		pointsText = (TextView) findViewById(R.id.prive_textView);
		needPointsText = (TextView) findViewById(R.id.integral_textView);
		pointButton = (Button) findViewById(R.id.point_Button);
		captureButton = (Button) findViewById(R.id.capture_Button);
		adapter = new GoodsListAdapter(this);
		listView.setAdapter(adapter);
		// The adapter can finish this activity through this close listener when it calls onClose.
		adapter.setCloseListener(new GoodsListAdapter.OnCloseListener() {
			@Override
			public void onClose() {
				finish();
			}
		});
		pointButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		noDataText = (TextView) findViewById(R.id.no_data_TextView);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
	}
}
