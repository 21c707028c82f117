/*
 * Shows a single-choice list of strings, each taken from the "shopDivided" key of a map, and
 * highlights the row whose position equals the current index. Callers append rows with addData and
 * move the highlight with setCurrentIndex, and both redraw the list. On every bind, getView reads
 * the shared list and index to choose between the selected and the plain style.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuestOrderDividedSelectAdapter extends BaseAdapter {
    
    private Context mContext;
    /**
     * Rows only accumulate: addData appends, and nothing here removes them.
     */
    private List<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();
    /**
     * Starts at 0, so the first row shows as selected until setCurrentIndex is called. Any value
     * outside 0..count-1 leaves every row unselected.
     */
    private int currentIndex;
    
    public GuestOrderDividedSelectAdapter(Context context) {
        mContext = context;
    }
    
    /**
     * Null input is ignored. Otherwise the rows go after the existing ones and the list is
     * redrawn.
     */
    public void addData(List<HashMap<String, String>> res){
        if(res != null){
            mData.addAll(res);
            notifyDataSetChanged();
        }
    }
    
    /**
     * There is no bounds check. Passing -1, for example, clears the highlight because no position
     * matches.
     */
    public void setCurrentIndex(int currentIndex){
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only new rows are inflated and have their views looked up; recycled rows reuse the
        // holder stored in their tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.query_member_createtime_listitem, null);
            viewHolder.outerLayout = convertView.findViewById(R.id.outerlayout);
            viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
            viewHolder.dividerLine = convertView.findViewById(R.id.dividerline);
            viewHolder.checked_img = (ImageView) convertView.findViewById(R.id.checked_img);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> map = mData.get(position);
        // If the map or key is missing, the text is not set, so a recycled row keeps the text it
        // showed before.
        if(map != null && map.get("shopDivided") != null){
            viewHolder.textview.setText(map.get("shopDivided"));
        }
        // Both branches set all three views, so a recycled row never carries over the previous
        // row's selection style.
        if(currentIndex == position){
            viewHolder.outerLayout.setBackgroundResource(R.drawable.bg_with_green_strait);
            viewHolder.checked_img.setVisibility(View.VISIBLE);
            viewHolder.dividerLine.setVisibility(View.GONE);
        }else{
            viewHolder.outerLayout.setBackgroundResource(R.color.transparent);
            viewHolder.checked_img.setVisibility(View.GONE);
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    
    private class ViewHolder{
        View outerLayout;
        ImageView checked_img;
        View dividerLine;
        TextView textview;
    }

}
