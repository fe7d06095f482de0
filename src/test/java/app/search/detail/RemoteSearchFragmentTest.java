/*
 * Each test hosts a RemoteSearchFragment in a bare FragmentActivity, then drives it without any
 * network: recommendation answers are parsed from JSON with Gson and handed straight to a
 * RecommendObserver, and the main looper is idled so the work the fragment posts runs before the
 * asserts. One test checks that items lacking a poster are dropped and that tapping a kept item
 * starts VideoInfoActivity with its play URL and name. Another checks that a failed answer hides
 * the recommendations. A third binds both adapters by hand and checks that a row rebound to
 * another title shows no earlier poster.
 */
package app.search.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static videocall.VideoCallSignIn.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.search.adapter2.RemoteSearchAdapter;

import com.google.gson.Gson;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import remotesearch.adapter.SearchResultAdapter;

import java.time.Duration;
import java.util.ArrayList;

/** Remote search (the Discover tab): the content server's recommendations, a tapped one opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSearchFragmentTest {
    /**
     * Builds one content item's JSON, with the poster nested under
     * picture.verticalPoster[0].url[0] and the play URL under vod.spVodId[0].playUrl; passing an
     * empty poster yields an item that has no usable poster.
     */
    private static String content(String name, String poster, String playUrl) {
        return "{\"contentName\":\"" + name + "\",\"picture\":{\"verticalPoster\":[{\"url\":[\"" + poster + "\"]}]},"
                + "\"vod\":{\"spVodId\":[{\"playUrl\":\"" + playUrl + "\"}]}}";
    }

    // a 2 x 4 red poster
    private static final String POSTER = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAAECAIAAAArjXluAAAAEElEQVR4nGP4z8AARAzYKAB3pAf53le34gAAAABJRU5ErkJggg==";

    // A poster whose load comes to the row in 3 s, else null.
    private static Object posterWithin3s(ImageView poster) {
        // The deadline is 3000 ms of wall-clock time. idleUntil keeps running the looper until a
        // drawable is set or the deadline passes, so a null here means no poster reached the view
        // in time.
        long end = System.currentTimeMillis() + 3000;
        idleUntil(() -> poster.getDrawable() != null || System.currentTimeMillis() > end);
        return poster.getDrawable();
    }

    /**
     * commitNow attaches the fragment synchronously, and the idle runs whatever it posted while
     * opening, so each test starts from a settled view.
     */
    private static RemoteSearchFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RemoteSearchFragment fragment = new RemoteSearchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    // The recommendations answer keeps the items with a name, a poster and a play URL; a tapped item
    // opens the video detail with its play URL and name.
    @Test
    public void recommendationsListAndOpenTheDetail() {
        RemoteSearchFragment fragment = open();
        // Three items: Mountain, one with an empty poster, and River. Only the first and third
        // should be kept.
        RecomSubjectEntity answer = new Gson().fromJson("{\"retCode\":0,\"vods\":[{\"title\":\"Hot\",\"contentList\":["
                + content("Mountain", "http://127.0.0.1/p1.jpg", "himovietv://x/showextvod?vodid=v1") + ","
                + content("No poster", "", "himovietv://x/showextvod?vodid=v2") + ","
                + content("River", "http://127.0.0.1/p3.jpg", "himovietv://x/showextvod?vodid=v3") + "]}]}",
                RecomSubjectEntity.class);

        // Calling onNext directly stands in for the server's reply, with no request made.
        new RecommendObserver(fragment).onNext(answer);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // 3 items minus the poster-less one gives 2.
        assertEquals(2, fragment.contentList.getAdapter().getItemCount());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Position 1 is River rather than the second JSON item, because the poster-less item was
        // dropped; that is why the expected extras are vodid=v3 and "River".
        fragment.adapter.itemClickListener.onItemClick(fragment.contentList, 1);
        Intent detail = Shadows.shadowOf(fragment.activity).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("himovietv://x/showextvod?vodid=v3", detail.getStringExtra("playUrl"));
        assertEquals("River", detail.getStringExtra("playName"));
    }

    @Test
    public void aFailedAnswerHidesTheRecommendations() {
        RemoteSearchFragment fragment = open();

        // retCode 1 with no vods at all.
        new RecommendObserver(fragment).onNext(new Gson().fromJson("{\"retCode\":1}", RecomSubjectEntity.class));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // assertNotEquals accepts either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, fragment.recommendContainer.getVisibility());
    }

    // A row rebound to another title before the first title's poster came shows none of it, among
    // the recommendations and among a search's results.
    @Test
    public void aReboundRowTakesNoEarlierPoster() {
        RemoteSearchFragment fragment = open();
        ArrayList<BasicShowItem> items = new ArrayList<>();
        items.add(new BasicShowItem("Mountain"));
        items.add(new BasicShowItem("River"));
        // Mountain gets the inline data-URI poster, which needs no network to load. River gets a
        // loopback URL on which the test starts no server, so the only poster that could appear is
        // Mountain's.
        items.get(0).setVerticalPicAddress(POSTER);
        items.get(1).setVerticalPicAddress("http://127.0.0.1/p3.jpg");
        RemoteSearchAdapter recommended = new RemoteSearchAdapter(fragment.activity, items, false);
        // A single holder, created with a throwaway FrameLayout parent, is reused for both binds,
        // just as a recycled row would be.
        RemoteSearchAdapter.RemoteSearchViewHolder row =
                (RemoteSearchAdapter.RemoteSearchViewHolder) recommended.onCreateViewHolder(new FrameLayout(fragment.activity), 0);
        SearchResultAdapter results = new SearchResultAdapter(fragment.activity, items, false);
        SearchResultAdapter.ItemViewHolder resultRow =
                (SearchResultAdapter.ItemViewHolder) results.onCreateViewHolder(new FrameLayout(fragment.activity), 0);

        // Binding position 0 starts Mountain's poster load; rebinding the same row to position 1
        // straight after must discard that load's result.
        recommended.onBindViewHolder(row, 0);
        recommended.onBindViewHolder(row, 1);
        results.onBindViewHolder(resultRow, 0);
        results.onBindViewHolder(resultRow, 1);

        // Both rows now show River, so any drawable appearing within 3 s could only be Mountain's
        // late poster.
        assertNull(posterWithin3s(row.imageView));
        assertNull(posterWithin3s(resultRow.imageView));
    }
}
