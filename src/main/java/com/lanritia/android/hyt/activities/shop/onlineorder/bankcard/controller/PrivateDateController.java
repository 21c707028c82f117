/*
 * Fills the personal-account part of the add-bank-card screen from the same ErrorItemBean the
 * company path uses, with the same rule for each field: lock it when a value is present, open it
 * when the value is empty. buileAndDoControl creates a controller, whose constructor loads the
 * bank logo and bank name lookup groups, and then calls eight setters in a fixed order. setBank
 * resolves the bank id against both lists, and unlike the company version it first checks that
 * each list is non-null and non-empty. setAdminName also differs: on an empty value it writes an
 * empty string before enabling the field, so any earlier text is cleared.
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
 * The constructor is public, so callers can build an instance and call single setters; every
 * setter does nothing when the activity is null.
 */
public class PrivateDateController {
	private AddMyBankCardActivity dataActivity;

	// db中存放银行图片的数据
	private List<CommonLabelValueItem> bankLogoList;
	// db中存放银行名称的数据
	private List<CommonLabelValueItem> bankNameList;

	public static void buileAndDoControl(AddMyBankCardActivity dataActivity, ErrorItemBean thisdataRes) {
		// Nothing is filled unless both arguments are non-null; nationality, which the company
		// path fills, is not set here.
		if (null != dataActivity && thisdataRes != null && dataActivity instanceof AddMyBankCardActivity) {
			PrivateDateController controller = new PrivateDateController(dataActivity);
			ErrorItemBean mDataRes = thisdataRes;
			// 填充身份证号码
			controller.setAccountIdentityNum(mDataRes.getIdno());
			// 填充账户名称
			controller.setAccountName(mDataRes.getAccountName());
			// 填充坐席手机号码
			controller.setAccountPhoneNum(mDataRes.getMobile());
			// 填充企业管理者姓名
			controller.setAdminName(mDataRes.getBusinessLicenseManager());
			// 填充开户银行
			controller.setBank(mDataRes.getBankcardId());
			// 填充开户行地址
			controller.setBankAddr(mDataRes.getBankLocate());
			// 填充银行卡号
			controller.setBankNum(mDataRes.getBankCardNumber());
			// 填充支行
			controller.setBankSubbranch(mDataRes.getBankBranch());
		}
	}

	public PrivateDateController(AddMyBankCardActivity dataActivity) {
		this.dataActivity = dataActivity;
		if (null != dataActivity) {
			// An entry's value is the bank id, and its label is the logo URL or the display name,
			// as setBank reads them.
			bankLogoList = LabelValueDataManager.getInstance(dataActivity).findByGroup("bank_card_logo");
			bankNameList = LabelValueDataManager.getInstance(dataActivity).findByGroup("bank_card_name");
		}
	}

	/**
	 * 银行名称
	 * 
	 * @param bankcardTypeId
	 */
	public void setBank(String bankcardTypeId) {
		// With an id found in both lookup lists, the bank picker is filled and locked.
		// Otherwise it stays clickable, so a missing list never leaves it locked and blank.
		if (null != dataActivity) {
			// 如果id为空，弹出可以选择列表
			if (TextUtils.isEmpty(bankcardTypeId)) {
				// 弹出可以填写
				dataActivity.setViewClistBled(dataActivity.getPrivateOpenAccountBankLayout(), true);
			} else {
				// 判断图片和名称列表是否有值
				if (null != bankLogoList && !bankLogoList.isEmpty() && bankNameList != null && !bankNameList.isEmpty()) {
					// These stay empty if no entry matches the id, and the picker then stays
					// clickable.
					String url = "";
					String name = "";
					// 找出银行对应的图片和名称
					for (CommonLabelValueItem labItem : bankLogoList) {
						// The first entry whose value equals the id wins, because of the break;
						// later duplicates with the same value are never read.
						if (bankcardTypeId.equals(labItem.getValue())) {
							url = labItem.getLabel();
							break;
						}
					}
					// The name list is searched separately, so an id found only among the logos
					// still leaves name empty.
					for (CommonLabelValueItem labItem : bankNameList) {
						if (bankcardTypeId.equals(labItem.getValue())) {
							name = labItem.getLabel();
							break;
						}
					}
					// Both the URL and the name must be non-empty; with a logo match but no name
					// match, the picker stays clickable and the bank views are left unchanged.
					if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
						// 给界面的银行列表赋值和加载图片
						dataActivity.setBankValue(name, url, dataActivity.getPrivate_open_account_bank_card_logo(), dataActivity.getPrivate_open_account_bank());
						// 不能编辑,不可点击
						dataActivity.setViewClistBled(dataActivity.getPrivateOpenAccountBankLayout(), false);
					} else {
						// 可以点击选择银行列表
						dataActivity.setViewClistBled(dataActivity.getPrivateOpenAccountBankLayout(), true);
					}
				} else {
					// 可以点击选择银行列表
					dataActivity.setViewClistBled(dataActivity.getPrivateOpenAccountBankLayout(), true);
				}

			}
		}
	}

	/**
	 * 银行卡号
	 * 
	 * @param bankNum
	 */
	public void setBankNum(String bankNum) {
		// Same rule as the other text setters, applied to the card number field.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(bankNum)) {
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_bank_card_num(), true);
			} else {
				// The number is reformatted by StringUtils.formatBankCardNum before display, so
				// the field does not show the raw response string.
				dataActivity.setEditTextValue(dataActivity.getPrivate_bank_card_num(), StringUtils.formatBankCardNum(bankNum));
				// 不能编辑,不可点击
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_bank_card_num(), false);
			}

		}
	}

	/**
	 * 开户地址
	 * 
	 * @param bankAddr
	 */
	public void setBankAddr(String bankAddr) {
		// Same rule, applied to the bank address field.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(bankAddr)) {
				// 弹出可以填写
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_open_account_address(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getPrivate_open_account_address(), bankAddr);
				// 不能编辑,不可点击
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_open_account_address(), false);
			}

		}
	}

	/**
	 * 支行
	 * 
	 * @param subbranch
	 */
	public void setBankSubbranch(String subbranch) {
		// Same rule, applied to the sub-branch field.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(subbranch)) {
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_open_account_branch(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getPrivate_open_account_branch(), subbranch);
				// 不能编辑,不可点击
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_open_account_branch(), false);
			}

		}
	}

	/**
	 * 账户名称
	 * 
	 * @param name
	 */
	public void setAccountName(String name) {
		// Same rule, applied to the account holder name field.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(name)) {
				// 弹出可以填写
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_open_account_name(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getPrivate_open_account_name(), name);
				// 不能编辑,不可点击
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_open_account_name(), false);
			}

		}
	}

	/**
	 * 身份证号码
	 * 
	 * @param identityCode
	 */
	public void setAccountIdentityNum(String identityCode) {
		// Same rule, applied to the identity number, which is shown as received with no
		// formatting.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(identityCode)) {
				// 弹出可以填写
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_identify_card_num(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getPrivate_identify_card_num(), identityCode);
				// 不能编辑,不可点击
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_identify_card_num(), false);
			}

		}
	}

	/**
	 * 坐席手机号码
	 * 
	 * @param phoneNum
	 */
	public void setAccountPhoneNum(String phoneNum) {
		// Same rule, applied to the mobile field.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(phoneNum)) {
				// 弹出可以填写
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_txt_with_layout_for_mobile(), true);
			} else {
				dataActivity.setEditTextValue(dataActivity.getPrivate_txt_with_layout_for_mobile(), phoneNum);
				// 不能编辑,不可点击
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_txt_with_layout_for_mobile(), false);
			}
		}
	}

	/**
	 * 管理者姓名
	 * 
	 * @param adminName
	 */
	public void setAdminName(String adminName) {
		// On an empty value the field is first set to an empty string and then enabled, so text
		// left from an earlier fill is removed; the other setters here only enable the field.
		if (null != dataActivity) {
			// 如果为空，弹出可以填写
			if (TextUtils.isEmpty(adminName)) {
				// 弹出可以填写
				dataActivity.setEditTextValue(dataActivity.getPrivate_txt_last(), "");
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_txt_last(), true);
			} else {
				// A non-empty name overwrites the field and then locks it, matching the other text
				// setters.
				dataActivity.setEditTextValue(dataActivity.getPrivate_txt_last(), adminName);
				// 不能编辑,不可点击
				dataActivity.setEditTextEnabled(dataActivity.getPrivate_txt_last(), false);
			}
		}
	}
}
