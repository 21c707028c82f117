/*
 * Shows a list of CommonSingleSelectListItem values passed in the starting intent, marks the
 * preselected row, and returns the tapped row to the caller as an activity result. The caller
 * supplies the list, the title and the index under the extra keys declared here. A tap ends the
 * screen at once.
 */
package com.lanritia.android.hyt.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.common.adapter.CommonSingleSelectListAdapter;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;

import java.util.List;

public class CommonSingleSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static String extraListDatas = "extra_list_datas";
    public static String extraTitle = "extra_title";
    public static String extraSelectIndex = "extra_select_index";
    public static String extraSelectItemData = "extra_select_item_data";

    private ListView listView;
    private CommonSingleSelectListAdapter adapter;
    private List<CommonSingleSelectListItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.items = (List<CommonSingleSelectListItem>) getIntent().getSerializableExtra(extraListDatas);
        // A missing index extra reads as 0, so the first row is marked; the extras bundle itself
        // must be present.
        int selectIndex = getIntent().getExtras().getInt(extraSelectIndex);
        this.setTopLabel(getIntent().getExtras().getString(extraTitle));
        this.setLeftButtonVisibility(View.VISIBLE);
        this.setContentView(R.layout.common_singleselect_activity);
        listView = (ListView) this.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        adapter = new CommonSingleSelectListAdapter(this);
        adapter.setItems(items);
        adapter.setSelectedPosition(selectIndex);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent();
        // The result carries the position twice, under currentIndex and under extraSelectIndex,
        // plus the item itself as a serializable extra. Marking the row just before finish has no
        // lasting effect on the caller.
        CommonSingleSelectListItem selectItem=(CommonSingleSelectListItem)adapter.getItem(position);
        adapter.setSelectedPosition(position);
        intent.putExtra("currentIndex",position);
        intent.putExtra(extraSelectItemData,selectItem);
        intent.putExtra(extraSelectIndex,position);
        this.setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
