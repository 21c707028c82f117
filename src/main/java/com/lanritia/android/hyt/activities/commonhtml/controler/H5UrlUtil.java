/*
 * Holds the relative paths of the app's H5 pages and builds full page URLs from them. The host
 * comes from HytApplication's H5 address, and in debug logging mode its first "https" becomes
 * "http". The token variants add the stored login token as a "token" query parameter, followed by
 * any extra parameters. The "WithoutHost" variants take a complete URL, add the token only when it
 * is not already there, and return an empty string when no token is stored.
 */
package com.lanritia.android.hyt.activities.commonhtml.controler;

import android.text.TextUtils;

import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.Map;

/**
 * H5页面页面所有路由的整合
 */
public class H5UrlUtil {
	/**
	 * 【会员】收票纪录
	 */
	public static  String URL_POINT_HISTORY = "/merchant_h5/member/memberknow/pointsRecords.html";
	
	
	/**
	 * 【会员】兑换记录
	 */
	public static  String URL_EXCHANGE_HISTORY = "/merchant_h5/member/memberknow/exchangeRecords.html";
	
	
	/**
	 * 【会员】验证码提交页面
	 */
	public static  String POINTS_VERIFICATION_INPUT_URL = "/merchant_h5/verification/fakeCode.html";
	/**
	 * 【会员】积分验证
	 */
	public static  String POINTS_VERIFICATION_URL = "/merchant_h5/verification/orderDetails.html";
	
	/**
	 * 【会员】O2O订单详情
	 */
	public static  String O2O_ORDER_DETAIL = "/merchant_h5/member/memberknow/orderDetails.html";
	
	/**
	 * 【会员】活动记录
	 */
	public static  String URL_ACTIVITY_HISTORY = "/merchant_h5/member/memberknow/activityRecords.html";
	
	/**
	 * 扫码购海报页面
	 */
	public static  String SCAN_BUY_URL = "/merchant_h5/sales_data/valet_order/poster.html";
	
	/**
	 * 【会员】查看会员明细页面的更多路径
	 */
	public static  String URL_SEE_MOER = "/merchant_h5/member/memberknow/AllList.html";
	
	/**
	 * 学院链接
	 */
	public static  String MERCHANT_COLLEGE_URL = "/hyt_h5/academy/index.html";
	public static  String MERCHANT_COLLEGE_URL_PRODUCTION = "/merchant-college/app/academy/index.html";
	
	/**
	 * 推广活动及内容指南的路径
	 */
	public static  String PROMOT_ACTIVITY_URL = "/merchant_h5/sales_data/activity_promotion/index.html";
	public static  String RESOURSE_LIB_URL = "/merchant_h5/sales_data/activity_promotion/contentGuide.html";
	
	/**
	 * App二维码页面
	 */
	public static final String URL_QRCODE = "/merchant_h5/store/member/appCode.html";
	

	/**
	 *【会员】注册成功页面
	 */
	public static  String Regpoint_Success_URL = "/merchant_h5/store/member/success.html";
	
	
	/**
	 * 【会员】活动手机号页面
	 */
	public static  String URL_WALMART_ACT = "/merchant_h5/store/member/phone.html";
	
	/**
	 * 协议页面
	 */
	public static  String GUIDE_AGREEMENT_URL = "/merchant_h5/store/agreement/Neibugeren.html";
	/**
	 * 首页二维码页面
	 */
	public static final String URL_HOME_QRCODE = "/merchant_h5/sales_data/swisseQrcode2.html";
	
	
	/**
	 * 推送信息跳转的路径
	 */
	public static  String PUSH_NEIRONG = "/merchant_h5/college/expertOnline/index.html";
	
	/**
	 * 推送育儿知识课程列表的路径
	 */
	public static  String Push_Parenting_Knowledge_URL = "/merchant_h5/college/academy/course_list.html";
	
	/**
	 * 【地址管理】
	 */
	public static  String ADDRESS_URL_new_yxt = "/merchant_h5/store/member/address.html";
	/**
	 * 【地址管理】
	 */
	public static  String ADDRESS_URL = "/hyt_h5/member/address.html";
	/**
	 * 二维码页面
	 */
	public static final String URL_SWISSE_QRCODE="/merchant_h5/sales_data/swisseQrcode.html";
	
	/**
	 * 购物车页面
	 */
	public static final String URL_SHOPPING_CAR = "/merchant_h5/sales_data/valet_order/shopCar.html";
	
	
	/**
	 * 会员资料查看更多的路径
	 */
	public static  String Look_Member_More_Data_URL = "/merchant_h5/member/memberknow/readMore.html";
	
	/**
	 * 新版推广资料的路径
	 */
	public static  String New_PROMOT_ACTIVITY_URL = "/merchant_h5/sales_newData/index.html";
	
	/**
	 * B2B限时抢购页面
	 */
	public static  String GROUP_PURCHAS_URL = "/hyt_h5/B2B/flash_sale/index.html"; 
	
	/**
	 * 【会员】查看可兑换产品
	 */
	public static final String EXCHANGEABLE_PRODUCTS = "/merchant_h5/exchange/html5/exchangeableProducts.html";
	
	
	/**
	 * 【订单管理】终端银行信息设置
	 */
	public static final String BANK_CARD_SETTING = "/merchant_h5/order/onlineOrder/html5/terminalBank.html";
	
	/**
	 * 销售数据页面
	 */
	public static  String SHOP_GUIDE_DATA_URL = "/hyt_h5/sales_data/index.html";
	
	
	/**
	 * H5活动首页
	 */
	public static  String Activity_Promotion = "/merchant_h5/sales_data/activity_promotion/index.html";
	/**
	 * 用户反馈问题的H5
	 */
	public static String URL_FEEDBACK = "/merchant_h5/feedback/html5/feedback.html";
	/**
	 * 【会员】VIP会员介绍页面
	 */
	public static String URL_PAID_VIP_PAGE = "/merchant_h5/member/memberknow/payMemberIndex.html";
	/**
	 * 内容指南的H5
	 */
	public static final String URL_CONTENTGUIDE = "/merchant_h5/sales_data/activity_promotion/contentGuide.html";
	
	/**
	 * 扫码购海报的H5
	 */
	public static final String URL_SCAN_BUY = "/merchant_h5/sales_data/valet_order/poster.html";
	
	/**
	 * Demo页面的H5
	 */
	public static final String DEMO = "/merchant_h5/demo/index.html";
	
	/**
	 * 商品详情H5
	 */
	public static final String URL_GOODS_DETAIL = "/merchant_h5/sales_data/valet_order/product_detailNew.html";

	
	/**
	 * 借用会员客户登记表的H5
	 */
	public static final String URL_MEMBER_RECORD = "/merchant_h5/store/swisseBorrowTool/swissMember.html";
	
	/**
	 * 借用工具页面
	 */
	public static final String URL_SWISSE_REPORT="/merchant_h5/store/swisseBorrowTool/swissTool.html";
	
	/**
	 * The path is appended to the host exactly as given, so it must begin with a slash, as the
	 * constants here do.
	 */
	public static String getH5Url(String path){
		String h5IpAddress = HytApplication.getInstance().getH5IpAddr();
    	String url = "";
    	if(LogUtil2.debug){
    		// replaceFirst treats "https" as a regular expression, but this pattern matches only
    		// the literal text, and only its first occurrence is changed.
    		url += h5IpAddress.replaceFirst("https", "http");
    	} else {
    		url += h5IpAddress;
    	}
		return url + path;
	}
	
	
    public static String getH5UrlWithToken(String path){
    	String h5IpAddress = HytApplication.getInstance().getH5IpAddr();
    	String url = "";
    	if(LogUtil2.debug){
    		url += h5IpAddress.replaceFirst("https", "http");
    	} else {
    		url += h5IpAddress;
    	}
    	url +=path;
		// The token is joined with "?" straight after the path, so the path passed in must not
		// already carry a query string.
		url += "?token=";
		
		url += LoginInfoStore.getInstance(HytApplication.getInstance().getApplicationContext()).getToken();
		
		
		return url;
	}
    
    
    /**
     * 属性值拼接接口
     */
    public static String getH5UrlWithTokenAndParams(String path, Map<String, String> params) {
        String h5IpAddress = HytApplication.getInstance().getH5IpAddr();
        String url = "";
        if (LogUtil2.debug) {
            url += h5IpAddress.replaceFirst("https", "http");
        } else {
            url += h5IpAddress;
        }
        url += path;
        url += "?token=";

        url += LoginInfoStore.getInstance(HytApplication.getInstance().getApplicationContext()).getToken();

        // Each entry is appended as "&key=value" in the map's iteration order, with keys and
        // values inserted as given. A null map throws NullPointerException.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            url += "&" + key + "=" + value;
        }

        return url;
    }
    
    
    /**
     * 
     * 本方法只是将本地token，拼接到URL路径之后，不在添加其他信息，此URL的host需自行准备好，完整的，有效的host。
     */
    public static String getH5UrlWithTokenWithoutHosts(String url){
    	String token = LoginInfoStore.getInstance(HytApplication.getInstance().getApplicationContext()).getToken();
		
		// An empty or null token makes the whole result an empty string, so callers must treat ""
		// as no usable URL.
		if(TextUtils.isEmpty(token)){//没取到当做无效处理
			return "";
		}
		
		String spr = "?";
		
		// Example: "a.html" gets "?token=T" appended, while "a.html?x=1" gets "&token=T".
		if(url.contains("?")){
			spr="&";
		}
		
		// A URL that already carries a token parameter is returned unchanged, so repeated calls do
		// not add the token twice.
		if(!url.contains("?token=") && !url.contains("&token=")){
			url += spr + "token=";
			
			url += token;	
		}
    	
		return url;
    }
    
    
    /**
     * 属性值拼接接口
     */
    public static String getH5UrlWithoutHostAddParams(String url, Map<String, String> params) {
        
    	String token = LoginInfoStore.getInstance(HytApplication.getInstance().getApplicationContext()).getToken();
		
		if(TextUtils.isEmpty(token)){//没取到当做无效处理
			return "";
		}
		
		String spr = "?";
		
		if(url.contains("?")){
			spr="&";
		}
		
		// As in getH5UrlWithTokenWithoutHosts, a token already in the URL is kept. The extra
		// parameters below are still appended in every case.
		if(!url.contains("?token=") && !url.contains("&token=")){
			url += spr + "token=";
			
			url += token;	
		}

        // Parameters always use "&". By this point the URL holds either the token just added or
        // one that was already present.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            url += "&" + key + "=" + value;
        }

        return url;
    }

}
