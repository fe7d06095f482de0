package log.upload;

import com.huawei.smarthome.local.logupload.LogUploadService;

/**
 * Runs the service's upload task processing while holding the service lock.
 */
public class LogUploadStopTask implements Runnable {

    public final LogUploadService service;

    public LogUploadStopTask(LogUploadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Synchronizing on LogUploadService.LOCK serializes this processing with any other code
        // holding that lock.
        synchronized (LogUploadService.LOCK) {
            service.processUploadTasks();
        }
    }
}
