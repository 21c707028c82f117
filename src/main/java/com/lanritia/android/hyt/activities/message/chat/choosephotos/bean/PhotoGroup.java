/*
 * Holds one album bucket: its ID, its display name, the images found in it, and a count that the
 * loader raises alongside each added image.
 */
package com.lanritia.android.hyt.activities.message.chat.choosephotos.bean;

import java.util.ArrayList;
import java.util.List;

/** 图片组对象
 * 
 *
 */
public class PhotoGroup {

	private int count; // 该组的图片数量
	private String bucketID; // ID
	private String bucketName; // 组名
	private List<PhotoItem> imageList; // 图片集合

	public PhotoGroup(String bucketName, String bucketID) {
		super();
		this.count = 0;
		this.bucketID = bucketID;
		this.bucketName = bucketName;
		this.imageList = new ArrayList<PhotoItem>();
	}

	public String getBucketID() {
		return bucketID;
	}

	public void setCount(int _count) {
		this.count = _count;
	}

	public int getCount() {
		return count;
	}

	public String getBucketName() {
		return bucketName;
	}

	/**
	 * Returns the live list, so the loader adds images to it directly rather than through a
	 * setter.
	 */
	public List<PhotoItem> getImageList() {
		return imageList;
	}

}
