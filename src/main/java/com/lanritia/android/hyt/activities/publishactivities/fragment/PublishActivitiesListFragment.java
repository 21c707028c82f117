/*
 * Shows the published activities for one approve type in a pull-to-refresh list and opens a detail
 * screen when a row is tapped. The approve type comes from the fragment arguments and is sent with
 * every list request. The first view creation triggers a refresh automatically. Refresh and load
 * both start an HttpReqTask with this fragment as its listener: doRequest fetches through the
 * provider, and handleResponse updates the host activity's tab counts and refills the adapter. The
 * host must be a PublishActivitiesListActivity, because it is cast to that type and used for error
 * messages and tab counts.
 */
package com.lanritia.android.hyt.activities.publishactivities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragment;
import com.lanritia.android.hyt.activities.publishactivities.PublishActivitiesDetailActivity;
import com.lanritia.android.hyt.activities.publishactivities.PublishActivitiesListActivity;
import com.lanritia.android.hyt.activities.publishactivities.adapter.PublishActivitiesFragmentAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.PublishactivitesProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesListItemBean;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesListItemRes;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesListReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.List;

public class PublishActivitiesListFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener,
        PullToRefreshListView.OnLoadListener, AdapterView.OnItemClickListener, HttpReqTaskLister {
    private int pageNo = 1;
    private PullToRefreshListView mRefreshListView;
    /**
     * Holds the most recent request task; it is replaced on each refresh or load and used right
     * after the first refresh to show a progress dialog.
     */
    private HttpReqTask mTask;
    private PublishActivitiesFragmentAdapter mAdapter;
    /**
     * Cleared after the first onCreateView, so a later recreation of this fragment's view does not
     * fetch again on its own.
     */
    private boolean isFirstTimeStart = true;
    private String mApproveType = "1";

    private PublishActivitiesListActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.publish_activities_fragment, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, so the default "1" can be
            // replaced by null here; onRefresh and onLoad then skip setting the approve type on
            // the request.
            mApproveType = bundle.getString("approveType");
        }

        mRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.listView);
        EmptyView emptyView = new EmptyView(getActivity(), null);
        emptyView.showImageAndSetWarnText("没有查询到相关限时特惠信息");
        mRefreshListView.setListEmptyView(emptyView);
        mRefreshListView.setEndString("没有更多数据了", true);
        mRefreshListView.setPullDownRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
        // The adapter lives on the fragment instance, so it and its rows survive view recreation;
        // only the new ListView is bound to it.
        if (mAdapter == null) {
            mAdapter = new PublishActivitiesFragmentAdapter(getActivity(), mApproveType);
        }
        mRefreshListView.setAdapter(mAdapter);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = (PublishActivitiesListActivity) getActivity();
        // 第一次启动刷新
        if (isFirstTimeStart) {
            onRefresh();
            // onRefresh assigns mTask only when a connection exists, so offline the dialog is
            // skipped; otherwise it is shown for the task just started.
            if (mTask != null) {
                mTask.displayProgressDialog(R.string.doing_req_message, false);
            }
            isFirstTimeStart = false;
        }

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only warns when offline; no request is retried on resume.
        if (!ConnectionUtil.haveConnection(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh() {
        if (!ConnectionUtil.haveConnection(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
            // Ends the refresh indicator although no request was sent, so the list does not stay
            // in its refreshing state.
            mRefreshListView.onRefreshComplete(true);
        } else {
            mTask = new HttpReqTask(getActivity(), this);
            PublishActivitiesListReq listReq = new PublishActivitiesListReq();
            if (mApproveType != null) {
                listReq.setApproveType(mApproveType);
            }
            mTask.execute(listReq);
        }
    }

    @Override
    public void onLoad() {
        // Builds exactly the same request as onRefresh; because handleResponse clears the adapter
        // before adding, a load result replaces the rows with what the server returned.
        if (!ConnectionUtil.haveConnection(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
            mRefreshListView.onRefreshComplete(true);
        } else {
            mTask = new HttpReqTask(getActivity(), this);
            PublishActivitiesListReq listReq = new PublishActivitiesListReq();
            if (mApproveType != null) {
                listReq.setApproveType(mApproveType);
            }
            mTask.execute(listReq);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item at the tapped position skips navigation.
        PublishActivitiesListItemBean bean = (PublishActivitiesListItemBean) parent.getItemAtPosition(position);
        if (bean != null) {
            Intent intent = new Intent(getActivity(), PublishActivitiesDetailActivity.class);
            // The detail screen receives the approve type under "type" and the tapped bean under
            // "data".
            intent.putExtra("type", mApproveType);
            intent.putExtra("data", bean);
            startActivity(intent);
        }
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        // Runs the request passed to mTask.execute through the provider singleton and hands its
        // result back to the task.
        return PublishactivitesProvider.getInstance(getActivity()).queryPublishActivitiesList(request);
    }

    @Override
    public void handleResponse(BaseRes response) {
        // 错误返回
        if (response == null) {
            // A null response only stops the refresh indicator; no message is shown.
            mRefreshListView.onRefreshComplete(true);
        } else if (!"100".equals(response.getCode())) {
            mActivity.makeText(response.getDesc());
            mRefreshListView.onRefreshComplete(true);
            // 应答成功
        } else {
            PublishActivitiesListItemRes res = (PublishActivitiesListItemRes) response;
            if (res != null) {
                // Tab counts are updated from every successful response, even one with an empty
                // list.
                mActivity.setTabCount(res.getCountActStart(), res.getCountActFinish(), res.getCountActApproving(),
                        res.getCountActApproveNotThrough());
                List<PublishActivitiesListItemBean> listRes = res.getListRes();
                if (listRes == null || listRes.isEmpty()) {
                    // On an empty list the adapter is not cleared, so rows from the previous load
                    // stay visible.
                    mRefreshListView.onRefreshComplete(false);
                } else {
                    // Clearing first makes each successful response replace, not extend, the
                    // displayed rows.
                    mAdapter.clearData();
                    mAdapter.addData(listRes);
                    mRefreshListView.onRefreshComplete(true);
                }
            }

        }
    }
}
