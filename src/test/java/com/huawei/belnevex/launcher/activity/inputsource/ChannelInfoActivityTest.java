/*
 * Tests ChannelInfoActivity by putting schedules into the shared
 * PlayingInfoManager.INSTANCE.schedules field before the screen opens. The day helper builds one
 * ScheduleResult per date, and open starts the screen with a channel id and name. The @After hook
 * resets the shared field so that no test sees another's schedules. One test checks that days are
 * sorted and cut to seven and that a picked day shows its programmes; the other checks that an
 * empty or null list closes the screen.
 */
package com.huawei.belnevex.launcher.activity.inputsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.device.PlayingInfoManager;

import com.huawei.belnevex.launcher.data.stb.Program;
import com.huawei.belnevex.launcher.data.stb.ScheduleResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Channel schedule of a set-top-box channel: the days beside the programmes of the chosen day. */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoActivityTest {
    /**
     * Each title gets its own one-hour slot, the i-th running from 8+i to 9+i o'clock. So two
     * titles give 08:00–09:00 and 09:00–10:00, with %02d padding the hour to two digits.
     */
    private static ScheduleResult day(String date, String... titles) {
        ScheduleResult schedule = new ScheduleResult();
        schedule.setDate(date);
        List<Program> programs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Program program = new Program();
            program.setTitle(titles[i]);
            program.setStartTime(String.format("%02d:00", 8 + i));
            program.setEndTime(String.format("%02d:00", 9 + i));
            programs.add(program);
        }
        schedule.setPrograms(programs);
        return schedule;
    }

    /**
     * The channel id is fixed and only the name varies. The activity is created and started but
     * not resumed.
     */
    private static ChannelInfoActivity open(String channelName) {
        Intent intent = new Intent().putExtra("channelId", "c1").putExtra("channelName", channelName);
        ChannelInfoActivity activity =
                Robolectric.buildActivity(ChannelInfoActivity.class, intent).create().start().get();
        // Draining the main looper runs whatever the screen posted while being created and
        // started, so the lists are filled, or the screen is finishing, before the caller asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void clearSchedules() {
        // The field belongs to a singleton and outlives each test, so it is nulled here.
        PlayingInfoManager.INSTANCE.schedules = null;
    }

    // ChannelAdapter hands the schedules over through PlayingInfoManager; the screen lists at most
    // seven days in date order and shows the programmes of a day when it is picked.
    @Test
    public void listsSevenDaysAndShowsThePickedDay() {
        // The list is built out of order: the second day first, then the eighth down to the third,
        // then the first. That makes eight days, so the screen must sort them and drop one to
        // reach seven.
        List<ScheduleResult> schedules = new ArrayList<>();
        schedules.add(day("2026-01-02", "News", "Film"));
        // d runs 8, 7, …, 3, giving six days that each hold the single programme "Show d".
        for (int d = 8; d >= 3; d--) {
            schedules.add(day("2026-01-0" + d, "Show " + d));
        }
        schedules.add(day("2026-01-01", "Early"));
        PlayingInfoManager.INSTANCE.schedules = schedules;

        ChannelInfoActivity activity = open("CCTV-1");

        assertFalse(activity.isFinishing());
        assertEquals("CCTV-1", ((TextView) activity.findViewById(com.huawei.belderel.R.id.channel_name)).getText().toString());
        // The eighth day was added near the start yet is missing here, which shows that sorting
        // happens before the list is cut to seven.
        assertEquals(Arrays.asList("2026-01-01", "2026-01-02", "2026-01-03", "2026-01-04", "2026-01-05",
                "2026-01-06", "2026-01-07"), ChannelInfoActivity.getDates(activity));
        // The first day listed is shown first.
        assertEquals(1, ChannelInfoActivity.getEpgListView(activity).mEpgList.size());

        ListView days = activity.findViewById(com.huawei.belderel.R.id.day_list);
        assertEquals(7, days.getAdapter().getCount());
        // Position 4 of the sorted list is the fifth day, whose only programme is "Show 5". No row
        // view is passed, and the id matches the position.
        days.performItemClick(null, 4, 4L);

        assertEquals(4, ChannelInfoActivity.getDayAdapter(activity).selectedPosition);
        assertEquals("Show 5", ChannelInfoActivity.getEpgListView(activity).mEpgList.get(0).getTitle());
    }

    @Test
    public void withoutSchedulesTheScreenCloses() {
        // An empty list and a null list each make a freshly opened screen finish at once.
        PlayingInfoManager.INSTANCE.schedules = Collections.emptyList();
        assertTrue(open("CCTV-1").isFinishing());

        PlayingInfoManager.INSTANCE.schedules = null;
        assertTrue(open("CCTV-1").isFinishing());
    }
}
