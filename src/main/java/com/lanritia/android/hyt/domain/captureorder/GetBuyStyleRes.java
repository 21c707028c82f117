/*
 * Response telling which purchase entries are switched on and what text to show for each. The
 * switch fields are strings, and each isSupport method treats exactly "1" as on and anything else,
 * null included, as off. Promotion texts come from adInfos, looked up by pay type "1", "2" or "3"
 * for the weChat, Taobao and cash entries.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 优惠券查询返回（微信购买,淘宝购买和用现金购买）
 */
public class GetBuyStyleRes extends BaseRes {

	private static final long serialVersionUID = -6436713161413674104L;

	/**
	 * 微信购买开关
	 */
	@Expose
	private String weChatSubmit;
	
	/**
	 * wechat举荐人版本的扫码后购买
	 */
	@Expose
	private String weChatPurchaseSubmit;
	
	/**
	 * 手机淘宝购买开关
	 */
	@Expose
	private String mobileTaobaoSubmit;
	
	/**
	 * 现金购买开关
	 */
	@Expose
	private String cashSubmit;
	
	/**
	 * 微信购买提示
	 */
	@Expose
	private String weChatInfo;
	
	/**
	 * 手机淘宝购买提示
	 */
	@Expose
	private String mobileTaobaoInfo;
	
	
	/**
	 * 设置微信购买开关
	 * @param weChatSubmit
	 */
	public void setWeChatSubmit(String weChatSubmit) {
		this.weChatSubmit = weChatSubmit;
	}
	
	/**
	 * 设置手机淘宝购买开关
	 * @param mobileTaobaoSubmit
	 */
	public void setMobileTaobaoSubmit(String mobileTaobaoSubmit) {
		this.mobileTaobaoSubmit = mobileTaobaoSubmit;
	}
	

	/**
	 * 设置现金购买开关
	 * @param cashSubmit   
	 */
	public void setCashSubmit(String cashSubmit) {
		this.cashSubmit = cashSubmit;
	}


	public String getWeChatInfo() {
		return weChatInfo;
	}

	public void setWeChatInfo(String weChatInfo) {
		this.weChatInfo = weChatInfo;
	}
	
	public String getMobileTaobaoInfo() {
		return mobileTaobaoInfo;
	}

	public void setMobileTaobaoInfo(String mobileTaobaoInfo) {
		this.mobileTaobaoInfo = mobileTaobaoInfo;
	}

	@Expose
	List<PaymentActiveBean> adInfos;

	public List<PaymentActiveBean> getAdInfos() {
		return adInfos;
	}

	public void setAdInfos(List<PaymentActiveBean> adInfos) {
		this.adInfos = adInfos;
	}

	/**
	 * 是否支持微信购买
	 * @return
	 */
	public boolean isSupportWeiXinBuy() {
		if ("1".equals(weChatSubmit)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false whenever weChatSubmit is "1", and otherwise true only if weChatPurchaseSubmit
	 * is "1", so at most one of the two weChat checks returns true. Example: weChatSubmit "0" and
	 * weChatPurchaseSubmit "1" give false from isSupportWeiXinBuy and true here.
	 */
	public boolean isSupportWeiXinBuy2() {
		if ("1".equals(weChatSubmit)) {
			return false;
		}
		if ("1".equals(weChatPurchaseSubmit)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否支持手机淘宝购买
	 * @return
	 */
	public boolean isSupportTaobaoBuy() {
		if ("1".equals(mobileTaobaoSubmit)) {
			return true;
		}
		return false;
	}
	
	
	
	
	/**
	 * 是否支持现金购买
	 * @return
	 */
	public boolean isSupportCashBuy() {
		if ("1".equals(cashSubmit)) {
			return true;
		}
		return false;
	}
	
	
	
	
	/**
	 * 现金购买提示
	 */
	@Expose
	private String cashInfo;
	
	/**
	 * 现金购买提升信息(支细购买用)
	 */
	@Expose
	private String cashInfoUp;
	

	public String getCashInfo() {
		return cashInfo;
	}

	public void setCashInfo(String cashInfo) {
		this.cashInfo = cashInfo;
	}

	public String getCashInfoUp() {
		return cashInfoUp;
	}

	public void setCashInfoUp(String cashInfoUp) {
		this.cashInfoUp = cashInfoUp;
	}
	

	/**
	 * Returns "" for a null or empty list or a null payType. Otherwise it returns the actName of
	 * the first entry whose payType equals the argument, or "" when none matches; a matching entry
	 * with a null actName returns null.
	 */
	private String getAdInfoTips(String payType){
		if (adInfos == null || adInfos.size()==0 || payType==null) {
			return "";
		}
		for (PaymentActiveBean adinfo : adInfos) {
			if (payType.equals(adinfo.getPayType())) {
				return adinfo.getActName();
			}
		}
		return "";
	}
	
	/**
	 * 获得对应入口的广告
	 * @return
	 */
	public String getWeixinAdInfoTips(){
		return getAdInfoTips("1");
	}
	
	public String getTaobaoAdInfoTips(){
		return getAdInfoTips("2");
	}
	
	public String getCashAdInfoTips(){
		return getAdInfoTips("3");
	}
	
}
