package com.lanritia.android.hyt.message.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorvovel.libutils.IntentParams;
import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.bean.Pager;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.message.SystemMsgManager;
import com.lanritia.android.hyt.message.activities.SystemMessageListActivity;
import com.lanritia.android.hyt.message.adapters.NewMessageHomeListAdapter;
import com.lanritia.android.hyt.message.beans.MerchantMessageClassifyQueryBean;
import com.lanritia.android.hyt.message.beans.MerchantMessageListDataBean;
import com.lanritia.android.hyt.message.beans.MerchantMessageReadBean;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息基础界面
 */
public class NotificationFragment extends Fragment implements
        PullToRefreshListView.ScrollToEdgeListener,
        PullToRefreshListView.RefreshListener,RequestHandler {
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.topMessageLayout)
    public LinearLayout mTopMessageLayout;// 顶部系统消息
    @BindView(R.id.newMessageTv)
    public TextView newMessageTv;
    @BindView(R.id.messageTitleTv)
    public TextView messageTitleTv;
    @BindView(R.id.messageTimeTv)
    public TextView messageTimeTv;
    @BindView(R.id.messageContentTv)
    public TextView messageContentTv;
    @BindView(R.id.messageLv)
    public PullToRefreshListView messageLv;// 消息列表
    public NewMessageHomeListAdapter adapter; // 消息列表适配器
    public List<MessageHomeBean> messages = new ArrayList<MessageHomeBean>(); // 用于装载消息列表

    public int systemUnreadCount = 0;
    private int unreadCounted = 0;
    public boolean refreshing;// 是否正在刷新数据
    public int pageNum = 1;
    public int messageType = 7;

    UnreadChangeListener unreadListener;

    public void setUnreadListener(UnreadChangeListener listener) {
        this.unreadListener = listener;
    }

    public int getTotalUnreadCount() {
        return countUnreadMessages() + getSystemUnreadCount();
    }

    public int getSystemUnreadCount() {
        return systemUnreadCount;
    }

    public int countUnreadMessages() {
        unreadCounted = 0;
        if (adapter != null) {
            if (adapter.getMessages() != null) {
                // 统计列表中的未读消息数
                for (MessageHomeBean msg : adapter.getMessages()) {
                    if (msg.getIsRead() == 0) {
                        unreadCounted++;
                    }
                }
            } else {
                unreadCounted = 0;
            }
        } else {
            unreadCounted = 0;
        }

        return unreadCounted;
    }

    /***
     * 进入系统消息的页面
     *
     */
    @OnClick(R.id.topMessageLayout)
    public void enterSystemMessagePage() {
        SystemMsgManager.getInstance().setUnReadCount(0);
        systemUnreadCount = 0;
        // 更新底部tab未读消息数
        HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
        IntentParams.startWithParams(getActivity(), SystemMessageListActivity.class, null,
                -1);
        newMessageTv.setVisibility(View.INVISIBLE);
    }

    public void markTypeRead(String key) {
        if (adapter != null) {
            adapter.markReadByKey(key);
        }
    }

    @OnItemClick(R.id.messageLv)
    void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        MessageHomeBean item = (MessageHomeBean) adapter.getItemAtPosition(position);
        if (item == null) {
            return;
        }

        if (item.getIsRead() == 0) {
            markMessageRead(item.getId() + "");
        }
        // 埋点统计
        Map<String, String> umMap = new HashMap<String, String>();
        umMap.put("uId", LoginInfoStore.getInstance(getActivity()).getUserId());
        umMap.put("code", LoginInfoStore.getInstance(getActivity()).getShopCode());
        umMap.put("type", "weixin");

        HashMap<String, String> clickEvent = new HashMap<>();
        clickEvent.put("xxnr",
                TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        AnalyticsUtil.recordEvent("xxnr", clickEvent);
        H5Activity.start(getActivity(), H5UrlUtil.getH5UrlWithTokenWithoutHosts(item.getContentUrl()), "", -1);
        if (unreadListener != null) {
            unreadListener.onUnreadChanged(0);
        }
        // 更新底部tab未读消息数
        HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
    }

    public void markMessageRead(final String messageId) {
        RequestTask task = new RequestTask(getActivity(), new RequestHandler() {

            @Override
            public BaseResponse doRequest(BaseRequest request) {
                return RequestService.getInstance(getActivity()).postRequest(request, null);
            }

            @Override
            public void handleResponse(BaseResponse response) {

                if (null == response) {
                    return;
                }
                String code = response.getCode() + "";
                if ("100".equals(code)) {// 请求成功
                    markTypeRead(messageId);
                    // 更新底部tab未读消息数
                    HytApplication.getInstance().getTabsActivity().decreaseUnreadCount(1);
                } else {// 请求失败
                    Toast.makeText(getActivity(), response.getDesc(),
                            Toast.LENGTH_SHORT).show();
                }
                HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
                if (unreadListener != null) {
                    unreadListener.onUnreadChanged(0);
                }
            }

        });

        BaseRequest<MerchantMessageReadBean> body = new BaseRequest<>();
        body.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.readMessageUrl));
        MerchantMessageReadBean readBean = new MerchantMessageReadBean();
        readBean.setMessageId(messageId);
        readBean.setMessageType(messageType);
        body.setRequest(readBean);
        task.execute(body);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTopMessageLayout.setVisibility(View.GONE);
        adapter = new NewMessageHomeListAdapter(getActivity(), messages, messageType);

        // 注册监听器
        registerListeners();
        EmptyView emptyView = new EmptyView(getActivity(), null);
        emptyView.setEmptyText("暂无消息");
        messageLv.setEmptyView(emptyView);
        messageLv.setAdapter(adapter);
        loadData();
    }

    public void registerListeners() {
        messageLv.setPullDownRefreshListener(this);
        messageLv.setScrollToBottomListener(this);
    }

    @Override
    public void onScrollToEdge() {
        refreshing = false;
        pageNum++;
        loadData();
    }

    public void loadData() {
        requestMessageList();
    }

    public void handleMessageList(BaseResponse response) {
        messages = ((MerchantMessageListDataBean) response.getResponse()).getList();
        if (refreshing) {
            adapter.setMessages(messages);
        } else {
            adapter.appendMessages(messages);
        }
        if (unreadListener != null) {
            unreadListener.onUnreadChanged(0);
        }
        messageLv.completeLoading(true);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        pageNum = 1;
        loadData();
    }
    /**
     * 调用接口
     */
    public void requestMessageList() {
        BaseRequest<Pager<MerchantMessageClassifyQueryBean>> body = new BaseRequest<>();

        body.setUrl(ServerUrls.getInstance().buildFullUrl(
                ServerUrls.queryMessageHomeListUrl));

        Pager<MerchantMessageClassifyQueryBean> pager = new Pager<>();

        MerchantMessageClassifyQueryBean condition = new MerchantMessageClassifyQueryBean(
                messageType);

        pager.setPageNum(pageNum);
        pager.setPageSize(PAGE_SIZE);
        pager.setEntity(condition);

        body.setRequest(pager);


        // 调用网络请求
        RequestTask task = new RequestTask(getActivity(), this);
        task.execute(body);
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        return RequestService.getInstance(getActivity()).postRequest(request, MerchantMessageListDataBean.class);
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
            Toast.makeText(getActivity(), response.getDesc(),
                    Toast.LENGTH_SHORT).show();
            if (refreshing) {
                pageNum = 1;
            } else {
                pageNum--;
                if (pageNum < 1) {
                    pageNum = 1;
                }
            }
            messageLv.completeLoading(true);
        }
        // 更新底部tab未读消息数
        HytApplication.getInstance().getTabsActivity().refreshUnreadCount();
    }

}
