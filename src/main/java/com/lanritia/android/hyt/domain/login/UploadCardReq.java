/*
 * Request carrying a card style id and the privileges as a single string, while MobTerminalReq
 * holds privileges as a two-dimensional array; this class does no conversion between the two.
 */
package com.lanritia.android.hyt.domain.login;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class UploadCardReq extends BaseReq {

    private String selectedTempleteId; //卡片样式编号

    private String privilegesArrStr;


    public String getSelectedTempleteId() {
        return selectedTempleteId;
    }

    public void setSelectedTempleteId(String selectedTempleteId) {
        this.selectedTempleteId = selectedTempleteId;
    }

    public String getPrivilegesArrStr() {
        return privilegesArrStr;
    }

    public void setPrivilegesArrStr(String privilegesArrStr) {
        this.privilegesArrStr = privilegesArrStr;
    }
}
