package com.lanritia.android.hyt.activities.publishactivities.interfaceBean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择商品接口
 * 
 * 
 */
public interface ChooseGoodsInterface extends Serializable {
	/**
	 * 获取商品ID
	 * 
	 * @return
	 */
	String getGoodsID();

	/**
	 * 获取商品图片链接
	 * 
	 * @return
	 */
	List<String> getGoosImageList();
	
	
	/**
	 * 获取商品小图链接
	 * @return
	 */
	String getGoodsSmallImage();
	
	/**
	 * 获取商品名称
	 * 
	 * @return
	 */
	String getGoodsName();
	
	/**
	 * 获取商品价格
	 * @return
	 */
	String getGoodsPrice();
	
	/**
	 * 获取商品skuId
	 * @return
	 */
	String getSkuId();
	
	/**
	 * 获取商品库存
	 * @return
	 */
	String getStock();
	
}
