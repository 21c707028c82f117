/*
 * Opens CommonMultiSelectActivity for a result, from either an Activity or a Fragment, and turns
 * label/value rows from LabelValueDataManager into selectable items. Each preset method looks up
 * one group key, converts its rows, picks a title and delegates to the Fragment launcher. The
 * chosen items then come back to that Fragment under EXTRA_SELECT_ITEM_DATA.
 */
package com.lanritia.android.hyt.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.bean.CommonMultiSelectListItem;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用的多项选择功能
 */
public class CommonMultiSelectUtil {

	/**
	 * 多项选择
	 */
	public static void activeViewForResult(Activity activity,
			String title, List<CommonMultiSelectListItem> list,
			List<CommonMultiSelectListItem> selects, int requestCode) {
		Intent intent = new Intent(activity, CommonMultiSelectActivity.class);
		intent.putExtra(CommonMultiSelectActivity.EXTRA_TITLE, title);
		// Both lists are cast to ArrayList so they can travel as Serializable extras; any other
		// List implementation throws ClassCastException here, while a null selections list makes
		// the activity skip preselection.
		intent.putExtra(CommonMultiSelectActivity.EXTRA_SELECT_ITEM_DATA,
				(ArrayList<CommonMultiSelectListItem>) selects);
		intent.putExtra(CommonMultiSelectActivity.EXTRA_LIST_DATAS,
				(ArrayList<CommonMultiSelectListItem>) list);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 多项选择
	 */
	public static void activeViewForResult(Fragment fragment,
			String title, List<CommonMultiSelectListItem> list,
			List<CommonMultiSelectListItem> selects, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(),
				CommonMultiSelectActivity.class);
		intent.putExtra(CommonMultiSelectActivity.EXTRA_TITLE, title);
		intent.putExtra(CommonMultiSelectActivity.EXTRA_SELECT_ITEM_DATA,
				(ArrayList<CommonMultiSelectListItem>) selects);
		intent.putExtra(CommonMultiSelectActivity.EXTRA_LIST_DATAS,
				(ArrayList<CommonMultiSelectListItem>) list);
		// Starting from the Fragment rather than its Activity routes the request code back to this
		// Fragment's onActivityResult.
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 把 CommonLabelValueItem 列表 转换成 CommonMultiSelectListItem 列表
	 */
	public static List<CommonMultiSelectListItem> getCommonMultiSelectListDatas(
			List<CommonLabelValueItem> list) {
		// A null input yields null rather than an empty list; otherwise there is one item per row
		// in input order, with the label as the name and the value as the value.
		List<CommonMultiSelectListItem> selectList = null;
		if (list == null) {
			return selectList;
		}
		selectList = new ArrayList<CommonMultiSelectListItem>();
		for (CommonLabelValueItem item : list) {
			CommonMultiSelectListItem selectItem = new CommonMultiSelectListItem();
			selectItem.setName(item.getLabel());
			selectItem.setValue(item.getValue());
			selectList.add(selectItem);
		}
		return selectList;
	}

	/** 支付方式选择 */
	public static void selectPayType(Fragment fragment,
			List<CommonMultiSelectListItem> selectDatas, int requestCode) {
		// The group key decides which stored label/value rows are offered as choices.
		List<CommonLabelValueItem> payTypeList = LabelValueDataManager
				.getInstance(fragment.getActivity()).findByGroup(
						"order_pay_style");
		String title = fragment.getResources().getString(
				R.string.Payment_Method);
		activeViewForResult(fragment, title,
				getCommonMultiSelectListDatas(payTypeList), selectDatas,
				requestCode);
	}

	/** 订单状态选择 */
	public static void selectOrderStatus(Fragment fragment,
			List<CommonMultiSelectListItem> selectDatas, int requestCode) {
		List<CommonLabelValueItem> orderStatusList = LabelValueDataManager
				.getInstance(fragment.getActivity()).findByGroup(
						"order_delivery_status");
		String title = fragment.getResources().getString(R.string.dingdanzhuantai);
		activeViewForResult(fragment, title,
				getCommonMultiSelectListDatas(orderStatusList), selectDatas,
				requestCode);
	}
	
	/** 积分状态 */
	public static void selectPointStatus(Fragment fragment,
			List<CommonMultiSelectListItem> selectDatas, int requestCode){
		List<CommonLabelValueItem> orderStatusList = LabelValueDataManager
				.getInstance(fragment.getActivity()).findByGroup(
						"point_status_type");
		// This title is a literal string, while the other presets read theirs from string
		// resources.
		String title = "积分状态";
		activeViewForResult(fragment, title,
				getCommonMultiSelectListDatas(orderStatusList), selectDatas,
				requestCode);
	}
}
