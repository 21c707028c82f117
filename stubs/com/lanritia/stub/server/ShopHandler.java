// Stand-in for the app's backend (not the app's code): the "my shop" part. Data queries (overview,
// points, new and returning customers, stock) computed from the store for the range asked, the
// point account and its entries, branches (map and accounts), clerks (list, detail, add, edit,
// delete, roles), online-order settings (terminal attributes, invoice, Mama100 / JD-Tmall payment),
// bank cards (own card, banks and their logos, submit, branch cards, data for a correction), the shop position and
// charm, the shop image and decoration page, amassed dispatch groups (order shops whose orders go to
// delivery shops), the point and exchange records of shops and members, the shop's member card
// and the cards it sends (SMS, WeChat QR scans, baby birth certificates), and the H5 pages of the
// older shop rows and the card menu. Data: "pointRecords", "clerks", "shopSettings", "banks",
// "bankCards", "deliveryGroups", "memberCardTemplates", "cardInvitations", "cardScans",
// "birthCertificates" of the store; every change stays in the store.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShopHandler implements StubHandler {

    static final String BAD_REQUEST = "400";
    static final String NO_SUCH_CLERK = "401";
    static final String MOBILE_TAKEN = "402";
    static final String BAD_CARD = "403";
    /** memcardsendInvit: a card sent to a new customer, to a member (through Mama100), or already sent. */
    static final String CARD_SENT = "3100";
    static final String CARD_SENT_BEFORE = "3101";
    static final String CARD_SENT_TO_MEMBER = "3102";
    /** The WeChat QR of a card has not been scanned yet. */
    static final String NOT_SCANNED = "3200";

    private static final String CARD_IMAGES = "/img/membercard/";
    /** Where the banks' logos ("banks" bankUrl) are fetched. */
    private static final String BANK_LOGOS = "/static/bank/";

    @Override
    public void register(Routes routes) {
        routes.form("/mobile/hytdata/terminalOverview.action", this::overview);
        routes.form("/mobile/hytdata/queryPoint.action", this::pointQuery);
        routes.form("/mobile/hytdata/queryCustomer.action", this::customerQuery);
        routes.form("/mobile/hytdata/queryReturnCustomer.action", this::returnCustomerQuery);
        routes.form("/mobile/business/quotaStocksearch.action", this::stockQuery);
        routes.form("/mobile/myaccount/queryTerminalAccInfo.action", this::accountInfo);
        routes.form("/mobile/myaccount/queryTerminalInOutList.action", this::accountEntries);
        routes.form("/mobile/myaccount/queryTerminalInOutDetail.action", this::accountEntryDetail);
        routes.form("/mobile/myterminal/branchDistribution.action", this::branchMap);
        routes.form("/mobile/myterminal/terminalAccount.action", this::branchAccounts);
        routes.form("/mobile/sys/userListV2.action", this::clerkList);
        routes.form("/mobile/sys/userDetailV2.action", this::clerkDetail);
        routes.form("/mobile/sys/addupdateUserV2.action", this::clerkSave);
        routes.form("/mobile/sys/delUser.action", this::clerkDelete);
        routes.form("/mobile/sys/findRoleList.action", this::roles);
        routes.form("/mobile/business/merchantsAttrqueryList.action", this::attrs);
        routes.form("/mobile/business/merchantsAttrupdateMerchantsAttr.action", this::setAttrs);
        routes.form("/mobile/business/merchantsTerminalAttrqueryInvoice.action", this::invoice);
        routes.form("/mobile/business/merchantsTerminalAttrupdateInvoice.action", this::setInvoice);
        routes.form("/mobile/business/merchantsTerminalAttrqueryMama100Payment.action", this::mama100);
        routes.form("/mobile/business/merchantsTerminalAttrupdateMama100Payment.action", this::setMama100);
        routes.form("/mobile/business/merchantsTerminalAttrqueryManyTypesPayment.action", this::jdTm);
        routes.form("/mobile/business/merchantsTerminalAttrupdateManyTypes.action", this::setJdTm);
        routes.form("/mobile/business/merchantbankcardqueryTerminalBank.action", this::myCard);
        routes.form("/mobile/merchantbankcard/merchantbankcardqueryCardTypeList.action", this::banks);
        routes.image(BANK_LOGOS, ShopHandler::bankLogo);
        routes.form("/mobile/business/merchantbankcardaddTerminalBank.action", this::submitCard);
        routes.form("/mobile/business/merchantbankcardqueryBranchBank.action", this::branchCards);
        routes.form("/mobile/business/merchantbankcardqueryUpdateTerminalBank.action", this::cardForCorrection);
        routes.form("/mobile/business/terminalExtInfoActionqueryMerchantsGeoInfo.action", this::position);
        routes.form("/mobile/business/o2oCharmjudgeCharm.action", this::charm);
        routes.form("/mobile/business/terminalExtInfoActionmerchantsPhoneUpdate.action", this::setPhone);
        routes.form("/mobile/business/terminalExtInfoActionmerchantsGeoUpdate.action", this::savePosition);
        routes.form("/mobile/business/terminalExtInfoActionlocateTerminalGeo.action", this::locate);
        routes.form("/mobile/business/terminalExtInfoActionqueryMerchantsCard.action", this::memberCards);
        routes.form("/mobile/business/terminalExtInfoActionmerchatsMemberCardUpdate.action", this::saveMemberCard);
        routes.form("/mobile/business/memcardsendInvit.action", this::sendCard);
        routes.form("/mobile/business/weChatMemberCardproductMemberCardQrcode.action", this::cardQrcode);
        routes.form("/mobile/business/weChatMemberCardqueryMemberCardWechatInfo.action", this::cardScan);
        routes.form("/mobile/business/v2weChatMemberCardproductWechatQrcode.action", this::newCustomerQrcode);
        routes.form("/mobile/business/v2weChatMemberCardpollSendCardResult.action", this::newCustomerScan);
        routes.form("/mobile/business/memcardbirthCertificateUpload.action", this::birthCertificate);
        routes.image(CARD_IMAGES, ShopHandler::cardImage);
        routes.form("/mobile/member/memberTransacRec.action", this::transactions);
        routes.form("/mobile/member/memberTransacRecDetail.action", this::transactionDetail);
        routes.form("/mobile/business/terminalExtInfoActionsaveTerminalIMG.action", this::saveShopImage);
        routes.form("/mobile/business/deliveryqueryExistDelivery.action", this::deliveryGroups);
        routes.form("/mobile/business/deliveryaddOrUpdate.action", this::saveDeliveryGroup);
        routes.form("/mobile/business/deliveryremove.action", this::removeDeliveryGroup);
    }

    // ---- helpers

    private static String s(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** The shop the caller works in: the session's, else the form's loginTcd / tcd. */
    private static String shop(Call call) {
        if (call.session != null && call.session.shopCode != null) {
            return call.session.shopCode;
        }
        String tcd = call.params.get("loginTcd");
        return blank(tcd) ? call.params.get("tcd") : tcd;
    }

    /** Shops asked for: '#'-joined codes in the given field, else the caller's shop. */
    private static List<String> shops(Call call, String field) {
        String codes = call.params.get(field);
        if (blank(codes)) {
            String own = shop(call);
            return own == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(own));
        }
        return new ArrayList<String>(Arrays.asList(codes.split("#")));
    }

    /** [from, to] of a query: type "2" takes startTime/endTime, type "1" is today, anything else this month so far. */
    private static LocalDate[] range(Call call) {
        String start = call.params.get("startTime");
        String end = call.params.get("endTime");
        if (!blank(start) && !blank(end)) {
            return new LocalDate[] {LocalDate.parse(start.trim()), LocalDate.parse(end.trim())};
        }
        LocalDate today = LocalDate.now();
        return new LocalDate[] {"1".equals(call.params.get("type")) ? today : today.withDayOfMonth(1), today};
    }

    private static boolean inRange(String time, LocalDate[] range) {
        if (blank(time) || time.length() < 10) {
            return false;
        }
        LocalDate d = LocalDate.parse(time.substring(0, 10));
        return !d.isBefore(range[0]) && !d.isAfter(range[1]);
    }

    private static JsonObject settings(Call call, String shop) {
        JsonObject all = call.store.object("shopSettings");
        if (!all.has(shop)) {
            JsonObject fresh = new JsonObject();
            fresh.add("attrs", new JsonObject());
            all.add(shop, fresh);
        }
        return all.getAsJsonObject(shop);
    }

    private static JsonObject content(String html) {
        JsonObject o = new JsonObject();
        o.addProperty("content", html);
        return o;
    }

    private static String shopName(Call call, String code) {
        JsonObject shop = call.store.shop(code);
        return shop == null ? code : s(shop, "name");
    }

    private static String table(String[] head, List<String[]> rows) {
        StringBuilder sb = new StringBuilder("<table border=\"1\"><tr>");
        for (String h : head) {
            sb.append("<th>").append(h).append("</th>");
        }
        sb.append("</tr>");
        for (String[] row : rows) {
            sb.append("<tr>");
            for (String c : row) {
                sb.append("<td>").append(c).append("</td>");
            }
            sb.append("</tr>");
        }
        return sb.append("</table>").toString();
    }

    /** Points given (reg) and spent (exchange) in a shop over a range: {in, out, records}. */
    private static int[] points(Call call, String shop, LocalDate[] range) {
        int in = 0;
        int out = 0;
        int n = 0;
        for (JsonElement e : call.store.list("pointRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (shop.equals(s(r, "shopCode")) && inRange(s(r, "time"), range)) {
                int p = r.get("points").getAsInt();
                if (p >= 0) {
                    in += p;
                } else {
                    out -= p;
                }
                n++;
            }
        }
        return new int[] {in, out, n};
    }

    private static List<JsonObject> newMembers(Call call, String shop, LocalDate[] range) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : call.store.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (shop.equals(s(m, "shopCode")) && inRange(s(m, "createdTime"), range)) {
                found.add(m);
            }
        }
        return found;
    }

    // ---- data queries

    private Reply overview(Call call) {
        LocalDate[] range = range(call);
        List<String[]> rows = new ArrayList<String[]>();
        for (String shop : shops(call, "tcds")) {
            int orders = 0;
            double amount = 0;
            for (JsonElement e : call.store.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (shop.equals(s(o, "shopCode")) && inRange(s(o, "createTime"), range)) {
                    orders++;
                    amount += Double.parseDouble(s(o, "amount").isEmpty() ? "0" : s(o, "amount"));
                }
            }
            int[] p = points(call, shop, range);
            rows.add(new String[] {shopName(call, shop), String.valueOf(newMembers(call, shop, range).size()),
                    String.valueOf(p[0]), String.valueOf(p[1]), String.valueOf(orders), String.format("%.2f", amount)});
        }
        return Reply.ok(content("<p>" + range[0] + " 至 " + range[1] + "</p>"
                + table(new String[] {"门店", "新增会员", "发放积分", "兑换积分", "订单数", "订单金额"}, rows)));
    }

    private Reply pointQuery(Call call) {
        LocalDate[] range = range(call);
        List<String[]> rows = new ArrayList<String[]>();
        for (String shop : shops(call, "tcds")) {
            int[] p = points(call, shop, range);
            rows.add(new String[] {shopName(call, shop), String.valueOf(p[2]), String.valueOf(p[0]), String.valueOf(p[1])});
        }
        return Reply.ok(content("<p>" + range[0] + " 至 " + range[1] + "</p>"
                + table(new String[] {"门店", "积分笔数", "发放积分", "兑换积分"}, rows)));
    }

    /** DataQueryReq: tcds, type, startTime, endTime, cust (1 积分客户: the shop's members with a points record there in the range; 2 品类新客: its new members). */
    private Reply customerQuery(Call call) {
        LocalDate[] range = range(call);
        boolean pointed = "1".equals(call.params.get("cust"));
        List<String[]> rows = new ArrayList<String[]>();
        for (String shop : shops(call, "tcds")) {
            if (pointed) {
                Map<String, Integer> points = new HashMap<String, Integer>();
                for (JsonElement e : call.store.list("pointRecords")) {
                    JsonObject r = e.getAsJsonObject();
                    if (shop.equals(s(r, "shopCode")) && inRange(s(r, "time"), range)) {
                        points.merge(s(r, "memberId"), r.get("points").getAsInt(), Integer::sum);
                    }
                }
                for (JsonElement e : call.store.list("members")) {
                    JsonObject m = e.getAsJsonObject();
                    if (shop.equals(s(m, "shopCode")) && points.containsKey(s(m, "memberId"))) {
                        rows.add(new String[] {shopName(call, shop), s(m, "name"), s(m, "mobile"), String.valueOf(points.get(s(m, "memberId")))});
                    }
                }
                continue;
            }
            for (JsonObject m : newMembers(call, shop, range)) {
                rows.add(new String[] {shopName(call, shop), s(m, "name"), s(m, "mobile"), s(m, "createdTime")});
            }
        }
        return Reply.ok(content("<p>" + range[0] + " 至 " + range[1] + (pointed ? " 积分客户 " : " 新增会员 ") + rows.size() + " 人</p>"
                + table(new String[] {"门店", "姓名", "手机", pointed ? "积分" : "入会日期"}, rows)));
    }

    private Reply returnCustomerQuery(Call call) {
        String month = call.params.get("month");
        YearMonth ym = blank(month) ? YearMonth.now() : YearMonth.parse(month.trim());
        LocalDate[] range = {ym.atDay(1), ym.atEndOfMonth()};
        List<String[]> rows = new ArrayList<String[]>();
        for (String shop : shops(call, "tcds")) {
            List<String> seen = new ArrayList<String>();
            for (JsonElement e : call.store.list("pointRecords")) {
                JsonObject r = e.getAsJsonObject();
                String memberId = s(r, "memberId");
                JsonObject m = call.store.find("members", "memberId", memberId);
                if (m == null || !shop.equals(s(r, "shopCode")) || !inRange(s(r, "time"), range)
                        || seen.contains(memberId) || inRange(s(m, "createdTime"), range)) {
                    continue;
                }
                seen.add(memberId);
                rows.add(new String[] {shopName(call, shop), s(m, "name"), s(m, "mobile"), s(r, "time").substring(0, 10)});
            }
        }
        return Reply.ok(content("<p>" + ym + " 回购会员 " + rows.size() + " 人</p>"
                + table(new String[] {"门店", "姓名", "手机", "回购日期"}, rows)));
    }

    /** DataQueryReq: tcds ('#'-joined), month (yyyy-MM; none: this month). Each shop's goods in stock and its orders of the month. */
    private Reply stockQuery(Call call) {
        String month = call.params.get("month");
        YearMonth ym = blank(month) ? YearMonth.now() : YearMonth.parse(month.trim());
        LocalDate[] range = {ym.atDay(1), ym.atEndOfMonth()};
        StringBuilder html = new StringBuilder();
        for (String shop : shops(call, "tcds")) {
            int orders = 0;
            double amount = 0;
            for (JsonElement e : call.store.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (shop.equals(s(o, "shopCode")) && inRange(s(o, "createTime"), range)) {
                    orders++;
                    amount += Double.parseDouble(s(o, "amount").isEmpty() ? "0" : s(o, "amount"));
                }
            }
            List<String[]> rows = new ArrayList<String[]>();
            for (JsonElement e : call.store.list("terminalSkus")) {
                JsonObject sku = e.getAsJsonObject();
                if (shop.equals(s(sku, "shopCode"))) {
                    rows.add(new String[] {s(sku, "skuId"), s(sku, "skuName"), s(sku, "skuStock")});
                }
            }
            html.append("<p>").append(shopName(call, shop)).append(" ").append(ym).append(" 订单 ").append(orders)
                    .append(" 笔，金额 ").append(String.format("%.2f", amount)).append("</p>")
                    .append(table(new String[] {"编码", "商品", "库存"}, rows));
        }
        return Reply.ok(content(html.toString()));
    }

    // ---- point account

    private static int balance(Call call, String shop) {
        JsonObject s = call.store.shop(shop);
        return s == null || blank(s(s, "pointBalance")) ? 0 : Integer.parseInt(s(s, "pointBalance"));
    }

    private Reply accountInfo(Call call) {
        String shop = shop(call);
        if (shop == null) {
            return Reply.error(BAD_REQUEST, "门店不存在");
        }
        LocalDate today = LocalDate.now();
        int[] p = points(call, shop, new LocalDate[] {today.withDayOfMonth(1), today});
        JsonObject o = new JsonObject();
        o.addProperty("blance", String.valueOf(balance(call, shop)));
        o.addProperty("inPoint", String.valueOf(p[0]));
        o.addProperty("outPoint", String.valueOf(p[1]));
        return Reply.ok(o);
    }

    /** Each entry's c3 is the balance right after it: today's balance less the entries that came later. */
    private Reply accountEntries(Call call) {
        String shop = shop(call);
        LocalDate[] range = range(call);
        String type = call.params.get("type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : call.store.list("pointRecords")) {
            JsonObject r = e.getAsJsonObject();
            boolean income = r.get("points").getAsInt() >= 0;
            String kind = income ? "1" : "3";
            if (!s(r, "shopCode").equals(shop) || !inRange(s(r, "time"), range)
                    || (!blank(type) && !type.contains(kind) && !(type.contains("2") && !income))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s(r, "recordId"));
            row.addProperty("c1", income ? "积分收入" : "积分兑换");
            row.addProperty("c2", (income ? "+" : "") + s(r, "points"));
            int running = balance(call, shop);
            for (JsonElement later : call.store.list("pointRecords")) {
                JsonObject l = later.getAsJsonObject();
                if (s(l, "shopCode").equals(shop) && s(l, "time").compareTo(s(r, "time")) > 0) {
                    running -= l.get("points").getAsInt();
                }
            }
            row.addProperty("c3", String.valueOf(running));
            row.addProperty("c4", s(r, "time"));
            row.addProperty("c5", s(r, "memberId"));
            row.addProperty("c6", s(r, "type"));
            rows.add(row);
        }
        return Reply.ok(page(call, rows));
    }

    private static JsonObject page(Call call, List<JsonObject> rows) {
        int no = parse(call.params.get("pageNo"), 1);
        int size = parse(call.params.get("pageSize"), 10);
        JsonArray datas = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            datas.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(rows.size()));
        o.add("datas", datas);
        return o;
    }

    private static int parse(String v, int dflt) {
        try {
            return blank(v) ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private Reply accountEntryDetail(Call call) {
        JsonObject r = call.store.find("pointRecords", "recordId", call.params.get("id"));
        if (r == null) {
            return Reply.error(BAD_REQUEST, "记录不存在");
        }
        JsonObject m = call.store.find("members", "memberId", s(r, "memberId"));
        JsonObject p = call.store.find("products", "productId", s(r, "productId"));
        JsonArray details = new JsonArray();
        details.add(labelValue("cust_info", "会员", m == null ? "" : s(m, "name") + " " + s(m, "mobile")));
        details.add(labelValue("prod_info", "商品", p == null ? "" : s(p, "name")));
        details.add(labelValue("inout_info", "积分", s(r, "points")));
        details.add(labelValue("inout_info", "时间", s(r, "time")));
        JsonObject o = new JsonObject();
        o.add("details", details);
        return Reply.ok(o);
    }

    private static JsonObject labelValue(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        return o;
    }

    /** A detail row of the group (tab) it belongs to: cust_info, prod_info, point_info, exch_info or inout_info. */
    private static JsonObject labelValue(String group, String label, String value) {
        JsonObject o = labelValue(label, value);
        o.addProperty("group", group);
        return o;
    }

    // ---- branches

    /** The branches of the caller: shops whose parentCode is the caller's shop, else its other shops. */
    private static List<String> branches(Call call) {
        String own = shop(call);
        List<String> found = new ArrayList<String>();
        for (JsonElement e : call.store.list("shops")) {
            if (own != null && own.equals(s(e.getAsJsonObject(), "parentCode"))) {
                found.add(s(e.getAsJsonObject(), "code"));
            }
        }
        JsonObject account = call.account();
        if (found.isEmpty() && account != null && account.has("shops")) {
            for (JsonElement e : account.getAsJsonArray("shops")) {
                if (!e.getAsString().equals(own)) {
                    found.add(e.getAsString());
                }
            }
        }
        return found;
    }

    private Reply branchMap(Call call) {
        JsonArray datas = new JsonArray();
        for (String code : branches(call)) {
            JsonObject set = settings(call, code);
            JsonObject row = new JsonObject();
            row.addProperty("id", code);
            row.addProperty("c1", shopName(call, code));
            row.addProperty("c2", code);
            row.addProperty("c3", s(set, "longitude"));
            row.addProperty("c4", s(set, "latitude"));
            row.addProperty("c5", s(set, "address"));
            datas.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("datas", datas);
        return Reply.ok(o);
    }

    /** BranchAccountReq: tcd ('#'-joined; none: the branches), type: '#'-joined shop types (tcd_type 1 母婴店, 2 商超, 3 药店; none: all). */
    private Reply branchAccounts(Call call) {
        List<String> codes = blank(call.params.get("tcd")) ? branches(call) : shops(call, "tcd");
        String types = call.params.get("type");
        LocalDate today = LocalDate.now();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String code : codes) {
            String channel = s(call.store.shop(code), "terminalChannelCode");
            if (!blank(types) && (channel.isEmpty()
                    || !Arrays.asList(types.split("#")).contains(String.valueOf(Integer.parseInt(channel))))) {
                continue;
            }
            int[] p = points(call, code, new LocalDate[] {today.withDayOfMonth(1), today});
            JsonObject row = new JsonObject();
            row.addProperty("id", code);
            row.addProperty("c1", shopName(call, code) + "(" + code + ")");
            row.addProperty("c2", String.valueOf(balance(call, code)));
            row.addProperty("c3", String.valueOf(p[0]));
            row.addProperty("c4", String.valueOf(p[1]));
            row.addProperty("c5", "1");
            rows.add(row);
        }
        return Reply.ok(page(call, rows));
    }

    // ---- clerks

    private Reply clerkList(Call call) {
        String shop = shop(call);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : call.store.list("clerks")) {
            JsonObject c = e.getAsJsonObject();
            if (shop == null || shop.equals(s(c, "shopCode"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", s(c, "id"));
                row.addProperty("c1", s(c, "mobile"));
                row.addProperty("c2", s(c, "name"));
                row.addProperty("c3", roleNames(c));
                row.addProperty("c4", s(c, "isValid"));
                row.addProperty("c7", s(c, "headImg"));
                rows.add(row);
            }
        }
        return Reply.ok(page(call, rows));
    }

    private static String roleNames(JsonObject clerk) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement r : clerk.getAsJsonArray("roles")) {
            sb.append(sb.length() == 0 ? "" : ",").append(s(r.getAsJsonObject(), "label"));
        }
        return sb.toString();
    }

    private Reply clerkDetail(Call call) {
        JsonObject c = call.store.find("clerks", "id", call.params.get("id"));
        if (c == null) {
            return Reply.error(NO_SUCH_CLERK, "该店员不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s(c, "id"));
        o.addProperty("userName", s(c, "name"));
        o.addProperty("mobile", s(c, "mobile"));
        o.addProperty("isValid", s(c, "isValid"));
        o.add("roles", c.get("roles"));
        o.add("brands", c.get("brands"));
        JsonArray privileges = new JsonArray();
        for (JsonElement p : c.getAsJsonArray("privileges")) {
            JsonObject m = new JsonObject();
            m.addProperty("cd", p.getAsString());
            privileges.add(m);
        }
        o.add("userPrivileges", privileges);
        return Reply.ok(o);
    }

    /** Add (no id) or edit a clerk: jobId = role values '@'-joined, brand = brand values, privileges as codes. */
    private Reply clerkSave(Call call) {
        String id = call.params.get("id");
        String name = call.params.get("userName");
        String mobile = call.params.get("mobile");
        if (blank(name) || (blank(id) && (blank(mobile) || !mobile.trim().matches("1\\d{10}")))) {
            return Reply.error(BAD_REQUEST, "姓名或手机号码有误");
        }
        JsonObject c;
        if (blank(id)) {
            JsonObject other = call.store.find("clerks", "mobile", mobile.trim());
            if (other != null) {
                return Reply.error(MOBILE_TAKEN, "该手机号码已被其他店员使用");
            }
            c = new JsonObject();
            long next = 90001;
            for (JsonElement e : call.store.list("clerks")) {
                next = Math.max(next, Long.parseLong(s(e.getAsJsonObject(), "id")) + 1);
            }
            c.addProperty("id", String.valueOf(next));
            c.addProperty("shopCode", shop(call));
            c.addProperty("mobile", mobile.trim());
            c.addProperty("isValid", "1");
            c.addProperty("headImg", "");
            call.store.list("clerks").add(c);
        } else {
            c = call.store.find("clerks", "id", id);
            if (c == null) {
                return Reply.error(NO_SUCH_CLERK, "该店员不存在");
            }
        }
        c.addProperty("name", name.trim());
        if (!blank(call.params.get("isValid"))) {
            c.addProperty("isValid", call.params.get("isValid"));
        }
        if (!blank(call.params.get("jobId"))) {
            c.add("roles", picked(call, "job_type", call.params.get("jobId")));
        } else if (!c.has("roles")) {
            c.add("roles", new JsonArray());
        }
        if (!blank(call.params.get("brand"))) {
            c.add("brands", picked(call, "clerk_brand", call.params.get("brand")));
        } else if (!c.has("brands")) {
            c.add("brands", new JsonArray());
        }
        JsonArray privileges = new JsonArray();
        String raw = call.params.get("userPrivileges");
        if (!blank(raw)) {
            try {
                JsonElement parsed = JsonParser.parseString(raw);
                if (parsed.isJsonArray()) {
                    for (JsonElement p : parsed.getAsJsonArray()) {
                        privileges.add(p.isJsonObject() ? s(p.getAsJsonObject(), "cd") : p.getAsString());
                    }
                }
            } catch (RuntimeException notJson) {
                for (String p : raw.split("[@#,]")) {
                    if (!blank(p)) {
                        privileges.add(p.trim());
                    }
                }
            }
        }
        if (privileges.size() > 0 || !c.has("privileges")) {
            c.add("privileges", privileges);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s(c, "id"));
        return Reply.ok(blank(id) ? "添加成功" : "修改成功", o);
    }

    private static final String[][] ROLES = {{"1", "店长"}, {"2", "店员"}, {"3", "推广员"}, {"6", "客户负责人"}};
    private static final String[][] BRANDS = {{"01", "雅培"}, {"02", "合生元"}, {"03", "美赞臣"}};

    private static JsonArray picked(Call call, String group, String values) {
        String[][] all = "job_type".equals(group) ? ROLES : BRANDS;
        JsonArray out = new JsonArray();
        for (String v : values.split("[@#,]")) {
            for (String[] item : all) {
                if (item[0].equals(v.trim())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("value", item[0]);
                    o.addProperty("label", item[1]);
                    out.add(o);
                }
            }
        }
        return out;
    }

    private Reply clerkDelete(Call call) {
        JsonObject c = call.store.find("clerks", "id", call.params.get("id"));
        if (c == null) {
            return Reply.error(NO_SUCH_CLERK, "该店员不存在");
        }
        call.store.list("clerks").remove(c);
        return Reply.ok("删除成功", null);
    }

    private Reply roles(Call call) {
        JsonArray details = new JsonArray();
        for (String[] r : ROLES) {
            JsonObject o = labelValue(r[1], r[0]);
            details.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("details", details);
        return Reply.ok(o);
    }

    // ---- online-order settings

    private Reply attrs(Call call) {
        String shop = shop(call);
        JsonObject attrs = settings(call, shop).getAsJsonObject("attrs");
        String types = call.params.get("typeCodeArr");
        JsonArray list = new JsonArray();
        for (String type : (blank(types) ? String.join("#", attrs.keySet()) : types).split("[#,@]")) {
            if (attrs.has(type)) {
                JsonObject a = new JsonObject();
                a.addProperty("terminalCode", shop);
                a.addProperty("typeCode", type);
                a.addProperty("value", attrs.get(type).getAsString());
                list.add(a);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.add("merchantsAttrList", list);
        return Reply.ok(o);
    }

    private Reply setAttrs(Call call) {
        String types = call.params.get("typeCodeArr");
        String values = call.params.get("valueArr");
        if (blank(types) || values == null) {
            return Reply.error(BAD_REQUEST, "参数有误");
        }
        String[] t = types.split("[#,@]");
        String[] v = values.split("[#,@]", -1);
        if (t.length != v.length) {
            return Reply.error(BAD_REQUEST, "参数有误");
        }
        JsonObject attrs = settings(call, shop(call)).getAsJsonObject("attrs");
        for (int i = 0; i < t.length; i++) {
            attrs.addProperty(t[i], v[i]);
        }
        return Reply.ok("设置成功", null);
    }

    private Reply invoice(Call call) {
        JsonObject o = new JsonObject();
        String type = s(settings(call, shop(call)), "invoice");
        o.addProperty("typeCode", type.isEmpty() ? "01" : type);
        return Reply.ok(o);
    }

    private Reply setInvoice(Call call) {
        String type = call.params.get("typeCode");
        if (!"01".equals(type) && !"02".equals(type) && !"03".equals(type)) {
            return Reply.error(BAD_REQUEST, "发票类型有误");
        }
        settings(call, shop(call)).addProperty("invoice", type);
        JsonObject o = new JsonObject();
        o.addProperty("typeCode", type);
        return Reply.ok("设置成功", o);
    }

    private Reply mama100(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("typeCode", s(settings(call, shop(call)), "mama100Payment"));
        o.addProperty("percentage", "100%");
        o.addProperty("integral", "1");
        o.addProperty("contentDesc", "妈妈100商城订单由门店配送");
        return Reply.ok(o);
    }

    private Reply setMama100(Call call) {
        String type = call.params.get("typeCode");
        if (blank(type)) {
            return Reply.error(BAD_REQUEST, "参数有误");
        }
        settings(call, shop(call)).addProperty("mama100Payment", type);
        return Reply.ok("设置成功", null);
    }

    private Reply jdTm(Call call) {
        JsonObject o = new JsonObject();
        JsonObject set = settings(call, shop(call));
        o.addProperty("typeCode", set.has("jdTmType") ? s(set, "jdTmType") : "0");
        o.addProperty("percentage", "100%");
        o.addProperty("integral", "1");
        o.addProperty("contentDesc", "京东/天猫商城订单由门店配送");
        return Reply.ok(o);
    }

    private Reply setJdTm(Call call) {
        String type = call.params.get("typeCode");
        if (blank(type)) {
            return Reply.error(BAD_REQUEST, "参数有误");
        }
        settings(call, shop(call)).addProperty("jdTmType", type);
        return Reply.ok("设置成功", null);
    }

    // ---- bank cards

    private Reply myCard(Call call) {
        JsonObject card = call.store.find("bankCards", "terminalCode", shop(call));
        JsonObject o = new JsonObject();
        o.addProperty("isItself", 0);
        JsonArray reasons = new JsonArray();
        if (card != null) {
            o.add("merchantBankCardBean", cardBean(call, card));
            if (card.has("reasons")) {
                reasons = card.getAsJsonArray("reasons");
            }
        }
        o.add("reasons", reasons);
        return Reply.ok(o);
    }

    private static JsonObject cardBean(Call call, JsonObject card) {
        JsonObject b = new JsonObject();
        b.addProperty("terminalCode", s(card, "terminalCode"));
        b.addProperty("shortName", shopName(call, s(card, "terminalCode")));
        b.addProperty("accountType", s(card, "accountType"));
        b.addProperty("isPrivate", card.has("isPrivate") && card.get("isPrivate").getAsBoolean());
        b.addProperty("bankName", s(card, "bankName"));
        JsonObject bank = call.store.find("banks", "bankCode", s(card, "bankCode"));
        b.addProperty("bankLogo", bank == null ? "" : call.here(s(bank, "bankUrl")));
        b.addProperty("bankCardNumber", s(card, "bankCardNumber"));
        b.addProperty("status", card.get("status").getAsInt());
        b.addProperty("statusName", s(card, "statusName"));
        return b;
    }

    private Reply banks(Call call) {
        JsonObject o = new JsonObject();
        JsonArray banks = new JsonArray();
        for (JsonElement e : call.store.list("banks")) {
            banks.add(call.withHere(e.getAsJsonObject(), "bankUrl"));
        }
        o.add("bankCardList", banks);
        return Reply.ok(o);
    }

    /** The logo a bank of the store names: a plain placeholder the size (24 x 24) of the app's loading picture. */
    private static byte[] bankLogo(String path, StubStore store) throws Exception {
        return store.find("banks", "bankUrl", path) != null ? HomeHandler.placeholder(24, 24) : null;
    }

    /** A new or corrected card goes to audit (status 3). Card number 16-19 digits, a known bank, a name. */
    private Reply submitCard(Call call) {
        String number = call.params.get("bankCardNumber");
        JsonObject bank = call.store.find("banks", "bankCode", call.params.get("bankCardTypeId"));
        if (blank(number) || !number.replace(" ", "").matches("\\d{16,19}")) {
            return Reply.error(BAD_CARD, "银行卡号有误，请核对后重新提交");
        }
        if (bank == null || blank(call.params.get("accountName"))) {
            return Reply.error(BAD_REQUEST, "请选择开户银行并填写开户名");
        }
        String shop = shop(call);
        JsonObject card = call.store.find("bankCards", "terminalCode", shop);
        if (card == null) {
            card = new JsonObject();
            card.addProperty("terminalCode", shop);
            call.store.list("bankCards").add(card);
        }
        boolean isPrivate = !"2".equals(call.params.get("accountType"));
        card.addProperty("accountType", isPrivate ? "对私账户" : "对公账户");
        card.addProperty("isPrivate", isPrivate);
        card.addProperty("bankCode", s(bank, "bankCode"));
        card.addProperty("bankName", s(bank, "bankName"));
        card.addProperty("bankCardNumber", number.replace(" ", ""));
        for (String f : new String[] {"accountName", "bankBranch", "bankLocate", "mobile", "corporateIDNO",
                "businessLicenseManagerName", "nationality"}) {
            card.addProperty(f, call.params.get(f) == null ? "" : call.params.get(f));
        }
        card.addProperty("status", 3);
        card.addProperty("statusName", "审核中");
        card.addProperty("photos", call.files.size());
        card.remove("reasons");
        return Reply.ok("提交成功", null);
    }

    private Reply branchCards(Call call) {
        String filter = call.params.get("isMakeBankCard");
        String chosen = call.params.get("selectTerminals");
        List<String> codes = blank(chosen) ? branches(call) : Arrays.asList(chosen.split("@IS@|#"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String code : codes) {
            JsonObject card = call.store.find("bankCards", "terminalCode", code);
            String use = card == null ? "1" : s(card, "useHeadShopCard");
            if (!blank(filter) && !"0".equals(filter) && !"-1".equals(filter) && !filter.equals(use)) {
                continue;
            }
            JsonObject b = card == null ? new JsonObject() : cardBean(call, card);
            b.addProperty("terminalCode", code);
            b.addProperty("shortName", shopName(call, code));
            if (card == null) {
                b.addProperty("bankName", "使用总店银行卡");
                b.addProperty("status", 4);
                b.addProperty("statusName", "未添加");
            }
            rows.add(b);
        }
        int no = parse(call.params.get("pageNo"), 1);
        int size = parse(call.params.get("pageSize"), 10);
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("tiMerchantBankCardList", list);
        return Reply.ok(o);
    }

    private Reply cardForCorrection(Call call) {
        JsonObject card = call.store.find("bankCards", "terminalCode", shop(call));
        JsonObject b = new JsonObject();
        if (card != null) {
            b.addProperty("terminalCode", s(card, "terminalCode"));
            b.addProperty("bankcardTypeId", s(card, "bankCode"));
            b.addProperty("bankCardNumber", s(card, "bankCardNumber"));
            for (String f : new String[] {"accountName", "bankBranch", "bankLocate", "mobile", "nationality"}) {
                b.addProperty(f, s(card, f));
            }
            b.addProperty("idno", s(card, "corporateIDNO"));
            b.addProperty("businessLicenseManager", s(card, "businessLicenseManagerName"));
        }
        JsonObject o = new JsonObject();
        o.add("merchantBankCardBean", b);
        return Reply.ok(o);
    }

    // ---- position

    private Reply position(Call call) {
        String shop = shop(call);
        JsonObject set = settings(call, shop);
        JsonObject geo = new JsonObject();
        geo.addProperty("longitude", s(set, "longitude"));
        geo.addProperty("latitude", s(set, "latitude"));
        JsonObject base = new JsonObject();
        base.addProperty("tcd", shop);
        base.addProperty("tnm", shopName(call, shop));
        base.addProperty("address", s(set, "address"));
        base.addProperty("phone", s(set, "phone"));
        base.addProperty("provinceCode", s(set, "provinceCode"));
        base.addProperty("cityCode", s(set, "cityCode"));
        base.addProperty("districtCode", s(set, "districtCode"));
        JsonObject o = new JsonObject();
        o.add("geoInfo", geo);
        o.add("ternimalBaseInfo", base);
        o.addProperty("phone", s(set, "phone"));
        return Reply.ok(o);
    }

    /** TerminalCharmRes: the caller's shop's charm points and whether it has joined (shopSettings charmPoints, joinFlag). */
    private Reply charm(Call call) {
        String shop = shop(call);
        JsonObject set = settings(call, shop);
        JsonObject bean = new JsonObject();
        bean.addProperty("terminalCode", shop);
        bean.addProperty("charmPoints", parse(s(set, "charmPoints"), 0));
        bean.addProperty("joinFlag", parse(s(set, "joinFlag"), 0));
        JsonObject o = new JsonObject();
        o.add("charmBean", bean);
        return Reply.ok(o);
    }

    private Reply setPhone(Call call) {
        String phone = call.params.get("phone");
        if (blank(phone) || phone.trim().length() > 12) {
            return Reply.error(BAD_REQUEST, "门店电话号码格式有误");
        }
        String shop = blank(call.params.get("tcd")) ? shop(call) : call.params.get("tcd");
        settings(call, shop).addProperty("phone", phone.trim());
        return Reply.ok("修改成功", null);
    }

    /** The most precise region of the request that has a position: the district, else the city. */
    private static JsonObject located(Call call) {
        for (String f : new String[] {"districtCode", "cityCode"}) {
            JsonObject region = call.store.find("regions", "code", call.params.get(f));
            if (region != null && region.has("lng")) {
                return region;
            }
        }
        return null;
    }

    private static JsonObject geo(JsonObject region) {
        JsonObject geo = new JsonObject();
        geo.addProperty("longitude", s(region, "lng"));
        geo.addProperty("latitude", s(region, "lat"));
        return geo;
    }

    /** UploadPositionReq: provinceCode, cityCode, districtCode, address. The position of the region asked. */
    private Reply locate(Call call) {
        JsonObject region = located(call);
        if (region == null) {
            return Reply.error(BAD_REQUEST, "无法定位该地区，请重新选择");
        }
        JsonObject o = new JsonObject();
        o.add("geoInfo", geo(region));
        return Reply.ok(o);
    }

    /**
     * UploadPositionReq: provinceCode, cityCode, districtCode, address, phone. Keeps the address and
     * the region's position as the shop's; the shop's first login is then over.
     */
    private Reply savePosition(Call call) {
        JsonObject region = located(call);
        String address = call.params.get("address");
        if (region == null || call.store.find("regions", "code", call.params.get("provinceCode")) == null) {
            return Reply.error(BAD_REQUEST, "请选择所在地区");
        }
        if (blank(address)) {
            return Reply.error(BAD_REQUEST, "请填写街道地址");
        }
        String shop = shop(call);
        JsonObject set = settings(call, shop);
        for (String f : new String[] {"provinceCode", "cityCode", "districtCode"}) {
            set.addProperty(f, call.params.get(f) == null ? "" : call.params.get(f));
        }
        set.addProperty("address", address.trim());
        if (!blank(call.params.get("phone"))) {
            set.addProperty("phone", call.params.get("phone").trim());
        }
        set.addProperty("longitude", s(region, "lng"));
        set.addProperty("latitude", s(region, "lat"));
        JsonObject row = call.store.shop(shop);
        if (row != null) {
            row.addProperty("firstLogin", false);
        }
        return Reply.ok("地址修改成功", null);
    }

    // ---- member card: "memberCardTemplates" {id, cardDesc, color}; a shop's card in shopSettings.memberCard {cardId, privileges[]}

    private static JsonObject memberCard(Call call) {
        JsonObject set = settings(call, shop(call));
        return set.has("memberCard") ? set.getAsJsonObject("memberCard") : null;
    }

    private static JsonArray privileges(Call call, JsonObject card) {
        JsonArray list = new JsonArray();
        if (card != null) {
            JsonArray texts = card.getAsJsonArray("privileges");
            for (int i = 0; i < texts.size(); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("id", shop(call) + "-" + (i + 1));
                p.addProperty("description", texts.get(i).getAsString());
                list.add(p);
            }
        }
        return list;
    }

    /** MobTerminalRes: every card template (the first is the default, the shop's card selected) and the shop's privileges. */
    private Reply memberCards(Call call) {
        JsonObject card = memberCard(call);
        JsonArray cards = new JsonArray();
        JsonArray privileges = privileges(call, card);
        for (JsonElement e : call.store.list("memberCardTemplates")) {
            JsonObject t = e.getAsJsonObject();
            boolean selected = card != null && s(t, "id").equals(s(card, "cardId"));
            JsonObject c = new JsonObject();
            c.addProperty("id", s(t, "id"));
            c.addProperty("cardDesc", s(t, "cardDesc"));
            c.addProperty("cardImage", call.host + CARD_IMAGES + s(t, "id") + ".png");
            c.addProperty("bDefault", cards.size() == 0);
            c.addProperty("bSelected", selected);
            c.addProperty("cardStatus", selected && privileges.size() > 0 ? 1 : 0);
            c.add("privilegeList", selected ? privileges : new JsonArray());
            cards.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("mobTerminalCardInfoList", cards);
        o.add("privilegesList", privileges);
        return Reply.ok(o);
    }

    /** UploadCardReq: selectedTempleteId, privilegesArrStr = "id@IS@text" entries joined by "@RS@". The shop's card and its non-blank privileges. */
    private Reply saveMemberCard(Call call) {
        JsonObject template = call.store.find("memberCardTemplates", "id", call.params.get("selectedTempleteId"));
        if (template == null) {
            return Reply.error(BAD_REQUEST, "请选择会员卡样式");
        }
        JsonArray texts = new JsonArray();
        String all = call.params.get("privilegesArrStr");
        for (String entry : (all == null ? "" : all).split("@RS@")) {
            int at = entry.indexOf("@IS@");
            String text = at < 0 ? "" : entry.substring(at + 4).trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (texts.size() == 0) {
            return Reply.error(BAD_REQUEST, "请至少填写一项会员特权");
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardId", s(template, "id"));
        card.add("privileges", texts);
        settings(call, shop(call)).add("memberCard", card);
        return Reply.ok("会员卡保存成功", null);
    }

    /** A card template's picture (its colour), or a scan QR (/img/membercard/qr/<shop>[-<mobile>].png). */
    private static byte[] cardImage(String path, StubStore store) throws Exception {
        String name = path.substring(CARD_IMAGES.length()).replace(".png", "");
        if (name.startsWith("qr/")) {
            String scene = name.substring(3);
            if (store.shop(scene.split("-")[0]) == null) {
                return null;
            }
            return Routes.qrPng("weixin://membercard/" + scene);
        }
        JsonObject t = store.find("memberCardTemplates", "id", name);
        if (t == null) {
            return null;
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.decode(s(t, "color")));
        g.fillRect(0, 0, 320, 200);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * DispatchCardReq: mobileNO, smsOrWeChat ("1" WeChat), nickName, openId. Keeps the card sent in
     * "cardInvitations"; one shop sends one mobile one card.
     */
    private Reply sendCard(Call call) {
        String mobile = call.params.get("mobileNO");
        if (blank(mobile) || !mobile.trim().matches("1\\d{10}")) {
            return Reply.error(BAD_REQUEST, "手机号码格式不正确");
        }
        String shop = shop(call);
        for (JsonElement e : call.store.list("cardInvitations")) {
            JsonObject i = e.getAsJsonObject();
            if (shop.equals(s(i, "shopCode")) && mobile.trim().equals(s(i, "mobile"))) {
                return Reply.error(CARD_SENT_BEFORE, "已向该号码发送过会员卡");
            }
        }
        boolean member = call.store.find("members", "mobile", mobile.trim()) != null;
        JsonObject sent = new JsonObject();
        sent.addProperty("shopCode", shop);
        sent.addProperty("mobile", mobile.trim());
        sent.addProperty("by", "1".equals(call.params.get("smsOrWeChat")) ? "wechat" : "sms");
        sent.addProperty("openId", call.params.get("openId") == null ? "" : call.params.get("openId"));
        sent.addProperty("nickName", call.params.get("nickName") == null ? "" : call.params.get("nickName"));
        sent.addProperty("member", member);
        call.store.list("cardInvitations").add(sent);
        return member ? Reply.error(CARD_SENT_TO_MEMBER, "该顾客已是会员，会员卡已发送至妈妈100")
                : Reply.error(CARD_SENT, "会员卡已发送");
    }

    /**
     * The next scan of a shop's card QR not yet handed to the app: "cardScans" {shopCode, mobile
     * (the number the QR was made for, "" for the shop's own QR), openId, nickName, headImgUrl,
     * mobileBound (the number the WeChat user is bound to), province, city, handled}.
     */
    private static JsonObject nextScan(Call call, String mobile) {
        for (JsonElement e : call.store.list("cardScans")) {
            JsonObject scan = e.getAsJsonObject();
            if (shop(call).equals(s(scan, "shopCode")) && mobile.equals(s(scan, "mobile"))
                    && !(scan.has("handled") && scan.get("handled").getAsBoolean())) {
                scan.addProperty("handled", true);
                return scan;
            }
        }
        return null;
    }

    /** WeChatMemberCardRes: the shop's card QR, and how often (ms) and how long the app polls for a scan. */
    private Reply cardQrcode(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("terminalQuickMarkImgUrl", call.host + CARD_IMAGES + "qr/" + shop(call) + ".png");
        o.addProperty("intervalTime", "1000");
        o.addProperty("timeOutMills", "120000");
        return Reply.ok(o);
    }

    /** WeChatMemberCardRes.terminalRelationMemberInfo: who scanned the shop's card QR. */
    private Reply cardScan(Call call) {
        JsonObject scan = nextScan(call, "");
        if (scan == null) {
            return Reply.error(NOT_SCANNED, "顾客尚未扫码");
        }
        JsonObject info = new JsonObject();
        for (String f : new String[] {"openId", "nickName", "headImgUrl", "province", "city"}) {
            info.addProperty(f, s(scan, f));
        }
        info.addProperty("mobile", s(scan, "mobileBound"));
        JsonObject o = new JsonObject();
        o.add("terminalRelationMemberInfo", info);
        return Reply.ok(o);
    }

    /** GetWeiXinQrcodeReq: mobile. The QR for that customer, with the shop's card privileges as what they gain. */
    private Reply newCustomerQrcode(Call call) {
        String mobile = call.params.get("mobile");
        if (blank(mobile)) {
            return Reply.error(BAD_REQUEST, "请输入顾客手机号码");
        }
        JsonArray ads = new JsonArray();
        JsonObject card = memberCard(call);
        if (card != null) {
            ads.addAll(card.getAsJsonArray("privileges"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("qrcodeImgUrl", call.host + CARD_IMAGES + "qr/" + shop(call) + "-" + mobile.trim() + ".png");
        o.addProperty("intervalTime", "1000");
        o.addProperty("timeOutMills", "120000");
        o.add("adsList", ads);
        return Reply.ok(o);
    }

    /** CheckWeixinScanResultReq: mobile. The WeChat user who scanned that customer's QR; sameMobile "0" when bound to another number. */
    private Reply newCustomerScan(Call call) {
        String mobile = call.params.get("mobile") == null ? "" : call.params.get("mobile").trim();
        JsonObject scan = nextScan(call, mobile);
        if (scan == null) {
            return Reply.error(NOT_SCANNED, "顾客尚未扫码");
        }
        String bound = blank(s(scan, "mobileBound")) ? mobile : s(scan, "mobileBound");
        JsonObject member = call.store.find("members", "mobile", bound);
        JsonObject o = new JsonObject();
        o.addProperty("handlerStatus", "1");
        o.addProperty("sameMobile", bound.equals(mobile) ? "1" : "0");
        o.addProperty("customerId", member == null ? "" : s(member, "memberId"));
        o.addProperty("mobile", bound);
        o.addProperty("name", member == null ? "" : s(member, "name"));
        for (String f : new String[] {"nickName", "headImgUrl"}) {
            o.addProperty(f, s(scan, f));
        }
        return Reply.ok(o);
    }

    /** UploadBabyBirthCertReq: mobileNo, myFileName + multipart "myFile". Keeps it in "birthCertificates". */
    private Reply birthCertificate(Call call) {
        String mobile = call.params.get("mobileNo");
        byte[] file = call.files.get("myFile");
        if (blank(mobile) || !mobile.trim().matches("1\\d{10}")) {
            return Reply.error(BAD_REQUEST, "手机号码格式不正确");
        }
        if (file == null || file.length == 0) {
            return Reply.error(BAD_REQUEST, "请上传宝宝出生证明");
        }
        JsonObject cert = new JsonObject();
        cert.addProperty("shopCode", shop(call));
        cert.addProperty("mobile", mobile.trim());
        cert.addProperty("fileName", call.params.get("myFileName") == null ? "" : call.params.get("myFileName"));
        cert.addProperty("bytes", file.length);
        cert.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        call.store.list("birthCertificates").add(cert);
        return Reply.ok("报名成功", null);
    }

    // ---- point records of shops and members

    /**
     * RegPointAndExchangeReq: tcd ('#'-joined shops), type (1 points given, 2 exchanges, 3 activities),
     * startTime/endTime, pname (part of a product name), custId (one member's records: MembersHandler).
     * A shop's rows are c1 product, c2 points, c3 member, c4 time, c5 mobile, c6 record type.
     */
    private Reply transactions(Call call) {
        String type = call.params.get("type");
        if (!blank(call.params.get("custId"))) {
            return MembersHandler.memberRecords(call);
        }
        String pname = call.params.get("pname");
        List<String> shops = shops(call, "tcd");
        LocalDate[] range = blank(call.params.get("startTime")) ? null : range(call);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : call.store.list("pointRecords")) {
            JsonObject r = e.getAsJsonObject();
            int points = r.get("points").getAsInt();
            JsonObject m = call.store.find("members", "memberId", s(r, "memberId"));
            JsonObject p = call.store.find("products", "productId", s(r, "productId"));
            String product = p == null ? "" : s(p, "name");
            if (!("1".equals(type) && points >= 0 || "2".equals(type) && points < 0)
                    || !shops.contains(s(r, "shopCode"))
                    || (range != null && !inRange(s(r, "time"), range))
                    || (!blank(pname) && !product.contains(pname.trim()))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s(r, "recordId"));
            row.addProperty("c1", product);
            row.addProperty("c2", String.valueOf(points));
            row.addProperty("c3", m == null ? "" : s(m, "name"));
            row.addProperty("c4", s(r, "time"));
            row.addProperty("c5", m == null ? "" : s(m, "mobile"));
            row.addProperty("c6", s(r, "type"));
            rows.add(row);
        }
        return Reply.ok(page(call, rows));
    }

    /** RegPointAndExchangeRecordDetailReq: id, tableType, type. The record's member, product, points, shop and time. */
    private Reply transactionDetail(Call call) {
        JsonObject r = call.store.find("pointRecords", "recordId", call.params.get("id"));
        if (r == null) {
            return Reply.error(BAD_REQUEST, "记录不存在");
        }
        JsonObject m = call.store.find("members", "memberId", s(r, "memberId"));
        JsonObject p = call.store.find("products", "productId", s(r, "productId"));
        String group = r.get("points").getAsInt() < 0 ? "exch_info" : "point_info";
        JsonArray details = new JsonArray();
        details.add(labelValue("cust_info", "会员", m == null ? "" : s(m, "name")));
        details.add(labelValue("cust_info", "手机", m == null ? "" : s(m, "mobile")));
        details.add(labelValue("prod_info", "商品", p == null ? "" : s(p, "name")));
        details.add(labelValue(group, "积分", s(r, "points")));
        details.add(labelValue(group, "门店", shopName(call, s(r, "shopCode"))));
        details.add(labelValue(group, "时间", s(r, "time")));
        JsonObject o = new JsonObject();
        o.add("details", details);
        return Reply.ok(o);
    }

    // ---- shop decoration

    /** UploadShopPhotosReq: terminalIMGFileName + multipart "myFileImage". Keeps it as the shop's image. */
    private Reply saveShopImage(Call call) {
        byte[] img = call.files.get("myFileImage");
        if (img == null || img.length == 0) {
            return Reply.error(BAD_REQUEST, "请选择店铺图片");
        }
        String shop = shop(call);
        JsonObject set = settings(call, shop);
        String url = call.host + "/upload/terminal/" + shop + "/" + System.currentTimeMillis() + ".jpg";
        set.addProperty("terminalImg", url);
        set.addProperty("terminalImgBytes", img.length);
        JsonObject o = new JsonObject();
        o.addProperty("headImgUrl", url);
        return Reply.ok("上传成功", o);
    }

    /** The decoration pages (/hyt_h5/terminal_decoration/*): a plain page whose links call the app's "appjscall". */
    static void decorationPage(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        String img = "";
        synchronized (StubStore.get()) {
            java.util.Map<String, String> query = new java.util.HashMap<String, String>();
            StubServer.parsePairs(ex.getRequestURI().getRawQuery(), query, new java.util.HashMap<String, String>());
            StubStore.Session session = StubStore.get().byToken(query.get("token"));
            if (session != null && session.shopCode != null) {
                img = s(StubStore.get().object("shopSettings").getAsJsonObject(session.shopCode), "terminalImg");
            }
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>店铺装修</title></head><body>"
                + "<img id=\"shopImg\" src=\"" + img + "\" onclick=\"appjscall.setTerminalImg(this.src)\">"
                + "<p><a href=\"javascript:appjscall.publishGoods()\">发布商品</a> <a href=\"javascript:appjscall.addRecommend()\">推荐商品</a>"
                + " <a href=\"javascript:appjscall.addSpecialSale()\">特卖活动</a> <a href=\"javascript:appjscall.addCoupon()\">优惠券</a></p>"
                + "<script>window.TemplateController={Controller:{updateLocalImg:function(u){document.getElementById('shopImg').src=u;}}};</script>"
                + "</body></html>";
        StubServer.send(ex, 200, "text/html; charset=UTF-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The query pairs of a page request and the session of its token (null when the token is not live). */
    private static StubStore.Session pageSession(com.sun.net.httpserver.HttpExchange ex, java.util.Map<String, String> query)
            throws java.io.IOException {
        StubServer.parsePairs(ex.getRequestURI().getRawQuery(), query, new java.util.HashMap<String, String>());
        StubStore.Session session = StubStore.get().byToken(query.get("token"));
        return session == null || session.shopCode == null ? null : session;
    }

    private static void sendPage(com.sun.net.httpserver.HttpExchange ex, String title, String body) throws java.io.IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        StubServer.send(ex, 200, "text/html; charset=UTF-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static void refuse(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        StubServer.send(ex, 403, "application/json; charset=UTF-8",
                "{\"code\":\"403\",\"desc\":\"签名错误\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The guide-commission page (/hyt_h5/sales_cut/list.html?token=): the caller's paid valet
     * orders ("guideOrders") in its shop and its share of each (the shop's attribute 05, in %).
     */
    static void salesCutPage(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        StringBuilder body = new StringBuilder();
        StubStore store = StubStore.get();
        synchronized (store) {
            StubStore.Session session = pageSession(ex, new java.util.HashMap<String, String>());
            if (session == null) {
                refuse(ex);
                return;
            }
            JsonObject attrs = store.object("shopSettings").has(session.shopCode)
                    ? store.object("shopSettings").getAsJsonObject(session.shopCode).getAsJsonObject("attrs") : new JsonObject();
            int share = blank(s(attrs, "05")) ? 0 : Integer.parseInt(s(attrs, "05"));
            List<String[]> rows = new ArrayList<String[]>();
            double total = 0;
            for (JsonElement e : store.list("guideOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (session.operator.equals(s(o, "operator")) && session.shopCode.equals(s(o, "shopCode"))
                        && "1".equals(s(o, "payStatus"))) {
                    double cut = Double.parseDouble(s(o, "totalPrice")) * share / 100;
                    total += cut;
                    rows.add(new String[] {s(o, "orderCode"), s(o, "totalPrice"), String.format("%.2f", cut)});
                }
            }
            body.append("<p>提成比例 ").append(share).append("%，累计提成 ").append(String.format("%.2f", total)).append(" 元</p>")
                    .append(table(new String[] {"订单", "金额", "提成"}, rows));
        }
        sendPage(ex, "我的导购提成", body.toString());
    }

    /**
     * The dealer platform pages of a shop (/dealerPlatform/jsp/mobile/...?token=&crmId=&account=):
     * registration/registration.html (the shop's registration data) and license/licenseupload.html
     * (the same data with a file field for the licence photo). crmId must be the caller's shop.
     */
    static void dealerPage(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        String title;
        StringBuilder body = new StringBuilder();
        StubStore store = StubStore.get();
        synchronized (store) {
            java.util.Map<String, String> query = new java.util.HashMap<String, String>();
            StubStore.Session session = pageSession(ex, query);
            JsonObject shop = session == null ? null : store.shop(query.get("crmId"));
            if (shop == null || !session.shopCode.equals(s(shop, "code"))) {
                refuse(ex);
                return;
            }
            JsonObject set = store.object("shopSettings").has(s(shop, "code"))
                    ? store.object("shopSettings").getAsJsonObject(s(shop, "code")) : new JsonObject();
            List<String[]> rows = new ArrayList<String[]>();
            rows.add(new String[] {"门店编码", s(shop, "code")});
            rows.add(new String[] {"门店名称", s(shop, "name")});
            rows.add(new String[] {"渠道", s(shop, "terminalChannelName")});
            rows.add(new String[] {"地址", s(set, "address")});
            rows.add(new String[] {"电话", s(set, "phone")});
            if (ex.getRequestURI().getPath().endsWith("/license/licenseupload.html")) {
                title = "信息维护";
                body.append(table(new String[] {"项目", "内容"}, rows))
                        .append("<form method=\"post\" enctype=\"multipart/form-data\"><input type=\"file\" name=\"license\" accept=\"image/*\"></form>");
            } else {
                title = "广东追溯帐号登记";
                body.append(table(new String[] {"项目", "内容"}, rows));
            }
        }
        sendPage(ex, title, body.toString());
    }

    /**
     * The member-card menu page MemberCardHomeActivity loads (/mobile/business/memcardmemcardMenuList.action?token=):
     * the shop's card privileges and cards sent, with links to the app's "appjscall" card jobs.
     */
    static void memberCardMenuPage(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        StringBuilder body = new StringBuilder();
        StubStore store = StubStore.get();
        synchronized (store) {
            StubStore.Session session = pageSession(ex, new java.util.HashMap<String, String>());
            if (session == null) {
                refuse(ex);
                return;
            }
            JsonObject set = store.object("shopSettings").has(session.shopCode)
                    ? store.object("shopSettings").getAsJsonObject(session.shopCode) : new JsonObject();
            int sent = 0;
            for (JsonElement e : store.list("cardInvitations")) {
                if (session.shopCode.equals(s(e.getAsJsonObject(), "shopCode"))) {
                    sent++;
                }
            }
            body.append("<p>").append(s(store.shop(session.shopCode), "name")).append(" 已发卡 ").append(sent).append(" 张</p><ul>");
            if (set.has("memberCard")) {
                for (JsonElement p : set.getAsJsonObject("memberCard").getAsJsonArray("privileges")) {
                    body.append("<li>").append(p.getAsString()).append("</li>");
                }
            }
            body.append("</ul><p><a href=\"javascript:appjscall.wxdispatchcard()\">微信发卡</a> ")
                    .append("<a href=\"javascript:appjscall.smsdispatchcard()\">短信发卡</a> ")
                    .append("<a href=\"javascript:appjscall.uploadbabydata()\">上传宝宝出生证</a></p>");
        }
        sendPage(ex, "会员卡", body.toString());
    }

    // ---- amassed dispatch: deliveryGroups {groupId, orderTerminal[], deliveryTerminal[]}

    private static List<String> accountShops(Call call) {
        List<String> codes = new ArrayList<String>();
        JsonObject account = call.account();
        if (account != null && account.has("shops")) {
            for (JsonElement e : account.getAsJsonArray("shops")) {
                codes.add(e.getAsString());
            }
        }
        return codes;
    }

    private static JsonArray shopNames(Call call, JsonArray codes) {
        JsonArray names = new JsonArray();
        for (JsonElement e : codes) {
            names.add(shopName(call, e.getAsString()));
        }
        return names;
    }

    /** DeliveryDetailRes: the groups that touch the account's shops, and those shops (tmls). */
    private Reply deliveryGroups(Call call) {
        List<String> mine = accountShops(call);
        JsonArray tmls = new JsonArray();
        for (String code : mine) {
            JsonObject t = new JsonObject();
            t.addProperty("code", code);
            t.addProperty("name", shopName(call, code));
            tmls.add(t);
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : call.store.list("deliveryGroups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray orders = g.getAsJsonArray("orderTerminal");
            JsonArray deliveries = g.getAsJsonArray("deliveryTerminal");
            boolean touches = false;
            for (String code : mine) {
                touches |= orders.contains(new com.google.gson.JsonPrimitive(code))
                        || deliveries.contains(new com.google.gson.JsonPrimitive(code));
            }
            if (touches) {
                JsonObject o = g.deepCopy();
                o.add("orderTerminalName", shopNames(call, orders));
                o.add("deliveryTerminalName", shopNames(call, deliveries));
                groups.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("existDelivery", groups);
        o.add("tmls", tmls);
        o.add("headTmls", new JsonArray());
        return Reply.ok(o);
    }

    /** DeliveryDatailReq: orderTerminals, deliveryTerminal ("@IS@"-joined codes), groupId (none: a new group). */
    private Reply saveDeliveryGroup(Call call) {
        String orders = call.params.get("orderTerminals");
        String deliveries = call.params.get("deliveryTerminal");
        if (blank(orders) || blank(deliveries)) {
            return Reply.error(BAD_REQUEST, "请选择订单门店和配送门店");
        }
        JsonArray orderList = new JsonArray();
        JsonArray deliveryList = new JsonArray();
        for (String code : orders.split("@IS@")) {
            orderList.add(code);
        }
        for (String code : deliveries.split("@IS@")) {
            if (orderList.contains(new com.google.gson.JsonPrimitive(code))) {
                return Reply.error(BAD_REQUEST, "订单门店与配送门店不能是同一家");
            }
            deliveryList.add(code);
        }
        String id = call.params.get("groupId");
        JsonObject group = blank(id) ? null : call.store.find("deliveryGroups", "groupId", id);
        if (!blank(id) && group == null) {
            return Reply.error(BAD_REQUEST, "集货配送设置不存在");
        }
        for (JsonElement e : call.store.list("deliveryGroups")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement code : orderList) {
                if (g != group && (g.getAsJsonArray("orderTerminal").contains(code)
                        || g.getAsJsonArray("deliveryTerminal").contains(code))) {
                    return Reply.error(BAD_REQUEST, shopName(call, code.getAsString()) + "已在其他集货配送中");
                }
            }
        }
        if (group == null) {
            group = new JsonObject();
            group.addProperty("groupId", "G" + System.currentTimeMillis());
            call.store.list("deliveryGroups").add(group);
        }
        group.add("orderTerminal", orderList);
        group.add("deliveryTerminal", deliveryList);
        return Reply.ok("设置成功", null);
    }

    private Reply removeDeliveryGroup(Call call) {
        JsonObject group = call.store.find("deliveryGroups", "groupId", call.params.get("groupId"));
        if (group == null) {
            return Reply.error(BAD_REQUEST, "集货配送设置不存在");
        }
        call.store.list("deliveryGroups").remove(group);
        return Reply.ok("删除成功，订单门店已恢复接单", null);
    }
}
