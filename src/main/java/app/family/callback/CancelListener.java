/*
 * Dialog button handler that dismisses the dialog, clears the preview's showing flag, and then
 * opens the scanned QR result as a web link. The parsed result's URI is NFKC-normalized and
 * checked against the platform web URL pattern. A valid URI goes into an ACTION_VIEW intent, and
 * invalid input only shows a toast.
 */
package app.family.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import app.common.util.GeneralUtils;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

import java.text.Normalizer;

public class CancelListener implements DialogInterface.OnClickListener {
    public final HomeGroupQRCodeActivity activity;

    public CancelListener(HomeGroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        
        // This flag is cleared before validation, so it is reset on both the error path and the
        // launch path.
        HomeGroupQRCodeActivity.getCameraPreviewOf(activity).imageListener.isShowing = false;
        // NFKC folds compatibility characters, such as fullwidth letters to ASCII, before the URL
        // pattern check.
        String textUtf8 = Normalizer.normalize(
                HomeGroupQRCodeActivity.getParsedResultOf(activity).getURI(), 
                Normalizer.Form.NFKC
        );
        
        // 判断URI是否合法
        if (TextUtils.isEmpty(textUtf8) || !Patterns.WEB_URL.matcher(textUtf8).matches()) {
            ToastUtil.showShortToast(R.string.smarthome_url_error);
            return;
        }
        
        // 跳转到相关页面
        Intent intent = new Intent();
        intent.setData(Uri.parse(textUtf8));
        intent.setAction(Intent.ACTION_VIEW);
        GeneralUtils.startActivitySafe(HomeGroupQRCodeActivity.TAG, HomeGroupQRCodeActivity.getContextOf(activity), intent);
    }
}
