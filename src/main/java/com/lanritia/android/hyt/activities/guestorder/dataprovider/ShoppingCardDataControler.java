/*
 * Keeps the shopping cart in memory as two maps from brand code to that brand's cart lines, one
 * for ordinary goods and one for cross-border goods. The read methods over goods take a flag
 * choosing which map to use. addGood routes each line by its cross-border flag, and the summary
 * methods walk the chosen map to build the SKU request string, the item count, image URLs and
 * price totals. Validation results are written onto ordinary lines and later cleared. The lazily
 * created singleton can be discarded by clearData and clearAbroadData, so callers should call
 * getInstance again rather than keep a reference.
 */
package com.lanritia.android.hyt.activities.guestorder.dataprovider;

import android.text.TextUtils;

import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCardDataBean;
import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCustomerInfoBean;
import com.lanritia.android.hyt.domain.guestororder.bean.SkuValidResultBean;
import com.lanritia.android.hyt.util.BigDecimalMath;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingCardDataControler {

    /**
     * Reset to null by clearData and, when no ordinary goods are left, by clearAbroadData; the
     * next getInstance then builds an empty controller.
     */
    private static ShoppingCardDataControler instance;

    /**
     * Ordinary goods keyed by brand code; iteration follows HashMap order, not the order goods
     * were added.
     */
    private HashMap<String, List<ShoppingCardDataBean>> commonData = new HashMap<String, List<ShoppingCardDataBean>>();
    /**
     * 海淘商品集
     */
    private HashMap<String, List<ShoppingCardDataBean>> abroadData = new HashMap<String, List<ShoppingCardDataBean>>();
    /**
     * 用户填写的信息
     */
    private ShoppingCustomerInfoBean customerInfoBean = new ShoppingCustomerInfoBean();
    /**
     * 是否是海淘商品，默认值不是海淘商品
     */
    private boolean isOverseas = false;

    /**
     * Only stored and returned here; no other method of this class reads it.
     */
    public boolean isOverseas() {
        return isOverseas;
    }

    public void setOverseas(boolean isOverseas) {
        this.isOverseas = isOverseas;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the other methods are not
     * synchronized.
     */
    public static synchronized ShoppingCardDataControler getInstance() {
        if (instance == null) {
            instance = new ShoppingCardDataControler();
        }
        return instance;
    }

    /**
     * 将后台返回的错误信息描述设置到购物车中商品上。
     *
     * @param errorGoodList
     */
    public void serErrorMsg(List<SkuValidResultBean> errorGoodList) {
        // Only ordinary goods receive messages; cross-border lines are never matched.
        if (errorGoodList == null || errorGoodList.isEmpty() || (commonData == null || commonData.isEmpty())) {
            return;
        }
        // Indexes every ordinary line by SKU code across all brands; if two lines share a SKU
        // code, the one visited last in map order wins, and only that line gets the message.
        Map<String, ShoppingCardDataBean> goodMap = new HashMap<String, ShoppingCardDataBean>();
        Iterator<Map.Entry<String, List<ShoppingCardDataBean>>> iter = commonData.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<ShoppingCardDataBean>> entry = iter.next();
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            for (ShoppingCardDataBean bean : entry.getValue()) {
                goodMap.put(bean.getGoodSkuCode(), bean);
            }
        }

        for (SkuValidResultBean bean : errorGoodList) {
            ShoppingCardDataBean errorGood = goodMap.get(bean.getSku());
            if (errorGood == null) {
                // Error SKUs not in the ordinary cart are skipped; later errors are still applied.
                continue;
            }
            // A sale-price line takes the message only when the result's group code equals its
            // sale group ID, which reads as an empty string when unset; an ordinary line always
            // takes it. Example: a sale line in group G1 ignores a result for the same SKU with
            // group G2.
            if (errorGood.isSalePrice()) {
                if (errorGood.getSaleGroupID().equals(bean.getGroupCode())) {
                    errorGood.setErrorMsg(bean.getDesc());
                }
            } else {
                errorGood.setErrorMsg(bean.getDesc());
            }
        }
    }

    /**
     * 清除对应商品信息中错误信息描述。
     */
    public void clearErrorMsg() {
        if (commonData == null || commonData.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, List<ShoppingCardDataBean>>> iter = commonData.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<ShoppingCardDataBean>> entry = iter.next();
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            for (ShoppingCardDataBean bean : entry.getValue()) {
                // Only lines with a non-empty message are touched, and they get an empty string
                // rather than null.
                if (bean != null && !TextUtils.isEmpty(bean.getErrorMsg())) {
                    bean.setErrorMsg("");
                }
            }
        }
    }

    /**
     * 清空购物车
     */
    public void clearData() {
        // With no ordinary goods this returns at once, so the customer info and the singleton are
        // kept; cross-border goods are never cleared here.
        if (commonData == null || commonData.isEmpty()) {
            return;
        }
        commonData.clear();
        customerInfoBean = null;
        // Drops the singleton so the next getInstance starts fresh; this object, now with null
        // customer info, stays in use by anyone still holding it.
        instance = null;
    }

    /**
     * 清空所有海淘商品
     */
    public void clearAbroadData() {
        if (abroadData == null || abroadData.isEmpty()) {
            return;
        }
        abroadData.clear();
        // The whole controller is discarded only when ordinary goods are empty too, so clearing
        // cross-border goods keeps a cart that still has ordinary lines.
        if (commonData == null || commonData.isEmpty()) {
            customerInfoBean = null;
            instance = null;
        }
    }

    /**
     * 清空所有商品
     */
    public void clearShoppingGoods() {
        // Unlike clearData, this keeps the customer info and the singleton.
        if (commonData == null || commonData.isEmpty()) {
            return;
        }
        commonData.clear();
    }

    /**
     * 清空所有海淘商品
     */
    public void clearAbroadGoods() {
        if (abroadData == null || abroadData.isEmpty()) {
            return;
        }
        abroadData.clear();
    }

    /**
     * 获取商品sku信息字符串
     *
     * @return
     */
    public String getSkuInfoArrStr(boolean isAbroadShopping) {
        String skuInfoArrStr = "";
        HashMap<String, List<ShoppingCardDataBean>> data;
        if (isAbroadShopping) {
            data = abroadData;
        } else {
            data = commonData;
        }
        // A null or empty map yields an empty string, not null.
        if (data == null || data.isEmpty()) {
            return skuInfoArrStr;
        }
        StringBuffer skuInfoArrSb = new StringBuffer();
        Iterator<Map.Entry<String, List<ShoppingCardDataBean>>> iter = data.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<ShoppingCardDataBean>> entry = iter.next();
            List<ShoppingCardDataBean> brandGoodsValue = entry.getValue();
            if (brandGoodsValue == null || brandGoodsValue.isEmpty()) {
                continue;
            }
            for (ShoppingCardDataBean good : brandGoodsValue) {
                skuInfoArrSb.append(good.getGoodSkuCode());
                skuInfoArrSb.append("@IS@" + good.getTerminalCode());
                skuInfoArrSb.append("@IS@" + good.getNum());
                skuInfoArrSb.append("@IS@" + good.getGoodNewPrice());
                skuInfoArrSb.append("@IS@" + good.getSaleID());
                skuInfoArrSb.append("@IS@" + good.getSaleGroupID());
                skuInfoArrSb.append("@IS@" + good.getTariff());//关税比例
                skuInfoArrSb.append("@RS@");
            }
        }
        skuInfoArrStr = skuInfoArrSb.toString();
        return skuInfoArrStr;
    }

    /**
     * 获取购物车中所有商品的数量
     *
     * @return
     */
    public int getGoodsNum(boolean isAbroadShopping) {
        int num = 0;
        HashMap<String, List<ShoppingCardDataBean>> data;
        if (isAbroadShopping) {
            data = abroadData;
        } else {
            data = commonData;
        }

        if (data == null || data.isEmpty()) {
            return num;
        }

        Iterator<Map.Entry<String, List<ShoppingCardDataBean>>> iter = data.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<ShoppingCardDataBean>> entry = iter.next();
            List<ShoppingCardDataBean> list = entry.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }

            for (ShoppingCardDataBean bean : list) {
                // Sums quantities, so two units of one SKU count as 2.
                num += bean.getNum();
            }
        }
        return num;
    }

    /**
     * 获取商品服务器端url地址
     *
     * @return
     */
    public List<String> getGoodIamgeUrls(boolean isAbroadShopping) {
        List<String> imageUrls;
        HashMap<String, List<ShoppingCardDataBean>> data;
        if (isAbroadShopping) {
            data = abroadData;
        } else {
            data = commonData;
        }
        if (data == null || data.isEmpty()) {
            imageUrls = new ArrayList<String>();
            return imageUrls;
        }
        imageUrls = new ArrayList<String>();
        Iterator<Map.Entry<String, List<ShoppingCardDataBean>>> iter = data.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<ShoppingCardDataBean>> entry = iter.next();
            List<ShoppingCardDataBean> list = entry.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }

            for (ShoppingCardDataBean bean : list) {
                // One URL per line, duplicates and nulls included, in map iteration order.
                imageUrls.add(bean.getGoodImageUrl());
            }
        }
        return imageUrls;
    }

    /**
     * 获取商品价格，索引0位置，商品现价；索引1位置，节省金额
     *
     * @return
     */
    public double[] getGoodPrices(boolean isAbroadShopping) {
        double[] prices = null;
        double newPrices = 0;
        double oldPrices = 0;
        HashMap<String, List<ShoppingCardDataBean>> data;
        if (isAbroadShopping) {
            data = abroadData;
        } else {
            data = commonData;
        }

        // Returns null, not zeros, when the map is empty; a map holding only empty lists gives
        // {0.0, 0.0}.
        if (data == null || data.isEmpty()) {
            return prices;
        }
        Iterator<Map.Entry<String, List<ShoppingCardDataBean>>> iter = data.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<ShoppingCardDataBean>> entry = iter.next();
            List<ShoppingCardDataBean> list = entry.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }

            for (ShoppingCardDataBean bean : list) {
                // Per line, current price times quantity goes to the total and original minus
                // current price, times quantity, goes to the saving; the saving turns negative
                // when a current price exceeds the original. Example: current 8, original 10,
                // quantity 3 adds 24 to the total and 6 to the saving.
                newPrices = BigDecimalMath.add(newPrices, bean.getGoodNewPrice() * bean.getNum());
                oldPrices = BigDecimalMath.add(oldPrices, (bean.getGoodOldPrice() - bean.getGoodNewPrice()) * bean.getNum());
            }
        }

        prices = new double[2];
        // Both sums are rounded half up to two decimals; new BigDecimal(double) takes the double's
        // exact binary value, so a sum stored just below a half-cent midpoint rounds down.
        BigDecimal newPricesDb = new BigDecimal(newPrices);
        newPricesDb = newPricesDb.setScale(2, BigDecimal.ROUND_HALF_UP);

        BigDecimal oldPricesDb = new BigDecimal(oldPrices);
        oldPricesDb = oldPricesDb.setScale(2, BigDecimal.ROUND_HALF_UP);

        prices[0] = newPricesDb.doubleValue();
        prices[1] = oldPricesDb.doubleValue();

        return prices;
    }

    /**
     * 获取要展示的数据信息
     *
     * @return
     */
    public HashMap<String, List<ShoppingCardDataBean>> getData(boolean isAbroadShopping) {
        // Returns the live map, so changes made by callers change the cart itself.
        if (isAbroadShopping) return abroadData;
        else return commonData;
    }

    /**
     * 删除
     *
     * @param key
     * @param childIndex
     */
    public void delGood(Object key, int childIndex) {
        // Works on ordinary goods only; a missing or empty brand list just has its key removed.
        List<ShoppingCardDataBean> goodList = commonData.get(key);
        if (goodList == null || goodList.isEmpty()) {
            commonData.remove(key);
            return;
        } else {
            // childIndex is an int, so this removes by position, and an index outside the list
            // throws IndexOutOfBoundsException; a brand whose last line is removed is dropped from
            // the map.
            goodList.remove(childIndex);
            if (goodList == null || goodList.isEmpty()) {
                commonData.remove(key);
            }
        }

    }

    /**
     * 添加商品至数据集中，判断是否是海淘商品
     *
     * @param good
     */
    public void addGood(ShoppingCardDataBean good) {
        // Lines without a brand code are ignored, since the brand code is the map key.
        if (good == null || TextUtils.isEmpty(good.getBrandCode())) {
            return;
        }
        boolean isAbroadShopping = good.isAbroadGood();

        //海淘商品之间不能共购
        if (isAbroadShopping) {
            // Clearing first leaves exactly one cross-border line after each such add, so the
            // merge branch below only ever runs for ordinary goods.
            abroadData.clear();
        }

        List<ShoppingCardDataBean> list;
        if (isAbroadShopping) {
            list = abroadData.get(good.getBrandCode());
        } else {
            list = commonData.get(good.getBrandCode());
        }

        //不存在品牌购物车，创建一个品牌购物车
        if (list == null) {
            list = new ArrayList<ShoppingCardDataBean>();
            list.add(good);
            if (isAbroadShopping) {
                abroadData.put(good.getBrandCode(), list);
            } else {
                commonData.put(good.getBrandCode(), list);
            }

            //存在品牌购物车，在品牌购物车中添加数据
        } else {
            // Indexes the brand's lines by goodCode; with duplicate codes, the last one in the
            // list wins.
            Map<String, ShoppingCardDataBean> goods = new HashMap<String, ShoppingCardDataBean>();
            for (ShoppingCardDataBean listData : list) {
                goods.put(listData.getGoodCode(), listData);
            }
            ShoppingCardDataBean bean = goods.get(good.getGoodCode());
            //购物车中不存在同一商品信息,简单考虑
            if (bean == null) {
                // A goodCode not yet in the brand is simply appended.
                list.add(good);
                return;
            }
            //购物车中存在同一商品信息
            //如果同是领鸽特价或同是原价
            if ((bean.isSalePrice() && good.isSalePrice()) || (!bean.isSalePrice() && !good.isSalePrice())) {
                //同一SKU则累加数量，否则认为是不同的商品
                if (bean.getGoodSkuCode().equals(good.getGoodSkuCode())) {
                    // Same sale-price state and same SKU: quantities add and the incoming prices
                    // replace the stored ones. Example: stored 2 at 10 plus incoming 1 at 9 gives
                    // 3 at 9.
                    bean.setNum(bean.getNum() + good.getNum());
                    bean.setGoodNewPrice(good.getGoodNewPrice());
                    bean.setGoodOldPrice(good.getGoodOldPrice());
                } else {
                    // Same goodCode and sale-price state but a different SKU becomes a separate
                    // line.
                    list.add(good);
                }
            } else {
                //领鸽特价与原价不能共存
                list.add(good);
            }
        }
    }

    /**
     * Reads as null after clearData, or after clearAbroadData empties the whole cart, when called
     * on that same object.
     */
    public ShoppingCustomerInfoBean getCustomerInfoBean() {
        return customerInfoBean;
    }
}
