/*
 * Watches a movement-awareness service and passes the action codes it reports to native code
 * through provideSensorStatus. The constructor creates the AwarenessManager. init registers two
 * broadcast receivers, builds the fence and the PendingIntent, then connects. When the connection
 * comes up, the fence is registered with that PendingIntent, so fence triggers arrive as
 * broadcasts that MovementChangeCast filters and forwards. A disconnect starts a delayed reconnect
 * loop on mHandler, and a service-restart broadcast reconnects directly. uninit undoes all of
 * this.
 */
package com.huawei.videoengine;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BadParcelableException;
import android.os.Handler;
import android.os.RemoteException;

import app.log.Helpers;


import com.huawei.hiai.awareness.service.AwarenessManager;
import com.huawei.hiai.awareness.service.ExtendAwarenessFence;
import com.huawei.hiai.awareness.service.MovementCallback;
import com.huawei.hiai.awareness.service.RequestResult;
import com.huawei.hiai.awareness.service.ServiceStateCallback;

public class SensorStatusMonitor {
    public static final int REQUEST_CODE_DEFAULT = 111;
    /**
     * Delay in milliseconds for Handler.postDelayed, so each reconnect attempt comes 15 s after
     * the previous event.
     */
    public static final long RECONNECT_TIMER = 15000;
    /**
     * Checked after the increment in mRunnable. From a count of 0, runs 1 and 2 attempt a
     * connection and run 3 stops, so a failing sequence makes at most two attempts.
     */
    public static final int RECONNECT_MAX_COUNT = 3;
    /**
     * Passed as the broadcastPermission to registerReceiver, so only senders holding this
     * permission reach the matching receiver.
     */
    public static final String PERMISSION_AWARENESS_SERVICE_CREATE =
            "com.huawei.hiai.awareness.permission.NOTIFY_RESTART_SERVICE";
    public static final String PERMISSION_CUSTOM_BROADCAST_EVENT =
            "com.huawei.hiai.permission.CUSTOM_BROADCAST_EVENT";
    public static final String INTENT_MOVEMENT_FENCE_TRIGGERED =
            "android.intent.action.movement_fence_triggered";
    public static final String TAG = "SensorStatusMonitor";
    /**
     * Fallback for absent extras. -1 lies outside every accepted value below, so a broadcast
     * missing its data is ignored.
     */
    public static final int DEFAULT_VALUE = -1;
    public static final long DEFAULT_LONG_VALUE = -1;

    /**
     * Counts mRunnable runs since the last successful connection. Only onServiceConnected resets
     * it, so repeated disconnects without a connect in between keep counting toward the limit.
     */
    public int mAwarenessRcnnctTimes = 0;
    /**
     * Written by the service callbacks and read by mRunnable and registerAwarenessFence.
     */
    public boolean mIsAwarenessConnected;

    public Context mContext = null;
    public Handler mHandler = null;
    public AwarenessManager mAwarenessManager = null;
    public ExtendAwarenessFence mExtendAwarenessFence = null;
    public PendingIntent mPendingIntent = null;
    public MovementChangeCast mMovementChangeCast = null;
    public AwarenessServiceCreateReceiver mAwarenessServiceCreateReceiver = null;

    public native void provideSensorStatus(int status);

    /**
     * With a null context every field stays null, so init and uninit both return at once.
     */
    public SensorStatusMonitor(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
        mAwarenessManager = new AwarenessManager(mContext);
    }

    /**
     * Receives the fence broadcasts sent through mPendingIntent.
     */
    public class MovementChangeCast extends BroadcastReceiver {
        public static final String DATA_SENSOR_TIME_STAMP = "dataSensorTimeStamp";
        public static final String DATA_EVENT_TYPE = "eventType";
        public static final String DATA_ACTION_TYPE = "action";
        public static final String DATA_ACTION_STRING_TYPE = "action_string";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            long timeNs;
            int curStatus;
            int curAction;
            String actionString;
            try {
                timeNs = intent.getLongExtra(DATA_SENSOR_TIME_STAMP, DEFAULT_LONG_VALUE);
                curStatus = intent.getIntExtra(DATA_EVENT_TYPE, DEFAULT_VALUE);
                curAction = intent.getIntExtra(DATA_ACTION_TYPE, DEFAULT_VALUE);
                actionString = intent.getStringExtra(DATA_ACTION_STRING_TYPE);
            } catch (BadParcelableException e) {
                return;
            }
            String statusInfo = "timeNs " + timeNs + " curStatus " + curStatus
                    + " curAction " + curAction + " actionString " + actionString;

            // forward actions in the valid range of event type 1 to native code
            if (curStatus == 1) {
                // Accepts only actions 1 to 65534. For example 0, 65535 and the -1 default are all
                // dropped.
                if (curAction < 65535 && curAction > 0) {
                    provideSensorStatus(curAction);
                }
            }
        }
    }

    /**
     * Listens for the awareness service announcing it was (re)created.
     */
    public class AwarenessServiceCreateReceiver extends BroadcastReceiver {
        public static final int SERVICE_EXP_RESTART = 2;
        public static final String ACTION_AWARENESS_SERVICE_CREATE =
                "com.huawei.hiai.awareness.action.service.create";
        public static final String AWARENESS_SERVICE_CREATE_TYPE = "awareness_service_create_type";
        public static final String TAG = "CAWARENESS_TESTCLIENT";

        public IntentFilter getFilter() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_AWARENESS_SERVICE_CREATE);
            return intentFilter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (mAwarenessManager == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Stays -1 when the action differs or the extra cannot be read, so neither case
            // reconnects.
            int notifyType = DEFAULT_VALUE;
            if (ACTION_AWARENESS_SERVICE_CREATE.equals(action)) {
                try {
                    notifyType = intent.getIntExtra(AWARENESS_SERVICE_CREATE_TYPE, DEFAULT_VALUE);
                } catch (BadParcelableException e) {
                    e.printStackTrace();
                    String failure = "failed message " + e.getMessage();
                }
            }
            // Only restart type 2 reconnects. This path calls connectService directly and does not
            // touch mAwarenessRcnnctTimes.
            if (notifyType == SERVICE_EXP_RESTART) {
                Helpers.concatIntB("Awareness engine system crash : notifyType = ", notifyType);
                // reconnect
                mAwarenessManager.connectService(mAwarenessServiceConnection);
            }
        }
    }

    /**
     * Receives the outcome of registerMovementFence. Only result type 4 leads to building a
     * message with the error code.
     */
    public MovementCallback mRequestCallBack = new MovementCallback.Stub() {
        @Override
        public void onRequestResult(RequestResult requestResult) throws RemoteException {
            if (requestResult == null) {
                return;
            }
            if (requestResult.getResultType() == 4) {
                Helpers.newBuilderOf("Register failed getErrorCode: ")
                        .append(requestResult.getErrorCode())
                        .toString();
            }
        }
    };

    /**
     * Reconnect step posted by onServiceDisconnected. It increments the counter first, then stops
     * if already connected, if the limit is reached, or if the manager is gone.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mAwarenessRcnnctTimes++;
            if (mIsAwarenessConnected || mAwarenessRcnnctTimes >= RECONNECT_MAX_COUNT
                    || mAwarenessManager == null) {
                Helpers.newBuilderOf("this monitor connect status ")
                        .append(mIsAwarenessConnected).append(":")
                        .append(mAwarenessRcnnctTimes).toString();
                return;
            }
            if (!mAwarenessManager.connectService(mAwarenessServiceConnection)) {
                // Reposts itself only when connectService reports failure. On success it waits for
                // onServiceConnected, which resets the counter.
                mHandler.postDelayed(this, RECONNECT_TIMER);
            }
        }
    };

    public ServiceStateCallback mAwarenessServiceConnection =
            new ServiceStateCallback() {
                @Override
                public void onServiceConnected() {
                    // The flag must be set before registerAwarenessFence below, because that
                    // method returns false while it is false.
                    mIsAwarenessConnected = true;
                    mAwarenessRcnnctTimes = 0;
                    Helpers.concatBool("registerAwarenessFence result: "
                            , registerAwarenessFence());
                }

                @Override
                public void onServiceDisconnected() {
                    mIsAwarenessConnected = false;
                    // The Handler is created lazily on the thread delivering this callback and
                    // uses that thread's Looper. Later posts from mRunnable reuse it.
                    if (mHandler == null) {
                        mHandler = new Handler();
                    }
                    mHandler.postDelayed(mRunnable, RECONNECT_TIMER);
                }
            };

    public void initSensorReceiver() {
        if (mContext == null) {
            return;
        }
        mAwarenessServiceCreateReceiver = new AwarenessServiceCreateReceiver();
        mContext.registerReceiver(mAwarenessServiceCreateReceiver,
                mAwarenessServiceCreateReceiver.getFilter(),
                PERMISSION_AWARENESS_SERVICE_CREATE, null);
    }

    private void initIntentFilter() {
        if (mContext == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_MOVEMENT_FENCE_TRIGGERED);
        mMovementChangeCast = new MovementChangeCast();
        mContext.registerReceiver(mMovementChangeCast, intentFilter,
                PERMISSION_CUSTOM_BROADCAST_EVENT, null);
    }

    /**
     * Order matters: the fence and PendingIntent are built before connectService, because
     * onServiceConnected registers them right away.
     */
    public void init() {
        if (mAwarenessManager == null || mAwarenessServiceConnection == null) {
            return;
        }
        initSensorReceiver();
        initIntentFilter();
        mExtendAwarenessFence =
                new ExtendAwarenessFence(1, 4, 64, null);
        Intent intent = new Intent(INTENT_MOVEMENT_FENCE_TRIGGERED);
        // Request code 111 with FLAG_UPDATE_CURRENT means a repeated init reuses the same
        // PendingIntent and updates its Intent.
        mPendingIntent = PendingIntent.getBroadcast(
                mContext, REQUEST_CODE_DEFAULT,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAwarenessManager.connectService(mAwarenessServiceConnection);
    }

    /**
     * Succeeds only when connected, the manager and context exist, and the service accepts the
     * fence.
     */
    private boolean registerAwarenessFence() {
        if (!mIsAwarenessConnected) {
            return false;
        }
        return (mAwarenessManager != null && mContext != null)
                && mAwarenessManager.registerMovementFence(mRequestCallBack, mExtendAwarenessFence, mPendingIntent);
    }

    /**
     * A garbage-collected monitor still unregisters receivers and disconnects.
     */
    @Override
    public void finalize() throws Throwable {
        uninit();
        super.finalize();
    }

    /**
     * Tears down in reverse: pending reconnects, receivers, then the service connection.
     */
    public void uninit() {
        if (mContext == null) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        if (mMovementChangeCast != null) {
            mContext.unregisterReceiver(mMovementChangeCast);
            mMovementChangeCast = null;
        }
        if (mAwarenessServiceCreateReceiver != null) {
            mContext.unregisterReceiver(mAwarenessServiceCreateReceiver);
            mAwarenessServiceCreateReceiver = null;
        }
        // mContext is cleared only here, so a second uninit, such as the one from finalize,
        // returns at the first check.
        if (mAwarenessManager != null) {
            mAwarenessManager.disconnectService();
            mAwarenessManager = null;
            mContext = null;
        }
    }
}
