/*
 * Holds one order's scanned items in two lists, items and sideItems, along with shop details, UI
 * flags and a set of PointRefreshListener objects. One order at a time is published through the
 * static current field: setCurrent replaces it and getCurrent reads it. Mutators such as addItem,
 * removeItem, applyToParent and updateItemsByCode call notifyListeners once they have acted, and
 * addItem and applyToParent do so even when given nothing to apply. clearItems, setTypeForAll and
 * the plain setters never notify. The encode methods flatten the lists into delimited strings, and
 * containsCode looks a scanned code up in both lists.
 */
package com.lanritia.android.hyt.point;

import android.text.TextUtils;

import com.lanritia.android.hyt.point.beans.BtnType;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;
import com.lanritia.android.hyt.point.beans.CodeType;
import com.lanritia.android.hyt.point.beans.GiftGroupItem;
import com.lanritia.android.hyt.point.beans.GiftProductItem;
import com.lanritia.android.hyt.util.TextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PointOrder {
    private String shopName;
    private String shopCode;
    private String phone;
    protected String remark;
    private CodeType codeType;
    /**
     * Item that applyToParent overwrites with the fields of a replacement scan.
     */
    private CaptureOrderItem parent;
    private String note;
    private boolean checked;
    private boolean hidden;
    private boolean selectable;
    private boolean expanded;
    private boolean submitted;
    /**
     * Gift products whose ids encodeGroups joins into one string.
     */
    protected List<GiftProductItem> groups;
    protected List<GiftGroupItem> subgroups;
    /**
     * Created lazily by addListener and set back to null by clearListeners, so every reader checks
     * for null first.
     */
    private List<PointRefreshListener> listeners;
    /**
     * Shared by all orders; the synchronized static methods read and replace it, and clearCurrent
     * sets it to null.
     */
    protected static PointOrder current;
    /**
     * While editing is true, canRemove, canModify and canAdd return these flags. All flags start
     * true, so nothing is blocked until a subclass changes them.
     */
    protected boolean editing = false;
    protected boolean removeEnabled = true;
    protected boolean modifyEnabled = true;
    protected boolean addEnabled = true;
    /**
     * hasDirection treats any non-zero value as set, while isReverse is true only for -1. A value
     * of 1, for example, is set but not reverse.
     */
    protected int direction;
    /**
     * Same rule as direction: non-zero means hasRowKind is true, and only -1 makes isReverseRow
     * true.
     */
    protected int rowKind;
    /**
     * Never null at construction. getItems hands out this live list, so callers that add to it
     * directly bypass listener notification.
     */
    protected List<CaptureOrderItem> items = new ArrayList<CaptureOrderItem>();
    protected List<CaptureOrderItem> sideItems = new ArrayList<CaptureOrderItem>();

    /**
     * A null argument is ignored and current stays as it was; only clearCurrent empties it. The
     * copy overwrites any shop values o already had, including with nulls from the old order.
     */
    public static synchronized void setCurrent(PointOrder o) {
        // carry the shop info of the previous order over to the new one
        if (current != null && o != null) {
            String temPhone = current.getPhone();
            String temShopCode = current.getShopCode();
            o.setShopInfo(current.getShopName(), temShopCode, temPhone);
        }

        if (o != null) {
            current = o;
        }
    }

    public static synchronized PointOrder getCurrent() {
        return current;
    }

    /**
     * Each gift id is followed by the separator, so ids 7 and 9 give "7@IS@9@IS@". A null or empty
     * groups list gives an empty string.
     */
    public String encodeGroups() {
        StringBuffer sb = new StringBuffer();

        if (groups != null) {
            Iterator<GiftProductItem> iter = groups.iterator();
            while (iter.hasNext()) {
                GiftProductItem o = iter.next();

                sb.append(o.getGiftId() + "@IS@");
            }
        }

        return sb.toString();
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * An item is matched by serial number when isDodie is true, and by security number otherwise.
     * Every match is updated, not just the first. Listeners are notified once after the loop, but
     * invalid input returns without notifying.
     */
    public void updateItemsByCode(String securityNum, String otherShopDesc,
            List<CaptureOrderItem> list, BtnType vt) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(securityNum) || vt == null) {
            return;
        }

        Iterator<CaptureOrderItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            CaptureOrderItem i = iterator.next();
            if (i.isDodie()) {
                if (securityNum.equals(i.getSerialNumber())) {
                    i.setOtherShopDesc(otherShopDesc);
                    i.setBtnType(vt);
                }
            } else {
                if (securityNum.equals(i.getSecurityNum())) {
                    i.setOtherShopDesc(otherShopDesc);
                    i.setBtnType(vt);
                }
            }
        }

        notifyListeners();
    }

    public boolean isCodeChange() {
        // True only when codeType is CHANGE; a null codeType gives false.
        return codeType == null ? false : CodeType.CHANGE == codeType;
    }

    public abstract String getDisplayTitle();

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setParent(CaptureOrderItem parent) {
        this.parent = parent;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void setShopInfo(String shopName, String shopCode, String phone) {
        this.shopName = shopName;
        this.shopCode = shopCode;
        this.phone = phone;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setCodeType(CodeType type) {
        this.codeType = type;
    }

    public boolean isReverse() {
        return -1 == direction;
    }

    public boolean isReverseRow() {
        return -1 == rowKind;
    }

    public boolean hasDirection() {
        return 0 != direction;
    }

    public boolean hasRowKind() {
        return 0 != rowKind;
    }

    /**
     * Sums the parsed price strings and skips null items; for example, prices "1.5" and "2" give
     * 3.5. A null or empty list gives zero.
     */
    public double totalAmount() {
        if (items == null || items.isEmpty()) {
            return 0l;
        }

        double amount = 0;
        for (CaptureOrderItem i : items) {
            if (i == null)
                continue;

            amount += TextHelper.safeParseDouble(i.getPrice());
        }

        return amount;
    }

    /**
     * Same pattern as totalAmount, applied to each item's point string.
     */
    public double totalPoints() {
        if (items == null || items.isEmpty()) {
            return 0;
        }

        double points = 0;
        for (CaptureOrderItem i : items) {
            if (i == null) {
                continue;
            }
            points += TextHelper.safeParseDouble(i.getPoint());
        }

        return points;
    }

    public boolean isSubmitted() {
        return this.submitted;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CaptureOrderItem> getSideItems() {
        return this.sideItems;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getNote() {
        return note;
    }

    public boolean isHidden() {
        return hidden;
    }

    public List<CaptureOrderItem> getItems() {
        return this.items;
    }

    public CaptureOrderItem getParent() {
        return this.parent;
    }

    public CodeType getCodeType() {
        return this.codeType;
    }

    public String getShopName() {
        return this.shopName;
    }

    public String getShopCode() {
        return this.shopCode;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getDirection() {
        return this.direction;
    }

    public int getRowKind() {
        return this.rowKind;
    }

    /**
     * Counts both lists in full. For example, 3 items and 2 side items give 5, including selected
     * items that encodeItems leaves out.
     */
    public int countItems() {
        int count = 0;

        if (this.items != null) {
            count += this.items.size();
        }

        if (this.sideItems != null) {
            count += this.sideItems.size();
        }

        return count;
    }

    public String encodeItems() {
        StringBuffer sb = new StringBuffer();

        if (items != null && items.size() > 0) {
            Iterator<CaptureOrderItem> it = items.iterator();
            while (it.hasNext()) {
                CaptureOrderItem o = it.next();

                if (o.isDodie()) {
                    sb.append(o.getSerialNumber() + "@RS@").append(o.getRemark() + "@IS@");
                } else {
                    // Selected non-dodie items are left out here, unlike in encodeSideItems.
                    if (!o.isSelected()) {
                        sb.append(o.getSecurityNum() + "@IS@");
                    }
                }
            }
        }
        return sb.toString();
    }

    public String encodeEmpty() {
        StringBuffer sb = new StringBuffer();

        return sb.toString();
    }

    /**
     * Same format as encodeItems, but every non-dodie side item is written whether selected or
     * not.
     */
    public String encodeSideItems() {
        StringBuffer sb = new StringBuffer();

        if (sideItems != null && sideItems.size() > 0) {
            Iterator<CaptureOrderItem> it = sideItems.iterator();
            while (it.hasNext()) {
                CaptureOrderItem o = it.next();

                if (o.isDodie()) {
                    sb.append(o.getSerialNumber() + "@RS@").append(o.getRemark() + "@IS@");
                } else {
                    sb.append(o.getSecurityNum() + "@IS@");
                }
            }
        }
        return sb.toString();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditing() {
        return this.editing;
    }

    /**
     * Builds a list holding each item's serial number when it is dodie and its security number
     * otherwise, across both lists. It then does an exact, case-sensitive equals against that
     * list. A null or empty code gives false, and null entries never match.
     */
    public boolean containsCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        List<String> list = new ArrayList<String>();
        if (items != null && !items.isEmpty()) {
            Iterator<CaptureOrderItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                CaptureOrderItem i = iterator.next();
                if (i.isDodie()) {
                    list.add(i.getSerialNumber());
                } else {
                    list.add(i.getSecurityNum());
                }
            }
        }

        if (sideItems != null && !sideItems.isEmpty()) {
            Iterator<CaptureOrderItem> iterator = sideItems.iterator();
            while (iterator.hasNext()) {
                CaptureOrderItem i = iterator.next();
                if (i.isDodie()) {
                    list.add(i.getSerialNumber());
                } else {
                    list.add(i.getSecurityNum());
                }
            }
        }

        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String sc = it.next();
            if (code.equals(sc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * List.remove drops only the first equal element. Listeners are notified even when the item
     * was not in the list, but not when the list is null or empty.
     */
    public void removeItem(List<CaptureOrderItem> list, CaptureOrderItem item) {
        if (item == null || list == null || list.isEmpty()) {
            return;
        }

        list.remove(item);
        notifyListeners();
    }

    /**
     * Duplicates are not checked, so callers that must avoid them use containsCode first.
     * Listeners are notified even when nothing was added.
     */
    public void addItem(List<CaptureOrderItem> list, CaptureOrderItem item) {
        if (item == null || list == null) {
            notifyListeners();
            return;
        }

        list.add(item);
        notifyListeners();
    }

    /**
     * Copies the scanned item's codes, name, product id, dodie flag and remark onto the parent.
     * btnType is forced to NORMAL rather than taken from the item. Listeners are notified on both
     * paths.
     */
    public void applyToParent(CaptureOrderItem item) {
        if (parent == null || item == null) {
            notifyListeners();
            return;
        }

        parent.setSecurityNum(item.getSecurityNum());
        parent.setOtherShopDesc(item.getOtherShopDesc());
        parent.setProductName(item.getProductName());
        parent.setProdId(item.getProdId());
        parent.setBtnType(BtnType.NORMAL);
        parent.setDodie(item.isDodie());
        parent.setRemark(item.getRemark());
        parent.setSerialNumber(item.getSerialNumber());
        notifyListeners();
    }

    /**
     * Sends no notification, so callers refresh listeners themselves.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }

        if (sideItems != null) {
            sideItems.clear();
        }
    }

    /**
     * current is static, so calling this on any order clears the shared order. The next setCurrent
     * then has no old order to copy shop info from.
     */
    public void clearCurrent() {
        if (current != null) {
            current = null;
        }
    }

    /**
     * The for-each iterator over an ArrayList throws ConcurrentModificationException if a callback
     * adds or removes a listener on this order.
     */
    public void notifyListeners() {
        if (listeners == null) {
            return;
        }

        for (PointRefreshListener i : this.listeners) {
            i.onRefresh();
        }
    }

    public void notifyListenersState(boolean selected) {
        if (listeners == null) {
            return;
        }

        for (PointRefreshListener i : this.listeners) {
            i.onSelectionChanged(selected);
        }
    }

    /**
     * Null is ignored. There is no duplicate check, so a listener added twice is called twice.
     */
    public void addListener(PointRefreshListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList<PointRefreshListener>();
        }

        this.listeners.add(listener);
    }

    public void removeListener(PointRefreshListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        this.listeners.remove(listener);
    }

    /**
     * Sets the list to null, and the next addListener creates a new one.
     */
    public void clearListeners() {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        this.listeners.clear();
        this.listeners = null;
    }

    /**
     * Changes the button type of every item in both lists without notifying listeners.
     */
    public void setTypeForAll(BtnType vt) {
        if (items != null) {
            for (CaptureOrderItem i : items) {
                i.setBtnType(vt);
            }
        }

        if (sideItems != null) {
            for (CaptureOrderItem i : sideItems) {
                i.setBtnType(vt);
            }
        }
    }

    public void resetTypes() {
        setTypeForAll(BtnType.NORMAL);
    }

    /**
     * Runs the update over both lists in turn, so listeners can be notified twice.
     */
    public void updateTypeByCode(String securityNum, String otherShopDesc, BtnType vt) {
        updateItemsByCode(securityNum, otherShopDesc, items, vt);
        updateItemsByCode(securityNum, otherShopDesc, sideItems, vt);
    }

    /**
     * Anything other than an 11-character value is returned as is. An 11-character value keeps the
     * first three and last four characters, so "12345678901" becomes "123****8901".
     */
    public String getMaskedPhone() {
        if (TextUtils.isEmpty(phone) || 11 != phone.length()) {
            return phone;
        } else {
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
    }

    /**
     * Outside editing mode removal is always allowed; inside it, removeEnabled decides. canModify
     * and canAdd follow the same rule.
     */
    public boolean canRemove() {
        if (this.isEditing()) {
            return this.removeEnabled;
        } else {
            return true;
        }
    }

    public boolean canModify() {
        if (this.isEditing()) {
            return this.modifyEnabled;
        } else {
            return true;
        }
    }

    public boolean canAdd() {
        if (this.isEditing()) {
            return this.addEnabled;
        } else {
            return true;
        }
    }

}
