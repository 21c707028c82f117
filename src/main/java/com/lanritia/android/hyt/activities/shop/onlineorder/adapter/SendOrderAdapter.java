/*
 * Lists distance options as "<label>公里" rows and marks the row whose value equals the selected
 * value with a green border and a visible icon. The constructor keeps the caller's list without
 * copying it, so removing the "0" entry also changes that list. setDistributionIndtx stores the
 * selected value and redraws. getView compares each item's value with it on every bind.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;

import java.util.List;

public class SendOrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<CommonLabelValueItem> mDistributionkeyValues;
    /**
     * Compared with each item's value in getView. Starts empty until a non-empty value is set.
     */
    private String distributionIndtx = "";

    /**
     * A null or empty list is accepted, and getCount then returns 0.
     */
    public SendOrderAdapter(Context mContext,List<CommonLabelValueItem> keyValues) {
        this.mContext = mContext;
        mDistributionkeyValues = keyValues;
        // drop the first entry labelled "0"
        if (mDistributionkeyValues != null && !mDistributionkeyValues.isEmpty()) {
            for (int i = 0; i < mDistributionkeyValues.size(); i++) {
                if("0".equals(mDistributionkeyValues.get(i).getLabel())){
                    // Stopping at the first match removes only one entry. It also avoids skipping
                    // the element that shifts into index i after the removal.
                    mDistributionkeyValues.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Null or empty input is ignored, so this method cannot clear the selection back to empty.
     */
    public void setDistributionIndtx(String distributionIndtx) {
        if (!TextUtils.isEmpty(distributionIndtx)) {
            this.distributionIndtx = distributionIndtx;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return null != mDistributionkeyValues ? mDistributionkeyValues.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != mDistributionkeyValues ? mDistributionkeyValues.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return null != mDistributionkeyValues ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.onlineorderseting_send_item_layout, null);
            holder.data = (TextView) convertView.findViewById(R.id.textView1);
            holder.img = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonLabelValueItem item = (CommonLabelValueItem) getItem(position);
        if (null != item) {
            // Labels shorter than two characters get a leading space: "5" becomes " 5公里" and "10"
            // becomes "10公里".
            if (item.getLabel().length() < 2) {
                holder.data.setText(" " + item.getLabel() + "公里");
            } else {
                holder.data.setText(item.getLabel() + "公里");
            }
        }
        // The match is on the item's value, not on the label shown.
        if (distributionIndtx.equals(item.getValue())) {
            holder.data.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.border_green));
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.data.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.border_gray));
            holder.img.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView data;
        ImageView img;
    }
}
