// Stand-in for the app's backend (not the app's code): the login part: password and SMS-code
// login, the code request, setting a password, auto-login by ticket (genToken, genTokenByTgt),
// choosing a shop, logout, the old /mobile login actions and the start's version checks.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LoginHandler implements StubHandler {

    static final String WRONG_PASSWORD = "201";
    static final String WRONG_CODE = "202";
    static final String UNKNOWN_PHONE = "203";
    static final String TICKET_INVALID = "204";
    static final String WRONG_OLD_PASSWORD = "207";
    static final String BAD_REQUEST = "400";
    static final String SHOP_NOT_ALLOWED = "210";

    private static final String SERVER = "/merchant-server/merchant/system/login/";

    @Override
    public void register(Routes routes) {
        routes.jsonOpen(SERVER + "login", this::login);
        routes.jsonOpen(SERVER + "loginByCode", this::loginByCode);
        routes.jsonOpen(SERVER + "findPassword", this::sendCode);
        routes.json(SERVER + "resetPassword", this::resetPassword);
        routes.jsonOpen(SERVER + "genToken", this::genToken);
        routes.jsonOpen(SERVER + "genTokenByTgt", this::genToken);
        routes.json(SERVER + "selectTerminal", this::selectTerminal);
        routes.json(SERVER + "logout", this::logout);

        routes.formOpen("/mobile/login/v2loginActionlogin.action", this::oldLogin);
        routes.form("/mobile/login/v2loginActionselectTerminal.action", this::oldSelectTerminal);
        routes.form("/mobile/login/v2loginActionrefreshTerminalInfo.action", this::oldRefreshTerminalInfo);
        routes.formOpen("/mobile/sys/checkAppVer.action", this::checkAppVersion);
        routes.formOpen("/mobile/business/checkAppVer.action", this::checkAppVersion);
        routes.formOpen("/mobile/sys/checkDataVer.action", this::checkDataVersion);
    }

    // ---- new JSON path

    /** LoginReqBean: operator, password (AES/CBC hex of the plain password). */
    private Reply login(Call call) {
        JsonObject account = call.store.account(call.str("operator"));
        String password = decryptPassword(call.store.config(), call.str("password"));
        if (account == null || !passwordMatches(account, password)) {
            return Reply.error(WRONG_PASSWORD, "用户名或密码错误");
        }
        StubStore.Session session = call.store.login(account.get("operator").getAsString());
        return Reply.ok("登录成功", userPayload(call.store, account, session, account.get("tempPassword").getAsBoolean()));
    }

    /** LoginReqBean: operator, password = the SMS code; the code counts as a temporary password. */
    private Reply loginByCode(Call call) {
        String phone = call.str("operator");
        JsonObject account = call.store.account(phone);
        if (account == null || !call.store.checkSmsCode(phone, call.str("password"))) {
            return Reply.error(WRONG_CODE, "验证码错误或已失效");
        }
        call.store.consumeSmsCode(phone);
        StubStore.Session session = call.store.login(phone);
        session.loginCode = call.str("password");
        return Reply.ok("登录成功", userPayload(call.store, account, session, true));
    }

    /** FindPwd: mobile. Issues a code (kept for tests, no SMS is sent). */
    private Reply sendCode(Call call) {
        String phone = call.str("mobile") != null ? call.str("mobile") : call.str("mob");
        if (phone == null || phone.isEmpty()) {
            return Reply.error(BAD_REQUEST, "请输入手机号码");
        }
        if (call.store.account(phone) == null) {
            return Reply.error(UNKNOWN_PHONE, "该手机号码未注册");
        }
        call.store.issueSmsCode(phone);
        String masked = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        return Reply.ok("验证码已发送至" + masked + "，请注意查收", null);
    }

    /** ChangePwdReq: oldPassword (the password or the code logged in with), newPassword. */
    private Reply resetPassword(Call call) {
        JsonObject account = call.account();
        String oldPassword = call.str("oldPassword");
        String newPassword = call.str("newPassword");
        if (newPassword == null || newPassword.trim().isEmpty()) {
            return Reply.error(BAD_REQUEST, "新密码不能为空");
        }
        boolean oldOk = passwordMatches(account, oldPassword)
                || (oldPassword != null && oldPassword.equals(call.session.loginCode));
        if (!oldOk) {
            return Reply.error(WRONG_OLD_PASSWORD, "原密码错误");
        }
        setPassword(account, newPassword);
        account.addProperty("tempPassword", false);
        call.session.loginCode = null;
        return Reply.ok("密码设置成功", null);
    }

    /** LoginBySelfReq: terminalCode, tgt. A new token for a live ticket, with the shop's menus. */
    private Reply genToken(Call call) {
        StubStore.Session session = call.store.byTgt(call.str("tgt"));
        if (session == null) {
            return Reply.error(TICKET_INVALID, "登录凭证已失效，请重新登录");
        }
        JsonObject account = call.store.account(session.operator);
        String code = call.str("terminalCode");
        if (code == null || code.isEmpty()) {
            code = account.has("lastShop") ? account.get("lastShop").getAsString() : null;
        } else if (!call.store.ownsShop(account, code)) {
            return Reply.error(SHOP_NOT_ALLOWED, "门店不存在或无权登录该门店");
        }
        call.store.newToken(session);
        session.shopCode = code;
        JsonObject payload = userPayload(call.store, account, session, account.get("tempPassword").getAsBoolean());
        JsonObject shop = call.store.shop(code);
        if (shop != null) {
            payload.add("terminalInfo", terminalInfo(shop));
            addMenus(payload, call, shop);
        }
        return Reply.ok(payload);
    }

    /** Body: the shop code (a JSON string). Answers TerminalBean. */
    private Reply selectTerminal(Call call) {
        String code = call.text() != null ? call.text() : call.str("terminalCode");
        JsonObject account = call.account();
        JsonObject shop = call.store.shop(code);
        if (shop == null || !call.store.ownsShop(account, code)) {
            return Reply.error(SHOP_NOT_ALLOWED, "门店不存在或无权登录该门店");
        }
        call.session.shopCode = code;
        account.addProperty("lastShop", code);
        JsonObject bean = new JsonObject();
        bean.addProperty("isFirstLogin", false);
        bean.add("loginTerminalInfo", terminalInfo(shop));
        bean.addProperty("terminalNameInfo", shop.get("name").getAsString());
        addMenus(bean, call, shop);
        return Reply.ok(bean);
    }

    private Reply logout(Call call) {
        call.store.logout(call.session);
        return Reply.ok("已退出登录", null);
    }

    // ---- old form path (/mobile/login)

    /** LoginReq: opno, pwd = MD5 hex (32, or its middle 16) of the lower-cased password. */
    private Reply oldLogin(Call call) throws Exception {
        JsonObject account = call.store.account(call.params.get("opno"));
        if (account == null || !passwordMd5Matches(account, call.params.get("pwd"))) {
            return Reply.error(WRONG_PASSWORD, "用户名或密码错误");
        }
        StubStore.Session session = call.store.login(account.get("operator").getAsString());
        JsonObject res = new JsonObject();
        res.addProperty("mob", account.get("operator").getAsString());
        res.add("name", account.get("name"));
        res.addProperty("token", session.token);
        res.add("headImg", account.get("headImg"));
        res.addProperty("desKey", session.desKey);
        res.addProperty("tokenVer", "1");
        res.add("tmls", terminalItems(call.store, account));
        return Reply.ok("登录成功", res);
    }

    /** BaseReq: loginTcd (shop code) or accountId (the shop's terminal user id). Answers MobSelectTerminalRes. */
    private Reply oldSelectTerminal(Call call) {
        JsonObject account = call.account();
        JsonObject shop = oldShop(call, account);
        if (shop == null) {
            return Reply.error(SHOP_NOT_ALLOWED, "门店不存在或无权登录该门店");
        }
        call.session.shopCode = shop.get("code").getAsString();
        account.add("lastShop", shop.get("code"));
        JsonObject res = new JsonObject();
        res.add("modules", modules(call.store, account, shop, "modules"));
        res.add("allowConfigModules", modules(call.store, account, shop, "configModules"));
        res.add("loginTerminal", terminalItem(call.store, shop));
        res.add("tmlInfo", tmlInfo(account, shop));
        res.add("channelCode", shop.get("terminalChannelCode"));
        res.addProperty("accountType", "terminal");
        res.add("accountManager", shop.get("accountManager"));
        res.addProperty("sellsType", "retail");
        return Reply.ok(res);
    }

    /** Old auto-login with the stored token: the user, the shop list and the shop's modules. */
    private Reply oldRefreshTerminalInfo(Call call) {
        JsonObject account = call.account();
        JsonObject shop = oldShop(call, account);
        if (shop == null) {
            return Reply.error(SHOP_NOT_ALLOWED, "门店不存在或无权登录该门店");
        }
        call.session.shopCode = shop.get("code").getAsString();
        JsonObject res = new JsonObject();
        res.add("name", account.get("name"));
        res.add("headImg", account.get("headImg"));
        res.add("modules", modules(call.store, account, shop, "modules"));
        res.add("allowConfigModules", modules(call.store, account, shop, "configModules"));
        res.add("tmlInfo", tmlInfo(account, shop));
        res.addProperty("accountType", "terminal");
        res.add("tmls", terminalItems(call.store, account));
        res.addProperty("desKey", call.session.desKey);
        return Reply.ok(res);
    }

    private static JsonObject oldShop(Call call, JsonObject account) {
        JsonObject shop = call.store.shop(call.params.get("loginTcd"));
        if (shop == null) {
            shop = call.store.find("shops", "terminalUserId", call.params.get("accountId"));
        }
        return shop != null && call.store.ownsShop(account, shop.get("code").getAsString()) ? shop : null;
    }

    /**
     * CheckAppVerRes: the latest published version; the app updates only when it is newer than its
     * own (ver), else it shows the answer's text.
     */
    private Reply checkAppVersion(Call call) {
        JsonObject latest = call.store.config().getAsJsonObject("latestAppVersion");
        String ver = call.params.get("ver");
        boolean upToDate = ver != null && Float.parseFloat(ver) >= latest.get("nver").getAsFloat();
        return Reply.ok(upToDate ? "已是最新版本" : "发现新版本", latest.deepCopy());
    }

    /** CheckDataVerRes: the server's data versions; the region hierarchy goes to an app whose province version is older. */
    private Reply checkDataVersion(Call call) {
        JsonObject versions = call.store.config().getAsJsonObject("dataVersions");
        JsonObject res = new JsonObject();
        res.addProperty("nkvVer", versions.get("kv").getAsString());
        res.addProperty("nprovinceVer", versions.get("province").getAsString());
        res.addProperty("nparamVer", versions.get("param").getAsString());
        res.add("nkvList", new JsonArray());
        JsonArray regions = new JsonArray();
        String appVer = call.params.get("provinceVer");
        if (appVer == null || Integer.parseInt(appVer) < versions.get("province").getAsInt()) {
            for (JsonElement r : call.store.list("regions")) {
                JsonObject o = r.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("value", o.get("code"));
                item.add("label", o.get("name"));
                item.add("value1", o.get("parentCode"));
                item.add("value2", o.get("level"));
                regions.add(item);
            }
        }
        res.add("nprovinceList", regions);
        res.add("paramList", new JsonArray());
        return Reply.ok(res);
    }

    // ---- payloads

    /** LoginResBean / GenTokenResBean user part. */
    private static JsonObject userPayload(StubStore store, JsonObject account, StubStore.Session session, boolean temp) {
        JsonObject o = new JsonObject();
        o.add("userId", account.get("userId"));
        o.add("mobile", account.get("operator"));
        o.add("name", account.get("name"));
        o.add("headImg", account.get("headImg"));
        o.addProperty("token", session.token);
        o.addProperty("tokenVer", "1");
        o.addProperty("tgt", session.tgt);
        o.addProperty("secretKey", session.desKey);
        o.addProperty("isTempPasswordLogin", temp);
        o.add("userCode", account.get("userCode"));
        o.add("managerRoles", account.get("managerRoles"));
        o.add("operationRoles", account.get("operationRoles"));
        o.add("post", account.get("post"));
        o.addProperty("isFirstLogin", false);
        o.add("terminalInfos", terminalItems(store, account));
        return o;
    }

    /** LoginTerminalItem list of the account's shops. */
    private static JsonArray terminalItems(StubStore store, JsonObject account) {
        JsonArray items = new JsonArray();
        for (JsonElement code : account.getAsJsonArray("shops")) {
            JsonObject shop = store.shop(code.getAsString());
            if (shop != null) {
                items.add(terminalItem(store, shop));
            }
        }
        return items;
    }

    /** LoginTerminalItem; a head shop's item lists its branches (the shops whose parentCode is its code) as brhs. */
    private static JsonObject terminalItem(StubStore store, JsonObject shop) {
        JsonObject item = new JsonObject();
        item.add("code", shop.get("code"));
        item.add("name", shop.get("name"));
        item.add("terminalCode", shop.get("code"));
        item.add("terminalName", shop.get("name"));
        item.addProperty("terminalUserId", shop.get("terminalUserId").getAsString());
        item.add("hq", shop.get("hq"));
        if ("yes".equals(shop.get("hq").getAsString())) {
            JsonArray brhs = new JsonArray();
            for (JsonElement e : store.list("shops")) {
                JsonObject branch = e.getAsJsonObject();
                if (branch.has("parentCode") && shop.get("code").getAsString().equals(branch.get("parentCode").getAsString())) {
                    brhs.add(terminalItem(store, branch));
                }
            }
            item.add("brhs", brhs);
        }
        return item;
    }

    /** TerminalInfoBean. */
    private static JsonObject terminalInfo(JsonObject shop) {
        JsonObject info = new JsonObject();
        for (String f : new String[] {"accountManager", "code", "parentCode", "name", "shortName",
                "businessChannelCode", "businessChannelName", "terminalChannelCode", "terminalChannelName",
                "departmentName", "terminalUserId", "departmentCode", "starNum"}) {
            if (shop.has(f)) {
                info.add(f, shop.get(f));
            }
        }
        info.addProperty("isValid", 1);
        info.addProperty("terminalType", 1);
        return info;
    }

    /** MobTerminalInfo; isFirstLogin "1" until the shop's position is first saved (ShopHandler.savePosition). */
    private static JsonObject tmlInfo(JsonObject account, JsonObject shop) {
        JsonObject info = new JsonObject();
        info.add("headImg", account.get("headImg"));
        info.addProperty("accessVipUrl", "");
        info.addProperty("isFirstLogin", shop.has("firstLogin") && shop.get("firstLogin").getAsBoolean() ? "1" : "0");
        info.addProperty("vipTerminal", "0");
        info.add("users", new JsonArray());
        return info;
    }

    /** The shop's competences: its own "competence" object when it has one, else the shared one. */
    private static JsonObject competence(StubStore store, JsonObject shop) {
        return shop.has("competence") ? shop.getAsJsonObject("competence") : store.object("competence");
    }

    private static void addMenus(JsonObject target, Call call, JsonObject shop) {
        JsonObject c = competence(call.store, shop);
        for (String f : new String[] {"menus", "baseViews", "userViews", "selectedAbleMenus"}) {
            JsonArray menus = c.has(f) ? c.getAsJsonArray(f).deepCopy() : new JsonArray();
            fullPaths(menus, call);
            target.add(f, menus);
        }
    }

    /** Each menu's H5 page (and its children's) as a full address on this server as the caller reached it. */
    private static void fullPaths(JsonArray menus, Call call) {
        for (JsonElement e : menus) {
            JsonObject menu = e.getAsJsonObject();
            if (menu.has("path")) {
                menu.addProperty("path", call.here(menu.get("path").getAsString()));
            }
            if (menu.has("children")) {
                fullPaths(menu.getAsJsonArray("children"), call);
            }
        }
    }

    /**
     * LoginResModule list for the old path (cd, nm, pt): the shop's codes of the given field and those the
     * account alone holds there (its field of the same name, by shop code), from the "modules" table.
     */
    private static JsonArray modules(StubStore store, JsonObject account, JsonObject shop, String field) {
        JsonArray modules = new JsonArray();
        JsonArray codes = shop.has(field) ? shop.getAsJsonArray(field).deepCopy() : new JsonArray();
        String shopCode = shop.get("code").getAsString();
        if (account.has(field) && account.getAsJsonObject(field).has(shopCode)) {
            codes.addAll(account.getAsJsonObject(field).getAsJsonArray(shopCode));
        }
        for (JsonElement code : codes) {
            JsonObject module = store.find("modules", "cd", code.getAsString());
            if (module != null) {
                modules.add(module.deepCopy());
            }
        }
        return modules;
    }

    /** True when the plain password is the account's stored one. */
    static boolean passwordMatches(JsonObject account, String plain) {
        if (plain == null) {
            return false;
        }
        if (account.has("password")) {
            return plain.equals(account.get("password").getAsString());
        }
        return md5Middle(plain).equalsIgnoreCase(account.get("passwordMd5").getAsString());
    }

    /** True when the hex (32, or its middle 16) is the MD5 of the lower-cased stored password, as the older screens send it. */
    static boolean passwordMd5Matches(JsonObject account, String hex) {
        if (hex == null || hex.isEmpty()) {
            return false;
        }
        if (account.has("password")) {
            String md5 = md5(account.get("password").getAsString().toLowerCase());
            return hex.equalsIgnoreCase(md5) || hex.equalsIgnoreCase(md5.substring(8, 24));
        }
        return hex.equalsIgnoreCase(account.get("passwordMd5").getAsString());
    }

    /** Keeps the new plain password as the account's one stored password. */
    static void setPassword(JsonObject account, String plain) {
        account.remove("passwordMd5");
        account.addProperty("password", plain);
    }

    /**
     * Keeps the middle 16 hex of the MD5 of the lower-cased password (what the older change-password
     * screen sends; the plain text can't be had from it) as the account's one stored password.
     */
    static void setPasswordMd5(JsonObject account, String hex16) {
        account.remove("password");
        account.addProperty("passwordMd5", hex16.toLowerCase());
    }

    private static String md5(String text) {
        try {
            return StubServer.hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Middle(String plain) {
        return md5(plain.toLowerCase()).substring(8, 24);
    }

    /** AES/CBC/PKCS5Padding hex, with the key of seed.json's config (R.string.aes_key) and the app's zero IV. */
    static String decryptPassword(JsonObject config, String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(config.get("aesKey").getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
