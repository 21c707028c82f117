/*
 * Wraps one gift group from a coupon condition for a selectable list, exposing its type, id,
 * amount, point cost, name and products. Only the checked flag can change after construction; it
 * starts false.
 */
package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.GiftGroupBean;
import com.lanritia.android.hyt.util.TextHelper;

import java.util.List;

/**
 * 礼品组信息
 */
public class GiftGroupItem {
	private boolean checked = false;// 是否选中
	private String groupName;
	
	private PersentType persentType;//礼品类型
	private String giftGroupId;//礼品组代码
	private int giftAmount;//礼品组换购数量
	private String costPoint;//礼品组换购所需积分
	private List<GiftProductItem> giftProducts; //组内可用礼品

	public GiftGroupItem(GiftGroupBean giftGroup) {
		this.persentType = giftGroup.getPresentType();
		this.giftGroupId = giftGroup.getGiftGroupId();
		// The amount arrives as a string and is converted with TextHelper.safeParseInt before it
		// is stored as an int.
		this.giftAmount = TextHelper.safeParseInt(giftGroup.getGiftAmount());
		this.costPoint = giftGroup.getCostPoint();
		this.groupName = giftGroup.getGroupName();
		// The product list is taken as the bean returns it, so its contents and whether it is null
		// follow the response.
		this.giftProducts = giftGroup.getGiftProducts();
	}
	
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getGroupName() {
		return groupName;
	}

	public PersentType getPersentType() {
		return persentType;
	}

	public String getGiftGroupId() {
		return giftGroupId;
	}

	public int getGiftAmount() {
		return giftAmount;
	}

	public String getCostPoint() {
		return costPoint;
	}

	public List<GiftProductItem> getGiftProducts() {
		return giftProducts;
	}
	
	/**
	 * The products are printed through the list's toString, which in turn calls each
	 * GiftProductItem's toString.
	 */
	@Override
	public String toString() {
		return "GiftAndExchangeGroup [isChack=" + checked + ", groupName=" + groupName
				+ ", persentType=" + persentType + ", giftGroupId="
				+ giftGroupId + ", giftAmount=" + giftAmount + ", giftPoint="
				+ costPoint + ", giftDataList=" + giftProducts + "]";
	}
}
