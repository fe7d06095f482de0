package app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.huawei.belderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Home small dialogs: the bottom dialog shows its title and content and hands each button to its
 * listener; without a content the content line is hidden; the game guide closes on its next step.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {
    // A bottom dialog with title, content and both buttons
    @Test
    public void bottomDialogHandsItsButtonsToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        BottomDialog dialog = new BottomDialog(activity, R.style.Custom_Dialog_Style);
        dialog.title = "Return the TV to its home screen?";
        dialog.positiveTextRes = R.string.ensure_to_home;
        dialog.listener = new BottomDialog.ButtonListener() {
            @Override
            public void onPositiveClick() {
                clicks.add("positive");
            }

            @Override
            public void onNegativeClick() {
                clicks.add("negative");
            }
        };
        dialog.show();
        assertEquals("Return the TV to its home screen?", dialog.titleView.getText().toString());
        assertEquals(View.GONE, dialog.contentView.getVisibility());
        assertEquals("Go to home screen", dialog.positiveButton.getText().toString());
        dialog.positiveButton.performClick();
        dialog.negativeButton.performClick();
        assertEquals("[positive, negative]", clicks.toString());
    }

    @Test
    public void gameGuideClosesOnItsNextStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameGuideDialog dialog = new GameGuideDialog(activity, R.style.Custom_Dialog_Style);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.nextStepView.performClick();
        assertFalse(dialog.isShowing());
    }
}
