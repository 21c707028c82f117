/*
 * Callbacks ShareControl uses to report success, failure, a chosen Weixin target or the mama100
 * option.
 */
package com.dorvovel.libshare;

public interface OnShareListener {
    public void shareSucc() ;
    public void shareFail(String sMsg) ;
    public void onShare(Weixin _weixin, boolean isCircle) ;
    public void onShareMama100() ;
}
