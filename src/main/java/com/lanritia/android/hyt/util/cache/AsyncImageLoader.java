/*
 * Shows images from a URL in ImageViews, in view backgrounds or through an ImageCallback, checking
 * a small memory cache, then a file in the cache directory, then downloading. A download runs on a
 * fixed pool of five threads. Its result comes back through a Handler made on the calling thread,
 * which applies it only if the target's URL in the matching weak map still equals the requested
 * one. The memory cache, its key order, the target maps and the cache directory are static, so
 * every loader instance shares them. Each display path records the target's URL first, and that
 * record is what makes late results for reused views get dropped.
 */
package com.lanritia.android.hyt.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorvovel.libutils.BitmapUtils;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.ChineseUrlEncoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片，带内存缓存与文件缓存
 */

public class AsyncImageLoader {
	/**
	 * URLs in the order they were cached, oldest at index 0; cacheBitmap removes from the front. A
	 * URL cached twice appears twice here but once in memoryCache.
	 */
	private static List<String> recentKeys = new ArrayList<String>();
	private static String cacheDir = null;
	/**
	 * Keyed by URL alone, so a rounded or circled entry is what any later call for that URL gets
	 * back from memory. SoftReference lets the VM reclaim bitmaps under memory pressure.
	 */
	private static HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * At most five downloads run at once; further requests queue in the pool.
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(5);
	/**
	 * Latest URL asked for each callback, ImageView or View. Weak keys let targets be collected,
	 * and the Handlers compare against these values to skip stale results.
	 */
	private static Map<ImageCallback, String> handlerMap = Collections
			.synchronizedMap(new WeakHashMap<ImageCallback, String>());
	private static Map<ImageView, String> imageViewsMap = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private static Map<View, String> viewMap = Collections
			.synchronizedMap(new WeakHashMap<View, String>());

	private Bitmap replaceBitmap;
	/**
	 * Eviction only starts once the map holds more than this many entries, so up to 11 distinct
	 * URLs stay cached.
	 */
	private final int maxCacheSize = 10;
	/**
	 * Defaults to false, and while false cacheBitmap stores nothing, so every lookup falls through
	 * to the file cache.
	 */
	private boolean cacheEnabled;

	/**
	 * 默认构造方法
	 */
	public AsyncImageLoader() {
		// Static, and only this constructor assigns it; instances built with the Bitmap
		// constructor use whatever value an earlier default-constructed loader left.
		cacheDir = FileCacheUtils.imageCacheDirName;
	}

	public AsyncImageLoader(Bitmap bitmap) {
		replaceBitmap = bitmap;
	}

	public void setDefaultBitmap(Bitmap bitmap) {
		replaceBitmap = bitmap;
	}

	public Bitmap getDefaultBitmap() {
		return replaceBitmap;
	}

	public void displayImage(String imageUrl, ImageView imageView) {
		displayImageWithSize(imageUrl, imageView, replaceBitmap, 0, 0);
	}

	public void displayBackground(String imageUrl, View view) {
		setBackgroundImage(imageUrl, view, replaceBitmap, 0, 0);
	}

	public void displayRounded(String imageUrl, ImageView imageView) {
		displayRoundedImage(imageUrl, imageView, replaceBitmap, 0, 0);
	}
	public void displayImageWithRadius(String fileUrl, ImageView imageView,int radius) {

		displayWithRadius(fileUrl, imageView, replaceBitmap, radius);
	}
	/**
	 * 指定代替图片
	 * 
	 * @param imageUrl
	 *            图片地址
	 * @param imageView
	 *            显示载体
	 * @param defaultBitmap
	 *            替换图片
	 */
	public void displayImageWithPlaceholder(String imageUrl,
			ImageView imageView, Bitmap defaultBitmap) {
		displayImageAsync(imageUrl, imageView, defaultBitmap, 0, 0, true);
	}

	public void displayImageMode(String imageUrl, ImageView imageView,
			Bitmap defaultBitmap, boolean isAsync) {
		displayImageAsync(imageUrl, imageView, defaultBitmap, 0, 0, isAsync);
	}

	public void displayBackgroundWithPlaceholder(String imageUrl, View view,
			Bitmap defaultBitmap) {
		setBackgroundImage(imageUrl, view, defaultBitmap, 0, 0);
	}

	public void displayImageWithSize(String imageUrl, ImageView imageView,
			Bitmap defaultBitmap, int cropWidth, int cropHeight) {
		displayImageAsync(imageUrl, imageView, defaultBitmap, cropWidth,
				cropHeight, true);
	}

	/**
	 * 异步加载图像
	 * 
	 * @param imageUrl
	 *            图像url地址
	 * @param callback
	 *            回调接口
	 * @param newWidth
	 *            宽度
	 * @param height
	 *            高度
	 */
	public void loadImageAsync(final String imageUrl,
			final ImageCallback callback, final int newWidth, final int height) {

		// A no-argument Handler binds to the calling thread's Looper, so this must be called on a
		// thread that has one, normally the main thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				String strURL = handlerMap.get(callback);
				// If the callback was registered again for another URL while this download ran,
				// the result is dropped and neither cached nor saved.
				if (strURL != null && strURL.equals(imageUrl)) {
					if (message.obj != null && null != callback) {
						callback.onImageLoaded((Bitmap) message.obj);

						cacheBitmap(imageUrl, (Bitmap) message.obj);// 先加到内存
						try {
							BitmapFileLoader.saveBitmap(HytApplication.getInstance(),
									FileCacheUtils.getFileName(imageUrl),
									(Bitmap) message.obj);
						} catch (IOException e) {
							e.printStackTrace();
						}// 再写入文件
					}
				}
			}
		};

		threadPool.execute(new Runnable() {
			public void run() {
				Message message = Message.obtain();
				message.obj = decodeScaled(imageUrl, newWidth, height);// Downloads and scale bitmap
				handler.sendMessage(message);
			}
		});

	}

	public void displayImageAsync(final String imageUrl,
			final ImageView imageView, Bitmap defaultBitmap, int cropWidth,
			int cropHeight, boolean isAsync) {
		// Recorded before any lookup so an in-flight download for a previous URL on this reused
		// view is ignored when it arrives.
		imageViewsMap.put(imageView, imageUrl);// Add to map
		Bitmap bitmap = getCachedBitmap(imageUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			String fileName = FileCacheUtils.getFileName(imageUrl);
			// The cache file name is the URL-encoded form of FileCacheUtils.getFileName, and the
			// save side must produce the same name for file hits to work.
			String encodeUrl = URLEncoder.encode(fileName);
			String dirString = FileCacheUtils.getOrCreateAppDir(cacheDir)+File.separator+encodeUrl;
			File file = new File(dirString);
			if (file.exists()) {
				bitmap = BitmapFileLoader.loadBitmap(dirString);
				if (null != bitmap) {
					cacheBitmap(imageUrl, bitmap);
					imageView.setImageBitmap(bitmap);
					return;
				}
			}
			// With isAsync false, off the main thread, the download runs on the calling thread and
			// no placeholder is shown. A failed decode passes null to cacheBitmap, which skips it,
			// and to setImageBitmap.
			if (!isAsync && Looper.myLooper() != Looper.getMainLooper()) {
				try {
					URL imgUrl = new URL(imageUrl);
					InputStream is = imgUrl.openConnection().getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					cacheBitmap(imageUrl, bitmap);
					imageView.setImageBitmap(bitmap);

					try {
						BitmapFileLoader.saveBitmap(imageView.getContext(),
								FileCacheUtils.getFileName(imageUrl), bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return;
			}
			// The placeholder shows until the pool finishes. A null result leaves it in place,
			// since the handler ignores null bitmaps.
			imageView.setImageBitmap(defaultBitmap);
			// 缓存没有数据，则下载
			loadImageToView(imageUrl, imageView, cropWidth, cropHeight, false);
		}
	}

	/***
	 * 
	 * @param imageUrl
	 * @param defaultBitmap
	 *            默认图片
	 * @param radius
	 *            获取圆角图片
	 */
	private void displayWithRadius(final String imageUrl,
			final ImageView imageView, Bitmap defaultBitmap, int radius) {
		imageViewsMap.put(imageView, imageUrl);// Add to map
		Bitmap bitmap = getCachedBitmap(imageUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			String fileName = FileCacheUtils.getFileName(imageUrl);
			String encodeUrl = URLEncoder.encode(fileName);
			String dirString = FileCacheUtils.getOrCreateAppDir(cacheDir)+File.separator+encodeUrl;
			File file = new File(dirString);
			if (file.exists()) {
				bitmap = BitmapFileLoader.loadBitmap(dirString);
				if (null != bitmap) {

					// Only the rounded bitmap goes to memory, while the file keeps the unrounded
					// image, so a later file hit is rounded again.
					Bitmap roundBitmap = BitmapUtils.roundCorners(bitmap,
							radius);
					cacheBitmap(imageUrl, roundBitmap);
					imageView.setImageBitmap(roundBitmap);
					return;
				}
			}
			imageView.setImageBitmap(defaultBitmap);
			// 缓存没有数据，则下载
			loadRoundedToView(imageUrl, imageView, 0, 0, radius);
		}
	}

	private void setBackgroundImage(final String imageUrl, final View view,
			Bitmap defaultBitmap, int cropWidth, int cropHeight) {
		viewMap.put(view, imageUrl);// Add to map
		Bitmap bitmap = getCachedBitmap(imageUrl);
		if (bitmap != null) {
			Drawable drawable = BitmapFileLoader.toDrawable(bitmap);
			view.setBackgroundDrawable(drawable);
		} else {
			String fileName = FileCacheUtils.getFileName(imageUrl);
			String encodeUrl = URLEncoder.encode(fileName);
			String dirString = FileCacheUtils.getOrCreateAppDir(cacheDir)+File.separator+encodeUrl;
			File file = new File(dirString);
			if (file.exists()) {
				bitmap = BitmapFileLoader.loadBitmap(dirString);
				if (null != bitmap) {
					cacheBitmap(imageUrl, bitmap);
					Drawable drawable = BitmapFileLoader.toDrawable(bitmap);
					view.setBackgroundDrawable(drawable);
					return;
				}
			}
			Drawable drawable = BitmapFileLoader.toDrawable(defaultBitmap);
			view.setBackgroundDrawable(drawable);
			loadBackgroundAsync(imageUrl, view, cropWidth, cropHeight);

		}
	}

	/**
	 * 缓存Bitmap，由SoftReference实现内存回收
	 */
	private void cacheBitmap(String url, Bitmap bitmap) {
		// Skips when caching is off, the bitmap is null or the URL is null or empty.
		if (!cacheEnabled || bitmap == null || TextUtils.isEmpty(url)) {
			return;
		}

		// Example: with 11 entries, size 11 > 10, so the oldest key is removed (10) and the new
		// one added (11). The check runs before put, so a repeated URL still triggers an eviction.
		if (memoryCache.size() > maxCacheSize && recentKeys.size() > 0) {
			memoryCache.remove(recentKeys.get(0));
			recentKeys.remove(0);
		}

		memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
		recentKeys.add(url);
	}

	/***
	 * 圆形BitMap
	 * 
	 * @param imageUrl
	 *            图片地址
	 */
	private void displayRoundedImage(final String imageUrl,
			final ImageView imageView, Bitmap defaultBitmap, int cropWidth,
			int cropHeight) {
		imageViewsMap.put(imageView, imageUrl);// Add to map
		Bitmap bitmap = getCachedBitmap(imageUrl);
		if (bitmap != null) {
			// The memory entry for this URL was already circled when it was cached, and toCircle
			// is applied to it again here.
			imageView.setImageBitmap(BitmapUtils.toCircle(bitmap, null)); // 圆形处理
		} else {
			String fileName = FileCacheUtils.getFileName(imageUrl);
			String encodeUrl = URLEncoder.encode(fileName);
			String dirString = FileCacheUtils.getOrCreateAppDir(cacheDir)+File.separator+encodeUrl;
			File file = new File(dirString);
			if (file.exists()) {
				bitmap = BitmapFileLoader.loadBitmap(dirString);
				if (null != bitmap) {

					Bitmap roundBitmap = BitmapUtils.toCircle(bitmap, null); // 圆形处理
					cacheBitmap(imageUrl, roundBitmap);
					imageView.setImageBitmap(roundBitmap);
					return;
				}
			}
			imageView.setImageBitmap(defaultBitmap);
			// 缓存没有数据，则下载
			loadImageToView(imageUrl, imageView, cropWidth, cropHeight, true);
		}
	}

	/**
	 * 加载图片到ImageView控件[异步加载过程中，ImageView被复用的情况处理]
	 * 
	 * @param imageUrl
	 *            图片url
	 * @param imageView
	 *            imageView控件
	 * @param isRounded
	 *            是否圆形处理
	 */
	public void loadImageToView(final String imageUrl,
			final ImageView imageView, final int cropWidth,
			final int cropHeight, final boolean isRounded) {
		// The imageViewsMap check below lets a recycled ImageView ignore a download started for
		// its earlier URL.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				String strURL = imageViewsMap.get(imageView);
				if (strURL != null && strURL.equals(imageUrl)) {
					if (message.obj != null && null != imageView) {
						if (!isRounded) {

							imageView.setImageBitmap((Bitmap) message.obj);// Set to the Image

							cacheBitmap(imageUrl, (Bitmap) message.obj);// 先加到内存
						} else {

							Bitmap bitmap = BitmapUtils.toCircle(
									(Bitmap) message.obj, null);
							imageView.setImageBitmap(bitmap);// Set圆图到ImageView
							cacheBitmap(imageUrl, bitmap);// 先加到内存
							
						}
						// The file always receives the downloaded bitmap, not the circled one, so
						// file hits start from the plain image.
						try {
							BitmapFileLoader.saveBitmap(imageView.getContext(),
									FileCacheUtils.getFileName(imageUrl),
									(Bitmap) message.obj);
						} catch (IOException e) {
							e.printStackTrace();
						}// 再写入文件
					}
				}
			}
		};

		threadPool.execute(new Runnable() {
			public void run() {
				Message message = Message.obtain();
				message.obj = decodeScaled(imageUrl, cropWidth, cropHeight);// Downloads and scale bitmap
				handler.sendMessage(message);
			}
		});

	}

	/***
	 * 异步加载圆角图片到ImageView控件
	 * 
	 * @param imageUrl
	 *            图片url
	 * @param radius
	 *            圆角半径
	 */
	public void loadRoundedToView(final String imageUrl,
			final ImageView imageView, final int width, final int height,
			final int radius) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				String strURL = imageViewsMap.get(imageView);
				if (strURL != null && strURL.equals(imageUrl)) {
					if (message.obj != null && null != imageView) {

						// Saved before rounding, so the file holds the unrounded image and
						// displayWithRadius rounds it again on a file hit.
						try {
							BitmapFileLoader.saveBitmap(imageView.getContext(),
									FileCacheUtils.getFileName(imageUrl),
									(Bitmap) message.obj);
						} catch (IOException e) {
							e.printStackTrace();
						}// 再写入文件

						Bitmap bitmap = BitmapUtils.roundCorners(
								(Bitmap) message.obj, radius);
						imageView.setImageBitmap(bitmap);

						cacheBitmap(imageUrl, bitmap);
						
					}
				}
			}
		};

		threadPool.execute(new Runnable() {
			public void run() {
				Message message = Message.obtain();
				message.obj = decodeScaled(imageUrl, width, height);// Downloads and scale bitmap
				handler.sendMessage(message);
			}
		});

	}

	public void loadBackgroundAsync(final String imageUrl, final View view,
			final int cropWidth, final int cropHeight) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				String strURL = viewMap.get(view);
				if (strURL != null && strURL.equals(imageUrl)) {
					if (message.obj != null && null != view) {

						Drawable drawable = BitmapFileLoader
								.toDrawable((Bitmap) message.obj);
						view.setBackgroundDrawable(drawable);

						cacheBitmap(imageUrl, (Bitmap) message.obj);// 先加到内存
						try {
							BitmapFileLoader.saveBitmap(view.getContext(),
									FileCacheUtils.getFileName(imageUrl),
									(Bitmap) message.obj);
						} catch (IOException e) {
							e.printStackTrace();
						}// 再写入文件
					}
				}
			}
		};

		threadPool.execute(new Runnable() {
			public void run() {
				Message message = Message.obtain();
				message.obj = decodeScaled(imageUrl, cropWidth, cropHeight);// Downloads and scale bitmap
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * 获取缓存中的图像
	 */
	public Bitmap getCachedBitmap(String key) {
		// Returns null both when the URL was never cached and when the soft reference has been
		// cleared.
		return memoryCache.containsKey(key) ? memoryCache.get(key).get() : null;
	}

	/**
	 * 加载图像，先查内存和文件缓存
	 * 
	 * @param imageUrl
	 *            图像url地址
	 * @param callback
	 *            回调接口
	 * @param newWidth
	 *            宽度
	 * @param height
	 *            高度
	 * @param issync
	 *            true时异步下载，false时同步下载
	 */
	public void loadImage(final String imageUrl,
			final ImageCallback callback, final int newWidth,
			final int height, final boolean issync) {
		// Registered before lookup so a newer request with the same callback makes older
		// downloads' results be ignored.
		handlerMap.put(callback, imageUrl);// Add ImageCallback to map
		Bitmap bitmap = null;
		bitmap = getCachedBitmap(imageUrl);
		if (bitmap != null) {
			callback.onImageLoaded(bitmap);
		} else {

			String fileName = FileCacheUtils.getFileName(imageUrl);
			String encodeUrl = URLEncoder.encode(fileName);
			String dirString = FileCacheUtils.getOrCreateAppDir(cacheDir)+File.separator+encodeUrl;
			File file = new File(dirString);
			if (file.exists()) {
				bitmap = BitmapFileLoader.loadBitmap(dirString);
				if (null != bitmap) {
					cacheBitmap(imageUrl, bitmap);
					callback.onImageLoaded(bitmap);
					return;
				}
			}
			// Here issync false, off the main thread, means the download runs synchronously on the
			// calling thread.
			if (!issync && Looper.myLooper() != Looper.getMainLooper()) {
				try {
					URL imgUrl = new URL(imageUrl);
					InputStream is = imgUrl.openConnection().getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					cacheBitmap(imageUrl, bitmap);
					callback.onImageLoaded(bitmap);

					try {
						BitmapFileLoader.saveBitmap(HytApplication.getInstance(),
								FileCacheUtils.getFileName(imageUrl), bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return;
			}
			// On this path the callback runs twice, first with the default bitmap (possibly null)
			// and later with the downloaded one if it arrives non-null and is still current.
			callback.onImageLoaded(replaceBitmap);
			loadImageAsync(imageUrl, callback, newWidth, height);
		}
	}

	/**
	 * 下载图像
	 */
	public static Bitmap downloadBitmap(String url) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			// An empty result from encoding stops the download and returns null.
			url = ChineseUrlEncoder.encodeChineseChars(url, "UTF-8");
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			URL imgUrl = new URL(url);
			is = imgUrl.openStream();
			bitmap = BitmapFactory.decodeStream(is);
			// Closed on success here. The catch block closes it on failure and returns whatever
			// bitmap was set, null if decoding never finished.
			if (is != null) {
				is.close();
				is = null;
			}

		} catch (Exception e) {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ee) {
				}
			}
			e.printStackTrace();
		}
		return bitmap;
	}

	/***
	 * 从服务器获取图片，宽高均大于0时缩放
	 */
	private Bitmap decodeScaled(String url, int newWidth, int height) {
		Bitmap bitmap = downloadBitmap(url);// Downloads

		// Scales only when both sizes are positive. For example (120, 80) yields exactly 120×80
		// whatever the source aspect ratio, while (0, 0) or (120, 0) keeps the downloaded size.
		if (bitmap != null && newWidth > 0 && height > 0) {

			bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, height, true);

		}
		return bitmap;

	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	/**
	 * 回调接口
	 * 
	 */
	public interface ImageCallback {
		public void onImageLoaded(Bitmap bitmap);
	}
}
