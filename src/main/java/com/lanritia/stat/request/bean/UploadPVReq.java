/*
 * Upload request whose pvdata carries the JSON array text the upload service reads from
 * PVStorageUtils.
 */
package com.lanritia.stat.request.bean;

public class UploadPVReq extends BaseReq {
    private String pvdata ;

    public String getPvdata() {
        return pvdata;
    }

    public void setPvdata(String pvdata) {
        this.pvdata = pvdata;
    }


}
