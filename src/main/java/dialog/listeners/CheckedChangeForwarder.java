/*
 * Forwards checked-state changes to whatever listener the builder holds when the change happens,
 * and drops the event while none is set.
 */
package dialog.listeners;

import android.widget.CompoundButton;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

public class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final CustomDialog.Builder builder;

    public CheckedChangeForwarder(CustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The field is read on each event, so a listener assigned after this forwarder was
        // attached still gets the callbacks.
        if (builder.checkedChangeListener != null) {
            builder.checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
