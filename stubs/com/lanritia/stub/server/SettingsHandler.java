// Stand-in for the app's backend (not the app's code): the settings part. WeChat binding of the
// user (query, bind), the user's switches (code 2 new-message reminder, 3 SMS; "1" on, "2" off),
// feedback, and the older /mobile/sys screens: change password, find password, the shop's account
// manager, logout; and the package file the update downloads. Data: "wechatBindings",
// "userSettings", "feedbacks" and the accounts/shops of seed.json; every change stays in the store.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SettingsHandler implements StubHandler {

    static final String BAD_REQUEST = "400";

    @Override
    public void register(Routes routes) {
        routes.json("/merchant-system/api/merchant/system/wechat/queryUserOpenId", this::queryWechat);
        routes.json("/merchant-system/api/merchant/system/wechat/addUserOpenId", this::addWechat);
        routes.form("/mobile/business/merchantUserAttrqueryMerchantUserAttr.action", this::userSettings);
        routes.form("/mobile/business/merchantUserAttrmerchantUserAttrSetting.action", this::setUserSetting);
        routes.form("/mobile/business/feedbackadd.action", this::feedback);
        routes.form("/mobile/sys/updatePwd.action", this::oldChangePassword);
        routes.formOpen("/mobile/sys/findPwdV2.action", this::oldFindPassword);
        routes.formOpen("/mobile/sys/findPwd.action", this::oldFindPassword);
        routes.formOpen("/mobile/sys/queryAccountManager.action", this::accountManager);
        routes.form("/mobile/sys/mobLogout.action", this::oldLogout);
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String operator(Call call) {
        return call.session.operator;
    }

    // ---- WeChat binding

    private Reply queryWechat(Call call) {
        JsonObject binding = call.store.find("wechatBindings", "operator", operator(call));
        if (binding == null) {
            return Reply.ok("未绑定微信", null);
        }
        JsonObject bean = new JsonObject();
        bean.add("userId", binding.get("userId"));
        bean.add("openId", binding.get("openId"));
        bean.add("unionId", binding.get("unionId"));
        return Reply.ok(bean);
    }

    /** WechatBean: userId, openId, unionId from the WeChat auth. */
    private Reply addWechat(Call call) {
        String openId = call.str("openId");
        if (blank(openId)) {
            return Reply.error(BAD_REQUEST, "微信授权失败，请重试");
        }
        JsonObject binding = call.store.find("wechatBindings", "operator", operator(call));
        if (binding == null) {
            binding = new JsonObject();
            binding.addProperty("operator", operator(call));
            call.store.list("wechatBindings").add(binding);
        }
        binding.addProperty("userId", call.str("userId"));
        binding.addProperty("openId", openId);
        binding.addProperty("unionId", call.str("unionId"));
        return Reply.ok("绑定成功", null);
    }

    // ---- the user's switches

    private JsonObject settingsOf(Call call) {
        JsonObject all = call.store.object("userSettings");
        if (!all.has(operator(call))) {
            JsonObject mine = new JsonObject();
            mine.addProperty("2", "1");
            mine.addProperty("3", "1");
            all.add(operator(call), mine);
        }
        return all.getAsJsonObject(operator(call));
    }

    /** codes: "2@IS@3" (the codes asked for, joined by "@IS@"). */
    private Reply userSettings(Call call) {
        JsonObject mine = settingsOf(call);
        String codes = call.params.get("codes");
        JsonArray items = new JsonArray();
        for (String code : (blank(codes) ? "2@IS@3" : codes).split("@IS@")) {
            if (mine.has(code)) {
                JsonObject item = new JsonObject();
                item.addProperty("code", code);
                item.add("value", mine.get(code));
                items.add(item);
            }
        }
        JsonObject res = new JsonObject();
        res.add("merchantUserItems", items);
        return Reply.ok(res);
    }

    /** codes: the setting's code; switchAttr: "1" on, "2" off. */
    private Reply setUserSetting(Call call) {
        String code = call.params.get("codes");
        String value = call.params.get("switchAttr");
        if (!"2".equals(code) && !"3".equals(code) || !"1".equals(value) && !"2".equals(value)) {
            return Reply.error(BAD_REQUEST, "设置项有误");
        }
        settingsOf(call).addProperty(code, value);
        return Reply.ok("设置成功", null);
    }

    // ---- feedback

    private Reply feedback(Call call) {
        String content = call.params.get("content");
        if (blank(content)) {
            return Reply.error(BAD_REQUEST, "反馈内容不能为空");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", call.store.nextId("feedbacks", "id"));
        item.addProperty("operator", operator(call));
        item.addProperty("shopCode", call.session.shopCode);
        item.addProperty("content", content);
        call.store.list("feedbacks").add(item);
        return Reply.ok("提交成功", null);
    }

    // ---- the older /mobile/sys screens

    private static String md5(String text) throws Exception {
        return StubServer.hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** True when the hex (32, or its middle 16) is the MD5 of the account's current password. */
    private static boolean passwordMatches(JsonObject account, String hex) throws Exception {
        if (blank(hex)) {
            return false;
        }
        if (account.has("passwordMd5")) {
            return hex.equalsIgnoreCase(account.get("passwordMd5").getAsString());
        }
        String pw = account.get("password").getAsString();
        for (String m : new String[] {md5(pw), md5(pw.toLowerCase())}) {
            if (hex.equalsIgnoreCase(m) || hex.equalsIgnoreCase(m.substring(8, 24))) {
                return true;
            }
        }
        return false;
    }

    /**
     * ChangePwdReq with oldPassword / newPassword as 16-hex MD5. The plain password can't be had
     * from the hash, so the account keeps the new hash in "passwordMd5", which this path checks.
     */
    private Reply oldChangePassword(Call call) throws Exception {
        JsonObject account = call.account();
        String newPassword = call.params.get("newPassword");
        if (blank(newPassword)) {
            return Reply.error(BAD_REQUEST, "新密码不能为空");
        }
        if (!passwordMatches(account, call.params.get("oldPassword"))) {
            return Reply.error(LoginHandler.WRONG_OLD_PASSWORD, "原密码错误");
        }
        account.addProperty("passwordMd5", newPassword.toLowerCase());
        return Reply.ok("密码修改成功", null);
    }

    /** FindPwdReq: mob. Issues a temporary password by SMS (kept as the account's login code). */
    private Reply oldFindPassword(Call call) {
        String mob = call.params.get("mob");
        if (call.store.account(mob) == null) {
            return Reply.error(LoginHandler.UNKNOWN_PHONE, "该手机号码未注册");
        }
        call.store.issueSmsCode(mob);
        return Reply.ok("新密码已发送至您的手机", null);
    }

    /** GetOwnerReq: tcd. The shop's code and its account manager (the first account owning it). */
    private Reply accountManager(Call call) {
        String tcd = call.params.get("tcd");
        JsonObject shop = blank(tcd) ? null : call.store.shop(tcd.trim());
        if (shop == null) {
            return Reply.error(LoginHandler.SHOP_NOT_ALLOWED, "门店编码不存在");
        }
        for (JsonElement e : call.store.list("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (call.store.ownsShop(account, tcd.trim())) {
                JsonObject res = new JsonObject();
                res.addProperty("terminalCode", tcd.trim());
                res.add("name", account.get("name"));
                res.add("mobile", account.get("operator"));
                return Reply.ok(res);
            }
        }
        return Reply.error(LoginHandler.SHOP_NOT_ALLOWED, "门店编码不存在");
    }

    /** GET /download/<name>.apk: the bytes of a package, so the app's updater has a file to fetch. */
    static void download(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        byte[] apk = new byte[64 * 1024];
        byte[] name = ex.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, apk, 0, Math.min(name.length, apk.length));
        StubServer.send(ex, 200, "application/vnd.android.package-archive", apk);
    }

    private Reply oldLogout(Call call) {
        call.store.logout(call.session);
        return Reply.ok("已退出登录", null);
    }
}
