/*
 * On click, asks the detail screen's recycler view for more data through getMoreData; unlike the
 * other click listeners here it has no duplicate-click guard.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

public class MoreDataClickListener implements View.OnClickListener {

    private final MessageCenterDetailActivity activity;

    public MoreDataClickListener(MessageCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MessageCenterDetailActivity.getRecyclerView(activity).getMoreData();
    }
}
