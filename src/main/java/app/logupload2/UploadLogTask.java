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
        // Zips and uploads the crash logs, then ends the service given to the constructor.
        LogUploader.getInstance().upload2();
        UploadLogService.notifyUploadFinished(service);
    }
}
