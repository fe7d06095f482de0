package com.huawei.belnevex.launcher.utils;

import androidx.leanback.widget.Presenter;

import app.music.card.HifiMusicPresenter;
import app.music.card.MusicAccessProvider;
import app.music.card.MusicBannerProvider;
import app.music.card.MusicCardPresenter;
import app.music.card.MusicClassificationProvider;
import app.music.card.MusicFmProvider;
import app.music.card.MusicSingerAdapter;
import app.music.card.MusicSongListAdapter;
import app.music.card.MusicSystemListAdapter;
import app.music.card.RadioAlbumProvider;
import app.music.card.RadioRankListAdapter;
import app.music.card.RankListPresenter;

import java.util.function.Supplier;

/**
 * Card type of a music block on the mirrored TV home, looked up by block id. The table that sends a block id (and
 * title) to its card is not in the tree; this one numbers the typed music and radio cards of app.music.card as the
 * stand-ins' music page does (ids 8, 9 and 12, the rows BlockPresenter shows without a title, are the banner, the
 * entrances and the categories), and any other id gets the generic music card.
 */
public enum MusicType {
    CARD(0, MusicCardPresenter::new),
    HIFI(1, HifiMusicPresenter::new),
    SYSTEM_LIST(2, MusicSystemListAdapter::new),
    SINGER(3, MusicSingerAdapter::new),
    SONG_LIST(4, MusicSongListAdapter::new),
    RANK_LIST(5, RankListPresenter::new),
    FM(6, MusicFmProvider::new),
    RADIO_RANK_LIST(7, RadioRankListAdapter::new),
    BANNER(8, MusicBannerProvider::new),
    ACCESS(9, MusicAccessProvider::new),
    RADIO_ALBUM(10, RadioAlbumProvider::new),
    CLASSIFICATION(12, MusicClassificationProvider::new);

    private final int id;

    private final Supplier<Presenter> presenter;

    MusicType(int id, Supplier<Presenter> presenter) {
        this.id = id;
        this.presenter = presenter;
    }

    public static MusicType valueOfType(int id) {
        for (MusicType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return CARD;
    }

    public Presenter getPresenter(String title) {
        return presenter.get();
    }
}
