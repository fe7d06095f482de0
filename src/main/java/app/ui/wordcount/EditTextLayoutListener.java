/*
 * A one-shot global layout listener that unregisters itself on the first layout pass and does
 * nothing else.
 */
package app.ui.wordcount;

import android.view.ViewTreeObserver;

import com.huawei.belderel.launchersdkaddon.ui.view.CustomWordCountEditText;

/**
 *
 * EditTextLayoutListener
 */
public class EditTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomWordCountEditText editText;

    public EditTextLayoutListener(CustomWordCountEditText customWordCountEditText) {
        this.editText = customWordCountEditText;
    }

    @Override
    public void onGlobalLayout() {
        // Removal only takes effect if this listener was added to this same view's observer.
        CustomWordCountEditText.getEditText(this.editText).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
