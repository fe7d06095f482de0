/*
 * Drives hold-to-record on the voice button. A press scrolls the board to the bottom and calls
 * onAudioButtonDown. A move or release reports the vertical distance from the press point along
 * with the maximum slip height, and a cancel aborts. Every event, null ones included, is consumed
 * by returning true, so the view's own handlers do not receive them.
 */
package app.message.ui.inputbar;

import java.util.Optional;
import android.view.MotionEvent;
import android.view.View;

import app.log2.Logger;
import app.core.util.NumberConverter;
import app.log.Helpers;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class InputBarTouchListener implements View.OnTouchListener {
    private final InputBarWidget widget;
    /**
     * Loaded from a dimension resource on the first touch; 0 means not loaded yet.
     */
    private int maxSlipHeight;
    /**
     * Y of the last ACTION_DOWN in view coordinates; move and up measure from it.
     */
    private float touchStartY;

    public InputBarTouchListener(final InputBarWidget widget) {
        this.widget = widget;
        this.maxSlipHeight = 0;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (view == null || event == null) {
            return true;
        }
        if (this.maxSlipHeight == 0) {
            this.maxSlipHeight = NumberConverter.floatToInt(this.widget.getResources().getDimension(com.huawei.belderel.R.dimen.im_message_chat_audio_max_slip_height));
        }
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Optional.ofNullable(InputBarWidget.getActivityRef(this.widget).get()).ifPresent((messageBoardActivity) -> {
                    final HwMessageBoardActivity.BottomScrollListener listener = (HwMessageBoardActivity.BottomScrollListener) messageBoardActivity.createScrollCallback();
                    listener.scrollToBottom();
                });
                InputBarWidget.onAudioButtonDown(this.widget);
                this.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is absolute, so sliding down counts the same as sliding up.
                // Example: pressed at 300 and moved to 180 gives 120.
                final float moveDistance = Math.abs(this.touchStartY - event.getY());
                InputBarWidget.onAudioButtonMove(this.widget, this.maxSlipHeight, moveDistance);
                break;
            case MotionEvent.ACTION_UP:
                final float releaseDistance = Math.abs(this.touchStartY - event.getY());
                InputBarWidget.onAudioButtonUp(this.widget, this.maxSlipHeight, releaseDistance);
                break;
            case MotionEvent.ACTION_CANCEL:
                InputBarWidget.onAudioButtonCancel(this.widget);
                break;
            default:
                Logger.log(false, "InputBarWidget", "onTouch: the action is default.");
                break;
        }
        return true;
    }
}
