/*
 * Lists member query results, one row per member with name, formatted phone, points, brand and an
 * avatar loaded asynchronously. The constructor sets up the shared image loader with the
 * application context and keeps one rectangular avatar display option for every row. addData
 * appends data, setData swaps in a list by reference and clear empties the list. Only clear
 * refreshes the view.
 */
package com.lanritia.android.hyt.activities.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.member.QueryMemberListItem;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 〈查询会员列表adapter〉
 *
 */
public class QueryMemberAdapter extends BaseAdapter {

	
	/**
	 * Starts as an empty list but can become null through setData, which is why the accessors
	 * check for null.
	 */
	private List<QueryMemberListItem> mDataList = new ArrayList<QueryMemberListItem>();
	
	private Context mContext;
		
	private ImageLoader mImageLoader;
	private DisplayImageOptions mImgOptions;
	
    public QueryMemberAdapter(Context context) {
    	mContext = context;
		ImageloaderUtil.initImageLoader(mContext.getApplicationContext());
		mImageLoader = ImageLoader.getInstance();
		mImgOptions = ImageloaderUtil.createRectangleAvatarImageOptions();
    }
    
    /**
     * Ignores null or empty input. Also ignores every call while the list is null after
     * setData(null).
     */
    public void addData(List<QueryMemberListItem> data) {
    	if(data != null && !data.isEmpty() && mDataList != null){
    		mDataList.addAll(data);
    	}
    }
    
    /**
     * Stores the given reference, so the caller's list and this adapter share the same items.
     */
    public void setData(List<QueryMemberListItem> data){
    	this.mDataList = data;
    }
    
    public void clear() {
    	if(mDataList != null){
    		mDataList.clear();
    		notifyDataSetChanged();
    	} 
    }

    @Override
    public int getCount() {
    	 // A null list and an empty list both count as zero rows.
    	 return (mDataList==null || mDataList.isEmpty()) ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int pos) {
		return pos;
    }

	@Override
	public Object getItem(int position) {
		return (mDataList==null || mDataList.isEmpty()) ? null : mDataList.get(position);
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup p) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.query_member_listitem, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.telephone);
			viewHolder.regpoint = (TextView) convertView.findViewById(R.id.regpoint);
			viewHolder.band =  (TextView) convertView.findViewById(R.id.band);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.imgeview);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each field below is set only when non-empty and cleared otherwise, so a recycled row
		// does not keep the previous member's text.
		QueryMemberListItem item = mDataList.get(pos);
		
		if(!TextUtils.isEmpty(item.getC1())){
			viewHolder.name.setText(item.getC1());
		}else{
			viewHolder.name.setText("");
		}
		if(!TextUtils.isEmpty(item.getC2())){
			// StringUtils.formatMobile formats the phone number, which is then shown in
			// parentheses.
			viewHolder.phone.setText("("+StringUtils.formatMobile(item.getC2())+")");
		}else{
			viewHolder.phone.setText("");
		}
		if(!TextUtils.isEmpty(item.getC3())){
			viewHolder.regpoint.setText(item.getC3() + "分");
		}else{
			viewHolder.regpoint.setText("");
		}
		if(!TextUtils.isEmpty(item.getBrandName())){
			viewHolder.band.setText(item.getBrandName());
		}else{
			viewHolder.band.setText("");
		}
		
		// Runs for every bind, so a recycled row's image view is pointed at the current member's
		// avatar URL.
		mImageLoader.displayImage(item.getMemberImageUrl(), viewHolder.img, mImgOptions);
		
		return convertView;
	}
	
	class ViewHolder {
        TextView name;
        TextView phone;
        TextView regpoint;
        TextView band;
        ImageView img;
    }
}
