/*
 * Base for drag-to-dismiss controllers: it holds one target view's drag state (offsets, scale,
 * alpha, dragging flag) and turns a vertical offset into a shrink factor and a transparency.
 * Subclasses write offsetX and offsetY, then call applyDragOffset, which pushes alpha to mListener
 * and signals mProgressListener. onDragEnd then either reports an exit through mListener or calls
 * the subclass's resetDrag. createAlphaAnimator lets a reset fade alpha back to opaque.
 */
package app.drag.gesture;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import app.core.util.DensityUtils;

import com.huawei.preview.widget.DragViewPager;

/**
 * 拖拽控制器基类
 *
 */
public abstract class DragControllerBase {
    private static final String TAG = DragControllerBase.class.getSimpleName();
    /**
     * Pull length that maps to full fade; stays 1000 raw pixels unless a context is given, in
     * which case the constructor sets it to 1000 dp in pixels.
     */
    public int dragDistance = 1000;
    public float scale = 1.0f;
    public boolean isDragging = false;
    public float offsetX;
    public float offsetY;
    /**
     * Opacity in the 0 to 255 range, also sent to mListener as the drag progress value.
     */
    public int alpha = 255;

    /**
     * 目标视图
     */
    public View targetView;

    /**
     * 事件监听器
     */
    public DragViewPager.ActionListener mListener;

    /**
     * 进度监听器
     */
    public DragProgressListener mProgressListener;

    /**
     * 构造方法
     *
     * @param targetView 目标视图
     * @param context 上下文
     */
    public DragControllerBase(View targetView, Context context) {
        this.targetView = targetView;
        if (context != null) {
            dragDistance = DensityUtils.dpToPx(context, 1000.0F);
        }
    }
    /**
     * Must animate the state back to rest; onDragEnd calls it when a drag ends below the exit
     * threshold.
     */
    public abstract void resetDrag();
    /**
     * getOffsets
     *
     * @return offset
     */
    public Pair<Float, Float> getOffsets() {
        return new Pair<>(offsetX, offsetY);
    }

    /**
     * get OffsetX
     *
     * @return offsetX
     */
    public float getOffsetX() {
        return offsetX;
    }

    /**
     * get  OffsetY
     *
     * @return OffsetY
     */
    public float getOffsetY() {
        return offsetY;
    }
    /**
     * 创建透明度动画
     *
     * @return {@link ValueAnimator}
     */
    public ValueAnimator createAlphaAnimator() {
        // The animator is returned unstarted, so the caller decides when to start it; it runs from
        // the current alpha up to 255 over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(alpha, 255);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            if (animation.getAnimatedValue() instanceof Integer) {
                // Each frame writes the new value back into alpha and reports it, so the listener
                // sees the same fade steps.
                alpha = (int) animation.getAnimatedValue();
                if (mListener != null) {
                    mListener.onDragProgress(alpha);
                }
            }
        });
        return animator;
    }

    /**
     * 拖拽结束事件
     */
    public void onDragEnd() {
        // A release with no drag in progress does nothing, so plain taps never trigger exit or
        // reset.
        if (!isDragging) {
            return;
        }
        isDragging = false;

        // 判断是否触发退出
        boolean shouldExit = offsetY > 200;
        if (shouldExit) {
            // On exit, mListener.onDragStart is the only call made; nothing is reset here.
            if (mListener != null) {
                mListener.onDragStart();
            }
        } else {
            resetDrag();
        }
    }

    /**
     * applyDragOffset
     *
     * @param progress  进度
     */
    public void applyDragOffset(float progress) {
        isDragging = true;

        // 计算下拉进度影响缩放和透明度
        float pullRatio = (offsetY - 30) / dragDistance;
        scale = progress * (1f - pullRatio);
        alpha = (int) (255 * (1f - pullRatio));

        //在0 - 255
        alpha = alpha > 255 ? 255 : alpha;
        alpha = alpha < 0 ? 0 : alpha;

        // 防止 scale 超出范围
        if (scale < 0.2f * progress) {
            scale = 0.2f * progress;
        } else if (scale > 1f * progress) {
            scale = 1f * progress;
        }

        if (mListener != null) {
            mListener.onDragProgress(alpha);
        }
        if (mProgressListener != null) {
            mProgressListener.onProgress();
        }
    }

    /**
     * 拖拽进度监听
     */
    public interface DragProgressListener {
        /**
         * 进度变化
         *
         */
        void onProgress();
    }

    public static void setAlpha(DragControllerBase controller, int alpha) {
        controller.alpha = alpha;
    }

    public static int getAlpha(DragControllerBase controller) {
        return controller.alpha;
    }

    public static DragViewPager.ActionListener getDragListener(DragControllerBase controller) {
        return controller.mListener;
    }
}
