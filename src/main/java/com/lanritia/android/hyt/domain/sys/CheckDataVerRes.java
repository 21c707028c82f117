/*
 * Response to the data-version check. For each of three data sets, province, key-value and
 * parameters, it carries a new version string and a list of label/value items.
 */
package com.lanritia.android.hyt.domain.sys;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 校验KVVer 校验返回参数
 */
public class CheckDataVerRes extends BaseRes{

    /**
     * Paired with nprovinceList: the version string names the data set delivered in that list.
     */
    @Expose
    private String nprovinceVer;
    @Expose
    private List<CommonLabelValueItem> nprovinceList;
    @Expose
    private String nkvVer;
    /**
     * A list stays null when the response carries no entry for it.
     */
    @Expose
    private List<CommonLabelValueItem> nkvList;
    
    
    public String getNprovinceVer() {
		return nprovinceVer;
	}
	public void setNprovinceVer(String nprovinceVer) {
		this.nprovinceVer = nprovinceVer;
	}
	public List<CommonLabelValueItem> getNprovinceList() {
		return nprovinceList;
	}
	public void setNprovinceList(List<CommonLabelValueItem> nprovinceList) {
		this.nprovinceList = nprovinceList;
	}
	public String getNkvVer() {
		return nkvVer;
	}
	public void setNkvVer(String nkvVer) {
		this.nkvVer = nkvVer;
	}
	public List<CommonLabelValueItem> getNkvList() {
		return nkvList;
	}
	public void setNkvList(List<CommonLabelValueItem> nkvList) {
		this.nkvList = nkvList;
	}
	
	/**
	 * The parameter pair is declared after the accessors of the other two. Its list field has no
	 * leading n, unlike the others, so Gson reads and writes it under the key paramList unless
	 * another naming rule is configured.
	 */
	@Expose
    private String nparamVer;
    @Expose
    private List<CommonLabelValueItem> paramList;

	public String getNparamVer() {
		return nparamVer;
	}
	public void setNparamVer(String nparamVer) {
		this.nparamVer = nparamVer;
	}
	public List<CommonLabelValueItem> getParamList() {
		return paramList;
	}
	public void setParamList(List<CommonLabelValueItem> paramList) {
		this.paramList = paramList;
	}
    
}
