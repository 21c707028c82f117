/*
 * Groups album images under one bucket name with a count.
 */
package com.lanritia.android.hyt.album;

import java.util.List;

/**
 * 类名称：ImageBucket
 * 类描述：相册分类
 */
public class ImageBucket {
	public int count = 0; 
	public String bucketName; 
	public List<ImageItem> imageList; 

	 
}
