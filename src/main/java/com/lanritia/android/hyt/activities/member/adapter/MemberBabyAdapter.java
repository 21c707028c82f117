/*
 * Lists a member's children, one row each with a sex icon, name, age and a certification badge.
 * Both constructors load every drawable and color once through init, so getView only picks among
 * cached resources. The badge's text, color and background follow the child's certification status
 * code. Only the uncertified state gets a click handler, which passes the child to the registered
 * upload listener. The list can be given at construction or replaced later with setmChilds, which
 * also refreshes the view.
 */
package com.lanritia.android.hyt.activities.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.member.memberBaby.UpLoadBabyAuthenticateListener;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItems;

import java.util.ArrayList;
import java.util.List;

public class MemberBabyAdapter  extends BaseAdapter {
	
	private Context mContext;
	private List<MemberChildItems> mChilds;
	
	/**
	 * Cached resources filled by init. Both constructors call init before any row can be built.
	 */
	private Drawable sexBoy;
	private Drawable sexGirl;
	private Drawable attc_Ok;
	private Drawable attc_unOk;
	private Drawable attc_ing;
	private int color_ok;
	private int color_unOk;
	private int color_ing;
	/**
	 * Receives the child whose certification material should be uploaded. If it is left unset,
	 * tapping an uncertified badge shows a toast instead.
	 */
	private UpLoadBabyAuthenticateListener mUpLoadBabyAuthenticateListener;
	
	public void setmUpLoadBabyAuthenticateListener(
			UpLoadBabyAuthenticateListener mUpLoadBabyAuthenticateListener) {
		this.mUpLoadBabyAuthenticateListener = mUpLoadBabyAuthenticateListener;
	}

	public  MemberBabyAdapter(Context context) {
		mContext = context;
		init();
		mChilds = new ArrayList<MemberChildItems>();
	}
	
	/**
	 * Keeps the caller's list reference, so later changes to that list show up here after
	 * notifyDataSetChanged. A null list counts as empty.
	 */
	public  MemberBabyAdapter(Context context , List<MemberChildItems> childs ){
		mContext = context;
		init();
		mChilds = childs;

	}
	
	/**
	 * Needs mContext already set, which is why both constructors assign it before calling init.
	 */
	private void init(){
		sexBoy = mContext.getResources().getDrawable(R.drawable.boy);
		sexGirl = mContext.getResources().getDrawable(R.drawable.girl);
		attc_Ok = mContext.getResources().getDrawable(R.drawable.renzheng);
		attc_unOk = mContext.getResources().getDrawable(R.drawable.weirenzheng);
		attc_ing = mContext.getResources().getDrawable(R.drawable.shenhezhong);
		color_ok = mContext.getResources().getColor(R.color.common_v24_b30);
		color_unOk = mContext.getResources().getColor(R.color.common_v24_b17);
		color_ing = mContext.getResources().getColor(R.color.common_v24_b23);
	}
	
	public void setmChilds(List<MemberChildItems> childs) {
		mChilds = childs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mChilds == null ? 0 : mChilds.size();
	}

	@Override
	public Object getItem(int position) {
		return mChilds == null ? null : mChilds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.member_baby_item, null);
			holder.mSexImg = (ImageView) convertView.findViewById(R.id.sex_ImageaView);
			holder.mBabyName = (TextView) convertView.findViewById(R.id.baby_name_TextView);
			holder.mBabyAge = (TextView) convertView.findViewById(R.id.baby_age_TextView);
			holder.mAuthenticate = (TextView) convertView.findViewById(R.id.authenticate_TextView);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		// Replaces a null list with an empty one, so the size check below cannot throw.
		if(mChilds == null){
			mChilds = new ArrayList<MemberChildItems>();
		}
		// Guards against a position beyond the end of the list.
		if(position < mChilds.size()){
			final MemberChildItems item = (MemberChildItems) mChilds.get(position);
			// Code "0" selects the boy icon. Any other value, including null, selects the girl
			// icon.
			holder.mSexImg.setImageDrawable("0".equals(item.getCode())?sexBoy:sexGirl);
			holder.mBabyName.setText(item.getKidName());
			holder.mBabyAge.setText(item.getKidAge());
			// Only status "0" makes the badge clickable. The item is final so that the listener
			// captures the child bound in this call.
			if("0".equals(item.getCertifiedStatus())){//未认证
				holder.mAuthenticate.setText("未认证");
				holder.mAuthenticate.setTextColor(color_unOk);
				holder.mAuthenticate.setBackgroundDrawable(attc_unOk);
				holder.mAuthenticate.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 上传认证资料
						if(mUpLoadBabyAuthenticateListener != null){
							mUpLoadBabyAuthenticateListener.onUpLoadBabyAuthenticate(item);
						}else {
							Toast.makeText(mContext, "uploadBaby listener is null", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
			}else if("1".equals(item.getCertifiedStatus())) {//已认证
				holder.mAuthenticate.setText("已认证");
				holder.mAuthenticate.setTextColor(color_ok);
				holder.mAuthenticate.setBackgroundDrawable(attc_Ok);
				// The click handler is removed for certified and pending rows. Without this, a
				// recycled row that had been uncertified would still trigger an upload.
				holder.mAuthenticate.setOnClickListener(null);
			}else if("2".equals(item.getCertifiedStatus())) {//审核中
				holder.mAuthenticate.setText("审核中");
				holder.mAuthenticate.setTextColor(color_ing);
				holder.mAuthenticate.setBackgroundDrawable(attc_ing);
				holder.mAuthenticate.setOnClickListener(null);
			}
		}
		
		return convertView;
	}
	/**
	 * Declared static, so a holder keeps no reference to the adapter.
	 */
	static class Holder {
		private ImageView mSexImg;
		private TextView mBabyName;
		private TextView mBabyAge;
		private TextView mAuthenticate;
	}
}
