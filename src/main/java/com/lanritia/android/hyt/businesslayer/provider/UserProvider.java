/*
 * Holds the user-management server calls: adding, modifying, reading details of and deleting
 * users, and fetching user and role lists. Each method joins the inherited base address with a
 * UserActionUrl path. It posts the request through the inherited postData with a chosen response
 * class and returns that BaseRes as is. Add and modify post to the same address with the same
 * request and response types. The two list methods differ only in their endpoint. Callers share a
 * single instance from getInstance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.UserActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonLabelValueListRes;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.domain.usermanage.SysAddUserRes;
import com.lanritia.android.hyt.domain.usermanage.SysUserDetailRes;
import com.lanritia.android.hyt.domain.usermanage.UserAddAndModifyReq;
import com.lanritia.android.hyt.domain.usermanage.UserDeleteReq;
import com.lanritia.android.hyt.domain.usermanage.UserDetailsReq;

public class UserProvider extends ClientDataSupport {
	/**
	 * Lazily created shared instance; this class never resets it.
	 */
	private static UserProvider instance;

	protected UserProvider(Context context) {
		super(context);
	}
	
	/**
	 * Synchronized so only one instance is built; the context of the first call is kept and later
	 * ones are ignored.
	 */
	public static synchronized UserProvider getInstance(Context context){
		if(instance == null){
			instance = new UserProvider(context);
		}
		return instance;
	}
	
	
	/**
	 * 增加用户
	 * 
	 * @param req
	 * @return
	 */

	public BaseRes addUser(UserAddAndModifyReq req) {
		// Posts to the same USER_MODIFY_v2_2_ACTION address and expects the same SysAddUserRes as
		// modifyUser.
		Class<SysAddUserRes> clz = SysAddUserRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ UserActionUrl.USER_MODIFY_v2_2_ACTION;

		BaseRes res = this.postData(req, clz, httpAddr);

		return res;
	}

	/**
	 * 修改用户
	 * 
	 * @param req
	 * @return
	 */

	public BaseRes modifyUser(UserAddAndModifyReq req) {
		// Identical body to addUser; the two differ only in name.
		Class<SysAddUserRes> clz = SysAddUserRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ UserActionUrl.USER_MODIFY_v2_2_ACTION;

		BaseRes res = this.postData(req, clz, httpAddr);

		return res;
	}
	
	/**
	 * 获取用户详情
	 * 
	 * @param userDetailsReq
	 * @return
	 */

	public BaseRes getUserDetails(UserDetailsReq userDetailsReq) {
		// Returns postData's result directly and expects a SysUserDetailRes.
		Class<SysUserDetailRes> clz = SysUserDetailRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ UserActionUrl.USER_DETAIL_V2_2_ACTION;

		return this.postData(userDetailsReq, clz, httpAddr);
	}
	
	/**
	 *  删除用户
	 * @param userDeleteReq
	 * @return
	 */
	public BaseRes deleteUser(UserDeleteReq userDeleteReq){
		
		Class<BaseRes> clz = BaseRes.class;
		
		// Deletion expects only a plain BaseRes back.
		String httpAddr = this.getHttpIpAddress() + UserActionUrl.USER_DELETE_ACTION;

		BaseRes res = this.postData(userDeleteReq, clz, httpAddr);
		return res;
	}
	
	/**
	 * 获取用户列表
	 * 
	 * @param req
	 * @return
	 */
	public BaseRes getUserList(BaseReq req){
		// Older list endpoint, parsed as a generic CommonListRes like getUserListV2_2.
		Class<CommonListRes> clz = CommonListRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ UserActionUrl.USER_LIST_ACTION;



		BaseRes res = this.postData(req, clz, httpAddr);
		
		return res;
		
	}
	/**
	 * 获取用户列表2.2
	 * 
	 * @param req
	 * @return
	 */
	public BaseRes getUserListV2_2(BaseReq req){
		// Same request and response types as getUserList, sent to the v2.2 list path.
		Class<CommonListRes> clz = CommonListRes.class;
		
		String httpAddr = this.getHttpIpAddress()
		+ UserActionUrl.USER_LIST_V2_2_ACTION;
		
		BaseRes res = this.postData(req, clz, httpAddr);
		
		return res;
		
	}
	
	/**
	 * 获取角色列表
	 * 
	 * @param req
	 * @return
	 */
	public BaseRes getRoleList(BaseReq req){
		// Roles come back as label-value pairs in CommonLabelValueListRes, not as a CommonListRes.
		Class<CommonLabelValueListRes> clz = CommonLabelValueListRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ UserActionUrl.USER_ROLE_ACTION;



		BaseRes res = this.postData(req, clz, httpAddr);
		
		return res;
		
	}
	
}
