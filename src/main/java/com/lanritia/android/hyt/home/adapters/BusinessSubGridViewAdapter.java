package com.lanritia.android.hyt.home.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the child menus of one group: name, icon, pinned mark, red dot and unread
 * count.
 */
public class BusinessSubGridViewAdapter extends BaseAdapter {

	static class Holder {
		@BindView(R.id.menuIcon)
		ImageView menuIconIv;
		@BindView(R.id.menuName)
		TextView menuNameTv;
		@BindView(R.id.redPointTv)
		TextView redPointTv;
		@BindView(R.id.msgNumTextView)
		TextView msgNumTextView;
		@BindView(R.id.isTopIv)
		ImageView mIsTopIv;
		@BindView(R.id.invisibilityView)
		View mLockView;
		Holder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private Context context;
	private DisplayImageOptions imageLoader;
	private LayoutInflater inflater;
	private List<CompetenceBean> items;
	private boolean editable;

	/**
	 * Leaves items null; getCount then returns 0 until setItems provides a list.
	 */
	public BusinessSubGridViewAdapter(Context context, boolean editable) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderHelper.defaultIconOptions();
        
        this.editable = editable;
	}
	
	public BusinessSubGridViewAdapter(Context context, List<CompetenceBean> items, boolean editable) {
	    this(context, editable);
	    
		if(items == null){
		    this.items = new ArrayList<CompetenceBean>();
		}else{
		    this.items = items;
		}
	}
	
    public List<CompetenceBean> getItems() {
        return items;
    }

    public void setItems(List<CompetenceBean> items) {
        this.items = items;
        
        notifyDataSetChanged();
    }

    @Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    Holder holder ;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_business_sub_gv, null);
            holder = new Holder(convertView);            
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        
        // A null element would throw on the next line; only the list itself is null-checked in
        // getCount.
        CompetenceBean competence = items.get(position);
        // An empty name keeps the text from a recycled cell.
        if(!TextUtils.isEmpty(competence.getName())) {
        	holder.menuNameTv.setText(competence.getName());
        }
        if (competence.isTop()) {
        	holder.mIsTopIv.setVisibility(View.VISIBLE);
        } else {
        	holder.mIsTopIv.setVisibility(View.GONE);
        }
        if (competence.isLocked()) {
            // Locked menus are drawn in grayscale
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 removes all color; line 410 clears the filter so recycled cells are not
            // left gray.
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            holder.menuIconIv.setColorFilter(f);

            holder.menuNameTv.setTextColor(context.getResources().getColor(R.color.c5));
        } else {
            holder.menuIconIv.setColorFilter(null);

            holder.menuNameTv.setTextColor(context.getResources().getColor(R.color.c2));
        }

        if (competence.isShowRedPoint()) {
            holder.redPointTv.setVisibility(View.VISIBLE);
        } else {
            holder.redPointTv.setVisibility(View.GONE);
        }


        // The count badge shows only for counts of 1 or more, e.g. "0" hides it and "3" shows "3";
        // non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(competence.getCounts()) || (!TextUtils.isEmpty(competence.getCounts()) && Integer.valueOf(competence.getCounts()) < 1)) {
        	holder.msgNumTextView.setVisibility(View.GONE);
        } else {
        	holder.msgNumTextView.setVisibility(View.VISIBLE);
        	holder.msgNumTextView.setText(competence.getCounts());
        }

        // The "add" cell always uses the local edit icon in place of a loaded image.
        if (!TextUtils.isEmpty(competence.getCode()) && competence.getCode().equals("add")) {
            holder.menuIconIv.setImageDrawable(null);
            holder.menuIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_edit));
        } else {
            if (competence != null && !TextUtils.isEmpty(competence.getImage())) {
                ImageLoader.getInstance().displayImage(competence.getImage(), holder.menuIconIv, imageLoader);
            } else {
                holder.menuIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.default_icon));
            }
        }
        return convertView;
    }
}
