/*
 * Robolectric tests of the board's settings list, opened with a thread id and a message count.
 * Rows are clicked by position: 0 is search, 1 clear all, 2 the guide. clickRow waits past the
 * screen's one-second click guard before each click and idles the looper after it. findText walks
 * a view tree so dialog texts and buttons can be found by their strings. The tests cover the
 * confirm dialog and the count reset, the toast on an empty board and the ignored quick click,
 * handing a search result back, and the guide's numbered steps and back button.
 */
package com.huawei.belnevex.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.belnevex.message.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The board's settings screen: search, clear all and the guide. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardSettingActivityTest {
    private static MessageBoardSettingActivity open(long threadId, int messages) {
        Intent intent = new Intent().putExtra("message_thread_id", threadId).putExtra("message_number", messages);
        return Robolectric.buildActivity(MessageBoardSettingActivity.class, intent).setup().get();
    }

    private static void clickRow(MessageBoardSettingActivity activity, int position) {
        // The screen takes one click a second, by the wall clock.
        try {
            // 1100 ms leaves a 100 ms margin over the one-second guard.
            Thread.sleep(1100L);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ListView list = activity.findViewById(R.id.list_view);
        // With a null view, performItemClick calls the list's item click listener directly with
        // the position.
        list.performItemClick(null, position, 0L);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Clear all asks first, clears on the confirm button, and then has nothing left to clear.
    @Test
    public void clearAllAsksThenClearsTheBoard() {
        MessageBoardSettingActivity activity = open(7L, 3);

        clickRow(activity, 1);
        // Returns the most recently shown dialog, or null when none was shown.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        assertNotNull(findText(root, activity.getString(com.huawei.belderel.R.string.confirm_empty_message)));
        View clear = findText(root, activity.getString(com.huawei.belderel.R.string.confirm_button_text));
        // The button's text can sit in a child that is not clickable; climbing parents reaches the
        // view that holds the click listener.
        while (!clear.isClickable()) {
            clear = (View) clear.getParent();
        }
        clear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message count going from 3 to 0 is how the clear shows on this screen.
        assertEquals(0, activity.messageNumber);

        // Kept so the next check can tell that no new dialog opened.
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        clickRow(activity, 1);
        assertTrue(ShadowToast.shownToastCount() > 0);
        // The same dialog is still the latest one: with zero messages, clear all only shows a
        // toast.
        assertEquals(asked, ShadowDialog.getLatestDialog());
    }

    // An empty board shows a toast instead of the dialog; clicks closer than a second apart count once.
    @Test
    public void emptyBoardOnlyTellsAndQuickClicksCountOnce() {
        MessageBoardSettingActivity activity = open(7L, 0);
        clickRow(activity, 1);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(ShadowDialog.getLatestDialog());

        ListView list = activity.findViewById(R.id.list_view);
        // Clicked right after clickRow without waiting, so it falls inside the one-second guard,
        // and the search row starts nothing.
        list.performItemClick(null, 0, 0L);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Search opens for a result with the thread; the message it returns goes back to the board.
    @Test
    public void searchResultIsHandedBackToTheBoard() {
        MessageBoardSettingActivity activity = open(7L, 3);
        clickRow(activity, 0);
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageBoardSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // The search screen is started for a result with request code 104; receiveResult below
        // must match it.
        assertEquals(104, search.requestCode);
        assertEquals(7L, search.intent.getLongExtra("message_thread_id", 0L));

        Intent picked = new Intent().putExtra("intent_arg_message_id", 42L);
        // receiveResult delivers the result to onActivityResult under the request code of the
        // matching start.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, picked);
        // The settings screen finishes and passes the picked id on as its own result, so it
        // reaches the board that opened it.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(42L, shadowOf(activity).getResultIntent().getLongExtra("intent_arg_message_id", -1L));
    }

    // The guide row opens the guide, which numbers its two steps and goes back from its title.
    @Test
    public void guideRowOpensTheNumberedGuide() {
        MessageBoardSettingActivity activity = open(7L, 3);
        clickRow(activity, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageBoardOperationGuideActivity.class.getName(), started.getComponent().getClassName());

        MessageBoardOperationGuideActivity guide = Robolectric.buildActivity(MessageBoardOperationGuideActivity.class, started)
            .setup().get();
        TextView step1 = guide.findViewById(R.id.tv_operation_guide_step_1);
        TextView step2 = guide.findViewById(R.id.tv_operation_guide_step_2);
        // Only the "1. " and "2. " prefixes are checked, not the step texts.
        assertTrue(step1.getText().toString().startsWith("1. "));
        assertTrue(step2.getText().toString().startsWith("2. "));
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.title_back).performClick();
        assertTrue(guide.isFinishing());
    }
}
