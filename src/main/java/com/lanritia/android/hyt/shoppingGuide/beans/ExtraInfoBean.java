/*
 * Plain data holder for an extra item: code, name, image and link URLs, description, remark, type,
 * color, size and unit strings, plus a selected flag. Each method only reads or writes its own
 * field, so every string starts null and selected starts false until a setter runs.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

public class ExtraInfoBean {

	/**
	 * 编号
	 */
	private String code;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 图片地址
	 */
	private String imageUrl;

	/**
	 * 文章链接
	 */
	private String linkUrl;

	/**
	 * 内容
	 */
	private String description;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 分类
	 */
	private String type;
	/**
	 * 选择标识
	 */
	private boolean selected;
	/**
	 * 颜色
	 */
	private String color;
	/**
	 * 尺寸
	 */
	private String size;
	/**
	 * 单位
	 */
	private String unit;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * selected is the only boolean field, and its getter uses the is prefix, so bean tools see the
	 * property as selected.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
