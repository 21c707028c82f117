/*
 * Upload request that carries a shop photo file and the file name sent with it, on top of
 * BaseReq's fields.
 */
package com.lanritia.android.hyt.domain.shop;

import com.lanritia.android.hyt.domain.base.BaseReq;

import java.io.File;

public class UploadShopPhotosReq extends BaseReq {
    private String terminalIMGFileName;
    private File myFileImage;    
    /**
     * Leaves both fields null, so file and name must each be set separately.
     */
    public UploadShopPhotosReq() {
    }
    /**
     * The name is the file's last path segment, e.g. /sdcard/a/shop.jpg gives shop.jpg. A null
     * file throws NullPointerException here.
     */
    public UploadShopPhotosReq(File myFileImage) {
        this.myFileImage = myFileImage;
        this.terminalIMGFileName = myFileImage.getName();
    }
        public File getMyFileImage() {
                return myFileImage;
        }
        /**
         * Replacing the file here does not update terminalIMGFileName.
         */
        public void setMyFileImage(File myFileImage) {
                this.myFileImage = myFileImage;
        }
    public String getTerminalIMGFileName() {
        return terminalIMGFileName;
    }
    public void setTerminalIMGFileName(String terminalIMGFileName) {
        this.terminalIMGFileName = terminalIMGFileName;
    }
}
