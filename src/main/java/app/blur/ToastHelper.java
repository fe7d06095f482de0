/*
 * Shows toasts through ToastUtil, using an application context read once from
 * CommonUtils.getAppContext when the class loads. Every show method logs and returns when that
 * context is null. cancelToast needs no context.
 */
package app.blur;

import app.common.CommonUtils;

import android.content.Context;

import com.huawei.smarthome.common.lib.utils.ToastUtil;

public class ToastHelper {
    /**
     * Set by the static initializer below. If it is null then, it stays null unless some code
     * assigns it.
     */
    public static Context appContext;

    public static final String TAG = "ib";

    static {
        ToastHelper.appContext = CommonUtils.getAppContext();
    }

    public static void showToastRes(int resId) {
        if (ToastHelper.appContext == null) {
            LogUtil.logInfo(TAG, "context is null.");
            return;
        }
        ToastHelper.showToast(ToastHelper.appContext.getResources().getText(resId), 0);
    }

    public static void showToastResWithDuration(int resId, int duration) {
        if (ToastHelper.appContext == null) {
            LogUtil.logInfo(TAG, "context is null.");
            return;
        }
        ToastHelper.showToast(ToastHelper.appContext.getResources().getText(resId), duration);
    }

    /**
     * Duration 0 shows a short toast and 1 a long one. Any other value is passed as a custom
     * duration, with the text converted to a string and null turned into "".
     */
    public static void showToast(CharSequence text, int duration) {
        if (ToastHelper.appContext == null) {
            LogUtil.logInfo(TAG, "context is null.");
            return;
        }

        if (duration == 0) {
            ToastUtil.showShortToast(ToastHelper.appContext, text);
        } else if (duration == 1) {
            ToastUtil.showLongToast(ToastHelper.appContext, text);
        } else {
            String message = text == null ? "" : text.toString();
            ToastUtil.showToastWithDuration(ToastHelper.appContext, message, duration);
        }
    }

    public static void cancelToast() {
        ToastUtil.cancelCurrentToast();
    }
}
