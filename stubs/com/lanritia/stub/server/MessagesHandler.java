// Stand-in for the app's backend (not the app's code): the messages part: the message tab's lists
// (queryMessageHomeList by message type, readMessage, queryCustomerMessageFlag), the guide agreement
// check, the marketing calendar by month and binding the Getui client id to the logged-in account.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class MessagesHandler implements StubHandler {

    static final String BAD_REQUEST = "400";
    static final String NO_SUCH_MESSAGE = "301";

    private static final String MESSAGE = "/merchant-server/merchant/message/";

    @Override
    public void register(Routes routes) {
        routes.json(MESSAGE + "queryMessageHomeList", this::queryMessageHomeList);
        routes.json(MESSAGE + "readMessage", this::readMessage);
        routes.json(MESSAGE + "queryCustomerMessageFlag", this::queryCustomerMessageFlag);
        routes.json("/merchant-server/merchant/guide/agreement/validate", this::validateAgreement);
        routes.json("/merchant-system/api/merchant/mktCalendar/queryDataByMonth", this::queryCalendarMonth);
        routes.form("/mobile/business/mobileGetuirelateCleintId.action", this::bindClientId);
    }

    /** Whether the message is addressed to the caller: to the account, or to the shop it works in. */
    private static boolean visible(JsonObject m, Call call) {
        if (m.has("operator")) {
            return m.get("operator").getAsString().equals(call.session.operator);
        }
        return m.has("shopCode") && m.get("shopCode").getAsString().equals(call.session.shopCode);
    }

    /** Pager: pageNum, pageSize, entity.messageType. Answers {total, list} newest first. */
    private Reply queryMessageHomeList(Call call) {
        JsonObject pager = call.obj();
        JsonObject entity = pager.has("entity") && pager.get("entity").isJsonObject()
                ? pager.getAsJsonObject("entity") : new JsonObject();
        if (!entity.has("messageType")) {
            return Reply.error(BAD_REQUEST, "缺少消息类型");
        }
        int type = entity.get("messageType").getAsInt();
        int pageNum = pager.has("pageNum") ? Math.max(1, pager.get("pageNum").getAsInt()) : 1;
        int pageSize = pager.has("pageSize") ? Math.max(1, pager.get("pageSize").getAsInt()) : 10;
        JsonArray all = new JsonArray();
        synchronized (call.store) {
            for (JsonElement e : call.store.list("merchantMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("messageType").getAsInt() == type && visible(m, call)) {
                    all.add(call.withHere(m, "contentUrl"));
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1 - (pageNum - 1) * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) {
            page.add(all.get(i));
        }
        JsonObject res = new JsonObject();
        res.addProperty("total", all.size());
        res.add("list", page);
        return Reply.ok(res);
    }

    /** MerchantMessageReadBean: messageId, messageType. */
    private Reply readMessage(Call call) {
        String id = call.str("messageId");
        synchronized (call.store) {
            JsonObject m = call.store.find("merchantMessages", "id", id);
            if (m == null || !visible(m, call)) {
                return Reply.error(NO_SUCH_MESSAGE, "消息不存在");
            }
            m.addProperty("isRead", 1);
        }
        return Reply.ok(null);
    }

    /** The "you ask, I answer" flag of the account: hasUnread, lastMessageTime, url. */
    private Reply queryCustomerMessageFlag(Call call) {
        JsonObject flags = call.store.object("customerMessageFlags");
        JsonObject flag = flags.has(call.session.operator) ? flags.getAsJsonObject(call.session.operator)
                : new JsonObject();
        JsonObject res = new JsonObject();
        res.addProperty("hasUnread", flag.has("hasUnread") && flag.get("hasUnread").getAsBoolean());
        res.addProperty("lastMessageTime", flag.has("lastMessageTime") ? flag.get("lastMessageTime").getAsString() : "");
        res.addProperty("url", flag.has("url") ? call.here(flag.get("url").getAsString()) : "");
        return Reply.ok(res);
    }

    /** Whether the account has signed the guide agreement (account field guideAgreementSigned). */
    private Reply validateAgreement(Call call) {
        JsonObject account = call.account();
        return Reply.ok(account.has("guideAgreementSigned") && account.get("guideAgreementSigned").getAsBoolean());
    }

    /** MarketingCalendarProjInfoQueryBean: queryDate "2024-3". Answers the projects that overlap the month. */
    private Reply queryCalendarMonth(Call call) {
        String month = call.str("queryDate");
        LocalDate first;
        try {
            String[] parts = month.split("-");
            first = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), 1);
        } catch (RuntimeException e) {
            return Reply.error(BAD_REQUEST, "查询月份格式错误");
        }
        LocalDate last = first.plusMonths(1).minusDays(1);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        JsonArray res = new JsonArray();
        synchronized (call.store) {
            for (JsonElement e : call.store.list("marketingCalendar")) {
                JsonObject p = e.getAsJsonObject();
                LocalDate start = LocalDate.parse(p.get("startTime").getAsString().substring(0, 10), f);
                LocalDate end = LocalDate.parse(p.get("endTime").getAsString().substring(0, 10), f);
                if (!start.isAfter(last) && !end.isBefore(first)) {
                    JsonObject proj = p.deepCopy();
                    for (JsonElement t : proj.has("taskList") ? proj.getAsJsonArray("taskList") : new JsonArray()) {
                        JsonObject task = t.getAsJsonObject();
                        task.addProperty("detailUrl", call.here(task.get("detailUrl").getAsString()));
                    }
                    res.add(proj);
                }
            }
        }
        return Reply.ok(res);
    }

    /** BindClientIdReq: clientId. Keeps clientId -> operator in the store's "pushBindings". */
    private Reply bindClientId(Call call) {
        String clientId = call.params.get("clientId");
        if (clientId == null || clientId.isEmpty()) {
            return Reply.error(BAD_REQUEST, "clientId不能为空");
        }
        synchronized (call.store) {
            call.store.object("pushBindings").addProperty(clientId, call.session.operator);
        }
        return Reply.ok(null);
    }
}
