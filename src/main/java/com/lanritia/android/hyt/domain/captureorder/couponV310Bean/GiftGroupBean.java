/*
 * One gift group inside a coupon condition, parsed by Gson; two getters convert raw values on each
 * call.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.point.beans.PersentType;
import com.lanritia.android.hyt.point.beans.GiftProductItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftGroupBean implements Serializable {

	private static final long serialVersionUID = -5422280186344262542L;
	@Expose
	private String giftGroupId;
	@Expose
	private String giftAmount;
	@Expose
	private String costPoint;
	@Expose
	private String groupName;
	@Expose
	private String presentType;
	@Expose
	private List<GiftProductBean> giftProducts;

	/**
	 * The string codes "1", "2" and "3" map to GOODS, GIFT and POINT; any other text or null gives
	 * null, and calling equals on the literal avoids a NullPointerException when the value is
	 * missing.
	 */
	public PersentType getPresentType() {
		PersentType persentType = null;
		if ("1".equals(presentType)) {
			persentType = PersentType.GOODS;
		} else if ("2".equals(presentType)) {
			persentType = PersentType.GIFT;
		} else if ("3".equals(presentType)) {
			persentType = PersentType.POINT;
		}
		return persentType;
	}

	public String getGiftGroupId() {
		return giftGroupId;
	}

	public String getGiftAmount() {
		return giftAmount;
	}

	public String getCostPoint() {
		return costPoint;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * Builds a fresh list on every call, wrapping each GiftProductBean in a GiftProductItem; a
	 * null list yields an empty one, and edits to the result leave the stored list untouched.
	 */
	public List<GiftProductItem> getGiftProducts() {
		List<GiftProductItem> giftProductsBeans = new ArrayList<GiftProductItem>();
		if (giftProducts != null) {
			for (GiftProductBean giftProduct : giftProducts) {
				giftProductsBeans.add(new GiftProductItem(giftProduct));
			}
		}
		return giftProductsBeans;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
