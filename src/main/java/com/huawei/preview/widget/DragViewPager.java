/*
 * A ViewPager that shows full-screen previews and animates the current page between full screen
 * and a rect given by the caller. updateView records that rect's size and centre along with the
 * current view. performEnterAnimation moves the view from wherever it sits to full screen, and
 * performExitAnimation shrinks it onto the rect. Both start only if the shared animating flag was
 * false, and both feed animation progress into the background alpha, which setBackgroundAlpha
 * clamps and broadcasts to alpha listeners. Subclasses supply prepareLayout, onPositionChanged and
 * onExit, and the static accessors expose the pager's fields to classes built around the pager.
 */
package com.huawei.preview.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.log2.Logger;
import preview.dispatch.DragPositionListener;
import app.drag.gesture.CallbackAnimatorListener;
import app.drag.gesture.DragPageChangeListener;
import app.drag.gesture.DragViewPagerCallback;
import app.drag.gesture.InitialLayoutListener;
import app.drag.gesture.PageIndicatorListener;
import app.drag.gesture.ResetViewAnimatorListener;
import app.mediaselector.util.MediaUtils;
import app.mediaselector.util.WindowUtils;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 支持滑动的自定义ViewPager
 */
public abstract class DragViewPager extends ViewPager {
    public static final String LOG_TAG = DragViewPager.class.getSimpleName();

    /**
     * listener to handle drag position
     */
    public interface DragListener {
        /**
         * the view was dragged out or the exit animation ended
         */
        void onDragDismiss();
    }

    public interface ActionListener {
        /**
         * on in view pager selected
         *
         * @param view selected view
         */
        void onViewSelected(View view);

        /**
         * on drag start
         */
        void onDragStart();

        /**
         * on drag progress changed
         *
         * @param offsetY offsetY
         */
        void onDragProgress(int offsetY);

        /**
         * is view pager support drag enabled
         *
         * @return true if support drag
         */
        boolean isDragEnabled();
    }

    public interface AlphaListener {
        /**
         * background alpha changed
         *
         * @param alpha alpha value
         */
        void onAlphaChanged(int alpha);
    }

    public interface DragStateListener {
        /**
         * drag state changed
         *
         * @param isDragging is dragging
         */
        void onDragStateChanged(boolean isDragging);
    }

    /**
     * Cast to DragPositionListener on the early-dismiss paths of performExitAnimation, so any
     * other implementation fails there with a ClassCastException.
     */
    public DragListener dragListener;

    /**
     * Defaults to a DragViewPagerCallback bound to this pager.
     */
    public ActionListener actionListener;

    /**
     * -1 until setCurrentPosition is called.
     */
    public int currentPosition = -1;

    /**
     * Base alpha from 0 to 255, multiplied by each animation's progress fraction; updateView
     * resets it to 255 and setPagerAlpha overwrites it.
     */
    public int backgroundAlpha = 255;

    /**
     * rectWidth, rectHeight and the rect centre come from updateView; a zero width or height makes
     * the exit animation dismiss at once.
     */
    public int rectWidth;

    public int rectHeight;

    public int rectCenterX;

    public int rectCenterY;

    /**
     * The page view both animations act on; updateView ignores a view equal to this one.
     */
    public View currentView;

    /**
     * Reads and writes synchronize on the list itself; 4 is only the starting capacity.
     */
    public final List<AlphaListener> alphaListeners = new ArrayList<>(4);

    /**
     * dispatchDragState iterates this list while holding its lock.
     */
    public final List<DragStateListener> dragStateListeners = new ArrayList<>(4);

    /**
     * compareAndSet on this flag lets only one enter or exit animation start while it is true;
     * getAnimating returns this same instance to other classes.
     */
    public AtomicBoolean animating = new AtomicBoolean(false);

    /**
     * Construct.
     *
     * @param context context
     */
    public DragViewPager(Context context) {
        this(context, null);
    }

    /**
     * Construct.
     *
     * @param context context
     * @param attrs attrs
     */
    public DragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        actionListener = new DragViewPagerCallback(this);
    }

    /**
     * on drag listener changed
     *
     * @param dragListener drag listener
     */
    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * register listeners
     */
    public void setupListeners() {
        // prepareLayout runs before any listener is attached; DragPageChangeListener and the
        // global layout listener are added on every call.
        prepareLayout();
        addOnPageChangeListener(new DragPageChangeListener(this));

        ViewTreeObserver vto = getViewTreeObserver();
        InitialLayoutListener layoutListener = new InitialLayoutListener(this);
        vto.addOnGlobalLayoutListener(layoutListener);

        // The page indicator listener is only added if setDragListener was called before
        // setupListeners.
        if (dragListener != null) {
            addOnPageChangeListener(new PageIndicatorListener(this));
        }
    }

    /**
     * prepare layout
     */
    public abstract void prepareLayout();

    /**
     * 根据当前选中的view和当前位置更新预览中心view
     *
     * @param rect 平台图片的位置信息
     * @param view view
     */
    public void updateView(Rect rect, View view) {
        // A null or unchanged view also leaves the stored rect untouched.
        if (view == null || view.equals(currentView)) {
            Logger.info(true, LOG_TAG, "updateView: invalid");
            return;
        }

        // Pushes full opacity to the background and alpha listeners; the stored backgroundAlpha is
        // reset separately below.
        setBackgroundAlpha(255);

        // A null rect keeps the previous values. Example: rect (100, 200, 300, 500) gives width
        // 200, height 300 and centre (200, 350).
        if (rect != null) {
            rectHeight = rect.bottom - rect.top;
            rectWidth = rect.right - rect.left;
            rectCenterX = rect.left + (rectWidth / 2);
            rectCenterY = rect.top + (rectHeight / 2);
        }

        currentView = view;
        backgroundAlpha = 255;
        Logger.info(true, LOG_TAG, "updateView: mCurrentView: " + currentView);
    }

    /**
     * on view pager index changed
     *
     * @param position current position
     */
    public abstract void onPositionChanged(int position);

    /**
     * return current position of the view pager
     *
     * @return current position
     */
    public int getCurrentPos() {
        return currentPosition;
    }

    /**
     * 设置当前页的位置
     *
     * @param position 页码
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /**
     * get drag listener
     *
     * @return drag listener
     */
    public DragListener getDragListener() {
        return dragListener;
    }

    /**
     * get drag action listener
     *
     * @return listener
     */
    public ActionListener getActionListener() {
        return actionListener;
    }

    /**
     * True only for a PhotoView whose isReady returns true.
     */
    public final boolean isCurrentViewZoomed() {
        if (currentView instanceof PhotoView) {
            PhotoView photoView = (PhotoView) currentView;
            return photoView.isReady();
        }
        return false;
    }

    /**
     * 播放进入动画
     */
    public final void performEnterAnimation() {
        Logger.info(true, LOG_TAG, "performEnterAnimation: ");
        // Returns at once if another animation already holds the flag.
        if (!animating.compareAndSet(false, true)) {
            return;
        }

        // currentView must already be set through updateView; it is dereferenced with no null
        // check.
        final View view = currentView;
        // The Y that centres the view vertically on the screen; for example, screen 2340 and view
        // 1080 give 630.
        float topOffset = 1.0f * (WindowUtils.getScreenHeight(getContext(), true) - view.getHeight()) / 2.0f;

        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(view, View.X, view.getX(), 0f);
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, View.Y, view.getY(), topOffset);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), 1f);

        // Only one animator drives the alpha: the first of X, Y, scaleX or scaleY not already at
        // its target. Each condition rules out a zero denominator. The fraction goes from 0 to 1,
        // so the background fades in; with startX 120 and value 60, f = 0.5. If all four are
        // already at target, the alpha is not changed.
        if ((view.getX() != 0) && (translateXAnimator != null)) {
            float startX = view.getX();
            translateXAnimator.addUpdateListener(animation -> {
                float f = ((float) animation.getAnimatedValue() - startX) / (0f - startX);
                setBackgroundAlpha(Math.round(backgroundAlpha * f));
            });
        } else if ((!MediaUtils.isFloatEqual(view.getY(), topOffset)) && (translateYAnimator != null)) {
            float startY = view.getY();
            translateYAnimator.addUpdateListener(animation -> {
                float f = ((float) animation.getAnimatedValue() - startY) / (topOffset - startY);
                setBackgroundAlpha(Math.round(backgroundAlpha * f));
            });
        } else if ((!MediaUtils.isFloatEqual(view.getScaleX(), 1)) && (scaleXAnimator != null)) {
            float startScaleX = view.getScaleX();
            scaleXAnimator.addUpdateListener(animation -> {
                float f = ((float) animation.getAnimatedValue() - startScaleX) / (1f - startScaleX);
                setBackgroundAlpha(Math.round(backgroundAlpha * f));
            });
        } else if ((!MediaUtils.isFloatEqual(view.getScaleY(), 1)) && (scaleYAnimator != null)) {
            float startScaleY = view.getScaleY();
            scaleYAnimator.addUpdateListener(animation -> {
                float f = ((float) animation.getAnimatedValue() - startScaleY) / (1f - startScaleY);
                setBackgroundAlpha(Math.round(backgroundAlpha * f));
            });
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // All four run together for 300 ms with deceleration; ResetViewAnimatorListener is given
        // the pager.
        animatorSet.play(translateXAnimator).with(translateYAnimator).with(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new ResetViewAnimatorListener(this));
        animatorSet.start();
    }

    /**
     * 退出全屏时出现大图缩放到小图的动画
     *
     * @param shouldExit shouldExit
     */
    public void performExitAnimation(final boolean shouldExit) {
        if (!animating.compareAndSet(false, true)) {
            return;
        }

        // Runs before the checks below, so the subclass exit hook fires on the early-dismiss paths
        // too.
        onExit(true);
        Logger.info(true, LOG_TAG, "performExitAnimation: mCurrentView: " + currentView);
        // No view, no valid source size or an empty rect means there is nothing to shrink onto, so
        // the drag listener is told to dismiss without animating.
        if ((currentView == null) || !MediaUtils.isValidSize(getViewSize(currentView)) ||
                (rectWidth == 0) || (rectHeight == 0)) {
            if (dragListener != null) {
                ((DragPositionListener) dragListener).onDragDismiss();
            }
            return;
        }

        final View view = currentView;
        final Size compressSize = getCompressSize(view);
        if (!MediaUtils.isValidSize(compressSize)) {
            if (dragListener != null) {
                ((DragPositionListener) dragListener).onDragDismiss();
            }
            return;
        }

        // The view is resized to compressSize and moved so the smaller box stays centred where the
        // dragged content was. getHeight still returns the old height until the next layout pass.
        // Example: height 2340 and compressed height 800 give offsetY 770, added to the drag
        // translation.
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = compressSize.getWidth();
            layoutParams.height = compressSize.getHeight();
            view.setLayoutParams(layoutParams);

            Pair<Float, Float> translate;
            if (view instanceof PhotoView) {
                translate = ((PhotoView) view).getTranslate();
            } else if (view instanceof DragVideoView) {
                translate = ((DragVideoView) view).getTranslate();
            } else {
                translate = new Pair<>(0f, 0f);
            }
            float offsetY = 0.5f * 1f * (view.getHeight() - compressSize.getHeight());
            view.setY(translate.second + offsetY);
            float offsetX = 0.5f * 1f * (view.getWidth() - compressSize.getWidth());
            view.setX(translate.first + offsetX);

            if (view instanceof PhotoView) {
                PhotoView photoView = (PhotoView) view;
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Passes 2 when shouldExit is true, otherwise 1.
                photoView.setExitStatus(shouldExit ? 2 : 1);
            }
            if (view instanceof DragVideoView) {
                ((DragVideoView) view).setTransform(new Matrix());
            }
        }

        // End scales map the compressed box onto the rect, and end offsets move its centre onto
        // the rect centre. Example: a 1080x1620 box onto a 200x300 rect gives about 0.185 on both
        // axes.
        float scaleX = getScaleToWidth(compressSize);
        float startTranslateX = view.getX();
        float entTranslateX = view.getX() + getOffsetX(compressSize, view);
        float startTranslateY = view.getY();
        float endTranslateY = view.getY() + getOffsetY(compressSize, view);
        float startScaleX = getViewScale(view);
        float startScaleY = getViewScale(view);
        float endScaleX = scaleX;
        final float endScaleY = ((compressSize.getHeight() == 0) ? 1.0f
                : (1.0f * rectHeight / compressSize.getHeight()));

        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(view, View.X, startTranslateX, entTranslateX);
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, View.Y, startTranslateY, endTranslateY);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, startScaleX, endScaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, startScaleY, endScaleY);
        // Uses the end scale so the corner radius ends at exitRadius once the view reaches the
        // rect.
        if (view instanceof DragVideoView) {
            ((DragVideoView) view).applyRoundedOutline(endScaleY);
        }
        if (view instanceof PhotoView) {
            ((PhotoView) view).setExitScale(endScaleY);
        }
        // The alpha fraction falls from 1 at startScaleY to 0 at endScaleY. With start 1, end 0.2
        // and value 0.6 it is 0.5. It is skipped when start equals end to avoid dividing by zero.
        scaleYAnimator.addUpdateListener(animation -> {
            if (!(animation.getAnimatedValue() instanceof Float)) {
                return;
            }
            float value = (float) animation.getAnimatedValue();
            if (!MediaUtils.isFloatEqual(startScaleY, endScaleY)) {
                setBackgroundAlpha(Math.round(backgroundAlpha * ((value - endScaleY) / (startScaleY - endScaleY))));
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateXAnimator).with(translateYAnimator).with(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(300);
        // Runs for 300 ms through a cubic Bezier curve with control points (0.1, 1.0) and (0.9,
        // 1.0); CallbackAnimatorListener is given the pager.
        animatorSet.setInterpolator(new HwCubicBezierInterpolator(0.1f, 1.0f, 0.9f, 1.0f));
        animatorSet.addListener(new CallbackAnimatorListener(this));
        animatorSet.start();
    }

    /**
     * @param isRightNow isRightNow
     */
    public abstract void onExit(boolean isRightNow);

    /**
     * Returns the PhotoView scale only when isCurrentViewZoomed is false, the drag scale for a
     * DragVideoView, and 1 otherwise.
     */
    public final float getViewScale(View view) {
        float scale = 1f;
        if (view instanceof PhotoView) {
            PhotoView photoView = (PhotoView) view;
            if (!isCurrentViewZoomed()) {
                scale = photoView.getScale();
            }
        } else if (view instanceof DragVideoView) {
            scale = ((DragVideoView) view).getScale();
        }
        return scale;
    }

    /**
     * Any other view type gives (0, 0), which fails isValidSize and sends performExitAnimation
     * down its dismiss path.
     */
    public Size getViewSize(View view) {
        if (view instanceof PhotoView) {
            PhotoView photoView = (PhotoView) view;
            if (isCurrentViewZoomed()) {
                return new Size(photoView.getWidth(), photoView.getHeight());
            }
            return photoView.getOriginalSize();
        } else if (view instanceof DragVideoView) {
            DragVideoView videoView = (DragVideoView) view;
            return videoView.getOriginalSize();
        }

        return new Size(0, 0);
    }

    /**
     * Builds a box with the rect's aspect ratio, based on the view width times its scale; ratios
     * are height over width. Type 2 (content taller than the rect) keeps the width and takes the
     * height from the rect ratio. Type 1 (content wider) takes the content's displayed height and
     * the width from the rect ratio. Type 0 keeps the content's own displayed size. Examples at
     * width 1080 and scale 1 with a 200x200 rect: 1000x2000 content gives 1080x1080, and 2000x1000
     * gives 540x540.
     */
    private Size getCompressSize(View view) {
        Size originalSize = getViewSize(view);
        if (!MediaUtils.isValidSize(originalSize)) {
            return new Size(0, 0);
        }

        float originalRatio = 1f * originalSize.getHeight() / originalSize.getWidth();
        float rectRatio = 1f * rectHeight / rectWidth;
        int type = 0;
        if (MediaUtils.isFloatEqual(originalRatio, rectRatio)) {
            type = 0;
        } else {
            if (originalRatio > rectRatio) {
                type = 2;
            } else {
                type = 1;
            }
        }
        float width;
        float height;
        switch (type) {
            case 2:
                if (isCurrentViewZoomed()) {
                    width = view.getWidth();
                    height = 1f * rectHeight * width / rectWidth;
                } else {
                    float scale = getViewScale(view);
                    width = view.getWidth() * scale;
                    height = 1f * rectHeight * width / rectWidth;
                }
                break;
            case 1:
                float scal = getViewScale(view);
                height = 1f * view.getWidth() * scal * originalSize.getHeight() / originalSize.getWidth();
                width = 1f * rectWidth * height / rectHeight;
                break;
            case 0:
            default:
                float sameRatioScale = getViewScale(view);
                height = 1f * view.getWidth() * sameRatioScale * originalSize.getHeight() / originalSize.getWidth();
                width = view.getWidth() * sameRatioScale;
        }

        // Both sides are truncated to whole pixels.
        return new Size((int) width, (int) height);
    }

    /**
     * Falls back to 1 for a missing or zero-width box.
     */
    public float getScaleToWidth(Size compressSize) {
        if ((compressSize == null) || (compressSize.getWidth() == 0)) {
            return 1f;
        } else {
            return 1f * rectWidth / compressSize.getWidth();
        }
    }

    /**
     * Takes the view's window left plus half the box width as the current centre and returns the
     * distance to rectCenterX.
     */
    private float getOffsetX(Size compressSize, View view) {
        if (view == null) {
            return 0f;
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        float centerX = compressSize.getWidth() / 2 + left;

        return rectCenterX - centerX;
    }

    public float getOffsetY(Size compressSize, View view) {
        if ((compressSize == null) || (view == null)) {
            return 0f;
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int top = location[1];
        // Half the height uses integer division before being added to the top.
        float bottom = top + compressSize.getHeight() / 2;

        return rectCenterY - bottom;
    }

    /**
     * Clamps to 0..255, so 300 becomes 255 and -5 becomes 0. mutate stops the change from reaching
     * other users of the same drawable state. Listeners are told even when there is no background.
     */
    private void setBackgroundAlpha(int alpha) {
        int newAlpha = alpha;
        if (newAlpha > 255) {
            newAlpha = 255;
        }
        if (newAlpha < 0) {
            newAlpha = 0;
        }
        if (getBackground() != null) {
            (getBackground().mutate()).setAlpha(newAlpha);
        }
        synchronized (alphaListeners) {
            for (AlphaListener listener : alphaListeners) {
                listener.onAlphaChanged(newAlpha);
            }
        }
    }

    /**
     * add alpha change listener
     *
     * @param listener alpha listener
     */
    public void addAlphaListener(AlphaListener listener) {
        // Null is ignored; adding the same listener twice means it is called twice.
        if (listener == null) {
            return;
        }
        synchronized (alphaListeners) {
            alphaListeners.add(listener);
        }
    }

    /**
     * Callbacks run while the list lock is held.
     */
    public void dispatchDragState(boolean isDragging) {
        synchronized (dragStateListeners) {
            for (DragStateListener listener : dragStateListeners) {
                listener.onDragStateChanged(isDragging);
            }
        }
    }

    /**
     * Only affects a DragVideoView. It maps a rect of view width by screen height onto the view's
     * own bounds, centred. For example, a view 2000 tall on a 2340 screen is scaled by about 0.855
     * vertically and shifted 170 down.
     */
    public static void applyFullscreenTransform(DragViewPager dragViewPager) {
        if (dragViewPager.currentView instanceof DragVideoView) {
            DragVideoView view = ((DragVideoView) dragViewPager.currentView);
            Matrix matrix = new Matrix();
            int screenSize = WindowUtils.getScreenHeight(dragViewPager.getContext(), true);
            RectF src = new RectF(0, 0, dragViewPager.currentView.getWidth(), screenSize);
            RectF des = new RectF(0, 0, dragViewPager.currentView.getWidth(), dragViewPager.currentView.getHeight());
            des.offset(src.centerX() - des.centerX(), src.centerY() - des.centerY());
            matrix.setRectToRect(src, des, Matrix.ScaleToFit.FILL);
            view.setTransform(matrix);
        }
    }

    /**
     * layout view by size
     *  @param size size
     * @param view view
     */
    public void layoutViewBySize(Size size, View view) {
        // Width is always the screen width and height follows the size's ratio; for example,
        // screen width 1080 and size 1920x1080 give 607. If that height exceeds the screen height,
        // the params are reapplied unchanged. An invalid size gives a square of screen width.
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = WindowUtils.getScreenWidth(getContext());
        int height;
        if (MediaUtils.isValidSize(size)) {
            height = WindowUtils.getScreenHeight(getContext(), true);
            int dHeight = width * size.getHeight() / size.getWidth();
            if (dHeight <= height) {
                params.width = width;
                params.height = dHeight;
            }
        } else {
            params.width = width;
            params.height = width;
        }
        view.setLayoutParams(params);
    }

    /**
     * These static accessors expose fields and the private setBackgroundAlpha to classes that hold
     * a pager reference.
     */
    public static View getCurrentView(DragViewPager pager) {
        return pager.currentView;
    }

    public static int getRectWidth(DragViewPager pager) {
        return pager.rectWidth;
    }

    public static int getRectHeight(DragViewPager pager) {
        return pager.rectHeight;
    }

    public static int getRectCenterX(DragViewPager pager) {
        return pager.rectCenterX;
    }

    public static int getRectCenterY(DragViewPager pager) {
        return pager.rectCenterY;
    }

    public static int getPosition(DragViewPager pager) {
        return pager.currentPosition;
    }

    public static AtomicBoolean getAnimating(DragViewPager pager) {
        return pager.animating;
    }

    public static DragListener getDragListenerOf(DragViewPager pager) {
        return pager.dragListener;
    }

    public static DragListener getDragPositionListener(DragViewPager pager) {
        return pager.dragListener;
    }

    public static void performEnterAnimationOf(DragViewPager pager) {
        pager.performEnterAnimation();
    }

    public static void setBackgroundAlphaOf(DragViewPager pager, int alpha) {
        pager.setBackgroundAlpha(alpha);
    }

    /**
     * Keeps the alpha reached while dragging, so the exit animation fades on from it.
     */
    public static void setPagerAlpha(DragViewPager pager, int alpha) {
        pager.backgroundAlpha = alpha;
    }
}
