// Stand-in for the app's backend (not the app's code): the orders part. Pending/online orders of the
// shop (list with counts, detail, accept or refuse, deliver, sign or refuse, the bill with its
// signature, return confirmed), the order and back-order query, WeChat collection (QR code and
// payment result; an order stays unpaid unless a test sets its "paid" field), exchange orders, points
// orders (a code registered for each product, and their "gifts" exchanged by the gifts' codes), and
// the settlement / return money queries.
// Order state lives in the store's "orders" list (field "o2oStatus"); every change stays there.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class OrdersHandler implements StubHandler {

    static final String BAD_REQUEST = "400";
    static final String NO_SUCH_ORDER = "301";
    static final String WRONG_STATE = "302";
    static final String UNPAID = "303";
    static final String BAD_CODE = "304";
    static final String NOT_IN_ORDER = "305";

    /** Where the WeChat collection QR codes are served: QR_PATH + order code + ".png". */
    static final String QR_PATH = "/qr/";

    /** o2oStatus -> list type of the order list (OrderListItemBean.listType) and query type. */
    private static final String[][] LIST_TYPES = {
            {"receive", "1", "receive"}, {"delivery", "2", "delivery"}, {"sign", "3", "sign"},
            {"refund", "4", "refund"}, {"point", "5", "point"}, {"exchange", "7", "exchange"}};

    /** o2oStatus -> detail btnType (BelowButtonLayout.OrderStatus values) and head title. */
    private static final String[][] DETAIL = {
            {"receive", "1", "待接单"}, {"delivery", "2", "待发货"}, {"sign", "3", "待确认送达"},
            {"refund", "5", "退单申请"}, {"refunded", "6", "已退货"}, {"signed", "8", "签收成功"},
            {"refused", "9", "签收失败"}, {"given_up", "", "已放弃"}};

    @Override
    public void register(Routes routes) {
        routes.form("/mobile/order/pendingOrderquerypendingOrderList.action", this::pendingList);
        routes.form("/mobile/order/orderListV2.action", this::queryOrders);
        routes.form("/mobile/order/o2oOrderDetail.action", this::detail);
        routes.form("/mobile/order/receiveOrder.action", this::receive);
        routes.form("/mobile/order/deliverDetail.action", this::deliverDetail);
        routes.form("/mobile/order/deliverV2.action", this::deliver);
        routes.form("/mobile/order/giveupReasonList.action", this::giveupReasons);
        routes.form("/mobile/order/signOrder.action", this::sign);
        routes.form("/mobile/order/receiveGoods4Refund.action", this::refundReceived);
        routes.form("/mobile/order/billqueryOrderBill.action", this::queryBill);
        routes.form("/mobile/order/billsubmitOrderBill.action", this::submitBill);
        routes.form("/mobile/business/mobileMemberInfoqueryUsers.action", this::senders);
        routes.form("/mobile/business/payOnlinequeryPaymentQRCodeImg.action", this::payQrCode);
        routes.form("/mobile/business/payOnlinequeryPaymentResult.action", this::payResult);
        routes.form("/mobile/business/o2oExchangingOrderqueryExchangingOrderDetail.action", this::exchangeDetail);
        routes.form("/mobile/business/memExchangesubmitOrderExchange.action", this::submitExchange);
        routes.form("/mobile/business/divideBillqueryDivideBillAmount.action", this::returnMoney);
        routes.form("/mobile/business/divideBillqueryDivideBillDetail.action", this::returnMoneyDetail);
        routes.form("/mobile/business/o2oOrderDataquerySettlement.action", this::settlement);
        routes.form("/mobile/business/o2oOrderDataqueryTramsferMoney.action", this::transfers);
        routes.image(QR_PATH, OrdersHandler::qrImage);
        routes.form("/mobile/business/o2oOrderqueryPointingAndExchangingOrderDetail.action", this::pointingDetail);
        routes.form("/mobile/business/productqueryBySecurityNum.action", this::productBySecurityNum);
        routes.form("/mobile/business/membersubmitSKUO2OMemberPoint.action", this::submitOrderPoint);
        routes.form("/mobile/business/membersendPointRegisterSms.action", this::pointSms);
        routes.form("/mobile/business/memCampaignsubmitSKUOrderCoupon.action", this::exchangeGifts);
    }

    // ---- helpers

    private static boolean paid(JsonObject o) {
        return o.has("paid") && o.get("paid").getAsBoolean();
    }

    private static String s(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    /** "yyyy-MM-dd HH:mm:ss" as ISO 8601, which the app's Gson reads into a Date. */
    private static String iso(String time) {
        return time.replace(' ', 'T') + "+08:00";
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The shop the caller works in: the session's, else the form's loginTcd; null = any. */
    private static String shop(Call call) {
        if (call.session != null && call.session.shopCode != null) {
            return call.session.shopCode;
        }
        String tcd = call.params.get("loginTcd");
        return tcd == null || tcd.isEmpty() ? null : tcd;
    }

    /** An order of the caller's shop by order id, delivery id or order code. */
    private static JsonObject order(Call call, String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        String shop = shop(call);
        for (JsonElement e : call.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean match = key.equals(s(o, "orderId")) || key.equals(s(o, "deliveryId")) || key.equals(s(o, "orderCode"));
            if (match && (shop == null || shop.equals(s(o, "shopCode")))) {
                return o;
            }
        }
        return null;
    }

    private static String listType(String status) {
        for (String[] t : LIST_TYPES) {
            if (t[0].equals(status)) {
                return t[1];
            }
        }
        return "";
    }

    private static JsonObject member(Call call, JsonObject order) {
        return call.store.find("members", "memberId", s(order, "memberId"));
    }

    private static Reply ok(JsonObject fields) {
        return Reply.ok(fields);
    }

    // ---- pending orders

    /** OrderListDataReq: queryType (all, receive, delivery, sign, refund, point, exchange), pageNo, pageSize. */
    private Reply pendingList(Call call) {
        String queryType = call.params.getOrDefault("queryType", "all");
        int pageNo = Math.max(1, parse(call.params.get("pageNo"), 1));
        int pageSize = Math.max(1, parse(call.params.get("pageSize"), 10));
        String shop = shop(call);
        JsonObject counts = new JsonObject();
        int total = 0;
        int[] perType = new int[LIST_TYPES.length];
        JsonArray all = new JsonArray();
        for (JsonElement e : call.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (shop != null && !shop.equals(s(o, "shopCode"))) {
                continue;
            }
            String status = s(o, "o2oStatus");
            for (int i = 0; i < LIST_TYPES.length; i++) {
                if (LIST_TYPES[i][0].equals(status)) {
                    perType[i]++;
                    total++;
                    if ("all".equals(queryType) || LIST_TYPES[i][2].equals(queryType)) {
                        all.add(row(call, o));
                    }
                }
            }
        }
        counts.addProperty("totalCount", total);
        counts.addProperty("waitReceiveCount", perType[0]);
        counts.addProperty("waitDeliveryCount", perType[1]);
        counts.addProperty("waitSignCount", perType[2]);
        counts.addProperty("waitRefundCount", perType[3]);
        counts.addProperty("waitPointCount", perType[4]);
        counts.addProperty("waitExchangeCount", perType[5]);
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && page.size() < pageSize; i++) {
            page.add(all.get(i));
        }
        JsonObject res = new JsonObject();
        res.add("pendingOrderCountGroup", counts);
        res.add("data", page);
        return ok(res);
    }

    private static int parse(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static JsonObject row(Call call, JsonObject o) {
        JsonObject m = member(call, o);
        JsonObject r = new JsonObject();
        r.addProperty("listType", listType(s(o, "o2oStatus")));
        r.addProperty("orderId", s(o, "orderId"));
        r.addProperty("orderCode", s(o, "orderCode"));
        r.addProperty("orderType", "1");
        r.addProperty("sourceSystemName", sourceName(o));
        r.addProperty("statusCode", listType(s(o, "o2oStatus")));
        r.addProperty("payedDesc", paid(o) ? "已支付" : "未支付");
        r.addProperty("memberName", m == null ? "" : s(m, "name"));
        r.addProperty("price", s(o, "amount"));
        r.addProperty("pendingTime", s(o, "createTime"));
        return r;
    }

    // ---- order query (orders and back orders)

    /** o2oStatus -> query type (5 orders, 6 back orders) and its status value (order_delivery_status, order_refund_status). */
    private static final String[][] QUERY_STATUS = {
            {"delivery", "5", "0"}, {"sign", "5", "1"}, {"signed", "5", "2"}, {"refund", "6", "1"}, {"refunded", "6", "2"}};

    /** Order sources (order_search_channel values): the order's "sourceSystem", "1" when it has none. */
    private static final String[][] SOURCES = {{"1", "妈妈100"}, {"2", "微信商城"}};

    private static String source(JsonObject o) {
        return s(o, "sourceSystem").isEmpty() ? "1" : s(o, "sourceSystem");
    }

    private static String sourceName(JsonObject o) {
        for (String[] src : SOURCES) {
            if (src[0].equals(source(o))) {
                return src[1];
            }
        }
        return source(o);
    }

    /** Whether a filter of values joined by "@IS@" lets {@code value} through (an empty filter lets all through). */
    private static boolean chosen(String joined, String value) {
        return joined == null || joined.isEmpty() || java.util.Arrays.asList(joined.split("@IS@")).contains(value);
    }

    /** point_status_type of an order: "1" once every product of it has its code registered, else "0". */
    private static String pointState(Call call, JsonObject o) {
        for (JsonElement e : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
            if (pointed(o, s(e.getAsJsonObject(), "productId"), call) < e.getAsJsonObject().get("quantity").getAsInt()) {
                return "0";
            }
        }
        return "1";
    }

    /** The shops a query covers: the caller's branches it names (childTerminalCode, joined by "@IS@"), else the caller's shop. */
    private static java.util.List<String> queryShops(Call call, String shop) {
        java.util.List<String> shops = new java.util.ArrayList<>();
        for (String code : call.params.getOrDefault("childTerminalCode", "").split("@IS@")) {
            JsonObject branch = call.store.shop(code);
            if (branch != null && shop != null && shop.equals(s(branch, "parentCode"))) {
                shops.add(code);
            }
        }
        if (shops.isEmpty()) {
            shops.add(shop);
        }
        return shops;
    }

    private static String queryStatus(String o2oStatus, String type) {
        for (String[] q : QUERY_STATUS) {
            if (q[0].equals(o2oStatus) && q[1].equals(type)) {
                return q[2];
            }
        }
        return null;
    }

    /**
     * OrderQueryReq / OrderListReq: type (5 orders, 6 back orders), mobile, orderCode, startTime,
     * endTime (the order's createTime), orderStatus, pointStatus (0 未积分, 1 已积分) and payType (the
     * order's: 1 微信支付, 2 支付宝支付, as assets/plp/data.txt names them), each values joined by "@IS@",
     * sourceSystem (SOURCES; empty: all),
     * childTerminalCode (a head shop's branches), pageNo, pageSize; with customerId, one member's orders
     * (MembersHandler).
     */
    private Reply queryOrders(Call call) {
        if (call.params.containsKey("customerId")) {
            return MembersHandler.memberO2oOrders(call);
        }
        String type = "6".equals(call.params.get("type")) ? "6" : "5";
        String mobile = call.params.getOrDefault("mobile", "").trim();
        String code = call.params.getOrDefault("orderCode", "").trim();
        String statuses = call.params.getOrDefault("orderStatus", "");
        String shop = shop(call);
        java.util.List<String> shops = queryShops(call, shop);
        String sourceSystem = call.params.getOrDefault("sourceSystem", "");
        JsonArray all = new JsonArray();
        double sumPrice = 0;
        double sumPointed = 0;
        for (JsonElement e : call.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject m = member(call, o);
            String status = queryStatus(s(o, "o2oStatus"), type);
            if ((shop != null && !shops.contains(s(o, "shopCode"))) || ("6".equals(type) && status == null)
                    || (!mobile.isEmpty() && (m == null || !mobile.equals(s(m, "mobile"))))
                    || (!code.isEmpty() && !code.equals(s(o, "orderCode")))
                    || !inRange(s(o, "createTime"), call.params.get("startTime"), call.params.get("endTime"))
                    || (!statuses.isEmpty() && !java.util.Arrays.asList(statuses.split("@IS@")).contains(status))
                    || !chosen(call.params.get("pointStatus"), pointState(call, o)) || !chosen(call.params.get("payType"), s(o, "payType"))
                    || (!sourceSystem.isEmpty() && !sourceSystem.equals(source(o)))) {
                continue;
            }
            JsonArray goods = new JsonArray();
            int num = 0;
            for (JsonElement i : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
                JsonObject item = i.getAsJsonObject();
                JsonObject p = call.store.find("products", "productId", s(item, "productId"));
                JsonObject g = new JsonObject();
                g.addProperty("pid", s(item, "productId"));
                g.addProperty("pn", p == null ? s(item, "productId") : s(p, "name"));
                g.addProperty("pp", p == null ? "" : s(p, "price"));
                g.addProperty("pnum", s(item, "quantity"));
                goods.add(g);
                num += item.get("quantity").getAsInt();
            }
            JsonObject r = new JsonObject();
            r.addProperty("type", "1");
            r.addProperty("orderId", s(o, "orderId"));
            r.addProperty("orderCode", s(o, "orderCode"));
            r.addProperty("price", s(o, "amount"));
            r.addProperty("num", String.valueOf(num));
            r.addProperty("statusCode", listType(s(o, "o2oStatus")));
            r.addProperty("listType", listType(s(o, "o2oStatus")));
            for (String[] d : DETAIL) {
                if (d[0].equals(s(o, "o2oStatus"))) {
                    r.addProperty("statusName", d[2]);
                }
            }
            r.addProperty("orderCreatedTime", s(o, "createTime"));
            r.addProperty("sourceSystemName", sourceName(o));
            r.add("goods", goods);
            all.add(r);
            sumPrice += Double.parseDouble(s(o, "amount"));
            sumPointed += "1".equals(pointState(call, o)) ? Double.parseDouble(s(o, "amount")) : 0;
        }
        int pageNo = Math.max(1, parse(call.params.get("pageNo"), 1));
        int pageSize = Math.max(1, parse(call.params.get("pageSize"), 10));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && page.size() < pageSize; i++) {
            page.add(all.get(i));
        }
        JsonObject res = new JsonObject();
        res.addProperty("count", all.size());
        res.add("datas", page);
        res.addProperty("sumPrice", String.format("%.2f", sumPrice));
        res.addProperty("sumAmount", String.format("%.2f", sumPointed));
        return ok(res);
    }

    // ---- detail and actions

    /** OrderDetailReq: id (order or delivery id). */
    private Reply detail(Call call) {
        JsonObject o = order(call, call.params.get("id"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        String status = s(o, "o2oStatus");
        JsonObject m = member(call, o);
        JsonObject res = new JsonObject();
        res.addProperty("deliveryId", s(o, "deliveryId").isEmpty() ? s(o, "orderId") : s(o, "deliveryId"));
        res.addProperty("status", listType(status));
        res.addProperty("flag", "1");
        res.addProperty("countDown", "3600");
        res.addProperty("receiver", m == null ? "" : s(m, "name"));
        for (String[] d : DETAIL) {
            if (d[0].equals(status)) {
                res.addProperty("btnType", d[1]);
                res.addProperty("headTitle", d[2]);
            }
        }
        res.addProperty("tips", "订单金额 " + s(o, "amount") + " 元");
        return ok(res);
    }

    /** OrderDealReq: id, type 1 accept / 4 grab, 2 refuse a new order, 3 give up an accepted one (reason). */
    private Reply receive(Call call) {
        JsonObject o = order(call, call.params.get("id"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        String type = call.params.getOrDefault("type", "1");
        String status = s(o, "o2oStatus");
        if ("2".equals(type) || "3".equals(type)) {
            if (!("2".equals(type) ? "receive" : "delivery").equals(status)) {
                return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
            }
            String reason = call.params.get("reason");
            if (reason == null || reason.isEmpty()) {
                return Reply.error(BAD_REQUEST, "请选择原因");
            }
            o.addProperty("o2oStatus", "given_up");
            o.addProperty("giveUpReason", reason);
            return Reply.ok("操作成功", null);
        }
        if (!"receive".equals(status)) {
            return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
        }
        // An order the customer picks up in the shop is handed over at once: exchanged (exchange orders) or pointed.
        o.addProperty("o2oStatus", !"ziti".equals(s(o, "shipments")) ? "delivery"
                : "2".equals(s(o, "orderType")) ? "exchange" : "point");
        o.addProperty("deliveryId", "D" + s(o, "orderId"));
        o.addProperty("receivedTime", now());
        return ok(deal(call, o));
    }

    /**
     * The delivery data of an order: shipments "0" when the customer picks it up (the order's
     * shipments "ziti"), showDialog "1" (offer quick points) for a paid order with products still
     * to point, orderType the order's ("2" exchange order; default "1").
     */
    private static JsonObject deal(Call call, JsonObject o) {
        JsonObject m = member(call, o);
        int toPoint = 0;
        for (JsonElement e : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
            toPoint += e.getAsJsonObject().get("quantity").getAsInt() - pointed(o, s(e.getAsJsonObject(), "productId"), call);
        }
        JsonObject res = new JsonObject();
        res.addProperty("deliveryId", s(o, "deliveryId"));
        res.addProperty("shipments", "ziti".equals(s(o, "shipments")) ? "0" : "1");
        res.addProperty("showDialog", paid(o) && toPoint > 0 ? "1" : "0");
        res.addProperty("orderType", s(o, "orderType").isEmpty() ? "1" : s(o, "orderType"));
        res.addProperty("estimatedArrival", LocalDate.now().plusDays(1).toString());
        res.addProperty("receiver", m == null ? "" : s(m, "name"));
        res.addProperty("mobile", m == null ? "" : s(m, "mobile"));
        res.addProperty("address", m == null ? "" : s(m, "address"));
        res.addProperty("customerId", s(o, "memberId"));
        return res;
    }

    /** OrderReceiveReq: id. The delivery data of an accepted order (before InputDeliveryInfoActivity). */
    private Reply deliverDetail(Call call) {
        JsonObject o = order(call, call.params.get("id"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (!"delivery".equals(s(o, "o2oStatus"))) {
            return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
        }
        return ok(deal(call, o));
    }

    /** OrderDeliverReq: id, shipments (ziti self pick-up, terminal shop delivery, express + number + company), ... */
    private Reply deliver(Call call) {
        JsonObject o = order(call, call.params.get("id"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (!"delivery".equals(s(o, "o2oStatus"))) {
            return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
        }
        // OrderDeliverReq.SHIPMENT_TYPE names: ziti (self pick-up), terminal (shop delivery), express.
        String shipments = call.params.getOrDefault("shipments", "");
        if (!shipments.matches("ziti|terminal|express")) {
            return Reply.error(BAD_REQUEST, "请选择发货方式");
        }
        if ("express".equals(shipments) && (call.params.getOrDefault("deliverExpressNumber", "").isEmpty()
                || call.params.getOrDefault("expressCompanyCode", "").isEmpty())) {
            return Reply.error(BAD_REQUEST, "请填写快递公司和快递单号");
        }
        for (String f : new String[] {"shipments", "deliveryMobile", "estimatedArrival", "sendMsg",
                "deliverExpressNumber", "expressCompanyCode", "senderId", "senderName", "senderMobile"}) {
            if (call.params.containsKey(f)) {
                o.addProperty(f, call.params.get(f));
            }
        }
        o.addProperty("o2oStatus", "sign");
        o.addProperty("deliveredTime", now());
        JsonObject res = new JsonObject();
        res.addProperty("tips", "发货成功");
        res.addProperty("orderId", s(o, "orderId"));
        res.addProperty("orderCode", s(o, "orderCode"));
        res.addProperty("orderPrice", s(o, "amount"));
        res.addProperty("payed", paid(o) ? "1" : "0");
        res.addProperty("pointed", pointState(call, o));
        return ok(res);
    }

    /** OrderGiveupReq: id, type. The reasons to refuse or give up an order. */
    private Reply giveupReasons(Call call) {
        JsonArray details = new JsonArray();
        String[] reasons = {"库存不足", "超出配送范围", "联系不上顾客", "其他原因"};
        for (int i = 0; i < reasons.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("value", String.valueOf(i + 1));
            r.addProperty("label", reasons[i]);
            details.add(r);
        }
        JsonObject res = new JsonObject();
        res.addProperty("rejectTimes", "0");
        res.addProperty("maxRejectTimes", "3");
        res.add("details", details);
        return ok(res);
    }

    /** OrderSignReq: id, type (1 signed, 2 refused: reason, memo), signName, signDate. */
    private Reply sign(Call call) {
        JsonObject o = order(call, call.params.get("id"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (!"sign".equals(s(o, "o2oStatus"))) {
            return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
        }
        String type = call.params.getOrDefault("type", "1");
        if ("2".equals(type)) {
            String reason = call.params.get("reason");
            if (reason == null || reason.isEmpty()) {
                return Reply.error(BAD_REQUEST, "请选择拒签原因");
            }
            o.addProperty("o2oStatus", "refused");
            o.addProperty("refuseReason", reason);
            o.addProperty("refuseMemo", call.params.getOrDefault("memo", ""));
        } else {
            o.addProperty("o2oStatus", "signed");
            o.addProperty("signName", call.params.getOrDefault("signName", ""));
        }
        o.addProperty("signTime", now());
        JsonObject res = new JsonObject();
        res.addProperty("orderId", s(o, "orderId"));
        res.addProperty("orderCode", s(o, "orderCode"));
        res.addProperty("orderPrice", s(o, "amount"));
        res.addProperty("payed", paid(o) ? "1" : "0");
        res.addProperty("pointed", pointState(call, o));
        res.addProperty("tips", "操作成功");
        return ok(res);
    }

    /** OrderDetailReq: id. The shop confirms the returned goods have arrived. */
    private Reply refundReceived(Call call) {
        JsonObject o = order(call, call.params.get("id"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (!"refund".equals(s(o, "o2oStatus"))) {
            return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
        }
        o.addProperty("o2oStatus", "refunded");
        return Reply.ok("确认收货成功", null);
    }

    /** OrderBillReq: deliveryId. The bill as HTML; sign 1 while it still needs the customer's signature. */
    private Reply queryBill(Call call) {
        JsonObject o = order(call, call.params.get("deliveryId"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        JsonObject m = member(call, o);
        StringBuilder html = new StringBuilder("<html><body><h3>配送单 ").append(s(o, "orderCode")).append("</h3>");
        html.append("<p>收货人：").append(m == null ? "" : s(m, "name")).append("</p>");
        for (JsonElement e : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = call.store.find("products", "productId", s(item, "productId"));
            html.append("<p>").append(p == null ? s(item, "productId") : s(p, "name")).append(" x")
                    .append(s(item, "quantity")).append("</p>");
        }
        html.append("<p>金额：").append(s(o, "amount")).append("</p>");
        if (o.has("billSigned") && o.get("billSigned").getAsBoolean()) {
            html.append("<p>顾客已签收</p>");
        }
        html.append("</body></html>");
        JsonObject res = new JsonObject();
        res.addProperty("content", html.toString());
        res.addProperty("sign", "sign".equals(s(o, "o2oStatus")) ? 1 : 0);
        return ok(res);
    }

    /** OrderBillSignReq: deliveryId, billFileName + multipart "billFile" (the signature). Signs the order. */
    private Reply submitBill(Call call) {
        JsonObject o = order(call, call.params.get("deliveryId"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (!"sign".equals(s(o, "o2oStatus"))) {
            return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
        }
        byte[] sign = call.files.get("billFile");
        if (sign == null || sign.length == 0) {
            return Reply.error(BAD_REQUEST, "请顾客签名后提交");
        }
        o.addProperty("o2oStatus", "signed");
        o.addProperty("billSigned", true);
        o.addProperty("billSignBytes", sign.length);
        o.addProperty("signTime", now());
        return Reply.ok("签收成功", null);
    }

    /** The shop's staff who can deliver (CommonLabelValueListRes.details: label = name, value = mobile, as ChooseSenderAcitvity reads them). */
    private Reply senders(Call call) {
        JsonArray details = new JsonArray();
        String shop = shop(call);
        for (JsonElement e : call.store.list("orderSenders")) {
            JsonObject u = e.getAsJsonObject();
            if (shop == null || shop.equals(s(u, "shopCode"))) {
                JsonObject r = new JsonObject();
                r.addProperty("value", s(u, "mobile"));
                r.addProperty("label", s(u, "name"));
                r.addProperty("value1", s(u, "userId"));
                details.add(r);
            }
        }
        JsonObject res = new JsonObject();
        res.add("details", details);
        return ok(res);
    }

    // ---- WeChat collection

    /** GetWeiXinCollectionReq: orderCode, channelType. */
    private Reply payQrCode(Call call) {
        JsonObject o = order(call, call.params.get("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (paid(o)) {
            return Reply.error(WRONG_STATE, "订单已支付");
        }
        JsonObject res = new JsonObject();
        res.addProperty("url", call.host + QR_PATH + s(o, "orderCode") + ".png");
        res.addProperty("intervalTime", 3000L);
        res.addProperty("timeOutMills", 120000L);
        res.addProperty("amount", s(o, "amount"));
        o.addProperty("qrIssuedTime", now());
        return ok(res);
    }

    /** GetWeiXinCollectionResultReq: orderCode. "100" only once the order is paid (a test sets "paid"). */
    private Reply payResult(Call call) {
        JsonObject o = order(call, call.params.get("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (!paid(o)) {
            return Reply.error(UNPAID, "顾客尚未支付");
        }
        JsonObject shopObj = call.store.shop(s(o, "shopCode"));
        JsonObject res = new JsonObject();
        res.addProperty("orderCode", s(o, "orderCode"));
        res.addProperty("amount", s(o, "amount"));
        res.addProperty("transactionStatus", "1");
        res.addProperty("transactionTime", iso(s(o, "paidTime").isEmpty() ? now() : s(o, "paidTime")));
        res.addProperty("createTime", iso(s(o, "createTime")));
        res.addProperty("terminalCode", s(o, "shopCode"));
        res.addProperty("terminalName", shopObj == null ? "" : s(shopObj, "name"));
        res.addProperty("bankName", "招商银行");
        res.addProperty("bankCardNo", "6225****1234");
        return ok(res);
    }

    /** The QR code of an order still to be paid, as a PNG (its text: a pay link with the order code). */
    private static byte[] qrImage(String path, StubStore store) throws Exception {
        String code = path.substring(QR_PATH.length()).replace(".png", "");
        JsonObject o = store.find("orders", "orderCode", code);
        if (o == null) {
            return null;
        }
        return Routes.qrPng("weixin://wxpay/order/" + code);
    }

    // ---- exchange orders

    /** OrderExchangeDetailReq: orderCode. The products to hand over and the buyer's mobile. */
    private Reply exchangeDetail(Call call) {
        JsonObject o = order(call, call.params.get("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        JsonArray datas = new JsonArray();
        for (JsonElement e : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = call.store.find("products", "productId", s(item, "productId"));
            JsonObject d = new JsonObject();
            d.addProperty("productName", p == null ? s(item, "productId") : s(p, "name"));
            d.addProperty("count", item.get("quantity").getAsInt() - exchanged(o, s(item, "productId")));
            d.addProperty("exchangeType", exchanged(o, s(item, "productId")) < item.get("quantity").getAsInt() ? 1 : 0);
            datas.add(d);
        }
        JsonObject m = member(call, o);
        JsonObject res = new JsonObject();
        res.add("datas", datas);
        res.addProperty("buyerMobile", m == null ? "" : s(m, "mobile"));
        return ok(res);
    }

    /** The codes already exchanged on the order for its product. */
    private static int exchanged(JsonObject o, String productId) {
        int n = 0;
        for (JsonElement e : o.has("exchangedCodes") ? o.getAsJsonArray("exchangedCodes") : new JsonArray()) {
            n += productId.equals(s(e.getAsJsonObject(), "productId")) ? 1 : 0;
        }
        return n;
    }

    /**
     * OrderExchangeReq: orderCode, mobileNo, securityNumArrStr (codes joined by "@IS@" or ","). A code
     * is accepted when it names a product of the order ("P40001-..." style: the product code prefix)
     * that still has an item to cover; accepted codes are kept on the order (validationResult code "0"),
     * and one already accepted on the order counts as accepted again; the others are refused ("1").
     * Once every item is covered the order is done and the answer is 兑换成功.
     */
    private Reply submitExchange(Call call) {
        JsonObject o = order(call, call.params.get("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (!"exchange".equals(s(o, "o2oStatus"))) {
            return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
        }
        String codes = call.params.getOrDefault("securityNumArrStr", "");
        if (codes.isEmpty()) {
            return Reply.error(BAD_REQUEST, "请扫描防伪码");
        }
        if (!o.has("exchangedCodes")) {
            o.add("exchangedCodes", new JsonArray());
        }
        JsonArray done = o.getAsJsonArray("exchangedCodes");
        JsonArray results = new JsonArray();
        int refused = 0;
        for (String code : codes.split("@IS@|,")) {
            if (code.isEmpty()) {
                continue;
            }
            String productId = null;
            for (JsonElement e : done) {
                if (code.equals(s(e.getAsJsonObject(), "securityNum"))) {
                    productId = "";
                }
            }
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject p = call.store.find("products", "productId", s(item, "productId"));
                if (productId == null && p != null && code.startsWith(s(p, "code"))
                        && exchanged(o, s(item, "productId")) < item.get("quantity").getAsInt()) {
                    productId = s(item, "productId");
                }
            }
            boolean ok = productId != null;
            if (ok && !productId.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("securityNum", code);
                c.addProperty("productId", productId);
                done.add(c);
            } else if (!ok) {
                refused++;
            }
            JsonObject r = new JsonObject();
            r.addProperty("securityNum", code);
            r.addProperty("code", ok ? "0" : "1");
            results.add(r);
        }
        int left = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            left += Math.max(0, e.getAsJsonObject().get("quantity").getAsInt() - exchanged(o, s(e.getAsJsonObject(), "productId")));
        }
        JsonObject res = new JsonObject();
        res.addProperty("orderCode", s(o, "orderCode"));
        res.add("validationResult", results);
        if (left == 0) {
            o.addProperty("o2oStatus", "exchanged");
            res.addProperty("consumePoint", 0);
            res.addProperty("deductionPoint", 0);
            return Reply.ok("兑换成功", res);
        }
        if (refused > 0) {
            return Reply.error(BAD_CODE, "防伪码与订单商品不符", res);
        }
        return Reply.error(BAD_CODE, "此订单还有" + left + "件产品待兑换", res);
    }

    // ---- points orders: each product of the order is registered by one security code

    /** The codes already registered for the order's product. */
    private static int pointed(JsonObject o, String productId, Call call) {
        int n = 0;
        for (JsonElement e : call.store.list("securityCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (s(o, "orderCode").equals(s(c, "orderCode")) && productId.equals(s(c, "productId"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * The order's products of {@code list} ("items" to register, "gifts" to exchange), each with the
     * codes whose {@code field} names the order.
     */
    private static JsonArray groups(Call call, JsonObject o, String list, String field) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : o.has(list) ? o.getAsJsonArray(list) : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = call.store.find("products", "productId", s(item, "productId"));
            JsonArray codes = new JsonArray();
            for (JsonElement c : call.store.list("securityCodes")) {
                JsonObject code = c.getAsJsonObject();
                if (s(o, "orderCode").equals(s(code, field)) && s(item, "productId").equals(s(code, "productId"))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("securityCode", s(code, "securityNum"));
                    d.addProperty("status", 1);
                    codes.add(d);
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("name", p == null ? s(item, "productId") : s(p, "name"));
            g.addProperty("count", item.get("quantity").getAsInt());
            g.addProperty("remainCount", item.get("quantity").getAsInt() - codes.size());
            g.add("prodDetailList", codes);
            groups.add(g);
        }
        return groups;
    }

    /** OrderPointDtlReq: orderCode. The products to register (pointingList) and the gifts to exchange (exchangingList) with the codes given so far. */
    private Reply pointingDetail(Call call) {
        JsonObject o = order(call, call.params.get("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        JsonObject m = member(call, o);
        JsonObject res = new JsonObject();
        res.addProperty("orderId", s(o, "orderId"));
        res.addProperty("buyerMobile", m == null ? "" : s(m, "mobile"));
        res.add("pointingList", groups(call, o, "items", "orderCode"));
        res.add("exchangingList", groups(call, o, "gifts", "exchangeOrderCode"));
        return ok(res);
    }

    /** The gifts of the order still waiting for a code, less {@code taken} (codes about to be taken) of the product. */
    private static int giftsLeft(Call call, JsonObject o, String productId, java.util.List<JsonObject> taken) {
        int left = 0;
        for (JsonElement e : o.has("gifts") ? o.getAsJsonArray("gifts") : new JsonArray()) {
            JsonObject g = e.getAsJsonObject();
            if (productId == null || productId.equals(s(g, "productId"))) {
                left += g.get("quantity").getAsInt();
                for (JsonElement c : call.store.list("securityCodes")) {
                    left -= s(o, "orderCode").equals(s(c.getAsJsonObject(), "exchangeOrderCode"))
                            && s(g, "productId").equals(s(c.getAsJsonObject(), "productId")) ? 1 : 0;
                }
            }
        }
        for (JsonObject c : taken) {
            left -= productId == null || productId.equals(s(c, "productId")) ? 1 : 0;
        }
        return left;
    }

    /**
     * PointingExchangeReq: orderCode, mobileNo, campaignIdArrStr (the gifts' codes, "@IS@"-joined). Takes
     * the codes for the order's gifts, all or none: a code that is unknown, used, or of no gift still
     * waiting comes back in validationResult (code "0"). With nothing left to register or exchange the
     * order is "pointed".
     */
    private Reply exchangeGifts(Call call) {
        JsonObject o = order(call, call.params.get("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (!"point".equals(s(o, "o2oStatus"))) {
            return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
        }
        java.util.List<JsonObject> taken = new java.util.ArrayList<>();
        JsonArray refused = new JsonArray();
        for (String num : call.params.getOrDefault("campaignIdArrStr", "").split("@IS@")) {
            JsonObject code = num.isEmpty() ? null : call.store.find("securityCodes", "securityNum", num);
            if (code != null && !(code.has("registered") && code.get("registered").getAsBoolean())
                    && !taken.contains(code) && giftsLeft(call, o, s(code, "productId"), taken) > 0) {
                taken.add(code);
            } else if (!num.isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("securityNum", num);
                r.addProperty("code", "0");
                refused.add(r);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("orderCode", s(o, "orderCode"));
        if (taken.isEmpty() || refused.size() > 0) {
            res.add("validationResult", refused);
            return Reply.error(BAD_CODE, "防伪码与此订单的赠品不符，请重新输入", res);
        }
        for (JsonObject code : taken) {
            code.addProperty("exchangeOrderCode", s(o, "orderCode"));
            code.addProperty("registered", true);
        }
        if ("1".equals(pointState(call, o)) && giftsLeft(call, o, null, new java.util.ArrayList<>()) == 0) {
            o.addProperty("o2oStatus", "pointed");
        }
        return Reply.ok("兑换成功", res);
    }

    /** ProductGetReq: securityNum. The product of a code not yet registered, and its points. */
    private Reply productBySecurityNum(Call call) {
        JsonObject code = call.store.find("securityCodes", "securityNum", call.params.get("securityNum"));
        if (code == null) {
            return Reply.error(BAD_CODE, "防伪码不存在，请核对后重新输入");
        }
        if (code.has("registered") && code.get("registered").getAsBoolean()) {
            return Reply.error(BAD_CODE, "该防伪码已积分，请勿重复积分");
        }
        JsonObject p = call.store.find("products", "productId", s(code, "productId"));
        JsonObject res = new JsonObject();
        res.addProperty("name", s(p, "name"));
        res.addProperty("point", s(p, "point"));
        res.addProperty("productPoint", s(p, "point"));
        return ok(res);
    }

    /**
     * RegpointAddReq: orderCode, mobileNo, securityNum. Registers the code for a product of the order
     * that still waits for one; the member gets its points; with none left (and no gift left to
     * exchange) the order is "pointed".
     */
    private Reply submitOrderPoint(Call call) {
        JsonObject o = order(call, call.params.get("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        if (!"point".equals(s(o, "o2oStatus"))) {
            return Reply.error(WRONG_STATE, "订单状态已变更，请刷新");
        }
        JsonObject code = call.store.find("securityCodes", "securityNum", call.params.get("securityNum"));
        if (code == null || code.has("registered") && code.get("registered").getAsBoolean()) {
            return Reply.error(BAD_CODE, code == null ? "防伪码不存在，请核对后重新输入" : "该防伪码已积分，请勿重复积分");
        }
        int remain = 0;
        boolean wanted = false;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int left = item.get("quantity").getAsInt() - pointed(o, s(item, "productId"), call);
            remain += left;
            wanted |= left > 0 && s(item, "productId").equals(s(code, "productId"));
        }
        if (!wanted) {
            return Reply.error(NOT_IN_ORDER, "该产品不是此订单待积分的产品");
        }
        JsonObject m = call.store.find("members", "mobile", call.params.get("mobileNo"));
        if (m == null) {
            m = member(call, o);
        }
        JsonObject p = call.store.find("products", "productId", s(code, "productId"));
        long points = p.get("point").getAsLong();
        code.addProperty("registered", true);
        code.addProperty("memberId", m.get("memberId").getAsLong());
        code.addProperty("orderCode", s(o, "orderCode"));
        m.addProperty("point", (m.has("point") ? m.get("point").getAsLong() : 0) + points);
        if (remain - 1 == 0 && giftsLeft(call, o, null, new java.util.ArrayList<>()) == 0) {
            o.addProperty("o2oStatus", "pointed");
        }
        JsonObject res = new JsonObject();
        res.addProperty("name", s(p, "name"));
        res.addProperty("point", String.valueOf(points));
        res.addProperty("productPoint", String.valueOf(points));
        res.addProperty("remainCount", String.valueOf(remain - 1));
        return Reply.ok(remain - 1 == 0 ? "积分成功" : "积分成功，此订单还有" + (remain - 1) + "件产品待积分", res);
    }

    /** SendPointToServerReq: orderCode, mobileNo, presentPoints. The member is told the points by SMS. */
    private Reply pointSms(Call call) {
        JsonObject o = order(call, call.params.get("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        o.addProperty("pointSmsPoints", call.params.getOrDefault("presentPoints", ""));
        o.addProperty("pointSmsMobile", call.params.getOrDefault("mobileNo", ""));
        return Reply.ok("短信已发送", null);
    }

    // ---- settlement and return money (legacy screens)

    private static boolean inRange(String date, String start, String end) {
        String d = date.length() >= 10 ? date.substring(0, 10) : date;
        return (start == null || start.isEmpty() || d.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
                && (end == null || end.isEmpty() || d.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0);
    }

    /** The return-money summary of the shop's signed orders (5% of each order's amount). */
    private Reply returnMoney(Call call) {
        double total = 0;
        double transferred = 0;
        String shop = shop(call);
        for (JsonElement e : call.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ((shop == null || shop.equals(s(o, "shopCode"))) && "signed".equals(s(o, "o2oStatus"))) {
                double share = Double.parseDouble(s(o, "amount")) * 0.05;
                total += share;
                if (o.has("transferred") && o.get("transferred").getAsBoolean()) {
                    transferred += share;
                }
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("totalAmount", String.format("%.2f", total));
        bean.addProperty("transferAmount", String.format("%.2f", transferred));
        bean.addProperty("noTransferAmount", String.format("%.2f", total - transferred));
        bean.addProperty("startTime", LocalDate.now().withDayOfMonth(1).toString());
        bean.addProperty("endTime", LocalDate.now().toString());
        bean.addProperty("instruction", "收益按已签收订单金额的5%计算");
        JsonObject res = new JsonObject();
        res.add("divideBillAmount", bean);
        return ok(res);
    }

    /** QueryMyReturnMoneyDetailListReq: startTime, endTime, pageNo, pageSize. */
    private Reply returnMoneyDetail(Call call) {
        JsonArray list = new JsonArray();
        String shop = shop(call);
        for (JsonElement e : call.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ((shop == null || shop.equals(s(o, "shopCode"))) && "signed".equals(s(o, "o2oStatus"))
                    && inRange(s(o, "signTime").isEmpty() ? s(o, "createTime") : s(o, "signTime"),
                            call.params.get("startTime"), call.params.get("endTime"))) {
                JsonObject r = new JsonObject();
                r.addProperty("orderId", o.get("orderId").getAsLong());
                r.addProperty("name", s(o, "orderCode"));
                r.addProperty("loansAmount", String.format("%.2f", Double.parseDouble(s(o, "amount")) * 0.05));
                r.addProperty("deducteAmount", "0.00");
                r.addProperty("divideBillTime", s(o, "signTime"));
                r.addProperty("orderType", 1);
                r.addProperty("transferStatus", o.has("transferred") && o.get("transferred").getAsBoolean() ? "1" : "0");
                list.add(r);
            }
        }
        JsonObject res = new JsonObject();
        res.add("datas", list);
        return ok(res);
    }

    /**
     * SettlementDetailReq: startTime, endTime, orderId (an order code: that order whatever its date),
     * sourceSystem (settle_source_system: 1 门店系统, 2 商城, as the order's source()), paymentBy
     * (settle_payment_by: 1 门店, 2 平台, the order's "paymentBy") and status (settle_status: 0 未结算,
     * 1 已结算, the order's "transferred"), each left off when not chosen; pageNo, pageSize.
     * The page asked for of the matching orders; the total is over all of them.
     */
    private Reply settlement(Call call) {
        JsonArray list = new JsonArray();
        double total = 0;
        String shop = shop(call);
        String code = call.params.getOrDefault("orderId", "");
        for (JsonElement e : call.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean settled = o.has("transferred") && o.get("transferred").getAsBoolean();
            if ((shop == null || shop.equals(s(o, "shopCode"))) && "signed".equals(s(o, "o2oStatus"))
                    && (code.isEmpty() ? inRange(s(o, "createTime"), call.params.get("startTime"), call.params.get("endTime"))
                            : code.equals(s(o, "orderCode")))
                    && chosen(call.params.get("sourceSystem"), source(o)) && chosen(call.params.get("paymentBy"), s(o, "paymentBy"))
                    && chosen(call.params.get("status"), settled ? "1" : "0")) {
                JsonObject r = new JsonObject();
                r.addProperty("orderId", s(o, "orderCode"));
                r.addProperty("orderCustOrderId", o.get("orderId").getAsLong());
                // SettlementDetailAdapter shows MAMA_MOB as 妈妈100手机版 and any other source as 微信商城
                r.addProperty("sourceSystem", "1".equals(source(o)) ? "MAMA_MOB" : sourceName(o));
                r.addProperty("practicalSettleAmount", s(o, "amount"));
                r.addProperty("settleStatus", settled ? "24" : "22"); // the adapter's 已结算 and 未结算
                list.add(r);
                total += Double.parseDouble(s(o, "amount"));
            }
        }
        JsonObject head = new JsonObject();
        head.addProperty("total", String.format("%.2f", total));
        JsonObject res = new JsonObject();
        res.add("o2oSettleBean", head);
        res.add("orderSettleList", ProductsHandler.page(list, parse(call.params.get("pageNo"), 1), parse(call.params.get("pageSize"), 10)));
        return ok(res);
    }

    /** PaymentRecordReq: startTime, endTime, pageNo, pageSize. The shop's transfers (seed "orderTransfers"). */
    private Reply transfers(Call call) {
        JsonArray list = new JsonArray();
        String shop = shop(call);
        for (JsonElement e : call.store.list("orderTransfers")) {
            JsonObject t = e.getAsJsonObject();
            if ((shop == null || shop.equals(s(t, "shopCode")))
                    && inRange(s(t, "transferTime"), call.params.get("startTime"), call.params.get("endTime"))) {
                list.add(t.deepCopy());
            }
        }
        JsonObject res = new JsonObject();
        res.add("o2oTransferOrderList", list);
        return ok(res);
    }
}
