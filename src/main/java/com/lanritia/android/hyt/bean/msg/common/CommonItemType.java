/*
 * Holds string constants that other code uses as lookup keys, mostly names of dictionary-table
 * groups, settings and detail sections (going by their trailing comments), plus a few bare flag
 * values. The class has no behaviour of its own. Each value only matters as the exact text it
 * holds, so changing one changes what every use of it matches. The "yes" of HEAD_SHOP_YES is the
 * same literal that LoginTerminalItem tests its hq field against.
 */
package com.lanritia.android.hyt.bean.msg.common;

public class CommonItemType {
	public static final String ORDER_QUERY = "order_query";// 订单查询
	public static final String RETURN_ORDER_QUERY = "return_order_query";// 退单查询
	public static final String TERMINAL_TYPE = "tcd_type";// 终端类别
	public static final String TRANSAC_TYPE = "tran_type";// 交易类型
	public static final String IS_DELAER = "2";
	public static final String UN_DELAER = "1";
	public static final String DB_USER_JOB = "job_type";// 职务
	public static final String ACCOUNT_TCDS = "acc_tcds";// 对公账户
	public static final String CHAIN_SHOP_TCDS = "chain_tcds";// 其他特殊
	public static final String CPMS_BRAND = "cpms_brand";// CPMS品牌
	public static final String PAYMEN_RECORDS = "payment_records";// 支付方式

	/**
	 * These are flag values, not keys. "yes" is the literal that LoginTerminalItem.isHeadShops and
	 * its toString test hq against, so any other text there, including "Yes" or null, counts as
	 * not a head shop.
	 */
	public static final String HEAD_SHOP_YES = "yes";
	public static final String HEAD_SHOP_NO = "no";
	/**
	 * These three keys are written in upper case, unlike the others, and are separate strings from
	 * the lower-case order-query keys below.
	 */
	public static final String DB_CONSIGNMENTSALES_ORDER_TYPE_LIST = "CONSIGNMENTSALES_ORDER_TYPE";// 订单类型
	public static final String DB_CONSIGNMENTSALES_ORDER_STATUS = "CONSIGNMENTSALES_ORDER_STATUS";// 订单状态
	public static final String DB_CONSIGNMENTSALES_ORDER_CHANNEL_LIST2 = "CONSIGNMENTSALES_ORDER_SOURCESYSTEM";

	// 订单查询里面的说用 -----------------start-----------
	public static final String DB_ORDER_CHANNEL_LIST2 = "order_search_channel";// 订单渠道2,数据字典表存储
	public static final String DB_ORDER_DELIVERY_STATUS = "order_delivery_status";// 配送状态,数据字典表存储
	public static final String DB_ORDER_CHANNEL_LIST = "order_channel";// 订单渠道,数据字典表存储
	public static final String DB_OVER_ORDER = "order_refund_status";// 数据字典，订单有无退单
	/**
	 * ORDER_SEARCH_PAYMENT_BY, GENERATION_ORDER_PAYMENTTYPE, PAYMEN_RECORDS and SETTLE_PAYMENT_BY
	 * share one description but are four different keys, so using one in place of another changes
	 * which group is read.
	 */
	public static final String ORDER_SEARCH_PAYMENT_BY = "order_pay_style";// 支付方式
	public static final String GENERATION_ORDER_PAYMENTTYPE = "generation_order_paymenttype";// 支付方式
	// 订单查询里面的说用-----------------end-----------

	public static final String DETALL_ACYT_INFO = "acty_info";
	public static final String DETAIL_POINT_INFO = "point_info";
	public static final String DETAIL_INCOME_OUTLAY_INFO = "inout_info";
	public static final String DETAIL_PRODUCT_INFO = "prod_info";
	public static final String DETAIL_EXCHANGE_INFO = "exch_info";
	public static final String DETAIL_CUSTOMER_INFO = "cust_info";// 客户信息
	public static final String MEMBER_BABY_INFO = "baby_info";// 宝宝信息

	public static final String FRANCHISE_CHAIN = "fran_chain";// 加盟商品
	public static final String RETAIL_CHAIN_TYPE = "retail_chain";// 零售商品

	public static final String DB_DELIVERY_RANGE = "delivery_range";// 配送范围
	public static final String DB_REJECT_ORDER_INFO = "reject_order_info";// 拒收原因
	/**
	 * DB_REJECT_SIGN_INFO and DB_REJECT_RECEICED_INFO carry the same description yet are different
	 * values, so they name separate groups whose lists can differ.
	 */
	public static final String DB_REJECT_SIGN_INFO = "reject_sign_info";// 未实际收货原因
	public static final String DB_REJECT_RECEICED_INFO = "reject_received_info";// 未实际收货原因
	public static final String DELIVERY_TIME = "delivery_time";
	public static final String SETTLE_PAYMENT_BY = "settle_payment_by";// 支付方式
	public static final String SETTLE_STATUS = "settle_status";// 状态
	public static final String SETTLE_SOURCE_SYSTEM = "settle_source_system";// 渠道
	public final static String ACTION_DIAL = "dial";
	public final static String GUIDE_POMOT_BTN_AUTHORITY = "guidepromotio_button_authority";// PM指导促销按钮权限
	public final static String DB_POINT_STATUS_TYPE = "point_status_type";// 核算状态，数据字典表存储
	public final static String CAN_USE_COUPON_GOODS_COUNT = "terminal_coupon_settings_sku_limit";// 代金券可购买的商品数
	public final static String SETTLE_CAN_RECEVICE_COUNT = "terminal_coupon_amount_options";// 领券金额
	/**
	 * The trailing comments mark these three as names, not dictionary keys. That sets them apart
	 * from the bank-card DB_ constants that follow.
	 */
	public final static String SETTLEMENT_DTAIL = "settlement_detail";// 结算单详情 名称
	public static final String BANK_CARD_TERMINAL_QUERY = "terminal_bank_card_query";// 银行卡终端查询 名称
	public static final String BANK_CARD_MY_BANKCARD = "my_bank_card";// 未绑卡状态 名称
	public static final String DB_BANK_CARD_LOGO = "bank_card_logo";// 银行卡logo,数据字典表存储
	public static final String DB_BANK_CARD_NAME = "bank_card_name";// 银行卡名称,数据字典表存储
	public static final String DB_BANK_CARD_IMAGE = "bank_card_image";// 银行卡图片,数据字典表存储
	public static final String DB_USER_BRAND = "clerk_brand";// 码头店员品牌
	public static final String DB_COMMON_DELIVER_SUPPLY = "deliver_supply";// 其他特殊
}
