/*
 * Barcode scanner screen for publishing goods, built on the shared capture activity. Each decoded
 * code is checked for a network connection and passed to a ScanGoodsPresenter, which is given this
 * activity as its PublishGoodsUpdateUIManager. getGoodsItem sends a MerchandiseScanInfoReq through
 * an HttpReqTask, doRequest asks PublishGoodsProvider for the goods, and handleResponse hands the
 * result back to the presenter. The errorIsShow flag lets only one decode through until scanning
 * is restored, either by the error dialog's button or by returning to this screen.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.PublishGoodsProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseScanInfoReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

public class PublishGoodsByScanCodeCaptureActivity extends CommonCaptureActivity implements PublishGoodsUpdateUIManager,HttpReqTaskLister {
	/**
	 * 扫码成功后返回商品信息并在这里作展示、添加功能。
	 */
	public static final String PHONE_EXTRA_DATA="PHONE";
	public static final String CUSTOMER_ID = "customerId";
	public static final String MEMBER_POINT_NUM = "memberPointNum";
	private ScanGoodsPresenter mScanGoodsPresenter;
	/**
	 * The flag is set after every decode that has a connection, not only after an error, so it
	 * also holds back further codes while a lookup is pending.
	 */
	private boolean errorIsShow=false;//加入错误只能弹一次的标识，避免扫描太快，后面的弹窗将其覆盖的情况下。在点击确认后重置
	
	private HttpReqTask mGetGoodsItemTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//显示Top Layout
		super.setButtonLayouVisilibity(View.VISIBLE);
		//设置头部
		super.setTopLabel("扫一扫");
		//隐藏button部分
		setButtonLayouVisilibity(View.GONE);
		//设置提示信息
		setMsgText(R.string.scan_code_tips);
		// The presenter is created last and receives this activity as its UI callback target.
		mScanGoodsPresenter = new ScanGoodsPresenter(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		super.handleDecode(rawResult, barcode);
		String barcode_code = getCode();
		// With no connection an error dialog is shown and errorIsShow is left unchanged; scanning
		// resumes when the dialog's button is pressed.
		if(!ConnectionUtil.haveConnection(this)){
			showErrorDialog(this.getString(R.string.check_network));
		}
		else{
			if(!errorIsShow){
		    mScanGoodsPresenter.handlerCode(barcode_code);
			}
			errorIsShow = true;
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen, for example from the goods info screen, resumes scanning and
		// clears errorIsShow so the next code is handled.
		restoreScanScreen();
	}
	
	@Override
	public void restoreScanScreen() {
		restartScanScreen();
		errorIsShow = false;
	}
	
	/**
	 * 弹出错误提示框
	 * @param errorMsg
	 */
	private void showErrorDialog(String errorMsg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// An empty message falls back to a generic prompt asking the user to scan again.
		dialog.setMessage(TextUtils.isEmpty((errorMsg))?"扫码出错，请重新扫描。":errorMsg);
		dialog.setNegativeButton("好的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//再次开启扫描功能
				restartScanScreen();
				errorIsShow = false;
			}
		});
		// The dialog cannot be cancelled, so its button is the only way to close it, and that
		// button clears errorIsShow.
		dialog.setCancelable(false);
		dialog.create().show();
	}

	@Override
	public void showErrorMsg(String msg) {
		showErrorDialog(msg);
		//扫码出现错误后，重新开启扫描功能
		restartScanScreen();
	}
	@Override
	public void UpdateUI() {
		//跳转到商品信息界面
		Intent intent = new Intent(this, GoodsInfoActivity.class);
		startActivity(intent);
	}
	@Override
	public void getGoodsItem(String code) {
		// 请求商品信息接口
			mGetGoodsItemTask=new HttpReqTask(this, this);
			MerchandiseScanInfoReq req = new MerchandiseScanInfoReq();
			req.setBarCode(code);
			mGetGoodsItemTask.execute(new BaseReq[] {  req });
	}
	@Override
	public BaseRes doRequest(BaseReq request) {
		// Only getGoodsItem submits requests, so the request is always a MerchandiseScanInfoReq.
		return PublishGoodsProvider.getInstance(this).getGoodsInfoAction((MerchandiseScanInfoReq)request);
		
	}
	@Override
	public void handleResponse(BaseRes response) {
		mScanGoodsPresenter.handlerGoodsItem(response);
	}
	
}
