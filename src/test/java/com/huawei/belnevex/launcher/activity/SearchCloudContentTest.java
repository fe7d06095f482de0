package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static videocall.VideoCallSignIn.idleUntil;

import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.auth.CloudSearchHelper;
import app.config.AbstractUrlProvider;

import com.huawei.belnevex.launcher.data.entity.search.AssWordsResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.SearchResult;
import com.huawei.belnevex.launcher.data.entity.search.SearchResultHandler;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.smarthome.cloudstandin.LoopbackHttpsStandIn;
import com.sun.net.httpserver.HttpExchange;

import launcher.content.ContentStandIn;

import start.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** Sidebar search on the search-cloud stand-in: a typed word gives suggestions and a row of videos. */
@RunWith(RobolectricTestRunner.class)
public class SearchCloudContentTest {
    private ContentStandIn content;

    private Observer<AbstractUrlProvider> urlKeeper;

    @Before
    public void setUp() throws Exception {
        content = new ContentStandIn(0);
        content.addVideo("v1", "Mountain", 7, "2019-05-01", "CN");
        content.addVideo("v2", "Mountain Lake", 7, "2020-06-01", "CN");
        content.addVideo("v3", "River", 7, "2021-07-01", "CN");
        content.start();
        // A device always has an Android id; the host leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "5f3a9c0d1e2b4a67");
        urlKeeper = StandIns.pointUrls(Collections.singletonMap("url_launcher_search_cloud", content.url()));
        RetrofitHelper.clearClient();
    }

    @After
    public void tearDown() {
        StandIns.unpointUrls(urlKeeper);
        content.stop();
        RetrofitHelper.clearClient();
    }

    // A typed word goes to the search cloud (token, then words and results); the matching names come
    // back as suggestions and the matching videos as a result row with their count.
    @Test
    public void typedWordGivesSuggestionsAndAResultRow() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LinearLayout results = activity.findViewById(com.huawei.belderel.R.id.search_root_view);

        ((EditText) activity.findViewById(com.huawei.belderel.R.id.search_keyword_input)).setText("mountain");
        idleUntil(() -> results.getChildCount() != 0);

        assertEquals(1, results.getChildCount());
        assertEquals("2 results", ((TextView) results.getChildAt(0).findViewById(com.huawei.belderel.R.id.search_result_num))
                .getText().toString());
        // The typed word first, then the names the cloud suggests.
        assertEquals(3, activity.mKeywords_list.size());
        assertEquals("→ mountain", activity.mKeywords_list.get(0).getKeyword());
        assertEquals("Mountain", activity.mKeywords_list.get(1).getKeyword());
        assertEquals("Mountain Lake", activity.mKeywords_list.get(2).getKeyword());
    }

    // Two searches in flight at once (a word typed quickly): each one's results reach its own handler, not the newer one's.
    @Test
    public void eachSearchsResultsReachItsOwnHandler() throws Exception {
        Robolectric.buildActivity(SearchActivity.class).setup();
        int[] got = new int[3];
        for (int i = 0; i < 3; i++) {
            final int n = i;
            CloudSearchHelper.INSTANCE.search(n == 2 ? "lake" : "mountain", "2", new SearchResultHandler() {
                public void onSearchResultSuccess(java.util.List<SearchResult> list) {
                    got[n]++;
                }

                public void onSuccess(int num) {
                }

                public void onAssWordSuccess(AssWordsResultInfo info) {
                }
            });
            // The first one brings the token, so the other two go out at once.
            idleUntil(() -> got[0] != 0);
        }
        idleUntil(() -> got[1] + got[2] >= 2);
        assertEquals("[1, 1, 1]", java.util.Arrays.toString(got));
    }

    // A token the search cloud refuses (a non-zero return code) is asked for once for a typed word, not over and over.
    @Test
    public void refusedTokenIsAskedForOnce() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        LoopbackHttpsStandIn refusing = new LoopbackHttpsStandIn() {
            @Override
            protected void handle(HttpExchange exchange) throws IOException {
                asked.incrementAndGet();
                send(exchange, 200, "{\"rtnCode\":1,\"rtnDesc\":\"refused\"}");
            }
        };
        refusing.start();
        StandIns.unpointUrls(urlKeeper);
        urlKeeper = StandIns.pointUrls(Collections.singletonMap("url_launcher_search_cloud",
                refusing.url()));
        CloudSearchHelper.INSTANCE.tokenInfo = null;
        try {
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ((EditText) activity.findViewById(com.huawei.belderel.R.id.search_keyword_input)).setText("mountain");
            long end = System.currentTimeMillis() + 3000;
            idleUntil(() -> asked.get() > 1 || System.currentTimeMillis() > end);
            assertEquals(1, asked.get());
        } finally {
            refusing.stop();
        }
    }
}
