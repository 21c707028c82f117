/*
 * Loads the device's external image library into album groups and keeps the user's current picks,
 * with an optional upper limit. One shared instance builds the groups when it is created and again
 * whenever a registered watcher reports a file change. Each build first reloads the thumbnail map,
 * so every image can carry its thumbnail path. Group reads and rebuilds are synchronized on the
 * instance, so readers never see the map halfway cleared.
 */
package com.lanritia.android.hyt.activities.message.chat.choosephotos.datares;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lanritia.android.hyt.activities.message.chat.choosephotos.bean.PhotoGroup;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.bean.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoHelper implements ImageChageListener {

	/**
	 * Created on the first getInstance call and kept afterwards, so later calls ignore the context
	 * they pass.
	 */
	private static PhotoHelper instance;
	/** 本次允许选择的最大图片数，小于等于0时不限制 */
	private int maxImageSize;
	private Context mContext;
	private ContentResolver mContextResolver;
	/**
	 * Keyed by bucket ID; emptied and refilled on every rebuild.
	 */
	private HashMap<String, PhotoGroup> photoGroups = new HashMap<String, PhotoGroup>();
	/** 图片缩略图列表[ key-imageID,value-ThumbnailPath ] */
	private HashMap<String, String> thumbnailList = new HashMap<String, String>();
	/** 图片路径列表 */
	private List<String> imageUrlList = new ArrayList<String>();

	/** 监听文件变化 */
	private ImageFileChangeingWatcher mImageFileChangeingWatcher;

	public static PhotoHelper getInstance(Context _Context) {
		if (instance == null) {
			instance = new PhotoHelper(_Context);
		}
		return instance;
	}

	private PhotoHelper(Context context) {
		this.mContext = context;
		mContextResolver = mContext.getContentResolver();
		this.builPhotoGroups();
	}

	@Override
	public void onCreateFile() {
		builPhotoGroups();
	}

	@Override
	public void onDeleteFile() {
		builPhotoGroups();

	}

	@Override
	public void onAllEvent(String path) {
		builPhotoGroups();
	}

	private synchronized void builPhotoGroups() {
		// Clearing first drops groups whose images are gone. The thumbnail map must be rebuilt
		// before the loop because each PhotoItem looks up its thumbnail by image ID.
		this.photoGroups.clear();
		builThumbnailList();

		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED };
		// Newest first by DATE_ADDED, so each group's list keeps that order. The cursor is closed
		// after the loop.
		Cursor cur = mContextResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");

		// An empty result makes moveToFirst return false, leaving no groups.
		if (cur.moveToFirst()) {
			do {
				String path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				File file = new File(path);

				if (file.isFile()) // 因为图片库总是缓存有已经删除了的文件记录，
									// 所以需要判断文件是否存在
				{
					String _id = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
					String bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					String bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
					PhotoGroup bucket = photoGroups.get(bucketId);
					if (bucket == null) {
						bucket = new PhotoGroup(bucketName, bucketId);
						photoGroups.put(bucketId, bucket);
					}
					// The count rises with each add, so it matches the list's size; for example, a
					// bucket with three existing files ends with count 3.
					bucket.setCount(bucket.getCount() + 1);
					// An image with no thumbnail row gets null from the map as its thumbnail path.
					bucket.getImageList().add(new PhotoItem(_id, thumbnailList.get(_id), path, false));
				}

			} while (cur.moveToNext());
		}
		cur.close();
	}

	/**
	 * 构建缩略图列表
	 */
	private void builThumbnailList() {
		thumbnailList.clear();
		String[] projection = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = mContextResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null,
				null);

		if (cursor.moveToFirst()) {
			int image_idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			do {

				int image_id = cursor.getInt(image_idColumn);
				String image_path = cursor.getString(dataColumn);
				// The numeric image ID becomes a string, so 42 turns into "42" and matches the
				// string _ID read from the images query.
				thumbnailList.put("" + image_id, image_path);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	/**
	 * Rebuilds the groups and empties the picked list, so a new selection starts from nothing.
	 */
	public void clearAndRefreshResData() {
		builPhotoGroups();
		imageUrlList.clear();
	}

	public int getMaxSize() {
		return maxImageSize;
	}

	/**
	 * Returns the live list, so changes made by callers show up here.
	 */
	public List<String> getImageResList() {
		return imageUrlList;
	}

	public void removeImageResUrl(String imageUrl) {
		imageUrlList.remove(imageUrl);
	}

	/** 队列中增加图片路径 */
	public boolean addImageResUrl(String imageUrl) {
		// For example, with a limit of 9 and 9 picks already queued, the tenth add returns false
		// and leaves the list unchanged. Duplicates are not checked.
		if (maxImageSize <= 0) {
			return imageUrlList.add(imageUrl);
		} else {
			if (imageUrlList.size() >= maxImageSize) {
				return false;
			}
			return imageUrlList.add(imageUrl);
		}
	}

	public HashMap<String, String> getThumbnailList() {
		return thumbnailList;
	}

	public void setMaxImageSize(int _maxImageSize) {
		this.maxImageSize = _maxImageSize;
	}

	public synchronized PhotoGroup getPhotoGroup(String groupId) {
		return photoGroups.get(groupId);
	}

	public synchronized List<PhotoGroup> getAllPhotoGroups() {
		List<PhotoGroup> values = new ArrayList<PhotoGroup>();
		// The order follows the hash map, not bucket name or date.
		for (String key : photoGroups.keySet()) {
			values.add(photoGroups.get(key));
		}
		return values;
	}

	public void setmImageFileChangeingWatcher(ImageFileChangeingWatcher mImageFileChangeingWatcher) {
		this.mImageFileChangeingWatcher = mImageFileChangeingWatcher;
		// Registers this helper, so each forwarded file event triggers a full rebuild.
		this.mImageFileChangeingWatcher.addImageChangeListener(this);
	}

}
