/*
 * Gets the user's consent to screen capture and hands the resulting MediaProjection to the bound
 * control service. onCreate binds ControlService and launches the system consent dialog at the
 * same time. The service binder arrives later through the inner connection class and is stored in
 * controlService. onActivityResult either starts capture on that binder or, after a denial, a null
 * projection or an unexpected request code, sends a stop-cast broadcast that requires a permission
 * to receive. It then always finishes, and onDestroy unbinds. If the binder has not connected by
 * the time the result arrives, capture is not started.
 */
package com.huawei.tshare.source.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;

import app.log3.Logger;
import com.huawei.tshare.source.service.BackgroundStopTask;

import com.huawei.tshare.source.service.ControlService;

/**
 * 权限弹框
 *
 */
public class PermissionActivity extends Activity {
    /**
     * Tags the consent dialog so onActivityResult can recognise its result; any other request code
     * is handled as a failure and triggers the stop-cast broadcast.
     */
    private static final int REQUEST_CODE = 101;

    public MediaProjectionManager mediaProjectionManager;

    /**
     * Set only by ControlServiceConnection once the bind completes and cleared on disconnect, so
     * it can still be null when the consent result comes back.
     */
    public BackgroundStopTask controlService;

    public ServiceConnection serviceConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serviceConnection = new ControlServiceConnection();
        // 启动控制服务
        Intent serviceIntent = new Intent(this, ControlService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the binding is held until
        // onDestroy.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        Object manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The instanceof test also rejects a null return; without a manager no dialog starts, so
        // onActivityResult is never called for it.
        if (manager instanceof MediaProjectionManager) {
            mediaProjectionManager = (MediaProjectionManager) manager;
            // 启动用户授权弹框，通知用户允许录屏
            Intent permissionIntent = mediaProjectionManager.createScreenCaptureIntent();
            try {
                startActivityForResult(permissionIntent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Logger.error("Start activity failed.");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (serviceConnection != null) {
            // Resetting the field after unbinding stops a second unbindService on the same
            // connection, which Android rejects with IllegalArgumentException.
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            Logger.discardLog("start screen capture");
            // Any result other than RESULT_OK, including the user backing out of the dialog, stops
            // the cast instead of capturing.
            if (resultCode != RESULT_OK) {
                // 用户取消授权
                Logger.warn("The screen recording permission is canceled. Stop the screen casting.");
                sendBroadcast(new Intent("com.huawei.tshare.action.STOP_CAST"),
                    "com.huawei.permission.STOP_CAST");
            } else {
                // 走到这里说明用户已经授权录屏
                if (mediaProjectionManager != null) {
                    // The projection must be built from the exact resultCode and data Intent
                    // returned by the consent dialog.
                    MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                    if (mediaProjection == null) {
                        Logger.error("MediaProjection is null, can't start capture");
                        sendBroadcast(new Intent("com.huawei.tshare.action.STOP_CAST"),
                            "com.huawei.permission.STOP_CAST");
                    } else {
                        // 开始录屏
                        if (controlService != null) {
                            ((ControlService.ControlBinder) controlService).startCapture(mediaProjection);
                        }
                    }
                }
            }
        } else {
            Logger.error("requestCode is wrong, requestCode:" + requestCode);
            sendBroadcast(new Intent("com.huawei.tshare.action.STOP_CAST"),
                "com.huawei.permission.STOP_CAST");
        }
        // Reached on every path, so the activity lives only for one consent round; finishing leads
        // to onDestroy, which releases the service binding.
        finish();
    }

    /**
     * 控制服务连接对象
     *
     */
    private class ControlServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a binder of this type is kept; any other binder leaves controlService null, and
            // capture is then skipped.
            if (service instanceof BackgroundStopTask) {
                controlService = (BackgroundStopTask) service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (controlService != null) {
                controlService = null;
            }
        }
    }
}
