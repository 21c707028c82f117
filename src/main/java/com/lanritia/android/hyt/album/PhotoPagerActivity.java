/*
 * Pages through the images in the shared Bimp.drr path list, starting at the "imageIndex" extra.
 * The title shows position and total as "n/total". Unless "canNotBeModify" is set, a delete icon
 * opens a confirm dialog that removes the current page through ImagePagerAdapter.removeImage. The
 * adapter's delete callback closes the activity once the list is empty and otherwise refreshes the
 * title. currentIndex comes from the extra and from onPageSelected, and both the title and
 * deletion depend on it.
 */
package com.lanritia.android.hyt.album;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.util.LogUtil2;

/**
 * 
 * 类名称：PhotoPagerActivity
 * 类描述：展示图片的pager
 */
public class PhotoPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private ImagePagerAdapter mPagerAdapter;
	/**
	 * Must track the page on screen, because the delete button removes this index.
	 */
	private int currentIndex = 0;
	private Dialog mDeleteDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_pager_activity);
		Intent intent = getIntent();
		if(intent != null){
			currentIndex = intent.getIntExtra("imageIndex", 0);
		}
		initView();
	}

	@Override
	protected void doClickRightImageView() {
		super.doClickRightImageView();
		// The dialog is built on first use and reused after that.
		if(mDeleteDialog == null){
			initDeleteDialog();
		}
		mDeleteDialog.show();
	}

	private void initView(){
		setTopLabel((currentIndex+1) + "/"+ Bimp.drr.size());
		setLeftButtonVisibility(0);
		// The delete icon is set only when changes are allowed.
		boolean canNotBeModify = getIntent().getBooleanExtra("canNotBeModify", false);
		if(!canNotBeModify){
			setRightImageView(R.drawable.delete_white);
		}
		ViewPager viewpager=(ViewPager) findViewById(R.id.viewpager);
		mPagerAdapter = new ImagePagerAdapter(this);
		// Called by the adapter after a removal. Its title uses currentIndex, which changes only
		// through onPageSelected.
		mPagerAdapter.setOnDeleteListener(new ImagePagerAdapter.onDeleteListener() {
			/**
			 * @param pos deleted file index.
			 * */
			@Override
			public void onDeletePic(int pos) {
				//图片全部删除后关闭页面
				if(Bimp.drr.size() == 0){
					// Closes the viewer once no images remain.
					finish();
				}else{  //否则刷新标题
					setTopLabel((currentIndex + 1)+ "/"+ Bimp.drr.size());
				}
			}
		});
		viewpager.setAdapter(mPagerAdapter);
		viewpager.setOnPageChangeListener(this);
		// Opens at the requested image; an out-of-range value is left to ViewPager to handle.
		viewpager.setCurrentItem(currentIndex);
	}
	
	private void initDeleteDialog(){
		View dialogContentView = LayoutInflater.from(this).inflate(R.layout.selfgood_delete_dialog_contentview, null);
		dialogContentView.findViewById(R.id.cancelbutton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeleteDialog.cancel();
			}
		});
		// Removes the page shown now, then closes the dialog.
		dialogContentView.findViewById(R.id.surebutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//删除当前图片
				mPagerAdapter.removeImage(currentIndex);
				mDeleteDialog.cancel();
			}
		});
		mDeleteDialog = new Dialog(this, R.style.MyDialogStyle);
		mDeleteDialog.setContentView(dialogContentView);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		

	}

	@Override
	public void onPageSelected(int index) {
		// Keeps currentIndex in step with swipes so that the title and deletion target the visible
		// image.
		currentIndex = index;
		setTopLabel((index+1) + "/"+ Bimp.drr.size());
		LogUtil2.logInfo("PhotoPagerActivity", "currentIndex=" + currentIndex + " totalsize=" + Bimp.drr.size());
	}
}
