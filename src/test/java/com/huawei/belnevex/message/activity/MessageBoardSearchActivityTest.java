/*
 * Robolectric tests of the message search screen, opened for thread 5. A result pushed into the
 * view model's live data is listed, and a tap on it ends the screen with that message's id. An
 * empty result shows the placeholder instead of the data area. Saved queries load back newest
 * first, at most six, with a repeated query moved to the front rather than listed twice.
 */
package com.huawei.belnevex.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.huawei.belnevex.message.model.HistoryInfo;
import com.huawei.belnevex.videocallshare.data.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Message search keeps a short history and returns the picked message's id. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardSearchActivityTest {
    private static MessageBoardSearchActivity open() {
        Intent intent = new Intent().putExtra("message_thread_id", 5L);
        return Robolectric.buildActivity(MessageBoardSearchActivity.class, intent).setup().get();
    }

    @Test
    public void pickedResultReturnsItsMessageId() {
        MessageBoardSearchActivity activity = open();
        MessageInfo message = new MessageInfo();
        message.setId(42L);
        message.setMsgContent("dinner at seven");
        message.setSendTime(System.currentTimeMillis());
        // The query is set on the adapter before the data arrives, so the row is bound with it.
        activity.searchAdapter.query = "dinner";
        activity.viewModel.getMessagesLiveData().setValue(Collections.singletonList(message));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.dataArea.getVisibility());
        activity.resultList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout makes the RecyclerView create row 0, which getChildAt then returns for the click.
        activity.resultList.layout(0, 0, 1080, 1920);

        activity.resultList.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(42L, result.getLongExtra("intent_arg_message_id", -1L));
        assertEquals(2, result.getIntExtra("extra_is_from", -1));
    }

    @Test
    public void emptyResultShowsThePlaceholder() {
        MessageBoardSearchActivity activity = open();
        activity.viewModel.getMessagesLiveData().setValue(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.emptyArea.getVisibility());
        assertEquals(View.GONE, activity.dataArea.getVisibility());
    }

    @Test
    public void historyKeepsSixNewestFirstWithoutRepeats() {
        MessageBoardSearchActivity activity = open();
        for (String query : new String[] {"a1", "a2", "a3", "a4", "a5", "a6", "a7", "a3"}) {
            // Saves are one second apart on the shadow clock, so each one has a distinct, later
            // time.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            activity.viewModel.saveSearchHistory(query);
        }
        activity.viewModel.loadSearchHistory();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> bodies = new ArrayList<>();
        for (HistoryInfo info : activity.viewModel.getHistoryLiveData().getValue()) {
            bodies.add(info.getBody());
        }
        assertEquals(6, bodies.size());
        assertEquals("a3", bodies.get(0));
        assertEquals(1, Collections.frequency(bodies, "a3"));
        // Eight saves with a3 repeated give seven distinct queries. a3 moves to the front and the
        // oldest, a1, is dropped to keep six: a3, a7, a6, a5, a4, a2.
        assertEquals(java.util.Arrays.asList("a3", "a7", "a6", "a5", "a4", "a2"), bodies);
    }
}
