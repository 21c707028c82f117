/*
 * Hosts the goods-publishing screen: a search box, a search history panel of up to five entries,
 * and a CategoryListFragment that lists goods. On creation it wires the views, loads the saved
 * history into the adapter, and then asks the fragment for all goods. A search, whether typed or
 * picked from history, hides the panel and keyboard, resets the fragment's category, saves the
 * keyword and queries the fragment by keyword. Clearing the box reverses this and reloads all
 * goods. The mIsShowHistoryLayout flag mirrors the panel's visibility, so the back key can close
 * the panel, then the category list, before leaving the screen.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.UserSearchAdapter;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.widget.ClearEditText;
import com.lanritia.android.hyt.widget.SearchView.SearchClearListener;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens to the search box for both search and clear events, so the box's callbacks land in
 * onSearch, onClear and setHistoryVisibility.
 */
public class PublishGoodsActivity extends BaseFragmentActivity implements SearchListener,SearchClearListener {

	private CategoryListFragment mGoodsFragment;
	private SearchViewType_2 mSearchView;
	private UserSearchAdapter mHistoryAdapter;
	private ListView mHistoryLv;
	private LinearLayout mHistoryLayout;
	// 记录是否点开了历史搜索记录
	private boolean mIsShowHistoryLayout = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_goods_activity);
		initView();
		// initView must run first because initData uses the fragment reference that initView looks
		// up.
		initData();
	}

	private void initData() {
		//传入默认值1用以表示获取全部商品
		mGoodsFragment.getAllGoods(1);
		//状态初始化为0
		mGoodsFragment.setStated(0);
	}

	// 控件初始化
	private void initView() {
		// The fragment is declared in the layout set just above, so it is found by id rather than
		// added through a transaction.
		mGoodsFragment = (CategoryListFragment) getSupportFragmentManager().findFragmentById(R.id.goodsFragment);
		mSearchView = (SearchViewType_2) findViewById(R.id.searchBtn);
		mHistoryLayout = (LinearLayout) findViewById(R.id.historyLayout);
		mHistoryLv = (ListView) findViewById(R.id.historyLv);
		//setSearchListener
		mSearchView.setSearchListener(this);
		//实例化historyAdapter
		mHistoryAdapter = new UserSearchAdapter(this);
		//设置mSearchView 搜索框提示
		mSearchView.setSearchHintText("搜索品牌或商品名称");
		//设置mHistoryLv 的适配器
		mHistoryLv.setAdapter(mHistoryAdapter);
		//初始化历史搜索记录
		initAutoComplete("history",mSearchView.getEditText());
	
		// Picking a history entry fills the box, moves the cursor to the end and runs the same
		// path as a typed search; saveHistory then stores it again only if it is not already
		// present.
		mHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 当搜索历史记录被点击时，将它设置进搜索框中
				mSearchView.getEditText().setText(mHistoryAdapter.getItem(position).toString());
				//将光标始终放在输入框字符的后面
				mSearchView.getEditText().setSelection(mSearchView.getEditText().getText().length());
				//搜索
				onSearch(mSearchView.getEditText().getText().toString().trim());
			}
		});
		
		// The title bar comes from the base activity; the right-side image is the entry to
		// scanning, handled in doClickRightBtn.
		super.setTopLabel("发商品");
		//设置返回按钮
		super.setLeftButtonVisibility(View.VISIBLE);
		//设置右按钮图片
		super.setRightImage(R.drawable.saoma);
		
	}
	/**
	 * 最新发布的商品（去首页商品发布的入口）
	 * @param activity
	 */
	public static void activeView(Activity activity){
		// No flags are set here. The success screen reopens this activity with CLEAR_TOP and
		// SINGLE_TOP, which reaches onNewIntent instead of creating a new instance.
		Intent launchIntent = new Intent(activity, PublishGoodsActivity.class);
		activity.startActivity(launchIntent);
	}
	
	/**
	 * Runs when an existing instance is brought back, as from the success screen, and reloads the
	 * fragment so newly published goods appear.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		//当下次点击发商品的时候，执行此方法
		super.onNewIntent(intent);
		//刷新表格
		mGoodsFragment.onRefresh();
	}
	/**
	 *  历史搜索记录的记录 并且不允许重复
	 * @param field
	 * @param autoCompleteTextView
	 */
	private void saveHistory(String field, ClearEditText autoCompleteTextView) {
		// History is kept as one comma-joined string under the given key; it is split here into a
		// mutable list that can be added to and trimmed.
		String text = autoCompleteTextView.getText().toString().trim();

		String oldText = StorageUtils.getString(field, this);

		List<String> myList = new ArrayList<String>(Arrays.asList(oldText.split(",")));
		// 防止记录相同的搜索记录
		boolean hasReplyWord = false;
		// The loop only needs to know whether the keyword is already stored, so it does not stop
		// at the first match.
		for (int i = 0; i < myList.size(); i++) {
			if (myList.get(i).equals(text)) {
				hasReplyWord = true;
			}
		}
		// 判断list中是否有重复的字符串
		if (!hasReplyWord) {
			// 最多保留5条搜索历史
			if (myList.size() < 5) {
				myList.add(text);
			} else if (myList.size() == 5) {
				// Keeps at most five entries by dropping the oldest: stored a,b,c,d,e plus new f
				// becomes b,c,d,e,f.
				myList.remove(0);
				myList.add(text);
			}

			// List.toString gives "[b, c, f]"; removing the brackets and spaces turns it back into
			// "b,c,f", the same format that initAutoComplete splits.
			String saveValue = myList.toString().replace("[", "").replace("]", "").replace(" ", "");
			// 将搜索记录添加进ListView中
			mHistoryAdapter.setData(myList);
			// 保存字段 history
			StorageUtils.setProperty(field, saveValue, this);
		}
	}
	/**
	 * 显示历史搜索记录
	 */
	private void showHistory(){
		// The flag and the visibility always change together, so onKeyDown and the box's click
		// handler see the real state of the panel.
		mIsShowHistoryLayout = true;
		mHistoryLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏历史搜索记录
	 */
	private void hideHistory(){
		mIsShowHistoryLayout = false;
		mHistoryLayout.setVisibility(View.GONE);
	}
	@Override
	public void doClickLeftBtn() {
		this.onBackPressed();
	}
	
	// 初始化历史记录
	private void initAutoComplete(String field, final ClearEditText autoCompleteTextView) {
		// 读出保存的历史记录
		String oldText = StorageUtils.getString(field, this);
		// Reads the same comma format that saveHistory writes.
		List<String> myList = new ArrayList<String>(Arrays.asList(oldText.split(",")));

		mHistoryAdapter.setData(myList);
		//设置清空事件
		autoCompleteTextView.setClearListener(this);
		//设置点击事件
		autoCompleteTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//将光标放在文字末端
				autoCompleteTextView.setSelection(autoCompleteTextView.getText().length());
				// Tapping the box opens the panel only when it is closed.
				if(!mIsShowHistoryLayout){
					showHistory();
				}
			}
		});
	}

	// 跳转到扫码发布商品页面
	@Override
	public void doClickRightBtn() {
		// Opens the barcode scanner that publishes goods by scanned code.
		Intent intent = new Intent();
		intent.setClass(this, PublishGoodsByScanCodeCaptureActivity.class);
		startActivity(intent);
		super.doClickRightBtn();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the history panel first, then the fragment's category list. Only when
		// neither is open does the key fall through to the default handling; returning true
		// consumes the key.
		boolean ret = true;
		//当按下返回键时，如果此时历史搜索记录展示则隐藏
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			//判断如果当前历史搜索记录是显示的 则隐藏
			if(mIsShowHistoryLayout){
				hideHistory();
				return ret;
				
			}else{
				if(mGoodsFragment.mCategoryListIsShow){
					mGoodsFragment.hideCategoryList();
					return ret;
				}
			}
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	
	
	/**
	 * The parameter is not read; the keyword is taken again from the box, so both callers search
	 * the same trimmed text. The category reset runs before the empty check, so an empty search
	 * still returns to all goods and then only shows a toast.
	 */
	@Override
	public void onSearch(String text) {
		//隐藏历史搜索记录
		hideHistory();
		//将焦点移除
		hideSoftKeyboard(mSearchView.getEditText());
		//显示商品列表
		mGoodsFragment.show();
		//将分类列表还原成全部商品
		mGoodsFragment.resetAllGoodCategory();
		//获得关键字
		String keyword = mSearchView.getEditText().getText().toString().trim();
		if(TextUtils.isEmpty(keyword)){
			Toast.makeText(this, "搜索条件不能为空", Toast.LENGTH_SHORT).show();
		}else{
			//存储搜索历史记录
			saveHistory("history", mSearchView.getEditText());
			//设置关键字
			mGoodsFragment.setCurrentKeyword(keyword);
			//按关键字进行查询
			mGoodsFragment.getAllGoodByKeyWord(1);
		}
	}

	/**
	 * 复位全部商品
	 */
	public void resetData(){
		//清空搜索框
		mSearchView.getEditText().setText("");
		//隐藏历史搜索记录
		hideHistory();
		//将列表显示
		mGoodsFragment.show();
		//将分类列表还原成全部商品
		mGoodsFragment.resetAllGoodCategory();
		//将搜索框失去焦点
		mSearchView.getEditText().clearFocus();
		//隐藏键盘
		hideSoftKeyboard(mSearchView.getEditText());
		//按全部商品方式进行查询
		mGoodsFragment.getAllGoods(1);
	}

	/**
	 * Clearing the box resets the whole screen to the unfiltered all-goods list.
	 */
	@Override
	public void onClear() {
		//还原初始值
		resetData();
	}

	/**
	 * Routing through showHistory and hideHistory keeps mIsShowHistoryLayout in step with the
	 * panel.
	 */
	@Override
	public void setHistoryVisibility(boolean visibility) {
		if(visibility){
			showHistory();
		}else{
			hideHistory();
		}
	}
}
