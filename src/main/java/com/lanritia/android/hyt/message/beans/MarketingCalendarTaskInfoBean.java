/*
 * Carries one marketing-calendar task as Gson reads it, with its reminder text and time window
 * nested as a MarketingCalendarTaskRemindBean under remindData. Every field is marked @Expose, so
 * a Gson instance that drops unmarked fields still fills all of them. Times stay unparsed strings,
 * and the int fields fall back to 0 when the JSON omits them.
 */
package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

public class MarketingCalendarTaskInfoBean extends BaseBean {
    @Expose
    private String createdAccountNo;
    @Expose
    private String createdBy;
    @Expose
    private String createdTime;
    @Expose
    private String detailUrl;
    /**
     * id and projId are int, so a JSON number outside the int range makes Gson fail the whole
     * parse rather than cut the value down.
     */
    @Expose
    private int id;
    @Expose
    private String introduce;
    @Expose
    private int projId;
    /**
     * readStatus, remindLevel, remindStatus and shareStatus are kept as plain int codes; an absent
     * key and an explicit 0 both read back as 0, so the two cases can't be told apart here.
     */
    @Expose
    private int readStatus;
    @Expose
    private int remindLevel;
    @Expose
    private int remindStatus;
    @Expose
    private int shareStatus;
    @Expose
    private String title;
    /**
     * Null when the JSON has no remindData object, so callers must check it before reading the
     * reminder fields.
     */
    @Expose
    private MarketingCalendarTaskRemindBean remindData;

    public String getCreatedAccountNo() {
        return createdAccountNo;
    }
    public void setCreatedAccountNo(String createdAccountNo) {
        this.createdAccountNo = createdAccountNo;
    }
    public String getCreatedBy() {
        return createdBy;
    }
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
    public String getCreatedTime() {
        return createdTime;
    }
    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
    public String getDetailUrl() {
        return detailUrl;
    }
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getIntroduce() {
        return introduce;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
    public int getProjId() {
        return projId;
    }
    public void setProjId(int projId) {
        this.projId = projId;
    }
    public int getReadStatus() {
        return readStatus;
    }
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
    public int getRemindLevel() {
        return remindLevel;
    }
    public void setRemindLevel(int remindLevel) {
        this.remindLevel = remindLevel;
    }
    public int getRemindStatus() {
        return remindStatus;
    }
    public void setRemindStatus(int remindStatus) {
        this.remindStatus = remindStatus;
    }
    public int getShareStatus() {
        return shareStatus;
    }
    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public MarketingCalendarTaskRemindBean getRemindData() {
        return remindData;
    }
    public void setRemindData(MarketingCalendarTaskRemindBean remindData) {
        this.remindData = remindData;
    }
    
}
