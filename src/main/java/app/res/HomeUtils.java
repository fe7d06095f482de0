/*
 * Gathers static helpers for a home screen: login and session calls that forward to a login
 * manager and an event bus, device lookups against the local database, device icon loading,
 * click-effect drawable setup, media-store query text and cursor parsing, RxJava-style hook fields
 * with request counting and error routing, and Kotlin-style collection, result and reflection
 * helpers. Most methods stand alone and keep no state of their own. The shared state is the set of
 * volatile hook fields. onErrorHandler, decorateRunnable and the assemble methods each read their
 * hook once into a local, so a change made on another thread cannot split a single call.
 * addRequested and producedRequested work on the same AtomicLong, where Long.MAX_VALUE means an
 * unbounded request. Many helpers return "", null, 0 or an empty result rather than throwing.
 */
package app.res;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.commonpool.CommonThreadPool;
import app.bus.KeyedEventBus;
import app.core.util.TvLogger;
import app.crypto.cipher.AesGcmCipher;
import app.hms.signin.HomeStateManager;
import app.image.picasso.ImageLoadRunnable;
import app.image.picasso.PicassoHelper;
import app.image.picasso.PicassoLoadRunnable;
import app.json.JsonHelper;
import app.log.Helpers;
import app.log2.Logger;
import app.log.util.LogUtils;
import app.mediaselector.util.MediaUtils;
import app.uikit.clickeffect.ClickEffectAttrs;
import account.login.HwAccountHelper;
import hms.login.session.HmsLoginManager;
import hms.login.session.IotLoginProcess;
import hms.login.session.RemoteServiceBinder;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.mediaselector.bean.SelectionConfig;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;
import com.huawei.smarthome.common.db.utils.DeviceUriCommUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.sdk.GetDeviceInfoUtils;
import com.huawei.uikit.hwcommon.R;
import com.huawei.uikit.hwcommon.drawable.HwAnimatedGradientDrawable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.NoSuchPaddingException;

import kotlin.Result;
import kotlin.collections.EmptyList;

public class HomeUtils {
    /**
     * Optional hook functions. Each is volatile, so a value set on one thread is seen by the
     * others, and the hooks read in this class treat null as no hook.
     */
    public static volatile Function<Callable<Scheduler>, Scheduler> initSchedulerHandler;
    public static volatile Function<Scheduler, Scheduler> schedulerHandler;
    /**
     * Receives errors routed through onErrorHandler. When it is null, or when it throws, the error
     * goes to the current thread's uncaught-exception handler.
     */
    public static volatile Consumer<? super Throwable> errorHandler;
    /**
     * Applied by decorateRunnable to wrap each runnable; null leaves the runnable unchanged.
     */
    public static volatile Function<? super Runnable, ? extends Runnable> runnableDecorator;
    public static volatile Function<? super Supplier<Scheduler>, ? extends Scheduler> computationSchedulerSupplier;
    public static volatile Function<? super Supplier<Scheduler>, ? extends Scheduler> singleSchedulerSupplier;
    public static volatile Function<? super Supplier<Scheduler>, ? extends Scheduler> ioSchedulerSupplier;
    public static volatile Function<? super Supplier<Scheduler>, ? extends Scheduler> newThreadSchedulerSupplier;
    public static volatile Function<? super Scheduler, ? extends Scheduler> computationSchedulerDecorator;
    public static volatile Function<? super Scheduler, ? extends Scheduler> ioSchedulerDecorator;
    public static volatile Function<? super Scheduler, ? extends Scheduler> newThreadSchedulerDecorator;
    /**
     * Read by assembleFlowable; observableAssembly plays the same role for assembleObservable.
     */
    public static volatile Function<? super Flowable, ? extends Flowable> flowableAssembly;
    public static volatile Function<? super Observable, ? extends Observable> observableAssembly;
    public static volatile Function<? super Single, ? extends Single> singleAssembly;
    public static volatile Function<? super Maybe, ? extends Maybe> maybeAssembly;
    public static volatile Function<? super Completable, ? extends Completable> completableAssembly;
    public static volatile BiFunction<? super Observable, ? super Observer, ? extends Observer> observableSubscribeHandler;

    public static void releaseSession() {
        // Ends the session through the shared login manager's logout.
        HmsLoginManager.getInstance().logout();
    }

    public static void clearSession() {
        // Only triggers the login manager's sign-in result query.
        HmsLoginManager.getInstance().querySignInResult();
    }

    public static void notifySignInResult() {
        // Subscribes the login manager's listener to the success, failure and general sign-in
        // result keys; notifyDefaultStatus unregisters the same listener object.
        KeyedEventBus.register(HmsLoginManager.getInstance().eventListener, 0, "hms_get_sign_in_result_suc", "hms_get_sign_in_result_fail", "hms_get_sign_in_result");
    }

    public static void notifyDefaultStatus() {
        KeyedEventBus.unregister(HmsLoginManager.getInstance().eventListener);
    }

    public static void refreshHomeState() {
        // The access token is refreshed through the home state manager only when HwAccountHelper
        // reports the account app as not installed.
        if (!HwAccountHelper.isHwIdInstalled(AppEnvironment.appContext)) {
            HomeStateManager.getInstance().refreshAccessToken();
        }
    }

    public static void setCurrentActivity(Activity activity) {
        // A null activity is ignored. When it is not null, init runs before loginAccess.
        if (activity != null) {
            HmsLoginManager.getInstance().init(activity);
            HmsLoginManager.getInstance().loginAccess(true);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the login manager without filtering by request code.
        HmsLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //注册登录广播
    public static void registerLoginReceiver() {
        // Both the event-bus listener and the local broadcast receiver are registered before the
        // login check runs, so events raised by that check can be received.
        IotLoginProcess instance = IotLoginProcess.getInstance();
        KeyedEventBus.register(instance.iotEventListener, 0, "iot_cloud_login_fail", "iot_login_change");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mqtt_lign_success");
        intentFilter.addAction("mqtt_no_lign");
        CommonUtils.registerLocalReceiver(AppEnvironment.appContext, instance.loginReceiver, intentFilter);
        // If the remote service is already connected, state is checked at once; otherwise binding
        // runs on the common thread pool, off the calling thread.
        if (instance.serviceConnected) {
            //检查登录
            instance.checkLoginState();
        } else {
            CommonThreadPool.execute(new RemoteServiceBinder(instance));
        }
    }

    public static HilinkDeviceEntity toHilinkDevice(DeviceInfoTable deviceInfoTable) {
        // A null row gives null; otherwise the row's stored JSON text is parsed into a device
        // entity, and what comes back for malformed JSON is up to JsonHelper.
        if (deviceInfoTable == null) {
            return null;
        }
        return JsonHelper.parseObject(deviceInfoTable.getDeviceInfo(), HilinkDeviceEntity.class);
    }

    public static String getStringSafely(Resources resources, int resourceId) {
        // Null resources or an unknown id both log a debug trace and yield an empty string instead
        // of an exception.
        if (resources == null) {
            CommonUtils.logStackTraceDebug("BelneVex", "resource is null");
            return "";
        }
        try {
            return resources.getString(resourceId);
        } catch (Resources.NotFoundException e) {
            CommonUtils.logStackTraceDebug("BelneVex", "strID is not found");
            return "";
        }
    }

    public static void setDeviceImage(ImageView imageView, String prodId) {
        // Does nothing for a null view or an empty product id.
        if (imageView != null && !TextUtils.isEmpty(prodId)) {
            // Looks up an online icon URI for the product. With none, the bundled equipment
            // drawable is loaded as both the image and the placeholder.
            String deviceUri = DeviceUriCommUtils.getOnlineDeviceUriByProId(prodId);
            int iconId = com.huawei.smarthome.homeservice.R.drawable.icon_equipment_if;
            if (TextUtils.isEmpty(deviceUri)) {
                PicassoHelper.loadResource(imageView, iconId, iconId);
            } else if (!PicassoHelper.initialized) {
                Logger.warn(true, PicassoHelper.TAG, "setImageByUrl(4params) picasso is not init!");
            } else {
                // The load is posted to the top activity's UI thread; if no activity is on the
                // stack, nothing is loaded.
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                if (topActivity != null) {
                    topActivity.runOnUiThread(new PicassoLoadRunnable(deviceUri, iconId, iconId, imageView));
                }
            }
        }
    }

    public static void setImageByModel(ImageView img, String prodId, String model) {
        if (img == null) {
            return;
        }
        // The two listed model strings get a fixed bundled drawable, and every other model falls
        // back to setDeviceImage. For example, model "HEGE-550AX" loads the fixed drawable and
        // ignores prodId.
        boolean equal = TextUtils.equals("HEGE-550X", model);
        if (!equal && !TextUtils.equals("HEGE-550AX", model)) {
            setDeviceImage(img, prodId);
        } else {
            int id = com.huawei.smarthome.homeservice.R.drawable.b7_vision;
            PicassoHelper.loadResource(img, id, id);
        }
    }

    public static void loadImageInto(View view, int resId) {
        if (view == null) {
            return;
        }
        // ImageViews load the resource directly. Other views need the initialized loader and go
        // through a runnable posted to the top activity's UI thread.
        if (view instanceof ImageView) {
            PicassoHelper.loadResource((ImageView) view, resId, resId);
        } else if (!PicassoHelper.initialized) {
            Logger.warn(true, PicassoHelper.TAG, " picasso is not init!");
        } else {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity != null) {
                topActivity.runOnUiThread(new ImageLoadRunnable(resId, view));
            }
        }
    }

    public static boolean hasDeviceType(String deviceTypeId) {
        // Linear scan of the cached device list. A null deviceTypeId matches only entries whose
        // type id is also null, because TextUtils.equals treats two nulls as equal.
        for (DeviceListTable deviceListTable : DeviceListManager.getDeviceList()) {
            if (TextUtils.equals(deviceListTable.getDeviceTypeId(), deviceTypeId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasDeviceId(String deviceId) {
        // Reads the list from DataBaseApi rather than DeviceListManager and skips null rows.
        ArrayList<DeviceListTable> deviceList = DataBaseApi.getDeviceList();
        if (deviceList.isEmpty()) {
            return false;
        }
        for (DeviceListTable deviceListTable : deviceList) {
            if (deviceListTable != null && TextUtils.equals(deviceId, deviceListTable.getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds count to an outstanding request total, saturating at Long.MAX_VALUE, and returns the
     * value from before the addition. Example: current 5 and count 3 store 8 and return 5; current
     * Long.MAX_VALUE - 1 and count 10 overflow, so addCap stores Long.MAX_VALUE.
     */
    public static long addRequested(AtomicLong requested, long count) {
        long current;
        long updated;
        do {
            current = requested.get();
            // Long.MAX_VALUE marks an unbounded request and is left untouched, so this method
            // never moves a total out of that state.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            updated = addCap(current, count);
        } while (!requested.compareAndSet(current, updated));
        return current;
    }

    /**
     * Builds a click-effect drawable from the theme's HwClickEffect attributes.
     */
    public static HwAnimatedGradientDrawable createAnimatedDrawable(Context context, int defStyleAttr) {
        // Passes a null AttributeSet, so values come only from defStyleAttr and the default style.
        return createEffectDrawable(context, obtainClickEffectAttrs(context, null, defStyleAttr));
    }

    public static ClickEffectAttrs obtainClickEffectAttrs(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Starts from the ClickEffectAttrs defaults; each styled read falls back to the current
        // field when the attribute is absent.
        ClickEffectAttrs clickEffectAttrs = new ClickEffectAttrs();
        Resources.Theme theme = context.getTheme();
        // Without a theme, the defaults are returned untouched.
        if (theme != null) {
            // The last argument is the default style resource, used when defStyleAttr is 0 or does
            // not resolve in the theme.
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, R.styleable.HwClickEffect, defStyleAttr, R.style.Widget_Emui_HwClickEffectStyle_Light);
            clickEffectAttrs.color = obtainStyledAttributes.getColor(R.styleable.HwClickEffect_hwClickEffectColor, clickEffectAttrs.color);
            clickEffectAttrs.alpha = obtainStyledAttributes.getFloat(R.styleable.HwClickEffect_hwClickEffectAlpha, clickEffectAttrs.alpha);
            clickEffectAttrs.minRecScale = obtainStyledAttributes.getFloat(R.styleable.HwClickEffect_hwClickEffectMinRecScale, clickEffectAttrs.minRecScale);
            clickEffectAttrs.maxRecScale = obtainStyledAttributes.getFloat(R.styleable.HwClickEffect_hwClickEffectMaxRecScale, clickEffectAttrs.maxRecScale);
            clickEffectAttrs.cornerRadius = obtainStyledAttributes.getDimension(R.styleable.HwClickEffect_hwClickEffectCornerRadius, clickEffectAttrs.cornerRadius);
            clickEffectAttrs.forceDoScaleAnim = obtainStyledAttributes.getBoolean(R.styleable.HwClickEffect_hwClickEffectForceDoScaleAnim, clickEffectAttrs.forceDoScaleAnim);
            // Recycling hands the TypedArray back to the framework, so it must come after every
            // read.
            obtainStyledAttributes.recycle();
        }
        return clickEffectAttrs;
    }

    public static HwAnimatedGradientDrawable createEffectDrawable(Context context, ClickEffectAttrs clickEffectAttrs) {
        // Returns null when either argument is null; otherwise copies every attribute onto a new
        // drawable.
        if (context != null && clickEffectAttrs != null) {
            HwAnimatedGradientDrawable hwAnimatedGradientDrawable = new HwAnimatedGradientDrawable(context);
            hwAnimatedGradientDrawable.setColor(clickEffectAttrs.color);
            hwAnimatedGradientDrawable.setMaxRectAlpha(clickEffectAttrs.alpha);
            hwAnimatedGradientDrawable.setMinRectScale(clickEffectAttrs.minRecScale);
            hwAnimatedGradientDrawable.setMaxRectScale(clickEffectAttrs.maxRecScale);
            hwAnimatedGradientDrawable.setForceDoScaleAnim(clickEffectAttrs.forceDoScaleAnim);
            hwAnimatedGradientDrawable.setCornerRadius(clickEffectAttrs.cornerRadius);
            return hwAnimatedGradientDrawable;
        }
        return null;
    }

    /**
     * Subtracts the emitted count from the outstanding total in a compare-and-set loop and returns
     * the new remaining value; an unbounded Long.MAX_VALUE stays unbounded. Example: 10 requested
     * and 4 produced store and return 6.
     */
    public static long producedRequested(AtomicLong requested, long count) {
        long current;
        long remaining;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            remaining = current - count;
            // Producing more than was requested is reported through onErrorHandler and clamped to
            // 0 instead of going negative. For example, 2 requested and 5 produced report -3 and
            // store 0.
            if (remaining < 0) {
                onErrorHandler(new IllegalStateException(Helpers.concatStringLong("More produced than requested: ", remaining)));
                remaining = 0;
            }
        } while (!requested.compareAndSet(current, remaining));
        return remaining;
    }

    public static RuntimeException rethrowAsRuntime(Throwable throwable) {
        // Never returns normally. wrapOrThrow throws Errors itself, returns runtime exceptions as
        // they are and wraps checked ones, and the result is then thrown. The return type lets
        // callers write throw rethrowAsRuntime(t).
        throw ExceptionHelper.wrapOrThrow(throwable);
    }

    public static boolean isValidUrl(String url) {
        // Null or empty text is rejected first.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // URI.create throws IllegalArgumentException on bad syntax. toURL throws
            // MalformedURLException for an unknown scheme and IllegalArgumentException for a
            // relative URI such as "a/b", and each of these counts as invalid.
            URI.create(url).normalize().toURL();
            return true;
        } catch (MalformedURLException | IllegalArgumentException e) {
            return false;
        }
    }

    public static void onErrorHandler(Throwable error) {
        // The hook is read once, so the null check and the call below see the same handler.
        Consumer<? super Throwable> handler = errorHandler;
        if (error == null) {
            error = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
        } else if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
            error = new UndeliverableException(error);
        }
        // A hook that accepts the error ends handling. If the hook itself throws, that failure is
        // printed and sent to the thread's uncaught handler first, and then the original error
        // follows the same path.
        if (handler != null) {
            try {
                handler.accept(error);
                return;
            } catch (Throwable handlerError) {
                handlerError.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, handlerError);
            }
        }
        // Without a hook, the error is printed and handed to the current thread's
        // uncaught-exception handler.
        error.printStackTrace();
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, error);
    }

    /**
     * Rethrows VM errors, thread death and linkage errors, and returns normally for anything else,
     * so it can be called first in a catch block that otherwise swallows.
     */
    public static void throwIfFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    public static String getProdIdByDevice(String deviceId, String token) {
        // The stored last_id value is passed with the token and device id into the device-info
        // lookup. An empty string comes back when no row, no parsed entity or no device info is
        // found.
        String lastId = DataBaseApiBase.getInternalStorage("last_id");
        HilinkDeviceEntity hilinkDevice = toHilinkDevice(DataBaseApi.getDeviceInfo(lastId, token, deviceId));
        return (hilinkDevice == null || hilinkDevice.getDeviceInfo() == null) ? "" : hilinkDevice.getDeviceInfo().getProdId();
    }

    public static int parseIntSafely(String value, int radix) {
        // Returns 0 for null or for text that does not parse in the given radix, so a real 0
        // cannot be told apart from a failure. Example: ("ff", 16) gives 255, while ("zz", 16)
        // logs and gives 0.
        try {
            return Integer.parseInt(value, radix);
        } catch (NumberFormatException e) {
            Logger.error(false, "HomeUtils", "number format is wrong");
            return 0;
        }
    }

    public static String encryptToHex(byte[] data, int dataParam, byte[] key, int keyParam) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Returns null when the cipher returns null; the two int parameters are passed to it
        // unchanged.
        byte[] gcmEncData = AesGcmCipher.encrypt(data, dataParam, key, keyParam);
        if (gcmEncData == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer(0);
        // Each byte is masked with 255 to get 0..255, written as hex, left-padded to two digits
        // and upper-cased. Bytes {0x0A, 0xFF} give "0AFF", and the text is always twice the cipher
        // output's length.
        for (byte value : gcmEncData) {
            String hexString = Integer.toHexString(value & 255);
            if (hexString.length() == 1) {
                hexString = Helpers.concatStrings("0", hexString);
            }
            stringBuffer.append(hexString.toUpperCase(Locale.ENGLISH));
        }
        return stringBuffer.toString();
    }

    public static String mediaTypeFilter() {
        // Selection clause for media_type 3, appended by buildMediaQueryWithBucket when the config
        // is not image-only.
        return "media_type" + "=" + 3;
    }

    public static String buildIdFilter(long id) {
        // Starts with " AND ", so it must be appended to an existing selection; it keeps rows
        // whose _id is at least id.
        return " AND _id >= " + id;
    }

    public static String buildMediaQuery(SelectionConfig config) {
        return buildMediaQueryWithBucket(config, "");
    }

    /**
     * Example: a config that is not image-only with bucket "Camera" gives ((media_type=1 AND
     * mime_type <> 'image/tiff') OR media_type=3) AND _size>0 AND bucket_display_name= 'Camera';
     * an empty bucket name drops the last clause.
     */
    public static String buildMediaQueryWithBucket(SelectionConfig selectionConfig, String bucketName) {
        StringBuilder sb = Helpers.newBuilderOf("(");
        sb.append("(" + "media_type" + "=" + 1 + " AND " + "mime_type" + " <> '" + "image/tiff" + "')");
        // A null config is treated like image-only, so only the media_type=1 clause stays inside
        // the parentheses.
        if (selectionConfig != null && !SelectionConfig.LimitType.IMAGE_ONLY.equals(selectionConfig.limitType)) {
            sb.append(" OR ");
            sb.append(mediaTypeFilter());
        }
        Helpers.appendFourStrings(sb, ")", " AND ", "_size", ">0");
        if (!TextUtils.isEmpty(bucketName)) {
            sb.append(" AND ");
            // Escape the bucket name so it stays a single SQL literal
            sb.append("bucket_display_name= " + DatabaseUtils.sqlEscapeString(bucketName));
        }
        return sb.toString();
    }

    public static Optional<MediaEntity> mediaEntityFromCursor(Cursor cursor) {
        // Returns empty for a null cursor or for a path column that is not a local file. Columns
        // are read by position (0 id, 1 path, 2 media type, 3 MIME type, 4 width, 5 height, 6
        // duration), so the query's projection must list them in that order.
        if (cursor == null) {
            return Optional.empty();
        }
        String path = CommonUtils.getStringSafely(cursor, 1, "");
        if (!MediaUtils.isLocalFile(path)) {
            return Optional.empty();
        }

        MediaEntity.Builder builder = new MediaEntity.Builder();
        // The entity is built empty and then filled through setters.
        MediaEntity build = builder.build();
        long id = 0L;
        Intrinsics.checkParameterIsNotNull(cursor, "$this$getLongSafely");
        try {
            id = cursor.getLong(0);
        } catch (NumberFormatException e) {
            TvLogger.logInfo("CursorHelper", "Failed to getLong due to NumberFormatException.");
        }
        int mediaType = CommonUtils.getIntSafely(cursor, 2, 0);
        String mimeType = CommonUtils.getStringSafely(cursor, 3, "");
        build.setId(id);
        build.setMediaType(mediaType);
        build.setMimeType(mimeType);
        build.setPath(path);
        int width = CommonUtils.getIntSafely(cursor, 4, 0);
        int height = CommonUtils.getIntSafely(cursor, 5, 0);
        // Duration is read as an int and widened to long.
        long duration = (long) CommonUtils.getIntSafely(cursor, 6, 0);
        build.setWidth(width);
        build.setHeight(height);
        build.setDuration(duration);
        // Size comes from the file on disk through the path, not from a cursor column.
        build.setSize(CommonUtils.getFileSize(path));
        return Optional.of(build);
    }

    public static ArrayList<HilinkDeviceEntity> sortDevicesByName(List<HilinkDeviceEntity> list) {
        // Null input gives an empty list, and null entries are dropped.
        ArrayList arrayList = new ArrayList(10);
        if (list == null) {
            return arrayList;
        }
        for (HilinkDeviceEntity next : list) {
            if (next != null) {
                // Devices without a name are given one from their device type. This changes the
                // caller's entity objects before they are sorted.
                if (TextUtils.isEmpty(next.getDevName())) {
                    DeviceInfoEntity deviceInfo = next.getDeviceInfo();
                    if (deviceInfo != null) {
                        next.setDevName(GetDeviceInfoUtils.getDeviceTypeName(deviceInfo.getDevType()));
                    }
                }
                arrayList.add(next);
            }
        }
        // Uses the entities' natural ordering, so with two or more entries HilinkDeviceEntity must
        // be Comparable.
        Collections.sort(arrayList);
        return arrayList;
    }

    public static Scheduler applySchedulerSupplier(Function<? super Supplier<Scheduler>, ? extends Scheduler> function, Supplier<Scheduler> supplier) {
        // Applies the hook to the supplier and rejects a null scheduler with NullPointerException.
        return Objects.requireNonNull(applyUnchecked(function, supplier), "Scheduler Supplier result can't be null");
    }

    /**
     * Checked exceptions from the function come out wrapped in RuntimeException; Errors and
     * runtime exceptions propagate as they are.
     */
    public static <T, R> R applyUnchecked(Function<T, R> function, T t) {
        try {
            return function.apply(t);
        } catch (Throwable throwable) {
            throw ExceptionHelper.wrapOrThrow(throwable);
        }
    }

    /**
     * Behaves the same as applyUnchecked.
     */
    public static <T, R> R applyOrThrow(Function<T, R> function, T value) {
        try {
            return function.apply(value);
        } catch (Throwable throwable) {
            throw ExceptionHelper.wrapOrThrow(throwable);
        }
    }

    public static Scheduler requireSchedulerSupplier(Supplier<Scheduler> supplier) {
        try {
            // A null result's NullPointerException is caught below and passed on unchanged by
            // wrapOrThrow, since it is already a runtime exception.
            return Objects.requireNonNull(supplier.get(), "Scheduler Supplier result can't be null");
        } catch (Throwable throwable) {
            throw ExceptionHelper.wrapOrThrow(throwable);
        }
    }

    public static Runnable decorateRunnable(Runnable runnable) {
        // Null is rejected before the hook is read, and the hook is copied to a local so one call
        // sees a single decorator.
        Objects.requireNonNull(runnable, "run is null");
        Function<? super Runnable, ? extends Runnable> decorator = runnableDecorator;
        return decorator == null ? runnable : (Runnable) applyUnchecked(decorator, runnable);
    }

    public static <T> Flowable<T> assembleFlowable(Flowable<T> source) {
        Function<? super Flowable, ? extends Flowable> hook = flowableAssembly;
        // Returns the source itself when no hook is set; the hook's result is cast back to
        // Flowable<T> without any check of its element type.
        return hook != null ? (Flowable<T>) applyUnchecked(hook, source) : source;
    }

    public static <T> Observable<T> assembleObservable(Observable<T> source) {
        Function<? super Observable, ? extends Observable> hook = observableAssembly;
        return hook != null ? (Observable<T>) applyUnchecked(hook, source) : source;
    }

    /**
     * Appends the prefix, then the elements split by the separator, then the truncated text when
     * there are more than limit elements, then the postfix; a negative limit means no limit.
     * Example: [a, b, c] with ", ", "[", "]", limit 2 and "..." gives "[a, b, ...]".
     */
    public static final <T, A extends Appendable> A joinToBuffer(Iterable<? extends T> iterable, A buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform) {
        try {
            Intrinsics.checkParameterIsNotNull(iterable, "$this$joinTo");
            Intrinsics.checkParameterIsNotNull(buffer, "buffer");
            Intrinsics.checkParameterIsNotNull(separator, "separator");
            Intrinsics.checkParameterIsNotNull(prefix, "prefix");
            Intrinsics.checkParameterIsNotNull(postfix, "postfix");
            Intrinsics.checkParameterIsNotNull(truncated, "truncated");
            buffer.append(prefix);
            int count = 0;
            for (T element : iterable) {
                // The separator is written before the limit check, so a truncated result has a
                // separator right before the truncated text.
                if (++count > 1) {
                    buffer.append(separator);
                }
                if (limit >= 0 && count > limit) {
                    break;
                }
                // Each element goes in as transform gives it, or as itself when it is text or a
                // char, or as its string form.
                if (transform != null) {
                    buffer.append(transform.invoke(element));
                } else if (element == null || element instanceof CharSequence) {
                    buffer.append((CharSequence) element);
                } else if (element instanceof Character) {
                    buffer.append((Character) element);
                } else {
                    buffer.append(String.valueOf(element));
                }
            }
            if (limit >= 0 && count > limit) {
                buffer.append(truncated);
            }
            buffer.append(postfix);
            return buffer;
        } catch (Throwable thrown) {
            // Any failure, including an IOException from the Appendable, is rethrown unchanged
            // without a checked declaration.
            throw sneakyThrow(thrown);
        }
    }

    public static final <T, C extends Collection<? super T>> C toCollectionInto(Iterable<? extends T> iterable, C destination) {
        Intrinsics.checkParameterIsNotNull(iterable, "$this$toCollection");
        Intrinsics.checkParameterIsNotNull(destination, "destination");
        // Adds every item in iteration order and returns the same destination object.
        for (T item : iterable) {
            destination.add(item);
        }
        return destination;
    }

    public static final <T> List<T> toMutableListCopy(Collection<? extends T> $this$toMutableList) {
        Intrinsics.checkParameterIsNotNull($this$toMutableList, "$this$toMutableList");
        // A new ArrayList each time, so later structural changes to either list do not reach the
        // other.
        return new ArrayList<>($this$toMutableList);
    }

    public static final <T> List<T> listOfSingle(T element) {
        // The result is immutable, so add or set on it throws UnsupportedOperationException.
        List<T> singletonList = Collections.singletonList(element);
        Intrinsics.checkExpressionValueIsNotNull(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }

    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> $this$optimizeReadOnlyList) {
        Intrinsics.checkParameterIsNotNull($this$optimizeReadOnlyList, "$this$optimizeReadOnlyList");
        int size = $this$optimizeReadOnlyList.size();
        // Size 0 gives the shared empty list, size 1 an immutable singleton, and larger lists are
        // returned as the same object.
        if (size == 0) {
            return (List) EmptyList.INSTANCE;
        }
        return size != 1 ? (List<T>) $this$optimizeReadOnlyList : listOfSingle($this$optimizeReadOnlyList.get(0));
    }

    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> $this$collectionSizeOrDefault, int defaultSize) {
        Intrinsics.checkParameterIsNotNull($this$collectionSizeOrDefault, "$this$collectionSizeOrDefault");
        // Only a Collection reports a real size; other iterables get defaultSize, which callers
        // can use as a capacity hint.
        if ($this$collectionSizeOrDefault instanceof Collection) {
            return ((Collection) $this$collectionSizeOrDefault).size();
        }
        return defaultSize;
    }

    public static final <T> List<T> toListSafe(Iterable<? extends T> $this$toList) {
        Intrinsics.checkParameterIsNotNull($this$toList, "$this$toList");
        boolean isCollection = $this$toList instanceof Collection;
        // Collections are mapped by size: 0 gives the shared empty list, 1 a singleton of the
        // first element, and larger ones a new ArrayList copy. Other iterables are drained into a
        // new list and then shrunk the same way by optimizeReadOnlyList.
        if (isCollection) {
            Collection<? extends T> $this$toList2 = (Collection<? extends T>) $this$toList;
            int size = $this$toList2.size();
            return size != 0 ? size != 1 ? toMutableListCopy($this$toList2) : listOfSingle($this$toList instanceof List ? ((List<? extends T>) $this$toList).get(0) : $this$toList.iterator().next()) : (List) EmptyList.INSTANCE;
        }
        Intrinsics.checkParameterIsNotNull($this$toList, "$this$toMutableList");
        List<T> list;
        if (isCollection) {
            list = toMutableListCopy((Collection<? extends T>) $this$toList);
        } else {
            ArrayList<T> collected = new ArrayList<>();
            toCollectionInto($this$toList, collected);
            list = collected;
        }
        return optimizeReadOnlyList(list);
    }

    public static final <T> List<T> arrayToList(T[] $this$toList) {
        Intrinsics.checkParameterIsNotNull($this$toList, "$this$toList");
        int size = $this$toList.length;
        List<T> list;
        // Zero elements give the shared empty list, one a singleton, and more a new ArrayList
        // copy, so later writes to the array do not show in the result.
        if (size != 0) {
            if (size != 1) {
                Intrinsics.checkParameterIsNotNull($this$toList, "$this$toMutableList");
                Intrinsics.checkParameterIsNotNull($this$toList, "$this$asCollection");
                list = new ArrayList<>(java.util.Arrays.asList($this$toList));
            } else {
                list = listOfSingle($this$toList[0]);
            }
        } else {
            list = (List) EmptyList.INSTANCE;
        }
        return list;
    }

    public static final <T> List<T> listOfNonNull(T... elements) {
        // Keeps the non-null elements in their order. listOfNonNull(a, null, b) gives [a, b], and
        // an all-null call gives an empty ArrayList.
        Intrinsics.checkParameterIsNotNull(elements, "elements");
        Intrinsics.checkParameterIsNotNull(elements, "$this$filterNotNull");
        ArrayList<T> list = new ArrayList<>();
        Intrinsics.checkParameterIsNotNull(elements, "$this$filterNotNullTo");
        Intrinsics.checkParameterIsNotNull(list, "destination");
        for (T element : elements) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    public static final <T> List<T> plusElements(Collection<? extends T> $this$plus, Iterable<? extends T> elements) {
        Intrinsics.checkParameterIsNotNull($this$plus, "$this$plus");
        Intrinsics.checkParameterIsNotNull(elements, "elements");
        ArrayList arrayList;
        // Builds a new list of the receiver followed by elements. A Collection argument lets the
        // capacity be presized to both sizes; otherwise the elements are added one by one.
        if (elements instanceof Collection) {
            Collection<T> collection = (Collection<T>) $this$plus;
            arrayList = new ArrayList(collection.size() + ((Collection) elements).size());
            arrayList.addAll(collection);
            arrayList.addAll((Collection) elements);
        } else {
            Collection<T> collection = (Collection<T>) $this$plus;
            arrayList = new ArrayList(collection);
            addAllElements(arrayList, elements);
        }
        return arrayList;
    }

    public static final <T> boolean addAllElements(Collection<? super T> $this$addAll, Iterable<? extends T> elements) {
        Intrinsics.checkParameterIsNotNull($this$addAll, "$this$addAll");
        Intrinsics.checkParameterIsNotNull(elements, "elements");
        // Returns whether the target changed. For a non-collection, the flag stays true once any
        // single add returned true.
        boolean changed = false;
        if (elements instanceof Collection) {
            return $this$addAll.addAll((Collection) elements);
        }
        for (T t : elements) {
            boolean add = $this$addAll.add(t);
            changed = add || changed;
        }
        return changed;
    }

    public static final <T> T firstOfList(List<? extends T> $this$first) {
        Intrinsics.checkParameterIsNotNull($this$first, "$this$first");
        // An empty list throws NoSuchElementException. firstOrNullOfList returns null instead,
        // which it also does when the first element is itself null.
        if (!$this$first.isEmpty()) {
            return $this$first.get(0);
        }
        throw new NoSuchElementException("List is empty.");
    }

    public static final <T> T firstOrNullOfList(List<? extends T> $this$firstOrNull) {
        Intrinsics.checkParameterIsNotNull($this$firstOrNull, "$this$firstOrNull");
        if ($this$firstOrNull.isEmpty()) {
            return null;
        }
        return $this$firstOrNull.get(0);
    }

    public static final char singleChar(char[] $this$single) {
        Intrinsics.checkParameterIsNotNull($this$single, "$this$single");
        int length = $this$single.length;
        // Requires exactly one char: an empty array throws NoSuchElementException, and more than
        // one throws IllegalArgumentException.
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length == 1) {
            return $this$single[0];
        }
        throw new IllegalArgumentException("Array has more than one element.");
    }

    public static final <K, V> Map<K, V> toSingletonMap(Map<? extends K, ? extends V> $this$toSingletonMap) {
        Intrinsics.checkParameterIsNotNull($this$toSingletonMap, "$this$toSingletonMap");
        // Takes the first entry the map's iterator yields. An empty map throws
        // NoSuchElementException, and any later entries are ignored.
        Map.Entry<? extends K, ? extends V> entry = $this$toSingletonMap.entrySet().iterator().next();
        Map<K, V> singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkExpressionValueIsNotNull(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    public static final <T> IntRange indicesOf(T[] $this$indices) {
        Intrinsics.checkParameterIsNotNull($this$indices, "$this$indices");
        Intrinsics.checkParameterIsNotNull($this$indices, "$this$lastIndex");
        // The range is 0..length-1, so an empty array gives 0..-1, which holds no values.
        return new IntRange(0, $this$indices.length - 1);
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static final void checkFromToIndex(int size, int fromIndex, int toIndex) {
        // Checks run in order (from greater than to, then from below 0, then to beyond size), and
        // the first failing rule picks the exception. Example: size 5, from 2, to 7 throws
        // IndexOutOfBoundsException for toIndex.
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        }
        if (fromIndex < 0) {
            throw new IndexOutOfBoundsException(Helpers.concatWithInt("fromIndex (", fromIndex, ") is less than zero."));
        }
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final <T> int lastIndexOfList(List<? extends T> $this$lastIndex) {
        Intrinsics.checkParameterIsNotNull($this$lastIndex, "$this$lastIndex");
        // Returns -1 for an empty list.
        return $this$lastIndex.size() - 1;
    }

    public static final int hashCapacity(int expectedSize) {
        // Capacity that lets a hash map hold expectedSize entries under a 0.75 load factor without
        // resizing. Below 3 it adds 1, from 3 it divides by 0.75 and adds 1, and from 2^30 it caps
        // at Integer.MAX_VALUE. Example: 12 gives 17, and negative sizes come back unchanged.
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize >= 3) {
            return expectedSize < 1073741824 ? (int) ((((float) expectedSize) / 0.75f) + 1.0f) : Integer.MAX_VALUE;
        }
        return expectedSize + 1;
    }

    // Smallest power of two that is not less than value
    public static int nextPowerOfTwo(final int value) {
        // Example: value 5 gives 1 << (32 - 29) = 8, and value 8 gives 8. Values 0 and 1 both give
        // 1, because a shift of 32 wraps to 0 for an int.
        return 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
    }

    // Adds two non-negative values, capping at Long.MAX_VALUE on overflow
    public static long addCap(long first, long second) {
        // Two non-negative longs that overflow wrap to a negative sum, which is what the check
        // detects; for example, Long.MAX_VALUE plus 1 gives Long.MAX_VALUE.
        long sum = first + second;
        return sum < 0L ? Long.MAX_VALUE : sum;
    }

    public static Context wrapThemeIfNeeded(Context context, int attr, int themeResId) {
        TypedValue value = new TypedValue();
        // Keeps the context when its theme resolves attr, and otherwise wraps it with themeResId
        // so later attribute lookups can resolve. The false argument leaves references unresolved,
        // since only whether attr is present matters.
        if (context.getTheme().resolveAttribute(attr, value, false)) {
            return context;
        }
        return new ContextThemeWrapper(context, themeResId);
    }

    public static void onCompleteSerialized(Observer<?> observer, AtomicInteger wip, AtomicThrowable errors) {
        // Only the caller that moves wip up from 0 terminates the observer. tryTerminateConsumer
        // then delivers either the stored error or completion.
        if (wip.getAndIncrement() == 0) {
            errors.tryTerminateConsumer(observer);
        }
    }

    /**
     * Looks up a method declared on clazz itself (not an inherited one), makes it accessible and
     * invokes it. Lookup, argument, access and target failures all return null, as does a void
     * method, so a null result alone does not show a failure.
     */
    public static Object invokeNamedMethod(Object target, String methodName, Class[] paramTypes, Object[] args, Class<?> clazz) {
        try {
            Method declaredMethod = clazz.getDeclaredMethod(methodName, paramTypes);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(target, args);
        } catch (NoSuchMethodException e) {
            Helpers.concatThree("there is no ", methodName, " method");
            return null;
        } catch (IllegalArgumentException e2) {
            Helpers.concatTwo("IllegalArgumentException in reflect call ", methodName);
            return null;
        } catch (IllegalAccessException e3) {
            Helpers.concatTwo("IllegalAccessException in reflect call ", methodName);
            return null;
        } catch (InvocationTargetException e4) {
            Helpers.concatTwo("InvocationTargetException in reflect call ", methodName);
            return null;
        }
    }

    /**
     * Class.forName loads and initializes the named class. The method returns its accessible
     * declared method, or null when the class or the method is missing.
     */
    public static Method findDeclaredMethod(String methodName, Class[] paramTypes, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            try {
                Method declaredMethod = clazz.getDeclaredMethod(methodName, paramTypes);
                declaredMethod.setAccessible(true);
                return declaredMethod;
            } catch (NoSuchMethodException e) {
                String message = "there is no " + methodName + " method";
                return null;
            }
        } catch (ClassNotFoundException e2) {
            Helpers.concatTwo("ClassNotFoundException in reflect call ", methodName);
            return null;
        }
    }

    /**
     * Invokes a Method that has already been looked up. Only access and target failures are turned
     * into null, so an IllegalArgumentException from bad arguments propagates.
     */
    public static Object invokeReflectMethod(Object target, Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            Helpers.newBuilderOf("IllegalAccessException in reflect call ").append(method.getName()).toString();
            return null;
        } catch (InvocationTargetException e2) {
            Helpers.newBuilderOf("InvocationTargetException in reflect call ").append(method.getName()).toString();
            return null;
        }
    }

    /**
     * Reads a field declared on clazz after making it accessible, and a null target reads a static
     * field. A missing field or an access failure returns null, as does a field whose value is
     * null.
     */
    public static Object getFieldValue(Object target, String fieldName, Class<?> clazz) {
        try {
            Field declaredField = clazz.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return declaredField.get(target);
        } catch (NoSuchFieldException e) {
            Helpers.concatTwo("In get object, No field in reflect ", fieldName);
            return null;
        } catch (IllegalAccessException e2) {
            Helpers.concatTwo("In get object, IllegalAccessException in reflect ", fieldName);
            return null;
        }
    }

    public static final Object failureOf(Throwable exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        // Wraps the exception as a Kotlin Result failure value; rethrowIfFailure undoes the
        // wrapping by throwing it.
        return new Result.Failure(exception);
    }

    public static final void rethrowIfFailure(Object result) {
        // Plain success values pass silently, while a failure rethrows its stored exception as it
        // is, even a checked one.
        if (result instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    public static final void addSuppressedSafely(Throwable $this$addSuppressed, Throwable exception) {
        Intrinsics.checkParameterIsNotNull($this$addSuppressed, "$this$addSuppressed");
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        // Skips self-suppression, which Throwable.addSuppressed rejects with
        // IllegalArgumentException.
        if ($this$addSuppressed != exception) {
            $this$addSuppressed.addSuppressed(exception);
        }
    }

    public static final <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        // Delegates to Kotlin's lazy, whose default mode is synchronized, so the initializer runs
        // at most once across threads.
        return LazyKt.lazy(initializer);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at run time, so the throwable leaves unchanged with no
        // checked declaration. The RuntimeException return type exists only so callers can write
        // throw sneakyThrow(t).
        throw (T) thrown;
    }
}
