/*
 * Reacts to the permission request made for one contact. A denial shows the owner's call
 * permission dialog. A grant continues to dialOrConfirmMobileData for the stored contact, with the
 * flag set to false and no result callback.
 */
package app.contact.detail;

import android.app.Activity;

import com.huawei.belnevex.videocall.util.PermissionRequester;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.List;

/**
 * 联系人权限请求监听器
 */
public class ContactPermissionListener implements PermissionRequester.PermissionRequestListener {
    public final Activity activity;
    public final EnContactInfo contactInfo;
    public final ContactCallManager owner;

    /**
     * 构造方法
     *
     * @param owner       外部类
     * @param activity    activity
     * @param contactInfo 联系人
     */
    public ContactPermissionListener(ContactCallManager owner,
                                     Activity activity, EnContactInfo contactInfo) {
        this.owner = owner;
        this.activity = activity;
        this.contactInfo = contactInfo;
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        LogUtil.d(ContactCallManager.TAG, "onDenied");
        owner.showCallPermissionDialog(activity);
    }

    @Override
    public void onGranted() {
        LogUtil.d(ContactCallManager.TAG, "onGranted");
        // Unlike DialPermissionListener, this passes false and a null callback, so no dial result
        // is reported back through here.
        owner.dialOrConfirmMobileData(activity, contactInfo, false, null);
    }
}
