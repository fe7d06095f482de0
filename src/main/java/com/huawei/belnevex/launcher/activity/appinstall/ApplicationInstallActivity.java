/*
 * Lists APK files found in configured external-storage folders, marks which of them the connected
 * TV already has installed, and sends a chosen row to the bound SendFileService through a
 * Messenger. Startup checks storage permission, starts or binds the service and shows a loading
 * view. In scanApkFiles a new-thread worker drives the work but runs the folder scan and the
 * status update on the main thread through runOnMainAndWait, waiting for each. queryInstallState
 * asks the TV for its install and cache lists and blocks until both replies arrive, then
 * updateInstallStatus sets each row's status. Transfer progress is held in count, totalCount and
 * currentTaskId and copied into the matching row by refreshStatus, while handleError turns
 * failures into the empty view or a toast.
 */
package com.huawei.belnevex.launcher.activity.appinstall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import report.event.BiReporter;
import app.device.timepicker.DialogHelper;
import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;
import app.common.util.ActivityStackManager;
import app.common.util.DigestUtil;
import app.common.util.GeneralUtils;
import app.ui.permission.PermissionDialogHelper;
import app.connection.StringCallback;
import app.local.websocket.LocalConnectionManager;
import app.install.callbacks.InitObserver;
import app.install.callbacks.InstallHandler;
import app.install.callbacks.InstallServiceConnection;
import app.install.callbacks.RefreshListener;
import app.install.callbacks.RefreshObserver;
import app.install.callbacks.ScanSubscriber;
import app.install.adapter.InstallAppAdapter;
import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.blur.MessageSender;
import app.locale.CountryUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.appinstall.ApkCache;
import com.huawei.belnevex.launcher.data.appinstall.ApkCacheInfo;
import com.huawei.belnevex.launcher.data.appinstall.AppInformation;
import com.huawei.belnevex.launcher.data.appinstall.Install;
import com.huawei.belnevex.launcher.data.appinstall.InstallPkgInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.service.SendFileService;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.uikit.hwrecyclerview.widget.HwDefaultItemAnimator;
import com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 手机端 安装应用
 *
 */
public class ApplicationInstallActivity extends AppCompatActivity {
    public static final String TAG = "ApplicationInstallActivity";

    /**
     * Holds the single permission requested with request code 1, which is why
     * onRequestPermissionsResult reads only grantResults[0].
     */
    public static final String[] REQUIRED_PERMISSIONS =
        new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * 服务是否绑定
     */
    public boolean isBound = false;

    /**
     * 是否刷新中
     */
    public boolean isRefreshing = false;

    /**
     * Bound to the main looper; runOnMainAndWait posts to it from worker threads, and onDestroy
     * clears every pending callback on it.
     */
    public Handler handler;

    /**
     * 应用包管理器
     */
    public PackageManager packageManager;

    /**
     * 列表显示
     */
    public RecyclerView recyclerView;

    /**
     * 本地activity
     */
    public Context context;

    /**
     * 加载提示文字
     */
    public TextView tipsText;

    public ImageView backButton;

    /**
     * 列表内容适配器
     */
    public InstallAppAdapter adapter;

    /**
     * 数据集合
     */
    public List<AppInformation> appInformationList = new ArrayList<>();

    /**
     * Install list returned by the TV, replaced on each query by the reply callback in
     * queryInstallState and read by updateInstallStatus once both replies are in.
     */
    public List<InstallPkgInfo> installPkgInfos = new ArrayList<>();

    /**
     * 下拉刷新
     */
    public HwSwipeRefreshLayout swipeRefreshLayout;

    /**
     * 当前应用已传输包数
     */
    public int count = 0;

    /**
     * 当前应用传输包总数
     */
    public int totalCount = 0;

    /**
     * Task id of the transfer restored by restoreState; refreshStatus updates only the row whose
     * taskId equals it, and row ids come from the hash in addApkInformation.
     */
    public String currentTaskId;

    /**
     * 无应用时显示的布局
     */
    public RelativeLayout noApplicationLayout;

    public ImageView noInstallIcon;

    public TextView noApplicationText;

    /**
     * 中间加载动画
     */
    public RelativeLayout searchLayout;

    public ImageView controlIcon;

    /**
     * 加载中图片
     */
    public ImageView loadingIcon;

    /**
     * Set by showLoading when the loading image turns out to be a frame animation.
     */
    public AnimationDrawable loadingAnimation;

    /**
     * Messenger ipc通信
     */
    public Messenger serviceMessenger;

    /**
     * Passed as replyTo on each message sent to the service, so replies are handled by
     * InstallHandler on the main looper.
     */
    public Messenger replyMessenger;

    /**
     * Created in the constructor and used for every bindService and unbindService call here, so
     * binding and unbinding go through the same instance.
     */
    public ServiceConnection serviceConnection;

    /**
     * 扫描文件地址
     */
    public List<String> scanDirectories = new ArrayList<>();

    /**
     * A new-thread scheduler, so each scan subscription runs on its own thread rather than on the
     * main thread.
     */
    public Scheduler scheduler;

    /**
     * Objects that need this activity or the main looper are built here, before onCreate, so they
     * exist for every lifecycle callback.
     */
    public ApplicationInstallActivity() {
        new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        scheduler = io.reactivex.rxjava3.schedulers.Schedulers.newThread();
        serviceConnection = new InstallServiceConnection(this);
        replyMessenger = new Messenger(new InstallHandler(this, Looper.getMainLooper()));
    }

    /**
     * Binds without starting the service explicitly; BIND_AUTO_CREATE creates it if it is not
     * running, using the same action as startSendFileService.
     */
    public final void bindSendFileService() {
        Intent intent = new Intent(getApplicationContext(), SendFileService.class);
        intent.setAction("send_file");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only write-external-storage is checked; the binding done in onResume and onRestart depends
     * on this result.
     */
    public final boolean hasStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
            "android.permission.WRITE_EXTERNAL_STORAGE")
            == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public final void updateInstallStatus() {
        // If the scanned list is empty, there is nothing to update. An empty or missing install
        // list resets every row to scanned.
        if (appInformationList == null || appInformationList.size() <= 0) {
            LogUtil.logInfo(TAG, "list empty");
            return;
        }
        // Keys join package name and version code with no separator, e.g. com.example.app with
        // code 12 gives com.example.app12, the same form as packageName + relVersion set in
        // addApkInformation.
        HashSet<String> sets = new HashSet<>();
        if (installPkgInfos != null) {
            for (InstallPkgInfo item : installPkgInfos) {
                if (item != null) {
                    sets.add(item.getPackageName() + item.getVersionCode());
                }
            }
        }

        for (AppInformation appInformation : appInformationList) {
            if (appInformation == null) {
                continue;
            }
            // 3：电视端已安装，1：已扫描
            if (sets.contains(appInformation.getPackageName() + appInformation.getRelVersion())) {
                appInformation.setStatus(3);
            } else {
                appInformation.setStatus(1);
            }
            // Called after the scanned or installed status is set, so the row of the current
            // transfer can still be moved to 5 or 2 and get its counts.
            refreshStatus(appInformation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // Lets the window draw the system bar background, which the status bar colour set next
        // needs in order to show.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        getWindow().getDecorView().setSystemUiVisibility(9216);
        getWindow().getDecorView().setSystemUiVisibility(8192);
        getWindow().setExitTransition(null);
        // 处理rxjavaCrash场景，忽略未处理的异常
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(e -> {});

        // 初始化 context ，packageManager
        context = this;
        packageManager = context.getPackageManager();

        // Views must be bound before the listeners and visibility calls below, which dereference
        // these fields.
        initActivityLayout();
        // Relative folder paths from the apk_scan_dor array; scanDirectories appends each one to
        // the external storage root.
        this.scanDirectories = Arrays.asList(AppEnvironment.appContext
                .getResources().getStringArray(R.array.apk_scan_dor));

        // 无应用时，显示图标，扫描
        noInstallIcon.setOnClickListener(v -> scanApkFiles());

        backButton.setOnClickListener((View v) -> finish());

        // 设置刷新提示文字
        swipeRefreshLayout.setRefreshPushText(getString(com.huawei.belderel.R.string.app_install_pull_to_refresh));
        swipeRefreshLayout.setPullDownText(getString(com.huawei.belderel.R.string.app_install_pull_to_refresh));
        swipeRefreshLayout.setCanRefreshText(getString(com.huawei.belderel.R.string.app_install_pull_to_refresh));

        // 设置具体回调刷新内容
        swipeRefreshLayout.setCallback(new RefreshListener(this));

        // When the current device has no local connection the stack is popped back to the main
        // activity, but the rest of onCreate still runs.
        if (!LocalConnectionManager.getInstance().isConnected(BelneVexUtils.getCurrentDeviceId())) {
            ActivityStackManager.getInstance().popUntilMainActivity();
        }

        // A running service only needs binding; otherwise the service is started once storage
        // permission is granted, either here or in onRequestPermissionsResult.
        if (SendFileService.sIsLaunch) {
            LogUtil.logWarning(TAG, "service is launched");
            if (!this.hasStoragePermission()) { // 请求文件读写权限
                this.requestStoragePermission();
            }
            this.showLoading();
            bindSendFileService();
        } else {
            if (this.hasStoragePermission()) {
                this.startSendFileService();
            } else {
                this.requestStoragePermission();
            }
        }
        controlIcon.setOnClickListener(view -> {
            // Clicks closer together than isRapidClick(150) allows are dropped, and the controller
            // opens only when the current device and its name are both known.
            if (TimeUtils.isRapidClick(150)) {
                LogUtil.logMessage(true, TAG, "fast click");
                return;
            }
            LogUtil.logMessage(true, TAG, "go to InnerControllerActivity");
            HilinkDeviceEntity currentBelneVex = BelneVexUtils.getCurrentBelneVex();
            if (currentBelneVex == null) {
                LogUtil.logMessage(true, TAG, "BelneVex is null");
                return;
            }
            String devName = currentBelneVex.getDevName();
            if (devName == null) {
                LogUtil.logMessage(true, TAG, "DevName  is null");
                return;
            }
            Intent intent = new Intent(context, InnerControllerActivity.class);
            intent.putExtra("device_name", devName);
            GeneralUtils.startActivitySafe(TAG, context, intent);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Message what 3 is sent before unbinding, while the binding still holds the service, and
        // only if a service Messenger was received.
        Message msg = Message.obtain();
        msg.replyTo = replyMessenger;
        msg.what = 3;
        try {
            if (serviceMessenger != null) {
                serviceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, "RemoteException");
        }
        if (isBound) {
            unbindService(serviceConnection);
        }
        // Drops runOnMainAndWait tasks still queued so they do not run against views of the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays return before the superclass call; an empty result array, which Android
        // delivers when the request is interrupted, is logged and ignored.
        if (permissions == null || grantResults == null) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0) {
            LogUtil.logInfo(TAG, "onRequestPermissionsResult grantResults len=" + grantResults.length);
            return;
        }
        // Request code 1 is the one requestStoragePermission uses.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                String dialogMessage = getString(com.huawei.belderel.R.string.app_install_go_open_permission);
                // The dialog cannot be cancelled, so the user must either open app settings or
                // leave the screen.
                Dialog fastNegotiatedDlg = new CommCustomDialog.Builder(this)
                    .setMsg(dialogMessage)
                    .setCancelable(false)
                    .setOkButtonClickListener(
                        getString(com.huawei.belderel.R.string.CS_go_settings),
                        (dialog, v, extra) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            DialogHelper.openAppSettings(this);
                        })
                    .setCancelButtonClickListener(
                        getString(com.huawei.belderel.R.string.connect_fail_hint_dialog_quit),
                        (dialog, v, extra) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if(true) {
                                finish();
                            }
                        })
                    .create();
                fastNegotiatedDlg. show();
            } else {
                // Granted: the service is started and bound, which also shows the loading view.
                this.startSendFileService();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Without permission nothing is bound here; the permission result later starts the
        // service.
        if (!this.hasStoragePermission()) { // 请求文件读写权限
            requestStoragePermission();
            return;
        }
        if (SendFileService.sIsLaunch) {
            this.showLoading();
            bindSendFileService();
        } else {
            this.startSendFileService();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen rescans when already bound and binds otherwise; without
        // storage permission it does nothing here.
        if (this.hasStoragePermission()) {
            if (!this.isBound) {
                bindSendFileService();
            } else {
                LogUtil.logMessage(true, TAG, "refresh data when bound");
                this.scanApkFiles();
            }
        }
    }

    /**
     * 初始化适配器
     */
    public final void initRecyclerView() {
        Context context = this;
        int size = LinearLayoutManager.VERTICAL;
        boolean canScroll = false;
        // The third argument is reverseLayout, so false lays rows out top to bottom; it has no
        // effect on scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, size, canScroll);
        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter is given appInformationList itself, so rows follow changes to that list and
        // only need a notify call.
        adapter = new InstallAppAdapter(this, this.appInformationList);
        this.recyclerView.setAdapter(this.adapter);
        HwDefaultItemAnimator defaultItemAnimator = new HwDefaultItemAnimator();
        // Change animations are off so the repeated notify calls for progress do not cross-fade
        // rows.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        this.recyclerView.setItemAnimator(defaultItemAnimator);
        adapter.itemClickListener = (View view, int positionX) -> {
            // Clicks are ignored during a refresh or while the service reports a transfer, so a
            // new transfer is not started then.
            if (isRefreshing) {
                LogUtil.logWarning(TAG, "refreshing");
                return;
            }
            if (SendFileService.sIsTransferring) {
                LogUtil.logWarning(TAG, "transferring");
                return;
            }
            if (positionX >= 0 && positionX < this.appInformationList.size()) {
                // Without a local connection only a toast is shown; outside China the other of the
                // two strings is used.
                if (!LocalConnectionManager.getInstance().isConnected(BelneVexUtils.getCurrentDeviceId())) {
                    int connectionState = com.huawei.belderel.R.string.app_install_same_wlan;
                    if (CountryUtils.isNotChina()) {
                        connectionState = com.huawei.belderel.R.string.app_install_same_wifi;
                    }
                    ToastUtil.showLongToast(this.context, getString(connectionState));
                } else {
                    File file = new File(this.appInformationList.get(positionX).getPath());
                    long bytes = file.length();
                    // 按每包 512KB 计算传输包数
                    long packageCount =
                        bytes / 524288L + ((bytes % 524288L == 0L) ? 0 : 1);
                    // The count above is a ceiling division by 524288 bytes: a 1,200,000-byte file
                    // is 2 full packs plus a 151,424-byte remainder, so 3, and an empty file gives
                    // 0. The row is then set to transferring (2) with zero progress before the
                    // message goes out.
                    this.appInformationList.get(positionX).setStatus(2);
                    this.appInformationList.get(positionX).setCount(0);
                    this.appInformationList.get(positionX).setTotalCount((int) packageCount);
                    this.adapter.notifyDataSetChanged();
                    // Message what 1 carries the row itself in obj, with replyTo set so the
                    // service answers through InstallHandler.
                    Message msg = Message.obtain();
                    msg.replyTo = replyMessenger;
                    msg.what = 1;
                    msg.obj = appInformationList.get(positionX);
                    try {
                        serviceMessenger.send(msg);
                    } catch (RemoteException e) {
                        LogUtil.logInfo(TAG, "RemoteException");
                    }
                }
                // The event is reported for any valid position, whether or not the transfer
                // message was sent.
                BiReporter.reportEventWithApp("BIReportAppInstall",
                    this.appInformationList.get(positionX).getName());
            } else {
                LogUtil.logMessage(true, TAG, "position invalid");
            }
        };
        // Switches from the loading view to the list once the adapter is attached.
        this.showList();
    }

    /**
     * 初始化activity布局
     */
    private void initActivityLayout() {
        setContentView(R.layout.activity_app_install);
        this.backButton = findViewById(R.id.app_install_back);
        this.swipeRefreshLayout = findViewById(R.id.swipe_layout);
        this.recyclerView = findViewById(R.id.app_install_view);
        this.noApplicationLayout = findViewById(R.id.no_application);
        this.tipsText = findViewById(R.id.tips_content);
        this.searchLayout = findViewById(R.id.search_layout);
        this.loadingIcon = findViewById(R.id.loading_icon);
        this.controlIcon = findViewById(R.id.control_icon);
        this.noInstallIcon = findViewById(R.id.app_no_install);
        this.noApplicationText = findViewById(R.id.no_application_tv);
        this.swipeRefreshLayout.setIsShowText(true);
    }

    /**
     * 刷新获取数据
     */
    public final void scanApkFiles() {
        // The adapter exists only after initRecyclerView, so a scan asked for before that is
        // skipped.
        if (this.adapter == null) {
            return;
        }
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            LogUtil.logWarning(TAG, "scan file");
            // The scan adds to appInformationList, which the adapter reads, so it runs on the main
            // thread while this worker waits for it.
            this.runOnMainAndWait(this::scanDirectories);
            // An empty result is raised as scan_apk_empty, which handleError turns into the empty
            // view; tryOnError returns false once the stream is disposed, and the error then goes
            // to the global handler that onCreate set to ignore it.
            if (this.appInformationList.isEmpty()) {
                IllegalArgumentException exception = new IllegalArgumentException("scan_apk_empty");
                if (!emitter.tryOnError(exception)) {
                    io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(exception);
                }
            } else {
                // The raw-type cast lets the Object emitter be passed as an emitter of Boolean;
                // queryInstallState emits TRUE and the next line completes the stream.
                this.queryInstallState((ObservableEmitter<Boolean>) (ObservableEmitter) emitter);
                emitter.onComplete();
            }
        }).subscribeOn(scheduler)
            .timeout(10L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new RefreshObserver(this));
    }

    public final void requestStoragePermission() {
        // The helper is given the actual system request as a callback, which uses request code 1.
        PermissionDialogHelper.checkOrShowPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE",
            () -> ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 1));
    }

    public final void scanDirectories() {
        if (this.scanDirectories == null || this.scanDirectories.isEmpty()) {
            return;
        }
        for (String storagePath : this.scanDirectories) {
            String path = "";
            try {
                // The storage root is resolved to its canonical path for each folder; if that
                // fails, the folder is skipped.
                path = Environment.getExternalStorageDirectory().getCanonicalPath();
            } catch (IOException e1) {
                LogUtil.logInfo(TAG, "IOException");
                continue;
            }
            // The folder string is appended with no separator, so each array entry needs its own
            // leading slash, e.g. /storage/emulated/0 plus /Download gives
            // /storage/emulated/0/Download.
            String storageDirectory = path.concat(storagePath);

            File storageDirection = new File(storageDirectory);
            if (storageDirection.exists()) {
                // listFiles is not recursive, so only APKs directly inside the folder are found;
                // it returns null for a folder that cannot be read.
                File[] files = storageDirection.listFiles();
                if (files != null) {
                    for (File apk : files) {
                        PackageInfo packageInfo;
                        try {
                            // Only paths ending in .apk go on to be parsed; an IOException on a
                            // canonical path ends the scan of the rest of this folder, not just
                            // this file.
                            if (TextUtils.isEmpty(apk.getCanonicalPath())
                                || !apk.getCanonicalPath().endsWith(".apk")) {
                                LogUtil.logMessage(true, TAG, "file path is not apk");
                                continue;
                            }
                        } catch (IOException e) {
                            LogUtil.logInfo(TAG, "IOException");
                            break;
                        }
                        // getPackageArchiveInfo parses the file without installing it and returns
                        // null when it is not a valid package.
                        packageInfo = this.packageManager.getPackageArchiveInfo(apk.getPath(),
                            PackageManager.GET_ACTIVITIES);
                        if (packageInfo == null) {
                            LogUtil.logMessage(true, TAG, "file is not apk");
                        } else {
                            // A package already listed with the same package name and version name
                            // is not added again, so rescans into the kept list do not duplicate
                            // rows; the empty-list branch adds directly.
                            if (this.appInformationList.size() > 0) {
                                boolean haveapk = false;
                                for (AppInformation appInfo : this.appInformationList) {
                                    if (appInfo != null && appInfo.getPackageName() != null
                                        && Objects.equals(appInfo.getPackageName(), packageInfo.packageName)
                                        && Objects.equals(appInfo.getVersion(), packageInfo.versionName)) {
                                        haveapk = true;
                                        break;
                                    }
                                }
                                if (!haveapk) {
                                    this.addApkInformation(apk, packageInfo);
                                }
                            } else {
                                this.addApkInformation(apk, packageInfo);
                            }
                        }
                    }
                } else {
                    LogUtil.logInfo(TAG, "no file");
                }
            } else {
                LogUtil.logInfo(TAG, "no catalogue");
            }
        }
    }

    /**
     * 显示列表
     */
    public final void showList() {
        // After each of showList, showLoading and showEmpty exactly one of the list, loading and
        // empty views is visible.
        this.searchLayout.setVisibility(View.GONE);
        this.noApplicationLayout.setVisibility(View.GONE);
        this.swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载页面
     */
    public final void showLoading() {
        this.noApplicationLayout.setVisibility(View.GONE);
        this.swipeRefreshLayout.setVisibility(View.GONE);
        this.searchLayout.setVisibility(View.VISIBLE);
        this.loadingIcon.setVisibility(View.VISIBLE);
        // The frame animation is reloaded on each call and started only when the drawable really
        // is an AnimationDrawable.
        this.loadingIcon.setImageResource(R.drawable.loading_anim);
        Drawable frameAnim = this.loadingIcon.getDrawable();
        if (frameAnim instanceof AnimationDrawable) {
            this.loadingAnimation = (AnimationDrawable) frameAnim;
            this.loadingAnimation.start();
        }
        this.tipsText.setText(com.huawei.belderel.R.string.app_install_scanning_package);
    }

    /**
     * 显示空列表页面
     */
    public final void showEmpty() {
        this.searchLayout.setVisibility(View.GONE);
        this.noApplicationLayout.setVisibility(View.VISIBLE);
        this.swipeRefreshLayout.setVisibility(View.GONE);
    }

    public final void startSendFileService() {
        // The loading view shows while the service starts; it is started in the foreground and
        // then bound with the same connection.
        this.showLoading();
        Intent intent = new Intent(getApplicationContext(), SendFileService.class);
        intent.setAction("send_file");
        int version = Build.VERSION.SDK_INT;
        startForegroundService(intent);
        // 进行绑定服务
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public final void restoreState(Bundle bundle) {
        // count, totalCount and currentTaskId come from the bundle, where missing keys give 0, 0
        // and null, and every non-null row is then passed through refreshStatus.
        if (bundle == null) {
            return;
        }
        bundle.getString("fileName");
        this.count = bundle.getInt("count");
        this.totalCount = bundle.getInt("totalCount");
        this.currentTaskId = bundle.getString("currentTaskId");
        for (AppInformation appInformation : this.appInformationList) {
            if (appInformation == null) {
                continue;
            }
            this.refreshStatus(appInformation);
        }
    }

    public static void refreshListAfterRestore(ApplicationInstallActivity self, Bundle bundle) {
        self.restoreState(bundle);
        // positionZ ends as the index of the last row whose taskId matches; with no match it stays
        // 0, so row 0 is the one notified.
        int positionZ = 0;
        for (AppInformation appInformation : self.appInformationList) {
            if (Objects.equals(appInformation.getTaskId(), self.currentTaskId)) {
                positionZ = self.appInformationList.indexOf(appInformation);
            }
        }
        // Without an adapter the restored values stay in the rows but nothing is redrawn.
        if (self.adapter != null) {
            self.showList();
            LogUtil.logInfo(TAG, "notify data set changed");
            self.adapter.notifyItemChanged(positionZ);
        }
    }

    /**
     * The loading view is shown first. The scan runs on the scheduler, and the result is delivered
     * on the thread given by io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.b() to InitObserver.
     */
    public static void initData(ApplicationInstallActivity self, Bundle bundle) {
        self.showLoading();
        LogUtil.logMessage(true, TAG, "initData");
        // The same 10-second timeout as in scanApkFiles applies, so a scan that hangs reaches
        // InitObserver as a TimeoutException.
        Observable.create(new ScanSubscriber(self, bundle))
            .subscribeOn(self.scheduler)
            .timeout(10L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new InitObserver(self));
    }

    public final void queryInstallState(ObservableEmitter<Boolean> emitter) {
        // Counts one reply from each of the two requests below; await blocks this worker until
        // both callbacks have run.
        CountDownLatch countLatchXI = new CountDownLatch(2);
        StringCallback installListener = value -> {
            // The list is reset first, so a reply that does not parse leaves it empty and
            // updateInstallStatus then marks every row as scanned.
            this.installPkgInfos = new ArrayList<>();
            Install install = JsonHelper.parseObject(value, Install.class);
            if (install != null) {
                this.installPkgInfos = install.getInstallPkgInfos();
                String currentRunningApp = install.getCurrentRunningApp();
            }
            LogUtil.logWarning(TAG, "query install listener success");
            // countDown comes after the assignment, so the new installPkgInfos is visible to the
            // thread that returns from await.
            countLatchXI.countDown();
        };
        // 16 is only the initial HashMap capacity.
        int length = 16;
        Map<String, Object> caption = new HashMap<>(length);
        // Both requests use command 501 with caption command 5; the type 1 reply is parsed as
        // Install and the type 2 reply as ApkCache.
        caption.put("command", "5");
        caption.put("type", "1");
        String requestContent =
                MessageSender.buildCommandJson("501", "",
                        caption);
        LogUtil.logMessage(true, TAG, requestContent);
        MessageSender.sendToTvWithoutCheck(
                HDDeviceId.getDeviceId(),
                requestContent, installListener);
        StringCallback cacheListener = value -> {
            List<ApkCacheInfo> apkCacheInfo = new ArrayList<>();
            ApkCache db2 = JsonHelper.parseObject(value, ApkCache.class);
            if (db2 != null) {
                apkCacheInfo = db2.getApkCacheInfo();
            }
            LogUtil.logMessage(true, TAG, "query cache success");
            countLatchXI.countDown();
        };
        Map<String, Object> haldching = new HashMap<>(length);
        haldching.put("command", "5");
        haldching.put("type", "2");
        String comandLos =
                MessageSender.buildCommandJson("501", "",
                        haldching);
        LogUtil.logMessage(true, TAG, comandLos);
        MessageSender.sendToTvWithoutCheck(
                HDDeviceId.getDeviceId(),
                comandLos, cacheListener);
        try {
            // await has no time limit of its own; the 10-second timeout on the calling Observable
            // is what bounds the wait, and the status update then runs on the main thread.
            countLatchXI.await();
            this.runOnMainAndWait(this::updateInstallStatus);
        } catch (InterruptedException e) {
            if (!emitter.tryOnError(e)) {
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e);
            }
            return;
        }
        // TRUE is emitted only after both replies arrived and the statuses were updated.
        emitter.onNext(Boolean.TRUE);
    }

    private void runOnMainAndWait(Runnable action) throws InterruptedException {
        // On the main thread the action runs directly; posting and then waiting here would block
        // the very thread that has to run it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        handler.post(() -> {
            try {
                action.run();
            } finally {
                done.countDown();
            }
        });
        done.await();
    }

    public final void refreshStatus(AppInformation appInformation) {
        // Only the row of the current transfer is touched. Full progress without installed status
        // becomes 5, but an active transfer overrides it to 2; e.g. count 3 of 3 while idle gives
        // 5, count 1 of 3 while transferring gives 2.
        if (Objects.equals(appInformation.getTaskId(), this.currentTaskId)) {
            // 传输完成且未安装时，等待安装结果
            if (this.count == this.totalCount
                && appInformation.getStatus() != 3) {
                appInformation.setStatus(5);
            }
            if (SendFileService.sIsTransferring) {
                appInformation.setStatus(2);
            }
            appInformation.setCount(this.count);
            appInformation.setTotalCount(this.totalCount);
        }
    }

    public final void addApkInformation(File apk, PackageInfo packageInfo) {
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // Without applicationInfo the APK is left out of the list.
        if (appInfo == null) {
            return;
        }
        AppInformation appInformation = new AppInformation();
        String apkPath = apk.getPath();
        // Both source paths point at the archive so loadIcon and loadLabel read its resources
        // instead of falling back to defaults.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        Drawable icon = appInfo.loadIcon(this.packageManager);
        appInformation.setDrawable(icon);
        appInformation.setName(String.valueOf(appInfo.loadLabel(this.packageManager)));
        appInformation.setSize(apk.length());
        appInformation.setPath(apk.getPath());
        appInformation.setPackageName(appInfo.packageName);
        appInformation.setVersion(packageInfo.versionName);
        // relVersion is the integer versionCode as text, the form updateInstallStatus matches
        // against the TV's install list.
        appInformation.setRelVersion(String.valueOf(packageInfo.versionCode));
        appInformation.setStatus(1);
        // The task id hashes file name plus version code, e.g. demo.apk with code 7 hashes
        // demo.apk7, so the same file gets the same id on every rescan and still matches
        // currentTaskId.
        appInformation.setTaskId(
                DigestUtil.sha256Base64(apk.getName() + packageInfo.versionCode));
        this.appInformationList.add(appInformation);
    }

    public final void handleError(Throwable throwable) {
        // A stream timeout shows the empty view with the list-error text.
        if (throwable instanceof TimeoutException) {
            LogUtil.logMessage(true, TAG, "timeout exception");
            this.showEmpty();
            this.noApplicationText.setText(com.huawei.belderel.R.string.app_install_list_error);
        } else if (throwable instanceof IllegalArgumentException) {
            int flag = -1;
            // Messages are mapped to flags first; an IllegalArgumentException with any other
            // message gets flag -1 and no visible reaction.
            switch (throwable.getMessage()) {
                case "file_handler_exist":
                    flag = 0;
                    break;
                case "hash_not_match":
                    flag = 1;
                    break;
                case "scan_apk_empty":
                    flag = 2;
                    break;
                case "transfer_time_out":
                    flag = 3;
                    break;
                case "timeout release":
                    flag = 4;
                    break;
                default: break;
            }
            switch (flag) {
                // file_handler_exist is only logged, hash_not_match shows a toast, and
                // transfer_time_out and timeout release share one toast.
                case 0:
                    LogUtil.logMessage(true, TAG, "handler exist, register again");
                    break;
                case 1:
                    ToastUtil.showShortToast(com.huawei.belderel.R.string.file_transfer_error);
                    break;
                case 2:
                    this.showEmpty();
                    this.noApplicationText.setText(com.huawei.belderel.R.string.app_install_no);
                    break;
                case 3:
                case 4:
                    ToastUtil.showShortToast(com.huawei.belderel.R.string.transfer_timeout);
                    break;
                default: break;
            }
        } else {
            // Any other error type also ends on the empty view with the list-error text.
            LogUtil.logInfo(TAG, "unknown error");
            this.showEmpty();
            this.noApplicationText.setText(com.huawei.belderel.R.string.app_install_list_error);
        }
    }
}
