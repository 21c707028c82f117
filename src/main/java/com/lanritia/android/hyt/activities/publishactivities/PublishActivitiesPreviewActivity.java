/*
 * Previews a limited-time offer before it is submitted. The offer is a PublishActivitiesAddReq
 * serialized in the intent. Pictures come from Bimp.drr when the user picked any, otherwise from
 * the request's URL list, and the texts, prices and discount come from the same request. The
 * submit button starts an HttpReqTask with this activity as its listener: doRequest compresses the
 * local pictures and uploads them along with the request. On code "100", handleResponse moves to
 * the success page, clears the picture state, closes the earlier steps and lowers the shared
 * remaining count.
 */
package com.lanritia.android.hyt.activities.publishactivities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libwidgets.viewflow.CircleFlowIndicator;
import com.dorvovel.libwidgets.viewflow.ViewFlow;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.publishactivities.adapter.PublishImageAdapter;
import com.lanritia.android.hyt.album.Bimp;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.PublishactivitesProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesAddReq;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.TakePhotoAndCropUtil;
import com.lanritia.android.hyt.util.apparatus.DeviceInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class PublishActivitiesPreviewActivity extends BaseActivity implements HttpReqTaskLister{
	
	
	
	private PublishImageAdapter adapter;

	private ViewFlow imageViewFlow;
	
	private DeviceInfo deviceInfo;
	
	private CircleFlowIndicator viewFlowIndicetor;
	
	private TextView goodNameTextView;
	
	private TextView goodDescTextView;
	
	private TextView goodPriceTextView;
	
	private TextView goodOriginalPriceTextView;
	
	private TextView discountTextView;
	
	
	private TextView informationTextView;
	
	private TextView shopNameTextView;
	
	private LoginInfoUtil loginInfo;
	
	private  TakePhotoAndCropUtil takePhotoAndCropUtil;
	/**
	 * Kept so that handleResponse can close the progress dialog this task opened.
	 */
	private HttpReqTask mtask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("预览特惠");
		takePhotoAndCropUtil = new TakePhotoAndCropUtil(PublishActivitiesPreviewActivity.this);
		super.setContentView(R.layout.publish_activities_preview_activity);
		super.setTopLeftTextViewVisibility(View.VISIBLE);
		super.setTopLeftTextView("返回修改");
		deviceInfo = DeviceInfo.getInstence(PublishActivitiesPreviewActivity.this);
		loginInfo = LoginInfoUtil.getIntance(PublishActivitiesPreviewActivity.this);
		initView();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initData(){
		// The argument is the String constant PublishActivitiesAddReq declared below, which takes
		// precedence over the type name in an expression; the cast still refers to the type.
		PublishActivitiesAddReq data = (PublishActivitiesAddReq)
				 getIntent().getSerializableExtra(PublishActivitiesAddReq);
		
		//locally chosen pictures
		if (Bimp.drr.size() != 0) {
			adapter = new PublishImageAdapter(PublishActivitiesPreviewActivity.this, Bimp.drr);
			Log.i("PublishPreview", "Bimp drr size: " + Bimp.drr.size());
		} else {
			//picture URLs from the request
			List<String> list = data.getURLs();
			Log.i("PublishPreview", "list size: " + list.size());
			adapter = new PublishImageAdapter(PublishActivitiesPreviewActivity.this, list);
		}
		
		
		
				
		imageViewFlow.setAdapter(adapter);
		imageViewFlow.setFlowIndicator(viewFlowIndicetor);
		adapter.notifyDataSetChanged();
		
		if(data != null){
			goodNameTextView.setText(data.getProductName());
			// An empty memo hides the description line rather than leaving it blank.
			if(TextUtils.isEmpty(data.getActMemo())){
				goodDescTextView.setVisibility(View.GONE);
			}else{
				goodDescTextView.setText(data.getActMemo());
			}
			goodPriceTextView.setText("￥" + data.getPackagePrice());
			goodOriginalPriceTextView.setText("￥" + data.getPrice());
			
			// The discount is shown in tenths: a package price of 80 against a price of 100 gives
			// 80/100*10 = 8.0, displayed as 8.0折; a zero value for either price hides it.
			double packagePrice = StringUtils.str2Double(data.getPackagePrice());
			double price = StringUtils.str2Double(data.getPrice());
			if(0.0 != price && 0.0 != packagePrice){
				DecimalFormat df = new DecimalFormat("0.0");
				discountTextView.setText(df.format((packagePrice/price*10)) + "折");
				discountTextView.setVisibility(View.VISIBLE);
			}else{
				discountTextView.setVisibility(View.GONE);
			}
			
			// The sold figure is fixed at 0 here; the total and the per-person limit come from the
			// request.
			informationTextView.setText("已售0件，共" + data.getGroupNum() + "件，每人限购" + data.getLimitNum() + "件");
			
		}
		shopNameTextView.setText(loginInfo.getLoginShopName());
	}
	private void initView(){
		imageViewFlow = (ViewFlow)findViewById(R.id.goodImagesViewFlow);
		viewFlowIndicetor = (CircleFlowIndicator)findViewById(R.id.viewFlowIndicetor);
		goodNameTextView = (TextView)findViewById(R.id.goodNameTextView);
		goodDescTextView = (TextView)findViewById(R.id.goodDescTextView);
		goodPriceTextView = (TextView)findViewById(R.id.goodPriceTextView);
		goodOriginalPriceTextView = (TextView)findViewById(R.id.goodOriginalPriceTextView);
		// The strike-through marks the original price as replaced by the package price.
		goodOriginalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		
		discountTextView = (TextView)findViewById(R.id.discountTextView);
		informationTextView = (TextView)findViewById(R.id.informationTextView);
		shopNameTextView = (TextView)findViewById(R.id.shopNameTextView);
		// Square pager: its width and height both equal the screen width in pixels.
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams( deviceInfo.getWidthPixels(), deviceInfo.getWidthPixels());
		imageViewFlow.setLayoutParams(params);
		findViewById(R.id.bt_submit).setOnClickListener(this);
	}
	
	
	public static final String ChooseGoodsInterface = "ChooseGoodsInterface";
    /**
     * Intent extra key for the serialized request; initData reads it, and onClick reads it again
     * at submit time.
     */
    public static final String PublishActivitiesAddReq = "PublishActivitiesAddReq";

    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_submit:
			// Connectivity is checked before the task is built, so no progress dialog appears when
			// offline.
			if(!ConnectionUtil.haveConnection(PublishActivitiesPreviewActivity.this)){
            	makeText(getResources().getString(R.string.check_network));
            	return;
            }
			PublishActivitiesAddReq data = (PublishActivitiesAddReq)
				getIntent().getSerializableExtra(PublishActivitiesAddReq);
			
			if(data != null){
				mtask = new HttpReqTask(this, this);
				mtask.displayProgressDialog(R.string.doing_req_message, false);
				mtask.execute(data);	
			}
			break;
		}
	 
		
	}
	//compresses the local pictures and uploads them with the request
	private  BaseRes getResponse(BaseReq req) {
		
		int temppic_count = 0;
		for (String temppath : Bimp.drr) {
			if (!temppath.contains("http://")) {
				temppic_count++;
			}
		}
		int k = 0;

		File[] files = null;
		String[] productImageFiles = null;
		if (temppic_count > 0) {
			productImageFiles = new String[temppic_count];
			files = new File[temppic_count];
			try {
				for (int i = 0; i < Bimp.drr.size(); i++) {
					String path = Bimp.drr.get(i);
					if (!path.contains("http://")) {
						path = takePhotoAndCropUtil.compressPic(path, SDCardUtil.getSelfGoodPicCompressTempPath());
						if(!TextUtils.isEmpty(path)){
							files[k] = new File(path);
							// Upload keys are numbered from 1 in the same order as files, so two
							// local pictures give productImageFile1 and productImageFile2, paired
							// with files[0] and files[1]; k advances only when compression
							// returned a path.
							String key = String.format("productImageFile%s", k+1);
							productImageFiles[k] = key;
							k++;
						}
					}
				}
			} catch (Exception e) {
				// An exception ends the loop, but the upload below still runs with whatever
				// entries were filled so far.
				e.printStackTrace();
			}

		}
		// With no local pictures both arrays stay null and only the request is sent.
		BaseRes returnData = PublishactivitesProvider.getInstance(this).uploadPublishActivitiesData(productImageFiles, req, files);
		return returnData;
	}
/**
 * Empties the shared picture selection and deletes the compressed and taken picture folders so the
 * next offer starts empty; handleResponse calls it only after a successful publish.
 */
private void clearPics() {
        Bimp.drr.clear();
        Bimp.bigPicMap.clear();
        SDCardUtil.deleteFiles(SDCardUtil.getSelfGoodPicCompressTempPath());
        SDCardUtil.deleteFiles(SDCardUtil.getSelfGoodPicTakePath());

}
	@Override
	public BaseRes doRequest(BaseReq req) {
		return getResponse(req);
	}

	@Override
	public void handleResponse(BaseRes res) {
		// The dialog is closed first, so it is dismissed even when the activity is finishing or no
		// response arrived.
		if(mtask != null){
			mtask.closeProgressDialog();
		}
		
		if(isFinishing() ||  null == res){
			return;
		}
		// Code "100" means success: show the success page, clear the pictures, and close this
		// activity along with the goods-choice and offer-form activities tracked by
		// ActivityListenerManager.
		if("100".equals(res.getCode())){
			startActivity(new Intent(PublishActivitiesPreviewActivity.this, PublishActivitiesSuccessfulActivity.class));
			clearPics();
			finish();
			
			ActivityListenerManager.getInstance(PublishActivitiesPreviewActivity.this).finshActivity(ChooseGoodsActivity.class.getName());
			ActivityListenerManager.getInstance(PublishActivitiesPreviewActivity.this).finshActivity(PublishGroupPurchaseActivitiesActivity.class.getName());

            // Lowers the shared remaining count by one, so 3 becomes 2;
            // PublishActivitiesListActivity.onNewIntent reads it when the success page returns to
            // the list.
            int count = HytApplication.getInstance().getGroupPurchaseRemainCount() -1;
            HytApplication.getInstance().setGroupPurchaseRemainCount(count);
		}else{
			// Any other code shows the server's description and keeps the preview open for another
			// try.
			Toast.makeText(PublishActivitiesPreviewActivity.this, res.getDesc(), Toast.LENGTH_SHORT).show();
		}
	}

}
