/*
 * Makes a RadioGroup wrap its buttons into rows instead of one line. onMeasure measures every
 * child and adds up the rows, separated by a gap from DensityUtils.dpToPx with 8. onLayout repeats
 * the same greedy row breaking to place each child. Layout runs right to left when UiUtils reports
 * an RTL locale or the locale string splits into two parts starting with "ug", and left to right
 * otherwise. Children whose params are not MarginLayoutParams are logged and skipped in both
 * passes.
 */
package com.huawei.smarthome.local.feedback.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import display.density.DensityUtils;
import app.log2.Logger;
import app.common.util.UiUtils;
import app.common.ui.util.AppEnvironment;
import app.common.ui.util.LocaleUtil;

import java.util.Locale;

/**
 * RadioGroup重写实现自动换行
 *
 */

public class FrequencyRadioGroup extends RadioGroup {
    public static final String TAG = "FrequencyRadioGroup";

    // 处理过程中，当前行高度
    public int currentRowHeight;

    // 处理过程中，最大行宽
    public int maxRowWidth;

    // 代表该控件最终绘制的高度
    public int measuredHeight;

    // 代表该控件最终绘制的宽度
    public int measuredWidth;

    /**
     * FrequencyRadioGroup
     *
     * @param context context
     * @param attrs   attrs
     */
    public FrequencyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * FrequencyRadioGroup
     *
     * @param context context
     */
    public FrequencyRadioGroup(Context context) {
        super(context);
    }

    /**
     * onLayout
     *
     * @param changed changed
     * @param l l
     * @param t t
     * @param r r
     * @param b b
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // 判断是否为维吾尔语：语言标识由两段组成且首段为ug
        Locale locale = LocaleUtil.getCurrentLocale();
        boolean isUi = false;
        if (locale == null) {
            Logger.error(true, LocaleUtil.TAG, "isUighur locale is null");
        } else {
            String language = locale.toString();
            if (TextUtils.isEmpty(language)) {
                Logger.error(true, LocaleUtil.TAG, "isUighur language is empty");
            } else {
                String[] parts = null;
                if (language.contains("-")) {
                    parts = language.split("-");
                } else if (language.contains("_")) {
                    parts = language.split("_");
                }
                // Example: "ug_CN" has no "-", so it splits on "_" into two parts starting with
                // "ug", and isUi is true. A bare "ug" has no separator, so parts stays null and
                // isUi is false; a three-part string is also false.
                isUi = parts != null && parts.length == 2 && TextUtils.equals(parts[0], "ug");
            }
        }
        // The right-to-left pass mirrors the left-to-right one: x counts the width already used
        // from the right edge, starting at the right padding.
        if (isUi || UiUtils.isRtlLocale()) {
            int rows = getChildCount();
            int x = getPaddingRight();
            int y = getPaddingTop();
            int maxHeightOfRow = 0;
            // 子元素层序遍历
            for (int i = 0; i < rows; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (!(lp instanceof MarginLayoutParams)) {
                    Logger.warn(true, TAG, "child is invalid");
                    continue;
                }
                MarginLayoutParams childLp = (MarginLayoutParams) lp;
                // 获取此View实际宽度
                int leftSideX = x + childLp.leftMargin;
                int rightSideX = leftSideX + child.getMeasuredWidth() + childLp.rightMargin;
                // 加上本View会超过一行的可用宽度
                boolean widthExceed = rightSideX + getPaddingLeft() > r - l;

                // 定位行数
                if (widthExceed) {
                    // 换行,重制横坐标或定位列数
                    x = getPaddingRight();
                    // The next row starts below the current row's tallest child plus the gap.
                    y = y + maxHeightOfRow + DensityUtils.dpToPx(AppEnvironment.appContext, 8);
                    // 行高依然填的是本行第一个View的高度
                    maxHeightOfRow = getChildAt(i).getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
                } else {
                    maxHeightOfRow = Math.max(maxHeightOfRow, child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin);
                }

                // 定位此列
                int vLeft = r - l - x - childLp.rightMargin - child.getMeasuredWidth();
                int vTop = y + childLp.topMargin;
                // 确定起始位置后再重新赋摸哦x
                int vRight = vLeft + child.getMeasuredWidth();
                int vBottom = vTop + child.getMeasuredHeight();
                child.layout(vLeft, vTop, vRight, vBottom);

                // 纵列追加获取控件占用横坐标
                x += childLp.leftMargin + child.getMeasuredWidth() + childLp.rightMargin;
            }
        } else {
            int rows = getChildCount();
            int x = getPaddingLeft();
            int y = getPaddingTop();
            int maxHeightOfRow = 0;

            // 子元素层序遍历
            for (int i = 0; i < rows; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (!(lp instanceof MarginLayoutParams)) {
                    Logger.warn(true, TAG, "child is invalid");
                    continue;
                }
                MarginLayoutParams childLp = (MarginLayoutParams) lp;
                // 获取此View实际宽度
                int rightSideX = x + child.getMeasuredWidth() + childLp.rightMargin + childLp.leftMargin;
                // 加上本View会超过一行的可用宽度
                boolean widthExceed = rightSideX + getPaddingRight() > r - l;

                // 定位行数
                if (widthExceed) {
                    // 换行,重制横坐标或定位列数
                    x = getPaddingLeft();
                    // The next row starts below the current row's tallest child plus the gap.
                    y = y + maxHeightOfRow + DensityUtils.dpToPx(AppEnvironment.appContext, 8);
                    // 行高依然填的是本行第一个View的高度
                    maxHeightOfRow = getChildAt(i).getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
                } else {
                    maxHeightOfRow = Math.max(maxHeightOfRow, child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin);
                }

                // 定位此列
                int vLeft = x + childLp.leftMargin;
                int vTop = y + childLp.topMargin;
                // 确定起始位置后再重新赋摸哦x
                int vRight = vLeft + child.getMeasuredWidth();
                int vBottom = vTop + child.getMeasuredHeight();
                child.layout(vLeft, vTop, vRight, vBottom);

                // 纵列追加获取控件占用横坐标
                x += childLp.leftMargin + child.getMeasuredWidth() + childLp.rightMargin;
            }
        }
    }

    /**
     * onMeasure
     *
     * @param widthMeasureSpec  width MeasureSpec
     * @param heightMeasureSpec height MeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //定义子元素所需要的高度和宽度
        int totalHeight = 0;
        int totalWidth = 0;
        // 当前行高度,处理中
        int rowHeight = 0;
        // 当前行已占用宽度,处理中
        int usedWidth = 0;
        // 子元素个数
        int count = getChildCount();
        // 最大可用宽度,一般为parent宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Children must be measured first, because every measured size read below comes from this
        // call.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // 子元素层序遍历
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // RadioGroup's own layout params extend MarginLayoutParams, so children whose params
            // it generates pass this check.
            if (!(lp instanceof MarginLayoutParams)) {
                Logger.warn(true, TAG, "child is invalid");
                continue;
            }
            MarginLayoutParams childLp = (MarginLayoutParams) lp;
            // 记录处理本View前的行高和最大行宽
            currentRowHeight = rowHeight;
            maxRowWidth = totalWidth;
            // 获取此View实际占用宽度
            int childWidth = child.getMeasuredWidth() + childLp.leftMargin + childLp.rightMargin;
            // 获取本行已占用宽度
            int lineWidth = usedWidth + childWidth;
            // 加上本View会超过一行的可用宽度
            boolean widthExceed = lineWidth + getPaddingLeft() + getPaddingRight() > width;
            // 换行
            if (widthExceed) {
                // 总宽
                totalWidth = Math.max(usedWidth, maxRowWidth);
                // 换行
                totalHeight += currentRowHeight + DensityUtils.dpToPx(AppEnvironment.appContext, 8);
                // On a break, the finished row's width updates totalWidth and its height plus the
                // gap is added; this child then opens the next row. Example: available width 300,
                // no padding, three children 120 wide and 40 high: the third would reach 360 and
                // breaks, totalWidth becomes 240, and the last child adds its row, for 80 plus one
                // gap.
                rowHeight = child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
                usedWidth = childWidth;
            } else {
                rowHeight = Math.max(rowHeight,
                        child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin);
                usedWidth = lineWidth;
            }

            // 最后一行要重新设定totalHeight，再增加一次添加一行尺寸
            if (i == count - 1) {
                // The last row is never closed by a break, so its height and width are added here.
                totalHeight += rowHeight;
                // 比较最后一行宽度得到最大行宽
                totalWidth = Math.max(usedWidth, totalWidth);
            }
        }

        // 总宽度考虑父容器padding
        totalWidth = getPaddingLeft() + totalWidth + getPaddingRight();
        // totalWidth and totalHeight are content sizes up to here; padding is added only once, at
        // the end.
        totalHeight = getPaddingTop() + totalHeight + getPaddingBottom();

        int widthMode = MeasureSpec.getMode(MeasureSpec.getMode(widthMeasureSpec));
        // EXACTLY uses the spec size; any other mode uses the content size plus padding. Both
        // results also stay in the public measuredWidth and measuredHeight fields.
        measuredWidth = widthMode == MeasureSpec.EXACTLY ? width : totalWidth;
        int measuredHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        measuredHeight = measuredHeightMode == MeasureSpec.EXACTLY ? measuredHeightSize : totalHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
