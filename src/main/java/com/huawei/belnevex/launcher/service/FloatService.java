/*
 * Shows a small draggable overlay that takes the user back to a video being played. Starting the
 * service with a "vod" VodIdDetails extra fills the overlay with the title, episode number and
 * poster, and adds play/pause and close buttons. onCreate prepares the shared mLayoutParams
 * (bottom-centre, landscape, fixed dp size), and each start command replaces any existing view
 * with a new one. A short tap reopens PlayActivity with the same video and stops the service,
 * while dragging moves the window. Play state is shared with PlayActivity through its static
 * isPlaying, and the static sIsStarted and sIsShow flags publish whether the overlay exists.
 */
package com.huawei.belnevex.launcher.service;

import java.util.Map;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.device.FloatServiceController;
import app.device.dialog.HdControlCommands;
import app.blur.LogUtil;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.DensityUtils;
import app.core.util.AppContextHolder;
import app.common.util.GeneralUtils;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.PlayActivity;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.VodIdDetails;
import com.huawei.belnevex.launcher.view.RoundCornerImageView;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.io.Serializable;
import java.util.Locale;

/**
 * This Service is used to create back-to-play window.
 */
public class FloatService extends Service {
    public static final String TAG = FloatService.class.getSimpleName();

    /**
     * Maximum milliseconds from ACTION_DOWN to ACTION_UP for a touch to count as a tap. Example: a
     * press down at 1000 and up at 1120 is a tap; up at 1200 is not.
     */
    public static final int TOUCH_TIME_THRESHOLD = 150;

    /**
     * Marks mSportBackGround as unset, so the poster falls back to the URL in mBackGround.
     */
    public static final int INVALID_BACKGROUND_RESOURCE = -1;

    /**
     * Window size in dp (344 by 64), converted to pixels with DensityUtils in onCreate.
     */
    public static final float WIDTH = 344;

    public static final float HEIGHT = 64;

    // Vertical margin of the window as a fraction of the screen height.
    public static final float RATIO = 0.05f;

    /**
     * Pads the episode number to two digits, so episode 3 of "Show" is titled "Show 03".
     */
    public static final String NUM_FORMAT = "%02d";

    /**
     * Static so other classes can ask whether the service exists. It is set in onCreate and
     * onStartCommand and cleared in onDestroy and after a tap opens PlayActivity.
     */
    public static boolean sIsStarted;

    /**
     * Set after the overlay view is added to the window manager; only onDestroy clears it.
     */
    public static boolean sIsShow;

    public WindowManager mWindowManager;

    /**
     * The current overlay view; each start command removes the old view and replaces it.
     */
    public View mView;

    /**
     * Drawable id for sports content, or INVALID_BACKGROUND_RESOURCE when the poster comes from
     * the URL in mBackGround.
     */
    public int mSportBackGround = INVALID_BACKGROUND_RESOURCE;

    /**
     * Poster URL loaded with Glide; it is set to empty when the VodIdDetails has no background
     * picture.
     */
    public String mBackGround;

    public String mName;

    /**
     * Shared by onCreate, the drag listener and each addView, so a new view keeps the position the
     * user dragged the window to.
     */
    public WindowManager.LayoutParams mLayoutParams;

    /**
     * Time of the last ACTION_DOWN, read by isOnClickEvent.
     */
    public long mLastTouchDownTime;

    public VodIdDetails mVod;

    /**
     * Episode from the "episode" extra, 0 when absent; it is passed back to PlayActivity on a tap.
     */
    public int mEpisode;

    /**
     * Start id of the latest start command, handed to stopSelf(int) in onDestroy.
     */
    public int mStartId;

    /**
     * From the "isTencent" extra; when true, the play button shows only a toast.
     */
    public boolean mIsTencentVideo;

    /**
     * Local copy of PlayActivity.isPlaying, taken when the view is built and flipped by the play
     * button.
     */
    public boolean mIsPlaying;

    /**
     * Moves the window by the finger's movement and treats a short press as a tap. It returns
     * false for every event, so nothing is consumed here.
     */
    public class FloatingOnTouchListener implements View.OnTouchListener {
        /**
         * Raw screen position of the previous event, so each move applies only the change since
         * the last one.
         */
        public int mXaxis;

        public int mYaxis;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event == null) {
                LogUtil.logInfo(TAG, "event is null.");
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mXaxis = Math.round(event.getRawX());
                    mYaxis = Math.round(event.getRawY());
                    mLastTouchDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = Math.round(event.getRawX());
                    int y = Math.round(event.getRawY());
                    // Example: a previous position of 100,500 and a current one of 110,480 give a
                    // change of 10 in x and -20 in y.
                    int nowX = x - mXaxis;
                    int nowY = y - mYaxis;
                    mXaxis = x;
                    mYaxis = y;
                    mLayoutParams.x = mLayoutParams.x + nowX;
                    // With BOTTOM gravity, y counts upward from the bottom edge, so the finger's
                    // downward change is subtracted. In the example, y grows by 20 and the window
                    // rises with the finger.
                    mLayoutParams.y = mLayoutParams.y - nowY;
                    // Update the layout parameter to the window manager.
                    try {
                        // Failures, such as a view that is not attached, are logged and that drag
                        // step is dropped.
                        mWindowManager.updateViewLayout(view, mLayoutParams);
                    } catch (IllegalStateException | IllegalArgumentException e) {
                        LogUtil.logTrace(TAG, "update view exception");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only time decides a tap: any press shorter than the threshold reopens the
                    // player, however far the finger moved.
                    if (isOnClickEvent()) {
                        dealClickEvent();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    public static boolean isShow() {
        return sIsShow;
    }

    public static void setShow(boolean show) {
        sIsShow = show;
    }

    public static boolean isStarted() {
        return sIsStarted;
    }

    public static void setStarted(boolean started) {
        sIsStarted = started;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setStarted(true);
        // Without a WindowManager, both mWindowManager and mLayoutParams stay null.
        Object service = getSystemService(Context.WINDOW_SERVICE);
        if (!(service instanceof WindowManager)) {
            return;
        }
        mWindowManager = (WindowManager) service;
        mLayoutParams = new WindowManager.LayoutParams();
        // Without the draw-over-other-apps permission the parameters keep their defaults;
        // onStartCommand checks the permission again and then shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                LogUtil.logTrace(TAG, "no permission.");
                return;
            }
        }

        mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The window is neither focusable nor touch modal, so keys go to the app behind it and
        // touches outside the window reach other windows.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.width = DensityUtils.dip2px(getApplicationContext(), WIDTH);
        mLayoutParams.height = DensityUtils.dip2px(getApplicationContext(), HEIGHT);
        // A vertical margin of 0.05 lifts the window off the bottom edge by 5% of the screen
        // height.
        mLayoutParams.verticalMargin = RATIO;
    }

    @Override
    public void onDestroy() {
        // Stops with the last start id, then removes the overlay; failures such as a view that was
        // never added are only logged.
        stopSelf(getStartId());
        setStarted(false);
        setShow(false);
        // Remove the window.
        try {
            mWindowManager.removeViewImmediate(mView);
        } catch (IllegalStateException | IllegalArgumentException e) {
            LogUtil.logTrace(TAG, "remove view exception");
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is nothing to show, and START_NOT_STICKY asks the system not to
        // recreate the service.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                LogUtil.logTrace(TAG, "no permission.");
                return START_NOT_STICKY;
            }
        }

        // The "vod" extra is required; any value that is not a VodIdDetails ends the command
        // without showing a window.
        Serializable vod = safeIntent.getSerializableExtra("vod");
        if (!(vod instanceof VodIdDetails)) {
            return START_NOT_STICKY;
        }
        mVod = (VodIdDetails) vod;
        String background = mVod.getBackgroundPicture();
        // "sportsChannel" selects the bundled sports drawable, null clears the URL, and any other
        // value is used as the poster URL.
        mSportBackGround = INVALID_BACKGROUND_RESOURCE;
        if ("sportsChannel".equals(background)) {
            mSportBackGround = R.drawable.default_sport_background;
        } else if (background == null) {
            LogUtil.logInfo(TAG, "no background picture");
            mBackGround = "";
        } else {
            mBackGround = background;
        }
        mEpisode = safeIntent.getIntExtra("episode", 0);
        // A single-episode video uses the bare name; otherwise the padded episode is appended, so
        // episode 12 gives "Name 12".
        if (mVod.getEpisodeCount() == 1) {
            mName = mVod.getName();
        } else {
            mName = mVod.getName() + " " + String.format(Locale.ROOT, NUM_FORMAT, mEpisode);
        }

        FloatServiceController.INSTANCE.handleMessage(mVod.getId());
        showFloatingWindow();
        setStarted(true);
        // Stores the id so that onDestroy stops with it.
        setStartId(startId);
        mIsTencentVideo = safeIntent.getBooleanExtra("isTencent", false);
        return super.onStartCommand(intent, flags, startId);
    }

    private void showFloatingWindow() {
        LogUtil.logTrace(TAG, "showFloatingWindow");
        // Removing the old view first keeps repeated start commands from leaving several overlays
        // on screen.
        if (mView != null) {
            try {
                mWindowManager.removeViewImmediate(mView);
            } catch (IllegalStateException | IllegalArgumentException e) {
                LogUtil.logTrace(TAG, "remove view exception");
            }
        }
        mView = View.inflate(getApplicationContext(), R.layout.float_view_playback, null);
        // Initialize the background photo.
        RoundCornerImageView poster = mView.findViewById(R.id.icon_playback);
        if (mSportBackGround != INVALID_BACKGROUND_RESOURCE) {
            poster.setBackgroundResource(R.drawable.default_sport_background);
        } else if (!TextUtils.isEmpty(mBackGround)) {
            // Loads the poster asynchronously at its original size (Integer.MIN_VALUE is Glide's
            // SIZE_ORIGINAL) and sets it as the background when it arrives.
            Glide.with(this).asBitmap().load(mBackGround).into(
                new CustomTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapDrawable bitmapDrawable =
                        new BitmapDrawable(AppContextHolder.INSTANCE.appContext.getResources(), resource);
                    poster.setBackground(bitmapDrawable);
                }

                // A cleared load leaves the current poster in place.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else {
            LogUtil.logInfo(TAG, "no background picture");
        }

        TextView name = mView.findViewById(R.id.text_playback);
        if (!TextUtils.isEmpty(mName)) {
            name.setText(mName);
        }

        try {
            // If adding fails, sIsShow keeps its previous value and only a log entry is written.
            mWindowManager.addView(mView, mLayoutParams);
            setShow(true);
        } catch (IllegalStateException | IllegalArgumentException e) {
            LogUtil.logTrace(TAG, "add view exception");
        }

        mView.setOnTouchListener(new FloatingOnTouchListener());

        // The button icon reflects PlayActivity's play state at the moment the window is built.
        mIsPlaying = PlayActivity.isPlaying;
        initPlayButton();
        initCloseButton();
    }

    private void initCloseButton() {
        Button closeButton = mView.findViewById(R.id.close_playback);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCloseBtn();
            }
        });
    }

    /**
     * Stops the service and clears the controller's pending start and service intent.
     */
    private void handleCloseBtn() {
        // Both HdControlCommands calls are made before stopSelf, while the service still runs.
        HdControlCommands.sendWakeUp(true);
        HdControlCommands.openMainActivity();
        stopSelf();
        // Reset the floating playback state.
        FloatServiceController controller = FloatServiceController.INSTANCE;
        controller.pendingStart = false;
        controller.serviceIntent = null;
    }

    private void initPlayButton() {
        final Button playButton = mView.findViewById(R.id.playbutton_playback);
        // Shows the play icon while paused and the pause icon while playing, so the icon names the
        // action a press performs.
        if (!mIsPlaying) {
            playButton.setBackground(getApplicationContext().getDrawable(R.drawable.ic_play_no_circle));
        } else {
            playButton.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pause_no_circle));
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlePlayBtn(playButton);
            }
        });
    }

    private void handlePlayBtn(Button playButton) {
        // Tencent content is not controlled from here: only a toast is shown, and the state and
        // icon stay unchanged.
        if (mIsTencentVideo) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, Toast.LENGTH_SHORT);
            return;
        }
        String command;
        // Toggles the local state and icon, then sends command "3" when going from playing to
        // paused and "2" when resuming. Either command is wrapped as type "15" and sent to the TV
        // device id.
        if (mIsPlaying) {
            mIsPlaying = false;
            playButton.setBackgroundResource(R.drawable.ic_play_no_circle);
            command = "3";
        } else {
            mIsPlaying = true;
            playButton.setBackgroundResource(R.drawable.ic_pause_no_circle);
            command = "2";
        }
        String sendMessage = MessageSender.buildCommandJson("15", command, (Map<String, Object>) null);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), sendMessage);
        // Written back so that PlayActivity and the next overlay agree with the button.
        PlayActivity.isPlaying = mIsPlaying;
    }

    /**
     * Measures only the time since the last ACTION_DOWN, not the distance moved.
     */
    public boolean isOnClickEvent() {
        return (System.currentTimeMillis() - mLastTouchDownTime) < TOUCH_TIME_THRESHOLD;
    }

    private void dealClickEvent() {
        // These flags bring an existing PlayActivity forward instead of starting a second one.
        // NEW_TASK is required because the start comes from a non-activity context.
        Intent playIntent = new Intent(getApplicationContext(), PlayActivity.class);
        playIntent.setFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Passes back the vod, episode and isTencent values that onStartCommand read, plus the
        // "resume" and "fromfloatservice" flags for PlayActivity.
        playIntent.putExtra("vod", mVod);
        playIntent.putExtra("episode", mEpisode);
        playIntent.putExtra("resume", true);
        playIntent.putExtra("fromfloatservice", true);
        playIntent.putExtra("isTencent", mIsTencentVideo);
        GeneralUtils.startActivitySafe(TAG, getApplicationContext(), playIntent);
        // Clears sIsStarted and removes the view right away. onDestroy later tries the removal
        // again and only logs if it fails.
        stopSelf();
        setStarted(false);
        try {
            mWindowManager.removeViewImmediate(mView);
        } catch (IllegalStateException | IllegalArgumentException e) {
            LogUtil.logTrace(TAG, "remove view exception");
        }
    }

    public int getStartId() {
        return mStartId;
    }

    public void setStartId(int startId) {
        mStartId = startId;
    }
}
