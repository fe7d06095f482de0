/*
 * Displays either the current time as HH:mm or, when the timeType attribute equals the type_date
 * string, a date with an abbreviated month and no year. While attached it registers a
 * TimeBroadcastReceiver for tick, time, time-zone, configuration, locale and connectivity
 * broadcasts, and each broadcast with a non-null action ends in updateTimeText. Connectivity
 * broadcasts also control visibility through TimeUtils and a TimeVisibilityHandler. The receiver
 * is unregistered on detach.
 */
package com.huawei.belnevex.launcher.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.log.Helpers;
import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.home.view.TimeVisibilityHandler;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * 时间控件，可显示时-分或日期
 */
public class TimeText extends AppCompatTextView {
    public static final String TAG = "TimeText";
    private static final String TIME_FORMAT = "HH:mm";
    public SimpleDateFormat timeFormat;
    public BroadcastReceiver timeReceiver;
    public Context context;
    /**
     * Read once from XML; a missing attribute leaves it null, which selects the time display.
     */
    public String timeType;

    public TimeText(Context context) {
        this(context, null);
    }

    public TimeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setSingleLine(true);
        // The TypedArray must be recycled after the string is read, which happens two lines below.
        TypedArray timeTextAttrs = context.obtainStyledAttributes(attrs, com.huawei.belderel.R.styleable.TimeText);
        timeType = timeTextAttrs.getString(com.huawei.belderel.R.styleable.TimeText_timeType);
        LogUtil.logTrace(TAG, "mTimeType:" + timeType);
        timeTextAttrs.recycle();
        initTimeFormat();
    }

    /**
     * Uses the locale current at call time, which is why configuration and locale broadcasts call
     * it again.
     */
    public final void initTimeFormat() {
        timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
    }

    /**
     * The time branch formats with a fresh SimpleDateFormat in the current default locale. The
     * date branch relies on DateUtils flags to drop the year and abbreviate the month.
     */
    public final void updateTimeText() {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        if (TextUtils.equals(timeType, context.getResources().getString(com.huawei.belderel.R.string.type_date))) {
            Calendar calendar = Calendar.getInstance();
            int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH;
            setText(DateUtils.formatDateTime(context, calendar.getTimeInMillis(), flags));
        } else {
            String temp = Helpers.formatNow(sdf);
            LogUtil.logTrace(TAG, "source" + "=" + temp);
            setText(temp);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null guard prevents a second registration when attach runs again without a detach in
        // between.
        if (timeReceiver == null) {
            LogUtil.logTrace(TAG, "registerReceiver");
            timeReceiver = new TimeBroadcastReceiver(this);
            Context context = getContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(timeReceiver, filter);
        }
        // Updates at once, because ACTION_TIME_TICK only arrives at the next minute boundary.
        updateTimeText();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the field before unregistering so that the next attach always registers a new
        // receiver.
        BroadcastReceiver receiver = timeReceiver;
        timeReceiver = null;
        if (receiver != null) {
            LogUtil.logTrace(TAG, "unRegisterReceiver");
            getContext().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Refreshes on becoming visible, since the text may have gone stale while hidden.
        if (visibility == View.VISIBLE) {
            updateTimeText();
        }
    }

    public static class TimeBroadcastReceiver extends BroadcastReceiver {
        public static final String TAG = "TimeBroadcastReceiver";
        public Handler updateHandler = new TimeVisibilityHandler(this);
        public final TimeText timeText;

        public TimeBroadcastReceiver(TimeText view) {
            timeText = view;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String intentAction = intent.getAction();
            if (intentAction == null) {
                return;
            }
            LogUtil.logTrace(TAG, "receiver timetext action." );
            // A time change re-enables TimeUtils, so later connectivity broadcasts show the view
            // directly.
            if (Intent.ACTION_TIME_CHANGED.equals(intentAction)) {
                TimeUtils.setEnabled(true);
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intentAction)) {
                if (TimeUtils.isEnabled()) {
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    Object connectivityInstance = AppEnvironment.appContext
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (!(connectivityInstance instanceof ConnectivityManager)) {
                        // Message 1 is sent when no ConnectivityManager or no active network is
                        // available, and message 2 when an active network exists.
                        updateHandler.sendEmptyMessage(1);
                    } else {
                        ConnectivityManager connectivityManager = (ConnectivityManager) connectivityInstance;
                        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                        if (netInfo == null) {
                            updateHandler.sendEmptyMessage(1);
                        } else {
                            updateHandler.sendEmptyMessage(2);
                        }
                    }
                }
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            if (Intent.ACTION_TIMEZONE_CHANGED.equals(intentAction)) {
                // Reads the "time-zone" extra through SafeIntent; a missing extra falls back to
                // the default zone.
                String timeZoneId = safeIntent.getStringExtra("time-zone");
                if (timeZoneId != null) {
                    timeText.timeFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                } else {
                    timeText.timeFormat.setTimeZone(SimpleTimeZone.getDefault());
                }
            } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intentAction)
                        || Intent.ACTION_LOCALE_CHANGED.equals(intentAction)) {
                resetTimeFormat(timeText);
            }
            // Runs for every broadcast that has an action, including ones that only changed
            // visibility.
            refreshTimeText(timeText);
        }
    }

    /**
     * Static helper that rebuilds the view's formatter.
     */
    public static void resetTimeFormat(TimeText timeText) {
        timeText.initTimeFormat();
    }

    /**
     * Static helper that re-renders the view's text.
     */
    public static void refreshTimeText(TimeText timeText) {
        timeText.updateTimeText();
    }
}
