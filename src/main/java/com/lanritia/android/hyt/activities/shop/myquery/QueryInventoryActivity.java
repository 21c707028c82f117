/*
 * Shows a read-only stock summary for the current month as server-rendered HTML. On creation the
 * title button is set to the current year and month, followed by a label that depends on whether
 * the login is a head shop. If a network connection exists, one query is sent for the login shop's
 * code. An HttpReqTask built with this activity as its listener carries the request. doRequest
 * turns the request into a provider call keyed by function id, and handleResponse closes the
 * progress dialog and either loads the returned HTML into the WebView or shows a message. The task
 * and the WebView are shared fields, and both are released in onDestroy.
 */
package com.lanritia.android.hyt.activities.shop.myquery;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.QueryDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.BisinessManagerRes;
import com.lanritia.android.hyt.domain.dataquery.DataQueryReq;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.Calendar;

/**
 * 库存查询
 * 
 */
public class QueryInventoryActivity extends BaseActivity implements HttpReqTaskLister {
    public static final String TAG = QueryInventoryActivity.class.getName();

    private LoginInfoUtil loginInfo;

    private HttpReqTask task;

    /**
     * Function id stamped on the request and matched in both doRequest and handleResponse. Because
     * it is final with a constant initializer, it is a compile-time constant, which the switch
     * case labels require.
     */
    private final int BisinessManagerResCode = 0;

    // ** 以下为控件引用 */
    /** 顶部按钮 */
    private Button bt_title = null;

    /** WebView */
    private WebView webView_inventory = null;

    /**
     * 提交统计
     */
    private void addPv(String actionCode) {
        StatisticsUtil.addPV(this, actionCode);
    }

    @Override
    protected String getStatPageCode() {
        return "0202";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.query_inventory_activity);
        loginInfo = LoginInfoUtil.getIntance(this);
        setTopLabel(R.string.inventory);
        setLeftButtonVisibility(View.VISIBLE);
        initUi();
    }


    /**
     * 初始化控件
     */
    protected void initUi() {
        // 得到当前日期
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads 2 and is shown as 3.
        int month = c.get(Calendar.MONTH) + 1;
        bt_title = (Button) findViewById(R.id.bt_title);
        bt_title.setText(year + "年" + month + "月");
        // Head-shop logins get the multi-shop label appended to the year-month text; other logins
        // get the single-shop label.
        if (loginInfo.isLoginHeadShop())
            bt_title.append(getString(R.string.this_multiple_shop_money_and_stock));
        else
            bt_title.append(getString(R.string.this_shop_money_and_stock));

        webView_inventory = (WebView) findViewById(R.id.web_inventory);
        webView_inventory.setEnabled(false);// 设置WebView不能在里面操作
        webView_inventory.getSettings().setDefaultTextEncodingName("UTF-8");
        // Without a connection no task is created, so task stays null and onDestroy skips the
        // cancel step.
        if (ConnectionUtil.haveConnection(getApplicationContext())) {
            submitData();
        } else {
            makeText(getResources().getString(R.string.check_network));
        }
    }

    /**
     * 查询数据，并展示查询结果
     */
    protected void submitData() {
        // Stays hidden until handleResponse receives non-empty content for this request.
        webView_inventory.setVisibility(View.INVISIBLE);
        DataQueryReq commonQueryReq = new DataQueryReq();
        commonQueryReq.setTcds(loginInfo.getLoginShopCode());
        Log.v(TAG, "commonQueryReq.getTcds():" + commonQueryReq.getTcds());
        task = new HttpReqTask(this, this);
        task.displayProgressDialog(R.string.doing_query, false); 
        // BisinessManagerResCode is the only id that doRequest and handleResponse act on; any
        // other id yields a null response and no display.
        commonQueryReq.setFuntionId(BisinessManagerResCode);
        task.execute(commonQueryReq);
    }

    /**
     * 用来清除缓存
     */
    public void clear() {
        // The null check lets clear run more than once. The field is nulled only after the cache
        // and history are dropped.
        if (webView_inventory != null) {
            webView_inventory.clearCache(true);
            webView_inventory.clearHistory();
            webView_inventory = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A query still in flight is cancelled before clear releases the WebView.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        clear();
    }

    /**
     * 功能id标识
     */
    public BaseRes doRequest(BaseReq request) {
        // Any function id other than BisinessManagerResCode yields null.
        BaseRes res = null;
        switch (request.getFuntionId()) {
            case BisinessManagerResCode: {
                res = QueryDataProvider.getInstance(getApplicationContext()).queryInventoryReturn(
                        (DataQueryReq) request);
                break;
            }
        }
        return res;
    }

    /**
     * 数据返回后处理
     */
    public void handleResponse(BaseRes response) {
        task.closeProgressDialog();
        if (response != null) {
            // Only code "100" leads to rendering content. Any other code shows the server's
            // description text. A null response shows nothing beyond the closed dialog.
            if ("100".equals(response.getCode())) {
                switch (response.getFuntionId()) {
                    case BisinessManagerResCode: {
                        BisinessManagerRes res = (BisinessManagerRes) response;
                        if (!TextUtils.isEmpty(res.getContent())) {
                            webView_inventory.setVisibility(View.VISIBLE);
                            // The base URL is the configured server address, so relative links and
                            // resources in the returned HTML resolve against that host.
                            webView_inventory.loadDataWithBaseURL("http://"+HytApplication.getInstance().getIpAddr(),
                                    res.getContent(), "text/html","UTF-8", "");
                        } else {
                            makeText(getString(R.string.server_backpage_problem));
                        }
                        break;
                    }
                }
            } else {
                switch (response.getFuntionId()) {
                    case BisinessManagerResCode:
                        makeText(response.getDesc());
                        break;
                }
            }
        }
    }

}
