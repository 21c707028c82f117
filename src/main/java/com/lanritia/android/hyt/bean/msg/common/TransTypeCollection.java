/*
 * Holds a list of label/value items with a selection count. getSelectedType joins every value of a
 * passed list with '#' and logs each item. clearChoosedBranchListStatus unchecks the held items
 * and zeroes the count. Items are held by reference, so unchecking changes the caller's objects.
 */
package com.lanritia.android.hyt.bean.msg.common;

import com.lanritia.android.hyt.util.LogUtil2;

import java.io.Serializable;
import java.util.List;

public class TransTypeCollection implements Serializable {
	protected int totalNum = 0; // 选中的brand的总数

	private List<CommonLabelValueItem> datas;

	public TransTypeCollection(List<CommonLabelValueItem> brhs) {
		this.datas = brhs;
	}

	public List<CommonLabelValueItem> getDatas() {
		return datas;
	}

	public void setDatas(List<CommonLabelValueItem> datas) {
		this.datas = datas;
	}

	/**
	 * 将列表中各项的value用'#'连接成字符串返回
	 */

	public String getSelectedType(List<CommonLabelValueItem> list) {

		// Every item is joined whether or not it is checked. Values 3, 7 and 9 give 3#7#9, and an
		// empty list gives an empty string rather than null. The list must not be null.
		StringBuilder brandSelectIds = new StringBuilder();
		int count = 0;
		int listSize = list.size();
		LogUtil2.logDebug("listSize", "listSize:" + listSize);
		while (count < listSize) {
			CommonLabelValueItem item = list.get(count);
			LogUtil2.logDebug("item.getValue():", "item.getValue():"
					+ item.getValue() + " getLabel:" + item.getLabel()
					+ " isChecked: " + item.isChecked());
			if (count == 0) {
				brandSelectIds.append(item.getValue());
			} else {
				brandSelectIds.append("#" + item.getValue());
			}

			count++;
		}
		LogUtil2.logDebug("sb.toString():",
				brandSelectIds.toString() + "");
		return (brandSelectIds.toString().equals("") ? "" : brandSelectIds
				.toString());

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
			// Skipped for a null or empty list, so totalNum then keeps its old value.
			setTotalNum(0);
		}
	}

	/**
	 * @description 检查品牌列表是否存在，存在的条件是品牌列表不为空，并且品牌列表中不为空
	 */
	private boolean checkIsBrhsExist() {
		return ((datas != null && !datas.isEmpty()));
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	@java.lang.Override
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
				// changes the items.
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
