package com.lanritia.android.hyt.domain.product;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 商品图片
 */
public class GalleryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
