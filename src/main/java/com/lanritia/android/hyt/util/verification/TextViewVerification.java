/*
 * Runs MobValidateUtils checks on a TextView's current text and rejects empty text before any
 * pattern check. One shared instance is created lazily by getInstance.
 */
package com.lanritia.android.hyt.util.verification;

import android.text.TextUtils;
import android.widget.TextView;

/** 对textview中的数据做各种类型的判断，或者转型之类的操作时用到 **/


public class TextViewVerification {
	public static TextViewVerification instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static TextViewVerification getInstance(){
		if(instance == null){
			instance = new TextViewVerification();
		}
		return instance;
	}

	/** 判断是否为空 **/
	public  boolean isEmpty(TextView v) {
		// v must be non-null; blank text counts as empty.
		return TextUtils.isEmpty(v.getText().toString());
	}

	/** 检测手机号是否有效 **/
	public  boolean checkMobile(TextView v) {
		if (isEmpty(v)) {
			return false;
		} else {
			return MobValidateUtils.checkMobile(v.getText().toString());
		}
	}

	/** 检测输入非空且长度小于指定长度 **/
	public  boolean checkTextViewLengthOk(TextView v, int length) {
		// Accepts non-empty text strictly shorter than length: with length 11, up to 10 characters
		// pass.
		return isEmpty(v) == false && (v.getText().toString().length() < length);
	}

	/**
	 * 验证密码正确格式
	 * 
	 * @param v
	 * @return
	 */
	public  boolean checkPasswordisRight(TextView v) {
		if (isEmpty(v)) {
			return false;
		} else {
			return MobValidateUtils.checkPasswordisRight(v.getText().toString());
		}
	}

}
