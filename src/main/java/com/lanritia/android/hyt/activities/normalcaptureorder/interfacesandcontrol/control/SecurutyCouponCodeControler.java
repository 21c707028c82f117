/*
 * Controller for scanning against a coupon. setCoupon stores the coupon and copies its weixin,
 * taobao and cash flags into the inherited fields, which the base class consults only while
 * isUseCoupon is true. The caller sets the target counts with setPurchaseGoodNumAndGiveGoodNum.
 * isPointOK and isExchangeOK then compare the filled purchase and gift lists against those counts,
 * and -1 means no limit and is never full. isHaveGiveGoods decides from the coupon type and
 * present type whether gifts apply. getCouponCode reads from the stored coupon, so setCoupon must
 * come first.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control;

import com.lanritia.android.hyt.activities.normalcaptureorder.databean.CaptureOrderBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.GiftBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.Coupon;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.GiftAndExchangeGroup;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.PersentType;

import java.util.List;

/**
 * 优惠券扫码控制器
 */
public class SecurutyCouponCodeControler extends CaptureControl{
	private Coupon coupon;

	private boolean isChangePurchGood;
	private boolean isAddPurchGood;
	private PersentType persentType;
	
    /**
     * Returns a new controller without making it current; pass it to setInstance for that.
     */
    public static synchronized CaptureControl startInstance(){
			
	    return new SecurutyCouponCodeControler();
	}
    
	
    /**
     * 设置优惠券，并同步其支持的购买方式
     * @param coupon
     */
    public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
		
		// A null coupon is stored but leaves the earlier support flags as they were.
		if(coupon != null){
			isSupportWeixinBuy = coupon.isSupportWeixinBuy();
			isSupportTaobaoBuy = coupon.isSupportTaobaoBuy();
			isSupportCashBuy = coupon.isSupportCashBuy();
		}
	}
    public Coupon getCoupon() {
		return coupon;
	} 

	public PersentType getPersentType() {
		return persentType;
	}

	public void setPersentType(PersentType persentType) {
		this.persentType = persentType;
	}

	public List<GiftAndExchangeGroup> getGiftPontBeanList(){
		return giftPontBeanList;
	}
	
	public void setGiftPontBeanList(List<GiftAndExchangeGroup> giftPontBeanList){
		this.giftPontBeanList=giftPontBeanList;
	}
	
	/**
	 * 礼品
	 */
	public void setGiftBeanList(List<GiftBean> dataList){
		this.giftBeanList=dataList;
	}
	
	public List<GiftBean> getGiftBeanList(){
		return giftBeanList;
	}
	
	/**
	 * 设置了各个扫码的码数目
	 */
	public void setPurchaseGoodNumAndGiveGoodNum(final int _purchaseGoodNum,final int _GiveGoodNum){
		// -1 means no limit and 0 means nothing to scan, as the base class checks read them.
		this.purchaseGoodNum=_purchaseGoodNum;
		this.giveGoodNum=_GiveGoodNum;
	}
	public boolean isChangePurchGood() {
		return isChangePurchGood;
	}


	public void setChangePurchGood(boolean isChangePurchGood) {
		this.isChangePurchGood = isChangePurchGood;
	}

	public boolean isAddPurchGood() {
		return isAddPurchGood;
	}

	public void setAddPurchGood(boolean isAddPurchGood) {
		// Also sets the base class's purchase flag, so isPurchase reports the same value.
		super.setPurchase(isAddPurchGood);
		this.isAddPurchGood = isAddPurchGood;
	}

	@Override
	public String getCouponCode() {
		return this.coupon.getCouponCode();
	}


	@Override
	public List<CaptureOrderBean> getGiveGoodsCodeList() {
		return super.getGiveGoodsCodeList();
	}
	@Override
	public List<CaptureOrderBean> getPurchaseGoodsCodeList() {
		return super.getPurchaseGoodsCodeList();
	}
	/**
	 * 购买的码是否已扫满
	 * @return
	 */
	public boolean isPointOK() {
		// With a target of 3, three or more purchase codes give true and two give false. A target
		// of 0 is full even when the list is empty, and -1 always gives false.
		boolean isPointOK=false;
		/**
		 * 为-1时不限制扫码，此时不算扫满
		 */
		if (!super.isUnlimitedToPurchase())
		   if (super.purchaseGoodsCodeList!=null&&super.purchaseGoodsCodeList.size()>=super.purchaseGoodNum) isPointOK=true;
		return isPointOK;
	}	
	/**
	 * 优惠券兑换赠品或积分、或者优惠券是按实物码兑换，而且是已经完成
	 * @return
	 */
	public boolean isExchangeOK() {
		boolean isExchangeOK=false;
		// GIFT and POINT present types count as done without looking at the gift list; other types
		// need the gift list to reach giveGoodNum.
		if (PersentType.GIFT==persentType||PersentType.POINT==persentType) {
			isExchangeOK=true;
		}else {
			if (!super.isUnlimitedToGive())
			   if (super.giveGoodsCodeList!=null&&super.giveGoodsCodeList.size()>=super.giveGoodNum) isExchangeOK=true;
		}
		return isExchangeOK;
	}
	
	/**
	 * 根据优惠券类型判断是否有赠送商品
	 */
	@Override
	public boolean isHaveGiveGoods() {
		boolean isHaveGiveGoods=false;
		if (coupon!=null) {
     		 // For TI_HUO_JUAN, gifts apply only with present type GOODS; MAI_ZENG_JUAN,
     		 // JIE_GOU_JUAN and MAI_SONG_JUAN always have them. Any other type, or a null coupon,
     		 // gives false.
     		 switch (coupon.getCouponType()) {
         		case TI_HUO_JUAN:
         			 if(PersentType.GOODS==persentType) isHaveGiveGoods=true;
	              break;
                 case MAI_ZENG_JUAN:
        	         isHaveGiveGoods=true;
        	     break;
                 case JIE_GOU_JUAN:
        	         isHaveGiveGoods=true;
        	      break;
                 case MAI_SONG_JUAN:
        	         isHaveGiveGoods=true;
                break;
		    default:
		     break;
			 }
		}
		return isHaveGiveGoods;
	}

}
