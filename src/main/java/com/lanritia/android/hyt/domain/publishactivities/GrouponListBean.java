package com.lanritia.android.hyt.domain.publishactivities;

import com.google.gson.annotations.Expose;

/**
 * 
 *<pre>
 * 类描述：验证活动响应信息
 * </pre>
 */
public class GrouponListBean {
	/**
	 * All counts and prices here are strings as received, so callers must parse them and handle
	 * null or non-numeric values.
	 */
	@Expose
	private String limitNum;        //限购数量
	@Expose
	private String grouponId;		//活动Id
	@Expose
	private String grouponPrice;
	@Expose
	private String type;				//商品类型
	@Expose
	private String soldNum;
	@Expose
	private String shoppersNum;
	@Expose
	private String dealPrice;
	@Expose
	private String startTime;
	@Expose
	private String endTime;
	/**
	 * Holds the reason text when the activity check fails; it is likely empty on success.
	 */
	@Expose
	private String failDesc;
	/**
	 * Nested object, mapped from the JSON field of the same name; it stays null if the response
	 * omits it.
	 */
	@Expose
	private MerchandiseDetailBean merchandiseDetailBean;
	/**
	 * @return the limitNum
	 */
	public String getLimitNum() {
		return limitNum;
	}
	/**
	 * @param limitNum the limitNum to set
	 */
	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}
	/**
	 * @return the grouponId
	 */
	public String getGrouponId() {
		return grouponId;
	}
	/**
	 * @param grouponId the grouponId to set
	 */
	public void setGrouponId(String grouponId) {
		this.grouponId = grouponId;
	}
	/**
	 * @return the grouponPrice
	 */
	public String getGrouponPrice() {
		return grouponPrice;
	}
	/**
	 * @param grouponPrice the grouponPrice to set
	 */
	public void setGrouponPrice(String grouponPrice) {
		this.grouponPrice = grouponPrice;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the soldNum
	 */
	public String getSoldNum() {
		return soldNum;
	}
	/**
	 * @param soldNum the soldNum to set
	 */
	public void setSoldNum(String soldNum) {
		this.soldNum = soldNum;
	}
	/**
	 * @return the shoppersNum
	 */
	public String getShoppersNum() {
		return shoppersNum;
	}
	/**
	 * @param shoppersNum the shoppersNum to set
	 */
	public void setShoppersNum(String shoppersNum) {
		this.shoppersNum = shoppersNum;
	}
	/**
	 * @return the dealPrice
	 */
	public String getDealPrice() {
		return dealPrice;
	}
	/**
	 * @param dealPrice the dealPrice to set
	 */
	public void setDealPrice(String dealPrice) {
		this.dealPrice = dealPrice;
	}
	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * @return the failDesc
	 */
	public String getFailDesc() {
		return failDesc;
	}
	/**
	 * @param failDesc the failDesc to set
	 */
	public void setFailDesc(String failDesc) {
		this.failDesc = failDesc;
	}
	/**
	 * @return the merchandiseDetailBean
	 */
	public MerchandiseDetailBean getMerchandiseDetailBean() {
		return merchandiseDetailBean;
	}
	/**
	 * @param merchandiseDetailBean the merchandiseDetailBean to set
	 */
	public void setMerchandiseDetailBean(MerchandiseDetailBean merchandiseDetailBean) {
		this.merchandiseDetailBean = merchandiseDetailBean;
	}
	
	
	
}
