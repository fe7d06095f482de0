/*
 * Builds the header row of the home screen and reacts to clicks on it. openMain runs
 * ContextOnSubscribe on an io thread and receives the resulting ArrayObjectAdapter of page blocks
 * on the main thread. It then lays out the R.id.headers grid and binds the adapter with a
 * HeaderPresenter whose title click opens MainActivity and may start FloatService. loadLocalPages
 * fills an emitter of the same adapter type from cached content. saveLastPosition is reached
 * through SuccessCallback and LaunchRunnable after a wake-up sent on click answers "success".
 */
package app.blur;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.SinglePresenterSelector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.leanback.widget.HorizontalGridView;

import app.adapter.BlockPresenterSelector;
import app.adapter.HeaderPresenter;
import app.device.CategoryCounter;
import app.device.ContentCache;
import app.device.FloatServiceController;
import app.device.dialog.HdControlCommands;
import app.common.util.GeneralUtils;
import app.home.view.PageBlockPagerAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.activity.PlayActivity;
import com.huawei.belnevex.launcher.data.entity.CatalogList;
import com.huawei.belnevex.launcher.data.entity.Content;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.Page;
import com.huawei.belnevex.launcher.service.FloatService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HomeLauncher {
    public static final String TAG = "ja";

    public static String getTag() {
        return TAG;
    }

    /**
     * The context must be an Activity, because the subscriber casts it. A null floatServiceIntent
     * means only MainActivity is opened; a non-null one means the floating service is started as
     * well.
     */
    public static void openMain(Context context, Intent floatServiceIntent) {
        // A null context returns before anything is subscribed, so no background work starts.
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null, no need to handle.");
            return;
        }
        // onErrorReturn turns an upstream error into the item built by ChannelErrorFunction. The
        // consumer then receives that item instead of an error signal.
        Observable.create(new ContextOnSubscribe(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new ChannelErrorFunction())
                .subscribe((Consumer<ArrayObjectAdapter>) pageBlocks -> {
                    // Throws ClassCastException when the context passed to openMain is not an
                    // Activity.
                    Activity activity = (Activity) context;
                    HorizontalGridView gridView = (HorizontalGridView) activity.findViewById(R.id.headers);
                    // A layout without R.id.headers leaves the grid unbound and drops the emitted
                    // adapter.
                    if (gridView == null) {
                        LogUtil.logInfo(TAG, "grid view is null, no need to handle");
                        return;
                    }
                    float itemSpacing = context.getResources().getDimension(com.huawei.belderel.R.dimen.w_28);
                    gridView.setItemSpacing(Math.round(itemSpacing));
                    // The horizontal padding is the correction padding, minus w_29 rounded, plus
                    // roundimageview_padding pixels. For example, 60 - 29 + 4 gives 35 px on each
                    // side.
                    int correction = ScreenUtils.getW100CorrectionPadding(context);
                    float granularity = context.getResources().getDimension(com.huawei.belderel.R.dimen.w_29);
                    int padding = correction - Math.round(granularity);
                    int padRoundingOffset = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.roundimageview_padding);
                    padding = padding + padRoundingOffset;
                    gridView.setPadding(padding, 0, padding, 0);
                    HeaderPresenter presenter = new HeaderPresenter();
                    SinglePresenterSelector rowPresenter = new SinglePresenterSelector(presenter);
                    // The lambda captures context and floatServiceIntent, so each openMain call
                    // binds a click handler to its own Activity and Intent.
                    HeaderPresenter.TitleClickCallback clickCallback = title -> {
                        // The count that CategoryCounter returns for the clicked title becomes the
                        // "pos" extra read by MainActivity.
                        int count = CategoryCounter.INSTANCE.getCategoryCount(title);
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        mainIntent.putExtra("pos", count);
                        // Without a float-service intent, MainActivity is opened directly. If the
                        // floating window is not showing, a wake-up is also sent. Its "success"
                        // reply makes SuccessCallback post LaunchRunnable, which calls
                        // saveLastPosition.
                        if (floatServiceIntent == null) {
                            GeneralUtils.startActivitySafe(TAG, context, mainIntent);
                            if (!FloatService.sIsShow) {
                                HdControlCommands.sendWakeUpWithCallback(true,
                                    new SuccessCallback(context), title);
                            }
                            return;
                        }
                        mainIntent.putExtra("floatService", true);
                        // Stops when the float service is already started or showing, so a second
                        // click does not launch it again.
                        if (FloatService.sIsStarted || FloatService.sIsShow) {
                            return;
                        }
                        // Nothing is opened or started while the app is in the background.
                        if (!SdkUtils.isAppForeground()) {
                            LogUtil.logInfo(TAG, "app is not in foreground.");
                            return;
                        }
                        // The device id is stored on the controller before the service is either
                        // started or deferred for permission.
                        FloatServiceController.INSTANCE.deviceId = HDDeviceId.getDeviceId();
                        // service is the caller's Intent object itself, so setClassName below
                        // changes the Intent that was passed in.
                        Intent service = floatServiceIntent;
                        service.setClassName(context, "com.huawei.belnevex.launcher.service.FloatService");
                        int sdkVersion = Build.VERSION.SDK_INT;
                        // Without overlay permission, pendingStart is set and neither MainActivity
                        // nor the service is started here. Only when the context is a PlayActivity
                        // is the system overlay screen for this package opened, with request code
                        // 102.
                        if (!Settings.canDrawOverlays(context)) {
                            FloatServiceController.INSTANCE.pendingStart = true;
                            StringBuilder sb = new StringBuilder();
                            sb.append("package:");
                            sb.append(context.getPackageName());
                            // Builds a Uri of the form "package:" followed by this app's package
                            // name, so the settings screen opens on this app.
                            Uri uri = Uri.parse(sb.toString());
                            Intent permissionIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
                            // resolveActivity returns null when no settings screen handles the
                            // action; the try block also covers the activity disappearing before
                            // launch.
                            if (context instanceof PlayActivity && 
                                permissionIntent.resolveActivity(context.getPackageManager()) != null) {
                                try {
                                    PlayActivity act = (PlayActivity) context;
                                    act.startActivityForResult(permissionIntent, 102);
                                } catch (ActivityNotFoundException e) {
                                    LogUtil.logInfo(TAG, "ActivityNotFoundException occurred.");
                                }
                            }
                        } else {
                            // With permission granted, MainActivity is opened first and the
                            // service is started after it.
                            GeneralUtils.startActivitySafe(TAG, context, mainIntent);
                            context.startService(service);
                        }
                        // The service Intent is recorded in both branches, including when the
                        // start was deferred for permission.
                        FloatServiceController.INSTANCE.serviceIntent = service;
                    };
                    if (presenter.clickCallback == null) {
                        presenter.clickCallback = clickCallback;
                    }
                    // Every item of the emitted adapter is rendered by the single HeaderPresenter
                    // inside the bridge adapter.
                    ItemBridgeAdapter adapter = new ItemBridgeAdapter(pageBlocks, rowPresenter);
                    gridView.setAdapter(adapter);
                });
    }

    /**
     * Uses the in-memory ContentCache content when it is present; otherwise it reads the cache
     * file that EpgContentStore names from the app's files directory. When no pages are found,
     * neither onNext nor onComplete is called on the emitter.
     */
    public static void loadLocalPages(ObservableEmitter<ArrayObjectAdapter> subscription, Context context) {
        // One presenter selector is shared by every page-block adapter built below.
        BlockPresenterSelector presenterSelector = new BlockPresenterSelector();
        ArrayObjectAdapter result = new ArrayObjectAdapter();
        Content packaged;
        if (ContentCache.INSTANCE.content != null) {
            packaged = ContentCache.INSTANCE.content;
        } else {
            File modelCache = new File(context.getApplicationContext().getFilesDir(),
                EpgContentStore.getCacheFileName());
            packaged = EpgContentStore.readContentFromFile(modelCache);
        }
        if (packaged == null || packaged.getPages() == null) {
            LogUtil.logInfo(TAG, "local content is empty.");
            return;
        }
        // Only pages whose title is in CatalogList's whitelist become blocks. They keep the order
        // of getPages and are appended at the end of the result.
        for (Page page : packaged.getPages()) {
            if (!CatalogList.getWhiteList().contains(page.getTitle())) {
                continue;
            }
            PageBlockPagerAdapter blocks = new PageBlockPagerAdapter(page, presenterSelector);
            result.add(result.size(), blocks);
        }
        subscription.onNext(result);
    }

    /**
     * Does nothing when no "lastPos" has been saved, because the default -1 marks that case.
     * Otherwise it sends the channel count and category name for that index to the current device.
     * The command uses the fixed arguments "9" and "1", and its reply is ignored.
     */
    public static void saveLastPosition(Context context) {
        int lastPosition = LauncherPrefs.getInt(context, "lastPos", -1);
        if (lastPosition == -1) {
            LogUtil.logInfo(TAG, "get position is -1.");
            return;
        }
        int channelCount = CategoryCounter.INSTANCE.getChannelCountByIndex(lastPosition);
        Map<String, Object> paraMap = new HashMap<>();
        // The count is sent as text; for example, 3 becomes "3".
        paraMap.put("position", channelCount + "");
        String categoryName = CategoryCounter.INSTANCE.getCategoryNameByIndex(lastPosition);
        paraMap.put("channelId", categoryName);
        String command = MessageSender.buildCommandJson("9", "1", paraMap);
        String deviceId = HDDeviceId.getDeviceId();
        MessageSender.sendToTv(deviceId, command, new EmptyCallback());
    }
}
