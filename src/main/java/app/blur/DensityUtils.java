/*
 * Converts dp values to pixels in two ways: dip2px scales by the display density and rounds half
 * up, while dpToPx scales by horizontal dpi over 160 and uses Math.round. Both log and return 0
 * when the context is null.
 */
package app.blur;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 获取和设置视图像素工具类
 */
public final class DensityUtils {

    /**
     * 日志标签
     */
    public static final String TAG = "va";

    /**
     * 格式化尺寸
     *
     * @param context  上下文对象
     * @param fWidgetInDp 组件DP
     * @return 格式化后的尺寸
     */
    public static int dip2px(Context context, float fWidgetInDp) {
        if (context == null) {
            LogUtil.logInfo(TAG, "dip2px context is null.");
            return 0;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float fMetrics = dm.density;
        // Adding 0.5 before the int cast rounds half up for positive values, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (fWidgetInDp * fMetrics + 0.5f);
    }

    /**
     * dp转换为像素
     * @param context 上下文参数
     * @param iDipValue dp值
     * @return 像素
     */
    public static int dpToPx(Context context, int iDipValue) {
        if (null == context) {
            LogUtil.logInfo(TAG, "dpToPx context is null.");
            return 0;
        }

        // The scale comes from the physical horizontal dpi rather than the density bucket, e.g.
        // xdpi 320 gives 2.0, so 10 dp becomes 20 px.
        final float fScale = context.getResources().getDisplayMetrics().xdpi / 160f;
        return Math.round(iDipValue * fScale);
    }
}
