/*
 * Sets up the Universal Image Loader singleton once and builds DisplayImageOptions presets for
 * different kinds of pictures. initImageLoader must run before the loader displays anything, and
 * the static config field doubles as the "already initialised" flag. The option factories do not
 * depend on each other: each one makes a fresh builder, picks placeholders for an empty URI, for
 * loading and for failure, chooses memory and disk caching, and optionally sets a rounded-corner
 * or fade-in displayer. Callers pass the built options with a URI to ImageLoader.
 */
package com.lanritia.android.hyt.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvovel.libutils.DisplayUtil;
import com.lanritia.android.hyt.R;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageloaderUtil {

	/**
	 * Null until the first initImageLoader call; once set, later calls skip setup, so
	 * ImageLoader.init is not repeated.
	 */
	static private ImageLoaderConfiguration config = null;

	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		if (config == null) {
			// The screen size becomes the upper bound for images written to the disk cache, after
			// clamping below.
			int screenWidth = DisplayUtil.getScreenWidth(context);
			int screenHeight = DisplayUtil.getScreenHeight(context);
			// Width is clamped to 600..1000 and height to 800..1400. A 480x854 screen gives
			// 600x854, and a 1080x1920 screen gives 1000x1400.
			if (screenWidth < 600) {
				screenWidth = 600;
			}
			if (screenHeight < 800) {
				screenHeight = 800;
			}
			if (screenWidth > 1000) {
				screenWidth = 1000;
			}
			if (screenHeight > 1400) {
				screenHeight = 1400;
			}

			// Three loader threads run at priority NORM_PRIORITY - 1 (4), and the memory cache
			// gets 5% of app memory with one size per URI. LIFO starts the most recently requested
			// images first. The disk cache holds up to 209,715,200 bytes in files named by URI
			// hash code, and images are resized to the clamped screen bounds before saving, with
			// no extra processor.
			config = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(3)
					// 线程池内加载的数量
					.threadPriority(Thread.NORM_PRIORITY - 1)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCacheSizePercentage(5)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.diskCacheSize(200 * 1024 * 1024)
					// 缓存到文件的最大大小
					.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.diskCacheExtraOptions(screenWidth, screenHeight, null)
					.build();

			// Registers the configuration with the process-wide loader; displaying before this
			// call fails in the library.
			ImageLoader.getInstance().init(config);
		}
	}

	/**
	 * 创建大图图片选项
	 * 
	 * @return
	 */
	public static DisplayImageOptions createBigPicLoadingImageOptions() {
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageForEmptyUri(R.drawable.image_loading_files);// 设置图片Uri为空或是错误的时候显示的图片
		optionsBuilder.showImageOnFail(R.drawable.image_loading);// 设置图片加载/解码过程中错误时候显示的图片
		optionsBuilder.showImageOnLoading(R.drawable.image_loading_files);// 设置图片在下载期间显示的图片


		// Big pictures stay out of the memory cache to spare the heap, but are kept on disk so
		// reopening avoids a download.
		optionsBuilder.cacheInMemory(false);// 设置下载的图片是否缓存在内存中
		optionsBuilder.cacheOnDisk(true);// 设置下载的图片是否缓存在SD卡中
		// Corners are rounded with a 4 px radius when the bitmap is shown.
		optionsBuilder.displayer(new RoundedBitmapDisplayer(4));// 保存为将圆角图片对象
		DisplayImageOptions options = optionsBuilder.build();
		return options;
	}

	/**
	 * 创建店铺广告位图片选项
	 * 
	 * @return
	 */
	public static DisplayImageOptions createMiniShopAdImageOptions() {
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageForEmptyUri(R.drawable.minishop_advertisement_loading);// 设置图片Uri为空或是错误的时候显示的图片
		optionsBuilder.showImageOnFail(R.drawable.image_loading_files);// 设置图片加载/解码过程中错误时候显示的图片
		optionsBuilder.showImageOnLoading(R.drawable.minishop_advertisement_loading);// 设置图片在下载期间显示的图片


		// Unlike the big-picture preset, ad images are also cached in memory for fast redisplay.
		optionsBuilder.cacheInMemory(true);// 设置下载的图片是否缓存在内存中
		optionsBuilder.cacheOnDisk(true);// 设置下载的图片是否缓存在SD卡中
		optionsBuilder.displayer(new RoundedBitmapDisplayer(4));// 保存为将圆角图片对象
		DisplayImageOptions options = optionsBuilder.build();
		return options;
	}

	/**
	 * 用于显示圆形头像
	 * 
	 * @return
	 */
	public static DisplayImageOptions createAvatarImageOptions() {
		// A 720 px radius rounds the corners so far that a square avatar up to 1440 px across is
		// drawn as a circle.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.deful_mini_memberlogo) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.deful_mini_memberlogo) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(720)) // 保存为将圆角图片对象
				.build();

		return options;
	}

	/**
	 * 显示店铺大图片图标
	 * 
	 * @return
	 */
	public static DisplayImageOptions createShopImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.shop_photo_defualt) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.shop_photo_defualt) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(4)) // 保存为将圆角图片对象
				.build();

		return options;
	}

	/**
	 * 用于显示矩形头像
	 * 
	 * @return
	 */
	public static DisplayImageOptions createRectangleAvatarImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.deful_mini_memberlogo) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.deful_mini_memberlogo) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(4)) // 保存为将圆角图片对象
				.build();

		return options;
	}

	/**
	 * 用于显示圆角矩形头像
	 * 
	 * @return
	 */
	public static DisplayImageOptions createCIrcularRectangleAvatarImageOptions() {
		// A 15 px radius gives visibly rounded corners, between the 4 px rectangle and the 720 px
		// circle presets.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.deful_mini_memberlogo) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.deful_mini_memberlogo) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(15)) // 保存为将圆角图片对象
				.build();

		return options;
	}

	/**
	 * 信息中心列表
	 * 
	 * @return
	 */
	public static DisplayImageOptions createMessageListImageOptions() {
		// Both caches are off, so every display downloads and decodes the image again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image_loading_files) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.image_loading_files) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(4)) // 保存为将圆角图片对象
				.build();

		return options;
	}

	/**
	 * 团购分类图标
	 * 
	 * @return
	 */
	public static DisplayImageOptions createTuangouClassfyOptions() {
		// No displayer is set, so the library's default display is used without rounding.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageOnLoading(R.drawable.image_loading);
		optionsBuilder.showImageForEmptyUri(R.drawable.image_loading_files);// 设置图片Uri为空或是错误的时候显示的图片
		optionsBuilder.showImageOnFail(R.drawable.image_loading_files);
		DisplayImageOptions options = optionsBuilder.cacheInMemory(false) // 设置下载的图片是否缓存在内存中

				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.build();

		return options;
	}

	// 缓存在硬盘上,builder中的配置使用默认
	public static DisplayImageOptions createCacheOnDiskImageOptions() {
		// Only disk caching is set; all other options, including placeholders, keep the builder
		// defaults.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.build();

		return options;
	}

	// 上传图片url为空的图片
	public static DisplayImageOptions createUploadPicImageOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// An empty URI shows R.drawable.add, unlike the loading and failure states, which share
		// product_picture_default.
		builder.showImageForEmptyUri(R.drawable.add);
		builder.showImageOnLoading(R.drawable.product_picture_default);
		builder.showImageOnFail(R.drawable.product_picture_default);
		builder.cacheOnDisk(true);
		// IN_SAMPLE_INT decodes with an integer subsampling factor to cut memory for large
		// uploads.
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		builder.displayer(new RoundedBitmapDisplayer(4));
		DisplayImageOptions options = builder.build();

		return options;
	}

	public static DisplayImageOptions createUploadPicImageOptions2() {
		DisplayImageOptions options;

		// Same as createUploadPicImageOptions, but one placeholder covers all three states and
		// corners stay square.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.product_picture_default)
				.showImageOnLoading(R.drawable.product_picture_default)
				.showImageOnFail(R.drawable.product_picture_default)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();

		return options;
	}

	public static DisplayImageOptions createUploadPicImageOptions3() {
		DisplayImageOptions options;

		// Same settings as createUploadPicImageOptions2, with logo placeholders instead of product
		// ones.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.logo_loading_files)
				.showImageOnLoading(R.drawable.logo_loading)
				.showImageOnFail(R.drawable.logo_loading_files)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();

		return options;
	}

	/**
	 * 商品图片选项
	 * 
	 * @return
	 */
	public static DisplayImageOptions createPicOptions() {
		DisplayImageOptions options;

		// resetViewBeforeLoading clears a reused view so it does not show the previous picture.
		// EXACTLY scales to the target size, and RGB_565 uses 2 bytes per pixel with no alpha: a
		// 1000x1000 image takes 2,000,000 bytes instead of 4,000,000. The image then fades in over
		// 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.product_picture_default)
				.showImageOnFail(R.drawable.product_picture_default)
				.resetViewBeforeLoading(true)
				// 设置图片在下载前是否重置，复位
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型
				.displayer(new FadeInBitmapDisplayer(300))
				// 是否图片加载好后渐入的动画时间
				.build();

		return options;
	}

	/**
	 * 消息中心图标选项
	 * 
	 * @return
	 */
	public static DisplayImageOptions createMSGListimegeLogoImageOptions(
			int EmptyUrl, int OnLoadeing, int OnFail) {
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		// -1 means "no placeholder": that state is left unset and keeps the builder default, while
		// any other value is used as a drawable id.
		if (-1 != EmptyUrl) {
			optionsBuilder.showImageForEmptyUri(EmptyUrl);// 设置图片Uri为空或是错误的时候显示的图片
		}
		if (-1 != OnLoadeing) {
			optionsBuilder.showImageOnLoading(OnLoadeing);// 设置图片在下载期间显示的图片
		}
		if (-1 != OnFail) {
			optionsBuilder.showImageOnFail(OnFail);// 设置图片加载/解码过程中错误时候显示的图片
		}

		// Disk caching, subsampling and 4 px rounding apply whatever placeholders were passed.
		optionsBuilder.cacheOnDisk(true);// 设置下载的图片是否缓存在SD卡中
		optionsBuilder
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(4));
		DisplayImageOptions options = optionsBuilder.build();
		return options;
	}
}
