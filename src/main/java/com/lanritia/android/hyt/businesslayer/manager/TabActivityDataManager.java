/*
 * Splits a flat list of label/value items, each tagged with a group code, into per-group views for
 * tabbed display. findTabNames and findTabNamesMap turn group codes into display labels, and
 * findDetailsMapByTabName copies out the rows of one group. findTabAndDetailsMap builds a key for
 * each item and stores a copy of its row under that key. None of the methods keep state between
 * calls: each builds a fresh collection from the list it is given, and a null list throws when the
 * loop iterates it.
 */
package com.lanritia.android.hyt.businesslayer.manager;

import android.content.Context;

import com.lanritia.android.hyt.bean.CommonListItem;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TabActivityDataManager {
	private static TabActivityDataManager instance;

	/**
	 * Creates the shared instance on the first call. The Context of that call and of later calls
	 * is not used, since the constructor ignores it.
	 */
	public static synchronized TabActivityDataManager getInstance(Context ct) {
		if (instance == null) {
			instance = new TabActivityDataManager(ct);
		}
		return instance;
	}

	public TabActivityDataManager(Context ct) {

	}

	/**
	 * 根据组中的页面变量值都查询出对应的数据
	 */

	public List<CommonLabelValueItem> findDetailsMapByTabName(List<CommonLabelValueItem> list, String tabNameResult) {

		// 根据组中的页面变量值都查询出对应的数据,特按进行复制
		List<CommonLabelValueItem> detailsItemList = new ArrayList<CommonLabelValueItem>();
		// Only items whose group equals tabNameResult are copied, into new objects, so edits to
		// the result leave the input list untouched. An item with a null group belongs to the
		// generic tab, which is selected by a null tabNameResult.
		for (CommonLabelValueItem tempItem : list) {
			// A fresh item is built on every pass, even for rows of other groups, and is added
			// only when the group matches. Only label, value and action are copied; the group is
			// not.
			CommonLabelValueItem detailsItem = new CommonLabelValueItem();
			String tabNameTemp = tempItem.getGroup();// 组名
			// tabNameResult may be null; it then matches only items whose group is null.
			if (tabNameTemp == null ? tabNameResult == null : tabNameTemp.equals(tabNameResult)) {
				String labelTemp = tempItem.getLabel();// 字段名
				String valueTemp = tempItem.getValue();// 数据值
				String action = tempItem.getAction();
				detailsItem.setLabel(labelTemp);
				detailsItem.setValue(valueTemp);
				detailsItem.setAction(action);
				detailsItemList.add(detailsItem);
			}
		}

		return detailsItemList;
	}

	// 核对Group一样的
	public Map<CommonListItem, List<CommonLabelValueItem>> findTabAndDetailsMap(List<CommonLabelValueItem> list) {
		// 查找多少组
		Map<CommonListItem, List<CommonLabelValueItem>> map = new HashMap<CommonListItem, List<CommonLabelValueItem>>();
		// Running index used as each key's id: the first item gets "0", the second "1", and so on,
		// so no two keys built here share an id.
		int count = 0;
		for (CommonLabelValueItem tempItem : list) {
			String tabNameTemp = tempItem.getGroup();// 组名
			String labelTemp = tempItem.getLabel();// 字段名
			String valueTemp = tempItem.getValue();// 数据值
			String action = tempItem.getAction();
			CommonListItem couponListItem = new CommonListItem();
			couponListItem.setId(count + "");
			count++;
			couponListItem.setName(tabNameTemp);

			CommonLabelValueItem detailsItemTemp = new CommonLabelValueItem();// 表格里值的内容
			detailsItemTemp.setLabel(labelTemp);
			detailsItemTemp.setAction(action);
			detailsItemTemp.setValue(valueTemp);

			// If the map already holds a key equal to this one, the copied row is appended to that
			// key's list; otherwise a one-row list is stored under the new key. HashMap keeps no
			// order, so callers can't rely on the order of the keys.
			List<CommonLabelValueItem> productDetailList = map.get(couponListItem);

			if (productDetailList == null) {
				productDetailList = new ArrayList<CommonLabelValueItem>();
				productDetailList.add(detailsItemTemp);
				map.put(couponListItem, productDetailList);
			} else {
				productDetailList.add(detailsItemTemp);
			}
		}

		return map;
	}

	// 查找有多少组
	public List<String> findTabNames(List<CommonLabelValueItem> list) {
		List<String> tabNamesList = new ArrayList<String>();
		for (CommonLabelValueItem tempItem : list) {
			String tabNameTemp = tempItem.getGroup();
			// A group code outside the five known ones gives an empty label, and a null group
			// gives the generic label. So groups prod_info, null, prod_info, other yield ["产品信息",
			// "信息", ""].
			String tabName = "";
			if (tabNameTemp != null) {
				if (tabNameTemp.equals("inout_info")) {
					tabName = "收支信息";
				} else if (tabNameTemp.equals("prod_info")) {
					tabName = "产品信息";
				} else if (tabNameTemp.equals("cust_info")) {
					tabName = "会员信息";
				} else if (tabNameTemp.equals("point_info")) {
					tabName = "积分信息";
				} else if (tabNameTemp.equals("exch_info")) {
					tabName = "兑换信息";
				}
			} else {
				tabName = "信息";
			}

			boolean isRepeat = false;
			Iterator<String> iteratorTabNames = tabNamesList.iterator();
			while (iteratorTabNames.hasNext()) {
				String tabNameTmp = iteratorTabNames.next();
				if (tabNameTmp.equals(tabName)) {
					isRepeat = true;
				}
			}

			// Labels keep first-seen order and each label is added once, so two different unknown
			// codes collapse into a single empty label.
			if (!isRepeat) {
				tabNamesList.add(tabName);
			}

		}

		return tabNamesList;
	}

	// 查找有多少组
	// LinkedHashMap保持顺序，显示类型为收支信息、产品信息、会员信息...
	public Map<String, String> findTabNamesMap(List<CommonLabelValueItem> list) {
		// Insertion order is what callers see. Putting a key that is already present replaces its
		// label without moving it.
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (CommonLabelValueItem tempItem : list) {
			String tabNameTemp = tempItem.getGroup();
			String tabName = "";
			if (tabNameTemp != null) {
				if (tabNameTemp.equals("inout_info")) {
					tabName = "收支信息";
				} else if (tabNameTemp.equals("prod_info")) {
					tabName = "产品信息";
				} else if (tabNameTemp.equals("cust_info")) {
					tabName = "会员信息";
				} else if (tabNameTemp.equals("point_info")) {
					tabName = "积分信息";
				} else if (tabNameTemp.equals("exch_info")) {
					tabName = "兑换信息";
				}
			} else {
				tabName = "信息";
			}

			boolean isRepeat = false;
			Set<Map.Entry<String, String>> entries = map.entrySet();
			Object[] tabNamesArray = entries.toArray();
			for (int i = 0; i < tabNamesArray.length; i++) {
				String tabNameTmp = tabNamesArray[i].toString();
				if (tabNameTmp.equals(tabName)) {
					isRepeat = true;
				}
			}

			if (!isRepeat) {
				// Keyed by the raw group code, so a null group is stored under a null key, which
				// LinkedHashMap allows.
				map.put(tabNameTemp, tabName);
			}

		}

		return map;
	}

}
