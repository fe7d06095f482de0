package app.search.detail;

import static org.junit.Assert.assertEquals;
import static videocall.VideoCallSignIn.idleUntil;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.Observer;

import app.config.AbstractUrlProvider;

import com.huawei.belnevex.launcher.http.core.RetrofitHelper;

import launcher.content.ContentStandIn;

import start.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

/** Remote search (the Discover tab) on the content stand-in: the recommendations it asks for on opening. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSearchContentTest {
    private ContentStandIn content;

    private Observer<AbstractUrlProvider> urlKeeper;

    @Before
    public void setUp() throws Exception {
        content = new ContentStandIn(0);
        content.addVideo("v1", "Beach", 7, "2019-05-01", "CN");
        content.addVideo("v2", "Forest", 7, "2020-06-01", "CN");
        content.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("url_video", content.url());
        urls.put("channel_video", content.url());
        urlKeeper = StandIns.pointUrls(urls);
        RetrofitHelper.clearClient();
    }

    @After
    public void tearDown() {
        StandIns.unpointUrls(urlKeeper);
        content.stop();
        RetrofitHelper.clearClient();
    }

    // LAUNCHER-5: opening the tab asks the content server for recommendations and shows them in the grid.
    @Test
    public void openingTheTabShowsTheServersRecommendations() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RemoteSearchFragment fragment = new RemoteSearchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idleUntil(() -> fragment.contentList.getAdapter() != null
                && fragment.contentList.getAdapter().getItemCount() != 0);

        assertEquals(2, fragment.contentList.getAdapter().getItemCount());
    }
}
