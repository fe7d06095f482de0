/*
 * Click handler that finishes the global setting activity it was built with.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.GlobalSettingActivity;

public class GlobalSettingCloseListener implements View.OnClickListener {
    /**
     * Activity finished on click; it is used without a null check.
     */
    public final GlobalSettingActivity mWeakRef;

    public GlobalSettingCloseListener(final GlobalSettingActivity globalSettingActivity) {
        this.mWeakRef = globalSettingActivity;
    }

    @Override
    public void onClick(View view) {
        mWeakRef.finish();
    }
}
