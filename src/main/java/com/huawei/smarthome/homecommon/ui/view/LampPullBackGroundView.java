/*
 * Custom view for dragging a level between min and max (0 to 255 by default) by touch. The level
 * is shown as a bitmap revealed from its bottom edge upward. The bitmap comes from the
 * drawableResId attribute, with a default drawable. currentProgress and currentY are kept in step:
 * currentY is the top edge of the visible part, equal to progressHeight * (max - currentProgress)
 * / max, and is recomputed in onMeasure and setCurrentProgress. Touch moves update the progress
 * live, and only lifting the finger reports the final value to the listener.
 */
package com.huawei.smarthome.homecommon.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.log2.Logger;

import com.huawei.belderel.R;

/**
 * 可自定义图片的下拉进度控件<br>
 */
public class LampPullBackGroundView extends View {
    public static final String TAG = LampPullBackGroundView.class.getSimpleName();

    /**
     * 控件宽度
     */
    public int progressWidth;

    /**
     * 控件高度
     */
    public int progressHeight;

    /**
     * 最大值
     */
    public int max = 255;

    /**
     * 最小值
     */
    public int min;

    /**
     * current progress current progress
     */
    public int currentProgress;

    /**
     * bitmap bitmap
     */
    public Bitmap bitmap;

    /**
     * paint paint
     */
    public Paint paint;

    /**
     * CURRENT Y
     */
    public int currentY;

    /**
     * onProgressValueChangeListener onProgressValueChangeListener
     */
    private OnProgressValueChangeListener onProgressValueChangeListener;

    /**
     * constructor
     *
     * @param context context
     */
    public LampPullBackGroundView(Context context) {
        this(context, null);
    }

    /**
     * constructor:LampPullBackGroundView.
     *
     * @param context context
     * @param attrs   attrs
     */
    public LampPullBackGroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public LampPullBackGroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without a context, paint and bitmap stay null; onDraw then draws nothing and onMeasure
        // uses zero for the bitmap size.
        if (context == null) {
            return;
        }
        // 初始化属性
        TypedArray mTypedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.LampPullBackGroundView, defStyle, 0);

        // 读取图片资源，第二个参数为默认图片
        int color = mTypedArray.getResourceId(R.styleable.LampPullBackGroundView_drawableResId,
                R.drawable.image_lamp_light_010);

        paint = new Paint();

        // 关闭缩放的解码选项
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false, the resource is decoded at its stored pixel size with no density
        // scaling, so the measured size and the crop offsets are in those pixels.
        options.inScaled = false;
        bitmap = BitmapFactory.decodeResource(context.getResources(), color, options);
        mTypedArray.recycle();
        // onTouch事件需要获取焦点
        setFocusable(true);
    }

    /**
     * 最大值
     *
     * @return 最大值 max
     */
    public int getMax() {
        return max;
    }

    /**
     * 最小值
     *
     * @return 最小值 min
     */
    public int getMin() {
        return min;
    }

    /**
     * 控件宽度
     *
     * @return 控件宽度 progress width
     */
    public int getProgressWidth() {
        return progressWidth;
    }

    /**
     * CurrentProgress
     *
     * @return max - currentProgress
     */
    public int getCurrentPorgess() {
        // Returns the distance from the top of the range: with max 255 and progress 191, this
        // gives 64.
        return max - currentProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        super.onDraw(canvas);
        Logger.debug(true, TAG, new Object[]{"onDraw -- currentY:", currentY});
        if (bitmap != null) {
            // 在currentY位置向下绘制图片底部剩余部分
            if (currentY > 0 && currentY < progressHeight && currentY < bitmap.getHeight()) {
                // Rotating 180 degrees, keeping the top height minus cutHeight rows and rotating
                // back yields the original's rows from cutHeight down to the bottom. Drawing that
                // strip at y = currentY leaves each row in its own place and leaves the area above
                // currentY blank. Example: a bitmap of height 200 with currentY 160 gives a 40-row
                // strip drawn from y 160 to 200.
                Bitmap bm = null;
                if (bitmap != null) {
                    // 获取图片的高度
                    int bitmapHeight = bitmap.getHeight();
                    int cutHeight = currentY > bitmapHeight ? bitmapHeight : currentY;
                    Matrix matrix = new Matrix();
                    matrix.postRotate(180);
                    // 旋转180度
                    Bitmap reBitmap =
                            Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    // 裁掉原图顶部cutHeight高度
                    Bitmap newBitmapY =
                            Bitmap.createBitmap(reBitmap, 0, 0, bitmap.getWidth(), reBitmap.getHeight() - cutHeight,
                                    null, false);
                    Matrix matrixNew = new Matrix();
                    matrixNew.postRotate(180);
                    bm = Bitmap.createBitmap(newBitmapY, 0, 0,
                            newBitmapY.getWidth(), newBitmapY.getHeight(), matrixNew, true);
                }
                canvas.drawBitmap(bm, 0, currentY, paint);
            } else if (currentY <= 0) {
                // currentY at or above the top edge means full progress, so the whole bitmap is
                // drawn uncut.
                canvas.drawBitmap(bitmap, 0, 0, paint);
            } else {
                // currentY at or below progressHeight or the bitmap height means no part of the
                // bitmap is visible.
                Logger.debug(true, TAG, new Object[]{"onDraw -- do nothing"});
            }
        }
    }

    /**
     * LampPullBackGroundView onMeasure()
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // progressWidth and progressHeight take the size resolved in this pass. Under wrap_content or
        // an unspecified spec the bitmap's size is the wanted size.
        Logger.debug(true, TAG, new Object[]{"LampPullBackGroundView onMeasure()"});
        // 获得宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 获得图片宽度
        int width = bitmap != null ? bitmap.getWidth() : 0;
        // progressHeight first holds the bitmap height, so the height switch below can use it as
        // the wanted size.
        progressHeight = bitmap != null ? bitmap.getHeight() : 0;
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED: // 自适应
                widthSize = width;
                break;
            case MeasureSpec.AT_MOST: // wrap_content
                widthSize = Math.min(width, widthSize);
                break;
            // Exact specs keep the parent's size even when it is larger than the bitmap; onDraw
            // still draws the bitmap at its own size, without stretching.
            default: // match_parent,自定义确切的大小（指定值）
                break;
        }

        // 获得高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED: // 自动
                heightSize = progressHeight;
                break;
            case MeasureSpec.AT_MOST: // wrap_content
                heightSize = Math.min(progressHeight, heightSize);
                break;
            default: // match_parent,自定义确切的大小（指定值）
                break;
        }

        progressWidth = widthSize;
        progressHeight = heightSize;
        // 根据当前进度计算currentY
        currentY = progressHeight * (max - currentProgress) / max;
        Logger.debug(true, TAG,
                new Object[]{"mProgressWidth:", progressWidth, "mProgressHeight:", progressHeight});
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 设置控件宽度
     *
     * @param progressWidth 宽度
     */
    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    /**
     * 设置最大值
     *
     * @param max 最大值
     */
    public void setMax(int max) {
        // Non-positive values are ignored, keeping max above zero for the divisions in onMeasure
        // and setCurrentProgress. currentProgress is not re-clamped here.
        if (max > 0) {
            this.max = max;
        }
    }

    /**
     * 设置最小值
     *
     * @param min 最小值
     */
    public void setMin(int min) {
        this.min = min;
    }

    /**
     * setCurrentProgress
     *
     * @param currentProgress currentProgress
     */
    public void setCurrentProgress(int currentProgress) {
        // Clamps to min first and then to max, so if min exceeds max, the result is max. Example:
        // height 200, max 255 and a value of 300 clamp to 255, and currentY becomes 0, showing the
        // full bitmap.
        if (currentProgress < min) {
            currentProgress = min;
        }

        if (currentProgress > max) {
            currentProgress = max;
        }

        this.currentProgress = currentProgress;
        currentY = progressHeight * (max - currentProgress) / max;

        invalidate();
    }

    /**
     * onTouch事件部分----下拉回弹
     *
     * @param event event
     * @return flag for touch event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // 需要让父元素不拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        // The raw touch y becomes currentY. setCurrentProgress below replaces it with the value
        // derived from the clamped progress; it stays raw only when progressHeight is 0.
        currentY = (int) event.getY();
        switch (action) {
            // 按下要去拉伸显示
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (progressHeight > 0) {
                    // Inverts the currentY formula: height 200 and y 50 give 255 * 150 / 200 =
                    // 191, and currentY then becomes 200 * 64 / 255 = 50. Touches above the view
                    // give a progress over max, which is clamped to max.
                    setCurrentProgress(max * (progressHeight - currentY) / progressHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.debug(true, TAG, new Object[]{"onTouchEvent: ", currentY});
                if (progressHeight > 0) {
                    int progress = max * (progressHeight - currentY) / progressHeight;
                    // Clamped here as well, so the listener gets the same value that
                    // setCurrentProgress stores.
                    progress = (progress < min ? min : progress);
                    progress = (progress > max ? max : progress);
                    Logger.debug(true, TAG, new Object[]{"onTouchEvent-progress: ", progress});
                    setCurrentProgress(progress);
                    if (onProgressValueChangeListener != null) {
                        // 最后发送数据
                        onProgressValueChangeListener.onProgressUpViewValueChange(progress);
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed, including actions with no case, so the view keeps the whole
        // gesture.
        return true;
    }

    /**
     * 设置进度变化监听
     *
     * @param listener listener
     */
    public void setOnProgressValueChangeListener(OnProgressValueChangeListener listener) {
        this.onProgressValueChangeListener = listener;
    }

    /**
     * 对外部提供接口，监听变量
     */
    public interface OnProgressValueChangeListener {
        /**
         * 抬起手指后回调最终进度
         *
         * @param currentProgressValue currentProgressValue
         */
        void onProgressUpViewValueChange(int currentProgressValue);
    }
}
