/*
 * Shows the member card selected in a MemberCardParcelable extra: its image, shop name, privileges
 * and a QR code. The user can flip the card, edit it or open the QR scanner. Editing goes through
 * startActivityForResult with request code 100, and the returned parcelable replaces the current
 * one and redraws the card. When that parcelable's isNeedReLoad is 1, an HttpReqTask fetches the
 * card data through LoginProvider.getCard, and handleResponse stores the returned privilege list
 * and clears the flag. The view fields, the flip logic and the QR drawing come from
 * MemberCardBaseActivity.
 */
package com.lanritia.android.hyt.activities.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.MemberCardBaseActivity;
import com.lanritia.android.hyt.activities.login.UploadCardActivity;
import com.lanritia.android.hyt.activities.scancode.ScanQRCodeActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.login.MobTerminalCardInfoBean;
import com.lanritia.android.hyt.businesslayer.provider.LoginProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobTerminalRes;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * 会员卡详细信息
 * 
 */
public class MemberCardActivity extends MemberCardBaseActivity implements
		HttpReqTaskLister {
	
	private Button bt_alter;
	private Button bt_Rqcode;
	
	private LoginInfoUtil loginInfo;
	private MemberCardParcelable memberCardParcelable;
	
	private HttpReqTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.member_card_activity);
		
		loginInfo=LoginInfoUtil.getIntance(this);
		//标题
		super.setTopLabel(this.getString(R.string.MBC_TOPLABEL2));
		
		super.setLeftButtonVisibility(View.VISIBLE);
		//页面初始化
		findView();
		
		//页面参数接受
		memberCardParcelable=getIntent().getParcelableExtra(MemberCardParcelable.PARAM_NAME);
		//menberCard 设置值
		getMemberCardInfo();
		
		// The card has already been read into memberCardParcelable and drawn, so the extra is
		// dropped. getMemberCardInfo must run before this point because it dereferences that
		// field.
		getIntent().removeExtra(MemberCardParcelable.PARAM_NAME);
		//生成2D二维码
		init2DCode();		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.card:
			// The flip's start and end angles depend on which side is showing: 0 to 90 from the
			// front, 360 to 270 from the back.
			if (isFront) {
				applyRotation(0, 90);
			} else {
				applyRotation(360, 270);
			}
			break;
		case R.id.bt_alter:
			// The edit screen gets the whole parcelable plus the shop name as "cardname". Request
			// code 100 is the value onActivityResult checks for.
			Intent intent = new Intent(this, UploadCardActivity.class);
			intent.putExtra(MemberCardParcelable.PARAM_NAME, memberCardParcelable);
			intent.putExtra("cardname", loginInfo.getLoginShopName());
			startActivityForResult(intent, 100);;
			break;
		case R.id.bt_Rqcode:
			Intent intent1 = new Intent(this, ScanQRCodeActivity.class);
			startActivity(intent1);
			break;
		}
	}
	
	/**
	 * 页面初始化
	 */
	public void findView() {
		privileges_1=(TextView) findViewById(R.id.privileges_1);
		privileges_2=(TextView) findViewById(R.id.privileges_2);
		privileges_3=(TextView) findViewById(R.id.privileges_3);
		
		findViewById(R.id.privileges_2_h);
		findViewById(R.id.privileges_3_h);
		
		
		ivCard=(ImageView) findViewById(R.id.card);
		ivQrcode=(ImageView) findViewById(R.id.iv_qrcode);
		mContainer=(ViewGroup) findViewById(R.id.container);
		
		bt_alter=(Button) findViewById(R.id.bt_alter);
		bt_Rqcode=(Button) findViewById(R.id.bt_Rqcode);
			
		bt_alter.setOnClickListener(this);
		bt_Rqcode.setOnClickListener(this);

		ivCard.setOnClickListener(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(task != null && !task.isCancelled()){
			task.cancel(true);
		}
		
		if(memberCardParcelable != null){
			memberCardParcelable = null;
		}
		
	}
	
	/**
	 * 编辑回传值处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK edit result is handled. data is read without a null check, so the edit
		// screen must return an intent carrying the parcelable.
		if(resultCode==Activity.RESULT_OK && requestCode==100){
			memberCardParcelable=(MemberCardParcelable) data.getParcelableExtra(MemberCardParcelable.PARAM_NAME);
			
			getMemberCardInfo();
			
			// setUpdatedPrivilege sets this flag to 1 when more privilege fields are filled in
			// than the list held, so the server copy is fetched again.
			if(memberCardParcelable.isNeedReLoad==1){
				task = new HttpReqTask(MemberCardActivity.this, MemberCardActivity.this);
				task.execute(new BaseReq());
			}
			
			data.removeExtra(MemberCardParcelable.PARAM_NAME);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取选中的会员卡信息
	 */
	private void getMemberCardInfo() {
		
		// The card is taken from cardList at selectIndex, so the parcelable must carry a valid
		// selection. The default of -1 would throw.
		MobTerminalCardInfoBean mobTerminalCardInfoBean=memberCardParcelable.getSelectMobTerminalCardInfoBean();
		//设置card
		ImageView ivCard = (ImageView) findViewById(R.id.card);
		FinalBitmap fb = FinalBitmap.create(this);
		fb.display(ivCard, mobTerminalCardInfoBean.getCardImage());
		TextView tvShopName = (TextView) findViewById(R.id.tv_shopName);
		if(loginInfo!=null){
			tvShopName.setText(loginInfo.getLoginShopName());
		}
		//设置特权
		setPrivilegesValue(memberCardParcelable.getPrivilegesList());
	}
	
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		return LoginProvider.getInstance(getApplicationContext()).getCard(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		task.closeProgressDialog();
		if(response != null){
			if ("100".equals(response.getCode())) {
				MobTerminalRes res = (MobTerminalRes) response;
				// Only the parcelable is updated here: the server's privilege list replaces the
				// stored one and the reload flag goes back to 0.
				memberCardParcelable.setPrivilegesList(res.getPrivilegesList());
				memberCardParcelable.setNeedReLoad(0);
			}else {
				makeText(response.getDesc());
			}
		}
		
	}
	
	
}
