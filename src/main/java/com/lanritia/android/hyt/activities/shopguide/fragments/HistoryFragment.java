/*
 * Shows the stored search keywords for the current shop code and filters them as the user types
 * into a shared search box. setSearchView attaches this fragment as a text watcher. onCreateView
 * builds the list and loads the full history through SearchHistoryManager. Each edit then reloads
 * the list, either with the full history or with matching rows. Tapping a row puts its keyword in
 * the search box and starts a search.
 */
package com.lanritia.android.hyt.activities.shopguide.fragments;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragment;
import com.lanritia.android.hyt.activities.shopguide.adapters.ItemNameAdapter;
import com.lanritia.android.hyt.activities.shopguide.history.SearchHistoryManager;
import com.lanritia.android.hyt.db.greendao.DaoMaster;
import com.lanritia.android.hyt.db.greendao.SearchHistory;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

public class HistoryFragment extends BaseFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private ItemNameAdapter adapter;
	private SearchViewType_1 searchView;
	private String guideId;
	private SearchHistoryManager historyManager;

	public void setSearchView(SearchViewType_1 searchView) {
		this.searchView = searchView;
		// Every later edit of this edit text reaches afterTextChanged, even before onCreateView
		// has built the adapter.
		this.searchView.getEditText().addTextChangedListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// onPause reads searchView without a null check, so setSearchView has to run before this
		// fragment can be paused.
		searchView.getEditText().clearFocus();

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopguide_history_fragment_layout, null);
		listView = (ListView) view.findViewById(R.id.history_listView);
		adapter = new ItemNameAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// This opens the same greenDAO database as SeachFragment. SearchHistoryManager keeps only
		// its first instance, so the dao built here is used only if no manager exists yet.
		SQLiteDatabase dbHelper = new DaoMaster.DevOpenHelper(getActivity(), "mama100_chat", null)
				.getReadableDatabase();
		historyManager = SearchHistoryManager.getInstance(new DaoMaster(dbHelper).newSession().getSearchHistoryDao());
		// The shop code scopes every history query and save, so each shop sees only its own
		// keywords.
		guideId = LoginInfoStore.getInstance(getActivity()).getShopCode();
		adapter.setItems(historyManager.getHistory(guideId));
		adapter.notifyDataSetChanged();

		return view;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Edits that come before onCreateView are skipped, because the watcher may be attached
		// before the adapter exists.
		if (adapter == null) {
			return;
		}

		String content = s.toString();

		// Empty text shows the shop's whole history, newest first. Other text shows only the rows
		// that contain it; for example, "milk" matches "milk powder".
		if (TextUtils.isEmpty(content)) {
			adapter.setItems(historyManager.getHistory(guideId));
		} else {
			adapter.setItems(historyManager.search(guideId, content));
		}

		adapter.notifyDataSetChanged();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The rows are SearchHistory objects. Calling setText fires afterTextChanged
		// synchronously, which narrows the list to this keyword before onSearch runs.
		SearchHistory history = (SearchHistory) parent.getItemAtPosition(position);

		adapter.setSelectedName(history.getData());
		adapter.notifyDataSetChanged();
		if (searchView != null && searchView.getSearchListener() != null) {
			searchView.getEditText().setText(history.getData());
			searchView.getSearchListener().onSearch(history.getData());
		}
	}

}
