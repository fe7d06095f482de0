/*
 * Long-press handler that reports every long press as handled, so the view takes no further
 * long-press action; the activity passed in is not kept.
 */
package app.about.listener;

import android.view.View;

import com.huawei.smarthome.about.AboutActivity;

public class ConsumingLongClickListener implements View.OnLongClickListener {
    /**
     * 消费长按事件，不做响应
     *
     * @param v 所点击的View
     * @return true
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    public ConsumingLongClickListener(AboutActivity activity) {

    }
}
