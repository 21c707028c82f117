/*
 * Looks up a product by a serial number that is typed, passed in through the intent, or scanned,
 * and shows the returned label/value items split into tabs. The confirm button calls submitData,
 * which sends a ScanProductReq through an HttpReqTask; doRequest and handleResponse dispatch on
 * the request's function id. A successful answer is stored in details, and initData builds tab
 * buttons from it. Each tab switch sets tabDetails, the list that LabelAdapter and onItemClick
 * read. Items whose action is "dial" get a phone icon, and tapping one opens a call dialog.
 */
package com.lanritia.android.hyt.activities.productmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.manager.TabActivityDataManager;
import com.lanritia.android.hyt.businesslayer.provider.ProductDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.product.ScanProductReq;
import com.lanritia.android.hyt.domain.product.ScanProductRes;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.widget.viewgroup.TabGroupView;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;
import com.lanritia.android.hyt.zxing.abstractInterface.captureListener;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class QueryProductActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener,
		HttpReqTaskLister {
	/**
	 * Used both to start the scanner for a result and to close it from the scan callback.
	 */
	protected static final int SCAN_BARCODE = 1000;

	/**
	 * Stamped on the request as its function id; doRequest and handleResponse switch on it, and
	 * any other id gets no handling.
	 */
	private final int QUERY_PRODUCT_TASK_CODE = 0;

	private Button confirm;

	TextView tv_warning;

	private EditText edt_field = null;

	private TabGroupView tabGroup;

	private LinearLayout ll_tab;

	/**
	 * Items of the currently selected tab; it stays null until the first successful query.
	 */
	private List<CommonLabelValueItem> tabDetails = null;

	/**
	 * Row views keyed by list position, filled by LabelAdapter.getView.
	 */
	private final Map<Integer,View> itemViewMap = new HashMap<Integer,View>();

	private ListView listView;

	private LabelAdapter adapter;

	private LayoutInflater inflater = null;
	private Activity mActivity;

	/**
	 * The full item list from the last successful query, from which every tab's items are taken.
	 */
	private List<CommonLabelValueItem> details = null;

	private HttpReqTask task;

	/**
	 * An invisible copy of the call menu added to the content view; its height is used to place
	 * the call dialog in onClickCall.
	 */
	View call_menu_tmp;

	private void addPv(String actionCode) {
		StatisticsUtil.addPV(this, actionCode);
	}

	@Override
	protected String getStatPageCode() {
		return "0201";
	}
	/**
	 * 设置警告消息并显示
	 * 
	 * @param str
	 *            警告信息
	 */
	public void displayWarningText(String str) {
		tv_warning.setText(str);
		tv_warning.setVisibility(View.VISIBLE);
		// A warning replaces the result tabs, so stale results are not shown next to it.
		ll_tab.setVisibility(View.GONE);
	}

	public void hideWarningText() {
		tv_warning.setText("");
		tv_warning.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.query_product_activity);
		mActivity = this;
		inflater = LayoutInflater.from(this);
		super.setTopLabel(R.string.query_product);
		super.setLeftButtonVisibility(View.VISIBLE);
		setupViews();
	}

	private void setupViews() {
		tv_warning = (TextView) findViewById(R.id.warning);
		ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
		edt_field = (EditText) findViewById(R.id.input);
		// Take the passed-in code once and remove it from the intent so it is not applied again.
		String code = getIntent().getStringExtra("code");
		if(!StringUtils.isBlank(code)){
			edt_field.setText(code);
			getIntent().removeExtra("code");
		}
		findViewById(R.id.bt_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftKeyboard(edt_field);
				// The callback is set statically before the scanner starts: it fills the field
				// with a non-empty code and closes the scanner with the same request code.
				CommonCaptureActivity.setCaptureInterface(new captureListener() {

					@Override
					public void handleDecode(String code) {
						if (!TextUtils.isEmpty(code)) {
							edt_field.setText(code);

						}
						finishActivity(SCAN_BARCODE);
					}
				});

				Intent intent = new Intent(getApplicationContext(), CommonCaptureActivity.class);
				startActivityForResult(intent, SCAN_BARCODE);
			}
		});
		confirm = (Button) findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftKeyboard(v);
				// Hides old results before a new query starts.
				ll_tab.setVisibility(View.GONE);
				addPv("020100");
				submitData();
			}
		});
		tabGroup = (TabGroupView) findViewById(R.id.tab_group);
		listView = (ListView) findViewById(R.id.label_list);
		listView.setOnItemClickListener(this);
		call_menu_tmp = View.inflate(getApplicationContext(), R.layout.call_menu, null);
		addContentView(call_menu_tmp, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		call_menu_tmp.setVisibility(View.INVISIBLE);
	}

	// 按返回键时调用
	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		finish();
	}

	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 如果已切换页面则取消任务
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	protected void submitData() {
		String code = edt_field.getText().toString();
		// Only a truly empty field is rejected; text with spaces is sent as typed.
		if (code.equals("")) {
			displayWarningText(getString(R.string.input_serialno_code));
		} else {
			hideWarningText();
			if (ConnectionUtil.haveConnection(getApplicationContext())) {
				StatUtils.onEvent(this, "business", "商品查询");
				ScanProductReq qLogReq = new ScanProductReq();
				qLogReq.setSerialNo(code);
				task = new HttpReqTask(this, this);
				qLogReq.setFuntionId(QUERY_PRODUCT_TASK_CODE);
				// The dialog is shown before execute and closed first thing in handleResponse.
				task.displayProgressDialog(R.string.doing_query, false);
				task.execute(qLogReq);
			} else {
				makeText(getResources().getString(R.string.check_network));
			}
		}

	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// An unknown function id returns null, and handleResponse does nothing for a null
		// response.
		switch (request.getFuntionId()) {
		case QUERY_PRODUCT_TASK_CODE:
			res = ProductDataProvider.getInstance(this).queryProductDetailByScanning((ScanProductReq) request);
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		task.closeProgressDialog();
		if (response != null) {
			if ("100".equals(response.getCode())) {
				switch (response.getFuntionId()) {
				case QUERY_PRODUCT_TASK_CODE:
					// A null or an empty item list both count as a data error, so initData always
					// gets at least one item.
					if (((ScanProductRes) response).getDetails() == null) {
						makeText(R.string.data_exception);
					} else if (((ScanProductRes) response).getDetails().isEmpty()) {
						makeText(R.string.data_exception);
					} else {
						details = ((ScanProductRes) response).getDetails();
						// Showing the tabs and building them happens on the UI thread, since both
						// touch views.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ll_tab.setVisibility(View.VISIBLE);
								initData();
							}
						});
					}
					break;
				default:
					break;
				}

			} else {
				switch (response.getFuntionId()) {
				case QUERY_PRODUCT_TASK_CODE:
					makeText(response.getDesc());
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_BARCODE && resultCode == RESULT_OK && data != null) {
			String code = data.getStringExtra("code");
			edt_field.setText(code);
		}
	}

	private void initData() {
		if (!details.isEmpty()) {
			// Tab labels come from the items; the button at index 1 is selected, and its tag picks
			// the first tabDetails.
			Map<String, String> labelsMap = TabActivityDataManager.getInstance(mActivity).findTabNamesMap(details);
			tabGroup.removeAllViews();
			tabGroup.addButton(labelsMap);
			tabGroup.addView();
			tabGroup.setSelectedButtonIndex(1);
			tabDetails = TabActivityDataManager.getInstance(mActivity).findDetailsMapByTabName(details,
					tabGroup.getSelectedButtonTag());

			// The adapter is created only after tabDetails is set, because getCount reads it right
			// away.
			adapter = new LabelAdapter();
			listView.setAdapter(adapter);
			listView.setCacheColorHint(0);
			resetAdapter();
			tabGroup.setButtonSwitchListener(new TabGroupView.OnButtonSwitchListener() {
				// Only the five known tags and the untagged tab of group-less items change
				// tabDetails. Any other tag keeps the previous list but still rebuilds the adapter.
				public void onButtonSwitch(View bar) {
					if (bar.getTag() == null) {
						tabDetails = TabActivityDataManager.getInstance(mActivity).findDetailsMapByTabName(details,
								null);
					} else if (bar.getTag().equals("cust_info")) {
						tabDetails = TabActivityDataManager.getInstance(mActivity).findDetailsMapByTabName(details,
								"cust_info");
					} else if (bar.getTag().equals("exch_info")) {
						tabDetails = TabActivityDataManager.getInstance(mActivity).findDetailsMapByTabName(details,
								"exch_info");
					} else if (bar.getTag().equals("inout_info")) {
						tabDetails = TabActivityDataManager.getInstance(mActivity).findDetailsMapByTabName(details,
								"inout_info");
					} else if (bar.getTag().equals("point_info")) {
						tabDetails = TabActivityDataManager.getInstance(mActivity).findDetailsMapByTabName(details,
								"point_info");
					} else if (bar.getTag().equals("prod_info")) {
						tabDetails = TabActivityDataManager.getInstance(mActivity).findDetailsMapByTabName(details,
								"prod_info");
					}
					// A new adapter is set after every switch so the list redraws from the current
					// tabDetails.
					adapter = new LabelAdapter();
					listView.setAdapter(adapter);
					resetAdapter();

				}
			});

		}
	}

	/**
	 * Shows a full-width call dialog for a non-empty number. Its top offset is half the screen
	 * height minus half the hidden menu's height, e.g. 1920 and 400 give 960 - 200 = 760.
	 */
	public void onClickCall(final CharSequence charSequence) {
		if (charSequence != null && charSequence.length() > 0) {
			@SuppressLint("InflateParams")
			View view = View.inflate(getApplicationContext(), R.layout.call_menu, null);
			final Dialog call_menu = new AlertDialog.Builder(this).create();
			// The dialog is shown before its window is changed, and the layout is set after the
			// attributes.
			call_menu.show();
			call_menu.getWindow().setWindowAnimations(R.style.PopupAnimation);
			Window window = call_menu.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int widthPixels = dm.widthPixels;
			int heightPixels = dm.heightPixels;
			wl.y = 0;
			wl.y += heightPixels / 2 - call_menu_tmp.getHeight() / 2;
			wl.width = widthPixels;
			window.setAttributes(wl);
			window.setContentView(view);
			TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
			tv_number.setText(charSequence);
			view.findViewById(R.id.imgV_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					call_menu.dismiss();
				}
			});
			view.findViewById(R.id.imgV_call).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hyphens are stripped before dialing, e.g. "010-1234" becomes "tel:0101234";
					// ACTION_CALL places the call directly.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ charSequence.toString().replace("-", "")));
					startActivity(intent);
					call_menu.dismiss();
				}
			});
		}
	}

	// 更新适配器
	private void resetAdapter() {
		adapter.notifyDataSetChanged();
	}

	// 每条标签名条目的适配器
	class LabelAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return tabDetails.size();
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public Object getItem(int position) {
			return tabDetails.get(position);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup p) {
			itemViewMap.clear();
			if(itemViewMap.containsKey(pos)){
				convertView = itemViewMap.get(pos);
			}else{
				CommonLabelValueItem tempItem = (CommonLabelValueItem) getItem(pos);
				convertView = inflater.inflate(R.layout.layout_for_label, null);
				TextView bt_label = (TextView) convertView.findViewById(R.id.bt_label);
				bt_label.setText(tempItem.getLabel());
				TextView tv_value = (TextView) convertView.findViewById(R.id.tv_value);
				tv_value.setText(tempItem.getValue());
				// The phone icon appears only for action "dial", the same test onItemClick uses to
				// offer a call.
				if (tempItem.getAction() != null && tempItem.getAction().equals("dial")) {
					((ImageView) convertView.findViewById(R.id.iv_mobile)).setVisibility(View.VISIBLE);
				}
				itemViewMap.put(pos, convertView);
			}
			return convertView;
		}
	}

	// 回调每个标签名的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards the position against the current tab's list before reading the item.
		if (position < tabDetails.size()) {
			CommonLabelValueItem item = tabDetails.get(position);
			if (item != null && position < tabDetails.size() // 再次检查下标是否越界
					&& item.getAction() != null && item.getAction().equals("dial")) {
				onClickCall(item.getValue());
			}
		}
	}
}
