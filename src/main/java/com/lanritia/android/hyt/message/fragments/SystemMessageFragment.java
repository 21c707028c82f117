package com.lanritia.android.hyt.message.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.message.SystemMsgManager;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;
import com.lanritia.android.hyt.message.beans.SystemMsgContent;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.android.hyt.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * (fragment)系统消息
 */
public class SystemMessageFragment extends NotificationFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        messageType = 10;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void registerListeners() {
        messageLv.setPullDownRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        saveLocalMessages();
        refreshing = true;
        pageNum = 1;
        loadData();
    }

    @Override
    public void loadData() {
        loadLocalMessages();
    }

    @Override
    public int getTotalUnreadCount() {
        return countUnreadMessages();
    }

    public void loadLocalMessages() {

        List<SystemMsgContent> msgs = SystemMsgManager.getInstance().getAllMessages();
        if (msgs == null) {
            return;
        }
        if (messages != null) {
            messages.clear();
        }
        MessageHomeBean bean;
        long gen_id = System.currentTimeMillis();
        for (SystemMsgContent m : msgs) {
            bean = new MessageHomeBean();
            bean.setCreatedTime(m.getShow_time2() + ":00");
            bean.setTitle(m.getTitle());
            bean.setContentUrl(m.getUrl());
            bean.setSm(m.getSm());
            bean.setSummary(m.getAlert());
            if (TextUtils.isEmpty(m.getUrl())) {
                bean.setIsRead(1);
            } else {
                bean.setIsRead(m.getIsRead());
            }

            if (m.getMessageId() == 0) {
                bean.setMessageId(gen_id);
                gen_id++;
            } else {
                bean.setMessageId(m.getMessageId());
            }
            bean.setMessage_type(m.getMsg_type());

            messages.add(bean);
        }
        sortByCreatedTime(messages);
        if (unreadListener != null) {
            unreadListener.onUnreadChanged(1);
        }
        messageLv.completeLoading(true);
        adapter.setMessages(messages);

    }

    public void saveLocalMessages() {
        List<SystemMsgContent> oforders = new ArrayList<SystemMsgContent>();
        List<SystemMsgContent> msgs = new ArrayList<SystemMsgContent>();
        if (messages != null) {
            for (MessageHomeBean m : messages) {
                if ("1002".equals(m.getMessage_type())) {
                    oforders.add(toSystemMsgContent(m));
                } else {
                    msgs.add(toSystemMsgContent(m));
                }
            }
        }
        SystemMsgManager.getInstance().setMessageLists(oforders, msgs);
    }

    private SystemMsgContent toSystemMsgContent(MessageHomeBean m) {
        SystemMsgContent sm = new SystemMsgContent();
        sm.setMessageId(m.getMessageId());
        sm.setShow_time2(m.getCreatedTime().substring(0, m.getCreatedTime().lastIndexOf(":00")));
        sm.setAlert(m.getSummary());
        sm.setTitle(m.getTitle());
        sm.setUrl(m.getContentUrl());
        sm.setSm(m.getSm());
        sm.setIsRead(m.getIsRead());
        sm.setMsg_type(m.getMessage_type());
        return sm;
    }


    @Override
    void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        final MessageHomeBean bean = (MessageHomeBean) adapter.getItemAtPosition(position);
        this.adapter.markReadById(bean.getMessageId());

        if (!TextUtils.isEmpty(bean.getSm()) && bean.getSm().equals("GA")) {
            if (!TextUtils.isEmpty(bean.getContentUrl())) {
                openUrlWithAgreementCheck(bean.getContentUrl());
            } else {
                openUrlWithAgreementCheck(H5UrlUtil.getH5UrlWithToken(H5UrlUtil.New_PROMOT_ACTIVITY_URL));
            }
        } else {
            if (!TextUtils.isEmpty(bean.getContentUrl())) {
                Intent i = new Intent(getActivity(), H5Activity.class);
                i.putExtra("html_url", H5UrlUtil.getH5UrlWithTokenWithoutHosts(bean.getContentUrl()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }

        if (unreadListener != null) {
            unreadListener.onUnreadChanged(1);
        }
        // 更新底部tab未读消息数
        HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
    }

    private void sortByCreatedTime(List<MessageHomeBean> list) {
        Collections.sort(list, new Comparator() {

            @Override
            public int compare(Object obj1, Object obj2) {
                return compareMessages((MessageHomeBean) obj1, (MessageHomeBean) obj2);
            }

            public int compareMessages(MessageHomeBean msg1, MessageHomeBean msg2) {
                String time1 = msg1.getCreatedTime();
                String time2 = msg2.getCreatedTime();
                try {
                    if (DateUtils.parseMillisWithPattern(time1, "yyyy-MM-dd HH:mm:ss") >
                            DateUtils.parseMillisWithPattern(time2, "yyyy-MM-dd HH:mm:ss")) {
                        return -1;
                    } else if (DateUtils.parseMillisWithPattern(time1, "yyyy-MM-dd HH:mm:ss") ==
                            DateUtils.parseMillisWithPattern(time2, "yyyy-MM-dd HH:mm:ss")) {
                        return 0;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });

    }

    public void openUrlWithAgreementCheck(final String url) {

        BaseRequest<Integer> body = new BaseRequest<>();
        body.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guide/agreement/validate"));

        RequestTask task = new RequestTask(getActivity(), new RequestHandler() {
            @Override
            public BaseResponse doRequest(BaseRequest request) {
                return RequestService.getInstance(getActivity()).postRequest(request, Boolean.class);
            }

            @Override
            public void handleResponse(BaseResponse response) {
                if (null == response) {
                    return;
                }
                if ("100".equals(response.getCode())) {// 请求成功
                    Boolean isSigned = (Boolean) response.getResponse();
                    if (isSigned) {
                        String _url = H5UrlUtil.getH5UrlWithTokenWithoutHosts(url);
                        H5Activity.start(SystemMessageFragment.this.getActivity(), _url, "salesNewData", -1);
                    } else {
                        SignGuideAgreementActivity.start(SystemMessageFragment.this.getActivity(), url);
                    }
                } else {// 请求失败
                    Toast.makeText(getActivity(), response.getDesc(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        task.prepare();
        task.execute(body);


    }

    @Override
    public void markMessageRead(String messageId) {
        markTypeRead(messageId);
        if (unreadListener != null) {
            unreadListener.onUnreadChanged(1);
        }
        // 更新底部tab未读消息数
        HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveLocalMessages();
    }
}
