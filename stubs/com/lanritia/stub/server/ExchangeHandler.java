// Stand-in for the app's backend (not the app's code): the exchange part. Gifts for points by
// security code (query a code, identity check by SMS code / mama100 exchange code / WeChat QR
// scan, submit), direct exchange of catalogue goods with delivery (categories, goods, the member's
// addresses, routine exchange), and the shop's own coupons (terminalCoupon*.action).
// State lives in the store: "exchangeCodes" (status unused/used), "exchangeProducts" (stock),
// "memberAddresses", "exchangeRecords", "exchangeMemberCodes" (the mama100 exchange code of a member),
// "members" (field "point" is lowered by an exchange) and "shopCoupons".
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

public final class ExchangeHandler implements StubHandler {

    static final String BAD_REQUEST = "400";
    static final String NO_SUCH_CODE = "601";
    static final String CODE_USED = "602";
    static final String BAD_IDENTITY = "603";
    static final String NOT_ENOUGH_POINTS = "604";
    static final String CODES_REFUSED = "605";
    static final String NO_SUCH_MEMBER = "606";
    static final String NO_STOCK = "607";
    static final String NO_SUCH_ADDRESS = "608";
    static final String NO_SUCH_COUPON = "609";

    /** WeChat exchange QR codes: wechatId -> customerId, and the ones a member has scanned. */
    private static final Map<String, String> qrcodes = new HashMap<>();
    private static final Map<String, Boolean> scanned = new HashMap<>();
    /** Where the WeChat exchange QR codes are served: EXCHANGE_QR + wechatId. */
    private static final String EXCHANGE_QR = "/qr/exchange/";

    @Override
    public void register(Routes routes) {
        // scan-code exchange (ExchangeClient / ExchangeProductProvider)
        routes.form("/mobile/business/memExchangequeryExgProduct.action", this::queryProduct);
        routes.form("/mobile/business/memExchangesendVaildIdentity.action", this::sendIdentityCode);
        routes.form("/mobile/business/memExchangeproductExchangeWechatQrcode.action", this::wechatQrcode);
        routes.form("/mobile/business/memExchangepollVaildIdentityResult.action", this::pollWechat);
        routes.image(EXCHANGE_QR, ExchangeHandler::qrImage);
        routes.form("/mobile/business/memExchangesubmitExchange.action", this::submit);
        // direct exchange with delivery
        String base = "/merchant-point/api/merchant/exchange/";
        routes.json(base + "getAllCategory", this::categories);
        routes.json(base + "exchangeProductList", this::products);
        routes.json(base + "queryDefaultAddress", this::defaultAddress);
        routes.json(base + "queryAddressList", this::addressList);
        routes.json(base + "modifyConsignAddress", this::modifyAddress);
        routes.json(base + "deleteCustAddress", this::deleteAddress);
        routes.json(base + "setDefaultAddress", this::setDefaultAddress);
        routes.json(base + "routineExchange", this::routineExchange);
        // the shop's own coupons (ShopCouponProvider)
        String tc = "/mobile/business/terminalCoupon";
        routes.form(tc + "queryTerminalCouponList.action", this::couponList);
        routes.form(tc + "saveOrUpdateTerminalCoupon.action", this::saveCoupon);
        routes.form(tc + "operationTerminalCouponDef.action", this::operateCoupon);
        routes.form(tc + "queryTerminalCouponDetail.action", this::couponDetail);
        routes.form(tc + "queryTerminalCouponAmountInCurrentMonth.action", this::couponAmount);
        routes.form(tc + "queryTerminalCouponDefStatus.action", this::couponStatuses);
        routes.form(tc + "queryTerminalCouponTypes.action", this::couponTypes);
        // the shop's goods a coupon may be limited to (answered from the goods lists of the store)
        String sku = "/mobile/business/mobSkuClassification";
        routes.form(sku + "queryMerchandiseTerminalSkuList.action", this::couponGoods);
        routes.form(sku + "queryTerminalBrandList.action", this::couponGoodsBrands);
        routes.form(sku + "queryTerminalCategoryList.action", this::couponGoodsCategories);
    }

    /** What the member's WeChat does when scanning the exchange QR code (tests call this). */
    public static synchronized void scanQrcode(String wechatId) {
        scanned.put(wechatId, Boolean.TRUE);
    }

    /** The wechatId of the last QR code issued to the member, or null. */
    public static synchronized String lastQrcode(String customerId) {
        String last = null;
        for (Map.Entry<String, String> e : qrcodes.entrySet()) {
            if (e.getValue().equals(customerId) && (last == null || e.getKey().compareTo(last) > 0)) {
                last = e.getKey();
            }
        }
        return last;
    }

    // ---- helpers

    static String s(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    static long l(JsonObject o, String f) {
        try {
            return Long.parseLong(s(o, f).replaceAll("\\.0+$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject member(Call call) {
        String id = call.str("customerId");
        return id == null ? null : call.store.find("members", "memberId", id.replaceAll("\\.0+$", ""));
    }

    private static Reply fields(JsonObject o) {
        return Reply.ok(o);
    }

    // ---- scan-code exchange

    /** ExgProductReq {securityNum} -> ExgProductRes fields. */
    private Reply queryProduct(Call call) {
        String code = call.str("securityNum");
        if (code == null || code.trim().isEmpty()) {
            return Reply.error(BAD_REQUEST, "请输入产品防伪码");
        }
        JsonObject c = call.store.find("exchangeCodes", "securityNum", code.trim());
        if (c == null) {
            return Reply.error(NO_SUCH_CODE, "防伪码不存在，请核对后重新输入");
        }
        if ("used".equals(s(c, "status"))) {
            return Reply.error(CODE_USED, "该防伪码已兑换");
        }
        JsonObject r = new JsonObject();
        for (String f : new String[] {"ptype", "productName", "productPoint", "imgUrl", "securityNum", "exgnum", "serial"}) {
            r.addProperty(f, s(c, f));
        }
        r.addProperty("dodie", c.has("dodie") && c.get("dodie").getAsBoolean());
        return fields(r);
    }

    /** SendVaildIdentityReq {customerId}: a code for the member's phone (kept in the store, no SMS). */
    private Reply sendIdentityCode(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        String mobile = s(m, "mobile");
        call.store.issueSmsCode(mobile);
        return Reply.ok("验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) + "，请注意查收", null);
    }

    /** ExchangeGetQrcodeReq {customerId, serialAndSecurityArrStr}. */
    private Reply wechatQrcode(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        String wechatId;
        synchronized (ExchangeHandler.class) {
            wechatId = "EXWX" + s(m, "memberId") + String.format("%06d", qrcodes.size() + 1);
            qrcodes.put(wechatId, s(m, "memberId"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("qrcodeImgUrl", call.host + EXCHANGE_QR + wechatId);
        r.addProperty("intervalTime", "3000");
        r.addProperty("timeOutMills", "300000");
        r.addProperty("wechatId", wechatId);
        return fields(r);
    }

    /** ExchangeResultReq {customerId, wechatId}: handlerStatus "0" until the member scanned. */
    private Reply pollWechat(Call call) {
        String wechatId = call.str("wechatId");
        String customerId;
        boolean done;
        synchronized (ExchangeHandler.class) {
            customerId = wechatId == null ? null : qrcodes.get(wechatId);
            done = wechatId != null && Boolean.TRUE.equals(scanned.get(wechatId));
        }
        if (customerId == null) {
            return Reply.error(BAD_REQUEST, "二维码已失效，请重新获取");
        }
        JsonObject r = new JsonObject();
        r.addProperty("handlerStatus", done ? "1" : "0");
        if (done) {
            JsonObject m = call.store.find("members", "memberId", customerId);
            JsonObject w = new JsonObject();
            w.addProperty("headImgUrl", "");
            w.addProperty("nickName", s(m, "nickName").isEmpty() ? s(m, "name") : s(m, "nickName"));
            w.addProperty("mobile", s(m, "mobile"));
            w.addProperty("openId", "wxopen" + customerId);
            w.addProperty("unionId", "wxunion" + customerId);
            w.addProperty("crmId", l(m, "memberId"));
            r.add("wechatMemberInfoBean", w);
            r.addProperty("point", s(m, "point"));
        }
        return fields(r);
    }

    /** The WeChat exchange QR code while its member has not scanned it, as a PNG (its text: a link with the wechatId). */
    private static byte[] qrImage(String path, StubStore store) throws Exception {
        String wechatId = path.substring(EXCHANGE_QR.length());
        synchronized (ExchangeHandler.class) {
            if (!qrcodes.containsKey(wechatId) || Boolean.TRUE.equals(scanned.get(wechatId))) {
                return null;
            }
        }
        return Routes.qrPng("weixin://exchange/" + wechatId);
    }

    /**
     * SubmitExchangeReq {customerId, securityNumArrStr "code@IS@" / "serial@RS@dodieCode@IS@", and one of
     * vcode (SMS code), exchangeCode (mama100 code) or openId (WeChat)} -> SubmitExchangeRes {point}.
     */
    private Reply submit(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        String vcode = call.str("vcode");
        String exchangeCode = call.str("exchangeCode");
        String openId = call.str("openId");
        if (notEmpty(vcode)) {
            if (!call.store.checkSmsCode(s(m, "mobile"), vcode)) {
                return Reply.error(BAD_IDENTITY, "验证码错误或已失效");
            }
        } else if (notEmpty(exchangeCode)) {
            JsonObject mc = call.store.find("exchangeMemberCodes", "memberId", s(m, "memberId"));
            if (mc == null || !exchangeCode.equals(s(mc, "exchangeCode"))) {
                return Reply.error(BAD_IDENTITY, "兑换码错误，请重新输入");
            }
        } else if (notEmpty(openId)) {
            if (!openId.equals("wxopen" + s(m, "memberId"))) {
                return Reply.error(BAD_IDENTITY, "微信身份验证失败");
            }
        } else {
            return Reply.error(BAD_IDENTITY, "请先验证顾客身份");
        }
        String arr = call.str("securityNumArrStr");
        if (arr == null || arr.isEmpty()) {
            return Reply.error(BAD_REQUEST, "请扫描兑换产品");
        }
        JsonArray refused = new JsonArray();
        JsonArray accepted = new JsonArray();
        long points = 0;
        for (String part : arr.split("@IS@")) {
            if (part.isEmpty()) {
                continue;
            }
            String[] sr = part.split("@RS@", -1);
            JsonObject c = sr.length > 1 ? call.store.find("exchangeCodes", "serial", sr[0])
                    : call.store.find("exchangeCodes", "securityNum", sr[0]);
            String desc = null;
            if (c == null) {
                desc = "防伪码不存在";
            } else if ("used".equals(s(c, "status"))) {
                desc = "该防伪码已兑换";
            } else if (sr.length > 1 && !sr[1].equals(s(c, "dodieCode"))) {
                desc = "dodie产品防伪码错误";
            }
            if (desc != null) {
                JsonObject e = new JsonObject();
                e.addProperty("securityNum", c == null ? sr[0] : s(c, "securityNum"));
                e.addProperty("desc", desc);
                refused.add(e);
            } else {
                accepted.add(c);
                points += l(c, "productPoint");
            }
        }
        if (refused.size() > 0) {
            JsonObject r = new JsonObject();
            r.add("validationResult", refused);
            return Reply.error(CODES_REFUSED, "部分产品校验失败", r);
        }
        if (points > l(m, "point")) {
            return Reply.error(NOT_ENOUGH_POINTS, "会员积分不足，当前积分" + l(m, "point") + "分");
        }
        for (JsonElement e : accepted) {
            e.getAsJsonObject().addProperty("status", "used");
            e.getAsJsonObject().addProperty("memberId", l(m, "memberId"));
        }
        m.addProperty("point", l(m, "point") - points);
        if (notEmpty(vcode)) {
            call.store.consumeSmsCode(s(m, "mobile"));
        }
        record(call, m, "scan", points, accepted);
        JsonObject r = new JsonObject();
        r.addProperty("point", String.valueOf(points));
        return fields(r);
    }

    private static boolean notEmpty(String v) {
        return v != null && !v.trim().isEmpty();
    }

    private static void record(Call call, JsonObject m, String type, long points, JsonArray items) {
        JsonObject rec = new JsonObject();
        rec.addProperty("recordId", call.store.nextId("exchangeRecords", "recordId"));
        rec.addProperty("memberId", l(m, "memberId"));
        rec.addProperty("type", type);
        rec.addProperty("point", points);
        rec.add("items", items);
        call.store.list("exchangeRecords").add(rec);
    }

    // ---- direct exchange with delivery

    /** -> ExchangeCategoryResBean {categories [{categoryId, name, themeId}]}. */
    private Reply categories(Call call) {
        JsonObject r = new JsonObject();
        r.add("categories", call.store.list("exchangeCategories"));
        return Reply.ok(r);
    }

    /** ExchangeProductReqBean {categoryId, name, pageNum, pageSize, themeId} -> [ExchangeProductResBean]. */
    private Reply products(Call call) {
        JsonObject q = call.obj();
        long categoryId = l(q, "categoryId");
        String name = s(q, "name").trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list("exchangeProducts")) {
            JsonObject p = e.getAsJsonObject();
            if (categoryId != 0 && categoryId != l(p, "categoryId")) {
                continue;
            }
            if (!name.isEmpty() && !s(p, "name").contains(name)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("productId", l(p, "productId"));
            row.addProperty("name", s(p, "name"));
            row.addProperty("pic", s(p, "pic"));
            row.addProperty("exchangePoint", l(p, "exchangePoint"));
            row.addProperty("stock", l(p, "stock"));
            out.add(row);
        }
        return Reply.ok(out);
    }

    private static JsonArray addresses(Call call, long customerId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list("memberAddresses")) {
            if (l(e.getAsJsonObject(), "customerId") == customerId) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject addressView(JsonObject a) {
        JsonObject r = new JsonObject();
        for (String f : new String[] {"addressId", "customerId", "isDefault"}) {
            r.addProperty(f, l(a, f));
        }
        for (String f : new String[] {"address", "provinceCode", "cityCode", "districtCode", "name", "phone"}) {
            r.addProperty(f, s(a, f));
        }
        return r;
    }

    /** QueryAddressReqBean {customerId} -> QueryAddressResBean of the default address, or none. */
    private Reply defaultAddress(Call call) {
        JsonArray list = addresses(call, l(call.obj(), "customerId"));
        for (JsonElement e : list) {
            if (l(e.getAsJsonObject(), "isDefault") == 1) {
                return Reply.ok(addressView(e.getAsJsonObject()));
            }
        }
        return Reply.ok(list.size() > 0 ? addressView(list.get(0).getAsJsonObject()) : null);
    }

    /** QueryAddressReqBean {customerId} -> [QueryAddressResBean], the default one first. */
    private Reply addressList(Call call) {
        JsonArray out = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonElement e : addresses(call, l(call.obj(), "customerId"))) {
            (l(e.getAsJsonObject(), "isDefault") == 1 ? out : rest).add(addressView(e.getAsJsonObject()));
        }
        out.addAll(rest);
        return Reply.ok(out);
    }

    private static void makeDefault(Call call, JsonObject address) {
        for (JsonElement e : addresses(call, l(address, "customerId"))) {
            e.getAsJsonObject().addProperty("isDefault", 0);
        }
        address.addProperty("isDefault", 1);
    }

    /**
     * QueryAddressResBean as request {addressId (0 = new), customerId, address, provinceCode, cityCode,
     * districtCode, name, phone, isDefault} -> the new address id when adding, none when editing.
     */
    private Reply modifyAddress(Call call) {
        JsonObject q = call.obj();
        long customerId = l(q, "customerId");
        if (call.store.find("members", "memberId", String.valueOf(customerId)) == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        if (s(q, "name").trim().isEmpty() || s(q, "phone").trim().isEmpty() || s(q, "address").trim().isEmpty()) {
            return Reply.error(BAD_REQUEST, "请填写完整的收货人、电话和地址");
        }
        long addressId = l(q, "addressId");
        JsonObject a;
        if (addressId == 0) {
            a = new JsonObject();
            addressId = call.store.nextId("memberAddresses", "addressId");
            a.addProperty("addressId", addressId);
            a.addProperty("customerId", customerId);
            call.store.list("memberAddresses").add(a);
        } else {
            a = call.store.find("memberAddresses", "addressId", String.valueOf(addressId));
            if (a == null || l(a, "customerId") != customerId) {
                return Reply.error(NO_SUCH_ADDRESS, "地址不存在");
            }
        }
        for (String f : new String[] {"address", "provinceCode", "cityCode", "districtCode", "name", "phone"}) {
            a.addProperty(f, s(q, f));
        }
        a.addProperty("isDefault", 0);
        if (l(q, "isDefault") == 1 || addresses(call, customerId).size() == 1) {
            makeDefault(call, a);
        }
        return Reply.ok(l(q, "addressId") == 0 ? Long.valueOf(addressId) : null);
    }

    /** DeleteCustAddress {addressId}. */
    private Reply deleteAddress(Call call) {
        JsonObject a = call.store.find("memberAddresses", "addressId", String.valueOf(l(call.obj(), "addressId")));
        if (a == null) {
            return Reply.error(NO_SUCH_ADDRESS, "地址不存在");
        }
        call.store.list("memberAddresses").remove(a);
        return Reply.ok(null);
    }

    /** SetDefaultAddressReqBean {addressId}. */
    private Reply setDefaultAddress(Call call) {
        JsonObject a = call.store.find("memberAddresses", "addressId", String.valueOf(l(call.obj(), "addressId")));
        if (a == null) {
            return Reply.error(NO_SUCH_ADDRESS, "地址不存在");
        }
        makeDefault(call, a);
        return Reply.ok(null);
    }

    /** RoutineExchangeReqBean {addressId, customerId, products [{productId, productName, exchangePoint}]} -> points used. */
    private Reply routineExchange(Call call) {
        JsonObject q = call.obj();
        JsonObject m = call.store.find("members", "memberId", String.valueOf(l(q, "customerId")));
        if (m == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        JsonObject a = call.store.find("memberAddresses", "addressId", String.valueOf(l(q, "addressId")));
        if (a == null || l(a, "customerId") != l(m, "memberId")) {
            return Reply.error(NO_SUCH_ADDRESS, "请先添加收货地址");
        }
        JsonArray items = q.has("products") && q.get("products").isJsonArray() ? q.getAsJsonArray("products") : new JsonArray();
        if (items.size() == 0) {
            return Reply.error(BAD_REQUEST, "请先添加需兑换的产品");
        }
        long points = 0;
        for (JsonElement e : items) {
            JsonObject p = call.store.find("exchangeProducts", "productId", String.valueOf(l(e.getAsJsonObject(), "productId")));
            if (p == null || l(p, "stock") <= 0) {
                return Reply.error(NO_STOCK, (p == null ? "产品" : s(p, "name")) + "库存不足");
            }
            points += l(p, "exchangePoint");
        }
        if (points > l(m, "point")) {
            return Reply.error(NOT_ENOUGH_POINTS, "会员积分不足，当前积分" + l(m, "point") + "分");
        }
        for (JsonElement e : items) {
            JsonObject p = call.store.find("exchangeProducts", "productId", String.valueOf(l(e.getAsJsonObject(), "productId")));
            p.addProperty("stock", l(p, "stock") - 1);
        }
        m.addProperty("point", l(m, "point") - points);
        JsonObject rec = new JsonObject();
        rec.addProperty("addressId", l(a, "addressId"));
        JsonArray recItems = new JsonArray();
        recItems.addAll(items);
        recItems.add(rec);
        record(call, m, "routine", points, recItems);
        return Reply.ok(Long.valueOf(points));
    }

    // ---- the shop's own coupons ("shopCoupons": couponDefId, shopCode, couponType 5 满减 / 10 现金,
    // couponName, description, discount, needAmount, productScope (-1 = chosen goods), skus "id,id",
    // maxAmount, amountPerOne, allowUserType, validityStartDate, validityEndDate, publishDate
    // (yyyy-MM-dd), stopped, isRecommend (1 / -1), createdMonth, issueCount)

    static final int MONTHLY_COUPON_LIMIT = 5;
    private static final String[][] COUPON_TYPES = {{"5", "满减券"}, {"10", "现金券"}};
    private static final String[][] COUPON_STATUSES = {{"1", "进行中"}, {"2", "未开始"}, {"3", "已停止"}, {"4", "已过期"}};

    private static String shop(Call call) {
        if (call.session != null && call.session.shopCode != null) {
            return call.session.shopCode;
        }
        String tcd = call.params.get("loginTcd");
        return tcd == null || tcd.isEmpty() ? null : tcd;
    }

    private static JsonObject coupon(Call call, String id) {
        JsonObject c = id == null ? null : call.store.find("shopCoupons", "couponDefId", id.replaceAll("\\.0+$", ""));
        String shop = shop(call);
        return c == null || (shop != null && !shop.equals(s(c, "shopCode"))) ? null : c;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    /** 1 进行中, 2 未开始 (not yet published), 3 已停止, 4 已过期. */
    private static int status(JsonObject c) {
        LocalDate today = LocalDate.now();
        if (c.has("stopped") && c.get("stopped").getAsBoolean()) {
            return 3;
        }
        LocalDate end = date(s(c, "validityEndDate"));
        if (end != null && end.isBefore(today)) {
            return 4;
        }
        LocalDate publish = date(s(c, "publishDate"));
        return publish != null && publish.isAfter(today) ? 2 : 1;
    }

    private static String name(String[][] table, String value) {
        for (String[] row : table) {
            if (row[0].equals(value)) {
                return row[1];
            }
        }
        return "";
    }

    private static long millis(String date) {
        LocalDate d = date(date);
        return d == null ? 0 : d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The coupon as TerminalCouponInfoBean. */
    private static JsonObject couponView(Call call, JsonObject c) {
        JsonObject r = new JsonObject();
        int status = status(c);
        r.addProperty("couponDefId", l(c, "couponDefId"));
        r.addProperty("couponType", l(c, "couponType"));
        r.addProperty("couponTypeStr", name(COUPON_TYPES, s(c, "couponType")));
        r.addProperty("couponDefStatus", status);
        r.addProperty("couponDefStatusStr", name(COUPON_STATUSES, String.valueOf(status)));
        r.addProperty("couponName", s(c, "couponName"));
        r.addProperty("couponDescription", s(c, "description"));
        r.addProperty("discount", c.get("discount").getAsDouble());
        r.addProperty("needAmount", c.get("needAmount").getAsDouble());
        r.addProperty("productScope", l(c, "productScope"));
        r.addProperty("maxAmount", l(c, "maxAmount"));
        r.addProperty("amountPerOne", l(c, "amountPerOne"));
        r.addProperty("allowUserType", l(c, "allowUserType"));
        r.addProperty("issueCount", l(c, "issueCount"));
        r.addProperty("isRecommend", l(c, "isRecommend") == 1 ? 1 : -1);
        for (String f : new String[] {"validityStartDate", "validityEndDate", "publishDate"}) {
            r.addProperty(f, millis(s(c, f)));
            r.addProperty(f + "Str", s(c, f));
        }
        JsonArray skus = new JsonArray();
        JsonArray names = new JsonArray();
        for (String sku : s(c, "skus").split("@IS@|,")) {
            if (sku.trim().isEmpty()) {
                continue;
            }
            skus.add(l(jsonOf("id", sku.trim()), "id"));
            JsonObject m = goodsBySku(call, sku.trim());
            names.add(m == null ? sku.trim() : s(m, "name"));
        }
        r.add("skus", skus);
        r.add("productNames", names);
        return r;
    }

    private static JsonObject jsonOf(String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(field, value);
        return o;
    }

    /** TerminalCouponqueryTerminalCouponListReq {couponType, couponDefStatus, pageNum, pageSize} -> {infoBeans}. */
    private Reply couponList(Call call) {
        String type = call.str("couponType");
        String statusFilter = call.str("couponDefStatus");
        int pageNum = (int) Math.max(1, l(jsonOf("n", call.str("pageNum")), "n"));
        int pageSize = (int) Math.max(1, l(jsonOf("n", call.str("pageSize")), "n") == 0 ? 10 : l(jsonOf("n", call.str("pageSize")), "n"));
        String shop = shop(call);
        JsonArray all = new JsonArray();
        JsonArray list = call.store.list("shopCoupons");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject c = list.get(i).getAsJsonObject();
            if (shop != null && !shop.equals(s(c, "shopCode"))) {
                continue;
            }
            if (notEmpty(type) && !type.equals(s(c, "couponType"))) {
                continue;
            }
            if (notEmpty(statusFilter) && !statusFilter.equals(String.valueOf(status(c)))) {
                continue;
            }
            all.add(couponView(call, c));
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject r = new JsonObject();
        r.add("infoBeans", page);
        return fields(r);
    }

    private static int createdThisMonth(Call call) {
        String month = LocalDate.now().toString().substring(0, 7);
        String shop = shop(call);
        int n = 0;
        for (JsonElement e : call.store.list("shopCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if ((shop == null || shop.equals(s(c, "shopCode"))) && month.equals(s(c, "createdMonth"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * TerminalCouponsaveOrUpdateTerminalCouponReq {couponDefId (0 = new), couponType, couponName, description,
     * discount, needAmount, productScope, skus, maxAmount, amountPerOne, allowUserType, validityStartDate,
     * validityEndDate, publishDate} -> {terminalCouponInfo}.
     */
    private Reply saveCoupon(Call call) {
        String id = call.str("couponDefId");
        boolean add = id == null || l(jsonOf("id", id), "id") == 0;
        JsonObject c = add ? new JsonObject() : coupon(call, id);
        if (c == null) {
            return Reply.error(NO_SUCH_COUPON, "优惠券不存在");
        }
        if (!add && status(c) != 2) {
            return Reply.error(BAD_REQUEST, "只能修改未开始的优惠券");
        }
        String type = call.str("couponType");
        double discount = parseDouble(call.str("discount"));
        double need = parseDouble(call.str("needAmount"));
        long max = l(jsonOf("n", call.str("maxAmount")), "n");
        LocalDate start = date(call.str("validityStartDate"));
        LocalDate end = date(call.str("validityEndDate"));
        LocalDate publish = date(call.str("publishDate"));
        if (!"5".equals(type) && !"10".equals(type)) {
            return Reply.error(BAD_REQUEST, "优惠券类型不正确");
        }
        if (!notEmpty(call.str("couponName"))) {
            return Reply.error(BAD_REQUEST, "请填写优惠券名称");
        }
        if (discount <= 0 || ("5".equals(type) && need <= discount)) {
            return Reply.error(BAD_REQUEST, "优惠金额不正确");
        }
        if (max <= 0) {
            return Reply.error(BAD_REQUEST, "请填写发放数量");
        }
        if (start == null || end == null || publish == null || end.isBefore(start) || publish.isAfter(end)) {
            return Reply.error(BAD_REQUEST, "优惠券有效期不正确");
        }
        if (add) {
            if (createdThisMonth(call) >= MONTHLY_COUPON_LIMIT) {
                return Reply.error(BAD_REQUEST, "本月发布的优惠券已达上限");
            }
            c.addProperty("couponDefId", call.store.nextId("shopCoupons", "couponDefId"));
            c.addProperty("shopCode", shop(call) == null ? "" : shop(call));
            c.addProperty("createdMonth", LocalDate.now().toString().substring(0, 7));
            c.addProperty("issueCount", 0);
            c.addProperty("isRecommend", -1);
            c.addProperty("stopped", false);
            call.store.list("shopCoupons").add(c);
        }
        c.addProperty("couponType", Integer.parseInt(type));
        c.addProperty("couponName", call.str("couponName").trim());
        c.addProperty("description", call.str("description") == null ? "" : call.str("description"));
        c.addProperty("discount", discount);
        c.addProperty("needAmount", need);
        c.addProperty("productScope", l(jsonOf("n", call.str("productScope")), "n"));
        c.addProperty("skus", call.str("skus") == null ? "" : call.str("skus"));
        c.addProperty("maxAmount", max);
        c.addProperty("amountPerOne", l(jsonOf("n", call.str("amountPerOne")), "n"));
        c.addProperty("allowUserType", l(jsonOf("n", call.str("allowUserType")), "n"));
        c.addProperty("validityStartDate", start.toString());
        c.addProperty("validityEndDate", end.toString());
        c.addProperty("publishDate", publish.toString());
        JsonObject r = new JsonObject();
        r.add("terminalCouponInfo", couponView(call, c));
        return fields(r);
    }

    private static double parseDouble(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** TerminalCouponchangeTerminalCouponStatusReq {couponDefId, operation 1 删除, 2 停止, 3 推荐, 4 取消推荐}. */
    private Reply operateCoupon(Call call) {
        JsonObject c = coupon(call, call.str("couponDefId"));
        if (c == null) {
            return Reply.error(NO_SUCH_COUPON, "优惠券不存在");
        }
        String op = call.str("operation");
        int status = status(c);
        if ("1".equals(op)) {
            if (status != 2) {
                return Reply.error(BAD_REQUEST, "只能删除未开始的优惠券");
            }
            call.store.list("shopCoupons").remove(c);
            return Reply.ok("删除成功", null);
        } else if ("2".equals(op)) {
            if (status != 1) {
                return Reply.error(BAD_REQUEST, "只能停止进行中的优惠券");
            }
            c.addProperty("stopped", true);
            return Reply.ok("已停止", null);
        } else if ("3".equals(op) || "4".equals(op)) {
            if (status != 1) {
                return Reply.error(BAD_REQUEST, "只能推荐进行中的优惠券");
            }
            c.addProperty("isRecommend", "3".equals(op) ? 1 : -1);
            return Reply.ok("3".equals(op) ? "推荐成功" : "已取消推荐", null);
        }
        return Reply.error(BAD_REQUEST, "不支持的操作");
    }

    /** TerminalCouponqueryTerminalCouponDetailReq {couponDefId} -> {terminalCouponInfo}. */
    private Reply couponDetail(Call call) {
        JsonObject c = coupon(call, call.str("couponDefId"));
        if (c == null) {
            return Reply.error(NO_SUCH_COUPON, "优惠券不存在");
        }
        JsonObject r = new JsonObject();
        r.add("terminalCouponInfo", couponView(call, c));
        return fields(r);
    }

    /** -> {couponAmount {sumNum, createdNum, canCreate}, couponSwitchs [{couponType, isOpen}]}. */
    private Reply couponAmount(Call call) {
        int created = createdThisMonth(call);
        JsonObject amount = new JsonObject();
        amount.addProperty("sumNum", MONTHLY_COUPON_LIMIT);
        amount.addProperty("createdNum", created);
        amount.addProperty("canCreate", created < MONTHLY_COUPON_LIMIT ? 1 : 0);
        JsonArray switches = new JsonArray();
        for (String[] t : COUPON_TYPES) {
            JsonObject sw = new JsonObject();
            sw.addProperty("couponType", Integer.parseInt(t[0]));
            sw.addProperty("isOpen", 1);
            switches.add(sw);
        }
        JsonObject r = new JsonObject();
        r.add("couponAmount", amount);
        r.add("couponSwitchs", switches);
        return fields(r);
    }

    /** -> {terminalCouponDefStatusList [{statusName, statusValue}]}. */
    private Reply couponStatuses(Call call) {
        JsonArray list = new JsonArray();
        for (String[] st : COUPON_STATUSES) {
            JsonObject o = new JsonObject();
            o.addProperty("statusName", st[1]);
            o.addProperty("statusValue", Integer.parseInt(st[0]));
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("terminalCouponDefStatusList", list);
        return fields(r);
    }

    /** -> {terminalCouponTypeList [{typeName, typeValue}]}. */
    private Reply couponTypes(Call call) {
        JsonArray list = new JsonArray();
        for (String[] t : COUPON_TYPES) {
            JsonObject o = new JsonObject();
            o.addProperty("typeName", t[1]);
            o.addProperty("typeValue", Integer.parseInt(t[0]));
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("terminalCouponTypeList", list);
        return fields(r);
    }

    /** A goods item's coupon SKU: the bar code of its first model (numeric, as the coupon's skus list needs). */
    private static String skuOf(JsonObject m) {
        JsonArray models = m.has("models") && m.get("models").isJsonArray() ? m.getAsJsonArray("models") : new JsonArray();
        return models.size() > 0 ? s(models.get(0).getAsJsonObject(), "barCode") : "";
    }

    private static JsonObject goodsBySku(Call call, String sku) {
        for (JsonElement e : call.store.list("merchandise")) {
            if (sku.equals(skuOf(e.getAsJsonObject()))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean inCategory(Call call, String categoryId, String asked) {
        if (!notEmpty(asked) || "106".equals(asked) || asked.equals(categoryId)) {
            return true;
        }
        JsonObject c = call.store.find("goodsCategories", "categoryValue", asked);
        if (c != null && c.has("subCategoryList")) {
            for (JsonElement sub : c.getAsJsonArray("subCategoryList")) {
                if (categoryId.equals(s(sub.getAsJsonObject(), "categoryValue"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** MerchandiseInfoV41Req {categoryId, brandId, name, pageNo, pageSize} -> MerchandiseInfoV42Res {list, totalRecord}. */
    private Reply couponGoods(Call call) {
        String categoryId = call.str("categoryId");
        String brandId = call.str("brandId");
        String name = call.str("name");
        JsonArray matched = new JsonArray();
        for (JsonElement e : call.store.list("merchandise")) {
            JsonObject m = e.getAsJsonObject();
            if (inCategory(call, s(m, "categoryId"), categoryId) && (!notEmpty(brandId) || brandId.equals(s(m, "brandId")))
                    && (!notEmpty(name) || s(m, "name").contains(name) || s(m, "brandName").contains(name))) {
                JsonObject o = new JsonObject();
                o.addProperty("sku", skuOf(m));
                o.addProperty("name", s(m, "name"));
                o.addProperty("price", s(m, "price"));
                o.addProperty("imageUrl", call.here(s(m, "imageUrl")));
                matched.add(o);
            }
        }
        long pageNo = Math.max(1, l(jsonOf("n", call.str("pageNo")), "n"));
        long pageSize = l(jsonOf("n", call.str("pageSize")), "n") <= 0 ? 10 : l(jsonOf("n", call.str("pageSize")), "n");
        JsonArray page = new JsonArray();
        for (long i = (pageNo - 1) * pageSize; i < Math.min(matched.size(), pageNo * pageSize); i++) {
            page.add(matched.get((int) i));
        }
        JsonObject r = new JsonObject();
        r.add("list", page);
        r.addProperty("totalRecord", String.valueOf(matched.size()));
        return fields(r);
    }

    /** -> MerchandiseBrandListRes {brandList [{brandId, brandName}]}. */
    private Reply couponGoodsBrands(Call call) {
        JsonObject r = new JsonObject();
        r.add("brandList", call.store.list("goodsBrands").deepCopy());
        return fields(r);
    }

    /** -> ProductClassifyResV4 {categoryList [{categoryValue, categoryName, subCategoryList}]}. */
    private Reply couponGoodsCategories(Call call) {
        JsonObject r = new JsonObject();
        r.add("categoryList", call.store.list("goodsCategories").deepCopy());
        return fields(r);
    }
}
