package com.lanritia.android.hyt.activities.shopcoupon.choosegoods;

/**
 * 动态改变选择的商品控件的下一步按钮灰色钮与绿色钮
 *
 */
public interface EnterBtnRefacesListener {
	/**
	 * 重画下一步按钮
	 */
	void refacesBtn();
}
