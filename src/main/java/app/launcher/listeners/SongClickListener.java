/*
 * On a song click, builds a media center play URL and sends it both as a navigator command and to
 * the activity's play method. Fast repeated clicks and null songs are skipped.
 */
package app.launcher.listeners;

import android.view.View;

import app.blur.LogUtil;
import app.blur.MusicNavigator;
import app.blur.TimeUtils;
import app.log.Helpers;
import app.search.adapter.SongListAdapter;

import com.huawei.belnevex.launcher.activity.MusicInfoActivity;
import com.huawei.belnevex.launcher.data.entity.music.SongSimpleInfo;

/**
 * click listener for songs
 */
public class SongClickListener implements SongListAdapter.SongActionListener {

    private final MusicInfoActivity activity;

    public SongClickListener(MusicInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSongClick(View view, int position, SongSimpleInfo song) {
        // Both checks share one log line; the song's fields are read only after null has been
        // excluded.
        if (!TimeUtils.isClickAllowed() || song == null) {
            LogUtil.logInfo(MusicInfoActivity.TAG, "click fast or song info invalid");
            return;
        }
        String contentType = song.getContentType();
        String contentIds = MusicInfoActivity.getContentIdList(activity, song);
        String albumID = song.getAlbumID();
        String startUrl;
        // Content type 19 plays the song's album as content type 20 at the clicked position. For
        // example, album A1 at position 3 gives
        // ...contentType=20&contentInfo=A1&showPlayer=1&position=3. Other types pass through
        // unchanged, with the activity's content id list and no position.
        if ("19".equals(contentType)) {
            startUrl = "hwmediacenter://com.android.mediacenter/playMusicEx?"
                    + "pver=121103000&portal=ut&needback=0&contentType=20&contentInfo="
                    + albumID + "&showPlayer=1&position=" + position;
        } else {
            startUrl = Helpers.concatFive("hwmediacenter://com.android.mediacenter/playMusicEx?"
                            + "pver=121103000&portal=ut&needback=0&contentType=",
                    contentType, "&contentInfo=", contentIds, "&showPlayer=1");
        }
        MusicNavigator.sendCommand("2", "2", startUrl, true);
        MusicInfoActivity.playWithStartUrl(activity, startUrl);
    }
}
