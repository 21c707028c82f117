// Stand-in for the app's backend (not the app's code): the home tab. Notices of the shop (seed
// "homeNotices", for one shop or all) and its brand-sale activities (seed "homeActs"), the shop's
// quotas counted from the store (pending orders, members, point balance), the college course
// recommended on the home tab (seed "homeCourse") and the older home tab's data (homepageinitV4),
// the head-shop home (homepageinit) with its ad (seed "terminalActivities": detail, read receipt),
// the college webcasts a course page plays (seed "webcasts"), the H5 page of an action type (seed
// "htmlPages") and the pictures these name, served under /upload/home/; the older brand area's report
// (reporthomepageRpt): two bar charts that it draws from the shop's store, its points registered and
// its new customers by month, served under /upload/report/<shop>/.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;

import javax.imageio.ImageIO;

public final class HomeHandler implements StubHandler {

    private static final String PICTURES = "/upload/home/";
    private static final String REPORTS = "/upload/report/";

    @Override
    public void register(Routes routes) {
        routes.json("/merchant-server/merchant/system/ui/homeNoticeAndAct", this::noticeAndAct);
        routes.json("/merchant-system/api/merchant/system/ui/homeQuota", this::quota);
        routes.json("/merchant-college/merchant/merchantcollege/queryHomeRecommendCourse", this::course);
        routes.form("/mobile/business/homepageinitV4.action", this::legacyHome);
        routes.form("/mobile/business/homepageinit.action", this::headShopHome);
        routes.json("/merchant-college/merchant/webcast/queryWebcastInfo", this::webcast);
        routes.form("/mobile/business/terminalactivityqueryActity.action", this::activityDetail);
        routes.form("/mobile/business/terminalactivityupdate.action", this::activityRead);
        routes.form("/mobile/business/mobConfigurequeryURL.action", this::htmlPage);
        routes.image(PICTURES, HomeHandler::picture);
        routes.form("/mobile/business/reporthomepageRpt.action", this::report);
        routes.image(REPORTS, HomeHandler::reportChart);
    }

    /** GetReportRes: the addresses of the caller's shop's points chart and customers chart. */
    private Reply report(Call call) {
        JsonObject res = new JsonObject();
        res.addProperty("terminalPointIMGPath", call.host + REPORTS + call.session.shopCode + "/points.png");
        res.addProperty("custNumIMGPath", call.host + REPORTS + call.session.shopCode + "/customers.png");
        return Reply.ok(res);
    }

    /**
     * A report chart (REPORTS + shop + "/points.png" or "/customers.png"): one bar for each of the
     * last six months with figures, as high as the month's figure against the largest: the points the
     * shop registered ("pointRecords"), the members that joined it ("members" createdTime).
     */
    private static byte[] reportChart(String path, StubStore store) throws Exception {
        String[] parts = path.substring(REPORTS.length()).split("/");
        if (parts.length != 2 || store.shop(parts[0]) == null) {
            return null;
        }
        java.util.TreeMap<String, Integer> months = new java.util.TreeMap<>();
        if ("points.png".equals(parts[1])) {
            for (JsonElement e : store.list("pointRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (parts[0].equals(r.get("shopCode").getAsString()) && r.get("points").getAsInt() > 0) {
                    months.merge(r.get("time").getAsString().substring(0, 7), r.get("points").getAsInt(), Integer::sum);
                }
            }
        } else if ("customers.png".equals(parts[1])) {
            for (JsonElement e : store.list("members")) {
                JsonObject m = e.getAsJsonObject();
                if (parts[0].equals(m.get("shopCode").getAsString()) && m.has("createdTime")) {
                    months.merge(m.get("createdTime").getAsString().substring(0, 7), 1, Integer::sum);
                }
            }
        } else {
            return null;
        }
        while (months.size() > 6) {
            months.pollFirstEntry();
        }
        int max = 1;
        for (int v : months.values()) {
            max = Math.max(max, v);
        }
        BufferedImage img = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 120);
        g.setColor(new Color(0x3A7BD5));
        int x = 12;
        for (int v : months.values()) {
            int h = Math.max(2, 100 * v / max);
            g.fillRect(x, 110 - h, 24, h);
            x += 38;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** HomeNoticeAndActBean: the notices and brand-sale activities addressed to the caller's shop (or to every shop). */
    private Reply noticeAndAct(Call call) {
        JsonArray notices = new JsonArray();
        for (JsonElement e : call.store.list("homeNotices")) {
            JsonObject n = e.getAsJsonObject();
            if (!n.has("shopCode") || n.get("shopCode").getAsString().equals(call.session.shopCode)) {
                notices.add(call.withHere(n, "contentUrl"));
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("isTotal", true);
        res.add("messageSysNotices", notices);
        JsonObject acts = call.store.object("homeActs");
        JsonArray actList = new JsonArray();
        for (JsonElement e : acts.has("acts") ? acts.getAsJsonArray("acts") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("shopCode") || a.get("shopCode").getAsString().equals(call.session.shopCode)) {
                JsonObject act = call.withHere(a, "detailUrl");
                act.addProperty("picUrl", call.host + a.get("picUrl").getAsString());
                actList.add(act);
            }
        }
        res.add("actList", actList);
        res.addProperty("showAct", acts.has("showAct") && acts.get("showAct").getAsBoolean());
        return Reply.ok(res);
    }

    /** HomePageResV4 (older home tab): the shop's pending orders, join state (shopSettings joinFlag) and notices. */
    private Reply legacyHome(Call call) {
        String shop = call.session.shopCode;
        JsonObject res = new JsonObject();
        res.addProperty("orderCount", pendingOrders(call, shop));
        JsonObject settings = MembersHandler.callerShopSettings(call);
        res.addProperty("joinFlag", settings != null && settings.has("joinFlag") ? settings.get("joinFlag").getAsInt() : 0);
        res.addProperty("charm", true);
        res.add("messageSysNotices", ((JsonObject) noticeAndAct(call).payload).get("messageSysNotices"));
        return Reply.ok(res);
    }

    /** HomePageRes (head-shop home): the shop's pending orders and the ad it has not read yet. */
    private Reply headShopHome(Call call) {
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("count", pendingOrders(call, call.session.shopCode));
        JsonObject res = new JsonObject();
        res.add("orderInfo", orderInfo);
        JsonObject ad = unreadAd(call);
        if (ad != null) {
            JsonObject info = new JsonObject();
            info.add("activityId", ad.get("activityId"));
            info.addProperty("homeSmallUrl", call.host + ad.get("homeSmallUrl").getAsString());
            info.addProperty("homeUrl", call.host + ad.get("homeUrl").getAsString());
            info.addProperty("detailUrl", call.here(ad.get("detailUrl").getAsString()));
            res.add("activityInfo", info);
        }
        return Reply.ok(res);
    }

    private static boolean running(JsonObject activity) {
        return activity.get("endTime").getAsString().compareTo(LocalDate.now().toString()) >= 0;
    }

    /** The first running activity for the caller's shop (or every shop) that the shop has not read. */
    private static JsonObject unreadAd(Call call) {
        String shop = call.session.shopCode;
        for (JsonElement e : call.store.list("terminalActivities")) {
            JsonObject a = e.getAsJsonObject();
            if ((!a.has("shopCode") || a.get("shopCode").getAsString().equals(shop)) && running(a)
                    && !a.getAsJsonArray("readBy").contains(new JsonPrimitive(shop))) {
                return a;
            }
        }
        return null;
    }

    /** GetEventDetailReq: activityId. The activity's HTML; code 121 once it has ended. */
    private Reply activityDetail(Call call) {
        JsonObject a = call.store.find("terminalActivities", "activityId", call.params.get("activityId"));
        if (a == null) {
            return Reply.error("201", "活动不存在");
        }
        if (!running(a)) {
            return Reply.error("121", "该活动已结束");
        }
        JsonObject res = new JsonObject();
        res.add("content", a.get("content"));
        return Reply.ok(res);
    }

    /** The read receipt of the head-shop home's ad: the shop has read the ad it was shown. */
    private Reply activityRead(Call call) {
        JsonObject ad = unreadAd(call);
        if (ad != null) {
            ad.getAsJsonArray("readBy").add(call.session.shopCode);
        }
        return Reply.ok(null);
    }

    /**
     * CommonHtmlUrlReq: actionType. The address of the type's H5 page on this server, with the
     * caller's token (the app loads the address as it is).
     */
    private Reply htmlPage(Call call) {
        String type = call.params.get("actionType");
        JsonObject pages = call.store.object("htmlPages");
        if (type == null || !pages.has(type)) {
            return Reply.error("201", "页面不存在");
        }
        JsonObject res = new JsonObject();
        res.addProperty("url", call.pageHere(pages.get(type).getAsString()));
        return Reply.ok(res);
    }

    /** A picture that a brand-sale activity or a head-shop ad names: a plain placeholder (one solid shape). */
    private static byte[] picture(String path, StubStore store) throws Exception {
        boolean named = store.find("terminalActivities", "homeSmallUrl", path) != null
                || store.find("terminalActivities", "homeUrl", path) != null;
        JsonObject acts = store.object("homeActs");
        for (JsonElement e : acts.has("acts") ? acts.getAsJsonArray("acts") : new JsonArray()) {
            named |= path.equals(e.getAsJsonObject().get("picUrl").getAsString());
        }
        return named ? placeholder() : null;
    }

    /** A plain placeholder picture (one solid shape), as PNG bytes. */
    static byte[] placeholder() throws Exception {
        return placeholder(160, 80);
    }

    /** A plain placeholder picture of the size in pixels (one solid shape), as PNG bytes. */
    static byte[] placeholder(int width, int height) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF08080));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** MerchantWebcastInfoBean: the seeded live or recorded course with the id the body holds. */
    private Reply webcast(Call call) {
        JsonObject w = call.store.find("webcasts", "id", call.text());
        return w == null ? Reply.error("201", "课程不存在或已下架") : Reply.ok(call.withHere(w, "shareUrl"));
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
        res.addProperty("detailUrl", call.host + "/merchant_h5/quota/index.html?shopCode=" + shop);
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
        return Reply.ok(c.size() == 0 ? null : call.withHere(c, "contentUrl", "contentShareUrl"));
    }
}
