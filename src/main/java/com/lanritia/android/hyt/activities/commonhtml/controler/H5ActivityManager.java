/*
 * Keeps one shared, ordered list of H5ActivityListener entries, used as a stack whose last entry
 * is the top. Screens add and remove themselves, and goBack walks the list from the top, calling
 * finshH5Activity to imitate repeated back presses. None of the finishing methods remove entries,
 * so the list only shrinks through unRegisterListener or removeH5ActivityAtindex.
 */
package com.lanritia.android.hyt.activities.commonhtml.controler;

import android.content.Context;

import com.lanritia.android.hyt.activities.commonhtml.H5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * H5ActivityListener的管理器，用于关闭，移除H5Activity
 */
public class H5ActivityManager {

	private static H5ActivityManager mInstance;

	private List<H5ActivityListener> managerList = new ArrayList<H5ActivityListener>();

	/**
	 * The context argument is not used, and the first call creates the single instance under the
	 * class lock.
	 */
	public static synchronized H5ActivityManager getInstance(Context context) {
		if (mInstance == null)
			mInstance = new H5ActivityManager();
		return mInstance;
	}

	public void registerListener(H5ActivityListener listener) {
		managerList.add(listener);
	}

	/**
	 * Returns the live list, so changes made by callers change the manager's stack.
	 */
	public List<H5ActivityListener> getManagerList() {
		return managerList;
	}

	public void unRegisterListener(H5ActivityListener listener) {
		for (H5ActivityListener H5ActivityListener : managerList) {
			if (listener == H5ActivityListener) {
				// Breaking right after the removal stops the for-each before its iterator reads
				// the changed list.
				managerList.remove(H5ActivityListener);
				break;
			}
		}
	}

	/**
	 * 当goback被调用的时候，模仿手机返回按键的，逐层的关闭Activity
	 */
	public void goBack(int step) {

		int size = managerList.size();

		if (size < 0) {
			return;
		}
		// 要退到的步数
		int toSize = size - step;

		// Example: with 3 entries and step 5, toSize is -2, so the first entry whose name matches
		// H5Activity is kept and every entry above it is finished. With no match, nothing is
		// finished.
		if (toSize <= 0) {// 存在原生activity

			// 找到第一个H5Activity，找不到时为size
			int h5Index = size;
			for (int i = 0; i < size; i++) {
				if (H5Activity.class.getSimpleName().equalsIgnoreCase(
						managerList.get(i).getH5ActivityClassName())) {// H5Activity.class.getSimpleName()必须和H5Activity名字对应上
					h5Index = i;
					break;
				}
			}
			// 从栈顶反向关闭到h5Index之后的activity，h5Index位置的不关闭
			for (int i = size - 1; i > h5Index; i--) {
				managerList.get(i).finshH5Activity();
			}

		} else {
			// Example: with 5 entries and step 2, toSize is 3, so indices 4 and 3 are finished
			// from the top down.
			for (int i = --size; i >= toSize; i--) {
				managerList.get(i).finshH5Activity();
			}
		}
	}

	/**
	 * 按照下标关闭stack栈里面的activity，返回状态码
	 */
	public int finshH5ActivityAtIndex(int index) {
		// Status codes are 1 for an empty list, 2 for an index outside 0..size-1, 3 for a null
		// entry, and 0 once the entry has been asked to finish. The entry stays in the list.
		if(managerList == null || managerList.isEmpty())
			return 1;
		
		if(index < 0 || index >= managerList.size())
			return 2;
		
		H5ActivityListener listener = managerList.get(index);
        
		if(listener == null)
			return 3;
		
		listener.finshH5Activity();
		
		return 0;
	}
	
	/**
	 * 移除管理Activity里面的点index位置的引用
	 * @param index
	 */
    public void removeH5ActivityAtindex(int index){
    	
    	if(managerList == null || managerList.isEmpty())
			return ;
		
		if(index < 0 || index >= managerList.size())
			return ;
        
    	managerList.remove(index);
    }
    
    /**
     * 获取stack的长度
     */
    public int getActivitySize(){
    	return managerList == null ? 0 : managerList.size();
    }
}
