/*
 * Shows past search keywords as tappable tags, read from the comma-separated "search_history"
 * storage entry. onActivityCreated creates the adapter and the tag click handler, and onResume
 * reloads the list each time the fragment comes back, so changes made elsewhere appear. Tapping a
 * tag sends its name to the search view's listener, so setSearchView must be called first. The
 * delete button asks for confirmation, then empties the list, removes the stored entry and
 * refreshes the tags.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.LabelTagAdapter;
import com.lanritia.android.hyt.member.TagClickListener;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.widget.FlowTagLayout;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryGoodsFragment extends Fragment {
    @BindView(R.id.historyTag)
    FlowTagLayout mHistoryTagLayout;

    /**
     * Replaced on every load; tag click positions index into it, so it must match what the adapter
     * was given.
     */
    List<LabelBean> labels;

    LabelTagAdapter labelAdapter;

    private SearchViewType_1 searchView;

    private Activity activity;

    public void setSearchView(SearchViewType_1 searchView) {
        this.searchView = searchView;
    }

    @OnClick(R.id.deleteAllBtn)
    void deleteAllHistory() {
        // With no history there is nothing to confirm, so no dialog appears.
        if (labels == null || labels.size() <= 0) return;
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(getHostActivity());
        builder.setCancelable(true);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the list the adapter holds, and removing the stored key makes the
                        // next onResume load an empty list too.
                        labels.clear();
                        labelAdapter.setLabels(labels);
                        StorageUtils.removeDeviceKey("search_history", getHostActivity());
                        labelAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage("确定删除全部搜索记录？");
        builder.create().show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private List<LabelBean> loadHistoryLabels() {
        String historyLabel = StorageUtils.getSecureString("search_history", getHostActivity());
        // Splitting on commas turns "milk,rice" into two tags, and String.split drops trailing
        // empties, so "milk," yields just one.
        List<String> labelNameList = new ArrayList<>(Arrays.asList(historyLabel.split(",")));
        List<LabelBean> historyLabels = new ArrayList<>();
        // An empty stored string splits into one empty element; it is removed here so no blank tag
        // appears.
        if (labelNameList.size() == 1 && labelNameList.get(0).equals("")) {
            labelNameList.clear();
        }
        for (String labelName : labelNameList) {
            LabelBean bean = new LabelBean();
            bean.setName(labelName);
            // Every loaded tag starts unmarked and unselected.
            bean.setIsMark(0);
            bean.setSelected(false);
            historyLabels.add(bean);
        }
        return historyLabels;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 离开时清除搜索框焦点
        if(searchView != null && searchView.getEditText() != null) {
            searchView.getEditText().clearFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated has already created labelAdapter by this point, so it is safe to use
        // here.
        labels = loadHistoryLabels();
        labelAdapter.setLabels(labels);
        labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_goods_history, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        labelAdapter = new LabelTagAdapter(getHostActivity(), false);
        mHistoryTagLayout.setAdapter(labelAdapter);
        labels = loadHistoryLabels();
        labelAdapter.setLabels(labels);
        mHistoryTagLayout.setOnTagClickListener(new TagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                LabelBean bean = labels.get(position);
                // A null entry sends an empty search instead of a name.
                String currentLabel = bean != null ? bean.getName() : "";
                // Requires setSearchView to have been called with a view whose search listener is
                // set.
                searchView.getSearchListener().onSearch(currentLabel);
            }
        });
    }

    public Activity getHostActivity() {
        return activity;
    }
}
