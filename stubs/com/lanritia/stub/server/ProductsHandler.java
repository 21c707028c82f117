// Stand-in for the app's backend (not the app's code): the products part: the shop's products on
// sale and taken off (list, put on sale / take off, recommend), goods publishing (categories,
// brands, goods list, bar-code lookup, goods detail, add / modify the shop's goods, brand
// submission), the product lookup by serial number, group-purchase activities (list, goods,
// publish), the business circle and the local ranking page, and the pictures of the goods and
// the business circle (plain placeholders).
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class ProductsHandler implements StubHandler {

    static final String BAD_REQUEST = "400";
    static final String NOT_FOUND = "301";

    private static final String SKU = "/mobile/business/mobSkuClassification";
    private static final String GROUP = "/mobile/business/grouppurchase";
    /** Where the goods' pictures ("merchandise" imageUrlList) and the business circle's are fetched. */
    private static final String GOODS_PICTURES = "/img/spu";
    private static final String CIRCLE_PICTURES = "/img/circle";

    @Override
    public void register(Routes routes) {
        routes.form(SKU + "querySkuList.action", this::skuList);
        routes.form(SKU + "modifySkuStatus.action", this::skuStatus);
        routes.form(SKU + "handleIsRecommend.action", this::recommend);
        routes.form(SKU + "queryMerchandiseCategoryV2.action", this::categories);
        routes.form(SKU + "queryBrandList.action", this::brands);
        routes.form(SKU + "queryMerchandiseList.action", this::merchandiseList);
        routes.form(SKU + "queryMerchandiseByBarcode.action", this::byBarcode);
        routes.form(SKU + "queryMerchandiseDetail.action", this::detail);
        routes.form(SKU + "queryModifyMerchandiseDetail.action", this::detail);
        routes.form(SKU + "addMerchandise.action", call -> saveGoods(call, false));
        routes.form(SKU + "modifyMerchandise.action", call -> saveGoods(call, true));
        routes.form(SKU + "queryCategoryList4AddBrandedMerchandise.action", this::brandCategories);
        routes.form(SKU + "addBrandedMerchandise.action", this::submitBrand);
        routes.form("/mobile/pm/queryProductDetail.action", this::productBySerial);
        routes.form(GROUP + "queryGroupPurchaseActInfo.action", this::activities);
        routes.form(GROUP + "queryGroupPurchaseProduct.action", this::groupGoods);
        routes.form(GROUP + "sendGroupPurchase.action", this::publishActivity);
        routes.form("/mobile/business/terminalUserActivityqueryMama100ReleasedActitys.action", this::businessCircle);
        routes.form("/mobile/business/rankInCityqueryRankInCityUrl.action", this::ranking);
        routes.image(GOODS_PICTURES, ProductsHandler::picture);
        routes.image(CIRCLE_PICTURES, ProductsHandler::picture);
    }

    // ---- helpers

    private static String s(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    private static String p(Call call, String name) {
        String v = call.params.get(name);
        return v == null ? "" : v.trim();
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String shop(Call call) {
        if (call.session != null && call.session.shopCode != null) {
            return call.session.shopCode;
        }
        return p(call, "loginTcd");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** One page (1-based) of a list. */
    static JsonArray page(JsonArray all, int pageNo, int pageSize) {
        JsonArray res = new JsonArray();
        for (int i = (Math.max(1, pageNo) - 1) * pageSize; i < all.size() && res.size() < pageSize; i++) {
            res.add(all.get(i));
        }
        return res;
    }

    /** Whether a catalog category id is the asked one or one of its sub-categories ("106" = all). */
    private static boolean inCategory(Call call, String categoryId, String asked) {
        if (asked.isEmpty() || "106".equals(asked) || asked.equals(categoryId)) {
            return true;
        }
        for (JsonElement e : call.store.list("goodsCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (asked.equals(s(c, "categoryValue")) && c.has("subCategoryList")) {
                for (JsonElement sub : c.getAsJsonArray("subCategoryList")) {
                    if (categoryId.equals(s(sub.getAsJsonObject(), "categoryValue"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The addresses, each here (see Call.here). */
    private static JsonArray here(Call call, JsonArray urls) {
        JsonArray res = new JsonArray();
        for (JsonElement u : urls) {
            res.add(call.here(u.getAsString()));
        }
        return res;
    }

    /**
     * A picture a goods or a business circle item of the store names: a plain placeholder the size
     * (24 x 24) of the app's loading picture, so a list row keeps its height once it arrives.
     */
    private static byte[] picture(String path, StubStore store) throws Exception {
        boolean named = store.find("businessCircle", "actitysImageUrl", path) != null;
        for (JsonElement e : store.list("merchandise")) {
            named |= e.getAsJsonObject().getAsJsonArray("imageUrlList").contains(new JsonPrimitive(path));
        }
        return named ? HomeHandler.placeholder(24, 24) : null;
    }

    private static JsonObject sku(Call call, String tmlSpuId) {
        JsonObject sku = call.store.find("terminalSkus", "tmlSpuId", tmlSpuId);
        return sku != null && s(sku, "shopCode").equals(shop(call)) ? sku : null;
    }

    // ---- products on sale / taken off

    /** SkuListReq: type ("1" on sale, "0" taken off), category, pageNo, pageSize. */
    private Reply skuList(Call call) {
        String type = p(call, "type");
        if (!"0".equals(type) && !"1".equals(type)) {
            return Reply.error(BAD_REQUEST, "商品状态错误");
        }
        String category = p(call, "category");
        JsonArray matched = new JsonArray();
        long onSale = 0;
        long off = 0;
        for (JsonElement e : call.store.list("terminalSkus")) {
            JsonObject k = e.getAsJsonObject();
            if (!s(k, "shopCode").equals(shop(call)) || !inCategory(call, s(k, "categoryId"), category)) {
                continue;
            }
            if ("1".equals(s(k, "status"))) {
                onSale++;
            } else {
                off++;
            }
            if (type.equals(s(k, "status"))) {
                matched.add(call.withHere(k, "imageUrl"));
            }
        }
        JsonObject res = new JsonObject();
        res.add("skuListBeans", page(matched, num(p(call, "pageNo"), 1), num(p(call, "pageSize"), 10)));
        res.addProperty("category", category);
        res.addProperty("saleOutCount", onSale);
        res.addProperty("soldOutCount", off);
        return Reply.ok(res);
    }

    /** SkuOnSellOrRemoveReq: tmlSpuId, type ("1" put on sale, "0" take off), skuStock. */
    private Reply skuStatus(Call call) {
        String type = p(call, "type");
        JsonObject k = sku(call, p(call, "tmlSpuId"));
        if (k == null) {
            return Reply.error(NOT_FOUND, "商品不存在");
        }
        if (!"0".equals(type) && !"1".equals(type)) {
            return Reply.error(BAD_REQUEST, "商品状态错误");
        }
        if ("1".equals(type) && num(s(k, "skuStock"), 0) <= 0) {
            return Reply.error(BAD_REQUEST, "库存为0的商品不能上架");
        }
        k.addProperty("status", type);
        return Reply.ok("1".equals(type) ? "上架成功" : "下架成功", null);
    }

    /** RecommendProductReq: tmlSpuId, isRecommend ("1" recommend, "0" cancel). */
    private Reply recommend(Call call) {
        JsonObject k = sku(call, p(call, "tmlSpuId"));
        if (k == null) {
            return Reply.error(NOT_FOUND, "商品不存在");
        }
        k.addProperty("isRecommended", "1".equals(p(call, "isRecommend")) ? 1 : 0);
        return Reply.ok(null);
    }

    // ---- publishing goods

    /** The categories, each (and each sub category) with skuCount: the shop's goods in it. */
    private Reply categories(Call call) {
        JsonArray list = call.store.list("goodsCategories").deepCopy();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement sub : c.has("subCategoryList") ? c.getAsJsonArray("subCategoryList") : new JsonArray()) {
                sub.getAsJsonObject().addProperty("skuCount", skuCount(call, s(sub.getAsJsonObject(), "categoryValue")));
            }
            c.addProperty("skuCount", skuCount(call, s(c, "categoryValue")));
        }
        JsonObject res = new JsonObject();
        res.add("categoryClassList", list);
        return Reply.ok(res);
    }

    private static long skuCount(Call call, String category) {
        long n = 0;
        for (JsonElement e : call.store.list("terminalSkus")) {
            JsonObject k = e.getAsJsonObject();
            n += s(k, "shopCode").equals(shop(call)) && inCategory(call, s(k, "categoryId"), category) ? 1 : 0;
        }
        return n;
    }

    private Reply brands(Call call) {
        JsonObject res = new JsonObject();
        res.add("brandList", call.store.list("goodsBrands").deepCopy());
        return Reply.ok(res);
    }

    private static JsonObject listItem(Call call, JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("spu", s(m, "spu"));
        o.addProperty("name", s(m, "name"));
        o.addProperty("price", s(m, "price"));
        o.addProperty("imageUrl", call.here(s(m, "imageUrl")));
        return o;
    }

    /** MerchandiseInfoV41Req: categoryId, brandId, name (keyword on goods or brand name), pageNo, pageSize. */
    private Reply merchandiseList(Call call) {
        String categoryId = p(call, "categoryId");
        String brandId = p(call, "brandId");
        String keyword = p(call, "name");
        JsonArray matched = new JsonArray();
        for (JsonElement e : call.store.list("merchandise")) {
            JsonObject m = e.getAsJsonObject();
            boolean ok = inCategory(call, s(m, "categoryId"), categoryId)
                    && (brandId.isEmpty() || brandId.equals(s(m, "brandId")))
                    && (keyword.isEmpty() || s(m, "name").contains(keyword) || s(m, "brandName").contains(keyword));
            if (ok) {
                matched.add(listItem(call, m));
            }
        }
        JsonObject res = new JsonObject();
        res.add("merchandiseInfoList", page(matched, num(p(call, "pageNo"), 1), num(p(call, "pageSize"), 10)));
        res.addProperty("totalRecord", String.valueOf(matched.size()));
        return Reply.ok(res);
    }

    /** MerchandiseScanInfoReq: barcode. */
    private Reply byBarcode(Call call) {
        String barCode = p(call, "barcode");
        for (JsonElement e : call.store.list("merchandise")) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement me : m.getAsJsonArray("models")) {
                if (!barCode.isEmpty() && barCode.equals(s(me.getAsJsonObject(), "barCode"))) {
                    JsonObject info = listItem(call, m);
                    info.addProperty("barCode", barCode);
                    JsonObject res = new JsonObject();
                    res.add("merchandiseInfo", info);
                    return Reply.ok(res);
                }
            }
        }
        return Reply.error(NOT_FOUND, "未找到该条码对应的商品");
    }

    /** The shop's product for a model of a goods, or null. */
    private static JsonObject shopSku(Call call, String spu, String modelId) {
        for (JsonElement e : call.store.list("terminalSkus")) {
            JsonObject k = e.getAsJsonObject();
            if (s(k, "shopCode").equals(shop(call)) && spu.equals(s(k, "spu")) && modelId.equals(s(k, "modelId"))) {
                return k;
            }
        }
        return null;
    }

    /** The goods of the spu the app sends: a goods' spu, or (to modify) the skuId of one of the shop's products. */
    private static JsonObject goods(Call call) {
        JsonObject k = call.store.find("terminalSkus", "skuId", p(call, "spu"));
        String spu = k != null && s(k, "shopCode").equals(shop(call)) ? s(k, "spu") : p(call, "spu");
        return call.store.find("merchandise", "spu", spu);
    }

    /** GoodsDetailReq: spu (or the shop's skuId), status. Models carry the shop's price, stock and shelf state once published. */
    private Reply detail(Call call) {
        JsonObject m = goods(call);
        if (m == null) {
            return Reply.error(NOT_FOUND, "商品不存在");
        }
        JsonObject info = new JsonObject();
        for (String f : new String[] {"spu", "name", "slogan", "description"}) {
            info.addProperty(f, s(m, f));
        }
        info.addProperty("graphicAndDescriptionUrl", call.pageHere(s(m, "graphicAndDescriptionUrl")));
        info.addProperty("category", s(m, "categoryName"));
        info.addProperty("brand", s(m, "brandName"));
        info.addProperty("status", p(call, "status"));
        info.add("imageUrlList", here(call, m.getAsJsonArray("imageUrlList")));
        JsonArray models = new JsonArray();
        for (JsonElement me : m.getAsJsonArray("models")) {
            JsonObject model = me.getAsJsonObject().deepCopy();
            JsonObject k = shopSku(call, s(m, "spu"), s(model, "modelId"));
            model.addProperty("isPublished", k == null ? "0" : "1");
            if (k != null) {
                model.addProperty("price", s(k, "price"));
                model.addProperty("promotionPrice", s(k, "promotionPrice"));
                model.addProperty("stock", s(k, "skuStock"));
                model.addProperty("exchangePoint", s(k, "exchange"));
                model.addProperty("status", s(k, "status"));
            }
            models.add(model);
        }
        info.add("modelList", models);
        JsonObject res = new JsonObject();
        res.add("merchandiseDetailInfo", info);
        return Reply.ok(res);
    }

    /** AddOrModifyGoodsReq: spu (or the shop's skuId), status, merchandiseListJsonStr (JSON list of the chosen models). */
    private Reply saveGoods(Call call, boolean modify) {
        JsonObject m = goods(call);
        if (m == null) {
            return Reply.error(NOT_FOUND, "商品不存在");
        }
        JsonArray chosen;
        try {
            chosen = JsonParser.parseString(p(call, "merchandiseListJsonStr")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.error(BAD_REQUEST, "请选择商品型号");
        }
        if (chosen.size() == 0) {
            return Reply.error(BAD_REQUEST, "请选择商品型号");
        }
        for (JsonElement ce : chosen) {
            JsonObject c = ce.getAsJsonObject();
            if (s(c, "price").isEmpty() || s(c, "stock").isEmpty()) {
                return Reply.error(BAD_REQUEST, "请填写型号" + s(c, "modelName") + "的价格和库存");
            }
        }
        for (JsonElement ce : chosen) {
            JsonObject c = ce.getAsJsonObject();
            JsonObject k = shopSku(call, s(m, "spu"), s(c, "modelId"));
            if (k == null) {
                k = new JsonObject();
                long id = call.store.nextId("terminalSkus", "skuNo");
                k.addProperty("skuNo", id);
                k.addProperty("skuId", "SKU" + id);
                k.addProperty("tmlSpuId", "T" + id);
                k.addProperty("shopCode", shop(call));
                k.addProperty("spu", s(m, "spu"));
                k.addProperty("modelId", s(c, "modelId"));
                k.addProperty("categoryId", s(m, "categoryId"));
                k.addProperty("imageUrl", s(m, "imageUrl"));
                k.addProperty("isRecommended", 0);
                k.addProperty("reviewStatus", 2);
                k.addProperty("biostimeProduct", false);
                k.addProperty("status", "1".equals(s(c, "isEnableSell")) ? "1" : "0");
                call.store.list("terminalSkus").add(k);
            } else if (modify && !s(c, "status").isEmpty()) {
                k.addProperty("status", s(c, "status"));
            }
            String modelName = s(c, "modelName");
            k.addProperty("skuName", s(m, "name") + (modelName.isEmpty() ? "" : " " + modelName));
            k.addProperty("price", s(c, "price"));
            k.addProperty("promotionPrice", s(c, "promotionPrice"));
            k.addProperty("skuStock", s(c, "stock"));
            k.addProperty("exchange", s(c, "exchangePoint"));
        }
        return Reply.ok(modify ? "修改成功" : "发布成功", null);
    }

    private Reply brandCategories(Call call) {
        JsonObject res = new JsonObject();
        res.add("categoryClassList", call.store.list("brandCategories").deepCopy());
        return Reply.ok(res);
    }

    /** SubmitProductBrandReq: brandName, productName, categoryId, contactPhone. */
    private Reply submitBrand(Call call) {
        if (p(call, "brandName").isEmpty()) {
            return Reply.error(BAD_REQUEST, "请输入品牌名称");
        }
        if (call.store.find("brandCategories", "categoryValue", p(call, "categoryId")) == null) {
            return Reply.error(BAD_REQUEST, "请选择品牌类别");
        }
        JsonObject b = new JsonObject();
        for (String f : new String[] {"brandName", "productName", "categoryId", "contactPhone"}) {
            b.addProperty(f, p(call, f));
        }
        b.addProperty("shopCode", shop(call));
        b.addProperty("createdTime", now());
        call.store.list("brandSubmissions").add(b);
        return Reply.ok("提交成功，我们会尽快处理", null);
    }

    /** ScanProductReq: serialNo (a model's bar code), security. Answers the goods as label/value rows by group. */
    private Reply productBySerial(Call call) {
        String code = p(call, "serialNo");
        for (JsonElement e : call.store.list("merchandise")) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement me : m.getAsJsonArray("models")) {
                JsonObject model = me.getAsJsonObject();
                if (!code.isEmpty() && code.equals(s(model, "barCode"))) {
                    JsonArray details = new JsonArray();
                    String[][] rows = {
                            {"prod_info", "商品名称", s(m, "name")}, {"prod_info", "品牌", s(m, "brandName")},
                            {"prod_info", "规格", s(model, "modelName")}, {"prod_info", "条码", code},
                            {"prod_info", "建议零售价", s(model, "price")}, {"prod_info", "卖点", s(m, "slogan")},
                            {"prod_info", "描述", s(m, "description")}};
                    for (String[] r : rows) {
                        JsonObject d = new JsonObject();
                        d.addProperty("group", r[0]);
                        d.addProperty("label", r[1]);
                        d.addProperty("value", r[2]);
                        details.add(d);
                    }
                    JsonObject res = new JsonObject();
                    res.add("details", details);
                    return Reply.ok(res);
                }
            }
        }
        return Reply.error(NOT_FOUND, "未查询到该商品信息");
    }

    // ---- group-purchase activities

    /** Status 4 (ended) and 6 (sold out) are finished; the others are ongoing. */
    private static boolean finished(JsonObject a) {
        String st = s(a, "status");
        return "4".equals(st) || "6".equals(st);
    }

    /** PublishActivitiesListReq: approveType ("1" ongoing, "2" finished). */
    private Reply activities(Call call) {
        String approveType = p(call, "approveType");
        JsonArray list = new JsonArray();
        int start = 0;
        int approving = 0;
        int notThrough = 0;
        int fin = 0;
        int all = 0;
        JsonArray acts = call.store.list("groupPurchases");
        for (int i = acts.size() - 1; i >= 0; i--) {
            JsonObject a = acts.get(i).getAsJsonObject();
            if (!s(a, "shopCode").equals(shop(call))) {
                continue;
            }
            all++;
            String st = s(a, "status");
            if (finished(a)) {
                fin++;
            } else if ("3".equals(st)) {
                approving++;
            } else if ("0".equals(st)) {
                notThrough++;
            } else {
                start++;
            }
            if (("2".equals(approveType) && finished(a)) || (!"2".equals(approveType) && !finished(a))) {
                JsonObject item = a.deepCopy();
                item.add("productSmallImagesUrl", here(call, a.getAsJsonArray("productSmallImagesUrl")));
                item.add("productBigImagesUrl", here(call, a.getAsJsonArray("productBigImagesUrl")));
                for (JsonElement g : item.getAsJsonArray("productList")) {
                    g.getAsJsonObject().addProperty("smallImageUrl", call.here(s(g.getAsJsonObject(), "smallImageUrl")));
                }
                list.add(item);
            }
        }
        JsonObject res = new JsonObject();
        res.add("actInfoList", list);
        res.addProperty("countActStart", start);
        res.addProperty("countGroupActAll", all);
        res.addProperty("countActApproving", approving);
        res.addProperty("countActApproveNotThrough", notThrough);
        res.addProperty("countActFinish", fin);
        res.addProperty("countSmartActFinish", 0);
        res.addProperty("groupActNum", approving);
        return Reply.ok(res);
    }

    /** GroupPurchaseGoodsReq: productName (keyword), pageNo, pageSize. The shop's products on sale. */
    private Reply groupGoods(Call call) {
        String keyword = p(call, "productName");
        JsonArray matched = new JsonArray();
        for (JsonElement e : call.store.list("terminalSkus")) {
            JsonObject k = e.getAsJsonObject();
            if (s(k, "shopCode").equals(shop(call)) && "1".equals(s(k, "status"))
                    && (keyword.isEmpty() || s(k, "skuName").contains(keyword))) {
                JsonObject g = new JsonObject();
                g.addProperty("spuId", s(k, "tmlSpuId"));
                g.addProperty("skuId", s(k, "skuId"));
                g.addProperty("productName", s(k, "skuName"));
                g.addProperty("price", s(k, "price"));
                g.addProperty("stock", s(k, "skuStock"));
                g.addProperty("smallImage", call.here(s(k, "imageUrl")));
                JsonArray images = new JsonArray();
                images.add(call.here(s(k, "imageUrl")));
                g.add("images", images);
                matched.add(g);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("approveType", "1");
        res.add("productInfoList", page(matched, num(p(call, "pageNo"), 1), num(p(call, "pageSize"), 10)));
        return Reply.ok(res);
    }

    /**
     * PublishActivitiesAddReq (form or multipart with productImageFile1..n): spuId and skuId joined
     * with "@IS@", productName, price, packagePrice, groupNum, limitNum, startTime, endTime, actMemo,
     * groupId (set when an activity is edited and sent again). The new activity waits for review.
     */
    private Reply publishActivity(Call call) {
        String name = p(call, "productName");
        String skuIds = p(call, "skuId");
        if (name.isEmpty() || skuIds.isEmpty()) {
            return Reply.error(BAD_REQUEST, "请选择商品并填写商品标题");
        }
        if (p(call, "packagePrice").isEmpty() || p(call, "groupNum").isEmpty()) {
            return Reply.error(BAD_REQUEST, "请填写包邮价和团购数量");
        }
        JsonArray products = new JsonArray();
        for (String skuId : skuIds.split("@IS@")) {
            JsonObject k = call.store.find("terminalSkus", "skuId", skuId);
            if (k == null || !s(k, "shopCode").equals(shop(call))) {
                return Reply.error(NOT_FOUND, "商品不存在");
            }
            JsonObject g = new JsonObject();
            g.addProperty("spuId", s(k, "tmlSpuId"));
            g.addProperty("skuId", skuId);
            g.addProperty("productName", s(k, "skuName"));
            g.addProperty("productPrice", s(k, "price"));
            g.addProperty("stock", s(k, "skuStock"));
            g.addProperty("smallImageUrl", s(k, "imageUrl"));
            products.add(g);
        }
        JsonObject a = call.store.find("groupPurchases", "groupId", p(call, "groupId"));
        if (a == null) {
            a = new JsonObject();
            long id = call.store.nextId("groupPurchases", "groupNo");
            a.addProperty("groupNo", id);
            a.addProperty("groupId", "G" + id);
            a.addProperty("activityId", "A" + id);
            a.addProperty("shopCode", shop(call));
            a.addProperty("scope", "1");
            a.addProperty("saleNum", "0");
            a.addProperty("buyPerson", "0");
            a.addProperty("countPrice", "0.00");
            a.addProperty("returnPrice", "0.00");
            call.store.list("groupPurchases").add(a);
        }
        a.addProperty("status", "3");
        a.addProperty("reason", "");
        a.addProperty("productName", name);
        a.addProperty("baoyouPrice", p(call, "packagePrice"));
        a.addProperty("groupNum", p(call, "groupNum"));
        a.addProperty("limitNum", p(call, "limitNum"));
        a.addProperty("startTime", p(call, "startTime"));
        a.addProperty("endTime", p(call, "endTime"));
        a.addProperty("actDate", p(call, "actDate"));
        a.addProperty("actStartDate", p(call, "startTime"));
        a.addProperty("actEndDate", p(call, "endTime"));
        a.addProperty("actMemo", p(call, "actMemo"));
        a.addProperty("memo", p(call, "actMemo"));
        a.add("productList", products);
        JsonArray images = new JsonArray();
        String small = p(call, "smallImageUrl");
        if (!small.isEmpty()) {
            images.add(small);
        }
        for (String key : call.files.keySet()) {
            images.add(call.host + "/upload/" + a.get("groupId").getAsString() + "/" + key + ".jpg");
        }
        a.add("productSmallImagesUrl", images);
        a.add("productBigImagesUrl", images.deepCopy());
        return Reply.ok("提交成功，请等待审核", null);
    }

    // ---- business circle and ranking

    /** MessageListReq: pageSize, timePoint (only items created before it). Newest first. */
    private Reply businessCircle(Call call) {
        String timePoint = p(call, "timePoint");
        int pageSize = num(p(call, "pageSize"), 10);
        JsonArray items = call.store.list("businessCircle");
        JsonArray res = new JsonArray();
        for (int i = items.size() - 1; i >= 0 && res.size() < pageSize; i--) {
            JsonObject m = items.get(i).getAsJsonObject();
            if (timePoint.isEmpty() || s(m, "createdTime").compareTo(timePoint) < 0) {
                JsonObject item = call.withHere(m, "actitysImageUrl");
                item.addProperty("detailUrl", call.pageHere(s(m, "detailUrl")));
                res.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("terminalUserActivityLists", res);
        return Reply.ok(o);
    }

    /** DataQueryReq: the H5 page of the shop's ranking in its city. */
    private Reply ranking(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("url", call.pageHere("/hyt_h5/ranking/index.html?tcd=" + shop(call)));
        return Reply.ok(o);
    }
}
