package alltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.TimeUtils;
import app.device.VideoRecordManager;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.TvSettingsRig;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import home.tv.TvStandIn;

import start.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * History/favourites card: the TV's watch history shows on the home's card and a record opens its detail;
 * with no current TV nothing is asked and the card's list stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HistoryFavorFragmentTest {
    private static HistoryFavorFragment show(String dataType) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HistoryFavorFragment fragment = HistoryFavorFragment.newInstance(dataType);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Before
    public void masterKey() {
        // The current TV's id is kept encrypted, with a key the signed-in user's id opens.
        StandIns.masterKey();
        StandIns.iotLogin("user-1", "topic-1");
        // Signed in to HUAWEI ID: the app's resume does not sign in anew (a failed sign-in clears the stored current TV).
        DataBaseApiBase.setHmsLoginState(1);
    }

    @After
    public void clearRecords() {
        DataBaseApiBase.setHmsLoginState(-8);
        StandIns.signOut();
        StandIns.dropMasterKey();
        VideoRecordManager.INSTANCE.historyList.clear();
        VideoRecordManager.INSTANCE.favoriteList.clear();
    }

    // The TV has watched Mountain (half) and Lion King; tapping Mountain opens its detail
    @Test
    public void theTvsHistoryShowsAndARecordOpensItsDetail() throws InterruptedException {
        TvStandIn tv = TvSettingsRig.linkedTv();
        try {
            HistoryFavorFragment fragment = show("history");
            RecyclerView list = fragment.getView().findViewById(R.id.item_history_favor_recycler);
            assertTrue(TvSettingsRig.settleUntil(() -> list.getAdapter().getItemCount() == 2));
            assertEquals(View.VISIBLE, list.getVisibility());
            assertTrue(TvSettingsRig.shows(fragment.getView(), "History"));

            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1000, 400);
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            assertTrue(TvSettingsRig.shows(first, "Mountain"));
            assertTrue(TvSettingsRig.shows(first, "Watched to 50"));
            TimeUtils.lastClickTime = 0;
            first.performClick();
            Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(VideoInfoActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("himovietv://com.huawei.himovie.tv/showextvod?vodid=h1&spid=sp1", started.getStringExtra("playUrl"));
            assertEquals("Mountain", started.getStringExtra("playName"));
        } finally {
            TvSettingsRig.unlink(tv);
        }
    }

    @Test
    public void withNoCurrentTvTheListStaysHidden() {
        HistoryFavorFragment fragment = show("favorites");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.item_history_favor_recycler);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
    }
}
