/*
 * Callback pair that reports an authorization result object or a failure message.
 */
package com.dorvovel.libshare;

public interface OnAuthListener {
    public void onAuth(Object _obj) ;
    public void authFail(String _sMsg) ;
}
