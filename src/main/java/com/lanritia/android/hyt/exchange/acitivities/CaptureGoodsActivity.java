/*
 * Lists the goods scanned for a points exchange and shows the member's points next to the points
 * the exchange needs. All of this data is read from the ExchangeManager singleton. The screen
 * registers as a listener with both ExchangeController and ExchangeManager, so updateView refills
 * the list and the point labels whenever either one reports a change. The point button checks the
 * security codes of dodie items before it opens ChooseExchangeSytleActivity. Back navigation asks
 * for confirmation while scanned items remain.
 */
package com.lanritia.android.hyt.exchange.acitivities;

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
import com.lanritia.android.hyt.exchange.ExchangeController;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.exchange.ExchangeManager;
import com.lanritia.android.hyt.exchange.beans.ScannedItem;
import com.lanritia.android.hyt.exchange.adapter.ScannedCodeAdapter;
import com.lanritia.android.hyt.member.activities.MemberDetailActivity;

public class CaptureGoodsActivity extends BaseActivity implements
		ExchangeListener {
	private ListView scannedList;
	private TextView pointsTextView;
	private TextView costTextView;
	private TextView noDataTextView;
	private Button pointButton;
	private Button captureButton;
	private ExchangeManager exchangeManager;
	private ExchangeController notifier;
	private ScannedCodeAdapter scannedAdapter;
	private LinearLayout listLayout;
	private LinearLayout buttonLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.capture_goods_activity);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("已扫产品");
		exchangeManager = ExchangeManager.getInstance();
		notifier = ExchangeController.getInstance();
		// Registers with both the controller and the manager so that updateView runs when either
		// reports a change, and leaves both in onDestroy.
		notifier.addListener(this);
		exchangeManager.addListener(this);
		// bindViews must run before initData, because updateView uses the layouts, text views and
		// adapter that bindViews assigns. In the other order those fields would still be null.
		bindViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener here pairs with the addListener calls in onCreate. Otherwise the
		// singletons would keep calling updateView on a destroyed activity.
		notifier.removeListener(this);
		exchangeManager.removeListener(this);
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// While any scanned item remains, back shows a dialog instead of finishing. Its exit
		// button returns to MemberDetailActivity with CLEAR_TOP and SINGLE_TOP, which clears the
		// activities above an existing instance in the task. The continue button has a null
		// listener, so it only dismisses the dialog.
		if (exchangeManager.getScannedItems().size() != 0) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您有产品未完成兑换，是否退出？");
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					Intent intent = new Intent(CaptureGoodsActivity.this, MemberDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			});
			builder.setPositiveButton("继续兑换", null);
			builder.create().show();
		} 
		else 
		{
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.point_Button:
			// With nothing counted for exchange, the user is prompted to scan and the screen stays
			// put.
			if (exchangeManager.getExchangeCount() == 0) {
				makeText("请扫描兑换产品");
				return;
			}
			if (scannedList.getChildCount() > 0) {
				// Only rows on screen are walked: child i corresponds to adapter position
				// getFirstVisiblePosition() + i. For example, if the first visible position is 3,
				// child 0 is item 3. Rows scrolled out of view are not checked here.
				for (int i = 0; i < scannedList.getChildCount(); i++) {
					ScannedItem item = (ScannedItem) scannedList.getAdapter()
							.getItem(scannedList.getFirstVisiblePosition() + i);
					LinearLayout childLayout = (LinearLayout) scannedList
							.getChildAt(i);
					EditText inputEdit = (EditText) childLayout
							.findViewById(R.id.inputCodeEdt);
					TextView codeTextView = (TextView) childLayout
							.findViewById(R.id.dodieCodeTv);
					// For a dodie item, a code already shown in the label takes precedence.
					// Otherwise typed input is accepted only at exactly 5 characters, so "1234"
					// shows the toast. The return then stops before any navigation, leaving
					// earlier rows' codes already written to their items.
					if(item.isDodie()){
						if (!TextUtils.isEmpty(codeTextView.getText().toString())) {
							item.setSecurityCode(codeTextView.getText().toString());
						}else if (!TextUtils.isEmpty(inputEdit.getText().toString())
								&& 5 == inputEdit.getText().toString().length()) {
							item.setSecurityCode(inputEdit.getText().toString());
						}else {
							Toast.makeText(this, "请输入dodie产品的5位防伪码", Toast.LENGTH_SHORT)
									.show();
							return;
						}
					}
				}

			}
			// Reached only when every visible dodie row has supplied a security code.
			Intent intent = new Intent(this, ChooseExchangeSytleActivity.class);
			startActivity(intent);
			break;
		case R.id.capture_Button:
			finish();
			break;

		default:
			break;
		}
	}

	private void initData() {
		updateView();
	}

	@Override
	public void updateView() {
		// An empty item list hides the list and button areas and shows the no-data text instead.
		boolean empty = exchangeManager.getScannedItems().isEmpty();
		listLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		buttonLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		noDataTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
		// The adapter receives the manager's current list on every update, and
		// notifyDataSetChanged redraws the rows from it.
		scannedAdapter.setData(exchangeManager.getScannedItems());
		scannedAdapter.notifyDataSetChanged();
		updatePointsText();
	}

	private void updatePointsText() {
		// Builds each label as a small HTML string with a grey caption and a red value, which
		// Html.fromHtml turns into styled text. For example, 120 member points render as the
		// caption followed by "120分" in red.
		StringBuffer priesText = new StringBuffer();
		priesText.append("<font color='#333333'>" + "会员积分：" + "</font>");
		priesText.append("<font color='#ff5252'>"
				+ exchangeManager.getMemberPoints() + "分</font>");
		pointsTextView.setText(Html.fromHtml(priesText.toString()));
		StringBuffer coasText = new StringBuffer();
		coasText.append("<font color='#333333'>" + " 兑换需消费：" + "</font>");
		coasText.append("<font color='#ff5252'>"
				+ exchangeManager.getRequiredPoints() + "分</font>");
		costTextView.setText(Html.fromHtml(coasText.toString()));

	}

	private void bindViews() {
		scannedList = (ListView) findViewById(R.id.scanedCode_ListView);
		pointsTextView = (TextView) findViewById(R.id.prive_textView);
		costTextView = (TextView) findViewById(R.id.integral_textView);
		pointButton = (Button) findViewById(R.id.point_Button);
		captureButton = (Button) findViewById(R.id.capture_Button);
		scannedAdapter = new ScannedCodeAdapter(this);
		scannedList.setAdapter(scannedAdapter);

		// The adapter can close this screen through its finish callback.
		scannedAdapter.setOnFinishListener(new ScannedCodeAdapter.OnFinishListener() {
			@Override
			public void onFinish() {
				CaptureGoodsActivity.this.finish();
			}
		});

		pointButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);

		noDataTextView = (TextView) findViewById(R.id.no_data_TextView);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
	}

}
