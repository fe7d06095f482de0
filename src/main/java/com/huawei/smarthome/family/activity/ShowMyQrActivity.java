/*
 * Shows the user's name, avatar and a QR code built from the stored user id, the login display
 * name and a time value from UpdateChecker. refreshQrCode hands generation to CommonThreadPool,
 * and loadQrCode turns the data into JSON, Base64-encodes it, has ZXing encode it at 200 by 200,
 * trims it to the code's bounding box and scales it back to 200 by 200 before posting it to the
 * image view on the UI thread. QrHandler drives updates: message 2000001 redraws the code, 2000002
 * shows a network-error toast and error state, and a five-minute timer message repeatedly asks
 * UpdateChecker to report the network state. onCreate starts the checker and timer and subscribes
 * to an event bus; onDestroy clears the listener, every pending message and the subscription.
 */
package com.huawei.smarthome.family.activity;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.log.Helpers;
import app.migration.CapabilityChecker;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.commonpool.CommonThreadPool;
import app.log2.Logger;
import app.common.util.ObjectConverter;
import app.bus.KeyedEventBus;
import app.family.callback.QrCloseClickListener;
import app.family.callback.QrRefreshClickListener;
import app.family.callback.ShowQrVisibilityRunnable;
import app.family.callback.ShowQrFinishCallback;
import app.family.callback.QrGenerateClickListener;
import app.family.callback.ShowQrBitmapRunnable;
import app.family.callback.ShowQrImageRunnable;
import app.family.callback.QrReloadClickListener;
import app.family.callback.QrEventListener;
import app.family.callback.QrVisibilityRunnable;
import app.deeplink.member.UpdateChecker;
import app.image.picasso.PicassoHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 显示我的二维码界面
 *
 */
public class ShowMyQrActivity extends BaseActivity {
    public static final String TAG = ShowMyQrActivity.class.getSimpleName();

    /**
     * The same object as this, kept for calls that need an Activity or Context, such as the
     * UpdateChecker constructor and the error toast.
     */
    public Activity activity;

    // 检测主机与设备的网络连接情况
    public UpdateChecker netManager = null;

    public HwButton reloadButton;

    /**
     * Created in onCreate and set back to null in onDestroy; QrHandler drops any message once this
     * or netManager is null.
     */
    public QrHandler handler21 = null;

    // 返回按钮
    public ImageView backImage;

    // 页面进度条
    public ProgressBar progressBar;

    // 用于生成二维码
    public ImageView qrImage;

    public TextView userNameText;

    /**
     * Read from the intent only when the name view exists; the avatar loads only for a non-empty
     * URL.
     */
    public String userImageUrl;

    public ImageView userAvatar;

    public View qrView;

    public View errorView;

    public ImageView downloadErrorImage;

    /**
     * Created once per activity because the same instance must be passed to unregister in
     * onDestroy.
     */
    public KeyedEventBus.Subscriber shareCallback = new QrEventListener(this);

    private static class QrHandler extends WeakHandler {
        public QrHandler(ShowMyQrActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Object activity, Message msg) {
            ShowMyQrActivity showMyQrActivity = (ShowMyQrActivity) activity;
            // Messages that arrive after onDestroy find handler21 or netManager null and are only
            // logged.
            if (showMyQrActivity != null && msg != null && ShowMyQrActivity.getHandler(showMyQrActivity) != null
                    && ShowMyQrActivity.getNetManager(showMyQrActivity) != null) {
                switch (msg.what) {
                    // Each case first removes any pending 3000004 so the timer is not doubled.
                    // Here the 300000 ms (five-minute) timer restarts from now and the QR code is
                    // redrawn with a new time.
                    case 2000001:
                        if (ShowMyQrActivity.getHandler(showMyQrActivity).hasMessages(3000004)) {
                            ShowMyQrActivity.getHandler(showMyQrActivity).removeMessages(3000004);
                        }

                        ShowMyQrActivity.getHandler(showMyQrActivity)
                                .sendEmptyMessageDelayed(3000004, 300000L);

                        ShowMyQrActivity.refreshQrCode(showMyQrActivity);
                        break;
                    // Stops the timer without rescheduling; within this class the periodic check
                    // resumes only after another 2000001 message.
                    case 2000002:
                        if (ShowMyQrActivity.getHandler(showMyQrActivity).hasMessages(3000004)) {
                            ShowMyQrActivity.getHandler(showMyQrActivity).removeMessages(3000004);
                        }
                        ShowMyQrActivity.showNetworkError(showMyQrActivity);
                        break;
                    // Timer tick: asks the checker to report the network state again, then
                    // schedules the next tick five minutes later, so the check repeats until a
                    // 2000002 message or onDestroy stops it.
                    case 3000004:
                        if (ShowMyQrActivity.getHandler(showMyQrActivity).hasMessages(3000004)) {
                            ShowMyQrActivity.getHandler(showMyQrActivity).removeMessages(3000004);
                        }
                        ShowMyQrActivity.getNetManager(showMyQrActivity).notifyNetworkState();
                        ShowMyQrActivity.getHandler(showMyQrActivity)
                                .sendEmptyMessageDelayed(3000004, 300000L);
                        break;
                    default:
                        break;
                }
            } else {
                Logger.info(true, TAG, new Object[] {  "handle object or msg is null!"});
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CapabilityChecker.checkActivity(this);

        setContentView(R.layout.activity_show_my_qr);
        activity = ShowMyQrActivity.this;
        qrView = findViewById(R.id.show_my_qr);
        errorView = findViewById(R.id.show_my_qr_error);

        downloadErrorImage = (ImageView) findViewById(R.id.show_my_qr_download_error);
        downloadErrorImage.setOnClickListener(new QrRefreshClickListener(this));

        reloadButton = findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(new QrReloadClickListener(this));
        backImage = (ImageView) findViewById(R.id.show_my_qr_leftImage);
        progressBar = (ProgressBar) findViewById(R.id.show_my_qr_progressbar);
        qrImage = (ImageView) findViewById(R.id.show_my_qr_iv);
        qrImage.setOnClickListener(new QrGenerateClickListener(this));
        userNameText = (TextView) findViewById(R.id.user_name_qr);
        userAvatar = (ImageView) findViewById(R.id.user_image_qr);
        backImage.setOnClickListener(new QrCloseClickListener(this));
        // 设置title栏
        setStatusBarColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.white));
        SafeIntent intent = new SafeIntent(getIntent());
        // The user name and avatar URL come from the intent; userImageUrl is read only when the
        // name view was found.
        if (userNameText != null) {
            userNameText.setText(intent.getStringExtra("USER_NAME"));
            userImageUrl = intent.getStringExtra("USER_IMAGE_URL");
        }
        if (!TextUtils.isEmpty(userImageUrl)) {
            PicassoHelper.loadCircleImageByUrl(userAvatar, userImageUrl, R.drawable.avatar_picture_family, R.drawable.avatar_picture_family);
        }

        handler21 = new QrHandler(this);
        // UpdateChecker is given handler21, so the handler must exist first; notifyNetworkState is
        // called once right away and again on each timer tick.
        netManager = new UpdateChecker(activity, handler21);
        netManager.notifyNetworkState();

        netManager.setListener(new ShowQrFinishCallback(this));

        // First timer tick, five minutes out; later ticks are rescheduled by QrHandler.
        handler21.sendEmptyMessageDelayed(3000004, 300000L);

        KeyedEventBus.register(shareCallback, 2, "addHomeDevice");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The checker's listener is cleared first; then every pending message and callback is
        // removed so the timer loop ends, and nulling both fields makes QrHandler ignore anything
        // still delivered.
        if (netManager != null) {
            netManager.setListener(null);
            netManager = null;
        }
        if (handler21 != null) {
            handler21.removeCallbacksAndMessages(null);
            handler21 = null;
        }

        // Unregisters the same subscriber instance registered in onCreate.
        KeyedEventBus.unregister(shareCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Static entry that routes a bus event name into onEvent.
     */
    public static void dispatchEvent(ShowMyQrActivity instance, String act) {
        instance.onEvent(act);
    }

    public static UpdateChecker getNetManager(ShowMyQrActivity showMyQrActivity) {
        return showMyQrActivity.netManager;
    }

    /**
     * Shows the toast on this activity, then the error state with isRefresh false.
     */
    public static void showNetworkError(ShowMyQrActivity showMyQrActivity) {
        ToastUtil.showShortToast(showMyQrActivity.activity,
                showMyQrActivity.getResources().getString(R.string.h5_network_error));
        showMyQrActivity.showError(false);
    }

    public static View getErrorView(ShowMyQrActivity showMyQrActivity) {
        return showMyQrActivity.errorView;
    }

    public static View getQrView(ShowMyQrActivity showMyQrActivity) {
        return showMyQrActivity.qrView;
    }

    public static ImageView getQrImage(ShowMyQrActivity showMyQrActivity) {
        return showMyQrActivity.qrImage;
    }

    public static ProgressBar getProgressBar(ShowMyQrActivity showMyQrActivity) {
        return showMyQrActivity.progressBar;
    }

    public static void setLoading(ShowMyQrActivity activity, boolean display) {
        activity.showLoading(display);
    }

    public final void showLoading(boolean display) {
        // runOnUiThread runs the change at once when already on the UI thread and posts it
        // otherwise, so this may be called from any thread.
        runOnUiThread(new ShowQrVisibilityRunnable(this, display));
    }

    public static QrHandler getHandler(ShowMyQrActivity showMyQrActivity) {
        return showMyQrActivity.handler21;
    }

    /**
     * show error
     *
     * @param isRefresh refresh or not
     */
    public void showError(boolean isRefresh) {
        runOnUiThread(new QrVisibilityRunnable(this, isRefresh));
    }

    /**
     * Every failure path shows the error state with isRefresh false and turns loading off; only a
     * finished bitmap is posted to the image view on the UI thread.
     */
    public static void loadQrCode(ShowMyQrActivity activity, ImageView qrImage) {
        Bitmap qrCode = null;
        UpdateChecker checker = activity.netManager;
        if (checker == null) {
            Logger.info(true, TAG, new Object[] {  "netmanager is null"});
            activity.showError(false);
            activity.showLoading(false);
            return;
        }
        // A null network time, like a missing checker, aborts before any user data is read.
        String networkTime = checker.getNetworkTime();
        if (networkTime == null) {
            Logger.info(true, TAG, new Object[] {  "Get time is empty"});
            activity.showError(false);
            activity.showLoading(false);
            return;
        }

        // Obtain the user id and account name used to generate the QR code
        String userId = DataBaseApiBase.getInternalStorage("last_id");
        HmsLoginInfoTable hmsInfo = DataBaseApi.getHmsLoginInfo();
        String accountName = (hmsInfo != null) ? hmsInfo.getDisplayName() : null;

        // An empty userId still passes; only null fails, while the account name must be non-empty.
        if (userId == null || TextUtils.isEmpty(accountName)) {
            Logger.info(true, TAG, new Object[] {  "Get userId or empty"});
            activity.showError(false);
            activity.showLoading(false);
            return;
        }
        Map<String, String> info = Helpers.newHashMapPair(10, "userId", userId, "time", networkTime);
        info.put("accountName", accountName);
        // nickName is always sent as an empty string.
        info.put("nickName", "");

        try {
            JSONObject jsonObject = new JSONObject(info);
            byte[] bytes = jsonObject.toString().getBytes("UTF-8");
            // Flag 0 is Base64.DEFAULT; the Base64 text, not the raw JSON, is what the QR code
            // holds.
            String src = Base64.encodeToString(bytes, 0);

            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, String> hints = new HashMap<>(10);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // QRCodeWriter scales the code to fill the 200 by 200 matrix and surrounds it with its
            // own white margin; the next step crops that margin away.
            BitMatrix bitMatrix =
                    writer.encode(src, BarcodeFormat.QR_CODE, 200, 200, hints);
            BitMatrix resultMatrix = activity.addQuietZone(bitMatrix, 0);
            // The cropped matrix is usually smaller than 200 cells, so createQrBitmap scales it
            // back up and the code then fills the image edge to edge.
            qrCode = activity.createQrBitmap(200, 200, resultMatrix);

        } catch (WriterException e) {
            Logger.warn(true, TAG, "createBitmap catch WriterException");
        } catch (UnsupportedEncodingException e) {
            Logger.warn(true, TAG, "createBitmap catch UnsupportedEncodingException");
        }

        if (qrCode == null) {
            Logger.info(true, TAG, new Object[] {  "Generate a QR code exception"});
            activity.showError(false);
            activity.showLoading(false);
            return;
        }
        activity.runOnUiThread(new ShowQrBitmapRunnable(activity, qrImage, qrCode));
    }

    public static void refreshQrCode(ShowMyQrActivity activity) {
        ImageView imageView = activity.qrImage;
        activity.showError(true);
        activity.showLoading(true);
        // The loading and refresh states are set on the UI thread first, then the work goes to
        // CommonThreadPool so encoding stays off the UI thread.
        CommonThreadPool.execute(new ShowQrImageRunnable(activity, imageView));
    }

    /**
     * Turns each matrix cell into one pixel, then scales the result to picWidth by picHeight; a
     * null or zero-sized matrix gives null.
     */
    public final Bitmap createQrBitmap(int picWidth, int picHeight, BitMatrix bitMatrix) {
        Bitmap resultBitmap = null;
        // 判断bitMatrix是否为null
        if (bitMatrix == null) {
            return null;
        }

        // 获取放大之前bitMatrix的高度和宽度
        int encodeMarginHeight = bitMatrix.getHeight();
        int encodeMarginWidth = bitMatrix.getWidth();

        // bitMatrix高度和宽度有一个为0，都返回null
        if (encodeMarginHeight == 0 || encodeMarginWidth == 0) {
            Logger.info(false, TAG,
                    new Object[] {  "createBitmap encodeMarginHeight=", encodeMarginHeight, ",encodeMarginWidth=",
                            encodeMarginWidth});
            return null;
        }

        // 将二维码上每个点取出来，存入数组中
        int[] pixels = new int[encodeMarginHeight * encodeMarginWidth];

        for (int row = 0; row < encodeMarginHeight; row++) {
            for (int column = 0; column < encodeMarginWidth; column++) {
                // Set cells become 0x00000000 and clear cells 0xffffffff; RGB_565 has no alpha
                // channel, so these end up black and white. The index row * width + column lays
                // pixels out row by row, matching the stride passed to createBitmap.
                if (bitMatrix.get(column, row)) {
                    pixels[row * encodeMarginWidth + column] = 0x00000000;
                } else {
                    pixels[row * encodeMarginWidth + column] = 0xffffffff;
                }
            }
        }

        // 根据数组生成二维码图片
        Bitmap bitmap2 = Bitmap.createBitmap(pixels, 0, encodeMarginWidth, encodeMarginWidth, encodeMarginHeight,
                Bitmap.Config.RGB_565);
        if (bitmap2 != null) {
            // 获取创建出二维码图片的高度和宽度
            int picBitmaptHight = bitmap2.getHeight();
            int picBitmapWidth = bitmap2.getWidth();

            if (picBitmaptHight > 0 && picBitmapWidth > 0) {
                // 计算需要放大的比例

                float titleScaleH =
                        ObjectConverter.intToFloat(picHeight) / picBitmaptHight;
                float titleScaleW =
                        ObjectConverter.intToFloat(picWidth) / picBitmapWidth;

                // 根据计算出来放大的比例对图片进行放大
                Matrix m = new Matrix();
                m.postScale(titleScaleW, titleScaleH);
                // filter false keeps module edges hard instead of blending them while scaling.
                resultBitmap =
                        Bitmap.createBitmap(bitmap2, 0, 0, picBitmapWidth, picBitmaptHight, m, false);

                // The unscaled bitmap's memory is released once the scaled copy has been made.
                if (!bitmap2.isRecycled()) {
                    bitmap2.recycle();
                }
            }
        }
        return resultBitmap;
    }

    // 将bitMatrix裁剪到二维码区域，并在周围添加留白
    public final BitMatrix addQuietZone(BitMatrix bitMatrix, int addBlackNum) {
        if (bitMatrix == null) {
            return null;
        }

        int doubleAddBlackNum = 2 * addBlackNum;
        // getEnclosingRectangle gives left, top, width and height of the set cells; the result is
        // that box plus addBlackNum blank cells on each side. A box [20, 20, 160, 160] with
        // addBlackNum 0 gives a 160 by 160 matrix whose cell (x, y) is source cell (x + 20, y +
        // 20); with addBlackNum 2 it would be 164 by 164 with a two-cell blank border.
        int[] enclosingRectangle = bitMatrix.getEnclosingRectangle();
        // A matrix with no set cells has no box, and null is returned; createQrBitmap then returns
        // null too.
        if (enclosingRectangle == null || enclosingRectangle.length < 4) {
            return null;
        }

        // 四个顶点处理完用于记录对二维码正方形二维码的截取长度
        int resWidth = enclosingRectangle[2] + doubleAddBlackNum;
        int resHeitht = enclosingRectangle[3] + doubleAddBlackNum;

        int wStart = enclosingRectangle[0];
        int hStart = enclosingRectangle[1];
        BitMatrix nbitMatrix = new BitMatrix(resWidth, resHeitht);
        // Clearing leaves every cell unset, so the border cells stay blank and only copied set
        // cells are marked.
        nbitMatrix.clear();

        for (int w1 = addBlackNum; w1 < resWidth - addBlackNum; w1++) {
            for (int w2 = addBlackNum; w2 < resHeitht - addBlackNum; w2++) {
                if (bitMatrix.get(w1 - addBlackNum + wStart, w2 - addBlackNum + hStart)) {
                    nbitMatrix.set(w1, w2);
                }
            }
        }
        return nbitMatrix;
    }

    public final void onEvent(String act) {
        // Only "addHomeDevice", the name registered in onCreate, shows a toast. It appears on
        // BaseActivity.currentActivity rather than on this screen.
        if (act == null || TextUtils.isEmpty(act)) {
            Logger.warn(true, TAG, "onEventact is isEmpty");
            return;
        }
        switch (act) {
            case "addHomeDevice":
                ToastUtil.showLongToast(BaseActivity.currentActivity, R.string.receive_tv_device_share);
                break;
            default:
                break;
        }
    }
}
