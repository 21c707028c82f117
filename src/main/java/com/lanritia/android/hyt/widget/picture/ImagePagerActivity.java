/*
 * Shows a full-screen, swipeable pager of large images whose URLs, matching thumbnail URLs and
 * starting index arrive as intent extras. onCreate reads the extras and builds the pager only when
 * at least one large URL is present. Each page loads its image through the shared ImageLoader and
 * shows a cached thumbnail or a spinner while it waits. Tapping a page closes the activity, and
 * long-pressing opens a one-item dialog that saves an image to the device gallery. currentPosition
 * is shared between the page-change listener and the save action, so a save targets the page last
 * selected.
 */
package com.lanritia.android.hyt.widget.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ImagePagerActivity extends BaseActivity {
	
	/** 大图路径集合 */
	public static final String EXTRA_BIG_IMAGE_URLS = "bigImageUrls";
	/** 小图路径集合 */
	public static final String EXTRA_SMALL_IMAGE_URLS = "smallImageUrls";
	/** 传入图片列表的起始位置 */
	public static final String EXTRA_IMAGE_POSITION = "imagePosition";

	
	/** PageView */
	private MyViewPager viewPager;
	/** 大图路径集合 */
	private List<String> bigImageUrls;
 	/**
 	 * Thumbnail URLs, indexed in step with bigImageUrls; used only to look up bitmaps already in
 	 * the memory cache.
 	 */
 	private List<String> smallImageUrls;
	
	private Context context;
	
 
	/** 当前显示图片的位置 */
	public int currentPosition = 0;
	
	private ProgressBar progressBar;
	/**
	 * Created lazily on the first long press and reused for every later one, across all pages.
	 */
	private ChoiceDialog choiceDialog;// 保存图片对话框布局
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mamacircle_image_pager_layout);
		ButterKnife.bind(this);
		context = this;
		loadIntentData();
 
		// An empty or absent list only shows a message; the activity stays open with no pager.
		if (!(bigImageUrls != null && bigImageUrls.size() > 0)) {
			makeText("获取图片链接为空，请重试");
		} else {
			setupViewPager();
		}
	}
 
	@OnClick(R.id.exitPage)
	public void exitActivity(View view) {
		finish();
	}
	
 
 
	/**
 	 * 跳转作为,获取相应数据
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		// Each list is copied only when present, so a missing extra leaves the field null. A
		// missing position defaults to 0.
		if (intent != null && intent.getStringArrayListExtra(EXTRA_BIG_IMAGE_URLS) != null) {
			bigImageUrls = intent.getStringArrayListExtra(EXTRA_BIG_IMAGE_URLS);
		}
		if (intent != null && intent.getStringArrayListExtra(EXTRA_SMALL_IMAGE_URLS) != null) {
			smallImageUrls = intent.getStringArrayListExtra(EXTRA_SMALL_IMAGE_URLS);
		}

		if (intent != null) {
			currentPosition = intent.getIntExtra(EXTRA_IMAGE_POSITION, 0);
		}

	}

	private void setupViewPager() {
		setTopViewVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.asynchronous_share_progress_bar);
		// Progress counts pages from 1: with 3 images at position 1, max is 3 and progress is 2.
		// The bar is shown only when there is more than one page.
		progressBar.setMax(bigImageUrls.size());
		if (bigImageUrls.size() > 1) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		viewPager = (MyViewPager) findViewById(R.id.view_pager);
		PhotoPagerAdapter adapter = new PhotoPagerAdapter();
		viewPager.setAdapter(adapter);
		// Jumps to the requested start page before the change listener is attached, so progress
		// for that first page is set by hand.
		viewPager.setCurrentItem(currentPosition);
		progressBar.setProgress(currentPosition + 1);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				progressBar.setProgress(currentPosition + 1);
			}
		});

	}

 
	 

	/**
	 * Only attaches the listener; the long-press handler shows the dialog. Position 0 is the
	 * single 保存 item.
	 */
	private void showSaveDialog() {
		choiceDialog.setOnItemClickListener(new ChoiceDialog.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
			    if (position == 0) {
			    	// Reads currentPosition at click time, so the saved image belongs to the page
			    	// selected when the item is tapped. The loader returns the bitmap
			    	// synchronously, from cache or by loading it.
			    	Bitmap bitmap = ImageLoader.getInstance().loadImageSync(bigImageUrls.get(currentPosition));
			    	saveBitmap(bitmap);
					choiceDialog.dismiss();
				}
			}
		});
 
	}

	/**
	 * A null bitmap and a null URI from the media store both end in the same 保存异常 message;
	 * exceptions are only printed.
	 */
	private void saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			 Toast.makeText(context, "保存异常", Toast.LENGTH_LONG).show();
			return;
		}
		try {
		    String url = insertBitmap(bitmap);
		    if (url != null) {
		    	Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "保存异常", Toast.LENGTH_LONG).show();
			}
			   
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private String insertBitmap(Bitmap bitmap) {
		// insertImage returns the new gallery entry's URI string, or null when the insert fails.
		String insertImage = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "acmephoto","");
		return insertImage;
	}

	class PhotoPagerAdapter extends PagerAdapter {

		@SuppressLint("InflateParams")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPhotoView(container, position);
 		}

		@Override
		public int getCount() {
			// Page count follows the large-image list, which onCreate requires to be non-empty
			// before this adapter is created.
			return bigImageUrls.size();
		}

		/**
		 * 提供view
		 * 
		 * @param container
		 * @param position
		 * @return
		 */
		@SuppressLint("InflateParams")
		public View createPhotoView(ViewGroup container, final int position) {
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.photo_layout, null);
			
			// The page must be added to the container here, because destroyItem later removes the
			// same view that is returned as the page key.
			container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			final PhotoView photoView = (PhotoView) layout.findViewById(R.id.photoview);
			final View proLayout = layout.findViewById(R.id.pro_layout);

			// Takes the thumbnail from the memory cache, when present, so it can stand in while the
			// large image downloads. This assumes smallImageUrls is at least as long as bigImageUrls.
			List<Bitmap> cachedThumbs = MemoryCacheUtils.findCachedBitmapsForImageUri(smallImageUrls.get(position), ImageLoader.getInstance().getMemoryCache());
			final Bitmap thumbnail = cachedThumbs.isEmpty() ? null : cachedThumbs.get(0);
			// Large images are cached in memory and on disk and decoded as RGB_565, which uses 2
			// bytes per pixel instead of 4.
			ImageLoader.getInstance().displayImage(bigImageUrls.get(position), photoView,
					new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build(),
					new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// Either the spinner or the thumbnail fills the wait, and
						// onLoadingComplete hides the spinner in both cases.
						if (thumbnail == null) {
							proLayout.setVisibility(View.VISIBLE);
						} else {
							photoView.setImageBitmap(thumbnail);
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						String message = null;
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							// On an I/O failure the memory cache is emptied and a garbage
							// collection is requested before the message is shown.
							ImageLoader.getInstance().clearMemoryCache();
							System.gc();
							break;
						case DECODING_ERROR:
							message = "Image can't be decoded";
							break;
						case NETWORK_DENIED:
							message = "Downloads are denied";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
						}
						makeText("原图加载失败 - " + message);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						proLayout.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
				
				photoView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// 弹出保存对话框
						if (choiceDialog == null) {
							String[] items = { "保存" };
							// The style and title are applied once, when the dialog is first
							// built; later long presses reuse the same instance.
							choiceDialog = new ChoiceDialog(context, R.style.MyDialogStyle, items);
							choiceDialog.setTitle("请选择");
							showSaveDialog();
						}
						choiceDialog.show();
						return false;
					}
				});

			   photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
						@Override
						public void onViewTap(View view, float x, float y) {
							// A single tap anywhere on the page closes the viewer.
							finish();
						}
					});
					return layout;
		}
		
		


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own layout view, so an identity comparison is enough.
			return view == object;
		}

	}

	 
}
