/*
 * Lets the user attach a photo of a birth certificate and submit it together with a mobile number.
 * The photo is picked or taken through TakePhotoAndCropUtil and stored at
 * SDCardUtil.getBabyBirthCertPath(). On start, any file already at that path is decoded and shown
 * in place of the add-picture layout. Submitting checks the network, the phone and the file, then
 * runs an HttpReqTask: its doRequest callback uploads through CardProvider, and its handleResponse
 * callback reports the result. clear() resets the form after a success, a back press or a tap on
 * the left button.
 */
package com.lanritia.android.hyt.activities.card;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvovel.libutils.BitmapUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CardProvider;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.card.UploadBabyBirthCertReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.TakePhotoAndCropUtil;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;

import java.io.File;

public class UploadBabyDataActivity extends BaseActivity implements
	HttpReqTaskLister {

	private EditText mEtMobilePhone;

	private ImageView mIvBabyBirthCert;

	private RelativeLayout mUploadLayout;
	
	private TakePhotoAndCropUtil takePhotoAndCropUtil;
	
	private HttpReqTask mTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_baby_data_activity);
		setTopLabel(R.string.event_signup);
		setLeftButtonVisibility(View.VISIBLE);
		setRightButtonString(R.string.signup_records);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		takePhotoAndCropUtil = new TakePhotoAndCropUtil(this);
		
		initView();
		loadBimap();
	}
	
	/**
	 * Decodes the stored certificate with bounds of at least 800 on each side. For example, a
	 * 720x1280 screen passes 800x1280 to BitmapUtils.decodeFile. When decoding yields null, the
	 * add-picture layout stays visible and the image view keeps its layout state.
	 */
	private void loadBimap(){
		int nWidth = getWindowManager().getDefaultDisplay().getWidth(); 
		int nHeight = getWindowManager().getDefaultDisplay().getHeight();
		if(nWidth < 800)
			nWidth = 800;
		if(nHeight < 800)
			nHeight = 800;
		Bitmap bm = BitmapUtils.decodeFile(SDCardUtil.getBabyBirthCertPath(), true, nWidth, nHeight);
		if(bm != null){
			mIvBabyBirthCert.setImageBitmap(bm);
			mIvBabyBirthCert.setVisibility(View.VISIBLE);
			mUploadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		clear();
	}
	
	/**
	 * Uses INVISIBLE rather than GONE, so the image view keeps its space. It deletes files under
	 * the picture temp path, not under the certificate path that loadBimap and the upload read.
	 */
	private void clear(){
		mEtMobilePhone.setText("");
		mUploadLayout.setVisibility(View.VISIBLE);
		mIvBabyBirthCert.setVisibility(View.INVISIBLE);
		SDCardUtil.deleteFiles(SDCardUtil.getPictureTempPath());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed(), so the form is reset on this same instance even while
		// it is being closed.
		clear();
	}

	private void initView() {
		mIvBabyBirthCert = (ImageView) findViewById(R.id.iv_baby_birth_cert);
		mEtMobilePhone = (EditText) findViewById(R.id.et_mobile_phone);
		mUploadLayout = (RelativeLayout) findViewById(R.id.layout_add_pic);
	}
	
	/**
	 * Checks run in this order: connection, empty phone, phone shorter than 11 characters, then
	 * certificate file. Each failure shows a message and returns before any task is created. Only
	 * the length is checked, so a longer or non-numeric input passes.
	 */
	private void sendUploadBirthCertReq() {
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getResources().getString(R.string.check_network));
			return;
		}
		String mobilePhone = mEtMobilePhone.getText().toString();
		if (TextUtils.isEmpty(mobilePhone)) {
			makeText(R.string.please_input_customer_mobile_phone);
			return;
		}else if(mobilePhone.length() < 11){
			makeText(R.string.cell_phone_num_hint_uncorrect);
			return;
		}
		UploadBabyBirthCertReq req = new UploadBabyBirthCertReq();
		req.setMobileNo(mobilePhone);
		File file = new File(SDCardUtil.getBabyBirthCertPath());
		if(file != null && file.exists()){
			req.setMyFileName(file.getName());
			req.setMyFile(file);
		}else{
			makeText(R.string.please_upload_baby_birth_cert);
			return;
		}
		
		mTask = new HttpReqTask(this, this);
		mTask.displayProgressDialog(R.string.doing_req_message, true);
		mTask.execute(req);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_upload: // 上传
			// This request code must equal the one onActivityResult tests, or the chosen picture
			// is never stored.
			takePhotoAndCropUtil.showBottomOperationMenu(10001);
			break;
		case R.id.bnt_submit: // 提交
			sendUploadBirthCertReq();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed picks leave the current image and layout untouched.
		if(resultCode != Activity.RESULT_OK) return;
		
		if(requestCode == 10001){
			// Passes the certificate path, which is the same path loadBimap decodes and
			// sendUploadBirthCertReq uploads.
			takePhotoAndCropUtil.storePicture(requestCode, mIvBabyBirthCert, data, mUploadLayout, SDCardUtil.getBabyBirthCertPath());
		}
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		// The cast holds because mTask is the only HttpReqTask here, and it is always executed
		// with an UploadBabyBirthCertReq.
		UploadBabyBirthCertReq req = (UploadBabyBirthCertReq) request;
		return CardProvider.getInstance(getApplicationContext()).uploadBabyBirthCert(req, req.getMyFile());
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response is ignored silently. Any code other than "100" shows the server
		// description. "100" opens a dialog whose confirm and cancel paths both clear the form.
		if (response != null) {
			if (!"100".equals(response.getCode()))
				makeText(response.getDesc());
			else {
				DialogUtils.showNormalDlg(this, R.string.tips,
						R.string.signup_success, R.string.yue_2,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								clear();
							}
						}, new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								clear();
							}
						});
			}
		}
	}

	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		// Opens the records page URL in CommonHtmlActivity.
		CommonHtmlActivity.activeView2(this, CommonHtmlUrl.getHtmlUrl(
				CommonHtmlUrl.UPLOAD_BABY_BIRTH_CERT_RECORDS_ACTION, this), -1, false, false);
	}

}
