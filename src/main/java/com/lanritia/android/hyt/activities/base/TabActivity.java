/*
 * Shows a list of label/value items passed in through the launching Intent, split into tabs by
 * group. The item list arrives in a Bundle extra, and the Intent flags pick the title. The tab
 * names come from TabActivityDataManager and become buttons in a TabGroupView. Switching tabs
 * replaces tabDetails with the items for that tab and rebuilds the ListView adapter, which reads
 * tabDetails directly. Items whose action is "dial" show a phone icon, and tapping one opens a
 * call dialog that can start a phone call.
 */
package com.lanritia.android.hyt.activities.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.manager.TabActivityDataManager;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.widget.viewgroup.TabGroupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多标签页Activity
 */
public class TabActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String TAG = TabActivity.class.getName();

	/**
	 * The values 1 to 4 are compared with the launching Intent's flags in setTopLabelByType to
	 * choose the screen title.
	 */
	public static final int EXCHANGE_RECORD_DETAIL = 1;

	public static final int REGPOINT_RECORD_DETAIL = 2;

	public static final int ACCOUNT_BALANCES_DETAIL = 3;

	public static final int QUERY_PRODUCT_DETAIL = 4;

	// 整个标签页的数据列表
	private List<CommonLabelValueItem> tabDetails = null;

	// 每个标签Tab的数据
	private List<CommonLabelValueItem> tab4MemberInfoDetails = null;
	/**
	 * The per-tab lists are filled on the first switch to their tab and reused after that;
	 * tabDetails then points at the same list object.
	 */
	private List<CommonLabelValueItem> tab4RegPointInfoDetails = null;
	private List<CommonLabelValueItem> tab4ExchangeInfoDetails = null;
	private List<CommonLabelValueItem> tab4AccountInfoDetails = null;
	private List<CommonLabelValueItem> tab4ProductInfoDetails = null;

	// 字段 Adapter
	private LabelAdapter adapter;
	// 声明控件对象
	private ListView listView;
	private TabGroupView tabGroup;
	/**
	 * A hidden copy of the call menu layout, added to the content view only so that onClickCall
	 * can read its height when placing the dialog.
	 */
	View call_menu_tmp;

	/**
	 * Holds the raw Intent flags, so it only selects a title when it equals one of the four
	 * constants above.
	 */
	private int choose_type;

	private Activity mActivity;

	private LayoutInflater inflater = null;

	// 非持久话数据
	private List<CommonLabelValueItem> details = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: setupViews must find the views before initData uses them, and
		// getValuesFromItent must fill details before initData reads it.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.tab_details);
		mActivity = this;

		setLeftButtonVisibility(View.VISIBLE); // 设定左关闭按钮显示

		inflater = LayoutInflater.from(this);

		setupViews();

		// 从intent中获取传过来的数据
		getValuesFromItent();

		initData();
		initLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clear();
	}

	/**
	 * Empties and drops every cached list. tabDetails usually refers to one of the per-tab lists,
	 * so that list is cleared twice, which is harmless. It runs both on destroy and from the left
	 * button before finish.
	 */
	public void clear() {
		if (details != null) {
			details.clear();
			details = null;
		}
		if (tabDetails != null) {
			tabDetails.clear();
			tabDetails = null;
		}

		if (tab4MemberInfoDetails != null) {
			tab4MemberInfoDetails.clear();
			tab4MemberInfoDetails = null;
		}
		if (tab4RegPointInfoDetails != null) {
			tab4RegPointInfoDetails.clear();
			tab4RegPointInfoDetails = null;
		}
		if (tab4ExchangeInfoDetails != null) {
			tab4ExchangeInfoDetails.clear();
			tab4ExchangeInfoDetails = null;
		}
		if (tab4AccountInfoDetails != null) {
			tab4AccountInfoDetails.clear();
			tab4AccountInfoDetails = null;
		}
		if (tab4ProductInfoDetails != null) {
			tab4ProductInfoDetails.clear();
			tab4ProductInfoDetails = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initLayout() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void setupViews() {
		tabGroup = (TabGroupView) this.findViewById(R.id.tab_group);
		listView = (ListView) this.findViewById(R.id.menber_listView);
		listView.setOnItemClickListener(this);
		// Inflated with the application context and kept INVISIBLE, so it takes part in layout and
		// gets a height without being seen.
		call_menu_tmp = View.inflate(getApplicationContext(),
				R.layout.call_menu, null);
		this.addContentView(call_menu_tmp, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		call_menu_tmp.setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化ListView
	 */
	private void initData() {
		// With nothing to show, the activity closes at once, and no tabs or adapter are built.
		if (details.isEmpty()) {
			this.finish();
			return;
		}

		Map<String, String> labelsMap = TabActivityDataManager
				.getInstance(mActivity).findTabNamesMap(details);

		// 添加菜单
		tabGroup.addButton(labelsMap);
		tabGroup.addView();
		// 设置默认选中项
		tabGroup.setSelectedButtonIndex(1);

		tabDetails = TabActivityDataManager.getInstance(mActivity)
				.findDetailsMapByTabName((details),
						tabGroup.getSelectedButtonTag());
		// 初始化 List
		adapter = new LabelAdapter();
		// The adapter has no list of its own; getCount and getView read tabDetails on every call,
		// so tabDetails must be set before this line.
		listView.setAdapter(adapter);

		// 重置 Adapter
		resetAdapter();

		// 注册监听事件
		tabGroup.setButtonSwitchListener(new TabGroupView.OnButtonSwitchListener() {

			@Override
			public void onButtonSwitch(View bar) {
				// A group-less item's tab has no tag; it shows the items without a group.
				if (bar.getTag() == null) {
					// The null-tag tab is looked up again on every switch, unlike the named tabs,
					// which are cached in their own fields.
					tabDetails = TabActivityDataManager.getInstance(mActivity)
							.findDetailsMapByTabName((details), null);
				} else if (bar.getTag().equals("cust_info")) {
					// 如果为客户信息Tab
					if (tab4MemberInfoDetails == null) {
						tab4MemberInfoDetails = TabActivityDataManager
								.getInstance(mActivity)
								.findDetailsMapByTabName(
										(details),
										"cust_info");
					}
					// Only the first visit to this tab queries the data manager; later visits
					// reuse tab4MemberInfoDetails. The same pattern holds for the other four tags.
					tabDetails = tab4MemberInfoDetails;

				} else if (bar.getTag().equals(
						"exch_info")) {
					// 如果为兑换信息
					if (tab4ExchangeInfoDetails == null) {
						tab4ExchangeInfoDetails = TabActivityDataManager
								.getInstance(mActivity)
								.findDetailsMapByTabName(
										(details),
										"exch_info");
					}
					tabDetails = tab4ExchangeInfoDetails;

				} else if (bar.getTag().equals(
						"inout_info")) {

					// 如果为收支记录
					if (tab4AccountInfoDetails == null) {
						tab4AccountInfoDetails = TabActivityDataManager
								.getInstance(mActivity)
								.findDetailsMapByTabName(
										(details),
										"inout_info");
					}
					tabDetails = tab4AccountInfoDetails;

				} else if (bar.getTag().equals(
						"point_info")) {
					// 如果为积分登记
					if (tab4RegPointInfoDetails == null) {
						tab4RegPointInfoDetails = TabActivityDataManager
								.getInstance(mActivity)
								.findDetailsMapByTabName(
										(details),
										"point_info");
					}
					tabDetails = tab4RegPointInfoDetails;

				} else if (bar.getTag().equals(
						"prod_info")) {
					// 如果为产品信息
					if (tab4ProductInfoDetails == null) {
						tab4ProductInfoDetails = TabActivityDataManager
								.getInstance(mActivity)
								.findDetailsMapByTabName(
										(details),
										"prod_info");
					}
					tabDetails = tab4ProductInfoDetails;
				}

				// 初始化 List
				adapter = new LabelAdapter();
				listView.setAdapter(adapter);

				// 重置 Adapter
				resetAdapter();

			}
		});
	}

	@Override
	public void doClickLeftBtn() {
		clear();
		finish();
	}

	/**
	 * 从intent中获取传过来的数据
	 */
	private void getValuesFromItent() {

		Intent mIntent = getIntent();
		// The caller's Intent flags carry the detail type, for example 2 for point registration
		// records.
		choose_type = mIntent.getFlags();

		// 根据Flag值判断从哪里传过来的
		// 积分登记记录，兑换记录，查询积分
		setTopLabelByType(choose_type);

		// Expects a Bundle under "data" holding a Parcelable list under "details". The ArrayList
		// made first is replaced at once by the list from the bundle.
		Bundle bundle = mIntent.getBundleExtra("data");
		details = new ArrayList<CommonLabelValueItem>();
		details = bundle
				.getParcelableArrayList("details");

	}

	private void setTopLabelByType(int type) {
		// 根据Flag值判断从哪里传过来的
		// 积分登记记录，兑换记录，查询积分
		switch (type) {

		case EXCHANGE_RECORD_DETAIL:

			setTopLabel(getResources()
					.getString(R.string.duihuanjilumingxi));

			break;
		case REGPOINT_RECORD_DETAIL:
			setTopLabel(getResources().getString(R.string.jifenjilumingxi));
			break;
		case ACCOUNT_BALANCES_DETAIL:
			setTopLabel(getResources().getString(R.string.shourumingxixiangqing));
			break;
		case QUERY_PRODUCT_DETAIL:
			setTopLabel(getResources().getString(R.string.chanpinchaxunxiangqing));
			break;

		}
	}

	/**
	 * A null or empty number does nothing. Otherwise a dialog shows the number with cancel and
	 * call buttons.
	 */
	public void onClickCall(final CharSequence charSequence) {
		// 拨打电话

		if (charSequence != null && charSequence.length() > 0) {

			final View view = View.inflate(getApplicationContext(),
					R.layout.call_menu, null);

			final Dialog call_menu = new AlertDialog.Builder(this).create();
			// The dialog is shown before its window is changed, so the animation, position and
			// content view apply to the window that is already showing.
			call_menu.show();

			call_menu
					.getWindow()
					.setWindowAnimations(
							R.style.PopupAnimation);

			Window window = call_menu.getWindow();

			WindowManager.LayoutParams wl = window.getAttributes();

			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int widthPixels = dm.widthPixels;
			int heightPixels = dm.heightPixels;

			wl.y = 0;
			// Offsets the dialog by half the screen height minus half the hidden menu's height.
			// For example, a 1920-pixel screen and a 400-pixel menu give y = 960 - 200 = 760.
			wl.y += (heightPixels / 2 - call_menu_tmp.getHeight() / 2);

			wl.width = widthPixels;

			window.setAttributes(wl);

			window.setContentView(view);

			TextView tv_phone = (TextView) view.findViewById(R.id.tv_number);
			tv_phone.setText(charSequence);

			view.findViewById(R.id.imgV_cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							call_menu.dismiss();
						}
					});

			view.findViewById(R.id.imgV_call).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Hyphens are removed before building the tel: URI, so "010-1234"
							// dials "tel:0101234". ACTION_CALL dials at once and does not open a
							// dialer first.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:"
											+ charSequence.toString().replace(
													"-", "")));
							startActivity(intent);
							call_menu.dismiss();
						}
					});
		}
	}

	/**
	 * 重置 Adapter
	 */
	private void resetAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * This callback method will be invoked when an item in this AdapterView has
	 * been clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Checks the position against the current tab's list; only items whose action is exactly
		// "dial" react to a tap.
		if (position < tabDetails.size()) {

			CommonLabelValueItem item = tabDetails.get(position);

			if (item != null && position < (tabDetails.size())) {
				if (item.getAction() != null
						&& item.getAction().equals("dial")) {
					// 拨打电话
					onClickCall(item.getValue());
				}
			}
		}
	}

	/**
	 * ListView数据绑定适配器
	 * 
	 */
	class LabelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tabDetails.size();
		}

		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public Object getItem(int position) {
			return tabDetails.get(position);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup p) {
			ViewHolder holder;
			if (convertView == null) {
				// New rows are inflated and their child views are stored in a ViewHolder kept as
				// the view's tag, so recycled rows skip findViewById.
				convertView = inflater.inflate(R.layout.layout_for_label, null);

				holder = new ViewHolder();
				holder.tv_label = (TextView) convertView
						.findViewById(R.id.bt_label);
				holder.tv_value = (TextView) convertView
						.findViewById(R.id.tv_value);
				holder.iv_mobile = (ImageView) convertView
						.findViewById(R.id.iv_mobile);
				holder.divider = convertView.findViewById(R.id.divider);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CommonLabelValueItem tempItem = (CommonLabelValueItem) getItem(pos);

			holder.tv_label.setText(tempItem.getLabel());
			holder.tv_value.setText(tempItem.getValue());

			// 电话号码，支持拨号
			LogUtil2.logDebug(getClass(),
					"tempItem.getAction() = " + tempItem.getAction());
			// A blank action hides the phone icon. The icon is shown only when the action is
			// "dial" and the value is not blank.
			if (StringUtils.isBlank(tempItem.getAction())) {
				holder.iv_mobile.setVisibility(View.GONE);
			} else {
				if (tempItem.getAction().equals("dial")
						&& !StringUtils.isBlankNull(tempItem.getValue())) {
					holder.iv_mobile.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_label;
			TextView tv_value;

			ImageView iv_mobile;
			View divider;
		}

	}
}
