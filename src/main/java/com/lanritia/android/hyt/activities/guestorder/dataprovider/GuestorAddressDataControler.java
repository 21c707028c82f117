/*
 * Keeps one process-wide, in-memory list of member addresses and edits it in place. New entries go
 * to the front, and delete and edit find an entry by its receive-address ID, acting on the first
 * match only. The list can be swapped through setAddressList; after a null is set, adding does
 * nothing while delete and edit throw NullPointerException.
 */
package com.lanritia.android.hyt.activities.guestorder.dataprovider;

import com.lanritia.android.hyt.domain.guestororder.bean.MemberAddressDatailBean;

import java.util.ArrayList;
import java.util.List;

public class GuestorAddressDataControler {

    private List<MemberAddressDatailBean> addressList = new ArrayList<MemberAddressDatailBean>();


    private GuestorAddressDataControler() {

    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and, through
     * JVM class initialization, only once even across threads.
     */
    public static GuestorAddressDataControler getInstance() {
        return GuestorAddressInstance.instance;
    }

    public List<MemberAddressDatailBean> getAddressList() {
        return addressList;
    }

    /**
     * Keeps the caller's list object itself, so later edits made through this class show up in
     * that list.
     */
    public void setAddressList(List<MemberAddressDatailBean> addressList) {
        this.addressList = addressList;
    }

    /**
     * After this call the same list is held, empty, so addAddress, deleteAddress and editAddress
     * keep working before setAddressList is called; an already empty list is kept as is.
     */
    public void clearAllAddress() {
        if (addressList != null && !addressList.isEmpty()) {
            addressList.clear();
        }
    }

    public void addAddress(MemberAddressDatailBean oneAddress) {
        if (this.addressList != null) {
            // Index 0 puts the newest address first.
            this.addressList.add(0, oneAddress);
        }
    }

    public void deleteAddress(MemberAddressDatailBean oneAddress) {
        for (MemberAddressDatailBean address : addressList) {
            // An entry with a null ID never matches, and nothing matches when the given address's
            // ID is null; a null argument throws NullPointerException.
            if (address.getReceiveAddressId() != null && address.getReceiveAddressId().equals(oneAddress.getReceiveAddressId())) {
                addressList.remove(address);
                // Leaving right after the removal is required: continuing the for-each loop over
                // an ArrayList just changed can throw ConcurrentModificationException.
                break;
            }
        }
    }

    public void editAddress(MemberAddressDatailBean oneAddress) {
        for (MemberAddressDatailBean address : addressList) {
            if (address.getReceiveAddressId() != null && address.getReceiveAddressId().equals(oneAddress.getReceiveAddressId())) {
                // Copies every field listed here but leaves the receive-address ID alone, since it
                // is the match key.
                address.setAddress(oneAddress.getAddress());
                address.setDistrictCode(oneAddress.getDistrictCode());
                address.setProvinceCode(oneAddress.getProvinceCode());
                address.setCityCode(oneAddress.getCityCode());
                address.setCustomerId(oneAddress.getCustomerId());
                address.setAddressType(oneAddress.getAddressType());
                address.setIsSelected(oneAddress.isSelected());
                address.setName(oneAddress.getName());
                address.setPhone(oneAddress.getPhone());
                address.setIsDefault(oneAddress.getIsDefault());
                break;
            }
        }
    }

    private static class GuestorAddressInstance {
        private static final GuestorAddressDataControler instance = new GuestorAddressDataControler();
    }
}
