/*
 * Holds one gift or exchange group of a coupon, converted from a server gift group. Its present
 * type is mapped by constant name, its amount is parsed from a string, and each product becomes a
 * GiftBean. The isChack flag lets the UI mark the group as selected.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans;

import com.lanritia.android.hyt.activities.normalcaptureorder.databean.GiftBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.PersentType;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.GiftGroupBean;
import com.lanritia.android.hyt.point.beans.GiftProductItem;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftAndExchangeGroup {

	private boolean isChack = false;
	
	private PersentType persentType;
	
	private String giftGroupId;
	
	private int giftAmount;
	
	private String giftPoint;
	
	private String groupName;
	
	private List<GiftBean> giftDataList;
	
	public GiftAndExchangeGroup(GiftGroupBean resGiftGroupBean){
		// A null server type stays null; a name that PersentType lacks makes valueOf throw
		// IllegalArgumentException.
		persentType = resGiftGroupBean.getPresentType() == null ? null
				: PersentType.valueOf(resGiftGroupBean.getPresentType().name());
		giftGroupId = resGiftGroupBean.getGiftGroupId();
		giftAmount = StringUtils.str2Int(resGiftGroupBean.getGiftAmount());
		giftPoint = resGiftGroupBean.getCostPoint();
		groupName = resGiftGroupBean.getGroupName();
		giftDataList = new ArrayList<GiftBean>();
		// The server product list must be non-null here, because it is iterated without a check;
		// each item is wrapped through GiftBean's GiftProductItem constructor.
		for (GiftProductItem item : resGiftGroupBean.getGiftProducts()) {
			giftDataList.add(new GiftBean(item));
		}
	}

	public boolean isChack() {
		return isChack;
	}

	public void setChack(boolean isChack) {
		this.isChack = isChack;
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

	public String getGiftPoint() {
		return giftPoint;
	}

	public List<GiftBean> getGiftDataList() {
		return giftDataList;
	}

	@Override
	public String toString() {
		return "GiftAndExchangeGroup [isChack=" + isChack + ", groupName="
				+ groupName + ", persentType=" + persentType
				+ ", giftGroupId=" + giftGroupId + ", giftAmount=" + giftAmount
				+ ", giftPoint=" + giftPoint + ", giftDataList=" + giftDataList
				+ "]";
	}
	
}
