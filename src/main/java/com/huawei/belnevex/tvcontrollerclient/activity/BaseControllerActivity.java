/*
 * Base screen for remote control of a device: subclasses supply the views and startScreenshot, and
 * this class holds the shared state and wiring. A long press maps a view id to a key code and
 * queues repeatTask on the thread pool until stopScreenshotTimer removes it. A screenshot passes a
 * storage-permission check, prepares a directory and asks ScreenController for the screen; the
 * saved file then fades in on a card that a delayed handler message dismisses. switchControlMode
 * toggles the touch and keypad layouts and persists the choice, and onStop reports one usage event
 * from timestamps kept on BiReporter.
 */
package com.huawei.belnevex.tvcontrollerclient.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import bi.analytics.BiUtils;
import app.bus.KeyedEventBus;
import app.ui.permission.PermissionDialogHelper;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.util.AppUtils;
import app.common.util.PrefsUtil;
import app.device.timepicker.DialogHelper;
import app.flavor.FlavorUtils;
import report.event.BiReporter;
import report.event.BiSession;
import controller.listeners.ControllerClickListener;
import controller.listeners.ControllerEventListener;
import controller.listeners.ControllerHandler;
import controller.listeners.ControllerLongClickListener;
import controller.listeners.ControllerTouchListener;
import controller.listeners.ControllerTouchUpListener;
import controller.listeners.ControllerViewClickListener;
import controller.listeners.LongPressRunnable;
import app.remote.control.ScreenshotHelper;
import app.remote.socket.ScreenController;

import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.belnevex.tvcontrollerclient.ui.CardLayout;
import com.huawei.belnevex.tvcontrollerclient.ui.SimpleRoundProgress;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.io.File;
import java.util.LinkedHashMap;

public abstract class BaseControllerActivity extends BaseActivity {
    /**
     * Static, so mode switches in every instance of every subclass serialize on the same monitor.
     */
    public static final Object modeLock = new Object();

    public static final String TAG = BaseControllerActivity.class.getSimpleName();
    /**
     * Volatile because stopScreenshotTimer reads and clears it from whichever thread calls it;
     * while false, stopScreenshotTimer does nothing.
     */
    public volatile boolean isTimerRunning = false;

    /**
     * Absolute path of the latest screenshot; null or empty means there is nothing to show or
     * open.
     */
    public String screenshotPath;

    public ImageView screenshotImage;

    public CardView screenshotCard;

    public RelativeLayout touchLayout;

    public FrameLayout remoteLayout;

    public ImageView modeIcon;

    public SimpleRoundProgress roundProgress;

    public CardLayout cardLayout;

    /**
     * Key code sent by the repeat task; handleLongPress overwrites it, and an unmatched view id
     * leaves the previous value in place.
     */
    public int keyCode = KeyEvent.KEYCODE_UNKNOWN;

    public boolean isKeyPressed = false;

    /**
     * Set once in onCreate from the flavor check; decides whether touches attach to cardLayout or
     * remoteLayout.
     */
    public boolean useCardLayout = false;

    /**
     * Not assigned here; a subclass must set it before switchControlMode runs, which calls edit on
     * it.
     */
    public SharedPreferences preferences;

    /**
     * These listener and handler objects are built during field initialization with this activity,
     * so they exist before onCreate; the handler runs on the main thread.
     */
    public Runnable repeatTask = new LongPressRunnable(this);

    public Handler handler = new ControllerHandler(this, Looper.getMainLooper());

    public KeyedEventBus.Subscriber resultListener = new ControllerEventListener(this);

    public View.OnTouchListener touchListener = new ControllerTouchListener(this);

    public View.OnLongClickListener longClickListener = new ControllerLongClickListener(this);

    public View.OnClickListener clickListener = new ControllerClickListener(this);

    public View.OnClickListener menuClickListener = new ControllerViewClickListener(this);

    public View.OnTouchListener keyTouchListener = new ControllerTouchUpListener(this);

    public abstract void startScreenshot();

    /**
     * Opens the screenshot in an external viewer through a FileProvider content URI with temporary
     * read permission; the authority, package name plus ".fileprovider", must match a provider
     * declared for the app. The view is hidden, and the activity is finished when isFinished is
     * true, even if the file no longer exists and no viewer starts; an empty path does nothing at
     * all.
     */
    public void openScreenshotDetail(View view, boolean isFinished) {
        if (view == null) {
            Logger.warn(true, TAG, "goToImageDetail view == null");
            return;
        }

        if (!TextUtils.isEmpty(screenshotPath)) {
            Logger.info(true, TAG, "go to view screenshot image detail.");
            File file = new File(screenshotPath);
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(imageUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (file.exists()) {
                startActivity(intent);
            }

            view.setVisibility(View.GONE);

            if (isFinished) {
                this.finish();
            }
        }
    }

    public void setScreenshotPath(String path) {
        screenshotPath = path;
    }

    public void showScreenshot() {
        if (!TextUtils.isEmpty(screenshotPath)) {
            // Loads the image straight from the file path, then fades the card in from transparent
            // to opaque over 500 ms.
            Uri imageUri = Uri.fromFile(new File(screenshotPath));
            screenshotImage.setImageURI(imageUri);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            screenshotCard.startAnimation(alphaAnimation);
            screenshotCard.setVisibility(View.VISIBLE);

            // Keeps at most one 4001 message pending, so each new screenshot restarts the 5000 ms
            // countdown instead of an earlier message firing sooner.
            if (handler.hasMessages(4001)) {
                handler.removeMessages(4001);
            }

            handler.sendEmptyMessageDelayed(4001, 5000L);
        }
    }

    /**
     * The icon tag holds the current mode: 1 means touchLayout is shown, 2 means remoteLayout is
     * shown. Each call flips to the other mode, picks the dark or white icon by isDark, and stores
     * the new mode under "control_mode" with apply, which writes asynchronously. A missing or
     * non-Integer tag logs and changes nothing.
     */
    public void switchControlMode(boolean isDark) {
        synchronized (modeLock) {
            Object tag = modeIcon.getTag();
            if (!(tag instanceof Integer)) {
                Logger.error(true, TAG, " error tag");
                return;
            }

            int mode = (int) tag;

            if (mode == 1) {
                if (isDark) {
                    modeIcon.setImageResource(R.drawable.ic_remote);
                } else {
                    modeIcon.setImageResource(R.drawable.ic_remote_white);
                }

                modeIcon.setTag(2);
                touchLayout.setVisibility(View.INVISIBLE);
                remoteLayout.setVisibility(View.VISIBLE);
                // Entering the remote mode attaches touchListener to whichever layout
                // useCardLayout selects.
                updateTouchListener();

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("control_mode", 2);
                editor.apply();
            } else if (mode == 2) {
                if (isDark) {
                    modeIcon.setImageResource(R.drawable.ic_touch);
                } else {
                    modeIcon.setImageResource(R.drawable.ic_touch_white);
                }

                modeIcon.setTag(1);
                touchLayout.setVisibility(View.VISIBLE);
                remoteLayout.setVisibility(View.INVISIBLE);
                remoteLayout.setOnTouchListener(null);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("control_mode", 1);
                editor.apply();
            } else {
                Logger.warn(false, TAG, "don't handle this branch");
            }
        }
    }

    /**
     * Default does nothing; subclasses may override this and the other empty hooks below.
     */
    public void onRemoteTouch(MotionEvent event) {

    }

    public void updateTouchListener() {
        if (useCardLayout) {
            cardLayout.setOnTouchListener(touchListener);
        } else {
            remoteLayout.setOnTouchListener(touchListener);
        }
    }

    public void onPermissionResult(int requestCode, int grantResult) {

    }

    public void onViewClick(View view) {

    }

    public void onDeviceEvent(KeyedEventBus.Event event) {

    }

    public void onViewLongClick(View view) {

    }

    public void onKeyPressed(int keyCode) {

    }

    /**
     * Stops the repeat task first, then clears isKeyPressed.
     */
    public void stopKeyRepeat() {
        stopScreenshotTimer();
        isKeyPressed = false;
    }

    /**
     * Maps the pressed view to a key code; for example R.id.volume_plus and R.id.add_img both give
     * KEYCODE_VOLUME_UP, and holding home or menu also reports an analytics event. isKeyPressed is
     * set and the repeat task is started for every id, including unmatched ones.
     */
    public void handleLongPress(int resId) {
        isKeyPressed = true;

        if (resId == R.id.key_down) {
            keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
        } else if (resId == R.id.key_up) {
            keyCode = KeyEvent.KEYCODE_DPAD_UP;
        } else if (resId == R.id.key_right) {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else if (resId == R.id.key_left) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (resId == R.id.key_enter) {
            keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        } else if (resId == R.id.add_img || resId == R.id.volume_plus) {
            keyCode = KeyEvent.KEYCODE_VOLUME_UP;
        } else if (resId == R.id.miners_img || resId == R.id.volume_reduce) {
            keyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
        } else if (resId == R.id.cl_home) {
            keyCode = KeyEvent.KEYCODE_HOME;
            BiReporter.reportEvent("BIReportHomeHold");
        } else if (resId == R.id.cl_menu) {
            keyCode = KeyEvent.KEYCODE_MENU;
            BiReporter.reportEvent("BIReportMenuHold");
        } else {
            Logger.debug(false, TAG, "longClick else");
        }

        startRepeatTask();
    }

    public void startRepeatTask() {
        // A reconnecting connection only triggers a toast; the task is still queued below.
        if (ScreenController.InstanceHolder.instance.isReconnecting()) {
            ToastUtil.showShortToast(com.huawei.belderel.R.string.mode_and_device_reconnecting);
        }

        // Runs first so a repeat already marked running is removed from the pool before the new
        // one is queued.
        stopScreenshotTimer();
        ThreadPoolHelper.getInstance().execute(repeatTask);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        final Configuration newConfig = new Configuration();
        newConfig.setToDefaults();
        resources = createConfigurationContext(newConfig).getResources();

        return resources;
    }

    /**
     * Denied: shows the missing-permission dialog and stops. Granted: the screen request is sent
     * even when the directory could not be prepared, but the toast, the progress reset to 0 and
     * startScreenshot happen only when it was.
     */
    public void onScreenshotPermission(int grantResult) {
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
            DialogHelper.showMissingPermissionDialog(this,
                    getString(com.huawei.belderel.R.string.permission_open_store), false);
            return;
        }

        boolean categoryExists = ScreenshotHelper.prepareScreenshotDir(this);
        ScreenController.InstanceHolder.instance.requestScreen(categoryExists);

        if (categoryExists) {
            ToastUtil.showShortToast(com.huawei.belderel.R.string.doing_screen_shoot);
            PrefsUtil.saveInt(this, "receiving_screenshot_percentage", 0);
            startScreenshot();
        }
    }

    /**
     * roundProgress must already be set by the subclass.
     */
    public void updateProgress(int progress) {
        Logger.debug(true, TAG, "update round progress:", progress);
        roundProgress.setProgress(progress);
    }

    /**
     * Clearing the flag first makes further calls no-ops until it is set again. The repeat task is
     * removed from the pool, pending 2001 messages are dropped and one 2002 is sent to the
     * main-thread handler.
     */
    public void stopScreenshotTimer() {
        if (isTimerRunning) {
            isTimerRunning = false;
            ThreadPoolHelper.getInstance().remove(repeatTask);
            if (handler == null) {
                Logger.info(true, TAG, " mHandler is null.");
                return;
            }

            handler.removeMessages(2001);
            handler.sendEmptyMessage(2002);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useCardLayout = FlavorUtils.isVersionSupported();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is forwarded, with its request code; an empty array is
        // logged and dropped.
        if (grantResults.length <= 0) {
            Logger.debug(false, TAG, "onRequestPermissionsResult grantResults is empty");
            return;
        }

        onPermissionResult(requestCode, grantResults[0]);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.warn(true, TAG, " ---onStop---");

        // The current formatted time goes into BiReporter.appVersion and serves as the end time,
        // with BiReporter.deviceTag as the start time; the event is sent only when the session
        // exists and is ready and common params are set.
        BiReporter.appVersion = BiUtils.getFormattedTime();
        Logger.info(true, TAG, "invoke device control bi");
        if (BiReporter.session != null && !TextUtils.isEmpty(BiReporter.deviceTag)
                && !TextUtils.isEmpty(BiReporter.appVersion)) {
            BiSession session = BiReporter.session;
            String startTime = BiReporter.deviceTag;
            String endTime = BiReporter.appVersion;
            String deviceId = BiUtils.getDeviceId();
            if (session.isReady() && BiReporter.commonParams != null) {
                LinkedHashMap<String, String> biParams = new LinkedHashMap<>(10);
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    biParams.put("key_start_time", startTime);
                    biParams.put("key_end_time", endTime);
                    biParams.putAll(BiReporter.commonParams.toMap());
                    biParams.put("key_session_id", session.sessionId);
                    // The device id is sent only as a SHA-256 hex digest.
                    biParams.put("key_device_smarthome_id ", AppUtils.sha256Hex(deviceId));
                    session.tracker.onEvent("BIReportRemoteControl", biParams);
                } else {
                    Logger.error(true, BiSession.TAG,
                            "deviceControl bi startTime or endTime is null.");
                }
            }

            // Both fields are cleared whenever the session existed and both were non-empty, even
            // if the event was not sent, so the next report needs a fresh start time.
            BiReporter.deviceTag = null;
            BiReporter.appVersion = null;
        }
    }

    /**
     * Stops when checkOrShowPermissionDialog returns false; the callback passed to it requests
     * WRITE_EXTERNAL_STORAGE with request code 0, and the answer arrives through
     * onRequestPermissionsResult and then onPermissionResult.
     */
    public void checkStoragePermission() {
        int sdkInt = Build.VERSION.SDK_INT;

        if (!PermissionDialogHelper.checkOrShowPermissionDialog(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                () -> requestPermissions(
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0))) {
            return;
        }

        boolean needScreenshot = false;
        // Same capture steps as onScreenshotPermission: the screen request always goes out, and
        // capture starts only if the directory is ready.
        boolean categoryExists = ScreenshotHelper.prepareScreenshotDir(this);
        ScreenController.InstanceHolder.instance.requestScreen(categoryExists);
        if (categoryExists) {
            ToastUtil.showShortToast(com.huawei.belderel.R.string.doing_screen_shoot);
            PrefsUtil.saveInt(this, "receiving_screenshot_percentage", 0);
            needScreenshot = true;
        }

        if (needScreenshot) {
            startScreenshot();
        }
    }

    /**
     * The stored screenshot percentage is reset to 0 only when the card was visible.
     */
    public void hideScreenshotCard() {
        if (screenshotCard.getVisibility() == View.VISIBLE) {
            screenshotCard.setVisibility(View.GONE);
            PrefsUtil.saveInt(this, "receiving_screenshot_percentage", 0);
        }
    }
}
