package com.lanritia.android.hyt.stat;

/**
 * Holds the event ids and labels passed to the Baidu statistics calls. The values are sent as they
 * are, so changing any string, even its spacing, starts a new series in the reports instead of
 * continuing the old one.
 */
public class StatConstants {

	/**
	 * This is not final, so it can be changed while the app runs. StatUtils reads it on every
	 * call, so setting it to false stops all later events sent through StatUtils.onEvent.
	 */
	public static boolean IS_OPEN_STAT = true;// 是否开启百度统计
	// 百度统计的label是分级的，其中所有event 方法中的id参数，是用来对一级标签进行分组的。
	public static final String FIRST_LABEL_NOTIFICATION = "home_notification";// 一级标签 首页通知
	/**
	 * First-level values are short ASCII ids that are passed as the eventId argument. The Chinese
	 * second-level values are passed as the label within that id.
	 */
	public static final String FIRST_LABEL_SHOP_CHARM = "shop_charm";// 一级标签 门店魅力值
	/**
	 * Each id must stay unique across this class. Two constants with the same value would merge
	 * their counts into one event.
	 */
	public static final String FIRST_LABEL_SEND_GROUP_BUY = "send_group_buy";// 一级标签
																				// 发团购
	public static final String FIRST_LABEL_SEND_PRODUCT = "send_product";// 一级标签
																			// 寄样品
	public static final String FIRST_LABEL_BUSINESS = "business";// 一级标签 业务
	public static final String FIRST_LABEL_MESSAGE = "message";// 一级标签 消息
	/**
	 * Second-level labels are grouped only by the id they are sent with. The same label text under
	 * a different id counts separately.
	 */
	public static final String FIRST_LABEL_MINI_SHOP = "mini_shop";// 一级标签
																	// 我的微店
	public static final String FIRST_LABEL_QUICK_INTEGRAL = "quick_integral";// 一级标签
																				// 快积分
	public static final String FIRST_LABEL_SEND_EVENT = "send_event";// 一级标签 群发活动
	/**
	 * The value does not repeat the "quick_integral" prefix of the constant name. Reports group it
	 * under "use_coupon".
	 */
	public static final String FIRST_LABEL_QUICK_INTEGRAL_USE_COUPON = "use_coupon";// 一级标签
																						// 使用优惠券
	public static final String FIRST_LABEL_PRODUCT_MANAGER = "product_manager";// 一级标签
																				// 商品管理
	public static final String FIRST_LABEL_ORDER_MANAGE = "order_manage";// 一级标签
																			// 订单管理
	public static final String FIRST_LABEL_ORDERING_GOODS = "ordering_goods";// 一级标签
																				// 采购定货
	public static final String FIRST_LABEL_MY_BANK_CARD = "my_bank_card";// 一级标签
																			// 我的银行卡
	public static final String FIRST_LABEL_MY_ACCOUNT = "my_account";// 一级标签
																		// 我的账户
	public static final String FIRST_LABEL_SETTINT_ON_LINE_ORDER = "setting_on_line_order";// 一级标签
																							// 在线下单设置
	public static final String FIRST_LABEL_SHOP_ADDRESS = "shop_address";// 一级标签
																			// 门店地址
	public static final String FIRST_LABEL_SHOP_MEMBERSHIP_CARD = "shop_membership_card";// 一级标签
																							// 店铺会员卡
	public static final String FIRST_LABEL_UPLOAD_HEAD = "upload_head";// 一级标签
																		// 上传头像
	public static final String FIRST_LABEL_VERIFY_COUPON = "verify_coupon";// 一级标签
																			// 核销优惠券
	// 以下是一级标签中的二级标签
	public static final String SECOND_LABEL_NOTIFICATION_BUTTON = "首页通知入口的点击次数";// 二级标签
																					// 首页通知入口的点击次数
	public static final String SECOND_LABEL_NOTIFICATION_SUJIA = "素加品牌公告点击次数 ";// 二级标签
																					// 素加品牌公告点击次数
	public static final String SECOND_LABEL_NOTIFICATION_MAMA100 = "妈妈100公告点击次数";// 二级标签
																					// 妈妈100公告点击次数
	public static final String SECOND_LABEL_NOTIFICATION_BAOAI = "葆艾品牌公告点击次数 ";// 二级标签
																					// 葆艾品牌公告点击次数
	public static final String SECOND_LABEL_NOTIFICATION_BIOSTIME = "合生元品牌公告点击次数";// 二级标签
																						// 合生元品牌公告点击次数
	public static final String SECOND_LABEL_NOTIFICATION_SYSTEM = "系统通知点击次数";// 二级标签
																					// 系统通知点击次数

	public static final String SECOND_LABEL_SHOP_CHARM_CLICK = "生意模块的门店魅力值点击次数";// 二级标签
																					// 门店魅力值

	public static final String SECOND_LABEL_SEND_GROUP_BUY_CLICK = "发团购功能点击次数";// 二级标签
																				// 发团购

	public static final String SECOND_LABEL_BUSINESS_MEMBER_MANAGE = "会员管理";// 二级标签
																				// 会员管理

	public static final String SECOND_LABEL_SEND_GROUP_BUY_lIST_CLICK = "发团购界面右上角的团购列表按钮点击次数";// 二级标签
																				// 发团购
																				// 团购列表点击
	public static final String SECOND_LABEL_ORDERING_GOODS_CLICK = "采购订货功能点击次数";// 二级标签
																					// 采购订货功能点击次数
	// 积分相关的二级标签 开始*****************//
	public static final String SECOND_LABEL_BUY_STYLE_TAOBAO_BUY = "手机淘宝下单";// 购买方式：手机淘宝下单
	/**
	 * The three buy-style labels below are meant to be sent with FIRST_LABEL_BUY_STYLE, which is
	 * declared after them.
	 */
	public static final String SECOND_LABEL_BUY_STYLE_WEIXIN_BUY = "微信下单";// 购买方式：微信下单
	public static final String SECOND_LABEL_BUY_STYLE_CASH_BUY = "常规积分(现金购买)";// 购买方式：常规积分
	/**
	 * A first-level id declared inside the points section. Its place in the file has no effect on
	 * grouping.
	 */
	public static final String FIRST_LABEL_BUY_STYLE = "buy_style";// 一级标签：购买方式

	/**
	 * These labels carry the BUSINESS prefix, but the id they are sent with is chosen by the
	 * caller.
	 */
	public static final String SECOND_LABEL_BUSINESS_CUSTOMER_QUERY = "客户数查询";// 二级标签：客户数查询
	public static final String SECOND_LABEL_BUSINESS_INTERGRAL_QUERY = "积分查询";// 二级标签：积分查询
	public static final String SECOND_LABEL_BUSINESS_INTERGRAL_RECORD = "积分记录";// 积分记录
	public static final String SECOND_LABEL_BUSINESS_FINISH_TASK_NUM = "任务达成情况";// 任务达成情况

	// 积分相关的二级标签 结束*****************//

	// 业务相关的二级标签 开始*****************//
	public static final String SECOND_LABEL_BUSINESS_QUERY_O2O_DATA_REPORT = "O2O订单报表查询";// 二级标签
	/**
	 * O2O labels differ only in their Chinese text, so keep each string distinct.
	 */
	public static final String SECOND_LABEL_BUSINESS_QUERY_O2O_ORDER = "O2O订单查询";// 二级标签
	public static final String SECOND_LABEL_BUSINESS_QUERY_O2O_BACK_ORDER = "O2O退单查询";// 二级标签
	public static final String SECOND_LABEL_BUSINESS_QUERY_GOOD_MANAGER = "商品查询";// 二级标签
	public static final String SECOND_LABEL_BUSINESS_QUERY_PURCHASE_AMOUNT = "进货额度";// 二级标签
	public static final String SECOND_LABEL_BUSINESS_GOOD_ONSELL_OR_REMOVE_CLASSIFY = "商品上下架分类的点击次数";// 二级标签
	public static final String SECOND_LABEL_BUSINESS_FOR_RECORD = "兑换记录";// 二级标签
																			// 兑换记录
	// 业务相关的二级标签 结束*****************//

	// 消息相关的二级标签 ************** start//
	public static final String SECOND_LABEL_MESSAGE_ACTIVITY_CLICK_AMOUNT = "已发布活动的点击次数";
	/**
	 * Declared in the message section, though the text refers to the mini shop menu.
	 */
	public static final String SECOND_LABEL_MY_MINI_SHOP_CLICK = "微店菜单右上角我的微店点击次数";
	// 消息相关的二级标签 ************** end//

	// 快积分相关的二级标签 ************** start//
	public static final String SECOND_LABEL_QUICK_INTEGRAL_SCAN_CODE = "扫码";
	/**
	 * Scan and input are counted as two labels, so the totals for the two ways of entering a code
	 * stay separate.
	 */
	public static final String SECOND_LABEL_QUICK_INTEGRAL_INPUT_CODE = "输码";
	// 快积分相关的二级标签 ************** end//

	// 群发活动相关的二级标签 ************** start//
	public static final String SECOND_LABEL_SEND_EVENT_TO_WEIXIN_FEIEND = "群发活动给微信好友";
	public static final String SECOND_LABEL_SEND_EVENT_TO_WEIXIN_CIRCLE = "群发活动到微信朋友圈";
	/**
	 * Three labels share one send action and differ by destination.
	 */
	public static final String SECOND_LABEL_SEND_EVENT_TO_MAMA100 = "群发活动给妈妈100会员";
	// 群发活动相关的二级标签 ************** end//

	// 兑换优惠券相关的二级标签 ************** start//
	public static final String SECOND_LABEL_QUICK_INTEGRAL_USE_COUPON = "使用优惠券";
	/**
	 * Coupon clicks are split by brand. The "common" label counts the storewide coupon.
	 */
	public static final String SECOND_LABEL_QUICK_INTEGRAL_USE_COUPON_CLICK_BIOSTIME = "合生元优惠券点击次数";
	public static final String SECOND_LABEL_QUICK_INTEGRAL_USE_COUPON_CLICK_SUJIA = "素加优惠券点击次数";
	public static final String SECOND_LABEL_QUICK_INTEGRAL_USE_COUPON_CLICK_BAOAI = "葆艾优惠券点击次数";
	public static final String SECOND_LABEL_QUICK_INTEGRAL_USE_COUPON_CLICK_COMMON = "全场券点击次数";
	public static final String SECOND_LABEL_QUICK_INTEGRAL_USE_COUPON_SEND_COUNT = "发券次数";
	// 兑换优惠券相关的二级标签 ************** end//

	// 商品管理相关的二级标签 开始*****************//
	public static final String FIRST_LABEL_EXCHANGE = "exchange";// 一级标签 兑换
	/**
	 * FIRST_LABEL_EXCHANGE above is a first-level id placed in this section. It is not part of
	 * product management grouping.
	 */
	public static final String SECOND_LABEL_PRODUCT_MANAGER_CATEGORY = "商品分类";// 二级标签
																				// 商品分类
	public static final String SECOND_LABEL_PRODUCT_MANAGER_ADD_OR_REMOVE = "上下架操作";// 二级标签
																					// 上下架操作
	public static final String SECOND_LABEL_PRODUCT_MANAGER_MODIFY = "修改操作";// 二级标签
																				// 修改操作
	public static final String SECOND_LABEL_PRODUCT_MANAGER_MODIFY_INVENTORY = "修改库存次数";// 二级标签
																						// 修改库存次数
	// 商品管理相关的二级标签 结束*****************//

	// 订单管理相关的二级标签 开始*****************//
	public static final String SECOND_LABEL_ORDER_MANAGE_WAIT_RECEIVING_ORDER = "待接单点击数";// 二级标签
																						// 待接单
	public static final String SECOND_LABEL_ORDER_MANAGE_WAIT_DELIVER_ORDER = "待发货点击数";// 二级标签
																						// 待发货
	public static final String SECOND_LABEL_ORDER_MANAGE_WAIT_SIGN_ORDER = "待签收(确认送达)点击数";// 二级标签
																						// 待签收
	public static final String SECOND_LABEL_ORDER_MANAGE_WAIT_INTERAL_ORDER = "待积分点击数";// 二级标签
																						// 待积分
	public static final String SECOND_LABEL_ORDER_MANAGE_RETURNING_ORDER = "退单申请点击数";// 二级标签
																							// 退单申请
	public static final String SECOND_LABEL_ORDER_MANAGE_CATEGORY = "右上角“分类”的点击数 ";// 二级标签
																					// 右上角“分类”的点击数
	// 订单管理相关的二级标签 结束*****************//

	public static final String FIRST_LABEL_MEMBER_DATA = "member_data";// 一级标签
																	// 会员资料
	// 会员资料相关的二级标签 开始*****************//
	public static final String SECOND_LABEL_MEMBER_DATA_CALL = "拨打电话的点击次数";// 二级标签
																				// 拨打电话
	public static final String SECOND_LABEL_MEMBER_DATA_EXCHANGE = "快兑换的点击次数";// 二级标签
																				// 快兑换
	public static final String SECOND_LABEL_MEMBER_DATA_REGPOINT = "快积分的点击次数";// 二级标签
																				// 快积分
	public static final String SECOND_LABEL_MEMBER_DATA_SEE_MORE = "查看更多的点击次数";// 二级标签
																					// 查看更多
	public static final String SECOND_LABEL_MEMBER_DATA_PERFECT_DATA = "完善资料";// 二级标签
																					// 完善资料
	public static final String SECOND_LABEL_MEMBER_DATA_SET_WEIXIN = "成功绑定微信";// 二级标签
																					// 成功绑定微信
	// 会员资料相关的二级标签 结束*****************//

	public static final String FIRST_LABEL_NEW_CUSTOMER = "new_customer";// 一级标签
																			// 新客
	// 新客相关的二级标签 开始*****************//
	public static final String SECOND_LABEL_NEW_CUSTOMER_ADD_BY_WEIXIN = "通过微信扫码";// 二级标签
																					// 通过微信扫码
	public static final String SECOND_LABEL_NEW_CUSTOMER_ADD_BY_SELF = "手动添加新会员";// 二级标签
																				// 手动添加新会员
	// 新客相关的二级标签 结束*****************//
	
	public static final String SECOND_LABEL_BUSINESS_OVERVIEW_OF_DATA = "数据概览";// 二级标签
	/**
	 * Both labels sit outside any start/end marker, and callers pair them with an id.
	 */
	public static final String SECOND_LABEL_BUSINESS_NEW_GUEST_RETENTION = "新客回头率";// 二级标签

	/**
	 * A first-level id with no second-level labels defined here.
	 */
	public static final String FIRST_LABEL_LOGOUT = "logout";// 一级标签 注销登录

	public static final String FIRST_LABEL_MANAGEMENT = "management";// 一级标签
																		// 经营
	public static final String FIRST_LABEL_MEMBER_STORE_BOOK = "member_store_book";// 一级标签
																					// 会员手册
	public static final String FIRST_LABEL_FIND_MEMBER = "find_member";// 一级标签 查找会员

	/**
	 * The id is lowercase ASCII like the other first-level values.
	 */
	public static final String FIRST_LABEL_O2O_PK_MATCH = "o2o_pk_match";// 一级标签
																			// pk

}
