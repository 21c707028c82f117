/*
 * Lists the order statuses. Each one pairs a display name for the UI with a list type key.
 * MediumWindowPopup offers five of them as filter entries.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums;

public enum OrderType {
    ALL("待处理订单","all"), TAKE_ORDER("待接单","receive"), TOBE_SERVED("待发货","delivery"), TO_SING_FOR("待确认送达","sign"), TO_BO_POINTS("待积分","point"), ON_BACK_OUT("退单申请","refund"), EXCHANGE("待兑换","exchange");

    private String name;
    private String listType;
    private OrderType(String name,String listType){
        this.name = name;
        this.listType = listType;
    }

    public String getListType() {
        return listType;
    }

    public String getName() {
        return name;
    }
}
