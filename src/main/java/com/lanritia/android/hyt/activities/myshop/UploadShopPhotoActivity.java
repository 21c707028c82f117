/*
 * Lets the user replace a shop picture: it shows the current image given by URL, gets a new
 * picture on tap, crops it, uploads it and hands the new URL back to the caller. A tap on the
 * image opens the picker menu under request code 10004. That result saves the picture at
 * mShopImagePath and starts ClipImageActivity with the size from getShopImageBorderSize. The crop
 * result shows the file and calls sendUploadPhotReq, whose HttpReqTask runs doRequest and then
 * handleResponse. A successful upload sets newImageUrl, which onBackPressed returns to the caller.
 */
package com.lanritia.android.hyt.activities.myshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvovel.libutils.DisplayUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.more.ClipImageActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.LoginProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MerchantsIMGRes;
import com.lanritia.android.hyt.domain.shop.UploadShopPhotosReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DoubleUtils;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.TakePhotoAndCropUtil;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class UploadShopPhotoActivity extends BaseActivity implements HttpReqTaskLister {

	/**
	 * Intent extra holding the current image URL to show on open.
	 */
	public static final String EXTRA_SHOP_PHOTO_URL = "shop_photo_url";
	
	private TakePhotoAndCropUtil mTakePhotoAndCropUtil;
	private ImageView mShopImage;

	View shopImageView;

	private String mShopImagePath;
	private DisplayImageOptions mImgOptions;
	private String mImgUrl;

	private int mBorderWidth;
	private int mBorderHeight;
    /**
     * Function id matched in doRequest and handleResponse; it shares the value 1 with
     * REQUEST_RESULT_CROP, but the two are compared in different places, so they do not collide.
     */
    private final int UPLOAD_PHOTO_REQUEST_CODE = 1;
	
	private static final int REQUEST_RESULT_CROP = 1;

	/**
	 * Stays empty until an upload succeeds; onBackPressed only sets a result when it is non-empty.
	 */
	private String newImageUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.upload_shopphoto_activity);
		super.setTopLabel("店铺图片");
		super.setLeftButtonVisibility(View.VISIBLE);
		
		mImgUrl = getIntent().getStringExtra(EXTRA_SHOP_PHOTO_URL);
		mTakePhotoAndCropUtil = new TakePhotoAndCropUtil(this);
		mImgOptions = ImageloaderUtil.createShopImageOptions();
		getShopImageBorderSize();
		initView();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Without setResult the caller receives RESULT_CANCELED, so ShopfittingActivity leaves its
		// page untouched.
		if (!TextUtils.isEmpty(newImageUrl)) {
			intent.putExtra(ShopfittingActivity.REQUEST_IMAGE_URL, newImageUrl);
			this.setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}
	/**
	 * 根据当前屏幕宽度获取店铺图片宽高
	 */
	private void getShopImageBorderSize()
	{
		//获取当前屏幕的宽高
		mBorderWidth = DisplayUtil.getScreenWidth(this);
		mBorderHeight = DisplayUtil.getScreenHeight(this);
		
		//若是横向，则宽度与高度变换
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			mBorderWidth = mBorderHeight; 
			mBorderHeight = DisplayUtil.getScreenWidth(this);
		}
		//若屏幕宽度大于640，则宽640,高200
		if(mBorderWidth >= 640)
		{
			// Worked examples: a 720-pixel-wide screen gives a 640 by 200 crop, a 480-wide screen
			// gives 480 by 150, and 500 gives 156 because the integer division 2500 / 16 drops the
			// remainder.
			mBorderWidth = 640;
			mBorderHeight = 200;
		}else //若宽度小于640，则按照宽高比16:5从新计算高度值
			mBorderHeight = mBorderWidth * 5 / 16;
		
	}

	private void initView() {
		mShopImage = (ImageView) findViewById(R.id.shopImage);
		shopImageView = findViewById(R.id.shopimageLayout);
		// The image load is posted to the view's message queue so it runs after onCreate has
		// finished setting up the screen.
		if (!TextUtils.isEmpty(mImgUrl)) {
			mShopImage.post(new ImageRunnable(mShopImage, mImgUrl));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK)
		{
			mShopImagePath = SDCardUtil.getShopImagePath();
			// 10004 is the code given to showBottomOperationMenu in onClick. The picture is saved
			// to mShopImagePath before cropping, and that path is what ClipImageActivity receives.
			if(requestCode == 10004)
			{
				mTakePhotoAndCropUtil.storePicture(requestCode, null, data, null, mShopImagePath);
				
				goCropActivity();
			}else if(requestCode == REQUEST_RESULT_CROP)
			{
				// The crop result is read from mShopImagePath, the same path handed to
				// ClipImageActivity, and that file is what gets uploaded.
				mShopImage.setImageBitmap(BitmapFactory.decodeFile(mShopImagePath));
				sendUploadPhotReq();
			}
		}
	}

	private void goCropActivity() {
		Log.e("devtag", String.format("start: width:%d height:%d", mBorderWidth, mBorderHeight));
		ClipImageActivity.startActivity(this,
				mShopImagePath, mBorderWidth, mBorderHeight, REQUEST_RESULT_CROP);
	}

	private void sendUploadPhotReq(){
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getString(R.string.check_network));
		} else {
			File file = new File(mShopImagePath);
			// A path that is not absolute ends the upload silently, with no message shown.
			if (file == null || !file.isAbsolute()) {
				return;
			}
			// 上传图片请求
			HttpReqTask httpReqTask = new HttpReqTask(this, this);
			this.addHttpReqTask(httpReqTask);
			UploadShopPhotosReq req = new UploadShopPhotosReq(file);
			req.setFuntionId(UPLOAD_PHOTO_REQUEST_CODE);
			httpReqTask.execute(req);
		}
	}
	
	@Override
	public BaseRes doRequest(BaseReq baseReq) {
		BaseRes res = null;
		switch(baseReq.getFuntionId())
		{
		case UPLOAD_PHOTO_REQUEST_CODE:
			UploadShopPhotosReq req = (UploadShopPhotosReq) baseReq;
			res = LoginProvider.getInstance(getApplicationContext()).UploadShopPhotos(req, req.getMyFileImage());
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes baseRes) {
		// A null response returns before the local file is deleted; onDestroy removes it later.
		if (baseRes == null) {
			return;
		}
		switch(baseRes.getFuntionId())
		{
		case UPLOAD_PHOTO_REQUEST_CODE:
			//删除原始照片
			SDCardUtil.deletePicture(mShopImagePath);
			
			if("100".equals(baseRes.getCode())){
				makeText(R.string.upload_image_successed);	
				// A success response is cast to MerchantsIMGRes, and its head image URL becomes
				// the new shop image URL.
				MerchantsIMGRes res = (MerchantsIMGRes)baseRes;
				newImageUrl = res.getHeadImgUrl();
				StatisticsUtil.addPV(this, "101300");
			}else{
				makeText(baseRes.getDesc());
			}
			
			break;
		}
		
		
	}

	/**
	 * 选择照片
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shopImage:
			mTakePhotoAndCropUtil.showBottomOperationMenu(10004);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//删除原始照片
		SDCardUtil.deletePicture(mShopImagePath);
	}
	@Override
	protected String getStatPageCode() {
		
		return "1013";
	}
	
	/**
	 * 图片加载
	 * 
	 */
	public class UploadShopImageLoader extends SimpleImageLoadingListener {
		private Context mContext;

		public UploadShopImageLoader(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && view != null) {

				// The container height is the image height times the stored screen width divided
				// by the image width, with DoubleUtils.div given 2 as its last argument. For
				// example, a 1080 screen and a 640 by 200 image give a ratio near 1.69 and a
				// height of about 337. A zero width or height falls back to 640 or 200, the same
				// limits used for the crop size.
				double deliver_w = StorageUtils.getInt("screen_width", mContext);
				double image_h = loadedImage.getHeight();
				double image_w = loadedImage.getWidth();
				if (image_h == 0.0)
					image_h = 200.0;
				if (image_w == 0.0){
					image_w = 640.0;
				}
				DoubleUtils du = new DoubleUtils();
				double proportion_w = du.div(deliver_w, image_w, 2);
				int proportion_h = du.mul(image_h, proportion_w).intValue();
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, proportion_h);
				shopImageView.setLayoutParams(params1);
				

			}
		}

	}

	/**
	 * 加载图片类
	 * 
	 */
	class ImageRunnable implements Runnable {

		ImageView imageView;
		String ImageUrl;

		public ImageRunnable(ImageView imageView, String ImageUrl) {
			this.imageView = imageView;
			this.ImageUrl = ImageUrl;
		}

		@Override
		public void run() {
			UploadShopImageLoader uploadShopImageLoader = new UploadShopImageLoader(
					UploadShopPhotoActivity.this);
			// Passing the listener lets onLoadingComplete resize shopImageView once the bitmap has
			// loaded.
			ImageLoader.getInstance().displayImage(ImageUrl, imageView,
					mImgOptions, uploadShopImageLoader);

		}
	}
	
}
