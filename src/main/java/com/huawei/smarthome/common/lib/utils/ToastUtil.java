/*
 * Shows one toast at a time across the app. Each show method first cancels the toast held in
 * currentToast, then on the main thread builds and shows a new one directly, or otherwise posts a
 * message to a main-looper handler that builds it with the application context. createToast
 * applies a themed style and centers the message text. showToastWithDuration keeps a long toast
 * visible by showing it again every 3000 ms until a delayed hide message cancels it. Any call
 * whose context is a finishing or destroyed activity is dropped.
 */
package com.huawei.smarthome.common.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ui.util.AppEnvironment;
import app.common.util.DeviceCheck;
import app.common.util.ObjectConverter;

/**
 * toast显示工具类
 *
 */
public class ToastUtil extends Toast {
    /**
     * toast显示句柄
     */
    public static Handler toastHandler;

    /**
     * 消息内容为CharSequence 文本的short toast
     */
    private static final int MSG_SHOW_SHORT_TOAST_TEXT = 4081;

    /**
     * 消息内容为CharSequence 文本的long toast
     */
    private static final int MSG_SHOW_LONG_TOAST_TEXT = 4080;

    /**
     * 消息内容为CharSequence 文本的short toast
     */
    private static final int MSG_SHOW_SHORT_TOAST_TEXT_SYNC = 4082;

    /**
     * long toast，可指定show duration
     */
    private static final int MSG_SHOW_TOAST_WITH_DURATION = 4083;

    /**
     * 消息内容为CharSequence 文本的short toast, 指定居中显示
     */
    private static final int MSG_SHOW_TOAST_CENTER_DISPLAY = 4084;

    /**
     * Cancels the current toast and ends the re-show loop by removing any queued show-next
     * message.
     */
    private static final int MSG_HIDE_TOAST_IMMEDIATELY = 1;

    /**
     * Shows the current toast again and, while a hide message is still queued, schedules itself
     * 3000 ms later.
     */
    private static final int MSG_HIDE_TOAST_SHOW_NEXT = 2;

    /**
     * 当前显示的toast，不能同时显示多个toast
     */
    public static volatile Toast currentToast;

    /**
     * 同步显示toast时使用的锁
     */
    public static final Object toastLock = new Object();

    static {
        // Bound to the main looper, so every queued message shows or hides toasts on the UI thread
        // whatever thread posted it.
        toastHandler = new ToastHandler(Looper.getMainLooper());
    }

    public ToastUtil(Context context) {
        super(context);
    }

    /**
     * 显示toast
     *
     * @param resId  字符串资源
     */
    public static void showShortToast(int resId) {
        // Uses the application context, so this overload skips the destroyed-activity check;
        // appContext must already be set, or getText throws.
        showShortToast(AppEnvironment.appContext, AppEnvironment.appContext.getText(resId));
    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param resId 字符串资源
     */
    public static void showShortToast(Context context, int resId) {
        // Returns silently when there is no context or no resources to resolve the string.
        if (context == null || context.getResources() == null) {
            return;
        }
        showShortToast(context, context.getResources().getText(resId));
    }

    /**
     * 显示toast
     *
     * @param toastContent 显示文本
     */
    public static void showShortToast(String toastContent) {
        showShortToast(AppEnvironment.appContext, toastContent);
    }

    public static void showShortToast(Context context, CharSequence charSequence) {
        if (context == null || isContextDestroied(context)) {
            return;
        }

        // Cancelling first keeps a single toast on screen and also drops a pending hide message
        // left by a duration toast.
        cancelCurrentToast();
        if (isOnMainThread()) {
            currentToast = createToast(context, charSequence, Toast.LENGTH_SHORT);
            currentToast.show();
        } else {
            // Off the main thread only the text travels in the message; the handler builds the
            // toast with the application context, not with the caller's context.
            Message msg = toastHandler.obtainMessage(MSG_SHOW_SHORT_TOAST_TEXT);
            msg.obj = charSequence;
            msg.sendToTarget();
        }
    }

    /**
     * Never returns null. Without resources, it returns a bare Toast with no text, so callers can
     * call show() without checks.
     */
    public static Toast createToast(Context context, CharSequence charSequence, int duration) {
        if (context == null || context.getResources() == null) {
            return new Toast(AppEnvironment.appContext);
        }

        // Looks up a themed toast style by name; getIdentifier returns 0 when no such style
        // exists.
        int tostStyle = context.getResources().getIdentifier("androidhwext:style/Theme.Emui.Toast", null, null);
        // Resolves the platform id of the message TextView inside the classic toast layout.
        int mesageLabel = Resources.getSystem().getIdentifier("message", "id", "android");
        Toast toast = Toast.makeText(new ContextThemeWrapper(context, tostStyle), charSequence, duration);

        if (toast == null) {
            return new Toast(context);
        }
        // From API 30 a text toast has no view: the system shows its text.
        if (toast.getView() == null) {
            return toast;
        }

        // On layouts that still have a view, the message text is centered; if the id is not found,
        // the toast is returned unchanged.
        TextView view = toast.getView().findViewById(mesageLabel);
        if (view != null) {
            view.setGravity(Gravity.CENTER);
        }
        return toast;
    }

    public static boolean isOnMainThread() {
        // A thread with no looper gets null from myLooper, so it counts as off the main thread.
        return DeviceCheck.isEqual(Looper.getMainLooper(), Looper.myLooper());
    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param charSequence toast显示内容
     */
    public static void showLongToast(Context context, CharSequence charSequence) {
        if (context == null || isContextDestroied(context)) {
            return;
        }

        cancelCurrentToast();
        if (isOnMainThread()) {
            currentToast = createToast(context, charSequence, Toast.LENGTH_LONG);
            currentToast.show();
        } else {
            // Same hand-off as the short variant, but the handler shows the toast with
            // LENGTH_LONG.
            Message msg = toastHandler.obtainMessage(MSG_SHOW_LONG_TOAST_TEXT);
            msg.obj = charSequence;
            msg.sendToTarget();
        }
    }

    /**
     * 默认长时toast显示
     *
     * @param context 上下文
     * @param resId 内容id
     */
    public static void showLongToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // Resolves the text with the caller's context, then the CharSequence overload applies the
        // destroyed-activity check.
        showLongToast(context, context.getResources().getText(resId));
    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param charSequence toast显示内容
     */
    public static void showShortToastSync(Context context, String charSequence) {
        // Holding toastLock across the check, the cancel and the show or post stops two callers of
        // this method from interleaving; the other show methods do not take the lock.
        synchronized (toastLock) {
            if (context == null || isContextDestroied(context)) {
                return;
            }
            // Reads the volatile field once so the null check and the cancel act on the same
            // toast; unlike cancelCurrentToast, the field is not cleared and pending hide messages
            // stay queued.
            Toast toast = currentToast;
            if (toast != null) {
                toast.cancel();
            }
            if (isOnMainThread()) {
                int duration = Toast.LENGTH_SHORT;
                currentToast = createToast(context, charSequence, duration);
                currentToast.show();
            } else {
                Message msg = toastHandler.obtainMessage(MSG_SHOW_SHORT_TOAST_TEXT_SYNC);
                msg.obj = charSequence;
                msg.sendToTarget();
            }
        }
    }

    /**
     * 显示toast，可指定show duration
     *
     * @param context 上下文
     * @param charSequence toast显示内容
     * @param duration 显示时长
     */
    public static void showToastWithDuration(Context context, String charSequence, int duration) {
        if (context == null || isContextDestroied(context)) {
            return;
        }
        cancelCurrentToast();
        if (isOnMainThread()) {
            // Always built as a long toast; duration only sets when the hide fires. Example: with
            // 7000, the toast shows at 0, is shown again at 3000 and 6000 ms, and at 7000 ms it is
            // cancelled and the show-next queued for 9000 is removed.
            currentToast = createToast(context, charSequence, Toast.LENGTH_LONG);
            toastHandler.sendEmptyMessage(MSG_HIDE_TOAST_SHOW_NEXT);
            toastHandler.sendEmptyMessageDelayed(MSG_HIDE_TOAST_IMMEDIATELY, duration);
        } else {
            Message msg = toastHandler.obtainMessage(MSG_SHOW_TOAST_WITH_DURATION);
            msg.obj = charSequence;
            // The duration travels in arg1, and the handler schedules the hide from it.
            msg.arg1 = duration;
            msg.sendToTarget();
        }
    }

    public static void cancelCurrentToast() {
        // Clearing the hide message also ends a running re-show loop: a show-next that is already
        // queued still fires once, shows whatever currentToast is then, and does not reschedule.
        Toast toast = currentToast;
        if (toast != null) {
            toast.cancel();
            currentToast = null;
        }
        if (toastHandler.hasMessages(MSG_HIDE_TOAST_IMMEDIATELY)) {
            toastHandler.removeMessages(MSG_HIDE_TOAST_IMMEDIATELY);
        }
    }

    /**
     * 判断context是否已经销毁
     *
     * @param context 上下文
     * @return 已经销毁 true 未销毁false
     */
    public static boolean isContextDestroied(Context context) {
        // Only an Activity can count as destroyed; any other context, such as the application
        // context, always passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    private static class ToastHandler extends Handler {
        public ToastHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE_TOAST_IMMEDIATELY:
                    // The field is cleared so a later show-next finds nothing to show.
                    if (currentToast != null) {
                        currentToast.cancel();
                        currentToast = null;
                    }
                    if (hasMessages(MSG_HIDE_TOAST_SHOW_NEXT)) {
                        removeMessages(MSG_HIDE_TOAST_SHOW_NEXT);
                    }
                    break;
                case MSG_HIDE_TOAST_SHOW_NEXT:
                    if (currentToast != null) {
                        currentToast.show();
                    }
                    if (hasMessages(MSG_HIDE_TOAST_IMMEDIATELY)) {
                        // Reschedules only while the hide is still pending, which keeps the toast
                        // on screen past the long toast length until the hide fires.
                        sendEmptyMessageDelayed(MSG_HIDE_TOAST_SHOW_NEXT, 3000);
                    }
                    break;
                case MSG_SHOW_LONG_TOAST_TEXT:
                    if (msg.obj instanceof CharSequence) {
                        // Non-text objects are ignored, so nothing is shown and the previous toast
                        // stays cancelled.
                        currentToast = createToast(AppEnvironment.appContext, (CharSequence) msg.obj, Toast.LENGTH_LONG);
                        currentToast.show();
                    }
                    break;
                case MSG_SHOW_SHORT_TOAST_TEXT:
                    if (msg.obj instanceof CharSequence) {
                        currentToast = createToast(AppEnvironment.appContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT);
                        currentToast.show();
                    }
                    break;
                case MSG_SHOW_SHORT_TOAST_TEXT_SYNC:
                    // Unlike the other cases, no instanceof check guards this one; the object goes
                    // through castOrNull and the toast is shown either way.
                    currentToast = createToast(AppEnvironment.appContext,
                            ObjectConverter.castOrNull(msg.obj, CharSequence.class), Toast.LENGTH_SHORT);
                    currentToast.show();
                    break;
                case MSG_SHOW_TOAST_WITH_DURATION:
                    // An Integer is taken as a string resource id for Toast.makeText;
                    // showToastWithDuration only posts text, so calls from it reach the
                    // CharSequence branch.
                    if (msg.obj instanceof Integer) {
                        currentToast = Toast.makeText(AppEnvironment.appContext, (Integer) msg.obj, Toast.LENGTH_LONG);
                        toastHandler.sendEmptyMessage(MSG_HIDE_TOAST_SHOW_NEXT);
                        toastHandler.sendEmptyMessageDelayed(MSG_HIDE_TOAST_IMMEDIATELY, msg.arg1);
                    } else if (msg.obj instanceof CharSequence) {
                        currentToast = createToast(AppEnvironment.appContext, (CharSequence) msg.obj, Toast.LENGTH_LONG);
                        toastHandler.sendEmptyMessage(MSG_HIDE_TOAST_SHOW_NEXT);
                        toastHandler.sendEmptyMessageDelayed(MSG_HIDE_TOAST_IMMEDIATELY, msg.arg1);
                    }
                    break;
                case MSG_SHOW_TOAST_CENTER_DISPLAY:
                    if (msg.obj instanceof CharSequence) {
                        currentToast = createToast(AppEnvironment.appContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT);
                        // Same as the short text case, but the toast is placed at the center of
                        // the screen with no offset.
                        currentToast.setGravity(Gravity.CENTER, 0, 0);
                        currentToast.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
