package app.launcher.listeners;

import android.graphics.drawable.Drawable;

import b.b.a.h.a.c_2;
import b.b.a.h.b.f_2;

import com.huawei.belnevex.launcher.activity.PlayActivity;

/**
 * Shows the loaded cover drawable unblurred in the player's background image; the cast assumes a
 * Drawable.
 */
public class PlayCoverTarget extends c_2 {
    public final PlayActivity activity;

    public PlayCoverTarget(PlayActivity activity) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object obj, f_2 glideAnimation) {
        Drawable bgDrawable = (Drawable) obj;
        PlayActivity.getBackgroundImage(activity).setImageDrawable(bgDrawable);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
