/*
 * Drives UserCenterActivity through its history and favourites pages: records are put into the
 * lists of VideoRecordManager.INSTANCE before the activity is built, the "dataType" extra picks
 * the page, and a tap on an entry is checked through the intent the activity starts next. Those
 * lists and TimeUtils.lastClickTime are static state that outlives a single test, so the lists are
 * emptied after each test and the click time is zeroed before the tap.
 */
package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.TimeUtils;
import app.device.VideoRecordManager;

import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Watch history and favourites: the list the TV gave last, and a tap that opens the video's detail. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    /**
     * Every bean gets the same sp id "sp1"; an empty playUrl is what makes the activity build a
     * detail link from vodId and spId when the entry is tapped.
     */
    private static VideoItemBean video(String id, String name, String playUrl) {
        VideoItemBean bean = new VideoItemBean();
        bean.setVodId(id);
        bean.setVodName(name);
        bean.setSpId("sp1");
        bean.setPlayUrl(playUrl);
        return bean;
    }

    /**
     * A null dataType leaves the extra out altogether, the case the favourites test expects to
     * finish the activity; idling the main looper runs posted work before the caller asserts.
     */
    private static UserCenterActivity open(String dataType) {
        Intent intent = new Intent();
        if (dataType != null) {
            intent.putExtra("dataType", dataType);
        }
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void clearRecords() {
        // Emptied here because entries added by one test would otherwise still be listed by the
        // next.
        VideoRecordManager.INSTANCE.historyList.clear();
        VideoRecordManager.INSTANCE.favoriteList.clear();
    }

    // The history page lists the records it holds; tapping an entry with no play URL opens its
    // detail through a deep link made from its ids.
    @Test
    public void historyListsRecordsAndOpensTheDetail() {
        // No play URL, so the tap has to derive one: vodid=v1 and spid=sp1 give the link asserted
        // below.
        VideoItemBean first = video("v1", "Mountain", "");
        VideoRecordManager.INSTANCE.historyList.add(first);
        // Has its own play URL and only brings the count to two.
        VideoRecordManager.INSTANCE.historyList.add(video("v2", "River", "himovietv://x/showextvod?vodid=v2"));

        UserCenterActivity activity = open("history");

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(com.huawei.belderel.R.string.user_center_title_history),
                ((TextView) activity.findViewById(com.huawei.belderel.R.id.app_subtitle)).getText().toString());
        RecyclerView list = activity.findViewById(com.huawei.belderel.R.id.item_content_uc);
        assertEquals(2, list.getAdapter().getItemCount());

        // The click throttle remembers the last click of any screen, across tests too.
        TimeUtils.lastClickTime = 0;
        activity.onItemClick(list, 0, first, 1);
        // Reads the intent the tap started, without running VideoInfoActivity itself.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("himovietv://com.huawei.himovie.tv/showextvod?vodid=v1&spid=sp1", started.getStringExtra("playUrl"));
        assertEquals("Mountain", started.getStringExtra("playName"));
    }

    @Test
    public void favouritesHaveTheirTitleAndAMissingOrUnknownTypeCloses() {
        UserCenterActivity favourites = open("favorites");
        assertEquals(favourites.getString(com.huawei.belderel.R.string.user_center_title_favorites),
                activityTitle(favourites));
        // Both a missing extra and an unrecognised type ("downloads") leave the activity
        // finishing.
        assertTrue(open(null).isFinishing());
        assertTrue(open("downloads").isFinishing());
    }

    // A page answer that carries no list shows the empty-history tip.
    @Test
    public void anAnswerWithoutAListShowsTheEmptyTip() {
        UserCenterActivity activity = open("history");

        // Message.obtain() carries no obj, so refreshView gets an answer with no list in it.
        activity.refreshView(Message.obtain());

        assertEquals(activity.getString(com.huawei.belderel.R.string.user_center_no_history),
                ((TextView) activity.findViewById(com.huawei.belderel.R.id.tips_content)).getText().toString());
    }

    private static String activityTitle(UserCenterActivity activity) {
        return ((TextView) activity.findViewById(com.huawei.belderel.R.id.app_subtitle)).getText().toString();
    }
}
