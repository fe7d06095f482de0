package app.core.home.family.qrcode.decode;

import app.camera.CameraPreview;

import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

/**
 * The scanner page's hold on its camera: stop ends the preview once a result is taken or the page
 * goes away.
 */
public class CameraHelper {
    public final HomeGroupQRCodeActivity activity;

    public CameraHelper(HomeGroupQRCodeActivity activity) {
        this.activity = activity;
    }

    public void stop() {
        CameraPreview preview = HomeGroupQRCodeActivity.getCameraPreviewOf(activity);
        if (preview != null) {
            preview.stopPreview();
        }
    }
}
