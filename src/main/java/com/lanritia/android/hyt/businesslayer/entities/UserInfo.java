/*
 * Keeps a user's name, mobile and head image. update replaces all three, setHeadImg changes only
 * the image, and clear resets all three to null.
 */
package com.lanritia.android.hyt.businesslayer.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String mob;

	private String headImg;

	public void update(String name, String mob, String headImg) {
		this.name = name;
		this.mob = mob;
		this.headImg = headImg;
	}

	public String getName() {
		return name;
	}

	public String getMob() {
		return mob;
	}

	public String getHeadImg() {
		return this.headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	/**
	 * Falls back from name to mob to "". TextUtils.isEmpty treats null and "" alike, so a name of
	 * "" with mob "m1" yields "m1", and after clear the result is "".
	 */
	public String getUserShowName() {
		if (!TextUtils.isEmpty(this.name))
			return this.name;
		if (!TextUtils.isEmpty(this.mob))
			return this.mob;
		return "";
	}

	public void clear() {
		this.name = null;
		this.mob = null;
		this.headImg = null;
	}
}
