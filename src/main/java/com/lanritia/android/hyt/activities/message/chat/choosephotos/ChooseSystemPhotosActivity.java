/*
 * Shows the device's photo groups in a list as the first step of choosing chat images. onCreate
 * reads the selection limit from the intent and hands it to the PhotoHelper, along with a
 * directory watcher that is already started, then fills PhotoGroupAdapter from the helper's group
 * list. A tap starts PhotoImagesActivity for a result, passing the group's bucket ID, and an OK
 * result from it makes this screen return OK and close too. Cancel and back both call
 * clearAndRefreshResData, and onDestroy detaches and stops the watcher.
 */
package com.lanritia.android.hyt.activities.message.chat.choosephotos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.message.chat.HytChatActivity;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.adapter.PhotoGroupAdapter;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.bean.PhotoGroup;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.datares.ImageChageListener;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.datares.ImageFileChangeingWatcher;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.datares.PhotoHelper;

public class ChooseSystemPhotosActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ImageChageListener {
	
	public static final String PHOTOS_SIZE="photo_size";
	/**
	 * Request code for the image grid; onActivityResult acts only on this code.
	 */
	public static final int PUCTURES_IMAGE=2;
	private ListView photosListView;
	private PhotoGroupAdapter adapter;
	private PhotoHelper mPhotoHelper;
	private ImageFileChangeingWatcher mImageFileChangeingWatcher;
	private int maxChooseSize=-1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setRightTextViewString("取消");
		super.setTopLabel("选择相册");
		super.setContentView(R.layout.choose_system_photos_activity);
		photosListView=(ListView)findViewById(R.id.system_photos_listview);
		// Read before the helper is configured, so setMaxImageSize gets the caller's limit, or -1
		// when the extra is absent.
		maxChooseSize=getIntent().getIntExtra(PHOTOS_SIZE,-1);
		// File's string form is its path, so the watcher observes the Camera folder under the
		// external storage root; it runs until onDestroy stops it.
		mImageFileChangeingWatcher=new ImageFileChangeingWatcher(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/DCIM/Camera");
		mImageFileChangeingWatcher.startWatching();
		mPhotoHelper=PhotoHelper.getInstance(this);
		mPhotoHelper.setMaxImageSize(maxChooseSize);
		mPhotoHelper.setmImageFileChangeingWatcher(mImageFileChangeingWatcher);
		mImageFileChangeingWatcher.addImageChangeListener(this);
		// The adapter wraps the list returned by getAllPhotoGroups, so the watcher callbacks below
		// only redraw whatever that list then holds.
		adapter=new PhotoGroupAdapter(this,R.layout.choose_system_photo_group_item_layout,mPhotoHelper.getAllPhotoGroups());
		photosListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		photosListView.setOnItemClickListener(this);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the grid closes this screen with OK as well; any other result
		// leaves the group list showing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case PUCTURES_IMAGE:
					setResult(Activity.RESULT_OK);
					finish();
					break;
			}
		}
	}

	protected void doClickRightTextView() {
		super.doClickRightTextView();
		if(mPhotoHelper!=null){
			mPhotoHelper.clearAndRefreshResData();
		}
		// CLEAR_TOP with SINGLE_TOP finishes the activities above an existing HytChatActivity in
		// the task and delivers this intent to that instance instead of creating a new one.
		Intent curIntent = new Intent(this, HytChatActivity.class);
		curIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(curIntent);
	}

	public void doClickLeftBtn() {
		onBackPressed();
	}
	/**
	 * Finishes without setting a result, so the caller receives the default canceled result.
	 */
	public void onBackPressed() {
		if(mPhotoHelper!=null){
			mPhotoHelper.clearAndRefreshResData();
		}
		this.finish();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object object=parent.getItemAtPosition(position);
		PhotoGroup bean=(PhotoGroup)object;
		Intent intent=new Intent(this,PhotoImagesActivity.class);
		intent.putExtra(PhotoImagesActivity.DATA_VALUES, bean.getBucketID());
		startActivityForResult(intent,PUCTURES_IMAGE);
	}
	public void onCreateFile() {
		adapter.notifyDataSetChanged();
	}
	public void onDeleteFile() {
		adapter.notifyDataSetChanged();
	}
	public void onAllEvent(String path) {
		adapter.notifyDataSetChanged();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the watcher's listeners and stops watching, ending the work
		// started in onCreate.
		if(mImageFileChangeingWatcher!=null){
			mImageFileChangeingWatcher.clearChangeListenerList();
			mImageFileChangeingWatcher.stopWatching();
		}
	}
}
