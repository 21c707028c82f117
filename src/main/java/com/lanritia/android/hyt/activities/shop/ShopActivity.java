/*
 * Shows the shop's "mine" tab: a list of feature entries filtered by the login's shop competence
 * list, a charm-points panel with a level icon, and a not-joined notice. onCreate builds the views
 * before filling the list. onResume re-requests charm points, reapplies join visibility and
 * restores the scroll position saved in onPause. Both network calls go through HttpReqTask with
 * this activity as listener; doRequest and handleResponse switch on the request's function id to
 * pick the provider and the response handler. The join flag kept in LoginInfoUtil is shared state,
 * written by the charm handlers and read by setShopJoinVisibility and the my-baby-store click.
 */
package com.lanritia.android.hyt.activities.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvovel.libutils.UIHelper;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.card.MemberCardActivity;
import com.lanritia.android.hyt.activities.card.MemberCardParcelable;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.commonhtml.UploadPicturesH5Activity;
import com.lanritia.android.hyt.activities.more.MoreActivity;
import com.lanritia.android.hyt.activities.more.ShopPositionActivity;
import com.lanritia.android.hyt.activities.shop.adapter.ShopActListAdapter;
import com.lanritia.android.hyt.activities.shop.onlineorder.OnlineOrderOptionSetingActivity;
import com.lanritia.android.hyt.activities.shop.viewBean.ShopItemBean;
import com.lanritia.android.hyt.activities.usermanage.UserManagerActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.login.MobTerminalCardInfoBean;
import com.lanritia.android.hyt.businesslayer.provider.GrowUpProvider;
import com.lanritia.android.hyt.businesslayer.provider.LoginProvider;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.businesslayer.url.GrowUpUrl;
import com.lanritia.android.hyt.db.ParamsDataManager;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.growUp.TerminalCharmRes;
import com.lanritia.android.hyt.domain.home.O2oTerminalCharm;
import com.lanritia.android.hyt.domain.login.MobTerminalRes;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.http.HttpReqInterceptor;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener, HttpReqTaskLister{
	 private ListView mainListView;
	 /**
	  * Created once in initView and reused; initData only fills it when it already exists.
	  */
	 private ShopActListAdapter adapter;
	 /**
	  * Holds only the member-card request task; the charm request uses a local task handed to
	  * addHttpReqTask.
	  */
	 private HttpReqTask task;
	 private LoginInfoUtil loginInfo;
	
	/* 无会员卡对话框id */
	protected final int NO_MENBERCARD = 1;
	/** 界面滚动位置 */
	private int mScrollViewXPos;
	/**
	 * Captured in onPause and replayed in onResume; both stay 0 before the first pause, so the
	 * first resume scrolls to the top.
	 */
	private int mScrollViewYPos;
	private ScrollView mScrollView;
	private ImageView mLevelIv;
	private TextView mPointerTv;
	private TextView mNoOccupancyTv;
	/**
	 * Charm points last shown; a negative value hides the level icon in both getTerminalCharmRes
	 * and setShopJoinVisibility.
	 */
	private int mPoint = 0;

	/**
	 * Milliseconds attached to each charm request; stays 0 unless the parameter parses to a
	 * positive number.
	 */
	private int mIntervalTime;
	/* 获取会员卡 */
	private static final int GET_MEMBER_CARD_REQUEST_CODE = 0;
	/* 获取门店魅力点 */
	private static final int GET_TERMINAL_CHARM_REQUEST_CODE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setContentView(R.layout.shop_activity_layout);
		super.setTopLabel(R.string.tab_mine);
		super.setRightButtonString(R.string.shezhi, R.drawable.setting_icon);
		super.setLeftButtonVisibility(View.GONE);
		ActivityListenerManager.getInstance(this).registerListener(this);
		loginInfo = LoginInfoUtil.getIntance(this);
		// initView must run first, because initData skips filling the list when the adapter is
		// still null.
		initView();
		initData();
		// Example: a stored value of 30 gives mIntervalTime 30 * 1000 = 30000 ms; a parsed value
		// of 0 or less leaves it at 0.
		String sIntervalTime = ParamsDataManager.getInstance(this).findParamsNameByCode("HOMEPAGE_INTERVAL_TIME");
		// Clicks on the charm panel are routed to onClick, which opens the charm H5 page.
		findViewById(R.id.charm_layout).setOnClickListener(this);
		int nTime = StringUtils.str2Int(sIntervalTime);
		if(nTime>0){
			mIntervalTime = nTime * 1000;
		}
		ActivityListenerManager.getInstance(this).registerListener(this);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
       
        // Sent on every resume, so the points refresh whenever the user returns to this tab.
        sendGetTerminalCharmReq();
        // Applies the stored join flag right away, before the charm response can update it.
        setShopJoinVisibility();
        mScrollView.smoothScrollTo(mScrollViewXPos, mScrollViewYPos);
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        // Guards the save in case the view was never found.
        if (mScrollView != null) {
            mScrollViewXPos = mScrollView.getScrollX();
            mScrollViewYPos = mScrollView.getScrollY();
        }
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears what the interceptor holds for the charm URL, which sendGetTerminalCharmReq marks
		// for interception.
		HttpReqInterceptor.getInstance().remove(GrowUpUrl.TERMINAL_CHARM_URL,null);	 
		 ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}
	/**
	 * 点击右上角按钮触发
	 */
	@Override
	public void doClickRightTextView() {
		super.doClickRightTextView();
		// Opens the settings screen from the top-right button with no extras.
		UIHelper.activeView(this, MoreActivity.class,null,-1);
	}
	
	@Override
	public void onBackPressed() {
		// Back does not finish the activity; id -1 falls to the default branch of onCreateDialog
		// and goes to the base class.
		showDialog(-1);
	}

	/***
	 * 初始化数据
	 */
	private void initData(){
		// A null or empty list leaves the adapter untouched, so earlier entries stay visible, for
		// example after changeShop.
		List<CompetenceBean> codeList =	loginInfo.getShopCompetenceList();
		if(codeList!=null&&!codeList.isEmpty()){
			List<ShopItemBean> codeListshop = new ArrayList<ShopItemBean>();
			CompetenceBean competenceBean;
			ShopItemBean itemBean;
			
			// The order of these checks fixes the display order; example: a list holding only
			// MEMBERSHIP_CODE and MY_CUT yields two rows, 门店会员卡 then 我的导购提成.
			if(loginInfo.getCompetenceBeanByCode(HytAppConstants.STORE_ADDRESS_CODE,codeList)!=null){
				competenceBean = loginInfo.getCompetenceBeanByCode(HytAppConstants.STORE_ADDRESS_CODE,codeList);
				itemBean = new ShopItemBean(competenceBean,"门店信息","门店地址及店面电话",true,false,false);
				codeListshop.add(itemBean);
			}
			if(loginInfo.getCompetenceBeanByCode(HytAppConstants.ONLINE_ORDER_SETTINGS,codeList)!=null){
				competenceBean = loginInfo.getCompetenceBeanByCode(HytAppConstants.ONLINE_ORDER_SETTINGS,codeList);
				itemBean = new ShopItemBean(competenceBean,"网上订单设置","设置银行卡、送货距离等",true,false,false);
				codeListshop.add(itemBean);
			}
			if(loginInfo.getCompetenceBeanByCode(HytAppConstants.MEMBERSHIP_CODE,codeList)!=null){
				competenceBean = loginInfo.getCompetenceBeanByCode(HytAppConstants.MEMBERSHIP_CODE,codeList);
				itemBean = new ShopItemBean(competenceBean,"门店会员卡","设置门店电子会员卡",true,true,false);
				codeListshop.add(itemBean);
			}
			if(loginInfo.getCompetenceBeanByCode(HytAppConstants.CLUB_JOURNAL,codeList)!=null){
				competenceBean = loginInfo.getCompetenceBeanByCode(HytAppConstants.CLUB_JOURNAL,codeList);
				itemBean = new ShopItemBean(competenceBean,"母婴商家",null,false,true,false);
				codeListshop.add(itemBean);
			}
			if(loginInfo.getCompetenceBeanByCode(HytAppConstants.CERLK_MANAGEMENT,codeList)!=null){
				competenceBean = loginInfo.getCompetenceBeanByCode(HytAppConstants.CERLK_MANAGEMENT,codeList);
				itemBean = new ShopItemBean(competenceBean,"店员管理","新增或修改店员信息",false,true,false);
				codeListshop.add(itemBean);
			}
			if(loginInfo.getCompetenceBeanByCode(HytAppConstants.MY_CUT,codeList)!=null){
				competenceBean = loginInfo.getCompetenceBeanByCode(HytAppConstants.MY_CUT,codeList);
				itemBean = new ShopItemBean(competenceBean,"我的导购提成",null,false,true,true);
				codeListshop.add(itemBean);
			}
			if(loginInfo.getCompetenceBeanByCode(HytAppConstants.GDZS_ZHDJ,codeList)!=null){
				competenceBean = loginInfo.getCompetenceBeanByCode(HytAppConstants.GDZS_ZHDJ,codeList);
				itemBean = new ShopItemBean(competenceBean,"广东追溯帐号登记",null, true,false,false);
				codeListshop.add(itemBean);
			}
			if (loginInfo.getCompetenceBeanByCode(HytAppConstants.XINXI_WEIHU, codeList) != null) {
				competenceBean = loginInfo.getCompetenceBeanByCode(HytAppConstants.XINXI_WEIHU, codeList);
				itemBean = new ShopItemBean(competenceBean, "信息维护", null, true, true,false);
				codeListshop.add(itemBean);
			}
			// Null only if initData ran before initView.
			if(adapter!=null){
				adapter.setCodeList(codeListshop);
				adapter.notifyDataSetChanged();
			}
		}
		
	}
	
	
	private void initView(){
		mScrollView = (ScrollView)findViewById(R.id.scroll_view);
		mainListView = (ListView)findViewById(R.id.shop_listView1);
		if(adapter==null){
			adapter = new ShopActListAdapter(this);
		}
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(this);
		mLevelIv = (ImageView)findViewById(R.id.level_icon);
		mPointerTv = (TextView)findViewById(R.id.pointer);
		mNoOccupancyTv =(TextView)findViewById(R.id.no_occupancy_tv);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's item at the tapped row; the module code of its competence decides where to
		// go, matching the entries built in initData.
		ShopItemBean bean = (ShopItemBean)parent.getItemAtPosition(position);
		if(bean!=null){
			if(HytAppConstants.CLUB_JOURNAL.equals(bean.getCompetenceBean().getModulesCode())){
				CommonHtmlActivity.activeView(this, "magazine", false, false);
				StatisticsUtil.addPV(this, "1101");
			}
			if(HytAppConstants.CERLK_MANAGEMENT.equals(bean.getCompetenceBean().getModulesCode())){
				startActivity(new Intent(this,UserManagerActivity.class));
				StatisticsUtil.addPV(this, "1000");
			}
			if(HytAppConstants.ONLINE_ORDER_SETTINGS.equals(bean.getCompetenceBean().getModulesCode())){
				startActivity(new Intent(this,OnlineOrderOptionSetingActivity.class));
				StatisticsUtil.addPV(this, "1004");
			}
			if(HytAppConstants.STORE_ADDRESS_CODE.equals(bean.getCompetenceBean().getModulesCode())){
				startActivity(new Intent(this,ShopPositionActivity.class));
				StatisticsUtil.addPV(this, "1001");
			}
			if(HytAppConstants.MY_CUT.equals(bean.getCompetenceBean().getModulesCode())){
				// Commission list is an H5 page whose full URL is built by getHtmlUrl3 from this
				// path.
				String ipAdd = CommonHtmlUrl.getHtmlUrl3("/hyt_h5/sales_cut/list.html", this);
				StatisticsUtil.addPV(this, "1014");
				CommonHtmlActivity.activeView2(this, ipAdd, -1, false, false);
			}
			if(HytAppConstants.MEMBERSHIP_CODE.equals(bean.getCompetenceBean().getModulesCode())){
				// Only sends the request; the card screen or the no-card dialog follows in
				// getMemberCardRes.
				sendGetMemberCardReq();
				StatisticsUtil.addPV(this, "1002");
			}
			if (HytAppConstants.GDZS_ZHDJ.equals(bean.getCompetenceBean().getModulesCode())) {
				// These two entries open third-party pages; the info-maintenance one uses the
				// picture-upload H5 screen.
				String url = CommonHtmlUrl.getThirdPartyUrl(this, CommonHtmlUrl.GDZSZHDJ_URL);
				CommonHtmlActivity.activeView2(this, url, -1, false, false);
			}
			if (HytAppConstants.XINXI_WEIHU.equals(bean.getCompetenceBean().getModulesCode())) {
				String url = CommonHtmlUrl.getThirdPartyUrl(this, CommonHtmlUrl.XXWH_URL);
				UploadPicturesH5Activity.activeView2(this, url);
			}
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// The id set by the sender picks the provider; an id not listed here returns null.
		int code = request.getFuntionId();
		switch(code){
			case GET_MEMBER_CARD_REQUEST_CODE:
				res = LoginProvider.getInstance(getApplicationContext()).getCard(request);
				break;
			case GET_TERMINAL_CHARM_REQUEST_CODE:
				res = GrowUpProvider.getInstance(getApplicationContext()).getTerminalCharm(request);
				break;
		}
		
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Relies on the response carrying the same function id that was set on the request.
		switch(response.getFuntionId()){
			case GET_MEMBER_CARD_REQUEST_CODE:
				getMemberCardRes(response);
				break;
			case GET_TERMINAL_CHARM_REQUEST_CODE:
				getTerminalCharmRes(response);
				break;
		}
	}
	
	/**
	 * 获取门店会员卡请求
	 */
	private void sendGetMemberCardReq(){
		// Without a connection, only a check-network message is shown and no request is made.
		if(ConnectionUtil.haveConnection(getApplicationContext())){
			BaseReq req = new BaseReq();
			req.setFuntionId(GET_MEMBER_CARD_REQUEST_CODE);
			task = new HttpReqTask(this,this);	
			// A progress dialog is shown while the member-card request runs.
			task.displayProgressDialog(R.string.doing_req_message,false);
			task.execute(req);
			
		}else{
			this.makeText(getResources().getString(R.string.check_network));
		}
	}
	
	/***
	 * 获取会员卡返回处理
	 */
	private void getMemberCardRes(BaseRes response){
		// Cast before the code check; this handler is reached only for the member-card id, whose
		// provider returns a MobTerminalRes.
		MobTerminalRes res = (MobTerminalRes)response;
		
		// "100" means success; any other code shows the server's description.
		if("100".equals(response.getCode())){
			List<MobTerminalCardInfoBean> cardList = res.getMobTerminalCardInfoList();
			boolean hasCard = false;
			int selectIndex = -1;
			
			if(cardList!=null){
				//查找否已有选中卡
				Iterator<MobTerminalCardInfoBean> iterator = cardList.iterator();
				while(iterator.hasNext()){
					MobTerminalCardInfoBean cardBean = iterator.next();
					
					if(cardBean.isbSelected()){
						selectIndex = cardList.indexOf(cardBean);
						hasCard = true;
						break;
					}
				}
				
				//若没有选中卡,则获取默认卡
				if(!hasCard){
					iterator = cardList.iterator();
					while(iterator.hasNext()){
						MobTerminalCardInfoBean cardBean = iterator.next();
						
						if(cardBean.isbDefault()){
							selectIndex = cardList.indexOf(cardBean);
							hasCard = true;
							break;
						}
					}
				}
			}
			
			if(hasCard){
				MemberCardParcelable cardParcelable = new MemberCardParcelable();
				
				cardParcelable.setSelectIndex(selectIndex);
				// The whole list goes along with the chosen index, so the card screen can show
				// every card and start at the selected one.
				cardParcelable.setCardList(cardList);
				cardParcelable.setPrivilegesList(res.getPrivilegesList());
				
				Intent intent = new Intent(this,MemberCardActivity.class);
				intent.putExtra("memberCard",cardParcelable);
				startActivity(intent);
			}else{
                // Shown through the managed dialog mechanism, which builds it in onCreateDialog.
                showDialog(NO_MENBERCARD);
			}
		}else{
			this.makeText(res.getDesc());
		}
	}
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Only the no-member-card id is built here; every other id, including -1 from back, goes
        // to the base class.
        switch(id){
            case NO_MENBERCARD:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);   
                builder.setIcon(android.R.drawable.ic_dialog_alert);   
                builder.setTitle(getString(R.string.HOME_DIALOG_TITLE)); 
                builder.setMessage(getString(R.string.HOME_DIALOG_MESSAGE));         
                // The negative button has no listener, so tapping it only dismisses the dialog.
                builder.setNegativeButton(getString(R.string.HOME_DIALOG_NEGATIVEBUT), null);   
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        
        return dialog;
    }
	
	private void setCharmUI() {
		// Resets the panel after a shop change: join flag 1, points 0, level-1 icon, until the
		// next charm response replaces them.
		LoginInfoUtil.getIntance(this).setJoinFlag(1);
		mPoint = 0;
		mPointerTv.setText(mPoint + "点");
		mLevelIv.setImageResource(R.drawable.charm_lv1_small);
	}
	
	@Override
    public void changeShop() {
        super.changeShop();
        // Runs on the UI thread because initData and setCharmUI both touch views.
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                initData();
                setCharmUI();
            }
        });
    }
	
	/***
	 * 获取门店魅力值
	 */
	private void sendGetTerminalCharmReq(){
		// Unlike the member-card request, an offline state here is silent and the panel keeps its
		// old values.
		if(ConnectionUtil.haveConnection(getApplicationContext())){
			BaseReq req = new BaseReq();
			req.setFuntionId(GET_TERMINAL_CHARM_REQUEST_CODE);
			// The interval and the intercept flag travel with the request to the HTTP layer.
			req.setIntervalTime(mIntervalTime);
			req.setNeedIntercept(true);
			HttpReqTask task = new HttpReqTask(this,this);
			// Registered with the base activity instead of being stored in the task field.
			addHttpReqTask(task);
			task.execute(req);
		}
	}
	
	/***
	 * 获取门店魅力值返回处理
	 * @param response
	 */
	private void getTerminalCharmRes(BaseRes response){
		// Any code other than "100" is ignored, leaving the previous points and icon.
		if("100".equals(response.getCode())){
			TerminalCharmRes res = (TerminalCharmRes)response;
			
			O2oTerminalCharm charmInfo = res.getO2oTerminalCharm();
			if(charmInfo!=null){
				// Stored flag later read by setShopJoinVisibility and by the my-baby-store click.
				LoginInfoUtil.getIntance(this).setJoinFlag(charmInfo.getJoinFlag());
				mPoint = charmInfo.getCharmPoints();
				mPointerTv.setText(mPoint + "点");
				mLevelIv.setVisibility(mPoint>=0?View.VISIBLE:View.GONE);
				// Level bands: 0–500 lv1, 501–1500 lv2, 1501–5000 lv3, 5001–20000 lv4, above 20000
				// lv5; example: 1200 picks lv2. A negative value matches no band, so the image is
				// left unchanged and only hidden.
				if(mPoint>=0&&mPoint<=500){
					mLevelIv.setImageResource(R.drawable.charm_lv1_small);
				}else if(501<=mPoint&&mPoint<=1500){
					mLevelIv.setImageResource(R.drawable.charm_lv2_small);
				}else if(1501<=mPoint&&mPoint<=5000){
					mLevelIv.setImageResource(R.drawable.charm_lv3_small);
				}else if(5001<=mPoint&&mPoint<=20000){
					mLevelIv.setImageResource(R.drawable.charm_lv4_small);
				}else if(mPoint>20000){
					mLevelIv.setImageResource(R.drawable.charm_lv5_small);
				}
				// Runs last so the join flag can override the icon visibility set above.
				setShopJoinVisibility();
			}
			
		}
	}
	
	/***
	 * 是否入驻界面显示
	 */
	private void setShopJoinVisibility(){
		// Three cases: flag 0 shows the notice and hides the icon; a non-zero flag with negative
		// points hides both; otherwise the notice is hidden and the icon shown. Example: flag 1,
		// points -1 hides both.
		if(LoginInfoUtil.getIntance(ShopActivity.this).getJoinFlag()==0||mPoint<0){
			if(LoginInfoUtil.getIntance(ShopActivity.this).getJoinFlag()==0){
				mNoOccupancyTv.setVisibility(View.VISIBLE);
			}else{
				mNoOccupancyTv.setVisibility(View.GONE);
			}
			mLevelIv.setVisibility(View.GONE);
		}else{
			mNoOccupancyTv.setVisibility(View.GONE);
			mLevelIv.setVisibility(View.VISIBLE);
		}
	}
	
	//埋点
	private void addPv(String actionCode){
		// Records a page-view action code through StatisticsUtil.
		StatisticsUtil.addPV(this, actionCode);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.charm_layout:
				//埋点
				addPv("020000");
				addPv("1100");
				CommonHtmlActivity.activeView2(this, CommonHtmlUrl.getHtmlUrl3(CommonHtmlUrl.SHOP_CHARM_URL,this), -1, false, false);
				StatUtils.onEvent(this,"shop_charm","生意模块的门店魅力值点击次数");
			break;
			case R.id.my_baby_store_layout: // 我的母婴店
				// A shop that has not joined cannot preview its store; only the notice dialog is
				// shown.
				if (LoginInfoUtil.getIntance(this).getJoinFlag() == 0) {
					DialogUtils.showNormalDlg(this, "提示", "门店未入驻，入驻后才可以预览我的母婴店！", "知道了", null);
					return;
				}
				String url;
				// The host comes from a string resource, and the login shop code is appended after
				// termnCode= in the URL fragment.
				url = "http://"+getResources().getString(R.string.mama100_h5_ip_addr)+"/html5/o2o/terminal3.2/store_index_v4.2.html?view=1#termnCode=" + LoginInfoUtil.getIntance(this).getLoginShopCode();	
				CommonHtmlActivity.activeView2(this, url, -1, false, false);
				break;
		}
	}
}
