package com.lanritia.android.hyt.global.loginInfoUtil.bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.ModuleInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.interfaces.Competence;

import java.io.Serializable;
import java.util.List;

/**
 * 权限菜单项：菜单码、名称、上级菜单码、入口地址、图标、子菜单及首页显示状态
 */
public class CompetenceBean implements Serializable, ModuleInfo {
	private static final long serialVersionUID = 1L;
	@Expose
	private String code;
	@Expose
	private String name;
	@Expose
	private String parentCode;
	@Expose
	private String path;// 菜单入口（H5 地址或页面）
	@Expose
	private String image;
	@Expose
	private String description;
	@Expose
	private String counts;// 角标数量
	@Expose
	private int levels;
	@Expose
	private boolean locked;
	@Expose
	private String lockedMsg;
	@Expose
	private boolean top;
	@Expose
	private boolean showRedPoint;
	@Expose
	private boolean view;// 是否显示在首页
	@Expose
	private boolean fixed;// 是否固定（不可取消显示）
	@Expose
	private List<CompetenceBean> children;

	public CompetenceBean() {
	}

	public CompetenceBean(ModuleInfo info) {
		this.code = info.getModulesCode();
		this.name = info.getModulesName();
		this.parentCode = info.getParentsModulesCode();
	}

	public CompetenceBean(Competence competence) {
		this.code = competence.getModulesCode();
		this.name = competence.getModulesName();
		this.parentCode = competence.getParentsModulesCode();
	}

	public CompetenceBean(LoginResModule module) {
		this((ModuleInfo) module);
	}

	@Override
	public String getModulesCode() {
		return code;
	}

	@Override
	public String getModulesName() {
		return name;
	}

	@Override
	public String getParentsModulesCode() {
		return parentCode;
	}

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

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

	public int getLevels() {
		return levels;
	}

	public void setLevels(int levels) {
		this.levels = levels;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getLockedMsg() {
		return lockedMsg;
	}

	public void setLockedMsg(String lockedMsg) {
		this.lockedMsg = lockedMsg;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public boolean isShowRedPoint() {
		return showRedPoint;
	}

	public void setShowRedPoint(boolean showRedPoint) {
		this.showRedPoint = showRedPoint;
	}

	public boolean isView() {
		return view;
	}

	public void setView(boolean view) {
		this.view = view;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public List<CompetenceBean> getChildren() {
		return children;
	}

	public void setChildren(List<CompetenceBean> children) {
		this.children = children;
	}
}
