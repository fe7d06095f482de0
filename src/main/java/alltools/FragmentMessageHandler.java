/*
 * Routes handler messages to a BelneVexFragment and its DevicePresenter, holding the fragment only
 * through a weak reference so a queued message does not keep it alive. Each handled message code
 * maps to exactly one fragment or presenter call, and codes without a case are dropped without
 * effect.
 */
package alltools;

import android.os.Handler;
import android.os.Message;

import app.log2.Logger;
import app.common.util.ObjectConverter;
import base.core.partner.home.presenter.DevicePresenter;

import java.lang.ref.WeakReference;

/**
 * Handler for refreshing pages
 *
 */
public class FragmentMessageHandler extends Handler {
    public static final String TAG = "E";

    /**
     * Cleared by the garbage collector once the fragment is no longer reachable elsewhere, which
     * is why every dispatch first checks it.
     */
    public WeakReference<BelneVexFragment> fragmentRef;

    public FragmentMessageHandler(BelneVexFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // verify reference
        if (fragmentRef.get() == null) {
            Logger.error(false, TAG, "reference is null!");
            return;
        }

        // Reading the referent into a local holds it strongly for the rest of the dispatch.
        BelneVexFragment fragment = fragmentRef.get();
        if (fragment == null) {
            Logger.error(false, TAG, "handleMessage, HomePageFragment obj is null.");
            return;
        }

        Logger.debug(false, TAG, "receive msg : ", msg.what);
        DevicePresenter presenter = fragment.getPresenter();
        switch (msg.what) {
            case 2:
                presenter.loadDevices(true);
                break;
            case 3:
                fragment.refreshCurrentDevice();
                break;
            case 4:
                fragment.resetData();
                break;
            case 6:
                // For this code the sender puts the device id in msg.obj.
                fragment.selectDeviceById(ObjectConverter.toStringOrEmpty(msg.obj));
                break;
            default:
                break;
        }
    }
}
