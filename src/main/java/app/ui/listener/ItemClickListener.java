/*
 * Callback that reports a clicked item's view and its position.
 */
package app.ui.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);


}
