/*
 * Shows a member whose picture, name and phone come from the starting intent, with the point
 * figures from the cart, and submits the exchange when the user confirms. The submit request
 * carries the customer serial, the open, union and CRM ids read from the intent, and the
 * serialized cart, and goes through the shared ExchangeRequestManager.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeReq;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.ExchangeRequestManager;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChackMemberWachatActivity extends BaseActivity {

	/**
	 * Intent extra keys the starting screen uses to pass the member's image URL, name, phone
	 * number and ids.
	 */
	public static String IMG_KEY = "memberimg";
	public static String NAME_KEY = "membername";
	public static String PHONE_KEY = "memberphonenum";
	public static String OPEN_ID_KEY = "memberopenid";
	public static String CRM_ID_KEY = "membercrmid";
	public static String UNION_ID_KEY = "memberunionid";

	private TextView nameText;
	private TextView phoneText;
	private TextView pointsText;
	private TextView usePointsText;
	private ImageView memberImage;;
	private Button enterButton;
	private DisplayImageOptions imageOptions;
	private ExchangeCart manager;;
	private ExchangeRequestManager controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.check_member_wachat_activity);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("积分确认");
		
		initViews();
		manager = ExchangeCart.getInstance();
		controller = ExchangeRequestManager.getInstance();
		// The image URL from the intent is loaded into memberImage by Universal Image Loader with
		// the default display options, without blocking onCreate.
		imageOptions = ImageLoaderHelper.defaultIvOptions();// 获取默认的ImageLoader配置
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra(IMG_KEY), memberImage, imageOptions);
		nameText.setText(getIntent().getStringExtra(NAME_KEY));
		phoneText.setText(getIntent().getStringExtra(PHONE_KEY));
		// Both point labels read the cart once at creation; nothing here refreshes them later.
		pointsText.setText(manager.getExchangeNum() + "分");
		usePointsText.setText(manager.getTotalExchangeNum() + "分");
	}

	private void initViews() {
		nameText = (TextView) findViewById(R.id.name_textView1);
		phoneText = (TextView) findViewById(R.id.phontNum_textView2);
		pointsText = (TextView) findViewById(R.id.allPoint_textView4);
		usePointsText = (TextView) findViewById(R.id.usePont_textView6);
		memberImage = (ImageView) findViewById(R.id.memberImg_ImageView);
		enterButton = (Button) findViewById(R.id.enterBtn_button1);

		enterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An analytics event is recorded on each confirm tap before the request is built.
				AnalyticsUtil.trackEvent("kdhwxdh");
				SubmitExchangeReq req = new SubmitExchangeReq();
				req.setFuntionId(ExchangeRequestManager.FUNCTION_SUBMIT);
				req.setCustomerId(manager.getSerialNumber());
				req.setOpenId(getIntent().getStringExtra(OPEN_ID_KEY));
				req.setUnionId(getIntent().getStringExtra(UNION_ID_KEY));
				String crmId = getIntent().getStringExtra(CRM_ID_KEY);
				// A CRM id of "0" is sent as an empty string; any other value, including null, is
				// passed on as read from the intent.
				req.setWeChatCrmId("0".equals(crmId) ? "" : getIntent().getStringExtra(CRM_ID_KEY));
				req.setSecurityNumArrStr(manager.serialize());// 防伪码序列化数据
				controller.executeRequest(ChackMemberWachatActivity.this, req);
			}
		});
	}
}
