/*
 * Shows the system notification list: on creation it sets up the screen, binds an adapter to a
 * pull-to-refresh list, then reads stored system messages from SystemMsgManager, turns each one
 * into a MessageBean and appends it to the list the adapter was built with. initView must run
 * before loadLocalData, because it creates datas, adapter and listView, which loadLocalData uses.
 */
package com.lanritia.android.hyt.activities.message;

import android.os.Bundle;
import android.view.View;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.message.adapters.SystemMessageListAdapter;
import com.lanritia.android.hyt.message.beans.MessageBean;
import com.lanritia.android.hyt.pushmsg.bean.SystemMsgContent;
import com.lanritia.android.hyt.pushmsg.systemmsg.SystemMsgManager;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageListActivity extends BaseActivity{
    //顶部刷新的listView
    private PullToRefreshListView listView;

    //列表适配器
    private SystemMessageListAdapter adapter;

    //数据（活动消息／系统消息）
    private List<MessageBean> datas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list_activity);
        setTopLabel("系统通知");
        setLeftButtonVisibility(View.VISIBLE);
        initView();
        loadLocalData();
    }

    /**
     * 初始化控件
     */
    private void initView(){
        datas = new ArrayList<MessageBean>();
        //加载适配器
        adapter = new SystemMessageListAdapter(this, datas);
        listView=(PullToRefreshListView)findViewById(R.id.listview);
        listView.setAdapter(adapter);
    }

    /**
     * 加载系统通知
     */

    private void loadSystemMsg(){
        List<SystemMsgContent> list = SystemMsgManager.getInstance().getListSystemMsg();
        // A null list from the manager adds nothing, so datas stays empty and the screen shows no
        // rows.
        if (list != null) {
            for (SystemMsgContent item:list) {
                MessageBean bean = new MessageBean();
                // Only show_time2 and alert are copied into the bean; the other fields of the
                // pushed message are not carried over.
                bean.setCreatedTime(item.getShow_time2());
                bean.setContent(item.getAlert());
                datas.add(bean);

            }
        }
    }

    /**
     * 加载显示数据
     */
    private void loadLocalData() {
        // 默认加载系统通知
        loadSystemMsg();
        // Asks for the position just past the last message, moving the list towards its end, e.g.
        // with 4 messages it selects position 4; the adapter is then told to redraw with the new
        // items.
        listView.setSelection(datas.size());
        //列表适配器变更
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
