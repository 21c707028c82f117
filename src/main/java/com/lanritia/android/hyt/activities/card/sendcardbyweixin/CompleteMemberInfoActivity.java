/*
 * Lets the user complete the profile of a customer returned by a WeChat scan, then submits it to
 * the server. The scan result arrives in the launching intent under "info", and initView prefills
 * the name, phone, avatar, region, birthday, address and gender from it. Taps are routed through
 * onClick: the gender rows set memberSex, the birthday field opens a date picker, and the region
 * row opens a province dialog whose onSelected callback stores the region codes. Submitting
 * requires a birthday, then builds an AddNewMemberReq and runs it on an HttpReqTask with this
 * activity as listener, which supplies doRequest and handleResponse.
 */
package com.lanritia.android.hyt.activities.card.sendcardbyweixin;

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
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.home.bean.MemberPhoneDataBean;
import com.lanritia.android.hyt.activities.home.bean.MemberPhoneDataJsonBean;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDetailProvider;
import com.lanritia.android.hyt.db.ProvinceDataManager;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.card.AddNewMemberReq;
import com.lanritia.android.hyt.domain.card.CheckWeiXinScanResultRes;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.DateRange;
import com.lanritia.android.hyt.util.dialogs.DialogFactoryManager;
import com.lanritia.android.hyt.util.dialogs.ProvincesDialogUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;

public class CompleteMemberInfoActivity extends BaseActivity implements BiosDatePickerDialog.OnDateSetListener, HttpReqTaskLister,ProvincesDialogUtils.OnProvinceSelectListener {
	
	private TextView mTextViewMembeName;
	private CheckWeiXinScanResultRes mInfo;
	private EditText mInputMemberName;
	private TextView mBabyBirth;
	private BiosDatePickerDialog mDatePickerDialog;
	/**
	 * Starts at the end date from DateHelper.findMonthRange and seeds the date picker; onDateSet
	 * overwrites it, so the picker reopens on the last chosen date.
	 */
	private Calendar mStartCalendar = null;
	private EditText mJiedaoAddress;
	
	private ImageView mFatherImg;
	private ImageView mMotherImg;
	private View mFatherLayout;
	private View mMotherLayout;
	/**
	 * Gender codes sent to the server; the default of "1" is what gets submitted when the scan
	 * result has no gender or an unrecognised one.
	 */
	private final String SEX_FATHER = "0";
	private final String SEX_MOTHER = "1";
	private String memberSex = SEX_MOTHER;
	
	private HttpReqTask mTask;
	private TextView mTvProvince;
	private ProvincesDialogUtils mProvincesUtils;
	/**
	 * Region codes, prefilled from the scan result and replaced by onSelected; empty values are
	 * left out of the request.
	 */
	private String provinceCode;
	private String cityCode;
	private String strictCode;
	
	private int minLimitYear = 8;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_member_info_activity);
		initCalendar();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels a request still in progress when the screen goes away and drops the reference.
		if (mTask!=null && !mTask.isCancelled()) {
			mTask.cancel(true);
			mTask = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back does not simply pop this screen: CLEAR_TOP finishes everything above an existing
		// tab activity and SINGLE_TOP reuses that instance instead of creating another.
		Intent i = new Intent(this,TabsOfBottomActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

	private void initCalendar() {
		DateRange mDateRange = DateHelper.findMonthRange();
		Date to = mDateRange.getTo();
		mStartCalendar = Calendar.getInstance();
		mStartCalendar.setTime(to);
	}


	private void initView() {
		setTopLabel("完善资料");
		mTextViewMembeName = (TextView) findViewById(R.id.member_name);
		TextView mTextViewMemberPhone = (TextView) findViewById(R.id.member_phone);
		ImageView mMemberImg = (ImageView) findViewById(R.id.member_img);
		
		// The extra must be present, because the next line dereferences it without a null check.
		mInfo = (CheckWeiXinScanResultRes) getIntent().getSerializableExtra("info");
		
		// The header shows the nickname when one exists and otherwise the real name.
		if (!TextUtils.isEmpty(mInfo.getNickName())) {
			mTextViewMembeName.setText(mInfo.getNickName());
		} else {
			mTextViewMembeName.setText(mInfo.getName());
		}
		mTextViewMemberPhone.setText(mInfo.getMobile());
		
		if (!TextUtils.isEmpty(mInfo.getHeadImgUrl())) {
			DisplayImageOptions imgOptions = ImageloaderUtil.createCIrcularRectangleAvatarImageOptions();
			ImageLoader.getInstance().displayImage(mInfo.getHeadImgUrl(), mMemberImg , imgOptions);
		}
		
		mInputMemberName = (EditText) findViewById(R.id.input_member_name);
		mBabyBirth = (TextView) findViewById(R.id.baby_birth);
		mBabyBirth.setOnClickListener(this);
		mTvProvince = (TextView) findViewById(R.id.tv_province);
		View provincelayout = findViewById(R.id.provincelayout);
		provincelayout.setOnClickListener(this);
		
		mJiedaoAddress = (EditText) findViewById(R.id.jiedao_address);
		Button mSubmitBtn = (Button) findViewById(R.id.bt_submit);
		mSubmitBtn.setOnClickListener(this);
		
		mFatherLayout = (View) findViewById(R.id.father_layout);
		mFatherImg = (ImageView) findViewById(R.id.father_img);
		mMotherLayout = (View) findViewById(R.id.mother_layout);
		mMotherImg = (ImageView) findViewById(R.id.mother_img);
		mFatherLayout.setOnClickListener(this);
		mMotherLayout.setOnClickListener(this);
		
		// The label joins the names found for each non-empty code with no separator (province,
		// then city, then district). The codes are kept so that a submit without reopening the
		// dialog still sends them.
		StringBuilder stringBuilder = new StringBuilder();
		ProvinceDataManager manager = ProvinceDataManager.getInstance(this);
		if (!TextUtils.isEmpty(mInfo.getProvinceCode())) {
			stringBuilder.append(manager.findByCode(mInfo.getProvinceCode()));
			provinceCode = mInfo.getProvinceCode();
		}
		if (!TextUtils.isEmpty(mInfo.getCityCode())) {
			stringBuilder.append(manager.findByCode(mInfo.getCityCode()));
			cityCode = mInfo.getCityCode();
		}
		if (!TextUtils.isEmpty(mInfo.getDistrictCode())) {
			stringBuilder.append(manager.findByCode(mInfo.getDistrictCode()));
			strictCode = mInfo.getDistrictCode();
		}
		String birthday = mInfo.getBirthday();
		if (!TextUtils.isEmpty(birthday)) {
			mBabyBirth.setText(DateHelper.getFormatExpressDate(birthday));
		}
		mInputMemberName.setText(mInfo.getName());
		mJiedaoAddress.setText(mInfo.getAddress());
		mTvProvince.setText(stringBuilder.toString());
		
		// Only "0" or "1" change the selection; any other value leaves memberSex at its default
		// without touching either row.
		if (!TextUtils.isEmpty(mInfo.getGender())) {
			if (mInfo.getGender().equals("0")) {
				doClickFatherLayout();
			} else if (mInfo.getGender().equals("1")) {
				doClickMotherLayout();
			}
		}
	}
	
	/**
	 * Highlights the father row with a green background and shows its image, while resetting the
	 * mother row. INVISIBLE keeps the hidden image's space in the layout.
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
		mFatherLayout.setBackgroundResource((R.drawable.bg_with_white_strait));
		mFatherImg.setVisibility(View.INVISIBLE);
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
			// The dialog is created only on the first tap, and later taps just show the same
			// instance again, so the previous selection is reused.
			if(mProvincesUtils == null)
			{
				mProvincesUtils = (ProvincesDialogUtils)DialogFactoryManager.createProvincesDialog(mTvProvince, this);
				mProvincesUtils.setProvinceSelectListener(this);
			}else
			{
				mProvincesUtils.show();
			}
			break;
		default:
			break;
		}
	}
	
	private void sendPostDataReq() {
		if (ConnectionUtil.haveConnection(getApplicationContext())) {
			AddNewMemberReq req = new AddNewMemberReq();
			// The birthday is sent exactly as displayed, either the formatted prefill or the
			// formatSimpleDateStr output from the picker.
			req.setBirthday(mBabyBirth.getText().toString());
			if (!TextUtils.isEmpty(mJiedaoAddress.getText().toString())) {
				req.setAddress(mJiedaoAddress.getText().toString());
			}
			if(!TextUtils.isEmpty(provinceCode))
			{
				req.setProvinceCode(provinceCode);
			}
			if(!TextUtils.isEmpty(cityCode))
			{
				req.setCityCode(cityCode);
			}
			if(!TextUtils.isEmpty(strictCode))
			{
				req.setDistrictCode(strictCode);
			}
			req.setMobile(mInfo.getMobile());
			req.setId(mInfo.getCustomerId());
			req.setGender(memberSex);
			// The edited name takes priority, then the header label; if both are empty, no name is
			// set.
			if (!TextUtils.isEmpty(mInputMemberName.getText().toString())) {
				req.setName(mInputMemberName.getText().toString());
			} else {
				if (!TextUtils.isEmpty(mTextViewMembeName.getText().toString())) {
					req.setName(mTextViewMembeName.getText().toString());
				}
			}
			// A fresh task is built for each submit, because the field always holds only the
			// latest one.
			mTask = new HttpReqTask(this,this);
			mTask.displayProgressDialog(R.string.doing_req_message, false);
			mTask.execute(req);
		} else {
			makeText(getString(R.string.check_network));
		}
	}

	private boolean hasCompletedForm() {
		boolean hasCompleted = false;
		// The birthday is the only required field; everything else may be blank.
		if (TextUtils.isEmpty(mBabyBirth.getText().toString())) {
			Toast.makeText(this, getString(R.string.complete_member_info_5), Toast.LENGTH_SHORT).show();
		} else {
			hasCompleted = true;
		}
		return hasCompleted;
	}
	
	private void showDatePickerDialog(Calendar calender) {
		if (mDatePickerDialog == null) {
			// The zero date is a placeholder, since updateDate sets the real date before every
			// show.
			mDatePickerDialog = new BiosDatePickerDialog(this, this, 0, 0, 0, true);
			mDatePickerDialog.setLimitYear(minLimitYear, false);
		}
		mDatePickerDialog.updateDate(calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),calender.get(Calendar.DAY_OF_MONTH));
		mDatePickerDialog.show();
	}
	
	@Override
	public void onDateSet(BiosDatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Calendar.set takes a zero-based month, the same convention updateDate receives through
		// Calendar.MONTH; for example, March 5 arrives as month 2.
		mStartCalendar.set(year, monthOfYear, dayOfMonth);
		mBabyBirth.setText(DateHelper.formatSimpleDateStr(mStartCalendar.getTime()));
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Sends the filled request through the member provider's modifyMemberData and returns its
		// response to the task.
		return MemberDetailProvider.getInstance(this).modifyMemberData(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is closed before any checks, so it also closes on a null response or
		// while finishing.
		if (mTask != null) mTask.closeProgressDialog();
		
		if (response != null && !isFinishing()) {
			// "100" marks success; any other code shows the server's description and keeps the
			// form open for another try.
			if ("100".equals(response.getCode())) {
				
				// The cache entry uses getSameMobile rather than the getMobile value sent in the
				// request. It is stored under the logged-in shop code, and only when both mobile
				// and id are non-empty.
				String mobile = mInfo.getSameMobile();
				String memberName = mInfo.getName();
				String id = mInfo.getCustomerId();
				
				if (!TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(id)) {
					MemberPhoneDataJsonBean memberPhoneDataJsonBean = MemberPhoneDataJsonBean.getIntance(LoginInfoUtil.getIntance(this).getLoginShopCode());
					memberPhoneDataJsonBean.addMemberPhoneDataBean(new MemberPhoneDataBean(mobile, memberName, id));
					memberPhoneDataJsonBean.saveData(LoginInfoUtil.getIntance(this).getLoginShopCode());
				}
				Intent intent = new Intent(this,MemberDetailActivity.class);
				intent.putExtra("cusId", id);
				startActivity(intent);
				// Finishing means Back from the detail screen does not return to this form.
				finish();
			}else{
				Toast.makeText(this, response.getDesc(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onSelected(ProvinceTable province, ProvinceTable city,
			ProvinceTable strict) {
		// An unselected level becomes an empty string rather than keeping the prefilled code, so
		// sendPostDataReq then omits it.
		if(province != null)
		{
			provinceCode = province.getValue();
		}else
		{
			provinceCode = "";
		}
		if(city != null)
		{
			cityCode = city.getValue();
		}
		else
		{
			cityCode = "";
		}
		
		if(strict != null)
		{
			strictCode = strict.getValue();
		}
		else
		{
			strictCode = "";
		}
	}
}
