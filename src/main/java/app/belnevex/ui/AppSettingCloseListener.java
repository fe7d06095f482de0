/*
 * Click handler that finishes the app-setting activity it was built with, whatever view was
 * clicked.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.AppSettingActivity;

public class AppSettingCloseListener implements View.OnClickListener {
    /**
     * Activity finished on click; it is used without a null check.
     */
    public final AppSettingActivity mWeakRef;

    public AppSettingCloseListener(final AppSettingActivity appSettingActivity) {
        this.mWeakRef = appSettingActivity;
    }

    @Override
    public void onClick(View view) {
        mWeakRef.finish();
    }
}
