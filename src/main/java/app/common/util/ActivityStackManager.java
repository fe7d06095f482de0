/*
 * Keeps a process-wide stack of live Activity instances so the app can look screens up by class
 * name or finish them in bulk. Activities are added through pushActivity, and every removal goes
 * through popActivity, which both finishes the activity and drops it from the stack. The rewind
 * methods loop over getTopActivity and popActivity until a target class is on top, a count is
 * reached or the stack is empty. The stack is created lazily by pushActivity or isStackEmpty, so
 * the other methods treat a null stack as empty. LOCK guards singleton creation, stack creation,
 * the add in pushActivity and the check in isStackEmpty.
 */
package app.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.NoSuchElementException;
import java.util.Stack;

import app.log2.Logger;

public class ActivityStackManager {
    public static final String TAG = ActivityStackManager.class.getSimpleName();

    /**
     * Static, so it is shared by every instance; null until the first pushActivity or isStackEmpty
     * call, and its last element is treated as the top.
     */
    public static Stack<Activity> activityStack;

    /**
     * Created on the first getInstance call inside the LOCK block; volatile so every thread sees
     * the same object once it is set.
     */
    public static volatile ActivityStackManager instance;
    public static final Object LOCK = new Object();

    public static ActivityStackManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ActivityStackManager();
            }
            return instance;
        }

    }

    /**
     * 出栈操作.
     *
     * @param activity 需要出栈的Activity.
     */
    public void popActivity(Activity activity) {
        // Logs before the null check, so a pop attempted before any push is still recorded.
        Logger.logError(true,TAG, "popActivity:activity=",activity," activityStack=",activityStack);
        if (activityStack == null) {
            return;
        }

        // A null activity is ignored. finish is requested before removal, and remove drops only
        // the first equal entry, so an activity pushed twice leaves one entry behind.
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 入栈操作
     *
     * @param activity 需要入栈的Activity.
     */
    public void pushActivity(Activity activity) {
        // Null is dropped so this path never adds null entries; duplicates are not checked, so
        // pushing the same activity twice gives two entries.
        if (activity == null) {
            return;
        }
        Logger.logError(true,TAG, "pushActivity:activity=",activity," activityStack=",activityStack);

        synchronized (LOCK) {
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            activityStack.add(activity);
        }
    }

    /**
     * 是否为栈顶Activity
     *
     * @param className Activity ClassName
     * @return 是栈顶Activity返回true，反之false
     */
    public final boolean isTopActivity(String className) {
        // Compares the full runtime class name, package included, of the last element; an empty or
        // missing stack has no top, so the result is false.
        if (activityStack != null && !activityStack.isEmpty()) {
            Activity activity = activityStack.get(activityStack.size() - 1);
            String currClassName = activity.getClass().getName();
            if (TextUtils.equals(className, currClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前堆栈是否有该Activity
     *
     * @param className Activity ClassName
     * @return true if className is in activity stack, otherwise FALSE.
     */
    public boolean containsActivity(String className) {
        if (className == null) {
            return false;
        }
        if (activityStack != null && !activityStack.isEmpty()) {
            // Scans from bottom to top, stops at the first match and skips null entries.
            for (Activity activity : activityStack) {
                if (activity != null) {
                    String currClassName = activity.getClass().getName();
                    if (TextUtils.equals(className, currClassName)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 回退到到首页
     */
    public void popUntilMainActivity() {
        if (activityStack == null) {
            Logger.logInfo(false, TAG, "No activity exits");
            return;
        }

        // Pops until either listed class is on top. Each pop shrinks the stack by one, so if
        // neither class is present the loop ends on the empty check. Example: [Main, A, B] pops B,
        // then A, and stops with Main on top.
        while (!isTopActivity("com.huawei.belderel.activity.MainActivity") && !isTopActivity("com.huawei.belderel.activity.ToolsActivity")) {
            if (activityStack.empty()) {
                return;
            }
            Activity activity = getTopActivity();
            if (activity == null) {
                Logger.logInfo(false, TAG, "activity is null");
                break;
            }
            // An activity with the agreement class name halts the rewind and stays open, even when
            // the target lies below it.
            if (TextUtils.equals(activity.getClass().getName(), "com.huawei.belderel.activity.AgreementActivityNew")) {
                break;
            }

            popActivity(activity);
        }
    }

    /**
     * 从栈顶开始出栈3层
     */
    public void popTopActivities() {
        if (activityStack == null) {
            return;
        }
        // Pops at most three activities; with two on the stack, both are popped and the loop
        // returns on the empty check.
        int loop = 0;
        while (loop < 3) {
            if (activityStack.empty()) {
                return;
            }
            Activity activity = getTopActivity();
            if (activity == null) {
                break;
            }

            popActivity(activity);
            loop++;
        }
    }

    /**
     * Besides answering, it creates the stack when it is missing, so activityStack is non-null
     * after this call.
     */
    public boolean isStackEmpty() {
        synchronized (LOCK) {
            if (activityStack != null) {
                return activityStack.empty();
            } else {
                activityStack = new Stack<>();
                return true;
            }
        }
    }

    public void clearStack() {
        if (activityStack == null) {
            return;
        }

        // Pops from the top down, so activities finish in the reverse order of pushing; the steps
        // are the same as in finishAllActivities.
        while (!activityStack.empty()) {
            Activity activity = getTopActivity();
            if (activity == null) {
                break;
            }

            popActivity(activity);
        }
    }

    /**
     * 回退到首页
     */
    public void popUntilMainOnly() {
        if (activityStack == null) {
            Logger.logInfo(false, TAG, "No activity exits");
            return;
        }
        // Same rewind as popUntilMainActivity, but only the main class stops it, so the tools
        // activity is popped as well.
        while (!isTopActivity("com.huawei.belderel.activity.MainActivity")) {
            if (activityStack.empty()) {
                return;
            }
            Activity activity = getTopActivity();
            if (activity == null) {
                Logger.logInfo(false, TAG, "activity is null");
                break;
            }
            if (TextUtils.equals(activity.getClass().getName(), "com.huawei.belderel.activity.AgreementActivityNew")) {
                break;
            }
            popActivity(activity);
        }
    }

    /**
     * 获取栈顶的Activity
     *
     * @return 返回栈顶的Activity
     */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        // lastElement throws NoSuchElementException on an empty stack; the size check above
        // normally prevents that, and the catch turns it into a null result.
        try {
            return activityStack.lastElement();
        } catch (NoSuchElementException exception) {
            Logger.logError(true, TAG, "currentActivity:");
        }
        return null;
    }

    /**
     * 逐个出栈，直到栈顶为AgreementActivityNew
     */
    public void popUntilAgreement() {
        if (activityStack == null) {
            Logger.logInfo(false, TAG, "No activity exits");
            return;
        }
        // Runs until the agreement class is on top or the stack empties; no other class stops it,
        // so without an agreement activity it finishes every stacked activity.
        while (true) {
            boolean isTop = activityStack != null && !activityStack.isEmpty()
                    && TextUtils.equals("com.huawei.belderel.activity.AgreementActivityNew", activityStack.get(activityStack.size() - 1).getClass().getName());
            if (isTop) {
                return;
            }
            if (activityStack.empty()) {
                return;
            }
            Activity activity = getTopActivity();
            if (activity == null) {
                Logger.logInfo(false, TAG, "activity is null");
                break;
            }
            popActivity(activity);
        }
    }

    /**
     * 查找指定类名的 Activity
     *
     * @param className Activity ClassName
     * @return 返回指定的Activity
     */
    public Activity findActivity(String className) {
        if (className == null) {
            return null;
        }
        if (activityStack != null && !activityStack.isEmpty()) {
            // Returns the lowest, earliest-pushed match, because the scan runs from the bottom of
            // the stack.
            for (Activity activity : activityStack) {
                if (activity != null) {
                    String currClassName = activity.getClass().getName();
                    if (TextUtils.equals(className, currClassName)) {
                        return activity;
                    }
                }

            }
        }
        return null;
    }

    /**
     * 当前堆栈是否有该Activity 个数
     *
     * @param className Activity ClassName
     * @return 返回当前堆栈的Activity
     */
    public int countActivities(String className) {
        int count = 0;
        if (className == null) {
            return count;
        }
        if (activityStack != null && !activityStack.isEmpty()) {
            // Counts each entry whose runtime class name matches exactly; subclasses of the named
            // class are not counted.
            for (Activity activity : activityStack) {
                if (activity != null) {
                    String currClassName = activity.getClass().getName();
                    if (TextUtils.equals(className, currClassName)) {
                        count++;
                    }
                }

            }
        }
        return count;
    }

    /**
     * 结束栈顶所有 activity
     */
    public void finishAllActivities() {
        if (activityStack == null) {
            return;
        }

        while (!activityStack.empty()) {
            Activity activity = getTopActivity();
            if (activity == null) {
                break;
            }

            popActivity(activity);
        }
    }

    /**
     * 多进程开关
     */
    public boolean isMultiProcessEnabled(Context context) {
        if (context == null) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Reads the global setting webview_multiprocess; a missing value falls back to 0, and any
        // non-zero value counts as enabled.
        int value = Settings.Global.getInt(contentResolver, "webview_multiprocess", 0);

        boolean isOpen = value != 0;
        Logger.logInfo(false, TAG, "isMultipleProcessOpened is ", isOpen);
        return isOpen;
    }
}
