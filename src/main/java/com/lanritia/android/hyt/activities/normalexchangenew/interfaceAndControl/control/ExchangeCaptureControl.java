package com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control;

import android.text.TextUtils;

import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.exchange.beans.ExchangeBtnType;
import com.lanritia.android.hyt.exchange.beans.ExchangeItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of one legacy exchange (scan -> product list -> exchange style -> identity check):
 * the member, the scanned products and the scan mode. Owned by ExchangeCaptureActivity, which
 * clears it in onDestroy.
 */
public class ExchangeCaptureControl extends ObservedControl {

	private static ExchangeCaptureControl instance;

	private final List<ExchangeItemBean> dataList = new ArrayList<ExchangeItemBean>();

	private CodeType codeType = CodeType.ADD;
	/** index of the product a CHANGE scan replaces */
	private int changeIndex;
	private String menberPhoneNum;
	private String customerId;
	private int memberIntegralNum;
	/** true after a failed submit: leaving the product list asks first */
	private boolean exchangeNow;

	public static synchronized ExchangeCaptureControl getInstance() {
		if (instance == null) {
			instance = new ExchangeCaptureControl();
		}
		return instance;
	}

	public void clearInstance() {
		instance = null;
	}

	/** ADD appends the product; CHANGE replaces the one chosen with setChangeIndex. */
	public void putItem(ExchangeItemBean item) {
		if (item == null) {
			return;
		}
		if (CodeType.CHANGE == codeType && changeIndex >= 0 && changeIndex < dataList.size()) {
			dataList.set(changeIndex, item);
			codeType = CodeType.ADD;
		} else {
			dataList.add(item);
		}
		notifyObserved();
	}

	public void removeItem(ExchangeItemBean item) {
		dataList.remove(item);
		notifyObserved();
	}

	/** Marks a product the server refused, so it can be deleted or scanned again. */
	public void markFailed(String securityNum, String note) {
		if (TextUtils.isEmpty(securityNum)) {
			return;
		}
		for (ExchangeItemBean item : dataList) {
			if (securityNum.equals(item.getGoodCode()) || securityNum.equals(item.getSerial())) {
				item.setNote(note);
				item.setBtnType(ExchangeBtnType.DELETE_AND_CHANGE);
			}
		}
	}

	public boolean isHasCode(String code) {
		if (TextUtils.isEmpty(code)) {
			return false;
		}
		for (ExchangeItemBean item : dataList) {
			if (code.equals(item.getGoodCode()) || code.equals(item.getSerial())) {
				return true;
			}
		}
		return false;
	}

	public List<ExchangeItemBean> getDataList() {
		return dataList;
	}

	public int getDataSize() {
		return dataList.size();
	}

	public void clearDataList() {
		dataList.clear();
	}

	/** Points the scanned products cost together. */
	public int getExchangeIntegralNum() {
		int total = 0;
		for (ExchangeItemBean item : dataList) {
			total += item.getGoodExchangeNum();
		}
		return total;
	}

	/** Security codes as the server takes them: "code@IS@", dodie products "serial@RS@code@IS@". */
	public String getGoodExchangeCodeString() {
		StringBuilder sb = new StringBuilder();
		for (ExchangeItemBean item : dataList) {
			if (item.isDeletable()) {
				sb.append(item.getSerial()).append("@RS@").append(item.getRemark()).append("@IS@");
			} else {
				sb.append(item.getGoodCode()).append("@IS@");
			}
		}
		return sb.toString();
	}

	public CodeType getCodeType() {
		return codeType;
	}

	public void setCodeType(CodeType codeType) {
		this.codeType = codeType;
	}

	public void setChangeIndex(int changeIndex) {
		this.changeIndex = changeIndex;
	}

	public String getMenberPhoneNum() {
		return menberPhoneNum;
	}

	public void setMenberPhoneNum(String menberPhoneNum) {
		this.menberPhoneNum = menberPhoneNum;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public int getMemberIntegralNum() {
		return memberIntegralNum;
	}

	public void setMemberIntegralNum(int memberIntegralNum) {
		this.memberIntegralNum = memberIntegralNum;
	}

	public boolean isExchangeNow() {
		return exchangeNow;
	}

	public void setExchangeNow(boolean exchangeNow) {
		this.exchangeNow = exchangeNow;
	}
}
