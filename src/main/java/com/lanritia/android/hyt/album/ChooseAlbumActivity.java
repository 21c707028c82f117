package com.lanritia.android.hyt.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名称：ChooseAlbumActivity
 * 类描述：相册列表；点一个相册进入 ImageGridActivity 选图（最多 imageMaxSize 张，选中的路径在 Bimp.drr），
 * 选好后以 RESULT_OK 返回，data 为第一张图片的文件 Uri
 */
public class ChooseAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** Intent key of the selection limit; ImageGridActivity's default applies when it is missing. */
	public static final String EXTRA_IMAGE_MAX_SIZE = "imageMaxSize";

	private static final int REQUEST_IMAGE_GRID = 1;

	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("选择相册");
		setContentView(R.layout.choose_system_photos_activity);
		buckets = loadBuckets();
		ListView listView = (ListView) findViewById(R.id.system_photos_listview);
		listView.setAdapter(new ArrayAdapter<ImageBucket>(this, R.layout.choose_system_photo_group_item_layout,
				buckets) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.choose_system_photo_group_item_layout, parent, false);
				ImageBucket bucket = getItem(position);
				((TextView) view.findViewById(R.id.group_name_TextView)).setText(bucket.bucketName);
				((TextView) view.findViewById(R.id.group_value_TextView)).setText(bucket.count + "张");
				ImageView cover = (ImageView) view.findViewById(R.id.photo_imegeView);
				ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).imagePath, cover);
				return view;
			}
		});
		listView.setOnItemClickListener(this);
	}

	/** The pictures of the media store grouped by folder, newest first. */
	private List<ImageBucket> loadBuckets() {
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				item.thumbnailPath = item.imagePath;
				String name = cursor.getString(2);
				ImageBucket bucket = map.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(name, bucket);
				}
				bucket.imageList.add(item);
				bucket.count++;
			}
		} catch (Exception e) {
			makeText("读取相册失败");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(map.values());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ImageGridActivity.class);
		intent.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, (Serializable) buckets.get(position).imageList);
		if (getIntent().hasExtra(EXTRA_IMAGE_MAX_SIZE)) {
			intent.putExtra(ImageGridActivity.EXTRA_IMAGE_MAX_SIZE, getIntent().getIntExtra(EXTRA_IMAGE_MAX_SIZE, 0));
		}
		startActivityForResult(intent, REQUEST_IMAGE_GRID);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE_GRID && resultCode == Activity.RESULT_OK) {
			Intent result = new Intent();
			if (!Bimp.drr.isEmpty()) {
				result.setData(Uri.fromFile(new File(Bimp.drr.get(0))));
			}
			setResult(Activity.RESULT_OK, result);
			finish();
		}
	}
}
