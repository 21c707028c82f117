/*
 * A Serializable album entry, so lists of it can travel in intent extras.
 */
package com.lanritia.android.hyt.album;

import java.io.Serializable;

/**
 * 类名称：ImageItem
 * 类描述：图片item
 */
public class ImageItem implements Serializable{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
