// Stand-in for the app's backend (not the app's code): the home tab. Notices of the shop (seed
// "homeNotices", for one shop or all), the shop's quotas counted from the store (pending orders,
// members, point balance), the college course recommended on the home tab (seed "homeCourse") and
// the older home tab's data (homepageinitV4), the head-shop home (homepageinit) and the college
// webcasts a course page plays (seed "webcasts").
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class HomeHandler implements StubHandler {

    @Override
    public void register(Routes routes) {
        routes.json("/merchant-server/merchant/system/ui/homeNoticeAndAct", this::noticeAndAct);
        routes.json("/merchant-system/api/merchant/system/ui/homeQuota", this::quota);
        routes.json("/merchant-college/merchant/merchantcollege/queryHomeRecommendCourse", this::course);
        routes.form("/mobile/business/homepageinitV4.action", this::legacyHome);
        routes.form("/mobile/business/homepageinit.action", this::headShopHome);
        routes.json("/merchant-college/merchant/webcast/queryWebcastInfo", this::webcast);
    }

    /** HomeNoticeAndActBean: the notices addressed to the caller's shop (or to every shop). */
    private Reply noticeAndAct(Call call) {
        JsonArray notices = new JsonArray();
        for (JsonElement e : call.store.list("homeNotices")) {
            JsonObject n = e.getAsJsonObject();
            if (!n.has("shopCode") || n.get("shopCode").getAsString().equals(call.session.shopCode)) {
                notices.add(n);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("isTotal", true);
        res.add("messageSysNotices", notices);
        res.add("actList", new JsonArray());
        res.addProperty("showAct", false);
        return Reply.ok(res);
    }

    /** HomePageResV4 (older home tab): the shop's pending orders and notices. */
    private Reply legacyHome(Call call) {
        String shop = call.session.shopCode;
        JsonObject res = new JsonObject();
        res.addProperty("orderCount", pendingOrders(call, shop));
        res.addProperty("joinFlag", 1);
        res.addProperty("charm", true);
        res.add("messageSysNotices", ((JsonObject) noticeAndAct(call).payload).get("messageSysNotices"));
        return Reply.ok(res);
    }

    /** HomePageRes (head-shop home): the shop's pending orders. */
    private Reply headShopHome(Call call) {
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("count", pendingOrders(call, call.session.shopCode));
        JsonObject res = new JsonObject();
        res.add("orderInfo", orderInfo);
        return Reply.ok(res);
    }

    /** MerchantWebcastInfoBean: the seeded live or recorded course with the id the body holds. */
    private Reply webcast(Call call) {
        JsonObject w = call.store.find("webcasts", "id", call.text());
        return w == null ? Reply.error("201", "课程不存在或已下架") : Reply.ok(w);
    }

    private static int pendingOrders(Call call, String shop) {
        int pending = 0;
        for (JsonElement e : call.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (shop.equals(o.get("shopCode").getAsString()) && "pending".equals(o.get("status").getAsString())) {
                pending++;
            }
        }
        return pending;
    }

    /** HomeQuotaBean: counts of the caller's shop. */
    private Reply quota(Call call) {
        String shop = call.session.shopCode;
        JsonObject s = call.store.shop(shop);
        if (s == null) {
            return Reply.error("210", "门店不存在或无权登录该门店");
        }
        int pending = pendingOrders(call, shop);
        int members = 0;
        for (JsonElement e : call.store.list("members")) {
            if (shop.equals(e.getAsJsonObject().get("shopCode").getAsString())) {
                members++;
            }
        }
        JsonArray quotas = new JsonArray();
        quotas.add(quotaItem("待处理订单", String.valueOf(pending)));
        quotas.add(quotaItem("会员数", String.valueOf(members)));
        quotas.add(quotaItem("积分余额", s.has("pointBalance") ? s.get("pointBalance").getAsString() : "0"));
        JsonObject res = new JsonObject();
        res.add("quotas", quotas);
        res.addProperty("detailUrl", "/merchant_h5/quota/index.html?shopCode=" + shop);
        return Reply.ok(res);
    }

    private static JsonObject quotaItem(String name, String value) {
        JsonObject q = new JsonObject();
        q.addProperty("name", name);
        q.addProperty("value", value);
        return q;
    }

    /** MerchantCourseHomeRecommendBean: the seeded course, or none. */
    private Reply course(Call call) {
        JsonObject c = call.store.object("homeCourse");
        return Reply.ok(c.size() == 0 ? null : c);
    }
}
