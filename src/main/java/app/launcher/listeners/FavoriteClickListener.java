/*
 * On click, sends an add-to-favorite command through the music navigator, encoded as a JSON object
 * with actionType and command keys. The activity passed in is not stored.
 */
package app.launcher.listeners;

import android.view.View;

import app.blur.JsonUtils;
import app.blur.MusicNavigator;

import com.huawei.belnevex.launcher.activity.MusicInfoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * click listener for music favorites
 */
public class FavoriteClickListener implements View.OnClickListener {

    public FavoriteClickListener(MusicInfoActivity activity) {

    }

    @Override
    public void onClick(View view) {
        Map<Object, Object> addToFavMap = new HashMap<>(200);
        addToFavMap.put("actionType", "1");
        addToFavMap.put("command", "addToFavorite");
        MusicNavigator.sendCommand("2", "2", JsonUtils.toJsonString(addToFavMap), true);
    }
}
