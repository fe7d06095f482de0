package com.huawei.belnevex.videocallshare.call;

import android.content.Context;
import android.util.DisplayMetrics;

import app.migration.CapabilityChecker;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

/**
 * Each instance holds the poor-audio counter for the session id it was built with.
 */
public class CallHelper {
    /** Type is Audio */
    public static final int TYPE_AUDIO = 0;

    /** Type is Video */
    public static final int TYPE_VIDEO = 1;

    /** Type is Error */
    public static final int TYPE_ERROR = -1;

    /**
     * Constant field, Matex full screen height
     */
    public static final int MATEX_FULL_HEIGHT = 2000;

    /**
     * loss rate
     */
    private static final int AUDIO_LOSS_RATE = 50;

    /**
     * Number of high-loss samples in a row needed before the warning toast is shown.
     */
    private static final int NETWORK_UNAVAILABLE_TIMES = 3;

    public static final String TAG = "CallHelper";

    /**
     * High-loss samples seen in a row. It resets on any good sample and after each toast.
     */
    public int mNetworkUnavailableAudioCount = 0;

    public int mSessionId;

    public CallHelper(int sessionId) {
        mSessionId = sessionId;
    }

    /**
     * whether current screen is full screen
     *
     * @param context context
     * @return true is full screen, or false
     */
    public static boolean isMatexFullScreen(Context context) {
        boolean isMatexFullScreen = false;
        // A null context returns false instead of throwing.
        if (context == null) {
            return isMatexFullScreen;
        }

        if (CapabilityChecker.isMatexDevice()) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Both sides must exceed 2000 pixels, so the result does not depend on orientation.
            // For example, 2200x2480 counts as full screen and 1148x2480 does not.
            if (metrics.heightPixels > MATEX_FULL_HEIGHT && metrics.widthPixels > MATEX_FULL_HEIGHT) {
                isMatexFullScreen = true;
            }
        }
        return isMatexFullScreen;
    }

    /**
     * Show the quality of the audio network
     */
    private void showNetworkUnavailable() {
        // No toast once the session is no longer active, so a late sample cannot warn about a call
        // that has ended.
        if (VoipCallManager.isActive(mSessionId)) {
            ToastUtil.showShortToast(BaseApplication.sContext, R.string.call_network_unavailable);
        }
    }

    /**
     * Collect the audio network status and decide whether to display the
     * message "the network is poor. Check the network status".
     */
    public void collectAudioStat() {
        VoipCallManager instance = VoipCallManager.getInstance();
        if (instance == null) {
            return;
        }

        // The loss rate must be strictly above 50. A sample of exactly 50 resets the count.
        if (instance.getRemoteAudioStats().getAudioLossRate() > AUDIO_LOSS_RATE) {
            mNetworkUnavailableAudioCount++;
            // For example, three samples of 60 in a row show the toast once and restart the count,
            // so a link that stays bad warns again on every third sample.
            if (mNetworkUnavailableAudioCount == NETWORK_UNAVAILABLE_TIMES) {
                LogUtil.d(TAG, "mNetworkUnavailableAudioCount " + NETWORK_UNAVAILABLE_TIMES);
                mNetworkUnavailableAudioCount = 0;
                showNetworkUnavailable();
            }
        } else {
            mNetworkUnavailableAudioCount = 0;
        }
    }

    /**
     * Show disconnect reason text
     *
     * @param callType call type
     * @param rtcState rtc connect state
     * @param reason   disconnect reason
     */
    public void showDisconnectedPrompt(int callType, int rtcState, int reason) {
        // Zero means no prompt. An unmapped reason, or one that applies only to another call type
        // or rtc state, ends with no toast.
        int promptTextId = 0;
        // reason codes of the remote disconnect; call type 2 is the HiIDS call
        switch (reason) {
            case 5:
            case 13:
                if (callType == 2) {
                    promptTextId = R.string.call_disconnect_offline;
                }
                break;
            case 6:
                if (callType == 2) {
                    promptTextId = R.string.call_remote_reject;
                }
                break;
            case 7:
                if (callType == 2) {
                    promptTextId = R.string.call_remote_busy;
                }
                break;
            case 10:
                promptTextId = R.string.call_disconnect_no_answer;
                break;
            case 1:
                promptTextId = R.string.call_disconnect_error;
                break;
            case 15:
            case 25:
                if (rtcState == 1) {
                    promptTextId = R.string.call_disconnect_rtc_offline;
                }
                break;
            case 26:
                if (callType == 2) {
                    promptTextId = R.string.call_peer_disable;
                }
                break;
            default:
                break;
        }
        if (promptTextId == 0) {
            return;
        }
        ToastUtil.showShortToast(BaseApplication.sContext, promptTextId);
    }
}
