package com.lanritia.android.hyt.widget.picture;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * {@link ViewAware} which sets the loaded image as the background of the view
 * via {@link View#setBackground(Drawable)}, only on the main thread.
 */

public class BackgroundImageDisplayer extends ViewAware {

	public BackgroundImageDisplayer(View view) {
		this(view, true);
	}

	public BackgroundImageDisplayer(View view, boolean isCropViewImage) {
		super(view, isCropViewImage);
	}

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        // Off the main thread, or with a collected view, the image is silently dropped.
        if (Looper.myLooper() == Looper.getMainLooper() && (view != null)) {
        	view.setBackground(drawable);
        }
    }
 
    @Override
    protected void setImageBitmapInto(Bitmap loadedImage, View imageAware) {
    	if (Looper.myLooper() == Looper.getMainLooper() && (imageAware != null)) {
    		// Wraps the bitmap without resources, so its density is not adjusted for the screen.
    		imageAware.setBackground(new BitmapDrawable(loadedImage));
        }
    }

}
