/*
 * A home page panel showing a grid of common apps and a link to the full app center. loadAppList
 * keeps the repository's apps whose package names appear in a bundled JSON asset, in the asset's
 * order, then builds the adapter and grid on the main thread. updateGridSpan later adjusts the
 * column count and needs loadAppList to have run first. A local receiver for the
 * "common_app_listView" action is registered on inflate and on attach and removed on detach;
 * receiverRegistered keeps these calls in step. refreshVisibility shows or hides the grid from the
 * current device status.
 */
package com.huawei.belderel.homepage.layout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import applist.AppInfoTypeReference;
import applist.AppListReceiver;
import app.blur.EpgContentStore;
import app.device.AppListRepository;
import app.json.JsonHelper;
import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import app.log2.Logger;
import app.migration.CapabilityChecker;
import home.inputsource.AppListAdapter;

import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.activity.AppCenterActivity;
import com.huawei.belnevex.launcher.data.app.AppInfo;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * App list of belnevex
 *
 */
public class CommonAppListView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = CommonAppListView.class.getSimpleName();

    /**
     * This is true between registration and unregistration; both paths check it, so the receiver
     * is not registered twice or unregistered when it is absent.
     */
    public boolean receiverRegistered = false;

    /**
     * Bound to the main looper, so the adapter setup posted from loadAppList runs on the UI thread
     * whichever thread calls it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;

    /**
     * The receiver gets this view, so its broadcasts can call back into it.
     */
    public BroadcastReceiver appListReceiver = new AppListReceiver(this);

    public GridLayoutManager gridLayoutManager;

    public RecyclerView appRecyclerView;

    public AppListAdapter appAdapter;

    public LocalBroadcastManager localBroadcastManager;

    public CommonAppListView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    private List<AppInfo> getCommonAppList() {
        // The bundled asset is parsed on every call; a null result makes loadAppList stop.
        String appList = EpgContentStore.readAssetFile("common_app_info.json");
        return JsonHelper.parseObject(appList, new AppInfoTypeReference(this));
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_app_more_layout:
            case R.id.image_more_arrow: {
                // A rapid click, as judged by ClickThrottle, shows a toast and does not open the
                // app center.
                boolean isFastClick = true;
                if (ClickThrottle.isRapidClick()) {
                    isFastClick = false;
                    ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                }
                if (isFastClick) {
                    Logger.debug(false, TAG, "enter AppCenter");
                    // With a null context, the launch is skipped silently.
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, AppCenterActivity.class);
                        GeneralUtils.startActivitySafe(TAG, context,intent);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach; the flag prevents a double registration.
        registerAppListReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            if (localBroadcastManager != null) {
                localBroadcastManager.unregisterReceiver(appListReceiver);
                // Clearing the flag lets onAttachedToWindow register again when the view comes
                // back.
                receiverRegistered = false;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        appRecyclerView = findViewById(R.id.recycler_common_app_list);
        findViewById(R.id.common_app_more_layout).setOnClickListener(this);
        findViewById(R.id.image_more_arrow).setOnClickListener(this);
        // Registration can happen here before attach; the attach callback then finds the flag set
        // and does nothing.
        registerAppListReceiver();
    }

    private void registerAppListReceiver() {
        if (!receiverRegistered) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("common_app_listView");
            localBroadcastManager.registerReceiver(appListReceiver, filter);
            receiverRegistered = true;
        }
    }

    public void refreshVisibility() {
        // Before attach, the call only logs and returns, leaving the grid as it was.
        if (!isAttachedToWindow()) {
            Logger.info(false, TAG, "refreshAppList not attached yet");
            return;
        }
        int pageState = BelneVexUtils.getDeviceStatus(BelneVexUtils.getCurrentBelneVex());
        // only shown while the device is online or its screen is off
        if (pageState == 1 || pageState == 0) {
            appRecyclerView.setVisibility(VISIBLE);
        } else {
            appRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * loadAppList
     *
     * @param context context
     */
    public final void loadAppList(final Context context) {
        List<AppInfo> appListRemote = AppListRepository.INSTANCE.getAppList();
        if (appListRemote == null) {
            Logger.error(false, TAG, "appListRemote is null");
            return;
        }
        List<AppInfo> appListLocal = getCommonAppList();
        if (appListLocal == null) {
            Logger.error(false, TAG, "appListLocal is null");
            return;
        }
        final List<AppInfo> appList = new ArrayList<>();
        // The outer loop over the local list fixes the output order. For example, local [A, B] and
        // remote [B, null, C, A] give [A, B]. Null remote entries are skipped, and a package
        // listed twice in the local file adds its remote entry twice.
        for (int i = 0; i < appListLocal.size(); i++) {
            for (int j = 0; j < appListRemote.size(); j++) {
                if (appListRemote.get(j) == null) {
                    continue;
                }
                if (TextUtils.equals(appListLocal.get(i).getPackageName(), appListRemote.get(j).getPackageName())) {
                    appList.add(appListRemote.get(j));
                }
            }
        }
        // With fewer than six matches, every remote entry for the photos package is appended at
        // the end, even one already added by the loop above.
        if (appList.size() < 6) {
            for (int j = 0; j < appListRemote.size(); j++) {
                if (appListRemote.get(j) == null) {
                    continue;
                }
                if (TextUtils.equals("com.huawei.photos", appListRemote.get(j).getPackageName())) {
                    appList.add(appListRemote.get(j));
                }
            }
        }
        // The adapter and layout manager are created together. Until this runs, both fields are
        // null and updateGridSpan does nothing.
        mainHandler.post(() -> {
            appAdapter = new AppListAdapter(context, appList);
            appRecyclerView.setAdapter(appAdapter);
            // Six columns only on a large screen in landscape; otherwise three.
            int spanCount = CapabilityChecker.isLargeScreen() && CapabilityChecker.isLandscape() ? 6 : 3;
            gridLayoutManager = new GridLayoutManager(context, spanCount);
            appRecyclerView.setLayoutManager(gridLayoutManager);
        });
    }

    /**
     * updateGridSpan
     */
    public void updateGridSpan() {
        // On other screens, the span chosen in loadAppList, three there, is kept.
        if (!CapabilityChecker.isLargeScreen()) {
            return;
        }
        if (gridLayoutManager != null && appAdapter != null) {
            int spanCount = CapabilityChecker.isLandscape() ? 6 : 3;
            gridLayoutManager.setSpanCount(spanCount);
            // notifyDataSetChanged makes the grid lay the items out again with the new span.
            appAdapter.notifyDataSetChanged();
        }
    }
}
