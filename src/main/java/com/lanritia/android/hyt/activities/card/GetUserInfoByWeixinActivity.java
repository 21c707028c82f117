/*
 * Shows the member profile passed in the "info" extra (head image, nickname, province plus city)
 * and lets the user confirm a mobile number to dispatch a card to. Confirm validates the number,
 * checks connectivity and starts an HttpReqTask, which calls doRequest for the provider call and
 * then handleResponse with the result. The task field links the two so the progress dialog opened
 * at submit time can be closed. The response code decides whether the activity forwards to the
 * Weixin result screen, shows the OVERRIDE alert or shows the server's description.
 */
package com.lanritia.android.hyt.activities.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CardProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.DispatchCardReq;
import com.lanritia.android.hyt.domain.member.TerminalRelationMemberInfo;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.android.hyt.util.verification.MobValidateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GetUserInfoByWeixinActivity extends BaseActivity implements HttpReqTaskLister{
	public static final String TAG="HytGetUserInfoByWeixinActivity";
	private ImageView userimg;
	private TextView userName,address;
	private EditText userPhoneNum;
	private Button confirm;
	/**
	 * Deserialized from the launching intent in onCreate. The activity expects that intent to
	 * carry it, because initView and the confirm request both read from it.
	 */
	private TerminalRelationMemberInfo info;
	private ImageLoader imageLoader;
	private DisplayImageOptions cacheOnDiskOptions ;
	/**
	 * Dialog id passed to showDialog in handleResponse and matched in onCreateDialog.
	 */
	private final int OVERRIDE=1;
	private HttpReqTask task;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_user_info_by_weixin_activity);
		// Must run before initView, which reads every displayed field from info.
		info=(TerminalRelationMemberInfo) this.getIntent().getSerializableExtra("info");
		// The loader and its disk-cache options must exist before initView uses them to display
		// the head image.
		initImageLoader();
		initView();
	}
	
	private void initImageLoader(){
		ImageloaderUtil.initImageLoader(this.getApplicationContext());
		imageLoader=ImageLoader.getInstance();
		cacheOnDiskOptions = ImageloaderUtil.createCacheOnDiskImageOptions();
	}
	
	
	private void initView(){
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(this.getResources().getString(R.string.yonghuxinxi));
		userimg=(ImageView) this.findViewById(R.id.userimg);
		userName=(TextView) this.findViewById(R.id.username);
		address=(TextView) this.findViewById(R.id.address);
		userPhoneNum=(EditText) this.findViewById(R.id.userphonenum);
		confirm=(Button) this.findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		
		imageLoader.displayImage(info.getHeadImgUrl(), userimg, cacheOnDiskOptions);
		userName.setText(info.getNickName());
		// Province and city are joined directly, with no separator.
		address.setText(info.getProvince()+info.getCity());
		
		// When the member already has a mobile, it is prefilled and the field is locked, so
		// confirm submits that number.
		if(!TextUtils.isEmpty(info.getMobile())){
			userPhoneNum.setText(info.getMobile());
			userPhoneNum.setEnabled(false);
		}
	}
	
	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.confirm:
			// Checks run in order: a blank number, a badly formed number and a missing connection
			// each show a prompt and stop. Only a well-formed number with a connection sends the
			// request.
			String mobile=userPhoneNum.getText().toString();
			if(StringUtils.isBlank(mobile)){
				makeText(getResources().getString(R.string.DPC_MOBILE_NOPHONENUB));
			}else{
				if(!MobValidateUtils.checkMobile(mobile)){
					makeText(getResources().getString(R.string.DPC_MOBILE_WONGPHONENUB));
				}else{
					hideSoftKeyboard(v);
					if(ConnectionUtil.haveConnection(getApplicationContext())){
						DispatchCardReq req=new DispatchCardReq();
						req.setMobileNO(mobile);
						// Unlike the SMS screen, which sets only the mobile, this request also
						// sets the sms-or-wechat field to "1" and carries the nickname and openId
						// from info.
						req.setSmsOrWeChat("1");
						req.setNickName(info.getNickName());
						req.setOpenId(info.getOpenId());
						task = new HttpReqTask(this, this);
						// Non-cancelable progress dialog; handleResponse closes it before doing
						// anything else.
						task.displayProgressDialog(R.string.doing_req_message,false);
						task.execute(req);
					}else{
						makeText(getResources().getString(R.string.check_network));
					}
				}
					
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the OVERRIDE alert when it is first requested through showDialog. Any other id falls
	 * through to the base activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == OVERRIDE) {
			AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
			dialog1.setIcon(android.R.drawable.ic_dialog_alert);
			dialog1.setTitle(getString(R.string.HOME_DIALOG_TITLE));
			dialog1.setMessage(getString(R.string.R_OVERRIDE));
			dialog1.setNegativeButton(getString(R.string.rogger), null);
			dialog = dialog1.create();
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		// The cast holds because this activity only ever submits a DispatchCardReq.
		return CardProvider.getInstance(getApplicationContext())
				.dispatchCard((DispatchCardReq) request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		task.closeProgressDialog();
		if(response!=null){
			// Codes 3100 and 3102 both open the result screen with the code and the entered
			// mobile, then finish this screen. Code 3101 shows the OVERRIDE alert and keeps the
			// screen open. Any other code shows the response description. A null response only
			// closes the progress dialog.
			if(("3100".equals(response.getCode()))||"3102".equals(response.getCode())){
				Intent intent=new Intent(this,GiveOutCardByWeixinResultActivity.class);
				intent.putExtra("code", response.getCode());
				intent.putExtra("mobile", userPhoneNum.getText().toString());
				startActivity(intent);
				finish();
			}else if("3101".equals(response.getCode())){
				showDialog(OVERRIDE);
			}else{
				makeText(response.getDesc());
			}
		}
	}
}
