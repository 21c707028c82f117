/*
 * Cart version of PointOrder. It works on the inherited main item list and adds cart-named
 * accessors. It can tell whether any item has an otherShopDesc, and it returns no display title.
 */
package com.lanritia.android.hyt.point;

import android.text.TextUtils;

import com.lanritia.android.hyt.point.beans.CaptureOrderItem;

import java.util.Iterator;
import java.util.List;

public class PointCart extends PointOrder {

    /**
     * Returns a new cart on each call and does not publish it, so callers pass it to setCurrent.
     */
    public synchronized static PointOrder createCart() {
        return new PointCart();
    }

    public List<CaptureOrderItem> getCartItems() {
        return super.getItems();
    }

    public boolean isItemsEmpty() {
        return super.getItems().isEmpty();
    }

    public String encodeCartItems() {
        return super.encodeItems();
    }

    /**
     * Checks only the main items, not sideItems, and returns true at the first item whose
     * otherShopDesc is non-empty.
     */
    public boolean hasAnyRemark() {
        List<CaptureOrderItem> items = getCartItems();
        if (items == null || items.isEmpty()) {
            return false;
        }

        Iterator<CaptureOrderItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            CaptureOrderItem i = iterator.next();
            if (!TextUtils.isEmpty(i.getOtherShopDesc())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getDisplayTitle() {
        return null;
    }
}
