/*
 * Central table of server endpoint paths, each a string starting with a slash under one of several
 * roots such as /mobile/business, /mobile/order, /merchant-server, /merchant-system/api,
 * /merchant-point/api and /merchant-college. The paths are static, so callers read them straight
 * off the class; the singleton from getInstance is needed only for buildFullUrl, which prefixes
 * the application's current address. Constants declared without final can be reassigned at
 * runtime, and because they are static every later reader sees the new value.
 */
package com.lanritia.android.hyt.businesslayer;

import com.lanritia.android.hyt.global.HytApplication;

public class ServerUrls {
    /**
     * Returns the one instance created when SingletonHolder is first loaded; the JVM's class
     * initialization ensures that creation happens once without explicit locking.
     */
    public static ServerUrls getInstance() {
		return SingletonHolder.instance;
	}

    /**
     * Private so that the holder is the only place an instance is made.
     */
    private ServerUrls() {}

    /**
     * Loaded only on the first getInstance call, which defers building the instance until then.
     */
    private static class SingletonHolder {
		private static ServerUrls instance = new ServerUrls();
	}

	/**
	 * The five login and token paths here are declared without final, so any code can reassign
	 * them, and every later reader, including buildFullUrl callers, sees the change.
	 */
	public static String selectTerminalUrl = "/merchant-server/merchant/system/login/selectTerminal";
	public static String genTokenUrl = "/merchant-server/merchant/system/login/genToken";
	public static String genTokenByTgtUrl = "/merchant-server/merchant/system/login/genTokenByTgt";
	public static String resetPasswordUrl = "/merchant-server/merchant/system/login/resetPassword";
	public static String findPasswordUrl = "/merchant-server/merchant/system/login/findPassword";
	/**
	 * Final and non-final paths are mixed through the rest of the class, so check the modifier on
	 * a constant before assuming it stays fixed at runtime.
	 */
	public final static String searchMemberDynamicDataUrl = "/merchant-server/merchant/member/searchMemberDynamicData";
    public final static String querySumPointUrl = "/merchant-server/merchant/pointQuery/querySumPoint";
    public final static String queryExchangeSumPointUrl = "/merchant-server/merchant/exchangeQuery/queryExchangeSumPoint";
    public final static String queryCampaignCountsUrl = "/merchant-server/merchant/campaignQuery/queryCampaignCounts";
	public final static String queryVisitCountUrl = "/merchant-server/merchant/member/queryVisitCount";
	/**
	 * Posted through postLegacyForm in TerminalService; the mktapp prefix marks a different service root
	 * from merchant-server.
	 */
	public final static String crmbReturnVisitRecordsListUrl = "/mktapp/precisionmarket/marketingCrmb/getCrmbReturnVisitRecordsList.action";
	/**
	 * These member lookup and verification-code paths all sit under
	 * /merchant-server/merchant/member; sendVerificationCode and verifyVerificationCode are
	 * separate endpoints.
	 */
	public final static String searchMemberDataUrl = "/merchant-server/merchant/member/searchMemberData";
	public final static String isMemberUrl = "/merchant-server/merchant/member/isMember";
	public final static String isNeedVerificationCodeUrl = "/merchant-server/merchant/member/isNeedVerificationCode";
	public final static String isNeedToPopUpScanningQrCodeWindowUrl = "/merchant-server/merchant/member/isNeedToPopUpScanningQrCodeWindow";
	public final static String sendVerificationCodeUrl = "/merchant-server/merchant/member/sendVerificationCode";
	public final static String verifyVerificationCodeUrl = "/merchant-server/merchant/member/verifyVerificationCode";
	public final static String searchTerminalQrCodeUrl = "/merchant-server/merchant/terminal/searchTerminalQrCodeUrl";
	/**
	 * The WeChat openId and tokenExprie paths use the /merchant-system/api root instead of
	 * /merchant-server, yet buildFullUrl joins them to the same base address.
	 */
	public final static String addWechatUserOpenIdUrl = "/merchant-system/api/merchant/system/wechat/addUserOpenId";
	public final static String updateWechatUserOpenIdUrl = "/merchant-system/api/merchant/system/wechat/updateUserOpenId";
	public final static String queryWechatUserOpenIdUrl = "/merchant-system/api/merchant/system/wechat/queryUserOpenId";
	public final static String tokenExpireUrl = "/merchant-system/api/merchant/system/ui/tokenExprie";
	public final static String addMemberDataUrl = "/merchant-server/merchant/member/addMemberData";
	public final static String addMemberInfoUrl = "/merchant-server/merchant/member/addMemberInfo";
	public final static String updateMemberDataUrl = "/merchant-server/merchant/member/updateMemberData";
	public final static String queryMessageListUrl = "/merchant-server/merchant/message/queryMessageList";
	/**
	 * queryHadBuyTagsUrl and the WeChat and Taobao payment paths that follow are non-final, while
	 * most neighbouring paths are final.
	 */
	public static String queryHadBuyTagsUrl = "/merchant-system/api/merchant/member/queryHadBuyTags";
    public static String wechatPurchasePackageAndQrCodeImgUrl = "/mobile/business/wechatPayOnlinequeryWechatPurchasePackageAndQRCodeImg.action";
    public static String wechatPaymentAndPointResultUrl = "/mobile/business/wechatPayOnlinequeryPaymentAndPointResult.action";
    public static String wechatPurchasePaymentAndPointResultUrl = "/mobile/business/wechatPayOnlinequeryWechatPurchasePaymentAndPointResult.action";
    public static String taobaoPackageAndQrCodeImgUrl = "/mobile/business/taobaoPayOnlinequeryTaobaoPackageAndQRCodeImg.action";
    public static String taobaoPaymentAndPointResultUrl = "/mobile/business/taobaoPayOnlinequeryPaymentAndPointResult.action";
    public static String selectPaymentUrl = "/mobile/business/memberselectPayment.action";
    public static String couponListByCampaignGroupIdUrl = "/mobile/business/couponqueryCouponListByCampaignGroupIdId.action";
	/**
	 * These coupon paths under /mobile/business all carry the coupon action prefix;
	 * consumeCouponUrl among them lacks final and can be reassigned.
	 */
	public final static String couponConditionUrl = "/mobile/business/couponqueryCouponCondition.action";
	public final static String couponCampaignGroupListUrl = "/mobile/business/couponqueryCouponCampaignGroupList.action";
    public final static String isBindingWechatUrl = "/mobile/business/couponisBindingWechat.action";
    public static String consumeCouponUrl = "/mobile/business/couponconsumeCoupon.action";
    public final static String issueCouponUrl = "/mobile/business/couponissueCoupon.action";
    public final static String submitForFreeCouponProdUrl = "/mobile/business/couponsubmitForfreeCouponProd.action";
    public final static String sendSmsOrVoiceUrl = "/mobile/business/couponsendSmsOrVoice.action";
    public final static String validateSmsOrVoiceUrl = "/mobile/business/couponvalidateSmsOrVoice.action";
    public final static String sendCouponSmsUrl = "/mobile/business/couponsendCouponSms.action";
    public static String pushMama100Url = "/mobile/business/terminalUserActivitypushMama100.action";
    public static String getMemberTotalUrl = "/mobile/business/mobileMemberManagegetMemberTotal.action";
    /**
     * This path is also written out literally in GuestOrderService, which does not read these
     * constants, and so are queryMemberReceiveAddressUrl, queryMemberAllReceiveAddressUrl,
     * submitOrderUrl, scanPayUrl, queryScanPayResultUrl and addOrUpdateReceiveAddressUrl. Both
     * copies have to be edited together when an endpoint moves.
     */
    public static final String brandSaleGroupProductUrl = "/mobile/business/saleActlistBrandSaleGroupProduct.action";
	public final static String queryMemberReceiveAddressUrl = "/mobile/business/mobileMemberInfoqueryMemberReceiveAddress.action";
	/**
	 * This is the only /merchant-server path in the class that keeps the .action suffix, and it is
	 * joined to the base exactly as written.
	 */
	public final static String isGuideMemberUrl = "/merchant-server/merchant/member/isGuideMember.action";
	public final static String queryMemberAllReceiveAddressUrl ="/mobile/business/mobileMemberInfoqueryMemberAllReceiveAddress.action";
	public static final String submitOrderUrl = "/mobile/business/generationOrdersubmitOrder.action";
	public static final String scanPayUrl = "/merchant-server/merchant/scan/scanPay";
	public static final String queryScanPayResultUrl = "/merchant-server/merchant/scan/queryScanPayResult";
	public final static String addOrUpdateReceiveAddressUrl = "/mobile/business/mobileMemberInfoaddOrUpdateReceiveAddress.action";
	public final static String queryMessageClassifyListUrl = "/merchant-server/merchant/message/queryMessageClassifyList";
	public final static String searchQrCodeUrlOfBindingWechatUrl = "/merchant-server/merchant/member/searchQrCodeUrlOfBindingWechat";
	public final static String searchResultAfterScanningQrCodeUrl = "/merchant-server/merchant/member/searchResultAfterScanningQrCodeToBindWechat";
	public final static String homePageUrl = "/merchant-server/merchant/system/ui/homePage";
	/**
	 * This is the only home path that uses /merchant-system/api; homePageUrl and
	 * homeNoticeAndActUrl on either side use /merchant-server.
	 */
	public final static String homeQuotaUrl = "/merchant-system/api/merchant/system/ui/homeQuota";
	public final static String homeNoticeAndActUrl = "/merchant-server/merchant/system/ui/homeNoticeAndAct";
	public static final String queryMessageRemindListUrl = "/merchant-server/merchant/message/queryMessageRemindList";
	public static final String updateUserViewUrl = "/merchant-server/merchant/system/ui/updateUserView";
	public static final String queryLabelGroupListUrl = "/merchant-server/merchant/member/queryLabelGroupList";
	public static final String queryMemberTaggingLabelUrl = "/merchant-server/merchant/member/queryMemberTaggingLabel";
	/**
	 * The same addOrUpdateMemberTagging endpoint name appears here under /merchant-server and on
	 * the next line under /merchant-system/api. Callers choose the root by which constant they
	 * read.
	 */
	public static final String addOrUpdateMemberTaggingUrl = "/merchant-server/merchant/member/addOrUpdateMemberTagging";
	public static final String addOrUpdateMemberTaggingSystemUrl = "/merchant-system/api/merchant/member/addOrUpdateMemberTagging";
	public static final String querySaCouponInfosUrl = "/merchant-server/merchant/coupon/querySaCouponInfos";
	public static final String saIssueCouponUrl = "/merchant-server/merchant/coupon/saIssueCoupon";
	public static final String querySaMemberSrcLocCodeListUrl = "/merchant-server/merchant/member/querySaMemberSrcLocCodeList";

	/**
	 * These payment paths are non-final, like the WeChat and Taobao payment paths above;
	 * wechatPackageAndQrCodeImgUrl further down follows the same pattern.
	 */
	public static String paymentQrCodeImgUrl = "/mobile/business/payOnlinequeryPaymentQRCodeImg.action";
	public static String paymentResultUrl = "/mobile/business/payOnlinequeryPaymentResult.action";
	/**
	 * Read by TerminalService.queryMerchantsGeoInfo; because it is non-final, a reassignment here
	 * changes where that call posts.
	 */
	public static String merchantsGeoInfoUrl = "/mobile/business/terminalExtInfoActionqueryMerchantsGeoInfo.action";
	/**
	 * Coupon and security-number validation paths; queryProductLocationUrl is the one
	 * /merchant-server path inside this /mobile/business group.
	 */
	public static final String validateCouponUrl = "/mobile/business/couponvalidateCoupon.action";
	public static final String validCouponSecNumProdIdUrl = "/mobile/business/productvalidCouponSecNumProdId.action";
	public static final String validBySecurityNumUrl = "/mobile/business/productvalidBySecurityNum.action";
	public static final String queryProductLocationUrl = "/merchant-server/merchant/product/info/queryProductLocation";
	public static final String validSecNumProdIdUrl = "/mobile/business/productvalidSecNumProdId.action";
	public static final String checkCouponCodeUrl = "/mobile/business/couponcheckCouponCode.action";
	public static final String submitSkuBatchUnifiedUrl = "/mobile/business/membersubmitSkuBatchUnified.action";
	public static String wechatPackageAndQrCodeImgUrl = "/mobile/business/wechatPayOnlinequeryWechatPackageAndQRCodeImg.action";
	public static String checkIsSwisseMemberUrl = "/merchant-system/api/merchant/member/checkIsSwisseMember";

    /**
     * Exchange and order paths. Those under /mobile/order drop the business segment, so they form
     * a separate path root under the same base address.
     */
    public static String queryExgProductUrl = "/mobile/business/memExchangequeryExgProduct.action";
    public static String submitExchangeUrl = "/mobile/business/memExchangesubmitExchange.action";
    public static String queryPendingOrderListUrl = "/mobile/order/pendingOrderquerypendingOrderList.action";
    public static String deliverV2Url = "/mobile/order/deliverV2.action";
    public static String o2oOrderDetailUrl = "/mobile/order/o2oOrderDetail.action";
    public static String receiveOrderUrl = "/mobile/order/receiveOrder.action";
    public static String signOrderUrl = "/mobile/order/signOrder.action";
    public static String receiveGoods4RefundUrl = "/mobile/order/receiveGoods4Refund.action";
    public static String giveupReasonListUrl = "/mobile/order/giveupReasonList.action";
    public static String deliverDetailUrl = "/mobile/order/deliverDetail.action";
    public static String pointingAndExchangingOrderDetailUrl = "/mobile/business/o2oOrderqueryPointingAndExchangingOrderDetail.action";
    public static String sendPointRegisterSmsUrl = "/mobile/business/membersendPointRegisterSms.action";
    public static String queryUsersUrl = "/mobile/business/mobileMemberInfoqueryUsers.action";
    public static String queryOrderBillUrl = "/mobile/order/billqueryOrderBill.action";
    public static String submitOrderBillUrl = "/mobile/order/billsubmitOrderBill.action";
    public static String submitOrderExchangeUrl = "/mobile/business/memExchangesubmitOrderExchange.action";
    public static String exchangingOrderDetailUrl = "/mobile/business/o2oExchangingOrderqueryExchangingOrderDetail.action";

    public final static String getuiClientIdUrl = "/mobile/business/mobileGetuirelateCleintId.action";
	public static String queryBySecurityNumUrl = "/mobile/business/productqueryBySecurityNum.action";

	public static String submitSkuO2oMemberPointUrl = "/mobile/business/membersubmitSKUO2OMemberPoint.action";
	public static String submitSkuOrderCouponUrl = "/mobile/business/memCampaignsubmitSKUOrderCoupon.action";

    /**
     * Guide agreement calls are split across roots. The query and add paths are /mobile/business,
     * validateGuideAgreementUrl uses /merchant-server, and signGuideAgreementUrl further down also
     * uses /merchant-server.
     */
    public final static String signGuideAgreementQueryUrl = "/mobile/business/platformActivityquerySignGuideAgreement.action";
    public final static String validateGuideAgreementUrl ="/merchant-server/merchant/guide/agreement/validate"; //验证签约
    public final static String addSignGuideAgreementUrl = "/mobile/business/platformActivityaddSignGuideAgreement.action";
    public static String feedbackAddUrl = "/mobile/business/feedbackadd.action";
    public static String checkDataVerUrl = "/mobile/sys/checkDataVer.action";
    /**
     * These result and coupon paths, together with issuePlatformCouponUrl and
     * merchandiseCategoryUrl below, match the literals GuestOrderService posts to for its
     * payment-result, coupon and category calls.
     */
    public final static String taobaoLynxInternationalPayResultUrl = "/mobile/business/taobaoPayOnlinequeryLynxInternationalPayResult.action"; //淘宝是否支付成功
    public final static String wechatLynxInternationalPayResultUrl = "/mobile/business/wechatPayOnlinequeryLynxInternationalPayResult.action"; //微信是否支付成功
    public final static String couponByOrderProductsUrl = "/mobile/business/couponqueryCouponByOrderProducts.action";//查询用户可用的优惠券列表
    public final static String couponListByOrderSkusUrl = "/mobile/business/couponqueryCouponListByOrderSkus.action";//查询用户可用的优惠券列表
    public static final String queryGuideCouponListUrl = "/merchant-server/merchant/guideorder/queryCouponList";
	public final static String issuePlatformCouponUrl = "/mobile/business/couponissuePlatformCoupon.action";//平台导购发送平台优惠券
	public final static String merchandiseCategoryUrl = "/mobile/business/merchandiseBrandActionqueryMerchandiseCategory.action";
	/**
	 * This path and queryBrandListUrl and queryMerchandiseCategoryUrl below are /merchant-server
	 * pushMerchandise paths. They are distinct from the /mobile/business merchandiseBrandAction
	 * paths that GuestOrderService posts to, so switching between the two sets changes the server
	 * route, not just the name.
	 */
	public static final String queryBrandMerchandiseListUrl = "/merchant-server/merchant/pushMerchandise/queryBrandMerchandiseList";

	/**
	 * Guide-order delivery, settlement, submission and quota paths share
	 * /merchant-server/merchant/guideorder with queryGuideCouponListUrl above.
	 */
	public static final String queryDeliveryListUrl = "/merchant-server/merchant/guideorder/queryDeilveryList";
	public static final String proToSettleNeedInfoUrl = "/merchant-server/merchant/guideorder/proToSettleNeedInfo";
	public static final String cardToSettleNeedInfoUrl = "/merchant-server/merchant/guideorder/cardToSettleNeedInfo";
	public static final String submitGuideOrderUrl = "/merchant-server/merchant/guideorder/submitGuideOrder";
	public static final String queryQuotaTodayUrl = "/merchant-server/merchant/guideorder/queryQuotaToday";

    /**
     * aliAppPayUrl and wechatAppPayUrl are final, but aliIntlScanPayUrl below is not, so only the
     * latter can be redirected at runtime.
     */
    public static final String aliAppPayUrl = "/merchant-server/merchant/app/pay/aliAppPay";
    public static final String wechatAppPayUrl = "/merchant-server/merchant/app/pay/wechatAppPay";

    public static String aliIntlScanPayUrl = "/merchant-server/merchant/app/pay/aliIntlScanPay";

	/**
	 * The calendar and upload paths use /merchant-system/api, while the two pushMerchandise
	 * queries after them use /merchant-server.
	 */
	public static final String queryDataByMonthUrl = "/merchant-system/api/merchant/mktCalendar/queryDataByMonth";
	public static final String ossUploadUrl = "/merchant-system/api/mkt/system/oss/upload";
	public static final String queryBrandListUrl = "/merchant-server/merchant/pushMerchandise/queryBrandList";
	public static final String queryMerchandiseCategoryUrl = "/merchant-server/merchant/pushMerchandise/queryMerchandiseCategory";
	/**
	 * These two, together with merchandiseCategoryUrl above, are the merchandiseBrandAction paths
	 * that GuestOrderService writes inline.
	 */
	public static final String merchandiseBrandListUrl = "/mobile/business/merchandiseBrandActionqueryBrandList.action";
	public static final String merchandiseBrandMerchandiseListUrl = "/mobile/business/merchandiseBrandActionqueryBrandMerchandiseList.action";

    /**
     * Terminal exam, identity and version-check paths. checkAppVerUrl and checkAppVerSysUrl differ
     * only in the business versus sys segment. validTerminalExamUrl is read by TerminalService, so
     * reassigning this non-final field redirects that call.
     */
    public static String validTerminalExamUrl = "/mobile/business/answerActvalidTerminalExam.action";  //终端考核
    public static String sendVaildIdentityUrl = "/mobile/business/memExchangesendVaildIdentity.action";  //会员身份认证
    public static String pollVaildIdentityResultUrl = "/mobile/business/memExchangepollVaildIdentityResult.action";  //会员身份认证接口轮询
    public static String productExchangeWechatQrcodeUrl = "/mobile/business/memExchangeproductExchangeWechatQrcode.action";  //我的微信二维码
    public static String isBiostimeOrSwisseCustomerUrl = "/merchant-system/api/merchant/member/isBiostimeOrSwisseCustomer";
    public static String checkAppVerUrl = "/mobile/business/checkAppVer.action";  //终端老版本老二维码检查更新
    public static String checkAppVerSysUrl = "/mobile/sys/checkAppVer.action";  //终端新版本新二维码检查更新
    public static String queryMerchantUserAttrUrl = "/mobile/business/merchantUserAttrqueryMerchantUserAttr.action";  //查询终端属性
    public static String merchantUserAttrSettingUrl = "/mobile/business/merchantUserAttrmerchantUserAttrSetting.action";  //终端属性设置

	/**
	 * Feedback, college and point-exchange paths span four roots: /merchant-server/external,
	 * /merchant-feedback/external, /merchant-college and /merchant-point/api. All of them are
	 * resolved against the same base address.
	 */
	public static String upyunSignatureUrl = "/merchant-server/external/upyun/signature";  //意见反馈 获取又拍云上传的签名
	public static String merchantFeedBackInfoUrl = "/merchant-feedback/external/get/merchantFeedBackInfo"; // 意见反馈 获取单个反馈详情
	public static String merchantFeedBackInfoListUrl = "/merchant-feedback/external/get/merchantFeedBackInfoList";  // 意见反馈列表
	public static String queryWebcastInfoUrl = "/merchant-college/merchant/webcast/queryWebcastInfo";  //查询直播信息
	public static String queryHomeRecommendCourseUrl = "/merchant-college/merchant/merchantcollege/queryHomeRecommendCourse";  //学院首页推荐课程
	/**
	 * The direct-mail, address and exchange paths from here through couponExchangeUrl all sit
	 * under /merchant-point/api/merchant/exchange.
	 */
	public static String checkDirectMailTerminalAttrUrl = "/merchant-point/api/merchant/exchange/checkDirectMailTerminalAttr";  //判断是否是邮寄
	public static String checkDirectMailAuthorUrl = "/merchant-point/api/merchant/exchange/checkDirectMailAuthor";  //判断邮寄商品是否能展示
	public static String checkDirectMailAuthorAndCouponUrl = "/merchant-point/api/merchant/exchange/checkDirectMailAuthorAndCoupon";  //查询邮寄优惠券、商品分类信息
	public static String modifyConsignAddressUrl = "/merchant-point/api/merchant/exchange/modifyConsignAddress";  //新增、编辑邮寄地址
	public static String queryAddressListUrl = "/merchant-point/api/merchant/exchange/queryAddressList";  //查看地址列表
	public static String deleteCustAddressUrl = "/merchant-point/api/merchant/exchange/deleteCustAddress";  //删除地址
	public static String setDefaultAddressUrl = "/merchant-point/api/merchant/exchange/setDefaultAddress";  //设置默认地址
	public static String queryDefaultAddressUrl = "/merchant-point/api/merchant/exchange/queryDefaultAddress";  //查看是否有默认地址
	public static String exchangeProductListUrl = "/merchant-point/api/merchant/exchange/exchangeProductList";  //兑换商品列表
	public static String getAllCategoryUrl = "/merchant-point/api/merchant/exchange/getAllCategory";
	public static String getSameSeriesListUrl = "/merchant-point/api/merchant/exchange/getSameSeriesList";
	public static String querySkuListByCouponPropUrl = "/merchant-point/api/merchant/exchange/querySkuListByCouponProp";  //优惠券兑换列表
	public static String routineExchangeUrl = "/merchant-point/api/merchant/exchange/routineExchange";  //邮寄或门店兑换
	public static String couponExchangeUrl = "/merchant-point/api/merchant/exchange/couponExchange";  //优惠券兑换
	public static String signGuideAgreementUrl = "/merchant-server/merchant/guide/agreement/sign"; //签署导购协议
	/**
	 * The paths from here to queryMemberInfoUrl use /merchant-system/api, except
	 * rebateCouponReSendWxMessageUrl, which uses /merchant-point/api.
	 */
	public static String querySwisseQrCodeUrl = "/merchant-system/api/merchant/system/wechat/querySwisseQrCodeUrl"; //获取二维码
	public static String customerTagByBrandUrl = "/merchant-system/api/merchant/member/getCustomerTagByBrand"; //查询顾客标签详情
	public static String createNewSwisseCustomerUrl = "/merchant-system/api/merchant/member/createNewSwisseCustomer"; //新增顾客
	public static String deleteKidInfoUrl = "/merchant-system/api/merchant/member/deleteKidInfo"; //删除宝宝
	public static String saveKidInfoUrl = "/merchant-system/api/merchant/member/saveKidInfo"; //编辑宝宝
	public static String updateNextReturnTimeUrl = "/merchant-system/api/merchant/member/updateNextReturnTime";  //重新填写回访期
	public static String saveSaMemberSrcAndMaintenanceUrl = "/merchant-system/api/merchant/member/saveSAMemberSrcAndMaintenance";
	public static String queryMemberAccountByBrandUrl = "/merchant-system/api/merchant/member/queryMemberAccountByBrand";  //查询品牌积分账户
	public static String saveMemberInfoUrl = "/merchant-system/api/merchant/member/saveMemberInfo";  //添加用户信息
    public static String checkUserHadBindMama100Url = "/merchant-system/api/merchant/system/wechat/checkUserHadBindMama100";
    public static String checkUserHadBindAndAttendMama100Url = "/merchant-system/api/merchant/system/wechat/checkUserHadBindAndAttendMama100";
    public static String bindMama100ResultPollingUrl = "/merchant-system/api/merchant/system/wechat/bindMama100ResultPolling";
    public static String bindMama100ResultPollingAndAttendUrl = "/merchant-system/api/merchant/system/wechat/bindMama100ResultPollingAndAttend";
    public static String rebateCouponReSendWxMessageUrl = "/merchant-point/api/merchant/system/coupon/rebateCouponReSendWxMessage";
    public static String queryMemberInfoUrl = "/merchant-system/api/merchant/member/queryMemberInfo";
	/**
	 * checkBenefitCustomerUrl is the only /merchant-consumer/api path in the class, and
	 * talkScoreUrl returns to /merchant-college.
	 */
	public static String checkBenefitCustomerUrl = "/merchant-consumer/api/merchant/benefit/checkBenefitCustomer";//查询顾客是否有权益
	public static String talkScoreUrl = "/merchant-college/merchant/contentlib/talk/getScore";

    //系统消息
	public static String queryCustomerMessageFlagUrl = "/merchant-server/merchant/message/queryCustomerMessageFlag";
	/**
	 * This and readMessageUrl, like the line above and the three login paths below, are non-final
	 * /merchant-server paths.
	 */
	public static String queryMessageHomeListUrl = "/merchant-server/merchant/message/queryMessageHomeList";
	public static String readMessageUrl = "/merchant-server/merchant/message/readMessage";

	//终端登录
	public static String loginUrl = "/merchant-server/merchant/system/login/login";
	public static String loginByCodeUrl = "/merchant-server/merchant/system/login/loginByCode";
	public static String logoutUrl = "/merchant-server/merchant/system/login/logout";

	/**
	 * Returns the address held by HytApplication followed directly by the path, with nothing
	 * inserted between them. For example, buildFullUrl(loginUrl) yields that address immediately
	 * followed by /merchant-server/merchant/system/login/login, so an address ending in a slash
	 * gives two slashes in a row. The address is read on every call, so a change to it takes
	 * effect on the next URL built.
	 */
	public String buildFullUrl(String path) {
        return HytApplication.getInstance().getIpAddr() + path;
    }
}
