/*
 * Shared string keys for the bank card screens. The names ending in ImgFile label image files, and
 * the rest are short keys for values such as bank name, card number or the screen the user came
 * from.
 */
package com.lanritia.android.hyt.domain.mybancard;

/**
 * 类描述：银行卡常量类
 */
public class BankCardConstant {

	public static final String PERSONANDID = "selfCardholderCardPositiveImgFile"; // 手持身份证图片
	public static final String OTHERONE = "otherCredentialsMaterialOneImgFile";
	public static final String OTHERTWO = "otherCredentialsMaterialTwoImgFile";

	public static final String TYPE = "type"; // 银行卡类型,从那界面跳转到该界面的
	public static final String BANKNAME = "bankname";
	public static final String PHONENUM = "phonenum";
	public static final String COUNTRY = "nationality"; // 国籍
	public static final String IDNUM = "idnum";
	public static final String IDPOSITIVE = "cardholderCardPositiveImgFile"; // 开户身份证正面
	public static final String IDNEGATIVE = "cardholderCardNegativeImgFile"; // 开户身份证反面
	/**
	 * OTHER holds the same string as OTHERONE, so both names address one entry.
	 */
	public static final String OTHER = "otherCredentialsMaterialOneImgFile";

	public static final String BANKNUM = "banknum";
	public static final String ACCOUNTNAME = "accountname";
	public static final String BANKLOCATE = "banklocate";
	public static final String MOBILE = "mobile";

	public static final String YINYEZHIZHAONAME = "yinyezhizhaoname";
	public static final String BUSINESS = "businessLicenseImgFile"; // 营业执照照片
	/**
	 * 银行卡开户支行
	 */
	public static final String BANKBRANCH = "bankbrance";

	public static final String BANKPOSITIVE = "bankCardPositiveImgFile";

	/**
	 * These two match the add and update values of BankUploadFileReq's operate field.
	 */
	public static final String OPERATE_ADD = "add";
	public static final String OPERATE_UPDATE = "update";
	public static final String BANKID = "bankid";

}
