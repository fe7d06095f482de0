/*
 * Continues a dial once the permission request finishes. A denial reports a failed result through
 * notifyDialResult. A grant unwraps the contact and passes it to dialOrConfirmMobileData with the
 * flag true and the caller's callback, so the dial outcome reaches that callback.
 */
package app.contact.detail;

import android.app.Activity;

import com.huawei.belnevex.videocall.call.CallApi;
import com.huawei.belnevex.videocall.util.PermissionRequester;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.List;
import java.util.Optional;

/**
 * 拨号权限请求监听器
 */
public class DialPermissionListener implements PermissionRequester.PermissionRequestListener {
    public final Activity activity;
    public final Optional optionalContact;
    public final ContactCallManager owner;
    public final CallApi.DialResultCallback callback;

    /**
     * 构造方法
     *
     * @param owner            外部类
     * @param activity         activity
     * @param optionalContact  联系人
     * @param callback         呼叫动作结果回调
     */
    public DialPermissionListener(ContactCallManager owner,
                                  Activity activity, Optional optionalContact,
                                  CallApi.DialResultCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.optionalContact = optionalContact;
        this.callback = callback;
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        LogUtil.d(ContactCallManager.TAG, "onDenied");
        ContactCallManager.notifyDialResult(false, 0,
                false, callback);
    }

    @Override
    public void onGranted() {
        LogUtil.d(ContactCallManager.TAG, "onGranted");
        // optionalContact must hold a value, because Optional.get throws NoSuchElementException
        // when it is empty. The held value must also be an EnContactInfo, or the cast fails.
        owner.dialOrConfirmMobileData(activity, (EnContactInfo) optionalContact.get(),
                true, callback);
    }
}
