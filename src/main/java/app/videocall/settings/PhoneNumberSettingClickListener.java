/*
 * Receives row taps from the setting list. Unless AppUtil reports a fast repeat click, it passes
 * the tapped position to PhoneNumberSettingActivity.onPhoneNumberSelected. The view name sent with
 * each tap is not examined, and long presses do nothing.
 */
package app.videocall.settings;

import android.view.View;

import com.huawei.belderel.homepage.videocallpage.settingpage.PhoneNumberSettingActivity;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.util.AppUtil;

public class PhoneNumberSettingClickListener implements RecycleViewItemClickListener {
    public final PhoneNumberSettingActivity activity;

    public PhoneNumberSettingClickListener(PhoneNumberSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, ViewNameEnum viewNameEnum, int position) {
        if (AppUtil.isFastClick(view)) {
            return;
        }
        PhoneNumberSettingActivity.onPhoneNumberSelected(activity, position);
    }

    @Override
    public void onLongPress(View view, ViewNameEnum viewNameEnum, int position) {
        // Intentionally ignored
    }
}
