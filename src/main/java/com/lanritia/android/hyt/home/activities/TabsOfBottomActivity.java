/*
 * Hosts the app's four bottom tabs, each running its own activity inside a TabHost. It selects the
 * tab named by the tab_index extra at launch and on later intents. It also registers itself with
 * HytApplication, owns the unread-message dot on the message tab and plays a sound on tab changes.
 * It listens for screenshots and shows them on the current activity after a short delay, and it
 * registers a finish broadcast receiver. onDestroy undoes the registrations, releases the sound
 * pool and deletes the files under the MyFile directory.
 */
package com.lanritia.android.hyt.home.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.message.HandleMsgService;
import com.lanritia.android.hyt.message.NewMessageHomeActivity;
import com.lanritia.android.hyt.message.YxtPushService;
import com.lanritia.android.hyt.setting.acitivities.MineActivity;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.ScreenShotManager;

import java.io.File;
import java.util.List;

/**
 * @ClassName: TabsOfBottomActivity
 * @Description: 底部标签
 * 
 */
@SuppressWarnings("deprecation")
public class TabsOfBottomActivity extends TabActivity {
	private static final String TAB1_TAG = "tab1";
	private static final String TAB2_TAG = "tab2";
	private static final String TAB3_TAG = "tab3";
	private static final String TAB4_TAG = "tab4";
	/**
	 * Extra holding the tab index to select: 0 home, 1 business, 2 messages, 3 mine, matching the
	 * order in which onCreate adds the tabs.
	 */
	public static final String TAB_INDEX_KEY = "tab_index";
	private TextView badgeTextView;
	private ImageView newMsgIv;// 主页消息图标右上角小红点

	/**
	 * Cached count that decides whether the dot shows. It can drop below zero through
	 * decreaseUnreadCount.
	 */
	private int unreadCount = 0;// 新消息未读数
	/**
	 * Created in onCreate and released in onDestroy. soundId is the sample loaded into it.
	 */
	private SoundPool soundPool;
	private int soundId;
	private FinishBroastCastReceiver finishReceiver;
	private ScreenShotManager screenShotManager;
	
	/**
	 * 
	 * @Title: setBadgeVisible
	 * @Description: 设置角标是否显示。 true:显示；false：隐藏
	 */
	public void setBadgeVisible(boolean visible) {
		if (this.badgeTextView != null) {
			this.badgeTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 刷新新消息红点
	 */
	public void refreshUnreadCount() {
		// The count comes from the message activity held by HytApplication and replaces the cached
		// value, even when the dot view is missing.
		unreadCount = HytApplication.getInstance().getNewMessageActivity().getUnreadCount();
		if (newMsgIv == null) {
			return;
		}
		// runOnUiThread lets this be called from a background thread. The Runnable reads
		// unreadCount when it runs, so it applies the latest value.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				newMsgIv.setVisibility(unreadCount <= 0 ? View.GONE : View.VISIBLE);
			}
		});
	}

	/**
	 * 递减新消息未读数
	 * @param countDecrease
	 */
	public void decreaseUnreadCount(int countDecrease) {
		
		if (countDecrease == 0) {
			return;
		}
		
		// There is no lower bound. With 3 unread, decreasing by 5 gives -2, which still hides the
		// dot because the check is <= 0.
		this.unreadCount -= countDecrease;

		if (newMsgIv == null) {
			return;
		}
		
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				newMsgIv.setVisibility(unreadCount <= 0 ? View.GONE : View.VISIBLE);
			}
		});

	}

	public void setUnread(int unread) {

		if (newMsgIv == null) {
			return;
		}
		
		// 简单的清零
		if (unread == 0) {
			newMsgIv.setVisibility(View.GONE);
			return;
		}

		this.unreadCount = unread;
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				newMsgIv.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
			}
		});

	}

	/**
	 * 递增新消息未读数
	 * @param countIncrease
	 */
	public void increaseUnread(int countIncrease) {

		if (countIncrease == 0) {
			return;
		}

		this.unreadCount += countIncrease;

		if (newMsgIv == null) {
			return;
		}

		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				newMsgIv.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabs_of_bottom_activity);
		// Allows up to 5 simultaneous streams on the music stream type.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.sound, 1);
		screenShotManager = ScreenShotManager.newInstance(this);
		// Set here and cleared in onDestroy, so the application holds this activity only while it
		// exists.
		HytApplication.getInstance().setTabsActivity(this);
		
		HytApplication.addActivity(this);
		startScreenShotListener();
		// 首页
		TabSpec tab1Spec;

		LayoutInflater layoutInflater = getLayoutInflater();
		View tab1 = layoutInflater.inflate(R.layout.tab_bottom_home, null);
		// 业务
		View tab2 = layoutInflater.inflate(R.layout.tab_bottom_business, null);
		// 消息
		View tab3 = layoutInflater.inflate(R.layout.tab_bottom_msg, null);
		// Only the message tab's indicator has a child looked up. The unread-count methods do
		// nothing while this is null.
		newMsgIv = (ImageView) tab3.findViewById(R.id.newMsgIv);
		// 个人
		View tab4 = layoutInflater.inflate(R.layout.tab_bottom_mine, null);

		Intent tabIntent1 = new Intent();
		// Tab1 of Activity
		tabIntent1.setClass(TabsOfBottomActivity.this, HomeActivity.class);

		// Tab2 of Activity
		Intent tabIntent2 = new Intent();
		tabIntent2.setClass(TabsOfBottomActivity.this, BusinessActivity.class);

		// Tab3 Activity
		Intent tabIntent3 = new Intent();
		tabIntent3.setClass(TabsOfBottomActivity.this, NewMessageHomeActivity.class);

		// Tab4 Activity
		Intent tabIntent4 = new Intent();
		tabIntent4.setClass(TabsOfBottomActivity.this, MineActivity.class);

		// 封装组装tab
		final TabHost tabHost = getTabHost();
		// 首页
		tab1Spec = tabHost.newTabSpec(TAB1_TAG).setIndicator(tab1).setContent(tabIntent1);
		tabHost.addTab(tab1Spec);
		// 业务
		tab1Spec = tabHost.newTabSpec(TAB2_TAG).setIndicator(tab2).setContent(tabIntent2);
		tabHost.addTab(tab1Spec);
		// 消息
		TabSpec tab3Spec = tabHost.newTabSpec(TAB3_TAG).setIndicator(tab3).setContent(tabIntent3);
		tabHost.addTab(tab3Spec);
		// 个人
		TabSpec tab4Spec = tabHost.newTabSpec(TAB4_TAG).setIndicator(tab4).setContent(tabIntent4);
		tabHost.addTab(tab4Spec);

		registerFinishReceiver();

		// Registered after all tabs are added, so selecting tab 0 automatically during the first
		// addTab plays no sound. Later changes do play it, including the one made by the launch
		// extra below.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				playSound(1);
				// Every tab change paints the content area the same light grey, 247 on each
				// channel.
				tabHost.getTabContentView().setBackgroundColor(Color.rgb(247, 247, 247));

				if (tabId.equals(TAB1_TAG)) {

				} else if (tabId.equals(TAB2_TAG)) {

				} else if (tabId.equals(TAB3_TAG)) {

				} else if (tabId.equals(TAB4_TAG)) {
				}
			}
		});

		// Starts the push SDK with the app's push service and intent service, passing the
		// application context rather than this activity.
		PushManager.getInstance().initialize(this.getApplicationContext(), YxtPushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), HandleMsgService.class);

		Intent data = getIntent();
		// Only an intent with extras switches tabs. Without the key the index defaults to 0, the
		// home tab.
		if (data.getExtras() != null) {
			getTabHost().setCurrentTab(data.getIntExtra(TAB_INDEX_KEY, 0));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/****
	 * 
	 * @Title: registerFinishReceiver @Description: 注册一个广播接收器 @return void返回类型
	 */
	public void registerFinishReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanritia.android.hyt.action.finish");
		finishReceiver = new FinishBroastCastReceiver();
		registerReceiver(finishReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		// Pairs with registerFinishReceiver, which onCreate calls once.
		unregisterReceiver(finishReceiver);

		HytApplication.removeActivity(this);
		HytApplication.getInstance().setTabsActivity(null);

		stopScreenShotListener();
		soundPool.release();
		// 递归删除”我的文件“下的所有文件
		File directory = new File(getFilesDir().getAbsolutePath() + File.separator + "MyFile" + File.separator);
		deleteRecursively(directory);
		super.onDestroy();
		
	}

	private void deleteRecursively(File file) {
		// isDirectory is false for a missing path, and exists then guards the delete, so a missing
		// MyFile does nothing.
		if (file.isDirectory()) {

			File tempFile[] = file.listFiles();
			for (int i = 0; i < tempFile.length; i++) {
				deleteRecursively(tempFile[i]);
			}
		} else if (file.exists()) {
			file.delete(); // 当是文件的时候，直接删除掉
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil2.logInfo("devlog", "tabs onnewintent");
		// When this activity receives a new intent, the tab extra is honoured here the same way as
		// in onCreate.
		if (intent.getExtras() != null) {
			getTabHost().setCurrentTab(intent.getIntExtra(TAB_INDEX_KEY, 0));
		}
	}

	private void playSound(int loop) {
		AudioManager am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// Volume is the music stream's current level over its maximum; for example, 6 of 15 gives
		// 0.4 for both channels.
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volum = volumnCurrent / audioMaxVolumn;

		// SoundPool's loop count is the number of repeats after the first play, so loop 1 plays
		// the sample twice, at priority 1 and normal rate 1f.
		soundPool.play(soundId, volum, volum, 1, loop, 1f);
	}

	
	/**
	 * Tracks whether the screenshot listener is running. startScreenShotListener sets it and
	 * stopScreenShotListener clears it.
	 */
	boolean screenShotShowing=false;
	
	private void stopScreenShotListener(){
		if(screenShotManager!=null){
			screenShotManager.stopListen();
			screenShotShowing=false;
		}
	}
	
	
	private void startScreenShotListener(){
	   if(screenShotManager!=null){
		   screenShotManager.setScreenShotListener(new ScreenShotManager.ScreenShotListener() {
				@Override
				public void onScreenShot(final String path) {
					if (HytApplication.getInstance().getCurrentActivity() != null&&!isAppInForeground(HytApplication.getInstance())) {//保证有activity且App在前台显示
						// Overwritten on every screenshot, so if several arrive before the timer
						// finishes, onFinish shows the latest one.
						pendingPath = path;
						if (timer == null) {
							// One 500 ms timer is created lazily and reused. Its ticks do nothing,
							// because the interval equals the duration.
							timer = new CountDownTimer(500, 500) {

								@Override
								public void onTick(long millisUntilFinished) {

								}

								@Override
								public void onFinish() {
									// Only activities extending BaseActivity or
									// BaseFragmentActivity can show the screenshot. The current
									// activity is read again at finish time, so it may differ from
									// the one that was current when the shot was taken.
									if(HytApplication.getInstance().getCurrentActivity() instanceof BaseActivity){
										BaseActivity activity = (BaseActivity)HytApplication.getInstance().getCurrentActivity();
										if(activity!=null&&isActivityAlive(activity)){
											activity.showScreenShot(pendingPath);
										}
									}else if(HytApplication.getInstance().getCurrentActivity() instanceof BaseFragmentActivity){
										BaseFragmentActivity activity = (BaseFragmentActivity)HytApplication.getInstance().getCurrentActivity();
										if(activity!=null&&isActivityAlive(activity)){
											activity.showScreenShot(pendingPath);
										}
									}
								}
							};
						}
						timer.start();
					}
				}
			});
		   screenShotManager.startListen();
		   screenShotShowing=true;
	   }
	}
	
	
	/**
	 * App在前台显示还是后台显示
	 *
	 */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The loop returns at the first process whose name equals the package name. If no process
        // matches, the result is false.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcesses) {
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                if (appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "\u5904\u4e8e\u540e\u53f0"
                            + appProcessInfo.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "\u5904\u4e8e\u524d\u53f0"
                            + appProcessInfo.processName);
                    return false;
                }
            }
        }
        return false;
    }
	
	/****
	 * 
	 * @Title: isActivityAlive
	 * @Description: 判断Activity是否存在，或者已被销毁
	 * @param activity
	 * @return true表示存在且没有被销毁，false表示已经不存在或者被销毁
	 */
	private boolean isActivityAlive(Activity activity) {
		// A null activity and one whose finish has already been requested both count as not alive.
		if (activity == null || activity.isFinishing()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Passed from the screenshot callback to the timer's onFinish, which reads it when the 500 ms
	 * delay ends.
	 */
	private String pendingPath;//等待显示的截屏路径
	/**
	 * Created on the first qualifying screenshot and restarted for later ones.
	 */
	private CountDownTimer timer;//截屏处理定时器
}
