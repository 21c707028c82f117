/*
 * Lets a page replace or extend the list it displays.
 */
package com.lanritia.android.hyt.interf;

import java.util.List;

/**
* 将要显示的加载到另外一个页面的接口
*/
public interface IChangeList {
	public abstract void setList(List<?> list);

	public abstract void addList(List<?> list);
}
