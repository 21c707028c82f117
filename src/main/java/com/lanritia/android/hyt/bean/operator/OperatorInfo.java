/*
 * Carries an operator's account, display name, modules, terminals and roles, read through get and
 * set pairs. toString and toModuleString build multi-line debug text from the module and terminal
 * lists. clear empties and drops the module and terminal lists and leaves the other fields as they
 * are.
 */
package com.lanritia.android.hyt.bean.operator;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;

import java.io.Serializable;
import java.util.List;

/**
 * 运营商信息
 */

public class OperatorInfo implements Serializable{
	private String account;//账号
	@Expose
	private String mob;//商圈 、POP商家名字
	
	@Expose
	private List<LoginResModule> modules;
	
	@Expose
	private List<LoginTerminalItem> tmls;
	@Expose
	private List<CommonLabelValueItem> roles;
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	
	public List<CommonLabelValueItem> getRoles() {
		return roles;
	}
	public void setRoles(List<CommonLabelValueItem> roles) {
		this.roles = roles;
	}
	public void setModules(List<LoginResModule> modules) {
		this.modules = modules;
	}
	public List<LoginResModule> getModules() {
		
		return this.modules;
	}
	

	
	public String getMob() {
		return mob;
	}
	public void setMob(String mob) {
		this.mob = mob;
	}
	
	public List<LoginTerminalItem> getTmls() {
		return tmls;
	}
	public void setTmls(List<LoginTerminalItem> tmls) {
		this.tmls = tmls;
	}
	/**
	 * Each list is emptied in place before the field is set to null, so any other holder of the
	 * same list object also sees it empty. roles is not touched.
	 */
	public void clear() {
		if (tmls != null) {
			tmls.clear();
			tmls = null;
		}
		if (modules != null) {
			modules.clear();
			modules = null;
		}
	}
	
	
	@Override
	public String toString() {
		StringBuilder debugSb = new StringBuilder();
		debugSb.append("\n");
		debugSb.append(">>>>>> 用户个人信息 <<<<<< ");
		debugSb.append("\n");
		debugSb.append("mob : "+mob + "\n");
		debugSb.append("mob : "+mob + "\n");
		// Modules are numbered from 1 in the text. A null or empty list prints a line saying there
		// are none instead of a count.
		if(modules!=null&&modules.size()>0){
			debugSb.append(">>>>>>>门店可用模块 个数: " + modules.size()
					+ "   具体如下：<<<<<< ");
			debugSb.append("\n");
			for(int i=0;i<modules.size();i++){
				LoginResModule tempModule = modules.get(i);
				debugSb.append("模块 "+(i+1)+"  :  "+ tempModule.toString()+"\n");
			}
			debugSb.append("\n");
		}else{
			debugSb.append(">>>>>>>门店可用模块 个数: "+" 无"+"\n");
		}
		if(tmls!=null&&tmls.size()>0){
			debugSb.append(">>>>>>>用户关联门店 个数: " + tmls.size()
					+ "   具体如下：<<<<<< ");
			debugSb.append("\n");			
			for(int i=0;i<tmls.size();i++){
				LoginTerminalItem item = tmls.get(i);
				debugSb.append(item.toString());
			}
			debugSb.append("\n");
		}else{
			debugSb.append(">>>>>>>用户关联门店 个数: "+" 无"+"\n");
		}
		
		return debugSb.toString();
	}
	
	/**
	 * Builds only the module part of toString's output, with the same numbering and the same line
	 * for an empty list.
	 */
	public String toModuleString(){
		StringBuilder debugSb = new StringBuilder();
		debugSb.append("\n");
		if(modules!=null&&modules.size()>0){
			debugSb.append(">>>>>>>门店可用模块 个数: " + modules.size()
					+ "   具体如下：<<<<<< ");
			debugSb.append("\n");
			for(int i=0;i<modules.size();i++){
				LoginResModule tempModule = modules.get(i);
				debugSb.append("模块 "+(i+1)+"  :  "+ tempModule.toString()+"\n");
			}
			debugSb.append("\n");
		}else{
			debugSb.append(">>>>>>>门店可用模块 个数: "+" 无"+"\n");
		}
		
		return debugSb.toString();
	}
}
