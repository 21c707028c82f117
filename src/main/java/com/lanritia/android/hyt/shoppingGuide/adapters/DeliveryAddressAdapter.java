/*
 * Lists delivery addresses, marks the one flagged as selected, and forwards taps on a row's edit
 * icon to a registered listener. Selection lives on the address objects themselves. selectAddress
 * sets the flag on one entry and clears it on the others, then getView reads the flags to draw
 * each row and remembers in selectedAddress the last selected address it drew. setAddresses swaps
 * the whole list and redraws. The edit listener has to be registered through setOnEditListener
 * before a user taps an edit icon.
 */
package com.lanritia.android.hyt.shoppingGuide.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.shoppingGuide.beans.DeliveryAddressInfo;
import com.lanritia.android.hyt.widget.PhoneNumberTextView;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressAdapter extends BaseAdapter {

	
	private Context context;
	private List<DeliveryAddressInfo> addresses;
	/**
	 * Set only as a side effect of drawing a selected row, so it reflects the rows rendered so
	 * far, not a scan of the list.
	 */
	private DeliveryAddressInfo selectedAddress;
	
	/**
	 * The list is stored as given; null is allowed and yields an empty list view.
	 */
	public void setAddresses(List<DeliveryAddressInfo> addresses) {
		this.addresses = addresses;
		notifyDataSetChanged();
	}
	
	/**
	 * Entries are compared by id, so any other entry that shares the chosen entry's id keeps its
	 * previous flag. With ids [3, 7, 3] and position 0, only the entry at position 1 is cleared,
	 * and the one at position 2 keeps whatever flag it had.
	 */
	public void selectAddress(int position){
		DeliveryAddressInfo address = addresses.get(position);
		address.setSelected(true);
		for (DeliveryAddressInfo  add : addresses) {
			if (add.getId() != address.getId()) {
				add.setSelected(false);
			}
		}
		
		notifyDataSetChanged();
	}
	
	public DeliveryAddressAdapter(Context context) {
		this.context = context;
		addresses = new ArrayList<DeliveryAddressInfo>();
	}

	@Override
	public int getCount() {
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses == null ? null : addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeliveryAddressViewHolder holder;
		if (convertView == null) {
			holder = new DeliveryAddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_address_listview, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.addressLayout);
			holder.nameView = (TextView) convertView.findViewById(R.id.customerName);
			holder.addressView = (TextView) convertView.findViewById(R.id.customerAddress);
			holder.phoneView = (PhoneNumberTextView) convertView.findViewById(R.id.customerPhoneNumber);
			holder.editButton = (ImageView) convertView.findViewById(R.id.edit);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.img_View);
			convertView.setTag(holder);
		} else {
			holder = (DeliveryAddressViewHolder) convertView.getTag();
		}
		
		if (addresses != null) {
			final DeliveryAddressInfo address = addresses.get(position);
			// assign address info to views
			holder.nameView.setText(address.getReceiver());
			holder.addressView.setText(address.getReceiverAddress());
			// Setting an empty string, instead of skipping the call, clears a number left over
			// from a reused row.
			if (TextUtils.isEmpty(address.getContactMobile())) {
				holder.phoneView.setText("");
			} else {
				holder.phoneView.setText(address.getContactMobile());
			}
			// A new listener is attached on every bind, so the click reports the address now shown
			// in this row, not the one it showed when inflated.
			holder.editButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onEditClick(address);
				}
			});
			// Both branches set the background and the mark, so a reused row does not keep another
			// address's highlight.
			if (address.isSelected()) {
				holder.layout.setBackgroundResource(R.drawable.bg_guestor_order_choose_bar);
				holder.selectedMark.setVisibility(View.VISIBLE);
				selectedAddress = address;
			} else {
				holder.layout.setBackgroundResource(R.drawable.bg_search_bar);
				holder.selectedMark.setVisibility(View.GONE);
			}
			
		}
		

		return convertView;
	}

	public void setOnEditListener(OnAddressEditListener listener) {
		this.listener = listener;
	}

	static class DeliveryAddressViewHolder {
		RelativeLayout layout;
		TextView nameView;
		TextView addressView;
		PhoneNumberTextView phoneView;
		ImageView editButton;
		ImageView selectedMark;
	}
	
	/**
	 * Null until setOnEditListener is called; edit clicks go straight to it.
	 */
	private OnAddressEditListener listener;
	
	public interface OnAddressEditListener {
		public void onEditClick(DeliveryAddressInfo address);
	}
}
