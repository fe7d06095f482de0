/*
 * Receives the outcome of configuring a camera capture session for a CameraPreview. On success it
 * stores the session on the owner and starts the owner's repeating request; on failure it only
 * logs a warning.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;

import app.log2.Logger;

/**
 * 会话回调函数
 *
 */
public class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
    public final CameraPreview owner;

    public PreviewSessionCallback(CameraPreview owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigured(CameraCaptureSession captureSession) {
        Logger.info(true, CameraPreview.TAG, "createCameraPreviewSession onConfigured");

        // If the owner's camera device is null, the session is not stored and no repeating request
        // is issued.
        if (owner.cameraDevice == null) {
            return;
        }
        owner.captureSession = captureSession;
        owner.applyRepeatingRequest();
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession captureSession) {
        Logger.warn(true, CameraPreview.TAG, "createCameraPreviewSession onConfigureFailed");
    }
}
