package com.huawei.belnevex.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.belnevex.message.himsg.model.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** REMOTE-MESSAGE-4: the family message board shows the thread's messages. */
@RunWith(RobolectricTestRunner.class)
public class HwMessageBoardActivityTest {
    private static HwMessageBoardActivity open() {
        return Robolectric.buildActivity(HwMessageBoardActivity.class,
            new Intent().putExtra("intent_arg_device_id", "tv-1")).setup().get();
    }

    private static MessageItem text(long id, int type, int status, String body) {
        MessageItem item = new MessageItem();
        item.setId(id);
        item.setThreadId(1L);
        item.setType(type);
        item.setContentType(1);
        item.setStatus(status);
        item.setBody(body);
        item.setDate(System.currentTimeMillis() - 60000L + id);
        return item;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // REMOTE-MESSAGE-4: the thread's messages are listed and counted, deleted ones left out; an empty thread shows the empty board.
    @Test
    public void boardListsAndCountsTheThreadsMessages() {
        HwMessageBoardActivity board = open();
        board.mChatViewModel.getDataList().setValue(new ArrayList<>(Arrays.asList(
            text(1L, 1, 0, "Dinner is ready"), text(2L, 2, 2, "Coming down"), text(3L, 2, 3, "deleted"))));
        shadowOf(Looper.getMainLooper()).idle();
        board.messageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        board.messageList.layout(0, 0, 1080, 1920);

        assertEquals("2 messages", board.messageNumbers.getText().toString());
        assertEquals(View.VISIBLE, board.messageList.getVisibility());
        assertEquals(View.GONE, board.emptyBackground.getVisibility());
        assertTrue(showsText(board.messageList, "Dinner is ready"));
        assertTrue(showsText(board.messageList, "Coming down"));

        board.mChatViewModel.getDataList().setValue(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 messages", board.messageNumbers.getText().toString());
        assertEquals(View.VISIBLE, board.emptyBackground.getVisibility());
        assertEquals(View.GONE, board.messageList.getVisibility());
    }
}
