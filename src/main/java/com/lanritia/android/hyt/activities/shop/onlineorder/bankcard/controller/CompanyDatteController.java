/*
 * Fills the company-account part of the add-bank-card screen from an ErrorItemBean, locking each
 * field that arrives with data and leaving empty ones open for input. The static entry point
 * builds a controller bound to the activity, whose constructor loads the bank logo and bank name
 * lookup groups from LabelValueDataManager, and then calls one setter per field. Each text setter
 * follows one rule: a null or empty value only enables its edit text, while a non-empty value is
 * written first and the field is then disabled. The bank setter instead resolves an id against
 * both lookup lists to show a bank name and logo.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.controller;

import android.text.TextUtils;

import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.AddMyBankCardActivity;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueDataManager;
import com.lanritia.android.hyt.domain.mybancard.ErrorItemBean;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.List;

/**
 * The constructor is private, so instances come only from buileAndDoControl, which keeps the
 * controller in a local and uses it for a single fill pass.
 */
public class CompanyDatteController {
	/**
	 * Receiver of every view call; each setter checks it for null and does nothing when it is
	 * absent.
	 */
	private AddMyBankCardActivity dataActivity;
	// db中存放银行图片的数据
	private List<CommonLabelValueItem> bankLogoList;
	// db中存放银行名称的数据
	private List<CommonLabelValueItem> bankNameList;

	/**
	 * Does nothing unless both the activity and the response bean are non-null, so in that case no
	 * field changes state. The constructor has loaded the lookup lists before the first setter
	 * runs, and setCompanyBank relies on them.
	 */
	public static void buileAndDoControl(AddMyBankCardActivity dataActivity, ErrorItemBean thisDataRes) {
		if (null != dataActivity && thisDataRes != null) {
			CompanyDatteController controller = new CompanyDatteController(dataActivity);
			// 填充企业管理者姓名，如果为空，弹出可以填写
			controller.setAdminName(thisDataRes.getBusinessLicenseManager());
			// 填充开户银行
			controller.setCompanyBank(thisDataRes.getBankcardId());
			// 填充开户行地址
			controller.setCompanyBankAddr(thisDataRes.getBankLocate());
			// 填充企业银行卡号
			controller.setCompanyBankCardNum(thisDataRes.getBankCardNumber());
			// 填充企业名称
			controller.setCompanyName(thisDataRes.getAccountName());
			// 开户支行
			controller.setCompanySubbranch(thisDataRes.getBankBranch());
			// 填充法人证件号码
			controller.setLegalPersonIdentityNum(thisDataRes.getIdno());
			// 填充坐席电话
			controller.setPhoneNum(thisDataRes.getMobile());
			// 填充国籍
			controller.setNationality(thisDataRes.getNationality());

		}
	}

	private CompanyDatteController(AddMyBankCardActivity dataActivity) {
		this.dataActivity = dataActivity;
		if (null != dataActivity) {
			// Both groups are read once here and reused by setCompanyBank: an entry's value holds
			// the bank id, and its label holds the logo URL in the logo group or the display name
			// in the name group.
			bankLogoList = LabelValueDataManager.getInstance(dataActivity).findByGroup("bank_card_logo");
			bankNameList = LabelValueDataManager.getInstance(dataActivity).findByGroup("bank_card_name");
		}
	}

	/**
	 * 企业名称
	 * 
	 * @param companyName
	 */
	public void setCompanyName(String companyName) {
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(companyName)) {
				// No value is written on this path; the field is only opened for input.
				dataActivity.setEditTextEnabled(dataActivity.getCompany_open_account_name(), true);
			} else {
				// The value is written before the field is disabled, so the field shows the
				// response value and the user cannot edit it.
				dataActivity.setEditTextValue(dataActivity.getCompany_open_account_name(), companyName);
				dataActivity.setEditTextEnabled(dataActivity.getCompany_open_account_name(), false);
			}

		}
	}

	/**
	 * 银行卡号
	 * 
	 * @param bankCardNum
	 */
	public void setCompanyBankCardNum(String bankCardNum) {
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(bankCardNum)) {
				dataActivity.setEditTextEnabled(dataActivity.getCompany_company_bank_num(), true);
			} else {
				// The raw number goes through StringUtils.formatBankCardNum, so the field shows
				// the formatted form rather than the string from the response.
				dataActivity.setEditTextValue(dataActivity.getCompany_company_bank_num(), StringUtils.formatBankCardNum(bankCardNum));
				dataActivity.setEditTextEnabled(dataActivity.getCompany_company_bank_num(), false);
			}

		}
	}

	/**
	 * 开户银行
	 * 
	 * @param bankTypeId
	 */
	public void setCompanyBank(String bankTypeId) {
		// Unlike the text setters, this one toggles whether the bank layout can be clicked instead
		// of enabling an edit text.
		if (null != dataActivity) {
			// 如果有银行id
			if (!TextUtils.isEmpty(bankTypeId)) {
				// These stay empty when no entry in the list has a matching value, and the picker
				// then stays clickable.
				String url = "";
				String name = "";
				// 找出银行对应的图片和名称
				for (CommonLabelValueItem labItem : bankLogoList) {
					// Each entry's value is compared with the id and break keeps the first match;
					// with logo entries whose values are y then x, id x takes the label of the
					// second entry.
					if (bankTypeId.equals(labItem.getValue())) {
						url = labItem.getLabel();
						break;
					}
				}
				// The name lookup runs apart from the logo lookup, so an id present in only one
				// group leaves url or name empty.
				for (CommonLabelValueItem labItem : bankNameList) {
					if (bankTypeId.equals(labItem.getValue())) {
						name = labItem.getLabel();
						break;
					}
				}
				// Both parts are needed: a logo without a name, or a name without a logo, falls to
				// the clickable branch and writes nothing to the bank views.
				if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
					// 给界面的银行列表赋值和加载图片
					dataActivity.setBankValue(name, url, dataActivity.getCompany_bankcardlogo(), dataActivity.getCompany_open_account_bank());
					// 不能编辑,不可点击
					dataActivity.setViewClistBled(dataActivity.getCompanyOpenAccountBankLayout(), false);
				} else {
					// 可以点击选择银行列表
					dataActivity.setViewClistBled(dataActivity.getCompanyOpenAccountBankLayout(), true);
				}
			} else {
				// 可以点击选择银行列表
				dataActivity.setViewClistBled(dataActivity.getCompanyOpenAccountBankLayout(), true);
			}

		}
	}

	/**
	 * 开户地址
	 * 
	 * @param bankAddr
	 */
	public void setCompanyBankAddr(String bankAddr) {
		// Same rule as the other text setters, applied to the bank address field.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(bankAddr)) {
				dataActivity.setEditTextEnabled(dataActivity.getCompany_open_account_address(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getCompany_open_account_address(), bankAddr);
				dataActivity.setEditTextEnabled(dataActivity.getCompany_open_account_address(), false);
			}

		}
	}

	/**
	 * 银行支行
	 * 
	 * @param subbranch
	 */
	public void setCompanySubbranch(String subbranch) {
		// Same rule, applied to the sub-branch field.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(subbranch)) {
				dataActivity.setEditTextEnabled(dataActivity.getCompany_open_account_branch(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getCompany_open_account_branch(), subbranch);
				dataActivity.setEditTextEnabled(dataActivity.getCompany_open_account_branch(), false);
			}

		}
	}

	/**
	 * 法人身份证号码
	 * 
	 * @param identityNum
	 */
	public void setLegalPersonIdentityNum(String identityNum) {
		// The identity number is shown as received; only the card number is reformatted.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(identityNum)) {
				dataActivity.setEditTextEnabled(dataActivity.getCompany_people_identify_num(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getCompany_people_identify_num(), identityNum);
				dataActivity.setEditTextEnabled(dataActivity.getCompany_people_identify_num(), false);
			}

		}
	}

	/**
	 * 企业管理者姓名
	 * 
	 * @param adminName
	 */
	public void setAdminName(String adminName) {
		// Same rule, applied to the manager name field; unlike the private version, an empty value
		// does not clear existing text.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(adminName)) {
				dataActivity.setEditTextEnabled(dataActivity.getCompany_txt_last(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getCompany_txt_last(), adminName);
				dataActivity.setEditTextEnabled(dataActivity.getCompany_txt_last(), false);
			}

		}
	}

	/**
	 * 坐席手机号码
	 * 
	 * @param PhoneNum
	 */
	public void setPhoneNum(String PhoneNum) {
		// Same rule, applied to the phone field.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(PhoneNum)) {
				dataActivity.setEditTextEnabled(dataActivity.getPhonenum_txt_last(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getPhonenum_txt_last(), PhoneNum);
				dataActivity.setEditTextEnabled(dataActivity.getPhonenum_txt_last(), false);
			}

		}
	}

	/**
	 * 国籍
	 * 
	 * @param nationality
	 */
	public void setNationality(String nationality) {
		// Only the company path fills nationality; PrivateDateController has no such setter.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(nationality)) {
				dataActivity.setEditTextEnabled(dataActivity.getCompany_txt_country(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getCompany_txt_country(), nationality);
				dataActivity.setEditTextEnabled(dataActivity.getCompany_txt_country(), false);
			}

		}
	}
}
