/*
 * Fetches a member summary from the server and shows it as header counts, a pie chart of member
 * sources, and a list of those sources. onCreate starts an HttpReqTask: doRequest runs on it
 * through MemberDataProvider, and handleResponse passes a code "100" result to initUI. initUI
 * fills the header buttons, then copies each source item into four parallel lists that initRender
 * turns into pie slices and per-slice colors. The chart goes into the header layout, which
 * initListView adds above the source list. Taps on the header buttons or list rows open member
 * screens with parameters taken from the response, and the series and renderer are saved across
 * rotation.
 */
package com.lanritia.android.hyt.activities.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovel.libutils.DisplayUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.adapter.GraphListAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.MyMemberChartItem;
import com.lanritia.android.hyt.domain.member.MyMemberChartRes;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.apparatus.DeviceInfo;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class QueryMyMemberChartActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, HttpReqTaskLister {
	private GraphicalView mChartView;
	private LinearLayout mToplayout, mFooterlayout;
	/**
	 * Kept in the instance state bundle so a recreated activity can reuse the slices already
	 * built.
	 */
	private CategorySeries mSeries = new CategorySeries("");
	private DefaultRenderer mRenderer = new DefaultRenderer();
	private Button mNewCustomerNum;
	private Button mO2ocustomers;
	private Button mTotalmember;
	/**
	 * These four lists are parallel by source index: index i holds slice i's color, head count,
	 * label and percentage.
	 */
	private ArrayList<String> mColorList = new ArrayList<String>();
	private ArrayList<Double> mNumList = new ArrayList<Double>();
	private ArrayList<String> mNameList = new ArrayList<String>();
	private ArrayList<String> mPercents = new ArrayList<String>();
	private List<MyMemberChartItem> mSourceList;

	private ListView mListView;
	/**
	 * Written only by the chart click listener.
	 */
	private int mCurrentPosition = -1;

	private HttpReqTask mTask;
	// 类型
	private final String SOURCE_CODE = "sourceCode";
	// 个数
	private final String PERSON_NUM = "num";
	// 百分比
	private final String PERSON_PERCENTAGE = "persent";

	// 点击新会员,O2O会员要传的参数
	private String MEMBER_TYPE = "type";
	/**
	 * Parameter keys sent with the new-member and O2O header buttons.
	 */
	private String MEMBER_NUM = "countNum";

	private void addPv(String pageCode) {
		StatisticsUtil.addPV(this, pageCode);
	}

	@Override
	protected String getStatPageCode() {
		// Page code reported for statistics. addPv reports the click codes below through the same
		// StatisticsUtil.
		return "0302";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_my_member_chart_activity);
		setTopLabel(R.string.my_member);
		setRightButtonString(R.string.query_vip_info);
		setLeftButtonVisibility(View.VISIBLE);
		getDataFromServer();
	}

	@Override
	protected void doClickRightTextView() {
		Intent intent = new Intent(this, QueryMemberActivity.class);
		startActivity(intent);
		addPv("030200");
	}

	private void getDataFromServer() {
		// The request body is an empty BaseReq. The task calls doRequest for the data and then
		// handleResponse with the result.
		mTask = new HttpReqTask(this, this);
		mTask.displayProgressDialog(R.string.doing_query, true);
		mTask.execute(new BaseReq[] { new BaseReq() });
	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.listview);
		// The header is added before setAdapter, which older Android releases require. It also
		// shifts row positions by one, which onItemClick corrects.
		mListView.addHeaderView(mToplayout);
		GraphListAdapter adapter = new GraphListAdapter(this);
		mListView.setAdapter(adapter);
		adapter.addList(mSourceList);
		adapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(this);
	}

	private void initRender() {

		mRenderer.setZoomButtonsVisible(false);
		// 不显示图例
		mRenderer.setShowLegend(false);
		// 起始角度
		mRenderer.setStartAngle(270f);
		// 显示数值
		mRenderer.setDisplayValues(true);
		int dpi = DeviceInfo.getInstence(this).getDensityDpi();
		LogUtil2.logInfo("QueryMyMemberChartActivity", dpi + "");
		int text = DisplayUtil.dip2px(this,
				getResources().getDimension(R.dimen.common_d1));
		// 在图上显示数值的文本的大小
		mRenderer.setLabelsTextSize(text);

		// This later setDisplayValues(false) overrides the earlier true.
		mRenderer.setDisplayValues(false);
		// 不可点击
		mRenderer.setClickEnabled(false);
		// 不可放大
		mRenderer.setZoomEnabled(false);
		// 不可拖动
		mRenderer.setPanEnabled(false);
		mRenderer.setInScroll(true);
		mRenderer.setLabelsColor(getResources().getColor(R.color.common_b3));

		// Each index adds one slice and one renderer, so series and renderer counts stay equal.
		// Example: name "Store,25%" with count 12.0 becomes a slice of value 12.0.
		for (int i = 0; i < mNameList.size(); i++) {
			mSeries.add(mNameList.get(i), mNumList.get(i));
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			// Color.parseColor throws on a malformed color string, and initUI's catch absorbs it,
			// so no chart is shown.
			r.setColor(Color.parseColor(mColorList.get(i)));
			mRenderer.addSeriesRenderer(r);
		}
	}

	/**
	 * 在手机屏幕发生旋转的时候，把会员图形的一些数据取出来，用于在图形界面上面显示。
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// The renderer restored here keeps the slice colors, so initUI can skip initRender for a
		// non-empty series.
		mSeries = (CategorySeries) savedState.getSerializable("current_series");
		mRenderer = (DefaultRenderer) savedState
				.getSerializable("current_renderer");
	}

	/**
	 * 在手机屏幕发生旋转的时候，把会员图形的一些数据，保存下来
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("current_series", mSeries);
		outState.putSerializable("current_renderer", mRenderer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Inflated again on every resume. initUI inflates only when this is still null.
		mToplayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.query_my_member_chart_top_layout, null);

	}

	/**
	 * listview 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第一项是头部布局
		position = position - 1;
		// Example: the header is position 0, giving -1, which is ignored. The first source row is
		// position 1, giving index 0.
		if (position < 0 || position >= this.mSourceList.size()) {
			return;
		}
		Intent intent = new Intent(this,
				MemberListWebViewActivity.class);
		MyMemberChartItem chartItem = this.mSourceList.get(position);
		if (null != chartItem) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put(SOURCE_CODE, chartItem.getSourceCode());
			params.put(PERSON_NUM, chartItem.getPersons());
			params.put(PERSON_PERCENTAGE, chartItem.getPercentage());
			intent.putExtra("params", params);
			intent.putExtra("from", "list");
			startActivity(intent);
		}
	}

	@Override
	public BaseRes doRequest(BaseReq baseReq) {
		return MemberDataProvider.getInstance(this).getMyMemberChartData(
				baseReq);
	}

	@Override
	public void handleResponse(BaseRes baseRes) {
		if (mTask != null) {
			// The dialog is closed first, whatever the response. A null response does nothing
			// more.
			mTask.closeProgressDialog();
		}
		if (!isFinishing()) {
			if (baseRes != null) {
				// "100" is treated as success. Any other code shows the response's description in
				// a toast.
				if ("100".equals(baseRes.getCode())) {
					initUI(baseRes);
				} else {
					Toast.makeText(this, baseRes.getDesc(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	private void initUI(BaseRes baseRes) {
		MyMemberChartRes myMemberChartRes = (MyMemberChartRes) baseRes;

		if (mToplayout == null) {
			mToplayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.query_my_member_chart_top_layout, null);
		}
		String newMember = myMemberChartRes.getNewMember();
		String o2oCustomer = myMemberChartRes.getO2oCustomer();
		String totalMembers = myMemberChartRes.getTotalMembers();

		mNewCustomerNum = (Button) mToplayout.findViewById(R.id.new_customer_num);
		mO2ocustomers = (Button) mToplayout.findViewById(R.id.o2ocustomers);
		mTotalmember = (Button) mToplayout.findViewById(R.id.totalmember);

		mNewCustomerNum.setOnClickListener(this);
		mO2ocustomers.setOnClickListener(this);
		mTotalmember.setOnClickListener(this);

		// A null count shows as empty text. The button text is later sent as countNum.
		mNewCustomerNum.setText(newMember == null ? "" : newMember);
		mO2ocustomers.setText(o2oCustomer == null ? "" : o2oCustomer);
		mTotalmember.setText(totalMembers == null ? "" : totalMembers);

		mSourceList = myMemberChartRes.getSourceList();

		if (null != mSourceList && 0 != mSourceList.size()) {
			try {
				for (MyMemberChartItem sourceItem : mSourceList) {
					// Example: color "FF0000" becomes "#FF0000", and source "Store" with
					// percentage "25" is labelled "Store,25%".
					mColorList.add("#" + sourceItem.getColorImage());
					// A non-numeric head count makes Double.valueOf throw. The catch below then
					// stops the chart and list from being built, and the lists keep any entries
					// already added.
					mNumList.add(Double.valueOf(sourceItem.getPersons()));
					mPercents.add(sourceItem.getPercentage());
					mNameList.add(sourceItem.getSourceName() + ","
							+ sourceItem.getPercentage() + "%");
				}
				// A series restored after a rotation already holds the slices.
				if (mSeries.getItemCount() == 0) {
					// Skipping initRender here avoids adding a second copy of every slice and
					// renderer to a restored series.
					initRender();
				}
				mChartView = ChartFactory.getPieChartView(this, mSeries, mRenderer);
				// The chart is placed in the header at full width and a height of 200dp converted
				// to pixels.
				mToplayout.addView(mChartView, LinearLayout.LayoutParams.MATCH_PARENT,
						DisplayUtil.dip2px(this, 200));
				initListView();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil2.logError("QueryMyMemberChartActivity", e.getMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.new_customer_num:
			addPv("030201");
			Intent intent = new Intent(this,
					MemberListWebViewActivity.class);
			HashMap<String, String> params = new HashMap<String, String>();
			// The count sent is whatever the header button currently shows.
			params.put(MEMBER_TYPE, "1");
			params.put(MEMBER_NUM, mNewCustomerNum.getText().toString());
			intent.putExtra("params", params);
			startActivity(intent);
			break;
		case R.id.o2ocustomers:
			addPv("030202");
			Intent intent2 = new Intent(this,
					MemberListWebViewActivity.class);
			HashMap<String, String> params2 = new HashMap<String, String>();
			params2.put(MEMBER_TYPE, "2");
			params2.put(MEMBER_NUM, mO2ocustomers.getText().toString());
			intent2.putExtra("params", params2);
			startActivity(intent2);
			break;
		case R.id.totalmember:
			addPv("030203");
			// This opens the same screen as the right title button, but reports its own page code.
			Intent intent3 = new Intent(this,
					QueryMemberActivity.class);
			startActivity(intent3);
			break;
		}
	}

	/**
	 * Highlights the tapped slice, records its index in mCurrentPosition, and toasts its label,
	 * percentage and rounded head count.
	 */
	private class ChartOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SeriesSelection seriesSelection = mChartView
					.getCurrentSeriesAndPoint();
			if (seriesSelection != null) {
				for (int i = 0; i < mSeries.getItemCount(); i++) {
					// Only the slice whose index matches the selection is highlighted, and all
					// others are cleared.
					mRenderer.getSeriesRendererAt(i).setHighlighted(
							i == seriesSelection.getPointIndex());
				}
				mChartView.repaint();
				int pointIndex = seriesSelection.getPointIndex();
				mCurrentPosition = pointIndex;
				String name = mNameList.get(pointIndex);
				// Example: label "Store,25%", percentage "25" and count 12.0 give
				// "Store,25%,占25,共12人".
				Toast.makeText(
						QueryMyMemberChartActivity.this,
						name + "," + "占" + mPercents.get(pointIndex) + ","
								+ "共" + Math.round(mNumList.get(pointIndex))
								+ "人", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
