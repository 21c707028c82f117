/*
 * Read-only view of one permission entry: its parent module code, its own code and its name.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.interfaces;

/***
 * @class 权限的item model
 */
public interface Competence {
	    public String getParentsModulesCode() ;
	    
		public String getModulesCode();///> 权限码 
		
		public String getModulesName();///> 权限名字
	    
}
