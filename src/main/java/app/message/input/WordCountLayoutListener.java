/*
 * Removes itself from the view tree observer of the inner edit text at the first global layout, so
 * it acts only once.
 */
package app.message.input;

import android.view.ViewTreeObserver;

import com.huawei.belnevex.message.view.CustomWordCountEditText;

public class WordCountLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
  public final CustomWordCountEditText editText;

  public WordCountLayoutListener(CustomWordCountEditText editText) {
    this.editText = editText;
  }

  @Override
  public void onGlobalLayout() {
    // Removal only takes effect if the listener was registered on this same observer.
    CustomWordCountEditText.getEditText(editText)
            .getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
