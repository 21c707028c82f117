/*
 * Wraps guest-order, address, coupon, payment-result and merchandise endpoints as one-line calls.
 * Each call posts the request to the server base from getHttpIpAddress plus a fixed path, and
 * returns the reply parsed into a per-endpoint subclass of BaseRes. A single lazily built instance
 * is shared by every caller through getInstance. The paths are written inline and repeat string
 * constants found in ServerUrls, so editing a constant there does not change what these methods
 * call.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.BrandSaleGroupProductRes;
import com.lanritia.android.hyt.domain.guestororder.ChangeAddressReq;
import com.lanritia.android.hyt.domain.guestororder.GenerationOrderRes;
import com.lanritia.android.hyt.domain.guestororder.MemberAddressEditRes;
import com.lanritia.android.hyt.domain.guestororder.MemberReceiveAddressReq;
import com.lanritia.android.hyt.domain.guestororder.MemberReceiveAddressRes;
import com.lanritia.android.hyt.domain.guestororder.MerchandiseBrandListRes;
import com.lanritia.android.hyt.domain.guestororder.MerchandiseBrandRes;
import com.lanritia.android.hyt.domain.guestororder.MerchandiseSkuCategoryRes;
import com.lanritia.android.hyt.domain.guestororder.QueryAbroadShoppingCouponsRes;
import com.lanritia.android.hyt.domain.guestororder.QueryCouponsRes;
import com.lanritia.android.hyt.domain.guestororder.QueryIsMemberRes;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultRes;
import com.lanritia.android.hyt.domain.guestororder.ScanCodePayRes;
import com.lanritia.android.hyt.domain.guestororder.SendAbroadShoppingCouponResponse;
import com.lanritia.android.hyt.domain.guestororder.TaobaoPayResultRes;

public class GuestOrderService extends ClientDataSupport {
    private static GuestOrderService instance;

    protected GuestOrderService(Context context) {
        super(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The context from the
     * first call is the one handed to the constructor, and the argument of every later call is
     * ignored.
     */
    public static synchronized GuestOrderService getInstance(Context context) {
        if (instance == null) {
            instance = new GuestOrderService(context);
        }
        return instance;
    }

    public BaseRes queryAllReceiveAddresses(MemberReceiveAddressReq req) {
        return postData(req, MemberReceiveAddressRes.class, getHttpIpAddress() + "/mobile/business/mobileMemberInfoqueryMemberAllReceiveAddress.action");
    }

    public BaseRes submitOrder(BaseReq req) {
        // Uses the same path string as ServerUrls.submitOrderUrl, so the two have to be changed
        // together if the endpoint moves.
        return postData(req, GenerationOrderRes.class, getHttpIpAddress() + "/mobile/business/generationOrdersubmitOrder.action");
    }

    public BaseRes scanPay(BaseReq req) {
        // Only ScanCodePayRes is named here, so the result must be cast back by the caller.
        return postData(req, ScanCodePayRes.class, getHttpIpAddress() + "/merchant-server/merchant/scan/scanPay");
    }

    public BaseRes queryScanPayResult(BaseReq req) {
        // Like scanPay, this sits under /merchant-server rather than /mobile/business, yet it is
        // resolved against the same getHttpIpAddress base as the other methods.
        return postData(req, QueryPayResultRes.class, getHttpIpAddress() + "/merchant-server/merchant/scan/queryScanPayResult");
    }

    public BaseRes queryMemberReceiveAddress(BaseReq req) {
        // The reply is parsed as QueryIsMemberRes, not as a receive-address type, so callers have
        // to read it through that class.
        return postData(req, QueryIsMemberRes.class, getHttpIpAddress() + "/mobile/business/mobileMemberInfoqueryMemberReceiveAddress.action");
    }

    public BaseRes queryBrandSaleGroupProduct(BaseReq req) {
        return postData(req, BrandSaleGroupProductRes.class, getHttpIpAddress() + "/mobile/business/saleActlistBrandSaleGroupProduct.action");
    }

    public BaseRes addOrUpdateReceiveAddress(ChangeAddressReq req) {
        return postData(req, MemberAddressEditRes.class, getHttpIpAddress() + "/mobile/business/mobileMemberInfoaddOrUpdateReceiveAddress.action");
    }

    public BaseRes queryCouponsByOrderProducts(BaseReq req) {
        return postData(req, QueryCouponsRes.class, getHttpIpAddress() + "/mobile/business/couponqueryCouponByOrderProducts.action");
    }

    public BaseRes queryAbroadShoppingCoupons(BaseReq req) {
        // Posts to the couponqueryCouponListByOrderSkus path, the same string as
        // ServerUrls.couponListByOrderSkusUrl.
        return postData(req, QueryAbroadShoppingCouponsRes.class, getHttpIpAddress() + "/mobile/business/couponqueryCouponListByOrderSkus.action");
    }

    public BaseRes issuePlatformCoupon(BaseReq req) {
        return postData(req, SendAbroadShoppingCouponResponse.class, getHttpIpAddress() + "/mobile/business/couponissuePlatformCoupon.action");
    }

    public BaseRes queryTaobaoPayResult(BaseReq req) {
        return postData(req, TaobaoPayResultRes.class, getHttpIpAddress() + "/mobile/business/taobaoPayOnlinequeryLynxInternationalPayResult.action");
    }

    public BaseRes queryWechatPayResult(BaseReq req) {
        // Reads its reply through TaobaoPayResultRes, as queryTaobaoPayResult does; only the
        // wechatPayOnline versus taobaoPayOnline prefix differs, so a change to that response
        // class affects both.
        return postData(req, TaobaoPayResultRes.class, getHttpIpAddress() + "/mobile/business/wechatPayOnlinequeryLynxInternationalPayResult.action");
    }

    public BaseRes queryMerchandiseCategory(BaseReq req) {
        return postData(req, MerchandiseSkuCategoryRes.class, getHttpIpAddress() + "/mobile/business/merchandiseBrandActionqueryMerchandiseCategory.action");
    }

    public BaseRes queryBrandList(BaseReq req) {
        // These three merchandise calls use the /mobile/business merchandiseBrandAction paths.
        // ServerUrls also holds /merchant-server pushMerchandise paths with similar names, which
        // these methods do not use.
        return postData(req, MerchandiseBrandListRes.class, getHttpIpAddress() + "/mobile/business/merchandiseBrandActionqueryBrandList.action");
    }

    public BaseRes queryBrandMerchandiseList(BaseReq req) {
        return postData(req, MerchandiseBrandRes.class, getHttpIpAddress() + "/mobile/business/merchandiseBrandActionqueryBrandMerchandiseList.action");
    }

}
