/*
 * Runnable that starts screen casting for a control service. It first checks that the service's
 * capture control and the context exist, then cancels the auto-stop timer. If the home key was
 * pressed it stops casting instead; otherwise it asks the ScreenCapture to request capture
 * permission, handing the RTSP session on as the callback.
 */
package app.control;

import android.content.Context;

import app.cast.ScreenCapture;
import app.log.Helpers;
import app.log3.Logger;
import app.rtsp.RtspSession;

import com.huawei.tshare.source.service.ControlService;

/**
 * 开始投屏的任务
 */
public class StartPlayTask implements Runnable {

    public final ControlService service;

    /**
     * RTSP session that is handed on to requestPermission.
     */
    public final RtspSession callback;
    public final Context context;

    public StartPlayTask(ControlService service, Context context, RtspSession callback) {
        this.service = service;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Returning here leaves mCastTimer running, so the service still stops itself once the
        // countdown ends.
        if (service.mCaptureControl == null || context == null) {
            Logger.error(Helpers.newBuilderOf("Fail to start paly,CaptureControl:").append(
                    service.mCaptureControl).append(" context:").append(context).toString());
            return;
        }
        Logger.warn("Cancel count down!");
        // 开始投屏时取消超时自动停止服务的计时器
        service.mCastTimer.cancel();

        /**
         * 如果homekey按下，app在后台，则不开始投屏，直接返回
         */
        if (service.mHomeKeyPressed) {
            // The flag is cleared so only one start is refused. The service is stopped through
            // the binder's stopCast instead of requesting capture permission.
            Logger.error("Homekey, app is in background, not start play");
            service.mHomeKeyPressed = false;
            service.new ControlBinder().stopCast();
            return;
        }
        ((ScreenCapture) service.mCaptureControl).requestPermission(context, callback);
    }
}
