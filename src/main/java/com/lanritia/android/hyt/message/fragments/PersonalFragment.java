package com.lanritia.android.hyt.message.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.message.beans.AskAndAnswerBean;
import com.lanritia.android.hyt.message.beans.FeedbackBean;
import com.lanritia.android.hyt.message.beans.FeedbackBeanRes;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;
import com.lanritia.android.hyt.util.DateUtils;

import java.util.List;

public class PersonalFragment extends NotificationFragment implements SimpleRequestHandler {
    private AskAndAnswerBean askAndAnswer;
    private int unreadFlag = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        messageType = 9;
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void enterSystemMessagePage() {
        HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
        newMessageTv.setVisibility(View.INVISIBLE);
        unreadFlag = 0;
        if (askAndAnswer != null) {
            if (!TextUtils.isEmpty(askAndAnswer.getUrl())) {
                H5Activity.start(getActivity(), H5UrlUtil.getH5UrlWithTokenWithoutHosts(askAndAnswer.getUrl()), "", -1);
            }
        }
        if (unreadListener != null) {
            unreadListener.onUnreadChanged(2);
        }

    }

    @Override
    void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

    }

    @Override
    public void loadData() {
        requestAskAndAnswer();
        requestFeedback();
    }

    public void requestAskAndAnswer() {
        RequestTask task = new RequestTask(getActivity(), this);

        BaseRequest<String> body = new BaseRequest<>();
        body.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.queryCustomerMessageFlagUrl));

        // 调用网络请求
        task.execute(body);
    }

    public void requestFeedback() {
        BaseReq request = new BaseReq();
        RequestAsyncTask task = new RequestAsyncTask(getActivity(), this);
        task.execute(request);
    }

    @Override
    public void handleMessageList(BaseResponse response) {
        askAndAnswer = (AskAndAnswerBean) response.getResponse();

        if (askAndAnswer == null) {
            return;
        }

        if (askAndAnswer.isHasUnread()) {
            mTopMessageLayout.setVisibility(View.VISIBLE);
            messageTitleTv.setText("你问我答");
            String content = "您有一条最信息，点击查看";
            messageContentTv.setText(content);
            messageTimeTv.setText(askAndAnswer.getLastMessageTime());
            newMessageTv.setVisibility(View.VISIBLE);
            unreadFlag = 1;
        } else {
            mTopMessageLayout.setVisibility(View.GONE);
            unreadFlag = 0;
        }
        if (unreadListener != null) {
            unreadListener.onUnreadChanged(2);
        }
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        return RequestService.getInstance(getActivity()).postRequest(request, AskAndAnswerBean.class);
    }


    @Override
    public void handleResponse(BaseResponse response) {
        if (null == response) {
            return;
        }
        String code = response.getCode() + "";
        if ("100".equals(code)) {// 请求成功
            handleMessageList(response);
        } else {// 请求失败
            Toast.makeText(getActivity(), response.getDesc(), Toast.LENGTH_SHORT).show();
        }
        // 更新底部tab未读消息数
        HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        String guideMobile = LoginInfoStore.getInstance(getActivity()).getPhoneNum();
        return OrderBusiness.getInstance(getActivity()).queryFeedbackList(request, guideMobile);
    }

    @Override
    public void handleResponse(BaseRes response) {
        if ("100".equals(response.getCode())) {// 请求成功
            FeedbackBeanRes callBackRes = (FeedbackBeanRes) response;
            List<FeedbackBean> feedbacks = callBackRes.getFeedbackList();
            if (feedbacks != null) {
                if (messages != null) {
                    messages.clear();
                }
                MessageHomeBean bean;
                for (FeedbackBean feedBack : feedbacks) {
                    bean = new MessageHomeBean();
                    bean.setCreatedTime(DateUtils.parseDateOrNull(feedBack.getUpdateTime()));
                    bean.setSummary(feedBack.getReplyContent());
                    bean.setTitle(feedBack.getReplyer());
                    bean.setIsRead(1);
                    if (messages != null) {
                        messages.add(bean);
                    }
                }
                adapter.setMessages(messages);
            }
            messageLv.completeLoading(true);
        } else {// 请求失败
            Toast.makeText(getActivity(), response.getDesc(), Toast.LENGTH_SHORT).show();
        }
        HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
    }

    @Override
    public void markMessageRead(String messageId) {
        unreadFlag = 0;
        newMessageTv.setVisibility(View.INVISIBLE);
        adapter.markReadByKey("all");
        if (unreadListener != null) {
            unreadListener.onUnreadChanged(2);
        }
        HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
    }


    @Override
    public int getTotalUnreadCount() {
        return unreadFlag;
    }
}
