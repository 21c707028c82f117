/*
 * Edits a member's name, region, street address and kid records, starting from a MemberDataRes
 * read from the intent extra OLD_MEMBER_DATA. onCreate binds the views, then initData fills the
 * form and adds one kid item view per record, then initProvincesDialog seeds a hidden region
 * dialog and label from the stored codes; the last step depends on oldMemberData that initData
 * loads. Tapping the region text opens the dialog, and onSelected rewrites the label and the three
 * code fields. The confirm button checks name, region label and street in that order, then sends a
 * PerfactMemberDataReq, with the kid records joined into one string, through an HttpReqTask served
 * by doRequest and handleResponse. On code "100" it returns to MemberDetailActivity with the
 * customer id from the response.
 */
package com.lanritia.android.hyt.activities.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.view.MemberUpdateBabyDetailItemLayout;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDetailProvider;
import com.lanritia.android.hyt.db.ProvinceDataManager;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItems;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.PerfactMemberDataReq;
import com.lanritia.android.hyt.domain.member.newmenberdata.PerfactMemberDataRes;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.dialogs.DialogFactoryManager;
import com.lanritia.android.hyt.util.dialogs.ProvincesDialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateMemberDetailActivity extends BaseActivity implements
		HttpReqTaskLister,ProvincesDialogUtils.OnProvinceSelectListener {
	/**
	 * Intent extra key; initData reads it as a Serializable MemberDataRes.
	 */
	public static final String OLD_MEMBER_DATA = "old_member_data";
	/**
	 * 手机号码
	 */
	private TextView memberPhoneTextView;
	/**
	 * 宝宝的生日布局
	 */
	private LinearLayout memberKidDataLayout;
	/**
	 * 会员姓名
	 */
	private EditText memebrNameEditText;
	/**
	 * 省市区
	 */
	private TextView cityCodedataTextView;
	/**
	 * 详细地址
	 */
	private EditText streetDataEditText;
	/**
	 * 确定按钮
	 */
	private Button enterBtn;
	/**
	 * http请求异步执行类
	 */
	private HttpReqTask task;
	/**
	 * 之前的会员资料数据
	 */
	private MemberDataRes oldMemberData;
	/**
	 * 宝宝信息数据记录List
	 */
	private List<MemberChildItems> kidList;
	/**
	 * Created by initProvincesDialog when old data exists, otherwise on the first tap of the
	 * region text.
	 */
	private ProvincesDialogUtils mProvincesUtils;
	
	/**
	 * 选择后重新生成的区域数据
	 */
	private String cityCode;
	/**
	 * Start from the old data's codes and are replaced by onSelected, which stores "" for a null
	 * level; all three are put into the request as they are.
	 */
	private String districtCode;
	private String provinceCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("完善会员资料");
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.update_member_detail_activity);
		// Views must be bound before initData fills them, and initData must run before
		// initProvincesDialog, which reads oldMemberData.
		inintView();
		initData();
		initProvincesDialog();
	}
	
	

	@Override
	public void onSelected(ProvinceTable provinceTab, ProvinceTable cityTab,
			ProvinceTable districtTab) {
		// The label is always the three names joined by single spaces, so a missing level leaves
		// an empty slot; e.g. only a province "A" gives "A" followed by two spaces.
		String province_Data = "";
		String city_Data = "";
		String district_Data = "";
		if (provinceTab != null) {
			province_Data = provinceTab.getName();
			this.provinceCode = provinceTab.getValue();
		}else {
			this.provinceCode = "";
		}
		if (cityTab!=null) {
			city_Data = cityTab.getName();
			this.cityCode = cityTab.getValue();
		}else {
			this.cityCode = "";
		}
		if (districtTab != null) {
			district_Data = districtTab.getName();
			this.districtCode = districtTab.getValue();
		}else {
			this.districtCode = "";
		}
		cityCodedataTextView.setText(province_Data+" "+city_Data+" "+district_Data);
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.enter_Btn:
			// Checks stop at the first failure: empty name, then empty region label, then empty
			// street, each with its own message.
			if (TextUtils.isEmpty(memebrNameEditText.getText().toString())) {
				this.makeText("请填写会员姓名");
			} else if (TextUtils.isEmpty(cityCodedataTextView.getText()
					.toString())) {
				this.makeText("请选择会员所在的省市区");
			} else if (TextUtils.isEmpty(streetDataEditText.getText()
					.toString())) {
				this.makeText("请填写会员所在的街道地址");
			} else {
				// Without old data nothing is sent, since the request id comes from its customer
				// id.
				if (oldMemberData != null) {
					PerfactMemberDataReq req = new PerfactMemberDataReq();
					req.setAddress(streetDataEditText.getText().toString());
					req.setId(oldMemberData.getCustomerId());
					req.setName(memebrNameEditText.getText().toString());
					req.setProvinceCode(provinceCode);
					req.setCityCode(cityCode);
					req.setDistrictCode(districtCode);
					// 宝宝信息，多条记录以@RS@分隔
					if (kidList != null || !kidList.isEmpty()) {
						// Each non-null kid record's getUpdataResData is followed by "@RS@", the
						// last one too; two records a and b give "a@RS@b@RS@".
						StringBuffer data = new StringBuffer();
						for (MemberChildItems bean : kidList) {
							if (bean != null) {
								data.append(bean.getUpdataResData() + "@RS@");
							}
						}
						req.setKidArrString(data.toString());
					}
					// The progress dialog is shown before execute; the result arrives in
					// handleResponse.
					task = new HttpReqTask(UpdateMemberDetailActivity.this, this);
					task.displayProgressDialog(R.string.doing_getdata_message,
							false);
					task.execute(req);
				}
			}
			break;
		case R.id.cityCodeData_TextView:
			// First tap creates the dialog through the factory and registers the listener; later
			// taps reuse it with show().
			if (mProvincesUtils == null) {
				mProvincesUtils = (ProvincesDialogUtils) DialogFactoryManager
						.createProvincesDialog(cityCodedataTextView, this);
				mProvincesUtils.setProvinceSelectListener(this);
			} else {
				mProvincesUtils.show();
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Every request from this screen goes to perfectingMemberData, whatever its function id.
		return MemberDetailProvider.getInstance(this).perfectingMemberData(
				request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Any code other than "100" shows the response description and leaves the form open.
		if (!"100".equals(response.getCode())) {
			this.makeText(response.getDesc());
		} else {
			PerfactMemberDataRes res = (PerfactMemberDataRes) response;
			Intent intent = new Intent(this, MemberDetailActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing MemberDetailActivity to the top,
			// removing activities above it, and hands it the new customer id.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("cusId", res.getCustId());
			this.makeText(response.getDesc());
			startActivity(intent);
			finish();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		oldMemberData = (MemberDataRes) this.getIntent().getSerializableExtra(
				OLD_MEMBER_DATA);
		// Without old data only a message is shown; the form and kid list stay empty, and
		// initProvincesDialog then skips its setup.
		if (oldMemberData == null) {
			this.makeText("数据出错，请返回首页再次查询");
		} else {
			memberPhoneTextView.setText(oldMemberData.getMobile());
			memebrNameEditText.setText(oldMemberData.getName());
			streetDataEditText.setText(oldMemberData.getAddress());
			kidList = oldMemberData.getKidItems();
			// Clears the container so the kid views are rebuilt from kidList alone.
			memberKidDataLayout.removeAllViews();
			//没有宝宝数据时补一条默认记录
			if (kidList == null || kidList.isEmpty()) {
				// The default record takes today's date as birth date and derives its age from
				// that string; code "1" and certified status "0" are set as given.
				MemberChildItems kidBean = new MemberChildItems();
				kidBean.setKidId(null);
				kidBean.setCode("1");
				kidBean.setCertifiedStatus("0");
				kidBean.setKidBirth(DateHelper.formatSimpleDateStr(new Date()));
				kidBean.setKidAge(DateHelper.getBabyAge(kidBean.getKidBirth()));
				if (kidList == null) {
					kidList = new ArrayList<MemberChildItems>();
				}
				kidList.add(kidBean);
			}
			for (MemberChildItems kidBean : kidList) {
				if (kidBean != null) {
					MemberUpdateBabyDetailItemLayout itemLayout = new MemberUpdateBabyDetailItemLayout(
							this);
					itemLayout.setKidDate(kidBean);
					// indexOf finds the first matching entry; every item but the first gets a
					// 62-pixel top margin, while the first keeps the container's default layout
					// params.
					if (kidList.indexOf(kidBean) != 0) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 62, 0, 0);
						itemLayout.setLayoutParams(params);
					}
					memberKidDataLayout.addView(itemLayout);
				}
			}
			memberKidDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始省市区数据
	 */
	private void initProvincesDialog() {
		// With no old data the dialog is not built here and is created on the first region tap
		// instead.
		if (oldMemberData != null) {
			provinceCode = oldMemberData.getProvinceCode();
			cityCode = oldMemberData.getCityCode();
			districtCode = oldMemberData.getDistrictCode();
			String province = ProvinceDataManager.getInstance(this).findByCode(
					provinceCode);
			String city = ProvinceDataManager.getInstance(this).findByCode(
					cityCode);
			String district = ProvinceDataManager.getInstance(this).findByCode(
					districtCode);
			ProvinceTable pTable = TextUtils.isEmpty(provinceCode) ? null
					: new ProvinceTable(province, provinceCode);
			ProvinceTable cTable = TextUtils.isEmpty(cityCode) ? null
					: new ProvinceTable(city, cityCode);
			ProvinceTable dTable = TextUtils.isEmpty(districtCode) ? null
					: new ProvinceTable(district, districtCode);
			if (mProvincesUtils == null) {
				if (pTable != null) {
					mProvincesUtils = new ProvincesDialogUtils(
							cityCodedataTextView, this, pTable, cTable,
							dTable);
				} else {
					mProvincesUtils = new ProvincesDialogUtils(
							cityCodedataTextView, this);
				}

			}
			mProvincesUtils.setProvinceSelectListener(this);
			// Kept hidden until the region text is tapped.
			mProvincesUtils.dismiss();
			// Names are joined with spaces. A code with no match may come back as null from
			// findByCode; such names are left out, so the label stays empty when none resolve.
			StringBuilder label = new StringBuilder();
			for (String name : new String[] { province, city, district }) {
				if (!TextUtils.isEmpty(name)) {
					if (label.length() > 0) {
						label.append(" ");
					}
					label.append(name);
				}
			}
			cityCodedataTextView.setText(label.toString());
		}
	}

	private void inintView() {
		memberPhoneTextView = (TextView) findViewById(R.id.memberPhoneNum_TextView);
		memberKidDataLayout = (LinearLayout) findViewById(R.id.member_kid_data_layout);
		memebrNameEditText = (EditText) findViewById(R.id.memberName_EditText);
		cityCodedataTextView = (TextView) findViewById(R.id.cityCodeData_TextView);
		streetDataEditText = (EditText) findViewById(R.id.streetData_EditText);
		ScrollView scroll = (ScrollView) findViewById(R.id.scrollView1);
		// Haptic feedback is turned off for the scroll view.
		scroll.setHapticFeedbackEnabled(false);
		enterBtn = (Button) findViewById(R.id.enter_Btn);
		// Both the region text and the confirm button are routed to onClick.
		cityCodedataTextView.setOnClickListener(this);
		enterBtn.setOnClickListener(this);
	}
}
