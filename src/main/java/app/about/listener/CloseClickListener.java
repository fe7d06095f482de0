/*
 * Click handler that closes the held information screen by finishing its activity whenever the
 * bound view is clicked.
 */
package app.about.listener;

import android.view.View;

import com.huawei.smarthome.about.InformationActivity;

/**
 * 关闭点击事件
 */

public class CloseClickListener implements View.OnClickListener {
    public final InformationActivity activity;

    public CloseClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
