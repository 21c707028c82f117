// Stand-in for the app's backend (not the app's code): the members part: is-member lookup by phone,
// the member detail (base info, brand accounts, paid card, WeChat binding), profile, babies, labels,
// next return visit, source/maintenance, CRM return-visit records, adding a customer, the SMS
// verification code (kept in the store instead of being sent), the WeChat binding QR codes (a test
// marks the scan) and the Swisse account (creating it, its bought-category tags, the shop's QR code);
// the older member screens: the shop's member list, members by
// source and their list pages, the older detail, behaviour, address, records, O2O orders and WeChat binding.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MembersHandler implements StubHandler {

    static final String UNKNOWN_MEMBER = "203";
    static final String BAD_REQUEST = "400";
    static final String WRONG_CODE = "202";

    private static final String SERVER = "/merchant-server/merchant/member/";
    private static final String SYSTEM = "/merchant-system/api/merchant/member/";
    /** Where the WeChat binding QR codes are served: BIND_QR + member id + ".png". */
    static final String BIND_QR = "/bindqr/";
    /** Where the shops' Swisse account QR codes are served: SWISSE_QR + shop code + ".png". */
    static final String SWISSE_QR = "/swisseqr/";
    private static final String OLD_DATA = "/mobile/business/mobileMemberData";
    /** The older binding's QR pictures: OLD_BIND_QR + member id + ".png". */
    private static final String OLD_BIND_QR = "/qrcode/member-bind/";
    /** Where the older member list pages are served (MemberListWebViewActivity). */
    static final String LIST_PAGES = "/templates/member/huiyuan/";

    @Override
    public void register(Routes routes) {
        routes.json(SERVER + "isMember", this::isMember);
        routes.json(SYSTEM + "queryMemberInfo", this::queryMemberInfo);
        routes.json("/merchant-consumer/api/merchant/benefit/checkBenefitCustomer", this::checkBenefitCustomer);
        routes.json("/merchant-system/api/merchant/system/wechat/checkUserHadBindMama100", this::checkBindMama100);
        routes.json(SERVER + "searchQrCodeUrlOfBindingWechat", this::bindWechatQrCode);
        routes.json(SERVER + "searchResultAfterScanningQrCodeToBindWechat", this::bindWechatResult);
        routes.json(SYSTEM + "queryMemberAccountByBrand", this::queryMemberAccount);
        routes.json(SYSTEM + "saveMemberInfo", this::saveMemberInfo);
        routes.json(SYSTEM + "saveKidInfo", this::saveKid);
        routes.json(SYSTEM + "deleteKidInfo", this::deleteKid);
        routes.json(SYSTEM + "updateNextReturnTime", this::updateNextReturnTime);
        routes.json(SYSTEM + "saveSAMemberSrcAndMaintenance", this::saveSrcAndMaintenance);
        routes.json(SYSTEM + "getCustomerTagByBrand", this::customerTagByBrand);
        routes.json(SYSTEM + "isBiostimeOrSwisseCustomer", this::isBiostimeOrSwisse);
        routes.json(SERVER + "queryLabelGroupList", this::queryLabelGroupList);
        routes.json(SERVER + "queryMemberTaggingLabel", this::queryMemberTaggingLabel);
        routes.json(SERVER + "addOrUpdateMemberTagging", this::addOrUpdateTagging);
        routes.json(SERVER + "querySaMemberSrcLocCodeList", this::srcLocCodeList);
        routes.json(SERVER + "searchMemberData", this::searchMemberData);
        routes.json(SERVER + "searchMemberDynamicData", this::searchMemberDynamicData);
        routes.json(SERVER + "addMemberData", this::addMemberData);
        routes.json(SERVER + "updateMemberData", this::updateMemberData);
        routes.json(SERVER + "sendVerificationCode", this::sendCode);
        routes.json(SERVER + "verifyVerificationCode", this::verifyCode);
        routes.json("/mktapp/precisionmarket/marketingCrmb/getCrmbReturnVisitRecordsList.action", this::visitRecords);
        routes.json("/merchant-point/api/merchant/exchange/checkDirectMailAuthorAndCoupon", this::directMailAuthor);
        routes.json("/merchant-point/api/merchant/exchange/checkDirectMailTerminalAttr", this::directMailTerminal);
        routes.form("/mobile/business/mobileMemberManagecountMemberData.action", this::countMemberData);
        routes.form("/mobile/member/memberList.action", this::memberList);
        routes.form(OLD_DATA + "searchMemberDataV2.action", this::oldMemberData);
        routes.form(OLD_DATA + "memberBindingWechat.action", this::oldBindingQrCode);
        routes.form(OLD_DATA + "pollBindingWechatResult.action", this::oldBindingResult);
        routes.form(OLD_DATA + "searchMemberBehavior.action", this::memberBehavior);
        routes.form(OLD_DATA + "searchMemberAddress.action", this::memberAddress);
        routes.image(OLD_BIND_QR, MembersHandler::oldBindingQrImage);
        routes.form("/mobile/business/mobileMemberInfocreateNewMember.action", this::createNewMember);
        routes.form("/mobile/business/mobileMemberInfoupdateMemberInfoV2.action", this::perfectOldMemberData);
        routes.form("/mobile/business/mobileMemberInfouploadBirthCertificate.action", this::uploadBirthCertificate);
        routes.json("/merchant-system/api/merchant/system/wechat/bindMama100ResultPolling", this::bindWechatResult);
        // The 收分券's check and poll: the binding QR is the official account's, so its scan both binds and follows.
        routes.json("/merchant-system/api/merchant/system/wechat/checkUserHadBindAndAttendMama100", this::checkBindMama100);
        routes.json("/merchant-system/api/merchant/system/wechat/bindMama100ResultPollingAndAttend", this::bindWechatResult);
        routes.image(BIND_QR, MembersHandler::bindQrImage);
        routes.json("/merchant-system/api/merchant/system/wechat/querySwisseQrCodeUrl", this::swisseQrCode);
        routes.image(SWISSE_QR, MembersHandler::swisseQrImage);
        routes.json(SYSTEM + "queryHadBuyTags", call -> Reply.ok(call.store.list("swisseBuyTagGroups")));
        routes.json(SYSTEM + "createNewSwisseCustomer", this::createSwisseCustomer);
    }

    // ---- lookups

    private static JsonObject byId(Call call, String customerId) {
        return customerId == null ? null : call.store.find("members", "memberId", customerId);
    }

    private static JsonObject byPhone(Call call, String phone) {
        return phone == null ? null : call.store.find("members", "mobile", phone);
    }

    /** The member named by customerId (or the body itself as the id), else by customerPhone/mobile. */
    private static JsonObject member(Call call) {
        String id = call.str("customerId");
        if (id == null) {
            id = call.text();
        }
        JsonObject m = byId(call, id);
        if (m == null) {
            m = byPhone(call, call.str("customerPhone"));
        }
        if (m == null) {
            m = byPhone(call, call.str("mobile"));
        }
        return m;
    }

    private static String s(JsonObject o, String field, String dflt) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : dflt;
    }

    private static boolean b(JsonObject o, String field, boolean dflt) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsBoolean() : dflt;
    }

    private static long l(JsonObject o, String field, long dflt) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : dflt;
    }

    private static JsonArray arr(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    private static Reply unknown() {
        return Reply.error(UNKNOWN_MEMBER, "会员不存在");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- member detail

    /** {mobile} -> IsMemberRes. */
    private Reply isMember(Call call) {
        String mobile = call.str("mobile");
        if (mobile == null || mobile.trim().isEmpty()) {
            return Reply.error(BAD_REQUEST, "请输入手机号码");
        }
        JsonObject m = byPhone(call, mobile.trim());
        JsonObject res = new JsonObject();
        res.addProperty("mobile", mobile.trim());
        res.addProperty("isMember", m != null);
        if (m != null) {
            res.addProperty("customerId", s(m, "memberId", ""));
        }
        return Reply.ok(res);
    }

    /** MemberDeatilBaseReq -> MemberDetailBaseInfo. */
    private Reply queryMemberInfo(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return unknown();
        }
        JsonObject r = new JsonObject();
        r.addProperty("createdTime", s(m, "createdTime", "2020-01-01"));
        r.addProperty("customerPhone", s(m, "mobile", ""));
        r.addProperty("mama100Binding", b(m, "mama100Binding", false));
        r.addProperty("swisseBinding", b(m, "swisseBinding", false));
        r.addProperty("limited", false);
        r.addProperty("isBiostimeCustomer", b(m, "isBiostimeCustomer", true));
        r.addProperty("isSwisseCustomer", b(m, "isSwisseCustomer", false));
        r.addProperty("isSA", b(m, "isSA", true));
        r.addProperty("isSpecialChainTerminal", false);
        r.addProperty("showExcahnge", true);
        r.addProperty("showPoint", true);
        r.addProperty("showReport", false);
        r.addProperty("mama100Balance", l(m, "point", 0));
        return Reply.ok(r);
    }

    /** A customer id (JSON number) -> MemberPaidVipInfo. */
    private Reply checkBenefitCustomer(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return unknown();
        }
        JsonObject r = new JsonObject();
        r.addProperty("customerId", l(m, "memberId", 0));
        r.addProperty("benefitCustomerFlag", b(m, "paidVip", false) ? 1 : 0);
        r.addProperty("cardName", s(m, "paidCardName", ""));
        r.addProperty("backgroundImageUrl", "");
        return Reply.ok(r);
    }

    /** CheckMemberHadBindMama100RequestBean -> CheckMemberHadBindMama100ResponseBean. */
    private Reply checkBindMama100(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return unknown();
        }
        JsonObject r = new JsonObject();
        r.addProperty("mama100Binding", b(m, "mama100Binding", false));
        bindQr(call, m, r);
        return Reply.ok(r);
    }

    /** BoudWeiCatReq -> BoudWeiCatRes (the QR code to scan). */
    private Reply bindWechatQrCode(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return unknown();
        }
        JsonObject r = new JsonObject();
        bindQr(call, m, r);
        return Reply.ok(r);
    }

    /** The member's binding QR code on this server, and how often and how long the app polls (config wechatBindQr). */
    private static void bindQr(Call call, JsonObject m, JsonObject r) {
        JsonObject qr = call.store.config().has("wechatBindQr") ? call.store.config().getAsJsonObject("wechatBindQr")
                : new JsonObject();
        r.addProperty("qrCodeUrl", call.host + BIND_QR + s(m, "memberId", "") + ".png");
        r.addProperty("wechatId", "WX" + s(m, "memberId", ""));
        r.addProperty("intervalTime", l(qr, "intervalMillis", 3000));
        r.addProperty("timeOutMills", l(qr, "timeoutMillis", 120000));
    }

    /** Polling after the scan: MemberBoundWeiXinLoadingResYxt / BindResultPollingResBean. */
    private Reply bindWechatResult(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return unknown();
        }
        boolean bound = b(m, "mama100Binding", false);
        JsonObject r = new JsonObject();
        r.addProperty("isBindWechat", bound);
        r.addProperty("bindWechat", bound);
        r.addProperty("mama100Binding", bound);
        return Reply.ok(r);
    }

    /** MemberBrandReqBean {customerId, brandType} -> Member. */
    private Reply queryMemberAccount(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return unknown();
        }
        return Reply.ok(memberPayload(call, m, brand(call)));
    }

    private static String brand(Call call) {
        String brand = call.str("brandType");
        return brand == null ? "1" : brand;
    }

    private JsonObject memberPayload(Call call, JsonObject m, String brand) {
        JsonObject info = new JsonObject();
        info.addProperty("nickName", s(m, "nickName", s(m, "name", "")));
        info.addProperty("address", s(m, "address", ""));
        info.addProperty("addressId", l(m, "addressId", 0));
        info.addProperty("birthday", l(m, "birthday", 0));
        info.addProperty("provinceCode", s(m, "provinceCode", ""));
        info.addProperty("cityCode", s(m, "cityCode", ""));
        info.addProperty("districtCode", s(m, "districtCode", ""));
        info.addProperty("memberRole", s(m, "memberRole", ""));
        info.addProperty("sex", l(m, "sex", 0));

        JsonObject account = new JsonObject();
        account.addProperty("balance", l(m, "point", 0));
        account.addProperty("credit", l(m, "credit", 0));
        account.addProperty("memberLevel", s(m, "memberLevel", "普通会员"));
        account.addProperty("lastBuyProduct", s(m, "lastBuyProduct", ""));
        account.addProperty("lastBuyTime", s(m, "lastBuyTime", ""));
        account.addProperty("firstBuyProduct", s(m, "firstBuyProduct", ""));
        account.addProperty("firstBuyTime", s(m, "firstBuyTime", ""));
        account.addProperty("srcLocCode", s(m, "srcLocCode", ""));
        account.addProperty("maintenanceType", l(m, "maintenanceType", 0));
        account.addProperty("saCode", "SA001");
        account.addProperty("saName", "导购一号");
        account.addProperty("terminalCode", s(m, "shopCode", ""));
        account.addProperty("terminalName", shopName(call, s(m, "shopCode", "")));
        account.add("labelBeanList", chosenLabels(call, m, brand));

        JsonObject r = new JsonObject();
        r.add("memberInfoBean", info);
        r.add("memberAccountInfoBean", account);
        r.add("kidList", kids(m));
        r.addProperty("nextVisitTime", s(m, "nextVisitTime", ""));
        r.addProperty("sa", b(m, "isSA", true));
        return r;
    }

    private static String shopName(Call call, String code) {
        JsonObject shop = call.store.shop(code);
        return shop == null ? "" : s(shop, "name", code);
    }

    /** The member's kids as Kid beans; seeded members with only babyName get one kid. */
    private static JsonArray kids(JsonObject m) {
        if (!m.has("kids")) {
            JsonArray list = new JsonArray();
            String name = s(m, "babyName", "");
            if (!name.isEmpty()) {
                JsonObject kid = new JsonObject();
                kid.addProperty("id", l(m, "memberId", 0) * 10 + 1);
                kid.addProperty("name", name);
                kid.addProperty("gender", 1);
                kid.addProperty("birthDate", s(m, "babyBirthday", ""));
                kid.addProperty("feedingMode", "3");
                list.add(kid);
            }
            m.add("kids", list);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("kids")) {
            JsonObject kid = e.getAsJsonObject().deepCopy();
            kid.addProperty("customerId", l(m, "memberId", 0));
            out.add(kid);
        }
        return out;
    }

    /** MemberProfileRequestBean: changes the profile, answers the member. */
    private Reply saveMemberInfo(Call call) {
        synchronized (call.store) {
            JsonObject m = member(call);
            if (m == null) {
                return unknown();
            }
            JsonObject body = call.obj();
            for (String field : new String[] {"nickName", "address", "memberRole", "provinceCode", "cityCode",
                    "districtCode"}) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    m.add(field, body.get(field));
                }
            }
            if (body.has("sex")) {
                m.add("sex", body.get("sex"));
            }
            if (body.has("birthday") && body.get("birthday").getAsLong() != 0) {
                m.add("birthday", body.get("birthday"));
            }
            return Reply.ok("保存成功", memberPayload(call, m, brand(call)));
        }
    }

    /** Kid: adds a kid (id 0) or changes one; answers AddBabyResponseBean. */
    private Reply saveKid(Call call) {
        synchronized (call.store) {
            JsonObject body = call.obj();
            JsonObject m = member(call);
            if (m == null) {
                return unknown();
            }
            if (s(body, "name", "").trim().isEmpty()) {
                return Reply.error(BAD_REQUEST, "请输入宝宝姓名");
            }
            kids(m);
            JsonArray kids = m.getAsJsonArray("kids");
            long id = l(body, "id", 0);
            JsonObject kid = null;
            for (JsonElement e : kids) {
                if (l(e.getAsJsonObject(), "id", -1) == id) {
                    kid = e.getAsJsonObject();
                }
            }
            if (kid == null) {
                long next = l(m, "memberId", 0) * 10 + 1;
                for (JsonElement e : kids) {
                    next = Math.max(next, l(e.getAsJsonObject(), "id", 0) + 1);
                }
                id = next;
                kid = new JsonObject();
                kids.add(kid);
            }
            for (String field : new String[] {"name", "gender", "birthDate", "feedingMode", "feedingModeId",
                    "babyMilkYield", "babyMilkId", "healthCode"}) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    kid.add(field, body.get(field));
                }
            }
            kid.addProperty("id", id);
            JsonObject r = new JsonObject();
            r.addProperty("kidId", id);
            return Reply.ok("保存成功", r);
        }
    }

    /** DeleteKidReqBean {kidId}: the kid is found by its id among the members' kids. */
    private Reply deleteKid(Call call) {
        synchronized (call.store) {
            long id = l(call.obj(), "kidId", -1);
            for (JsonElement e : call.store.list("members")) {
                JsonObject m = e.getAsJsonObject();
                kids(m);
                JsonArray kids = m.getAsJsonArray("kids");
                for (int i = 0; i < kids.size(); i++) {
                    if (l(kids.get(i).getAsJsonObject(), "id", -2) == id) {
                        kids.remove(i);
                        return Reply.ok("删除成功", null);
                    }
                }
            }
            return Reply.error(BAD_REQUEST, "宝宝不存在");
        }
    }

    /** UpdateNextReturnReqBean {customerId, nextVisitTime}. */
    private Reply updateNextReturnTime(Call call) {
        synchronized (call.store) {
            JsonObject m = member(call);
            if (m == null) {
                return unknown();
            }
            String time = call.str("nextVisitTime");
            if (time == null || time.trim().isEmpty()) {
                return Reply.error(BAD_REQUEST, "请选择回访时间");
            }
            m.addProperty("nextVisitTime", time);
            return Reply.ok("保存成功", null);
        }
    }

    /** SaMemberSrcAndMainReqBean {customerId, maintenanceType, srcLocCode}. */
    private Reply saveSrcAndMaintenance(Call call) {
        synchronized (call.store) {
            JsonObject m = member(call);
            if (m == null) {
                return unknown();
            }
            JsonObject body = call.obj();
            if (body.has("srcLocCode")) {
                m.add("srcLocCode", body.get("srcLocCode"));
            }
            if (body.has("maintenanceType")) {
                m.add("maintenanceType", body.get("maintenanceType"));
            }
            return Reply.ok("保存成功", null);
        }
    }

    /** DeleteKidReqBean {customerPhone} -> IsSwisseBean. */
    private Reply isBiostimeOrSwisse(Call call) {
        JsonObject m = member(call);
        JsonObject r = new JsonObject();
        r.addProperty("isSwisseCustomer", m != null && b(m, "isSwisseCustomer", false));
        r.addProperty("isBiostimeCustomer", m == null || b(m, "isBiostimeCustomer", true));
        r.addProperty("customerId", m == null ? 0 : l(m, "memberId", 0));
        return Reply.ok(r);
    }

    // ---- labels

    /** The label groups of the seed, with isMark 1 on the labels the member has for the brand. */
    private static JsonArray labelGroups(Call call, JsonObject m, String brand) {
        JsonArray chosen = m == null ? new JsonArray() : arr(tagsOf(m), brand);
        JsonArray out = new JsonArray();
        for (JsonElement g : call.store.list("memberLabelGroups")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            for (JsonElement l : arr(group, "labelList")) {
                JsonObject label = l.getAsJsonObject();
                label.addProperty("groupCode", s(group, "code", ""));
                label.addProperty("isMark", chosen.contains(label.get("id")) ? 1 : 0);
            }
            out.add(group);
        }
        return out;
    }

    private static JsonObject tagsOf(JsonObject m) {
        if (!m.has("tags") || !m.get("tags").isJsonObject()) {
            m.add("tags", new JsonObject());
        }
        return m.getAsJsonObject("tags");
    }

    private static JsonArray chosenLabels(Call call, JsonObject m, String brand) {
        JsonArray out = new JsonArray();
        for (JsonElement g : labelGroups(call, m, brand)) {
            for (JsonElement l : g.getAsJsonObject().getAsJsonArray("labelList")) {
                if (l.getAsJsonObject().get("isMark").getAsInt() == 1) {
                    out.add(l);
                }
            }
        }
        return out;
    }

    /** MemberBrandReqBean -> List of LabelGroupBean. */
    private Reply customerTagByBrand(Call call) {
        return Reply.ok(labelGroups(call, member(call), brand(call)));
    }

    /** QueryLabelReq -> QueryLabelGroupListRes. */
    private Reply queryLabelGroupList(Call call) {
        JsonObject r = new JsonObject();
        r.addProperty("isNeedToShowMemberLabel", "1");
        r.add("labelGroupList", labelGroups(call, member(call), "1"));
        return Reply.ok(r);
    }

    /** QueryLabelReq -> QueryMemberTaggingLabelRes. */
    private Reply queryMemberTaggingLabel(Call call) {
        JsonObject m = member(call);
        JsonObject r = new JsonObject();
        r.add("memberLabelList", m == null ? new JsonArray() : chosenLabels(call, m, "1"));
        return Reply.ok(r);
    }

    /** AddOrUpdateMemberTaggingReq {customerId, tagArrStr "id@IS@id", brandType}. */
    private Reply addOrUpdateTagging(Call call) {
        synchronized (call.store) {
            JsonObject m = member(call);
            if (m == null) {
                return unknown();
            }
            tagsOf(m).add(brand(call), ids(call.str("tagArrStr")));
            return Reply.ok("保存成功", null);
        }
    }

    private static JsonArray ids(String joined) {
        JsonArray ids = new JsonArray();
        if (joined != null) {
            for (String id : joined.split("@IS@")) {
                if (id.trim().matches("[1-9][0-9]*")) {
                    ids.add(new JsonPrimitive(Long.parseLong(id.trim())));
                }
            }
        }
        return ids;
    }

    /** -> SaMemberSrcLocCodeRes {list}. */
    private Reply srcLocCodeList(Call call) {
        JsonObject r = new JsonObject();
        r.add("list", call.store.list("memberSrcLocCodes").deepCopy());
        return Reply.ok(r);
    }

    // ---- member data (edit screens) and adding a customer

    /** MemberDataReq {customerId} -> MemberDataRes. */
    private Reply searchMemberData(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return unknown();
        }
        JsonObject r = new JsonObject();
        r.addProperty("customerId", s(m, "memberId", ""));
        r.addProperty("name", s(m, "name", ""));
        r.addProperty("mobile", s(m, "mobile", ""));
        r.addProperty("balance", l(m, "point", 0));
        r.addProperty("gender", s(m, "gender", ""));
        r.addProperty("provinceCode", s(m, "provinceCode", ""));
        r.addProperty("cityCode", s(m, "cityCode", ""));
        r.addProperty("districtCode", s(m, "districtCode", ""));
        r.addProperty("address", s(m, "address", ""));
        r.addProperty("srcLocCode", s(m, "srcLocCode", ""));
        r.addProperty("maintenanceType", l(m, "maintenanceType", 0));
        r.addProperty("terminalCode", s(m, "shopCode", ""));
        r.addProperty("terminalName", shopName(call, s(m, "shopCode", "")));
        r.addProperty("createdTime", s(m, "createdTime", "2020-01-01"));
        r.addProperty("nextVisitTime", s(m, "nextVisitTime", ""));
        r.addProperty("visitRecord", s(m, "visitRecord", ""));
        r.addProperty("isBindingWechat", b(m, "mama100Binding", false));
        JsonArray kids = new JsonArray();
        for (JsonElement e : kids(m)) {
            JsonObject k = e.getAsJsonObject();
            JsonObject kid = new JsonObject();
            kid.add("id", k.get("id"));
            kid.addProperty("name", s(k, "name", ""));
            kid.addProperty("gender", l(k, "gender", 0));
            kid.addProperty("birthDateString", s(k, "birthDate", ""));
            try {
                kid.addProperty("birthDate", new SimpleDateFormat("yyyy-MM-dd").parse(s(k, "birthDate", "")).getTime());
            } catch (java.text.ParseException noDate) {
                // no birthday: the edit screen asks for one
            }
            kid.addProperty("feedingMode", s(k, "feedingMode", ""));
            kid.addProperty("babyMilkYield", s(k, "babyMilkYield", ""));
            kids.add(kid);
        }
        r.add("kidList", kids);
        r.add("tagList", chosenLabels(call, m, "1"));
        return Reply.ok(r);
    }

    /** SearchMemberDynamicRequestBean -> SearchMemberDynamicResponseBean. */
    private Reply searchMemberDynamicData(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return unknown();
        }
        JsonObject r = new JsonObject();
        r.addProperty("customerId", l(m, "memberId", 0));
        return Reply.ok(r);
    }

    /**
     * AddNewMemberReq: a new customer by mobile (or, with id, the data of a known one); kidArrStr
     * holds JSON kids, tagArrStr label ids joined by @IS@. Answers AddMemberRes.
     */
    private Reply addMemberData(Call call) {
        return addMember(call, call.obj());
    }

    private Reply addMember(Call call, JsonObject body) {
        synchronized (call.store) {
            String mobile = s(body, "mobile", "").trim();
            JsonObject m = byId(call, s(body, "id", null));
            if (m == null) {
                if (!mobile.matches("1[0-9]{10}")) {
                    return Reply.error(BAD_REQUEST, "请输入正确的手机号码");
                }
                m = byPhone(call, mobile);
            }
            if (m == null) {
                m = new JsonObject();
                m.addProperty("memberId", call.store.nextId("members", "memberId"));
                m.addProperty("mobile", mobile);
                m.addProperty("shopCode", call.session == null || call.session.shopCode == null ? ""
                        : call.session.shopCode);
                m.addProperty("point", 0);
                m.addProperty("createdTime", today());
                call.store.list("members").add(m);
            }
            for (String field : new String[] {"name", "gender", "address", "provinceCode", "cityCode", "districtCode",
                    "nextVisitTime", "visitRecord", "srcLocCode", "maintenanceType"}) {
                if (body.has(field) && !body.get(field).isJsonNull() && !body.get(field).getAsString().isEmpty()) {
                    m.add(field, body.get(field));
                }
            }
            if (body.has("tagArrStr")) {
                tagsOf(m).add("1", ids(s(body, "tagArrStr", "")));
            }
            addKids(m, s(body, "kidArrStr", ""));
            JsonObject r = new JsonObject();
            r.addProperty("customerId", s(m, "memberId", ""));
            r.addProperty("custId", s(m, "memberId", ""));
            return Reply.ok("保存成功", r);
        }
    }

    /** The edit screen's save: changes only the fields it sends non-empty on the member it names; its kids become the rows sent. */
    private Reply updateMemberData(Call call) {
        synchronized (call.store) {
            JsonObject body = call.obj();
            JsonObject m = byId(call, s(body, "customerId", null));
            if (m == null) {
                return unknown();
            }
            for (String field : new String[] {"name", "gender", "address", "provinceCode", "cityCode", "districtCode",
                    "nextVisitTime", "visitRecord", "srcLocCode"}) {
                if (body.has(field) && !body.get(field).isJsonNull() && !body.get(field).getAsString().isEmpty()) {
                    m.add(field, body.get(field));
                }
            }
            if (l(body, "maintenanceType", 0) > 0) {
                m.add("maintenanceType", body.get("maintenanceType"));
            }
            if (body.has("kidArrStr")) {
                m.add("kids", new JsonArray());
                addKids(m, s(body, "kidArrStr", ""));
            }
            JsonObject r = new JsonObject();
            r.addProperty("custId", s(m, "memberId", ""));
            return Reply.ok("保存成功", r);
        }
    }

    /** kidArrStr as the app sends it: id@IS@birth@IS@sex@IS@name@IS@milk@IS@feeding, kids joined by @RS@. */
    private void addKids(JsonObject m, String kidArrStr) {
        if (kidArrStr == null || kidArrStr.trim().isEmpty()) {
            return;
        }
        kids(m);
        JsonArray kids = m.getAsJsonArray("kids");
        String[] keys = {"id", "babyBirth", "babySex", "babyName", "babyMilkCount", "babyFeedingWay"};
        for (String row : kidArrStr.split("@RS@")) {
            JsonObject in = new JsonObject();
            String[] parts = row.split("@IS@", -1);
            for (int i = 0; i < parts.length && i < keys.length; i++) {
                if (!"null".equals(parts[i])) {
                    in.addProperty(keys[i], parts[i]);
                }
            }
            String name = s(in, "babyName", s(in, "name", ""));
            if (name.isEmpty()) {
                continue;
            }
            JsonObject kid = new JsonObject();
            long next = l(m, "memberId", 0) * 10 + 1 + kids.size();
            kid.addProperty("id", next);
            kid.addProperty("name", name);
            kid.addProperty("gender", s(in, "babySex", s(in, "gender", "0")));
            kid.addProperty("birthDate", s(in, "babyBirth", s(in, "birthDate", "")));
            kid.addProperty("feedingMode", s(in, "babyFeedingWay", ""));
            kid.addProperty("babyMilkYield", s(in, "babyMilkCount", ""));
            kids.add(kid);
        }
    }

    /** MemberGetVerificationCodeReq {mobile, msgType}: the code is kept in the store, not sent. */
    private Reply sendCode(Call call) {
        String mobile = call.str("mobile");
        JsonObject r = new JsonObject();
        if (mobile == null || !mobile.trim().matches("1[0-9]{10}")) {
            r.addProperty("success", "false");
            r.addProperty("description", "请输入正确的手机号码");
            return Reply.ok(r);
        }
        call.store.issueSmsCode(mobile.trim());
        r.addProperty("success", "true");
        r.addProperty("description", "验证码已发送");
        return Reply.ok(r);
    }

    /** MemberValidateVerificationCodeReq {mobile, verificationCode}. */
    private Reply verifyCode(Call call) {
        String mobile = call.str("mobile");
        JsonObject r = new JsonObject();
        if (mobile != null && call.store.checkSmsCode(mobile.trim(), call.str("verificationCode"))) {
            call.store.consumeSmsCode(mobile.trim());
            r.addProperty("success", "true");
            r.addProperty("description", "验证成功");
        } else {
            r.addProperty("success", "false");
            r.addProperty("description", "验证码错误");
        }
        return Reply.ok(r);
    }

    /** CRM return-visit records of a member (form post, new envelope): a list of VisitCountBean-like rows. */
    private Reply visitRecords(Call call) {
        JsonObject m = member(call);
        if (m == null) {
            return unknown();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(m, "visitRecords")) {
            out.add(e.deepCopy());
        }
        return out.size() == 0 ? Reply.ok(JsonNull.INSTANCE) : Reply.ok(out);
    }

    /** The shopSettings of the caller's shop, or null. */
    static JsonObject callerShopSettings(Call call) {
        return call.session == null ? null : call.store.object("shopSettings").getAsJsonObject(call.session.shopCode);
    }

    /**
     * The detail menu's exchange check -> DirectMainAuthorResBean: hadOauth when the caller's shop may have
     * goods mailed from head office (shopSettings directMail), showFrame when it may and a product is in stock.
     */
    private Reply directMailAuthor(Call call) {
        JsonObject settings = callerShopSettings(call);
        boolean mail = settings != null && b(settings, "directMail", false);
        boolean stock = false;
        for (JsonElement e : call.store.list("exchangeProducts")) {
            stock |= l(e.getAsJsonObject(), "stock", 0) > 0;
        }
        JsonObject r = new JsonObject();
        r.addProperty("hadOauth", mail);
        r.addProperty("showFrame", mail && stock);
        return Reply.ok(r);
    }

    /**
     * The 总部直邮 choice (no body): the caller's shop must have direct mail on and the address and phone head office
     * mails under (shopSettings address, phone); else 400 with what is missing, which the screen shows in a dialog.
     */
    private Reply directMailTerminal(Call call) {
        JsonObject settings = callerShopSettings(call);
        if (settings == null || !b(settings, "directMail", false)) {
            return Reply.error(BAD_REQUEST, "门店未开通总部直邮");
        }
        if (s(settings, "address", "").trim().isEmpty() || s(settings, "phone", "").trim().isEmpty()) {
            return Reply.error(BAD_REQUEST, "门店地址或电话未设置，不能总部直邮");
        }
        return Reply.ok(JsonNull.INSTANCE);
    }

    // ---- the older member screens (activities.member): chart by source, list pages, detail, more data, binding

    private static String thisMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    private static java.util.List<JsonObject> shopMembers(StubStore store, String shop) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : store.list("members")) {
            if (shop != null && shop.equals(s(e.getAsJsonObject(), "shopCode", ""))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The ids of the members with an order at the shop this month (its O2O customers). */
    private static java.util.Set<String> o2oMembers(StubStore store, String shop) {
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (JsonElement e : store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "shopCode", "").equals(shop) && s(o, "createTime", "").startsWith(thisMonth())) {
                ids.add(s(o, "memberId", ""));
            }
        }
        return ids;
    }

    /**
     * -> MyMemberChartRes: the caller's shop's members new this month, with an order this month (O2O) and in all,
     * and per source of "memberSrcLocCodes" (its colorImage) the members from it and their share.
     */
    private Reply countMemberData(Call call) {
        String shop = call.session.shopCode;
        java.util.List<JsonObject> members = shopMembers(call.store, shop);
        java.util.Set<String> o2o = o2oMembers(call.store, shop);
        int fresh = 0;
        int withOrders = 0;
        for (JsonObject m : members) {
            fresh += s(m, "createdTime", "").startsWith(thisMonth()) ? 1 : 0;
            withOrders += o2o.contains(s(m, "memberId", "")) ? 1 : 0;
        }
        JsonArray sources = new JsonArray();
        for (JsonElement e : call.store.list("memberSrcLocCodes")) {
            JsonObject src = e.getAsJsonObject();
            int persons = 0;
            for (JsonObject m : members) {
                persons += s(src, "srcLocCode", "").equals(s(m, "srcLocCode", null)) ? 1 : 0;
            }
            if (persons > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("sourceCode", s(src, "srcLocCode", ""));
                item.addProperty("sourceName", s(src, "srcLocName", ""));
                item.addProperty("colorImage", s(src, "colorImage", "999999"));
                item.addProperty("persons", String.valueOf(persons));
                item.addProperty("percentage", String.valueOf(Math.round(persons * 100.0 / members.size())));
                sources.add(item);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("newMember", String.valueOf(fresh));
        r.addProperty("o2oCustomer", String.valueOf(withOrders));
        r.addProperty("totalMembers", String.valueOf(members.size()));
        r.add("sourceList", sources);
        return Reply.ok(r);
    }

    /** QueryMyMemberReq (no fields of its own) -> QueryMemberListRes: the caller's shop's members (c1 name, c2 mobile, c3 points). */
    private Reply memberList(Call call) {
        JsonArray datas = new JsonArray();
        for (JsonObject m : shopMembers(call.store, call.session.shopCode)) {
            JsonObject item = new JsonObject();
            item.addProperty("c1", s(m, "name", ""));
            item.addProperty("c2", s(m, "mobile", ""));
            item.addProperty("c3", String.valueOf(l(m, "point", 0)));
            // the brands the member is a customer of, named as the app's CouponBrandType names brand 1
            item.addProperty("brandName", ((b(m, "isBiostimeCustomer", true) ? "示例品牌 " : "")
                    + (b(m, "isSwisseCustomer", false) ? "Swisse" : "")).trim());
            item.addProperty("memberImageUrl", s(m, "headImg", ""));
            datas.add(item);
        }
        JsonObject r = new JsonObject();
        r.add("datas", datas);
        r.addProperty("count", String.valueOf(datas.size()));
        return Reply.ok(r);
    }

    /**
     * The older member list pages (a plain GET with the caller's token): newhuiyuan.html?sourceCode= lists the
     * shop's members from that source, huiyuanComesFrom.html?type= those new this month (1) or with an order this
     * month (2); a tap on a member calls the page bridge's gotoMemberInfo with the member id.
     */
    static void listPage(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        java.util.Map<String, String> query = new java.util.HashMap<>();
        StubServer.parsePairs(ex.getRequestURI().getRawQuery(), query, new java.util.HashMap<String, String>());
        String page = ex.getRequestURI().getPath().substring(LIST_PAGES.length());
        StringBuilder rows = new StringBuilder();
        String title;
        synchronized (StubStore.get()) {
            StubStore store = StubStore.get();
            StubStore.Session session = store.byToken(query.get("token"));
            if (session == null) {
                title = "登录已过期，请重新登录";
            } else if ("newhuiyuan.html".equals(page)) {
                JsonObject src = store.find("memberSrcLocCodes", "srcLocCode", query.get("sourceCode"));
                title = src == null ? "会员列表" : s(src, "srcLocName", "") + "会员";
                for (JsonObject m : shopMembers(store, session.shopCode)) {
                    if (s(m, "srcLocCode", "").equals(query.get("sourceCode"))) {
                        listRow(rows, m);
                    }
                }
            } else if ("huiyuanComesFrom.html".equals(page)) {
                boolean o2o = "2".equals(query.get("type"));
                title = o2o ? "本月O2O会员" : "本月新增会员";
                java.util.Set<String> withOrders = o2oMembers(store, session.shopCode);
                for (JsonObject m : shopMembers(store, session.shopCode)) {
                    if (o2o ? withOrders.contains(s(m, "memberId", "")) : s(m, "createdTime", "").startsWith(thisMonth())) {
                        listRow(rows, m);
                    }
                }
            } else {
                StubServer.send(ex, 404, "text/html; charset=UTF-8", new byte[0]);
                return;
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><ul>"
                + rows + "</ul></body></html>";
        StubServer.send(ex, 200, "text/html; charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static void listRow(StringBuilder rows, JsonObject m) {
        rows.append("<li><a href=\"javascript:appjscall.gotoMemberInfo('").append(s(m, "memberId", "")).append("')\">")
                .append(s(m, "name", "")).append(' ').append(s(m, "mobile", "")).append("</a></li>");
    }

    /** MemberDataReq {customerId} -> the older MemberDataRes (remainedPoints, kidItems, brandList). */
    private Reply oldMemberData(Call call) {
        JsonObject m = byId(call, call.str("customerId"));
        if (m == null) {
            return unknown();
        }
        JsonObject r = new JsonObject();
        r.addProperty("customerId", s(m, "memberId", ""));
        r.addProperty("name", s(m, "name", ""));
        r.addProperty("mobile", s(m, "mobile", ""));
        r.addProperty("balance", l(m, "point", 0));
        r.addProperty("remainedPoints", String.valueOf(l(m, "point", 0)));
        r.addProperty("isBindingWechat", b(m, "mama100Binding", false));
        r.addProperty("memberAndTerRelCode", s(m, "shopCode", "").equals(call.session.shopCode) ? "1" : "2");
        r.addProperty("address", s(m, "address", ""));
        r.addProperty("provinceCode", s(m, "provinceCode", ""));
        r.addProperty("cityCode", s(m, "cityCode", ""));
        r.addProperty("districtCode", s(m, "districtCode", ""));
        r.addProperty("srcLocCode", s(m, "srcLocCode", ""));
        r.addProperty("createdTime", s(m, "createdTime", ""));
        r.addProperty("terminalCode", s(m, "shopCode", ""));
        r.addProperty("terminalName", shopName(call, s(m, "shopCode", "")));
        JsonArray brands = new JsonArray();
        brands.add(b(m, "isBiostimeCustomer", true) ? 1 : 5);
        r.add("brandList", brands);
        JsonArray kidItems = new JsonArray();
        for (JsonElement e : kids(m)) {
            JsonObject k = e.getAsJsonObject();
            JsonObject kid = new JsonObject();
            kid.addProperty("kidId", s(k, "id", ""));
            kid.addProperty("kidName", s(k, "name", ""));
            kid.addProperty("kidBirth", s(k, "birthDate", ""));
            kid.addProperty("code", s(k, "gender", ""));
            kid.addProperty("certifiedStatus", s(k, "certifiedStatus", "0"));
            kidItems.add(kid);
        }
        r.add("kidItems", kidItems);
        return Reply.ok(r);
    }

    /**
     * The older 完善资料 (PerfactMemberDataReq {id, name, address, provinceCode, cityCode, districtCode, kidArrString})
     * -> PerfactMemberDataRes {custId}: changes the fields sent non-empty; its kids become the rows sent
     * (kidId@IS@birth@IS@sex@IS@certifiedStatus joined by @RS@), each keeping what the store knew of it (name,
     * feeding, certificate) and a new one (id "null") added uncertified, as updateMemberData keeps them.
     */
    private Reply perfectOldMemberData(Call call) {
        synchronized (call.store) {
            JsonObject m = byId(call, call.str("id"));
            if (m == null) {
                return unknown();
            }
            for (String field : new String[] {"name", "address", "provinceCode", "cityCode", "districtCode"}) {
                if (call.str(field) != null && !call.str(field).isEmpty()) {
                    m.addProperty(field, call.str(field));
                }
            }
            String rows = call.str("kidArrString");
            if (rows != null && !rows.trim().isEmpty()) {
                JsonArray old = kids(m);
                JsonArray kids = new JsonArray();
                long next = l(m, "memberId", 0) * 10 + 1;
                for (JsonElement e : old) {
                    next = Math.max(next, l(e.getAsJsonObject(), "id", 0) + 1);
                }
                for (String row : rows.split("@RS@")) {
                    String[] parts = row.split("@IS@", -1);
                    JsonObject kid = null;
                    for (JsonElement e : old) {
                        kid = s(e.getAsJsonObject(), "id", "").equals(parts[0]) ? e.getAsJsonObject() : kid;
                    }
                    if (kid == null) {
                        kid = new JsonObject();
                        kid.addProperty("id", next++);
                        kid.addProperty("name", "");
                        kid.addProperty("certifiedStatus", "0");
                    } else {
                        kid = kid.deepCopy();
                        kid.remove("customerId");
                    }
                    if (parts.length > 1 && !"null".equals(parts[1])) {
                        kid.addProperty("birthDate", parts[1]);
                    }
                    if (parts.length > 2 && !"null".equals(parts[2])) {
                        kid.addProperty("gender", parts[2]);
                    }
                    kids.add(kid);
                }
                m.add("kids", kids);
            }
            JsonObject r = new JsonObject();
            r.addProperty("custId", s(m, "memberId", ""));
            return Reply.ok("保存成功", r);
        }
    }

    /**
     * UploadBabyBrithDataReq {id, kid, birthday, gender, certificateNum, certificateFileName} + multipart
     * "certificateImgFile": the kid keeps the certificate (and the birthday and sex it states) and is 审核中 ("2").
     */
    private Reply uploadBirthCertificate(Call call) {
        synchronized (call.store) {
            JsonObject m = byId(call, call.str("id"));
            if (m == null) {
                return unknown();
            }
            kids(m);
            JsonObject kid = null;
            for (JsonElement e : m.getAsJsonArray("kids")) {
                kid = s(e.getAsJsonObject(), "id", "").equals(call.str("kid")) ? e.getAsJsonObject() : kid;
            }
            if (kid == null) {
                return Reply.error(BAD_REQUEST, "宝宝不存在");
            }
            byte[] file = call.files.get("certificateImgFile");
            kid.addProperty("birthDate", call.str("birthday"));
            kid.addProperty("gender", call.str("gender"));
            kid.addProperty("certificateNum", call.str("certificateNum"));
            kid.addProperty("certificateFileName", call.str("certificateFileName"));
            kid.addProperty("certificateBytes", file == null ? 0 : file.length);
            kid.addProperty("certifiedStatus", "2");
            return Reply.ok("提交成功", null);
        }
    }

    /** BoudWeiCatReq {customerId} -> GetWeiXinQrcodeRes: the picture the member scans to bind WeChat. */
    private Reply oldBindingQrCode(Call call) {
        JsonObject m = byId(call, call.str("customerId"));
        if (m == null) {
            return unknown();
        }
        if (b(m, "mama100Binding", false)) {
            return Reply.error(BAD_REQUEST, "该会员已绑定微信");
        }
        JsonObject r = new JsonObject();
        r.addProperty("qrcodeImgUrl", call.host + OLD_BIND_QR + s(m, "memberId", "") + ".png");
        r.addProperty("intervalTime", "3000");
        r.addProperty("timeOutMills", "120000");
        return Reply.ok(r);
    }

    /** The binding QR of a member not yet bound, as a PNG. */
    private static byte[] oldBindingQrImage(String path, StubStore store) throws Exception {
        JsonObject m = store.find("members", "memberId", path.substring(OLD_BIND_QR.length()).replace(".png", ""));
        return m == null || b(m, "mama100Binding", false) ? null : Routes.qrPng("weixin://mama100/bind/" + s(m, "memberId", ""));
    }

    /**
     * The poll after the scan -> MemberBoundWeiXinLoadingRes: "101" while the member is not bound; once bound (the
     * member's mama100Binding, which a test sets with the WeChat account's wechatNickName, wechatOpenId and
     * wechatUnionId) the WeChat account.
     */
    private Reply oldBindingResult(Call call) {
        JsonObject m = byId(call, call.str("customerId"));
        if (m == null) {
            return unknown();
        }
        if (!b(m, "mama100Binding", false)) {
            return Reply.error("101", "会员尚未扫码绑定");
        }
        JsonObject r = new JsonObject();
        r.addProperty("mobile", s(m, "mobile", ""));
        r.addProperty("name", s(m, "wechatNickName", s(m, "nickName", "")));
        r.addProperty("headImgUrl", "");
        r.addProperty("openId", s(m, "wechatOpenId", ""));
        r.addProperty("unionId", s(m, "wechatUnionId", ""));
        return Reply.ok("绑定成功", r);
    }

    /** The member's "pointRecords" of a type (reg, exchange), oldest first. */
    private static java.util.List<JsonObject> records(Call call, String memberId, String type) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : call.store.list("pointRecords")) {
            JsonObject rec = e.getAsJsonObject();
            if (memberId.equals(s(rec, "memberId", "")) && type.equals(s(rec, "type", ""))) {
                out.add(rec);
            }
        }
        out.sort((a, c) -> s(a, "time", "").compareTo(s(c, "time", "")));
        return out;
    }

    private static String productName(Call call, String productId) {
        JsonObject p = call.store.find("products", "productId", productId);
        return p == null ? productId : s(p, "name", productId);
    }

    /**
     * MemberActionReq {customerId} -> MemberActionRes: codes 1-6 (days a member, last purchase, products bought,
     * the one bought most, purchases a month, exchanges) from the member's point records.
     */
    private Reply memberBehavior(Call call) {
        JsonObject m = byId(call, call.str("customerId"));
        if (m == null) {
            return unknown();
        }
        String id = s(m, "memberId", "");
        java.util.List<JsonObject> bought = records(call, id, "reg");
        java.util.Map<String, Integer> times = new java.util.LinkedHashMap<>();
        for (JsonObject rec : bought) {
            times.merge(productName(call, s(rec, "productId", "")), 1, Integer::sum);
        }
        String loyal = "";
        for (java.util.Map.Entry<String, Integer> e : times.entrySet()) {
            loyal = loyal.isEmpty() || e.getValue() > times.get(loyal) ? e.getKey() : loyal;
        }
        long days = 0;
        try {
            days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(s(m, "createdTime", "")).getTime())
                    / 86400000L;
        } catch (java.text.ParseException noDate) {
            // no joining date: a member of today
        }
        long months = Math.max(1, days / 30);
        JsonArray items = new JsonArray();
        items.add(behaviorItem("1", days + "天"));
        items.add(behaviorItem("2", bought.isEmpty() ? "无" : s(bought.get(bought.size() - 1), "time", "")));
        items.add(behaviorItem("3", times.isEmpty() ? "无" : String.join("、", times.keySet())));
        items.add(behaviorItem("4", loyal.isEmpty() ? "无" : loyal));
        items.add(behaviorItem("5", String.format("%.1f次", bought.size() / (double) months)));
        items.add(behaviorItem("6", records(call, id, "exchange").size() + "次"));
        JsonObject r = new JsonObject();
        r.add("countList", items);
        return Reply.ok(r);
    }

    private static JsonObject behaviorItem(String code, String info) {
        JsonObject item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("info", info);
        return item;
    }

    /** MemberAddressReq {customerId} -> MemberAddressRes: the member's default "memberAddresses" entry, else its address. */
    private Reply memberAddress(Call call) {
        JsonObject m = byId(call, call.str("customerId"));
        if (m == null) {
            return unknown();
        }
        JsonObject address = null;
        for (JsonElement e : call.store.list("memberAddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "customerId", "").equals(s(m, "memberId", "")) && (address == null || l(a, "isDefault", 0) == 1)) {
                address = a;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("address", address == null ? s(m, "address", "") : s(address, "address", ""));
        if (address != null && address.has("longitude") && address.has("latitude")) {
            JsonObject geo = new JsonObject();
            geo.add("longitude", address.get("longitude"));
            geo.add("latitude", address.get("latitude"));
            r.add("geoInfo", geo);
        }
        return Reply.ok(r);
    }

    /**
     * RegPointAndExchangeReq {tcd, custId, type, pageNo, pageSize} -> CommonListRes of a member's records, newest
     * first: type 1 its points registered, 2 its exchanges, 3 the coupons it used in activities; each row c1 the
     * product (coupon), c2 the time, c3 the points.
     */
    static Reply memberRecords(Call call) {
        String custId = call.str("custId");
        if (byId(call, custId) == null) {
            return unknown();
        }
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        if ("3".equals(call.str("type"))) {
            for (JsonElement e : call.store.list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (custId.equals(s(c, "memberId", "")) && "used".equals(s(c, "status", ""))) {
                    rows.add(notesRow(s(c, "name", ""), s(c, "usedTime", ""), 0));
                }
            }
        } else {
            for (JsonObject rec : records(call, custId, "2".equals(call.str("type")) ? "exchange" : "reg")) {
                if (call.str("tcd") == null || call.str("tcd").equals(s(rec, "shopCode", ""))) {
                    rows.add(notesRow(productName(call, s(rec, "productId", "")), s(rec, "time", ""), l(rec, "points", 0)));
                }
            }
        }
        rows.sort((a, c) -> s(c, "c2", "").compareTo(s(a, "c2", "")));
        int size = Integer.parseInt(call.str("pageSize") == null ? "10" : call.str("pageSize"));
        int from = (Integer.parseInt(call.str("pageNo") == null ? "1" : call.str("pageNo")) - 1) * size;
        JsonArray datas = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(rows.size(), from + size); i++) {
            datas.add(rows.get(i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", String.valueOf(rows.size()));
        r.add("datas", datas);
        return Reply.ok(r);
    }

    private static JsonObject notesRow(String name, String time, long points) {
        JsonObject row = new JsonObject();
        row.addProperty("c1", name);
        row.addProperty("c2", time);
        row.addProperty("c3", String.valueOf(points));
        return row;
    }

    /** o2oStatus -> the status name of an order row. */
    private static final String[][] O2O_STATUS = {
            {"receive", "待接单"}, {"delivery", "待发货"}, {"sign", "待确认送达"}, {"signed", "签收成功"},
            {"refused", "签收失败"}, {"refund", "退单申请"}, {"refunded", "已退货"}, {"exchange", "兑换订单"}};

    /**
     * OrderQueryReq {type 5, customerId, pageNo, pageSize} -> MyOrderListRes: the member's orders at the caller's
     * shop, newest first, as MOrder rows with their goods.
     */
    static Reply memberO2oOrders(Call call) {
        String customerId = call.str("customerId");
        if (byId(call, customerId) == null) {
            return unknown();
        }
        java.util.List<JsonObject> orders = new java.util.ArrayList<>();
        for (JsonElement e : call.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (customerId.equals(s(o, "memberId", "")) && s(o, "shopCode", "").equals(call.session.shopCode)) {
                orders.add(o);
            }
        }
        orders.sort((a, c) -> s(c, "createTime", "").compareTo(s(a, "createTime", "")));
        int size = Integer.parseInt(call.str("pageSize") == null ? "10" : call.str("pageSize"));
        int from = (Integer.parseInt(call.str("pageNo") == null ? "1" : call.str("pageNo")) - 1) * size;
        JsonArray datas = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(orders.size(), from + size); i++) {
            JsonObject o = orders.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("type", "exchange".equals(s(o, "o2oStatus", "")) ? "2" : "1");
            row.addProperty("orderId", s(o, "orderId", ""));
            row.addProperty("orderCode", s(o, "orderCode", ""));
            row.addProperty("price", s(o, "amount", "0"));
            row.addProperty("orderCreatedTime", s(o, "createTime", ""));
            row.addProperty("statusCode", s(o, "o2oStatus", ""));
            String status = s(o, "o2oStatus", "");
            for (String[] st : O2O_STATUS) {
                status = st[0].equals(s(o, "o2oStatus", "")) ? st[1] : status;
            }
            row.addProperty("statusName", status);
            JsonArray goods = new JsonArray();
            long num = 0;
            for (JsonElement item : arr(o, "items")) {
                JsonObject it = item.getAsJsonObject();
                JsonObject p = call.store.find("products", "productId", s(it, "productId", ""));
                JsonObject g = new JsonObject();
                g.addProperty("pid", s(it, "productId", ""));
                g.addProperty("pn", p == null ? "" : s(p, "name", ""));
                g.addProperty("pp", p == null ? "" : s(p, "price", ""));
                g.addProperty("pnum", String.valueOf(l(it, "quantity", 1)));
                goods.add(g);
                num += l(it, "quantity", 1);
            }
            row.addProperty("num", String.valueOf(num));
            row.add("goods", goods);
            datas.add(row);
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", orders.size());
        r.add("datas", datas);
        return Reply.ok(r);
    }

    /** The older add-customer form (AddNewMemberReq fields, birthday = the baby's) -> AddMemberRes {custId}. */
    private Reply createNewMember(Call call) {
        synchronized (call.store) {
            JsonObject body = new JsonObject();
            for (String field : new String[] {"id", "mobile", "name", "gender", "address", "provinceCode", "cityCode",
                    "districtCode"}) {
                if (call.str(field) != null) {
                    body.addProperty(field, call.str(field));
                }
            }
            Reply reply = addMember(call, body);
            JsonObject m = byId(call, call.str("id"));
            m = m != null ? m : byPhone(call, s(body, "mobile", "").trim());
            if (m != null && call.str("birthday") != null) {
                JsonObject kid = new JsonObject();
                kid.addProperty("id", l(m, "memberId", 0) * 10 + 1 + kids(m).size());
                kid.addProperty("name", "");
                kid.addProperty("birthDate", call.str("birthday"));
                m.getAsJsonArray("kids").add(kid);
            }
            return reply;
        }
    }

    // ---- WeChat binding QR code and Swisse

    /** The binding QR code of a member not yet bound, as a PNG (its text: a binding link with the WeChat id). */
    private static byte[] bindQrImage(String path, StubStore store) throws Exception {
        String id = path.substring(BIND_QR.length()).replace(".png", "");
        JsonObject m = store.find("members", "memberId", id);
        if (m == null || b(m, "mama100Binding", false)) {
            return null;
        }
        return Routes.qrPng("weixin://bind/WX" + id);
    }

    /** Test-only: the member's WeChat user scans the binding QR code, so the next poll sees the member bound. */
    public static void scanBindQr(String customerId) {
        StubStore store = StubStore.get();
        synchronized (store) {
            JsonObject m = store.find("members", "memberId", customerId);
            if (m != null) {
                m.addProperty("mama100Binding", true);
            }
        }
    }

    /** No body -> the address of the caller's shop's Swisse account QR code (a JSON string). */
    private Reply swisseQrCode(Call call) {
        return Reply.ok(new JsonPrimitive(call.host + SWISSE_QR + call.session.shopCode + ".png"));
    }

    /** A shop's Swisse account QR code as a PNG (its text: the account link with the shop code). */
    private static byte[] swisseQrImage(String path, StubStore store) throws Exception {
        String code = path.substring(SWISSE_QR.length()).replace(".png", "");
        return store.shop(code) == null ? null : Routes.qrPng("weixin://swisse/shop/" + code);
    }

    /**
     * CreateSwisseCustomerReqBean {customerPhone, custBirth, custBuyTags, sex} -> IsSwisseBean: the customer of that
     * phone (a new one when there is none) becomes a Swisse customer with the birthday, sex and bought categories.
     */
    private Reply createSwisseCustomer(Call call) {
        synchronized (call.store) {
            JsonObject body = call.obj();
            String mobile = s(body, "customerPhone", "").trim();
            JsonObject m = byPhone(call, mobile);
            if (m == null) {
                if (!mobile.matches("1[0-9]{10}")) {
                    return Reply.error(BAD_REQUEST, "请输入正确的手机号码");
                }
                m = new JsonObject();
                m.addProperty("memberId", call.store.nextId("members", "memberId"));
                m.addProperty("mobile", mobile);
                m.addProperty("shopCode", call.session.shopCode == null ? "" : call.session.shopCode);
                m.addProperty("point", 0);
                m.addProperty("createdTime", today());
                m.addProperty("isBiostimeCustomer", false);
                call.store.list("members").add(m);
            }
            m.addProperty("isSwisseCustomer", true);
            m.addProperty("swisseBirthday", s(body, "custBirth", ""));
            m.addProperty("swisseSex", s(body, "sex", ""));
            m.add("swisseBuyTags", body.has("custBuyTags") && body.get("custBuyTags").isJsonArray()
                    ? body.get("custBuyTags") : new JsonArray());
            JsonObject r = new JsonObject();
            r.addProperty("isSwisseCustomer", true);
            r.addProperty("isBiostimeCustomer", b(m, "isBiostimeCustomer", true));
            r.addProperty("customerId", l(m, "memberId", 0));
            return Reply.ok("创建成功", r);
        }
    }
}
