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

/**
 * Remote search (the Discover tab) on the content stand-in: the recommendations it asks for on opening; its search page's
 * hot words and a word's results.
 */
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
        urls.put("url_launcher_search_cloud", content.url());
        urlKeeper = StandIns.pointUrls(urls);
        RetrofitHelper.clearClient();
    }

    @After
    public void tearDown() {
        StandIns.unpointUrls(urlKeeper);
        content.stop();
        RetrofitHelper.clearClient();
    }

    // Opening the tab asks the content server for recommendations and shows them in the grid.
    @Test
    public void openingTheTabShowsTheServersRecommendations() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RemoteSearchFragment fragment = new RemoteSearchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idleUntil(() -> fragment.contentList.getAdapter() != null
                && fragment.contentList.getAdapter().getItemCount() != 0);

        assertEquals(2, fragment.contentList.getAdapter().getItemCount());
    }

    // The search page lists the server's hot words; a word searched from the keyboard shows its result, a
    // word with no match says so.
    @Test
    public void theSearchPageShowsHotWordsAndAWordsResult() throws Exception {
        com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity activity = Robolectric.buildActivity(
            com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView hot = activity.findViewById(com.huawei.belderel.R.id.remote_search_hot_content);
        idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() != 0);
        assertEquals(2, hot.getAdapter().getItemCount());

        android.widget.TextView field = activity.findViewById(com.huawei.belderel.R.id.search_view_back);
        // A phone has an ANDROID_ID (the search cloud's request carries the installation id made from it).
        android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
            "5a1e7c0ffee0b0a7");
        field.setText("Fore");
        Shadows.shadowOf(activity).setCurrentFocus(field);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> shown(activity.getWindow().getDecorView(), "Forest"));
        assertEquals(true, shown(activity.getWindow().getDecorView(), "Forest"));

        field.setText("Zebra");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> shown(activity.getWindow().getDecorView(), "No results found"));
        assertEquals(false, shown(activity.getWindow().getDecorView(), "Forest"));
    }

    // The search cloud gone once a token came: the search calls fail on the network, and the search box is given back.
    @Test
    public void aSearchFailingOnTheNetworkGivesTheBoxBack() throws Exception {
        assertEquals(true, boxBackAfterTheCloudGoes(false, null));
    }

    // The search cloud gone before a token came: the token request fails on the network, and the box is given back.
    @Test
    public void aTokenRequestFailingOnTheNetworkGivesTheBoxBack() throws Exception {
        assertEquals(true, boxBackAfterTheCloudGoes(true, null));
    }

    // The search cloud refusing the search (a non-zero return code) once a token came: the box is given back.
    @Test
    public void aRefusedSearchGivesTheBoxBack() throws Exception {
        assertEquals(true, boxBackAfterTheCloudGoes(false, "{\"rtnCode\":1,\"rtnDesc\":\"refused\"}"));
    }

    // The search cloud refusing the token (a non-zero return code): the box is given back.
    @Test
    public void aRefusedTokenGivesTheBoxBack() throws Exception {
        assertEquals(true, boxBackAfterTheCloudGoes(true, "{\"rtnCode\":1,\"rtnDesc\":\"refused\"}"));
    }

    /** answer: what the search cloud answers from then on; null: it is gone. */
    private boolean boxBackAfterTheCloudGoes(boolean tokenLost, String answer) throws java.io.IOException {
        com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity activity = Robolectric.buildActivity(
            com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity.class).setup().get();
        android.widget.TextView field = activity.findViewById(com.huawei.belderel.R.id.search_view_back);
        android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
            "5a1e7c0ffee0b0a7");
        field.setText("Fore");
        Shadows.shadowOf(activity).setCurrentFocus(field);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> shown(activity.getWindow().getDecorView(), "Forest"));
        if (tokenLost) {
            app.auth.CloudSearchHelper.INSTANCE.tokenInfo = null;
        }
        com.huawei.smarthome.cloudstandin.LoopbackHttpsStandIn refusing = new com.huawei.smarthome.cloudstandin.LoopbackHttpsStandIn() {
            @Override
            protected void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                send(exchange, 200, answer);
            }
        };
        refusing.start();
        if (answer == null) {
            content.stop();
        } else {
            app.config.UrlCenter.getInstance().domains.put("url_launcher_search_cloud", refusing.url());
            RetrofitHelper.clearClient();
        }
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(field::isFocusable);
        refusing.stop();
        return field.isFocusable();
    }

    private static boolean shown(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shown(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
