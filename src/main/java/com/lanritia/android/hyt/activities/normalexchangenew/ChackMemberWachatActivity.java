/*
 * Shows a WeChat user's name, avatar and phone number taken from the launching Intent, with point
 * totals from the shared capture control, and submits the exchange when the user confirms. The
 * submit request uses function id 2 and carries the open id, union id and CRM id from the same
 * Intent extras, plus the scanned goods' codes. It is posted through the shared server control.
 * Unlike the other identity screens, this one does not register as an observer.
 */
package com.lanritia.android.hyt.activities.normalexchangenew;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangePostServerControl;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeReq;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p>
 *微信用户确认顾客身份 
 * </p>
 */
public class ChackMemberWachatActivity extends BaseActivity {
	private TextView name,phoneNum,usePont,allPoint;
	private ImageView memberImg;
	private ExchangeCaptureControl captureControl;
	private ExchangePostServerControl serverControl;
	private DisplayImageOptions imgOptions;
	private Button enterBtn;
	/**
	 * Intent extra keys the launching screen sets; any missing extra reads back as null from
	 * getStringExtra.
	 */
	public static String MEMBER_NAME = "membername", MEMBER_IMG = "memberimg",
			MEMBER_PHONENUM  = "memberphonenum",  MEMBER_OPEN_ID  = "memberopenid",
			MEMBER_CRM_ID  = "membercrmid", MEMBER_UNION_ID  = "memberunionid";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.chack_member_wachat_activity);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("确认顾客身份");
		
		initView();
		captureControl = ExchangeCaptureControl.getInstance();
		serverControl = ExchangePostServerControl.getInstance();
		// The avatar URL from the Intent is loaded through the image loader using the
		// circular-rectangle avatar options.
		imgOptions = ImageloaderUtil.createCIrcularRectangleAvatarImageOptions();
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra(MEMBER_IMG),memberImg,imgOptions);
		name.setText( getIntent().getStringExtra(MEMBER_NAME));
		phoneNum.setText(getIntent().getStringExtra(MEMBER_PHONENUM));
		// Both totals are read once here and never refreshed, because this screen does not observe
		// the controls.
		allPoint.setText(captureControl.getMemberIntegralNum() + "分");
		usePont.setText(captureControl.getExchangeIntegralNum() + "分");
	}
	
	private void initView(){
		name = (TextView) findViewById(R.id.name_textView1);
		phoneNum = (TextView) findViewById(R.id.phontNum_textView2);
		allPoint = (TextView) findViewById(R.id.allPoint_textView4);
		usePont = (TextView) findViewById(R.id.usePont_textView6);
		memberImg = (ImageView) findViewById(R.id.memberImg_ImageView);
		enterBtn = (Button) findViewById(R.id.enterBtn_button1);
		enterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SubmitExchangeReq request = new SubmitExchangeReq();
				request.setFuntionId(2);
				request.setCustomerId(captureControl.getCustomerId());
				request.setOpenId(getIntent().getStringExtra(MEMBER_OPEN_ID ));
				request.setUnionId(getIntent().getStringExtra(MEMBER_UNION_ID));
				// A CRM id of "0" is sent as an empty string; any other value, null included,
				// passes through unchanged, so "0" becomes "" while "123" stays "123".
				request.setWeChatCrmId("0".equals(getIntent().getStringExtra(MEMBER_CRM_ID)) ? "" : getIntent().getStringExtra(MEMBER_CRM_ID));
				request.setSecurityNumArrStr(captureControl.getGoodExchangeCodeString());
				serverControl.postToServer(ChackMemberWachatActivity.this, request);
			}
		});
	}
	

}
