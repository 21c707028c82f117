/*
 * Hosts the GuidLayout intro with the top bar hidden, and finishes when the guide reports that its
 * last page was tapped. showOnFirstRun is the static entry point, and it starts this activity only
 * while the stored device flag is set. The guide's bitmaps are released when the activity is
 * destroyed.
 */
package com.lanritia.android.hyt.login.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.login.GuidLayout;
import com.lanritia.android.hyt.util.StorageUtils;

public class LaunchGuidePageActivity extends BaseActivity{

    private GuidLayout guideLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lauch_guide_page_activity);
		setTopViewVisibility(View.GONE);
		initGuideLayout();
	}
	
	private void initGuideLayout() {
	    guideLayout = (GuidLayout) findViewById(R.id.guidelayout);

		guideLayout.setGuidLayoutListener(new GuidLayout.OnGuideFinishListener() {
			@Override
			public void onGuideFinished() {
				finish();
			}
		});
	}
	
	// shows the guide only once, the flag is cleared on first show
	public static void showOnFirstRun(Context context) {
		boolean firstRunning = StorageUtils.getDeviceFlag(
				context, 
				"open_guide_page_sharedPreference_v5.0.0");
		if (firstRunning) {
			// The flag is written false before the activity starts, so leaving the guide early
			// still counts as shown.
			StorageUtils.putDeviceFlag(context, 
					"open_guide_page_sharedPreference_v5.0.0", false);
			Intent startIntent = new Intent(context, LaunchGuidePageActivity.class);
			context.startActivity(startIntent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling here, once the pages can no longer be drawn, frees the decoded guide images.
		// guideLayout is set in onCreate, so it is assigned by this point.
		guideLayout.recycleBitmaps();
	}

    @Override
    protected String getStatPageCode() {
        return "0101";
    }
}
