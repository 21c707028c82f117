/*
 * Base support-library fragment that shares one ready flag and offers toast and keyboard helpers
 * to subclasses. markReady and setReady write the flag, and isReady and isActive both return it,
 * so the two getters always agree.
 */
package com.lanritia.android.hyt.activities.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lanritia.android.hyt.util.TextHelper;

public class BaseFragment extends Fragment {

	/**
	 * Kept across calls so a later message replaces the text of the same toast instead of queueing
	 * a new one.
	 */
	private Toast toast = null;
	protected boolean ready;

	public void markReady(Object params) {
		this.ready = true;
	}

	/**
	 * 获取数据状态是否完成
	 */
	public boolean isReady() {
		return this.ready;
	}

	public boolean isActive() {
		return this.ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void showToast(String message) {
		// Messages that TextHelper treats as null are dropped, and so is any toast while the
		// fragment is not visible.
		if (!TextHelper.isNullString(message) && this.isVisible()) {
			if (toast == null) {
				toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
			} else {
				toast.setText(message);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void hideKeyboard(View v){
		// getActivity must be non-null here, so the fragment has to be attached; v supplies only
		// the window token.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
