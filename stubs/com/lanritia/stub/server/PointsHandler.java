// Stand-in for the app's backend (not the app's code): the points part: checking a product's
// security (anti-fake) code, registering the points of the scanned codes for a member, the
// other-shop location of a code, the member's WeChat binding and coupon campaign groups before
// scanning, issuing a group's coupon to the member with its use condition, and consuming
// (verifying) a member's coupon, the gifts a direct-mail coupon may send and the exchange of such a
// coupon for its gift, whether a coupon's gifts may be mailed from head office, sending a member's coupon again by
// WeChat ("couponWechatMessages"); the coupon screen's type tabs, category tree, the member's coupons to issue or use
// and the products of a series (its drop-down filter); checking scanned products against a coupon's
// before their points are registered with it; redeeming a 提货券 (its scanned products or its gift); the older
// capture's coupon brands and coupons, its pay
// styles and the WeChat / Taobao packages paid by QR code ("capturePackages", unpaid unless a test sets "paid").
// Data: "securityCodes" (securityNum, productId, registered, memberId, otherShopDesc),
// "products" (seriesId), "members" (point), "pointRecords", "coupons", "couponCampaignGroups", "exchangeProducts",
// "memberAddresses", "exchangeRecords", "couponTypes", "couponCategories", "shopSettings" (directMail) of seed.json.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PointsHandler implements StubHandler {

    static final String UNKNOWN_CODE = "601";
    static final String CODE_USED = "602";
    static final String POINT_FAILED = "603";
    static final String UNKNOWN_COUPON = "701";
    static final String NOT_OWNER = "702";
    static final String COUPON_USED = "703";
    static final String NO_COUPON_LEFT = "704";

    private static final String BIZ = "/mobile/business/";
    static final String NO_PACKAGE = "801";
    /** The pay QR codes of the older capture's WeChat and Taobao packages: BUY_QR + packageId + ".png". */
    private static final String BUY_QR = "/qrcode/capture-pay/";

    @Override
    public void register(Routes routes) {
        routes.form(BIZ + "couponisBindingWechat.action", this::isBindingWechat);
        routes.form(BIZ + "couponqueryCouponCampaignGroupList.action", this::campaignGroups);
        routes.form(BIZ + "productvalidBySecurityNum.action", this::validBySecurityNum);
        routes.form(BIZ + "productvalidSecNumProdId.action", this::validBySecNumProdId);
        routes.form(BIZ + "productvalidCouponSecNumProdId.action", this::validBySecNumProdId);
        routes.form(BIZ + "membersubmitSkuBatchUnified.action", this::submitSkuBatch);
        routes.form(BIZ + "couponqueryCouponBrandList.action", this::couponBrands);
        routes.form(BIZ + "couponqueryIssueCouponCount.action", this::issuedCouponCount);
        routes.form(BIZ + "couponqueryCustOnTerminalCouponList3_2.action", this::terminalCoupons);
        routes.form(BIZ + "memberselectPayment.action", this::buyStyles);
        routes.form(BIZ + "wechatPayOnlinequeryWechatPackageAndQRCodeImg.action", call -> buyPackage(call, "微信支付"));
        routes.form(BIZ + "wechatPayOnlinequeryWechatPurchasePackageAndQRCodeImg.action", call -> buyPackage(call, "微信支付"));
        routes.form(BIZ + "taobaoPayOnlinequeryTaobaoPackageAndQRCodeImg.action", call -> buyPackage(call, "手机淘宝"));
        routes.form(BIZ + "wechatPayOnlinequeryPaymentAndPointResult.action", this::buyResult);
        routes.form(BIZ + "wechatPayOnlinequeryWechatPurchasePaymentAndPointResult.action", this::buyResult);
        routes.form(BIZ + "taobaoPayOnlinequeryPaymentAndPointResult.action", this::buyResult);
        routes.image(BUY_QR, PointsHandler::buyQrImage);
        routes.form(BIZ + "couponconsumeCoupon.action", this::consumeCoupon);
        routes.form(BIZ + "couponvalidateCoupon.action", this::validateCoupon);
        routes.form(BIZ + "couponsubmitForfreeCouponProd.action", this::submitFreeCouponProd);
        routes.form(BIZ + "couponissueCoupon.action", this::issueCoupon);
        routes.form(BIZ + "couponqueryCouponCondition.action", this::couponCondition);
        routes.form(BIZ + "couponcheckCouponCode.action", this::checkCouponCode);
        routes.form(BIZ + "couponsendCouponSms.action", this::resendCouponSms);
        routes.form(BIZ + "couponsendSmsOrVoice.action", this::sendPhoneCode);
        routes.form(BIZ + "couponvalidateSmsOrVoice.action", this::checkPhoneCode);
        routes.json("/merchant-server/merchant/product/info/queryProductLocation", this::productLocation);
        routes.json("/merchant-point/api/merchant/exchange/querySkuListByCouponProp", this::couponGifts);
        routes.json("/merchant-point/api/merchant/exchange/couponExchange", this::couponExchange);
        routes.json("/merchant-point/api/merchant/exchange/checkDirectMailAuthor", this::directMailAuthor);
        routes.json("/merchant-point/api/merchant/system/coupon/rebateCouponReSendWxMessage", this::resendByWechat);
        String mc = "/merchant-server/merchant/coupon/";
        routes.json(mc + "queryCouponTypes", call -> Reply.ok(tabs(call)));
        routes.json(mc + "queryCategoryList", call -> Reply.ok(call.store.list("couponCategories")));
        routes.json(mc + "queryCustomerCoupons", this::customerCoupons);
        routes.json(mc + "querySeriesProducts", this::seriesProducts);
    }

    private static String s(JsonObject o, String field, String dflt) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : dflt;
    }

    private static boolean b(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    /** {customerId} -> CouponIsBindingWechatRes. */
    private Reply isBindingWechat(Call call) {
        JsonObject m = call.store.find("members", "memberId", call.str("customerId"));
        if (m == null) {
            return Reply.error(MembersHandler.UNKNOWN_MEMBER, "会员不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("isBindingWechat", b(m, "mama100Binding"));
        r.addProperty("isClosed", false);
        return Reply.ok(r);
    }

    /** {customerId} -> CouponCampaignGroupRes: the groups open to the member (none leads straight to scanning). */
    private Reply campaignGroups(Call call) {
        String id = call.str("customerId");
        JsonArray groups = new JsonArray();
        for (JsonElement e : call.store.list("couponCampaignGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (id != null && id.equals(s(g, "memberId", null))) {
                groups.add(g);
            }
        }
        JsonObject r = new JsonObject();
        r.add("couponCampaignGroups", groups);
        return Reply.ok(r);
    }

    /** The product fields of a known, not yet registered code; else the error reply. */
    private static Object product(Call call, String securityNum) {
        JsonObject code = securityNum == null ? null : call.store.find("securityCodes", "securityNum", securityNum.trim());
        if (code == null) {
            return Reply.error(UNKNOWN_CODE, "防伪码不存在，请核对后重新输入");
        }
        if (b(code, "registered")) {
            return Reply.error(CODE_USED, "该防伪码已积分，请勿重复积分");
        }
        JsonObject p = call.store.find("products", "productId", s(code, "productId", null));
        JsonObject r = new JsonObject();
        r.addProperty("securityNum", s(code, "securityNum", ""));
        r.addProperty("prodId", s(p, "productId", ""));
        r.addProperty("productName", s(p, "name", ""));
        r.addProperty("point", s(p, "point", "0"));
        r.addProperty("price", s(p, "price", "0"));
        r.addProperty("serialNumber", s(code, "serialNumber", ""));
        r.addProperty("dodie", b(code, "dodie"));
        return r;
    }

    /** {securityNum} -> ProductValidRes. */
    private Reply validBySecurityNum(Call call) {
        Object r = product(call, call.str("securityNum"));
        return r instanceof Reply ? (Reply) r : Reply.ok("扫描成功", r);
    }

    /** {prodId, securityNum} -> ProductValidByProdIdRes: isTheSame "1" when the code is of that product. */
    private Reply validBySecNumProdId(Call call) {
        Object r = product(call, call.str("securityNum"));
        if (r instanceof Reply) {
            return (Reply) r;
        }
        JsonObject res = (JsonObject) r;
        String prodId = call.str("prodId");
        boolean same = prodId == null || prodId.equals(s(res, "prodId", ""));
        res.addProperty("isTheSame", same ? "1" : "0");
        return Reply.ok(same ? "扫描成功" : "您扫描的产品与积分产品不匹配", res);
    }

    /**
     * {orderCode, purchaseArrStr "code@IS@code@IS@" (dodie: "serial@RS@antiFake@IS@"), customerId} ->
     * MemberBatchPointRes. All codes must be valid, else nothing is stored and validationResult names the bad ones.
     */
    private Reply submitSkuBatch(Call call) {
        JsonObject m = call.store.find("members", "memberId", call.str("customerId"));
        if (m == null) {
            return Reply.error(MembersHandler.UNKNOWN_MEMBER, "会员不存在");
        }
        String arr = call.str("purchaseArrStr");
        if (arr == null || arr.isEmpty()) {
            return Reply.error(MembersHandler.BAD_REQUEST, "请先扫描产品");
        }
        JsonArray bad = new JsonArray();
        JsonArray codes = checkCodes(call, arr, bad);
        if (bad.size() > 0) {
            JsonObject r = new JsonObject();
            r.add("validationResult", bad);
            return Reply.error(POINT_FAILED, "积分失败，请处理无效产品", r);
        }
        long total = register(call, m, codes);
        useCoupon(call, call.str("couponCode"));
        JsonObject r = new JsonObject();
        r.addProperty("point", String.valueOf(total));
        return Reply.ok("积分成功", r);
    }

    /** Marks the store's coupon of this code (if any) used now. */
    private static void useCoupon(Call call, String code) {
        JsonObject coupon = call.store.find("coupons", "code", code);
        if (coupon != null) {
            coupon.addProperty("status", "used");
            coupon.addProperty("usedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
    }

    /** The codes of "code@IS@code@IS@" (dodie: "serial@RS@antiFake@IS@") that may be registered; bad ones go to bad. */
    private static JsonArray checkCodes(Call call, String arr, JsonArray bad) {
        JsonArray codes = new JsonArray();
        for (String part : arr == null ? new String[0] : arr.split("@IS@")) {
            if (part.isEmpty()) {
                continue;
            }
            String[] dodie = part.split("@RS@", -1);
            JsonObject code = dodie.length == 2
                    ? call.store.find("securityCodes", "serialNumber", dodie[0])
                    : call.store.find("securityCodes", "securityNum", part);
            String desc = null;
            if (code == null) {
                desc = "防伪码不存在";
            } else if (b(code, "registered")) {
                desc = "该防伪码已积分";
            } else if (dodie.length == 2 && !dodie[1].equals(s(code, "antiFakeCode", ""))) {
                desc = "dodie防伪码错误";
            }
            if (desc != null) {
                JsonObject v = new JsonObject();
                v.addProperty("securityNum", code == null ? part : s(code, "securityNum", part));
                v.addProperty("desc", desc);
                bad.add(v);
            } else {
                codes.add(code);
            }
        }
        return codes;
    }

    /** Registers the codes to the member: a point record each, the member's points raised; the points given. */
    private static long register(Call call, JsonObject m, JsonArray codes) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        long total = 0;
        for (JsonElement e : codes) {
            JsonObject code = e.getAsJsonObject();
            JsonObject p = call.store.find("products", "productId", s(code, "productId", null));
            long points = p == null ? 0 : p.get("point").getAsLong();
            code.addProperty("registered", true);
            code.addProperty("memberId", m.get("memberId").getAsLong());
            JsonObject rec = new JsonObject();
            rec.addProperty("recordId", call.store.nextId("pointRecords", "recordId"));
            rec.addProperty("shopCode", call.session == null ? "" : call.session.shopCode);
            rec.addProperty("memberId", m.get("memberId").getAsLong());
            rec.addProperty("type", "reg");
            rec.addProperty("points", points);
            rec.addProperty("productId", s(code, "productId", ""));
            rec.addProperty("securityNum", s(code, "securityNum", ""));
            rec.addProperty("time", time);
            call.store.list("pointRecords").add(rec);
            total += points;
        }
        m.addProperty("point", (m.has("point") ? m.get("point").getAsLong() : 0) + total);
        return total;
    }

    /** "code" (JSON string) -> the other shop's text for a code seen elsewhere, else no response. */
    private Reply productLocation(Call call) {
        JsonObject code = call.store.find("securityCodes", "securityNum", call.text());
        String desc = code == null ? null : s(code, "otherShopDesc", null);
        return Reply.ok(desc == null ? null : desc);
    }

    /**
     * {couponDefId, isCategory, categoryId, products} -> QuerySkuListByCouponPropResBean: the gifts a direct-mail
     * coupon may send, as one flat list {id, name, stock, num} of the "exchangeProducts".
     */
    private Reply couponGifts(Call call) {
        JsonArray datas = new JsonArray();
        for (JsonElement e : call.store.list("exchangeProducts")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.add("id", p.get("productId"));
            d.add("name", p.get("name"));
            d.add("stock", p.get("stock"));
            d.addProperty("num", 1);
            datas.add(d);
        }
        JsonObject r = new JsonObject();
        r.addProperty("isCategory", false);
        r.add("datas", datas);
        return Reply.ok(r);
    }

    /**
     * CouponDirectMailReqBean {couponDefId, giftGroupId} -> DirectMainAuthorResBean: hadOauth when the caller's shop may
     * have gifts mailed from head office (shopSettings directMail), showFrame when it may and the coupon's define mails
     * its gifts (its "directMail"); giftGroupId is not read.
     */
    private Reply directMailAuthor(Call call) {
        JsonObject d = null;
        for (JsonElement e : call.store.list("couponCampaignGroups")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement c : g.has("couponConditionLists") ? g.getAsJsonArray("couponConditionLists") : new JsonArray()) {
                d = s(c.getAsJsonObject(), "couponDefId", "").equals(call.str("couponDefId")) ? c.getAsJsonObject() : d;
            }
        }
        if (d == null) {
            return Reply.error(UNKNOWN_COUPON, "优惠券不存在");
        }
        JsonObject settings = MembersHandler.callerShopSettings(call);
        boolean mail = settings != null && b(settings, "directMail");
        JsonObject r = new JsonObject();
        r.addProperty("hadOauth", mail);
        r.addProperty("showFrame", mail && b(d, "directMail"));
        return Reply.ok(r);
    }

    /**
     * SendCouponByWechatRequestBean {couponCode, customerId} -> BaseResponse: the member's coupon sent again by WeChat,
     * kept in "couponWechatMessages" (nothing is sent).
     */
    private Reply resendByWechat(Call call) {
        JsonObject c = call.store.find("coupons", "code", call.str("couponCode"));
        if (c == null) {
            return Reply.error(UNKNOWN_COUPON, "优惠券不存在");
        }
        if (!s(c, "memberId", "").equals(call.str("customerId"))) {
            return Reply.error(NOT_OWNER, "该优惠券不属于此会员");
        }
        JsonObject m = new JsonObject();
        m.add("couponCode", c.get("code"));
        m.add("memberId", c.get("memberId"));
        m.addProperty("sentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        call.store.list("couponWechatMessages").add(m);
        return Reply.ok("发送成功", null);
    }

    /** The coupon of the typed couponCode when md5CouponCode is its md5, else null. */
    private static JsonObject typedCoupon(Call call) {
        JsonObject c = call.store.find("coupons", "code", call.str("couponCode"));
        return c != null && md5(s(c, "code", "")).equals(call.str("md5CouponCode")) ? c : null;
    }

    /** ValidCouponCodeReq {couponCode, md5CouponCode} -> BaseRes: "100" when the typed code is an unused coupon's, of that md5. */
    private Reply checkCouponCode(Call call) {
        JsonObject c = typedCoupon(call);
        if (c == null) {
            return Reply.error(UNKNOWN_COUPON, "券码错误");
        }
        return "unused".equals(s(c, "status", "")) ? Reply.ok("验证成功", null) : Reply.error(COUPON_USED, "该优惠券已使用");
    }

    /**
     * ResendCouponSmsReq {couponCode, md5CouponCode, customerId, msgType} -> BaseRes: the member's coupon code sent again,
     * kept in "couponSmsMessages" (no SMS is sent).
     */
    private Reply resendCouponSms(Call call) {
        JsonObject c = typedCoupon(call);
        if (c == null) {
            return Reply.error(UNKNOWN_COUPON, "优惠券不存在");
        }
        if (!s(c, "memberId", "").equals(call.str("customerId"))) {
            return Reply.error(NOT_OWNER, "该优惠券不属于此会员");
        }
        JsonObject m = new JsonObject();
        m.add("couponCode", c.get("code"));
        m.add("memberId", c.get("memberId"));
        m.addProperty("msgType", call.str("msgType"));
        call.store.list("couponSmsMessages").add(m);
        return Reply.ok("发送成功", null);
    }

    /**
     * The older phone check: ConponTestedReq {customerId, couponCode, msgType sms|voice} -> BaseRes: a code for the phone
     * of the member holding the coupon is kept in the store (not sent), as the member part's sendVerificationCode does.
     */
    private Reply sendPhoneCode(Call call) {
        JsonObject c = call.store.find("coupons", "code", call.str("couponCode"));
        JsonObject m = call.store.find("members", "memberId", call.str("customerId"));
        if (c == null || m == null || !s(c, "memberId", "").equals(call.str("customerId"))) {
            return Reply.error(NOT_OWNER, "该优惠券不属于此会员");
        }
        call.store.issueSmsCode(s(m, "mobile", ""));
        return Reply.ok("验证码已发送", null);
    }

    /** CouponvalidateSmsOrVoiceReq {customerId, couponCode, msgType, verificationCode} -> BaseRes: the kept code is used up. */
    private Reply checkPhoneCode(Call call) {
        JsonObject m = call.store.find("members", "memberId", call.str("customerId"));
        if (m == null || !call.store.checkSmsCode(s(m, "mobile", ""), call.str("verificationCode"))) {
            return Reply.error(MembersHandler.WRONG_CODE, "验证码错误");
        }
        call.store.consumeSmsCode(s(m, "mobile", ""));
        return Reply.ok("验证成功", null);
    }

    /** {customerId, couponCode} -> BaseRes: the member's unused coupon becomes used. */
    private Reply consumeCoupon(Call call) {
        JsonObject c = call.store.find("coupons", "code", call.str("couponCode"));
        if (c == null) {
            return Reply.error(UNKNOWN_COUPON, "优惠券不存在");
        }
        if (!s(c, "memberId", "").equals(call.str("customerId"))) {
            return Reply.error(NOT_OWNER, "该优惠券不属于此会员");
        }
        if (!"unused".equals(s(c, "status", ""))) {
            return Reply.error(COUPON_USED, "该优惠券已使用");
        }
        c.addProperty("status", "used");
        c.addProperty("usedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Reply.ok("领取成功", null);
    }

    /**
     * CouponvalidateCouponReq {customerId, couponCode, buySecurityNumArrStr "code@IS@"} -> CouponvalidateCouponRes: the
     * member's unused coupon and the scanned codes, each a code still to register of one of the coupon's products (its
     * define's campaignProds); bad codes -> resultList. Nothing is stored: the register that follows
     * (membersubmitSkuBatchUnified with the coupon code) uses the coupon and adds the points.
     */
    private Reply validateCoupon(Call call) {
        JsonObject c = call.store.find("coupons", "code", call.str("couponCode"));
        if (c == null) {
            return Reply.error(UNKNOWN_COUPON, "优惠券不存在");
        }
        if (!s(c, "memberId", "").equals(call.str("customerId"))) {
            return Reply.error(NOT_OWNER, "该优惠券不属于此会员");
        }
        if (!"unused".equals(s(c, "status", ""))) {
            return Reply.error(COUPON_USED, "该优惠券已使用");
        }
        JsonObject d = define(call, s(c, "memberId", null), s(c, "couponDefId", null));
        JsonArray bad = new JsonArray();
        for (JsonElement e : checkCodes(call, call.str("buySecurityNumArrStr"), bad)) {
            JsonObject code = e.getAsJsonObject();
            if (d != null && d.has("campaignProds") && !d.getAsJsonArray("campaignProds").contains(code.get("productId"))) {
                JsonObject v = new JsonObject();
                v.addProperty("securityNum", s(code, "securityNum", ""));
                v.addProperty("desc", "该产品不适用此优惠券");
                bad.add(v);
            }
        }
        if (bad.size() > 0) {
            JsonObject r = new JsonObject();
            r.add("resultList", bad);
            return Reply.error(POINT_FAILED, "验证失败，请处理不适用的产品", r);
        }
        return Reply.ok("验证成功", null);
    }

    /**
     * ExchangeGetProductTicketReq {customerId, couponCode or md5CouponCode, exchangeSecurityNumArrStr "code@IS@", giftGroupId,
     * giftArrStr} -> BaseRes: a 提货券 redeemed (its scanned products, or with none its gift or points). The coupon must be
     * unused (and the member's when customerId is sent) and each code known, not yet registered and of one of the define's
     * products (campaignProds); then the coupon is used and the codes are registered to its member, else the first bad
     * code's desc.
     */
    private Reply submitFreeCouponProd(Call call) {
        JsonObject c = null;
        for (JsonElement e : call.store.list("coupons")) {
            String own = s(e.getAsJsonObject(), "code", "");
            c = own.equals(call.str("couponCode")) || md5(own).equals(call.str("md5CouponCode")) ? e.getAsJsonObject() : c;
        }
        String customerId = call.str("customerId");
        if (c == null) {
            return Reply.error(UNKNOWN_COUPON, "优惠券不存在");
        }
        if (customerId != null && !customerId.isEmpty() && !customerId.equals(s(c, "memberId", ""))) {
            return Reply.error(NOT_OWNER, "该优惠券不属于此会员");
        }
        if (!"unused".equals(s(c, "status", ""))) {
            return Reply.error(COUPON_USED, "该优惠券已使用");
        }
        JsonObject d = define(call, s(c, "memberId", null), s(c, "couponDefId", null));
        JsonArray products = d != null && d.has("campaignProds") ? d.getAsJsonArray("campaignProds") : new JsonArray();
        JsonArray bad = new JsonArray();
        JsonArray codes = checkCodes(call, call.str("exchangeSecurityNumArrStr"), bad);
        for (JsonElement e : codes) {
            if (!products.contains(e.getAsJsonObject().get("productId"))) {
                JsonObject v = new JsonObject();
                v.add("securityNum", e.getAsJsonObject().get("securityNum"));
                v.addProperty("desc", "该产品不适用此优惠券");
                bad.add(v);
            }
        }
        if (bad.size() > 0) {
            JsonObject first = bad.get(0).getAsJsonObject();
            return Reply.error(POINT_FAILED, first.get("securityNum").getAsString() + "：" + first.get("desc").getAsString());
        }
        for (JsonElement e : codes) {
            e.getAsJsonObject().addProperty("registered", true);
            e.getAsJsonObject().add("memberId", c.get("memberId"));
        }
        useCoupon(call, s(c, "code", null));
        return Reply.ok("提货成功", null);
    }

    /** The coupon define couponDefId of a campaign group open to the member, or null. */
    private static JsonObject define(Call call, String customerId, String couponDefId) {
        for (JsonElement e : call.store.list("couponCampaignGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (customerId == null || !customerId.equals(s(g, "memberId", null)) || !g.has("couponConditionLists")) {
                continue;
            }
            for (JsonElement d : g.getAsJsonArray("couponConditionLists")) {
                if (s(d.getAsJsonObject(), "couponDefId", "").equals(couponDefId)) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * A CouponConditionRes body: the coupon's define (with its code, status 2 = issued), how many products to scan
     * (pointCount) and no address or market step.
     */
    private static JsonObject condition(JsonObject define, String couponCode) {
        JsonObject info = define.deepCopy();
        info.addProperty("couponCode", couponCode);
        info.addProperty("md5CouponCode", md5(couponCode));
        info.addProperty("status", 2);
        JsonObject c = new JsonObject();
        c.add("defineInfo", info);
        c.addProperty("couponType", s(define, "couponType", "0"));
        c.addProperty("pointCount", define.has("pointCount") ? define.get("pointCount").getAsInt() : 0);
        c.add("giftGroups", define.get("giftGroups"));
        c.addProperty("isEnterAddress", "0");
        c.addProperty("marketAct", false);
        JsonObject r = new JsonObject();
        r.add("condition", c);
        return r;
    }

    /** {customerId, couponDefId} -> CouponConditionRes: a new unused coupon of that define for the member. */
    private Reply issueCoupon(Call call) {
        String customerId = call.str("customerId");
        JsonObject d = define(call, customerId, call.str("couponDefId"));
        if (d == null) {
            return Reply.error(UNKNOWN_COUPON, "优惠券活动不存在");
        }
        long remain = d.has("remain") ? d.get("remain").getAsLong() : 1;
        if (remain <= 0) {
            return Reply.error(NO_COUPON_LEFT, "该优惠券已发完");
        }
        d.addProperty("remain", remain - 1);
        long id = call.store.nextId("coupons", "couponId");
        JsonObject c = new JsonObject();
        c.addProperty("couponId", id);
        c.addProperty("code", couponCode(id));
        c.addProperty("name", s(d, "couponName", ""));
        c.addProperty("couponDefId", d.get("couponDefId").getAsLong());
        c.addProperty("status", "unused");
        c.addProperty("memberId", Long.parseLong(customerId));
        call.store.list("coupons").add(c);
        return Reply.ok("发券成功", condition(d, couponCode(id)));
    }

    /** A coupon's code: "C" and its id in 11 digits, as long as the screens read (they take its first 8 characters). */
    static String couponCode(long id) {
        return String.format("C%011d", id);
    }

    /** {couponCode} -> CouponConditionRes of an issued coupon. */
    private Reply couponCondition(Call call) {
        JsonObject c = call.store.find("coupons", "code", call.str("couponCode"));
        JsonObject d = c == null ? null : define(call, s(c, "memberId", null), s(c, "couponDefId", null));
        if (d == null) {
            return Reply.error(UNKNOWN_COUPON, "优惠券不存在");
        }
        return Reply.ok(condition(d, s(c, "code", "")));
    }

    // ---- the older capture (activities.normalcaptureorder): coupon brands, the member's coupons, pay styles and the
    // WeChat / Taobao packages paid by QR code

    /** The brand of a coupon define (its "brand", 0 = 全场券 when it names none). */
    private static int brandOf(JsonObject define) {
        return define.has("brand") ? define.get("brand").getAsInt() : 0;
    }

    /** The member's issued unused coupons (with their define) and the defines of its groups left to issue. */
    private static JsonArray[] memberCoupons(Call call, String customerId) {
        JsonArray issued = new JsonArray();
        for (JsonElement e : call.store.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject d = !customerId.equals(s(c, "memberId", null)) || !"unused".equals(s(c, "status", ""))
                    ? null : define(call, customerId, s(c, "couponDefId", null));
            if (d != null) {
                JsonObject info = condition(d, s(c, "code", "")).getAsJsonObject("condition").getAsJsonObject("defineInfo");
                info.addProperty("status", 1);
                issued.add(info);
            }
        }
        JsonArray toIssue = new JsonArray();
        for (JsonElement e : call.store.list("couponCampaignGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (customerId.equals(s(g, "memberId", null)) && g.has("couponConditionLists")) {
                for (JsonElement d : g.getAsJsonArray("couponConditionLists")) {
                    if (!d.getAsJsonObject().has("remain") || d.getAsJsonObject().get("remain").getAsLong() > 0) {
                        JsonObject copy = d.getAsJsonObject().deepCopy();
                        copy.addProperty("status", -1);
                        toIssue.add(copy);
                    }
                }
            }
        }
        return new JsonArray[] {issued, toIssue};
    }

    /**
     * CouponBrandListReq {customerId} -> CouponBrandListRes: per brand (define "brand", "brandName") the number of the
     * member's issued unused coupons and coupons left to issue; no brands when it has none.
     */
    private Reply couponBrands(Call call) {
        String id = call.str("customerId");
        if (call.store.find("members", "memberId", id) == null) {
            return Reply.error(MembersHandler.UNKNOWN_MEMBER, "会员不存在");
        }
        java.util.Map<Integer, JsonObject> brands = new java.util.TreeMap<>();
        for (JsonArray list : memberCoupons(call, id)) {
            for (JsonElement e : list) {
                JsonObject d = e.getAsJsonObject();
                JsonObject brand = brands.computeIfAbsent(brandOf(d), b -> new JsonObject());
                brand.addProperty("brand", brandOf(d));
                brand.addProperty("brandName", s(d, "brandName", brandOf(d) == 0 ? "全场券" : ""));
                brand.addProperty("couponCount", (brand.has("couponCount") ? brand.get("couponCount").getAsInt() : 0) + 1);
            }
        }
        JsonArray out = new JsonArray();
        brands.values().forEach(out::add);
        JsonObject r = new JsonObject();
        r.add("couponBrandTypes", out);
        return Reply.ok(r);
    }

    /** CouponIssueReq {customerId} -> CouponIssueRes: how many coupons the member has been given. */
    private Reply issuedCouponCount(Call call) {
        String id = call.str("customerId");
        if (id == null || call.store.find("members", "memberId", id) == null) {
            return Reply.error(MembersHandler.UNKNOWN_MEMBER, "会员不存在");
        }
        int count = 0;
        for (JsonElement e : call.store.list("coupons")) {
            count += id.equals(s(e.getAsJsonObject(), "memberId", null)) ? 1 : 0;
        }
        JsonObject r = new JsonObject();
        r.addProperty("couponIssueCount", count);
        return Reply.ok(r);
    }

    /**
     * FindMenberTerminalCouponReq {customerId, couponBrandType (-1 all)} -> MemberCouponResV3_1_0: couponConditionLists
     * the member's issued unused coupons to use, couponInfoLists the coupons left to issue, of that brand.
     */
    private Reply terminalCoupons(Call call) {
        String id = call.str("customerId");
        if (call.store.find("members", "memberId", id) == null) {
            return Reply.error(MembersHandler.UNKNOWN_MEMBER, "会员不存在");
        }
        int brand = Integer.parseInt(call.str("couponBrandType") == null ? "-1" : call.str("couponBrandType"));
        JsonArray[] lists = memberCoupons(call, id);
        JsonArray[] ofBrand = {new JsonArray(), new JsonArray()};
        for (int i = 0; i < 2; i++) {
            for (JsonElement e : lists[i]) {
                if (brand == -1 || brandOf(e.getAsJsonObject()) == brand) {
                    ofBrand[i].add(e);
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add("couponConditionLists", ofBrand[0]);
        r.add("couponInfoLists", ofBrand[1]);
        return Reply.ok(r);
    }

    /** GetBuyStyleReq -> GetBuyStyleRes: the pay styles the caller's shop offers (shopSettings captureBuyStyles). */
    private Reply buyStyles(Call call) {
        JsonObject settings = call.store.object("shopSettings").getAsJsonObject(call.session.shopCode);
        JsonObject styles = settings == null || !settings.has("captureBuyStyles") ? new JsonObject()
                : settings.getAsJsonObject("captureBuyStyles");
        JsonObject r = new JsonObject();
        for (String field : new String[] {"weChatSubmit", "weChatPurchaseSubmit", "mobileTaobaoSubmit", "cashSubmit"}) {
            r.addProperty(field, s(styles, field, "0"));
        }
        r.addProperty("cashInfo", s(styles, "cashInfo", ""));
        r.add("adInfos", new JsonArray());
        return Reply.ok(r);
    }

    /**
     * WeixinBuyReq / TaobaoBuyReq {securityNumArrStr, exchangeSecurityNumArrStr, customerId, couponCode} -> a new unpaid
     * package of the codes ("capturePackages", amount = the bought products' prices) and the QR code that pays it.
     */
    private Reply buyPackage(Call call, String payType) {
        JsonObject m = call.store.find("members", "memberId", call.str("customerId"));
        if (m == null) {
            return Reply.error(MembersHandler.UNKNOWN_MEMBER, "会员不存在");
        }
        String bought = call.str("securityNumArrStr");
        if (bought == null || bought.isEmpty()) {
            return Reply.error(MembersHandler.BAD_REQUEST, "请先扫描产品");
        }
        JsonArray bad = new JsonArray();
        JsonArray codes = checkCodes(call, bought, bad);
        if (bad.size() > 0) {
            return Reply.error(POINT_FAILED, bad.get(0).getAsJsonObject().get("desc").getAsString());
        }
        java.math.BigDecimal amount = java.math.BigDecimal.ZERO;
        for (JsonElement e : codes) {
            JsonObject p = call.store.find("products", "productId", s(e.getAsJsonObject(), "productId", null));
            amount = amount.add(new java.math.BigDecimal(p == null ? "0" : s(p, "price", "0")));
        }
        long no = call.store.nextId("capturePackages", "packageNo");
        JsonObject pack = new JsonObject();
        pack.addProperty("packageNo", no);
        pack.addProperty("packageId", "PK" + no);
        pack.addProperty("qrcodeId", "QR" + no);
        pack.addProperty("payType", payType);
        pack.addProperty("memberId", m.get("memberId").getAsLong());
        pack.addProperty("shopCode", call.session.shopCode);
        pack.addProperty("securityNumArrStr", bought);
        pack.addProperty("couponCode", call.str("couponCode"));
        pack.addProperty("amount", amount.setScale(2).toPlainString());
        pack.addProperty("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        pack.addProperty("paid", false);
        call.store.list("capturePackages").add(pack);
        JsonObject r = new JsonObject();
        r.addProperty("packageId", "PK" + no);
        r.addProperty("qrcodeId", "QR" + no);
        r.addProperty("url", call.host + BUY_QR + "PK" + no + ".png");
        r.addProperty("intervalTime", 3000);
        r.addProperty("timeOutMills", 120000);
        r.addProperty("amount", amount.setScale(2).toPlainString());
        return Reply.ok(r);
    }

    /** The pay QR of a package still unpaid, as a PNG. */
    private static byte[] buyQrImage(String path, StubStore store) throws Exception {
        JsonObject pack = store.find("capturePackages", "packageId", path.substring(BUY_QR.length()).replace(".png", ""));
        return pack == null || b(pack, "paid") ? null : Routes.qrPng("pay://" + s(pack, "payType", "") + "/" + s(pack, "packageId", ""));
    }

    /**
     * QueryWeixinBuyResultReq / QueryTaobaoBuyResultReq {packId} -> finished "0" while the package is unpaid (pay answers
     * unpaid unless a test sets its "paid"); once paid its codes are registered to the member (pointStatus "1", or "0"
     * with the codes refused) and the order shown.
     */
    private Reply buyResult(Call call) {
        JsonObject pack = call.store.find("capturePackages", "packageId", call.str("packId"));
        if (pack == null) {
            return Reply.error(NO_PACKAGE, "订单不存在");
        }
        JsonObject r = new JsonObject();
        if (!b(pack, "paid")) {
            r.addProperty("finished", "0");
            r.addProperty("orderProcessStatus", "0");
            return Reply.ok("顾客尚未支付", r);
        }
        JsonObject m = call.store.find("members", "memberId", s(pack, "memberId", null));
        if (!pack.has("pointStatus")) {
            JsonArray bad = new JsonArray();
            JsonArray codes = checkCodes(call, s(pack, "securityNumArrStr", ""), bad);
            pack.addProperty("pointStatus", bad.size() == 0 ? "1" : "0");
            pack.addProperty("point", bad.size() == 0 ? register(call, m, codes) : 0);
            pack.add("refused", bad);
            if (bad.size() == 0) {
                useCoupon(call, s(pack, "couponCode", null));
            }
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : pack.getAsJsonArray("refused")) {
            JsonObject v = new JsonObject();
            v.add("securityNum", e.getAsJsonObject().get("securityNum"));
            v.addProperty("error", true);
            v.add("errorMsg", e.getAsJsonObject().get("desc"));
            results.add(v);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", s(pack, "packageId", ""));
        order.addProperty("orderCreatedTime", s(pack, "createdTime", ""));
        order.addProperty("payedTime", s(pack, "paidTime", ""));
        order.addProperty("payedType", s(pack, "payType", ""));
        order.addProperty("mount", s(pack, "amount", ""));
        order.addProperty("point", s(pack, "point", "0"));
        order.addProperty("pointStatus", "1".equals(s(pack, "pointStatus", "")) ? "积分成功" : "积分失败");
        order.addProperty("mobile", m == null ? "" : s(m, "mobile", ""));
        order.addProperty("showSuccessImg", "1");
        r.addProperty("finished", "1");
        r.addProperty("orderProcessStatus", "1");
        r.addProperty("pointStatus", s(pack, "pointStatus", ""));
        r.add("orderInfo", order);
        r.add("securityNums", results);
        return Reply.ok("1".equals(s(pack, "pointStatus", "")) ? "支付成功" : "积分失败，请处理无效产品", r);
    }

    static String md5(String text) {
        try {
            return StubServer.hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "1" -> CouponTypesRes: the type tabs {name, types} of the coupon screen. */
    private static JsonObject tabs(Call call) {
        JsonObject r = new JsonObject();
        r.add("couponTypes", call.store.list("couponTypes"));
        return r;
    }

    private static boolean ofTypes(JsonObject define, JsonArray types) {
        if (types == null || types.size() == 0) {
            return true;
        }
        for (JsonElement t : types) {
            if (t.getAsInt() == define.get("couponType").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /** {categorys: series ids} -> the ids of the products in those series (the coupon screen's series filter). */
    private Reply seriesProducts(Call call) {
        JsonObject q = call.obj();
        JsonArray series = q.has("categorys") && q.get("categorys").isJsonArray() ? q.getAsJsonArray("categorys") : new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement e : call.store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("seriesId") && series.contains(p.get("seriesId"))) {
                ids.add(p.get("productId"));
            }
        }
        return Reply.ok(ids);
    }

    /**
     * CustomerCouponReqBean {customerId, couponTypes} -> CustomerCouponListRes: couponConditionLists = the defines of
     * the member's campaign groups left to issue (status -1), couponInfoLists = the member's issued unused coupons
     * (status 1), both of the tab's types.
     */
    private Reply customerCoupons(Call call) {
        JsonObject q = call.obj();
        String id = s(q, "customerId", "");
        if (call.store.find("members", "memberId", id) == null) {
            return Reply.error(MembersHandler.UNKNOWN_MEMBER, "会员不存在");
        }
        JsonArray types = q.has("couponTypes") && q.get("couponTypes").isJsonArray() ? q.getAsJsonArray("couponTypes") : null;
        JsonArray toIssue = new JsonArray();
        for (JsonElement e : call.store.list("couponCampaignGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (id.equals(s(g, "memberId", null)) && g.has("couponConditionLists")) {
                for (JsonElement d : g.getAsJsonArray("couponConditionLists")) {
                    if (ofTypes(d.getAsJsonObject(), types)) {
                        JsonObject copy = d.getAsJsonObject().deepCopy();
                        copy.addProperty("status", -1);
                        toIssue.add(copy);
                    }
                }
            }
        }
        JsonArray issued = new JsonArray();
        for (JsonElement e : call.store.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject d = !id.equals(s(c, "memberId", null)) || !"unused".equals(s(c, "status", ""))
                    ? null : define(call, id, s(c, "couponDefId", null));
            if (d != null && ofTypes(d, types)) {
                JsonObject info = condition(d, s(c, "code", "")).getAsJsonObject("condition").getAsJsonObject("defineInfo");
                info.addProperty("status", 1);
                issued.add(info);
            }
        }
        JsonObject r = new JsonObject();
        r.add("couponConditionLists", toIssue);
        r.add("couponInfoLists", issued);
        return Reply.ok(r);
    }

    /**
     * CouponExchangeReqBean {md5CouponCode, customerId, addressId, skuId, quantity, giftGroupId, campaginGroupId,
     * purchaseArrStr} -> CouponExchangeResBean {point, balancePoint}: the member's direct-mail coupon becomes used, the
     * scanned codes are registered, the gift's stock is lowered and the exchange goes to "exchangeRecords". Bad codes
     * -> validResultList, nothing stored.
     */
    private Reply couponExchange(Call call) {
        JsonObject q = call.obj();
        String customerId = s(q, "customerId", "");
        JsonObject m = call.store.find("members", "memberId", customerId);
        if (m == null) {
            return Reply.error(MembersHandler.UNKNOWN_MEMBER, "会员不存在");
        }
        JsonObject c = null;
        for (JsonElement e : call.store.list("coupons")) {
            if (md5(s(e.getAsJsonObject(), "code", "")).equals(s(q, "md5CouponCode", ""))) {
                c = e.getAsJsonObject();
            }
        }
        if (c == null) {
            return Reply.error(UNKNOWN_COUPON, "优惠券不存在");
        }
        if (!customerId.equals(s(c, "memberId", ""))) {
            return Reply.error(NOT_OWNER, "该优惠券不属于此会员");
        }
        if (!"unused".equals(s(c, "status", ""))) {
            return Reply.error(COUPON_USED, "该优惠券已使用");
        }
        JsonObject a = call.store.find("memberAddresses", "addressId", s(q, "addressId", ""));
        if (a == null || !customerId.equals(s(a, "customerId", ""))) {
            return Reply.error(MembersHandler.BAD_REQUEST, "请先添加收货地址");
        }
        JsonObject gift = call.store.find("exchangeProducts", "productId", s(q, "skuId", ""));
        long quantity = q.has("quantity") ? q.get("quantity").getAsLong() : 1;
        if (gift == null || gift.get("stock").getAsLong() < quantity) {
            return Reply.error(NO_COUPON_LEFT, "赠品库存不足");
        }
        JsonArray bad = new JsonArray();
        JsonArray codes = checkCodes(call, s(q, "purchaseArrStr", ""), bad);
        if (bad.size() > 0) {
            JsonObject r = new JsonObject();
            r.add("validResultList", bad);
            return Reply.error(POINT_FAILED, "兑换失败，请处理无效产品", r);
        }
        long points = register(call, m, codes);
        c.addProperty("status", "used");
        c.addProperty("usedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        gift.addProperty("stock", gift.get("stock").getAsLong() - quantity);
        JsonObject rec = new JsonObject();
        rec.addProperty("recordId", call.store.nextId("exchangeRecords", "recordId"));
        rec.addProperty("memberId", m.get("memberId").getAsLong());
        rec.addProperty("type", "coupon");
        rec.addProperty("couponCode", s(c, "code", ""));
        rec.addProperty("skuId", gift.get("productId").getAsLong());
        rec.addProperty("quantity", quantity);
        rec.addProperty("addressId", a.get("addressId").getAsLong());
        rec.addProperty("giftGroupId", s(q, "giftGroupId", ""));
        call.store.list("exchangeRecords").add(rec);
        JsonObject r = new JsonObject();
        r.addProperty("point", String.valueOf(points));
        r.addProperty("balancePoint", m.get("point").getAsLong());
        return Reply.ok("兑换成功", r);
    }
}
