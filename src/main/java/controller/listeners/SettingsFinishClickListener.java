/*
 * Closes the settings activity when its finish button is tapped. The mode and switch listeners on
 * that screen store each change as it happens.
 */
package controller.listeners;

import android.view.View;

import com.huawei.belnevex.tvcontrollerclient.activity.ControlSettingsActivity;

/**
 * 设置页面完成按钮监听
 */
public class SettingsFinishClickListener implements View.OnClickListener {
    public final ControlSettingsActivity activity;

    public SettingsFinishClickListener(ControlSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
