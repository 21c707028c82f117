package com.lanritia.android.hyt.member.beans;

import java.io.Serializable;

/**
 * 
 * @description:会员标签添加和编辑请求类
 *
 */
public class AddOrUpdateMemberTaggingReq implements Serializable {
	
	/**
	 * 默认序列化实例ID
	 */
	private static final long serialVersionUID = 1L;
	// 用户ID
	private long customerId;
	// 标签数组
	private String tagArrStr;
	// 品牌类型
	private int brandType;
	/**
	 * 获取标签数组
	 * @return
	 */
	public String getTagArrStr() {
		// The tags are carried as one string rather than a list.
		return tagArrStr;
	}

	/**
	 * 设置标签数组
	 * @param tagArrStr
	 */
	public void setTagArrStr(String tagArrStr) {
		this.tagArrStr = tagArrStr;
	}

	/**
	 * 获取用户id号
	 * @return
	 */
	public long getCustomerId() {
		return customerId;
	}

	/**
	 * 设置用户id号
	 * @param customerId
	 */
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	/**
	 * 获取品牌类型
	 * @return
	 */
	public int getBrandType() {
		return brandType;
	}

	/**
	 * 设置品牌类型
	 * @param brandType
	 */
	public void setBrandType(int brandType) {
		this.brandType = brandType;
	}

}
