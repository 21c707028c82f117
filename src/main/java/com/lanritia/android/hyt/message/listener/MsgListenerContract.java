/*
 * Groups two message listener types: a source delivering MsgListener results through
 * ResultCallback, and the MsgListener callback.
 */
package com.lanritia.android.hyt.message.listener;

import com.lanritia.android.hyt.adapter.Callback;
import com.lanritia.android.hyt.adapter.ResultCallback;

public interface MsgListenerContract {

    /**
     * 数据源接口,该接口用于获取MsgListener
     */
    interface MsgListenerSource extends ResultCallback<MsgListener> {
    }

    /**
     * 消息回调接口
     */
    interface MsgListener extends Callback {
    }


}
