/*
 * Carries one home-page payload: system notice entries, brand sale activities, a showAct flag and
 * an isTotal flag, all filled by Gson through @Expose fields. No field has an initial value, so an
 * omitted list stays null and an omitted flag stays false.
 */
package com.lanritia.android.hyt.home.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.home.MerchantMessageRecommendBean;
import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

public class HomeNoticeAndActBean extends BaseBean {

    /**
     * With Gson's default naming, the JSON key is "isTotal", while the accessors are isTotal and
     * setTotal.
     */
    @Expose
    private boolean isTotal;

    @Expose
    private List<MerchantMessageRecommendBean> messageSysNotices;

    @Expose
    private List<BrandSaleActBean> actList;

    @Expose
    private boolean showAct;

    public boolean isShowAct() {
        return showAct;
    }

    public void setShowAct(boolean showAct) {
        this.showAct = showAct;
    }

    public boolean isTotal() {
        return isTotal;
    }

    public void setTotal(boolean total) {
        isTotal = total;
    }

    public List<MerchantMessageRecommendBean> getMessageSysNotices() {
        return messageSysNotices;
    }

    public void setMessageSysNotices(List<MerchantMessageRecommendBean> messageSysNotices) {
        this.messageSysNotices = messageSysNotices;
    }

    public List<BrandSaleActBean> getActList() {
        return actList;
    }

    public void setActList(List<BrandSaleActBean> actList) {
        this.actList = actList;
    }


}
