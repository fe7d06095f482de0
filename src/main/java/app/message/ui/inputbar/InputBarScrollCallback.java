/*
 * Gives a CountDownController.InputBarTarget that holds an InputBarWidget in a public field and
 * adds no methods of its own.
 */
package app.message.ui.inputbar;

import app.message.countdown.CountDownController;

import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class InputBarScrollCallback implements CountDownController.InputBarTarget {
    public final InputBarWidget widget;

    public InputBarScrollCallback(final InputBarWidget widget) {
        this.widget = widget;
    }
}
