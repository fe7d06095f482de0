package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import app.bus.config.ByteConfig;
import app.common.util.AppUtils;
import app.common.util.ByteScrambler;

import com.huawei.belnevex.launcher.data.entity.v1.Keyword;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * Sidebar search: the TV's search history as the suggested words; a failed TV search leaves the cloud alone; the TV's
 * search results as the result row.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void signedIn() {
        // The history is kept encrypted under the signed-in user's key. The phone's white-box library (absent on
        // this host) gives the master key; a random one stands for it here.
        ByteConfig.setBytes(ByteScrambler.encode(AppUtils.randomBytes(16)));
        DataBaseApiBase.setInternalStorage("ske", "");
        AesCryptUtils.cleanKey();
        DataBaseApiBase.setInternalStorage("last_id", "20086000123");
    }

    @After
    public void signedOut() {
        // The stored key and user outlive the test in this JVM; later tests start signed out.
        DataBaseApiBase.setInternalStorage("ske", "");
        DataBaseApiBase.setInternalStorage("last_id", "");
        ByteConfig.setBytes(null);
        AesCryptUtils.cleanKey();
    }

    private static SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> words(SearchActivity activity) {
        List<String> words = new ArrayList<>();
        for (Keyword keyword : activity.mKeywords_list) {
            words.add(keyword.getKeyword());
        }
        return words;
    }

    // The TV's history answer (9/6) is stored encrypted on the phone and shown as the suggested
    // words, in the TV's order.
    @Test
    public void tvHistoryBecomesTheSuggestedWords() {
        SearchActivity activity = open();

        SearchActivity.processJsonResult(activity, "{\"result\":\"[Lion, Tiger, Bear]\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Lion", "Tiger", "Bear"), words(activity));
        assertEquals(View.VISIBLE, activity.mKeywordsView.getVisibility());
        assertEquals(3, activity.mKeywordsView.getAdapter().getItemCount());
        assertTrue(activity.mSearchEnabled);
        assertFalse(activity.getSharedPreferences("local_search_history", 0).getString("searchs", "").contains("Lion"));
    }

    @Test
    public void aFailedOrEmptyTvAnswerKeepsTheHistory() {
        SearchActivity activity = open();
        SearchActivity.processJsonResult(activity, "{\"result\":\"[Lion]\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        SearchActivity.processJsonResult(activity, "{\"result\":\"failed\"}");
        SearchActivity.processJsonResult(activity, "{\"result\":\"[]\"}");
        SearchActivity.processJsonResult(activity, "not json");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // "failed" turns TV search off: later searches go to the search cloud only.
        assertFalse(activity.mSearchEnabled);
        assertEquals(List.of("Lion"), words(activity));
    }

    // The TV's answer to a search (9/6 {content}) becomes the row of its videos; a word its search doesn't
    // hold adds no row.
    @Test
    public void theTvsSearchResultsBecomeTheResultRow() {
        SearchActivity activity = open();
        home.tv.TvStandIn tv = new home.tv.TvStandIn(0);

        SearchActivity.processCloudSearchResult(activity,
            tv.handle("{\"command\":\"9\",\"type\":\"6\",\"value\":{\"content\":\"lion\"}}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        List<String> names = new ArrayList<>();
        for (com.huawei.belnevex.launcher.data.entity.search.VideoInfo video
                : activity.mVideoResults.get(activity.mTargetServiceType)) {
            names.add(video.getVideoName());
        }
        assertEquals(List.of("Lion King", "Lions of the Sea"), names);
        assertEquals(List.of(activity.mTargetServiceType), activity.mResultTypes);

        activity.mVideoResults.clear();
        SearchActivity.processCloudSearchResult(activity,
            tv.handle("{\"command\":\"9\",\"type\":\"6\",\"value\":{\"content\":\"Desert\"}}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.mVideoResults.isEmpty());
    }
}
