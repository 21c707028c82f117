/*
 * Stores response objects as JSON strings in shared preferences and reads them back, and uses this
 * pair to update the shop list kept with the logged-in user. Saving serializes with Gson under a
 * key, and reading parses the stored string into the class the caller passes.
 */
package com.lanritia.android.hyt.global;

import android.content.Context;

import com.google.gson.Gson;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobLoginV2Res;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.List;

public class HytShopDitel {
	public static final String USER = "HytShopDitel_user";
	
	public static final String USER_LOGIN_SHOP = "HytShopDitel_user_login_shop";
	
	/**
	 * Reads the stored user first, so only its terminal list changes and every other field is
	 * written back as it was.
	 */
	public static void changeUserShopList(Context context,List<LoginTerminalItem> tmls){
		MobLoginV2Res user= (MobLoginV2Res)getDitel(context,USER,MobLoginV2Res.class);
		user.setTmls(tmls);
		saveDitel(context,USER,user);
	}
	
	/**
	 * 因为shapRef 的key值对应的value值 只能存在String类型数据 所以我们就直接存储其json值
	 * @param context 上下文环境
	 * @param key 当前存储的key值
	 * @param res 要存储的对象
	 */
	public  static void saveDitel(Context context,String key,BaseRes res){
		Gson gson = new Gson();
		String gsonFormRes = gson.toJson(res);
		StorageUtils.setShareValue(context,key,gsonFormRes);
	}
	
	
	/**
	 * The caller's cast holds only if the class passed here matches the type that was saved under
	 * the key.
	 */
	public static BaseRes getDitel(Context context,String key,Class<? extends BaseRes> res_cls){
		Gson gson = new Gson();
		String json = StorageUtils.getShareValue(context, key);
		return gson.fromJson(json,res_cls);
		
	}
}
