/*
 * Feeds a ListView of message rows from a list of MessageHomeBean, and one message type passed to
 * the constructor decides which parts of the shared row layout appear. Callers replace the list,
 * append to it or mark items read through the public methods, and each of these ends with
 * notifyDataSetChanged so the list redraws. getView maps the bean fields onto a recycled Holder
 * whose views ButterKnife finds. Because rows are reused, getView sets the visibility of each
 * optional view on every pass, not only when that view is needed.
 */
package com.lanritia.android.hyt.message.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;
import com.lanritia.android.hyt.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NewMessageHomeListAdapter extends BaseAdapter {
    private Context context;
    private List<MessageHomeBean> messages;
    /**
     * getView compares this against 7, 8 and 10 to choose the image, the time view and the line
     * limits; any other value gets the plain layout.
     */
    private int messageType=-1;
    public NewMessageHomeListAdapter(Context context,
                                     List<MessageHomeBean> messages,int messageType) {
        this.context = context;
        // A null list becomes an empty one, so getCount can call size without a check. A non-null
        // list is kept by reference, so later appends and read marks also change the caller's
        // list.
        if(messages==null){
            this.messages=new ArrayList<MessageHomeBean>();
        }else{
            this.messages = messages;
        }

      this.messageType=messageType;
    }
    public List<MessageHomeBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageHomeBean> messages) {
        if(messages==null){
            this.messages=new ArrayList<MessageHomeBean>();
        }else{
            this.messages = messages;
        }

        notifyDataSetChanged();
    }

    /**
     * Marks only the first bean whose getMessageId equals id; the redraw is requested even when
     * nothing matched.
     */
    public void markReadById(long id){
        if(messages!=null){
            for(MessageHomeBean bean:messages){
                if(bean.getMessageId()==id){
                    bean.setIsRead(1);
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The key "all" marks every bean. Any other key is compared with getId (not getMessageId) as a
     * decimal string, so key "42" matches a bean whose id is 42, and only the first match is
     * marked.
     */
    public void markReadByKey(String key){
        if(messages!=null){
           if(!TextUtils.isEmpty(key)&&"all".equals(key)){
               for(MessageHomeBean bean:messages){
                   bean.setIsRead(1);
               }
           }else{
               for(MessageHomeBean bean:messages){
                   if((bean.getId()+"").equals(key)){
                       bean.setIsRead(1);
                       break;
                   }
               }
           }

        }

        notifyDataSetChanged();
    }

    public void appendMessages(List<MessageHomeBean> list) {
        if(this.messages!=null&&list!=null){
            this.messages.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages==null?null:messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setMessages or appends.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_message, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MessageHomeBean message = messages.get(position);
        if (null == message) {
            return convertView;
        }

        // The time must match yyyy-MM-dd HH:mm:ss. Its millis go through DateUtils.dayLabel into
        // both time views, and only one of them is made visible further down. An empty time shows
        // a fixed literal instead.
        if (!TextUtils.isEmpty(message.getCreatedTime())) {
            try {
                holder.messageTimeTv.setText(DateUtils.dayLabel(DateUtils.parseMillisWithPattern(message.getCreatedTime(), "yyyy-MM-dd HH:mm:ss")));
                holder.systemMsgTimeTv.setText(DateUtils.dayLabel(DateUtils.parseMillisWithPattern(message.getCreatedTime(), "yyyy-MM-dd HH:mm:ss")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.messageTimeTv.setText("刚刚");
            holder.systemMsgTimeTv.setText("刚刚");
        }
        // 0 means unread and shows the badge; INVISIBLE keeps the badge's space so the row does
        // not shift.
        if (message.getIsRead() == 0) {
            holder.newMessageTv.setVisibility(View.VISIBLE);
        } else {
            holder.newMessageTv.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(message.getSummary())) {
            holder.messageContentTv.setVisibility(View.VISIBLE);
            holder.messageContentTv.setText(message.getSummary());
        } else {
            holder.messageContentTv.setVisibility(View.GONE);
            holder.messageContentTv.setText("");
        }

        // This block overrides the content visibility set above. With a title, the content stays
        // visible even when the summary is empty. Without a title, the summary moves into the
        // title and the content view is hidden: title empty and summary "Hi" gives a title of "Hi"
        // and no content.
        if (!TextUtils.isEmpty(message.getTitle())) {
            holder.messageContentTv.setVisibility(View.VISIBLE);
            holder.messageTitleTv.setText(message.getTitle());
        } else {
            holder.messageTitleTv.setText(message.getSummary());
            holder.messageContentTv.setVisibility(View.GONE);
        }

        // Only type 7 shows the small thumbnail.
        if(messageType==7 && !TextUtils.isEmpty(message.getMessageImgUrl())){
            holder.messageImageIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(message.getMessageImgUrl(),holder.messageImageIv);
        }else{
            holder.messageImageIv.setVisibility(View.GONE);
        }

        // Type 8 shows the large image and hides it again if loading fails; holderRef is a final
        // copy so the listener can reach the views.
        if(messageType==8 && !TextUtils.isEmpty(message.getMessageImgUrl())){
            holder.largeImageIv.setVisibility(View.VISIBLE);
            final Holder  holderRef=holder;
            ImageLoader.getInstance().displayImage(message.getMessageImgUrl(),holder.largeImageIv,new ImageLoadingListener(){
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    holderRef.largeImageIv.setVisibility(View.GONE);
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    holderRef.largeImageIv.setVisibility(View.VISIBLE);
                }
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }else{
            // Cancelling first stops a load started for this recycled row's previous bean from
            // filling the view later.
            ImageLoader.getInstance().cancelDisplayTask(holder.largeImageIv);
            holder.largeImageIv.setVisibility(View.GONE);
        }
        // Types 7 and 10 use the alternative time view and a two-line title; the other types use
        // the standard time view and a one-line title.
        if(messageType==10 || messageType==7){
            holder.systemMsgTimeTv.setVisibility(View.VISIBLE);
            holder.messageTimeTv.setVisibility(View.GONE);
            holder.messageTitleTv.setMaxLines(2);
        }else{
            holder.systemMsgTimeTv.setVisibility(View.GONE);
            holder.messageTimeTv.setVisibility(View.VISIBLE);
            holder.messageTitleTv.setMaxLines(1);
        }

        if(messageType==8 || messageType==7 || messageType==10){
            holder.messageContentTv.setMaxLines(2);
        }else{
            holder.messageContentTv.setMaxLines(20);
        }
        return convertView;
    }
    static class Holder {
        @BindView(R.id.newMessageTv)
        TextView newMessageTv;
        @BindView(R.id.messageTitleTv)
        TextView messageTitleTv;
        @BindView(R.id.messageTimeTv)
        TextView messageTimeTv;
        @BindView(R.id.messageContentTv)
        TextView messageContentTv;
        @BindView(R.id.systemMsgTimeTv)
        TextView systemMsgTimeTv;
        @BindView(R.id.messageImageIv)
        ImageView messageImageIv;
        @BindView(R.id.largeImageIv)
        ImageView largeImageIv;


        public Holder(View convertView) {
              ButterKnife.bind(this,convertView);
        }
    }
}
