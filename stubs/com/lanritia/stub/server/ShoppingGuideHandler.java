// Stand-in for the app's backend (not the app's code): the shopping-guide part (valet orders). Guide
// member check by phone, settle info for cart items or a product page, coupons (and issuing a platform
// coupon that has no code yet), today's cross-border
// quota, submitting an order, app pay (Alipay/WeChat order strings), paying by the customer's pay code
// and polling pay results, member delivery addresses, the guide goods catalogue and signing the guide
// agreement. Orders stay unpaid unless a test calls setPaid(true): both outcomes can be shown.
// The older guest-order screens (activities.guestorder) are served from the same goods, addresses
// and orders: brand sale activities, goods lists, coupons, submitting an order and its pay QR code;
// the goods' and activities' pictures are served under /img/.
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
    /** Where the pictures of the guide goods and the brand sale activities are fetched. */
    private static final String PICTURES = "/img/";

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
        // the older guest-order screens (activities.guestorder)
        routes.form(BIZ + "saleActlistBrandSaleAct.action", this::saleActs);
        routes.form(BIZ + "saleActlistBrandSaleGroupProduct.action", this::saleGroups);
        routes.form(BIZ + "merchandiseBrandActionqueryMerchandiseCategory.action", this::guestCategories);
        routes.form(BIZ + "merchandiseBrandActionqueryBrandMerchandiseList.action", this::guestGoods);
        routes.form(BIZ + "merchandiseBrandActionqueryBrands.action", this::guestBrands);
        routes.form(BIZ + "mobileMemberInfoqueryMemberAllReceiveAddress.action", this::memberAddresses);
        routes.form(BIZ + "couponqueryCouponByOrderProducts.action", this::orderCoupons);
        routes.form(BIZ + "couponissuePlatformCoupon.action", this::issuePlatformCoupon);
        routes.form(BIZ + "generationOrdersubmitOrder.action", this::submitOrder);
        routes.form(BIZ + "scanCodeOnlinePayscanCodePay.action", this::scanPay);
        routes.form(BIZ + "scanCodeOnlinePayqueryScanCodePayResult.action", this::queryScanPayResult);
        routes.image(GUEST_QR, ShoppingGuideHandler::guestQrImage);
        routes.image(PICTURES, ShoppingGuideHandler::picture);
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
        info.addProperty("picUrl", call.here(s.get("picUrl").getAsString()));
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
        info.add("coupons", settleCoupons(call, customerId, productPrice));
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

    /**
     * The member's coupons these goods reach, then the platform coupons ("guidePlatformCoupons", no code until issued)
     * they reach that the member holds none of.
     */
    private static JsonArray settleCoupons(Call call, String customerId, double productPrice) {
        JsonArray out = coupons(call, customerId, productPrice);
        for (JsonElement e : call.store.list("guidePlatformCoupons")) {
            JsonObject d = e.getAsJsonObject();
            boolean held = false;
            for (JsonElement c : call.store.list("guideCoupons")) {
                held |= customerId.equals(c.getAsJsonObject().get("customerId").getAsString())
                        && d.get("defId").equals(c.getAsJsonObject().get("defId"));
            }
            if (!held && productPrice >= d.get("minAmount").getAsDouble()) {
                JsonObject copy = d.deepCopy();
                copy.remove("minAmount");
                out.add(copy);
            }
        }
        return out;
    }

    /**
     * SendAbroadShoppingCouponReq (form: couponDefId, customerId) -> SendAbroadShoppingCouponResponse: the member is issued
     * a coupon of that platform define, kept in "guideCoupons" with its code.
     */
    private Reply issuePlatformCoupon(Call call) {
        String customerId = call.str("customerId");
        if (member(call, customerId) == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        JsonObject d = call.store.find("guidePlatformCoupons", "defId", call.str("couponDefId"));
        if (d == null) {
            return Reply.error(BAD_REQUEST, "优惠券不存在");
        }
        long id = call.store.nextId("guideCoupons", "couponId");
        JsonObject c = d.deepCopy();
        c.addProperty("couponId", id);
        c.addProperty("code", PointsHandler.couponCode(id));
        c.addProperty("customerId", customerId);
        c.addProperty("used", false);
        call.store.list("guideCoupons").add(c);
        JsonObject info = new JsonObject();
        info.add("couponDefId", d.get("defId"));
        info.add("couponCode", c.get("code"));
        info.add("couponType", d.get("type"));
        info.add("couponName", d.get("name"));
        info.add("couponTitle", d.get("title"));
        info.add("discount", d.get("privilege"));
        info.add("needAmount", d.get("minAmount"));
        info.addProperty("customerId", Long.parseLong(customerId));
        JsonObject res = new JsonObject();
        res.add("couponInfo", info);
        return Reply.ok("发券成功", res);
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
        return Reply.ok(settleCoupons(call, customerId, total));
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
        res.addProperty("qrCodeUrl", call.host + GUEST_QR + orderCode + ".png");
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
        res.addProperty("qrCodeUrl", call.host + GUEST_QR + o.get("orderCode").getAsString() + ".png");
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
                m.addProperty("imageUrl", call.here(s.get("picUrl").getAsString()));
                m.addProperty("imageUrl600", call.here(s.get("picUrl").getAsString()));
                m.addProperty("price", String.format(Locale.ROOT, "%.2f", s.get("price").getAsDouble()));
                m.add("terminalCode", s.get("terminalCode"));
                m.addProperty("isCrossBorder", s.has("crossBorder") && s.get("crossBorder").getAsBoolean());
                m.addProperty("salesVolume", "0");
                m.addProperty("accountCut", accountCut(s));
                out.add(m);
            }
        }
        return Reply.ok(out);
    }

    /** The guide's cut of a goods: its price times the goods' cut rate in the store. */
    private static String accountCut(JsonObject sku) {
        double rate = sku.has("cutRate") ? sku.get("cutRate").getAsDouble() : 0;
        return String.format(Locale.ROOT, "%.2f", sku.get("price").getAsDouble() * rate);
    }

    // ---- older guest-order screens (activities.guestorder)

    /** Where the guide orders' pay QR codes are fetched (the older screens' and the valet order's). */
    private static final String GUEST_QR = "/guestorder/qr/";

    private static boolean crossBorder(JsonObject sku) {
        return sku.has("crossBorder") && sku.get("crossBorder").getAsBoolean();
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** One page (pageNo from 1) of the items; all of them without a page size. */
    private static JsonArray page(JsonArray items, String pageNo, String pageSize) {
        int size = number(pageSize, 0);
        if (size <= 0) {
            return items;
        }
        JsonArray out = new JsonArray();
        for (int i = (Math.max(number(pageNo, 1), 1) - 1) * size; i < items.size() && out.size() < size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** BrandSaleActReq (form: pageNum, pageSize): the brand sale activities (BrandSaleAct). */
    private Reply saleActs(Call call) {
        JsonArray acts = new JsonArray();
        for (JsonElement e : call.store.list("guideSaleActs")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject act = new JsonObject();
            act.add("actCode", a.get("actCode"));
            act.add("title", a.get("title"));
            act.addProperty("picUrl", call.here(a.get("picUrl").getAsString()));
            acts.add(act);
        }
        JsonObject res = new JsonObject();
        res.add("acts", page(acts, call.str("pageNum"), call.str("pageSize")));
        return Reply.ok(res);
    }

    /** The goods entry of an activity's group, or null. */
    static JsonObject saleProduct(StubStore store, String actCode, String groupCode, String sku) {
        JsonObject act = store.find("guideSaleActs", "actCode", actCode);
        for (JsonElement g : act == null ? new JsonArray() : act.getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("groupCode").getAsString().equals(groupCode)) {
                for (JsonElement p : g.getAsJsonObject().getAsJsonArray("products")) {
                    if (p.getAsJsonObject().get("sku").getAsString().equals(sku)) {
                        return p.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** BrandSaleGroupProductReq (form: actCode): the activity's groups and their goods (BrandSaleGroup). */
    private Reply saleGroups(Call call) {
        JsonObject act = call.store.find("guideSaleActs", "actCode", call.str("actCode"));
        if (act == null) {
            return Reply.error(BAD_REQUEST, "活动不存在");
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : act.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray products = new JsonArray();
            for (JsonElement pe : g.getAsJsonArray("products")) {
                JsonObject p = pe.getAsJsonObject();
                JsonObject s = sku(call, p.get("sku").getAsString());
                JsonObject item = new JsonObject();
                item.add("spu", s.get("sku"));
                item.add("name", s.get("name"));
                item.addProperty("mainUrl", call.here(s.get("picUrl").getAsString()));
                item.add("newPrice", p.get("newPrice"));
                item.add("orlPrice", s.get("price"));
                item.add("sellNum", p.get("sellNum"));
                item.add("stock", p.get("stock"));
                item.add("maxCut", p.get("maxCut"));
                item.add("minCut", p.get("minCut"));
                item.addProperty("crossBorder", crossBorder(s));
                item.addProperty("crossMarkName", crossBorder(s) ? "海外购" : "");
                item.add("prdOwnerCode", s.get("terminalCode"));
                products.add(item);
            }
            JsonObject group = new JsonObject();
            group.add("groupCode", g.get("groupCode"));
            group.addProperty("picUrl", call.here(g.get("picUrl").getAsString()));
            group.add("procucts", products); // BrandSaleGroup's field name
            groups.add(group);
        }
        JsonObject res = new JsonObject();
        res.add("groups", groups);
        return Reply.ok(res);
    }

    /** The guide goods' categories (ProductClassifyResV2). */
    private Reply guestCategories(Call call) {
        JsonObject res = new JsonObject();
        res.add("categoryClassList", call.store.list("guideCategories").deepCopy());
        return Reply.ok(res);
    }

    /** BaseReq: the brands of the guide goods (MerchandiseBrandListRes brandList: brandId, brandName). */
    private Reply guestBrands(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list("guideBrands")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.add("brandId", b.get("brandId"));
            m.add("brandName", b.get("brandName"));
            out.add(m);
        }
        JsonObject res = new JsonObject();
        res.add("brandList", out);
        return Reply.ok(res);
    }

    /** MerchandiseInfoV41Req (form: categoryId, brandId, name, pageNo, pageSize): the guide goods that match (BrandMerchandiseBean). */
    private Reply guestGoods(Call call) {
        String categoryId = call.str("categoryId");
        String brandId = call.str("brandId");
        String name = call.str("name") == null ? "" : call.str("name").trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list("guideSkus")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject brand = call.store.find("guideBrands", "brandId", s.get("brandId").getAsString());
            String brandName = brand == null ? "" : brand.get("brandName").getAsString();
            if ((categoryId == null || categoryId.isEmpty() || categoryId.equals(s.get("categoryId").getAsString()))
                    && (brandId == null || brandId.isEmpty() || brandId.equals(s.get("brandId").getAsString()))
                    && (name.isEmpty() || s.get("name").getAsString().contains(name) || brandName.contains(name))) {
                JsonObject m = new JsonObject();
                m.add("spu", s.get("sku"));
                m.add("name", s.get("name"));
                m.addProperty("imageUrl", call.here(s.get("picUrl").getAsString()));
                m.addProperty("imageUrl600", call.here(s.get("picUrl").getAsString()));
                m.addProperty("price", String.format(Locale.ROOT, "%.2f", s.get("price").getAsDouble()));
                m.addProperty("priceSuggested", String.format(Locale.ROOT, "%.2f", s.get("price").getAsDouble()));
                m.addProperty("brandName", brandName);
                m.add("terminalCode", s.get("terminalCode"));
                m.addProperty("isCrossBorder", crossBorder(s));
                m.addProperty("crossMarkName", crossBorder(s) ? "海外购" : "");
                m.addProperty("salesVolume", "0");
                m.addProperty("accountCut", accountCut(s));
                // one price a goods, so its cut's least and most are that one cut
                m.addProperty("maxCut", accountCut(s));
                m.addProperty("minCut", accountCut(s));
                out.add(m);
            }
        }
        JsonObject res = new JsonObject();
        res.add("brandMerchandiseList", page(out, call.str("pageNo"), call.str("pageSize")));
        return Reply.ok(res);
    }

    /** MemberReceiveAddressReq (form: id = customer): the member's delivery addresses (MemberAddressDatailBean). */
    private Reply memberAddresses(Call call) {
        String customerId = call.str("id");
        if (member(call, customerId) == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list("guideAddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (customerId.equals(a.get("customerId").getAsString())) {
                JsonObject b = new JsonObject();
                b.addProperty("receiveAddressId", a.get("id").getAsString());
                b.addProperty("customerId", customerId);
                b.add("name", a.get("receiver"));
                b.add("phone", a.get("contactMobile"));
                b.add("provinceCode", a.get("provinceCode"));
                b.add("cityCode", a.get("cityCode"));
                b.add("districtCode", a.get("districtCode"));
                b.add("address", a.get("receiverAddress"));
                b.addProperty("isDefault", a.get("defaultFlag").getAsBoolean() ? 1 : 0);
                out.add(b);
            }
        }
        JsonObject res = new JsonObject();
        res.add("memberReceiveAddress", out);
        res.addProperty("customerId", customerId);
        res.addProperty("isMember", "true");
        return Reply.ok(res);
    }

    /**
     * The goods of an older skuInfoArrStr (sku@IS@terminal@IS@num@IS@price@IS@actCode@IS@groupCode@IS@tax,
     * lines joined by @RS@), each with the store's price (an activity's price for its goods): sku,
     * name, picUrl, price, num, actCode, groupCode; a line the store can't sell gets "desc" instead.
     */
    private static JsonArray orderLines(Call call, String skuInfoArrStr) {
        JsonArray out = new JsonArray();
        for (String text : skuInfoArrStr == null ? new String[0] : skuInfoArrStr.split("@RS@")) {
            if (text.isEmpty()) {
                continue;
            }
            String[] f = text.split("@IS@", -1);
            String act = f.length > 4 && !"null".equals(f[4]) ? f[4] : "";
            String group = f.length > 5 && !"null".equals(f[5]) ? f[5] : "";
            JsonObject s = sku(call, f[0]);
            int num = f.length > 2 ? number(f[2], 0) : 0;
            JsonObject offer = act.isEmpty() ? null : saleProduct(call.store, act, group, f[0]);
            JsonObject line = new JsonObject();
            line.addProperty("sku", f[0]);
            line.addProperty("actCode", act);
            line.addProperty("groupCode", group);
            line.addProperty("num", num);
            if (s == null || num <= 0) {
                line.addProperty("desc", "商品已下架");
            } else if (!act.isEmpty() && offer == null) {
                line.addProperty("desc", "特卖活动已结束");
            } else if (offer != null && offer.get("stock").getAsInt() - offer.get("sellNum").getAsInt() < num) {
                line.addProperty("desc", "该商品已售完");
            } else {
                line.add("name", s.get("name"));
                line.add("picUrl", s.get("picUrl"));
                line.add("price", offer != null ? offer.get("newPrice") : s.get("price"));
            }
            out.add(line);
        }
        return out;
    }

    private static double goodsPrice(JsonArray lines) {
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            total += l.has("price") ? l.get("price").getAsDouble() * l.get("num").getAsInt() : 0;
        }
        return total;
    }

    /** QueryCouponsReq (form: customerId, skuInfoArrStr): the member's coupons these goods reach, best first (CouponInfoBean). */
    private Reply orderCoupons(Call call) {
        String customerId = call.str("customerId");
        if (member(call, customerId) == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : coupons(call, customerId, goodsPrice(orderLines(call, call.str("skuInfoArrStr"))))) {
            JsonObject c = e.getAsJsonObject();
            JsonObject b = new JsonObject();
            b.add("couponDefId", c.get("defId"));
            b.add("couponCode", c.get("code"));
            b.add("couponType", c.get("type"));
            b.add("couponName", c.get("name"));
            b.add("couponTitle", c.get("title"));
            b.add("discount", c.get("privilege"));
            b.add("needAmount", call.store.find("guideCoupons", "code", c.get("code").getAsString()).get("minAmount"));
            StringBuilder nos = new StringBuilder();
            for (JsonElement no : c.getAsJsonArray("orderNos")) {
                nos.append(nos.length() > 0 ? "," : "").append(no.getAsString());
            }
            b.addProperty("orderNos", nos.toString());
            list.add(b);
        }
        list.sort((x, y) -> Double.compare(y.get("discount").getAsDouble(), x.get("discount").getAsDouble()));
        JsonObject res = new JsonObject();
        res.add("couponInfoLists", Reply.GSON.toJsonTree(list));
        return Reply.ok(res);
    }

    /**
     * GenerationOrderReq (form): customerId, receiverId, skuInfoArrStr, paymentType, deliveryTimeType,
     * billTitle/billType, couponCode, isCrossBorder "1" with purchaserName/purchaserCard. Keeps the
     * order unpaid among the guide orders, where the pay screens read it; goods the store can't
     * sell answer 621 with skuValidResultBean.
     */
    private Reply submitOrder(Call call) {
        String customerId = call.str("customerId");
        if (member(call, customerId) == null) {
            return Reply.error(NO_SUCH_MEMBER, "会员不存在");
        }
        JsonObject address = call.store.find("guideAddresses", "id", call.str("receiverId"));
        if (address == null || !customerId.equals(address.get("customerId").getAsString())) {
            return Reply.error(BAD_REQUEST, "请选填写收货人地址。");
        }
        boolean abroad = "1".equals(call.str("isCrossBorder"));
        String purchaser = call.str("purchaserName");
        String idCard = call.str("purchaserCard");
        if (abroad && (purchaser == null || purchaser.trim().isEmpty() || idCard == null || idCard.trim().isEmpty())) {
            return Reply.error(BAD_REQUEST, "请输入购买人的身份信息");
        }
        JsonArray lines = orderLines(call, call.str("skuInfoArrStr"));
        JsonArray invalid = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            if (l.has("desc")) {
                JsonObject bad = new JsonObject();
                bad.add("sku", l.get("sku"));
                bad.add("groupCode", l.get("groupCode"));
                bad.add("desc", l.get("desc"));
                invalid.add(bad);
            } else {
                names.append(names.length() > 0 ? "，" : "").append(l.get("name").getAsString());
            }
        }
        if (invalid.size() > 0) {
            JsonObject res = new JsonObject();
            res.add("skuValidResultBean", invalid);
            return Reply.error("621", "您选购的商品有异常", res);
        }
        if (lines.size() == 0) {
            return Reply.error(BAD_REQUEST, "请至少选择一个商品进行购买");
        }
        double total = goodsPrice(lines);
        String couponCode = call.str("couponCode") == null ? "" : call.str("couponCode");
        JsonObject coupon = null;
        if (!couponCode.isEmpty()) {
            coupon = call.store.find("guideCoupons", "code", couponCode);
            if (coupon == null || !customerId.equals(coupon.get("customerId").getAsString())
                    || total < coupon.get("minAmount").getAsDouble()) {
                return Reply.error(BAD_REQUEST, "优惠券不可用");
            }
            if (coupon.get("used").getAsBoolean()) {
                return Reply.error(COUPON_USED, "优惠券已使用");
            }
            coupon.addProperty("used", true);
            total -= coupon.get("privilege").getAsDouble();
        }
        total = round(Math.max(total, 0));
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject offer = saleProduct(call.store, l.get("actCode").getAsString(), l.get("groupCode").getAsString(), l.get("sku").getAsString());
            if (offer != null) {
                offer.addProperty("sellNum", offer.get("sellNum").getAsInt() + l.get("num").getAsInt());
            }
        }

        long id = call.store.nextId("guideOrders", "id");
        String orderCode = "G" + id;
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderCode", orderCode);
        order.addProperty("customerId", customerId);
        order.addProperty("operator", call.session.operator);
        order.addProperty("shopCode", call.session.shopCode);
        order.addProperty("paymentType", call.str("paymentType") == null ? "" : call.str("paymentType"));
        order.addProperty("totalPrice", total);
        order.addProperty("skuNames", names.toString());
        order.addProperty("couponCode", couponCode);
        order.addProperty("payStatus", 2);
        order.addProperty("isCrossBorder", abroad);
        order.addProperty("deliveryTimeType", call.str("deliveryTimeType"));
        order.addProperty("billTitle", call.str("billTitle"));
        order.addProperty("billType", call.str("billType"));
        if (abroad) {
            order.addProperty("purchaserName", purchaser.trim());
            order.addProperty("idCardNum", idCard.trim());
        }
        order.add("deliveryAddressInfo", address.deepCopy());
        order.add("items", lines);
        call.store.list("guideOrders").add(order);

        JsonObject res = new JsonObject();
        res.addProperty("orderCode", orderCode);
        res.addProperty("qrCodeUrl", call.host + GUEST_QR + orderCode + ".png");
        res.addProperty("pollIntervalDate", 3);
        res.addProperty("pollTotalDate", 60);
        res.addProperty("totalPrice", String.format(Locale.ROOT, "%.2f", total));
        res.addProperty("freight", "0.00");
        res.addProperty("taxes", "0.00");
        return Reply.ok(res);
    }

    /** The pay QR code of a guide order still to be paid, as a PNG (its text: a pay link with the order code). */
    private static byte[] guestQrImage(String path, StubStore store) throws Exception {
        String code = path.substring(GUEST_QR.length()).replace(".png", "");
        JsonObject o = store.find("guideOrders", "orderCode", code);
        if (o == null || o.get("payStatus").getAsInt() == 1) {
            return null;
        }
        return Routes.qrPng(("1".equals(o.get("paymentType").getAsString()) ? "weixin://wxpay/order/" : "https://qr.alipay.com/order/") + code);
    }

    /** The picture a guide goods or a brand sale activity names: a plain placeholder. */
    private static byte[] picture(String path, StubStore store) throws Exception {
        boolean named = store.find("guideSkus", "picUrl", path) != null || store.find("guideSaleActs", "picUrl", path) != null;
        return named ? HomeHandler.placeholder() : null;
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
