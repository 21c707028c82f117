/*
 * Supplies rows of bank images with a checkbox for a list, with at most one row checked, the one
 * at onCheckID. Each row reuses its inflated views through a ViewHolder. The item's label is used
 * to look up a locally stored bitmap first and to load the image through BitmapManager only when
 * none is found. Replacing the list or the checked position refreshes every visible row.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.picture.PictureModel;
import com.lanritia.android.hyt.util.files.BitmapManager;

import java.util.List;

public class BankTypeAdapter extends BaseAdapter
{
    private final Context mContext;
    private List<CommonLabelValueItem> bankList;
 
    /**
     * -1 matches no position, since positions start at 0, so no row is checked.
     */
    private int onCheckID=-1;
    private BitmapManager bitmapManager;

    public BankTypeAdapter(Context context)
    {
        mContext = context;
        bitmapManager = new BitmapManager();
    }
    
    /**
     * Checking a new position unchecks the previous one, because only the position equal to this
     * id is drawn checked.
     */
    public void setOnCheckID(int checkID){
    	this.onCheckID = checkID;
    	notifyDataSetChanged();
    }

    public void setBankList(List<CommonLabelValueItem> bankList)
    {
        this.bankList = bankList;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        // A null list yields zero rows rather than an error.
        return bankList == null ? 0 : bankList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return bankList == null ? null : bankList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(bankList != null)
        {
        	ViewHolder viewHolder = null;

            // A recycled row keeps its holder in the view tag, so the child views are looked up
            // only once.
            if(convertView == null){
            	viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.choosebank_banktype_list_item, null);
    
                viewHolder.checkbox= ((CheckBox)convertView.findViewById(R.id.banktype_list_item_checkBox));
                viewHolder.bankView = (ImageView)convertView.findViewById(R.id.banktype_list_item_imageView);
                convertView.setTag(viewHolder);
            }else{
            	viewHolder = (ViewHolder) convertView.getTag();
            }
                        
            CommonLabelValueItem item = (CommonLabelValueItem)getItem(position);
            String imgURL = item.getLabel();//图片下载地址
            // Only a miss in the local picture store triggers BitmapManager to fetch into the
            // row's image view.
            Bitmap bm = PictureModel.getmInstance(mContext).getBankPicLocalResBitmap(imgURL);
            if(bm == null){
            	bitmapManager.loadBitmap(imgURL, viewHolder.bankView);
            }else{
            	viewHolder.bankView.setImageBitmap(bm);
            }

            // Both states are set explicitly because a recycled row still carries the checkbox
            // state of the row it last showed.
            if(onCheckID == position){
            	viewHolder.checkbox.setChecked(true);
            }else{
           	 	viewHolder.checkbox.setChecked(false);
            }              
            
            return convertView;
        }

        // Only reached with a null list, where getCount already reports zero rows.
        return null;
    }
    class ViewHolder{
    	ImageView bankView;
    	CheckBox checkbox;
    	
    }

}
