/*
 * Base activity for a member card that flips in two 3D halves between a front showing the shop
 * name and a back showing privileges, and that shows a QR code for the logged-in shop.
 * applyRotation runs the first half of the flip. When it ends, SwapViews toggles isFront, swaps
 * the two layouts and runs the second half back to flat. Subclasses must set mContainer and
 * ivQrcode first, and the layout must contain the ids looked up here. The QR bitmap is recycled in
 * onDestroy.
 */
package com.lanritia.android.hyt.activities.base;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.card.Rotate3dAnimation;
import com.lanritia.android.hyt.bean.login.MemberCardPrivilegeBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberCardBaseActivity extends BaseActivity{
	
	protected ViewGroup mContainer;
	protected ImageView ivCard;
	protected ImageView ivQrcode;
	protected Bitmap bQrcode;
	protected boolean isFront = true;
	protected TextView privileges_1;
	protected TextView privileges_2;
	protected TextView privileges_3;
	protected void applyRotation(float start, float end) {
		// Find the center of the container
		final float centerX = mContainer.getWidth() / 2.0f;
		final float centerY = mContainer.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		// Each half lasts 500 ms; fillAfter holds the final angle until the second half starts.
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView());

		mContainer.startAnimation(rotation);
	}

	protected final class DisplayNextView implements Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posted rather than run inline, so the swap and the new animation start after this
			// callback returns.
			mContainer.post(new SwapViews());
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	protected final class SwapViews implements Runnable {

		public void run() {
			final float centerX = mContainer.getWidth() / 2.0f;
			final float centerY = mContainer.getHeight() / 2.0f;
			Rotate3dAnimation rotation;

			// Front to back finishes by turning from 270 to 360 degrees, back to front from 90 to
			// 0, decelerating where the first half accelerated.
			if (isFront) {
				isFront = false;
				findViewById(R.id.qylayout).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_shopName).setVisibility(View.GONE);
				rotation = new Rotate3dAnimation(270, 360, centerX, centerY, 310.0f, false);
			} else {
				isFront = true;
				findViewById(R.id.qylayout).setVisibility(View.GONE);
				findViewById(R.id.tv_shopName).setVisibility(View.VISIBLE);
				rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
			}
			
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			mContainer.startAnimation(rotation);
		}
		
	}
	
	/**
	 * 初始化二维码图片
	 */
	protected void init2DCode() {
		try {
			// Any exception, such as an unset ivQrcode, is printed and swallowed, leaving the
			// image unchanged.
			String code = LoginInfoUtil.getIntance(this).getLoginShopCode();
			String url = "http://m.store.example/md/"+code;
			
			bQrcode = Create2DCode(url);
			ivQrcode.setImageBitmap(bQrcode);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 将文字生成二维码
	 */
	public Bitmap Create2DCode(String url) throws WriterException {
		int dpi = StorageUtils.getInt("dpi", this);
		// Integer scale from the stored density: a dpi of 480 gives r = 3 and a 360x360 matrix,
		// while any dpi below 160 gives r = 0 and a requested size of 0.
		int r = dpi / 160;
		// 生成二维矩阵,编码时指定大小
		BitMatrix matrix = new MultiFormatWriter().encode(url,
				BarcodeFormat.QR_CODE, 120 * r, 120 * r);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Dark modules become opaque black; the rest stay 0, which in ARGB_8888 is fully
				// transparent.
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	/**
	 * 设置特权
	 */
	protected void setPrivilegesValue(List<MemberCardPrivilegeBean> pList){
		
    	// A null or empty list leaves every view as it was, membercardview included.
    	if(pList!=null&&!pList.isEmpty()){
    		findViewById(R.id.membercardview).setVisibility(View.VISIBLE);
    		TextView t1 = (TextView)findViewById(R.id.privileges_1);
    		TextView t2 = (TextView)findViewById(R.id.privileges_2);
    		TextView t3 = (TextView)findViewById(R.id.privileges_3);
    		
    		View v1 = (View)findViewById(R.id.privileges_2_h);
    		View v2 = (View)findViewById(R.id.privileges_3_h);
    		
    		t1.setVisibility(View.GONE);
    		t2.setVisibility(View.GONE);
    		t3.setVisibility(View.GONE);
    		
    		List<String> descriptionList=new ArrayList<String>();
    		// Blank descriptions are skipped, so three privileges with one blank description show
    		// only two.
    		for(MemberCardPrivilegeBean privilege:pList){
    			// At most three descriptions are shown; with four or more, the first three
    			// are shown.
    			if(!TextUtils.isEmpty(privilege.getDescription())&&!"".equals(privilege.getDescription())){
    				descriptionList.add(privilege.getDescription());
    			}
    		}
    		
    		// v1 (privileges_2_h) is shown only with the second text, and v2 (privileges_3_h) only
    		// with the third. If every description was blank, all three texts stay hidden and v1
    		// and v2 keep their previous visibility.
    		if(1 == descriptionList.size()){
    			
    			t1.setText(descriptionList.get(0));
    			t1.setVisibility(View.VISIBLE);
    			v1.setVisibility(View.GONE);
    			v2.setVisibility(View.GONE);
    			t2.setVisibility(View.GONE);
    			t3.setVisibility(View.GONE);
    			
    		}else if(2== descriptionList.size()){
    			t1.setText(descriptionList.get(0));
    			t1.setVisibility(View.VISIBLE);
    			v1.setVisibility(View.VISIBLE);
    			t2.setText(descriptionList.get(1));
    			t2.setVisibility(View.VISIBLE);
    			v2.setVisibility(View.GONE);
    			t3.setVisibility(View.GONE);
    			
    		}else if(descriptionList.size()>=3){
    			
    			t1.setText(descriptionList.get(0));
    			t1.setVisibility(View.VISIBLE);
    			v1.setVisibility(View.VISIBLE);
    			t2.setText(descriptionList.get(1));
    			t2.setVisibility(View.VISIBLE);
    			v2.setVisibility(View.VISIBLE);
    			t3.setText(descriptionList.get(2));
    			t3.setVisibility(View.VISIBLE);
    		}
    	}
    	
    
	}
	/**
	 * Hides the text and its companion view when StringUtils reports the description blank;
	 * otherwise shows both and tags the text with the privilege id.
	 */
	protected void setSinglePrivileges(MemberCardPrivilegeBean mcpb,TextView privileges, View privileges_h){
		if (StringUtils.isBlank(mcpb.getDescription())){
			privileges.setVisibility(View.GONE);
			privileges_h.setVisibility(View.GONE);
		} else {
			privileges.setText(mcpb.getDescription());
			privileges.setTag(mcpb.getId());
			privileges_h.setVisibility(View.VISIBLE);
			privileges.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulled after recycling so this field never refers to a freed bitmap.
		if(bQrcode != null){
			bQrcode.recycle();
			bQrcode = null;
		}

	}
}
