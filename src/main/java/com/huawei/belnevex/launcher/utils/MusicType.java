package com.huawei.belnevex.launcher.utils;

import androidx.leanback.widget.Presenter;

import app.music.card.MusicCardPresenter;

/**
 * Card type of a music block on the mirrored TV home, looked up by block id. The table that sends
 * a block id (and title) to one of the typed music and radio cards in app.music.card is not in the
 * tree, so every block resolves to the generic music card.
 */
public enum MusicType {
    CARD;

    public static MusicType valueOfType(int id) {
        return CARD;
    }

    public Presenter getPresenter(String title) {
        return new MusicCardPresenter();
    }
}
