package app.message.ui.inputbar;

import android.view.View;

import app.common.CommonUtils;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.chat.ui.inputbar.ExtensionsPanel;
import com.huawei.belnevex.message.chat.ui.inputbar.ExtensionsPanelType;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

import java.util.Optional;

/**
 * Closes the extensions panel and brings the soft keyboard back.
 */
public class ExtensionsPanelHideTask implements Runnable {
    private final ExtensionsPanel panel;
    private final HwMessageBoardActivity activity;

    public ExtensionsPanelHideTask(final ExtensionsPanel panel, final HwMessageBoardActivity activity) {
        this.panel = panel;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The state is cleared before the input bar syncs, so the sync sees the panel as hidden
        // and of the empty type.
        ExtensionsPanel.setPanelShowing(this.panel, false);
        ExtensionsPanel.setPanelType(this.panel, ExtensionsPanelType.DEFAULT_EMPTY);
        ExtensionsPanel.syncInputBarOf(this.panel);
        CommonUtils.showSoftInput(this.activity, ExtensionsPanel.getInputEditText(this.panel));
        // The listener may be null. When it is set, it is assumed to be an
        // InputBarWidget.ExtensionsPanelListener.
        Optional.ofNullable(ExtensionsPanel.getListener(this.panel)).ifPresent(extensionsPanelListener -> InputBarWidget.refreshToolbar(((InputBarWidget.ExtensionsPanelListener) extensionsPanelListener).widget));
        // Detached for the 350 ms delay so touches on the edit text skip the panel's listener
        // while the panel is still visible.
        ExtensionsPanel.getInputEditText(this.panel).setOnTouchListener(null);
        // Hide the panel and restore the touch listener once the soft input is up.
        this.panel.postDelayed(() -> {
            // A panel opened again meanwhile stays shown.
            if (!this.panel.isPanelShowing()) {
                this.panel.setVisibility(View.GONE);
                ExtensionsPanel.onPanelClosedOf(this.panel);
            }
            ExtensionsPanel.getInputEditText(this.panel).setOnTouchListener(ExtensionsPanel.getTouchListener(this.panel));
        }, 350L);
    }
}
