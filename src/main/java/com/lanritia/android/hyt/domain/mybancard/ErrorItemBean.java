package com.lanritia.android.hyt.domain.mybancard;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * Previously submitted bank card data used to refill the form; extends BaseRes, though it is
 * nested as a plain object.
 */
public class ErrorItemBean extends BaseRes {

	private static final long serialVersionUID = 1678869702972860985L;
	@Expose
	private String terminalCode; // 终端号
	@Expose
	private String bankBranch; // 开户支行
	@Expose
	private String bankCardNumber; // 银行卡卡号
	@Expose
	private String bankLocate; // 开户城市
	@Expose
	private String accountName; // 开户姓名
	@Expose
	private String idno; // 身份证号码
	@Expose
	private String mobile; // 预留手机号
	@Expose
	private String businessLicenseManager; // 营业执照法人姓名
	@Expose
	private String cardPositive; // 开户身份证正面
	@Expose
	private String cardNegative; // 开户身份证反面
	@Expose
	private String bankCardPositive; // 银行卡正面
	@Expose
	private String businessLicense; // 营业执照
	@Expose
	private String credentialsMaterialOne; // 开户其他凭据一
	/**
	 * Second extra credential image flag; checked by isPictureOK like the others.
	 */
	@Expose
	private String credentialsMaterialTwo;
	
	@Expose
	private String nationality; // 国籍
	
	@Expose
	private String bankcardTypeId;
	
	
	

	/**
	 * @return the bankcardTypeId
	 */
	public String getBankcardTypeId() {
		return bankcardTypeId;
	}

	/**
	 * @param bankcardTypeId the bankcardTypeId to set
	 */
	public void setBankcardTypeId(String bankcardTypeId) {
		this.bankcardTypeId = bankcardTypeId;
	}

	/**
	 * @return the nationality
	 */
	public String getNationality() {
		return nationality;
	}

	/**
	 * @param nationality
	 *            the nationality to set
	 */
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	/**
	 * True when either the card number or the ID number is null or empty, since TextUtils.isEmpty
	 * treats both as empty.
	 */
	public boolean isShowMsgDialog() {
		return TextUtils.isEmpty(bankCardNumber) || TextUtils.isEmpty(idno);
	}

	/**
	 * @return the terminalCode
	 */
	public String getTerminalCode() {
		return terminalCode;
	}

	/**
	 * @return the bankcardId
	 */
	public String getBankcardId() {
		// Returns bankcardTypeId, the same field as getBankcardTypeId.
		return bankcardTypeId;
	}

	/**
	 * @return the bankCardNumber
	 */
	public String getBankCardNumber() {
		return bankCardNumber;
	}

	/**
	 * @return the bankLocate
	 */
	public String getBankLocate() {
		return bankLocate;
	}

	/**
	 * @return the bankBranch
	 */
	public String getBankBranch() {
		return bankBranch;
	}

	/**
	 * @return the accountName
	 */
	public String getAccountName() {
		return accountName;
	}

	/**
	 * @return the Idno
	 */
	public String getIdno() {
		return idno;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @return the businessLicenseManager
	 */
	public String getBusinessLicenseManager() {
		return businessLicenseManager;
	}

	/**
	 * @return the cardPositive
	 */
	public String getCardPositive() {
		return cardPositive;
	}

	/**
	 * @return the cardNegative
	 */
	public String getCardNegative() {
		return cardNegative;
	}

	/**
	 * @return the bankCardPositive
	 */
	public String getBankCardPositive() {
		return bankCardPositive;
	}

	/**
	 * @return the businessLicense
	 */
	public String getBusinessLicense() {
		return businessLicense;
	}

	/**
	 * @return the credentialsMaterialOne
	 */
	public String getCredentialsMaterialOne() {
		return credentialsMaterialOne;
	}

	/**
	 * @return the credentialsMaterialTwo
	 */
	public String getCredentialsMaterialTwo() {
		return credentialsMaterialTwo;
	}

	/**
	 * @param cardPositive
	 *            the cardPositive to set
	 */
	public void setCardPositive(String cardPositive) {
		this.cardPositive = cardPositive;
	}

	/**
	 * @param cardNegative
	 *            the cardNegative to set
	 */
	public void setCardNegative(String cardNegative) {
		this.cardNegative = cardNegative;
	}

	/**
	 * @param bankCardPositive
	 *            the bankCardPositive to set
	 */
	public void setBankCardPositive(String bankCardPositive) {
		this.bankCardPositive = bankCardPositive;
	}

	/**
	 * @param businessLicense
	 *            the businessLicense to set
	 */
	public void setBusinessLicense(String businessLicense) {
		this.businessLicense = businessLicense;
	}

	/**
	 * @param credentialsMaterialOne
	 *            the credentialsMaterialOne to set
	 */
	public void setCredentialsMaterialOne(String credentialsMaterialOne) {
		this.credentialsMaterialOne = credentialsMaterialOne;
	}

	/**
	 * @param credentialsMaterialTwo
	 *            the credentialsMaterialTwo to set
	 */
	public void setCredentialsMaterialTwo(String credentialsMaterialTwo) {
		this.credentialsMaterialTwo = credentialsMaterialTwo;
	}

	@Override
	public String toString() {
		// Labels itself ErrorItemRes and omits nationality.
		return "ErrorItemRes [terminalCode=" + terminalCode + ", bankcardId=" + bankcardTypeId + ", bankCardNumber="
				+ bankCardNumber + ", bankLocate=" + bankLocate + ", bankBranch=" + bankBranch + ", accountName="
				+ accountName + ", idno=" + idno + ", mobile=" + mobile + ", businessLicenseManager="
				+ businessLicenseManager + ", cardPositive=" + cardPositive + ", cardNegative=" + cardNegative
				+ ", bankCardPositive=" + bankCardPositive + ", businessLicense=" + businessLicense
				+ ", credentialsMaterialOne=" + credentialsMaterialOne + ", credentialsMaterialTwo="
				+ credentialsMaterialTwo + "]";
	}

	/**
	 * Requires nine text fields non-empty; nationality and credential images are not checked, so
	 * they may be null.
	 */
	public boolean isDataOK() {
		return !TextUtils.isEmpty(terminalCode) && !TextUtils.isEmpty(bankcardTypeId)
				&& !TextUtils.isEmpty(bankCardNumber) && !TextUtils.isEmpty(bankLocate) && !TextUtils.isEmpty(bankBranch)
				&& !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(idno) && !TextUtils.isEmpty(mobile)
				&& !TextUtils.isEmpty(businessLicenseManager);
	}

	/**
	 * Image fields hold the string "0" for a missing picture; null or any other value counts as
	 * present, so a null field still passes.
	 */
	public boolean isPictureOK() {
		return !"0".equals(cardPositive) && !"0".equals(cardNegative) && !"0".equals(bankCardPositive)
				&& !"0".equals(businessLicense) && !"0".equals(credentialsMaterialOne)
				&& !"0".equals(credentialsMaterialTwo);
	}
}
