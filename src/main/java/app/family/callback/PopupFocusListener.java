/*
 * Closes the detail screen's popup window as soon as the watched view loses focus; gaining focus
 * does nothing, and the activity argument is not stored.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;
import com.huawei.smarthome.family.view.MessageCenterDetailPopupWindow;

public class PopupFocusListener implements View.OnFocusChangeListener {

    private final MessageCenterDetailPopupWindow popupWindow;

    public PopupFocusListener(MessageCenterDetailActivity activity, MessageCenterDetailPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            popupWindow.dismiss();
        }
    }
}
