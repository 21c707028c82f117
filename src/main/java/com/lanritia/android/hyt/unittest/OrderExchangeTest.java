/*
 * Two static test-data hooks that take a response and have empty bodies, so calling them changes
 * nothing.
 */
package com.lanritia.android.hyt.unittest;

import com.lanritia.android.hyt.domain.base.BaseRes;

public class OrderExchangeTest {

	/**
	 * 订货换购列表接口测试数据
	 * @param response
	 *
	 */
	public static void createOrderExchangeProductDetailTestData(BaseRes response) {
	}
	
	
	
	public static void createOrderExchangeTestData(BaseRes response) {
	}
		
}
