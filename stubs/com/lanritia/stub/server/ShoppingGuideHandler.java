// Stand-in for the app's backend (not the app's code): the shopping-guide part (valet orders). Guide
// member check by phone, settle info for cart items or a product page, coupons, today's cross-border
// quota, submitting an order, app pay (Alipay/WeChat order strings), paying by the customer's pay code
// and polling pay results, member delivery addresses, the guide goods catalogue and signing the guide
// agreement. Orders stay unpaid unless a test calls setPaid(true): both outcomes can be shown.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class ShoppingGuideHandler implements StubHandler {

    static final String BAD_REQUEST = "400";
    static final String NO_SUCH_MEMBER = "301";
    static final String NO_SUCH_ORDER = "302";
    static final String COUPON_USED = "303";

    private static final String GUIDE = "/merchant-server/merchant/guideorder/";
    private static final String PUSH = "/merchant-server/merchant/pushMerchandise/";
    private static final String PAY = "/merchant-server/merchant/app/pay/";
    private static final String SCAN = "/merchant-server/merchant/scan/";
    private static final String BIZ = "/mobile/business/";

    /** What every pay channel answers: false = not paid (default). */
    private static volatile boolean paid = false;

    /** Test hook: later pay attempts succeed (true) or fail (false, the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public void register(Routes routes) {
        routes.json("/merchant-server/merchant/member/isGuideMember.action", this::isGuideMember);
        routes.form(BIZ + "mobileMemberInfoqueryMemberReceiveAddress.action", this::isGuideMember); // older GuestorOrderProvider.queryIsMemberReq
        routes.json(GUIDE + "cardToSettleNeedInfo", this::cartToSettle);
        routes.json(GUIDE + "proToSettleNeedInfo", this::productToSettle);
        routes.json(GUIDE + "queryCouponList", this::queryCouponList);
        routes.json(GUIDE + "queryQuotaToday", this::queryQuotaToday);
        routes.json(GUIDE + "submitGuideOrder", this::submitGuideOrder);
        routes.json(PAY + "aliAppPay", this::aliAppPay);
        routes.json(PAY + "wechatAppPay", this::wechatAppPay);
        routes.json(PAY + "aliIntlScanPay", this::aliIntlScanPay);
        routes.json(SCAN + "scanPay", this::scanPay);
        routes.json(SCAN + "queryScanPayResult", this::queryScanPayResult);
        routes.form(BIZ + "taobaoPayOnlinequeryLynxInternationalPayResult.action", this::queryQrPayResult);
        routes.form(BIZ + "wechatPayOnlinequeryLynxInternationalPayResult.action", this::queryQrPayResult);
        routes.form(BIZ + "mobileMemberInfoaddOrUpdateReceiveAddress.action", this::saveAddress);
        routes.json(PUSH + "queryMerchandiseCategory", this::queryCategories);
        routes.json(PUSH + "queryBrandList", this::queryBrands);
        routes.json(PUSH + "queryBrandMerchandiseList", this::queryMerchandise);
        routes.json("/merchant-server/merchant/guide/agreement/sign", this::signAgreement);
    }

    // ---- members

    private static JsonObject member(Call call, String customerId) {
        return customerId == null ? null : call.store.find("members", "memberId", customerId);
    }

    /** QueryIsMemberReq {mobile}: createMemberType 0 + customerId for a member, 1 (create one) otherwise. */
    private Reply isGuideMember(Call call) {
        String mobile = call.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.error(BAD_REQUEST, "请输入正确的11位数手机号码");
        }
        JsonObject res = new JsonObject();
        res.addProperty("mobile", mobile);
        res.addProperty("custType", "1");
        JsonObject m = call.store.find("members", "mobile", mobile);
        if (m != null) {
            res.addProperty("createMemberType", 0);
            res.addProperty("customerId", m.get("memberId").getAsLong());
        } else {
            res.addProperty("createMemberType", 1);
        }
        res.addProperty("isMember", String.valueOf(m != null)); // the older GuestorOrderInputPhoneActivity reads this
        return Reply.ok(res);
    }

    // ---- settle info

    private static JsonObject sku(Call call, String sku) {
        return call.store.find("guideSkus", "sku", sku);
    }

    /** A CartSkuInfoBean from a cart line (key, sku, num …) filled with the sku's name, picture and price. */
    private static JsonObject skuInfo(Call call, JsonObject line) {
        JsonObject s = sku(call, line.has("sku") ? line.get("sku").getAsString() : null);
        if (s == null) {
            return null;
        }
        JsonObject info = line.deepCopy();
        info.addProperty("sku", s.get("sku").getAsLong());
        info.addProperty("name", s.get("name").getAsString());
        info.addProperty("picUrl", s.get("picUrl").getAsString());
        info.addProperty("price", s.get("price").getAsDouble());
        if (!info.has("num") || info.get("num").getAsInt() <= 0) {
            info.addProperty("num", 1);
        }
        return info;
    }

    private Reply cartToSettle(Call call) {
        JsonObject req = call.obj();
        JsonArray lines = new JsonArray();
        if (req.has("itemKeys") && req.get("itemKeys").isJsonArray()) {
            for (JsonElement k : req.getAsJsonArray("itemKeys")) {
                JsonObject line = call.store.find("guideCartItems", "key", k.getAsString());
                if (line != null) {
                    lines.add(line);
                }
            }
        }
        return settleInfo(call, req, lines);
    }

    private Reply productToSettle(Call call) {
        JsonObject req = call.obj();
        JsonArray lines = req.has("cartItemBeans") && req.get("cartItemBeans").isJsonArray()
                ? req.getAsJsonArray("cartItemBeans") : new JsonArray();
        return settleInfo(call, req, lines);
    }

    /** OrderInfo: prices, the member's addresses, usable coupons and the goods in one warehouse group. */
    private Reply settleInfo(Call call, JsonObject req, JsonArray lines) {
        String customerId = req.has("customerId") ? req.get("customerId").getAsString() : null;
        if (member(call, customerId) == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        JsonArray infos = new JsonArray();
        double productPrice = 0;
        boolean crossBorder = false;
        for (JsonElement e : lines) {
            JsonObject info = skuInfo(call, e.getAsJsonObject());
            if (info == null) {
                continue;
            }
            infos.add(info);
            productPrice += info.get("price").getAsDouble() * info.get("num").getAsInt();
            JsonObject s = sku(call, info.get("sku").getAsString());
            crossBorder |= s.has("crossBorder") && s.get("crossBorder").getAsBoolean();
        }
        if (infos.size() == 0) {
            return Reply.error(BAD_REQUEST, "请至少选择一个商品进行购买");
        }
        double freight = productPrice >= 99 ? 0 : 10;
        double tax = crossBorder ? round(productPrice * 0.091) : 0;

        JsonObject group = new JsonObject();
        group.addProperty("virtualTerminalName", "滨江云仓");
        group.addProperty("productPrice", round(productPrice));
        group.addProperty("freight", (int) freight);
        group.addProperty("tax", tax);
        group.addProperty("privilege", 0);
        group.add("cartSkuInfos", infos);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject zone = new JsonObject();
        zone.addProperty("shippingZoneName", crossBorder ? "保税仓" : "国内仓");
        zone.add("virtualTerminalGroups", groups);
        JsonArray zones = new JsonArray();
        zones.add(zone);

        JsonObject info = new JsonObject();
        info.addProperty("productPrice", round(productPrice));
        info.addProperty("freight", freight);
        info.addProperty("tax", tax);
        info.addProperty("isCrossBorder", crossBorder);
        info.add("deliveryAddresss", addresses(call, customerId));
        info.add("coupons", coupons(call, customerId, productPrice));
        info.add("shippingZoneGroups", zones);
        return Reply.ok(info);
    }

    private static JsonArray addresses(Call call, String customerId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list("guideAddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (customerId.equals(a.get("customerId").getAsString())) {
                JsonObject copy = a.deepCopy();
                copy.remove("customerId");
                out.add(copy);
            }
        }
        return out;
    }

    /** The member's unused coupons whose threshold the goods price reaches (CouponInfo). */
    private static JsonArray coupons(Call call, String customerId, double productPrice) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list("guideCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if (customerId.equals(c.get("customerId").getAsString()) && !c.get("used").getAsBoolean()
                    && productPrice >= c.get("minAmount").getAsDouble()) {
                JsonObject copy = c.deepCopy();
                copy.remove("customerId");
                copy.remove("used");
                copy.remove("minAmount");
                out.add(copy);
            }
        }
        return out;
    }

    /** ProToSettleNeedInfoReqBean: the coupons usable for these goods. */
    private Reply queryCouponList(Call call) {
        JsonObject req = call.obj();
        String customerId = req.has("customerId") ? req.get("customerId").getAsString() : null;
        if (member(call, customerId) == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        double total = 0;
        if (req.has("cartItemBeans") && req.get("cartItemBeans").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("cartItemBeans")) {
                JsonObject info = skuInfo(call, e.getAsJsonObject());
                if (info != null) {
                    total += info.get("price").getAsDouble() * info.get("num").getAsInt();
                }
            }
        }
        return Reply.ok(coupons(call, customerId, total));
    }

    /** QueryQuotaTodayReq {amount, idCardNum}: excess "1" when today's cross-border total passes 2000. */
    private Reply queryQuotaToday(Call call) {
        JsonObject req = call.obj();
        String idCard = req.has("idCardNum") ? req.get("idCardNum").getAsString() : "";
        if (idCard.isEmpty()) {
            return Reply.error(BAD_REQUEST, "请输入购买人的身份信息");
        }
        double amount = req.has("amount") ? req.get("amount").getAsDouble() : 0;
        double today = 0;
        for (JsonElement e : call.store.list("guideOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (idCard.equals(o.has("idCardNum") ? o.get("idCardNum").getAsString() : "") && o.get("payStatus").getAsInt() == 1) {
                today += o.get("totalPrice").getAsDouble();
            }
        }
        JsonObject res = new JsonObject();
        boolean excess = today + amount > 2000;
        res.addProperty("excess", excess ? "1" : "0");
        res.addProperty("desc", excess ? "本次购买将超过个人跨境电商单日限额2000元，确定继续下单吗？" : "");
        return Reply.ok(res);
    }

    // ---- orders and pay

    /** SubmitGuideOrderReqBean: records the order unpaid and tells the app how to collect the money. */
    private Reply submitGuideOrder(Call call) {
        JsonObject req = call.obj();
        String customerId = req.has("customerId") ? req.get("customerId").getAsString() : null;
        if (member(call, customerId) == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        if (!req.has("deliveryAddressInfo") || !req.get("deliveryAddressInfo").isJsonObject()) {
            return Reply.error(BAD_REQUEST, "请先选择收货人地址。");
        }
        JsonArray items = new JsonArray();
        double total = 0;
        StringBuilder names = new StringBuilder();
        if (req.has("sku") && req.get("sku").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("sku")) {
                JsonObject info = skuInfo(call, e.getAsJsonObject());
                if (info != null) {
                    items.add(info);
                    total += info.get("price").getAsDouble() * info.get("num").getAsInt();
                    names.append(names.length() > 0 ? "，" : "").append(info.get("name").getAsString());
                }
            }
        }
        if (items.size() == 0) {
            return Reply.error(BAD_REQUEST, "请至少选择一个商品进行购买");
        }
        double goods = total;
        String couponCode = req.has("couponCode") ? req.get("couponCode").getAsString() : "";
        JsonObject coupon = null;
        if (!couponCode.isEmpty()) {
            coupon = call.store.find("guideCoupons", "code", couponCode);
            if (coupon == null || !customerId.equals(coupon.get("customerId").getAsString())) {
                return Reply.error(BAD_REQUEST, "优惠券不存在");
            }
            if (coupon.get("used").getAsBoolean()) {
                return Reply.error(COUPON_USED, "优惠券已使用");
            }
            total -= coupon.get("privilege").getAsDouble();
        }
        total += goods >= 99 ? 0 : 10;
        total = round(Math.max(total, 0));
        if (coupon != null) {
            coupon.addProperty("used", true);
        }

        String paymentType = req.has("paymentType") ? req.get("paymentType").getAsString() : "";
        String jumpType = "1".equals(paymentType) || "3".equals(paymentType) || "4".equals(paymentType) ? paymentType : "2";
        String orderCode = "G" + call.store.nextId("guideOrders", "id");
        JsonObject order = new JsonObject();
        order.addProperty("id", call.store.nextId("guideOrders", "id"));
        order.addProperty("orderCode", orderCode);
        order.addProperty("customerId", customerId);
        order.addProperty("operator", call.session.operator);
        order.addProperty("shopCode", call.session.shopCode);
        order.addProperty("paymentType", paymentType);
        order.addProperty("totalPrice", total);
        order.addProperty("skuNames", names.toString());
        order.addProperty("couponCode", couponCode);
        order.addProperty("payStatus", 2);
        if (req.has("identityCardInfo") && req.get("identityCardInfo").isJsonObject()
                && req.getAsJsonObject("identityCardInfo").has("idNumber")) {
            order.addProperty("idCardNum", req.getAsJsonObject("identityCardInfo").get("idNumber").getAsString());
        }
        order.add("deliveryAddressInfo", req.get("deliveryAddressInfo"));
        order.add("items", items);
        call.store.list("guideOrders").add(order);

        JsonObject res = new JsonObject();
        res.addProperty("orderCode", orderCode);
        res.addProperty("qrCodeUrl", "http://127.0.0.1:18080/qr/" + orderCode + ".png");
        res.addProperty("isPoll", true);
        res.addProperty("pollIntervalDate", 3);
        res.addProperty("pollTotalDate", 60);
        res.addProperty("payJumpType", jumpType);
        res.addProperty("totalPrice", String.format(Locale.ROOT, "%.2f", total));
        return Reply.ok(res);
    }

    private static JsonObject order(Call call, String orderCode) {
        return orderCode == null ? null : call.store.find("guideOrders", "orderCode", orderCode);
    }

    /** Settles an unpaid order with the current pay answer; paid (1) or failed (0). */
    private static void settle(JsonObject o, String payType) {
        if (o.get("payStatus").getAsInt() == 1) {
            return;
        }
        o.addProperty("payStatus", paid ? 1 : 0);
        o.addProperty("payType", payType);
        o.addProperty("payDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        if (!paid) {
            o.addProperty("failMemo", "顾客未完成支付");
        }
    }

    /** ScanCodePayResultBean / TaobaoPayResultRes fields of an order. */
    private static JsonObject result(Call call, JsonObject o) {
        int status = o.get("payStatus").getAsInt();
        JsonObject m = call.store.find("members", "memberId", o.get("customerId").getAsString());
        JsonObject shop = o.has("shopCode") && !o.get("shopCode").isJsonNull() ? call.store.shop(o.get("shopCode").getAsString()) : null;
        String price = String.format(Locale.ROOT, "%.2f", o.get("totalPrice").getAsDouble());
        JsonObject r = new JsonObject();
        r.addProperty("orderCode", o.get("orderCode").getAsString());
        r.addProperty("payStatus", status);
        r.addProperty("payStatusName", status == 1 ? "支付成功" : status == 0 ? "支付失败" : "待支付");
        r.addProperty("payType", o.has("payType") ? o.get("payType").getAsString() : o.get("paymentType").getAsString());
        r.addProperty("payStyle", r.get("payType").getAsString());
        r.addProperty("failMemo", o.has("failMemo") ? o.get("failMemo").getAsString() : "");
        r.addProperty("merchantsName", shop != null && shop.has("name") ? shop.get("name").getAsString() : "");
        r.addProperty("mobile", m != null ? m.get("mobile").getAsString() : "");
        r.addProperty("orderPrice", price);
        r.addProperty("payPrice", status == 1 ? price : "0.00");
        r.addProperty("payDate", o.has("payDate") ? o.get("payDate").getAsString() : "");
        r.addProperty("skuNames", o.get("skuNames").getAsString());
        return r;
    }

    /** AliNormalPayReqBean {orderCode}: the signed order string the Alipay SDK takes. */
    private Reply aliAppPay(Call call) {
        JsonObject o = order(call, call.str("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        String info = "app_id=hytlocal&biz_content={\"out_trade_no\":\"" + o.get("orderCode").getAsString()
                + "\",\"total_amount\":\"" + String.format(Locale.ROOT, "%.2f", o.get("totalPrice").getAsDouble())
                + "\"}&method=alipay.trade.app.pay&sign=local";
        settle(o, "3");
        return Reply.ok(info);
    }

    /** TecentPayReqBean {orderCode}: the PayReq fields of the WeChat SDK. */
    private Reply wechatAppPay(Call call) {
        JsonObject o = order(call, call.str("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        settle(o, "4");
        JsonObject res = new JsonObject();
        res.addProperty("appId", "YOUR_WX_APP_ID");
        res.addProperty("partnerId", "1900000109");
        res.addProperty("prepayId", "wx" + o.get("orderCode").getAsString());
        res.addProperty("packageValue", "Sign=WXPay");
        res.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
        res.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        res.addProperty("sign", "local");
        return Reply.ok(res);
    }

    /**
     * H5 cross-border pay, AliNormalPayReqBean {orderCode, paymentType, totalPrice, isCrossBorder}: the
     * order takes the pay type asked; showRrCode 1 = scan the customer's code (paymentType 1, 付款码支付),
     * else show a QR code.
     */
    private Reply aliIntlScanPay(Call call) {
        JsonObject o = order(call, call.str("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        String paymentType = call.str("paymentType") == null ? "" : call.str("paymentType");
        o.addProperty("paymentType", paymentType);
        JsonObject res = new JsonObject();
        res.addProperty("showRrCode", "1".equals(paymentType) ? 1 : 0);
        res.addProperty("qrCodeUrl", call.host + "/qr/" + o.get("orderCode").getAsString() + ".png");
        res.addProperty("pollTotalDate", 60);
        res.addProperty("pollIntervalDate", 3);
        return Reply.ok(res);
    }

    /** ScanCodePayReq {orderCode, payType, authorizationCode}: pays with the customer's pay code. */
    private Reply scanPay(Call call) {
        JsonObject o = order(call, call.str("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        String code = call.str("authorizationCode");
        if (code == null || !code.matches("\\d{16,24}")) {
            return Reply.error(BAD_REQUEST, "付款码无效，请重新扫码");
        }
        settle(o, call.str("payType") != null ? call.str("payType") : "1");
        JsonObject res = new JsonObject();
        res.addProperty("isPoll", false);
        res.add("bean", result(call, o));
        return Reply.ok(res);
    }

    /** QueryPayResultReq {orderCode}: QueryPayResultRes; polling ends once the order is settled. */
    private Reply queryScanPayResult(Call call) {
        JsonObject o = order(call, call.str("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        settle(o, o.get("paymentType").getAsString());
        JsonObject res = new JsonObject();
        res.addProperty("isPoll", false);
        res.add("bean", result(call, o));
        return Reply.ok(res);
    }

    /** TaobaoPayResultReq (form: orderCode, customerId): QR pay result, poll false once settled. */
    private Reply queryQrPayResult(Call call) {
        JsonObject o = order(call, call.str("orderCode"));
        if (o == null) {
            return Reply.error(NO_SUCH_ORDER, "订单不存在");
        }
        settle(o, "2");
        JsonObject res = result(call, o);
        res.addProperty("poll", false);
        return Reply.ok(res);
    }

    // ---- addresses

    /**
     * ChangeAddressReq (form): id = customer, receiveAddressId (edit/delete), name, mobile, province/
     * city/district codes, address, isDefault "1". Only a receiveAddressId means delete.
     */
    private Reply saveAddress(Call call) {
        String addressId = call.str("receiveAddressId");
        String name = call.str("name");
        JsonArray list = call.store.list("guideAddresses");
        if (name == null && addressId != null) {
            JsonObject a = call.store.find("guideAddresses", "id", addressId);
            if (a == null) {
                return Reply.error(BAD_REQUEST, "地址不存在");
            }
            list.remove(a);
            JsonObject res = new JsonObject();
            res.addProperty("receiveAddressId", addressId);
            return Reply.ok("删除成功", res);
        }
        String customerId = call.str("id");
        if (member(call, customerId) == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        String mobile = call.str("mobile");
        String detail = call.str("address");
        if (name == null || name.trim().isEmpty()) {
            return Reply.error(BAD_REQUEST, "请输入收货人姓名");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.error(BAD_REQUEST, "请输入正确的手机号码");
        }
        if (detail == null || detail.trim().isEmpty() || call.str("provinceCode") == null) {
            return Reply.error(BAD_REQUEST, "请填写完整的收货地址");
        }
        JsonObject a = addressId == null ? null : call.store.find("guideAddresses", "id", addressId);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", call.store.nextId("guideAddresses", "id"));
            a.addProperty("customerId", customerId);
            list.add(a);
        }
        boolean isDefault = "1".equals(call.str("isDefault"));
        if (isDefault) {
            for (JsonElement e : list) {
                JsonObject other = e.getAsJsonObject();
                if (customerId.equals(other.get("customerId").getAsString())) {
                    other.addProperty("defaultFlag", false);
                }
            }
        }
        a.addProperty("receiver", name.trim());
        a.addProperty("contactMobile", mobile);
        a.addProperty("provinceCode", call.str("provinceCode"));
        a.addProperty("cityCode", call.str("cityCode"));
        a.addProperty("districtCode", call.str("districtCode"));
        a.addProperty("receiverAddress", detail.trim());
        a.addProperty("defaultFlag", isDefault);
        JsonObject res = new JsonObject();
        res.addProperty("receiveAddressId", a.get("id").getAsString());
        res.addProperty("address", detail.trim());
        return Reply.ok(addressId == null ? "新增地址成功" : "修改地址成功", res);
    }

    // ---- guide goods

    private Reply queryCategories(Call call) {
        return Reply.ok(call.store.list("guideCategories").deepCopy());
    }

    /** categoryId (a JSON number): the brands that have goods in it. */
    private Reply queryBrands(Call call) {
        String categoryId = call.text();
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list("guideBrands")) {
            JsonObject b = e.getAsJsonObject();
            if (categoryId == null || categoryId.equals(b.get("categoryId").getAsString())) {
                JsonObject copy = new JsonObject();
                copy.add("brandId", b.get("brandId"));
                copy.add("brandName", b.get("brandName"));
                out.add(copy);
            }
        }
        return Reply.ok(out);
    }

    /** GuideGoodsReq {categoryId, brandId, name}: the goods (BrandMerchandiseBean) that match. */
    private Reply queryMerchandise(Call call) {
        JsonObject req = call.obj();
        long categoryId = req.has("categoryId") ? req.get("categoryId").getAsLong() : 0;
        long brandId = req.has("brandId") ? req.get("brandId").getAsLong() : 0;
        String name = req.has("name") ? req.get("name").getAsString().trim() : "";
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list("guideSkus")) {
            JsonObject s = e.getAsJsonObject();
            if ((categoryId == 0 || categoryId == s.get("categoryId").getAsLong())
                    && (brandId == 0 || brandId == s.get("brandId").getAsLong())
                    && (name.isEmpty() || s.get("name").getAsString().contains(name))) {
                JsonObject m = new JsonObject();
                m.addProperty("spu", s.get("sku").getAsLong());
                m.add("name", s.get("name"));
                m.add("imageUrl", s.get("picUrl"));
                m.add("imageUrl600", s.get("picUrl"));
                m.addProperty("price", String.format(Locale.ROOT, "%.2f", s.get("price").getAsDouble()));
                m.add("terminalCode", s.get("terminalCode"));
                m.addProperty("isCrossBorder", s.has("crossBorder") && s.get("crossBorder").getAsBoolean());
                m.addProperty("salesVolume", "0");
                out.add(m);
            }
        }
        return Reply.ok(out);
    }

    // ---- guide agreement

    /** Marks the account's guide agreement signed (read by guide/agreement/validate). */
    private Reply signAgreement(Call call) {
        JsonObject account = call.account();
        if (account == null) {
            return Reply.loginExpired();
        }
        account.addProperty("guideAgreementSigned", true);
        return Reply.ok(true);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
