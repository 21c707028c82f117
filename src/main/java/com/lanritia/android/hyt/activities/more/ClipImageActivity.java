package com.lanritia.android.hyt.activities.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture to the frame the caller asks for (width:height), centred, and writes it back to
 * the same file; the caller reads the file again on RESULT_OK.
 */
public class ClipImageActivity extends BaseActivity {

	private static final String EXTRA_PATH = "path";
	private static final String EXTRA_WIDTH = "borderWidth";
	private static final String EXTRA_HEIGHT = "borderHeight";

	private String path;
	private int borderWidth;
	private int borderHeight;
	private Bitmap source;

	public static void startActivity(Activity activity, String path, int borderWidth, int borderHeight,
			int requestCode) {
		Intent intent = new Intent(activity, ClipImageActivity.class);
		intent.putExtra(EXTRA_PATH, path);
		intent.putExtra(EXTRA_WIDTH, borderWidth);
		intent.putExtra(EXTRA_HEIGHT, borderHeight);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clip_image_activity);
		setTopLabel(R.string.clip_image);
		setLeftButtonVisibility(View.VISIBLE);
		path = getIntent().getStringExtra(EXTRA_PATH);
		borderWidth = getIntent().getIntExtra(EXTRA_WIDTH, 0);
		borderHeight = getIntent().getIntExtra(EXTRA_HEIGHT, 0);
		source = path == null ? null : BitmapFactory.decodeFile(path);
		if (source == null) {
			makeText(R.string.clip_image_failed);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.clip_image)).setImageBitmap(source);
		findViewById(R.id.clip_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.clip_ok) {
			if (saveClip()) {
				setResult(RESULT_OK);
			} else {
				makeText(R.string.clip_image_failed);
			}
			finish();
		}
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}

	private boolean saveClip() {
		int w = source.getWidth();
		int h = source.getHeight();
		if (borderWidth > 0 && borderHeight > 0) {
			// keep the frame's ratio: cut the longer side around the centre
			if ((long) w * borderHeight > (long) h * borderWidth) {
				w = (int) ((long) h * borderWidth / borderHeight);
			} else {
				h = (int) ((long) w * borderHeight / borderWidth);
			}
		}
		Bitmap clip = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2,
				Math.max(w, 1), Math.max(h, 1));
		try (FileOutputStream out = new FileOutputStream(path)) {
			return clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		}
	}
}
