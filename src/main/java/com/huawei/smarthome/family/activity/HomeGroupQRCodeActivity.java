/*
 * Runs a camera QR-code scanning screen and sends each decoded code to one of several outcomes.
 * The lifecycle callbacks start the camera preview once the camera permission is held and the
 * TextureView surface exists, and they shut the preview and torch on pause, stop and destroy.
 * DecodeHandlerProvider delivers decoded results to handleScanResult, which does one of four
 * things: hands a login code to another app, shows a URL dialog, starts screen projection, or runs
 * ShowAlertListener on a pool thread. Member data passed to handleMemberInfo is posted to
 * MessageHandler, which either returns the member to the caller as result 20009 or opens an
 * add-member dialog. Failed or invalid scans show a toast and post a delayed restart_preview
 * message to the decode handler so scanning resumes.
 */
package com.huawei.smarthome.family.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import report.event.BiReporter;
import report.event.BiSession;
import app.migration.CapabilityChecker;
import account.login.HwAccountHelper;
import app.device.util.MemberInfoUtils;
import app.domain.grs.DomainManager;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.log2.Logger;
import app.commonpool.CommonThreadPool;
import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;
import app.common.util.StatusBarHelper;
import app.common.util.ValueUtil;
import app.ui.permission.PermissionDialogHelper;
import app.device.timepicker.DialogHelper;
import app.bus.KeyedEventBus;
import app.family.callback.BackClickListener;
import app.family.callback.CancelListener;
import app.family.callback.CancelMemberListener;
import app.family.callback.ConfirmListener;
import app.family.callback.HomeGroupNameDialogCallback;
import app.family.callback.FlashClickListener;
import app.family.callback.NetworkChangeListener;
import app.family.callback.PermissionCallback;
import app.family.callback.ProjectionCallback;
import app.family.callback.ShowAlertListener;
import app.deeplink.member.UpdateChecker;
import app.camera.CameraPreview;
import app.core.home.family.qrcode.decode.CameraHelper;
import app.core.home.family.qrcode.decode.DecodeHandlerProvider;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.dialog.CustomAlertController;
import com.huawei.smarthome.common.ui.dialog.CustomAlertDialog;
import com.huawei.belderel.R;
import com.huawei.smarthome.family.qrcode.view.ViewfinderView;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.TableEditCustomDialog;
import com.huawei.tshare.source.activity.RecordPermissionActivity;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the TextureView's surface listener and the ScanResultHandler that receives
 * decoded scans.
 */
public class HomeGroupQRCodeActivity extends BaseActivity implements TextureView.SurfaceTextureListener,
    DecodeHandlerProvider.ScanResultHandler {

    /**
     * TAG
     */
    public static final String TAG = "HomeGroupQRCodeActivity";
    /**
     * Set to this in onCreate and used for inflation, toasts, dp conversion and system services.
     */
    public Context mContext;
    /**
     * Launch intent, stored in initView; while it is null, handleScanResult ignores every result.
     */
    public Intent mIntent = null;
    /**
     * Set only when a scan parses as a URI; showUrlMessageDialog shows its URI.
     */
    public URIParsedResult mParsedResult;
    public View mRootView;
    /**
     * Raw text of the latest scan; it is overwritten before the empty check, so an empty scan
     * still replaces it.
     */
    public String mScanText = null;
    /**
     * Positive-button listener of the URL dialog built in showUrlMessageDialog.
     */
    public DialogInterface.OnClickListener mOkListener = new ConfirmListener(this);
    /**
     * CameraPreview
     */
    public CameraPreview mCameraPreview = new CameraPreview(this);

    /**
     * Negative-button listener of the same URL dialog.
     */
    public DialogInterface.OnClickListener mCancelListener = new CancelListener(this);
    /**
     * dialog
     */
    public CustomAlertDialog mCustomAlertDialog = null;

    /**
     * Looked up again in every onResume, and then read by startCamera and onConfigurationChanged.
     */
    public TextureView mTextureView;
    public ViewfinderView mViewfinderView;
    public CameraHelper mCameraHelper;
    /**
     * Created lazily by startCamera and set to null in onPause and onDestroy, so it is null from a
     * pause until the camera starts again; every use here checks for null first.
     */
    public DecodeHandlerProvider mDecodeHandlerProvider;
    public ImageView mBackImage;
    public ImageView mFlashImage;
    public LinearLayout mFlashLayout;
    /**
     * True when the camera permission was held at the last check; onResume copies it into
     * mCameraPreview.initialized and only starts the camera when it is true.
     */
    public boolean mHaveCameraPervi;
    public LinearLayout mLinearLayoutTitle;
    public TextView mDescriptView;

    /**
     * Created in initView with mMessageHandler; its networkSubscriber is registered there and
     * unregistered in onDestroy.
     */
    public UpdateChecker mUpdateChecker = null;

    /**
     * Receives the codes 2000001, 2000002, 3000001, 3000002 and 3000003 handled in MessageHandler;
     * it is set to null in onDestroy, after which senders here log and drop their message.
     */
    public HomeGroupQRCodeActivity.MessageHandler mMessageHandler = null;

    /**
     * Starts empty and is read or written here only through getTokenOf and setToken.
     */
    public String mToken = "";

    /**
     * The nickname the add-member dialog gives the scanned member; empty until one is set.
     */
    public String mNickname = "";

    /**
     * Each static helper from here to handleMemberInfoOf reads or writes a field, or forwards a
     * call, on the activity passed in, with no checks of its own.
     */
    public static CameraPreview getCameraPreviewOf(HomeGroupQRCodeActivity activity) {
        return activity.mCameraPreview;
    }

    public static URIParsedResult getParsedResultOf(HomeGroupQRCodeActivity activity) {
        return activity.mParsedResult;
    }

    public static void toggleFlash(HomeGroupQRCodeActivity activity) {
        activity.onFlashButtonClick();
    }

    public static String getScanTextOf(HomeGroupQRCodeActivity activity) {
        return activity.mScanText;
    }

    public static void notifyInvalidQrCode(HomeGroupQRCodeActivity activity) {
        activity.sendInvalidQrMessage();
    }

    public static Context getContextOf(HomeGroupQRCodeActivity activity) {
        return activity.mContext;
    }

    public static DecodeHandlerProvider getDecodeHandlerOf(HomeGroupQRCodeActivity activity) {
        return activity.mDecodeHandlerProvider;
    }

    public static UpdateChecker getUpdateCheckerOf(HomeGroupQRCodeActivity activity) {
        return activity.mUpdateChecker;
    }

    public static CameraHelper getCameraHelperOf(HomeGroupQRCodeActivity activity) {
        return activity.mCameraHelper;
    }

    public static String getTokenOf(HomeGroupQRCodeActivity activity) {
        return activity.mToken;
    }

    /**
     * Returns the stored value so callers can assign and use it in one expression; setToken
     * follows the same pattern.
     */
    public static String setScanText(HomeGroupQRCodeActivity activity, String scanText) {
        activity.mScanText = scanText;
        return scanText;
    }

    public static String setToken(HomeGroupQRCodeActivity activity, String token) {
        activity.mToken = token;
        return token;
    }

    /**
     * JSONException from handleMemberInfo propagates unchanged to the caller.
     */
    public static void handleMemberInfoOf(HomeGroupQRCodeActivity activity, JSONObject result, String localTime,
                        String serverTime) throws JSONException {
        activity.handleMemberInfo(result, localTime, serverTime);
    }

    /**
     * getCameraPreview
     *
     * @return CameraPreview
     */
    public CameraPreview getCameraPreview() {
        return mCameraPreview;
    }

    /**
     * getDecodeHandler
     *
     * @return Handler
     */
    public Handler getDecodeHandler() {
        return mDecodeHandlerProvider;
    }

    /**
     * viewfinderView
     *
     * @return ViewfinderView
     */
    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    /**
     * refreshViewfinder
     */
    public void refreshViewfinder() {
        mViewfinderView.refreshView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 rechecks the camera permission on return. If it is still missing, it is
        // requested again with code 1, which onRequestPermissionsResult handles. If it is granted,
        // only the flag is set; the camera then starts in the onResume that follows.
        if (requestCode == 101) {
            int permission = checkSelfPermission("android.permission.CAMERA");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
            } else {
                mHaveCameraPervi = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 20008 is set before the back dispatch so the caller receives it when the
        // activity finishes.
        setResult(20008);
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the window reference and clears the configurator's screen size. Only when a
        // camera device is open is the preview stopped, re-transformed to the TextureView's
        // current size, and started again.
        mCameraPreview.window = getWindow();
        mCameraPreview.configurator.screenSize = null;
        if (mCameraPreview.cameraDevice != null) {
            mCameraPreview.stopPreview();
            mCameraPreview.configureTransform(mTextureView.getWidth(), mTextureView.getHeight());
            mCameraPreview.startPreview();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setNavigationBarColor(Color.TRANSPARENT);
        initView();
    }

    @Override
    public void onDestroy() {
        if (mCameraHelper != null) {
            mCameraHelper.stop();
        }
        if (mDecodeHandlerProvider != null) {
            mDecodeHandlerProvider.removeCallbacksAndMessages(null);
            mDecodeHandlerProvider = null;
        }
        if (mMessageHandler != null) {
            mMessageHandler.removeCallbacksAndMessages(null);
            mMessageHandler = null;
        }
        BaseActivity.setReconnecting(false);
        KeyedEventBus.Subscriber subscriber = mUpdateChecker.networkSubscriber;
        if (subscriber != null) {
            KeyedEventBus.unregister(subscriber);
        }
        mCameraPreview.closeDriver();
        mCameraPreview.closeLight();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDecodeHandlerProvider != null) {
            mDecodeHandlerProvider.quit();
            mDecodeHandlerProvider.removeCallbacksAndMessages(null);
            mDecodeHandlerProvider = null;
        }
        mCameraPreview.closeLight();
        mCameraPreview.closeDriver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty or missing arrays are logged and ignored, so only grantResults[0] is ever read
        // below.
        if (permissions == null || grantResults == null || grantResults.length <= 0) {
            Logger.info(false, TAG, "onRequestPermissionsResult grantResults invalid");
            return;
        }
        // For request code 1, a denial opens the missing-permission dialog for the camera. A grant
        // only sets the flag, and the camera starts on the next onResume.
        if (requestCode == 1) {
            boolean permission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Logger.info(false, TAG, "onRequestPermissionsResult=", permission);
            if (!permission) {
                DialogHelper.showMissingPermissionDialog(this, getString(R.string.permission_open_camera),
                    true);
            } else {
                mHaveCameraPervi = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A denied camera permission keeps the camera off here. Otherwise the flag is set, and the
        // preview starts now or once the surface becomes available.
        int permission = checkSelfPermission("android.permission.CAMERA");
        /// CHECKSTYLE:OFF
        if (permission == PackageManager.PERMISSION_DENIED) {
            mHaveCameraPervi = false;
        } else{
            mHaveCameraPervi = true;
        }
       /// CHECKSTYLE:ON
        mCameraPreview.initialized = mHaveCameraPervi;
        // The view is fetched again. The surface listener is attached only when the surface is not
        // ready yet, so startCamera then runs from onSurfaceTextureAvailable instead of here.
        mTextureView = (TextureView) findViewById(R.id.preview_view);
        if (mHaveCameraPervi) {
            if (mTextureView.isAvailable()) {
                startCamera();
            } else {
                // 设置SurfaceTexture状态监听
                mTextureView.setSurfaceTextureListener(this);
            }
        }
        // Re-sends the network state on every resume, not just on the first.
        if (mUpdateChecker != null) {
            mUpdateChecker.notifyNetworkState();
        }
        TextView view = mDescriptView;
        // The framing box is at most 240dp square and at most three quarters of each screen
        // dimension. For example, at a density where dpToPx gives 720 on a 1080x2340 screen, the
        // width is min(810, 720) = 720 and the height is min(1755, 720) = 720.
        int displayWidth = LayoutUtil.dpToPx(mContext, 240.0F);
        int displayHeight = LayoutUtil.dpToPx(mContext, 240.0F);
        Rect framingRect = null;

        // If the window service is not a WindowManager, framingRect stays null and no layout is
        // changed; a null display gives an empty Rect instead.
        if (mContext.getSystemService(Context.WINDOW_SERVICE) instanceof WindowManager) {
            WindowManager manager1 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = manager1.getDefaultDisplay();
            if (display == null) {
                framingRect = new Rect();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                Point dispalyPoint = new Point(metrics.widthPixels, metrics.heightPixels);

                int width = dispalyPoint.x * 3 / 4;
                if (displayWidth < width) {
                    width = displayWidth;
                }

                int height = dispalyPoint.y * 3 / 4;
                if (displayHeight < height) {
                    height = displayHeight;
                }
                // The box is centred horizontally and sits 180dp from the top. In the example
                // above, leftOffset = (1080 - 720) / 2 = 180, topOffset = 540, and the rect is
                // (180, 540, 900, 1260).
                int leftOffset = (dispalyPoint.x - width) / 2;
                int topOffset = LayoutUtil.dpToPx(mContext, 180.0F);
                framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            }
        }
        // bottom minus height is the box's top offset, so the description view fills the space
        // above the box (540 in the example) and view_space is as tall as the box (720).
        if (framingRect != null && view != null) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                framingRect.bottom - framingRect.height());
            view.setLayoutParams(mParams);
            findViewById(R.id.view_space).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                framingRect.height()));
        }
    }

    @Override
    public void onStop() {
        // The torch and camera driver are closed again here because onStop can follow without a
        // resume in between; closeLight and closeDriver also run in onPause and onDestroy.
        mCameraPreview.closeLight();
        mCameraPreview.closeDriver();
        super.onStop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Reached only when onResume attached this listener because the surface was not yet
        // available.
        startCamera();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the listener does
        // no cleanup of its own.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Recomputes the preview transform for the new surface size so the image keeps its mapping
        // to the view.
        mCameraPreview.configureTransform(width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Returns without action when the view is missing. A decode handler is recreated if onPause
     * cleared it. If initCamera throws IllegalArgumentException, a camera-broken toast is shown
     * and the handler is kept.
     */
    public final void startCamera() {
        if (mTextureView == null) {
            return;
        }
        if (mDecodeHandlerProvider == null) {
            mDecodeHandlerProvider = new DecodeHandlerProvider(this);
        }
        try {
            mCameraPreview.initCamera(mTextureView, mDecodeHandlerProvider);
        } catch (IllegalArgumentException e) {
            Logger.error(false, TAG, "initCamera exception");
            ToastUtil.showLongToast(this, R.string.IDS_plugin_setting_qrcode_camera_broken);
        }
    }

    private void initView() {
        Logger.info(false, TAG, "--initView---=====-");
        // Inflates the scanning layout, then wires the views, the flash option, the title margin,
        // the permission check and the network handling, in that order.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.homegroup_qrcode, null);
        setContentView(mRootView);
        setStatusBarColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.transparent));
        StatusBarHelper.getInstance().setNavigationBarDark(this, false);
        mCameraPreview.setWindow(getWindow());
        mTextureView = (TextureView) findViewById(R.id.preview_view);
        mViewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        mCameraHelper = new CameraHelper(this);
        mBackImage = (ImageView) findViewById(R.id.image_back);
        // 闪光灯按钮
        mFlashImage = (ImageView) findViewById(R.id.homegroup_flash);
        mFlashLayout = (LinearLayout) findViewById(R.id.ll_flash);
        mDescriptView = (TextView) findViewById(R.id.descripse);
        mBackImage.setOnClickListener(new BackClickListener(this));
        mFlashLayout.setOnClickListener(new FlashClickListener(this));
        // The flash layout is made visible only when the system lists the camera flash feature;
        // otherwise it keeps the visibility set in the layout.
        FeatureInfo[] featureInfos = getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo featureInfo : featureInfos) {
            if (featureInfo != null && PackageManager.FEATURE_CAMERA_FLASH.equals(featureInfo.name)) {
                Logger.info(false, TAG, "support flash");
                mFlashLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
        mLinearLayoutTitle = (LinearLayout) findViewById(R.id.LinearLayout_title);
        // Arrays shorter than four entries are only logged. Otherwise, entry 1 is replaced by the
        // status bar height so the title clears the transparent status bar.
        int[] margins = LayoutUtil.getMarginsArray(this, 0);
        if (margins.length < 4) {
            Logger.error(true, TAG, "margins is null");
        } else {
            margins[1] = ScreenUtils.getStatusBarHeight();
            LayoutUtil.updateMargin(mLinearLayoutTitle, margins);
        }
        mIntent = getIntent();

        // Reconnecting is set true here and reset to false in onDestroy.
        BaseActivity.setReconnecting(true);
        // When the helper reports the camera permission already held, the flag is set now;
        // otherwise the PermissionCallback passed in receives the outcome.
        if (PermissionDialogHelper.checkOrShowPermissionDialog(this, "android.permission.CAMERA",
            new PermissionCallback(this))) {
            mHaveCameraPervi = true;
            Logger.warn(true, TAG, "already get Permissions CAMERA");
        }
        // The handler must exist before UpdateChecker is built, because the checker is given it;
        // the checker's subscriber is then registered under the "network_changed" key.
        mMessageHandler = new HomeGroupQRCodeActivity.MessageHandler(this);
        mUpdateChecker = new UpdateChecker(mContext, mMessageHandler);
        KeyedEventBus.register(mUpdateChecker.networkSubscriber, 1, "network_changed");
        mUpdateChecker.setListener(new NetworkChangeListener(this));
    }

    public final void onFlashButtonClick() {
        Logger.info(false, TAG, "-onFlashButtonClick------");
        CameraPreview cameraPreview = mCameraPreview;
        // torchOn decides the branch. Turning the torch on needs both a preview request builder
        // and an open capture session; without either one, the attempt is only logged.
        boolean isFlashOn = cameraPreview.torchOn;
        if (!isFlashOn) {
            // 打开闪光灯：以常亮模式重新下发预览请求
            CaptureRequest.Builder requestBuilder = cameraPreview.previewRequestBuilder;
            if (requestBuilder == null) {
                Logger.debug(true, CameraPreview.TAG, " openLight mPreviewRequestBuilder is null");
            } else if (cameraPreview.captureSession == null) {
                Logger.debug(true, CameraPreview.TAG, "openLight mCaptureSession is null");
            } else {
                // Sets torch mode on the builder, rebuilds the preview request, and repeats it on
                // the preview's background handler so the new flash mode applies to every frame.
                cameraPreview.torchOn = true;
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                cameraPreview.previewRequest = cameraPreview.previewRequestBuilder.build();
                try {
                    cameraPreview.captureSession.setRepeatingRequest(cameraPreview.previewRequest, null,
                        cameraPreview.backgroundHandler);
                } catch (CameraAccessException e) {
                    Logger.error(true, CameraPreview.TAG, "openLight CameraAccessException");
                }
            }
            mFlashImage.setBackgroundResource(R.drawable.ic_lighting_on);
            Logger.info(false, TAG, "--onFlashButtonClick-----openFlashLight-----");
        } else if (isFlashOn) {
            // When the torch is on, closeLight turns it off and the icon switches to the off
            // image.
            cameraPreview.closeLight();
            mFlashImage.setBackgroundResource(R.drawable.ic_lighting_off);
            Logger.info(false, TAG, "--onFlashButtonClick-----closeFlashLight-----");
        } else {
            Logger.error(false, TAG, "getCameraStatus is error");
        }
    }

    /**
     * Posts code 3000003 so the invalid-code toast and the preview restart run in MessageHandler;
     * the message is dropped once the handler has been cleared in onDestroy.
     */
    public final void sendInvalidQrMessage() {
        if (mMessageHandler == null) {
            Logger.error(false, TAG, "network handler is null");
            return;
        }
        Message message = mMessageHandler.obtainMessage();
        message.what = 3000003;
        mMessageHandler.sendMessage(message);
    }

    @Override
    public void setNavigationBarColor(int color) {
        // From API 21, the system-bar-background flag must be set for setNavigationBarColor to
        // take effect; onCreate calls this with a transparent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
        }
    }

    /**
     * Built on WeakHandler with the activity as host; the host arrives in handleMessage as
     * cinstance, and a null host or message is ignored.
     */
    static class MessageHandler extends WeakHandler {
        public MessageHandler(HomeGroupQRCodeActivity host) {
            super(host);
        }

        @Override
        public void handleMessage(Object cinstance, Message msg) {
            HomeGroupQRCodeActivity activity = (HomeGroupQRCodeActivity) cinstance;
            if (activity == null || msg == null) {
                return;
            }
            switch (msg.what) {
                // 2000001 dismisses the update checker's dialog if it is showing, and 2000002
                // shows it if it is hidden; with no checker or no dialog, nothing happens.
                case 2000001:
                    if (getUpdateCheckerOf(activity) != null) {
                        UpdateChecker checker = getUpdateCheckerOf(activity);
                        Dialog dialog = checker.dialog;
                        if (dialog != null && dialog.isShowing()) {
                            checker.dialog.dismiss();
                        }
                    }
                    break;
                case 2000002:
                    if (getUpdateCheckerOf(activity) != null) {
                        UpdateChecker checker = getUpdateCheckerOf(activity);
                        Dialog dialog = checker.dialog;
                        if (dialog != null && !dialog.isShowing()) {
                            checker.dialog.show();
                        }
                    }
                    break;
                // Stale member data (see handleMemberInfo) shows a failure toast, then asks the
                // decode handler to restart the preview after 1500 ms; the restart is skipped when
                // the handler is null after a pause.
                case 3000001:
                    ToastUtil.showLongToast(activity,
                        activity.getResources().getText(R.string.smarthome_family_showqr_tips_faile));
                    if (getDecodeHandlerOf(activity) != null) {
                        Message msgfaile = getDecodeHandlerOf(activity).obtainMessage();
                        msgfaile.what = R.id.restart_preview;
                        getDecodeHandlerOf(activity).sendMessageDelayed(msgfaile, 1500L);
                    }
                    break;
                // Only a MemberInfoEntity payload is handled. The camera helper is stopped before
                // either outcome, so scanning stays halted while a result is returned or the
                // dialog is shown.
                case 3000002:
                    Object obj = msg.obj;
                    if (obj instanceof MemberInfoEntity) {
                        MemberInfoEntity memberInfo = (MemberInfoEntity) obj;
                        String lastId = DataBaseApiBase.getInternalStorage("last_id");
                        String homeId = DataBaseApiBase.getCurrentHomeId();
                        String userId = memberInfo.getUserId();
                        // The check uses the stored "last_id" value, the current home id and the
                        // scanned user id.
                        boolean addMember = MemberInfoUtils.isMemberOfHome(lastId, homeId, userId);
                        getCameraHelperOf(activity).stop();
                        // When the check is true, the member goes back to the caller under extra
                        // "200010" together with "userId", with result code 20009, and the
                        // activity finishes; otherwise the add-member dialog opens.
                        if (addMember) {
                            Intent rstIntent = new Intent();
                            rstIntent.putExtra("200010", memberInfo);
                            rstIntent.putExtra("userId", userId);
                            activity.setResult(20009, rstIntent);
                            activity.finish();
                        } else {
                            showAddMember(activity, memberInfo, activity);
                        }
                    }
                    break;

                case 3000003:
                    showInvalidQrCode(activity);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Shows the invalid-code toast, then restarts the preview after 2000 ms; with no decode
     * handler (paused), only the toast appears.
     */
    public static void showInvalidQrCode(HomeGroupQRCodeActivity activity) {
        ToastUtil.showLongToast(activity.mContext, activity.getResources().getText(R.string.smarthome_family_qrcode_invalid));
        Handler decodeHandler = activity.mDecodeHandlerProvider;
        if (decodeHandler != null) {
            Message message = decodeHandler.obtainMessage();
            message.what = R.id.restart_preview;
            activity.mDecodeHandlerProvider.sendMessageDelayed(message, 2000L);
        }
    }

    /**
     * Returns true on every path. Checks run in a fixed order: login codes first, then URIs, then
     * the projection prefix, and finally the background alert.
     */
    public boolean handleScanResult(Result rawResult) {
        if (mIntent == null || rawResult == null) {
            return true;
        }
        // 扫描二维码
        mScanText = rawResult.getText();

        if (TextUtils.isEmpty(mScanText)) {
            return true;
        }

        // The login branch needs the account app installed and the text to fully match one of the
        // two regex patterns from DomainManager. Because it is tested first, a login URL never
        // reaches the URI dialog.
        ParsedResult result = ResultParser.parseResult(rawResult);
        if (HwAccountHelper.isHwIdInstalled(AppEnvironment.appContext)
            && (mScanText.matches(DomainManager.getInstance().getUrl("url_qrcode_login"))
            || mScanText.matches(DomainManager.getInstance().getUrl("url_qrcode_login_id")))) {
            // 获取二维码扫描的信息
            try {
                // BiReporter is initialised on first use so that reportSimple has a session.
                if (BiReporter.session == null) {
                    BiReporter.init(AppEnvironment.appContext);
                }

                BiReporter.session.reportSimple("BIReportQrScan");
                Intent qrIntent = new Intent();
                qrIntent.setAction("com.huawei.intent.action.QRCODE");
                // The intent is limited to the package HMSPackageManager reports. If no activity
                // handles it, the failure is logged, and the screen finishes either way.
                qrIntent.setPackage(
                    HMSPackageManager.getInstance(AppEnvironment.appContext).getHMSPackageName());
                qrIntent.putExtra("qrcode_intent_key", mScanText);
                startActivity(qrIntent);
            } catch (ActivityNotFoundException e) {
                Logger.error(true, TAG, "the log for read information.");
            }
            finish();
            return true;
        } else if (result instanceof URIParsedResult) {
            mParsedResult = (URIParsedResult) result;
            showUrlMessageDialog();
        } else if (mScanText.startsWith("HuaweiTShare_")) {
            // Projection starts only when CapabilityChecker reports support and no busy state. The
            // scanned text goes to RecordPermissionActivity as an extra, the log sink is
            // redirected to ProjectionCallback, and the screen finishes whether or not projection
            // starts.
            BIScan();
            if (CapabilityChecker.isSupported() && !CapabilityChecker.isBusy()) {
                Logger.warn(true, TAG, "start projection screen registerLog invoke.");
                app.log3.Logger.sink = new ProjectionCallback(HomeGroupQRCodeActivity.this);

                Intent intent = new Intent(this, RecordPermissionActivity.class);
                intent.putExtra("huawei.tshare.extra.MAC_ADDRESS", mScanText);
                startActivity(intent);
                Logger.warn(true, TAG, "start projection screen service success.");
            } else {
                ToastUtil.showLongToast(this, R.string.tshare_not_support_tips);
            }
            finish();
        } else {
            // Any other text is handed to ShowAlertListener on the common thread pool, keeping it
            // off the calling thread.
            CommonThreadPool.execute(new ShowAlertListener(this));
        }
        return true;
    }

    /**
     * Reports the projection scan only when a session exists and is ready and common parameters
     * are present. The event carries a copy of those parameters plus the session id.
     */
    private void BIScan() {
        BiSession biSession = BiReporter.session;
        if (biSession != null && biSession.isReady() && BiReporter.commonParams != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
            params.putAll(BiReporter.commonParams.toMap());
            params.put("key_session_id", biSession.sessionId);
            biSession.tracker.reportEvent("BIScanProject", params);
        }
    }

    public final void handleMemberInfo(JSONObject result, String localTime, String serverTime) throws JSONException {
        MemberInfoEntity memberInfo = new MemberInfoEntity();
        // optString gives an empty userId when the key is missing, while getString throws
        // JSONException for a missing accountName, which propagates to the caller. An empty userId
        // posts the invalid-code message instead.
        String userId = result.optString("userId");
        String accountName = result.getString("accountName");
        if (TextUtils.isEmpty(userId) || accountName == null) {
            sendInvalidQrMessage();
            return;
        }
        memberInfo.setUserId(userId);
        memberInfo.setAccountName(accountName);
        if (mMessageHandler == null) {
            Logger.error(false, TAG, "network handler is null");
            return;
        }
        Message message = mMessageHandler.obtainMessage();
        // Both times are converted with ValueUtil.toLong. A local time at least 500 above the
        // server time is rejected: server 1000 and local 1500 gives 3000001, while local 1499
        // gives 3000002 with the member attached.
        if (ValueUtil.toLong(localTime) >= (ValueUtil.toLong(serverTime) + 500L)) {
            message.what = 3000001;
        } else {
            message.what = 3000002;
            message.obj = memberInfo;
        }
        mMessageHandler.sendMessage(message);
    }

    public static void showAddMember(HomeGroupQRCodeActivity activity, MemberInfoEntity memberInfo,
                        HomeGroupQRCodeActivity homegroupActivityhandle) {
        activity.showAddMemberDialog(memberInfo, homegroupActivityhandle);
    }

    /**
     * Shows nothing and only logs when either argument is null. When BelneVexUtils has no current
     * value, a no-shared-device toast is shown and the activity finishes instead.
     */
    public final void showAddMemberDialog(MemberInfoEntity memberInfo, HomeGroupQRCodeActivity activityHandle) {
        if (memberInfo == null || activityHandle == null) {
            Logger.info(false, TAG, "showAddMember entity is null or object is null");
            return;
        }
        if (BelneVexUtils.getCurrentBelneVex() == null) {
            ToastUtil.showLongToast(mContext, R.string.no_shared_device_toast);
            finish();
            return;
        }
        // The dialog shows the scanned account name as fixed content, has an entry for a nickname,
        // and cannot be cancelled. The cancel button goes to CancelMemberListener and OK goes to
        // HomeGroupNameDialogCallback, each with the same member.
        TableEditCustomDialog dialog = new TableEditCustomDialog.Builder(activityHandle)
            .setTitle(R.string.smarthome_family_add_member)
            .setLabel(activityHandle.getResources().getText(R.string.HW_account_nickname) + ": ").setContent(
                memberInfo.getAccountName())
            .setSubLabel(activityHandle.getResources().getText(R.string.seetings_nickname) + ": ").setHint(
                R.string.smarthome_family_add_member_hint).setCancelable(false).setCancelButtonClickListener(
                R.string.smarthome_family_add_member_ofter,
                new CancelMemberListener(this, memberInfo)).setOkButtonClickListener(R.string.button_ok,
                new HomeGroupNameDialogCallback(this, memberInfo)).create();
        dialog.show();
        // Records on the preview's image listener whether the dialog actually appeared.
        mCameraPreview.imageListener.isShowing = dialog.isShowing();
    }

    /**
     * Puts the parsed URI, underlined, in a custom view and offers cancel and OK buttons that use
     * the two listener fields.
     */
    private void showUrlMessageDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qrcode_scanresult_view, null);
        TextView urlText = (TextView) view.findViewById(R.id.id_plugin_setting_qrcode_result_textview);
        urlText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextPaint paint = urlText.getPaint();
        paint.setAntiAlias(true);
        urlText.setText(mParsedResult.getURI());
        TextView urlConnecteStatus = (TextView) view.findViewById(
            R.id.id_plugin_setting_qrcode_result_isconnect);
        urlConnecteStatus.setText(getString(R.string.IDS_plugin_setting_qrcode_isconnected));
        String title = getString(R.string.IDS_plugin_setting_qrcode_title);
        DialogInterface.OnClickListener neutralListener = mCancelListener;
        DialogInterface.OnClickListener iPosListener = mOkListener;
        // The dialog is rebuilt only while the activity is not finishing, and it replaces any
        // earlier one held in mCustomAlertDialog.
        if (!isFinishing()) {
            CustomAlertController.AlertParams params = new CustomAlertController.AlertParams(this);
            CustomAlertDialog alertDialog = new CustomAlertDialog(params.getContext());
            params.apply(CustomAlertDialog.getAlertController(alertDialog));
            alertDialog.setCancelable(params.isCancelable());
            if (params.isCancelable()) {
                alertDialog.setCanceledOnTouchOutside(true);
            }
            if (params.getOnKeyListener() != null) {
                alertDialog.setOnKeyListener(params.getOnKeyListener());
            }
            mCustomAlertDialog = alertDialog;
            // Touches outside the dialog never dismiss it, overriding the cancelable-params
            // setting applied just above.
            mCustomAlertDialog.setCanceledOnTouchOutside(false);
            CustomAlertController controller = mCustomAlertDialog.alertController;
            controller.messageGravity = Gravity.CENTER;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setGravity(Gravity.CENTER);
            }
            mCustomAlertDialog.setTitle(title);
            // The message is left empty because the URI and status text come from the custom view
            // set below.
            mCustomAlertDialog.alertController.setMessage("");
            String okText = getResources().getString(R.string.button_ok);
            String cancelText = getResources().getString(R.string.IDS_common_cancel);
            if (neutralListener != null) {
                mCustomAlertDialog.alertController.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, neutralListener);
            }
            if (iPosListener != null) {
                mCustomAlertDialog.alertController.setButton(DialogInterface.BUTTON_POSITIVE, okText, iPosListener);
            }
        }
        if (mCustomAlertDialog != null && !isFinishing()) {
            mCustomAlertDialog.alertController.setCustomView(view);
        }
        if (!isFinishing()) {
            Dialog dialog = mCustomAlertDialog;
            if (dialog != null && !dialog.isShowing()) {
                // A failed show is logged and ignored, so the activity survives a window that has
                // gone away.
                try {
                    mCustomAlertDialog.show();
                } catch (IllegalArgumentException e) {
                    Logger.error(false, TAG, "showConfirmDialogBase() IllegalArgumentException:");
                } catch (WindowManager.BadTokenException e) {
                    Logger.error(false, TAG, "showConfirmDialogBase() WindowManager.BadTokenException:");
                }
            }
        }
        // The image listener is told the dialog is showing only if a dialog exists and its show
        // succeeded.
        mCameraPreview.imageListener.isShowing = mCustomAlertDialog != null && mCustomAlertDialog.isShowing();
    }

    public static Handler getMessageHandler(HomeGroupQRCodeActivity activity) {
        return activity.mMessageHandler;
    }

    /**
     * The nickname is read and written through these static helpers; it starts empty.
     */
    public static String getNickname(HomeGroupQRCodeActivity activity) {
        return activity.mNickname;
    }

    public static void setNickname(HomeGroupQRCodeActivity activity, String nickname) {
        activity.mNickname = nickname;
    }
}
