package com.lanritia.android.hyt.activities.o2oorder;

import android.os.Bundle;

import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;

/**
 * 打款记录详情: shows the h5 payment detail page of the transfer record whose id comes under
 * "params" (see PaymentRecordsAdapter).
 */
public class PaymentRecordDetailActivity extends CommonHtmlActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String transferAccountId = getIntent().getStringExtra("params");
		getIntent().putExtra(HTML_URL, CommonHtmlUrl.getPaymentRecordDetailHtmlUrl(this,
				CommonHtmlUrl.PAYMENT_RECORDS_DETAIL_PAGE_ACTION, transferAccountId));
		super.onCreate(savedInstanceState);
	}
}
