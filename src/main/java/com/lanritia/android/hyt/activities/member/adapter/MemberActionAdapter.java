/*
 * Binds member data items to a list, one row per item showing a title, a value and a help icon.
 * Items accumulate through addList, and getView reuses recycled rows through a ViewHolder kept in
 * the row's tag. Tapping the help icon shows the item's prompt text as a short toast centered on
 * screen, if the item has a prompt.
 */
package com.lanritia.android.hyt.activities.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataItems;

import java.util.ArrayList;
import java.util.List;

public class MemberActionAdapter extends BaseAdapter {

	/**
	 * Stays null until the first addList call, so getCount and getItem treat null as an empty
	 * list.
	 */
	private ArrayList<MemberDataItems> mList;
	private Context mContext;


	public MemberActionAdapter(Context context){
		mContext = context;
	}
	
	/**
	 * Appends to the current rows rather than replacing them. Nothing here refreshes the list
	 * view, so the caller calls notifyDataSetChanged after adding.
	 */
	public void addList(List<MemberDataItems> data) {
		if(mList == null){
			mList = new ArrayList<MemberDataItems>();
		}
		mList.addAll(data);
	}

	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return  mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.menber_detail_dataitem_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.data_tatail_textview);
			holder.data = (TextView) convertView.findViewById(R.id.menber_data_value_textView);
			holder.help = (ImageView) convertView.findViewById(R.id.data_tatail_textview_imageView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(mList != null && mList.size() != 0){
			MemberDataItems dataItem = mList.get(position);
			holder.title.setText(dataItem.getTitle());
			holder.data.setText(dataItem.getInfo());
			
			// The prompt is stored on the icon and read back at click time, so a recycled row
			// shows the prompt of the item it currently displays.
			holder.help.setTag(dataItem.getPrompt(mContext));
			holder.help.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String helpInfo = (String) holder.help.getTag();
					// A null or empty prompt makes the tap do nothing.
					if(!TextUtils.isEmpty(helpInfo)){
						Toast toast = Toast.makeText(mContext, helpInfo, Toast.LENGTH_SHORT);
				    	toast.setGravity(Gravity.CENTER,0,0);
				    	toast.show();
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView data;
		ImageView help;
	}
}
