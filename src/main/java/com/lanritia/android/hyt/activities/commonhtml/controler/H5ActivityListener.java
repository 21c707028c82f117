package com.lanritia.android.hyt.activities.commonhtml.controler;

/**
 * 对H5Activity进行管理，当调用goBack接口的时候，goBack通过H5ActivityManager里面关联的管理列表，确定是不是H5Activity
 * 如果是这移除他，还是进入下一层，知道goBack的步数完才停止
 * 
 */
public interface H5ActivityListener {

	/**
	 * 获取H5ActivityClass Name
	 */
	String getH5ActivityClassName();
	
	/**
	 * 获取H5activity的URL
	 */
	String getH5ActivityURL();
	
	/**
	 * 获取H5Activity的标题
	 */
	String getH5ActivityTitle();
	
	/**
	 * 关闭H5Activity
	 */
	void finshH5Activity();
}
