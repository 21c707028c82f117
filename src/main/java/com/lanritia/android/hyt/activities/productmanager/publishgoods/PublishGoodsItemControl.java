/*
 * Holds one process-wide list of GoodsBean items and offers lookups by code or SPU, along with
 * add, remove and clear. The instance is built lazily through a holder class on the first
 * getInstance call, and its constructor creates the empty list. getmGoods returns the list itself,
 * so every caller reads and changes the same data.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.text.TextUtils;

import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class PublishGoodsItemControl {
	/**
	 * The list is static and init replaces it, so any later call to init discards all stored
	 * goods.
	 */
	private static List<GoodsBean> mGoods;
	private PublishGoodsItemControl() {
		init();
	}

	private static class PublishGoodsItemControlInstance {
		private static PublishGoodsItemControl instance = new PublishGoodsItemControl();
	}

	/**
	 * 获取唯一实例的方法
	 * 
	 * @return
	 */
	public static PublishGoodsItemControl getInstance() {
		return PublishGoodsItemControlInstance.instance;
	}

	/**
	 * 初始化方法
	 */
	public void init() {
		//注意存放顺序，表格顺序
		mGoods = new ArrayList<GoodsBean>();
	}

	/**
	 * isHasCode 判断是否已经存在相同的运营码
	 */
	public boolean isHasCode(String goodCode) {
		boolean isHasCode = false;
		// A null or empty code returns false without scanning the list.
		if (!TextUtils.isEmpty(goodCode) && mGoods != null) {
			for (GoodsBean good : mGoods) {
				if(goodCode.equals(good.getCode())){
					isHasCode=true;
					break;
				}
			}
		}
		return isHasCode;
	}

	/**
	 * isHasSPU: 判断是否已经存在相同的产品SPU号
	 */
	public boolean isHasSpu(String goodSpu) {
		boolean isHasSpu = false;
		if (!TextUtils.isEmpty(goodSpu) && mGoods != null) {
			for (GoodsBean good : mGoods) {
				if(goodSpu.equals(good.getSPU())){
					isHasSpu=true;
					break;
				}
			}
		}
		return isHasSpu;
	}

	
	/**
	 * AddCodeBean 将实体类加入到集合中
	 */
	public void AddCodeBean(GoodsBean good) {
		// Null is ignored and duplicates are not checked here; callers can check isHasCode or
		// isHasSpu before adding.
		if (good != null) {
			mGoods.add(good);
		}
	}

	/**
	 * deleteCodeBean 从集合中删除相应的实体类
	 */
	public void deleteCodeBean(GoodsBean good) {
		if (good != null && mGoods != null && !mGoods.isEmpty()) {
			mGoods.remove(good);
		}
	}
	
	/**
	 * 根据SPU号删除加入列表中的实体类
	 * @param code
	 */
	public void deleteCodeBeanBySPU(String code) {
		if (!TextUtils.isEmpty(code) ) {
			for (GoodsBean good : mGoods) {
				// Only the first matching SPU is removed. The break is needed because continuing a
				// for-each loop after removing from the list would throw
				// ConcurrentModificationException.
				if(good.getSPU().equals(code)){
					mGoods.remove(good);
					break;
				}
			}
		}
	}
	
	/**
	 * clearGoods: 清空商品信息
	 */
	public void clearGoods() {
		if (mGoods != null && !mGoods.isEmpty()) {
			mGoods.clear();
		}
	}

	/**
	 * 获取集合
	 * 
	 * @return
	 */
	public  List<GoodsBean> getmGoods(){
		return mGoods;
	}
	

}
