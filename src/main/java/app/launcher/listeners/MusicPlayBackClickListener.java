/*
 * Handles the music player's back button: it navigates to the activity's target and then finishes
 * the music player.
 */
package app.launcher.listeners;

import android.view.View;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

/**
 * Handles clicks on back button in the music player.
 */
public class MusicPlayBackClickListener implements View.OnClickListener {

    public final MusicPlayActivity activity;

    public MusicPlayBackClickListener(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.navigateToTarget();
        // Runs after navigateToTarget, so the player closes only once the navigation has been
        // requested.
        activity.finish();
    }
}
