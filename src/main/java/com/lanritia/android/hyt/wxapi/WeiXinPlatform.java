/*
 * Wraps the WeChat open SDK for one shared login flow: weixinAuth sends an authorization request
 * through a lazily built IWXAPI. setResult receives the outcome, notifies the listener and saves
 * openid, unionid and phone as DES-encrypted JSON in device storage. weiXinUnionIDisNUll reloads
 * that record when nothing is held in memory and decides whether authorization must be repeated,
 * keeping the in-memory result and the stored record in step.
 */
package com.lanritia.android.hyt.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.CipherUtils;
import com.lanritia.android.hyt.util.StorageUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeiXinPlatform {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";// 这里就需要实现申请的AppID。
    public static final String WX_SECRET_KEY = "YOUR_WX_SECRET_KEY";
    public static final String OPENID_AND_UNIONID = "openid_and_unionid";
    private final String DES_KEY = "CHANGEME";
    private final String UNIONID = "unionid";
    private final String OPENID = "openid";
    private final String PHONE = "phone";
    private static WeiXinPlatform mInstance;
    private IWXAPI wxAPI;
    /**
     * Last known authorization: set by setResult or rebuilt from storage in weiXinUnionIDisNUll,
     * and cleared there when the phone no longer matches.
     */
    private WeixinAuthResult result;

    /**
     * 微信授权完成回调
     */
    private WeixinAuthLister weixinAuthLister;

    public void setResult(WeixinAuthResult result) {
        this.result = result;
        // The listener is told before the mobile number is filled in, so it sees the result as
        // delivered.
        if (weixinAuthLister != null) {
            weixinAuthLister.onResult(result);
        }
        result.setMobile(LoginInfoStore.getInstance(HytApplication.getInstance()).getPhoneNum());
        //保存数据
        JSONObject jsonObject = null;
        Map<String,String> map = new HashMap<String,String>();
        map.put(OPENID,result.openId);
        map.put(UNIONID,result.unionid);
        map.put(PHONE,LoginInfoStore.getInstance(HytApplication.getInstance()).getPhoneNum());
        // Serialized as JSON so weiXinUnionIDisNUll can read the same three keys back after
        // decryption.
        jsonObject = new JSONObject(map);
        String encryptData = null;
        try {
            encryptData = CipherUtils.encryptDes(DES_KEY, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption threw, encryptData is still null and that null is what gets stored under
        // OPENID_AND_UNIONID.
        StorageUtils.putDeviceString(HytApplication.getInstance(), OPENID_AND_UNIONID, encryptData);
    }


    /**
     * Synchronized so concurrent first calls cannot create two shared instances.
     */
    public static synchronized WeiXinPlatform getInstance() {
        if (mInstance == null) {
            mInstance = new WeiXinPlatform();
        }
        return mInstance;
    }

    public WeiXinPlatform() {

    }


    public IWXAPI getWXAPI(Context context) {
        // Built and registered once; later calls return the same API whatever context they pass.
        if (wxAPI == null) {
            wxAPI = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
            wxAPI.registerApp(WX_APP_ID);
        }
        return wxAPI;
    }

    private void sendAuthReq(Context context) {
        if (isWXAvilible(context)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
            req.state = "none";
            if (wxAPI == null) {
                wxAPI = getWXAPI(context);
            }
            wxAPI.sendReq(req);
        } else {
            Toast.makeText(context, "手机还没安装微信喔~", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isWXAvilible(Context context) {
        try {
            // Having the WeChat package installed counts as availability; a missing package throws
            // NameNotFoundException, which maps to false.
            if (context.getApplicationContext().getPackageManager().getPackageInfo("com.tencent.mm", 0) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * 判断是否需要重新授权
     */
    public boolean weiXinUnionIDisNUll(String phoneNumber) {
        String unionId = "";
        String openId = "";
        String mobile = "";
        String encryptData = StorageUtils.getDeviceInfoSecure(HytApplication.getInstance(), OPENID_AND_UNIONID);
        // With nothing in memory, the saved record is decrypted and parsed; any exception there
        // returns true so the user authorizes again.
        if (result == null) {
            try {
                encryptData = CipherUtils.decryptDes(DES_KEY, encryptData);
                if (!TextUtils.isEmpty(encryptData)) {
                    result = new WeixinAuthResult();
                    JSONObject jsonObject = new JSONObject(encryptData);
                    unionId = jsonObject.getString(UNIONID);
                    mobile = jsonObject.getString(PHONE);
                    openId = jsonObject.getString(OPENID);
                    result.setOpenId(openId);
                    result.setUnionid(unionId);
                    // The cached result takes the caller's phone, while the comparison below uses
                    // the phone saved in the record.
                    result.setMobile(phoneNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            unionId = result.getUnionid();
            openId = result.getOpenId();
            mobile = result.getMobile();
        }
        // Example: saved phone A and login phone B, so the record and cached result are dropped
        // and true is returned; empty decrypted text leaves mobile empty, giving the same outcome
        // for any non-empty phoneNumber.
        if (mobile != null && !mobile.equals(phoneNumber)) {//登录的手机号和绑定的微信号的手机号
            StorageUtils.removeDeviceKey(OPENID_AND_UNIONID, HytApplication.getInstance());
            result = null;
            return true;
        }
        // Otherwise authorization is repeated only when no unionid is known.
        return android.text.TextUtils.isEmpty(unionId);
    }

    public void weixinAuth() {
        sendAuthReq(HytApplication.getInstance());
    }


    public WeixinAuthResult getResult() {
        return result;
    }

    public void setWeixinAuthLister(WeixinAuthLister weixinAuthLister) {
        this.weixinAuthLister = weixinAuthLister;
    }

}
