package com.lanritia.android.hyt.bean.login;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * Geographic position of a shop or address: longitude and latitude as text.
 */
public class GeoInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String longitude;
	@Expose
	private String latitude;

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

}
