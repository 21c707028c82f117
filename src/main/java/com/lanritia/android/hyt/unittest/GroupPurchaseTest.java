package com.lanritia.android.hyt.unittest;

import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * Both builders have empty bodies and leave the passed response unchanged.
 */
public class GroupPurchaseTest {

	
	/**
	 * 下级团购剩余库存相关接口测试数据
	 * @param response
	 * @param approveType
	 *
	 */
	public static void createGroupPurchaseListTestData(BaseRes response, String approveType) {
	}
	
	/**
	 * 剩余库存详情接口测试数据
	 * @param response
	 *
	 */
	public static void createGroupPurchaseDetailTestData(BaseRes response) {
	}
		
}
