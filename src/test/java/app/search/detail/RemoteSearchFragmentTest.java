package app.search.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Remote search (the Discover tab): the content server's recommendations, a tapped one opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSearchFragmentTest {
    private static String content(String name, String poster, String playUrl) {
        return "{\"contentName\":\"" + name + "\",\"picture\":{\"verticalPoster\":[{\"url\":[\"" + poster + "\"]}]},"
                + "\"vod\":{\"spVodId\":[{\"playUrl\":\"" + playUrl + "\"}]}}";
    }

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
        RecomSubjectEntity answer = new Gson().fromJson("{\"retCode\":0,\"vods\":[{\"title\":\"Hot\",\"contentList\":["
                + content("Mountain", "http://127.0.0.1/p1.jpg", "himovietv://x/showextvod?vodid=v1") + ","
                + content("No poster", "", "himovietv://x/showextvod?vodid=v2") + ","
                + content("River", "http://127.0.0.1/p3.jpg", "himovietv://x/showextvod?vodid=v3") + "]}]}",
                RecomSubjectEntity.class);

        new RecommendObserver(fragment).onNext(answer);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, fragment.contentList.getAdapter().getItemCount());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        fragment.adapter.itemClickListener.onItemClick(fragment.contentList, 1);
        Intent detail = Shadows.shadowOf(fragment.activity).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("himovietv://x/showextvod?vodid=v3", detail.getStringExtra("playUrl"));
        assertEquals("River", detail.getStringExtra("playName"));
    }

    @Test
    public void aFailedAnswerHidesTheRecommendations() {
        RemoteSearchFragment fragment = open();

        new RecommendObserver(fragment).onNext(new Gson().fromJson("{\"retCode\":1}", RecomSubjectEntity.class));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(View.VISIBLE, fragment.recommendContainer.getVisibility());
    }
}
