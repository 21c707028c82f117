/*
 * Models one cell of a menu grid: a module code, a title, a drawable resource id and an optional
 * string resource id for a description line. The wrapping constructors take the code and title
 * from a PrivilegeTable, LoginResModule or CompetenceBean and hand them to the plain field
 * constructors. The static factories compare a module code against fixed constants and pair the
 * first match with a drawable, returning null when no constant matches. The list builders try a
 * fixed sequence of codes and keep only those found in the caller's module list, so the grid order
 * is set here and not by that list.
 */
package com.lanritia.android.hyt.bean.homepage;

import android.content.Context;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.db.table.PrivilegeTable;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;

import java.util.LinkedList;
import java.util.List;

public class GridItem {
	
	/**
	 * Module code that the factories compare against HytAppConstants; it stays null for cells
	 * built from a title alone.
	 */
	private String code;
	
	private String title;
	
	/**
	 * Drawable resource id shown as the cell icon.
	 */
	private int imageId;
	
	/**
	 * String resource id for the description line; it stays 0 for cells built without one, and the
	 * booking cell gets -1, so 0 or -1 means no description.
	 */
	private int titleDescription;
	
	
	
	public int getTitleDescription() {
		return titleDescription;
	}

	public void setTitleDescription(int titleDescription) {
		this.titleDescription = titleDescription;
	}

	/**
	 * Leaves code and title null and both ids 0, so the setters are needed to fill the cell.
	 */
	public GridItem() {
		super();
	}
	
	public GridItem(PrivilegeTable privilege,int imageld){
		// The label becomes the code and the value becomes the title, following the parameter
		// order of the three-argument constructor.
		this(privilege.getLabel(),privilege.getValue(),imageld);
	}
	
	
	/**
	 * 一级模块的扩充方法
	 * @param module
	 * @param imageld
	 */
	public GridItem(LoginResModule module,int imageld){
		// getCd supplies the code and getNm the title, and titleDescription stays 0.
		this(module.getCd(),module.getNm(),imageld);
	}
	
	/**
	 * 一级模块的扩充方法--增加描述
	 * @param module
	 * @param imageld
	 */
	public GridItem(LoginResModule module,int imageld,int titleDescription){
		// Same mapping as the constructor above, plus a description resource id.
		this(module.getCd(),module.getNm(),imageld,titleDescription);
	}
	
	
	public GridItem(CompetenceBean bean,int imgeId,int titleDesctiption){
		// getModulesCode supplies the code and getModulesName the title; getBusinessGridView
		// builds its cells through this constructor.
		this(bean.getModulesCode(),bean.getModulesName(),imgeId,titleDesctiption);
	}
	
	/**
	 * 二级模块的扩充方法
	 * @param privilege
	 * @param imageld
	 */
	public GridItem(CompetenceBean privilege,int imageld){
		// Same mapping as the CompetenceBean constructor above, with no description, so
		// titleDescription stays 0.
		this(privilege.getModulesCode(),privilege.getModulesName(),imageld);
	}

	/**
	 * Sets no code, so getCode returns null and the code-matching factories cannot recognise this
	 * cell.
	 */
	public GridItem(String title, int imageId) {
		super();
		this.title = title;
		this.imageId = imageId;
	}

	public GridItem(String code,String title, int imageId) {
		super();
		this.code = code;
		this.title = title;
		this.imageId = imageId;
	}
	
	/**
	 * Sets all four fields, and the three-argument constructor does the same minus the
	 * description.
	 */
	public GridItem(String code,String title, int imageId,int titleDescription) {
		super();
		this.code = code;
		this.title = title;
		this.imageId = imageId;
		this.titleDescription = titleDescription;
	}	
	
	/**
	 * Checks the code against sixteen constants in order and builds a cell with the matching
	 * drawable; the first match wins, so a code equal to two constants gets the earlier icon. An
	 * unknown or null code returns null, and a null privilege throws a NullPointerException.
	 */
	public static GridItem getUserModule(CompetenceBean privilege){
		GridItem item = null;
		
		if(HytAppConstants.P_4020.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_fashangpin);
		}else if(HytAppConstants.P_4013.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_tuangou);
		}else if(HytAppConstants.P_4014.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_xiaoxi);
		}else if(HytAppConstants.P_4022.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_youhuijuan);
		}else if(HytAppConstants.P_4021.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_zhuanxiu);
		}else if(HytAppConstants.P_4006.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_dingdang);
		}else if(HytAppConstants.P_4017.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_daike);
		}else if(HytAppConstants.P_4019.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_jiesuan);
		}else if(HytAppConstants.P_4018.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_shangpinguanli);
		}else if(HytAppConstants.P_4007.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_huiyuan);
		}else if(HytAppConstants.P_4023.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.icon_heshengyuan);
		}else if(HytAppConstants.P_4008.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.management);
		}else if(HytAppConstants.P_4009.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.address);
		}else if(HytAppConstants.P_4012.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.online_order_set);
		}else if(HytAppConstants.P_4010.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.account);
		}else if(HytAppConstants.P_4015.equals(privilege.getModulesCode())){
			item = new GridItem(privilege,R.drawable.quanxian_dinghuo);
		}
		return item;
	}
	
	/**
	 * 店铺首页 方法封装
	 * @param module
	 * @return
	 */
	public static GridItem getHeadShopItem(CompetenceBean module){
		// Works like getUserModule over nine codes with the two-argument constructor, so each cell
		// has no description, and the method returns null when nothing matches.
		GridItem item = null;
		
		if(HytAppConstants.BUSINESS_HOUSEKEEPER_CODE.equals(module.getModulesCode())){
			item = new GridItem(module,R.drawable.housekeeper);		//业务管家
		}else if(HytAppConstants.CERLK_MANAGEMENT.equals(module.getModulesCode())){
			item = new GridItem(module,R.drawable.management);
		}else if(HytAppConstants.MY_PENDING_ORDER.equals(module.getModulesCode())){
			item = new GridItem(module,R.drawable.unhandle_order);	//待处理订单
		}else if(HytAppConstants.O2O_ORDER_CODE.equals(module.getModulesCode())){
			item = new GridItem(module,R.drawable.order);			//地推单管理
		}else if(HytAppConstants.MY_BRANCH.equals(module.getModulesCode())){
			item = new GridItem(module,R.drawable.shop);			//分店管理
		}else if(HytAppConstants.CONCENTRALZED_DISTRIBUTION0.equals(module.getModulesCode())){
			item = new GridItem(module,R.drawable.distribution);	//集中配送
		}else if(HytAppConstants.GAME_PLAYER.equals(module.getModulesCode())){
			item = new GridItem(module,R.drawable.game);			//大转盘
		}else if(HytAppConstants.CLUB_JOURNAL.equals(module.getModulesCode())){
			item = new GridItem(module,R.drawable.club_journal);	//专柜期刊
		}else if(HytAppConstants.MY_BANK_CARD_CODE.equals(module.getModulesCode())){
			item = new GridItem(module,R.drawable.bankcardbig);	//我的银行卡
		}
		
		return item;
	}
	
	/**
	 * 首页活动中的功能模块
	 * @param module
	 * @return
	 */
	public static GridItem getHomeActivityItem(LoginResModule module){
		// Compares getCd against ten codes; four of them also appear in getHeadShopItem, namely
		// the housekeeper, O2O order, game and club journal codes, and they map to the same
		// drawables there, so both grids show matching icons.
		GridItem item = null;
		
		if(HytAppConstants.HELP_MEMBER_INTEGTAL_CODE.equals(module.getCd())){
			item = new GridItem(module,R.drawable.points);				//地推点
		}else if(HytAppConstants.MEMBER_CARD_MENU_CODE.equals(module.getCd())){
			item = new GridItem(module,R.drawable.new_customer_icon); 	//新建会员
		}else if(HytAppConstants.BUSINESS_HOUSEKEEPER_CODE.equals(module.getCd())){
			item = new GridItem(module,R.drawable.housekeeper);			//业务管家
		}else if(HytAppConstants.O2O_ORDER_CODE.equals(module.getCd())){
			item = new GridItem(module,R.drawable.order);				//地推单
		}else if(HytAppConstants.O2O_CONVERSION.equals(module.getCd())){
			item = new GridItem(module,R.drawable.exchange);			//礼品兑换
		}else if(HytAppConstants.MEMBER_QUERT_CODE.equals(module.getCd())){
			item = new GridItem(module,R.drawable.inquiry);				//提货查询
		}else if(HytAppConstants.GAME_PLAYER.equals(module.getCd())){
			item = new GridItem(module,R.drawable.game);				//大转盘
		}else if(HytAppConstants.CLUB_JOURNAL.equals(module.getCd())){
			item = new GridItem(module,R.drawable.club_journal);		//专柜期刊
		}else if(HytAppConstants.NEW_ORDER_GOODS.equals(module.getCd())){
			item = new GridItem(module,R.drawable.order_goods_icon);
		}else if(HytAppConstants.ACTIVITY_AREA.equals(module.getCd())){
			item = new GridItem(module,R.drawable.activity_area_icon);
		}
		
		return item;
	}
	
	
	/**
	 * Builds fifteen fixed category cells from string resources with no code set, so getCode
	 * returns null for each one; the first two cells share the same icon. Every call returns a new
	 * list, so a caller may change it without affecting other callers.
	 */
	public static List<GridItem> getProductClassifyGridItemList(Context context){
		List<GridItem> gridItems = new LinkedList<GridItem>() ;
		gridItems.add(new GridItem(context.getResources().getString(R.string.all_product), R.drawable.ic_heshengyuan)) ;					// 全部商品
		gridItems.add(new GridItem(context.getResources().getString(R.string.heshengyuan_milk), R.drawable.ic_heshengyuan)) ;			// 合生元奶粉
		gridItems.add(new GridItem(context.getResources().getString(R.string.sujia_milk), R.drawable.ic_sujia)) ;						// 素加奶粉
		gridItems.add(new GridItem(context.getResources().getString(R.string.probiotics), R.drawable.ic_yishengjun)) ;					// 益生菌
		gridItems.add(new GridItem(context.getResources().getString(R.string.day_to_day_care), R.drawable.ic_richanghuli)) ;			// 日常护理
		gridItems.add(new GridItem(context.getResources().getString(R.string.assisted_food), R.drawable.ic_fushi)) ;					// 辅食
		gridItems.add(new GridItem(context.getResources().getString(R.string.paper_diaper), R.drawable.ic_zhiniaoku)) ;				// 纸尿裤
		gridItems.add(new GridItem(context.getResources().getString(R.string.nourishment), R.drawable.ic_yinyangpin)) ;				// 营养品
		gridItems.add(new GridItem(context.getResources().getString(R.string.use_for_feed), R.drawable.use_for_feed)) ;					// 喂养用品
		gridItems.add(new GridItem(context.getResources().getString(R.string.baby_clothes), R.drawable.baby_clothes)) ;					// 婴儿服饰
		gridItems.add(new GridItem(context.getResources().getString(R.string.toys), R.drawable.toys)) ;					// 玩具
		gridItems.add(new GridItem(context.getResources().getString(R.string.prams), R.drawable.prams)) ;				// 童车
		gridItems.add(new GridItem(context.getResources().getString(R.string.bed_desk_chair), R.drawable.bed_desk_chair)) ;					// 床桌椅
		gridItems.add(new GridItem(context.getResources().getString(R.string.for_mother), R.drawable.for_mother)) ;				// 妈妈用品
		gridItems.add(new GridItem(context.getResources().getString(R.string.others), R.drawable.others)) ;
		return gridItems;
	}
	
	/**
	 * Returns at most two cells, member query first and goods query second, and skips any code
	 * that is missing from moduleList; an empty moduleList gives an empty list.
	 */
	public static List<GridItem> getMemberGoodsOrderGridViewList(List<CompetenceBean> moduleList){
		List<GridItem> gridItemList = new LinkedList<GridItem>();
		
		//提货查询
		GridItem memberQuertItem = getBusinessGridView(moduleList,
				HytAppConstants.MEMBER_QUERT_CODE, R.drawable.member_setting,
				R.string.member_quert_description);
		if (memberQuertItem != null) {
			gridItemList.add(memberQuertItem);
		}
		//商品查询
		GridItem goodManager = getBusinessGridView(moduleList,
				HytAppConstants.GOOD_QUERY,
				R.drawable.item_setting, R.string.good_manager_description);
		if (goodManager != null) {
			gridItemList.add(goodManager);
		}
		return gridItemList;
	}
	
	/**
	 * Scans moduleList in order and builds a cell from the first bean whose code equals
	 * moduleCode. modulename is passed as the image id and moduleDescription as the description
	 * resource. Every bean scanned must have a non-null code, because that code is the receiver of
	 * equals, and a null moduleList also throws.
	 */
	private static GridItem getBusinessGridView(List<CompetenceBean> moduleList,String moduleCode,int modulename,int moduleDescription){
		GridItem item = null;
		for (CompetenceBean bean : moduleList) {
			if (bean.getModulesCode().equals(moduleCode)) {
				item = new GridItem(bean, modulename,
						moduleDescription);
				// Stopping at the first match means the earliest entry for a code wins, and any
				// later duplicates are ignored.
				break;
			}
		}
		return item;
	}
	
	/**
	 * 获取我要卖模块的GrideView里面的内容
	 */
	public static List<GridItem> getSellDataGridViewItemList(List<CompetenceBean> moduleList) {
		// Tries eleven codes in the fixed order written below and appends each one found, so a
		// moduleList holding only the goods query and account codes yields the account cell first
		// and the goods query cell second. Each lookup may scan the whole list, so the work grows
		// to up to eleven passes over it.
		List<GridItem> gridItemList = new LinkedList<GridItem>();
		//我的账户
		GridItem myAcountItem = getBusinessGridView(moduleList,
				HytAppConstants.ABOUT_ACCOUNT_CODE,
				R.drawable.ic_account, R.string.query_my_account);
		if (myAcountItem != null) {
			gridItemList.add(myAcountItem);
		}
		// 地推点积分记录
		GridItem intergralQuertItem = getBusinessGridView(moduleList,
				HytAppConstants.INTERGRAL_QUERY_CODE,
				R.drawable.m_search, R.string.product_regpoint_record);
		if (intergralQuertItem != null) {
			gridItemList.add(intergralQuertItem);
		}
		// 会员积分申请记录
		GridItem intergralRecord = getBusinessGridView(moduleList,
				HytAppConstants.INTERGRAL_RECORD_CODE,
				R.drawable.m_record, R.string.query_member_regpoint_record);
		if (intergralRecord != null) {
			gridItemList.add(intergralRecord);
		}
		// 兑换记录
		GridItem forRecordCode = getBusinessGridView(moduleList,
				HytAppConstants.FOR_RECORD_CODE,
				R.drawable.exchange_record, R.string.query_exchange_record);
		if (forRecordCode != null) {
			gridItemList.add(forRecordCode);
		}
		// 门店客户
		GridItem customerQuery = getBusinessGridView(moduleList,
				HytAppConstants.CUSTOMER_QUERY_CDE,
				R.drawable.client_query, R.string.doorshop_customer_record);
		if (customerQuery != null) {
			gridItemList.add(customerQuery);
		}
		// 我要卖数据总览
		GridItem overviewOfData = getBusinessGridView(moduleList,
				HytAppConstants.OVERVIEW_OF_DATA_CODE,
				R.drawable.data_query, R.string.regpoint_and_member_desc);
		if (overviewOfData != null) {
			gridItemList.add(overviewOfData);
		}
		// 回老客
		GridItem newGuestRetention = getBusinessGridView(moduleList,
				HytAppConstants.NEW_GUEST_RETENTION_CODE,
				R.drawable.new_client, R.string.since3years_customer_back);
		if (newGuestRetention != null) {
			gridItemList.add(newGuestRetention);
		}
		// 本店进货金额及库存
		GridItem purchaseAmount = getBusinessGridView(moduleList,
				HytAppConstants.PURCHASE_AMOUNT_AND_INVENTORY_CODE,
				R.drawable.amount_inventory, R.string.this_multiple_shop_money_and_stock_description);
		if (purchaseAmount != null) {
			gridItemList.add(purchaseAmount);
		}
		//任务完成数
		GridItem finishTeskNumItem = getBusinessGridView(moduleList,
				HytAppConstants.FINISH_TASK_NUM,R.drawable.mission_completion,
				R.string.FINISH_TASK_NUM_URL);
		if (finishTeskNumItem != null) {
			gridItemList.add(finishTeskNumItem);
		}
		//商品查询
		GridItem goodManager = getBusinessGridView(moduleList,
				HytAppConstants.GOOD_QUERY,
				R.drawable.item_setting, R.string.good_manager_description);
		if (goodManager != null) {
			gridItemList.add(goodManager);
		}
		// 预定管理
		GridItem bookingGoods = getBusinessGridView(moduleList,
				HytAppConstants.BOOKING_GOODS_CODE,
				R.drawable.caigou, -1);
		// This cell was built with description -1, so it carries no description resource, unlike
		// the ten cells above it.
		if (bookingGoods != null) {
			gridItemList.add(bookingGoods);
		}
		return gridItemList;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	@Override
	public String toString() {
		// The text shows code, title and imageId only; titleDescription is left out.
		return "GridItem [code=" + code + ", title=" + title + ", imageId="
				+ imageId + "]";
	}
}
