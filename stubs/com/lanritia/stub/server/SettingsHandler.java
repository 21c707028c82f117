// Stand-in for the app's backend (not the app's code): the settings part. WeChat binding of the
// user (query, bind), the user's switches (code 2 new-message reminder, 3 SMS; "1" on, "2" off),
// feedback and the replies to it, and the older /mobile/sys screens: change password, find password,
// the shop's account manager, logout; the H5 pages the app opens; and the package file the update
// downloads. Data: "wechatBindings", "userSettings", "feedbacks" (their "replies"), "h5Pages",
// "guideAgreement" and the accounts/shops/orders/goods of seed.json; every change stays in the store.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class SettingsHandler implements StubHandler {

    static final String BAD_REQUEST = "400";
    /** Followed in the path by the guide's phone, the page and its size. */
    private static final String FEEDBACK_REPLIES = "/merchant-feedback/external/get/merchantFeedBackInfoList/";

    @Override
    public void register(Routes routes) {
        routes.json("/merchant-system/api/merchant/system/wechat/queryUserOpenId", this::queryWechat);
        routes.json("/merchant-system/api/merchant/system/wechat/addUserOpenId", this::addWechat);
        routes.form("/mobile/business/merchantUserAttrqueryMerchantUserAttr.action", this::userSettings);
        routes.form("/mobile/business/merchantUserAttrmerchantUserAttrSetting.action", this::setUserSetting);
        routes.form("/mobile/business/feedbackadd.action", this::feedback);
        routes.form(FEEDBACK_REPLIES, this::feedbackReplies);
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

    /** -> FeedbackBeanRes: the replies (replyer, replyContent, updateTime) to the feedback the phone's account sent. */
    private Reply feedbackReplies(Call call) {
        String[] at = call.path.substring(FEEDBACK_REPLIES.length()).split("/");
        if (at.length != 3 || !at[1].matches("[1-9]\\d{0,5}") || !at[2].matches("[1-9]\\d{0,5}")) {
            return Reply.error(BAD_REQUEST, "参数有误");
        }
        JsonArray replies = new JsonArray();
        for (JsonElement e : call.store.list("feedbacks")) {
            JsonObject item = e.getAsJsonObject();
            if (at[0].equals(item.get("operator").getAsString()) && item.has("replies")) {
                replies.addAll(item.getAsJsonArray("replies").deepCopy());
            }
        }
        JsonObject res = new JsonObject();
        res.add("feedbackList", ProductsHandler.page(replies, Integer.parseInt(at[1]), Integer.parseInt(at[2])));
        return Reply.ok(res);
    }

    // ---- the older /mobile/sys screens

    /**
     * ChangePwdReq with oldPassword / newPassword as 16-hex MD5. The plain password can't be had
     * from the hash, so the account's one stored password becomes that hash, which both logins check.
     */
    private Reply oldChangePassword(Call call) {
        JsonObject account = call.account();
        String newPassword = call.params.get("newPassword");
        if (blank(newPassword)) {
            return Reply.error(BAD_REQUEST, "新密码不能为空");
        }
        if (!LoginHandler.passwordMd5Matches(account, call.params.get("oldPassword"))) {
            return Reply.error(LoginHandler.WRONG_OLD_PASSWORD, "原密码错误");
        }
        LoginHandler.setPasswordMd5(account, newPassword);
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

    /**
     * The H5 pages the app opens, for the live token of the query (else 403), as the store's "h5Pages"
     * lists them (a page's path, or a folder ending in "/", and its title; else 404): the "mine" tab's
     * password.html and setting.html (the account whose password the page changes, or the user's
     * switches as the store holds them); the order detail (?orderCode=: the shop's order, its buyer to
     * dial and, while unpaid, WeChat pay, through the detail's "appjscall"); the guide agreement; the
     * older guest order's goods detail (?spu=: the guide goods, at the sale group's price with ?actCode=&groupCode=);
     * any other page shows the caller's shop.
     */
    static void page(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        String title;
        StringBuilder body = new StringBuilder();
        StubStore store = StubStore.get();
        synchronized (store) {
            java.util.Map<String, String> query = new java.util.HashMap<String, String>();
            StubServer.parsePairs(ex.getRequestURI().getRawQuery(), query, new java.util.HashMap<String, String>());
            StubStore.Session session = store.byToken(query.get("token"));
            if (session == null) {
                StubServer.send(ex, 403, "application/json; charset=UTF-8",
                        "{\"code\":\"403\",\"desc\":\"签名错误\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            title = pageTitle(store.object("h5Pages"), path);
            if (title == null) {
                StubServer.send(ex, 404, "text/html; charset=UTF-8", new byte[0]);
                return;
            }
            JsonObject account = store.account(session.operator);
            JsonObject shop = store.shop(session.shopCode);
            if (path.endsWith("/mine/setting.html")) {
                JsonObject mine = store.object("userSettings").has(session.operator)
                        ? store.object("userSettings").getAsJsonObject(session.operator) : new JsonObject();
                body.append("<p>新消息提醒：").append("2".equals(value(mine, "2")) ? "关" : "开").append("</p>")
                        .append("<p>短信通知：").append("2".equals(value(mine, "3")) ? "关" : "开").append("</p>");
            } else if (path.endsWith("/mine/password.html")) {
                body.append("<p>账号：").append(account.get("operator").getAsString()).append(" ")
                        .append(account.get("name").getAsString()).append("</p>")
                        .append("<form><input type=\"password\" name=\"oldPassword\"><input type=\"password\" name=\"newPassword\"></form>");
            } else if (path.endsWith("/memberknow/orderDetails.html")) {
                orderPage(store, session.shopCode, query.get("orderCode"), body);
            } else if (path.endsWith("/agreement/Neibugeren.html")) {
                for (JsonElement clause : store.object("guideAgreement").getAsJsonArray("clauses")) {
                    body.append("<p>").append(clause.getAsString()).append("</p>");
                }
                body.append("<p>").append(account.has("guideAgreementSigned") && account.get("guideAgreementSigned").getAsBoolean()
                        ? "已签署" : "未签署").append("</p>");
            } else if (path.endsWith("/valet_order/product_detail.html")) {
                JsonObject goods = store.find("guideSkus", "sku", query.get("spu"));
                JsonObject brand = goods == null ? null : store.find("guideBrands", "brandId", goods.get("brandId").getAsString());
                JsonObject sale = ShoppingGuideHandler.saleProduct(store, query.get("actCode"), query.get("groupCode"), query.get("spu"));
                body.append(goods == null ? "<p>商品不存在</p>" : "<p>" + goods.get("name").getAsString() + "</p><p>"
                        + (brand == null ? "" : brand.get("brandName").getAsString()) + " ￥"
                        + String.format("%.2f", (sale == null ? goods : sale).get(sale == null ? "price" : "newPrice").getAsDouble()) + "</p>");
            } else {
                body.append("<p>").append(shop == null ? account.get("name").getAsString() : shop.get("name").getAsString())
                        .append("</p>");
            }
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        StubServer.send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 我的母婴店 (/html5/o2o/terminal3.2/store_index_v4.2.html?view=1#termnCode=<shop>): the app opens it
     * with no token, and the shop code after "#" stays in the browser, so the page holds the store's
     * shops by code and its script shows the name of the one the address names.
     */
    static void storeIndexPage(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        JsonObject names = new JsonObject();
        StubStore store = StubStore.get();
        synchronized (store) {
            for (JsonElement e : store.list("shops")) {
                names.add(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("name"));
            }
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我的母婴店</title></head><body>"
                + "<p id=\"shop\"></p><script>var shops = " + names + ";"
                + "var code = (location.hash.match(/termnCode=([^&]*)/) || [])[1];"
                + "document.getElementById('shop').textContent = shops[code] || '门店不存在';</script></body></html>";
        StubServer.send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The title the store's "h5Pages" gives the page at the path (or the folder holding it), or null. */
    private static String pageTitle(JsonObject pages, String path) {
        for (java.util.Map.Entry<String, JsonElement> p : pages.entrySet()) {
            if (path.equals(p.getKey()) || p.getKey().endsWith("/") && path.startsWith(p.getKey())) {
                return p.getValue().getAsString();
            }
        }
        return null;
    }

    /** The shop's order: its goods, its buyer (a tap dials) and, while unpaid, WeChat pay (appjscall). */
    private static void orderPage(StubStore store, String shop, String code, StringBuilder body) {
        JsonObject o = store.find("orders", "orderCode", code);
        if (o == null || !o.get("shopCode").getAsString().equals(shop)) {
            body.append("<p>订单不存在</p>");
            return;
        }
        body.append("<p>订单号：").append(code).append(" ￥").append(o.get("amount").getAsString()).append(" ")
                .append(o.get("createTime").getAsString()).append("</p><ul>");
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = store.find("products", "productId", item.get("productId").getAsString());
            body.append("<li>").append(product == null ? item.get("productId").getAsString() : product.get("name").getAsString())
                    .append(" ×").append(item.get("quantity").getAsString()).append("</li>");
        }
        body.append("</ul>");
        JsonObject member = store.find("members", "memberId", o.get("memberId").getAsString());
        if (member != null) {
            String mobile = member.get("mobile").getAsString();
            body.append("<p>").append(member.get("name").getAsString()).append(" <a href=\"javascript:appjscall.dial('")
                    .append(mobile).append("')\">").append(mobile).append("</a></p>");
        }
        if (!(o.has("paid") && o.get("paid").getAsBoolean())) {
            body.append("<p><a href=\"javascript:appjscall.weixinPay('").append(code).append("')\">微信收款</a></p>");
        }
    }

    private static String value(JsonObject o, String f) {
        return o.has(f) ? o.get(f).getAsString() : "1";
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
