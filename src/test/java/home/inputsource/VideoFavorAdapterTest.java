/*
 * Drives the favourites adapter through create and bind, using a real RecyclerView as the parent.
 * It then reads the bound holder's description text, progress bar and poster. playText builds a
 * fresh one-item adapter for each play count, and the counts probe the edges of the K, M and B
 * formatting. The reuse test binds one holder twice, to check that the second bind replaces what
 * the first one left behind.
 */
package home.inputsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.AppContextHolder;
import app.search.adapter.VideoListAdapter;

import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites row: a favourite the TV gives no watched duration for shows its play count in the largest unit
 * the count reaches, and a count below every unit as fewer than the smallest.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFavorAdapterTest {
    // The favourites row's play count
    @Test
    public void aFavouritesPlayCountIsShownInTheLargestUnitItReaches() {
        // 25000 / 1000 = 25.0, shown with one decimal; K is the largest unit this count reaches.
        assertEquals("Played 25.0K times", playText(25000));
        // 1,500,000 reaches millions, so it shows as 1.5M rather than 1500.0K.
        assertEquals("Played 1.5M times", playText(1500000));
        // 2,000,000,000 reaches billions and shows as 2.0B.
        assertEquals("Played 2.0B times", playText(2000000000L));
        // 999 is below 1000, the smallest unit, so the text says fewer than 1K instead of giving a
        // number.
        assertEquals("Played fewer than 1K times", playText(999));
    }

    // A favourites row reused for the next favourite shows that one's progress and no left-over poster
    @Test
    public void aReusedFavouritesRowShowsTheNextItemsProgressAndNoOldPoster() {
        Context context = RuntimeEnvironment.getApplication();
        // The holder is initialised before the adapter is constructed.
        AppContextHolder.INSTANCE.initAppContext(context);
        VideoItemBean unwatched = new VideoItemBean();
        unwatched.setVodName("Lions of the Sea");
        VideoItemBean halfWatched = new VideoItemBean();
        halfWatched.setVodName("Harbour");
        // 300 of 600 gives a half-watched item. The first item has neither value, so it must show
        // no progress bar.
        halfWatched.setVodDuration("600");
        halfWatched.setVodProgress("300");
        List<VideoItemBean> items = new ArrayList<>();
        items.add(unwatched);
        items.add(halfWatched);
        VideoFavorAdapter adapter = new VideoFavorAdapter(context, items, "favorites");
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        VideoListAdapter.VideoViewHolder holder =
            (VideoListAdapter.VideoViewHolder) adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // An item with no duration hides the progress bar.
        assertEquals(View.GONE, VideoListAdapter.VideoViewHolder.getProgressBar(holder).getVisibility());
        // The red drawable plays the part of the first item's loaded poster, which the next bind
        // must replace.
        holder.poster.setImageDrawable(new ColorDrawable(Color.RED));

        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, VideoListAdapter.VideoViewHolder.getProgressBar(holder).getVisibility());
        // After the rebind the poster holds the adapter's BackGroundDrawable placeholder; on
        // failure the message prints the drawable actually found.
        assertTrue(String.valueOf(holder.poster.getDrawable()), holder.poster.getDrawable() instanceof BackGroundDrawable);
    }

    private static String playText(long plays) {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.initAppContext(context);
        VideoItemBean item = new VideoItemBean();
        item.setVodName("Lions of the Sea");
        item.setVodType("0");
        item.setPlayNum(plays);
        List<VideoItemBean> items = new ArrayList<>();
        items.add(item);
        VideoFavorAdapter adapter = new VideoFavorAdapter(context, items, "favorites");
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The holder is created for position 0's view type and bound once.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // Reads the description view, where a favourite with no watched duration shows its play
        // count.
        return VideoListAdapter.VideoViewHolder.getDescriptionText((VideoListAdapter.VideoViewHolder) holder)
            .getText().toString();
    }
}
