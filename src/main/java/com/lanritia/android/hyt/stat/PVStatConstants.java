package com.lanritia.android.hyt.stat;

/**
 * 用于进行PV统计的常量类
 */
public class PVStatConstants {
	

	/**
	 * Page codes use four digits and click codes six; a click code mostly starts with the
	 * four-digit code of its page.
	 */
	public  static final String MAIN_PAGE_CODE = "0000";								//主界面	
	/**
	 * Its prefix "0001" matches HOME_PAGE_CODE, not MAIN_PAGE_CODE.
	 */
	public   static final String CLICK_FIND_MEMBER = "000100";                         //PV了“找回密码”
	
	public static final String BUSINESS_CODE="0200";													//我要经营	
	public static final String HOME_PAGE_CODE = "0001";											//进入今日热点的首页	
	/**
	 * This group of tab clicks uses prefix "0000", the main page code.
	 */
	public static final String CLICK_HOME_CODE = "000000";										//今日热点	
	public static final String CLICK_BUSINESS_CODE = "000002";									//商圈	
	public static final String CLICK_MESSAGE_CODE  = "000001";									//mama100消息	
	public static final String CLICK_MORE_CODE   = "000003";										//更多	
	public static final String CLICK_ORDER_CODE = "000102";										//mama100订单    (更多里面)
	public static final String CLICK_GUEST_ORDER_CODE = "000103";                    //顾客订单
	public static final String CLICK_PUBLISH_GOODS  = "000104";                             //发布商品（以前的好货推荐）
	public static final String CLICK_SEND_GROUP_CODE  = "000105";                        //发起团购
	public static final String CLICK_PURCHASE_GOOD_CODE  = "000106";                        //采购商品
	public static final String CLICK_PUSH_MESSAGE_CODE  = "000107";                        //服务端推送	
	/**
	 * Prefix "0301" matches MEMBER_DETAIL_ACTIVITY_CODE, unlike the nearby "0001" clicks.
	 */
	public static final String CLICK_INTEGRAL_CODE  = "030102"; //积分充值
	public static final String CLICK_AD_CODE = "000101";									//首页点击广告位	
	public static final String CLICK_MY_ORDER_CODE = "000108"; //我的订单
	public static final String CLICK_PRODUCTION_SELL_OR_REMOVE_CODE = "000109"; //商品上架下架管理
	public static final String CLICK_MY_MINISHOP_CODE = "000110"; //会员微店
	public static final String CLICK_QUERY_MONEY_CODE = "000111"; //我的收益
	public static final String CLICK_SHOP_COUPON_CODE = "000112"; //我的店铺优惠券
	public static final String CLICK_BIOSTIME_CODE = "000113"; //点击了mama100首页bioStime的logo
	public static final String CLICK_MEMBER_MANAGE_CODE = "000114"; //会员管理模块的pv
	public static final String CLICK_SHOP_DECORATION_CODE = "000115"; //会员管理-店铺装修模块--开始页pv
	/**
	 * Codes 030500 to 030503 share the "0305" prefix with SHOPPING_CART_CODE.
	 */
	public static final String CLICK_PAY_CODE = "030500"; //支付码
	public static final String CLICK_PAY_TO_NEW_MEMBER_CODE = "030501";
	public static final String CLICK_PAY_TO_INPUT_PHONE_TO_PAY = "030502";
	public static final String CLICK_PAY_TO_PAY_CODE = "030503";
	/**
	 * Page code for the cash-register earnings screen; its three clicks below use prefix "1200".
	 */
	public static final String QUERY_MONEY_ACCOUNT_CODE = "1200"; //收银收益页面
	public static final String QUERY_MONEY_ACCOUNT_CLICK_ORDER_CODE = "120000";
	public static final String QUERY_MONEY_ACCOUNT_CLICK_RETURN_MONEY_CODE = "120001";
	public static final String QUERY_MONEY_ACCOUNT_CLICK_MEMBER_CODE = "120002";
	
	
	//我的发布
	public static final String MESSAGE_HOME_PAGE_CODE = "0900";													//我的发布（PUSH消息）
	/**
	 * System-message click is 090001, listed after 090002 and 090003; the order here is not
	 * numeric.
	 */
	public static final String MESSAGE_HOME_CLICK_MAMA100_CODE = "090000";									//我的发布（PUSH消息），mama100消息
	public static final String MESSAGE_HOME_CLICK_BIOSTIME_CODE = "090002";									//我的发布（PUSH消息），bioStime品牌聚合页
	public static final String MESSAGE_HOME_CLICK_BAOAI_CODE = "090003";									//我的发布（PUSH消息），豹爱
	public static final String MESSAGE_HOME_CLICK_SYSTEM_MESSAGE_CODE = "090001";								//我的发布（PUSH消息），点击系统消息
	public static final String MESSAGE_HOME_CLICK_SUJIA_CODE = "090004"; //点击顺家
	
	
	// 我的发布PUSH消息详情
	public static final String MESSAGE_DETAIL_PAGE_CODE = "0901";
	/**
	 * Clicks on the message detail page share prefix "0901".
	 */
	public static final String MESSAGE_DETAIL_CLICK_SEND_MAMA100_CODE = "090100";//点发送群组
	public static final String MESSAGE_DETAIL_CLICK_SEND_WEIXIN_FREND_CODE = "090101";//分享微信好友
	public static final String MESSAGE_DETAIL_CLICK_SEND_WEIXIN_SIRCLE_CODE = "090102";//分享微信朋友圈
	
	
	// 积分、我要订货
	public static final String SET_ONLINE_ORDER_CODE = "1004";//订货设置
	
	
	/** 店铺魅力pv */
	public static final String SHOP_CHARM_CODE = "1100";//魅力总页面
	public static final String MY_MEMBER_MAGAZINE_CODE = "1006";//会员杂志
	public static final String MOM_BABY_SHOP_CODE = "1101";//妈婴商城
	/** end */
	
	
	// 优惠券pv
	public static final String BRAND_COUPON_LIST_PAGE_CODE = "0503";//品牌列表页
	/**
	 * Brand coupon list clicks, 050300 to 050303, under page "0503".
	 */
	public static final String BRAND_COUPON_LIST_CLICK_BIOSTIME = "050300";//点碧欧泰品牌
	public static final String BRAND_COUPON_LIST_CLICK_SUJIA = "050301";//点顺家品牌
	public static final String BRAND_COUPON_LIST_CLICK_BAOAI = "050302";//点豹爱品牌
	public static final String BRAND_COUPON_LIST_CLICK_COMMOM_USE = "050303";//点通用优惠券
	
	public static final String USE_COUPON_PAGE_CODE = "0502";//使用优惠券界面
	/**
	 * Clicks on the use-coupon page "0502".
	 */
	public static final String USE_COUPON_CLICK_USE_COUNT = "050200";
	public static final String USE_COUPON_CLICK_SEND_COUNT = "050201";
	
	public static final String INPUT_CODE_PAGE_CODE = "0501";
	/**
	 * Only click recorded on input-code page "0501".
	 */
	public static final String INPUT_CODE_USE_COUNT = "050100";
	
	public static final String SCAN_CODE_PAGE_CODE = "0500";
	/**
	 * Only click recorded on scan-code page "0500".
	 */
	public static final String SCAN_CODE_USE_SCAN_COUNT = "050000";
	
	// 选择购买方式
	public static final String CHOOSE_BUY_STYLE_PAGE_CODE = "0504";
	/**
	 * Clicks on the choose-buy-style page "0504".
	 */
	public static final String CHOOSE_BUY_STYLE_USE_WEIXIN_CODE = "050400";
	public static final String CHOOSE_BUY_STYLE_NORMAL_INTEGRAL_CODE = "050401";
	
	// 选择兑换方式
	public static final String CHOOSE_EXCHANGE_STYLE_PAGE_CODE = "0600";
	/**
	 * Clicks on choose-exchange-style page "0600", numbered 060000 to 060003.
	 */
	public static final String CHOOSE_EXCHANGE_STYLE_USE_WEIXIN_CODE = "060000";
	public static final String CHOOSE_EXCHANGE_STYLE_USE_MESSAGE_CODE = "060001";
	public static final String CHOOSE_EXCHANGE_STYLE_USE_MAMA100_CODE = "060002";
	public static final String CHOOSE_EXCHANGE_STYLE_USE_QUCKLY_EXCHANGE_CODE = "060003";
	
	
	// 订单
	public static final String  ORDER_LIST_PAGE_CODE = "0400";
	/**
	 * Order list click under page "0400".
	 */
	public static final String  ORDER_LIST_CLICK_CATEGORY_CODE = "040000";
	
	public static final String  O2O_ORDER_DETAIL_PAGE_CODE = "0401";
	/**
	 * Order detail clicks under page "0401".
	 */
	public static final String  O2O_ORDER_DETAIL_PAGE_QUERY_ORDER_CODE = "040100";
	public static final String  O2O_ORDER_DETAIL_PAGE_BACK_ORDER = "040101";
	
	//支付结果
	public static final String PAY_RESULT_CODE = "0307";
	/**
	 * Outcome codes under pay-result page "0307".
	 */
	public static final String PAY_SUCCESS = "030700";
	public static final String PAY_FAILED = "030701";
	
	//收银
	public static final String SETTLEMENT_CODE = "0306";//结算页面
	/**
	 * Payment method clicks use prefix "0306", the settlement page.
	 */
	public static final String CLICK_WEIXIN_PAY_CODE = "030600";
	public static final String CLICK_ZHIFUBAO_PAY_CODE = "030601";
	
	
	public static final String SHOPPING_CART_CODE = "0305";//进入购物车页面
	/**
	 * Prefix "0303" belongs to GUESTOR_ORDER_CODE, not to SHOPPING_CART_CODE "0305".
	 */
	public static final String CLICK_SHOPPING_CART_CODE = "030303";//点击购物车
	
	
	//我要订货
	public static final String GUESTOR_ORDER_CODE = "0303";//会员订货
	/**
	 * Same value "030302" pattern as other "0303" clicks; the name holds a double underscore.
	 */
	public static final String CLICK_GUESTOR__ORDER_CODE = "030302";//点顾客订单
	
	//个人中心
	public static final String MEMBER_DETAIL_ACTIVITY_CODE = "0301";//会员详情
	public static final String QUERY_MY_MEMBER_CHART_PAGE_CODE = "0302";//我的会员图表
	public static final String MY_ACOUNT_CODE = "1003";//进入我的收益页面
	public static final String QUERY_POINT_CODE = "0203";//查看积分页面
	public static final String QUERY_POINT_CLICK_QUERY_CODE = "020300";//点击查询
	public static final String SEND_CARD_BY_WEIXIN_PAGE_CODE = "0300";//赠送页面
	/**
	 * Clicks under member detail page "0301"; 030102 is CLICK_INTEGRAL_CODE.
	 */
	public static final String CLICK_BIND_WEIXIN_CODE = "030100";//点击绑定微信
	public static final String CLICK_EDIT_DETAIL_CODE = "030101";//点击编辑个人详情
	
	public static final String CLICK_EXCHANGE_CODE = "030103";//点击积分兑换
	public static final String CLICK_MEMBER_DETAIL_MORE_CODE = "030104";//点击更多
	public static final String CLICK_MEMBER_DETAIL_CLICK_GUEST_ORDER_CODE = "030105";//点击顾客订单

	public static final String SET_MEMBER_CARD_CODE = "1002";//进入会员卡设置页面
	public static final String SHOP_POSITION_CODE = "1001";//店铺位置
	/**
	 * Prefix "1001" matches SHOP_POSITION_CODE.
	 */
	public static final String CHANGE_PHONE_CLICK = "100100";//修改手机号
	/**
	 * Prefix "0200" matches BUSINESS_CODE.
	 */
	public static final String CLICK_CHARM_CODE = "020000";//点击店铺魅力
	public static final String SHOP_DATA_SURVEY_CODE = "0204";//店铺数据统计页面
	/**
	 * Time switch click on page "0204".
	 */
	public static final String SHOP_DATA_SURVEY_CLICK_QUERY_CODE= "020400";//店铺数据统计页面点击时间切换
	
	
	public static final String REGPOINT_RECORD_CODE = "0205";//注册赠送积分记录页面
	/**
	 * Query click on page "0205".
	 */
	public static final String REGPOINT_RECORD_CLICK_QUERY_CODE= "020500";//注册赠送积分记录页面点击查询
	public static final String QUERY_NEW_CUSTOMER_CODE = "0207";//客户统计/添加新顾客，注册顾客统计页面
	/**
	 * Click on page "0207".
	 */
	public static final String QUERY_NEW_CUSTOMER_CLICK_QUERY_CODE= "020700";//客户统计/添加新顾客，注册顾客统计页面点击
	
	public static final String QUERY_EXCHANGE_RECORD_CODE = "0206";//兑换记录页面
	/**
	 * Time filter on page "0206".
	 */
	public static final String QUERY_EXCHANGE_RECORD_CLICK_QUERY_CODE= "020600";//	兑换记录页面时间筛选
	
	
	public static final String QUERY_NEW_CUSTOMER_RETURNED_PAGE_CODE = "0208";//客户统计/新顾客，注册顾客统计页面
	/**
	 * Time filter on page "0208".
	 */
	public static final String QUERY_NEW_CUSTOMER_RETURNED_CLICK_QUERY_CODE= "020800";//	客户统计/新顾客，注册顾客统计页面时间筛选
	public static final String FINISH_TASK_NUM_URL_PAGE_CODE= "0209";//	妈妈100任务页面
	public static final String GOODS_DETAIL_PAGE_CODE = "0308";//	商品详情页面
	/**
	 * Clicks under "0303", the member ordering page.
	 */
	public static final String CLICK_PUBLISH_GOODS_CODE = "030300";	// 发布商品
	public static final String CLICK_SPECIAL_OFFER_CODE = "030301";	// 优惠特价
	
	/**
	 * Clicks with prefix "0302", the member chart page.
	 */
	public static final String CLICK_MEMBER_QUERY_CODE = "030200";	// 查找会员
	public static final String CLICK_NEW_MEMBER_CODE = "030201";	// 新增会员
	public static final String CLICK_O2O_MEMBER_CODE = "030202";	// O2O会员
	public static final String CLICK_TOTAL_MEMBER_CODE = "030203";	// 全部会员
	
	/**
	 * Six digits under "0308", though named as a page.
	 */
	public static final String CROSS_BORDER_GOODS_DETAIL_PAGE_CODE = "030800";	// 进入跨境商品详情页
	
	public static final String QUERY_INVENTORY_CODE = "0202";	// 实时查询库存
	public static final String QUERY_PRODUCT_CODE = "0201";	// 实时查询商品
	/**
	 * Query click under page "0201".
	 */
	public static final String QUERY_PRODUCT_CLICK_QUERY = "020100";
	public static final String SEND_PRODUCT_SCAN_CODE = "0800";// 商品扫码
	public static final String PRODUCT_LIST_CODE = "0801";	// 商品列表
	/**
	 * Product list clicks, 080100 to 080104, under page "0801".
	 */
	public static final String PRODUCT_LIST_CLICK_CHANGE_CODE = "080100";	// 商品列表换一批
	public static final String PRODUCT_LIST_CLICK_ONSELL_OR_REMOVE_CODE = "080101";	// 上架商品
	public static final String PRODUCT_LIST_CLICK_ONSELL_OR_REMOVE_RECOMMEND_CODE = "080102";	//我要推荐
	public static final String PRODUCT_LIST_CLICK_ONSELL_OR_CATEGORY_RECOMMENDCODE = "080103";	//分类推荐
	public static final String PRODUCT_LIST_CLICK_ONSELL_OR_REMOVE_DISRECOMMEND_CODE = "080104";	//取消推荐
	
	
	public static final String PUBLISH_ACTIVITY_LIST_PAGE_CODE = "0701";	//发布团购界面pv码
	/**
	 * Create is 070101 and rules 070100, both under page "0701".
	 */
	public static final String PUBLISH_ACTIVITY_LIST_CREATE_CLICK_CODE = "070101";
	public static final String PUBLISH_ACTIVITY_LIST_GUIZE_CLICK_CODE = "070100";
	
	public static final String SEND_GROUP_BUY_INPUT_PAGE_CODE = "0700";	//团购输入界面
	/**
	 * Input, preview and submit clicks under page "0700".
	 */
	public static final String SEND_GROUP_BUY_INPUT_CLICK_LIST_PAGE_CODE = "070000";
	public static final String SEND_GROUP_BUY_PREVIEW_CLICK_LIST_PAGE_CODE = "070001";
	public static final String SEND_GROUP_BUY_SUBMIT_CLICK_LIST_PAGE_CODE = "070002";
	
	

	/**
	 * Coupon pages use codes 1007 to 1011; their clicks below reuse those four-digit prefixes.
	 */
	public static final String COUPON_LIST_CODE = "1007";	//优惠券首页
	public static final String COUPON_CREATE_CODE = "1008";	//创建优惠券
	public static final String COUPON_CREATE_EDIT_CODE = "1009";	//优惠券编辑界面
	public static final String COUPON_PREVIEW_CODE = "1010";	//优惠券预览界面
	public static final String COUPON_CREATE_SUCCESS_CODE = "1011";	//优惠券创建成功界面
	public static final String SHOPFITTINGACTIVITY_CODE = "1012";	//点击立即优化装修
	public static final String UPLOAD_SHOP_PHOTO_ACTIVITY_CODE = "1013";	//上传门店图片
	public static final String MY_CUT_CODE = "1014";//进入投诉和建议界面
	/**
	 * Click under page "1013".
	 */
	public static final String UPLOAD_SHOP_PHOTO_SESSICE_CODE = "101300";
	/**
	 * Click under page "1012".
	 */
	public static final String SHOPFITTINGACTIVITY_GOBACK = "101204";
	/**
	 * Coupon list clicks under page "1007".
	 */
	public static final String COUPON_RECOMMEND_ONCLICK_CODE = "100701"; //优惠券列表推荐按钮
	public static final String COUPON_DELETE_ONCLICK_CODE = "100702"; //优惠券列表删除按钮
	public static final String COUPON_DISRECOMMEND_ONCLICK_CODE = "100703"; //优惠券列表取消推荐按钮
	public static final String COUPON_EDIT_ONCLICK_CODE = "100704"; //优惠券列表编辑按钮
	public static final String COUPON_CREATE_ONCLICK_CODE = "100700";//优惠券界面预览按钮
	/**
	 * Submit clicks under create page "1008".
	 */
	public static final String COUPON_MINUS_CREATE_CODE = "100800"; //减免券提交
	public static final String COUPON_CASH_CREATE_CODE = "100801"; //代金券提交
	/**
	 * Clicks under edit page "1009".
	 */
	public static final String COUPON_ALL_CAN_USE_ONCLICK_CODE = "100900"; //通用券提交
	public static final String COUPON_SOME_GOODS_CAN_USE_ONCLICK_CODE = "100901"; //指定券提交
	/**
	 * Click under preview page "1010".
	 */
	public static final String COUPON_SUBMIT_CODE = "101000";//提交优惠券
	/**
	 * Clicks under success page "1011".
	 */
	public static final String BACK_TO_COUPON_LIST_ONCLICK = "101100";//返回优惠券首页
	public static final String CONTINUE_CREATE_COUPON_ONCLICK = "101101";//继续创建优惠券
	
	
	/**
	 * Prefix "0300" matches SEND_CARD_BY_WEIXIN_PAGE_CODE.
	 */
	public static final String ADD_MEMBER_BY_SELF_CODE = "030000";	// 通过手机注册
	public static final String ADD_MEMBER_BY_WEIXIN_CODE = "030001";	// 通过微信注册
	
	
	public static final String MY_BANK_CARD_CODE = "1005";										//我的银行卡
	/**
	 * Click under bank card page "1005".
	 */
	public static final String ADD_BANK_CARD_CLICK = "100500";										//添加银行卡
}
