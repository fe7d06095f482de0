package app.settings.ui;

import app.blur.LogUtil;
import app.connection.StringCallback;

import com.alibaba.fastjson.JSONException;

/**
 * Asynchronously stores the access source and posts it to the settings handler.
 */
public class AccessSourceCallback implements StringCallback {
    private final InputResourceFragment fragment;

    /**
     * Binds the input-resource fragment the callback updates.
     *
     * @param currentFragment settings fragment receiving the access source
     */
    public AccessSourceCallback(InputResourceFragment currentFragment) {
        fragment = currentFragment;
    }

    /**
     * Persists a received access-source payload and posts a refresh message.
     *
     * @param data payload containing the access source
     */
    @Override
    public void onResult(String data) {
        // A parse failure throws before the refresh message is posted. The JSONException is only
        // logged here, so dataLoaded keeps the false value set when the request was sent.
        try {
            InputResourceFragment.handleResponse(fragment, data);
        } catch (JSONException e) {
            LogUtil.logInfo(InputResourceFragment.TAG, "Transfer to json object failed");
        }
    }
}
