/*
 * Callback that hands an implementer a view number and a visibility flag.
 */
package com.lanritia.android.hyt.widget.scrollview;

/**监听导航栏按钮动作接口，切换内容栏当前项*/
public interface OnViewChangeListener {
	void OnViewChange(int view, boolean isVisble);
}
