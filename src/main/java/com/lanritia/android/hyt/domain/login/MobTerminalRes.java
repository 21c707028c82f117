/*
 * Terminal shop info response extending BaseRes, holding Gson-parsed logo, geographic data,
 * merchant image info, base shop info, member card list, privilege list and an image URL. Apart
 * from plain accessors, its one derived value is getPhone, which reads through to the base shop
 * info.
 */
package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.login.GeoInfoBean;
import com.lanritia.android.hyt.bean.login.MemberCardPrivilegeBean;
import com.lanritia.android.hyt.bean.login.MemberIMGInfoBean;
import com.lanritia.android.hyt.bean.login.MobTerminalBaseInfoBean;
import com.lanritia.android.hyt.bean.login.MobTerminalCardInfoBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * @功能 终端商店铺信息
 */
public class MobTerminalRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String logo;// 终端LOGO
	@Expose
	private GeoInfoBean geoInfo;// 终端地理信息
	@Expose
	private MemberIMGInfoBean merchantIMGInfo;// 终端商户形象图
	/**
	 * With Gson's default naming the JSON key is this exact field name, ternimalBaseInfo, so
	 * renaming the field changes the key it binds to.
	 */
	@Expose
	private MobTerminalBaseInfoBean ternimalBaseInfo;// 终端商店铺信息
	@Expose
	private List<MobTerminalCardInfoBean> mobTerminalCardInfoList;// 会员惠卡信息
	@Expose
	private List<MemberCardPrivilegeBean> privilegesList;// 会员权益
	@Expose
	private String imgUrl;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public GeoInfoBean getGeoInfo() {
		return geoInfo;
	}

	public void setGeoInfo(GeoInfoBean geoInfo) {
		this.geoInfo = geoInfo;
	}

	public MemberIMGInfoBean getMerchantIMGInfo() {
		return merchantIMGInfo;
	}

	public void setMerchantIMGInfo(MemberIMGInfoBean merchantIMGInfo) {
		this.merchantIMGInfo = merchantIMGInfo;
	}

	public MobTerminalBaseInfoBean getTernimalBaseInfo() {
		return ternimalBaseInfo;
	}

	public void setTernimalBaseInfo(MobTerminalBaseInfoBean ternimalBaseInfo) {
		this.ternimalBaseInfo = ternimalBaseInfo;
	}

	public List<MobTerminalCardInfoBean> getMobTerminalCardInfoList() {
		return mobTerminalCardInfoList;
	}

	public void setMobTerminalCardInfoList(
			List<MobTerminalCardInfoBean> mobTerminalCardInfoList) {
		this.mobTerminalCardInfoList = mobTerminalCardInfoList;
	}

	public List<MemberCardPrivilegeBean> getPrivilegesList() {
		return privilegesList;
	}

	public void setPrivilegesList(
			List<MemberCardPrivilegeBean> privilegesList) {
		this.privilegesList = privilegesList;
	}

	public String getPhone() {
		// Returns an empty string only when base info is missing; otherwise the base info's
		// getPhone result is passed through unchanged.
		if(null == ternimalBaseInfo)
			return "";
		return ternimalBaseInfo.getPhone();
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
