/*
 * Lists menu groups for editing. Each row shows a group name above a grid whose
 * EditMenuChildAdapter holds that group's children. A tap on a grid cell is passed to that child
 * adapter's toggleView. Both the constructor and setMenus keep the menus list non-null.
 */
package com.lanritia.android.hyt.home.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class EditMenuAdapter extends BaseAdapter {

    static class Holder {
        @BindView(R.id.menuNameTv)
        TextView menuNameTv;
        @BindView(R.id.menuGv)
        NoScrollGridView menuGv;
        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

	private Context context;
	private LayoutInflater inflater;
	private List<CompetenceBean> menus;

	public EditMenuAdapter(Context context, List<CompetenceBean> menus) {
		this.context = context;
		this.menus = menus;

        if (menus == null) {
            this.menus = new ArrayList<CompetenceBean>();
        }
		inflater = LayoutInflater.from(context);
	}

    /**
     * A null list becomes an empty one. The list view is not notified here, so a caller must
     * refresh it for the change to show.
     */
    public void setMenus(List<CompetenceBean> menus) {
        this.menus = menus;
        
        if(menus == null){
            this.menus = new ArrayList<CompetenceBean>();
        }
    }

    @Override
	public int getCount() {
		return menus != null ? menus.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return menus != null ? menus.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_edit_menu, null);
            holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
        }

		// A null bean returns the view as it is. An empty name leaves the label with whatever a
		// recycled row last showed.
		CompetenceBean menu = menus.get(position);
        if (menu == null) return convertView;
        if (!TextUtils.isEmpty((menu.getName()))) {
			holder.menuNameTv.setText(menu.getName());
		}

		// A group without children clears the grid adapter left over from a recycled row.
		final List<CompetenceBean> items = menus.get(position).getChildren();
		if(items != null){
		    final EditMenuChildAdapter adapter = new EditMenuChildAdapter(context, items);
	    	holder.menuGv.setAdapter(adapter);
	    	holder.menuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The listener captures this row's own child adapter. Here position is the
					// cell index in that grid, not the outer row index.
					adapter.toggleView(position);
					} 
	    	});
		} else {
		    holder.menuGv.setAdapter(null);
		    holder.menuGv.setOnItemClickListener(null);
		}

		return convertView;
	}

}
