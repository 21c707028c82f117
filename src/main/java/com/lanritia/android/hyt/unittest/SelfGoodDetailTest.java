/*
 * Builds a hard-coded QueryGoodInfoRes for use as canned product-detail data. It holds one
 * ProductInfoBean filled with fixed brand, category, price, point and review values, plus a list
 * of four SkuModelBean models.
 */
package com.lanritia.android.hyt.unittest;

import com.lanritia.android.hyt.bean.sku.ProductInfoBean;
import com.lanritia.android.hyt.bean.sku.SkuModelBean;
import com.lanritia.android.hyt.domain.product.QueryGoodInfoRes;

import java.util.ArrayList;
import java.util.List;

public class SelfGoodDetailTest {

	/**
	 * Each call creates a new object graph, so a caller can change the returned result without
	 * affecting later calls.
	 */
	public static QueryGoodInfoRes getTestGoodInfoRes(){

		QueryGoodInfoRes result = new QueryGoodInfoRes();
		ProductInfoBean merchandiseInfo = new ProductInfoBean();
		merchandiseInfo.setAgeRange("1sui");
		merchandiseInfo.setBrandId("1212");
		merchandiseInfo.setBrandName("合生元");
		merchandiseInfo.setCategoryId("3434");
		merchandiseInfo.setCategoryName("一阶段");
		merchandiseInfo.setCountry("faguo");
		merchandiseInfo.setExchangePoint("30");
		merchandiseInfo.setIsEnableExchange("0");
		merchandiseInfo.setIsEnableSell("0");
		merchandiseInfo.setProductPoint("10");
		merchandiseInfo.setReviewReason("商品不审核状态原因");
		// Review status is the only integer field set here; price, points, stock and type are all
		// passed as strings.
		merchandiseInfo.setReviewStatus(2);	  
		merchandiseInfo.setSkuBarCode("1234567890123");
		merchandiseInfo.setSkuDesc("商品描述");
		merchandiseInfo.setSkuId("4545");
		merchandiseInfo.setSkuName("商品名");
		merchandiseInfo.setSkuPrice("2");
		merchandiseInfo.setSkuPriceDiscount("1");
		merchandiseInfo.setSkuSlogan("商品广告语");
		merchandiseInfo.setSkuStatus("商品状态");
		merchandiseInfo.setSkuStock("1jian");
		merchandiseInfo.setSkuType("4");
		merchandiseInfo.setSpecification("规格");
		
		SkuModelBean skuModelBean1 = new SkuModelBean();
		skuModelBean1.setModelName("型号1");
		skuModelBean1.setStock("库存1");
		skuModelBean1.setModelId("1");
		
		SkuModelBean skuModelBean2 = new SkuModelBean();
		skuModelBean2.setModelName("型号2");
		skuModelBean2.setStock("库存2");
		skuModelBean2.setModelId("2");
		
		SkuModelBean skuModelBean3 = new SkuModelBean();
		skuModelBean3.setModelName("型号3");
		skuModelBean3.setStock("库存3");
		skuModelBean3.setModelId("3");
		
		SkuModelBean skuModelBean4 = new SkuModelBean();
		skuModelBean4.setModelName("型号4");
		skuModelBean4.setStock("库存4");
		skuModelBean4.setModelId("4");
		// The four models are added in id order 1 to 4 and attached to the product through
		// setSpuModel.
		List<SkuModelBean> spuModel							= new ArrayList<SkuModelBean>();
		spuModel.add(skuModelBean1);
		spuModel.add(skuModelBean2);
		spuModel.add(skuModelBean3);
		spuModel.add(skuModelBean4);
		
		merchandiseInfo.setSpuModel(spuModel);
		
		result.setMerchandiseInfo(merchandiseInfo);
		// Code "100" is the value the update check in ApkAndDataUpdateManger treats as success.
		result.setCode("100");
		return result;
	}
	
}
