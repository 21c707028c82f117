// Stand-in for the app's backend (not the app's code): the older messages screens on the legacy
// /mobile/business form path: the message home (latest item and count per message type), the
// messages of one type, and the shop's WeChat red packets (list, and opening one).
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MemberMessagesHandler implements StubHandler {

    static final String BAD_REQUEST = "400";
    static final String NO_SUCH_PACKET = "301";

    private static final String BUSINESS = "/mobile/business/";

    @Override
    public void register(Routes routes) {
        routes.form(BUSINESS + "terminalUserActivityqueryMessageInfos.action", this::messageHome);
        routes.form(BUSINESS + "terminalUserActivityqueryReleasedActitys.action", this::messageList);
        routes.form(BUSINESS + "redpaperqueryRedpaperDetails.action", this::redPackets);
        routes.form(BUSINESS + "redpapersendRedpaper.action", this::openRedPacket);
    }

    private static String p(Call call, String name) {
        String v = call.params.get(name);
        return v == null ? "" : v.trim();
    }

    private static String s(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    private static boolean ofShop(JsonObject o, Call call) {
        return call.session != null && s(o, "shopCode").equals(call.session.shopCode);
    }

    /** One row per message type the shop has: type, name, count, and the newest item's text and time. */
    private Reply messageHome(Call call) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        synchronized (call.store) {
            for (JsonElement e : call.store.list("memberMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (!ofShop(m, call)) {
                    continue;
                }
                JsonObject row = rows.computeIfAbsent(s(m, "type"), t -> new JsonObject());
                int count = row.has("unreadNum") ? row.get("unreadNum").getAsInt() : 0;
                row.addProperty("type", s(m, "type"));
                row.addProperty("name", s(m, "typeName"));
                row.addProperty("unreadNum", String.valueOf(count + 1));
                row.addProperty("actitysContent", s(m, "actitysTitle"));
                row.addProperty("createdTime", s(m, "createdTime"));
            }
        }
        JsonArray list = new JsonArray();
        rows.values().forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("messageDetailsLists", list);
        return Reply.ok(o);
    }

    /** MessageListReq: type, pageSize, timePoint (only items created before it). Newest first. */
    private Reply messageList(Call call) {
        String type = p(call, "type");
        if (type.isEmpty()) {
            return Reply.error(BAD_REQUEST, "缺少消息类型");
        }
        String timePoint = p(call, "timePoint");
        int pageSize = p(call, "pageSize").isEmpty() ? 10 : Integer.parseInt(p(call, "pageSize"));
        JsonArray res = new JsonArray();
        synchronized (call.store) {
            JsonArray items = call.store.list("memberMessages");
            for (int i = items.size() - 1; i >= 0 && res.size() < pageSize; i--) {
                JsonObject m = items.get(i).getAsJsonObject();
                if (ofShop(m, call) && type.equals(s(m, "type"))
                        && (timePoint.isEmpty() || s(m, "createdTime").compareTo(timePoint) < 0)) {
                    res.add(m.deepCopy());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("terminalUserActivityLists", res);
        return Reply.ok(o);
    }

    /** WeixinRedPacketListReq: pageSize, timePoint. The shop's packets, newest first. */
    private Reply redPackets(Call call) {
        String timePoint = p(call, "timePoint");
        int pageSize = p(call, "pageSize").isEmpty() ? 10 : Integer.parseInt(p(call, "pageSize"));
        JsonArray res = new JsonArray();
        synchronized (call.store) {
            JsonArray items = call.store.list("redPapers");
            for (int i = items.size() - 1; i >= 0 && res.size() < pageSize; i--) {
                JsonObject r = items.get(i).getAsJsonObject();
                if (ofShop(r, call) && (timePoint.isEmpty() || s(r, "createdTime").compareTo(timePoint) < 0)) {
                    res.add(r.deepCopy());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("redpaperDetails", res);
        return Reply.ok(o);
    }

    /** SendWeiXinRedPacketReq: redpaperId, unionId (the bound WeChat account). Marks the packet open. */
    private Reply openRedPacket(Call call) {
        if (p(call, "unionId").isEmpty()) {
            return Reply.error(BAD_REQUEST, "未绑定微信账号");
        }
        synchronized (call.store) {
            JsonObject r = call.store.find("redPapers", "redpaperId", p(call, "redpaperId"));
            if (r == null || !ofShop(r, call)) {
                return Reply.error(NO_SUCH_PACKET, "红包不存在");
            }
            r.addProperty("redpaperStatus", 1);
            r.addProperty("weixinAccount", p(call, "unionId"));
        }
        return Reply.ok(null);
    }
}
