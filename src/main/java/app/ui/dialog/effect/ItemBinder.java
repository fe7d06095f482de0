/*
 * Callback that fills a view with one data object when it is bound.
 */
package app.ui.dialog.effect;

import android.view.View;

public interface ItemBinder  {
    void onBind(View view , Object data);
}
