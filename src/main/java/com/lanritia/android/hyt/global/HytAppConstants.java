/*
 * Holds app-wide fixed values as public static fields: configuration flags, storage keys, order
 * type and status codes, and the string codes that identify menu and request entries. No logic
 * runs here, and callers read the fields directly. The final fields with literal values are
 * compile-time constants. The codes below the login-module comment are not final, so any class can
 * reassign them at runtime. Several codes reuse the same literal across different groups, so a
 * value only has meaning together with the field it came from.
 */
package com.lanritia.android.hyt.global;

public class HytAppConstants {
  /**
   * Static final String fields set from literals are inlined into the classes that read them, so
   * changing one needs those classes recompiled too.
   */
  public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
  
  public static final String WX_SECRET_KEY = "WX_SECRET_KEY_PLACEHOLDER";
  
  public final static boolean IS_UNIT_TEST = false; //单元测试=false，开发测试=true
  
  /**
   * These are keys under which values are stored, not data themselves; the HTTPS and plain entries
   * use different keys, so the two cached values are kept apart.
   */
  public static final String STORE_HTTPS_ADDR_IP = "https_addr_ip"; // HTTPS请求地址和IP缓存KEY
  
  public static final String STORE_ADDR_IP = "addr_ip"; // 请求地址和IP缓存KEY

  public static final boolean IS_TEST_STAT_URL = false; // 是否使用测试版的埋点URL地址
  
  /**
   * Order type codes "1" to "3" are the same strings as the order status codes below, so compare
   * them only against fields from the same group.
   */
  public static final String TYPE_1 = "1"; // 订单类型（普通申请成为会员）

  public static final String TYPE_2 = "2"; // 订单类型（换货）

  public static final String TYPE_3 = "3"; // 订单类型（城市申请成为会员）

  public static final int INPUT_MAX_LEN = 18; // 输入最大长度
  
  public static final String TYPE_4 = "4"; // 通知服务类型
  
  public static final boolean IS_USE_MAA = false; // 是否使用MAA
  
  public static final boolean BARCODE_SCAN_YBX = false; // YBX是否可以条形码扫描
  
  public static final String PROGRESS_TAG = "progress";
  
  /**
   * Splitting on this marker with String.split treats it as a regex, but it has no regex
   * metacharacters, so it matches literally.
   */
  public static final String SEPREATOR = "@IS@";
  
  /**
   * Status filters for order lists run from "1" to "6"; ORDER_FOR_ALL and RETURNING_ORDER_FOR_ALL
   * are the catch-all filters for normal and returned orders.
   */
  public static final String WAIT_RECEIVING_ORDER = "1";// 待接收订单
  
  public static final String WAIT_DELIVER_ORDER = "2";// 待配送订单
  
  public static final String WAIT_SIGN_ORDER = "3";// 待签收订单
  
  public static final String RETURNING_ORDER = "4";// 退货订单
  
  public static final String ORDER_FOR_ALL = "5";// 全部订单
  
  public static final String RETURNING_ORDER_FOR_ALL = "6";// 全部退货订单
  
  public static final String ORDER_POINTED ="607";//找零订单
  
  public static final String ORDER_LIST_FORALL ="10";//B2B订单列表
  
  /**
   * Receiving actions are a separate code set that reuses "1" to "4", so the same string means
   * something different from the list filters above.
   */
  public static final String ODR_NORMAL_RECEIVING ="1";// 普通订单接收
  
  public static final String ODR_GIVE_UP ="2";// 放弃订单接收
  
  public static final String ODR_CONFIRM_GIVE_UP ="3";// 无理由放弃订单接收
  
  public static final String ODR_COMPETITION_RECEIVING ="4";// 抢单接收
  
  /**
   * WAIT_INTERAL_ORDER and ORDER_WAIT_TO_REG_POINT both hold "8", so an equals check against
   * either one matches the same input.
   */
  public static final String WAIT_INTERAL_ORDER = "8";//待录入补报点订单
  
  public static final String ORDER_WAIT_TO_REG_POINT="8";//订单列表页面待录入补报点
  
  public static final String ORDER_DETAIL_RETURNING_TYPE = "1";// 全部退货订单
  
  public static final String ORDER_DETATL_LIST_TYPE = "5";// 订单详情--商品列表模式
  
  public static final String NORMAL_RECEIVE_ORDER = "11";// 一天两次普通接单
  
  public static final String COMPETITION_RECEIVE_ORDER = "12";// 一天两次抢单
  
  public static final String TING_YUN_KEY = "TING_YUN_KEY_PLACEHOLDER"; //听云 key(正式)
  
  public static final String TING_YUN_TEST_KEY = "TING_YUN_TEST_KEY_PLACEHOLDER"; //听云 key(测试)
  
  //联网登录模块
  public static String BOOKING_GOODS_CODE = "3032";//新品预订;
  /**
   * From here the fields are not final, so they are not compile-time constants and cannot be
   * switch case labels; compare them with equals.
   */
  public static String HELP_MEMBER_INTEGTAL_CODE = "3001";//帮会员兑取积分
  public static String APPLY_FOR_JOIN_CODE = "3033";//统一代申请入会
  public static String MEMBER_CARD_MENU_CODE = "3025";//会员卡登记
  public static String SUGGESTION_FEEDBACK_CODE = "3006";//建议反馈;
  public static String GAME_PLAYER = "3021";//游戏播放器;
  public static String CLUB_JOURNAL = "3020";//俱乐部专区
  public static String NEW_ORDER_GOODS = "3026";// 新订货下单
  public static String ONLINE_ORDER_SETTINGS = "3027";//网上下单设置
  public static String ACTIVITY_AREA = "3028";//活动专区设置
  public static String BUSINESS_HOUSEKEEPER_CODE = "3003"; // 业务管家;
  /**
   * Holds the same value "3008" as STORE_MANAGEMENT_CODE further down, so both names match the
   * same entry.
   */
  public static String CERLK_MANAGEMENT = "3008"; //店员管理
  public static String MY_CUT = "3046"; //分润
  public static String CITY_RANKING = "3015";//城市排行榜
  public static String O2O_CONVERSION = "3016";//O2O
  public static String MY_BRANCH = "3013";//我的支行
  public static String CONCENTRALZED_DISTRIBUTION0 = "3014";//集中配货
  /**
   * The eight-digit codes start with a four-digit menu code: 3003xxxx shares the prefix of
   * BUSINESS_HOUSEKEEPER_CODE, and 3004xxxx shares that of O2O_ORDER_CODE.
   */
  public static String HEAD_DATA_REPORT = "30030009";//头部报表
  public static String FINISH_TASK_NUM = "30030010";//完成任务数
  public static String OVERVIEW_OF_DATA_CODE = "30030001";// 数据概览;
  public static String INTERGRAL_QUERY_CODE = "30030002";// 积分查询;
  public static String CUSTOMER_QUERY_CDE = "30030003";// 客户查询;
  public static String NEW_GUEST_RETENTION_CODE = "30030004";// 新客户留存;
  public static String INTERGRAL_RECORD_CODE = "30030005";// 积分记录;
  public static String FOR_RECORD_CODE = "30030006";// 兑换记录;
  public static String PURCHASE_AMOUNT_AND_INVENTORY_CODE = "30030007";// 采购货款查询;
  public static String GOOD_MANAGER = "30030008";// 商品管理;
  public static String GOOD_QUERY = "30030011";// 商品查询;
  public static String ORDER_DETAILS_CODE = "30040001";// 订单明细;
  public static String ORDER_DATA_REPORT = "30040002";// 订单报表;
  public static String ABOUT_ACCOUNT_CODE = "3007"; // 关于账户;
  public static String MY_BANK_CARD_CODE = "3018"; // 我的银行卡
  public static String STORE_MANAGEMENT_CODE = "3008"; // 店员管理
  public static String STORE_ADDRESS_CODE = "3009";// 店址信息
  public static String MEMBERSHIP_CODE = "3010";// 我的店员
  public static String DISTRIBUTION_MODE_SET_CODE = "3011"; // 配送方式设置
  public static String GDZS_ZHDJ = "3037";//国代转正和店铺登记
  public static String XINXI_WEIHU = "3038";//人员信息维护
  public static String GU_KE_PING_JIA = "3044";//顾客评价
  public static String SEND_GOOG_CODE = "3045";//一键送货
  public static String PUBLISH_MENU_CODE = "3039";//发布菜单
  public static String YIN_XIAO_GONG_JU = "3040";//营销工具
  public static String DIAN_PU_ZHUANG_XIU = "3041";//店铺装修
  public static String PUBLISH_GROUPBUY_CODE = "3030"; //发布团购;
  public static String PUBLISH_MESSAGE_CODE = "3031"; //发布消息;
  public static String YOU_HUI_JUAN = "3042";  // 优惠卷管理;
  public static String MY_PENDING_ORDER = "3012"; //我的订单;
  public static String O2O_ORDER_CODE = "3004"; // O2O订单;
  public static String GUEST_ORDER = "3036"; // 顾客订单;
  public static String JIE_SUAN_CHA_XUN = "3023"; // 货款结算查询;
  public static String MEMBER_QUERT_CODE = "3005";// 会员查询;
  public static String INVOICE_SETTINGS_CODE = "3019"; // 发票抬头设置;
  public static String BIOSTIME_ZHUAN_QU = "3043"; // BIOSTIME专区;
  /**
   * The P_ codes sit in the 4000 range, apart from the 3000-range menu codes, and each name
   * repeats its own value.
   */
  public static String P_4005 = "4005"; //3.4.4 积分计算公式;
  public static String P_4006 = "4006"; //3.4.6 查询客户列表;
  public static String P_4007 = "4007"; //3.4.7 查询客户相提详情;
  public static String P_4008 = "4008"; //3.4.8 查询积分订单详情;
  public static String P_4009 = "4009"; //3.4.9 查询积分订单列表;
  public static String P_4010 = "4010"; //3.4.10 查询积分商品列表;
  public static String P_4012 = "4012"; //3.4.12 查询积分商品详情;
  public static String P_4013 = "4013"; //3.4.13 查询积分记录列表
  public static String P_4014 = "4014"; //3.4.14 查询积分记录详情;
  public static String P_4015 = "4015"; //3.4.15 查询兑换账户余额查询;
  public static String P_4017 = "4017"; //3.4.17 查询供货商信息列表;
  public static String P_4018 = "4018"; //3.4.18 查询货款详情;
  public static String P_4019 = "4019"; //3.4.19 查询货款列表;
  public static String P_4022 = "4022"; //3.4.22 查询库存预警值详情;
  public static String P_4021 = "4021"; //3.4.21 查询商品列表;
  public static String P_4020 = "4020"; //3.4.20 查询商品详情;
  public static String P_4023 = "4023"; //3.4.23 查询配货方式;
  public static String P_4024 = "4024"; //3.4.24 查询配货方式;
  
}
