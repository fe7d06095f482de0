/*
 * Static UI helpers that map a style identifier to a small integer code, play short scale
 * animations on a view, widen a view's touch area through its parent, and check whether a Context
 * can still be used. The touch-area change is posted to the parent, so TouchAreaInsetter reads the
 * child's hit rect on a later pass of the UI thread rather than during this call.
 */
package app.blur;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class BizItemViewUtils {
    public static final String TAG = "xb";
    public static Map<String, Integer> styleCache = new HashMap<>(50);
    public static boolean styleCacheReady = false;

    /**
     * Builds a new lookup map on every call. Keys "biz_item_a_style" through "biz_item_k_style"
     * map to 0 through 10. A null, empty or unlisted id returns 999. For example,
     * "biz_item_c_style" gives 2 and "biz_item_z_style" gives 999.
     */
    public static int getBizItemStyle(String styleId) {
        if (TextUtils.isEmpty(styleId)) {
            return 999;
        }
        Map<String, Integer> styleMap = new HashMap<>(50);
        styleMap.put("biz_item_a_style", 0);
        styleMap.put("biz_item_b_style", 1);
        styleMap.put("biz_item_c_style", 2);
        styleMap.put("biz_item_d_style", 3);
        styleMap.put("biz_item_e_style", 4);
        styleMap.put("biz_item_f_style", 5);
        styleMap.put("biz_item_g_style", 6);
        styleMap.put("biz_item_h_style", 7);
        styleMap.put("biz_item_i_style", 8);
        styleMap.put("biz_item_j_style", 9);
        styleMap.put("biz_item_k_style", 10);
        if (!styleMap.containsKey(styleId)) {
            return 999;
        }
        return styleMap.get(styleId).intValue();
    }

    /**
     * Plays scaleX and scaleY together from the given scale back to 1.0 over 100 ms. A scale of
     * 0.9 makes the view grow back to its natural size.
     */
    public static void animateScaleFrom(View view, float scale) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f);
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.setDuration(100L).start();
    }

    /**
     * The reverse of animateScaleFrom: the view animates from 1.0 to the given scale and stays
     * there once the 100 ms animation ends.
     */
    public static void animateScaleTo(View view, float scale) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale);
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.setDuration(100L).start();
    }

    /**
     * The parameter order here is top, bottom, left, right, unlike ScreenUtils.expandTouchArea.
     * Nothing happens when the parent is not a View, for example before the view is attached.
     */
    public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
        if (view == null) {
            LogUtil.logInfo(TAG, "view is null.");
            return;
        }
        if (view.getParent() instanceof View) {
            View parentView = (View) view.getParent();
            parentView.post(new TouchAreaInsetter(view, top, bottom, left, right, parentView));
        }
    }

    /**
     * Falls back to the container's context only when the given context is null. The result is
     * null when both arguments are null.
     */
    public static Context resolveContext(Context context, ImageView container) {
        if (context == null && container != null) {
            context = container.getContext();
        }
        return context;
    }

    /**
     * Any non-null Context that is not an Activity counts as alive. An Activity counts as alive
     * only while it is neither finishing nor destroyed.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null");
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                LogUtil.logInfo(TAG, "activity is finishing or destroyed.");
                return false;
            }
        }
        return true;
    }
}
