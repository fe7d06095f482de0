/*
 * Image view whose matrix, scale type, zoom and swipe behaviour are held by a PhotoTouchController
 * created in the constructor, and most getters and setters forward to it. Every change of frame,
 * image or scale type calls initPhotoType so the controller can recompute from the new view size
 * and image. setImageBitmap first records the bitmap's size as the controller's imageSize. While a
 * swipe-to-exit is under way, onDraw clips the image to a rounded rectangle whose radius is set by
 * callers.
 */
package com.huawei.preview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Size;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.drag.gesture.PhotoTouchController;
import app.log2.Logger;

public class PhotoView extends AppCompatImageView {

    public static final String TAG = "PhotoView";

    public PhotoTouchController attacher;

    public ImageView.ScaleType pendingScaleType;

    /**
     * Pixel size of the last non-null bitmap, kept in step with the controller's imageSize by
     * setOriginalSize.
     */
    public Size originalSize;

    /**
     * Exit state set by callers; only values above 0 turn on the rounded clipping in onDraw.
     */
    public int exitStatus = 0;

    /**
     * onDraw divides exitRadius by this value; 0 leaves the radius undivided.
     */
    public float exitScale = 1;

    /**
     * the radius of rounded rectangle when exiting,round corner
     */
    public int exitRadius = 0;

    /**
     * Reused across draws and reset before each rebuild.
     */
    public Path clipPath;

    public Size getOriginalSize() {
        Logger.info(true, TAG, "getOriginalSize: " + originalSize);
        return originalSize;
    }

    public void setOriginalSize(Size originalSize) {
        Logger.info(true, TAG, "setOriginalSize: " + originalSize);
        this.originalSize = originalSize;
        if (attacher != null) {
            attacher.imageSize = this.originalSize;
        }
    }

    public float getScale() {
        if (attacher != null) {
            return attacher.getCurrentScale();
        }
        return 1;
    }

    public PhotoView(Context context) {
        this(context, null, 0);
    }

    public boolean isReady() {
        if (attacher != null) {
            return attacher.isLongPhoto();
        } else {
            return false;
        }
    }

    public void refreshMatrix() {
        if (attacher != null) {
            attacher.initPhotoType();
        }
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attacher = new PhotoTouchController(this, context);
        clipPath = new Path();
        // The base ImageView stays on MATRIX, while the requested type lives in the controller and
        // is what getScaleType reports.
        super.setScaleType(ScaleType.MATRIX);
        // The super constructor can call setScaleType before attacher exists, which parks the type
        // here; the field has no initializer, so that value survives until this check.
        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    public Matrix getDrawMatrix() {
        if (attacher == null) {
            return new Matrix();
        }
        return attacher.getDrawMatrix();
    }

    @Override
    public Matrix getImageMatrix() {
        return attacher.drawMatrix;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return attacher.scaleType;
    }

    public Pair<Float, Float> getTranslate() {
        if (attacher != null) {
            return attacher.getOffsets();
        }
        return new Pair<Float, Float>(0f, 0f);
    }

    public void setDraggingExit(boolean enabled) {
        attacher.swipeEnabled = enabled;
    }

    public void setCropBorder(Rect rect) {
        if (attacher != null) {
            attacher.cropMode = true;
            attacher.viewRect = rect;
        }
    }

    public void setActionListener(DragViewPager.ActionListener listener) {
        attacher.mListener = listener;
    }

    public void setExitStatus(int status) {
        exitStatus = status;
    }

    public void setExitScale(float scale) {
        exitScale = scale;
    }

    public void setExitRadius(int radius) {
        exitRadius = radius;
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean frame = super.setFrame(l, t, r, b);
        // super.setFrame returns true only when the bounds changed, so layout passes that keep the
        // same frame skip the recompute.
        if (frame) {
            if (attacher != null) {
                attacher.initPhotoType();
            }
        }
        return frame;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap clears the image but leaves the previous originalSize and controller state
        // untouched.
        if (bm == null) {
            return;
        }
        setOriginalSize(new Size(bm.getWidth(), bm.getHeight()));
        if (attacher != null) {
            attacher.initPhotoType();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.initPhotoType();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.initPhotoType();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.initPhotoType();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        boolean canSwipe = attacher != null && attacher.swipeEnabled;
        // Clipping applies only when swiping is enabled, an exit is under way and a radius is set.
        if (canSwipe && exitStatus > 0 && exitRadius > 0) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            float[] radius = {exitRadius, exitRadius, exitRadius, exitRadius, exitRadius, exitRadius, exitRadius,
                    exitRadius};
            // Example: radius 20 at exitScale 0.5 becomes 40 per corner in view coordinates; a
            // zero scale keeps the raw radius instead of dividing by zero.
            if (exitScale != 0) {
                radius = new float[]{exitRadius / exitScale, exitRadius / exitScale, exitRadius / exitScale,
                        exitRadius / exitScale, exitRadius / exitScale, exitRadius / exitScale, exitRadius / exitScale,
                        exitRadius / exitScale};
            }
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (attacher == null) {
            pendingScaleType = scaleType;
        } else if (scaleType != attacher.scaleType) {
            // A null type is ignored, and an unchanged one skips re-initialising the controller.
            if (scaleType != null) {
                attacher.scaleType = scaleType;
                attacher.initPhotoType();
            }
        }
    }

    public void setSupportScale(boolean enabled) {
        attacher.zoomEnabled = enabled;
    }
}
