package app.launcher.listeners;

import android.view.View;

import app.blur.MusicNavigator;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

/**
 * secondary action listener for playing
 */
public class PlayerSecondActionClickListener implements View.OnClickListener {

    public PlayerSecondActionClickListener(MusicPlayActivity activity) {

    }

    @Override
    public void onClick(View v) {
        // Sends command "1","4" with no payload. The activity argument is not kept.
        MusicNavigator.sendCommand("1", "4", null, true);
    }
}
