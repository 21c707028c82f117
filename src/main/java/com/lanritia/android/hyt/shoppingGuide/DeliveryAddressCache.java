/*
 * Keeps one process-wide list of member delivery addresses and edits that list in place. Entries
 * are matched by their receive address id. When a new or updated address is marked as default
 * (isDefault 1), the other entries have their default flag set to 0. After clear has emptied a
 * non-empty list, the list is null, so addAddress and updateAddress do nothing until setAddresses
 * supplies a new list.
 */
package com.lanritia.android.hyt.shoppingGuide;

import android.text.TextUtils;

import com.lanritia.android.hyt.domain.guestororder.bean.MemberAddressDatailBean;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressCache {
	private List<MemberAddressDatailBean> addresses = new ArrayList<MemberAddressDatailBean>();

	private DeliveryAddressCache() {
	}

	public static DeliveryAddressCache getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public List<MemberAddressDatailBean> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<MemberAddressDatailBean> addresses) {
		this.addresses = addresses;
	}

	/**
	 * The list is nulled only when it held entries, so clearing an empty list leaves an empty list
	 * behind. Because setAddresses stores the caller's list by reference, this also empties that
	 * caller's list.
	 */
	public void clear(){
		if(addresses!=null && !addresses.isEmpty()){
			addresses.clear();
			addresses = null;
		}
	}
	
	/**
	 * 添加地址到本地
	 * @param bean
	 */
	public void addAddress(MemberAddressDatailBean bean) {
		if (addresses != null) {
			if (bean.getIsDefault() == 1) {
				for (MemberAddressDatailBean address : addresses) {
					address.setIsDefault(0);
				}
			}
			// New addresses go to the front, at index 0, so the newest address is listed first.
			addresses.add(0, bean);
		}
	}
	/**
	 * 删除地址从本地
	 * @param bean
	 */
	public void removeAddress(MemberAddressDatailBean bean) {
		// Only the first match is removed. Returning right after remove stops the for-each
		// iterator from going on over the changed list, which would throw
		// ConcurrentModificationException.
		for (MemberAddressDatailBean address : addresses) {
			if (address.getReceiveAddressId() != null && address.getReceiveAddressId().equals(bean.getReceiveAddressId())) {
				addresses.remove(address);
				return;
			}
		}
	}
	/**
	 * 更新地址到本地
	 * @param bean
	 */
	public void updateAddress(MemberAddressDatailBean bean) {
		if (addresses == null) {
			return;
		}
		//如果bean是默认地址则将其他本地地址的默认标记去掉
		if(bean.getIsDefault() == 1){
			for(MemberAddressDatailBean address : addresses){
				// Only entries whose id is non-empty and different from the bean's id lose the
				// default flag. The matching entry gets the bean's own flag in the loop below.
				if(!TextUtils.isEmpty(bean.getReceiveAddressId()) && !TextUtils.isEmpty(address.getReceiveAddressId()) && !bean.getReceiveAddressId().equals(address.getReceiveAddressId())){
					address.setIsDefault(0);
				}
			}
		}
		
		// The bean's field values are copied onto the first cached entry with the same id, so the
		// cached object itself stays in the list. When no id matches, nothing changes apart from
		// the default flags cleared above.
		for (MemberAddressDatailBean address : addresses) {
			if (address.getReceiveAddressId() != null && address.getReceiveAddressId().equals(bean.getReceiveAddressId())) {
					address.setAddress(bean.getAddress());
					address.setDistrictCode(bean.getDistrictCode());
					address.setProvinceCode(bean.getProvinceCode());
					address.setCityCode(bean.getCityCode());
					address.setCustomerId(bean.getCustomerId());							
					address.setAddressType(bean.getAddressType());	
					address.setIsSelected(bean.isSelected());
					address.setName(bean.getName());
					address.setPhone(bean.getPhone());
					address.setIsDefault(bean.getIsDefault());
					return;
				}
			}
	}

	private static class InstanceHolder {
		private static final DeliveryAddressCache INSTANCE = new DeliveryAddressCache();
	}

}
