/*
 * Shows a list of MessageBean entries as rows, each with a title, content and creation time taken
 * straight from the bean. getView recycles row views through a ViewHolder whose fields ButterKnife
 * binds. The list passed to the constructor is kept by reference.
 */
package com.lanritia.android.hyt.message.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.message.beans.MessageBean;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class SystemMessageListAdapter extends BaseAdapter implements View.OnClickListener {


    private List<MessageBean> messages;

    private Context context;

    private DisplayImageOptions imageLoader;


    public SystemMessageListAdapter(Context context, List<MessageBean> messages) {
        this.context = context;
        this.messages = messages;
        imageLoader = ImageLoaderHelper.loadingFilesOptions();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView does not ask getView for a row, and the
        // unchecked get there is not reached.
        if (messages != null) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return messages==null?null:messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.system_message_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder in the tag, so the view lookups are
            // not repeated.
            holder = (ViewHolder) view.getTag();
        }

        MessageBean bean = messages.get(position);
        holder.tvContent.setText(bean.getContent());
        // The creation time is shown as the raw string, unlike the formatted day label in
        // NewMessageHomeListAdapter.
        holder.tvTime.setText(bean.getCreatedTime());
        holder.messageTypeTv.setText(bean.getTitle());
        return view;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    static class ViewHolder {
        @BindView(R.id.messageTypeTv)
        TextView messageTypeTv;
        @BindView(R.id.content_tv)
        TextView tvContent;
        @BindView(R.id.time_tv)
        TextView tvTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

}
