/*
 * Holds a task reminder's text and its start and end times, reached through
 * MarketingCalendarTaskInfoBean's remindData. The times are kept as the strings Gson read, with no
 * parsing and no check that start comes before end.
 */
package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**  
 * @Description: 营销日历的任务提醒设置内容
 */
public class MarketingCalendarTaskRemindBean extends BaseBean {

    @Expose
    private String remindContent;
    /**
     * Each field stays null when its key is missing from the JSON.
     */
    @Expose
    private String remindEndTime;
    @Expose
    private String remindStartTime;

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    public String getRemindEndTime() {
        return remindEndTime;
    }

    public void setRemindEndTime(String remindEndTime) {
        this.remindEndTime = remindEndTime;
    }

    public String getRemindStartTime() {
        return remindStartTime;
    }

    public void setRemindStartTime(String remindStartTime) {
        this.remindStartTime = remindStartTime;
    }
    
}
