/*
 * Starts activities (with or without a result request) and finishes them, skipping null arguments,
 * absorbing ActivityNotFoundException and applying the app's own open or finish animation through
 * overridePendingTransition right after the start or finish call. It also tells whether an
 * activity, a context or a fragment is still usable: isFragmentAlive builds on isActivityAlive,
 * and isContextAlive repeats the finishing and destroyed test after unwrapping one ContextWrapper
 * layer.
 */
package app.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huawei.belderel.R;

import java.util.Objects;
import java.util.Optional;

public class ActivityUtils {
    public static final String TAG = "e";

    /**
     * start appropriate activity
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (Objects.isNull(context) || Objects.isNull(intent)) {
            return;
        }
        try {
            context.startActivity(intent);
            // Only an Activity can override its pending transition, so a non-activity context such
            // as the application context starts the target with the default animation.
            if (context instanceof Activity) {
                ActivityUtils.overrideStartTransition((Activity) context);
            }
        } catch (ActivityNotFoundException e) {
            // A missing target is reported through TvLogger and swallowed, and the transition
            // override is skipped because the exception leaves the try block before it.
            TvLogger.logWarning(TAG, "startActivity Activity NotFound");
        }
    }

    /**
     * whether the Activity is alive
     */
    public static boolean isActivityAlive(Activity activity) {
        // False for null, for an activity that has called finish, and for one already destroyed.
        return (activity != null) && (!activity.isFinishing()) && (!activity.isDestroyed());
    }

    public static void overrideStartTransition(Activity activity) {
        if (Objects.isNull(activity)) {
            return;
        }
        activity.overridePendingTransition(R.anim.activity_start_open_enter, R.anim.activity_start_open_exit);
    }

    /**
     * start fragment for result with transition animation
     */
    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        if (Objects.isNull(fragment) || Objects.isNull(intent)) {
            return;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
            // getActivity() returns null for a fragment not attached to an activity, and
            // overrideStartTransition then does nothing.
            ActivityUtils.overrideStartTransition(fragment.getActivity());
        } catch (ActivityNotFoundException e) {
            TvLogger.logWarning(TAG, "startActivityForResult Activity NotFound");
        }
    }

    /**
     * start appropriate activity for result ,with transition animation
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        if (Objects.isNull(activity) || Objects.isNull(intent)) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            ActivityUtils.overrideStartTransition(activity);
        } catch (ActivityNotFoundException e) {
            TvLogger.logWarning(TAG, "startActivityForResult Activity NotFound");
        }
    }

    /**
     * finish activity start
     */
    public static void finishWithTransition(Activity activity) {
        // finish runs before the exit animation is set, the order overridePendingTransition needs
        // in order to apply to this finish; a null activity skips both.
        Optional.ofNullable(activity).ifPresent(Activity::finish);
        if (activity == null || Objects.isNull(activity)) {
            return;
        }
        activity.overridePendingTransition(R.anim.activity_finish_open_enter, R.anim.activity_finish_open_exit);
    }

    /**
     * Determines whether the specified Context object is not null and valid
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        // Only one wrapper layer is unwrapped, and a non-null base that is not an Activity counts
        // as alive, so an application context yields true.
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * whether the Fragment is added and its activity is alive
     *
     * @param fragment fragment
     */
    public static boolean isFragmentAlive(Fragment fragment) {
        // A null fragment or one without an activity gives false; otherwise both isAdded and
        // isActivityAlive must hold.
        return Optional.ofNullable(fragment)
                .map(Fragment::getActivity)
                .map(activity -> fragment.isAdded() && isActivityAlive(activity))
                .orElse(false);
    }
}
