package com.lanritia.android.hyt.showUITest;

import android.os.Bundle;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

/**
 * Only shows the test_image_activity layout.
 */
public class TestImgActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_image_activity);
	}
	
}
