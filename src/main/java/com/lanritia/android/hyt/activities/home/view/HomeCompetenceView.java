/*
 * Home-page grid of seven feature tiles, each enabled or disabled by the login permissions. Both
 * constructors inflate the layout and call initData, which builds the tiles, checks each tile's
 * permission key against LoginInfoUtil and indexes the tiles by name for later updates.
 * setConpetenceData then updates the count on the "待处理订单" tile, and onItemClick opens the screen
 * for a tile. setActivity has to be called first, because clicks are ignored while no activity is
 * set.
 */
package com.lanritia.android.hyt.activities.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.GuestorOrderHomeActivity;
import com.lanritia.android.hyt.activities.home.adapter.HomeCompetenceViewAdapter;
import com.lanritia.android.hyt.activities.home.bean.HomeTranslationsItemBean;
import com.lanritia.android.hyt.activities.member.QueryMyMemberChartActivity;
import com.lanritia.android.hyt.activities.o2oorder.orderquery.QueryOrderHomeFragmeryActivity;
import com.lanritia.android.hyt.activities.o2oorder.QueryMoneyAccountActivity;
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;
import com.lanritia.android.hyt.activities.productmanager.ProductOnSellOrRemoveActivity;
import com.lanritia.android.hyt.activities.shop.BusinessActivity;
import com.lanritia.android.hyt.domain.home.HomePageResV4;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.widget.NoScrollGridView;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: HomeCompetenceView
 * @Description: 此类为首页的所有的权限列表的自定义的列表
 */
public class HomeCompetenceView extends LinearLayout implements AdapterView.OnItemClickListener {

    private Context mContext;
    private NoScrollGridView scrollGridView;
    private HomeCompetenceViewAdapter adapter;
    private List<HomeTranslationsItemBean> beanList;
    /**
     * Tiles keyed by their display name; setConpetenceData relies on this map to find a tile.
     */
    private Map<String, HomeTranslationsItemBean> beanMap;
    /**
     * Used to show a disabled tile's message; onItemClick does nothing while it is null.
     */
    private BaseActivity activity;

    public HomeCompetenceView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public HomeCompetenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the "待处理订单" tile is touched: its count becomes the response's order count and the grid
     * is redrawn, while a null response changes nothing. The key must match the name given in
     * initData.
     */
    public void setConpetenceData(HomePageResV4 response) {
        if (response != null) {
            // 设置 待处理订单 的显示的数量
            HomeTranslationsItemBean daiChuLiDingDan = beanMap.get("待处理订单");
            daiChuLiDingDan.setToskNum(response.getOrderCount());
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // The layout is inflated without a parent and added to this view afterwards. The grid must
        // be found here before initData attaches the adapter to it.
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.home_competence_view_layout,
                null);
        scrollGridView = (NoScrollGridView) mainView.findViewById(R.id.noScrollGridView);
        scrollGridView.setOnItemClickListener(this);
        addView(mainView);
        initData();
    }

    /**
     * Each tile gets an icon, a display name and the permission key checked against the logged-in
     * user. Because the method is public, calling it again rebuilds the tiles, the map and the
     * adapter from scratch.
     */
    public void initData() {
        HomeTranslationsItemBean daiChuLiDingDang = new HomeTranslationsItemBean(
                R.drawable.icon_daichuli, "待处理订单", HytAppConstants.MY_PENDING_ORDER);

        HomeTranslationsItemBean dingDangGuangLi = new HomeTranslationsItemBean(
                R.drawable.icon_dingdang, "订单管理", HytAppConstants.O2O_ORDER_CODE);

        HomeTranslationsItemBean daiKeXiaDan = new HomeTranslationsItemBean(R.drawable.icon_daike,
                "代客下单", HytAppConstants.GUEST_ORDER);

        HomeTranslationsItemBean jieSuanChaXun = new HomeTranslationsItemBean(
                R.drawable.icon_jiesuan, "结算查询", HytAppConstants.JIE_SUAN_CHA_XUN);

        HomeTranslationsItemBean shangPingGuangLi = new HomeTranslationsItemBean(
                R.drawable.icon_shangpinguanli, "商品管理", HytAppConstants.PUBLISH_MENU_CODE);

        HomeTranslationsItemBean huiYuanGuangLi = new HomeTranslationsItemBean(R.drawable.icon_huiyuan, 
        		"会员管理", HytAppConstants.MEMBER_QUERT_CODE);
        
        HomeTranslationsItemBean heShengYuanZhuangQu = new HomeTranslationsItemBean(R.drawable.icon_heshengyuan, 
        		"合生元专区", HytAppConstants.BIOSTIME_ZHUAN_QU);
        
        beanList = new ArrayList<HomeTranslationsItemBean>();
        beanList.add(daiChuLiDingDang);
        beanList.add(dingDangGuangLi);
        beanList.add(daiKeXiaDan);
        beanList.add(jieSuanChaXun);
        beanList.add(shangPingGuangLi);
        beanList.add(huiYuanGuangLi);
        beanList.add(heShengYuanZhuangQu);
        beanMap = new HashMap<String, HomeTranslationsItemBean>();
        for (HomeTranslationsItemBean bean : beanList) {
            // A tile is clickable only if the login info contains its permission key.
            bean.setCanClickerBle(LoginInfoUtil.getIntance(mContext).isExist(bean.getCompetenceKey()));
            bean.isHasCompetence(LoginInfoUtil.getIntance(mContext));
            // Names must be unique, since a duplicate would overwrite the earlier tile in the map.
            beanMap.put(bean.getItemName(), bean);
        }

        // A new adapter is attached each time, then filled with the list and refreshed.
        adapter = new HomeCompetenceViewAdapter(mContext);
        scrollGridView.setAdapter(adapter);
        adapter.setData(beanList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tile comes from the adapter by position; a null tile or a missing activity turns the
        // click into a no-op.
        HomeTranslationsItemBean bean = (HomeTranslationsItemBean) parent.getItemAtPosition(position);
        if(null != bean && null != activity){
        	// A tile without permission shows its message text instead of opening anything.
        	if (!bean.canClickerBle()) {
                activity.makeText(bean.getMsgText());
            } else {
                // Each enabled tile records a page view and starts its screen through mContext.
                // Names must match the literals in initData exactly, and a name that matches none
                // of them does nothing.
                if ("待处理订单".equals(bean.getItemName())) {
                	StatisticsUtil.addPV(mContext, "000102");
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    mContext.startActivity(intent);
                } else if ("订单管理".equals(bean.getItemName())) {
                    StatisticsUtil.addPV(mContext, "000108");
                	Intent intent = new Intent(mContext, QueryOrderHomeFragmeryActivity.class);
                    mContext.startActivity(intent);
                } else if ("代客下单".equals(bean.getItemName())) {
                    StatisticsUtil.addPV(mContext, "000103");
                	Intent intent = new Intent(mContext, GuestorOrderHomeActivity.class);
                    mContext.startActivity(intent);
                } else if ("结算查询".equals(bean.getItemName())) {
                    StatisticsUtil.addPV(mContext, "000111");
                	Intent intent = new Intent(mContext, QueryMoneyAccountActivity.class);
                    mContext.startActivity(intent);
                } else if ("商品管理".equals(bean.getItemName())) {
                    StatisticsUtil.addPV(mContext, "000109");
                	Intent intent = new Intent(mContext, ProductOnSellOrRemoveActivity.class);
                    mContext.startActivity(intent);
                } else if ("会员管理".equals(bean.getItemName())) {
                    StatisticsUtil.addPV(mContext, "000114");
                    // This tile also sends a StatUtils event in addition to the page view.
                    StatUtils.onEvent(mContext, "business", "会员管理");
                    Intent intent = new Intent(mContext, QueryMyMemberChartActivity.class);
                    mContext.startActivity(intent);
                } else if ("合生元专区".equals(bean.getItemName())) {
                    StatisticsUtil.addPV(mContext, "000113");
                	Intent intent = new Intent(mContext, BusinessActivity.class);
                    mContext.startActivity(intent);
                } 
            }
        }
    }
}
