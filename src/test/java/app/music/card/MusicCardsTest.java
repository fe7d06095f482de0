package app.music.card;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.utils.MusicType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mirrored TV home's music rows: a row's block id picks its card, which shows the item. */
@RunWith(RobolectricTestRunner.class)
public class MusicCardsTest {
    private static View bind(int blockId, DisplayItem item) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Presenter presenter = MusicType.valueOfType(blockId).getPresenter("");
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(activity));
        presenter.onBindViewHolder(holder, item);
        return holder.view;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    // A chart row (block 5) lists the chart's first songs with their singers, a singer row (3) and a
    // category row (12) the item's title; an unknown block id keeps the generic card (its cover only).
    @Test
    public void aMusicRowShowsItsKindOfCard() {
        DisplayItem item = new DisplayItem();
        item.setTitle("Top songs");
        item.setScore("12");
        item.setDesc("{\"chartContentList\":[{\"songName\":\"Wave\",\"artistName\":\"Bo Chen\"}]}");
        DisplayItem.UiType uiType = new DisplayItem.UiType();
        uiType.setHorizontal(1);
        item.setUiType(uiType);

        View chart = bind(5, item);
        assertEquals("Wave", text(chart, R.id.music_rank_first_song_name_txt));
        assertEquals("Bo Chen", text(chart, R.id.music_rank_first_singer_name_txt));
        assertEquals("Top songs", text(bind(3, item), R.id.music_circleimg_title_txt));
        assertEquals("Top songs", text(bind(12, item), R.id.music_list_Classification_txt));
        assertEquals(R.layout.di_music_view, ((MusicCardPresenter) MusicType.valueOfType(99).getPresenter("")).getLayoutResId());
    }

    // A song-list card (block 4) reused from the daily list (its calendar) for a list with a play count
    // shows the play count alone, and back again.
    @Test
    public void aReusedSongListCardShowsOnlyItsOwnMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Presenter presenter = MusicType.valueOfType(4).getPresenter("");
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(activity));
        View calendar = holder.view.findViewById(R.id.songlist_calendar_layout);
        View playCount = holder.view.findViewById(R.id.songlist_play_num_layout);
        DisplayItem daily = new DisplayItem();
        daily.setUiType(new DisplayItem.UiType());
        DisplayItem top = new DisplayItem();
        top.setScore("12");
        top.setUiType(new DisplayItem.UiType());
        top.getUiType().setHorizontal(1);

        presenter.onBindViewHolder(holder, daily);
        presenter.onBindViewHolder(holder, top);
        assertEquals(View.GONE, calendar.getVisibility());
        assertEquals(View.VISIBLE, playCount.getVisibility());

        presenter.onBindViewHolder(holder, daily);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertEquals(View.GONE, playCount.getVisibility());
    }
}
