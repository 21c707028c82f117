/*
 * Scans a member QR code and turns the result into a member lookup. A decoded string is posted to
 * the parse endpoint, and the reply decides the next screen: members open NewMemberDetailActivity,
 * while non-members go on to a verification-code check that leads to SMS verification or to one of
 * two add-customer screens. Every network call is a RequestTask with this activity as callback,
 * tagged with a function id. doRequest picks the response class by that id, and handleResponse
 * dispatches on it. The phone number kept from the parse reply is the state shared with the later
 * verification step. A non-null parse reply also posts a scan statistics record, and for a member
 * it writes a local CustomerRecord keyed by mobile.
 */
package com.lanritia.android.hyt.point.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestCallback;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrlProvider;
import com.lanritia.android.hyt.common.ScanCallback;
import com.lanritia.android.hyt.db.greendao.CustomerRecord;
import com.lanritia.android.hyt.db.greendao.DaoMaster;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.base.BuryPointReqBean;
import com.lanritia.android.hyt.domain.member.newyxtmember.IsMemberRes;
import com.lanritia.android.hyt.domain.member.newyxtmember.IsNeedVerificationCodeRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.manager.CustomerRecordManager;
import com.lanritia.android.hyt.member.activities.AddNewCustomerActivity;
import com.lanritia.android.hyt.member.activities.BasicAddCustomerActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.activities.SmsVerificationCodeActivity;
import com.lanritia.android.hyt.common.toast.ToastUtil;
import com.lanritia.android.hyt.widget.dialog.CustomDialog.ConfirmDialogBuilder;

import java.util.Date;

public class CaptureVipCodeActivity extends Activity implements ScanCallback, RequestCallback, View.OnClickListener,QRCodeView.f_2 {

	private ZXingView mZXingView;

// 解析会员码
	private final int parseCodeFunctionId = 1;
// 查询是否需要验证码
	private final int verifyCodeFunctionId = 2;

	/**
	 * Function id of the scan statistics post. Its reply reaches handleResponse too, but it has no
	 * case in the success switch, so only a failing reply has any effect there.
	 */
	private final int statisticsFunctionId = 3;

	private boolean hasDaoGouPrivilege = false;

	/**
	 * Mobile from the last parse reply. handleVerificationResponse passes it to the next screen,
	 * so it must be set before that reply is handled.
	 */
	private String phoneNumber;

	/**
	 * Built in initViews over the CustomerRecord DAO, and used to find, insert or update the
	 * scanned member's record.
	 */
	private CustomerRecordManager customerRecordManager;

	/**
	 * Read only for the user id of new CustomerRecords; the other methods call
	 * LoginInfoStore.getInstance again.
	 */
	private LoginInfoStore loginSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_vip_code);
		initViews();
	}

	@Override
	protected void onDestroy() {
		mZXingView.g();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mZXingView.k();
		mZXingView.m();
	}

	@Override
	protected void onStop() {
		mZXingView.n();
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.backImgParentView) {
			finish();

		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void initViews() {
		findViewById(R.id.backImgParentView).setOnClickListener(this);
		mZXingView = (ZXingView) findViewById(R.id.zxingview);
		mZXingView.setDelegate(this);
		mZXingView.getScanBoxView().setTipBackgroundRadius(30);
		mZXingView.getScanBoxView().setTipTextMargin(120);
		mZXingView.getScanBoxView().setTipBtnScaleRatio((float) 0.55);
		// Opens the local greenDAO database through DevOpenHelper and takes a readable handle; the
		// DAO from a new session on it is also used for inserts and updates below.
		DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(this, "mama100_chat", null);
		SQLiteDatabase db = helper.getReadableDatabase();
		DaoMaster daoSessionFactory = new DaoMaster(db);
		customerRecordManager =  CustomerRecordManager.getInstance(daoSessionFactory.newSession().getCustomerRecordDao());
		loginSession= LoginInfoStore.getInstance(this);
	}

	/**
	 * Scan result callback. A non-empty string starts the parse request, while an empty or null
	 * one calls resumeScanning straight away. The device vibrates in both cases.
	 */
	@Override
	public void a(String result) {
		if (!TextUtils.isEmpty(result)) {
			requestParseMemberCode(result);
		} else {
			resumeScanning();
		}
		vibrate();
	}

	private void resumeScanning() {
		mZXingView.l();
	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}

	/**
	 * Posts the raw scanned text as the request body under parseCodeFunctionId, with the
	 * doing_query loading message.
	 */
	private void requestParseMemberCode(String result) {
		BaseRequest request = new BaseRequest();
		request.setUrl(ServerUrlProvider.getInstance().buildUrl("/merchant-system/api/merchant/member/parseMemberCode"));
		request.setFunctionId(parseCodeFunctionId);
		request.setRequest(result);
		RequestTask task = new RequestTask(this, this);
		task.setLoadingMessage(R.string.doing_query, false);
		task.execute(request);
	}

	@Override
	public void a() {
	}

	/**
	 * Non-cancelable error dialog. After a failed parse, resumeScanning runs only from its confirm
	 * button.
	 */
	private void showErrorDialog(String title, String msg) {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				resumeScanning();
			}
		});
		builder.create().show();
	}

	/**
	 * Maps the function id to the class the reply body is parsed into; an unknown id returns null.
	 */
	@Override
	public BaseResponse doRequest(BaseRequest baseRequest) {
		// 上报统计数据接口
		switch (baseRequest.getFunctionId()) {
			case statisticsFunctionId:

				return RequestService.getInstance(this).postRequest(baseRequest, String.class);
// 解析会员码
			case parseCodeFunctionId:

				return RequestService.getInstance(this).postRequest(baseRequest, IsMemberRes.class);
			// 查询是否需要验证码
			case verifyCodeFunctionId:
				return RequestService.getInstance(this).postRequest(baseRequest, IsNeedVerificationCodeRes.class);
			default:
				break;
		}
		return null;
	}

	@Override
	public void handleResponse(BaseResponse baseResponse) {
		// The code is compared as text, so a null code becomes "null" and also fails. Any code
		// other than 100 ends here. Code 5909 is dropped without a message. A failed parse shows
		// the dialog with the server's desc or the fallback text. Any other function id shows a
		// toast and resumes scanning; for example, a statistics reply with code 200 lands in that
		// toast branch.
		if (!"100".equals("" + baseResponse.getCode())) {
			if (!"5909".equals("" + baseResponse.getCode())) {

				if (parseCodeFunctionId == baseResponse.getFunctionId()) {
					// 根据会员码获取会员信息
					showErrorDialog("扫码出错", !TextUtils.isEmpty(baseResponse.getDesc()) ? baseResponse.getDesc() : "会员码已过期，请刷新会员码后重新扫码");
				} else {
					ToastUtil.showToast(this, baseResponse.getDesc());
					resumeScanning();
				}
			}
			return;
		}

		// Only code 100 reaches this switch, and statisticsFunctionId has no case, so a successful
		// statistics reply does nothing.
		switch (baseResponse.getFunctionId()) {
			// 根据会员码获取会员信息
			case parseCodeFunctionId:
				this.handleMemberResponse(baseResponse);
				break;
			// 是否需要验证码
			case verifyCodeFunctionId:
				this.handleVerificationResponse(baseResponse);
				// Resumes scanning after the verification reply whatever branch it took;
				// handleMemberResponse already called resumeScanning once when it sent the
				// request.
				resumeScanning();
				break;
		}
	}

	/**
	 * A null body only resumes scanning and sends no statistics.
	 */
	private void handleMemberResponse(BaseResponse baseResponse) {
		if (!"100".equals("" + baseResponse.getCode())) {
			showErrorDialog("扫码出错", !TextUtils.isEmpty(baseResponse.getDesc()) ? baseResponse.getDesc() : "会员码已过期，请刷新会员码后重新扫码");
			return;
		}

		IsMemberRes res = (IsMemberRes) baseResponse.getResponse();
		if (res == null) {
			resumeScanning();
			return;
		}
		//上报刷码统计
		sendScanStatistics();
		// The privilege is true only for the exact string "true". For anything else, including
		// null or empty, the server's description is stored as well.
		if (!TextUtils.isEmpty(res.getIsHasPrivilegeToDaoGou()) && res.getIsHasPrivilegeToDaoGou().equals("true")) {
			hasDaoGouPrivilege = true;
		} else {
			hasDaoGouPrivilege = false;
			LoginInfoStore.getInstance(this).setDaoGouPrivilegeDesc(res.getIsHasPrivilegeToDaoGouDescription());
		}
		LoginInfoStore.getInstance(this).setHasDaoGouPrivilege(hasDaoGouPrivilege);

		LoginInfoStore.getInstance(this).setRelaTerminalCode(res.getRelaTerminalCode());
		LoginInfoStore.getInstance(this).setRelaTerminalName(res.getRelaTerminalName());
		LoginInfoStore.getInstance(this).setSaRelationTerminal(res.getSaRelationTerminal());
		phoneNumber = res.getMobile();
		// Members get a local CustomerRecord looked up by mobile. When none exists, a new one
		// built from the customer id, the logged-in user id and the mobile is inserted; otherwise
		// the existing one gets the mobile and the current time and is updated. Then the detail
		// screen opens and this activity finishes.
		if (res.isMember()) {
			CustomerRecord customerRecord = customerRecordManager.findByMobile(phoneNumber);
			if(customerRecord ==null){
				customerRecord = new CustomerRecord(null, res.getCustomerId(), loginSession.getUserId(), "", res.getMobile(), new Date());
				customerRecordManager.getDao().insert(customerRecord);
			}else{
				customerRecord.setMobile(phoneNumber);
				customerRecord.setMobile(res.getMobile());
				customerRecord.setUpdateTime(new Date());
				customerRecordManager.getDao().update(customerRecord);
			}
			// 跳转到会员详情页面
			NewMemberDetailActivity.start(this, phoneNumber, res.getCustomerId());
			this.finish();
		} else {
			// Non-members trigger the verification-code query, which carries no body. Its reply is
			// handled by handleVerificationResponse using the phoneNumber set above.
			BaseRequest request = new BaseRequest();
			request.setUrl(ServerUrlProvider.getInstance().buildUrl("/merchant-server/merchant/member/isNeedVerificationCode"));
			request.setFunctionId(verifyCodeFunctionId);
			RequestTask task = new RequestTask(this, this);
			task.setLoadingMessage(R.string.doing_query, false);
			task.execute(request);
		}
		// Runs on both branches, including right after finish() on the member path.
		resumeScanning();
	}

	/**
	 * Called only from handleResponse after a code 100 reply, and a null body does nothing. This
	 * activity is not finished on any branch, so it stays on the back stack under the next screen.
	 */
	private void handleVerificationResponse(BaseResponse baseResponse) {

		if (!"100".equals("" + baseResponse.getCode())) {
			ToastUtil.showToast(this, baseResponse.getDesc());
			return;
		}

		IsNeedVerificationCodeRes res = (IsNeedVerificationCodeRes) baseResponse.getResponse();
		if (res == null) {
			return;
		}

		// 是否需要验证

		if (!TextUtils.isEmpty(res.getIsNeed()) && res.getIsNeed().equals("true")) {
			Intent intent = new Intent(this, SmsVerificationCodeActivity.class);
			intent.putExtra("PhoneNum", phoneNumber);
			this.startActivity(intent);
		} else {
			// Without verification, special-channel logins go to AddNewCustomerActivity with 3 and
			// the phone, and all others go to BasicAddCustomerActivity.
			if (LoginInfoStore.getInstance(this).isSpecialChannel()) {
				AddNewCustomerActivity.start(this, 3, phoneNumber, null);
			} else {
				BasicAddCustomerActivity.start(this, phoneNumber);
			}
		}
	}

	private void sendScanStatistics() {
		BaseRequest request = new BaseRequest();
		// The statistics host is picked from the configured server URL. If the URL contains the
		// marker substring, the first endpoint is used; otherwise, including when the URL is
		// empty, the second one is used.
		if (!TextUtils.isEmpty(HytApplication.getInstance().getServerUrl())&&HytApplication.getInstance().getServerUrl().indexOf("shopapp.example")>=0) {
			request.setUrl("https://pv.shopapp.example/statistics/api/add");
		}else {
			request.setUrl("https://interface.shopapp-cn.example/statistics/api/add");
		}
		request.setFunctionId(statisticsFunctionId);
		BuryPointReqBean buryPointReqBean= new BuryPointReqBean();
		buryPointReqBean.setPoint_code("80007");
		buryPointReqBean.setCreated_time(new Date().getTime());
		request.setRequest(buryPointReqBean);
		LoginInfoStore loginSession = LoginInfoStore.getInstance(this);
		if(loginSession!=null){
			buryPointReqBean.setAccount_id(loginSession.getAccountId());
		}
		// Sent without a loading message; its reply comes back through handleResponse under
		// statisticsFunctionId.
		RequestTask task = new RequestTask(this, this);
		task.execute(request);
	}

	/**
	 * The remaining scanner callbacks are left empty.
	 */
	@Override
	public void onScanFinished() {

	}

	@Override
	public void a(boolean dark) {

	}

	@Override
	public void onPermissionChanged(boolean granted) {

	}
}
