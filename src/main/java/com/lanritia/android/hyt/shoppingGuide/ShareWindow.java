/*
 * Share control that dims the host activity's window while the share panel is open. show sets the
 * window alpha to 0.3, and hide sets it back to 1. The three-argument constructor also makes the
 * view returned by getMama100View visible when that view exists.
 */
package com.lanritia.android.hyt.shoppingGuide;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.dorvovel.libshare.OnShareListener;
import com.dorvovel.libshare.ShareControl;

/**
 * 分享控制器(显示时调暗窗体的分享窗口)
 */
public class ShareWindow extends ShareControl {

	public ShareWindow(Activity activity) {
		super(activity);
	}

	public ShareWindow(Activity activity, int position, View.OnClickListener listener) {
		super(activity, position, listener);
		if (getMama100View() != null) {
			getMama100View().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置窗体的透明程度
	 */
	public void setWindowAlpha(final float alpha) {
		// Window attributes are changed on the UI thread. setAttributes has to be called again,
		// because editing the returned params alone does not update the window. Alpha goes from 0,
		// fully transparent, to 1, opaque.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = alpha;
				mActivity.getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * 显示分享窗口
	 * @param share 需要分享的内容
	 * @param onShareListener 分享的窗口监听器
	 */
	@Override
	public void show(View share, OnShareListener onShareListener) {
		super.show(share, onShareListener);
		setWindowAlpha(0.3F);
	}

	/**
	 * 隐藏分享窗口
	 */
	@Override
	public void hide() {
		super.hide();
		setWindowAlpha(1F);
	}
}
