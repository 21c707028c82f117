/*
 * Fills a list view with competence entries, one row per entry, using one shared row layout. Each
 * entry's level decides which parts of the row are shown. The activity supplies the inflater
 * context, and setCompetences swaps in a whole new list and then asks the view to redraw. getView
 * reuses recycled rows through a holder kept in the row's tag, so a reused row keeps any
 * visibility or text that this call does not set again.
 */
package com.lanritia.android.hyt.setting.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的权限适配器类
 */
public class MineListAdapter extends BaseAdapter{
    private BaseActivity activity;
    private List<CompetenceBean> competences;

    /**
     * Starts with an empty list so that getCount returns 0 before any data arrives.
     */
    public MineListAdapter(BaseActivity activity) {
        this.activity = activity;
        competences = new ArrayList<CompetenceBean>();
    }

    /**
     * The given list is stored by reference and not copied, so later changes the caller makes to
     * it show up on the next redraw. Passing null makes getCount return 0 and getItem return null.
     */
    public void setCompetences(List<CompetenceBean> competences) {
        if (this.competences == null){
            return;
        }
        this.competences = competences;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return competences == null ?  0 : competences.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list size makes List.get throw IndexOutOfBoundsException.
        return competences == null ?  null : competences.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.shop_actvity_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets recycled rows, handled in the branch below, skip
            // the view lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CompetenceBean competenceBean = (CompetenceBean) getItem(position);
        if (competenceBean == null){
            return null;
        }
        // Level 2 rows hide the function block, and show the margin and top line only when the
        // entry has children. Level 3 rows show the function block. For these rows an empty name
        // or description hides that text with INVISIBLE, which keeps its space in the layout. Rows
        // of any other level keep whatever the recycled view last had.
        if (competenceBean.getLevels() == 2){
            viewHolder.mFunctionLayout.setVisibility(View.GONE);
            if (competenceBean.getChildren() == null){
                viewHolder.marginView.setVisibility(View.GONE);
                viewHolder.topLineView.setVisibility(View.GONE);
            }else{
                viewHolder.marginView.setVisibility(View.VISIBLE);
                viewHolder.topLineView.setVisibility(View.VISIBLE);
            }
        }else if (competenceBean.getLevels() == 3){
            viewHolder.mFunctionLayout.setVisibility(View.VISIBLE);
            viewHolder.marginView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(competenceBean.getName())){
                viewHolder.lableTextView.setText(competenceBean.getName());
                viewHolder.lableTextView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.lableTextView.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(competenceBean.getDescription())){
                viewHolder.tipsTextView.setText(competenceBean.getDescription());
                viewHolder.tipsTextView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tipsTextView.setVisibility(View.INVISIBLE);
            }
        }
        // This runs after the level branch, so the last row always shows its margin, even when
        // level 3 or a childless level 2 row just hid it. With 5 entries only position 4 shows the
        // bottom line, and positions 0 to 3 hide it.
        if (position == competences.size() - 1){
            viewHolder.bottomLineView.setVisibility(View.VISIBLE);
            viewHolder.marginView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bottomLineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, which ButterKnife.bind fills in through the generated binding
     * class when the row is first inflated.
     */
    static class ViewHolder {
         @BindView(R.id.top_lineView)
         View topLineView;
         @BindView(R.id.bottom_lineView)
         View bottomLineView;
         @BindView(R.id.marginView)
         View marginView;
         @BindView(R.id.lable_TextView)
         TextView lableTextView;
         @BindView(R.id.tips_textView)
         TextView tipsTextView;
         @BindView(R.id.mFunctionLayout)
         LinearLayout mFunctionLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
