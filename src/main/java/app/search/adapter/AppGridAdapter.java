/*
 * Fills a grid of app cells from a list of AppInfo entries and turns a tap on a cell's open button
 * into a launch request sent to the current device. Binding shows the app name in two text views
 * and sets an icon. The icon is a bundled drawable found by package name if one exists; otherwise
 * changeToDrawable builds a card from the app's icon bytes. onAppClick checks the click gate and
 * the device state, then openApp sends the command on an io thread. It delivers the reply on the
 * main thread to AppOpenObserver, which opens the in-app controller or shows a toast.
 */
package app.search.adapter;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.device.dialog.DialogManager;
import app.voice.play.RequestDispatcher;
import app.blur.TimeUtils;
import app.blur.MessageSender;
import app.blur.LogUtil;
import app.common.util.ActivityStackManager;
import app.common.util.GeneralUtils;
import app.local.websocket.LocalConnectionManager;
import report.event.BiReporter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.app.AppInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设备端APP列表适配器
 *
 */
public class AppGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ra";

    private Context context;

    private List<AppInfo> appList;

    /**
     * Main-looper handler, used by AppOpenObserver.onError to post the connect-error dialog onto
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null context or list is rejected here, so the other methods use both fields without null
     * checks; the list is kept as given, so later edits by the caller change what the grid shows.
     */
    public AppGridAdapter(Context context, List<AppInfo> appList) {
        if (context == null || appList == null) {
            throw new IllegalArgumentException("params is null.");
        }
        this.appList = appList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id, so an item's id shifts when entries before it
        // are added or removed.
        return (long) i;
    }

    /**
     * A logo tap lands here and only reaches onAppLogoClick, which just logs; launching goes
     * through onAppClick.
     */
    public void onOpenButtonClick(AppInfo appInfo, View view) {
        onAppLogoClick(appInfo);
    }

    /**
     * 应用启动监听器
     */
    private class AppOpenObserver implements Observer {
        /**
         * Kept from onSubscribe so that onError can dispose the subscription.
         */
        private io.reactivex.rxjava3.disposables.Disposable disposable;

        /**
         * The callback argument is ignored; openApp passes null.
         */
        AppOpenObserver(AppInstallCallback appInstallCallback) {
        }

        @Override
        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public void onNext(Object item) {
            // openApp emits the AppInfo it was asked to open, so that is the item cast here.
            AppInfo appInfo = (AppInfo) item;
            LogUtil.logMessage(true, TAG, " receive callback");
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            // With a live local connection to the current device id, and the controller screen not
            // already on top, the user is taken to the controller, named after the device;
            // otherwise only a toast naming the app is shown.
            if (LocalConnectionManager.getInstance().isConnected(HDDeviceId.getDeviceId())
                && !(activity instanceof InnerControllerActivity)) {
                HilinkDeviceEntity hilinkDeviceEntity = BelneVexUtils.getCurrentBelneVex();
                // Without a current device there is no name to pass, so nothing is opened and no
                // toast appears.
                if (hilinkDeviceEntity == null) {
                    LogUtil.logInfo(TAG, "BelneVexUtils.getCurrentBelneVex() is null");
                    return;
                }
                Intent intent = new Intent(AppGridAdapter.getContext(AppGridAdapter.this),
                    InnerControllerActivity.class);
                intent.putExtra("device_name", hilinkDeviceEntity.getDevName());
                GeneralUtils.startActivitySafe(TAG, AppGridAdapter.getContext(AppGridAdapter.this), intent);
            } else {
                // Locale.ROOT keeps the formatting independent of the user's locale; the app name
                // fills the string resource's placeholder.
                String displayAppSuccessToast = String.format(Locale.ROOT,
                    getContext(AppGridAdapter.this).getString(com.huawei.belderel.R.string.app_open_success), appInfo.getAppName());
                ToastUtil.showShortToast(getContext(AppGridAdapter.this), displayAppSuccessToast);
            }
        }

        @Override
        public void onError(Throwable error) {
            LogUtil.logDebug(TAG, "open app timeout");
            // An error such as the timeout can arrive off the main thread, so the dialog is posted
            // through the main handler and shown on whatever activity is on top when it runs.
            getHandler(AppGridAdapter.this).post(() -> DialogManager.sInstance.showConnectErrorDialog(
                ActivityStackManager.getInstance().getTopActivity()));
            disposable.dispose();
        }

        @Override
        public void onComplete() {
            // do nothing
        }
    }

    public static Context getContext(AppGridAdapter adapter) {
        return adapter.context;
    }

    private static Handler getHandler(AppGridAdapter adapter) {
        return adapter.mainHandler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Out-of-range positions and foreign holder types are logged and left unbound instead of
        // throwing.
        if (position < 0 || position >= appList.size()) {
            LogUtil.logInfo(TAG, "position invalid");
            return;
        }
        if (!(viewHolder instanceof AppViewHolder)) {
            LogUtil.logInfo(TAG, "holder is not instance of viewHolder");
            return;
        }
        AppViewHolder holder = (AppViewHolder) viewHolder;
        final AppInfo appInfo = appList.get(position);
        holder.nameView.setText(appInfo.getAppName());

        // The package name becomes a drawable name, e.g. com.example.tv becomes com_example_tv,
        // looked up in this app's own package; a null or empty package name becomes an empty name.
        String pkgName = appInfo.getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            pkgName = pkgName.replaceAll("\\.", "_");
        } else {
            pkgName = "";
        }
        int resId = context.getResources().getIdentifier(pkgName, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no such drawable exists, so bundled art wins and the icon
        // bytes are decoded only as a fallback.
        if (resId != 0) {
            holder.logoView.setImageResource(resId);
        } else {
            holder.logoView.setImageDrawable(changeToDrawable(appInfo));
        }
        // Listeners are set on every bind because holders are recycled and each lambda must
        // capture the AppInfo of the current position.
        holder.openButton.setOnClickListener((view) -> onAppClick(appInfo, view));
        holder.logoView.setOnClickListener((view) -> onOpenButtonClick(appInfo, view));
        holder.homeNameView.setText(appInfo.getAppName());
    }

    /**
     * Empty, undecodable or zero-sized images all yield default_app_icon. Non-square images are
     * center-cropped into a 256x152 rounded card. Square ones become a small thumbnail on a card
     * tinted from their own color.
     */
    private Drawable changeToDrawable(AppInfo info) {
        byte[] bytes = info.getAppIcon();
        if (bytes == null || bytes.length == 0) {
            return context.getResources().getDrawable(R.drawable.default_app_icon, null);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return context.getResources().getDrawable(R.drawable.default_app_icon, null);
        }
        int height = bitmap.getHeight();
        int height2 = bitmap.getWidth();

        // The two sizes are compared below to tell square icons from other shapes.
        if (height <= 0 || height2 <= 0) {
            return context.getResources().getDrawable(R.drawable.default_app_icon, null);
        }
        Bitmap scaledBitmap;
        Canvas canvas;
        if (height != height2) {
            scaledBitmap = Bitmap.createBitmap(256, 152, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(scaledBitmap);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, 256, 152);
            RectF rectF = new RectF(rect);
            float roundFactor = 16.0F;
            paint.setAntiAlias(true);
            // The transparent canvas receives an opaque rounded rectangle as a mask; SRC_IN then
            // keeps the cropped picture only inside that mask, leaving transparent 16px corners.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundFactor, roundFactor, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // extractThumbnail scales and center-crops to exactly 256x152, so source and
            // destination rects match and nothing is scaled again.
            canvas.drawBitmap(
                ThumbnailUtils.extractThumbnail(bitmap, 256, 152), rect,
                rect, paint);
        } else {
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 96, 96);
            if (thumbnail != null) {
                // 提取缩略图的主色作为背景色; at most 2 swatches come out.
                Palette colorPalette = Palette.from(thumbnail).maximumColorCount(2).generate();
                List<Palette.Swatch> swatches = colorPalette.getSwatches();
                int backgroundColor;
                // The first swatch is darkened by cutting each channel by 30 percent and
                // truncating, so a channel of 200 ends near 140; with no swatch the fixed color
                // rgb(153, 98, 75) is used.
                if (!swatches.isEmpty()) {
                    int swatchColor = swatches.get(0).getRgb();
                    float red = Color.red(swatchColor);
                    float green = Color.green(swatchColor);
                    float blue = Color.blue(swatchColor);
                    backgroundColor = Color.rgb(
                        (int) (red - red * 0.3F),
                        (int) (green - green * 0.3F),
                        (int) (blue - 0.3F * blue));
                } else {
                    backgroundColor = Color.rgb(153, 98, 75);
                }

                // Square icons get their own card: the tinted rounded rectangle fills it, and the
                // 96x96 thumbnail is drawn at (256 - 172, 152 - 120) = (84, 32), toward the lower
                // right.
                Bitmap bitmap1 = Bitmap.createBitmap(256, 152, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(bitmap1);
                Rect rect = new Rect(0, 0, 256, 152);
                RectF rectF = new RectF(rect);
                Paint paint = new Paint();
                paint.setColor(backgroundColor);
                paint.setAntiAlias(true);
                canvas1.drawRoundRect(rectF, 16.0F, 16.0F, paint);
                canvas1.drawBitmap(thumbnail,
                    256 - (int) (thumbnail.getWidth() * 1.8F),
                    152 - (int) (thumbnail.getHeight() * 1.25F), paint);
                Resources resources = context.getResources();
                return new BitmapDrawable(resources, bitmap1);
            } else {
                // With no thumbnail, the decoded bitmap itself is returned unchanged below.
                scaledBitmap = null;
            }
        }

        // Only the non-square branch arrives here with a card; the square branch has already
        // returned.
        if (scaledBitmap != null) {
            bitmap = scaledBitmap;
        }

        // Unlike the square branch, this drawable is built without the Resources object.
        return new BitmapDrawable(bitmap);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.app_grid_view, parent, false);
        // The holder does not use its callback argument, so null is passed.
        return new AppViewHolder(view, null);
    }

    // 出错时返回空结果
    public static AppInfo fallbackAppInfo(Throwable th) throws Throwable {
        // Used as openApp's onErrorReturn handler, mapping any upstream error to a null item.
        return null;
    }

    /**
     * 设备端点击打开按钮
     *
     * @param appInfo  应用信息
     * @param view 点击的 view
     */
    public void onAppClick(AppInfo appInfo, View view) {
        // A tap that the click gate rejects is dropped without feedback.
        if (!TimeUtils.isClickAllowed()) {
            return;
        }
        HilinkDeviceEntity hilinkDevice = BelneVexUtils.getCurrentBelneVex();
        // A missing device, or any status other than exactly "online", stops the launch; the
        // offline dialog appears only when the context is an Activity.
        if (hilinkDevice == null || !TextUtils.equals(hilinkDevice.getStatus(), "online")) {
            if (context instanceof Activity) {
                DialogManager.sInstance.showDeviceOfflineDialog((Activity) context);
            }
            return;
        }
        // A screen status other than 1 blocks the launch only when the context is an Activity;
        // with any other context the request is still sent.
        if (BelneVexUtils.getDeviceScreenStatus(hilinkDevice) != 1) {
            if (context instanceof Activity) {
                DialogManager.sInstance.showDeviceOfflineDialog((Activity) context);
                return;
            }
        }

        openApp(appInfo);
    }

    /**
     * 应用打开
     *
     * @param info 应用信息
     */
    public void openApp(final AppInfo info) {
        // The body runs on the io scheduler once subscribe is called, and the reply listener
        // decides whether anything is emitted.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            if (emitter == null) {
                throw new IllegalArgumentException("emitter is null.");
            }
            // The command carries the package name and the launch activity name; buildCommandJson
            // wraps them together with the fixed command codes.
            Map<String, Object> maps = new HashMap<>();
            maps.put("pkgName", info.getPackageName());
            maps.put("className", info.getActivityName());
            String sendMsg = MessageSender.buildCommandJson("400", "2", maps);
            AppInstallCallback appInstallCallback = new AppInstallCallback(this);
            RequestDispatcher.sendByUserWithListener(HDDeviceId.getDeviceId(), sendMsg, data -> {
                // Only the exact reply "SUCCESS" emits the app; any other or empty reply shows a
                // failure toast and completes without emitting.
                if (TextUtils.isEmpty(data) || !data.equals("SUCCESS")) {
                    ToastUtil.showShortToast(context, com.huawei.belderel.R.string.app_open_failed);
                    emitter.onComplete();
                    return;
                }
                emitter.onNext(info);
                emitter.onComplete();
            }, appInstallCallback);
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).onErrorReturn(AppGridAdapter::fallbackAppInfo)
            .timeout(5L, TimeUnit.SECONDS)
            .subscribe(new AppOpenObserver(null));
        // The open event is reported as soon as the request is scheduled, before any reply arrives
        // and whatever the result.
        if (info != null) {
            BiReporter.reportEventWithApp("BIReportAppOpen", info.getAppName());
        }
    }

    public void onAppLogoClick(final AppInfo appInfo) {
        // Only logs; a logo tap never launches anything.
        LogUtil.logMessage(true, TAG, "onAppLogoClick");
    }

    /**
     * Empty hook; visibility changes have no effect on this adapter.
     */
    public void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * Looks up each cell's views once, when the holder is created, so binding only sets them; the
     * callback parameter is not stored.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ImageView logoView;

        public Button openButton;

        public ConstraintLayout itemLayout;

        public TextView homeNameView;

        public AppViewHolder(View view, AppInstallCallback appInstallCallback) {
            super(view);
            nameView = view.findViewById(R.id.app_name);
            logoView = view.findViewById(R.id.app_logo);
            openButton = view.findViewById(R.id.open_app);
            itemLayout = view.findViewById(R.id.app_layout);
            // Receives the same app name as app_name during onBindViewHolder.
            homeNameView = view.findViewById(R.id.app_name_for_homepage);
        }
    }
}
