/*
 * Configures the process-wide Universal Image Loader once and supplies ready-made
 * DisplayImageOptions presets for different kinds of views. init must run before ImageLoader is
 * used to display images, because the library rejects display calls on an uninitialised instance.
 * Later init calls return early because the built configuration is kept in a static field. Each
 * preset method builds a fresh options object on every call. The presets combine placeholders and
 * caching switches, and some add a corner radius, a fade-in or a scale type. customOptions lets
 * callers choose the placeholders, with -1 meaning none.
 */
package com.lanritia.android.hyt.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvovel.libutils.ScreenUtil;
import com.lanritia.android.hyt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderHelper {

	/**
	 * These are the bounds for the disk-cache image size. Width is clamped with the LENGTH pair
	 * (600 to 1000 px) and height with the WIDTH pair (800 to 1400 px).
	 */
	private static final int MIN_IMAGE_LENGTH = 600;

	private static final int MAX_IMAGE_LENGTH = 1000;

	private static final int MIN_IMAGE_WIDTH = 800;

	private static final int MAX_IMAGE_WIDTH = 1400;

	/**
	 * This is non-null once init has run and serves as its run-once guard.
	 */
	private static ImageLoaderConfiguration config;

	public static void init(Context context) {
		if (null != config) {
			return;
		}
		// 获取手机的分辨率
		int width = ScreenUtil.getScreenWidth(context);
		// Worked example of the clamping: a 1080 x 1920 screen gives 1000 x 1400, a 480 x 800
		// screen gives 600 x 800, and a 720 x 1280 screen is kept as is.
		if (width < MIN_IMAGE_LENGTH) {
			width = MIN_IMAGE_LENGTH;
		}
		int height = ScreenUtil.getScreenHeight(context);
		if (height < MIN_IMAGE_WIDTH) {
			height = MIN_IMAGE_WIDTH;
		}
		if (width > MAX_IMAGE_LENGTH) {
			width = MAX_IMAGE_LENGTH;
		}
		if (height > MAX_IMAGE_WIDTH) {
			height = MAX_IMAGE_WIDTH;
		}
		// The loader uses three threads at priority 4 and keeps only one decoded size of each
		// image in memory. The memory cache may take 5% of the app's available memory, and LIFO
		// makes the most recently requested images load first. The disk cache holds up to 200 *
		// 1024 * 1024 = 209,715,200 bytes under hash-code file names. Images are resized to the
		// clamped width and height, with no extra processor, before they are written to disk.
		// Network fetches go through SslTrustImageDownloader.
		config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(4).denyCacheImageMultipleSizesInMemory().memoryCacheSizePercentage(5)
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheSize(200 * 1024 * 1024)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
				.diskCacheExtraOptions(width, height, null)
				.imageDownloader(new SslTrustImageDownloader(context)).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Uses rounded 4 px corners with memory caching off, so every display decodes again from the
	 * disk cache instead of reusing a bitmap held in RAM.
	 */
	public static DisplayImageOptions loadingOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.image_loading_files)
				.showImageOnFail(R.drawable.image_loading).showImageForEmptyUri(R.drawable.image_loading_files)
				.cacheInMemory(false).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(4));
		return options.build();
	}

	/**
	 * Works like loadingOptions but also keeps decoded bitmaps in memory, and shows the
	 * advertisement placeholder while loading or for an empty URI.
	 */
	public static DisplayImageOptions advertisementOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.minishop_advertisement_loading)
				.showImageOnFail(R.drawable.image_loading_files)
				.showImageForEmptyUri(R.drawable.minishop_advertisement_loading).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(4));
		return options.build();
	}

	/**
	 * No displayer is set, so images are shown without rounding. Both caches are on.
	 */
	public static DisplayImageOptions defaultIconOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon)
				.cacheInMemory(true).cacheOnDisk(true);
		return options.build();
	}

	/**
	 * Uses a larger 15 px corner radius with both caches on.
	 */
	public static DisplayImageOptions cornerOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageForEmptyUri(R.drawable.image_loading)
				.showImageOnLoading(R.drawable.image_loading_files)
				.showImageOnFail(R.drawable.image_loading_files)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(15));
		return options.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Uses a corner radius of 360 px with memory caching off. Only loading and failure
	 * placeholders are set, and none for an empty URI.
	 */
	public static DisplayImageOptions memberLogoOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.deful_mini_memberlogo)
				.showImageOnFail(R.drawable.deful_mini_memberlogo).cacheInMemory(false).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360));
		return options.build();
	}

	/**
	 * Uses 15 px corners like cornerOptions, but memory caching is off.
	 */
	public static DisplayImageOptions defaultIvOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.default_iv).showImageOnFail(R.drawable.default_iv)
				.cacheInMemory(false).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(15));
		return options.build();
	}

	public static DisplayImageOptions loadingFilesOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.image_loading_files)
				.showImageOnFail(R.drawable.image_loading_files).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(4));
		return options.build();
	}

	/**
	 * Has the same placeholders and caching as cornerOptions but no rounding displayer.
	 */
	public static DisplayImageOptions simpleLoadingOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageForEmptyUri(R.drawable.image_loading)
				.showImageOnLoading(R.drawable.image_loading_files)
				.showImageOnFail(R.drawable.image_loading_files);
		return options.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Sets no placeholders and no displayer. Only disk caching is switched on, and memory caching
	 * stays at the builder default.
	 */
	public static DisplayImageOptions cacheOnlyOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		return options.cacheOnDisk(true).build();
	}

	/**
	 * IN_SAMPLE_INT decodes with a whole-number subsampling factor, which lowers memory use for
	 * large photos. Memory caching is not switched on.
	 */
	public static DisplayImageOptions addPictureOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.add).showImageForEmptyUri(R.drawable.product_picture_default)
				.showImageOnFail(R.drawable.product_picture_default).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(4));
		return options.build();
	}

	/**
	 * Uses the same scaling as addPictureOptions without rounding, with the product placeholder
	 * for all three cases.
	 */
	public static DisplayImageOptions productOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.product_picture_default)
				.showImageForEmptyUri(R.drawable.product_picture_default)
				.showImageOnFail(R.drawable.product_picture_default).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		return options.build();
	}

	public static DisplayImageOptions scaledOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.default_iv).showImageForEmptyUri(R.drawable.default_iv)
				.showImageOnFail(R.drawable.default_iv).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		return options.build();
	}
	
	/**
	 * resetViewBeforeLoading clears the view before each load, so a recycled view does not keep
	 * showing its previous image. EXACTLY scales to the target size, RGB_565 uses 2 bytes per
	 * pixel instead of 4, and the image fades in over 300 ms.
	 */
	public static DisplayImageOptions exactSizeOptions(){
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.product_picture_default)
			.showImageOnFail(R.drawable.product_picture_default)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300));
		return options.build();
	}
	 
	/**
	 * -1 leaves that placeholder unset; for example, customOptions(loadingId, -1, failId) shows
	 * images for loading and failure but none for an empty URI. The rest is fixed: both caches on,
	 * IN_SAMPLE_INT scaling and 4 px corners.
	 */
	public static DisplayImageOptions customOptions(int loadingId, int emptyId,
			int defaultId) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		if (-1 != loadingId) {
			options.showImageOnLoading(loadingId);
		}
		if (-1 != emptyId) {
			options.showImageForEmptyUri(emptyId);
		}
		if (-1 != defaultId) {
			options.showImageOnFail(defaultId);
		}
		options.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(4));
		return options.build();
	}



}
