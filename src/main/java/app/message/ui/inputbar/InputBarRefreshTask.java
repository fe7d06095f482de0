/*
 * Hides the widget's voice input hint when run, so the hiding can be posted as a task.
 */
package app.message.ui.inputbar;

import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class InputBarRefreshTask implements Runnable {
    private final InputBarWidget widget;

    public InputBarRefreshTask(final InputBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        InputBarWidget.hideVoiceHintFor(this.widget);
    }
}
