package com.lanritia.android.hyt.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * H5与原生之间传递的省市区：编码（province/city/area）及对应名称
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String province;
	@Expose
	private String city;
	@Expose
	private String area;
	@Expose
	private String provinceName;
	@Expose
	private String cityName;
	@Expose
	private String areaName;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

}
