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

	private static final int MIN_IMAGE_LENGTH = 600;

	private static final int MAX_IMAGE_LENGTH = 1000;

	private static final int MIN_IMAGE_WIDTH = 800;

	private static final int MAX_IMAGE_WIDTH = 1400;

	private static ImageLoaderConfiguration config;

	public static void init(Context context) {
		if (null != config) {
			return;
		}
		// 获取手机的分辨率
		int width = ScreenUtil.getScreenWidth(context);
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
		config = new ImageLoaderConfiguration.Builder(context).a(3).b(4).a().d(5)
				.tasksProcessingOrder(QueueProcessingType.LIFO).f(200 * 1024 * 1024)
				.b(new com.nostra13.universalimageloader.a.a.b.b_2())
				.b(width, height, null)
				.imageDownloader(new SslTrustImageDownloader(context)).c();
		ImageLoader.getInstance().init(config);
	}

	public static DisplayImageOptions loadingOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.image_loading_files)
				.d(R.drawable.image_loading).b(R.drawable.image_loading_files)
				.b(false).d(true)
				.a(new com.nostra13.universalimageloader.core.b.c_2(4));
		return options.d();
	}

	public static DisplayImageOptions advertisementOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.minishop_advertisement_loading)
				.d(R.drawable.image_loading_files)
				.b(R.drawable.minishop_advertisement_loading).b(true).d(true)
				.a(new com.nostra13.universalimageloader.core.b.c_2(4));
		return options.d();
	}

	public static DisplayImageOptions defaultIconOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.default_icon).d(R.drawable.default_icon)
				.b(true).d(true);
		return options.d();
	}

	public static DisplayImageOptions cornerOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.b(R.drawable.image_loading)
				.c(R.drawable.image_loading_files)
				.d(R.drawable.image_loading_files)
				.a(new com.nostra13.universalimageloader.core.b.c_2(15));
		return options.b(true).d(true).d();
	}

	public static DisplayImageOptions memberLogoOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.deful_mini_memberlogo)
				.d(R.drawable.deful_mini_memberlogo).b(false).d(true)
				.a(new com.nostra13.universalimageloader.core.b.c_2(360));
		return options.d();
	}

	public static DisplayImageOptions defaultIvOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.default_iv).d(R.drawable.default_iv)
				.b(false).d(true)
				.a(new com.nostra13.universalimageloader.core.b.c_2(15));
		return options.d();
	}

	public static DisplayImageOptions loadingFilesOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.image_loading_files)
				.d(R.drawable.image_loading_files).b(true).d(true)
				.a(new com.nostra13.universalimageloader.core.b.c_2(4));
		return options.d();
	}

	public static DisplayImageOptions simpleLoadingOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.b(R.drawable.image_loading)
				.c(R.drawable.image_loading_files)
				.d(R.drawable.image_loading_files);
		return options.b(true).d(true).d();
	}

	public static DisplayImageOptions cacheOnlyOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		return options.d(true).d();
	}

	public static DisplayImageOptions addPictureOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.add).b(R.drawable.product_picture_default)
				.d(R.drawable.product_picture_default).d(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.a(new com.nostra13.universalimageloader.core.b.c_2(4));
		return options.d();
	}

	public static DisplayImageOptions productOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.product_picture_default)
				.b(R.drawable.product_picture_default)
				.d(R.drawable.product_picture_default).d(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		return options.d();
	}

	public static DisplayImageOptions scaledOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.default_iv).b(R.drawable.default_iv)
				.d(R.drawable.default_iv).d(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		return options.d();
	}
	
	public static DisplayImageOptions exactSizeOptions(){
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.c(R.drawable.product_picture_default)
			.d(R.drawable.product_picture_default)
			.a(true)
			.d(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.a(new com.nostra13.universalimageloader.core.b.b_2(300));
		return options.d();
	}
	 
	public static DisplayImageOptions customOptions(int loadingId, int emptyId,
			int defaultId) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		if (-1 != loadingId) {
			options.c(loadingId);
		}
		if (-1 != emptyId) {
			options.b(emptyId);
		}
		if (-1 != defaultId) {
			options.d(defaultId);
		}
		options.b(true).d(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.a(new com.nostra13.universalimageloader.core.b.c_2(4));
		return options.d();
	}



}
