package com.lanritia.android.hyt.player;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.adapter.BaseListAdapter;

import java.util.List;

/**
 * Lists recorded parts by name and highlights the selected one. It supplies BaseListAdapter with
 * the holder type, row layout and per-item binding, casting each item to RecordedUrlsBean.
 * selectPart keeps the selection as flags on the beans themselves and refreshes the list, so each
 * rebind picks its style from those flags.
 */
public class RecordedPartsAdapter extends BaseListAdapter {
    /**
     * items is a raw List; every element must be a RecordedUrlsBean or the casts in bindPart and
     * selectPart throw ClassCastException.
     */
    public RecordedPartsAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        bindPart((RecordedPartHolder) holder, position, (RecordedUrlsBean) item);
    }

    @Override
    protected ViewHolder createHolder() {
        return createPartHolder();
    }

    protected RecordedPartHolder createPartHolder() {
        return new RecordedPartHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_record_part;
    }

    protected void bindPart(RecordedPartHolder holder, int position, RecordedUrlsBean bean)
    {
        holder.mVideoNameTv.setText(bean.getName());
        // Both branches set both the colour and the background, so a reused row never keeps the
        // style of a part it showed before.
        if(bean.isSelected()){
            holder.mVideoNameTv.setTextColor(context.getResources().getColor(R.color.c22));
            holder.mVideoNameTv.setBackground(context.getResources().getDrawable(R.drawable.circle_selected));
        }else{
            holder.mVideoNameTv.setTextColor(context.getResources().getColor(R.color.c2));
            holder.mVideoNameTv.setBackground(context.getResources().getDrawable(R.drawable.circle_common));
        }
    }

    /**
     * Selection goes by name: every bean whose name equals the chosen one's is marked, so parts
     * with the same name are highlighted together. A null list does nothing, and an out-of-range
     * position throws from List.get.
     */
    public void selectPart(int position){
        if(items != null){
            RecordedUrlsBean bean = (RecordedUrlsBean) items.get(position);
            for (Object obj: items){
                RecordedUrlsBean b = (RecordedUrlsBean) obj;
                if(bean.getName().equals(b.getName())){
                    b.setSelected(true);
                }else{
                    b.setSelected(false);
                }
            }
            // Refreshes the list so bindPart redraws each row with the new flags.
            notifyDataSetChanged();
        }
    }

    /**
     * Its text view is filled in by the matching _ViewBinding class.
     */
    static class RecordedPartHolder extends ViewHolder{
        @BindView(R.id.videoNameTv)
        TextView mVideoNameTv;
    }
}
