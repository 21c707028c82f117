/*
 * Screen that loads brand categories from the server and hands the one the user taps back to the
 * calling screen through setResult. onCreate starts sendQueryReq, whose HttpReqTask calls
 * doRequest for the provider query and then handleResponse, which builds the list and highlights
 * the index passed in by the caller. onItemClick fills the result intent and closes the screen.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.ChooseBrandCategoryAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.PublishGoodsProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.ChooseBrandCategoryRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.BrandCategoryItem;
import com.lanritia.android.hyt.util.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseBrandCategoryActivity extends BaseActivity implements
		HttpReqTaskLister, AdapterView.OnItemClickListener {

	private ListView chooseBrandCategoryLv;
	private ChooseBrandCategoryAdapter adapter;
	
	private List<BrandCategoryItem> categoryList;
	
	/**
	 * -1 means no row is highlighted until the caller's extra or a tap sets a position.
	 */
	private int brandCategoryIndex = -1;//默认选择品牌index
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.choose_brand_category_activity);
		setTopLabel(this.getResources().getString(R.string.submit_goods_brand));
		setLeftButtonVisibility(View.VISIBLE);
		
		chooseBrandCategoryLv = (ListView) findViewById(R.id.chooseBrandCategoryLv);
		chooseBrandCategoryLv.setOnItemClickListener(this);
		
		//向服务器发送查询请求
		sendQueryReq();
	}

	@SuppressWarnings("unchecked")
	private void sendQueryReq() {
		// With no connection the screen shows a message and closes without calling setResult, so
		// the caller receives RESULT_CANCELED and no data.
		if(!ConnectionUtil.haveConnection(this.getApplicationContext())) {
			this.makeText(this.getResources().getString(R.string.check_network));
			this.finish();
			return;
		}
		HttpReqTask reqTask = new HttpReqTask(this, this);
		BaseReq req = new BaseReq();
		reqTask.execute(req);
		reqTask.displayProgressDialog(R.string.doing_query, false);
	}
	
	@Override
	public BaseRes doRequest(BaseReq req) {
		return PublishGoodsProvider.getInstance(this).chooseBrandCategory(req);
	}

	@Override
	public void handleResponse(BaseRes res) {
		if(res != null) {
			// "100" is the success code; any other code only shows the server's description and
			// leaves the list empty.
			if(!"100".equals(res.getCode())) {
				this.makeText(res.getDesc().toString());
			}else {
				ChooseBrandCategoryRes _res = (ChooseBrandCategoryRes) res;
				
				// Copies into a new list that the adapter and onItemClick share, so a tapped
				// position indexes the same items the list shows.
				categoryList = new ArrayList<BrandCategoryItem>();
				categoryList.addAll(_res.getCategoryClassList());
				
				adapter = new ChooseBrandCategoryAdapter(this, categoryList);
				chooseBrandCategoryLv.setAdapter(adapter);
				
				// The preselected index is read from the "memberOwnerIndex" extra, defaulting to
				// -1 (nothing highlighted) when the caller does not pass it.
				brandCategoryIndex = this.getIntent().getIntExtra("memberOwnerIndex", -1);
				adapter.setCurrentIndex(brandCategoryIndex);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		brandCategoryIndex = position;
		adapter.setCurrentIndex(position);
		
		BrandCategoryItem clickCategoryItem = new BrandCategoryItem();
		clickCategoryItem = categoryList.get(position);
		
		// The caller reads these three extras: the category value as the id, the tapped position,
		// and the display name.
		Intent it = new Intent();
		it.putExtra("brandCategoryId", clickCategoryItem.getCategoryValue());
		it.putExtra("brandCategoryIndex", brandCategoryIndex);
		it.putExtra("brandCategoryString", clickCategoryItem.getCategoryName());
		this.setResult(RESULT_OK, it);
		
		this.finish();
	}

}
