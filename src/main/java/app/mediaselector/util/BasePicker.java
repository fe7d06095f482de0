/*
 * Base for pickers that open a target screen for a result. Subclasses supply the config object and
 * the target class, and setMedias stores the list to pass along. startPicker serializes the config
 * to JSON under "config" and the list under "medias". It then launches through the fragment while
 * that is still reachable, and through the activity otherwise.
 */
package app.mediaselector.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.ActivityUtils;
import app.core.util.JsonUtils;

import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.utils.BaseConfig;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 负责构建Intent并以startActivityForResult方式启动目标界面
 *
 */
public abstract class BasePicker {
    private static final String TAG = BasePicker.class.getSimpleName();

    /**
     * Weak references keep the picker from holding the host screen alive, so either may be cleared
     * by the time startPicker runs.
     */
    public final WeakReference<Activity> activityRef;

    public final WeakReference<Fragment> fragmentRef;

    public List<MediaEntity> medias;

    public BasePicker(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 获取配置类，用于给界面传递参数
     *
     */
    public abstract BaseConfig getConfig();

    /**
     * 获取目标界面类型
     *
     */
    public abstract Class<?> getTargetClass();

    public void setMedias(List<MediaEntity> medias) {
        this.medias = medias;
    }

    public void startPicker(int requestCode) {
        BaseConfig config = getConfig();
        // The mode is set on the object that getConfig returned, before it is serialized, so the
        // target always receives LOOP.
        config.invokeMode = BaseConfig.InvokeMode.LOOP;
        Activity activity = activityRef.get();
        // Without the activity there is no Context for the Intent, so nothing is launched even if
        // the fragment is still alive.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, getTargetClass());
        Bundle bundle = new Bundle();
        bundle.putString("config", JsonUtils.toJson(config));
        MediaUtils.putMediaList(bundle, medias, "medias");
        intent.putExtras(bundle);
        Fragment fragment = fragmentRef.get();
        if (fragment != null) {
            ActivityUtils.startFragmentForResult(fragment, intent, requestCode);
        } else {
            ActivityUtils.startActivityForResultSafely(activity, intent, requestCode);
        }
    }
}
