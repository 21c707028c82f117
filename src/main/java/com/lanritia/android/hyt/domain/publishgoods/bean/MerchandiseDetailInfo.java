package com.lanritia.android.hyt.domain.publishgoods.bean;

import com.google.gson.annotations.Expose;
import java.io.Serializable;
import java.util.List;

/**
 * 商品详情：类别、品牌、名称、卖点、描述、图片、型号
 */
public class MerchandiseDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String spu;
	@Expose
	private String status;
	@Expose
	private String category;
	@Expose
	private String brand;
	@Expose
	private String name;
	@Expose
	private String slogan;
	@Expose
	private String description;
	@Expose
	private String graphicAndDescriptionUrl;
	@Expose
	private List<String> imageUrlList;
	@Expose
	private List<ModelInfo> modelList;

	public String getSpu() {
		return spu;
	}

	public void setSpu(String spu) {
		this.spu = spu;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGraphicAndDescriptionUrl() {
		return graphicAndDescriptionUrl;
	}

	public void setGraphicAndDescriptionUrl(String graphicAndDescriptionUrl) {
		this.graphicAndDescriptionUrl = graphicAndDescriptionUrl;
	}

	public List<String> getImageUrlList() {
		return imageUrlList;
	}

	public void setImageUrlList(List<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public List<ModelInfo> getModelList() {
		return modelList;
	}

	public void setModelList(List<ModelInfo> modelList) {
		this.modelList = modelList;
	}

}
