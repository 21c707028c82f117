/*
 * Request for publishing an event (活动). It carries the title, the content, the image as a local
 * File, three image file names for the small, medium and large sizes, and the event id. The title,
 * content, file and id have both getters and setters; the three file-name fields have only
 * setters.
 */
package com.lanritia.android.hyt.domain.event;

import com.lanritia.android.hyt.domain.base.BaseReq;

import java.io.File;

public class PromulgateEventReq extends BaseReq {

    private String actitysTitle;// 活动标题
    private String actitysContent;// 活动内容
    /**
     * Holds a java.io.File for the image itself, separate from the three name strings below.
     */
    private File actitysImgFile;// 上传的活动图片名
    private String actitysFileName;// 活动图片1(小图，含@百分比变化)
    private String actitysFileName2;// 活动图片1(中图，含@百分比变化)
    private String actitysFileName3;// 活动图片1(大图，含@百分比变化)
    private String actityId;// 活动Id

    public File getActitysImgFile() {
        return actitysImgFile;
    }

    public void setActitysImgFile(File actitysImgFile) {
        this.actitysImgFile = actitysImgFile;
    }

    public void setActitysFileName(String actitysFileName) {
        this.actitysFileName = actitysFileName;
    }

    public String getActitysTitle() {
        return actitysTitle;
    }

    public void setActitysTitle(String actitysTitle) {
        this.actitysTitle = actitysTitle;
    }

    public String getActitysContent() {
        return actitysContent;
    }

    public void setActitysContent(String actitysContent) {
        this.actitysContent = actitysContent;
    }

    public String getActityId() {
        return actityId;
    }

    public void setActityId(String actityId) {
        this.actityId = actityId;
    }

	/**
	 * Like setActitysFileName, the setters for the medium and large names have no matching getters
	 * in this class.
	 */
	public void setActitysFileName2(String actitysFileName2) {
		this.actitysFileName2 = actitysFileName2;
	}

	public void setActitysFileName3(String actitysFileName3) {
		this.actitysFileName3 = actitysFileName3;
	}
}
