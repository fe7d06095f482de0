/*
 * Handles a tap in ChannelInfoActivity's day list: a valid position marks that day as selected in
 * the day adapter and redraws it, then the program list of the first schedule whose date ends with
 * the chosen date string is shown, with a flag for whether that day is today.
 */
package app.stb.live;

import android.view.View;
import android.widget.AdapterView;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.inputsource.ChannelInfoActivity;
import com.huawei.belnevex.launcher.data.stb.ScheduleResult;

import java.util.List;
import java.util.Objects;

public class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    public final ChannelInfoActivity activity;

    public ChannelItemClickListener(ChannelInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= ChannelInfoActivity.getDates(activity).size()) {
            LogUtil.logInfo(ChannelInfoActivity.TAG, "invaild position.");
            return;
        }
        String selectDate = ChannelInfoActivity.getDates(activity).get(position);
        ChannelInfoActivity.getDayAdapter(activity).selectedPosition = position;
        ChannelInfoActivity.getDayAdapter(activity).notifyDataSetChanged();

        // Dates are matched by suffix, so the schedule's date may carry extra leading text; null
        // entries and null program lists are skipped, and no match passes null to showPrograms.
        List toDisplay = ChannelInfoActivity.getEpgList(activity).stream()
                .filter(Objects::nonNull)
                .filter(scheduleResult -> scheduleResult.getDate().endsWith(selectDate))
                .map(ScheduleResult::getPrograms)
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);

        ChannelInfoActivity.getEpgListView(activity).showPrograms(toDisplay,
                ChannelInfoActivity.isToday(activity, selectDate));
    }
}
