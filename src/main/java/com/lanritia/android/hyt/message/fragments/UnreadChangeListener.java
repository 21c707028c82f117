package com.lanritia.android.hyt.message.fragments;

public interface UnreadChangeListener {
    void onUnreadChanged(int type);
}
