/*
 * Shows an about screen with a title and the app's version name; both the back key and the left
 * button finish it.
 */
package com.lanritia.android.hyt.activities.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_activity);
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(getString(R.string.ABM_TOPLABEL));
		// If the package lookup or view setup throws, the exception is swallowed and the version
		// text stays as the layout defines it.
		try {

			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String info = getString(R.string.ABM_NO) + pi.versionName;
			TextView tvVersionName = (TextView) findViewById(R.id.version_name);
			tvVersionName.setText(info);
		} catch (Exception e) {

		}

	}

	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		// Finishes the activity after the base class has handled the click.
		finish();
	}

	/**
	 * 返回键与左按钮相同处理
	 */
	@Override
	public void onBackPressed() {
		this.doClickLeftBtn();
	}

}
