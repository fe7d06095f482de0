package app.launcher.listeners;

import android.view.View;

import app.blur.MusicNavigator;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

/**
 * click listener for play action
 */
public class PlayerActionClickListener implements View.OnClickListener {

    public PlayerActionClickListener(MusicPlayActivity activity) {

    }

    @Override
    public void onClick(View view) {
        // Sends command "1","3" with no payload. The activity argument is not kept.
        MusicNavigator.sendCommand("1", "3", null, true);
    }
}
