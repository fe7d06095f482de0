package app.logupload2;

import com.huawei.smarthome.logupload.UploadLogService;

/**
 * the upload task runnable
 */
public class UploadLogTask implements Runnable {

    public final UploadLogService service;

    public UploadLogTask(UploadLogService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // When run, stops the service given to the constructor; it holds no other state.
        UploadLogService.stopUploadService(service);
    }
}
