/*
 * Lets the user pick a delivery range from rows read from the local label/value table under group
 * "delivery_range", confirm it, send it to the server, and then keep it locally. onCreate loads
 * the rows and builds one clickable row per item, then highlights the value passed in the
 * launching intent. Clicking a row records its value in selectValue and opens confirmation dialog
 * 0. That dialog's negative button starts an HttpReqTask: doRequest calls SystemProvider, and
 * handleResponse opens dialog 1 on code "100". Confirming dialog 1 moves the highlight to
 * selectValue and stores it under key "01".
 */
package com.lanritia.android.hyt.activities.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.db.LabelValueDataManager;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.terminal.SetTerminalAttributesReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.List;

public class SetDeliveryScopeActivity extends BaseActivity implements
		View.OnClickListener, HttpReqTaskLister {
	private static final int TOP_MARGIN = 10;
	/**
	 * Storage key under which a confirmed scope value is saved through StorageUtils.
	 */
	private static final String DELIVERY_SCOPE = "01";
	private List<CommonLabelValueItem> keyValues;
	private HttpReqTask setDeliveryScopeTask;
	/**
	 * Value of the row last clicked, starting at "10"; dialog buttons read it when they are
	 * clicked, so even a reused dialog acts on the latest selection.
	 */
	private String selectValue = "10";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.set_delivery_scope_activity);
		setTopLabel(R.string.set_delivery_scope);
		setLeftButtonVisibility(View.VISIBLE);
		// Must run before the next step: refreshUItoHideRightArrow looks up rows by tag in
		// keyValues, so the rows have to exist first; with none the screen is already finishing.
		getScopeValuesFromDB();
		if (!isFinishing())
			getLastSetValueFromServer();
	}

	/**
	 * Adds one row per item in keyValues order, then a tip text view as the container's last
	 * child.
	 */
	private void initialUIViewsWithScopeValues() {
		if (null != keyValues || !keyValues.isEmpty()) {
			LinearLayout mainUI = (LinearLayout) findViewById(R.id.delivery_scope_container);
			for (int i = 0; i < keyValues.size(); i++) {
				CommonLabelValueItem item = keyValues.get(i);
				AddDeliveryScopeWidgets(mainUI, item);
			}
			TextView tv = (TextView) View.inflate(getApplicationContext(),
					R.layout.delivery_scope_tip, null);
			mainUI.addView(tv);
		}
	}

	
	/**
	 * Both texts of the row embed the item's label, and the row is tagged with the item's value so
	 * refreshUItoHideRightArrow can find it with findViewWithTag.
	 */
	private void AddDeliveryScopeWidgets(
			LinearLayout mainUI,
			final CommonLabelValueItem item) {
		LinearLayout.LayoutParams lp = setInitLayoutParams();
		String label = item.getLabel();
		String value = item.getValue();
		LinearLayout layout = (LinearLayout) View.inflate(getApplicationContext(),
				R.layout.delivery_scope_element, null);
		TextView distance=(TextView) layout.findViewById(R.id.distance);
		distance.setText(getString(R.string.how_many_scope, label));
		TextView desc=(TextView) layout.findViewById(R.id.scope_desc);
		desc.setText(getString(R.string.delivery_scope_desc, label));
		layout.setTag(value);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog cannot be clicked before this handler returns, so assigning
				// selectValue after showDialog still happens before the dialog's button reads it.
				showDialog(0);
				selectValue=value;
			}
		});
		mainUI.addView(layout, lp);
	}

	

	/**
	 * Full width and wrap height, with 10 pixel top, left and right margins and no bottom margin,
	 * so the top margins alone space the rows apart.
	 */
	private LinearLayout.LayoutParams setInitLayoutParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = TOP_MARGIN;
		lp.leftMargin = TOP_MARGIN;
		lp.rightMargin = TOP_MARGIN;
		return lp;
	}

	/**
	 * Marks the row whose value equals target with a visible arrow and a blue background, and
	 * resets every other row to a hidden arrow and a white background. For values "5", "10", "20"
	 * and target "10", only the middle row is marked; a null target marks none.
	 */
	private void refreshUItoHideRightArrow(String target) {
		LinearLayout mainUI = (LinearLayout) findViewById(R.id.delivery_scope_container);
		for (int i = 0; i < keyValues.size(); i++) {
			CommonLabelValueItem item = keyValues.get(i);
			String value = item.getValue();
			// Relies on the tags set in AddDeliveryScopeWidgets; if two items share a value,
			// findViewWithTag returns the first matching row.
			LinearLayout layout=(LinearLayout) mainUI.findViewWithTag(value);
			ImageView imgView=(ImageView) layout.findViewById(R.id.imgview);
			if (value.equals(target)) {
				imgView.setVisibility(View.VISIBLE);
				layout.setBackgroundResource(R.drawable.bg_corner_with_blue);
			}else {
				imgView.setVisibility(View.INVISIBLE);
				layout.setBackgroundResource(R.drawable.bg_corner_with_white1);
			}
		}
	}

	/**
	 * Dialog 0 asks the user to confirm a newly clicked scope; dialog 1 follows a successful
	 * server reply and applies the value locally.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(getString(R.string.DSS_DIALOG_TITLE));
			builder.setMessage(getString(R.string.DSS_DIALOG_MASSAGE));
			// Only the negative button sends the request; the positive button has no listener and
			// just closes the dialog.
			builder.setNegativeButton(getString(R.string.DSS_DIALOG_NGB), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setLastValueIntoServer(selectValue);
				}

			});
			builder.setPositiveButton(getString(R.string.DSS_DIALOG_NTB), null);
			dialog = builder.create();
			break;
		case 1:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setIcon(android.R.drawable.ic_dialog_alert);
			builder2.setMessage(getString(R.string.DSS_DIALOG_MASSAGE_2));
			builder2.setNegativeButton(getString(R.string.DSS_DIALOG_NGB), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					refreshUItoHideRightArrow(selectValue);
					// The value is saved only after the server accepted it and the user confirmed
					// dialog 1.
					StorageUtils.setProperty(DELIVERY_SCOPE, selectValue, SetDeliveryScopeActivity.this);
				}
			});
			dialog = builder2.create();
			break;
		default:
			dialog = onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * With no rows, the screen shows a warning and finishes, which onCreate checks with
	 * isFinishing before highlighting.
	 */
	private void getScopeValuesFromDB() {
		LabelValueDataManager db = new LabelValueDataManager(this);
		keyValues = db.findByGroup("delivery_range");
		if (null == keyValues || keyValues.isEmpty()) {
			makeText(getString(R.string.no_delivery_scope_in_db_warning));
			finish();
		} else
			initialUIViewsWithScopeValues();
	}

	private void getLastSetValueFromServer() {
		// Reads the current value from the launching intent's "selectValue" extra; this local
		// variable shadows the field, so the field keeps its own value.
		String selectValue = getIntent().getStringExtra("selectValue");
		refreshUItoHideRightArrow(selectValue);
	}

	/**
	 * Sends type code "01" with the chosen value; without a connection, only the network message
	 * is shown and nothing is sent.
	 */
	private void setLastValueIntoServer(String value) {
		if (ConnectionUtil.haveConnection(getApplicationContext())) {
			SetTerminalAttributesReq request = new SetTerminalAttributesReq();
			request.setTypeCodeArr("01");
			request.setValueArr(value);
			setDeliveryScopeTask = new HttpReqTask(this, this);
			setDeliveryScopeTask.displayProgressDialog(R.string.doing_req_message, false);
			setDeliveryScopeTask.execute(request);
		} else
			makeText(getResources().getString(R.string.check_network));
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		return SystemProvider.getInstance(getApplicationContext())
				.setTerminalAttribute(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Closes the progress dialog first so it goes away on every reply; a null reply does
		// nothing else.
		setDeliveryScopeTask.closeProgressDialog();
		if (null != response) {
			// Code "100" opens dialog 1; any other code shows the server's description.
			if ("100".equals(response.getCode()))
				showDialog(1);
			else
				makeText(response.getDesc());
		}
	}

}
