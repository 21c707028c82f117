package com.lanritia.android.hyt.point.activities;

import android.app.Activity;
import android.content.Intent;

import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;

/**
 * 积分成功页（H5）：显示积分结果页面，返回时回到会员详情
 */
public class RegpointSuccessH5Activity extends H5Activity {

	public static final String EXTRA_CUSTOMER_ID = "customerId";
	public static final String EXTRA_CUSTOMER_NAME = "customerName";
	public static final String EXTRA_PHONE = "phone";

	/**
	 * @param result 积分提交的结果（结果内容由页面按 url 参数查询）
	 */
	public static void start(Activity act, String url, int titleResId, Object result, String customerId,
			String customerName, String phone) {
		Intent intent = new Intent(act, RegpointSuccessH5Activity.class);
		intent.putExtra(KEY_HTML_URL, url);
		intent.putExtra(KEY_TITLE_RES_ID, titleResId);
		intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
		intent.putExtra(EXTRA_CUSTOMER_NAME, customerName);
		intent.putExtra(EXTRA_PHONE, phone);
		act.startActivity(intent);
	}

	public static void startWithResponse(Activity act, String url, int titleResId, Object response,
			String customerId, String customerName, String phone) {
		start(act, url, titleResId, response, customerId, customerName, phone);
	}

	@Override
	public void doClickLeftBtn() {
		NewMemberDetailActivity.start(this, getIntent().getStringExtra(EXTRA_PHONE),
				getIntent().getStringExtra(EXTRA_CUSTOMER_ID));
		finish();
	}
}
