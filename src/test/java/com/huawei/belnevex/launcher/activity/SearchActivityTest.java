package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Sidebar search: the TV's answer to a search (9/6) decides whether later searches still ask the TV. (Storing the
 * TV's history needs the app's white-box key, which is absent here, so the suggested words are not checked.)
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // LAUNCHER-4: a TV that answers "failed" is not asked again; later searches go to the search cloud only.
    @Test
    public void aFailedTvSearchLeavesTheCloudOnly() {
        SearchActivity activity = open();
        assertTrue(activity.mSearchEnabled);

        SearchActivity.processJsonResult(activity, "{\"result\":\"failed\"}");

        assertFalse(activity.mSearchEnabled);
    }

    @Test
    public void answersThatAreNotTheTvsResultChangeNothing() {
        SearchActivity activity = open();

        SearchActivity.processJsonResult(activity, "not json");
        SearchActivity.processJsonResult(activity, "{\"answer\":\"failed\"}");
        SearchActivity.processJsonResult(activity, "{\"result\":[\"failed\"]}");
        SearchActivity.processJsonResult(activity, "{\"result\":\"[]\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.mSearchEnabled);
    }
}
