/*
 * Shows a form for completing a member's profile, pre-filled from a MemberDataRes passed in as the
 * activity parameter, and submits it to the server. onCreate runs init, which prepares the picker
 * calendar, binds and fills the views, then builds a hidden province dialog seeded with the stored
 * region codes. Gender is chosen by tapping one of two layouts, the baby's birth date by a date
 * picker, and the region by the province dialog, whose onSelected callback overwrites the three
 * region-code fields. On submit, a filled birthday and a network connection are required; an
 * AddNewMemberReq with function id 1 then goes to an HttpReqTask for which this activity is the
 * listener. doRequest sends it through MemberDetailProvider, and handleResponse, on code "100",
 * pushes the edited data to MemberDetailActivity and finishes.
 */
package com.lanritia.android.hyt.activities.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libutils.UIHelper;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDetailProvider;
import com.lanritia.android.hyt.db.ProvinceDataManager;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.card.AddNewMemberReq;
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

public class UpdateMemberActivity extends BaseActivity implements
		BiosDatePickerDialog.OnDateSetListener, HttpReqTaskLister,
		ProvincesDialogUtils.OnProvinceSelectListener {

	/**
	 * Seed for the date picker and holder of the last chosen birth date; onDateSet writes the
	 * picked values into it, so the picker reopens on the previous choice.
	 */
	private Calendar mStartCalendar = null;

	/**
	 * Task of the latest submission; onDestroy cancels it if it has not been cancelled already.
	 */
	private HttpReqTask mAddTask;

	private TextView mMemberPhone, mMemberName;

	private EditText mJiedaoAddress;

	private TextView mBabyBirth;

	private TextView mTvProvince;

	private ImageView mFatherImg;
	private ImageView mMotherImg;

	// 选择省市区Dialog
	private ProvincesDialogUtils mProvincesUtils;

	private BiosDatePickerDialog mDatePickerDialog;

	private MemberDataRes dataRes;

	private View mFatherLayout, mMotherLayout;

	/**
	 * Gender values sent in the request; fillValue compares the loaded gender against the same
	 * literals "0" and "1".
	 */
	private final String SEX_FATHER = "0";
	private final String SEX_MOTHER = "1";

	/**
	 * Stays null until a gender layout is tapped or a loaded gender of "0" or "1" selects one; it
	 * is passed to req.setGender as it is.
	 */
	private String memberSex;

	/**
	 * Set only when the loaded data carries a non-empty customer id; sendPostDataReq leaves the
	 * request id unset otherwise.
	 */
	private String cusId;

	/**
	 * Region codes start from the loaded data and are replaced by onSelected, which stores "" for
	 * a level that comes back null; sendPostDataReq leaves out any empty code.
	 */
	private String provinceCode;

	private String cityCode;

	private String strictCode;

	/**
	 * Passed to setLimitYear once, when the date picker dialog is first created.
	 */
	private int minLimitYear = 8;

	private final int UPDATE_MEMBER_REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_member_info_activity);
		// May be null; fillValue then leaves every field empty.
		dataRes = (MemberDataRes) UIHelper.getActivityParam(this);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a submission still in flight when the screen is torn down.
		if (mAddTask != null && !mAddTask.isCancelled()) {
			mAddTask.cancel(true);
		}
	}

	private void init() {
		// Order matters: the calendar must exist before the birth field can open the picker, and
		// initProvincesDialog uses mTvProvince, which initView looks up.
		initCalendar();
		initView();
		initProvincesDialog();
	}

	private void initCalendar() {
		// The picker's starting date is the end date of the range that DateHelper.findMonthRange
		// returns.
		DateRange mDateRange = DateHelper.findMonthRange();
		Date to = mDateRange.getTo();
		mStartCalendar = Calendar.getInstance();
		mStartCalendar.setTime(to);
	}

	private void initView() {
		setTopLabel("完善会员资料");
		setLeftButtonVisibility(View.VISIBLE);
		mMemberPhone = (TextView) findViewById(R.id.member_phone);
		mBabyBirth = (TextView) findViewById(R.id.baby_birth);
		mBabyBirth.setOnClickListener(this);
		mMemberName = (TextView) findViewById(R.id.member_name);
		mTvProvince = (TextView) findViewById(R.id.tv_province);
		View provincelayout = findViewById(R.id.provincelayout);
		provincelayout.setOnClickListener(this);
		mJiedaoAddress = (EditText) findViewById(R.id.jiedao_address);
		final Button submitBtn = (Button) findViewById(R.id.bt_submit);
		submitBtn.setOnClickListener(this);

		mFatherLayout = findViewById(R.id.father_layout);
		mFatherImg = (ImageView) findViewById(R.id.father_img);
		mMotherLayout = findViewById(R.id.mother_layout);
		mMotherImg = (ImageView) findViewById(R.id.mother_img);

		mFatherLayout.setOnClickListener(this);
		mMotherLayout.setOnClickListener(this);

		// Runs only after every view is found, because a loaded gender calls doClickFatherLayout
		// or doClickMotherLayout, which change the layouts and images.
		fillValue();

	}

	private void fillValue() {
		if (dataRes != null) {
			mMemberPhone.setText(dataRes.getMobile());

			// "0" selects the father layout and "1" the mother layout; any other value leaves
			// memberSex null and neither layout highlighted.
			if (!TextUtils.isEmpty(dataRes.getGender())) {
				if (dataRes.getGender().equals("0")) {
					doClickFatherLayout();
				} else if (dataRes.getGender().equals("1")) {
					doClickMotherLayout();
				}
			}

			if (!TextUtils.isEmpty(dataRes.getCustomerId())) {
				cusId = dataRes.getCustomerId();
			}

			if (!TextUtils.isEmpty(dataRes.getAddress())) {
				mJiedaoAddress.setText(dataRes.getAddress());
			}

			if (!TextUtils.isEmpty(dataRes.getName())) {
				mMemberName.setText(dataRes.getName());
			}
			List<MemberChildItems> kidList = dataRes.getKidItems();
			if (kidList != null && !kidList.isEmpty()) {
				// Only the first kid's birth date is shown; further kid records are ignored here.
				MemberChildItems childItems = kidList.get(0);
				if (childItems != null) {
					if (childItems.getKidBirth() != null) {
						mBabyBirth.setText(DateHelper
								.getFormatExpressDate(childItems.getKidBirth()));
					}
				}
			}
			// Region names are concatenated with no separator, e.g. province, city and district
			// names run together; a code is still stored when its lookup gives no name, so the
			// request keeps the code even if the label lacks it.
			StringBuilder shengshiqu = new StringBuilder();

			ProvinceDataManager provinceDataManager = ProvinceDataManager
					.getInstance(this);
			if (!TextUtils.isEmpty(dataRes.getProvinceCode())) {
				String province = provinceDataManager.findByCode(dataRes
						.getProvinceCode());
				provinceCode = dataRes.getProvinceCode();

				if (!TextUtils.isEmpty(province)) {
					shengshiqu.append(province);
				}
			}

			if (!TextUtils.isEmpty(dataRes.getCityCode())) {

				String city = provinceDataManager.findByCode(dataRes
						.getCityCode());
				cityCode = dataRes.getCityCode();

				if (!TextUtils.isEmpty(city)) {

					shengshiqu.append(city);
				}
			}
			if (!TextUtils.isEmpty(dataRes.getDistrictCode())) {
				String district = provinceDataManager.findByCode(dataRes
						.getDistrictCode());
				strictCode = dataRes.getDistrictCode();

				if (!TextUtils.isEmpty(district)) {
					shengshiqu.append(district);
				}
			}
			mTvProvince.setText(shengshiqu.toString());
		}
	}

	/**
	 * Father and mother are exclusive: the chosen layout gets the green background and a visible
	 * check image, the other goes white with its image hidden.
	 */
	private void doClickFatherLayout() {
		memberSex = SEX_FATHER;

		mFatherLayout.setBackgroundResource(R.drawable.bg_with_green_strait);
		mFatherImg.setVisibility(View.VISIBLE);
		mMotherLayout.setBackgroundResource(R.drawable.bg_with_white_strait);
		mMotherImg.setVisibility(View.INVISIBLE);
	}

	private void doClickMotherLayout() {
		memberSex = SEX_MOTHER;
		mMotherLayout.setBackgroundResource(R.drawable.bg_with_green_strait);
		mMotherImg.setVisibility(View.VISIBLE);
		mFatherLayout.setBackgroundResource(R.drawable.bg_with_white_strait);
		mFatherImg.setVisibility(View.INVISIBLE);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_submit:
			// Submission proceeds only when hasCompletedForm passes; it shows its own message
			// otherwise.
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
			// initProvincesDialog normally has created the dialog already, so the else branch that
			// calls show() is the usual path; the factory branch only runs if it is still null.
			if (mProvincesUtils == null) {
				mProvincesUtils = (ProvincesDialogUtils) DialogFactoryManager
						.createProvincesDialog(mTvProvince, this);
				mProvincesUtils.setProvinceSelectListener(this);
			} else {
				mProvincesUtils.show();
			}
			break;
		}
	}

	/**
	 * A ProvinceTable is built for a level only when its code is non-empty; the seeded constructor
	 * is used only when a province code exists, otherwise the dialog starts without preselection.
	 */
	private void initProvincesDialog() {
		String provinceCode = dataRes.getProvinceCode();
		String cityCode = dataRes.getCityCode();
		String districtCode = dataRes.getDistrictCode();
		String province = ProvinceDataManager.getInstance(this).findByCode(
				provinceCode);
		String city = ProvinceDataManager.getInstance(this)
				.findByCode(cityCode);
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
				mProvincesUtils = new ProvincesDialogUtils(mTvProvince, this,
						pTable, cTable, dTable);
			} else {
				mProvincesUtils = new ProvincesDialogUtils(mTvProvince, this);
			}

		}
		mProvincesUtils.setProvinceSelectListener(this);
		// Created and then dismissed so it stays hidden until the region row is tapped.
		mProvincesUtils.dismiss();
	}

	/**
	 * The baby's birthday is the only required field; when it is empty a toast is shown and false
	 * is returned.
	 */
	private boolean hasCompletedForm() {
		boolean bl = false;
		// 必填项：

		// 5、宝宝生日
		if (TextUtils.isEmpty(mBabyBirth.getText().toString())) {
			Toast.makeText(this,
					getString(R.string.complete_member_info_5),
					Toast.LENGTH_SHORT).show();
		} else {
			bl = true;
		}
		return bl;
	}

	/**
	 * 执行post操作
	 */
	private void sendPostDataReq() {
		// Without a connection a message is shown and no task is started.
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getString(R.string.check_network));
			return;
		}

		AddNewMemberReq req = new AddNewMemberReq();
		// Function id 1 selects the branch in both doRequest and handleResponse.
		req.setFuntionId(1);
		// The birthday is sent as the displayed text, formatted either by getFormatExpressDate for
		// loaded data or by formatSimpleDateStr after a pick.
		req.setBirthday(mBabyBirth.getText().toString());
		if (!TextUtils.isEmpty(cusId)) {
			req.setId(cusId);
		}
		if (!TextUtils.isEmpty(mJiedaoAddress.getText().toString())) {
			req.setAddress(mJiedaoAddress.getText().toString());
		}
		if (!TextUtils.isEmpty(provinceCode)) {
			req.setProvinceCode(provinceCode);
		}
		if (!TextUtils.isEmpty(cityCode)) {
			req.setCityCode(cityCode);
		}
		if (!TextUtils.isEmpty(strictCode)) {
			req.setDistrictCode(strictCode);
		}
		if (!TextUtils.isEmpty(mMemberPhone.getText().toString())) {
			req.setMobile(mMemberPhone.getText().toString());
		}

		if (!TextUtils.isEmpty(mMemberName.getText().toString())) {
			req.setName(mMemberName.getText().toString());
		}

		req.setGender(memberSex);
		req.setIsJustCompleteMemberInfo("1");
		mAddTask = new HttpReqTask(this, this);
		// The progress dialog opened here is closed at the start of handleResponse.
		mAddTask.displayProgressDialog(R.string.doing_req_message, false);
		mAddTask.execute(req);
	}

	/**
	 * 弹出选择日期的dialog
	 * 
	 * @param calender
	 */
	private void showDatePickerDialog(Calendar calender) {

		// The dialog is created lazily once, with zero date fields and the year limit; every later
		// call just updates its date before showing it.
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
	public void onDateSet(final BiosDatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {

		// The picker gets Calendar's own month numbering through updateDate and returns it here
		// unchanged, so a date round-trips without a month shift.
		mStartCalendar.set(year, monthOfYear, dayOfMonth);
		mBabyBirth.setText(DateHelper.formatSimpleDateStr(mStartCalendar
				.getTime()));
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// Only function id 1 is handled; any other id returns null.
		switch (request.getFuntionId()) {
		case 1:
			res = MemberDetailProvider.getInstance(this).modifyMemberData(
					request);
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is closed first, also when the response is null.
		if (mAddTask != null) {
			mAddTask.closeProgressDialog();
		}
		if (response == null) {
			return;
		}
		switch (response.getFuntionId()) {
		case 1:
			// Skips acting on a screen that is already finishing.
			if (response != null && !isFinishing()) {
				// Code "100" counts as success: the detail screen is updated and this one
				// finishes; any other code shows the response description and keeps the form open.
				if ("100".equals(response.getCode())) {
					updateMemberDetail();

					finish();
				} else {
					Toast.makeText(this, response.getDesc(), Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		}
	}

	private void updateMemberDetail() {
		// Builds a partial record from the form (name, birth date with an empty baby name,
		// address, gender, customer id); region codes and mobile are not included. It is delivered
		// to MemberDetailActivity by its class name.
		MemberDataRes memberData = new MemberDataRes();
		String name = mMemberName.getText().toString();
		memberData.setName(name);
		String babyBirth = mBabyBirth.getText().toString();
		memberData.updateBabyName("", babyBirth);
		String address = mJiedaoAddress.getText().toString();
		memberData.setAddress(address);
		memberData.setGender(memberSex);
		memberData.setCustomerId(cusId);
		ActivityListenerManager.getInstance(this).updateUI(memberData,
				MemberDetailActivity.class.getName());
	}

	/**
	 * A null level is stored as "", which sendPostDataReq treats as absent.
	 */
	@Override
	public void onSelected(ProvinceTable provinceTab, ProvinceTable cityTab,
			ProvinceTable districtTab) {
		if (provinceTab != null) {
			this.provinceCode = provinceTab.getValue();
		} else {
			this.provinceCode = "";
		}

		if (cityTab != null) {
			this.cityCode = cityTab.getValue();
		} else {
			this.cityCode = "";
		}
		if (districtTab != null) {
			this.strictCode = districtTab.getValue();
		} else {
			this.strictCode = "";
		}
	}
}
