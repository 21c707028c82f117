/*
 * Holds an ask-and-answer entry's unread flag, last message time and url, all filled by Gson
 * through @Expose; the time stays an unparsed string and hasUnread reads false when the key is
 * absent.
 */
package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

public class AskAndAnswerBean extends BaseBean {
    @Expose
    private boolean hasUnread;
    @Expose
    private String lastMessageTime;
    @Expose
    private String  url;
    public boolean isHasUnread() {
        return hasUnread;
    }
    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }
    public String getLastMessageTime() {
        return lastMessageTime;
    }
    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    
}
