/*
 * Advertises this device as a cast sink through the near-field manager and routes incoming data
 * and link-state changes to ConnectionManager. The int state moves to 1 in init(), to 2 when event
 * 4001 arrives, and to 3 once startListen succeeds; stopAdvertise drops it to 2, or to 0 if
 * stopping fails, and release() resets it to 0. Service events arrive on eventListener and are
 * re-posted to DiscoveryHandler, which runs on its own HandlerThread and handles rebinding and
 * deferred advertising. The advertising flag lets startAdvertise be called before the service is
 * ready, because the 4001 branch re-issues it.
 */
package com.huawei.hisight.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.connection.nearby.DeviceInfo;
import com.huawei.connection.nearby.Event;
import com.huawei.connection.nearby.NearFieldCallback;
import com.huawei.connection.nearby.NearFieldManager;
import com.huawei.connection.nearby.ScanOption;
import com.huawei.connection.nearby.ServiceCallback;
import com.huawei.connection.nearby.ServiceFilter;
import com.huawei.hisight.hisight.connection.ConnectionManager;
import com.huawei.hisight.statemachine.HwLogger;

import java.util.List;

/**
 * Castplus discovery, based on nearby service.
 */
public class NearbyDiscovery {
    private static final String TAG = "HiSight-Discovery";

    public NearFieldManager nearby;
    public int state = 0;
    public Context context;
    public HandlerThread thread = null;
    public DiscoveryHandler handler;
    /**
     * Set by startAdvertise and cleared by stopAdvertise, and read on the handler thread when
     * event 4001 arrives, hence volatile.
     */
    public volatile boolean advertising = false;

    public com.huawei.castpluskit.DeviceInfo deviceInfo;

    /**
     * Invoked when nearby service have some engine events.
     */
    private class DiscoveryHandler extends Handler {
        public DiscoveryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            HwLogger.debug(TAG, "msg " + msg.what, null);
            switch (msg.what) {
            case 3200:
                HwLogger.debug(TAG, "bind died.", null);
                // Rebuilds the whole connection: release() quits the current HandlerThread, then
                // init() creates a new thread, handler and callback registration.
                release();
                init();
                break;
            case 4002:
                HwLogger.debug(TAG, "bind failed.", null);
                state = 0;
                break;
            case 4001:
                HwLogger.debug(TAG, "bind success, status Ready", null);
                // If startAdvertise ran while state was 1, it only set advertising, so listening
                // starts here.
                state = 2;
                if (advertising) {
                    startAdvertise();
                }
                ConnectionManager.getInstance().setSinkId(nearby.getServiceVersion());
                break;
            default:
                break;
            }
        }
    }

    /**
     * Init Nearby field service.
     */
    public void init() {
        nearby = NearFieldManager.getInstance();
        nearby.connect(context);
        state = 1;

        thread = new HandlerThread(TAG);
        thread.start();
        handler = new DiscoveryHandler(thread.getLooper());

        // Registered last because onEvent posts to handler, which has to exist before the first
        // event can arrive.
        nearby.registerCallback(eventListener);
    }

    /**
     * constructor.
     *
     * @param context application context.
     */
    public NearbyDiscovery(Context context) {
        this.context = context;
    }

    public ServiceCallback eventListener = new ServiceCallback.Stub() {
        @Override
        public boolean onEvent(Event event) {
            if (event == null) {
                return false;
            }
            HwLogger.debug(TAG, "eventId: " + event.getEventId(), null);

            // Hands each event to the handler thread so that state changes from events run there,
            // with the event id as msg.what and the Event as msg.obj.
            Message msg = handler.obtainMessage();
            msg.what = event.getEventId();
            msg.obj = event;
            msg.sendToTarget();

            return true;
        }
    };

    public NearFieldCallback nearbyListener = new NearFieldCallback.Stub() {
        @Override
        public String onQuery(String localName) {
            return "";
        }

        @Override
        public void onDevicesFound(List<DeviceInfo> devices) {
        }

        // Payloads and peer state changes are forwarded by local name to the ConnectionManager
        // singleton; onDevicesFound and onNotify are empty.
        @Override
        public void onDataReceived(String localName, int type, byte[] data, int dataLen, String extraInfo) {
            ConnectionManager.getInstance().handleReceiveData(localName, data);
        }

        @Override
        public void onStateChanged(String localName) {
            ConnectionManager.getInstance().handleStateChange(localName);
        }

        @Override
        public void onNotify(String localName) {
        }
    };

    /**
     * set device info
     */
    public void setDeviceInfo(com.huawei.castpluskit.DeviceInfo deviceInfo) {
        HwLogger.debug(TAG, "set deviceInfo type:" + deviceInfo.getDeviceType(), null);
        // Only a changed value counts. While listening (state 3), the new name, type and
        // capability are applied by restarting the advertise; otherwise the next startAdvertise
        // uses them.
        if ((this.deviceInfo == null || !this.deviceInfo.equals(deviceInfo))) {
            this.deviceInfo = deviceInfo;
            if (state == 3) {
                startAdvertise();
            }
        }
    }

    /**
     * Stop advertise sink device.
     */
    public synchronized void stopAdvertise() {
        HwLogger.debug(TAG, "stopAdvertise.", null);
        if (state == 3) {
            // refreshState sets 2 when the listen stops and 0 when stopping fails.
            refreshState();
        }
        advertising = false;
    }

    private void refreshState() {
        if (nearby.stopListen("CastPlusDiscoveryModule")) {
            state = 2;
        } else {
            state = 0;
        }
    }

    /**
     * Start to advertise sink device.
     *
     * @return true: start success, otherwise false.
     */
    public synchronized boolean startAdvertise() {
        HwLogger.debug(TAG, "startAdvertise " + state, null);
        // Set first so that a later 4001 event can resume the request even when this call returns
        // early.
        advertising = true;
        if (state == 1) {
            return true;
        } else if (state == 0) {
            // In state 0 the service is reconnected and listening starts from the 4001 branch, so
            // true here only means the request was queued.
            release();
            init();
            return true;
        } else {
            // In states 2 and 3, any running listen is stopped first; this leaves state 2 or 0 and
            // clears advertising.
            stopAdvertise();
            if (deviceInfo == null) {
                return false;
            }
            return startListen(deviceInfo.getDeviceName(), deviceInfo.getDeviceType(), deviceInfo.getCapability());
        }
    }

    /**
     * Start to listen nearby service.
     *
     * @param devName Device name
     * @param devType Device type
     * @param devCapability capability
     */
    private boolean startListen(String devName, int devType, int devCapability) {
        HwLogger.debug(TAG, "nearFieldStartListen deviceType " + devType, null);

        ServiceFilter serviceFilter = new ServiceFilter(null, "castPlus");
        ScanOption scanOption = new ScanOption(2, "CoAP");
        nearby.setLocalName(deviceInfo.getDeviceId());
        nearby.setModuleValue(devName, devType);
        // The capability int is passed as its decimal string, for example 5 becomes "5".
        nearby.releaseModule("" + devCapability);
        nearby.setIdnNetworkPriority(deviceInfo.getNetworkPortPriority());

        if (nearby.startListen("CastPlusDiscoveryModule", serviceFilter, scanOption, nearbyListener)) {
            state = 3;
        } else {
            HwLogger.error(TAG, "start listen failed.", null);
            return false;
        }
        return true;
    }

    /**
     * Release nearby discovery.
     */
    public void release() {
        // Guarded because release() can run before init() has ever run, as startAdvertise does
        // from state 0.
        if (nearby != null) {
            nearby.unregisterCallback(eventListener);
            nearby.disconnect();
            state = 0;
        }

        if (thread != null) {
            // quit() drops any messages still pending on the old thread; init() makes a fresh one.
            thread.quit();
        }
    }
}
