/*
 * Dialog button listener that opens SharedDeviceSelectActivity with the device list and member
 * captured at construction, tagged as coming from FamilyActivity. It waits for a result under
 * request code 20006, then dismisses the fragment's custom dialog.
 */
package family.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.util.UiUtils;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.family.activity.SharedDeviceSelectActivity;
import com.huawei.smarthome.family.fragment.FamilyFragment;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

import java.util.ArrayList;

/**
 * Dialog button listener that launches the shared-device select
 * activity for the chosen member.
 */
public class SharedDeviceSelectDialogListener implements BaseCustomDialog.ButtonClickListener
{
    public final FamilyFragment fragment;

    public final ArrayList devices;

    public final MemberInfoEntity member;

    public SharedDeviceSelectDialogListener(FamilyFragment fragment, ArrayList list, MemberInfoEntity entity)
    {
        this.fragment = fragment;
        this.devices = list;
        this.member = entity;
    }

    @Override
    public void onClick(Dialog dialog, View view, String text)
    {
        // A duplicate click returns before anything starts, so the dialog stays open.
        if(UiUtils.isDuplicateClick(view))
        {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SharedDeviceSelectActivity.class);
        intent.putExtra("deviceList", devices);
        intent.putExtra("memberinfo", member);
        intent.putExtra("from", "FamilyActivity");

        fragment.startActivityForResult(intent, 20006);
        // The dialog is dismissed after the activity is started. The result is delivered to the
        // fragment, which outlives the dialog.
        FamilyFragment.dismissCustomDialog(fragment);
    }
}
