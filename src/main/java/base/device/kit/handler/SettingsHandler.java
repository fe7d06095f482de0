package base.device.kit.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.KidsModeSettingsActivity;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the TV settings screens (picture, kids mode). 11: the command did not
 * reach the TV; 12: the TV is offline; 13: the TV is in standby. Each shows a one-button dialog.
 * 14: the kids-mode screen asks the TV again for the mode type in obj.
 */
public class SettingsHandler extends Handler {
    private final WeakReference<Activity> activityRef;

    private OneTouchMappingDialog dialog;

    public SettingsHandler(Activity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 11:
                showDialog(activity, R.string.belnevex_operate_fail_content);
                break;
            case 12:
                showDialog(activity, R.string.belnevex_offline_cannot_operation);
                break;
            case 13:
                showDialog(activity, R.string.IDS_device_offline_title);
                break;
            case 14:
                if (activity instanceof KidsModeSettingsActivity && msg.obj instanceof String) {
                    ((KidsModeSettingsActivity) activity).refreshKidsMode((String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    private void showDialog(Activity activity, int contentId) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new OneTouchMappingDialog(activity, R.style.Custom_Dialog_Style);
        dialog.setTitle(activity.getString(R.string.belnevex_operate_fail_title));
        dialog.setContent(activity.getString(contentId));
        dialog.setNegativeVisibility(View.GONE);
        dialog.setDividerVisibility(View.GONE);
        dialog.setPositiveText(R.string.IDS_plugin_harddisk_storage_notice);
        dialog.show();
    }
}
