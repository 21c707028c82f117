/*
 * Renders one list row per PhotoGroup: a cover picture loaded through ImageLoader, the bucket name
 * in bold and the image count. Views are cached in a ViewHolder kept on each recycled row.
 */
package com.lanritia.android.hyt.activities.message.chat.choosephotos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.bean.PhotoGroup;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.bean.PhotoItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoGroupAdapter extends ArrayAdapter<PhotoGroup> {
	
	private int layoutRes;

	public PhotoGroupAdapter(Context context, int resource,
			List<PhotoGroup> objects) {
		super(context, resource, objects);
		layoutRes=resource;
	}
	
	/**
	 * Each group's image list must hold at least one item, because the cover index is size()-1 and
	 * an empty list would make it -1.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
			holder.photoView=(ImageView)convertView.findViewById(R.id.photo_imegeView);
			holder.nameText=(TextView)convertView.findViewById(R.id.group_name_TextView);
			holder.countText=(TextView)convertView.findViewById(R.id.group_value_TextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhotoGroup bean=getItem(position);
		// the group's cover is its last image
		String photoPath=TextUtils.isEmpty(((PhotoItem)bean.getImageList().get(bean.getImageList().size()-1)).getThumbnailPath())?((PhotoItem)bean.getImageList().get(bean.getImageList().size()-1)).getImagePath():((PhotoItem)bean.getImageList().get(bean.getImageList().size()-1)).getThumbnailPath();
		// The thumbnail path is preferred and the full image path is used when it is empty, as in
		// the grid cells; the loader receives it as a file URI.
		ImageLoader.getInstance().displayImage("File://" + photoPath,holder.photoView);
		holder.nameText.getPaint().setFakeBoldText(true);
		holder.nameText.setText(bean.getBucketName());
		// The count comes from getCount, not from the list size; a count of 12 reads 共12张, that is
		// "12 in total".
		holder.countText.setText("共"+bean.getCount()+"张");
		return convertView;
	}
	
	class ViewHolder{
		ImageView photoView;
		TextView nameText;
		TextView countText;
	}

}
