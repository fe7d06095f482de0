package app.stb.channel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Day list of the channel schedule: one row per schedule date. The row at selectedPosition is
 * shown selected (on its state's fill); ChannelItemClickListener moves the selection and refreshes the list.
 */
public class EpgDayAdapter extends BaseAdapter {
    public final Context context;

    public final List<String> dates;

    public int selectedPosition = 0;

    public EpgDayAdapter(Context context, List<String> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        dayView.setGravity(Gravity.CENTER);
        dayView.setText(dates.get(position));
        dayView.setSelected(position == selectedPosition);
        dayView.setActivated(position == selectedPosition);
        dayView.setBackgroundResource(com.huawei.belderel.R.drawable.launcher_epg_day_bg);
        return dayView;
    }
}
