/*
 * Collects member details and posts them to the server. The phone comes from the intent; the rest
 * are name, parent gender, baby birth date, region codes and street address. activeView starts the
 * screen with a mobile, an optional MemberDataRes to prefill and a from flag, and fillValue copies
 * those into the views and code fields. Submitting requires a birth date, then sends an
 * AddNewMemberReq with function id 1 through HttpReqTask; doRequest and handleResponse both
 * dispatch on that id. On success, the returned customer id either goes into the shopping-cart
 * data and opens settlement (from == 1, the default) or opens member detail and closes
 * SendCardByWeiXinActivity.
 */
package com.lanritia.android.hyt.activities.card.sendcardbyweixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.SettlementActivity;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDetailProvider;
import com.lanritia.android.hyt.db.ProvinceDataManager;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.card.AddNewMemberReq;
import com.lanritia.android.hyt.domain.member.AddMemberRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItems;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.DateRange;
import com.lanritia.android.hyt.util.dialogs.DialogFactoryManager;
import com.lanritia.android.hyt.util.dialogs.ProvincesDialogUtils;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 输入会员信息activity
 */
public class AddNewCustomerActivity extends BaseActivity implements
		BiosDatePickerDialog.OnDateSetListener, HttpReqTaskLister,
		ProvincesDialogUtils.OnProvinceSelectListener {
	// 父亲
	private final String SEX_FATHER = "0";
	// 母亲
	private final String SEX_MOTHER = "1";
	private TextView mMemberPhone;
	private TextView mBabyBirth;
	private EditText mJiedaoAddress;
	private View mFatherLayout;
	private View mMotherLayout;
	private ImageView mFatherImg;
	private ImageView mMotherImg;
	private HttpReqTask mAddTask;
	/**
	 * Passed to the date picker through setLimitYear when the dialog is first built.
	 */
	private int minLimitYear = 8;
	/**
	 * Stays null until a parent layout is chosen or prefilled, and is sent as-is, so the request's
	 * gender may be null.
	 */
	private String memberSex;
	private TextView mMemberName;
	private TextView mTvProvince;
	/** 省市区弹出框 */
	private ProvincesDialogUtils mProvincesUtils;
	/** 省份code */
	private String provinceCode;
	/** 城市code */
	private String cityCode;
	/** 区县code */
	private String strictCode;
	/**
	 * Defaults to 1 when the intent lacks the extra, which selects the shopping-cart branch in
	 * handleResponse.
	 */
	private int from;
	/**
	 * Set only from prefill data; when present, the request carries it as the id.
	 */
	private String cusId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_member_new_activity);
		// 1: 购物车扫码跳转
		from = getIntent().getIntExtra(AddNewMemberConstants.EXTRAL_FROM,
				1);
		initCalendar();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAddTask != null && !mAddTask.isCancelled()) {
			mAddTask.cancel(true);
		}
	}

	/**
	 * Serves both as the date the picker opens on and as the holder of the picked date, because
	 * onDateSet writes into it.
	 */
	private Calendar mStartCalendar = null;
	private BiosDatePickerDialog mDatePickerDialog;
	private final int ADD_MEMBER_REQUEST_CODE = 1;

	/**
	 * Until the user picks a date, the picker opens on the 'to' date of the range returned by
	 * DateHelper.findMonthRange().
	 */
	private void initCalendar() {
		DateRange mDateRange = DateHelper.findMonthRange();
		Date to = mDateRange.getTo();
		mStartCalendar = Calendar.getInstance();
		mStartCalendar.setTime(to);
	}
	
	/**
	 * Member data is added only when non-null. Without it, fillValue reads null and skips all
	 * prefilling except the phone.
	 */
	public static void activeView(Activity activity,int from,String mobile,MemberDataRes memberData) {
		Intent intent = new Intent(activity,
				AddNewCustomerActivity.class);
		intent.putExtra(AddNewMemberConstants.EXTRAL_MOBILE, mobile);
		if (memberData!= null) {
			intent.putExtra("member_data", memberData);
		}
		intent.putExtra(AddNewMemberConstants.EXTRAL_FROM, from);
		activity.startActivity(intent);
	}

	private void initView() {
		setTopLabel("添加新会员");
		setLeftButtonVisibility(View.VISIBLE);
		mMemberPhone = (TextView) findViewById(R.id.member_phone);
		mBabyBirth = (TextView) findViewById(R.id.baby_birth);
		mBabyBirth.setOnClickListener(this);
		mMemberName = (TextView) findViewById(R.id.member_name);
		mTvProvince = (TextView) findViewById(R.id.tv_province);
		View provincelayout = findViewById(R.id.provincelayout);
		provincelayout.setOnClickListener(this);
		mJiedaoAddress = (EditText) findViewById(R.id.jiedao_address);
		Button submitBtn = (Button) findViewById(R.id.bt_submit);
		submitBtn.setOnClickListener(this);
		mFatherLayout = findViewById(R.id.father_layout);
		mFatherImg = (ImageView) findViewById(R.id.father_img);
		mMotherLayout = findViewById(R.id.mother_layout);
		mMotherImg = (ImageView) findViewById(R.id.mother_img);
		mFatherLayout.setOnClickListener(this);
		mMotherLayout.setOnClickListener(this);
		fillValue();
	}

	/**
	 * Each field is written only when its source is non-empty. Only the first child's birth date
	 * is used. Region names are appended without separators, in province, city, district order.
	 * Each code is kept even when findByCode returns an empty name, so it is still sent.
	 */
	private void fillValue() {
		String phone = getIntent().getStringExtra(
				AddNewMemberConstants.EXTRAL_MOBILE);
		mMemberPhone.setText(phone);
		MemberDataRes data = (MemberDataRes) getIntent().getSerializableExtra(
				"member_data");
		if (data != null) {
			if (!TextUtils.isEmpty(data.getGender())) {
				if (data.getGender().equals(SEX_FATHER)) {
					doClickFatherLayout();
				} else if (data.getGender().equals(SEX_MOTHER)) {
					doClickMotherLayout();
				}
			}
			if (!TextUtils.isEmpty(data.getCustomerId())) {
				cusId = data.getCustomerId();
			}
			if (!TextUtils.isEmpty(data.getAddress())) {
				mJiedaoAddress.setText(data.getAddress());
			}
			if (!TextUtils.isEmpty(data.getName())) {
				mMemberName.setText(data.getName());
			}
			List<MemberChildItems> kidlist = data.getKidItems();
			if (kidlist != null && !kidlist.isEmpty()) {
				MemberChildItems item = kidlist.get(0);
				if (item != null && item.getKidBirth() != null) {
					mBabyBirth.setText(DateHelper.getFormatExpressDate(item
							.getKidBirth()));
				}
			}
			StringBuilder shengshiqu = new StringBuilder();
			ProvinceDataManager provinceDataManager = ProvinceDataManager
					.getInstance(this);
			if (!TextUtils.isEmpty(data.getProvinceCode())) {
				String province = provinceDataManager.findByCode(data
						.getProvinceCode());
				provinceCode = data.getProvinceCode();
				if (!TextUtils.isEmpty(province)) {
					shengshiqu.append(province);
				}
			}
			if (!TextUtils.isEmpty(data.getCityCode())) {
				String city = provinceDataManager.findByCode(data
						.getCityCode());
				cityCode = data.getCityCode();
				if (!TextUtils.isEmpty(city)) {
					shengshiqu.append(city);
				}
			}
			if (!TextUtils.isEmpty(data.getDistrictCode())) {
				String strict = provinceDataManager.findByCode(data
						.getDistrictCode());
				strictCode = data.getDistrictCode();
				if (!TextUtils.isEmpty(strict)) {
					shengshiqu.append(strict);
				}
			}
			mTvProvince.setText(shengshiqu.toString());
		}
	}

	/**
	 * The two parent layouts act as an exclusive choice: selecting one resets the other's
	 * background.
	 */
	private void doClickFatherLayout() {
		memberSex = SEX_FATHER;
		mFatherLayout.setBackgroundResource(R.drawable.selection_single);
		mMotherLayout.setBackgroundResource(R.drawable.bg_with_white_strait);
	}

	private void doClickMotherLayout() {
		memberSex = SEX_MOTHER;
		mMotherLayout.setBackgroundResource(R.drawable.selection_single);
		mFatherLayout.setBackgroundResource(R.drawable.bg_with_white_strait);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_submit:
			if (hasCompletedForm()) {
				sendPostDataReq();
			}
			break;
		case R.id.baby_birth:
			showDatePickerDialog(mStartCalendar);
			break;
		case R.id.father_layout:
			doClickFatherLayout();
			break;
		case R.id.mother_layout:
			doClickMotherLayout();
			break;
		case R.id.provincelayout:
			// The first tap creates the dialog through DialogFactoryManager and registers this
			// activity as listener. Later taps reuse it via show().
			if (mProvincesUtils == null) {
				mProvincesUtils = (ProvincesDialogUtils) DialogFactoryManager
						.createProvincesDialog(mTvProvince, this);
				mProvincesUtils.setProvinceSelectListener(this);
			} else
				mProvincesUtils.show();
			break;
		default:
			break;
		}

	}

	/**
	 * Only the baby birth date is required; every other field may be blank.
	 */
	private boolean hasCompletedForm() {
		boolean result = false;
		if (TextUtils.isEmpty(mBabyBirth.getText().toString())) {
			Toast.makeText(this,
					getString(R.string.complete_member_info_5),
					Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Optional fields go into the request only when non-empty. Gender is always set, even when
	 * null. Function id 1 routes the request in doRequest and handleResponse.
	 */
	private void sendPostDataReq() {
		if (ConnectionUtil.haveConnection(getApplicationContext())) {
			// 发送信息完善的请求
			AddNewMemberReq addmemberReq = new AddNewMemberReq();
			addmemberReq
					.setFuntionId(1);
			addmemberReq.setBirthday(mBabyBirth.getText().toString());
			if (!TextUtils.isEmpty(cusId)) {
				addmemberReq.setId(cusId);
			}
			if (!TextUtils.isEmpty(mJiedaoAddress.getText().toString())) {
				addmemberReq.setAddress(mJiedaoAddress.getText().toString());
			}

			if (!TextUtils.isEmpty(provinceCode)) {
				addmemberReq.setProvinceCode(provinceCode);
			}
			if (!TextUtils.isEmpty(cityCode)) {
				addmemberReq.setCityCode(cityCode);
			}
			if (!TextUtils.isEmpty(strictCode)) {
				addmemberReq.setDistrictCode(strictCode);
			}
			if (!TextUtils.isEmpty(mMemberPhone.getText().toString())) {
				addmemberReq.setMobile(mMemberPhone.getText().toString());
			}
			// 会员姓名
			if (!TextUtils.isEmpty(mMemberName.getText().toString())) {
				addmemberReq.setName(mMemberName.getText().toString());
			}
			// 会员性别
			addmemberReq.setGender(memberSex);

			mAddTask = new HttpReqTask(this, this);
			mAddTask.displayProgressDialog(R.string.doing_req_message, false);
			mAddTask.execute(addmemberReq);
		} else {
			makeText(getString(R.string.check_network));
		}
	}

	/**
	 * The dialog is built once with zero date fields, and updateDate moves it to the calendar on
	 * every open. Reopening therefore starts at the last picked date.
	 */
	private void showDatePickerDialog(Calendar calender) {
		if (mDatePickerDialog == null) {
			mDatePickerDialog = new BiosDatePickerDialog(this, this, 0, 0, 0,
					true);
			mDatePickerDialog.setLimitYear(minLimitYear, false);
		}
		mDatePickerDialog.updateDate(calender.get(Calendar.YEAR),
				calender.get(Calendar.MONTH), calender.get(Calendar.DATE));
		mDatePickerDialog.show();
	}

	@Override
	public void onDateSet(BiosDatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear goes straight to Calendar.set, which takes zero-based months. This matches
		// the Calendar.MONTH value used to seed the picker.
		mStartCalendar.set(year, monthOfYear, dayOfMonth);
		mBabyBirth
				.setText(DateHelper.formatSimpleDateStr(mStartCalendar.getTime()));
	}

	/**
	 * An unknown function id returns null, which handleResponse then ignores.
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes resp = null;
		switch (request.getFuntionId()) {
		case 1:
			resp = MemberDetailProvider.getInstance(this).postMemberData(
					request);
			break;
		default:
			break;
		}
		return resp;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is closed before the null check, so it is dismissed even when no
		// response arrived.
		if (mAddTask != null) {
			mAddTask.closeProgressDialog();
		}
		if (response == null) {
			return;
		}
		switch (response.getFuntionId()) {
		case 1:
			// Skips navigation when the activity is already finishing.
			if (response != null && !isFinishing()) {
				if ("100".equals(response.getCode())) {
					AddMemberRes res = (AddMemberRes) response;
					// 购物车扫码跳转
					if (1 == from) {
						// The cart's customer info receives the new id before SettlementActivity
						// opens.
						ShoppingCardDataControler.getInstance()
								.getCustomerInfoBean()
								.setCustomerId(res.getCustId());
						Intent i = new Intent(this, SettlementActivity.class);
						startActivity(i);
						finish();
					} else {
						Intent i = new Intent(this, MemberDetailActivity.class);
						i.putExtra("cusId",
								res.getCustId());
						startActivity(i);
						// Closes SendCardByWeiXinActivity by class name through
						// ActivityListenerManager, then finishes this screen.
						ActivityListenerManager.getInstance(this)
								.finshActivity(
										SendCardByWeiXinActivity.class.getName());
						finish();
					}
				} else {
					Toast.makeText(this, response.getDesc(),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A null level resets its code to "". sendPostDataReq skips empty codes, so any cleared level
	 * is left out of the request.
	 */
	@Override
	public void onSelected(ProvinceTable provinceTab, ProvinceTable cityTab,
			ProvinceTable districtTab) {
		if (provinceTab != null) {
			provinceCode = provinceTab.getValue();
		} else {
			provinceCode = "";
		}
		if (cityTab != null) {
			cityCode = cityTab.getValue();
		} else {
			cityCode = "";
		}
		if (districtTab != null) {
			strictCode = districtTab.getValue();
		} else {
			strictCode = "";
		}
	}

}
