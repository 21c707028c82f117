package com.lanritia.android.hyt.activities.message.chat.choosephotos.bean;

import java.io.Serializable;

/**
 * 相册中的一张图片：图片 id、缩略图路径（可能为空）、原图路径和是否选中
 */
public class PhotoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageId;
	private String thumbnailPath;
	private String imagePath;
	private boolean selected;

	public PhotoItem(String imageId, String thumbnailPath, String imagePath, boolean selected) {
		this.imageId = imageId;
		this.thumbnailPath = thumbnailPath;
		this.imagePath = imagePath;
		this.selected = selected;
	}

	public String getImageId() {
		return imageId;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
