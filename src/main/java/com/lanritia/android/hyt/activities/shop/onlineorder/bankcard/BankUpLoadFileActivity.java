package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MyBankCardProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.mybancard.BankCardConstant;
import com.lanritia.android.hyt.domain.mybancard.BankUploadFileReq;
import com.lanritia.android.hyt.util.SDCardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Last step of adding a bank card: the account data typed in AddMyBankCardActivity (extra map,
 * account flag 1 private / 2 company) goes to the server with the photos taken so far (ID card,
 * bank card, business licence). The result opens the success or failure screen.
 */
public class BankUpLoadFileActivity extends BaseActivity implements HttpReqTaskLister {

	private HashMap<String, String> inputData;
	private String accountFlag;
	private HttpReqTask task;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_upload_file_activity);
		setTopLabel(R.string.bank_upload_title);
		setLeftButtonVisibility(View.VISIBLE);
		inputData = (HashMap<String, String>) getIntent().getSerializableExtra(AddMyBankCardActivity.EXTRA_INPUT_DATA);
		accountFlag = getIntent().getStringExtra(AddMyBankCardActivity.EXTRA_FLAG);
		if (inputData == null) {
			inputData = new HashMap<String, String>();
		}
		((TextView) findViewById(R.id.bank_upload_summary)).setText(getString(R.string.bank_upload_summary,
				String.valueOf(inputData.get(BankCardConstant.BANKNAME)), String.valueOf(inputData.get(BankCardConstant.BANKNUM))));
		findViewById(R.id.bank_upload_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bank_upload_submit) {
			BankUploadFileReq req = new BankUploadFileReq();
			req.setOperate(BankCardConstant.OPERATE_ADD);
			req.setAccountType(accountFlag);
			req.setAccountName(inputData.get(BankCardConstant.ACCOUNTNAME));
			req.setBankBranch(inputData.get(BankCardConstant.BANKBRANCH));
			req.setBankCardNumber(inputData.get(BankCardConstant.BANKNUM));
			req.setBankCardTypeId(inputData.get(BankCardConstant.BANKID));
			req.setBankLocate(inputData.get(BankCardConstant.BANKLOCATE));
			req.setCorporateIDNO(inputData.get(BankCardConstant.IDNUM));
			req.setMobile(inputData.get(BankCardConstant.MOBILE));
			req.setBusinessLicenseManagerName(inputData.get(BankCardConstant.YINYEZHIZHAONAME));
			req.setNationality(inputData.get(BankCardConstant.COUNTRY));
			task = new HttpReqTask(this, this);
			task.displayProgressDialog(R.string.doing_req_message, false);
			task.execute(req);
		}
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		List<String> keys = new ArrayList<String>();
		List<File> files = new ArrayList<File>();
		addPhoto(keys, files, BankCardConstant.IDPOSITIVE, SDCardUtil.getIDPositivePath());
		addPhoto(keys, files, BankCardConstant.IDNEGATIVE, SDCardUtil.getIDNegativePath());
		addPhoto(keys, files, BankCardConstant.BANKPOSITIVE, SDCardUtil.getBankPositionPath());
		addPhoto(keys, files, BankCardConstant.BUSINESS, SDCardUtil.getBusinessLicensePositionPath());
		if (keys.isEmpty()) {
			return MyBankCardProvider.getInstance(getApplicationContext()).uploadBankFile(req, null, null);
		}
		return MyBankCardProvider.getInstance(getApplicationContext()).uploadBankFile(req,
				keys.toArray(new String[0]), files.toArray(new File[0]));
	}

	private static void addPhoto(List<String> keys, List<File> files, String key, String path) {
		if (path != null && new File(path).exists()) {
			keys.add(key);
			files.add(new File(path));
		}
	}

	@Override
	public void handleResponse(BaseRes res) {
		task.closeProgressDialog();
		if (res == null) {
			return;
		}
		Intent intent;
		if ("100".equals(res.getCode())) {
			intent = new Intent(this, BankUploadFileSuccessActivity.class);
		} else {
			intent = new Intent(this, BankUploadFileFailureActivity.class);
			intent.putExtra("desc", res.getDesc());
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}
}
