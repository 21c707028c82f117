/*
 * Hosts the launch walkthrough in a GuidLayout and finishes when that layout reports OnFinished.
 * goToGuidePage starts the activity only while the flag under its fixed key is true, and clears
 * the flag first.
 */
package com.lanritia.android.hyt.activities.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.login.GuidLayout;
import com.lanritia.android.hyt.util.StorageUtils;

public class LaunchGuidePageActivity extends Activity {

	private GuidLayout guidLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lauch_guide_page_activity);
		initView();
	}

	private void initView() {
		guidLayout = (GuidLayout) findViewById(R.id.guidelayout);

		guidLayout
				.setGuidLayoutListener(new GuidLayout.GuidLayoutListener() {

					@Override
					public void OnFinished() {
						finish();
					}
				});
	}

	public static void goToGuidePage(Context context) {
		boolean isFirst = StorageUtils.getBooleanShareValue(context,
				"open_guide_page_sharedPreference_v4.3.0");
		// The flag is cleared before startActivity, so the page does not open again from this
		// method even if the user leaves it early.
		if (isFirst) {
			StorageUtils.setBooleanShareValue(context,
					"open_guide_page_sharedPreference_v4.3.0", false);
			context.startActivity(new Intent(context,
					LaunchGuidePageActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls recycle on the layout found in initView, which onCreate always runs before the
		// activity can be destroyed.
		guidLayout.recycle();
	}
}
