/*
 * Lists a member's delivery addresses and highlights the selected one with a border drawable and a
 * visible image. setOnSelected stores the selection in the beans themselves and clears it on the
 * others, and getView reads that flag back on each bind. The edit view in each row hands its
 * address to an OnEditorListener.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.guestororder.bean.MemberAddressDatailBean;
import com.lanritia.android.hyt.widget.PhoneNumberTextView;

import java.util.ArrayList;
import java.util.List;

public class GuestorAddressAdapter extends BaseAdapter{
	

	private Context mContext;

	/**
	 * Replaced by setmAddresses, which may pass null; getCount then reports zero rows.
	 */
	private List<MemberAddressDatailBean> mAddresses;
	
	
	private OnEditorListener listener;
	
	
	/**
	 * Assigned in getView when a selected row is bound, so it only follows a new selection once
	 * that row has been drawn.
	 */
	private MemberAddressDatailBean currentSelectedAddress;

	public GuestorAddressAdapter(Context context) {
		mContext = context;
		mAddresses = new ArrayList<MemberAddressDatailBean>();
	}
	public void  setmAddresses(List<MemberAddressDatailBean> datas){
		this.mAddresses=datas;
		this.notifyDataSetChanged();
	}

	public void setOnSelected(int index) {
		
		MemberAddressDatailBean bean=mAddresses.get(index);
		
		bean.setIsSelected(true);
		
		
		for(MemberAddressDatailBean bean1 : mAddresses){
			
			// Other beans are deselected by comparing receive-address ids with equals. Every id
			// must therefore be non-null, and any bean that shares the chosen id stays selected.
			if(!bean1.getReceiveAddressId().equals(bean.getReceiveAddressId())){
				bean1.setIsSelected(false);
			}
		}

		// Redraws so that every visible row picks up its new border and image state.
		this.notifyDataSetChanged();
	}
	
	
	
	public void setListener(OnEditorListener listener) {
		this.listener = listener;
	}
	

	@Override
	public int getCount() {
		return mAddresses == null ? 0 : mAddresses.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mAddresses ? null : mAddresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	static class Holder {

		TextView nameTv;

		TextView AddressTv;
		
		PhoneNumberTextView  PhoneTv;

		View EditTv;
		
		ImageView imgView;

		RelativeLayout mainLayout;//主布局，设置背景颜色
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder;
		if (convertView == null) {
			
			holder = new Holder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_listview,
					null);
			
			holder.mainLayout=(RelativeLayout) convertView.findViewById(R.id.addressLayout);
			
			holder.nameTv = (TextView) convertView.findViewById(R.id.customerName);
			
			holder.AddressTv = (TextView) convertView.findViewById(R.id.customerAddress);
			
			holder.PhoneTv = (PhoneNumberTextView) convertView.findViewById(R.id.customerPhoneNumber);
			
			holder.EditTv = (View) convertView.findViewById(R.id.edit);
			
			holder.imgView  = (ImageView) convertView.findViewById(R.id.img_View);
			

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		if(this.mAddresses!=null){
			final MemberAddressDatailBean address=mAddresses.get(position);
			
			holder.nameTv.setText(address.getName());
			
			holder.AddressTv.setText(address.getAddress());
			
			holder.PhoneTv.setText(address.getPhone());
			
			// A new listener is attached on each bind, so the captured address always matches the
			// row's current bean. listener must be set through setListener before any edit click.
			holder.EditTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					listener.onEditor(address);
					
				}
			});
			
			//开始判断是否处于选中状态，来设置颜色
			if(address.isSelected()){
				
				// Selected rows use the border drawable and unselected rows a plain colour. Both
				// branches set the image visibility, so a recycled row never keeps the other
				// state.
				holder.mainLayout.setBackgroundResource(R.drawable.border_green);
				holder.imgView.setVisibility(View.VISIBLE);
				
				currentSelectedAddress=address;
			}else{
				
				holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_v2_4_b10));
				holder.imgView.setVisibility(View.GONE);
				
			}
		}
		
		return convertView;
	}
	
	public interface OnEditorListener {
		
		void  onEditor(MemberAddressDatailBean address);
	}

}
