/*
 * Stores the input bar view's height, as measured when the task runs, as the widget's pending
 * height.
 */
package app.message.ui.inputbar;

import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class InputBarHeightTask implements Runnable {
    private final InputBarWidget widget;

    public InputBarHeightTask(final InputBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        InputBarWidget.setPendingHeight(this.widget, InputBarWidget.getInputBarView(this.widget).getHeight());
    }
}
