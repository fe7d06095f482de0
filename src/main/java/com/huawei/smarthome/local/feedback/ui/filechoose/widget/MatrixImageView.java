/*
 * Handles touches on a viewer picture. A tap calls the single-tap listener, and the moving
 * listener is told to disable interception while a finger is down and to enable it again on
 * release or cancel. Each new non-null drawable registers an ImagePreDrawListener, and
 * initImageMatrix copies the view's current image matrix into baseMatrix.
 */
package com.huawei.smarthome.local.feedback.ui.filechoose.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import app.filechoose.viewer.ImagePreDrawListener;

/**
 * The picture of the attachment viewer. A tap goes to the single-tap listener; while a finger is
 * down the pager is told not to take the gesture. The picture's fitted matrix is taken once it is
 * laid out.
 */
public class MatrixImageView extends ImageView {
    public interface ImageTouchCallback {
        void onImageTouched();
    }

    public interface TouchInterceptCallback {
        void disableIntercept();

        void enableIntercept();
    }

    public ImageTouchCallback singleTapListener;

    public TouchInterceptCallback movingListener;

    /**
     * Holds a copy of the matrix, so later changes to the view's image matrix do not reach it.
     */
    public final Matrix baseMatrix = new Matrix();

    public float downX;

    public float downY;

    public MatrixImageView(Context context) {
        super(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(ImageTouchCallback listener) {
        this.singleTapListener = listener;
    }

    public void setOnMovingListener(TouchInterceptCallback listener) {
        this.movingListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            // A pre-draw listener is added again for every non-null drawable that is set.
            getViewTreeObserver().addOnPreDrawListener(new ImagePreDrawListener(this));
        }
    }

    public static void initImageMatrix(MatrixImageView view) {
        view.baseMatrix.set(view.getImageMatrix());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so this view consumes the whole gesture and no other touch
        // handler of the view sees it.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (movingListener != null) {
                    // The down position is kept so the up event can tell a tap from a drag.
                    movingListener.disableIntercept();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (movingListener != null) {
                    movingListener.enableIntercept();
                }
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Both axes must move less than the touch slop. For example, with a slop of 24 px,
                // a 10 px drift still counts as a tap but a 30 px one does not.
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop
                    && singleTapListener != null) {
                    singleTapListener.onImageTouched();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restores interception but never counts as a tap.
                if (movingListener != null) {
                    movingListener.enableIntercept();
                }
                return true;
            default:
                return true;
        }
    }
}
