package b.d.u.n.strategy;

import app.core.log.upload.http.UploadHttpClient;
import app.logupload.handler.FileUploader;
import app.logupload.handler.GetServerDomainHandler;
import app.logupload.handler.NotifyServerUpHandler;
import app.logupload.handler.PatchUploader;
import app.logupload.handler.ReUploadInfoHandler;
import app.logupload.handler.UploadHandler;
import app.logupload.transport.UploadConnection;

import com.huawei.smarthome.logupload.LogUploadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the handler chain of one upload: server domain and access token, upload info (new
 * patches, or the stored ones again when resuming), the patch transfers, and the success notice.
 * A handler's non-zero code ends the chain and is returned; 107 asks the caller to run it again,
 * and the retry state it set picks the step the next run starts from.
 */
public class DefaultUploadStrategy {
    public static final DefaultUploadStrategy INSTANCE = new DefaultUploadStrategy();

    public static DefaultUploadStrategy getInstance() {
        return INSTANCE;
    }

    public UploadChain createUploadChain(LogUploadInfo info) {
        UploadHttpClient client = new UploadHttpClient();
        UploadConnection connection = new UploadConnection();
        List<UploadHandler> handlers = new ArrayList<>(5);
        int state = info == null ? 0 : info.getProcessPolicyRetryState();
        // 10 retries the server domain, 11 the upload info, 14 the resumed upload info, 13 the
        // success notice; 0 is a first run.
        if (state == 0 || state == 10) {
            handlers.add(new GetServerDomainHandler(client));
        }
        if (state == 14 || (state == 0 && info != null && info.getPatchUploadInfoList() != null)) {
            handlers.add(new ReUploadInfoHandler(client));
            handlers.add(new FileUploader(connection));
        } else if (state != 13) {
            handlers.add(new PatchUploader(connection));
            handlers.add(new FileUploader(connection));
        }
        handlers.add(new NotifyServerUpHandler(client));
        return new UploadChain(handlers);
    }

    public static class UploadChain {
        public final List<UploadHandler> handlers;

        public UploadChain(List<UploadHandler> handlers) {
            this.handlers = handlers;
        }

        public int upload(LogUploadInfo info) {
            if (info == null) {
                return 101;
            }
            for (UploadHandler handler : handlers) {
                int ret = handler.execute(info);
                if (ret != 0) {
                    return ret;
                }
            }
            info.setProcessPolicyRetryState(0);
            return 0;
        }
    }
}
