/*
 * Shows the about screen with a title bar and the app's version name, which is read from the
 * package manager.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

public class AboutActivity extends BaseActivity {
	@BindView(R.id.version_name) TextView tvVersionName;
	@BindString(R.string.aboutUs) String ABOUT_US;
	@BindString(R.string.currentVersion) String CURRENT_VERSION;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// If the package lookup fails, the exception is dropped and the version view keeps its
		// layout text.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			
			// CURRENT_VERSION is bound in initView, so this concatenation relies on initView
			// having run first.
			String versionName = CURRENT_VERSION+packageInfo.versionName;
			tvVersionName.setText(versionName);
		} catch (Exception e) {
		}
	}

	private void initView(){
		setContentView(R.layout.activity_about);
		// Binding must follow setContentView, because the views and the ABOUT_US string used just
		// below are looked up here.
		ButterKnife.bind(this);
		setLeftButtonVisibility(Button.VISIBLE);
		setTopLabel(ABOUT_US);
		
	}
	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	}

}
