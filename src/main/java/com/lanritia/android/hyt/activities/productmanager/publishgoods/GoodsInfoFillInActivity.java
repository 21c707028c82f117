/*
 * Shows one product's details by SPU and lets the user choose models, preview the choice and then
 * submit it as a new listing or as a change. activeView passes SPU, mode and status as extras;
 * onCreate reads them and requests the details. Each request carries a function id: doRequest
 * picks the provider call by that id and handleResponse sends the result to the matching handler.
 * The confirm button works in two steps: the first press shows the preview list, the second
 * submits. Back first leaves the preview, then asks before closing.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.productmanager.ProductOnSellOrRemoveActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.GoodsModeListViewAdapter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.GoodsPicGridViewAdapter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.listener.GoodsModelLayoutClickListenter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.view.GoodsModelLayout;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.PublishGoodsProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.AddOrModifyGoodsReq;
import com.lanritia.android.hyt.domain.publishgoods.GoodsDetailReq;
import com.lanritia.android.hyt.domain.publishgoods.GoodsDetailRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseDetailInfo;
import com.lanritia.android.hyt.domain.publishgoods.bean.ModelInfo;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;
import com.lanritia.android.hyt.widget.NoScrollGridView;

import java.util.List;

public class GoodsInfoFillInActivity extends BaseActivity implements
		HttpReqTaskLister, View.OnClickListener,GoodsModelLayoutClickListenter {
		
	/**
	 * Extra keys written by activeView and read back in onCreate.
	 */
	public static final String EXTRA_GOODS_SPU = "goods_spu";
	public static final String EXTRA_IS_MODIFY = "is_modify";
	public static final String EXTRA_STATUS = "status";
	

	private NoScrollGridView mGoodPicGridView;
	private GoodsModelLayout mGoodsModelLayout;
	private TextView mGoodsCategoryTv, mGoogsBrandTv, mGoogsNameTv,
			mGoogsSloganTv, mGoodsDescTv;

	/**
	 * Request tags: doRequest and handleResponse route on these, so each must stay distinct; 1 and
	 * 2 choose the detail call for add mode and modify mode.
	 */
	private final int GET_GOODS_DETAIL_FUNCTION_ID = 1;
	private final int GET_GOODS_DETAIL_FUNCTION_ID2 = 2;
	private final int ADD_GOODS_FUNCTION_ID = 3;
	private final int MODIFY_GOODS_FUNCTION_ID = 4;
	/**
	 * Set only when a detail response succeeds; until then the description link passes null to
	 * CommonHtmlActivity.
	 */
	private String mGraphicAndDescriptionUrl;

	private String mSpu;
	private boolean mIsModify = false;
	/**
	 * Starts from the intent extra, is replaced by the status in the detail response, and is sent
	 * with the submit request.
	 */
	private String mStatus;
	private ScrollView mScrollView ;
	private Button mSureBtn ;
	
	/**
	 * GoodsInfoActivity calls this with isModify false and status "".
	 */
	public static void activeView(Activity activity,String spu,boolean isModify,String status) {
		Intent it = new Intent(activity,GoodsInfoFillInActivity.class) ;
		it.putExtra(EXTRA_GOODS_SPU, spu);
		it.putExtra(EXTRA_IS_MODIFY, isModify);
		it.putExtra(EXTRA_STATUS, status);
		activity.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_info_fillin_activity);
		setLeftButtonVisibility(View.VISIBLE);
		mSpu = getIntent().getStringExtra(EXTRA_GOODS_SPU);
		mIsModify = getIntent().getBooleanExtra(EXTRA_IS_MODIFY, false);
		mStatus = getIntent().getStringExtra(EXTRA_STATUS);
		if(mIsModify) {
			setTopLabel("修改商品");
		}else {
			setTopLabel("发商品");
		}
		
		initView();
		// Details are requested once per creation; the text fields, pictures and models stay empty
		// until the response arrives.
		sendGetGoodsDetailReq();
	}

	private GoodsModeListViewAdapter mModeListAdapter;
	private ListView mListView;

	private void initView() {
		mModeListAdapter = new GoodsModeListViewAdapter(this,mIsModify);
		mListView = (ListView) findViewById(R.id.goodsmode_listview);
		mGoodPicGridView = (NoScrollGridView) findViewById(R.id.goods_pic_gridview);
		mGoodsModelLayout = (GoodsModelLayout) findViewById(R.id.goodsmode_layout);
		mGoodsCategoryTv = (TextView) findViewById(R.id.googs_category_tv);
		mGoogsBrandTv = (TextView) findViewById(R.id.googs_brand_tv);
		mGoogsNameTv = (TextView) findViewById(R.id.googs_name_tv);
		mGoogsSloganTv = (TextView) findViewById(R.id.googs_slogan_tv);
		mGoodsDescTv = (TextView) findViewById(R.id.goods_desc_tv);
		mSureBtn = (Button) findViewById(R.id.sure_btn) ;
		mScrollView = (ScrollView) findViewById(R.id.scroll_view) ;
		findViewById(R.id.graphic_and_description_tv).setOnClickListener(this);
		mListView.setAdapter(mModeListAdapter);
		mGoodsModelLayout.setGoodsModelLayoutClickListenter(this);
		mGoodsModelLayout.setModify(mIsModify);
		// Only modify mode sets the label here; in add mode the button keeps the text from the
		// layout file until preview changes it.
		if(mIsModify) {
			mSureBtn.setText("预览");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseRes doRequest(BaseReq req) {
		BaseRes res = null;
		// An unknown function id falls through and returns null, which handleResponse ignores.
		switch (req.getFuntionId()) {
		case GET_GOODS_DETAIL_FUNCTION_ID:
			res = PublishGoodsProvider.getInstance(this).getGoodsDetailReq(req);
			break;
		case GET_GOODS_DETAIL_FUNCTION_ID2:
			res = PublishGoodsProvider.getInstance(this).getGoodsDetailReq2(req);
			break ;
		case ADD_GOODS_FUNCTION_ID:
			res = PublishGoodsProvider.getInstance(this).addGoodsReq(req);
			break;
		case MODIFY_GOODS_FUNCTION_ID:
			res = PublishGoodsProvider.getInstance(this).modifyGoodsReq(req);
			break;
		}
		return res;
	}

	private void responseGetGoodsDetail(BaseRes res) {
		// Any code other than "100" only shows the server message. On success a null detail object
		// changes nothing, and an empty model list shows an error after the other fields have been
		// filled.
		if (!"100".equals(res.getCode())) {
			this.makeText(res.getDesc());
		} else {
			GoodsDetailRes _res = (GoodsDetailRes) res;
			MerchandiseDetailInfo info = _res.getMerchandiseDetailInfo();
			
			if(info != null) {
				mStatus = info.getStatus();
				mGraphicAndDescriptionUrl = info.getGraphicAndDescriptionUrl();
				/* 加载数据 */
				mGoodsCategoryTv.setText(info.getCategory());
				mGoogsBrandTv.setText(info.getBrand());
				mGoogsNameTv.setText(info.getName());
				mGoogsSloganTv.setText(info.getSlogan());
				mGoodsDescTv.setText(info.getDescription());

				// 显示图片
				GoodsPicGridViewAdapter adapter = new GoodsPicGridViewAdapter(
						this, info.getImageUrlList());
				mGoodPicGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				List<ModelInfo> modeList = info.getModelList() ;
				if(modeList != null && !modeList.isEmpty()) {
					mGoodsModelLayout.setDatas(modeList);
				}else {
					makeText("数据有误，请稍候在试。");
				}
				
			}
		}
	}

	@Override
	public void handleResponse(BaseRes res) {
		// A null response is dropped without any message, and so is a function id outside the four
		// known ones.
		if(res != null) {
			switch (res.getFuntionId()) {
			case GET_GOODS_DETAIL_FUNCTION_ID:
			case GET_GOODS_DETAIL_FUNCTION_ID2:
				responseGetGoodsDetail(res);
				break;
			case ADD_GOODS_FUNCTION_ID:
			case MODIFY_GOODS_FUNCTION_ID:
				responseAddOrModifyGoodsRes(res);
				break;
			}
		}
	}

	private void responseAddOrModifyGoodsRes(BaseRes res) {
		if(!"100".equals(res.getCode())) {
			this.makeText(res.getDesc());
		}else {
			// Modify mode tells listeners registered under ProductOnSellOrRemoveActivity's name to
			// refresh and then closes; add mode removes the item for this SPU from the shared scan
			// list and opens the success screen while this one stays on the back stack.
			if(mIsModify) {
				updateListCallBack();
				finish();
			}else {
				// The removal is skipped when the shared list is already empty, for example when
				// there are no scanned items.
				if(!PublishGoodsItemControl.getInstance().getmGoods().isEmpty()) {
					PublishGoodsItemControl.getInstance().deleteCodeBeanBySPU(mSpu);
				}
				startActivity(new Intent(this,PublishSuccessfulActivity.class));
			}
		}
	}

	private void updateListCallBack() {
		ActivityListenerManager.getInstance(this).updateUI(null, ProductOnSellOrRemoveActivity.class.getName());
	}

	@SuppressWarnings("unchecked")
	private void sendGetGoodsDetailReq() {
		GoodsDetailReq req = new GoodsDetailReq();
		if(mIsModify) {
			req.setFuntionId(GET_GOODS_DETAIL_FUNCTION_ID2);
		}else {
			req.setFuntionId(GET_GOODS_DETAIL_FUNCTION_ID);
		}
		req.setSpu(mSpu);
		// On the first request mStatus is still the value from the intent, since the detail
		// response has not yet replaced it.
		req.setStatus(mStatus);
		HttpReqTask task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.geting_data, false);
		task.execute(req);
	}

	/**
	 * Serializes the models chosen in the layout to a JSON array; if reading or serializing
	 * throws, it returns "" and the submit request still goes out with that string.
	 */
	private String getSelectGoodModeJsonStr() {
		String s = "";
		try {
			List<ModelInfo> modes = mGoodsModelLayout.getPublishGoodModeList();
			Gson gson = new Gson();
			s = gson.toJson(modes);
		} catch (Exception e) {
		}
		return s;
	}

	@SuppressWarnings("unchecked")
	private void sendAddOrModifyGoodsReq() {
		AddOrModifyGoodsReq req = new AddOrModifyGoodsReq();
		if(mIsModify) {
			req.setFuntionId(MODIFY_GOODS_FUNCTION_ID);
		}else {
			req.setFuntionId(ADD_GOODS_FUNCTION_ID);
		}
		
		req.setSpu(mSpu);
		req.setStatus(mStatus);
		req.setMerchandiseListJsonStr(getSelectGoodModeJsonStr());
		HttpReqTask task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}

	/**
	 * In add mode at least one model must be chosen; modify mode allows an empty choice. On
	 * success it hides the keyboard, puts the list in place of the model layout and changes the
	 * button label to a confirm label.
	 */
	private void preview(View v) {
		List<ModelInfo> modes = mGoodsModelLayout.getPublishGoodModeList();
		//在修改模式下，可以无需选型号
		if(((modes == null || modes.isEmpty()) && !mIsModify)) {
			makeText("请选择商品型号。");
			return;
		}
		hideSoftKeyboard(v);
		mModeListAdapter.setDats(modes);
		mListView.setVisibility(View.VISIBLE);
		mGoodsModelLayout.setVisibility(View.GONE);
		mModeListAdapter.notifyDataSetChanged();
		if(mIsModify) {
			mSureBtn.setText("确认");
		}else {
			mSureBtn.setText("确认添加");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sure_btn:
			// The list's visibility marks the step: once the preview list is visible, the next
			// press submits instead of showing the preview again.
			if(mListView.getVisibility() == View.VISIBLE) {
				sendAddOrModifyGoodsReq();
			}else {
				preview(v);
			}
			break;
		case R.id.graphic_and_description_tv:
			CommonHtmlActivity.activeView2(this, mGraphicAndDescriptionUrl, -1, false,true);
			break;
		}
	}

	@Override
	public void doClickLeftBtn() {
		// Back from the preview restores the model layout and the label for that mode, without
		// leaving the screen.
		if(mListView.getVisibility() == View.VISIBLE) {
			mListView.setVisibility(View.GONE);
			mGoodsModelLayout.setVisibility(View.VISIBLE);
			if(mIsModify){
				mSureBtn.setText("预览");
			}else{
				mSureBtn.setText("已选型号预览");
			}
		}else {
			String msg = "您选择的商品尚未发布到门店，请确认是否退出？";
			if(mIsModify) {
				// In modify mode, when isSureModify() returns false the screen closes through the
				// base behaviour with no dialog.
				if(!mGoodsModelLayout.isSureModify()) {
					super.doClickLeftBtn();
					return;
				}
				msg = "您修改的商品尚未更新到门店，请确认是否退出？";
			}
			
			DialogUtils.showNormalDlg(this, R.string.tips, msg, R.string.cancel, R.string.confirm, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// -2 is the value of DialogInterface.BUTTON_NEGATIVE; only that button closes
					// the screen, and any other leaves it open.
					if(-2 == which){
						GoodsInfoFillInActivity.this.finish();
					}
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// The hardware back key follows the same two steps: leave the preview first, then confirm
		// the exit.
		doClickLeftBtn();
	}

	@Override
	public void goodsModelLayoutClick() {
		// Posting defers the scroll to the view's message queue, so it runs after the click's
		// layout changes; fullScroll with FOCUS_DOWN then brings the bottom of the page into view.
		mScrollView.post(new Runnable() {
			
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
}
