/*
 * Collects a bank account for either a private or a company account, checks the entered fields and
 * then either sends them with stored picture files as an update request or passes them on to the
 * file upload screen. The mode comes from the starting intent, and in add mode the right title
 * button switches between two layouts whose fields feed one shared validation method. In alter
 * mode onCreate first requests the error items; handleResponse then stores the bank id, the
 * picture and dialog flags and hands the result to a controller for the active side. Both network
 * calls go through HttpReqTask with this activity as listener: doRequest chooses the provider call
 * by function id, and handleResponse routes the result by the same id.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovel.libwidgets.DelimiterEditText;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.controller.CompanyDatteController;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.controller.PrivateDateController;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MyBankCardProvider;
import com.lanritia.android.hyt.db.picture.PictureModel;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.mybancard.BankUploadFileReq;
import com.lanritia.android.hyt.domain.mybancard.ErrorItemBean;
import com.lanritia.android.hyt.domain.mybancard.ErrorItemRes;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.dialogs.DialogFactoryManager;
import com.lanritia.android.hyt.util.dialogs.ProvincesDialogUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;

/**
 * Implements HttpReqTaskLister so one activity serves as listener for both the error lookup and
 * the update upload; the function id on each request tells the two apart.
 */
public class AddMyBankCardActivity extends BaseActivity implements
		HttpReqTaskLister {

	/**
	 * Key under which clickEnterBtn passes the validated field map to BankUpLoadFileActivity.
	 */
	public static final String EXTRA_INPUT_DATA = "extra_hashmap";

	/**
	 * Key for accountFlag, so the next screen receives "1" for private or "2" for company.
	 */
	public static final String EXTRA_FLAG = "AddMyBankCardFlag";

	/**
	 * Intent extra keys read in onCreate: IS_ALTER_CARD defaults to false and IS_PRIVATE defaults
	 * to true, so an intent without extras opens an empty private form.
	 */
	public static String IS_ALTER_CARD = "IS_ALTER_CARD";
	public static String IS_PRIVATE = "IS_PRIVATE";

	private View mPrivate_account_layout;

	private View mCompany_account_layout;

	private DisplayImageOptions mImageOptions;

	private ImageView company_bankcardlogo;

	private ImageView private_open_account_bank_card_logo;

	/**
	 * Function ids are stored on each request and read back from the response, so they only need
	 * to differ from each other; the request codes below reuse 0 and 1 without clashing because
	 * they travel through startActivityForResult instead.
	 */
	private final int UP_LOAD_TASK_CODE = 0;

	private final int FIND_ERROR_TASK_CODE = 1;

	/**
	 * Request codes that onActivityResult uses to tell which side's bank chooser returned.
	 */
	private final int PRIVATE_CHOOSE_BANK_REQUEST_CODE = 0;

	private final int COMPANY_CHOOSE_BANK_REQUEST_CODE = 1;

	private HttpReqTask task;

	private ProvincesDialogUtils mProvincesUtils;

	/**
	 * Company field map, created on first use and kept afterwards, so each successful check
	 * overwrites the same keys rather than building a new map.
	 */
	private HashMap<String, String> publicData;

	/**
	 * Private field map, created lazily and reused in the same way as publicData.
	 */
	private HashMap<String, String> privateData;

	/**
	 * Builder kept across calls so showTipsDialog does not construct a new one for every
	 * validation message.
	 */
	private AlertDialog.Builder dialog;

	private LinearLayout companyOpenAccountBankLayout;

	/**
	 * The view getters below are public; this activity is passed to PrivateDateController and
	 * CompanyDatteController in handleResponse.
	 */
	public LinearLayout getCompanyOpenAccountBankLayout() {
		return companyOpenAccountBankLayout;
	}

	public EditText getCompany_open_account_name() {
		return company_open_account_name;
	}

	public EditText getCompany_company_bank_num() {
		return company_company_bank_num;
	}

	public TextView getCompany_open_account_bank() {
		return company_open_account_bank;
	}

	public ImageView getCompany_bankcardlogo() {
		return company_bankcardlogo;
	}

	public EditText getCompany_open_account_address() {
		return company_open_account_address;
	}

	public EditText getCompany_open_account_branch() {
		return company_open_account_branch;
	}

	public EditText getCompany_people_identify_num() {
		return company_people_identify_num;
	}

	/**
	 * Despite its name, this getter returns the company nationality field, company_people_country.
	 */
	public EditText getCompany_txt_country() {
		return company_people_country;
	}

	public EditText getCompany_txt_last() {
		return company_txt_last;
	}

	public EditText getPhonenum_txt_last() {
		return phonenum_txt_last;
	}

	public LinearLayout getPrivateOpenAccountBankLayout() {
		return privateOpenAccountBankLayout;
	}

	public TextView getPrivate_open_account_bank() {
		return private_open_account_bank;
	}

	public ImageView getPrivate_open_account_bank_card_logo() {
		return private_open_account_bank_card_logo;
	}

	public EditText getPrivate_bank_card_num() {
		return private_bank_card_num;
	}

	public EditText getPrivate_open_account_address() {
		return private_open_account_address;
	}

	public EditText getPrivate_open_account_branch() {
		return private_open_account_branch;
	}

	public EditText getPrivate_open_account_name() {
		return private_open_account_name;
	}

	public EditText getPrivate_identify_card_num() {
		return private_identify_card_num;
	}

	public EditText getPrivate_txt_with_layout_for_mobile() {
		return private_txt_with_layout_for_mobile;
	}

	public EditText getPrivate_txt_last() {
		return private_txt_last;
	}

	private LinearLayout privateOpenAccountBankLayout;

	private TextView private_open_account_bank;

	private EditText private_identify_card_num;

	private EditText private_open_account_address;

	private EditText company_txt_last;

	private EditText company_people_country;

	private EditText company_open_account_address;

	/**
	 * The card number fields are DelimiterEditText; getInputData strips their spaces before
	 * storing the number.
	 */
	private DelimiterEditText private_bank_card_num;

	private EditText private_txt_last;

	private EditText company_people_identify_num;

	private EditText phonenum_txt_last;

	private EditText company_open_account_branch;

	private EditText private_open_account_branch;

	private DelimiterEditText company_company_bank_num;

	private EditText company_open_account_name;

	private EditText private_open_account_name;

	private EditText private_txt_with_layout_for_mobile;

	private TextView company_open_account_bank;

	/**
	 * The flag value is also sent as the account type in sendUpdateBankCardDataReq, so it must
	 * match what the server expects.
	 */
	private final String FLAG_PRIVATE = "1";

	private final String FLAG_COMPANY = "2";

	/**
	 * Says which layout is shown and which map getInputData fills; only doClickRightTextView
	 * changes it after onCreate.
	 */
	private String accountFlag = FLAG_PRIVATE;

	/**
	 * True when editing an existing card; this hides the switch button and triggers the error
	 * lookup.
	 */
	private boolean isAlterCard;

	/**
	 * Starting side taken from the intent; handleResponse uses it, not accountFlag, to pick the
	 * controller.
	 */
	private boolean isPrivate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_my_bank_card_activity);
		setLeftButtonVisibility(View.VISIBLE);

		mImageOptions = ImageloaderUtil.createCacheOnDiskImageOptions();

		isAlterCard = getIntent().getBooleanExtra(IS_ALTER_CARD, false);
		isPrivate = getIntent().getBooleanExtra(IS_PRIVATE, true);

		// Derives the flag from the intent so validation and the request type follow the same side
		// as the visible layout.
		accountFlag = isPrivate ? FLAG_PRIVATE : FLAG_COMPANY;

		initView();

		// Must run after initView, because setDataLayout changes the visibility of the two layouts
		// found there.
		setDataLayout(isPrivate);

		if (isAlterCard) {

			// Suppresses the confirmation dialog on the next button until handleResponse sets the
			// flag from the server result.
			isShowMsgDialog = false;

			BaseReq req = new BaseReq();

			req.setFuntionId(FIND_ERROR_TASK_CODE);

			task = new HttpReqTask(this, this);
			
			task.displayProgressDialog(R.string.doing_getdata_message, false);
			
			// Starts the error lookup; its result arrives in handleResponse under
			// FIND_ERROR_TASK_CODE.
			task.execute(req);
		}

		// Keeps the soft keyboard hidden when the screen opens, even though the form starts with
		// input fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void initView() {
		mPrivate_account_layout = findViewById(R.id.private_account);
		mCompany_account_layout = findViewById(R.id.company_account);
		// 下一步——完成作用

		Button nextbtn = (Button) findViewById(R.id.nextbtn);
		// The next button, the two bank rows and the two address fields all route to this
		// activity's onClick.
		nextbtn.setOnClickListener(this);

		// 对公账户信息
		companyOpenAccountBankLayout = (LinearLayout) findViewById(R.id.company_open_account_bank_layout);
		company_open_account_name = (EditText) findViewById(R.id.company_open_account_name);
		company_company_bank_num = (DelimiterEditText) findViewById(R.id.company_company_bank_num);
		company_company_bank_num.setMaxSectionNum(5);
		company_open_account_bank = (TextView) findViewById(R.id.company_open_account_bank);
		company_bankcardlogo = (ImageView) findViewById(R.id.company_bankcardlogo);
		company_open_account_address = (EditText) findViewById(R.id.company_open_account_address);
		company_open_account_branch = (EditText) findViewById(R.id.company_open_account_branch);
		company_people_identify_num = (EditText) findViewById(R.id.company_people_identify_num); // 对公的身份证号码
		company_people_country = (EditText) findViewById(R.id.company_people_country);
		company_txt_last = (EditText) findViewById(R.id.company_txt_last); // 营业执照经营人姓名
		phonenum_txt_last = (EditText) findViewById(R.id.phonenum_txt_last); // 对公手机号码

		// 对私账户信息
		privateOpenAccountBankLayout = (LinearLayout) findViewById(R.id.private_open_account_bank_layout);
		private_open_account_bank = (TextView) findViewById(R.id.private_open_account_bank);
		private_open_account_bank_card_logo = (ImageView) findViewById(R.id.private_bankcardlogo);
		private_bank_card_num = (DelimiterEditText) findViewById(R.id.private_bank_card_num);
		private_bank_card_num.setMaxSectionNum(5);
		private_open_account_address = (EditText) findViewById(R.id.private_open_account_address);
		private_open_account_branch = (EditText) findViewById(R.id.private_open_account_branch);
		private_open_account_name = (EditText) findViewById(R.id.private_open_account_name2);
		private_identify_card_num = (EditText) findViewById(R.id.private_identify_card_num);//对私账户  身份证号码
		private_txt_with_layout_for_mobile = (EditText) findViewById(R.id.private_txt_with_layout_for_mobile);//经办人手机号码
		private_txt_last = (EditText) findViewById(R.id.private_txt_last);//营业执照经营人姓名

		privateOpenAccountBankLayout.setOnClickListener(this);
		companyOpenAccountBankLayout.setOnClickListener(this);
		// The address fields open the province dialog on click instead of relying on typed input.
		private_open_account_address.setOnClickListener(this);
		company_open_account_address.setOnClickListener(this);
	}

	/**
	 * Switches clickable, enabled and focusable together so a disabled field can neither be typed
	 * in nor focused; a null view is ignored.
	 */
	public void setEditTextEnabled(EditText view, boolean isEnabled) {
		if (view != null) {
			view.setClickable(isEnabled);
			view.setEnabled(isEnabled);
			view.setFocusable(isEnabled);
		}

	}

	/**
	 * Writes only non-empty values, so a missing server value leaves existing text in place
	 * instead of clearing it.
	 */
	public void setEditTextValue(EditText view, String value) {
		if (view != null && !TextUtils.isEmpty(value)) {
			view.setText(value);
		}
	}

	/**
	 * Changes only clickability, for views such as the bank rows that are not text fields; null is
	 * ignored.
	 */
	public void setViewClistBled(View view, boolean cliskBled) {
		if (view != null) {
			view.setClickable(cliskBled);
		}
	}

	/**
	 * Toggles the form side: from "1" it shows the company layout and sets "2", and from "2" the
	 * reverse; in alter mode the button is hidden, so this only happens while adding a card.
	 */
	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();

		if (accountFlag.equals(FLAG_PRIVATE)) {
			setDataLayout(false);
			accountFlag = FLAG_COMPANY;
		} else if (accountFlag.equals(FLAG_COMPANY)) {
			setDataLayout(true);
			accountFlag = FLAG_PRIVATE;
		}
	}

	@Override
	public void hideSoftKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the window token of the clicked view.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.nextbtn:
			//软键盘隐藏
			hideSoftKeyboard(v);
			
			// When the flag is set, a confirmation must be answered first: the negative button
			// continues through clickEnterBtn, while the positive button only closes the dialog.
			if (isShowMsgDialog) {
				
				AlertDialog.Builder msgDialog = new AlertDialog.Builder(this);

				msgDialog.setMessage("\u8bf7\u786e\u4fdd\u4ee5\u4e0b\u4fe1\u606f\u586b\u5199\u6b63\u786e\uff0c\u5426\u5219\u5c06\u5bfc\u81f4\u65e0\u6cd5\u6536\u5230\u6b3e\u9879\uff1a\r\n\u94f6\u884c\u5361\u4fe1\u606f\r\n\u8eab\u4efd\u8bc1\u53f7\u7801\r\n\u5f00\u6237\u59d3\u540d\u4e0e\u94f6\u884c\u5361\u5bf9\u5e94\u7684\u59d3\u540d\u5fc5\u987b\u4e00\u81f4\u3002");

				msgDialog.setNegativeButton("\u786e\u5b9a",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								clickEnterBtn();
							}

						});

				msgDialog.setPositiveButton("\u53d6\u6d88", null);

				// Not cancelable, so back or an outside tap cannot dismiss the confirmation
				// without choosing a button.
				msgDialog.setCancelable(false);

				msgDialog.create().show();

			} else {
				clickEnterBtn();
			}

			break;

		case R.id.company_open_account_bank_layout:
			// Passes the current company bank id under bank_id; the choice comes back in
			// onActivityResult under COMPANY_CHOOSE_BANK_REQUEST_CODE.
			Intent it = new Intent(this, ChooseBankActivity.class);
			it.putExtra("bank_id", companyBankID);
			startActivityForResult(it, COMPANY_CHOOSE_BANK_REQUEST_CODE);
			break;

		case R.id.company_open_account_address:
			// The parameter is not what picks the target; showProvinceDialog picks it from
			// accountFlag.
			showProvinceDialog(company_open_account_address);
			break;

		case R.id.private_open_account_bank_layout:
			Intent intent = new Intent(this, ChooseBankActivity.class);
			// Same as the company case, but with the private id and request code.
			intent.putExtra("bank_id", privateBankID);
			startActivityForResult(intent, PRIVATE_CHOOSE_BANK_REQUEST_CODE);
			break;

		case R.id.private_open_account_address:
			showProvinceDialog(private_open_account_address);
			break;

		default:
			break;
		}
	}

	/**
	 * Validates, then branches on ispictureOk: only an error lookup can set it to true, so in add
	 * mode this always opens BankUpLoadFileActivity, while in alter mode a true value sends the
	 * update directly with the stored files.
	 */
	private void clickEnterBtn() {
		HashMap<String, String> inputData = getInputData();
		// A null map means a field failed and showTipsDialog has already shown the reason, so
		// nothing else happens.
		if (inputData != null) {
			if (ispictureOk) {

				// The request builder calls getInputData a second time; it returns non-null here
				// because the same fields have just passed the check.
				BaseReq req = sendUpdateBankCardDataReq();

				req.setFuntionId(UP_LOAD_TASK_CODE);

				task = new HttpReqTask(this, this);

				task.displayProgressDialog(R.string.doing_getdata_message,
						false);

				task.execute(req);

			} else {
				Intent intent = new Intent(this, BankUpLoadFileActivity.class);
				intent.putExtra(EXTRA_INPUT_DATA, inputData);
				intent.putExtra(EXTRA_FLAG, accountFlag);
				// errorItems is null in add mode, because only the error lookup assigns it.
				intent.putExtra("error_items", errorItems);
				startActivity(intent);
			}
		}
	}

	/**
	 * Creates the province dialog once and reuses it, then on each call points it at the address
	 * field of the side shown by accountFlag.
	 */
	private void showProvinceDialog(TextView textView) {

		if (mProvincesUtils == null) {
			mProvincesUtils = (ProvincesDialogUtils) DialogFactoryManager
					.createProvincesDialog((private_open_account_address),
							this, false);
		}

		if(accountFlag.equals(FLAG_PRIVATE)){
			mProvincesUtils.setShowEditText(private_open_account_address);
		} else
		{
			mProvincesUtils.setShowEditText(company_open_account_address);
		}
		
		mProvincesUtils.show();
	}

	/**
	 * Checks the active side's fields in a fixed order and returns at the first failure with a tip
	 * dialog and null, so the user sees one message at a time; on success it returns the cached
	 * map of that side.
	 */
	private HashMap<String, String> getInputData() {
		if (accountFlag.equals(FLAG_PRIVATE)) {
			if (privateData == null) {
				privateData = new HashMap<String, String>();
			}
			String private_open_account_bank_string = private_open_account_bank
					.getText().toString();
			if (TextUtils.isEmpty(private_open_account_bank_string)) {
				showTipsDialog(R.string.open_account_bank_empty);
				return null;
			} else {
				privateData.put("bankname", private_open_account_bank_string);
				// The bank id is stored unchecked; it is whatever onActivityResult or the error
				// lookup last set, and may be null if neither has run.
				privateData.put("bankid", privateBankID);
			}

			String private_bank_card_num_string = private_bank_card_num
					.getText().toString().replaceAll(" ", "");
			if (TextUtils.isEmpty(private_bank_card_num_string)) {
				showTipsDialog(R.string.bank_card_num_empty);
				return null;
			} else {
				privateData.put("banknum", private_bank_card_num_string);
			}

			String private_open_account_address_string = private_open_account_address
					.getText().toString();
			if (TextUtils.isEmpty(private_open_account_address_string)) {
				showTipsDialog(R.string.open_account_address_empty);
				return null;
			} else {
				privateData.put("banklocate",
						private_open_account_address_string);
			}

			String private_open_account_branch_string = private_open_account_branch
					.getText().toString();
			if (TextUtils.isEmpty(private_open_account_branch_string)) {
				showTipsDialog(R.string.open_account_branch_empty);
				return null;
			} else {
				privateData
						.put("bankbrance", private_open_account_branch_string);
			}

			String private_open_account_name_string = private_open_account_name
					.getText().toString();
			if (TextUtils.isEmpty(private_open_account_name_string)) {
				showTipsDialog(R.string.open_account_name2_empty);
				return null;
			} else {
				privateData.put("accountname",
						private_open_account_name_string);
			}

			String private_identify_card_num_string = private_identify_card_num
					.getText().toString();
			if (TextUtils.isEmpty(private_identify_card_num_string)) {
				showTipsDialog(R.string.people_identify_num_empty);
				return null;
			} else {

				// The private side rejects ID numbers shorter than 18 characters; for example, 17
				// characters give people_identify_num_uncorrect.
				if (private_identify_card_num_string.length() < 18) {
					showTipsDialog(R.string.people_identify_num_uncorrect);
					return null;
				}

				privateData.put("idnum", private_identify_card_num_string);
			}

			String private_txt_with_layout_for_mobile_string = private_txt_with_layout_for_mobile
					.getText().toString();
			if (TextUtils.isEmpty(private_txt_with_layout_for_mobile_string)) {
				showTipsDialog(R.string.cell_phone_num_hint_empty);
				return null;
			} else {

				// A mobile number with fewer than 11 characters is rejected; longer input passes.
				if (private_txt_with_layout_for_mobile_string.length() < 11) {
					showTipsDialog(R.string.cell_phone_num_hint_uncorrect);
					return null;
				}

				privateData.put("mobile",
						private_txt_with_layout_for_mobile_string);
			}

			String private_txt_last_string = private_txt_last.getText()
					.toString();
			if (TextUtils.isEmpty(private_txt_last_string)) {
				showTipsDialog(R.string.write_private_last_name);
				return null;
			} else {
				privateData.put("yinyezhizhaoname", private_txt_last_string);
			}

			return privateData;

		} else if (accountFlag.equals(FLAG_COMPANY)) {
			// The company check runs in a different order from the private one, starting with the
			// account name.
			if (publicData == null) {
				publicData = new HashMap<String, String>();
			}

			String company_open_account_name_string = company_open_account_name
					.getText().toString();
			if (TextUtils.isEmpty(company_open_account_name_string)) {
				showTipsDialog(R.string.open_account_name2_empty);
				return null;
			} else {
				publicData.put("accountname",
						company_open_account_name_string);
			}

			String company_company_bank_num_string = company_company_bank_num
					.getText().toString().replaceAll(" ", "");
			if (TextUtils.isEmpty(company_company_bank_num_string)) {
				showTipsDialog(R.string.bank_card_num_empty);
				return null;
			} else {
				publicData.put("banknum", company_company_bank_num_string);
				publicData.put("bankid", companyBankID);
			}

			String company_open_account_bank_string = company_open_account_bank
					.getText().toString();
			if (TextUtils.isEmpty(company_open_account_bank_string)) {
				showTipsDialog(R.string.open_account_bank_empty);
				return null;
			} else {
				publicData.put("bankname", company_open_account_bank_string);
			}

			String company_open_account_address_string = company_open_account_address
					.getText().toString();
			if (TextUtils.isEmpty(company_open_account_address_string)) {
				showTipsDialog(R.string.open_account_address_empty);
				return null;
			} else {
				publicData.put("banklocate",
						company_open_account_address_string);
			}

			String company_open_account_branch_string = company_open_account_branch
					.getText().toString();
			if (TextUtils.isEmpty(company_open_account_branch_string)) {
				showTipsDialog(R.string.open_account_branch_empty);
				return null;
			} else {
				publicData.put("bankbrance",
						company_open_account_branch_string);
			}

			String company_people_identify_num_string = company_people_identify_num
					.getText().toString();
			if (TextUtils.isEmpty(company_people_identify_num_string)) {
				showTipsDialog(R.string.people_identify_num_empty);
				return null;
			} else {

				// For the company side the length check rejects more than 18 characters, so a
				// 17-character number passes here.
				if (company_people_identify_num_string.length() > 18) {
					showTipsDialog(R.string.people_identify_num_uncorrect);
					return null;
				}

				publicData.put("idnum", company_people_identify_num_string);
			}

			String company_people_country_string = company_people_country
					.getText().toString();
			if (TextUtils.isEmpty(company_people_country_string)) {
				showTipsDialog(R.string.people_country_empty);
				return null;
			} else {
				publicData.put("nationality", company_people_country_string);
			}

			String company_txt_last_string = company_txt_last.getText()
					.toString();
			if (TextUtils.isEmpty(company_txt_last_string)) {
				showTipsDialog(R.string.write_company_last_name);
				return null;
			} else {
				publicData.put("yinyezhizhaoname", company_txt_last_string);
			}

			String phonenum_txt_last_string = phonenum_txt_last.getText().toString();
			if (TextUtils.isEmpty(phonenum_txt_last_string)) {
				showTipsDialog(R.string.tianxieshoujihaoma);
				return null;
			} else{
				// Uses the same 11-character minimum as the private mobile number.
				if (phonenum_txt_last_string.length() < 11) {
					showTipsDialog(R.string.cell_phone_num_hint_uncorrect);
					return null;
				}
				publicData.put("mobile", phonenum_txt_last_string);
			}
			return publicData;

		}

		// Reached only if accountFlag is neither "1" nor "2", which the shown code never sets.
		return null;

	}

	/**
	 * Reuses the stored builder and on every call replaces its message and its single button,
	 * whose handler only dismisses the dialog.
	 */
	private void showTipsDialog(int StringId) {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this);
		}
		dialog.setMessage(getString(StringId));
		dialog.setNeutralButton("\u77e5\u9053",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.create();
		dialog.show();
	}

	/**
	 * Builds an update request from a fresh getInputData map plus four picture files at fixed
	 * SDCardUtil paths; it is used only from clickEnterBtn after a successful check.
	 */
	private BaseReq sendUpdateBankCardDataReq() {
		HashMap<String, String> inputData = getInputData();
		BankUploadFileReq req = new BankUploadFileReq();
		req.setOperate("update");
		req.setAccountType(accountFlag);
		req.setAccountName(inputData.get("accountname"));
		req.setBankBranch(inputData.get("bankbrance"));
		req.setBankCardNumber(inputData.get("banknum"));
		req.setBankCardTypeId(inputData.get("bankid"));
		req.setBankLocate(inputData.get("banklocate"));
		req.setCorporateIDNO(inputData.get("idnum"));
		req.setMobile(inputData.get("mobile"));
		req.setBusinessLicenseManagerName(inputData.get("yinyezhizhaoname"));
		// The files are built from paths only; this method does not check that they exist.
		req.setCardholderCardNegative(new File(SDCardUtil.getIDNegativePath()));
		req.setCardholderCardPositive(new File(SDCardUtil.getIDPositivePath()));
		req.setBusinessLicense(new File(SDCardUtil.getBusinessLicensePositionPath()));
		req.setBankCardPositive(new File(SDCardUtil.getBankPositionPath()));
		req.setNationality(inputData.get("nationality"));
		return req;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the three extras and ignores the result if any of bank id, name or logo URL is
		// empty, so a partial choice never replaces the current bank.
		if (resultCode == RESULT_OK || data != null) {
			// 银行的id
			String bankID = data.getStringExtra("bank_id");
			String bankName = data.getStringExtra("bank_name");
			String bankLogoUrl = data
					.getStringExtra("bank_logo_url");
			if (TextUtils.isEmpty(bankID) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankLogoUrl)) {
				return;
			}

			switch (requestCode) {
			// Same steps as setBankValue, written out for the private views: a local bitmap is
			// used first, otherwise the logo is loaded from its URL.
			case PRIVATE_CHOOSE_BANK_REQUEST_CODE:
				this.privateBankID = bankID;
				Bitmap bm = PictureModel.getmInstance(this).getBankPicLocalResBitmap(bankLogoUrl);
				if (bm == null) {
					ImageLoader.getInstance().displayImage(bankLogoUrl,
							private_open_account_bank_card_logo, mImageOptions);
				} else {
					private_open_account_bank_card_logo.setImageBitmap(bm);
				}
				private_open_account_bank.setText(data
						.getStringExtra("bank_name"));
				break;
			case COMPANY_CHOOSE_BANK_REQUEST_CODE:
				// Stores the id so getInputData sends it with the company data and the next
				// chooser launch passes it back.
				this.companyBankID = bankID;
				String name = data.getStringExtra("bank_name");
				String url = data.getStringExtra("bank_logo_url");
				setBankValue(name, url, company_bankcardlogo,
						company_open_account_bank);
				break;
			}
		}
	}

	// 设置银行卡logo，银行名称
	public void setBankValue(String bankname, String logourl,
			ImageView banksLogoView, TextView bankNameView) {
		if (banksLogoView == null || bankNameView == null) {
			return;
		}
		Bitmap bm = PictureModel.getmInstance(this).getBankPicLocalResBitmap(logourl);
		if (bm == null) {
			ImageLoader.getInstance().displayImage(logourl, banksLogoView,
					mImageOptions);
		} else {
			banksLogoView.setImageBitmap(bm);
		}
		bankNameView.setText(bankname);
	}

	/**
	 * Maps each function id to a MyBankCardProvider call; an unknown id returns null, which
	 * handleResponse ignores.
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {

		BaseRes res = null;

		switch (request.getFuntionId()) {
		case UP_LOAD_TASK_CODE:
			res = MyBankCardProvider.getInstance(getApplicationContext()).uploadBankFile(request, null, null);
			break;
		case FIND_ERROR_TASK_CODE:
			res = MyBankCardProvider.getInstance(getApplicationContext()).FandErrorItem(request);
			break;
		default:
			break;
		}

		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {

		// Closes the progress dialog before branching, so it also closes for null or unknown
		// responses.
		if (task != null)
			task.closeProgressDialog();

		if (response != null) {

			switch (response.getFuntionId()) {

			case UP_LOAD_TASK_CODE:

				Intent intent = null;

				// A "100" code opens the success screen; any other code opens the failure screen
				// with the server's desc, and the form finishes in both cases.
				if ("100".equals(response.getCode())) {
					intent = new Intent(this, BankUploadFileSuccessActivity.class);
				} else {
					intent = new Intent(this, BankUploadFileFailureActivity.class);
					intent.putExtra("desc", response.getDesc());
				}

				startActivity(intent);

				finish();
				break;

			case FIND_ERROR_TASK_CODE:// 验证错误查找返回

				// On a code other than "100", only the desc is shown, leaving the form editable
				// with isShowMsgDialog still false.
				if (!"100".equals(response.getCode())) {
					makeText(response.getDesc());
					return;
				}

				ErrorItemRes res = (ErrorItemRes) response;

				// A null bean leaves both flags at their current values, so the next button
				// proceeds without confirmation and goes to the upload screen.
				errorItems = res.getMerchantBankCardBean();

				if (errorItems != null) {// 有错误信息

					isShowMsgDialog = errorItems.isShowMsgDialog();

					ispictureOk = errorItems.isPictureOK();

					// The side chosen from the intent decides which bank id is restored and which
					// controller receives the error items.
					if (isPrivate) {
						privateBankID = errorItems.getBankcardId();

						PrivateDateController.buileAndDoControl(this,
								errorItems);

					} else {

						companyBankID = errorItems.getBankcardId();

						CompanyDatteController.buileAndDoControl(this,
								errorItems);
					}
				}
				break;
			}
		}
	}

	/**
	 * Bank ids from the chooser or the error lookup; getInputData stores them under bankid.
	 */
	private String companyBankID;

	private String privateBankID;

	/**
	 * Error details from the lookup, forwarded to the upload screen under error_items.
	 */
	private ErrorItemBean errorItems;

	/**
	 * Set from the error lookup; when true, clickEnterBtn sends the update instead of opening the
	 * upload screen.
	 */
	private boolean ispictureOk;
	
	private boolean isShowMsgDialog = true;// 第一个dialog 显示 是否还需显示 没修改一个项禁止显示

	/**
	 * Updates the title, the switch button text (hidden in alter mode) and the visibility of the
	 * two layouts, so exactly one side is shown; it does not change accountFlag, which callers set
	 * themselves.
	 */
	private void setDataLayout(boolean doPrivate) {

		setTopLabel(doPrivate ? R.string.private_account
				: R.string.company_account);

		if (isAlterCard) {
			setRightButtonVisibility(View.GONE);
		} else {
			setRightButtonString(doPrivate ? R.string.input_company_account
					: R.string.input_private_account);
		}

		mPrivate_account_layout.setVisibility(doPrivate ? View.VISIBLE
				: View.GONE);
		mCompany_account_layout.setVisibility(doPrivate ? View.GONE
				: View.VISIBLE);
	}
}
