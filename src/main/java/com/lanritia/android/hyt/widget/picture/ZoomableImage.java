package com.lanritia.android.hyt.widget.picture;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

/**
 * The interface that apps use to control zooming and scaling of a photo view.
 */
public interface ZoomableImage {

    /**
     * Returns true if the view is currently zoomable.
     *
     * @return true if the view is currently zoomable
     */
    boolean isZoomable();

    /**
     * Gets the Display Rectangle of the currently displayed image. The
     * Rectangle is relative to this View and includes all scaling and
     * translations.
     *
     * @return - RectF of Displayed Image.
     */
    RectF getDisplayRect();

    /**
     * Sets the zoom level of the image.
     */
    void zoomTo(float scale, float focalX, float focalY);

    /**
     * @return The current minimum scale level. What this value represents
     *         depends on the current {@link android.widget.ImageView.ScaleType}.
     */
    float getMinScale();

    /**
     * @return The current middle scale level. What this value represents
     *         depends on the current {@link android.widget.ImageView.ScaleType}.
     */
    float getMidScale();

    /**
     * @return The current maximum scale level. What this value represents
     *         depends on the current {@link android.widget.ImageView.ScaleType}.
     */
    float getMaxScale();

    /**
     * Returns the current scale value
     *
     * @return float - current scale value
     */
    float getScale();

    /**
     * Return the current scale type in use by the ImageView.
     */
    ImageView.ScaleType getScaleType();

    /**
     * Controls how the image should be resized or moved to match the size
     * of the ImageView. Any scaling or panning will happen within the confines
     * of this {@link android.widget.ImageView.ScaleType}.
     *
     * @param scaleType - The desired scaling mode.
     */
    void setScaleType(ImageView.ScaleType scaleType);

   

    /**
     * Whether to allow the ImageView's parent to intercept the touch event
     * when the photo is scroll to it's horizontal edge.
     */
    void setAllowParentInterceptOnEdge(boolean allow);

    /**
     * Sets the minimum scale level. What this value represents depends on the current {@link android.widget.ImageView.ScaleType}.
     */
    void setMinScale(float minScale);

    /**
     * Sets the middle scale level. What this value represents depends on the current {@link android.widget.ImageView.ScaleType}.
     */
    void setMidScale(float midScale);

    /**
     * Sets the maximum scale level. What this value represents depends on the current {@link android.widget.ImageView.ScaleType}.
     */
    void setMaxScale(float maxScale);

    /**
     * Register a callback to be invoked when the view is long-pressed
     *
     * @param onLongClickListener the OnLongClickListener to be called
     */
    void setOnLongClickListener(View.OnLongClickListener onLongClickListener);

    /**
     * Register a callback to be invoked when the Matrix has changed for this View. An example would be the user panning or scaling the Photo
     *
     * @param matrixChangeListener the callback to receive Matrix changes
     */
    void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangeListener matrixChangeListener);

    /**
     * Register a callback to be invoked when the Photo displayed by this view is tapped with a single tap
     *
     * @param photoTapListener the callback to be invoked
     */
    void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener photoTapListener);

    /**
     * Register a callback to be invoked when the View is tapped with a single tap
     *
     * @param viewTapListener the View.OnTapListener to be invoked
     */
    void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener viewTapListener);
    
    
    /**
     * Turning zoom off is expected to reset any current scale.
     */
    public abstract void setZoomable(boolean zoomable);
}
