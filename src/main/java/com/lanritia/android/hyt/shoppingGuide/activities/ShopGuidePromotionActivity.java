/*
 * Hosts a product library screen in which a page fragment, a search history fragment and a search
 * results fragment are stacked in one container and driven by a search bar. The page fragment is
 * added on creation as a back-stack entry. Focusing the search field adds the history fragment;
 * submitting a search pops history and shows the results fragment with the query loaded. Back pops
 * one entry, and the activity finishes itself once the back stack is empty. A header toggle flips
 * the controller's refresh flag, the results fragment's price visibility and its own icon
 * together.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.shopguide.controller.ShopGuideController;
import com.lanritia.android.hyt.activities.shopguide.fragments.HistoryFragment;
import com.lanritia.android.hyt.activities.shopguide.fragments.PageFragment;
import com.lanritia.android.hyt.activities.shopguide.fragments.SeachFragment;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

/**
 * 商品库
 */
public class ShopGuidePromotionActivity extends BaseFragmentActivity implements FragmentManager.OnBackStackChangedListener, View.OnFocusChangeListener, SearchListener{

    /**
     * Static flag exposed through getShowing and setShowing; onDestroy resets it to false.
     */
    public static boolean showing = false;
    private ShopGuideController controller;
    private PageFragment pageFragment;
    private SeachFragment searchFragment;
    private HistoryFragment historyFragment;

    private LinearLayout topLayout;
    private ImageView orderIcon;
    private TextView orderText;
    private ImageView shoppingCardIcon;
    private TextView shoppingCardText;

    /**
     * Bound by ButterKnife, then assigned again in initSearchView from the same view id.
     */
    @BindView(R.id.chooseView)
    SearchViewType_1 searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_shop_guide_promotion);
        ButterKnife.bind(this);
        super.setTopLabel("商品库");
        super.setLeftButtonVisibility(0);
        AnalyticsUtil.trackEvent("tspym1");
        controller = new ShopGuideController(this);
        initViews();
    }

    /**
     * 进入页面
     * @param backStack 是否添加到起始栈
     */
    private void showFragment(boolean backStack, Fragment fragment)
    {
        if (null == fragment)
        {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment not yet added is added under its class simple name as tag, which onSearch and
        // the order toggle use to find it. An already added fragment is only shown and gets no new
        // back-stack entry.
        if (!fragment.isAdded())
        {
            transaction.add(R.id.shopguide_FrameLayout, fragment, fragment.getClass()
                    .getSimpleName());
            if (backStack)
            {
                transaction.addToBackStack(null);
            }
        }
        else
        {
            transaction.show(fragment);
        }
        // Unlike commit, this does not throw when state has already been saved, though the change
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void doClickLeftBtn(){
        onBackPressed();
    }

    @Override
    public void onBackPressed(){
        // Pops instead of finishing; onBackStackChanged finishes the activity once the last entry,
        // the page fragment, is popped.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onDestroy() {
        // The controller is cleared before the base teardown runs.
        controller.clearAll();
        super.onDestroy();
        ShopGuidePromotionActivity.setShowing(false);
    }

    private void initViews(){
        initSearchView();
        topLayout = (LinearLayout) findViewById(R.id.guestor_order_home_top_layout);
        orderIcon = (ImageView) topLayout.findViewById(R.id.order);
        orderIcon.setImageDrawable(getResources().getDrawable(R.drawable.hidden));
        orderIcon.setPadding(orderIcon.getPaddingLeft(),
                orderIcon.getPaddingTop(), orderIcon.getPaddingRight(), 6);

        orderText = (TextView) findViewById(R.id.order_Text);
        orderText.setText("查分佣");
        orderText.setVisibility(View.VISIBLE);

        shoppingCardIcon = (ImageView) topLayout.findViewById(R.id.shopping_card);
        shoppingCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.visible));
        shoppingCardIcon.setPadding(shoppingCardIcon.getPaddingLeft(), shoppingCardIcon.getPaddingTop(), shoppingCardIcon.getPaddingRight(), 6);

        shoppingCardText = (TextView) findViewById(R.id.shopping_card_Text);
        shoppingCardText.setText("看收入");
        shoppingCardIcon.setVisibility(View.GONE);
        shoppingCardText.setVisibility(View.GONE);
        topLayout.setPadding(topLayout.getLeft(), topLayout.getPaddingTop(),
                (int) getResources().getDimension(R.dimen.common_v2_4_d7),
                topLayout.getPaddingBottom());
        topLayout.setVisibility(View.VISIBLE);
        // The icon follows the controller flag: the hidden drawable when a refresh is needed, the
        // visible one otherwise.
        orderIcon.setImageDrawable(getResources().getDrawable(controller.isRefreshNeeded() ? R.drawable.hidden : R.drawable.visible));
        topLayout.findViewById(R.id.orderLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.trackEvent("tspcfy");
                Fragment seachFrament;
                seachFrament = getSupportFragmentManager().findFragmentByTag(SeachFragment.class.getSimpleName());
                // The price visibility flips only when the results fragment is on screen, while
                // the controller flag below flips on every tap.
                if (null != seachFrament && seachFrament.isVisible()) {
                    ((SeachFragment) seachFrament).setPriceVisible(!((SeachFragment) seachFrament).isPriceVisible());
                }
                controller.setRefreshNeeded(!controller.isRefreshNeeded());
                orderIcon.setImageDrawable(getResources().getDrawable(controller.isRefreshNeeded() ? R.drawable.hidden : R.drawable.visible));
            }
        });
        topLayout.findViewById(R.id.shoppingcardLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = H5UrlUtil.getH5Url(H5UrlUtil.SHOP_GUIDE_DATA_URL);
                H5Activity.start(ShopGuidePromotionActivity.this, url, "", -1);
            }
        });

        // Registered before the first fragment is added, so every later pop is seen, including the
        // one that empties the stack.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        //默认第一个tab
        pageFragment = new PageFragment();
        // Kept on the back stack so that popping it empties the stack and ends the activity.
        pageFragment.setPresenter(controller);
        showFragment(true, pageFragment);

    }


    private void initSearchView(){
        searchView = (SearchViewType_1) findViewById(R.id.chooseView);
        searchView.setSearchHintText("搜索品牌或者商品名称");
        searchView.setSearchIcon();
        // Gaining focus in the search field is what brings up the history page.
        searchView.getEditText().setOnFocusChangeListener(this);
        searchView.getEditText().setSingleLine(true);
        searchView.getEditText().setEms(20);
        searchView.getEditText().setEllipsize(TextUtils.TruncateAt.MIDDLE);
        searchView.setSearchListener(this);
    }

    @Override
    public void onSearch(String word){
        AnalyticsUtil.trackEvent("tspss");
        Fragment tempFragment;
        // Created once and reused for every later search.
        if(null == searchFragment){
            searchFragment = new SeachFragment();
        }
        tempFragment = getSupportFragmentManager().findFragmentByTag(HistoryFragment.class.getSimpleName());
        // Hiding history and popping its entry lets the results take its place instead of stacking
        // on top of it.
        if(null != tempFragment && tempFragment.isVisible()){
            getSupportFragmentManager().beginTransaction().hide(historyFragment).commit();
            getSupportFragmentManager().popBackStack();
        }
        // The first search adds the results fragment with a back-stack entry; later searches only
        // show it again and reload with the new word.
        showFragment(true,searchFragment);
        searchFragment.loadData(true, word);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus){
        // Losing focus changes nothing.
        if(hasFocus){
            if(null == historyFragment){
                historyFragment = new HistoryFragment();
                historyFragment.setSearchView(searchView);
            }
            // The field is emptied each time it gains focus, so history always starts from blank
            // input.
            searchView.getEditText().setText("");
            showFragment(true, historyFragment);
        }
    }

    @Override
    protected String getStatPageCode() {
        return "1400";
    }

    @Override
    public void onBackStackChanged(){
        // The count reaches zero only after the last entry, the page fragment, has been popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    public static boolean getShowing() {
        return showing;
    }

    public static void setShowing(boolean showing) {
        ShopGuidePromotionActivity.showing = showing;
    }
}
