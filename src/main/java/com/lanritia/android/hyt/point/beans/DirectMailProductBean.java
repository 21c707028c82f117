package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

/**
 * 直邮赠品：按券属性查询到的分类或 SKU。分类时 products 为该分类下的 SKU（点开分类后才加载），
 * SKU 时 id 即兑换请求的 skuId，num 为兑换数量，stock 为 0 表示已兑完。
 */
public class DirectMailProductBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int stock;
	private int num;
	private List<DirectMailProductBean> products;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<DirectMailProductBean> getProducts() {
		return products;
	}

	public void setProducts(List<DirectMailProductBean> products) {
		this.products = products;
	}
}
