/*
 * Loads the merchant's category tree from the server and shows it as a two-level expandable list
 * so the user can pick one category, which is returned to the caller through setResult before the
 * activity finishes. onCreate binds the list and its click handlers, then postRequest starts an
 * HttpReqTask with this activity as listener. doRequest asks ProductClassifiedProvider for the
 * categories and handleResponse builds the adapter from them. A group with no sub-categories is
 * returned directly, a child is returned together with its parent group's name, and any other
 * group tap only expands or collapses groups.
 */
package com.lanritia.android.hyt.activities.productmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.productmanager.adapter.CommonExpandListAdapter;
import com.lanritia.android.hyt.activities.productmanager.bean.MerchandiseCategoryItem;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ProductClassifiedProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.product.ProductClassifyReq;
import com.lanritia.android.hyt.domain.product.ProductClassifyResV2;
import com.lanritia.android.hyt.util.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductClassifyActivity extends BaseActivity implements HttpReqTaskLister{

	public static String where_from_string;
	private List<MerchandiseCategoryItem> categoryClassList; //商品分类列表
	private CommonExpandListAdapter mAdapter;
	
	private HttpReqTask mHttpTask;
	ExpandableListView productClassifyListView;
	/**
	 * Position of the group expanded through the group-click handler, or -1 when none is; it lets
	 * a second tap collapse that group and a tap on another group swap the two.
	 */
	private int mSignGroupPosition = -1;
	public static final String PRODUCT_CATEGPRY = "ProductCategpry";
	public static final String PART_OF_GROUP = "part_of_group";
	public static String EXTRA_WHERE_FROM;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_classify_activity3);
		
		initView();
		
		postRequest();
		
	}
	
	private void initView() {
		setTopLabel("商品分类");
		setLeftButtonVisibility(View.VISIBLE);
		
		productClassifyListView = (ExpandableListView) findViewById(R.id.expandableListView1);
		productClassifyListView.setOnGroupClickListener(monGroupClickListener);
		productClassifyListView.setOnChildClickListener(mchildClickListener);
		
		Intent intent = getIntent();
		where_from_string = intent.getStringExtra(EXTRA_WHERE_FROM);
	}
	
	ExpandableListView.OnGroupClickListener monGroupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			
			/*
			 * 是否有子节点，没有子节点，就返回,否则，执行扩展操作
			 */
			if( categoryClassList.get(groupPosition).getSubCategoryList().size()<1 ){
				// A group without sub-categories is itself a final choice, so it is returned at
				// once instead of being expanded.
				Intent intent = new Intent(ProductClassifyActivity.this,ProductOnSellOrRemoveActivity.class);
				Bundle b = new Bundle();
				b.putSerializable(PRODUCT_CATEGPRY, categoryClassList.get(groupPosition))	;
				intent.putExtras(b);
				// The caller checks RESULT_OK before reading the extras.
				setResult(RESULT_OK, intent);
				finish();
				return true;
			}
			
			// Example: with group 2 open (mSignGroupPosition 2), tapping group 5 collapses 2,
			// expands 5 and stores 5; tapping 5 again collapses it and stores -1.
			if( mSignGroupPosition==-1  ){
				productClassifyListView.expandGroup(groupPosition);
				mSignGroupPosition = groupPosition;
			}else if( mSignGroupPosition==groupPosition ){
				productClassifyListView.collapseGroup(mSignGroupPosition);
				mSignGroupPosition = -1;
			}else{
			
				productClassifyListView.collapseGroup(mSignGroupPosition);
				productClassifyListView.expandGroup(groupPosition);
				mSignGroupPosition = groupPosition;
			}
			
			// Returning true marks the click as handled, so ExpandableListView does not also run
			// its own expand or collapse on top of the handling above.
			return true;
		}
	};
	
	
	ExpandableListView.OnChildClickListener mchildClickListener = new ExpandableListView.OnChildClickListener(){

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			
			Intent intent = new Intent(ProductClassifyActivity.this,ProductOnSellOrRemoveActivity.class);
			Bundle b = new Bundle();
			// Both positions index categoryClassList as laid out by the adapter; the parent
			// group's name goes under PART_OF_GROUP next to the chosen sub-category.
			b.putSerializable(PRODUCT_CATEGPRY, categoryClassList.get(groupPosition).getSubCategoryList().get(childPosition))	;
			b.putSerializable(PART_OF_GROUP, categoryClassList.get(groupPosition).getCategoryName());
			intent.putExtras(b);
			setResult(RESULT_OK, intent);
			finish();
			
			return true;
		}
		
	};

	private void postRequest() {
		
		// Offline, only a toast is shown; no request is sent and the list keeps no adapter until
		// the activity is opened again.
		if (!ConnectionUtil.haveConnection(this)) {
			Toast.makeText(this,
					getResources().getString(R.string.check_network),
					Toast.LENGTH_LONG).show();
			return;
		} else {
			mHttpTask = new HttpReqTask(this, this);
			mHttpTask.displayProgressDialog(R.string.doing_req_message,true);
			ProductClassifyReq  req = new ProductClassifyReq();
			req.setIsPrivateCategory("1");
			mHttpTask.execute(new BaseReq[]{req});
		}
	}
	
	@Override
	public BaseRes doRequest(BaseReq req) {
		return ProductClassifiedProvider.getInstance(
				this).getProductClassifiedV2(req);
	}

	@Override
	public void handleResponse(BaseRes baseRes) {
		
		if (baseRes != null) {
			if (mHttpTask != null) {
				mHttpTask.closeProgressDialog();
			}

			// Only code "100" counts as success, and such a response is cast to
			// ProductClassifyResV2; any other code shows the server's description instead.
			if ("100".equals(baseRes.getCode())) {
				ProductClassifyResV2 productClassifyResV2 = (ProductClassifyResV2)baseRes;
				// The categories are added to a new list held by this activity, which the click
				// handlers index and which is handed to the adapter.
				categoryClassList = new ArrayList<MerchandiseCategoryItem>();
				categoryClassList.addAll(productClassifyResV2.getCategoryClassList());
				mAdapter = new CommonExpandListAdapter(this, categoryClassList,true);
	            
				productClassifyListView.setAdapter(mAdapter);
				mAdapter.setCurrentPosition(0, 0);
	            mAdapter.notifyDataSetChanged();
			} else {
				makeText(baseRes.getDesc());
			}

		}
	
	}
}
