/*
 * Shows the images of one photo group in a grid and lets the user toggle which ones are selected.
 * The group comes from PhotoHelper by the bucket ID passed in DATA_VALUES. Each tap adds or
 * removes the item's path in the helper, preferring the thumbnail and falling back to the full
 * image, and flips the item's own selected flag. The title and the counter both show the helper's
 * selected-path count against its maximum and are rewritten after each successful change. The
 * enter button returns OK, which ChooseSystemPhotosActivity answers by closing too, and cancel
 * calls clearAndRefreshResData and jumps back to HytChatActivity.
 */
package com.lanritia.android.hyt.activities.message.chat.choosephotos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.message.chat.HytChatActivity;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.bean.PhotoGroup;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.bean.PhotoItem;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.datares.PhotoHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoImagesActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	
	private GridView imageGrid;
	private PhotoHelper photoHelper;
	private TextView chooseTextView;
	private Button enterBtn;
	/**
	 * Extra key for the bucket ID of the group to show; ChooseSystemPhotosActivity sets it.
	 */
	public static String DATA_VALUES="data values";

	@SuppressLint("InflateParams") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.photo_images_activity);
		super.setRightTextViewString("取消");
		super.setLeftButtonVisibility(View.VISIBLE);
		imageGrid=(GridView)findViewById(R.id.imageGridView);
		chooseTextView=(TextView)findViewById(R.id.chooseTextView);
		enterBtn=(Button)findViewById(R.id.enterBtn);
		photoHelper=PhotoHelper.getInstance(this);
		PhotoGroup photoGroup=photoHelper.getPhotoGroup(getIntent().getStringExtra(DATA_VALUES));
		adapter=new GridAdapter(this,R.layout.photo_images_item_layout,photoGroup.getImageList());
		imageGrid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// For example, with 2 paths held and a maximum of 9, the title reads 选择图片（2/9) and the
		// counter reads 已选2/9张; both counts come from the helper, not from this grid.
		setTopLabel("选择图片（"+photoHelper.getImageResList().size()+"/"+photoHelper.getMaxSize()+")");
		chooseTextView.setText("已选"+photoHelper.getImageResList().size()+"/"+photoHelper.getMaxSize()+"张");
		imageGrid.setOnItemClickListener(this);
		// onClick overrides BaseActivity's handler, so this activity is already a click listener;
		// it passes every click to the base before handling the enter button.
		enterBtn.setOnClickListener(this);
	}

	private GridAdapter adapter;
	
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		if(photoHelper!=null){
			photoHelper.clearAndRefreshResData();
		}
		Intent curIntent = new Intent(this, HytChatActivity.class);
		curIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(curIntent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.enterBtn:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
	}

	@SuppressLint("InflateParams") 
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid items are PhotoItem objects, and their selected flag drives the check mark that
		// GridAdapter draws.
		Object object=parent.getItemAtPosition(position);
		PhotoItem bean=(PhotoItem)object;
		// Deselect removes the same path that selecting below adds: thumbnail first, else full
		// image.
		if(bean.isSelected()){
			//remove item
			photoHelper.removeImageResUrl(TextUtils.isEmpty(bean.getThumbnailPath())?bean
						.getImagePath():bean.getThumbnailPath());
			bean.setSelected(bean.isSelected()?false:true);
			adapter.notifyDataSetChanged();
			setTopLabel("选择图片（"+photoHelper.getImageResList().size()+"/"+photoHelper.getMaxSize()+")");
			chooseTextView.setText("已选"+photoHelper.getImageResList().size()+"/"+photoHelper.getMaxSize()+"张");
		}else{
			boolean success=photoHelper.addImageResUrl(TextUtils.isEmpty(bean.getThumbnailPath())?bean
						.getImagePath():bean.getThumbnailPath());
			// The flag and labels change only on success, so a refused path leaves the item
			// unselected and instead shows a dialog naming the limit from getMaxSize.
			if(success){
				setTopLabel("选择图片（"+photoHelper.getImageResList().size()+"/"+photoHelper.getMaxSize()+")");
				chooseTextView.setText("已选"+photoHelper.getImageResList().size()+"/"+photoHelper.getMaxSize()+"张");
				// isSelected is false in this branch, so this sets it to true.
				bean.setSelected(bean.isSelected()?false:true);
				adapter.notifyDataSetChanged();
			}else{
				//显示Dialog:
				Dialog dialog=new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCanceledOnTouchOutside(true);
				View dialoglayout = LayoutInflater.from(this).inflate(R.layout.choose_photo_dialog_layout, null);
				TextView text=(TextView)dialoglayout.findViewById(R.id.maxpicnum);
				text.setText("最多选择"+photoHelper.getMaxSize()+"张图片");
				dialog.setContentView(dialoglayout);
				dialog.show();
			}
		}
	}
	
	/**
	 * Binds each PhotoItem to a cell holding the picture and a check-mark overlay; it wraps the
	 * group's own image list, so flags changed in onItemClick appear after notifyDataSetChanged.
	 */
	private class GridAdapter extends ArrayAdapter<PhotoItem>{
		
		private int resourceId;

		public GridAdapter(Context context, int resource,
				List<PhotoItem> objects) {
			super(context, resource, objects);
			resourceId=resource;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// A cell is inflated once with its views cached in the tag, and later reuses read them
			// back.
			final ViewHolder viewHodler;
			if (convertView == null) {
				viewHodler=new ViewHolder();
				convertView=LayoutInflater.from(getContext()).inflate(resourceId, null);
				viewHodler.photoImageView=(ImageView)convertView.findViewById(R.id.photoImageView);
				viewHodler.chooseImageView=(ImageView)convertView.findViewById(R.id.chooserImageView);
				convertView.setTag(viewHodler);
			}else{
				viewHodler=(ViewHolder)convertView.getTag();
			}
			PhotoItem bean=getItem(position);
			// Uses the same thumbnail-first rule as the selection paths, so the picture shown
			// matches the path that gets added.
			String path="";
			if(TextUtils.isEmpty(bean.getThumbnailPath())){
				path=bean.getImagePath();
			}else{
				path=bean.getThumbnailPath();
			}
			ImageLoader.getInstance().displayImage("File://" + path, viewHodler.photoImageView);
			if(bean.isSelected()){
				viewHodler.chooseImageView.setBackgroundResource(R.drawable.multi_choice_chosen);
			}else{
				// Clearing matters because a recycled cell may still carry the check mark of the
				// item it showed before.
				viewHodler.chooseImageView.setBackgroundDrawable(null);
			}
			return convertView;
		}
		class ViewHolder{
			ImageView photoImageView;
			ImageView chooseImageView;
		}
	}
}
