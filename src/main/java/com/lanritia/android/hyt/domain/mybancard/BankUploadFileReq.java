package com.lanritia.android.hyt.domain.mybancard;

import com.lanritia.android.hyt.domain.base.BaseReq;

import java.io.File;

/**
 * Upload request for bank card data; the File fields are images and none is checked for null or
 * existence here.
 */
public class BankUploadFileReq extends BaseReq {

	private String bankCardTypeId;
	private String accountType;
	private String bankCardNumber;
	private String accountName;
	private String corporateIDNO;
	private String mobile;
	//收款人手持身份证照
	private File cardholderCardPositive;
	//收款人身份证反面照
	private File cardholderCardNegative;
	//银行卡正面照
	private File bankCardPositive;
	//营业执照照片
	private File businessLicense;
	private String bankLocate;
	private String bankBranch;
	//"operate": "update" 更新 "add" 添加 
	private String operate;
	private String businessLicenseManagerName;
	private String nationality;
	/**
	 * The three File fields below share names with BankCardConstant keys such as PERSONANDID.
	 */
	private File selfCardholderCardPositiveImgFile;
	private File otherCredentialsMaterialOneImgFile;
	private File otherCredentialsMaterialTwoImgFile;
	
	public String getBusinessLicenseManagerName() {
		return businessLicenseManagerName;
	}

	public void setBusinessLicenseManagerName(String businessLicenseManagerName) {
		this.businessLicenseManagerName = businessLicenseManagerName;
	}

	/**
	 * @return the nationality
	 */
	public String getNationality() {
		return nationality;
	}

	/**
	 * @param nationality the nationality to set
	 */
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	/**
	 * @return the selfCardholderCardPositiveImgFile
	 */
	public File getSelfCardholderCardPositiveImgFile() {
		return selfCardholderCardPositiveImgFile;
	}

	/**
	 * @param selfCardholderCardPositiveImgFile the selfCardholderCardPositiveImgFile to set
	 */
	public void setSelfCardholderCardPositiveImgFile(
			File selfCardholderCardPositiveImgFile) {
		this.selfCardholderCardPositiveImgFile = selfCardholderCardPositiveImgFile;
	}

	/**
	 * @return the otherCredentialsMaterialOneImgFile
	 */
	public File getOtherCredentialsMaterialOneImgFile() {
		return otherCredentialsMaterialOneImgFile;
	}

	/**
	 * @param otherCredentialsMaterialOneImgFile the otherCredentialsMaterialOneImgFile to set
	 */
	public void setOtherCredentialsMaterialOneImgFile(
			File otherCredentialsMaterialOneImgFile) {
		this.otherCredentialsMaterialOneImgFile = otherCredentialsMaterialOneImgFile;
	}

	/**
	 * @return the otherCredentialsMaterialTwoImgFile
	 */
	public File getOtherCredentialsMaterialTwoImgFile() {
		return otherCredentialsMaterialTwoImgFile;
	}

	/**
	 * @param otherCredentialsMaterialTwoImgFile the otherCredentialsMaterialTwoImgFile to set
	 */
	public void setOtherCredentialsMaterialTwoImgFile(
			File otherCredentialsMaterialTwoImgFile) {
		this.otherCredentialsMaterialTwoImgFile = otherCredentialsMaterialTwoImgFile;
	}

	/**
	 * @return the bankCardTypeId
	 */
	public String getBankCardTypeId() {
		return bankCardTypeId;
	}

	/**
	 * @param bankCardTypeId the bankCardTypeId to set
	 */
	public void setBankCardTypeId(String bankCardTypeId) {
		this.bankCardTypeId = bankCardTypeId;
	}

	/**
	 * @return the accountType
	 */
	public String getAccountType() {
		return accountType;
	}

	/**
	 * @param accountType the accountType to set
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	/**
	 * @return the bankCardNumber
	 */
	public String getBankCardNumber() {
		return bankCardNumber;
	}

	/**
	 * @param bankCardNumber the bankCardNumber to set
	 */
	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}

	/**
	 * @return the accountName
	 */
	public String getAccountName() {
		return accountName;
	}

	/**
	 * @param accountName the accountName to set
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * @return the corporateIDNO
	 */
	public String getCorporateIDNO() {
		return corporateIDNO;
	}

	/**
	 * @param corporateIDNO the corporateIDNO to set
	 */
	public void setCorporateIDNO(String corporateIDNO) {
		this.corporateIDNO = corporateIDNO;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @return the cardholderCardPositive
	 */
	public File getCardholderCardPositive() {
		return cardholderCardPositive;
	}

	/**
	 * @param cardholderCardPositive the cardholderCardPositive to set
	 */
	public void setCardholderCardPositive(File cardholderCardPositive) {
		this.cardholderCardPositive = cardholderCardPositive;
	}

	/**
	 * @return the cardholderCardNegative
	 */
	public File getCardholderCardNegative() {
		return cardholderCardNegative;
	}

	/**
	 * @param cardholderCardNegative the cardholderCardNegative to set
	 */
	public void setCardholderCardNegative(File cardholderCardNegative) {
		this.cardholderCardNegative = cardholderCardNegative;
	}

	/**
	 * @return the bankCardPositive
	 */
	public File getBankCardPositive() {
		return bankCardPositive;
	}

	/**
	 * @param bankCardPositive the bankCardPositive to set
	 */
	public void setBankCardPositive(File bankCardPositive) {
		this.bankCardPositive = bankCardPositive;
	}

	/**
	 * @return the businessLicense
	 */
	public File getBusinessLicense() {
		return businessLicense;
	}

	/**
	 * @param businessLicense the businessLicense to set
	 */
	public void setBusinessLicense(File businessLicense) {
		this.businessLicense = businessLicense;
	}

	/**
	 * @return the bankLocate
	 */
	public String getBankLocate() {
		return bankLocate;
	}

	/**
	 * @param bankLocate the bankLocate to set
	 */
	public void setBankLocate(String bankLocate) {
		this.bankLocate = bankLocate;
	}

	/**
	 * @return the bankBranch
	 */
	public String getBankBranch() {
		return bankBranch;
	}

	/**
	 * @param bankBranch the bankBranch to set
	 */
	public void setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
	}

	/**
	 * @return the operate
	 */
	public String getOperate() {
		return operate;
	}

	/**
	 * @param operate the operate to set
	 */
	public void setOperate(String operate) {
		this.operate = operate;
	}

	/**
	 * Leaves out operate, nationality, businessLicenseManagerName and the three later image files;
	 * it prints full card and ID numbers.
	 */
	@Override
	public String toString() {
		return "BankUploadFileReq [bankCardTypeId=" + bankCardTypeId
				+ ", accountType=" + accountType + ", bankCardNumber="
				+ bankCardNumber + ", accountName=" + accountName
				+ ", corporateIDNO=" + corporateIDNO + ", mobile=" + mobile
				+ ", cardholderCardPositive=" + cardholderCardPositive
				+ ", cardholderCardNegative=" + cardholderCardNegative
				+ ", bankCardPositive=" + bankCardPositive + ", businessLicense="
				+ businessLicense + ", bankLocate=" + bankLocate
				+ ", bankBranch=" + bankBranch + "]";
	}
}
