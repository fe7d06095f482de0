/*
 * Button handler for a OneTouchMappingDialog on the video call settings screen. Both buttons
 * dismiss the dialog, and only the positive button then asks the activity to delete the device.
 */
package app.videocall.settings;

import com.huawei.belderel.homepage.videocallpage.settingpage.VideoCallSettingActivity;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

public class VideoCallSettingDialogListener implements OneTouchMappingDialog.OneTouchDialogListener {
    public final VideoCallSettingActivity activity;

    public final OneTouchMappingDialog dialog;

    public VideoCallSettingDialogListener(VideoCallSettingActivity activity, OneTouchMappingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClicked() {
        // The dialog is closed first, so it is gone before the delete request starts.
        dialog.dismiss();
        VideoCallSettingActivity.requestDeleteDevice(activity);
    }

    @Override
    public void onNegativeClicked() {
        dialog.dismiss();
    }
}
