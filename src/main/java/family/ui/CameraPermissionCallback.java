/*
 * When the permission dialog is confirmed, asks the system for the CAMERA permission through the
 * fragment, so the grant result is delivered to that fragment.
 */
package family.ui;

import app.ui.permission.PermissionDialogHelper;

import com.huawei.smarthome.family.fragment.FamilyFragment;

import app.log2.Logger;

/**
 * Permission dialog callback that requests CAMERA via requestPermissions.
 */
public class CameraPermissionCallback implements PermissionDialogHelper.PermissionDialogCallback
{
    public final FamilyFragment fragment;

    public CameraPermissionCallback(FamilyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm()
    {
        Logger.log(false, FamilyFragment.LOG_TAG, new Object[]{" checkRequestCameraPemission requestPermissions"});
        // Request code 1 comes back with the grant result and identifies this request.
        fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
    }
}
