/*
 * Drives zoom, pan, fling and swipe-to-drag for a PhotoView by composing two matrices: baseMatrix
 * fits the drawable into the view by scale type, and suppMatrix gathers the user's zoom and pan.
 * getDrawMatrix combines the two for setImageMatrix. onTouch passes each event first to a
 * ScaleGestureDetector and then to a GestureDetector, whose callbacks edit suppMatrix.
 * checkMatrixBounds then pulls the image back inside the view and records the scroll edge state
 * that isEdgeReached reads. Long photos get their own minimum and maximum scales, crop mode clamps
 * against viewRect instead of the view, and scrolls that cannot pan fall through to the inherited
 * drag offset.
 */
package app.drag.gesture;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import app.log2.Logger;
import app.log.Helpers;
import app.mediaselector.util.MediaUtils;
import app.spring.SpringInterpolator;

import com.huawei.preview.widget.PhotoView;
import com.huawei.utils.PhotoType;

public class PhotoTouchController extends DragControllerBase
        implements View.OnTouchListener, View.OnLayoutChangeListener, GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener {
    public static final String TAG = "G";
    /**
     * Minimum scale for LONG_ON_WIDTH photos; initPhotoType sets it from the current scale.
     */
    public float baseScale = 0.0f;
    /**
     * Minimum scale for ordinary photos and the double-tap return target; resetToFit overwrites it
     * with its fill scale.
     */
    public float defaultScale = 1.0f;

    public PhotoView photoView;

    /**
     * Double-tap zoom steps for ordinary photos: first to midScale, then to maxScale, then back to
     * defaultScale.
     */
    public float midScale = 1.75f;

    public float maxScale = 3.0f;

    public PhotoType photoType = null;

    /**
     * Fits the drawable into the view's content area by scaleType, rebuilt by updateBaseMatrix;
     * stays identity in crop mode.
     */
    public final Matrix baseMatrix = new Matrix();

    /**
     * Scratch result of getDrawMatrix, so callers share one instance that each call overwrites.
     */
    public final Matrix drawMatrix = new Matrix();

    /**
     * User zoom and pan, applied after baseMatrix; every gesture, fling and animation edits only
     * this matrix.
     */
    public final Matrix suppMatrix = new Matrix();

    /**
     * Reused by getDisplayRect, so each call overwrites the rect a previous call returned.
     */
    public final RectF displayRect = new RectF();

    /**
     * Crop-mode bounds: the image is kept covering this rect, and resetToFit sizes against it, so
     * it must be set before crop mode is used.
     */
    public Rect viewRect;

    /**
     * Scratch buffer for Matrix.getValues, indexed in Matrix order (0 scale X, 2 translate X, 3
     * skew Y, 5 translate Y).
     */
    public final float[] matrixValues = new float[9];

    // Scroll edge state: 2 = content fits, 0 = at start edge, 1 = at end edge, -1 = in between
    public int scrollEdgeX = 2;

    public int scrollEdgeY = 2;

    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public boolean isScaling = false;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public boolean isDragging = false;
    public boolean zoomEnabled = true;
    public boolean swipeEnabled = false;
    public boolean cropMode = false;
    public Size imageSize = null;
    /**
     * Scale at the start of the current gesture; negative means not yet captured, and onDown
     * resets it.
     */
    public float initialScale = -1.0f;
    /**
     * Active fling, if any; onDown force-finishes it so a new touch stops the motion.
     */
    public FlingRunnable flingRunnable;
    /**
     * Point that progress updates and snapScaleToLimits scale about; cleared on each onDown and
     * set again by initScalePivot.
     */
    public Pair<Float, Float> scalePivot;

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    /**
     * A null view is rejected with IllegalArgumentException. The detectors are created only
     * outside edit mode, so in layout preview scaleDetector and gestureDetector stay null.
     */
    public PhotoTouchController(PhotoView photoView, Context context) {
        super(photoView, context);
        if (photoView != null) {
            this.photoView = photoView;
            photoView.setOnTouchListener(this);
            // On each progress callback the scale is rebuilt about scalePivot from the inherited
            // scale, then shifted by the inherited drag offsets; setScale replaces the matrix, so
            // the pan made before the drag is dropped.
            this.mProgressListener = () -> {
                if (this.scalePivot != null) {
                    this.suppMatrix.setScale(this.scale, this.scale, this.scalePivot.first.floatValue(), this.scalePivot.second.floatValue());
                }
                this.suppMatrix.postTranslate(this.offsetX, this.offsetY);
                this.photoView.setImageMatrix(getDrawMatrix());
            };
            photoView.addOnLayoutChangeListener(this);
            if (!photoView.isInEditMode()) {
                this.scaleDetector = new ScaleGestureDetector(photoView.getContext(), this);
                GestureDetector gestureDetector = new GestureDetector(photoView.getContext(), this);
                this.gestureDetector = gestureDetector;
                gestureDetector.setOnDoubleTapListener(this);
                return;
            }
            return;
        }
        throw new IllegalArgumentException("invalid param");
    }

    @Override
    public void resetDrag() {
        Logger.info(true, TAG, "recover: ");
        snapScaleToLimits(true);
        createAlphaAnimator().start();
    }

    /**
     * The matrix is pushed to the view only when a drawable exists, since checkMatrixBounds
     * returns false only then.
     */
    public final void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            Logger.info(true, TAG, Helpers.newBuilderOf("checkAndDisplayMatrix: ").append(getDrawMatrix()).toString());
            this.photoView.setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * Appends to suppMatrix the translation that keeps the image in place and returns true, or
     * returns false when there is no drawable. E.g. content width 1000, image width 600 at left
     * 50, FIT_CENTER: dx = (1000 - 600) / 2 - 50 = 150, which centres it.
     */
    public final boolean checkMatrixBounds() {
        float dy;
        float dx = 0.0f;
        RectF displayRect = getDisplayRect(getDrawMatrix());
        if (displayRect == null) {
            return false;
        }
        if (this.cropMode) {
            // Without viewRect, crop mode applies no correction but still reports success.
            if (this.viewRect == null) {
                return true;
            }
            RectF cropDisplayRect = getDisplayRect(getDrawMatrix());
            if (cropDisplayRect == null) {
                return true;
            }
            // Only an image at least as wide as the crop rect is clamped; if both sides are off,
            // the right-edge correction wins because it is assigned last.
            if (cropDisplayRect.width() >= this.viewRect.width()) {
                dx = cropDisplayRect.left > this.viewRect.left ? -cropDisplayRect.left + this.viewRect.left : 0.0f;
                if (cropDisplayRect.right < this.viewRect.right) {
                    dx = this.viewRect.right - cropDisplayRect.right;
                }
            }
            dy = 0.0f;
            if (cropDisplayRect.height() >= this.viewRect.height()) {
                if (cropDisplayRect.top > this.viewRect.top) {
                    dy = -cropDisplayRect.top + this.viewRect.top;
                }
                if (cropDisplayRect.bottom < this.viewRect.bottom) {
                    dy = this.viewRect.bottom - cropDisplayRect.bottom;
                }
            }
        } else {
            float width = displayRect.width();
            float contentWidth = (float) getContentWidth(this.photoView);
            // An image no wider than the content area is aligned by scaleType and marked as
            // fitting (2); a wider one is pinned to whichever edge has moved inside the view.
            if (width <= contentWidth) {
                switch (this.scaleType) {
                    case FIT_START:
                        dx = -displayRect.left;
                        break;
                    case FIT_END:
                        dx = (contentWidth - width) - displayRect.left;
                        break;
                    default:
                        dx = ((contentWidth - width) / 2.0f) - displayRect.left;
                        break;
                }
                this.scrollEdgeX = 2;
            } else if (displayRect.left >= 0.0f) {
                this.scrollEdgeX = 0;
                dx = -displayRect.left;
            } else if (displayRect.right < contentWidth) {
                dx = contentWidth - displayRect.right;
                this.scrollEdgeX = 1;
            } else {
                this.scrollEdgeX = -1;
            }
            float height = displayRect.height();
            float contentHeight = (float) getContentHeight(this.photoView);
            // Same rules as the horizontal axis, using top and bottom edges.
            if (height <= contentHeight) {
                switch (this.scaleType) {
                    case FIT_START:
                        dy = -displayRect.top;
                        break;
                    case FIT_END:
                        dy = (contentHeight - height) - displayRect.top;
                        break;
                    default:
                        dy = ((contentHeight - height) / 2.0f) - displayRect.top;
                        break;
                }
                this.scrollEdgeY = 2;
            } else if (displayRect.top >= 0.0f) {
                this.scrollEdgeY = 0;
                dy = -displayRect.top;
            } else if (displayRect.bottom < contentHeight) {
                this.scrollEdgeY = 1;
                dy = contentHeight - displayRect.bottom;
            } else {
                this.scrollEdgeY = -1;
                dy = 0.0f;
            }
        }
        this.suppMatrix.postTranslate(dx, dy);
        return true;
    }

    public Matrix getDrawMatrix() {
        // postConcat applies suppMatrix after baseMatrix, so the user's zoom and pan act in view
        // coordinates on the already fitted image.
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.suppMatrix);
        return this.drawMatrix;
    }

    /**
     * LONG_ON_HEIGHT photos may zoom to twice their fill-width scale. LONG_ON_WIDTH photos top out
     * at their fill-height scale. Others use maxScale.
     */
    public final float getPhotoTypeMaxScale() {
        if (this.photoType == null) {
            return this.maxScale;
        }
        switch (this.photoType) {
            case LONG_ON_HEIGHT:
                return getLongPhotoScale() * 2.0f;
            case LONG_ON_WIDTH:
                return getLongPhotoScale();
            default:
                return this.maxScale;
        }
    }

    public float getMaxScale() {
        return this.maxScale;
    }

    /**
     * LONG_ON_HEIGHT photos bottom out at fill width, LONG_ON_WIDTH photos at baseScale, and
     * others at defaultScale.
     */
    public final float getPhotoTypeMinScale() {
        if (this.photoType == null) {
            return this.defaultScale;
        }
        switch (this.photoType) {
            case LONG_ON_HEIGHT:
                return getLongPhotoScale();
            case LONG_ON_WIDTH:
                return this.baseScale;
            default:
                return this.defaultScale;
        }
    }

    /**
     * Reads scale as the length of the first column, sqrt(values[0]^2 + values[3]^2), which stays
     * correct under rotation. E.g. after setScale(2, 2) this is sqrt(4 + 0) = 2. A zero length
     * reports 1.
     */
    public float getCurrentScale() {
        float sqrt = (float) Math.sqrt(Math.pow((double) getMatrixValue(this.suppMatrix, 0), 2.0d) + Math.pow((double) getMatrixValue(this.suppMatrix, 3), 2.0d));
        return MediaUtils.isFloatEqual(sqrt, 0.0f) ? 1.0f : sqrt;
    }

    public boolean isLongPhoto() {
        // A null photoType also counts as long here, because only NORMAL compares equal.
        return !PhotoType.NORMAL.equals(this.photoType);
    }

    /**
     * Returns the extra scale that makes a long photo fill the other axis after it fits the view.
     * E.g. content 1000x2000 and image 500x5000 as LONG_ON_HEIGHT: fitting the height gives 0.4,
     * the width becomes 200, and the scale is 1000 / 200 = 5. Without imageSize, or for other
     * types, it is 1.
     */
    public final float getLongPhotoScale() {
        float contentWidth = (float) getContentWidth(this.photoView);
        float contentHeight = (float) getContentHeight(this.photoView);
        float scale = 1.0f;
        if (PhotoType.LONG_ON_HEIGHT.equals(this.photoType) && this.imageSize != null) {
            scale = contentWidth / ((((float) this.imageSize.getWidth()) * (contentHeight / ((float) this.imageSize.getHeight()))));
        }
        return (!PhotoType.LONG_ON_WIDTH.equals(this.photoType) || this.imageSize == null) ? scale : contentHeight / ((((float) this.imageSize.getHeight()) * (contentWidth / ((float) this.imageSize.getWidth()))));
    }

    /**
     * Sizes the image to cover viewRect, not just fit it, centres it in the content area with
     * rounded offsets, and makes that the default scale. E.g. image 400x200 and rect 100x100:
     * 400*100 > 100*200, so the scale is 100/200 = 0.5 and the image becomes 200x100. viewRect
     * must be non-null.
     */
    public void resetToFit() {
        Drawable drawable = this.photoView.getDrawable();
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int width = this.viewRect.width();
            int height = this.viewRect.height();
            int contentWidth = getContentWidth(this.photoView);
            int contentHeight = getContentHeight(this.photoView);
            float scale = ((float) width) / ((float) intrinsicWidth);
            if (intrinsicWidth * height > width * intrinsicHeight) {
                scale = ((float) height) / ((float) intrinsicHeight);
            }
            float dx = (((float) contentWidth) - (((float) intrinsicWidth) * scale)) / 2.0f;
            float dy = (((float) contentHeight) - (((float) intrinsicHeight) * scale)) / 2.0f;
            this.suppMatrix.setScale(scale, scale);
            this.suppMatrix.postTranslate((float) ((int) (dx + 0.5f)), (float) ((int) (dy + 0.5f)));
            this.photoView.setImageMatrix(getDrawMatrix());
            this.defaultScale = scale;
        }
    }

    public void initPhotoType() {
        // The base matrix is rebuilt first, so the long-photo scale below acts on an image that
        // already fits the view.
        updateBaseMatrix(this.photoView.getDrawable());
        if (this.cropMode) {
            // A zero content width means layout has not run yet, so fitting is deferred to a
            // posted call that runs after layout.
            if (getContentWidth(this.photoView) != 0) {
                resetToFit();
            } else {
                this.photoView.post(() -> resetToFit());
            }
        } else {
            // Only a missing or NORMAL type is derived from imageSize; a long type set by the
            // caller is kept.
            if (this.photoType == null || PhotoType.NORMAL.equals(this.photoType)) {
                if (this.imageSize != null) {
                    this.photoType = MediaUtils.getPhotoType(this.imageSize);
                } else {
                    this.photoType = PhotoType.NORMAL;
                }
            }
            Logger.info(true, TAG, Helpers.newBuilderOf("initPhotoType: ").append(this.photoType).toString());
            if (isLongPhoto()) {
                float longPhotoScale = getLongPhotoScale();
                if (PhotoType.LONG_ON_HEIGHT.equals(this.photoType)) {
                    // Scaling about the origin keeps the top-left corner fixed, so the photo opens
                    // at its start, filled to the view width.
                    setScale(longPhotoScale, 0.0f, 0.0f, false);
                    this.photoView.invalidate();
                } else {
                    this.baseScale = getCurrentScale();
                }
            }
        }
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix into view coordinates, or returns
     * null without a drawable.
     */
    public final RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = this.photoView.getDrawable();
        if (drawable != null) {
            this.displayRect.set(0.0f, 0.0f, (float) drawable.getIntrinsicWidth(), (float) drawable.getIntrinsicHeight());
            matrix.mapRect(this.displayRect);
            return this.displayRect;
        }
        return null;
    }

    public final int getContentWidth(ImageView imageView) {
        return (imageView.getWidth() - imageView.getPaddingLeft()) - imageView.getPaddingRight();
    }

    /**
     * Each frame scales by the animated value divided by the current scale, so the total scale
     * follows the animation. E.g. current 2 and frame value 2.5 give a factor of 1.25. Frames go
     * through scaleBy, so its growth cap applies.
     */
    public final void animateScale(float targetScale, float focusX, float focusY) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(getCurrentScale(), targetScale);
        ofFloat.setInterpolator(new SpringInterpolator(228.0f, 30.0f));
        ofFloat.setDuration(300);
        ofFloat.addUpdateListener(valueAnimator -> {
            if (valueAnimator.getAnimatedValue() instanceof Float) {
                scaleBy(((Float) valueAnimator.getAnimatedValue()).floatValue() / getCurrentScale(), focusX, focusY);
            }
        });
        ofFloat.start();
    }

    /**
     * The immediate path replaces suppMatrix with a pure scale, dropping any pan, then re-clamps
     * and displays.
     */
    public void setScale(float scale, float focusX, float focusY, boolean animate) {
        if (animate) {
            animateScale(scale, focusX, focusY);
            return;
        }
        Logger.info(true, TAG, "setScale: scale: " + scale);
        this.suppMatrix.setScale(scale, scale, focusX, focusY);
        checkAndDisplayMatrix();
    }

    /**
     * Indices outside 0..8 yield 1.0 instead of throwing.
     */
    public final float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(this.matrixValues);
        if (index < 0 || index >= this.matrixValues.length) {
            return 1.0f;
        }
        return this.matrixValues[index];
    }

    public final void updateBaseMatrix(Drawable drawable) {
        if (drawable != null) {
            float contentWidth = (float) getContentWidth(this.photoView);
            float contentHeight = (float) getContentHeight(this.photoView);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // A drawable with a zero intrinsic size leaves both matrices untouched.
            if (!(intrinsicWidth == 0 || intrinsicHeight == 0)) {
                this.baseMatrix.reset();
                if (this.cropMode) {
                    // Crop mode keeps an identity base and returns before suppMatrix is reset;
                    // resetToFit does the fitting there instead.
                    return;
                }
                float widthScale = contentWidth / ((float) intrinsicWidth);
                float heightScale = contentHeight / ((float) intrinsicHeight);
                if (this.scaleType == ImageView.ScaleType.CENTER) {
                    this.baseMatrix.postTranslate((contentWidth - ((float) intrinsicWidth)) / 2.0f, (contentHeight - ((float) intrinsicHeight)) / 2.0f);
                } else if (this.scaleType == ImageView.ScaleType.CENTER_CROP) {
                    float max = Math.max(widthScale, heightScale);
                    this.baseMatrix.postScale(max, max);
                    this.baseMatrix.postTranslate((contentWidth - (((float) intrinsicWidth) * max)) / 2.0f, (contentHeight - (((float) intrinsicHeight) * max)) / 2.0f);
                } else if (this.scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                    // CENTER_INSIDE never enlarges: the scale is capped at 1 before centring.
                    float min = Math.min(Math.min(widthScale, heightScale), 1.0f);
                    this.baseMatrix.postScale(min, min);
                    this.baseMatrix.postTranslate((contentWidth - (((float) intrinsicWidth) * min)) / 2.0f, (contentHeight - (((float) intrinsicHeight) * min)) / 2.0f);
                } else {
                    RectF drawableRect = new RectF(0.0f, 0.0f, (float) intrinsicWidth, (float) intrinsicHeight);
                    RectF contentRect = new RectF(0.0f, 0.0f, contentWidth, contentHeight);
                    switch (this.scaleType) {
                        case FIT_CENTER:
                            this.baseMatrix.setRectToRect(drawableRect, contentRect, Matrix.ScaleToFit.CENTER);
                            break;
                        case FIT_START:
                            this.baseMatrix.setRectToRect(drawableRect, contentRect, Matrix.ScaleToFit.START);
                            break;
                        case FIT_END:
                            this.baseMatrix.setRectToRect(drawableRect, contentRect, Matrix.ScaleToFit.END);
                            break;
                        case FIT_XY:
                            this.baseMatrix.setRectToRect(drawableRect, contentRect, Matrix.ScaleToFit.FILL);
                            break;
                        // Other scale types, such as MATRIX, leave baseMatrix as identity.
                        default:
                            break;
                    }
                }
                // The user's zoom and pan are dropped so they start again against the new fit. The
                // bounds correction below goes into suppMatrix after the matrix is pushed to the
                // view.
                this.suppMatrix.reset();
                this.photoView.setImageMatrix(getDrawMatrix());
                checkMatrixBounds();
            }
        }
    }

    public final int getContentHeight(ImageView imageView) {
        return (imageView.getHeight() - imageView.getPaddingTop()) - imageView.getPaddingBottom();
    }

    /**
     * Judges only the dominant axis, and returns true when the move would push the image past an
     * edge it already touches or when it fits on that axis. E.g. dx 5, dy 2 with scrollEdgeX 0 (at
     * the left edge, finger moving right) returns true.
     */
    public final boolean isEdgeReached(float dx, float dy) {
        boolean z = true;
        float abs = Math.abs(dx);
        float abs2 = Math.abs(dy);
        if (abs >= abs2) {
            return (this.scrollEdgeX == 2 || (this.scrollEdgeX == 0 && dx >= 1.0f) || (this.scrollEdgeX == 1 && dx <= -1.0f)) ? z : false;
        }
        return (this.scrollEdgeY == 2 || (this.scrollEdgeY == 1 && dy <= -1.0f) || (this.scrollEdgeY == 0 && dy >= 1.0f)) ? z : false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        Logger.info(true, TAG, "onDoubleTap: ");
        if (!this.zoomEnabled) {
            return false;
        }
        // Ordinary photos step through midScale, then maxScale, then back to defaultScale. Long
        // photos toggle between their minimum and maximum scale, zooming about the tap point.
        if (!isLongPhoto()) {
            float currentScale = getCurrentScale();
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (currentScale < this.midScale) {
                setScale(this.midScale, x, y, true);
            } else if (currentScale < this.midScale || currentScale >= getMaxScale()) {
                setScale(this.defaultScale, x, y, true);
            } else {
                setScale(getMaxScale(), x, y, true);
            }
        } else {
            Logger.info(true, TAG, "longOnDoubleClick: ");
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float photoTypeMinScale = getPhotoTypeMinScale();
            // At the minimum the tap goes to the maximum; at any other scale it goes back to the
            // minimum.
            if (MediaUtils.isFloatEqual(photoTypeMinScale, getCurrentScale())) {
                photoTypeMinScale = getPhotoTypeMaxScale();
            }
            setScale(photoTypeMinScale, x, y, true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        if (this.flingRunnable != null) {
            this.flingRunnable.scroller.forceFinished(true);
            this.flingRunnable = null;
        }
        this.isDragging = false;
        this.initialScale = -1.0f;
        this.scalePivot = null;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        boolean handled = false;
        // Scroller positions run opposite to content movement, so the velocities are negated. The
        // edge check gets the original velocity, which matches finger direction like a scroll
        // delta.
        float flingX = -velocityX;
        float flingY = -velocityY;
        boolean edgeReached = isEdgeReached(-flingX, -flingY);
        // Flings only follow a pan made in this gesture, outside crop mode, and not into an edge
        // already reached.
        if (this.isDragging && !this.cropMode && !edgeReached) {
            this.flingRunnable = new FlingRunnable(this.photoView.getContext());
            FlingRunnable flingRunnable = this.flingRunnable;
            int contentWidth = getContentWidth(this.photoView);
            int contentHeight = getContentHeight(this.photoView);
            int flingVelocityX = (int) flingX;
            int flingVelocityY = (int) flingY;
            // Clamping first makes the rect below start within bounds, which the scroller's range
            // assumes.
            checkMatrixBounds();
            RectF displayRect = getDisplayRect(getDrawMatrix());
            if (displayRect != null) {
                // The scroll position is minus the image's left/top. On an axis where the image is
                // larger than the view, the range is 0 to the overflow; otherwise the range is
                // just the start, so that axis cannot move.
                int startX = Math.round(-displayRect.left);
                int minX = startX;
                int maxX = startX;
                int startY = Math.round(-displayRect.top);
                int maxY = startY;
                int minY = startY;
                if (((float) contentWidth) < displayRect.width()) {
                    maxX = Math.round(displayRect.width() - ((float) contentWidth));
                    minX = 0;
                }
                if (((float) contentHeight) < displayRect.height()) {
                    maxY = Math.round(displayRect.height() - ((float) contentHeight));
                    minY = 0;
                }
                flingRunnable.currentX = startX;
                flingRunnable.currentY = startY;
                // When both axes start at their maximum, the scroller is not started.
                if (!(startX == maxX && startY == maxY)) {
                    flingRunnable.scroller.fling(startX, startY, flingVelocityX, flingVelocityY, minX, maxX, minY, maxY, 0, 0);
                }
            }
            this.photoView.post(this.flingRunnable);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Relayouts that keep the same bounds are ignored, so the user's zoom survives them.
        boolean changed = (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) ? false : true;
        if (changed) {
            updateBaseMatrix(this.photoView.getDrawable());
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        Logger.info(true, TAG, "onLongPress: ");
        if (this.mListener != null) {
            this.mListener.isDragEnabled();
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (scaleGestureDetector == null) {
            return false;
        }
        if (!this.zoomEnabled) {
            return false;
        }
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        // Negative factors are not applied, but the event is still reported as handled.
        if (scaleFactor >= 0.0f) {
            scaleBy(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        }
        return true;
    }

    /**
     * Zooming in is allowed only while the scale is below 1.5 times the photo's maximum, which
     * leaves room for overshoot that snapScaleToLimits pulls back; zooming out is always allowed.
     * E.g. a maximum of 3 stops growth at 4.5.
     */
    public void scaleBy(float factor, float focusX, float focusY) {
        float photoTypeMaxScale = getPhotoTypeMaxScale();
        Logger.info(true, TAG, "onScale: scaleFactor" + factor);
        if (getCurrentScale() < photoTypeMaxScale * 1.5f || factor < 1.0f) {
            this.suppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    /**
     * Captures the gesture's starting scale and the scale pivot once per gesture; onDown clears
     * both. The pivot is the content centre, except for a long photo away from scale 1.
     */
    public final void initScalePivot() {
        if (this.initialScale < 0.0f) {
            this.initialScale = getCurrentScale();
        }
        if (this.scalePivot == null) {
            if (!isLongPhoto() || MediaUtils.isFloatEqual(getCurrentScale(), 1.0f)) {
                this.scalePivot = new Pair<>(Float.valueOf(((float) getContentWidth(this.photoView)) / 2.0f), Float.valueOf(((float) getContentHeight(this.photoView)) / 2.0f));
            } else {
                // If suppMatrix is a pure scale s about point p, then its translation is p(1 - s),
                // so dividing by (1 - s) recovers p. E.g. s 2 and translation -100 give a pivot of
                // 100.
                this.scalePivot = new Pair<>(Float.valueOf(getMatrixValue(this.suppMatrix, 2) / (1.0f - getCurrentScale())), Float.valueOf(getMatrixValue(this.suppMatrix, 5) / (1.0f - getCurrentScale())));
            }
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        Logger.info(true, TAG, "onScaleBegin: ");
        this.isScaling = true;
        initScalePivot();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Logger.info(true, TAG, "onScaleEnd: ");
    }

    /**
     * Does nothing until initScalePivot has run in this gesture. Scales outside the photo's limits
     * animate to the nearest limit; with forceReset, scales inside them animate to 1.0.
     */
    public void snapScaleToLimits(boolean forceReset) {
        if (this.scalePivot != null) {
            float photoTypeMinScale = getPhotoTypeMinScale();
            float photoTypeMaxScale = getPhotoTypeMaxScale();
            float pivotX = this.scalePivot.first.floatValue();
            float pivotY = this.scalePivot.second.floatValue();
            if (getCurrentScale() < photoTypeMinScale) {
                animateScale(photoTypeMinScale, pivotX, pivotY);
            } else if (getCurrentScale() > photoTypeMaxScale) {
                animateScale(photoTypeMaxScale, pivotX, pivotY);
            } else if (forceReset) {
                animateScale(1.0f, pivotX, pivotY);
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        boolean canTranslate;
        // distanceX/Y are the previous minus the current position, so their negations are the
        // finger's movement since the last event.
        if (motionEvent == null || motionEvent2 == null) {
            return false;
        }
        initScalePivot();
        // While a pinch is active, single-finger scrolling neither pans nor drags.
        if (this.isScaling) {
            this.isDragging = false;
            return false;
        }
        float deltaY = motionEvent2.getY() - motionEvent.getY();
        float dx = -distanceX;
        float dy = -distanceY;
        if (!this.cropMode) {
            // Without crop mode, panning is not taken at scale 1 or below, nor while isDragging is
            // already set; otherwise it is taken only when the move does not push past an edge
            // already reached.
            if (this.isDragging || getCurrentScale() <= 1.0f) {
                canTranslate = false;
            } else if (!this.isDragging || this.scrollEdgeY == 2 || (this.scrollEdgeY == 1 && dy <= -1.0f)) {
                canTranslate = !isEdgeReached(dx, dy);
            } else {
                canTranslate = true;
            }
        } else {
            canTranslate = true;
        }
        if (canTranslate) {
            Logger.info(true, TAG, "onScroll: isCanTranslateMoving");
            if (this.isScaling) {
                return false;
            }
            this.isDragging = true;
            if (!this.cropMode) {
                this.suppMatrix.postTranslate(dx, dy);
                checkAndDisplayMatrix();
            } else {
                RectF displayRect = getDisplayRect(getDrawMatrix());
                if (this.viewRect != null && displayRect != null) {
                    // In crop mode the image pans only along axes where it is larger than the crop
                    // rect.
                    this.suppMatrix.postTranslate(displayRect.width() <= this.viewRect.width() ? 0.0f : dx, displayRect.height() <= this.viewRect.height() ? 0.0f : dy);
                    checkAndDisplayMatrix();
                }
            }
        } else {
            float deltaX = motionEvent2.getX() - motionEvent.getX();
            // When panning is not taken, a swipe-enabled view starts the inherited drag once the
            // finger has moved more than 30 px down from the gesture start, or continues one
            // already running. The offsets are the total movement since the down event.
            if (this.swipeEnabled && (this.isDragging || deltaY > 30.0f)) {
                this.offsetX = deltaX;
                this.offsetY = deltaY;
                if (this.initialScale < 0.0f) {
                    this.initialScale = getCurrentScale();
                }
                applyDragOffset(this.initialScale);
                return true;
            }
            // Neither pan nor drag: the parent is allowed to intercept again, so it can take over
            // the gesture.
            ViewParent parent = this.photoView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        Logger.info(true, TAG, "onSingleTapConfirmed: ");
        if (this.mListener != null) {
            this.mListener.onViewSelected(this.photoView);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Logger.info(true, TAG, "onSingleTapUp: ");
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        // On ACTION_MOVE the parent is kept from stealing moves, and onScroll hands
        // control back when it neither pans nor drags.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.photoView.getParent() != null) {
            this.photoView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector runs first, so onScaleBegin has set isScaling before the gesture
        // detector's onScroll sees the same event.
        this.scaleDetector.onTouchEvent(motionEvent);
        boolean onTouchEvent = this.gestureDetector.onTouchEvent(motionEvent);
        // When the last finger lifts, a pinch is closed by snapping back into the limits without
        // forcing 1.0; otherwise the inherited drag is ended.
        if (motionEvent.getPointerCount() == 1 && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Logger.info(true, TAG, "onTouch: onActionUp");
            if (this.isScaling) {
                this.isScaling = false;
                snapScaleToLimits(false);
            } else {
                onDragEnd();
            }
        }
        return onTouchEvent;
    }

    /**
     * Steps a fling on each animation frame, turning the scroller's position changes into
     * suppMatrix translations.
     */
    public class FlingRunnable implements Runnable {
        public final OverScroller scroller;
        public int currentX;
        public int currentY;

        public FlingRunnable(Context context) {
            this.scroller = new OverScroller(context);
        }

        @Override
        public void run() {
            if (!this.scroller.isFinished()) {
                if (this.scroller.computeScrollOffset()) {
                    int currX = this.scroller.getCurrX();
                    int currY = this.scroller.getCurrY();
                    // The scroller position grows as the content moves toward its start, so the
                    // translation is the old position minus the new one. Each step is re-clamped,
                    // and the runnable re-posts itself until computeScrollOffset reports the fling
                    // is over.
                    PhotoTouchController.this.suppMatrix.postTranslate((float) (this.currentX - currX), (float) (this.currentY - currY));
                    PhotoTouchController.this.checkAndDisplayMatrix();
                    this.currentX = currX;
                    this.currentY = currY;
                    PhotoTouchController.this.photoView.postOnAnimation(this);
                }
            }
        }
    }
}
