package com.lanritia.android.hyt.global.bean;

/**
 * 分页查询条件：页码、每页条数和查询实体
 */
public class Pager<T> extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int pageNum;
	private int pageSize;
	private T entity;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public T getEntity() {
		return entity;
	}

	public void setEntity(T entity) {
		this.entity = entity;
	}
}
