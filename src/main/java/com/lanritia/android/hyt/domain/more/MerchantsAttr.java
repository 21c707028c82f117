/*
 * Merchant configuration entry: typeCode says which kind of setting the row is, and value holds
 * that setting as a string, with optional start and end dates, audit fields and a sort position.
 * The public constants give known type codes and values; for example, a row with typeCode "01" and
 * value "5" pairs the preorder flag with five days ahead. MerchantsAttrRes delivers these rows as
 * a list.
 */
package com.lanritia.android.hyt.domain.more;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

/**
 * 商家配置信息实体
 */
public class MerchantsAttr implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	//预购标识
	public static final String TYPE_CODE_01 = "01";
	//配送方式
	public static final String TYPE_CODE_02 = "02";
	//须提前2天预购 
	public static final String VALUES_2 ="2";
	//须提前5天预购 
	public static final String VALUES_5 ="5";
	//须提前10天预购 
	public static final String VALUES_10 ="10";
	/**
	 * VALUES_0 and VALUES_1 are matched like the other values, by string equality against value.
	 */
	public static final String VALUES_0 ="0";
	public static final String VALUES_1 ="1";
	
	
	
	/**
	 * Wrapper Integer, so id is null rather than 0 when the server omits it.
	 */
	@Expose
	private Integer id;
	@Expose
	private String terminalCode;
	@Expose
	private String typeCode; // 区别是那种配置信息
	@Expose
	private Date startDate;
	@Expose
	private Date endDate;
	@Expose
	private String createdBy;
	@Expose
	private Date createdTimestamp;
	@Expose
	private String updatedBy;
	@Expose
	private Date updatedTimestamp;
	/**
	 * A string, so numeric settings such as "10" must be parsed by the caller before any
	 * arithmetic.
	 */
	@Expose
	private String value; // 配置值
	@Expose
	private Integer sortedBy;
	
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * @return the typeCode01
	 */
	public static String getTypeCode01() {
		// Static getters like this one only hand back the matching constant.
		return TYPE_CODE_01;
	}
	/**
	 * @return the typeCode02
	 */
	public static String getTypeCode02() {
		return TYPE_CODE_02;
	}
	/**
	 * @return the values2
	 */
	public static String getValues2() {
		return VALUES_2;
	}
	/**
	 * @return the values5
	 */
	public static String getValues5() {
		return VALUES_5;
	}
	/**
	 * @return the values10
	 */
	public static String getValues10() {
		return VALUES_10;
	}
	/**
	 * @return the values0
	 */
	public static String getValues0() {
		return VALUES_0;
	}
	/**
	 * @return the values1
	 */
	public static String getValues1() {
		return VALUES_1;
	}
	public Integer getId() {
		return id;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public Date getStartDate() {
		return startDate;
	}
	public Date getEndDate() {
		return endDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}
	public Date getCreatedTimestamp() {
		return createdTimestamp;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}
	public Date getUpdatedTimestamp() {
		return updatedTimestamp;
	}
	public String getValue() {
		return value;
	}
	public Integer getSortedBy() {
		return sortedBy;
	}
	
	/**
	 * Lists every field for logging; the Dates print through Date.toString in the default time
	 * zone.
	 */
	@Override
	public String toString() {
		return "MerchantsAttr [id=" + id + ", terminalCode=" + terminalCode + ", typeCode=" + typeCode + ", startDate="
				+ startDate + ", endDate=" + endDate + ", createdBy=" + createdBy + ", createdTimestamp="
				+ createdTimestamp + ", updatedBy=" + updatedBy + ", updatedTimestamp=" + updatedTimestamp + ", value="
				+ value + ", sortedBy=" + sortedBy + "]";
	}
	
	
	
}
