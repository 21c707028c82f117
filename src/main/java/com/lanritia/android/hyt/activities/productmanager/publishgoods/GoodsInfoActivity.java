/*
 * Lists the goods held in the shared PublishGoodsItemControl singleton for publishing, and reloads
 * that list on each onResume because other screens add or remove entries. Tapping a row opens
 * GoodsInfoFillInActivity in add mode for that item's SPU, and the scan label opens the scan
 * screen for more items. Leaving clears the shared list and returns to PublishGoodsActivity.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.view.GoodsItemAdapter;

public class GoodsInfoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView ;
	private GoodsItemAdapter adapter ;
	private PublishGoodsItemControl mItemControl ;
	private TextView mGoOnScanCodeTv ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_info_activity);

		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("发布列表");

		listView = (ListView) findViewById(R.id.goodsInfoLv);
		mGoOnScanCodeTv = (TextView) findViewById(R.id.common_capture_left_textView);
		mGoOnScanCodeTv.setOnClickListener(this);
		adapter = new GoodsItemAdapter(this);
		mItemControl = PublishGoodsItemControl.getInstance();
		listView.setAdapter(adapter);
		adapter.setGoodsItems(mItemControl.getmGoods());
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well as each time the user comes back, so deletions made by the
		// fill-in screen after a successful add appear here.
		adapter.setGoodsItems(mItemControl.getmGoods());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_capture_left_textView:
			Intent it = new Intent(this,PublishGoodsByScanCodeCaptureActivity.class) ;
			startActivity(it);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mItemControl.getmGoods() directly, which relies on the adapter
		// showing that same list; each entry is cast to GoodsBean, and the screen opens with
		// isModify false and an empty status.
		GoodsInfoFillInActivity.activeView(this, ((GoodsBean) mItemControl.getmGoods()
				.get(position)).getSPU(),false,"");

	}

	@Override
	public void doClickLeftBtn() {
		back();
	}

	/**
	 * The back key takes the same path as the top-left button instead of a plain finish.
	 */
	@Override
	public void onBackPressed() {
		back();
	}
	
	/**
	 * Clears the shared list before leaving so the pending items are dropped;
	 * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing PublishGoodsActivity in
	 * the task.
	 */
	private void back() {
		Intent it = new Intent(this,PublishGoodsActivity.class) ;
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mItemControl.clearGoods();
		startActivity(it);
	}
}
