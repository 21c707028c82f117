// Stand-in for afinal's FinalBitmap (no public artifact): image loading into a view, done here through
// Universal-Image-Loader (already in the app); a failed load shows the configured failure image.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FinalBitmap {

	private final Context context;
	private int loadFailImage;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context context) {
		FinalBitmap finalBitmap = new FinalBitmap(context);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(finalBitmap.context));
		}
		return finalBitmap;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		this.loadFailImage = resId;
		return this;
	}

	/** An ImageView gets the image; any other view gets it as its background. */
	public void display(final View view, String uri) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		if (loadFailImage != 0) {
			options.showImageOnFail(loadFailImage).showImageForEmptyUri(loadFailImage);
		}
		if (view instanceof ImageView) {
			ImageLoader.getInstance().displayImage(uri, (ImageView) view, options.build());
			return;
		}
		ImageLoader.getInstance().loadImage(uri, options.build(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				if (loadFailImage != 0) {
					view.setBackgroundResource(loadFailImage);
				}
			}
		});
	}
}
