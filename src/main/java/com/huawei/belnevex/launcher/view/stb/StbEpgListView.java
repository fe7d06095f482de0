/*
 * Shows a vertical list of EPG programs inside an inflated epg_list_view layout, hiding itself
 * when there is nothing to show. showPrograms optionally filters the programs to those still
 * running or yet to start, stores the result in mEpgList and the mode in mIsFilterCurrent, then
 * attaches a fresh EpgAdapter. That inner adapter has no data of its own: it reads mEpgList and
 * mIsFilterCurrent from the enclosing view at bind time. It uses isTimeInRange to mark the
 * currently playing row. All times are handled as "HH:mm" strings compared lexically, which
 * matches clock order because the format is zero-padded and 24-hour.
 */
package com.huawei.belnevex.launcher.view.stb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Helpers;
import app.ui.dialog.model.DialogModel;
import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.stb.Program;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class StbEpgListView extends LinearLayout {

    public static final String TAG = StbEpgListView.class.getSimpleName();
    public Context mContext;
    /**
     * Shared with EpgAdapter, which reads this field on every bind and count; null or empty means
     * no rows.
     */
    public List<Program> mEpgList = null;
    public RecyclerView mRecyclerView = null;
    /**
     * Set by showPrograms; the playing highlight in onBindViewHolder only appears when this is
     * true.
     */
    public boolean mIsFilterCurrent = false;

    public StbEpgListView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public StbEpgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public StbEpgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.epg_list_view, this);
        // Must run before showPrograms, which uses mRecyclerView without a null check.
        mRecyclerView = findViewById(R.id.horizontalview);
    }

    /**
     * A null list hides the view and returns before mEpgList, mIsFilterCurrent or focus are
     * touched.
     */
    public void showPrograms(List<Program> programs, boolean isFilterCurrent) {
        if (programs == null) {
            LogUtil.logTrace(TAG, "EPG Is Null!");
            setVisibility(INVISIBLE);
            return;
        }

        LogUtil.logTrace(TAG, "Show EPG Info!");
        // Keeps programs with both times set whose start is at or after the current "HH:mm" value,
        // or that are running now; e.g. at "20:30" a 20:00–21:00 program stays, a 19:00–20:00 one
        // is dropped.
        if (isFilterCurrent) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String today = Helpers.formatNow(simpleDateFormat);
            mEpgList = programs.stream().filter(program -> program.getStartTime() != null
                            && program.getEndTime() != null
                            && (today.compareTo(program.getStartTime()) <= 0
                                    || isTimeInRange(
                                            today, program.getStartTime(), program.getEndTime())))
                    .collect(Collectors.toList());
        } else {
            // The caller's list is stored by reference, not copied.
            mEpgList = programs;
        }
        mIsFilterCurrent = isFilterCurrent;
        // Filtering can leave nothing, e.g. when every program has already ended, which hides the
        // view just like a null input.
        if (mEpgList == null || mEpgList.isEmpty()) {
            LogUtil.logTrace(TAG, "EPG Is Null!");
            setVisibility(INVISIBLE);
        } else {
            // A new adapter and layout manager are installed on every non-empty call instead of
            // notifying an existing adapter.
            EpgAdapter epgAdapter = new EpgAdapter(mContext);
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(epgAdapter);
            mRecyclerView.setAlpha(1.0f);
            setVisibility(VISIBLE);
        }
        // Runs in both the hidden and shown outcomes, so the list gives up focus after each
        // refresh.
        mRecyclerView.clearFocus();
    }

    /**
     * True when today is at or after the start and before the end, e.g. "20:30" with
     * "20:00"–"21:00". When the start is not before the end, any time at or after the start
     * counts, so "23:30" is in range for "23:00"–"01:00".
     */
    public final boolean isTimeInRange(String today, String startTime, String endTime) {
        return today.compareTo(startTime) >= 0
                && (today.compareTo(endTime) < 0 || startTime.compareTo(endTime) >= 0);
    }

    /**
     * Builds rows from the enclosing view's mEpgList and mIsFilterCurrent, so a new list takes
     * effect through the adapter that showPrograms installs.
     */
    private class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.EpgItemHolder> {
        public Context context;

        public EpgAdapter(Context context) {
            this.context = context;
        }

        @Override
        public EpgItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(context).inflate(R.layout.stb_epg_item, parent, false);
            // Rows are made non-focusable so focus does not land on individual items.
            view.setFocusable(false);
            // The holder does not use its second argument, so null is passed.
            return new EpgItemHolder(view, null);
        }

        @Override
        public void onBindViewHolder(EpgItemHolder holder, int position) {
            // Each early return leaves a recycled holder showing whatever it was last bound to.
            if (mEpgList == null) {
                LogUtil.logInfo(TAG, "mEpgList is Null!");
                return;
            }

            if (position < 0 || position >= mEpgList.size()) {
                LogUtil.logInfo(TAG, "position is invalid!");
                return;
            }

            if (mEpgList.get(position) == null) {
                LogUtil.logInfo(TAG, "program is invalid!");
                return;
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            EpgItemHolder.getTitleView(holder).setText(mEpgList.get(position).getTitle());
            EpgItemHolder.getTitleView(holder).setSelected(true);
            // The current time is taken at bind, so the playing mark changes only when a row is
            // bound again.
            String currentTime = simpleDateFormat.format(new Date());
            String startTime = mEpgList.get(position).getStartTime();
            EpgItemHolder.getTimeView(holder).setText(startTime);
            String endTime = mEpgList.get(position).getEndTime();
            // Two times joined into a range label, e.g. "20:00 - 21:00".
            String detailTime = startTime + " - " + endTime;
            EpgItemHolder.getBeginTimeView(holder).setText(detailTime);
            // The playing row gets the visible sign, the focus-style status icon and a solid line;
            // every other row gets the no-focus icon and a dashed line.
            if (mIsFilterCurrent && isTimeInRange(currentTime, startTime, endTime)) {
                EpgItemHolder.getPlayingSign(holder).setVisibility(VISIBLE);
                EpgItemHolder.getStatusIcon(holder)
                        .setBackgroundResource(R.drawable.epg_playing_status_focus);
                EpgItemHolder.getDownLine(holder).setBackgroundResource(R.color.white_90alpha);
            } else {
                EpgItemHolder.getPlayingSign(holder).setVisibility(GONE);
                EpgItemHolder.getStatusIcon(holder)
                        .setBackgroundResource(R.drawable.epg_playing_status_no_focus);
                EpgItemHolder.getDownLine(holder).setBackgroundResource(R.drawable.dashed_line);
            }
            // Only the last row shows the extra next-status icon.
            if (position == mEpgList.size() - 1) {
                EpgItemHolder.getNextStatusIcon(holder).setVisibility(VISIBLE);
            } else {
                EpgItemHolder.getNextStatusIcon(holder).setVisibility(GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mEpgList == null ? 0 : mEpgList.size();
        }

        /**
         * Looks up the seven child views once at creation; the static getters read them from the
         * holder they are given.
         */
        public class EpgItemHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView timeView;
            public ImageView statusIcon;
            public ImageView downLine;
            public TextView beginTimeView;
            public ImageView playingSign;
            public ImageView nextStatusIcon;

            public EpgItemHolder(View itemView, DialogModel dialogModel) {
                super(itemView);
                titleView = itemView.findViewById(R.id.epg_name);
                timeView = itemView.findViewById(R.id.epg_time);
                statusIcon = itemView.findViewById(R.id.show_status);
                downLine = itemView.findViewById(R.id.down_line);
                beginTimeView = itemView.findViewById(R.id.begin_time);
                playingSign = itemView.findViewById(R.id.playing_sign);
                nextStatusIcon = itemView.findViewById(R.id.next_show_status);
            }

            public static ImageView getNextStatusIcon(EpgItemHolder holder) {
                return holder.nextStatusIcon;
            }

            public static TextView getTitleView(EpgItemHolder holder) {
                return holder.titleView;
            }

            public static TextView getTimeView(EpgItemHolder holder) {
                return holder.timeView;
            }

            public static ImageView getDownLine(EpgItemHolder holder) {
                return holder.downLine;
            }

            public static TextView getBeginTimeView(EpgItemHolder holder) {
                return holder.beginTimeView;
            }

            public static ImageView getPlayingSign(EpgItemHolder holder) {
                return holder.playingSign;
            }

            public static ImageView getStatusIcon(EpgItemHolder holder) {
                return holder.statusIcon;
            }
        }
    }
}
