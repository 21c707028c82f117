/*
 * Covers the guest-order and payment calls to the server: brand sale activities and their product
 * groups, member receiving addresses, order submission, scan-code payment and its result, the
 * shop's cut rate, coupons for an order's products, and a Taobao-channel pay result. Every method
 * joins the base address with an inline action path, posts the request through the inherited
 * postData and returns the BaseRes. Three methods take a concrete request type instead of BaseReq:
 * MemberReceiveAddressReq, ChangeAddressReq and ModifyShopDividedReq. Only the static instance is
 * shared.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.BrandSaleActRes;
import com.lanritia.android.hyt.domain.guestororder.BrandSaleGroupProductRes;
import com.lanritia.android.hyt.domain.guestororder.ChangeAddressReq;
import com.lanritia.android.hyt.domain.guestororder.GenerationOrderRes;
import com.lanritia.android.hyt.domain.guestororder.MemberAddressEditRes;
import com.lanritia.android.hyt.domain.guestororder.MemberReceiveAddressReq;
import com.lanritia.android.hyt.domain.guestororder.MemberReceiveAddressRes;
import com.lanritia.android.hyt.domain.guestororder.ModifyShopDividedReq;
import com.lanritia.android.hyt.domain.guestororder.QueryCouponsRes;
import com.lanritia.android.hyt.domain.guestororder.QueryIsMemberRes;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultRes;
import com.lanritia.android.hyt.domain.guestororder.QueryShopDividedRes;
import com.lanritia.android.hyt.domain.guestororder.ScanCodePayRes;
import com.lanritia.android.hyt.domain.guestororder.TaobaoPayResultRes;

public class GuestorOrderProvider extends ClientDataSupport {

	/**
	 * Held statically and created on the first getInstance call.
	 */
	private static GuestorOrderProvider instance;

	protected GuestorOrderProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized; the Context is only used when the instance is first created.
	 */
	public static synchronized GuestorOrderProvider getInstance(Context context) {
		if (instance == null) {
			instance = new GuestorOrderProvider(context);
		}
		return instance;
	}

	/**
	 * 
	 * @param baseReq
	 * @return
	 */
	public BaseRes saleActlistBrandSaleAct(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<BrandSaleActRes> cls = BrandSaleActRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + "/mobile/business/saleActlistBrandSaleAct.action";

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);

		// Lists brand sale activities, with BrandSaleActRes as the response class.
		return baseRes;
	}

	/**
	 * @param memberReceiveAddressReq
	 * @return
	 */
	public BaseRes getGuestorAllAddressAction(MemberReceiveAddressReq memberReceiveAddressReq) {
		 // 1.定义相应的数据所需的Class
        Class<MemberReceiveAddressRes> cls = MemberReceiveAddressRes.class;
  
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/mobileMemberInfoqueryMemberAllReceiveAddress.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(memberReceiveAddressReq, cls, httpAddr);
        
        // Fetches a member's receiving addresses from the queryMemberAllReceiveAddress path.
        // Callers must pass a MemberReceiveAddressReq.
        return baseRes;
	}

	/**
	 * @param baseReq
	 * @return
	 */
	public BaseRes generationOrderReq(BaseReq baseReq) {
		 // 1.定义相应的数据所需的Class
        Class<GenerationOrderRes> cls = GenerationOrderRes.class;
  
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/generationOrdersubmitOrder.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(baseReq, cls, httpAddr);
        
        // Submits the order to the generationOrder submit path, with GenerationOrderRes as the
        // response class.
        return baseRes;
	}

	/**
	 * @param baseReq
	 * @return
	 */
	public BaseRes scanCodePay(BaseReq baseReq) {
		 // 1.定义相应的数据所需的Class
        Class<ScanCodePayRes> cls = ScanCodePayRes.class;
  
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/scanCodeOnlinePayscanCodePay.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(baseReq, cls, httpAddr);
        
        // Starts a scan-code payment. queryPayResultReq below posts to the matching result query
        // under the same scanCodeOnlinePay prefix.
        return baseRes;
	}

	/**
	 * @param baseReq
	 * @return
	 */
	public BaseRes queryPayResultReq(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
        Class<QueryPayResultRes> cls = QueryPayResultRes.class;
  
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/scanCodeOnlinePayqueryScanCodePayResult.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(baseReq, cls, httpAddr);
        
        // Reads the scan-code payment result as a QueryPayResultRes.
        return baseRes;
	}

	/**
	 * @param baseReq
	 * @return
	 */
	public BaseRes queryIsMemberReq(BaseReq baseReq) {
		 // 1.定义相应的数据所需的Class
        Class<QueryIsMemberRes> cls = QueryIsMemberRes.class;
  
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/mobileMemberInfoqueryMemberReceiveAddress.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(baseReq, cls, httpAddr);
        
        // Posts to the queryMemberReceiveAddress path and names QueryIsMemberRes as the response
        // class.
        return baseRes;
	}

	/**
	 * @param baseReq
	 * @return
	 */
	public BaseRes saleActlistBrandSaleGroupProduct(BaseReq baseReq) {
		 // 1.定义相应的数据所需的Class
        Class<BrandSaleGroupProductRes> cls = BrandSaleGroupProductRes.class;
  
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/saleActlistBrandSaleGroupProduct.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(baseReq, cls, httpAddr);
        
        // Lists the product groups of a brand sale, with BrandSaleGroupProductRes as the response
        // class.
        return baseRes;
	}

	/**
	 * @param changeAddressReq
	 * @return
	 */
	public BaseRes addOrEditAddressReq(ChangeAddressReq changeAddressReq) {
		 // 1.定义相应的数据所需的Class
        Class<MemberAddressEditRes> cls = MemberAddressEditRes.class;
  
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/mobileMemberInfoaddOrUpdateReceiveAddress.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(changeAddressReq, cls, httpAddr);
        
        // Adds or updates an address in one call, using the same mobileMemberInfo prefix as the
        // two address queries above.
        return baseRes;
	}

	/**
	 * @param baseReq
	 * @return
	 */
	public BaseRes queryShopDivided(BaseReq baseReq) {
		 // 1.定义相应的数据所需的Class
        Class<QueryShopDividedRes> cls = QueryShopDividedRes.class;
  
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/generationOrderqueryTerminalCutRate.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(baseReq, cls, httpAddr);
        
        // Reads the shop's cut rate; modifyShopDivided below saves it through the matching save
        // path.
        return baseRes;
	}

	/**
	 * @param modifyShopDividedReq
	 * @return
	 */
	public BaseRes modifyShopDivided(ModifyShopDividedReq modifyShopDividedReq) {
		// 1.定义相应的数据所需的Class
        Class<BaseRes> cls = BaseRes.class;
        
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/generationOrdersaveTerminalCutRate.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(modifyShopDividedReq, cls, httpAddr);
        
        // Saving the cut rate expects only a plain BaseRes.
        return baseRes;
	}

	/**
	 * @param baseReq
	 * @return
	 */
	public BaseRes getCouponsReq(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
        Class<QueryCouponsRes> cls = QueryCouponsRes.class;
        
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/couponqueryCouponByOrderProducts.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(baseReq, cls, httpAddr);
        
        // Queries coupons that match the order's products, with QueryCouponsRes as the response
        // class.
        return baseRes;
	}
	
	/**
	 * Queries the pay result from the taobaoPayOnline path, whose action name the method name
	 * repeats, with TaobaoPayResultRes as the response class.
	 */
	public BaseRes taobaoPayOnlinequeryLynxInternationalPayResult(BaseReq baseReq){
		// 1.定义相应的数据所需的Class
        Class<TaobaoPayResultRes> cls = TaobaoPayResultRes.class;
        
        // 2. 定义URL
        String httpAddr = getHttpIpAddress() + "/mobile/business/taobaoPayOnlinequeryLynxInternationalPayResult.action";
  
        // 3. 根据请求处理地址，获得对应的数据
        BaseRes baseRes = postData(baseReq, cls, httpAddr);
        
        return baseRes;
	}

}
