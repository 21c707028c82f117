// Stand-in for the app's backend (not the app's code): the older messages screens on the legacy
// /mobile/business form path: the message home (latest item and count per message type), the
// messages of one type, a message the shop sends to its members (with up to three uploaded photos,
// served back under /upload/actitys/), and the shop's WeChat red packets (seed "redPapers": list,
// and opening one); the shop's chat accounts (its valid clerks) and which of them receive its
// messages (seed "chattingMainAccounts": shop code -> account ids, comma-separated).
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class MemberMessagesHandler implements StubHandler {

    static final String BAD_REQUEST = "400";
    static final String NO_SUCH_PACKET = "301";
    static final String NO_SUCH_CLERK = "301";

    private static final String BUSINESS = "/mobile/business/";
    private static final String PHOTOS = "/upload/actitys/";
    /** MsgHomeListType.Send_by_myself_ACT. */
    private static final String SENT_BY_SHOP = "1";
    /** MsgHomeListType.Redpage_Message. */
    private static final String RED_PACKETS = "1001";

    @Override
    public void register(Routes routes) {
        routes.form(BUSINESS + "terminalUserActivityqueryMessageInfos.action", this::messageHome);
        routes.form(BUSINESS + "terminalUserActivityqueryReleasedActitys.action", this::messageList);
        routes.form(BUSINESS + "redpaperqueryRedpaperDetails.action", this::redPackets);
        routes.form(BUSINESS + "redpapersendRedpaper.action", this::openRedPacket);
        routes.form(BUSINESS + "terminalUserActivitysaveReleasedActitys.action", this::sendMessage);
        routes.image(PHOTOS, MemberMessagesHandler::photo);
        routes.form("/mobile/external/chattingExternalqueryHuanXinAccountByTerminalCode.action", this::mainChattingAccount);
        routes.form("/mobile/mychatting/chattingqueryTerminalAvailableChattingAccountList.action", this::chattingAccounts);
        routes.form("/mobile/mychatting/chattingupdateTerminalChattingMainAccount.action", this::setMainChattingAccount);
    }

    // ---- the shop's message receivers

    private static List<String> mainAccountIds(Call call, String shop) {
        JsonObject mains = call.store.object("chattingMainAccounts");
        return Arrays.asList(mains.has(shop) ? mains.get(shop).getAsString().split(",") : new String[0]);
    }

    private static String jobs(JsonObject clerk) {
        StringBuilder jobs = new StringBuilder();
        for (JsonElement r : clerk.getAsJsonArray("roles")) {
            jobs.append(jobs.length() > 0 ? "、" : "").append(s(r.getAsJsonObject(), "label"));
        }
        return jobs.toString();
    }

    /** A valid clerk of the shop by id, or null. */
    private static JsonObject shopClerk(Call call, String shop, String id) {
        JsonObject c = call.store.find("clerks", "id", id);
        return c != null && shop.equals(s(c, "shopCode")) && "1".equals(s(c, "isValid")) ? c : null;
    }

    /** AvaliableChattingAccountBean of a clerk. */
    private static JsonObject chattingAccount(JsonObject clerk, boolean main) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", s(clerk, "id"));
        o.addProperty("name", s(clerk, "name"));
        o.addProperty("jobs", jobs(clerk));
        o.addProperty("defalutMsgReceiver", main);
        return o;
    }

    /** GetTerminalChattingMainAccountReq: terminalCode. The shop's receivers (ChattingExternalBean). */
    private Reply mainChattingAccount(Call call) {
        String shop = p(call, "terminalCode");
        if (shop.isEmpty()) {
            return Reply.error(BAD_REQUEST, "门店编码不能为空");
        }
        JsonArray info = new JsonArray();
        for (String id : mainAccountIds(call, shop)) {
            JsonObject c = shopClerk(call, shop, id);
            if (c != null) {
                JsonObject o = new JsonObject();
                o.addProperty("name", s(c, "name"));
                o.addProperty("huanXinId", s(c, "mobile"));
                o.addProperty("jobs", jobs(c));
                o.addProperty("headImgUrl", s(c, "headImg"));
                info.add(o);
            }
        }
        JsonObject res = new JsonObject();
        res.add("chattingAccountInfo", info);
        return Reply.ok(res);
    }

    /** The caller's shop's chat accounts, its receivers marked. */
    private Reply chattingAccounts(Call call) {
        String shop = call.session.shopCode;
        List<String> mains = mainAccountIds(call, shop);
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store.list("clerks")) {
            JsonObject c = shopClerk(call, shop, s(e.getAsJsonObject(), "id"));
            if (c != null) {
                list.add(chattingAccount(c, mains.contains(s(c, "id"))));
            }
        }
        JsonObject res = new JsonObject();
        res.add("avaliableChattingAccountList", list);
        return Reply.ok(res);
    }

    /** SetTerminalChattingMainAccountReq: newChattingAccountIdArrStr (comma-separated). Answers the new receivers. */
    private Reply setMainChattingAccount(Call call) {
        String shop = call.session.shopCode;
        String ids = p(call, "newChattingAccountIdArrStr");
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject c = shopClerk(call, shop, id.trim());
            if (c == null) {
                return Reply.error(NO_SUCH_CLERK, "店员不存在");
            }
            list.add(chattingAccount(c, true));
        }
        call.store.object("chattingMainAccounts").addProperty(shop, ids);
        JsonObject res = new JsonObject();
        res.add("avaliableChattingAccountList", list);
        return Reply.ok(res);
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

    /**
     * One row per message type the shop has: type, name, count, and the newest item's text and time;
     * and, when the shop has red packets, a "红包消息" row: its unopened count and newest packet's time.
     */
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
            for (JsonElement e : call.store.list("redPapers")) {
                JsonObject r = e.getAsJsonObject();
                if (!ofShop(r, call)) {
                    continue;
                }
                JsonObject row = rows.computeIfAbsent(RED_PACKETS, t -> new JsonObject());
                int unopened = (row.has("unreadNum") ? row.get("unreadNum").getAsInt() : 0)
                        + ("1".equals(s(r, "redpaperStatus")) ? 0 : 1);
                row.addProperty("type", RED_PACKETS);
                row.addProperty("name", "红包消息");
                row.addProperty("unreadNum", String.valueOf(unopened));
                row.addProperty("actitysContent", unopened + "个红包未拆");
                if (s(r, "createdTime").compareTo(s(row, "createdTime")) > 0) {
                    row.addProperty("createdTime", s(r, "createdTime"));
                }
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
                    JsonObject item = m.deepCopy();
                    item.addProperty("detailUrl", call.pageHere(s(m, "detailUrl")));
                    res.add(item);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("terminalUserActivityLists", res);
        return Reply.ok(o);
    }

    /**
     * PromulgateEventReq: actitysTitle, actitysContent, actityId (resent after a first success) and
     * multipart photos actitysImgFile, actitysImgFile2, actitysImgFile3. Keeps the photos and the
     * message (type "我发布的活动"); answers its id, first photo URL, time and share link.
     */
    private Reply sendMessage(Call call) {
        if (p(call, "actitysTitle").isEmpty() || p(call, "actitysContent").isEmpty()) {
            return Reply.error(BAD_REQUEST, "标题和内容不能为空");
        }
        JsonObject m;
        synchronized (call.store) {
            m = call.store.find("memberMessages", "actityId", p(call, "actityId"));
            if (m == null || !ofShop(m, call)) {
                m = new JsonObject();
                m.addProperty("actityId", call.store.nextId("memberMessages", "actityId"));
                call.store.list("memberMessages").add(m);
            }
            long id = m.get("actityId").getAsLong();
            m.addProperty("shopCode", call.session.shopCode);
            m.addProperty("type", SENT_BY_SHOP);
            m.addProperty("typeName", "我发布的活动");
            m.addProperty("actitysTitle", p(call, "actitysTitle"));
            m.addProperty("actitysContent", p(call, "actitysContent"));
            m.addProperty("detailUrl", call.host + "/hyt_h5/act/" + id + ".html");
            m.addProperty("createdTime",
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            JsonArray urls = new JsonArray();
            for (Map.Entry<String, byte[]> f : new TreeMap<>(call.files).entrySet()) {
                String path = PHOTOS + id + "/" + f.getKey() + ".jpg";
                JsonObject photo = call.store.find("messagePhotos", "path", path);
                if (photo == null) {
                    photo = new JsonObject();
                    photo.addProperty("path", path);
                    call.store.list("messagePhotos").add(photo);
                }
                photo.addProperty("bytes", Base64.getEncoder().encodeToString(f.getValue()));
                urls.add(call.host + path);
            }
            m.addProperty("actitysImageUrl", urls.size() > 0 ? urls.get(0).getAsString() : "");
            m.add("actitysImageUrls", urls);
        }
        JsonObject o = new JsonObject();
        o.add("actityId", m.get("actityId"));
        o.add("actitysImageUrl", m.get("actitysImageUrl"));
        o.add("createdTime", m.get("createdTime"));
        o.addProperty("url", call.pageHere(s(m, "detailUrl")));
        return Reply.ok(o);
    }

    /** A photo a sent message uploaded, by its path. */
    private static byte[] photo(String path, StubStore store) {
        JsonObject photo = store.find("messagePhotos", "path", path);
        return photo == null ? null : Base64.getDecoder().decode(photo.get("bytes").getAsString());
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
                    JsonObject item = r.deepCopy();
                    // The app puts its server address before this path and opens it as it is: the token goes in.
                    item.addProperty("detailUrl", s(r, "detailUrl") + "?token=" + call.session.token);
                    item.addProperty("showTime", s(r, "createdTime"));
                    res.add(item);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("redpaperDetails", res);
        return Reply.ok(o);
    }

    /**
     * SendWeiXinRedPacketReq: redpaperId, unionId (the bound WeChat account, DES/ECB with the
     * session's desKey, zero-padded, Base64). Marks the packet open for that account.
     */
    private Reply openRedPacket(Call call) {
        String unionId;
        try {
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(call.session.desKey.getBytes(StandardCharsets.US_ASCII))));
            unionId = new String(des.doFinal(Base64.getDecoder().decode(p(call, "unionId"))),
                    StandardCharsets.UTF_8).replace("\0", "").trim();
        } catch (Exception e) {
            unionId = "";
        }
        if (unionId.isEmpty()) {
            return Reply.error(BAD_REQUEST, "未绑定微信账号");
        }
        synchronized (call.store) {
            JsonObject r = call.store.find("redPapers", "redpaperId", p(call, "redpaperId"));
            if (r == null || !ofShop(r, call)) {
                return Reply.error(NO_SUCH_PACKET, "红包不存在");
            }
            r.addProperty("redpaperStatus", 1);
            r.addProperty("weixinAccount", unionId);
        }
        return Reply.ok(null);
    }
}
