/*
 * Builds the cloud login request from the stored account info and sends it through CommControl,
 * wrapping the caller's ResultCallback so the error code is logged before the result is passed on.
 * A shared instance comes from getInstance. LoginManager calls loginWithHmsInfo with its
 * loginCallback, so both the local -1 error and the wrapped result go to that callback.
 */
package account.login;

import android.text.TextUtils;

import app.cloud.account.AccountManager;
import app.cloud.account.CommControl;
import app.device.callback.ResultCallback;
import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.LoginEntity;

public class SmarthomeAccount extends AccountBase {

    // 定义日志标签
    public static final String TAG = "o";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * lock is taken only while instance is still null.
     */
    public static volatile SmarthomeAccount instance;
    public static final Object lock = new Object();

    public SmarthomeAccount() {
        Logger.debug(true, TAG, "new SmarthomeAccount()");
    }

    public static SmarthomeAccount getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new SmarthomeAccount();
                }
            }
        }
        return instance;
    }

    /**
     * 异步登录
     *
     * @param callback 登录回调
     */
    public void loginAsync(ResultCallback callback) {
        // A null callback makes the call a no-op.
        if (null == callback) {
            return;
        }
        // Goes through AccountManager.logout; CallbackWrapper passes errCode, errInfo and errObj
        // on unchanged.
        AccountManager.logout(new CallbackWrapper(callback));
    }

    /**
     * 通过HMS账号信息登录
     *
     * @param callback 登录回调
     */
    public void loginWithHmsInfo(ResultCallback callback) {
        if (callback == null) {
            return;
        }

        // With no stored login info the caller gets -1 and "err" at once and no request is sent;
        // in LoginManager this lands in the generic failure path with its five-minute retry.
        HmsLoginInfoTable hmsLoginInfoTable = DataBaseApi.getHmsLoginInfo();
        if (hmsLoginInfoTable == null) {
            callback.onResult(-1, "err", "");
            return;
        }

        LoginEntity data = new LoginEntity();
        String pushToken = DataBaseApiBase.getPushToken();
        // The push token is set only when it is non-empty.
        if (!TextUtils.isEmpty(pushToken)) {
            data.setPushtmid(pushToken);
        } else {
            Logger.info(true, TAG, " pushToken is empty!");
        }
        data.setPhoneos("android");
        data.setLanguage("ZH");

        LoginEntity.DeviceInfo deviceInfo = new LoginEntity.DeviceInfo();
        // A missing device id falls back to the default UUID, and a missing device type to "0".
        deviceInfo.setHwDeviceId(hmsLoginInfoTable.getDeviceId() != null
                ? hmsLoginInfoTable.getDeviceId() : DataBaseApiBase.getDefaultUuid());
        deviceInfo.setDeviceType(
                hmsLoginInfoTable.getDeviceType() != null ? hmsLoginInfoTable.getDeviceType() : "0");
        deviceInfo.setDeviceAliasName("device_name");
        deviceInfo.setTerminalType("device");
        data.setDeviceInfo(deviceInfo);

        // The caller's callback is wrapped so errCode is logged before it is forwarded.
        CommControl.getInstance().login(data, new LoggingCallback(callback), 3);
    }

    /**
     * 登录回调包装
     */
    private static class CallbackWrapper implements ResultCallback {
        public final ResultCallback callback;

        public CallbackWrapper(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(int errCode, String errInfo, Object errObj) {
            callback.onResult(errCode, errInfo, errObj);
        }
    }

    /**
     * 登录日志输出
     */
    private static class LoggingCallback implements ResultCallback {
        public final ResultCallback callback;

        public LoggingCallback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(int errCode, String errInfo, Object errObj) {
            Logger.debug(true, TAG, "login errCode =", errCode);
            callback.onResult(errCode, errInfo, errObj);
        }
    }
}
