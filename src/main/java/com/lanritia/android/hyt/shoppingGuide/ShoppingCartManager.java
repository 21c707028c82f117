/*
 * Process-wide shopping guide cart. It holds items in two maps keyed by brand id, each value being
 * that brand's item list: one map for ordinary items and one (groupItemsMap) for cross-border
 * items. serialize, getTotalQuantity, toSummaryList and calculateTotals choose the map with a
 * boolean flag. addItem merges a repeat of the same sku into the existing line. applyValidResults
 * writes validation messages into item tags. clearAll and clearGroups may null the singleton, so
 * the next getInstance builds a fresh cart, while code still holding the old reference keeps using
 * the old object.
 */
package com.lanritia.android.hyt.shoppingGuide;

import android.text.TextUtils;

import com.lanritia.android.hyt.domain.guestororder.bean.SkuValidResultBean;
import com.lanritia.android.hyt.shoppingGuide.beans.GuideGoodsItem;
import com.lanritia.android.hyt.shoppingGuide.beans.LabelCount;
import com.lanritia.android.hyt.shoppingGuide.beans.ShoppingGuideBean;
import com.lanritia.android.hyt.util.BigDecimalMath;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ShoppingCartManager {

	/**
	 * When set to false, setEnabled also forces the discount amount to 0.
	 */
	private boolean enabled;
	private double discountAmount = 0;

	/**
	 * 购物车
	 */
	private HashMap<String, List<GuideGoodsItem>> itemsMap = new HashMap<String, List<GuideGoodsItem>>();

	/**
	 * 购物车里的海淘商品
	 */
	private HashMap<String, List<GuideGoodsItem>> groupItemsMap = new HashMap<String, List<GuideGoodsItem>>();

	private ShoppingGuideBean summary = new ShoppingGuideBean();

	/**
	 * Created lazily in getInstance, and set back to null by clearAll and by clearGroups.
	 */
	private static ShoppingCartManager instance;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {// 关闭就强制设置为0
			setDiscountAmount(0);
		}
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public static synchronized ShoppingCartManager getInstance() {
		if (instance == null) {
			instance = new ShoppingCartManager();
		}
		return instance;
	}

	/**
	 * Builds an index by goods sku code over the ordinary map only. If two items share a code, the
	 * one seen last wins. For each result whose sku is found, an enabled item takes the result's
	 * description as its tag only when its vat description equals the result's group code. A
	 * disabled item always takes it. Results for skus not in the cart are skipped.
	 */
	public void applyValidResults(List<SkuValidResultBean> bizList) {
		if (bizList == null || bizList.isEmpty()) {
			return;
		}
		if (itemsMap == null || itemsMap.isEmpty()) {
			return;
		}
		Map<String, GuideGoodsItem> existed = new HashMap<String, GuideGoodsItem>();
		for (Entry<String, List<GuideGoodsItem>> entry : itemsMap.entrySet()) {
			if (entry.getValue() != null && !entry.getValue().isEmpty()) {
				for (GuideGoodsItem item : entry.getValue()) {
					existed.put(item.getGoodSkuCode(), item);
				}
			}
		}
		for (SkuValidResultBean bean : bizList) {
			GuideGoodsItem item = existed.get(bean.getSku());
			if (item == null) {// 没有找到对应的商品
				continue;
			}
			if (item.isEnabled()) {// 海淘的sku要加限制
				if (item.getVatDesc().equals(bean.getGroupCode())) {
					item.setTag(bean.getDesc());
				}
			} else {
				item.setTag(bean.getDesc());
			}
		}
	}

	/**
	 * Sets tags to empty text on ordinary items only. Cross-border items keep their tags.
	 */
	public void clearDescriptions() {
		if (itemsMap == null || itemsMap.isEmpty()) {
			return;
		}
		for (Entry<String, List<GuideGoodsItem>> entry : itemsMap.entrySet()) {
			if (entry.getValue() != null && !entry.getValue().isEmpty()) {
				for (GuideGoodsItem item : entry.getValue()) {
					if (item != null && !TextUtils.isEmpty(item.getTag())) {
						item.setTag("");
					}
				}
			}
		}
	}

	/**
	 * Returns early when the ordinary map is already empty, and then summary and the singleton
	 * stay as they are. The cross-border map is left untouched in every case.
	 */
	public void clearAll() {
		if (itemsMap == null || itemsMap.isEmpty()) {
			return;
		}
		itemsMap.clear();
		summary = null;
		instance = null;
	}

	/**
	 * The singleton is dropped only when the ordinary map is also empty once the cross-border map
	 * has been cleared.
	 */
	public void clearGroups() {
		if (groupItemsMap == null || groupItemsMap.isEmpty()) {
			return;
		}
		groupItemsMap.clear();
		if (itemsMap == null || itemsMap.isEmpty()) {
			summary = null;
			instance = null;
		}
	}

	public void clearItems() {
		if (itemsMap != null && !itemsMap.isEmpty()) {
			itemsMap.clear();
		}
	}

	public void clearGroupItems() {
		if (groupItemsMap != null && !groupItemsMap.isEmpty()) {
			groupItemsMap.clear();
		}
	}

	public String serialize(boolean isGroup) {
		HashMap<String, List<GuideGoodsItem>> map = null;
		if (isGroup) {
			map = groupItemsMap;
		} else {
			map = itemsMap;
		}
		if (map == null || map.isEmpty()) {
			return "";
		}
		StringBuffer codes = new StringBuffer();
		for (Entry<String, List<GuideGoodsItem>> entry : map.entrySet()) {
			List<GuideGoodsItem> items = entry.getValue();
			if (items != null && !items.isEmpty()) {
				for (GuideGoodsItem i : items) {
					codes.append(i.getGoodSkuCode());
					codes.append("@IS@" + i.getSource());
					codes.append("@IS@" + i.getNum());
					codes.append("@IS@" + i.getGoodNewPrice());
					codes.append("@IS@" + i.getCustomsDuty());
					codes.append("@IS@" + i.getVatDesc());
					codes.append("@IS@" + i.getTaxes());
					codes.append("@RS@");
				}
			}
		}
		return codes.toString();
	}

	public int getTotalQuantity(boolean isGroups) {
		HashMap<String, List<GuideGoodsItem>> map;
		int totalNum = 0;
		if (isGroups) {
			map = groupItemsMap;
		} else {
			map = itemsMap;
		}
		if (map == null || map.isEmpty()) {
			return totalNum;
		}
		for (Entry<String, List<GuideGoodsItem>> entry : map.entrySet()) {
			List<GuideGoodsItem> items = entry.getValue();
			if (items != null && !items.isEmpty()) {
				for (GuideGoodsItem i : items) {
					totalNum += i.getNum();
				}
			}
		}
		return totalNum;
	}

	/**
	 * Returns one LabelCount per item, with the image URL as label and the quantity as count. An
	 * empty map gives an empty list, never null.
	 */
	public List<LabelCount> toSummaryList(boolean isGroups) {
		HashMap<String, List<GuideGoodsItem>> map;
		if (isGroups) {
			map = groupItemsMap;
		} else {
			map = itemsMap;
		}
		if (map == null || map.isEmpty()) {
			return new ArrayList<LabelCount>();
		}
		List<LabelCount> items = new ArrayList<LabelCount>();
		for (Entry<String, List<GuideGoodsItem>> entry : map.entrySet()) {
			List<GuideGoodsItem> guideGoodsItems = entry.getValue();
			if (guideGoodsItems != null && !guideGoodsItems.isEmpty()) {
				for (GuideGoodsItem i : guideGoodsItems) {
					LabelCount ls = new LabelCount();
					ls.setLabel(i.getGoodImageUrl());
					ls.setCount(i.getNum());
					items.add(ls);
				}
			}
		}
		return items;
	}

	/**
	 * Returns null for an empty map. Otherwise index 0 is the sum of new price times quantity, and
	 * index 1 is the sum of (old price minus new price) times quantity, each rounded half-up to 2
	 * decimals. Example: old 12, new 10, num 3 gives {30.0, 6.0}.
	 */
	public double[] calculateTotals(boolean isGroups) {
		HashMap<String, List<GuideGoodsItem>> map;
		if (isGroups) {
			map = groupItemsMap;
		} else {
			map = itemsMap;
		}
		if (map == null || map.isEmpty()) {
			return null;
		}
		double totalPrice = 0;
		double discount = 0;
		for (Entry<String, List<GuideGoodsItem>> entry : map.entrySet()) {
			List<GuideGoodsItem> items = entry.getValue();
			if (items != null && !items.isEmpty()) {
				for (GuideGoodsItem i : items) {
					totalPrice = BigDecimalMath.add(totalPrice, i.getGoodNewPrice() * i.getNum());
					discount = BigDecimalMath.add(discount, (i.getGoodOldPrice() - i.getGoodNewPrice()) * i.getNum());
				}
			}
		}
		double[] amounts = new double[2];
		BigDecimal bd = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal bd2 = new BigDecimal(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
		amounts[0] = bd.doubleValue();
		amounts[1] = bd2.doubleValue();
		return amounts;
	}

	/**
	 * Returns the live map, so changes made by the caller change the cart itself.
	 */
	public HashMap<String, List<GuideGoodsItem>> getItemMap(boolean isGroups) {
		return isGroups ? groupItemsMap : itemsMap;
	}

	/**
	 * Works on the ordinary map only. position is an index into that brand's list. A missing or
	 * empty list just drops the brand key, and removing a brand's last item drops the key too.
	 */
	public void removeItem(Object brandId, int position) {
		List<GuideGoodsItem> brandList = itemsMap.get(brandId);
		if (brandList == null || brandList.isEmpty()) {
			itemsMap.remove(brandId);
			return;
		}
		brandList.remove(position);
		if (brandList.isEmpty()) {
			itemsMap.remove(brandId);
		}
	}

	public void addItem(GuideGoodsItem item) {
		if (item == null) {
			return;
		}
		// A cross-border item empties the cross-border map first, so the lookup below finds no
		// list and the map ends up holding only this one item.
		boolean isGroups = item.isCrossBorder();
		if (isGroups) {
			groupItemsMap.clear();
		}
		HashMap<String, List<GuideGoodsItem>> getItems = isGroups ? groupItemsMap : itemsMap;
		List<GuideGoodsItem> brandList = getItems.get(item.getBrandId());
		if (brandList == null) {
			brandList = new ArrayList<GuideGoodsItem>();
			brandList.add(item);
			if (isGroups) {
				groupItemsMap.put(item.getBrandId(), brandList);
			} else {
				itemsMap.put(item.getBrandId(), brandList);
			}
			return;
		} else {
			// This local map hides the field of the same name. It indexes the brand's items by sku
			// display code, and when codes repeat the later item wins.
			Map<String, GuideGoodsItem> itemsMap = new HashMap<String, GuideGoodsItem>();
			for (GuideGoodsItem i : brandList) {
				itemsMap.put(i.getSkuDisplayCode(), i);
			}
			GuideGoodsItem existedItem = itemsMap.get(item.getSkuDisplayCode());
			if (existedItem == null) {
				brandList.add(item);
				return;
			}

			// A merge happens only when both items have the same enabled state and the same goods
			// sku code. The quantities are added and the prices are taken from the incoming item,
			// so existing num 2 plus incoming num 3 gives 5. In every other case the item is added
			// as a separate line.
			if ((existedItem.isEnabled() && item.isEnabled()) || (!existedItem.isEnabled() && !item.isEnabled())) {
				if (existedItem.getGoodSkuCode().equals(item.getGoodSkuCode())) {
					int oldCount = existedItem.getNum();
					existedItem.setNum(oldCount + item.getNum());
					existedItem.setGoodNewPrice(item.getGoodNewPrice());
					existedItem.setGoodOldPrice(item.getGoodOldPrice());
				} else {
					brandList.add(item);
				}
			} else {
				brandList.add(item);
			}
		}
	}

	/**
	 * Returns null once clearAll or clearGroups has nulled the summary.
	 */
	public ShoppingGuideBean getSummary() {
		return summary;
	}
}
