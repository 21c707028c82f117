/*
 * Builds the intent for CommonSingleSelectActivity from an activity or a fragment and starts it
 * for a result, so the chosen item comes back to that caller's onActivityResult under the given
 * request code. Most helpers look up a named group of label and value pairs through
 * LabelValueManager, convert each pair into a list item with toSingleSelectItems, and pass a
 * screen title from resources. Some variants put an all option first, which moves every real entry
 * down by one position.
 */
package com.lanritia.android.hyt.activities.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueManager;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectLauncher {

    /**
     * Holds the same text that loadLabelsWithAll gives the all entry, so callers can compare a
     * returned value with it.
     */
    public static String queryAllValue = "query_all";

    /**
     * currIndex is the row shown as selected. Because of the cast, the list must be an ArrayList
     * at runtime; toSingleSelectItems always builds one, and a null list passes through as a null
     * extra.
     */
    public static void startSingleSelect(Activity activity, String title, List<CommonSingleSelectListItem> items, int currIndex, int requestCode) {
        Intent intent = new Intent(activity, CommonSingleSelectActivity.class);
        intent.putExtra(CommonSingleSelectActivity.extraTitle, title);
        intent.putExtra(CommonSingleSelectActivity.extraSelectIndex, currIndex);
        intent.putExtra(CommonSingleSelectActivity.extraListDatas, (ArrayList<CommonSingleSelectListItem>) items);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSingleSelect(Fragment fragment, String title, List<CommonSingleSelectListItem> items, int currIndex, int requestCode) {
        // Starting through the fragment sends the result to the fragment's own onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), CommonSingleSelectActivity.class);
        intent.putExtra(CommonSingleSelectActivity.extraTitle, title);
        intent.putExtra(CommonSingleSelectActivity.extraSelectIndex, currIndex);
        intent.putExtra(CommonSingleSelectActivity.extraListDatas, (ArrayList<CommonSingleSelectListItem>) items);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static List<CommonSingleSelectListItem> toSingleSelectItems(List<CommonLabelValueItem> values) {
        // Null in gives null out. Otherwise each label becomes the item name and each value the
        // item value, in the same order.
        if (values == null) {
            return null;
        }
        List<CommonSingleSelectListItem> items = new ArrayList<CommonSingleSelectListItem>();
        for (CommonLabelValueItem value : values) {
            CommonSingleSelectListItem item = new CommonSingleSelectListItem();
            item.setName(value.getLabel());
            item.setValue(value.getValue());
            items.add(item);
        }
        return items;
    }

    //回款状态
    public static void selectReturnMoneyStatus(Fragment fragment, int currIndex, int requestCode) {
        // Each selector pairs one group key with one title resource; the group contents come from
        // LabelValueManager.
        List<CommonLabelValueItem> values = LabelValueManager.getInstance(fragment.getActivity()).queryByGroup("settle_status");
        startSingleSelect(fragment, fragment.getResources().getString(R.string.return_money_status), toSingleSelectItems(values), currIndex, requestCode);

    }

    //支付方式
    public static void selectPaymentMode(Fragment fragment, int currIndex, int requestCode) {
        List<CommonLabelValueItem> values = LabelValueManager.getInstance(fragment.getActivity()).queryByGroup("settle_payment_by");
        startSingleSelect(fragment, fragment.getResources().getString(R.string.pay_mode), toSingleSelectItems(values), currIndex, requestCode);
    }

    //订单来源
    public static void selectOrderSource(Fragment fragment, int currIndex, int requestCode) {
        List<CommonLabelValueItem> values = LabelValueManager.getInstance(fragment.getActivity()).queryByGroup("settle_source_system");
        startSingleSelect(fragment, fragment.getResources().getString(R.string.dingdanlaiyuan), toSingleSelectItems(values), currIndex, requestCode);
    }

    //订单状态
    public static void selectOrderStatus(Fragment fragment, int currIndex, int requestCode) {
        List<CommonLabelValueItem> values = LabelValueManager.getInstance(fragment.getActivity()).queryByGroup("order_delivery_status");
        startSingleSelect(fragment, fragment.getResources().getString(R.string.dingdanzhuantai), toSingleSelectItems(values), currIndex, requestCode);

    }


    //投放时间
    public static void selectDeliveryTime(Activity activity, int currIndex, int requestCode) {
        List<CommonLabelValueItem> values = LabelValueManager.getInstance(activity).queryByGroup("delivery_time");
        startSingleSelect(activity, activity.getResources().getString(R.string.select_delivery_time), toSingleSelectItems(values), currIndex, requestCode);
    }

    /**
     * Inserts 全部 with value query_all at index 0 of the list returned by queryByGroup. For
     * example, a group [A, B] becomes [全部, A, B], so position 1 now means A.
     */
    private static List<CommonLabelValueItem> loadLabelsWithAll(Context context, String labelType) {
        List<CommonLabelValueItem> list = LabelValueManager.getInstance(context).queryByGroup(labelType);
        CommonLabelValueItem item = new CommonLabelValueItem();
        item.setLabel("全部");
        item.setValue("query_all");
        list.add(0, item);
        return list;
    }

    private static List<CommonLabelValueItem> loadLabels(Context context, String labelType) {
        return LabelValueManager.getInstance(context).queryByGroup(labelType);
    }


    //订单来源，search 为 0 时不含“全部”选项
    public static void selectOrderChannel(Activity activity, int currIndex, int requestCode, int search) {
        List<CommonLabelValueItem> values = null;
        // search 0 uses the CONSIGNMENTSALES_ORDER_SOURCESYSTEM group with no all option. Any
        // other value uses order_channel with 全部 first, so the caller's currIndex and the returned
        // positions must follow whichever layout was chosen.
        if (search == 0) {
            values = loadLabels(activity, "CONSIGNMENTSALES_ORDER_SOURCESYSTEM");
        } else {
            values = loadLabelsWithAll(activity, "order_channel");
        }
        startSingleSelect(activity, activity.getResources().getString(R.string.dingdanlaiyuan), toSingleSelectItems(values), currIndex, requestCode);
    }

    public static void selectOrderChannel(Fragment fragment, int currIndex, int requestCode, int search) {
        List<CommonLabelValueItem> values = null;
        if (search == 0) {
            values = loadLabels(fragment.getActivity(), "CONSIGNMENTSALES_ORDER_SOURCESYSTEM");
        } else {
            // Unlike the activity overload, the non-zero case reads order_search_channel, not
            // order_channel.
            values = loadLabelsWithAll(fragment.getActivity(), "order_search_channel");
        }

        startSingleSelect(fragment, fragment.getResources().getString(R.string.dingdanlaiyuan), toSingleSelectItems(values), currIndex, requestCode);
    }


    //可领券数量
    public static void selectCouponCount(Activity activity, int currIndex, int requestCode) {
        List<CommonLabelValueItem> values = LabelValueManager.getInstance(activity).queryByGroup("terminal_coupon_amount_options");
        startSingleSelect(activity, activity.getResources().getString(R.string.can_get_count), toSingleSelectItems(values), currIndex, requestCode);
    }

    //订单类型
    public static void selectOrderType(Fragment fragment, int currIndex, int requestCode) {
        // loadLabels returns the plain group list with no all entry, so positions map directly to
        // group entries.
        List<CommonLabelValueItem> values = loadLabels(fragment.getActivity(), "CONSIGNMENTSALES_ORDER_TYPE");
        startSingleSelect(fragment, fragment.getResources().getString(R.string.order_type), toSingleSelectItems(values), currIndex, requestCode);
    }
}
