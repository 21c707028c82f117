/*
 * Turns a list of MemberKidsDetailOfChatting into rows of a gender icon plus a label such as
 * 男宝宝,3周岁. setBabies swaps in a new list and redraws, and getView reuses recycled rows through a
 * Holder stored in the view tag.
 */
package com.lanritia.android.hyt.activities.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.member.MemberKidsDetailOfChatting;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝信息列表适配器
 * 
 */
public class BabyAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<MemberKidsDetailOfChatting> babies;

	public BabyAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		// Starts with an empty list, so getCount returns 0 before setBabies is called.
		babies = new ArrayList<MemberKidsDetailOfChatting>();
	}

	public void setBabies(List<MemberKidsDetailOfChatting> babies) {
		// Keeps the caller's list reference itself, so getBabies hands back that same object.
		this.babies = babies;
		notifyDataSetChanged();
	}
	
	public List<MemberKidsDetailOfChatting> getBabies(){
		return babies;
	}

	@Override
	public int getCount() {
		return babies.size();
	}

	@Override
	public Object getItem(int position) {
		return babies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The Holder is tagged on first inflate, so findViewById runs once per row view;
			// recycled rows fetch it from the tag.
			convertView = inflater.inflate(R.layout.list_item_baby_info, null);
			holder.sexIdentifyIv = (ImageView) convertView
					.findViewById(R.id.babySign);
			holder.babyNameTv = (TextView) convertView
					.findViewById(R.id.babyName);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only the exact string "男" picks the boy icon and label; any other gender value falls to
		// the girl branch. With age 3 the label reads 男宝宝,3周岁.
		if (babies.get(position).getGender().equals("男")) {
			holder.sexIdentifyIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.boy));
			holder.babyNameTv.setText("男宝宝," + babies.get(position).getAge()
					+ "周岁");
		} else {
			holder.sexIdentifyIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.girl));
			holder.babyNameTv.setText("女宝宝," + babies.get(position).getAge()
					+ "周岁");
		}
		return convertView;
	}

	static class Holder {
		ImageView sexIdentifyIv;
		TextView babyNameTv;
	}
}
