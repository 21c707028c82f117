/*
 * Opens the H5CommonCaptureActivity scan screen and hands it the callback stored by setCallback,
 * which must therefore be called first. Both fields are static, so the latest constructor and
 * setCallback calls apply to all instances.
 */
package com.lanritia.android.hyt.util.capture;

import android.app.Activity;
import android.content.Context;

import com.lanritia.android.hyt.activities.regpoint.H5CommonCaptureActivity;
import com.lanritia.android.hyt.zxing.abstractInterface.CaptureCallback;

public class CaptureLauncher {
	private static Context context;
	
	public CaptureLauncher(Context context){
		this.context = context;
	}
	
	public void startCapture(String cmd, String backType, String webAddress, String scanTitle, String activityName){
		
		// The stored context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		H5CommonCaptureActivity.start((Activity) context, cmd, backType, webAddress, scanTitle, activityName);
		H5CommonCaptureActivity.setCaptureCallback(callback);
	}
	
	private static CaptureCallback callback;
	
	public void setCallback(CaptureCallback callback){
		this.callback = callback;
	}
}
