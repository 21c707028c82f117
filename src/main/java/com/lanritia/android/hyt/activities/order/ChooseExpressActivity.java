/*
 * Lets the user pick a courier company from the label/value pairs stored locally under the group
 * "deliver_supply" and returns the choice to the caller. initViews builds the list once and marks
 * the entry whose label equals the "info" extra as selected. A search submitted from the
 * SearchView goes through onSearch, filterExpress and showSearchResult, which replace the
 * adapter's rows. A tap returns the label as "info" and the value as "value" with RESULT_OK, then
 * closes the screen.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.common.adapter.CommonSingleSelectListAdapter;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueManager;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import java.util.ArrayList;
import java.util.List;

public class ChooseExpressActivity extends BaseActivity implements TextWatcher,AdapterView.OnItemClickListener,SearchListener
	{
		private EditText editText;
		private ListView listView;
		private CommonSingleSelectListAdapter adapter;
		/**
		 * The full, unfiltered list of rows built in initViews. Every search filters from this
		 * list.
		 */
		List<CommonSingleSelectListItem> expressItems = new ArrayList<CommonSingleSelectListItem>();
		private SearchViewType_1 searchView;
		private View noDataView;
		private TextView emptyTextView;
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.choose_express_activity);
			initViews();
		}
		
		private void initViews(){
			searchView = (SearchViewType_1) findViewById(R.id.searchView);	
			searchView.getEditText().setSingleLine();
			searchView.getEditText().setEllipsize(TextUtils.TruncateAt.END);
			searchView.setSearchIcon();
			searchView.setSearchHintText(getResources().getString(R.string.searchExpress));
			searchView.setSearchListener(this);
			searchView.getEditText().addTextChangedListener(this);
			
			setTopLabel("快递公司");
			setLeftButtonVisibility(View.VISIBLE);
			List<CommonLabelValueItem> expressList = loadExpressList();
			  
			// When nothing is stored, loadExpressList calls finish and returns null, so the list
			// views below are never set up.
			if(expressList != null){
				
				// Stays -1, meaning no selected row, when there is no "info" extra or no label
				// equals it. Otherwise it holds the matching entry's index, for example 2 when the
				// third label matches.
				int currentIndex = -1;
				for (CommonLabelValueItem commonLabelValueItem : expressList) {
					CommonSingleSelectListItem item = new CommonSingleSelectListItem();
					item.setName(commonLabelValueItem.getLabel());
					item.setValue(commonLabelValueItem.getValue());
					expressItems.add(item);
					
					if(!TextUtils.isEmpty(getIntent().getStringExtra("info"))&&commonLabelValueItem.getLabel().equals(getIntent().getStringExtra("info"))){
						currentIndex = expressList.indexOf(commonLabelValueItem);
						
					}
				}
				
				emptyTextView = (TextView)findViewById(R.id.tv_mymsg);
				listView = (ListView) findViewById(R.id.express_listview);
				adapter = new CommonSingleSelectListAdapter(this);
				adapter.setItems(expressItems);
				adapter.setSelectedPosition(currentIndex);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
			}
		}
		
		private List<CommonLabelValueItem> loadExpressList(){
			
			LabelValueManager labelValueManager = new LabelValueManager(this);
			
			List<CommonLabelValueItem> expressItems = labelValueManager.queryByGroup("deliver_supply");
			
			if(expressItems!=null&&!expressItems.isEmpty()){
			 return expressItems;
			}
			
			// 本地没有此类数据的处理
			makeText(getString(R.string.no_deliver_supply_in_db_warning));

			// finish only schedules the close and onCreate keeps running, which is why the null
			// return is checked by the caller.
			finish();
			
			return null;
		}
 
		/**
		 * 过滤匹配相应的快递公司
		 */
		protected List<CommonSingleSelectListItem> filterExpress(String input){
			List<CommonSingleSelectListItem> acceptedItems = new ArrayList<CommonSingleSelectListItem>();
			// An empty query returns a copy of every row, so clearing the search restores the full
			// list.
			if(TextUtils.isEmpty(input)){ // 模糊匹配关键字为空，返回所有的快递公司
				acceptedItems.addAll(expressItems);
				
				return acceptedItems;
			}
			for (CommonSingleSelectListItem noticeModel : expressItems) {
				// Matching is a case-sensitive substring test on both the name and the value. For
				// example, input "EX" matches a name containing "EX" but not one containing only
				// "ex".
				if(noticeModel.getName().contains(input)||noticeModel.getValue().contains(input)){
					acceptedItems.add(noticeModel);
				}
			}
			
			return acceptedItems;
		}
		private void showSearchResult(String input){
			List<CommonSingleSelectListItem> acceptedItems = filterExpress(input);
			// filterExpress never returns null, so only the empty check decides between showing
			// the list and showing the not-found text.
			if(acceptedItems!=null&&!acceptedItems.isEmpty()){
				listView.setVisibility(View.VISIBLE);
				emptyTextView.setVisibility(View.GONE);
			}else {
				listView.setVisibility(View.GONE);
				emptyTextView.setText("抱歉，没有找到相应的快递公司");
				emptyTextView.setVisibility(View.VISIBLE);
				
			}
			 // The adapter's rows are replaced rather than appended to, and the list is then
			 // redrawn.
			 adapter.clear(); 
			adapter.addItems(acceptedItems);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position,
				long id)
		{
			 Intent intent = new Intent();  
		        
			 // this.adapter is needed because the parameter named adapter shadows the field. The
			 // position is used as the row index as it is.
			 CommonSingleSelectListItem item = (CommonSingleSelectListItem) this.adapter.getItem(position);
			 
			 this.adapter.setSelectedPosition(position);
				
		     intent.putExtra("info",item.getName()); 
		     intent.putExtra("value", item.getValue());
		     this.setResult(Activity.RESULT_OK, intent);  
		       
		     this.finish();
		}

		@Override
		public void onSearch(String value) {
			showSearchResult(value);
		} 
	}
