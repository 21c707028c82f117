/*
 * Shows a home-screen block with an underlined title that opens one of two web pages, and an
 * expandable list of shop feature entries whose enabled state and hint text follow the user's
 * permissions and server data. Every constructor stores the context and calls initView, which
 * inflates the layout and calls initData. initData builds the entries, indexes them by display
 * name in beanList and hands them to the adapter. setActivity must be called before any click,
 * since the title listeners and the adapter use that activity. setConpetenceData then looks
 * entries up by name, rewrites their flags and texts, copies the goods entry to the application
 * object and refreshes the list.
 */
package com.lanritia.android.hyt.activities.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovel.libwidgets.CustomExpandableListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.home.JoinHtmlActivity;
import com.lanritia.android.hyt.activities.home.adapter.HomeMyBabyViewAdapter;
import com.lanritia.android.hyt.activities.home.bean.HomeTranslationsItemBean;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.domain.home.HomePageResV4;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMyBabyView extends LinearLayout{

	private Context mContext;

	private CustomExpandableListView expandableListView;

	private HomeMyBabyViewAdapter adapter;

	private TextView tatilTextView;
	
	/**
	 * Holds every entry, group or child, keyed by its display name. setConpetenceData finds
	 * entries by these exact strings, so renaming one in initData without changing the lookup
	 * there gives a null entry.
	 */
	private Map<String, HomeTranslationsItemBean> beanList;
	
	/**
	 * Set only through setActivity and null until then; both title click listeners use it.
	 */
	private BaseActivity activity;
	
	@SuppressLint("NewApi")
	public HomeMyBabyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		
		this.initView();
	}

	public HomeMyBabyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		this.initView();
	}

	public HomeMyBabyView(Context context) {
		super(context);
		this.mContext = context;
		
		this.initView();
	}
	
	
	
	public void setActivity(BaseActivity activity) {
		this.activity = activity;
		adapter.setActivity(activity);
	}

	/**
	 * false puts the title in my-store mode and true in join-application mode; each call replaces
	 * the title's previous click listener.
	 */
	public void setIsJoinFlag(boolean isJoinFlag) {
		if (!isJoinFlag) {
			// 进入我的-我的母婴店
			tatilTextView.setText("我的母婴店");
			tatilTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					// The address is built from a string resource host and the logged-in shop
					// code, read at click time rather than when the listener is set.
					String url = "http://"
							+ getResources().getString(
									R.string.mama100_h5_ip_addr);
					url = url
							+ "/html5/o2o/terminal3.2/store_index_v4.2.html?view=1#termnCode="
							+ LoginInfoUtil.getIntance(mContext)
									.getLoginShopCode();

					CommonHtmlActivity.activeView2(activity, url, -1, false, false);
				}
			});
		} else {
			
			tatilTextView.setText("商家入驻");
			tatilTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// Only users whose login info holds the join-application code get the
					// application page; everyone else gets a toast instead.
					if (LoginInfoUtil.getIntance(mContext).isExist(HytAppConstants.APPLY_FOR_JOIN_CODE)) {

						JoinHtmlActivity.activeView(activity,
								CommonHtmlUrl.getHtmlUrl3(CommonHtmlUrl.APPLY_FOR_BUSSNESS_CENTER_URL,mContext), -1, false,false);
						
					} else {
						activity.makeText("抱歉，只有店主、账号负责人才能申请入驻！");
					}
				}
			});
		}
	}

	/**
	 * Does nothing on a null response. The group-message entry is updated whatever the join state;
	 * the other four looked-up entries depend on getJoinFlag, and any value other than 0, 1 or 2
	 * leaves them as they were.
	 */
	public void setConpetenceData(HomePageResV4 res) {
		if (res != null) {

			HomeTranslationsItemBean qunFaXiaoXi = beanList
					.get("群发消息");
			qunFaXiaoXi.setToskNum(res.getGroupMsgRemainCount());
			qunFaXiaoXi.setCanClickerBle(qunFaXiaoXi
					.isHasCompetence(LoginInfoUtil.getIntance(mContext)));

			// The hint text is replaced only for permitted users, so anyone else keeps the entry's
			// previous message.
			if (qunFaXiaoXi.isHasCompetence(LoginInfoUtil
					.getIntance(mContext))) {
				qunFaXiaoXi.setMsgText(res.getGroupMsgRemainReason());
			}

			HomeTranslationsItemBean faBuShangPing = beanList
					.get("发布商品");

			HomeTranslationsItemBean tuanGou = beanList
					.get("限时特惠");

			HomeTranslationsItemBean youHuiJuan = beanList
					.get("优惠劵");

			HomeTranslationsItemBean menDianZhuangXiu = beanList
					.get("店铺装修");

			switch (res.getJoinFlag()) {

			case 0:// 门店未入驻

				 faBuShangPing.setCanClickerBle(false);
				 faBuShangPing.setMsgText(res.getGoodsRemainReason());
				
				 tuanGou.setCanClickerBle(false);
				 tuanGou.setMsgText(res.getGroupPurchaseRemainReason());
				 
				 youHuiJuan.setCanClickerBle(false);
				 youHuiJuan.setMsgText("门店未入驻，不能使用优惠劵功能");
				 
				 menDianZhuangXiu.setCanClickerBle(false);
				 menDianZhuangXiu.setMsgText("门店未入驻，不能进行店铺装修");
				
				//对于商品发布、营销工具、门店装修如果是未入驻的则需要禁用。并且提示文案为“门店未入驻，不能操作**功能”某一条记录会在[营销工具]、[发布商品]、[门店装修]这三个位置中有。
				break;

			case 1:// 完成入驻
				faBuShangPing.setToskNum(res.getGoodsRemainCount());
				faBuShangPing
						.setCanClickerBle(faBuShangPing
								.isHasCompetence(LoginInfoUtil.getIntance(mContext))
								&& faBuShangPing.getToskNum() != 0); // 用户有权限，还要数量不为0

				if (faBuShangPing.isHasCompetence(LoginInfoUtil
						.getIntance(mContext))) {
					faBuShangPing.setMsgText(res.getGoodsRemainReason());
				}

				tuanGou.setToskNum(res.getGroupPurchaseRemainCount());
				// Needs permission and a count of at least 0, so here only a negative count
				// disables group purchase.
				tuanGou.setCanClickerBle(tuanGou.isHasCompetence(LoginInfoUtil
						.getIntance(mContext))
						&& tuanGou.getToskNum() >= 0);

				if (tuanGou
						.isHasCompetence(LoginInfoUtil.getIntance(mContext))) {
					tuanGou.setMsgText(res.getGroupPurchaseRemainReason());
				}
				
				
				// This block decides the final clickable state in case 1. When isCharm is false,
				// all four entries are disabled and show the chain reason. Otherwise each entry is
				// enabled exactly when the user has its permission, which replaces the count
				// checks above, so a goods count of 0 with permission ends up enabled.
				if(!res.isCharm()){
					faBuShangPing.setCanClickerBle(false);
					tuanGou.setCanClickerBle(false);
					youHuiJuan.setCanClickerBle(false);
					menDianZhuangXiu.setCanClickerBle(false);
					
					faBuShangPing.setMsgText(res.getChainReason());
					tuanGou.setMsgText(res.getChainReason());
					youHuiJuan.setMsgText(res.getChainReason());
					menDianZhuangXiu.setMsgText(res.getChainReason());
				}
				else{
					faBuShangPing.setCanClickerBle(faBuShangPing.isHasCompetence(LoginInfoUtil
							.getIntance(mContext)));
					tuanGou.setCanClickerBle(tuanGou.isHasCompetence(LoginInfoUtil
							.getIntance(mContext)));
					youHuiJuan.setCanClickerBle(youHuiJuan.isHasCompetence(LoginInfoUtil
							.getIntance(mContext)));
					menDianZhuangXiu.setCanClickerBle(menDianZhuangXiu.isHasCompetence(LoginInfoUtil
							.getIntance(mContext)));
				}
				
				break;

			case 2:// 审批中

				 // Under review, all four entries are disabled. Group purchase shows the goods
				 // reason text, and the coupon and store-decoration entries keep their earlier
				 // text.
				 faBuShangPing.setCanClickerBle(false);
				 faBuShangPing.setMsgText(res.getGoodsRemainReason());
				 tuanGou.setCanClickerBle(false);
				 tuanGou.setMsgText(res.getGoodsRemainReason());
				 youHuiJuan.setCanClickerBle(false);
				 menDianZhuangXiu.setCanClickerBle(false);
				 
				 // The items stay disabled while under review whatever isCharm is; when isCharm is
				 // false they also take the chain reason text.
				 if(!res.isCharm()){
						faBuShangPing.setCanClickerBle(false);
						tuanGou.setCanClickerBle(false);
						youHuiJuan.setCanClickerBle(false);
						menDianZhuangXiu.setCanClickerBle(false);
						
						faBuShangPing.setMsgText(res.getChainReason());
						tuanGou.setMsgText(res.getChainReason());
						youHuiJuan.setMsgText(res.getChainReason());
						menDianZhuangXiu.setMsgText(res.getChainReason());
					}
				break;

			default:

				break;
			}

			// Copies the goods entry's final count, clickable state and message into the
			// application singleton. Only case 1 sets the count here, so in cases 0 and 2 it is
			// whatever the entry already held.
			HytApplication.getInstance().setGoodsRemainCount(
					faBuShangPing.getToskNum(),
					faBuShangPing.canClickerBle());
			HytApplication.getInstance().setGoodsRemainReason(
					faBuShangPing.getMsgText());

			adapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("InflateParams")
	private void initView() {
		View mainView = LayoutInflater.from(mContext).inflate(
				R.layout.home_my_baby_view_layout, null);

		expandableListView = (CustomExpandableListView) mainView
				.findViewById(R.id.babayViewExpandableListView);
		tatilTextView = (TextView) mainView.findViewById(R.id.tatilTextView);

		// setFlags replaces all paint flags with underline alone, so antialiasing has to be
		// switched back on in the next line.
		tatilTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tatilTextView.getPaint().setAntiAlias(true);

		this.addView(mainView);

		initData();
	}

	/**
	 * Builds three group entries, with marketing tools holding three children, and sets each one's
	 * clickable state from whether the login info holds its permission code. It is public and
	 * rebuilds beanList and the adapter on every call, so states set by setConpetenceData are lost
	 * until that method runs again.
	 */
	public void initData() {

		beanList = new HashMap<String, HomeTranslationsItemBean>();

		List<HomeTranslationsItemBean> groupList = new ArrayList<HomeTranslationsItemBean>();
		Map<HomeTranslationsItemBean, List<HomeTranslationsItemBean>> childMap = new HashMap<HomeTranslationsItemBean, List<HomeTranslationsItemBean>>();
		// 设置分组数据
		// 发布商品
		HomeTranslationsItemBean faBuShangPing = new HomeTranslationsItemBean(
				R.drawable.icon_fashangpin, "发布商品",
				HytAppConstants.SEND_GOOG_CODE);

		// 营销工具
		HomeTranslationsItemBean yinXiaoGongJu = new HomeTranslationsItemBean(
				R.drawable.icon_yingxiao,
				"营销工具",
				HytAppConstants.YIN_XIAO_GONG_JU);

		// 门店装修
		HomeTranslationsItemBean dianPuZhuangXiu = new HomeTranslationsItemBean(
				R.drawable.icon_zhuanxiu,
				"店铺装修",
				HytAppConstants.DIAN_PU_ZHUANG_XIU);
		
		groupList.add(faBuShangPing);
		groupList.add(yinXiaoGongJu);
		groupList.add(dianPuZhuangXiu);

		// 设置子分组项目
		// 限时特惠
		HomeTranslationsItemBean tuanGou = new HomeTranslationsItemBean(
				R.drawable.icon_tuangou,
				"限时特惠",
				HytAppConstants.PUBLISH_GROUPBUY_CODE);

		// 群发消息
		HomeTranslationsItemBean quanFaXiaoXi = new HomeTranslationsItemBean(
				R.drawable.icon_xiaoxi,
				"群发消息",
				HytAppConstants.PUBLISH_MESSAGE_CODE);

		// 优惠卷
		HomeTranslationsItemBean youHuiJuan = new HomeTranslationsItemBean(
				R.drawable.icon_youhuijuan, "优惠劵",
				HytAppConstants.YOU_HUI_JUAN);

		List<HomeTranslationsItemBean> yinXiaoGongJu_ChildList = new ArrayList<HomeTranslationsItemBean>();
		yinXiaoGongJu_ChildList.add(tuanGou);
		yinXiaoGongJu_ChildList.add(quanFaXiaoXi);
		yinXiaoGongJu_ChildList.add(youHuiJuan);

		// Only the marketing-tools group has children; the other two groups have no key in
		// childMap.
		childMap.put(yinXiaoGongJu, yinXiaoGongJu_ChildList);

		for (HomeTranslationsItemBean bean : groupList) {
			bean.setCanClickerBle(LoginInfoUtil.getIntance(mContext).isExist(
					bean.getCompetenceKey()));
			bean.isHasCompetence(LoginInfoUtil.getIntance(mContext));
			
			// Because entries are keyed by display name, two entries with the same name would keep
			// only the last one.
			beanList.put(bean.getItemName(), bean);
		}

		for (HomeTranslationsItemBean bean : yinXiaoGongJu_ChildList) {
			bean.setCanClickerBle(LoginInfoUtil.getIntance(mContext).isExist(
					bean.getCompetenceKey()));
			bean.isHasCompetence(LoginInfoUtil.getIntance(mContext));
			
			beanList.put(bean.getItemName(), bean);
		}


		adapter = new HomeMyBabyViewAdapter(mContext,
				expandableListView);
		adapter.setData(groupList, childMap);

		expandableListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

}
