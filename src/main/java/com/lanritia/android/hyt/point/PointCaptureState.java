/*
 * Holds the coupon-mode state of a scan order on top of PointOrder: the coupon bean, the present
 * type, two count limits, and the gift and coupon selection flags. setPointInfo derives the
 * remove, modify and add permissions from the coupon's payment flags. setLimits stores the limits
 * that isPointLimitReached and isGiftLimitReached compare with the items and sideItems lists, and
 * both scan screens run those checks on each refresh.
 */
package com.lanritia.android.hyt.point;

import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionBean;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;
import com.lanritia.android.hyt.point.beans.CouponBean;
import com.lanritia.android.hyt.point.beans.GiftGroupItem;
import com.lanritia.android.hyt.point.beans.GiftProductItem;
import com.lanritia.android.hyt.point.beans.PersentType;

import java.util.List;

/**
 * 优惠券模式下的扫码积分数据
 */
public class PointCaptureState extends PointOrder {

	/**
	 * 是否启用
	 */
	private boolean enabled = false;
	/**
	 * 积分及优惠券对应的卷的信息返回及基本信息
	 */
	private CouponBean pointInfo;
	/**
	 * 赠送/换购/响应规则
	 */
	private PersentType persentType;
	/**
	 * 是否已选择赠品
	 */
	private boolean giftSelected;
	/**
	 * 数量是否己提交
	 */
	private boolean couponSelected;
	public CouponConditionBean couponCondition;

	/**
	 * Returns a fresh instance typed as PointOrder.
	 */
	public static synchronized PointOrder create() {
		return new PointCaptureState();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public CouponBean getPointInfo() {
		return pointInfo;
	}

	public CouponConditionBean getCouponCondition() {
		return couponCondition;
	}

	public void setCouponCondition(CouponConditionBean couponCondition) {
		this.couponCondition = couponCondition;
	}

	public void setPointInfo(CouponBean pointInfo) {
		this.pointInfo = pointInfo;
		if (pointInfo != null) {
			// A null bean leaves the three permission flags at whatever they held before.
			removeEnabled = pointInfo.hasPayment1Or4Or100();
			modifyEnabled = pointInfo.hasPayment1Or3();
			addEnabled = pointInfo.hasPayment1Or5();
		}
	}

	public PersentType getPersentType() {
		return persentType;
	}

	public void setPersentType(PersentType persentType) {
		this.persentType = persentType;
	}

	/**
	 * The goods list is backed by subgroups, while the gift group list further down is backed by
	 * groups.
	 */
	public List<GiftGroupItem> getGoodsList() {
		return subgroups;
	}

	public void setGoodsList(List<GiftGroupItem> goodsList) {
		this.subgroups = goodsList;
	}

	public void setGiftGroupList(List<GiftProductItem> giftGroupList) {
		this.groups = giftGroupList;
	}

	public List<GiftProductItem> getGiftGroupList() {
		return groups;
	}

	public void setLimits(int pointLimit, int giftLimit) {
		// The point limit is kept in direction and the gift limit in rowKind, and the two limit
		// checks read those fields. For example, setLimits(3, 1) makes isPointLimitReached true
		// once three items are held.
		this.direction = pointLimit;
		this.rowKind = giftLimit;
	}

	public boolean isGiftSelected() {
		return giftSelected;
	}

	public void setGiftSelected(boolean giftSelected) {
		this.giftSelected = giftSelected;
	}

	public boolean isCouponSelected() {
		return couponSelected;
	}

	public void setCouponSelected(boolean couponSelected) {
		// Keeps the inherited submitted flag equal to couponSelected whenever it is set through
		// this method.
		super.setSubmitted(couponSelected);
		this.couponSelected = couponSelected;
	}

	@Override
	public String getDisplayTitle() {
		return pointInfo != null ? pointInfo.getCouponCode() : "";
	}

	public void setCouponCode(String couponCode) {
		if (pointInfo != null) {
			pointInfo.setCouponCode(couponCode);
		}
	}

	/**
	 * Requires pointInfo to be non-null, unlike getDisplayTitle and setCouponCode, which check it
	 * first.
	 */
	public String getMd5CouponCode() {
		return pointInfo.getMd5CouponCode();
	}

	@Override
	public List<CaptureOrderItem> getSideItems() {
		return super.getSideItems();
	}

	@Override
	public List<CaptureOrderItem> getItems() {
		return super.getItems();
	}

	public boolean isPointLimitReached() {
		// A null items list counts as not reached, and so does any case where isReverse() is true.
		return !isReverse()
				&& items != null && items.size() >= direction;
	}

	public boolean isGiftLimitReached() {
		// GIFT and POINT always count as reached. Any other value, null included, compares
		// sideItems with rowKind; for example, rowKind 2 with two side items gives true.
		if (PersentType.GIFT != persentType
				&& PersentType.POINT != persentType) {
			return !isReverseRow() && sideItems != null
					&& sideItems.size() >= rowKind;
		}
		return true;
	}

	public void clearGoodsList() {
		// Clears groups, the list getGiftGroupList returns, and leaves subgroups as it is.
		if (groups != null) {
			groups.clear();
		}
	}

	@Override
	public boolean hasRowKind() {
		if (pointInfo == null) {
			return false;
		}
		switch (pointInfo.getCouponType()) {
		case JIE_GOU_JUAN:
			return true;
		case LI_JIAN_JUAN:
			return false;
		case MAI_SONG_JUAN:
			return true;
		case MAI_ZENG_JUAN:
			return true;
		case SHOU_FEN_JUAN:
			return true;
		case SHANG_JIA_JUAN:
			return false;
		case MAN_FEN_JIAN_JUAN:
			return false;
		case TI_HUO_JUAN:
			// For this coupon type the answer is true only when persentType is GOODS.
			return PersentType.GOODS == persentType;
		case ZHI_GE_JUAN:
			return false;
		case XIN_KE_JUAN:
			return true;
		default:
		}
		return false;
	}
}
