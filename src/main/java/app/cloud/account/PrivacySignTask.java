/*
 * Runs a privacy-terms step as a monitored task. doRun hands the stored sign data and callback to
 * PrivacyTerms.queryGdprVersion. getIdentify returns the identifier supplied at construction
 * rather than a fixed name.
 */
package app.cloud.account;

import app.device.callback.ResultCallback;
import app.task2.MonitoredTask;

import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignData;

public class PrivacySignTask extends MonitoredTask {
    public final PrivacySignData signData;
    public final ResultCallback callback;
    public final String identify;

    public PrivacySignTask(CommControl commControl, PrivacySignData signData, ResultCallback callback, String identify) {
        this.signData = signData;
        this.callback = callback;
        this.identify = identify;
    }

    @Override
    public void doRun() {
        PrivacyTerms.queryGdprVersion(signData, callback);
    }

    @Override
    public String getIdentify() {
        return identify;
    }
}
