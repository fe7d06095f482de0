/*
 * Handles a click inside a custom-content dialog: it first runs the builder's common button
 * handling, then posts message 1 to the builder's handler, then detaches the custom view.
 */
package dialog.listeners;

import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

public class ContentClearClickListener implements View.OnClickListener {
    public final CustomDialog.Builder builder;

    public ContentClearClickListener(CustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Runs before the custom view is removed, so the builder's handling still sees the view
        // attached.
        builder.onButtonClick(v);
        builder.handler.obtainMessage(1).sendToTarget();
        if (builder.customView != null) {
            ViewParent parent = builder.customView.getParent();
            // The view is removed and the reference cleared only when its parent is a
            // LinearLayout; with any other parent, customView stays set.
            if (parent instanceof LinearLayout) {
                ((LinearLayout) parent).removeAllViews();
                builder.customView = null;
            }
        }
    }
}
