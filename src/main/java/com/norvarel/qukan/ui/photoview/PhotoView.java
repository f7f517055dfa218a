/*
 * Adds zoom, pan, rotation and tap handling to the network image view by forwarding them to a
 * PhotoViewAttacher that works on the image matrix. The attacher is created only after the
 * superclass constructor returns. Anything that reaches this view earlier finds it null: image
 * setters skip the update, and a scale type is kept in pendingScaleType. On detach the attacher is
 * cleaned up, and the next attach replaces it with a new one.
 */
package com.norvarel.qukan.ui.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;

import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import d.app.common.ui.photoview.IPhotoView;
import d.app.common.ui.photoview.PhotoViewAttacher;

public class PhotoView extends NetworkImageView implements IPhotoView {

    /**
     * Null until the superclass constructor has returned; replaced on the first attach after a
     * detach.
     */
    public PhotoViewAttacher photoViewImpl;
    /** Set when a detach has cleaned photoViewImpl up. */
    private boolean cleanedUp;
    /**
     * Holds a scale type requested while the attacher was null. It has no initialiser, so a value
     * set during the superclass constructor is not wiped when this class's field initialisers run.
     */
    public ScaleType pendingScaleType;

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Calls ImageView's version directly, because this class's override would only record a
        // pending type while the attacher is still null.
        super.setScaleType(ScaleType.MATRIX);
        photoViewImpl = new PhotoViewAttacher(this);
        // Applies a scale type that arrived during superclass construction, such as the one
        // ImageView sets from the android:scaleType attribute.
        if (null != pendingScaleType) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    /**
     * Unlike the image setters, these forwarding methods do not check for a null attacher, so they
     * must only be called after construction has finished.
     */
    public Matrix getDisplayMatrix() {
        return photoViewImpl.getDisplayMatrix();
    }

    public RectF getDisplayRect() {
        return photoViewImpl.getDisplayRect();
    }

    public IPhotoView getIPhotoViewImplementation() {
        return photoViewImpl;
    }

    /**
     * The deprecated Max, Mid and Min getters and setters only forward to the Maximum, Medium and
     * Minimum versions.
     */
    @Deprecated
    public float getMaxScale() {
        return getMaximumScale();
    }

    public float getMaximumScale() {
        return photoViewImpl.getMaximumScale();
    }

    public float getMediumScale() {
        return photoViewImpl.getMediumScale();
    }

    @Deprecated
    public float getMidScale() {
        return getMediumScale();
    }

    @Deprecated
    public float getMinScale() {
        return getMinimumScale();
    }

    public float getMinimumScale() {
        return photoViewImpl.getMinimumScale();
    }

    public PhotoViewAttacher.OnPhotoTapListener getOnPhotoTapListener() {
        return photoViewImpl.getOnPhotoTapListener();
    }

    public PhotoViewAttacher.OnViewTapListener getOnViewTapListener() {
        return photoViewImpl.getOnViewTapListener();
    }

    public float getScale() {
        return photoViewImpl.getScale();
    }

    /**
     * Reports the attacher's scale type, not the one ImageView itself holds.
     */
    @Override
    public ScaleType getScaleType() {
        return photoViewImpl.getScaleType();
    }

    public Bitmap getVisibleRectangleBitmap() {
        return photoViewImpl.getVisibleRectangleBitmap();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach: the old attacher is cleaned up, so a new one takes over.
        if (cleanedUp) {
            cleanedUp = false;
            // The new attacher is built fresh; scales, listeners and the scale type set on the old
            // attacher are not copied over here.
            photoViewImpl = new PhotoViewAttacher(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the attacher before the view detaches; onAttachedToWindow makes a new one.
        photoViewImpl.cleanup();
        cleanedUp = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only Exception subclasses are caught, so a failing frame is simply not drawn; Errors
        // still propagate.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            // 忽略绘制异常
        }
    }

    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        photoViewImpl.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageBitmap calls through to this method
        if (null != photoViewImpl) {
            photoViewImpl.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (null != photoViewImpl) {
            photoViewImpl.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (null != photoViewImpl) {
            photoViewImpl.update();
        }
    }

    @Deprecated
    public void setMaxScale(float maxScale) {
        setMaximumScale(maxScale);
    }

    public void setMaximumScale(float maximumScale) {
        photoViewImpl.setMaximumScale(maximumScale);
    }

    public void setMediumScale(float mediumScale) {
        photoViewImpl.setMediumScale(mediumScale);
    }

    @Deprecated
    public void setMidScale(float midScale) {
        setMediumScale(midScale);
    }


    @Deprecated
    public void setMinScale(float minScale) {
        setMinimumScale(minScale);
    }

    public void setMinimumScale(float minimumScale) {
        photoViewImpl.setMinimumScale(minimumScale);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        photoViewImpl.setOnDoubleTapListener(onDoubleTapListener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // super is not called, so the listener goes only to the attacher and View itself keeps no
        // long-click listener from this call.
        photoViewImpl.setOnLongClickListener(l);
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangeListener listener) {
        photoViewImpl.setOnMatrixChangeListener(listener);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoViewImpl.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        photoViewImpl.setOnViewTapListener(listener);
    }

    public void setRotationBy(float rotationDegree) {
        photoViewImpl.setRotationBy(rotationDegree);
    }

    /**
     * Behaves the same as setRotationTo.
     */
    public void setPhotoViewRotation(float rotationDegree) {
        photoViewImpl.setRotationTo(rotationDegree);
    }

    public void setRotationTo(float rotationDegree) {
        photoViewImpl.setRotationTo(rotationDegree);
    }

    public void setScale(float scale) {
        photoViewImpl.setScale(scale);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // ImageView's own scale type is never changed here; while the attacher is null, the value
        // is parked for the constructor to apply.
        if (null != photoViewImpl) {
            photoViewImpl.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    public void setZoomTransitionDuration(int milliseconds) {
        photoViewImpl.setZoomTransitionDuration(milliseconds);
    }

    public void setZoomable(boolean zoomable) {
        photoViewImpl.setZoomable(zoomable);
    }

}
