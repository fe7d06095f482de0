/*
 * Handler that turns message codes into calls on an AllToolsFragment: code 10 builds the mode
 * dialog and code 11 shows the operate-error dialog. Other codes are only logged.
 */
package alltools;

import android.os.Handler;
import android.os.Message;

import app.log2.Logger;

import java.lang.ref.WeakReference;

/**
 * handler for fragment
 */
public class FragmentHandler extends Handler {
    public static final String TAG = "x";
    /**
     * Held weakly so that queued messages do not keep the fragment alive. Once the fragment is
     * collected, each message is logged as an error and dropped.
     */
    public WeakReference<AllToolsFragment> fragmentRef;

    public FragmentHandler(AllToolsFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        AllToolsFragment fragment = this.fragmentRef.get();
        if (fragment == null) {
            Logger.error(false, TAG, "handleMessage, AllToolsFragment obj is null.");
            return;
        }
        Logger.debug(false, TAG, "receive msg : ", Integer.valueOf(message.what));
        int what = message.what;
        if (what == 10) {
            fragment.initModeDialog();
        } else if (what == 11) {
            fragment.showOperateErrorDialog();
        }
    }
}
