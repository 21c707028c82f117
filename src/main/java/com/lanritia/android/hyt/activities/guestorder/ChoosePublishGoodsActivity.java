/*
 * Lists goods to choose from for a guest order, with a keyword search bar, a search-history panel
 * and two top buttons. The embedded ChooseCategoryListFragment does all loading: initData fills it
 * with all goods, onSearch switches it to keyword results, and resetData brings back the full
 * list. Search history is a comma-joined string stored under the "history" key through
 * StorageUtils. initAutoComplete reads it once and saveHistory rewrites it, and mHistoryAdapter
 * mirrors it. mIsShowHistoryLayout tracks the panel so that the back key and the left button close
 * it before the screen itself is left.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.PublishGoodsActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.UserSearchAdapter;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.widget.ClearEditText;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchClearListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择品牌商商品
 */
public class ChoosePublishGoodsActivity extends BaseFragmentActivity implements SearchListener, SearchClearListener {


    private ChooseCategoryListFragment mGoodsFragment;

    private ListView historyLv;

    private LinearLayout mHistoryLayout;

    private UserSearchAdapter mHistoryAdapter;
    private SearchViewType_2 searchview;

    /**
     * Changed only through showHistory and hideHistory, so it always matches mHistoryLayout's
     * visibility; back handling reads this flag rather than the view.
     */
    private boolean mIsShowHistoryLayout = false;

    private LinearLayout topButtonLayout;
    private ImageView orderBtn;
    private ImageView shoppingCardBtn;

    /**
     * false goes with the R.drawable.visible icon set in initView; each swtichCutOpen call flips
     * the flag and the icon together.
     */
    private boolean mIsOpenCut = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, which looks up the fragment and all views
        // from this layout; initData in turn needs those views.
        super.setContentView(R.layout.choose_publish_goods_activity);
        super.setLeftButtonVisibility(View.VISIBLE);
        super.setTopLabel("选择品牌商商品");
        initView();
        initData();
    }


    private void initData() {
        // The adapter has to exist before initAutoComplete, which pushes the stored history into
        // it.
        mHistoryAdapter = new UserSearchAdapter(this);
        historyLv.setAdapter(mHistoryAdapter);
        initAutoComplete("history", searchview.getEditText());
        // The fragment flags are set around the first load, getAllGoods(1), which is the same call
        // resetData uses to restore the list after clearing.
        mGoodsFragment.isGoodDetail = true;
        mGoodsFragment.getAllGoods(1);
        mGoodsFragment.setStated(0);
    }

    private void initView() {
        mGoodsFragment = (ChooseCategoryListFragment) getSupportFragmentManager().findFragmentById(R.id.goodsFragment);
        searchview = (SearchViewType_2) findViewById(R.id.searchBtn);
        historyLv = (ListView) findViewById(R.id.historyLv);
        mHistoryLayout = (LinearLayout) findViewById(R.id.historyLayout);
        searchview.setSearchHintText("搜索品牌或商品名称");
        searchview.setSearchListener(this);
        historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history pick copies the entry into the search field, moves the cursor to its
                // end, then searches as if the user had submitted it. onSearch rereads the field,
                // so the text must be set first.
                searchview.getEditText().setText(mHistoryAdapter.getItem(position).toString());
                searchview.getEditText().setSelection(searchview.getEditText().getText().length());
                onSearch(searchview.getEditText().getText().toString().trim());
            }
        });
        topButtonLayout = (LinearLayout) findViewById(R.id.guestor_order_home_top_layout);
        orderBtn = (ImageView) topButtonLayout.findViewById(R.id.order);
        shoppingCardBtn = (ImageView) topButtonLayout.findViewById(R.id.shopping_card);
        orderBtn.setImageDrawable(getResources().getDrawable(R.drawable.spcart));
        shoppingCardBtn.setImageDrawable(getResources().getDrawable(R.drawable.visible));
        topButtonLayout.setVisibility(View.VISIBLE);
        // Both clicks route to this activity's onClick: R.id.order opens the cart and
        // R.id.shopping_card toggles the cut switch.
        orderBtn.setOnClickListener(this);
        shoppingCardBtn.setOnClickListener(this);
    }

    public static void activeView(Activity activity) {
        Intent intent = new Intent(activity, ChoosePublishGoodsActivity.class);
        activity.startActivity(intent);
    }

    private void showHistory() {
        mIsShowHistoryLayout = true;
        mHistoryLayout.setVisibility(View.VISIBLE);
    }

    private void hideHistory() {
        mIsShowHistoryLayout = false;
        mHistoryLayout.setVisibility(View.GONE);
    }


    private void saveHistory(String field, ClearEditText autoCompleteTextView) {
        String text = autoCompleteTextView.getText().toString().trim();
        String histories = StorageUtils.getString(field, this);
        // Splitting an empty stored string yields one empty entry, so the list is never empty. It
        // is wrapped in an ArrayList because the fixed-size list from Arrays.asList would throw on
        // add or remove.
        List<String> myList = new ArrayList<String>(Arrays.asList(histories.split(",")));
        boolean hasReplyWord = false;
        for (int i = 0; i < myList.size(); i++) {
            if (myList.get(i).equals(text)) {
                hasReplyWord = true;
            }
        }
        // A duplicate changes nothing, and neither the adapter nor storage is touched. Otherwise
        // the list keeps at most five entries by dropping the oldest at index 0, e.g. stored
        // a,b,c,d,e plus f gives b,c,d,e,f.
        if (!hasReplyWord) {
            if (myList.size() < 5) {
                myList.add(text);
            } else if (myList.size() == 5) {
                myList.remove(0);
                myList.add(text);
            }

            // List.toString gives "[b, c, d, e, f]"; removing the brackets and spaces turns it
            // back into "b,c,d,e,f", the form that split reads.
            String saveValue = myList.toString().replace("[", "").replace("]", "").replace(" ", "");
            mHistoryAdapter.setData(myList);
            StorageUtils.setProperty(field, saveValue, this);
        }
    }

    private void initAutoComplete(String field, final ClearEditText autoCompleteTextView) {
        String histories = StorageUtils.getString(field, this);
        List<String> myList = new ArrayList<String>(Arrays.asList(histories.split(",")));
        mHistoryAdapter.setData(myList);
        // The clear button reports back through onClear, which resets the whole screen.
        autoCompleteTextView.setClearListener(this);
        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the field puts the cursor at the end and opens the history panel only if
                // it is not already shown.
                autoCompleteTextView.setSelection(autoCompleteTextView.getText().length());
                if (!mIsShowHistoryLayout) {
                    showHistory();
                }
            }
        });
    }

    /**
     * 开关已登陆不显示直降价格标记的商品
     */
    public void swtichCutOpen(){
        // Flips the icon between hidden and visible, then tells the fragment to flip its own
        // state, so both stay in step.
        if (mIsOpenCut) {
            shoppingCardBtn.setImageDrawable(getResources().getDrawable(R.drawable.visible));
            mIsOpenCut = false;
        } else {
            shoppingCardBtn.setImageDrawable(getResources().getDrawable(R.drawable.hidden));
            mIsOpenCut = true;
        }
        mGoodsFragment.swtichCutOpen();
    }
    public void gotoShopCard() {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
		// SINGLE_TOP reuses the cart if it is already on top of the task instead of stacking a
		// second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    startActivity(intent);
    }

    @Override
    public void doClickLeftBtn() {
        // An open history panel is closed, together with the keyboard, before the left button is
        // allowed to leave the screen.
        if (mIsShowHistoryLayout) {
            hideHistory();
            hideSoftKeyboadWhenClickBack();
        } else {
            super.doClickLeftBtn();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own view ids first; only the two top buttons are handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.order:
                gotoShopCard();
                break;
            case R.id.shopping_card:
                swtichCutOpen();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the history panel first, then the fragment's category list, and only then
        // falls through to the default behaviour.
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

    @Override
    public void onSearch(String text) {
        // Panel, keyboard and fragment are reset before the empty check, so even a blank search
        // leaves the fragment showing with its category reset, plus a toast.
        hideHistory();
        hideSoftKeyboard(searchview.getEditText());
        mGoodsFragment.show();
        mGoodsFragment.resetAllGoodCategory();
        // The text argument is unused; the keyword is read from the field again and trimmed, so a
        // field holding only spaces counts as empty.
        String keyword = searchview.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "搜索条件不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // History is saved from the field before the keyword is handed to the fragment, and
            // the keyword is set before getAllGoodByKeyWord(1) is called.
            saveHistory("history", searchview.getEditText());
            mGoodsFragment.setCurrentKeyword(keyword);
            mGoodsFragment.getAllGoodByKeyWord(1);

        }
    }


    /**
     * @Description: 点击清除按钮之后之后，要恢复成初始状态
     * @return void
     */
    public void resetData() {
        searchview.getEditText().setText("");
        hideHistory();
        mGoodsFragment.show();
        mGoodsFragment.resetAllGoodCategory();
        searchview.getEditText().clearFocus();
        hideSoftKeyboard(searchview.getEditText());
        mGoodsFragment.getAllGoods(1);
    }

    @Override
    public void onClear() {
        resetData();
    }

    @Override
    public void setHistoryVisibility(boolean visibility) {
        // Called by the search view; going through showHistory and hideHistory keeps
        // mIsShowHistoryLayout in step with the panel.
        if (visibility) {
            showHistory();
        } else {
            hideHistory();
        }
    }

}
