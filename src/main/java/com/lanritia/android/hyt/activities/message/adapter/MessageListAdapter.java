/*
 * Binds MessageBean activity messages to rows of title, content, time, an optional picture and a
 * recommend mark. The adapter reads the list passed to its constructor and never changes it, so
 * the owner adds items and then calls notifyDataSetChanged. Row views are recycled through a
 * ViewHolder stored in each view's tag.
 */
package com.lanritia.android.hyt.activities.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.event.MessageBean;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<MessageBean> mDatas;

    /**
     * logo
     */
    private DisplayImageOptions imgOptions;


    private Context mContext;

    public MessageListAdapter(Context context, List<MessageBean> datas) {
        mContext = context;
        mDatas = datas;
        // One option set serves every row and is built once, when the adapter is created.
        imgOptions= ImageloaderUtil.createMessageListImageOptions();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent; the holder is tagged right after, so recycled rows skip
            // these lookups.
            convertView = View.inflate(mContext, R.layout.message_list_item,
                    null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title_tv);
            holder.tvContent = (TextView) convertView.findViewById(R.id.content_tv);
            holder.tvTime = (TextView) convertView.findViewById(R.id.time_tv);
            holder.image=(ImageView)convertView.findViewById(R.id.image);
            holder.ivRecommend = (ImageView) convertView
                    .findViewById(R.id.recommend_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean userEvent = mDatas.get(position);
        holder.tvTitle.setText(userEvent.getActitysTitle());
        holder.tvContent.setText(userEvent
                .getActitysContent());
        holder.tvTime.setText(userEvent.getShowTime());
        // The picture is shown and loaded only for a non-empty URL; otherwise GONE removes its
        // space, so a recycled row does not keep showing the old picture.
        if(!TextUtils.isEmpty(userEvent.getActitysImageUrl())){
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(userEvent.getActitysImageUrl(),holder.image,imgOptions);
        }else {
            holder.image.setVisibility(View.GONE);
        }

        // Only the value 1 shows the mark; any other value hides it with INVISIBLE, which keeps
        // its space so the text does not shift.
        if (1 == mDatas.get(position).getIsRecommend()) {
            holder.ivRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.ivRecommend.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        ImageView image;
        ImageView ivRecommend;
    }

}
