/*
 * Opens CommonSingleSelectActivity for a result, from either an Activity or a Fragment, passing a
 * title, the list of choices and the index of the current choice. Each preset method loads one
 * label/value group from LabelValueDataManager, converts it with getCommonSingleSelectListDatas
 * and delegates to one of the two launchers. The order-source presets go through getOrderSource
 * first, which puts an extra "all" choice at index 0. As a result, positions in those lists are
 * one higher than in the stored group.
 */
package com.lanritia.android.hyt.activities.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用的单项选择功能
 */
public class CommonSingleSelectUtil {

	/**
	 * 单项选择
	 */
	public static void activeViewForResult(Activity activity, String title,
			List<CommonSingleSelectListItem> list, int currentIndex,
			int requestCode) {
		Intent intent = new Intent(activity, CommonSingleSelectActivity.class);
		intent.putExtra(CommonSingleSelectActivity.extraTitle, title);
		intent.putExtra(CommonSingleSelectActivity.extraSelectIndex,
				currentIndex);
		// The choices must be an ArrayList to be put as a Serializable extra; any other List type
		// throws ClassCastException at this cast, and null is passed on as a null extra.
		intent.putExtra(CommonSingleSelectActivity.extraListDatas,
				(ArrayList<CommonSingleSelectListItem>) list);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 单项选择
	 */
	public static void activeViewForResult(Fragment fragment, String title,
			List<CommonSingleSelectListItem> list, int currentIndex,
			int requestCode) {
		Intent intent = new Intent(fragment.getActivity(),
				CommonSingleSelectActivity.class);
		intent.putExtra(CommonSingleSelectActivity.extraTitle, title);
		intent.putExtra(CommonSingleSelectActivity.extraSelectIndex,
				currentIndex);
		intent.putExtra(CommonSingleSelectActivity.extraListDatas,
				(ArrayList<CommonSingleSelectListItem>) list);
		// Starting from the Fragment rather than its Activity routes the request code back to this
		// Fragment's onActivityResult.
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 把 CommonLabelValueItem 列表 转换成 CommonSingleSelectListItem 列表
	 */
	public static List<CommonSingleSelectListItem> getCommonSingleSelectListDatas(
			List<CommonLabelValueItem> list) {
		// Same conversion as the multi-select helper: null in gives null out; otherwise there is
		// one item per row in the same order, with the label as the name and the value as the
		// value.
		List<CommonSingleSelectListItem> selectList = null;
		if (list == null) {
			return selectList;
		}
		selectList = new ArrayList<CommonSingleSelectListItem>();
		for (CommonLabelValueItem item : list) {
			CommonSingleSelectListItem selectItem = new CommonSingleSelectListItem();
			selectItem.setName(item.getLabel());
			selectItem.setValue(item.getValue());
			selectList.add(selectItem);
		}
		return selectList;
	}

	/** 挂单结算:结算状态选择 */
	public static void selectSettlementStatus(Fragment fragment,
			int requestCode, int currentIndex) {
		List<CommonLabelValueItem> settlementStatusList = LabelValueDataManager
				.getInstance(fragment.getActivity()).findByGroup(
						"settle_status");
		String title = fragment.getResources().getString(
				R.string.return_money_status);
		activeViewForResult(fragment, title,
				getCommonSingleSelectListDatas(settlementStatusList),
				requestCode, currentIndex);
	}

	/** 挂单结算:支付方式选择 */
	public static void selectPaymentType(Fragment fragment, int requestCode,
			int currentIndex) {
		List<CommonLabelValueItem> settlePaymentTypeList = LabelValueDataManager
				.getInstance(fragment.getActivity()).findByGroup(
						"settle_payment_by");
		String title = fragment.getResources().getString(R.string.pay_mode);
		activeViewForResult(fragment, title,
				getCommonSingleSelectListDatas(settlePaymentTypeList),
				requestCode, currentIndex);
	}
	
	/** 订单来源选择 */
	public static void selectSettleOrderSource(Fragment fragment, int currentIndex, int requestCode) {
		// Unlike selectOrderSource1 and selectOrderSource2, this reads the settle_source_system
		// group directly, so no "all" choice is added and index 0 is the first stored row.
		List<CommonLabelValueItem> settleOrderSourceList = LabelValueDataManager
				.getInstance(fragment.getActivity()).findByGroup(
						"settle_source_system");
		String title = fragment.getResources().getString(R.string.dingdanlaiyuan);
		activeViewForResult(fragment, title,
		getCommonSingleSelectListDatas(settleOrderSourceList),
		currentIndex, requestCode);
	}
	

	/** 可接受优惠券数量选择 */
	public static void selectCanReceiveCount(Activity activity, int currentIndex, int requestCode) {
		List<CommonLabelValueItem> canReceiveCountList = LabelValueDataManager
				.getInstance(activity).findByGroup(
						"terminal_coupon_amount_options");
		String title = activity.getResources().getString(R.string.can_get_count);
		activeViewForResult(activity, title,
		getCommonSingleSelectListDatas(canReceiveCountList),
		currentIndex, requestCode);
	}
	
	/**选择配送时间*/
	public static void selectDeliveryTime(Activity activity, int currentIndex, int requestCode) {
		List<CommonLabelValueItem> canReceiveCountList = LabelValueDataManager
				.getInstance(activity).findByGroup(
						"delivery_time");
		String title = activity.getResources().getString(R.string.select_delivery_time);
		activeViewForResult(activity, title,
		getCommonSingleSelectListDatas(canReceiveCountList),
		currentIndex, requestCode);
	}
	
	/**
	 * Value given to the "all" choice that getOrderSource inserts, so result handlers can compare
	 * against it; getOrderSource writes the same string as a literal rather than reading this
	 * field.
	 */
	public static String ORDER_SOURCE_ALL = "query_all";
	/**
	 * Returns the stored rows for dbKey with a "全部" (all) row inserted at the front, so a group
	 * with three rows yields four, with the all row at index 0. The list returned by findByGroup
	 * is changed in place, so it must be non-null and mutable.
	 */
	private static List<CommonLabelValueItem> getOrderSource(Context context, String dbKey) {
		List<CommonLabelValueItem> settleOrderSourceList = LabelValueDataManager
				.getInstance(context).findByGroup(
						dbKey);
		CommonLabelValueItem item = new CommonLabelValueItem();
		item.setLabel("全部");
		item.setValue("query_all");
		settleOrderSourceList.add(0, item);
		return settleOrderSourceList;
	}
	
	/**
	 * 订单来源选择
	 */
	public static void selectOrderSource1(Activity activity, int currentIndex, int requestCode) {
		// Uses the order_channel group, while selectOrderSource2 uses order_search_channel;
		// currentIndex counts the leading all choice, so index 0 is that choice.
		List<CommonLabelValueItem> settleOrderSourceList = getOrderSource(activity,
				"order_channel");
		String title = activity.getResources().getString(R.string.dingdanlaiyuan);
		activeViewForResult(activity, title,
		getCommonSingleSelectListDatas(settleOrderSourceList),
		currentIndex, requestCode);
	}

	/**
	 * 订单来源选择
	 */
	public static void selectOrderSource2(Fragment fragment, int currentIndex, int requestCode) {
		List<CommonLabelValueItem> settleOrderSourceList = getOrderSource(fragment.getActivity(),
				"order_search_channel");
		String title = fragment.getResources().getString(R.string.dingdanlaiyuan);
		activeViewForResult(fragment, title,
		getCommonSingleSelectListDatas(settleOrderSourceList),
		currentIndex, requestCode);
	}
	
	
	
}
