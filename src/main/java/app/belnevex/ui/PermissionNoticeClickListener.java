/*
 * Click handler that starts the permission flow of its PermissionNoticeActivity through the
 * activity's static startPermission helper.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.PermissionNoticeActivity;

public class PermissionNoticeClickListener implements View.OnClickListener {
    /**
     * Activity passed to startPermission on every click.
     */
    public final PermissionNoticeActivity mWeakRef;

    public PermissionNoticeClickListener(final PermissionNoticeActivity permissionNoticeActivity) {
        mWeakRef = permissionNoticeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PermissionNoticeActivity.startPermission(mWeakRef);
    }
}
