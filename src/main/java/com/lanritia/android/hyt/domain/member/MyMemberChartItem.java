/*
 * Serializable chart item for one member data source: a colour, a source name and code, a
 * percentage and a head count, all kept as the Strings received, with no parsing or checks.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MyMemberChartItem implements Serializable {

	/**
	 * Fixed Java serialization version; changing it makes items serialized under the old value
	 * fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = -7806183242612082102L;

	@Expose
	private String colorImage;  //色块颜色值

	@Expose
	private String sourceName;  //数据来源名称
	
	@Expose
	private String sourceCode;  //数据来源标识   
	
	/**
	 * Held as text with no range check, so a value outside 0 to 100 passes through unchanged.
	 */
	@Expose
	private String percentage;  //百分比
	
	@Expose
	private String persons;     //人数

	public String getColorImage() {
		return colorImage;
	}

	public void setColorImage(String colorImage) {
		this.colorImage = colorImage;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getPersons() {
		return persons;
	}

	public void setPersons(String persons) {
		this.persons = persons;
	}
	

}
