/*
 * Hosts two product-list tabs, on-sale and removed, in one fragment container, switching them with
 * two toggle buttons that act as tabs. The screen starts on the on-sale tab with a default
 * all-products category. The right button opens ProductClassifyActivity for a result, and the
 * category it returns replaces mCategoryItem, reloads whichever fragment is visible and retitles
 * the screen. The fragments push their counts back through setOnSellProductAmount and
 * setRemovedProductAmount, and they read the two change flags to decide whether to reload when
 * their view is recreated. The activity registers with ActivityListenerManager while it exists,
 * and updateUI reloads the visible tab.
 */
package com.lanritia.android.hyt.activities.productmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ToggleButton;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.activities.productmanager.bean.MerchandiseCategoryItem;
import com.lanritia.stat.utils.StatisticsUtil;

public class ProductOnSellOrRemoveActivity extends BaseFragmentActivity implements View.OnClickListener{

	private ToggleButton productOnSellTB;
	private ToggleButton productRemovedTB;
	private ProductOnSellFragment productOnSellFragment;
	private ProductRemovedFragment productRemovedFragment;
	private boolean openedRemovedFragment;
	private long onSellProductAmount;
	private long removedProductAmount;
	private boolean isRemovedOrSelectCategory = false;
	private boolean isAddOrSelectCategory = false;
	private MerchandiseCategoryItem mCategoryItem;
	
	public static final String PRODUCT_CATEGPRY = "ProductCategpry";
	public static final String EXTRA_FROM_PRODUCT_LIST_STRING = "from_product_list";
	/**
	 * Request code for the category picker; onActivityResult ignores results that carry any other
	 * code.
	 */
	private final int REQUEST_CODE_PRODUCT_CLASSIFY = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.product_on_sell_or_remove_activity);
		setLeftButtonVisibility(View.VISIBLE);
		
		// The field is still null on a fresh instance, so the default category built here is what
		// the first on-sale load uses.
		if(mCategoryItem == null){
			mCategoryItem = new MerchandiseCategoryItem();
			mCategoryItem.setCategoryName("全部商品");
			mCategoryItem.setCategoryValue("106");
			mCategoryItem.setThemeId("");
			mCategoryItem.setCategoryImageValue("http://img.store.example/site/mobile/product/bs/all_product.png");
		}
		setTopLabel(mCategoryItem.getCategoryName());
		
		initView();
		
		// Paired with the unregister in onDestroy so the manager does not keep this activity after
		// it is destroyed.
		ActivityListenerManager.getInstance(this).registerListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		 StatisticsUtil.addPV(this, "0801");
		 
	}
	
	public boolean isOpenedRemovedFragment() {
		return openedRemovedFragment;
	}

	public void setOpenedRemovedFragment(boolean openedRemovedFragment) {
		this.openedRemovedFragment = openedRemovedFragment;
	}

	private void initView() {
		setRightButtonString("分类");
		
		productOnSellTB = (ToggleButton) findViewById(R.id.productOnSellTB);
		productRemovedTB = (ToggleButton) findViewById(R.id.productRemovedTB);
		
		// The active tab is checked and made unclickable, so tapping it again does nothing;
		// onClick swaps both properties when the other tab is chosen.
		productOnSellTB.setChecked(true);
		productOnSellTB.setClickable(false);
		
		productOnSellTB.setOnClickListener(this);
		productRemovedTB.setOnClickListener(this);
		
		productOnSellFragment = new ProductOnSellFragment();
		productRemovedFragment = new ProductRemovedFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		// Only the on-sale fragment is shown at start; the removed fragment gets its arguments
		// when its tab is first opened.
		bundle.putSerializable(PRODUCT_CATEGPRY, mCategoryItem)	;
		productOnSellFragment.setArguments(bundle);
		fragmentTransaction.add(R.id.fragmentLayout, productOnSellFragment);
		fragmentTransaction.commit();
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.productOnSellTB:
			productOnSellTB.setChecked(true);
			productOnSellTB.setClickable(false);
			productRemovedTB.setChecked(false);
			productRemovedTB.setClickable(true);
			openOnSellFragment(mCategoryItem);
			break;
		case R.id.productRemovedTB:
			productOnSellTB.setChecked(false);
			productOnSellTB.setClickable(true);
			productRemovedTB.setChecked(true);
			productRemovedTB.setClickable(false);
			openRemovedFragment(mCategoryItem);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Example: a count of 12 gives the on-sale label followed by "(12)". The text is set as
	 * textOn, textOff and current text because ToggleButton shows textOn or textOff when its
	 * checked state changes, which would otherwise drop the count.
	 */
	public void setOnSellProductAmount(long onSellProductAmount){
		this.onSellProductAmount = onSellProductAmount;
		String text = getResources().getString(R.string.onselling)
				+ "(" + onSellProductAmount + ")";
		productOnSellTB.setTextOn(text);
		productOnSellTB.setTextOff(text);
		productOnSellTB.setText(text);
	}
	
	public void setRemovedProductAmount(long removedProductAmount){
		this.removedProductAmount = removedProductAmount;
		String text = getResources().getString(R.string.notonselling)
				+ "(" + removedProductAmount + ")";
		productRemovedTB.setTextOn(text);
		productRemovedTB.setTextOff(text);
		productRemovedTB.setText(text);
	}
	
	/**
	 * Reloads the visible tab with the current category and raises the other tab's change flag, so
	 * that tab reloads instead of reusing its cached rows the next time its view is created.
	 */
	@Override
	public void updateUI(Object object){
		super.updateUI(object);
		
		if (productOnSellFragment.isVisible()) {
			productOnSellFragment.upDateProductList(mCategoryItem);
			setRemovedOrSelectCategory(true);
		} else if (productRemovedFragment.isVisible()) {
			productRemovedFragment.upDateProductList(mCategoryItem);
			setAddOrSelectCategory(true);
		}
		
	}
	/**
	 * Entry point for adapters, which reuses the same reload with the current category.
	 */
	public void updateUiFromAdapter(){
		updateUI(mCategoryItem);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or any other request code leaves the category, the lists and the
		// title unchanged.
		if (resultCode == Activity.RESULT_OK&&requestCode==REQUEST_CODE_PRODUCT_CLASSIFY) {
			// The picker stores its result under its own PRODUCT_CATEGPRY constant, which holds
			// the same string as this one, so this lookup finds it.
			mCategoryItem = (MerchandiseCategoryItem) data.getExtras().getSerializable(PRODUCT_CATEGPRY);
			if (productOnSellFragment.isVisible()) {
				productOnSellFragment.upDateProductList(mCategoryItem);
			} else if (productRemovedFragment.isVisible()){
				productRemovedFragment.upDateProductList(mCategoryItem);
			}
			setTopLabel(mCategoryItem.getCategoryName());
		}
	}
	
	private void openOnSellFragment(MerchandiseCategoryItem mCategoryItem){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Skipped while the on-sale tab is already showing, so its list is not torn down and
		// reloaded without need.
		if (!productOnSellFragment.isVisible()) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(PRODUCT_CATEGPRY, mCategoryItem)	;
			
			productOnSellFragment.setArguments(bundle);
			// replace removes the removed-tab fragment from the container; both fragment instances
			// stay in fields, so their cached rows are reused when they come back.
			fragmentTransaction.replace(R.id.fragmentLayout, productOnSellFragment);
			fragmentTransaction.commit();
		}
	}
	private void openRemovedFragment(MerchandiseCategoryItem mCategoryItem){
		FragmentManager removedManager = getSupportFragmentManager();
		FragmentTransaction removedfragmentTransaction = removedManager.beginTransaction();
		Bundle removeBundle = new Bundle();
		removeBundle.putSerializable(PRODUCT_CATEGPRY, mCategoryItem)	;
		productRemovedFragment.setArguments(removeBundle);
		removedfragmentTransaction.replace(R.id.fragmentLayout, productRemovedFragment);
		removedfragmentTransaction.commit();
	}

	@Override
	public void doClickRightBtn() {
		// Both flags are raised before the picker opens, so either tab reloads the next time its
		// view is created.
		isRemovedOrSelectCategory = true;
		isAddOrSelectCategory = true;
		Intent intent = new Intent(this, ProductClassifyActivity.class);
		
		intent.putExtra(ProductClassifyActivity.EXTRA_WHERE_FROM, EXTRA_FROM_PRODUCT_LIST_STRING) ;
		startActivityForResult(intent, REQUEST_CODE_PRODUCT_CLASSIFY);
		
		 StatisticsUtil.addPV(this, "080103");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}
	 

	public long getOnSellProductAmount() {
		return onSellProductAmount;
	}

	public long getRemovedProductAmount() {
		return removedProductAmount;
	}

	public boolean isRemovedOrSelectCategory() {
		return isRemovedOrSelectCategory;
	}

	public void setRemovedOrSelectCategory(boolean isRemovedOrSelectCategory) {
		this.isRemovedOrSelectCategory = isRemovedOrSelectCategory;
	}

	public boolean isAddOrSelectCategory() {
		return isAddOrSelectCategory;
	}

	public void setAddOrSelectCategory(boolean isAddOrSelectCategory) {
		this.isAddOrSelectCategory = isAddOrSelectCategory;
	}
	
}
