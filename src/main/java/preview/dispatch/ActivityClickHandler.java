/*
 * Click handler that opens an activity named by an ActivityAction, resolving the class by
 * reflection and handing the action's config string to the new screen.
 */
package preview.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.util.ActivityUtils;
import app.core.util.DoubleClickListener;
import app.log2.Logger;

import com.huawei.preview.photo.PhotoPreviewDragActivity;

import preview.action.ActivityAction;

public class ActivityClickHandler extends DoubleClickListener {

    public final PhotoPreviewDragActivity activity;

    public final ActivityAction config;

    /**
     * Activity界面跳转
     *
     * @param activity 跳转的Activity
     * @param config 配置项
     */
    public ActivityClickHandler(PhotoPreviewDragActivity activity, ActivityAction config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Single clicks do nothing; only onDoubleClick starts navigation.
     */
    @Override
    public void onSingleClick() {
    }

    @Override
    public void onDoubleClick(View v) {
        try {
            // className must be a fully qualified class name; otherwise Class.forName throws and
            // only an error is logged.
            Intent intent = new Intent(activity, Class.forName(config.className));
            Bundle bundle = new Bundle();
            // The receiving activity reads the string under the key "config".
            bundle.putString("config", config.config);
            intent.putExtras(bundle);
            // Request code 2000 identifies this launch when its result returns to the preview
            // activity.
            ActivityUtils.startActivityForResultSafely(activity, intent, 2000);
        } catch (ClassNotFoundException ignored) {
            Logger.error(true, PhotoPreviewDragActivity.TAG, "initShowMore: ClassNotFoundException");
        }
    }
}
