/*
 * Connects a hardware scanner to CommonCaptureActivity. start opens the scanner in broadcast
 * output mode, loads a beep and registers a receiver for the scan action; stop halts decoding and
 * unregisters that receiver, so stop must come after start. Each valid broadcast plays the beep,
 * turns the barcode bytes into a string, passes it to setCode and then runs handleDecode on the UI
 * thread.
 */
package com.lanritia.android.hyt.zxing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class YbxPosScanManager  {

	private ScanManager mScanManager;  
	private static final String SCAN_ACTION = "urovo.rcv.message";
	private SoundPool soundpool = null;
	private int soundid;
	private boolean isScaning=false;

	private String barcodeStr ;
	CommonCaptureActivity acitviy;

	public YbxPosScanManager(CommonCaptureActivity acitviy){
		this.acitviy=acitviy;
	}

	private void initScan() {

		mScanManager = new ScanManager();
		mScanManager.openScanner();

		mScanManager.switchOutputMode( 0); // 0--广播方式   1--输入模式
		soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
		// The returned soundid identifies the loaded sample when the receiver plays it.
		soundid = soundpool.load("/etc/Scan_new.ogg", 1);
	}

	public void start(){
		initScan(); 

		IntentFilter filter = new IntentFilter();
		filter.addAction(SCAN_ACTION);
		acitviy.registerReceiver(mScanReceiver, filter);

	}

	protected void stop(){
		if (mScanManager != null) { 
			mScanManager.stopDecode();
			isScaning = false;
		}
		acitviy.unregisterReceiver(mScanReceiver);
	}

	private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			byte[] barcode = intent.getByteArrayExtra("barcode");
			int barocodelen = intent.getIntExtra("length", 0);   
			// Drops broadcasts that carry no data or a length outside 0..barcode.length, which
			// would make the String constructor below throw.
			if (barcode == null || barocodelen < 0 || barocodelen > barcode.length) {
				return;
			}
			isScaning = false;
			soundpool.play(soundid, 1, 1, 0, 0, 1);  
			byte temp = intent.getByteExtra("barcodeType", (byte) 0);  
			android.util.Log.i("debug", "----codetype--" + temp); 
			// Decodes only the first length bytes, using the platform default charset.
			barcodeStr = new String(barcode, 0, barocodelen); 


			acitviy.setCode(barcodeStr);
			acitviy.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					acitviy.handleDecode(null, null);
				}
			});
		

		}

	};

}
