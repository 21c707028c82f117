/*
 * Watches a directory and hands certain file events to an IRefreshFile callback. As with any
 * FileObserver, events arrive only after startWatching() is called. onEvent compares the event
 * value exactly, so only events equal to ALL_EVENTS, CREATE or DELETE reach the callback, and
 * other values are dropped.
 */
package com.lanritia.android.hyt.album;

import android.os.FileObserver;

/**
 * 类名称：SDcardListener
 * 类描述：监听sdcard的相册
 */
public class SDcardListener extends FileObserver {  
	private IRefreshFile callBack;
	public SDcardListener(String path,IRefreshFile refreshCallBack) {  
        super(path);  
        callBack = refreshCallBack;
    }  
  
    @Override  
    public void onEvent(int event, String path) {  
        switch (event) {  
        case FileObserver.ALL_EVENTS:    
            // Only this case passes on the path, which FileObserver gives relative to the watched
            // directory.
            callBack.onAllEvent(path);
            break;  
        case FileObserver.CREATE:
        	callBack.onCreateFile();
        	break;
        case FileObserver.DELETE:
        	callBack.onDeleteFile();
        	break;
        }  
    }
    

    
    /**
     * 回调接口
     *
     */
    interface IRefreshFile{
    	public void onAllEvent(String path);
    	
    	public void onDeleteFile();
    	
    	public void onCreateFile();
    	
    }
}
