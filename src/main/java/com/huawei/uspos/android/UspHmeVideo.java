/*
 * Loads the native video libraries, stores the screen's pixel width, height and diagonal size in
 * configuration for the current instance, then calls native init with the Android context and an
 * optional shared OpenGL ES context. The diagonal comes from the display's real pixel size divided
 * by its dpi. It is rounded to one decimal and cached in mInch. The width and height come from the
 * default display's metrics.
 */
package com.huawei.uspos.android;

import android.content.Context;
import android.graphics.Point;
import android.opengl.EGLContext;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.math.BigDecimal;

/**
 * 自驱接口类<br>
 *
 */
public class UspHmeVideo {

    public static boolean m_bOpenGles = true;

    /**
     * 初始化Android OpenGL视频接口<br>
     * @param context    上下文<br>
     * @return int  返回错误码，参考宏定义
     */
    public static int initial(Context context) {
        UspSys.loadLibrary("HME-Video");
        UspSys.loadLibrary("usphmevideo");
        getWindowScreen(context);
        // No shared EGL context is passed here; the two-argument overload supplies one.
        return init(context, null);
    }
    
    /**
     * 初始化Android OpenGL视频接口<br>
     * @param context     上下文<br>
     * @param eglContext    Opengles Context<br>
     * @return int  返回错误码，参考宏定义
     */
    public static int initial(Context context, EGLContext eglContext) {
        UspSys.loadLibrary("HME-Video");
        UspSys.loadLibrary("usphmevideo");
        getWindowScreen(context);
        return init(context, eglContext);
    }
    
    /**
     * 获取窗口高度<br>
     * @param context 上下文<br>
     * @return int
     */
	public static int getWindowHeigh(Context context) {
        // getMetrics reports the app's display area, which can be smaller than the real panel size
        // that getScreenInch uses.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
	}
    
    /**
     * 获取窗口宽度<br>
     * @param context 上下文<br>
     * @return int
     */
	public static int getWindowWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
	}
    
    /**
     * 根据分辨率和手机本省尺寸计算屏幕的大小<br>
     * @param context 上下文<br>
     */
    public static void getWindowScreen(Context context) {
        int width = getWindowWidth(context);
        int hight = getWindowHeigh(context);
        
        double lengthInches = getScreenInch(context);
        // Falls back to instance 0 when no instance id has been set.
        Integer instanceId = UspSys.getInitialInstanceId();
        if (instanceId == null) {
        	instanceId = 0;
        }
        UspCfg.setUint(instanceId, 40, 24, width);
        UspCfg.setUint(instanceId, 40, 25, hight);
        // Stored as hundredths of an inch, so a 6.1-inch screen becomes 610.
        UspCfg.setUint(instanceId, 40, 26, (int) (lengthInches * 100));
    }
    
    /**
     * Cached diagonal in inches; 0 means not yet computed, so a failed computation is retried on
     * the next call.
     */
    static public double mInch = 0.0f;
    /**
     * 从硬件参数，计算手机尺寸<br>
     * @param context 上下文<br>
     * @return double
     */
	public static double getScreenInch(Context context) {

        if (mInch != 0.0d) {
            return mInch;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            @SuppressWarnings("deprecation")
			Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            Point size = new Point();
            // The real size includes system bars. For example, 1080x2340 px at 420 dpi on both
            // axes gives 2.571 and 5.571 in, squares 6.612 + 31.041 = 37.653, root 6.136, rounded
            // to 6.1.
            display.getRealSize(size);
            float realWidth = size.x;
            float realHeight = size.y;
            float x = (realWidth / displayMetrics.xdpi) * (realWidth / displayMetrics.xdpi);
            float y = (realHeight / displayMetrics.ydpi) * (realHeight / displayMetrics.ydpi);
            mInch = formatDouble(Math.sqrt(y + x), 1);//屏幕尺寸
        } catch(Exception e) {
            e.printStackTrace();
        }

        return mInch;
    }

    /**
     * 保留小数位数，并对小数最后一位四舍五入<br>
     * @param d 需要处理的数据<br>
     * @param scale 小数点位数<br>
     * @return double
     */
    public static double formatDouble(double d, int scale) {
        // The BigDecimal holds the exact binary value of d, so HALF_UP rounds that value; with
        // scale 1, 6.136 gives 6.1 and 6.25 gives 6.3.
        BigDecimal bd = new BigDecimal(d);
        BigDecimal bd1 = bd.setScale(scale,BigDecimal.ROUND_HALF_UP);
        return bd1.doubleValue();
    }
    
/////////////////////////////////////JNI INTERFACE////////////////////////////////////////////////////////
    public native static int init(Object context, Object eglContext);
    public native static long getHandle(Object context);
    public native static int destroy();
    
}
