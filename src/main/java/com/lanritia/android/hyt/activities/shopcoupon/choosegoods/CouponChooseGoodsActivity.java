/*
 * Screen for choosing goods to attach to a shop coupon: a CouponCateoryListFragment lists the
 * goods and holds the selection, while this activity owns the search box, the search history panel
 * and the confirm buttons. A search saves the keyword to a comma-joined history of at most five
 * entries, stored through StorageUtils under "history", and then has the fragment reload by
 * keyword; clearing the box reloads all goods. The fragment's chooseSkubeans decides which of the
 * two bottom buttons is visible. Confirming returns the chosen SPUs, names and beans with
 * RESULT_OK, and back presses close the history panel first, then the fragment's category list.
 */
package com.lanritia.android.hyt.activities.shopcoupon.choosegoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.PublishGoodsActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.UserSearchAdapter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;
import com.lanritia.android.hyt.activities.shopcoupon.AddOrEditShopCouponActivity;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.widget.ClearEditText;
import com.lanritia.android.hyt.widget.SearchView.SearchClearListener;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponChooseGoodsActivity extends BaseFragmentActivity implements EnterBtnRefacesListener,SearchListener,SearchClearListener {

	/** 标签键 */
	public static final String THE_CHOOSE_SKU_BEAN = "the_choose_sku_beans";
	public static final String THECHOOSESKUKEY = "the choose sku key";
	
	private CouponCateoryListFragment mGoodsFragment; // 商品列表的fragment
	private Button unEnterBtn;
	private Button enterBtn;
	private ListView mHistoryLv;
	private LinearLayout mHistoryLayout; // 搜索历史记录
	/**
	 * Records whether the history panel is open, so the back key and taps on the search box can
	 * act on it.
	 */
	private boolean mIsShowHistoryLayout = false;
	private UserSearchAdapter mHistoryAdapter;
	private SearchViewType_2 mSearchView; // 搜索控件
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_publish_goods_activity);
		
		// initView must run first because initData uses the mGoodsFragment that initView looks up.
		initView();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initData() {
		// Loads the full goods list with argument 1 at start; resetData makes the same call.
		mGoodsFragment.getAllGoods(1);
		mGoodsFragment.setStated(0);
	}
	
	private void initView() {
		mGoodsFragment = (CouponCateoryListFragment) getSupportFragmentManager().findFragmentById(R.id.goodsFragment);
		mSearchView = (SearchViewType_2) findViewById(R.id.searchBtn);
		mHistoryLayout = (LinearLayout) findViewById(R.id.historyLayout);
		mHistoryLv = (ListView) findViewById(R.id.historyLv);

		mSearchView.setSearchListener(this);
		mHistoryAdapter = new UserSearchAdapter(this);
		mSearchView.setSearchHintText("搜索品牌或商品名称");
		
		mHistoryLv.setAdapter(mHistoryAdapter);
		// Fills the history list from storage and makes taps on the search box open the history
		// panel.
		initAutoComplete("history", mSearchView.getEditText());
		
		mHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped history entry fills the box, puts the cursor at its end and runs the
				// search at once.
				mSearchView.getEditText().setText(mHistoryAdapter.getItem(position).toString());
				mSearchView.getEditText().setSelection(mSearchView.getEditText().getText().length());
				// 点击后直接进行搜索
				onSearch(mSearchView.getEditText().getText().toString().trim());
			}
		});
		
		setTopLabel("选择商品");
		setLeftButtonVisibility(View.VISIBLE);
		
		unEnterBtn = (Button) findViewById(R.id.previewBtn_y);
		enterBtn = (Button) findViewById(R.id.previewBtn);
		
		// Both buttons start hidden; the refacesBtn call just below then shows exactly one of them
		// for the current selection.
		unEnterBtn.setVisibility(View.GONE);
		enterBtn.setVisibility(View.GONE);
		
		// Hands this activity to the fragment as its button listener before the first refacesBtn
		// call.
		mGoodsFragment.btnListener = this;
		refacesBtn();
		//点击确定按钮
		enterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer suks = new StringBuffer();
				StringBuffer productNames = new StringBuffer();
				
				Intent intent = new Intent(CouponChooseGoodsActivity.this,
						AddOrEditShopCouponActivity.class);
				// Each non-null bean appends its SPU and its name, each followed by the @IS@
				// separator, so beans A and B give "A@IS@B@IS@" with a trailing separator.
				for (GoodsBean bean : mGoodsFragment.chooseSkubeans) {
					if(bean != null){
						suks.append(bean.getSPU()+"@IS@");
						productNames.append(bean.getName()+"@IS@");
					}
				}
				intent.putExtra("the_choose_sku_keys", suks.toString());
				intent.putExtra("the_choose_product_name_keys", productNames.toString());
				// This key has the same value as THE_CHOOSE_SKU_BEAN and carries the whole bean
				// list alongside the joined strings.
				intent.putExtra("the_choose_sku_beans", mGoodsFragment.chooseSkubeans);
	            setResult(RESULT_OK, intent);	
	            finish();
			}
		});
	}
	
	@Override
	public void refacesBtn() {
		// A null or empty selection shows unEnterBtn and hides the confirm button; any selection
		// does the reverse.
		if(mGoodsFragment.chooseSkubeans == null || mGoodsFragment.chooseSkubeans.isEmpty()){
			enterBtn.setVisibility(View.GONE);
			unEnterBtn.setVisibility(View.VISIBLE);
		}else{
			enterBtn.setVisibility(View.VISIBLE);
			unEnterBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 
	 * 激活入口
	 * @param activity
	 */
	public static void activeView(Activity activity) {
		Intent intent=new Intent(activity, PublishGoodsActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads the fragment's data when the activity receives a new intent.
		mGoodsFragment.onRefresh();
	}
	
	private void saveHistory(String field, ClearEditText autoCompleteTextView) {
		String text = autoCompleteTextView.getText().toString().trim();
		String histories = StorageUtils.getString(field, this);
		List<String> myList = new ArrayList<String>(Arrays.asList(histories.split(",")));
		boolean hasReplyWord = false;
		// The duplicate check uses exact string equality; a keyword already saved is neither added
		// again nor moved.
		for (int i = 0; i < myList.size(); i++) {
			if (myList.get(i).equals(text)) {
				hasReplyWord = true;
			}
		}
		if (!hasReplyWord) {
			// Keeps at most five entries: when five are stored, the oldest at index 0 is dropped
			// before appending, so a,b,c,d,e plus f becomes b,c,d,e,f.
			if (myList.size() < 5) {
				myList.add(text);
			} else if (myList.size() == 5) {
				myList.remove(0);
				myList.add(text);
			}

			// List.toString gives "[a, b]", and stripping the brackets and all spaces yields
			// "a,b", the form that is split on "," when loaded; spaces inside a keyword are
			// removed as well.
			String saveValue = myList.toString().replace("[", "").replace("]", "").replace(" ", "");
			mHistoryAdapter.setData(myList);
			// Storage and the adapter are updated only when the keyword is new.
			StorageUtils.setProperty(field, saveValue, this);
		}
	}
	
	private void showHistory() {
		mIsShowHistoryLayout = true;
		mHistoryLayout.setVisibility(View.VISIBLE);
	}

	private void hideHistory() {
		mIsShowHistoryLayout = false;
		mHistoryLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void doClickRightBtn() {

	}

	private void initAutoComplete(String field, final ClearEditText autoCompleteTextView) {
		// 历史搜索记录数据
		String histories = StorageUtils.getString(field, this);
		List<String> myList = new ArrayList<String>(Arrays.asList(histories.split(",")));
		mHistoryAdapter.setData(myList);
		autoCompleteTextView.setClearListener(this);
		autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the cursor to the end of the text and opens the history panel if it is
				// closed.
				autoCompleteTextView.setSelection(autoCompleteTextView.getText().length());
				if (!mIsShowHistoryLayout) {
					showHistory();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open history panel, then an open category list, and only then falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mIsShowHistoryLayout) {
				hideHistory();
				return true;
			} else if (mGoodsFragment.mCategoryListIsShow) {
				mGoodsFragment.hideCategoryList();
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 点击搜索按钮进行搜索
	 */
	@Override
	public void onSearch(String text) {
		// The panel and keyboard are closed and the categories reset before the keyword check, so
		// this happens even when an empty search is rejected.
		hideHistory();
		hideSoftKeyboard(mSearchView.getEditText());
		
		mGoodsFragment.show();
		mGoodsFragment.resetAllGoodCategory();
		
		// The keyword is read again from the search box instead of being taken from the text
		// argument.
		String keyword = mSearchView.getEditText().getText().toString().trim();
		if(TextUtils.isEmpty(keyword)){
			Toast.makeText(this, "搜索条件不能为空", Toast.LENGTH_SHORT).show();
		}else{
			saveHistory("history", mSearchView.getEditText());
			// The fragment is given the keyword before the keyword load is requested.
			mGoodsFragment.setCurrentKeyword(keyword);
			mGoodsFragment.getAllGoodByKeyWord(1);
		}
	}

	/**
	 * 重置当前所有的搜索筛选的条件
	 */
	public void resetData(){
		// Clears the box and its focus, closes the history panel and keyboard, resets the
		// categories, then reloads the full list; onClear comes here.
		mSearchView.getEditText().setText("");
		hideHistory();
		mGoodsFragment.show();
		mGoodsFragment.resetAllGoodCategory();
		
		mSearchView.getEditText().clearFocus();
		hideSoftKeyboard(mSearchView.getEditText());
		mGoodsFragment.getAllGoods(1);
	}
	
	/**
	 * 清空搜索框的所有内容
	 */
	@Override
	public void onClear() {
		resetData();
	}

	@Override
	public void setHistoryVisibility(boolean visibility) {
		if (visibility) {
			showHistory();
		} else {
			hideHistory();
		}
	}
	
}
