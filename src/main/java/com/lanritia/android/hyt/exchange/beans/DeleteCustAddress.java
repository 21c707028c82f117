/*
 * Request body for deleteAddress, carrying only the id of the address to remove.
 */
package com.lanritia.android.hyt.exchange.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

public class DeleteCustAddress extends BaseBean{
	
		private long addressId;
	
		public long getAddressId() {
			return addressId;
		}
	
		public void setAddressId(long addressId) {
			this.addressId = addressId;
		}
}
