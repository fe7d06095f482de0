/*
 * Long-click listener that returns true, consuming every long press so no default long-click
 * behaviour runs; the activity argument is not kept.
 */
package app.mine;

import android.view.View;

import com.huawei.belderel.mine.UserExperiencePlanActivity;

/**
 * 消费长按事件，不做处理
 */
public class NoOpLongClickListener implements View.OnLongClickListener {
    public NoOpLongClickListener(UserExperiencePlanActivity userExperiencePlanActivity) {
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
