/*
 * Dialog confirm handler that resumes QR scanning. It dismisses the dialog, clears the preview's
 * showing flag, unpauses the decode handler, and asks the message handler to restart the preview.
 */
package app.family.callback;

import android.content.DialogInterface;

import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

public class ConfirmListener implements DialogInterface.OnClickListener {
    public final HomeGroupQRCodeActivity activity;

    public ConfirmListener(HomeGroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        
        HomeGroupQRCodeActivity.getCameraPreviewOf(activity).imageListener.isShowing = false;
        HomeGroupQRCodeActivity.getDecodeHandlerOf(activity).paused = false;
        
        // The restart message is skipped when the handler is null, but both flags are still reset.
        if (HomeGroupQRCodeActivity.getMessageHandler(activity) != null) {
            HomeGroupQRCodeActivity.getMessageHandler(activity).sendEmptyMessage(R.id.restart_preview);
        }
    }
}
