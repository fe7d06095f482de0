/*
 * Opens the group QR code screen from the member list's footer row, using the adapter's context.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

public class QrInviteClickListener implements View.OnClickListener {
    // 所属适配器的引用
    public final MemberSelectAdapter adapter;

    public QrInviteClickListener(MemberSelectAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onClick(View v) {
        Intent intent = new SafeIntent(new Intent());
        intent.setClass(MemberSelectAdapter.getContext(adapter), HomeGroupQRCodeActivity.class);
        // Nothing is launched unless the context is an Activity. The result returns to that
        // Activity with request code 1001.
        if (MemberSelectAdapter.getContext(adapter) instanceof Activity) {
            ((Activity) MemberSelectAdapter.getContext(adapter)).startActivityForResult(intent, 1001);
        }
    }
}
