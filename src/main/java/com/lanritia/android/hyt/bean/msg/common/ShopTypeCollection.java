/*
 * Wraps a list of label/value items and reads the user's choice from their checked flags.
 * getSelectedType reports the last checked item's label or value. getReqStr joins the values of a
 * list passed in. clearChoosedBranchListStatus unchecks the items and resets the count. The list
 * is held by reference, so these methods read and change the caller's own items.
 */
package com.lanritia.android.hyt.bean.msg.common;

import java.io.Serializable;
import java.util.List;

public class ShopTypeCollection implements Serializable { // 实现序列化

	public static final int GET_LABEL = 0; // 获取品牌的参数类型：以label为参数值
	public static final int GET_CODE = 1; // 获取品牌的参数类型：以code为参数值

	protected int totalNum = 0; // 选中的brand的总数

	private List<CommonLabelValueItem> datas; // 交易店铺类型的装载结构

	public ShopTypeCollection(List<CommonLabelValueItem> brhs) {
		this.datas = brhs;
	}

	public List<CommonLabelValueItem> getDatas() {
		return datas;
	}

	public void setDatas(List<CommonLabelValueItem> datas) {
		this.datas = datas;
	}

	/**
	 * @description: 检查品牌列表是否存在，存在的条件是品牌列表不为空，并且品牌列表中不为空
	 * @return
	 */
	private boolean checkIsBrhsExist() {
		return ((datas != null && !datas.isEmpty()));
	}

	/**
	 * @description: 获取选中的brand的编号字符串,用'#'分割
	 * @return
	 */
	public String getReqStr(List<CommonLabelValueItem> brhs) {
		// Joins the values of the argument, not of datas, with '#'. For values 3 and 7 the result
		// is 3#7, and an empty list gives null. The list must not be null.
		StringBuilder reqStr = new StringBuilder();
		int count = 0;
		for (CommonLabelValueItem _item : brhs) {
			String tcd = _item.getValue();
			if (count == 0) {
				reqStr.append(tcd);
			} else {
				reqStr.append("#" + tcd);
			}
			count++;
		}
		return (reqStr.toString().equals("") ? null : reqStr.toString());
	}

	/**
	 * 返回最后一个选中项的label(GET_LABEL)或value(GET_CODE)；列表为空时返回null
	 */
	public String getSelectedType(int getCode) {
		// Walks every item, so the last checked one wins. With A checked, B not and C checked,
		// GET_LABEL gives C's label. With no checked item, or a getCode other than the two
		// constants, the result is an empty string.
		if (datas != null && !datas.isEmpty()) {
			String brandSelectIds = ""; // 目前支持单选
			for (CommonLabelValueItem _item : datas) {
				if (_item.isChecked()) {
					if (getCode == GET_LABEL) {
						brandSelectIds = _item.getLabel();

					} else {
						if (getCode == GET_CODE) {
							brandSelectIds = _item.getValue();
						}
					}
				}
			}

			return (brandSelectIds.toString().equals("") ? ""
					: brandSelectIds.toString());

		} else {
			return null;
		}
	}

	/**
	 * @description: 清除所有店铺的选中状态
	 */
	public void clearChoosedBranchListStatus() {
		if (checkIsBrhsExist()) {
			for (CommonLabelValueItem _item : datas) {
				if (_item.isChecked()) {
					_item.setChecked(false);
				}
			}
			// Reached only when the list has items, so with a null or empty list totalNum keeps
			// its old value.
			setTotalNum(0);
		}
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	@Override
	public String toString() {
		StringBuilder debugSb = new StringBuilder();
		debugSb.append("\n");
		debugSb.append(" ... ");
		debugSb.append("\n");
		if (datas != null && datas.size() > 0) {
			debugSb.append("\n+++++交易类型个数: " + datas.size() + "   如下：+++++ ");
			debugSb.append("\n");
			for (int i = 0; i < datas.size(); i++) {
				CommonLabelValueItem commonLabelValueItem = datas.get(i);
				// Printing writes each item's index into its origin position, so calling toString
				// changes item state.
				commonLabelValueItem.setOriginPosition(i);
				debugSb.append(commonLabelValueItem.toString());
				debugSb.append((commonLabelValueItem.isChecked() ? " - 已选择\n"
						: " - 未选择"));
				debugSb.append("\n");
			}
			debugSb.append("\n++++++++++++ ");
			debugSb.append("\n");
		}
		return debugSb.toString();
	}

}
