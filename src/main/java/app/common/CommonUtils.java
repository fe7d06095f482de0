/*
 * Static helpers shared across the app: AES-CBC/GCM, RSA-OAEP and PBKDF2 crypto with hex and
 * Base64 codecs, masking and logging helpers, intent, broadcast and keyboard helpers, fastjson and
 * OkHttp response parsing, Glide image-header probing, reflection-based generic type resolution,
 * and a home-country lookup through a verified content provider. Most methods keep no state and
 * report failure by returning an empty array, empty string, null or a sentinel instead of
 * throwing. The mutable static fields hold lazily filled caches (device type, trace and canvas
 * reflection handles) and process-wide contexts. getAppContext reads only the field filled by
 * setAppContext, not the one filled by initApplicationContext. Values from encryptCbcMixed can
 * only be read back by decryptCbcMixed, which undoes their fixed interleaving.
 */
package app.common;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.Trace;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.agconnect.AGCRoutePolicy;
import app.common.ui.util.AppEnvironment;
import app.common.util.LayoutUtil;
import app.connection.utils.ConnectionLog;
import app.connection.utils.TraceLogger;
import app.core.util.ActivityUtils;
import app.core.util.PreferenceStore;
import app.core.util.ScreenUtils;
import app.core.util.TvLogger;
import app.crypto.model.CipherParts;
import app.migration.CapabilityChecker;
import app.device.emui.EmuiInfo;
import app.emoji.manager.EmojiManager;
import app.emoji.span.EmojiImageSpan;
import app.grs.country.HomeCountryStore;
import app.grs.market.MarketInfoResolver;
import app.grs.market.MarketPackageInfo;
import app.log.Helpers;
import app.mediaselector.util.WindowUtils;
import app.pinyin.PinyinConverter;
import app.result.internal.ActivityLifecycleHooks;
import app.task.TaskCompletionSource;
import app.text.mask.TextMasker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.huawei.android.app.PackageManagerEx;
import com.huawei.android.immersion.ImmersionStyle;
import com.huawei.appgallery.serviceverifykit.api.ServiceVerifyKit;
import com.huawei.homevision.http2utils.connection.bean.RespStatus;
import com.huawei.belnevex.http2utils.model.ResponseInfo;
import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.iotplatform.security.common.crypto.OpenSslUtil;
import com.huawei.iotplatform.security.trustconnalg.openapi.crypto.BoringSslException;
import com.huawei.iotplatform.security.whitebox.e.I;
import com.huawei.iotplatform.security.whitebox.openapi.TypeEnum;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Dispatcher;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

/**
 * Assorted static helpers: crypto, logging, intents, views, images and reflection.
 */
public final class CommonUtils
{
    // In Android 9.0, SDK_INT is 28.
    private static final int VERSION_CODE_PIE = 28;

    // GCM authentication tag length in bits
    private static final int GCM_TAG_LENGTH = 128;

    /**
     * Iteration count for the PBKDF2WithHmacSHA1 step in deriveAesKey; changing it changes every
     * derived key, so data encrypted under the old count could no longer be decrypted.
     */
    private static final int DEFAULT_ITERATIONS = 5000;

    /**
     * Derived key length in bits for deriveAesKey, giving a 16-byte AES key.
     */
    private static final int DEFAULT_KEY_SIZE = 128;

    /**
     * Minimum AES key length in bytes accepted by the CBC and GCM helpers, and the exact length
     * each of the three key parts must have in deriveAesKey.
     */
    private static final int KEY_SIZE16 = 16;

    /**
     * Minimum RSA modulus size in bits; isKeyLengthValid rejects smaller keys, so the RSA helpers
     * return empty results for them.
     */
    private static final int KEY_LIMIT = 2048;

    /**
     * Prefix joined to a component name by buildSecurityTag and buildSecurityLogTag.
     */
    private static final String SECURITY_TAG_PREFIX = "SecurityComp10200303: ";

    private static final String TAG_CBC = "CBC";

    private static final String TAG_EncryptUtil = "EncryptUtil";

    private static final String TAG_GCM = "GCM";

    private static final String TAG_RSAEncrypt = "RSAEncrypt";

    private static final String TAG_UriUtil = "UriUtil";

    private static final String TAG_HexUtil = "HexUtil";

    private static final String TAG_IOUtil = "IOUtil";

    /**
     * Moves the high hex digit into the upper nibble when two hex digits are combined into one
     * byte.
     */
    private static final int SHIFT_LEFT_4 = 4;

    /**
     * Only the initial StringBuilder capacity for the stack-trace log messages; longer messages
     * still grow as needed.
     */
    private static final int LOGBUILD_LIMIT_LENGTH = 60;

    /**
     * Index into the Thread.getStackTrace() array that the stack-trace log helpers read as the
     * calling frame.
     */
    private static final int LOG_INDEX_3 = 3;

    /**
     * Device type codes returned by getDeviceType and kept in deviceTypeCache; DEFAULT is chosen
     * when none of the other checks match.
     */
    private static final int DEVICE_TYPE_DEFAULT = 0;

    private static final int DEVICE_TYPE_TV = 1;

    private static final int DEVICE_TYPE_WEARABLE = 2;

    private static final int DEVICE_TYPE_AUTO = 3;

    private static final int DEVICE_TYPE_KID_PAD = 4;

    private static final int DEVICE_TYPE_CAR = 7;

    /**
     * AES block size in bytes, the IV length the CBC helpers generate and require.
     */
    private static final int EFFECTIVE_CBC_LENGTH = 16;

    /**
     * GCM IV length in bytes; aesGcmDecrypt splits exactly this many bytes off the front of its
     * input.
     */
    private static final int EFFECTIVE_GCM_LENGTH = 12;

    /**
     * Largest width in pixels that isThumbnailSize accepts.
     */
    private static final int MAXIURESOLUTION = 512;

    /**
     * Largest height in pixels that isThumbnailSize accepts.
     */
    private static final int MAXKEYRESOLUTION = 384;

    /**
     * Same bit as ApplicationInfo.FLAG_DEBUGGABLE, tested by isDebuggable.
     */
    private static final int APP_FLAG_DEBUGGABLE = 2;

    /**
     * Exclusive lower bound in pixels for a plausible soft keyboard height; getSoftKeyboardHeight
     * treats anything outside (300, 1500) as no keyboard and stores nothing.
     */
    private static final int SAMPLE_SIZE = 300;

    private static final int MAX_SAMPLE_SIZE = 1500;

    /**
     * Level numbers passed to ConnectionLog, equal to android.util.Log.INFO and Log.WARN.
     */
    private static final int LOG_LEVEL_INFO = 4;

    private static final int LOG_LEVEL_WARN = 5;

    /**
     * Limit checked by isSizeWithinLimit: 10 × 1024 × 1024 = 10,485,760 characters; for Base64
     * text that is about 7,864,320 decoded bytes.
     */
    private static final long MAX_IMAGE_SIZE = 10485760;

    /**
     * Length of the "=" that follows an attribute name in a distinguished name, skipped by
     * verifyCertificateSubject.
     */
    private static final int CERT_INT_PARAM = 1;

    /**
     * Bytes a stream may be read past its mark before reset() fails, 5 MiB; every image-header
     * parser must finish within this many bytes so the next one can start from the beginning.
     */
    private static final int MARK_READ_LIMIT = 5 * 1024 * 1024;

    /**
     * TRACE_TAG_APP, read by reflection in isTraceEnabled and reused for each later call.
     */
    public static long traceTagApp;

    /**
     * Stays null while Trace.isEnabled() works; once the reflection fallback in isTraceEnabled
     * sets it, every later call takes the reflective path.
     */
    public static Method isTagEnabledMethod;

    /**
     * Hidden Canvas barrier method found once by setCanvasZ on releases before API 28; stays null
     * when the lookup fails.
     */
    public static Method reorderBarrierMethod;

    public static Method inorderBarrierMethod;

    /**
     * Set after the first lookup attempt, successful or not, so setCanvasZ never repeats the
     * reflection.
     */
    public static boolean barrierInitialized;

    /**
     * Negative means not yet computed; getDeviceType fills it on its first call and returns it
     * unchanged afterwards, whatever context is passed.
     */
    public static int deviceTypeCache = -1;

    /**
     * Written by setAppContext and read by getAppContext.
     */
    public static Context appContext;

    /**
     * Non-null once registerActivityCallbacks has run; it makes later calls return without
     * registering again.
     */
    public static ActivityLifecycleHooks.ResultLifecycleCallbacks lifecycleCallback;

    // remote log
    public static TraceLogger remoteLogger;

    /**
     * Written only by initApplicationContext, which keeps the first application context it sees;
     * getAppContext does not read this field.
     */
    public static Context applicationContext;

    /**
     * Removes the value; an emptied list becomes null.
     *
     * @param input list, may be null
     * @param value value to remove
     * @param <T> T
     * @return the list, or null
     */
    public static <T> ArrayList<T> removeFromList(ArrayList<T> input, final T value)
    {
        // The caller's list is changed in place and the same instance is returned, unless the
        // removal leaves it empty, in which case null comes back so callers can store null for "no
        // entries". remove(value) binds to remove(Object) because value has type T, so an Integer
        // value is removed by equality and never taken as an index; only the first equal element
        // goes. Example: [a, b] minus a gives [b]; [a] minus a gives null.
        ArrayList<T> output = input;
        if (output != null)
        {
            output.remove(value);
            if (output.isEmpty())
            {
                output = null;
            }
        }

        return output;
    }

    /**
     * Adds the value if it is not yet contained, creating the list when null.
     *
     * @param input list, may be null
     * @param value value to add
     * @param <T> T
     * @return the list
     */
    public static <T> ArrayList<T> addUnique(ArrayList<T> input, final T value)
    {
        // A null list is replaced by a new one; otherwise the caller's list grows in place and is
        // returned. contains uses equals and scans the whole list, so each call is linear in its
        // size, and a value already present leaves the list unchanged.
        ArrayList<T> output = input;

        if (output == null)
        {
            output = new ArrayList<>();
        }
        if (!output.contains(value))
        {
            output.add(value);
        }

        return output;
    }

    /**
     * Determines and caches the device type.
     *
     * @param context Context
     * @return device type
     */
    public static int getDeviceType(final Context context)
    {
        // The cached value wins over the context argument, so the first caller decides the result
        // for the whole process.
        if (deviceTypeCache >= 0)
        {
            return deviceTypeCache;
        }

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // The order sets priority: a device in television mode counts as TV even if it also has
        // the watch or automotive feature, and the kid-pad and car checks run only when the
        // standard feature checks fail.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
        {
            deviceTypeCache = DEVICE_TYPE_TV;
        }
        else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH))
        {
            deviceTypeCache = DEVICE_TYPE_WEARABLE;
        }
        else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE))
        {
            deviceTypeCache = DEVICE_TYPE_AUTO;
        }
        else if (hasHwFeature("com.huawei.software.features.kidpad"))
        {
            deviceTypeCache = DEVICE_TYPE_KID_PAD;
        }
        else if (context.getPackageManager().hasSystemFeature("com.huawei.software.features.car"))
        {
            deviceTypeCache = DEVICE_TYPE_CAR;
        }
        else
        {
            deviceTypeCache = DEVICE_TYPE_DEFAULT;
        }

        return deviceTypeCache;
    }

    /**
     * Checks a Huawei-specific system feature.
     *
     * @param featureName featureName
     * @return result, false if the check is not available
     */
    public static boolean hasHwFeature(String featureName)
    {
        // Throwable is caught, not just Exception, because PackageManagerEx may be absent on a
        // device, which surfaces as NoClassDefFoundError or a similar error; the method then
        // reports false.
        boolean hasHwFeature = false;

        try
        {
            hasHwFeature = PackageManagerEx.hasHwSystemFeature(featureName);
        }
        catch (Throwable t)
        {
            // The Huawei extension is not available.
        }

        return hasHwFeature;
    }

    /**
     * Calculate the width of the message bubble area
     *
     * @param context context
     * @param checkbox Check box
     * @return Result
     */
    public static int calculateMessageWidth(Context context, boolean checkbox)
    {
        // Without a context the sentinel WRAP_CONTENT (-2) is returned instead of a pixel width,
        // so callers must not do arithmetic on it.
        int width;
        if (context == null)
        {
            width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        else
        {
            Resources resource = context.getResources();
            int screenWidth = WindowUtils.getScreenWidth(context, true);
            int padding = resource.getDimensionPixelOffset(
                R.dimen.im_message_thread_main_list_padding);
            int photoLength =
                resource.getDimensionPixelOffset(R.dimen.im_chat_photo_width);
            int photoSpace =
                resource.getDimensionPixelOffset(R.dimen.im_chat_body_margin_start);
            int photoWidth = 2 * (photoLength + photoSpace);
            int checkboxWidth = resource.getDimensionPixelOffset(
                R.dimen.im_message_chat_checkbox_width);
            int checkboxSpace = resource.getDimensionPixelOffset(
                R.dimen.im_message_chat_checkbox_margin);
            int checkboxTotal = checkboxWidth + checkboxSpace;

            // Screen width less the list padding on both sides, room for an avatar plus its margin
            // on both sides, and the checkbox strip when shown. Example: screen 1080, padding 16,
            // avatar 40 with margin 8, checkbox 24 with margin 8 gives 1080 − 32 − 96 − 32 = 920
            // pixels, or 952 without the checkbox.
            width = screenWidth - 2 * padding - photoWidth - (checkbox ? checkboxTotal : 0);
        }

        return width;
    }

    public static void registerActivityCallbacks(Context context)
    {
        // Locking on ActivityLifecycleHooks.class makes the check-then-register step atomic, so
        // concurrent callers register at most one callback; any other code that locks on that
        // class shares this lock.
        synchronized (ActivityLifecycleHooks.class)
        {
            if (lifecycleCallback != null)
            {
                return;
            }
            lifecycleCallback = new ActivityLifecycleHooks.ResultLifecycleCallbacks(null);
            // The cast relies on getApplicationContext() returning the Application object;
            // registering on the application means the callback sees every activity, not only the
            // caller's.
            Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    /**
     * Creates a dispatcher with its own thread pool.
     *
     * @param name thread name
     * @return instance
     */
    public static Dispatcher createDispatcher(String name)
    {
        // No core threads and a SynchronousQueue mean tasks are never queued in the executor: each
        // goes to an idle thread or a new one, up to 10, and idle threads end after 60 seconds.
        // The threads are non-daemon.
        ThreadPoolExecutor service =
            new ThreadPoolExecutor(0,
                10,
                60L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                Util.threadFactory(name, false));
        Dispatcher dispatcher = new Dispatcher(service);
        // Capping the dispatcher at 5 running calls keeps it below the pool's 10 threads, so the
        // SynchronousQueue handoff finds a thread; further calls wait in the dispatcher's own
        // ready queue instead of reaching the executor.
        dispatcher.setMaxRequests(5);

        return dispatcher;
    }

    /**
     * Get homecountry
     *
     * @param context Context
     * @return homeCountry - Result
     */
    public static String getHomeCountry(Context context)
    {
        String result = null;
        try
        {
            // Any failure of the settings read yields null, the same value as an absent key, so
            // callers cannot tell the two apart.
            result = Settings.Secure.getString(context.getContentResolver(), "appgallery_service_homecountry");
        }
        catch (Exception e)
        {
            // Null result will be returned.
        }
        return result;
    }

    /**
     * Decodes a Base64 string.
     *
     * @param text text
     * @return bytes
     */
    public static byte[] base64Decode(String text)
    {
        byte[] textBytes;
        // Null gives an empty array, while malformed Base64 is not caught here and throws
        // IllegalArgumentException from Base64.decode.
        if (text == null)
        {
            textBytes = new byte[0];
        }
        else
        {
            textBytes = Base64.decode(text, Base64.DEFAULT);
        }
        return textBytes;
    }

    /**
     * Convert bytes[] to Base64 String
     *
     * @param contentbytes param
     * @return result
     */
    public static String base64EncodeToString(byte[] contentbytes)
    {
        // Base64.DEFAULT output contains a line break every 76 characters and a trailing newline,
        // which matters when the text is embedded in a single-line value; null gives "".
        String result;
        if (contentbytes == null)
        {
            result = "";
        }
        else
        {
            result = Base64.encodeToString(contentbytes, Base64.DEFAULT);
        }
        return result;
    }

    /**
     * Key hashing computing with SHA256
     *
     * @param origTextStr param
     * @return result
     */
    public static byte[] sha256Digest(String origTextStr)
    {
        // The string is encoded with the platform default charset, UTF-8 on Android; the result is
        // 32 bytes, or an empty array for null input or a missing algorithm.
        byte[] result;
        if (origTextStr == null)
        {
            result = new byte[0];
        }
        else
        {
            byte[] text = origTextStr.getBytes(Charset.defaultCharset());
            if (text == null)
            {
                result = new byte[0];
            }
            else
            {
                final String algorithm = "SHA-256";
                MessageDigest messageDigest;
                try
                {
                    messageDigest = MessageDigest.getInstance(algorithm);
                    result = messageDigest.digest(text);
                    if (result == null)
                    {
                        result = new byte[0];
                    }
                }
                catch (NoSuchAlgorithmException e)
                {
                    result = new byte[0];
                }
            }
        }
        return result;
    }

    /**
     * Returns the length of the file at the path, or 0.
     *
     * @param path file path
     * @return file length
     */
    public static long getFileLength(String path)
    {
        // Empty paths and missing files give 0, as does an empty file; unlike getFileSize this
        // only tests exists(), so a directory path also reaches length().
        if (TextUtils.isEmpty(path))
        {
            return 0L;
        }
        File file = new File(path);
        if (file.exists())
        {
            return file.length();
        }
        return 0L;
    }

    /**
     * CBC-encrypts the text with a random IV and interleaves the hex IV with the hex cipher text.
     *
     * @param plainTextStr CBC-Plaintext
     * @param key CBC-Key
     * @return mixed hex string, empty if failed
     */
    public static String encryptCbcMixed(String plainTextStr, byte[] key)
    {
        // Empty text and keys shorter than 16 bytes give "" up front; the key must also be exactly
        // 16, 24 or 32 bytes for AES, otherwise aesCbcEncrypt fails and the result is still "".
        String result = "";
        if (TextUtils.isEmpty(plainTextStr))
        {
            buildSecurityTag(TAG_CBC);
            return "";
        }
        if (key == null)
        {
            buildSecurityTag(TAG_CBC);
            return "";
        }
        if (key.length < KEY_SIZE16)
        {
            buildSecurityTag(TAG_CBC);
            return "";
        }

        // A fresh random 16-byte IV per call means the same text encrypts differently each time;
        // the IV travels inside the result, so decrypting needs only the key.
        byte[] iv = randomBytes(EFFECTIVE_CBC_LENGTH);
        byte[] cipherBytes;
        if (TextUtils.isEmpty(plainTextStr))
        {
            buildSecurityTag(TAG_CBC);
            cipherBytes = new byte[0];
        }
        else if (key.length < KEY_SIZE16)
        {
            buildSecurityTag(TAG_CBC);
            cipherBytes = new byte[0];
        }
        else if (iv.length < EFFECTIVE_CBC_LENGTH)
        {
            buildSecurityTag(TAG_CBC);
            cipherBytes = new byte[0];
        }
        else
        {
            try
            {
                byte[] plainTextBytes = plainTextStr.getBytes("UTF-8");
                cipherBytes = aesCbcEncrypt(plainTextBytes, key, iv);
            }
            catch (UnsupportedEncodingException e)
            {
                Helpers.newBuilder(" cbc encrypt data error").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                cipherBytes = new byte[0];
            }
        }

        if (cipherBytes != null && cipherBytes.length != 0)
        {
            // Both hex strings are lowercase; the IV is 32 hex characters and the cipher text at
            // least 32, since PKCS5 padding makes it a whole number of 16-byte blocks, never fewer
            // than one.
            String ivStr = bytesToHex(iv);
            String cipherStr = bytesToHex(cipherBytes);
            if (!TextUtils.isEmpty(ivStr) && !TextUtils.isEmpty(cipherStr))
            {
                try
                {
                    // Cipher and IV hex are interleaved in fixed slices: output positions 0–5
                    // cipher, 6–11 IV, 12–15 cipher, 16–25 IV, 26–31 cipher, 32–47 IV, and from 48
                    // the rest of the cipher. Example: a 5-byte plaintext gives 16 cipher bytes
                    // (32 hex) plus 32 IV hex, 64 characters in all. decryptCbcMixed hard-codes
                    // the same offsets, so changing one side breaks the other.
                    result = cipherStr.substring(0, 6) + ivStr.substring(0, 6)
                        + cipherStr.substring(6, 10) + ivStr.substring(6, 16)
                        + cipherStr.substring(10, 16) + ivStr.substring(16)
                        + cipherStr.substring(16);
                }
                catch (Exception e)
                {
                    Helpers.newBuilder("mix exception: ").append(e.getMessage()).toString();
                    buildSecurityTag(TAG_CBC);
                }
            }
        }
        return result;
    }

    /**
     * CBC decrypt of a value produced by {@link #encryptCbcMixed(String, byte[])}.
     *
     * @param mixedValue mixed hex string
     * @param key CBC-key
     * @return CBC-plaintext, empty if failed
     */
    public static String decryptCbcMixed(String mixedValue, byte[] key)
    {
        // Input checks mirror encryptCbcMixed: an empty value or a key shorter than 16 bytes gives
        // "" before any parsing.
        if (TextUtils.isEmpty(mixedValue))
        {
            buildSecurityTag(TAG_CBC);
            return "";
        }
        if (key == null)
        {
            buildSecurityTag(TAG_CBC);
            return "";
        }
        if (key.length < KEY_SIZE16)
        {
            buildSecurityTag(TAG_CBC);
            return "";
        }

        String newIvStr;
        if (!TextUtils.isEmpty(mixedValue))
        {
            try
            {
                // Picks the IV back out of the slices encryptCbcMixed wrote: 6 + 10 + 16 = 32 hex
                // characters, or 16 bytes. A value shorter than 48 characters makes substring
                // throw; that is caught, the IV string becomes empty and the method returns "".
                newIvStr = mixedValue.substring(6, 12) + mixedValue.substring(16, 26)
                    + mixedValue.substring(32, 48);
            }
            catch (Exception e)
            {
                Helpers.newBuilder("getIv exception : ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                newIvStr = "";
            }
        }
        else
        {
            newIvStr = "";
        }

        String newCipherStr;
        if (!TextUtils.isEmpty(mixedValue))
        {
            try
            {
                // The cipher text is the remaining slices, 6 + 4 + 6 characters from the first 32
                // and then everything from position 48, joined in that order.
                newCipherStr = mixedValue.substring(0, 6) + mixedValue.substring(12, 16)
                    + mixedValue.substring(26, 32) + mixedValue.substring(48);
            }
            catch (Exception e)
            {
                Helpers.newBuilder("get encryptword exception : ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                newCipherStr = "";
            }
        }
        else
        {
            newCipherStr = "";
        }

        if (TextUtils.isEmpty(newIvStr))
        {
            buildSecurityTag(TAG_CBC);
            return "";
        }
        if (TextUtils.isEmpty(newCipherStr))
        {
            buildSecurityTag(TAG_CBC);
            return "";
        }

        // hexToBytesUpper accepts either letter case, so the lowercase hex written by
        // encryptCbcMixed decodes as is; a non-hex character gives an empty IV, which the length
        // check below rejects.
        byte[] iv = hexToBytesUpper(newIvStr);
        if (TextUtils.isEmpty(newCipherStr))
        {
            buildSecurityTag(TAG_CBC);
        }
        else if (key.length < KEY_SIZE16)
        {
            buildSecurityTag(TAG_CBC);
        }
        else if (iv.length < EFFECTIVE_CBC_LENGTH)
        {
            buildSecurityTag(TAG_CBC);
        }
        else
        {
            try
            {
                // Convert the decrypted bytes into a string.
                byte[] plainTextBytes = aesCbcDecrypt(hexToBytesUpper(newCipherStr), key, iv);
                // A wrong key or corrupted value makes aesCbcDecrypt return an empty array, which
                // becomes "" here, so a failed decryption and an empty plaintext look the same to
                // callers.
                return new String(plainTextBytes, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Helpers.newBuilder(" cbc decrypt data error").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
            }
        }
        return "";
    }

    /**
     * CBC-encrypts with a random IV and prefixes the IV to the cipher text.
     *
     * @param plainBytes plain bytes
     * @param key key
     * @return IV followed by the cipher text
     */
    /**
     * length bytes from SecureRandom.
     */
    public static byte[] randomBytes(int length)
    {
        // A new SecureRandom is created per call; a length of 0 gives an empty array and a
        // negative length throws NegativeArraySizeException.
        byte[] bytes = new byte[length];
        new java.security.SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * Output is the 16 IV bytes followed by the cipher text, so a receiver splits at offset 16.
     * When aesCbcEncrypt rejects its input it returns an empty array and the result is just the 16
     * IV bytes, so a length of 16 signals failure.
     */
    public static byte[] encryptWithRandomIv(byte[] plainBytes, byte[] key)
    {
        byte[] iv1 = randomBytes(EFFECTIVE_CBC_LENGTH);
        byte[] cipherBytes = aesCbcEncrypt(plainBytes, key, iv1);
        byte[] ivCombineBytes = new byte[iv1.length + cipherBytes.length];
        System.arraycopy(iv1, 0, ivCombineBytes, 0, iv1.length);
        System.arraycopy(cipherBytes, 0, ivCombineBytes, iv1.length, cipherBytes.length);
        return ivCombineBytes;
    }

    /**
     * CBC encrypt
     *
     * @param plainTextBytes plainTextBytes
     * @param keyBytes K
     * @param iv vi
     * @return cipher bytes, empty if failed
     */
    public static byte[] aesCbcEncrypt(byte[] plainTextBytes, byte[] keyBytes, byte[] iv)
    {
        byte[] result;
        // Each invalid input is answered with an empty array rather than an exception; an empty
        // result is how callers learn of failure.
        if (plainTextBytes == null)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (plainTextBytes.length == 0)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (keyBytes == null)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (keyBytes.length < KEY_SIZE16)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (iv == null)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (iv.length < EFFECTIVE_CBC_LENGTH)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else
        {
            // SecretKeySpec accepts any length, so a 20-byte key passes the 16-byte check and
            // fails only at cipher.init with InvalidKeyException; an IV longer than 16 bytes fails
            // there with InvalidAlgorithmParameterException. Both end in an empty array.
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            byte[] cipherBytes;
            try
            {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                // PKCS5 padding adds 1 to 16 bytes, so the output is the input length rounded up
                // to the next multiple of 16: 5 bytes give 16, 16 bytes give 32.
                cipherBytes = cipher.doFinal(plainTextBytes);
                result = cipherBytes;
            }
            catch (NoSuchAlgorithmException e)
            {
                Helpers.newBuilder("NoSuchAlgorithmException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (NoSuchPaddingException e)
            {
                Helpers.newBuilder("NoSuchPaddingException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (InvalidKeyException e)
            {
                Helpers.newBuilder("InvalidKeyException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (InvalidAlgorithmParameterException e)
            {
                Helpers.newBuilder("InvalidAlgorithmParameterException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (IllegalBlockSizeException e)
            {
                Helpers.newBuilder("IllegalBlockSizeException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (BadPaddingException e)
            {
                Helpers.newBuilder("BadPaddingException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
        }
        return result;
    }

    /**
     * CBC decrypt
     *
     * @param encryptData encryptData
     * @param keyBytes K
     * @param iv vi
     * @return plainTextBytes, empty if failed
     */
    public static byte[] aesCbcDecrypt(byte[] encryptData, byte[] keyBytes, byte[] iv)
    {
        byte[] result;
        // Same validation as aesCbcEncrypt; in addition encryptData must be a multiple of 16
        // bytes, or doFinal throws IllegalBlockSizeException and an empty array comes back.
        if (encryptData == null)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (encryptData.length == 0)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (keyBytes == null)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (keyBytes.length < KEY_SIZE16)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (iv == null)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else if (iv.length < EFFECTIVE_CBC_LENGTH)
        {
            buildSecurityTag(TAG_CBC);
            result = new byte[0];
        }
        else
        {
            final String cipherName = "AES";
            SecretKeySpec key = new SecretKeySpec(keyBytes, cipherName);
            byte[] plainTextBytes;
            try
            {
                final String transform = "AES/CBC/PKCS5Padding";
                // Decrypt the cipher to obtain plain text.
                Cipher cipher = Cipher.getInstance(transform);
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
                // With a wrong key or altered data the padding check usually fails with
                // BadPaddingException, which ends in an empty array.
                plainTextBytes = cipher.doFinal(encryptData);
                result = plainTextBytes;
            }
            catch (NoSuchAlgorithmException e)
            {
                Helpers.newBuilder("NoSuchAlgorithmException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (NoSuchPaddingException e)
            {
                Helpers.newBuilder("NoSuchPaddingException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (InvalidKeyException e)
            {
                Helpers.newBuilder("InvalidKeyException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (InvalidAlgorithmParameterException e)
            {
                Helpers.newBuilder("InvalidAlgorithmParameterException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (IllegalBlockSizeException e)
            {
                Helpers.newBuilder("IllegalBlockSizeException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
            catch (BadPaddingException e)
            {
                Helpers.newBuilder("BadPaddingException: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_CBC);
                buildSecurityTag(TAG_CBC);
                result = new byte[0];
            }
        }
        return result;
    }

    /**
     * GCM decrypt
     *
     * @param ivAndCipherBytes 12-byte IV followed by the cipher text
     * @param keyPartC keyBytes - Key
     * @return plainTextBytes - GCM decrypted data, empty if failed
     */
    public static byte[] aesGcmDecrypt(byte[] ivAndCipherBytes, byte[] keyPartC)
    {
        // Input layout is a 12-byte IV followed by the cipher text with its 16-byte GCM tag at the
        // end. The array must be non-null and at least 12 bytes long; a shorter one makes the
        // split itself throw before any check runs.
        byte[] result;
        byte[] iv = new byte[EFFECTIVE_GCM_LENGTH];
        System.arraycopy(ivAndCipherBytes, 0, iv, 0, EFFECTIVE_GCM_LENGTH);
        byte[] ciphertextOrPlaintext =
            new byte[ivAndCipherBytes.length - EFFECTIVE_GCM_LENGTH];
        System.arraycopy(ivAndCipherBytes, EFFECTIVE_GCM_LENGTH, ciphertextOrPlaintext, 0,
            ivAndCipherBytes.length - EFFECTIVE_GCM_LENGTH);

        // Exactly 12 bytes leaves nothing to decrypt and gives an empty array; fewer than 12 + 16
        // bytes cannot hold the tag and fails in doFinal.
        if (ciphertextOrPlaintext.length == 0)
        {
            buildSecurityTag(TAG_GCM);
            result = new byte[0];
        }
        else if (keyPartC == null)
        {
            buildSecurityTag(TAG_GCM);
            result = new byte[0];
        }
        else if (keyPartC.length < KEY_SIZE16)
        {
            buildSecurityTag(TAG_GCM);
            result = new byte[0];
        }
        else if (iv.length < EFFECTIVE_GCM_LENGTH)
        {
            buildSecurityTag(TAG_GCM);
            result = new byte[0];
        }
        else
        {
            isSdkSupported();
            byte[] plainTextBytes;
            try
            {
                SecretKeySpec key = new SecretKeySpec(keyPartC, "AES");
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // The 128-bit tag length from createGcmParameterSpec must match the one used when
                // the data was encrypted.
                cipher.init(Cipher.DECRYPT_MODE, key, createGcmParameterSpec(iv));
                // A tag mismatch from a wrong key, wrong IV or altered data throws
                // AEADBadTagException, a GeneralSecurityException, so it ends in an empty array
                // like every other failure here.
                plainTextBytes = cipher.doFinal(ciphertextOrPlaintext);
                result = plainTextBytes;
            }
            catch (GeneralSecurityException e)
            {
                Helpers.newBuilder("GCM decrypt data exception: ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_GCM);
                result = new byte[0];
            }
        }
        return result;
    }

    /**
     * Check SDK
     *
     * @return always true on the supported API levels
     */
    public static boolean isSdkSupported()
    {
        return true;
    }

    /**
     * Creates the GCM parameters for the given IV.
     *
     * @param iv GCM IV
     * @return AlgorithmParameterSpec
     */
    public static AlgorithmParameterSpec createGcmParameterSpec(byte[] iv)
    {
        // With a 128-bit tag, GCM cipher text is 16 bytes longer than its plaintext.
        return new GCMParameterSpec(GCM_TAG_LENGTH, iv);
    }

    /**
     * Obtain the whitebox key.
     *
     * @return white box key
     */
    public static byte[] getWhiteBoxKey()
    {
        byte[] encWhiteBoxKey = I.f();
        byte[] whiteBoxKey = I.ra(encWhiteBoxKey);
        return whiteBoxKey;
    }

    /**
     * White-box encryption
     *
     * @param mode - TypeEnum
     * @param keyIv - key and IV
     * @param data - data to encrypt
     * @return encrypted data
     */
    public static byte[] whiteboxEncrypt(TypeEnum mode, byte[] keyIv, byte[] data)
    {
        // Any null or empty argument gives an empty array before any other call is made.
        if (mode == null)
        {
            return new byte[0];
        }

        if (keyIv == null || keyIv.length == 0)
        {
            return new byte[0];
        }

        if (data == null || data.length == 0)
        {
            return new byte[0];
        }

        byte[] cipherBytes;
        byte[] encryptData = I.db(data);
        if (encryptData == null || encryptData.length == 0)
        {
            cipherBytes = new byte[0];
        }
        else
        {
            try
            {
                cipherBytes = I.e(mode.getCode(), keyIv, encryptData);
                if (cipherBytes == null)
                {
                    cipherBytes = new byte[0];
                }
            }
            catch (UnsatisfiedLinkError unsatisfiedLinkError)
            {
                // UnsatisfiedLinkError means the native code behind the call is not loaded;
                // catching it turns that into an empty result instead of an error that ends the
                // thread.
                cipherBytes = new byte[0];
            }
        }
        // Both the success and the failure path go through this last call, so callers receive its
        // output even for the empty array.
        return I.ra(cipherBytes);
    }

    /**
     * Generate a shared key.
     *
     * @param privateKey private key
     * @param peerPublicKey peer public key
     * @return shared key
     * @throws BoringSslException boring ssl exception
     */
    public static byte[] computeSharedKey(byte[] privateKey, byte[] peerPublicKey)
        throws BoringSslException
    {
        // The 32-byte buffer is filled in place by OpenSslUtil; only a return of −1 counts as
        // failure, and any other value returns the buffer as the shared key.
        byte[] outcomes = new byte[32];
        int outcomeValue;

        outcomeValue = OpenSslUtil.generateShareKey(outcomes, privateKey, peerPublicKey);
        if (outcomeValue == -1)
        {
            throw new BoringSslException("compute share key exception");
        }

        return outcomes;
    }

    /**
     * Generates an X25519 key pair.
     *
     * @return x25519 key parts
     */
    public static CipherParts generateX25519KeyPair()
    {
        // Both 32-byte buffers are allocated here and filled in place by OpenSslUtil; which half
        // of the pair lands in which buffer follows that call's parameter order.
        CipherParts x25519KeyParts = new CipherParts();
        x25519KeyParts.firstBytes = new byte[32];
        x25519KeyParts.secondBytes = new byte[32];
        OpenSslUtil.generateX25519Keypair(x25519KeyParts.firstBytes, x25519KeyParts.secondBytes);
        return x25519KeyParts;
    }

    /**
     * Checks whether the RSA key is at least 2048 bits long.
     *
     * @param pubKey - publicKey
     * @return result
     */
    public static boolean isKeyLengthValid(RSAPublicKey pubKey)
    {
        // A null key is invalid; otherwise the modulus bit length decides. Example: 2048- and
        // 3072-bit keys pass, a 1024-bit key fails.
        boolean result = false;
        if (pubKey == null)
        {
            result = false;
        }
        else if (pubKey.getModulus().bitLength() >= KEY_LIMIT)
        {
            result = true;
        }

        return result;
    }

    /**
     * RSA-encrypts bytes.
     *
     * @param content content
     * @param publicKey publicKey
     * @return bytes
     */
    public static byte[] rsaEncryptBytes(byte[] content, PublicKey publicKey)
    {
        byte[] result;
        // publicKey must be an RSAPublicKey; the cast in the next check throws ClassCastException
        // for any other key type instead of returning an empty array.
        if (content == null || publicKey == null)
        {
            buildSecurityTag(TAG_RSAEncrypt);
            result = new byte[0];
        }
        else if (!isKeyLengthValid((RSAPublicKey) publicKey))
        {
            buildSecurityTag(TAG_RSAEncrypt);
            result = new byte[0];
        }
        else
        {
            byte[] temp;
            try
            {
                // OAEP with SHA-256 limits the plaintext to modulus bytes − 66, so 190 bytes for a
                // 2048-bit key; longer content fails in doFinal and returns an empty array. The
                // output is modulus-sized, 256 bytes for 2048 bits.
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                temp = cipher.doFinal(content);
            }
            catch (GeneralSecurityException e)
            {
                Helpers.newBuilder("RSA encrypt exception : ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_RSAEncrypt);
                temp = new byte[0];
            }

            result = temp;
        }

        return result;
    }

    /**
     * RSA-encrypts a string and Base64-encodes the result.
     *
     * @param content content - Strings
     * @param publicKey publicKey - Public key
     * @return Base64 string
     */
    public static String rsaEncryptToBase64(String content, PublicKey publicKey)
    {
        String result;
        // The RSA cast runs in this condition, outside the try, so a non-RSA key throws
        // ClassCastException to the caller.
        if (TextUtils.isEmpty(content)
            || publicKey == null
            || !isKeyLengthValid((RSAPublicKey) publicKey))
        {
            buildSecurityTag(TAG_RSAEncrypt);
            result = "";
        }
        else
        {
            try
            {
                // The UTF-8 bytes are encrypted; if rsaEncryptBytes fails it returns an empty
                // array, whose Base64 form is "", so "" is the failure value on every path.
                byte[] contentbytes = content.getBytes("UTF-8");
                byte[] temp = rsaEncryptBytes(contentbytes, publicKey);
                // A 256-byte cipher text becomes 344 Base64 characters, plus the line breaks and
                // trailing newline that Base64.DEFAULT adds.
                result = Base64.encodeToString(temp, Base64.DEFAULT);
            }
            catch (UnsupportedEncodingException e)
            {
                buildSecurityTag(TAG_RSAEncrypt);
                result = "";
            }
            catch (Exception e)
            {
                Helpers.newBuilder("exception : ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_RSAEncrypt);
                result = "";
            }
        }
        return result;
    }

    /**
     * RSA-encrypts the content with a Base64 X.509 public key.
     *
     * @param content content
     * @param publicKeyBase64Str public key
     * @return RSA Base64 string
     */
    public static String rsaEncryptWithBase64Key(String content, String publicKeyBase64Str)
    {
        // The key is Base64 of an X.509 SubjectPublicKeyInfo structure. Decode or parse failures
        // leave pubKey null, and rsaEncryptToBase64 then returns "" instead of this method
        // throwing.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(publicKeyBase64Str))
        {
            buildSecurityTag(TAG_RSAEncrypt);
            return "";
        }

        byte[] keyBytes = null;
        try
        {
            keyBytes = Base64.decode(publicKeyBase64Str, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e)
        {
            buildSecurityTag(TAG_EncryptUtil);
        }
        catch (Exception e)
        {
            Helpers.newBuilder("base64 decode Exception").append(e.getMessage()).toString();
            buildSecurityTag(TAG_EncryptUtil);
        }

        RSAPublicKey pubKey = null;
        if (keyBytes != null)
        {
            try
            {
                pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            }
            catch (GeneralSecurityException e)
            {
                Helpers.newBuilder("load Key Exception:").append(e.getMessage()).toString();
                buildSecurityTag(TAG_EncryptUtil);
            }
        }
        return rsaEncryptToBase64(content, pubKey);
    }

    /**
     * Convert byte array to lowercase hex string
     *
     * @param bytes bytes
     * @return string, null for null input
     */
    public static String bytesToHexLower(byte[] bytes)
    {
        // Unlike bytesToHex, null input gives null, not "".
        if (bytes == null)
        {
            return null;
        }
        else
        {
            final String number = "0123456789abcdef";
            int bytesNumber = 2;
            final int eightbitMask = 0xF;
            int word1size = 4;
            StringBuilder stringBuilder = new StringBuilder(bytesNumber * bytes.length);
            for (byte item : bytes)
            {
                // The shift sign-extends negative bytes and the 0xF mask keeps only the wanted
                // nibble. Example: (byte) 0xAB is −85; −85 >> 4 is −6 and −6 & 0xF is 10, giving
                // 'a', then −85 & 0xF is 11, giving 'b'.
                stringBuilder.append(number.charAt(item >> word1size & eightbitMask));
                stringBuilder.append(number.charAt(item & eightbitMask));
            }

            return stringBuilder.toString();
        }
    }

    /**
     * byte array[] to hex string
     *
     * @param bytes bytes
     * @return hex string
     */
    public static String bytesToHex(byte[] bytes)
    {
        String result;
        // Null and empty input both give "", so the result cannot tell them apart.
        if (bytes == null || bytes.length == 0)
        {
            result = "";
        }
        else
        {
            StringBuilder hexResult = new StringBuilder();
            final int radix = 0xff;
            for (int index = 0; index < bytes.length; index++)
            {
                // Masking with 0xff turns a negative byte into 0–255 before formatting; without it
                // (byte) 0xAB would print as ffffffab. Single-digit results get a leading zero, so
                // 0x0A becomes "0a" and every byte gives two lowercase characters.
                String content = Integer.toHexString(radix & bytes[index]);
                if (content.length() == 1)
                {
                    hexResult.append('0');
                }
                hexResult.append(content);
            }
            result = hexResult.toString();
        }

        return result;
    }

    /**
     * Convert hex string to byte array[].
     *
     * @param hexStr param
     * @return byte array[]
     */
    public static byte[] hexToBytesUpper(String hexStr)
    {
        int index;
        byte[] values;
        // Need to convert to uppercase, in case the input string is lower case.
        if (TextUtils.isEmpty(hexStr))
        {
            values = new byte[0];
        }
        else
        {
            String hex;
            try
            {
                hex = hexStr.toUpperCase(Locale.ENGLISH);
            }
            catch (Throwable throwable)
            {
                Helpers.newBuilder("hex string toUpperCase exception : ").append(throwable.getMessage()).toString();
                buildSecurityTag(TAG_HexUtil);
                values = new byte[0];
                return values;
            }
            // The length is halved with integer division, so an odd-length string drops its last
            // character: "ABC" decodes to one byte.
            values = new byte[hex.length() / 2];

            try
            {
                byte[] hexByte = hex.getBytes("UTF-8");
                for (index = 0; index < values.length; index++)
                {
                    // Each character is parsed alone with Byte.decode("0x" + c), the high digit
                    // shifted left 4 and joined by XOR, which acts as OR because the nibbles do
                    // not overlap. Example: "AB" gives 10 << 4 = 160, 160 ^ 11 = 171, stored as
                    // (byte) −85. A non-hex character throws NumberFormatException, caught below,
                    // and the whole result becomes empty.
                    values[index] =
                        (byte) (Byte.decode("0x" + new String(new byte[] { hexByte[2 * index] }, "UTF-8"))
                            .byteValue() << SHIFT_LEFT_4
                            ^ Byte.decode("0x"
                                + new String(new byte[] { hexByte[2 * index + 1] }, "UTF-8")).byteValue());
                }
            }
            catch (UnsupportedEncodingException | NumberFormatException e)
            {
                Helpers.newBuilder("hex string 2 byte array exception : ").append(e.getMessage()).toString();
                buildSecurityTag(TAG_HexUtil);
                values = new byte[0];
            }
        }
        return values;
    }

    /**
     * Convert to byte array[].
     *
     * @param hexStr hex string
     * @return byte array[].
     */
    public static byte[] hexToBytes(String hexStr)
    {
        // Null gives an empty array, but nothing else is checked: characters outside 0–9, A–F and
        // a–f count as 0 through hexCharToInt, and the length must be even, since charAt(i + 1)
        // throws StringIndexOutOfBoundsException on the last digit of an odd-length string.
        byte[] values;
        if (hexStr == null)
        {
            values = new byte[0];
        }
        else
        {
            int len = hexStr.length();
            values = new byte[len / 2];
            int i = 0;
            while (i < len)
            {
                // Example: "1f" gives 1 << 4 | 15 = 31.
                values[i / 2] =
                    (byte) ((hexCharToInt(hexStr.charAt(i)) << SHIFT_LEFT_4) | hexCharToInt(hexStr.charAt(
                        i + 1)));
                i += 2;
            }
        }

        return values;
    }

    /**
     * Convert a hex character to its value; other characters give 0.
     *
     * @param c c
     * @return value
     */
    public static int hexCharToInt(char c)
    {
        // Decimal digits map to 0–9 and letters of either case to 10–15, so 'c' and 'C' both give
        // 12; any other character gives 0, which the result cannot tell apart from '0'.
        int value;
        final int int10 = 10;
        final int char0 = 48;
        final int char9 = '9';
        final int charA = 65;
        final int charB = 'a';
        final int charF = 'f';
        if (c >= char0 && c <= char9)
        {
            value = c - char0;
        }
        else if (c >= charA && c <= 'F')
        {
            value = c - charA + int10;
        }
        else if (c >= charB && c <= charF)
        {
            value = c - charB + int10;
        }
        else
        {
            value = 0;
        }
        return value;
    }

    /**
     * Perform xor between byte arrays[].
     *
     * @param left single array[]
     * @param right single array[]
     * @return new array[]
     */
    public static byte[] xorBytes(byte[] left, byte[] right)
    {
        // Returns a new array and leaves both inputs unchanged; null or unequal lengths throw
        // instead of returning an empty array as the crypto helpers do.
        byte[] leftBytes;
        if (left == null || right == null)
        {
            throw new NullPointerException("left or right must not be null.");
        }
        else if (left.length != right.length)
        {
            throw new IllegalArgumentException("left and right must be the same length.");
        }
        else
        {
            leftBytes = new byte[left.length];
            for (int index = 0; index < left.length; index++)
            {
                leftBytes[index] = (byte) (left[index] ^ right[index]);
            }
        }

        return leftBytes;
    }

    /**
     * Shifts every byte in place; negative values shift left.
     *
     * @param keyInfoOne keyInfoOne
     * @param right move num
     * @return keyInfoOne array[]
     */
    public static byte[] shiftBytes(byte[] keyInfoOne, int right)
    {
        // The array is changed in place and the same instance returned. Each byte is shifted as a
        // sign-extended int and cut back to 8 bits: (byte) 0x3C shifted left 4 is 0x3C0, stored as
        // 0xC0; (byte) 0xC0 is −64, and −64 >> 6 is −1, stored as 0xFF. A shift of 0 leaves the
        // bytes as they are.
        byte[] result;
        if (keyInfoOne == null)
        {
            throw new NullPointerException("bytes must not be null.");
        }
        else
        {
            for (int i = 0; i < keyInfoOne.length; i++)
            {
                // Left shift
                if (right < 0)
                {
                    keyInfoOne[i] = (byte) (keyInfoOne[i] << (-right));
                }
                // Right shift
                else
                {
                    keyInfoOne[i] = (byte) (keyInfoOne[i] >> right);
                }
            }
            result = keyInfoOne;
        }
        return result;
    }

    /**
     * Derives an AES key from three 16-byte key parts and a salt with PBKDF2WithHmacSHA1.
     *
     * @param key1Bytes first key part, shifted in place
     * @param key2Bytes second key part
     * @param key3Bytes third key part
     * @param random salt
     * @return AES key
     * @throws NoSuchAlgorithmException no such algorithm exception
     * @throws InvalidKeySpecException invalid key exception
     */
    public static SecretKey deriveAesKey(byte[] key1Bytes, byte[] key2Bytes, byte[] key3Bytes,
        byte[] random) throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        // All three parts must be exactly 16 bytes, and a null part throws NullPointerException
        // here. key1Bytes is altered in place by the first shift, so calling again with the same
        // array derives from already-shifted bytes and yields a different key.
        if (key1Bytes.length != KEY_SIZE16
            || key2Bytes.length != KEY_SIZE16
            || key3Bytes.length != KEY_SIZE16)
        {
            throw new IllegalArgumentException("invalid data for generating the key.");
        }
        else
        {
            // Steps: shift each byte of part 1 left 4, XOR with part 2, shift each byte right 6,
            // XOR with part 3, then hex-encode the 16 bytes into a 32-character lowercase password
            // for PBKDF2. keyC is shifted in place, so keyD is the same array.
            shiftBytes(key1Bytes, -4);
            byte[] keyC = xorBytes(key1Bytes, key2Bytes);
            byte[] keyD = shiftBytes(keyC, 6);
            byte[] password = xorBytes(keyD, key3Bytes);
            String cPassword = bytesToHexLower(password);
            final String pbkdf2withhmacsha1 = "PBKDF2WithHmacSHA1";
            SecretKeyFactory factory = SecretKeyFactory.getInstance(pbkdf2withhmacsha1);
            // The salt, the 5000 iterations and the 128-bit length must match between the
            // encrypting and decrypting sides, or the derived keys differ.
            PBEKeySpec spec =
                new PBEKeySpec(cPassword.toCharArray(), random, DEFAULT_ITERATIONS, DEFAULT_KEY_SIZE);
            SecretKey tmpKey = factory.generateSecret(spec);
            // Rewrapping the PBKDF2 output as an "AES" key lets Cipher accept it; the raw bytes
            // stay the same.
            SecretKey returnSecretKey = new SecretKeySpec(tmpKey.getEncoded(), "AES");

            return returnSecretKey;
        }
    }

    /**
     * PBKDF2_HMAC_SHA256
     *
     * @param cPassword cPassword
     * @param salt salt
     * @param iterations iterations
     * @param dkLen output key len
     * @return byte array
     * @throws NoSuchAlgorithmException no such algorithm exception
     * @throws InvalidKeyException invalid key exception
     */
    public static byte[] pbkdf2HmacSha256(byte[] cPassword, byte[] salt, int iterations, int dkLen)
        throws NoSuchAlgorithmException, InvalidKeyException
    {
        final String pbkdf2HmacSha256 = "HmacSHA256";
        final int useAlgorithmLeftFlag = 0xff;
        final int shiftRight8 = 8;
        final int shiftRight16 = 16;
        final int shiftRight24 = 24;
        final int userSize = 4;
        // A null password or salt, a non-positive dkLen and an iteration count of zero all give an
        // empty array instead of an exception.
        if (cPassword == null || salt == null)
        {
            return new byte[0];
        }
        else if (dkLen <= 0 || iterations == 0)
        {
            return new byte[0];
        }
        else
        {
            SecretKeySpec keySpec = new SecretKeySpec(cPassword, pbkdf2HmacSha256);
            Mac mac = Mac.getInstance(pbkdf2HmacSha256);
            mac.init(keySpec);
            int macLen = mac.getMacLength();

            // 1. Calculate the number of blocks.
            int roundNum = (dkLen + macLen - 1) / macLen;
            byte[] result = new byte[roundNum * macLen];
            int resultOffset = 0;

            // 2. Calculate each block.
            for (int round = 1; round <= roundNum; round++)
            {
                // 2.1 U1 = salt || INT (round).
                int blockLength = salt.length + userSize;
                byte[] u = new byte[blockLength];

                int dstPos = blockLength - userSize;
                System.arraycopy(salt, 0, u, 0, salt.length);
                u[dstPos + 0] = (byte) (round >> shiftRight24);
                u[dstPos + 1] = (byte) (round >> shiftRight16);
                u[dstPos + 2] = (byte) (round >> shiftRight8);
                u[dstPos + 3] = (byte) (round >> 0);
                // 2.2 Iterative Computing
                for (int i = 0; i < iterations; i++)
                {
                    // U = PRF (P, U)
                    u = mac.doFinal(u);

                    // F = F XOR U
                    for (int j = 0; j < macLen; j++)
                    {
                        // The first pass hashes salt || INT(round) into U1 and each later pass
                        // hashes the previous U; every U is XORed into this block's slice of
                        // result, which starts as zeros, so the slice ends as U1 ^ U2 ^ … ^ Un.
                        // One Mac serves every pass because doFinal resets it for the next message
                        // while keeping the key.
                        result[resultOffset + j] ^= u[j] & useAlgorithmLeftFlag;
                    }
                }

                resultOffset += macLen;
            }

            // The buffer is trimmed only when dkLen is not a multiple of macLen; for dkLen 40 the
            // last 24 of 64 bytes are dropped.
            if ((dkLen % macLen) != 0)
            {
                byte[] tempResult = new byte[dkLen];
                System.arraycopy(result, 0, tempResult, 0, dkLen);
                result = tempResult;
            }

            return result;
        }
    }

    /**
     * Obtain the pinyin or pinyin first letter string of the Chinese character.
     *
     * @param token Chinese
     * @param actionType 0: first letter; otherwise full pinyin
     * @return pinyin
     */
    public static String toPinyinOrInitials(String token, int actionType)
    {
        // Null input gives ""; so does text that is blank after trimming or longer than 100
        // characters.
        String cnToPinyin;
        if (token == null)
        {
            cnToPinyin = "";
        }
        else
        {
            String cnStr = token.trim();
            final int cnLength = 100;
            if (TextUtils.isEmpty(cnStr) || cnStr.length() > cnLength)
            {
                return "";
            }
            char[] charArray = cnStr.toCharArray();
            // String Equal Length
            StringBuilder pinyinResult = new StringBuilder(charArray.length);
            StringBuilder initialResult = new StringBuilder(charArray.length);
            for (int i = 0; i < charArray.length; i++)
            {
                char charTmp = charArray[i];
                // Characters without a conversion (null) are copied unchanged into both results,
                // so digits, Latin letters and punctuation pass through. If the converter returned
                // "zhong" for a character, the full result would gain "zhong" and the initials
                // "z".
                String tmpStr = PinyinConverter.toPinyin(charArray[i]);
                if (tmpStr == null)
                {
                    tmpStr = String.valueOf(charArray[i]);
                }
                pinyinResult.append(tmpStr);

                if (tmpStr.length() > 0)
                {
                    initialResult.append(tmpStr.charAt(0));
                }
                else
                {
                    // An empty conversion adds nothing to the full result but adds the original
                    // character to the initials.
                    initialResult.append(charTmp);
                }
            }
            // actionType: 0: first letter, otherwise: pinyin
            if (actionType == 0)
            {
                cnToPinyin = initialResult.toString();
            }
            else
            {
                cnToPinyin = pinyinResult.toString();
            }
        }
        return cnToPinyin;
    }

    /**
     * Mask the character before the first "." in the IP address.
     *
     * @param ip IP address
     * @return Masked IP, empty if there is no "."
     */
    public static String maskIpSegment(String ip)
    {
        String maskedIp = "";
        if (TextUtils.isEmpty(ip))
        {
            maskedIp = "";
        }
        else
        {
            int dotIndex = ip.indexOf(".");
            if (dotIndex != -1)
            {
                int index = dotIndex - 1;
                if (index < 0)
                {
                    index = 0;
                }
                maskedIp = new StringBuilder(ip).replace(index, dotIndex, "0").toString();
            }
        }
        return maskedIp;
    }

    /**
     * Masks the deviceId before the first "-", keeping its first character and the character before "-".
     *
     * @param deviceId deviceId
     * @return Result, empty if there is no "-"
     */
    public static String maskDeviceIdPrefix(String deviceId)
    {
        String prefixMask = "";

        if (TextUtils.isEmpty(deviceId))
        {
            prefixMask = "";
        }
        else
        {
            // Keeps the first character and the one before the first dash, then "XX", then
            // everything from the dash on. Example: "abcdef-123" has its dash at 6, giving "a" +
            // "f" + "XX" + "-123" = "afXX-123". A dash at position 0 repeats it: "-12" gives
            // "--XX-12". No dash gives "".
            int dashIndex = deviceId.indexOf("-");
            if (dashIndex != -1)
            {
                int index = dashIndex - 1;
                if (index < 0)
                {
                    index = 0;
                }
                prefixMask =
                    new StringBuilder().append(deviceId.charAt(0)).append(deviceId.charAt(index))
                        .append("XX")
                        .append(deviceId.substring(dashIndex))
                        .toString();
            }
        }
        return prefixMask;
    }

    /**
     * Reads the whole stream into a string.
     *
     * @param is InputStream
     * @param charset charset
     * @return output result
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     * @throws IOException IOException
     */
    public static String readStreamToString(InputStream is, String charset)
        throws UnsupportedEncodingException, IOException
    {
        // Neither the reader nor the stream is closed, so the caller keeps ownership of is and
        // must close it. An unknown charset name throws UnsupportedEncodingException from the
        // InputStreamReader constructor before anything is read; the loop ends when read returns
        // −1.
        int size = 4096;
        int len;
        StringWriter writer = new StringWriter();

        Reader reader = new InputStreamReader(is, charset);
        char[] tmp = new char[size];
        while (-1 != (len = reader.read(tmp)))
        {
            writer.write(tmp, 0, len);
        }
        return writer.toString();
    }

    /**
     * Returns the host of an http or https URL.
     *
     * @param urlStr url string
     * @return host, empty if not an http(s) URL or malformed
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getHostByUri(String urlStr)
    {
        // Null or empty input is returned as it came (null stays null) rather than turned into "".
        boolean startsWithHttpOrHttps;
        if (TextUtils.isEmpty(urlStr))
        {
            TextMasker.traceQuietly(TAG_UriUtil, "url is null");
        }
        else
        {
            try
            {
                startsWithHttpOrHttps = URLUtil.isNetworkUrl(urlStr);
                if (!startsWithHttpOrHttps)
                {
                    TextMasker.trace(TAG_UriUtil, "url don't starts with http or https");
                    return "";
                }

                urlStr = urlStr.replaceAll("[\\\\#]", "/");
                URL urlInfo = new URL(urlStr);
                urlStr = urlInfo.getHost();
            }
            catch (MalformedURLException e)
            {
                urlStr = "";
                TextMasker.trace(TAG_UriUtil,
                    new StringBuilder().append("getHostByURI error  MalformedURLException : ")
                        .append(e.getMessage())
                        .toString());
            }
        }
        return urlStr;
    }

    /**
     * Converts an int IP address to dotted form.
     *
     * @param ip int form ip
     * @return dotted ip
     */
    public static String intToIpAddress(int ip)
    {
        long[] offsets = new long[4];
        int offsetsArrayLen = 4;
        offsets[0] = 0xFF;
        offsets[1] = 0xFF00;
        offsets[2] = 0xFF0000;
        offsets[3] = 0xFF000000;
        StringBuilder ipBuilder = new StringBuilder();
        for (int i = 0; i < offsetsArrayLen; i++)
        {
            // ip is sign-extended to long, and the last mask is the int literal 0xFF000000, also
            // sign-extended; when the top byte is 128 or more the shifted value is negative, and
            // the & 0xff below turns it back into 0–255. Example: a top byte of 0xC0 gives −64,
            // printed as 192.
            long j = (ip & offsets[i]) >> (8 * i);
            if (j < 0)
            {
                ipBuilder.append(j & 0xff);
            }
            else
            {
                ipBuilder.append(j);
            }

            if (i < offsets.length - 1)
            {
                ipBuilder.append(".");
            }
        }

        return ipBuilder.toString();
    }

    /**
     * Checking Legitimacy
     *
     * @param deviceId device id
     * @return legitimacy result
     */
    public static boolean isValidDeviceId(String deviceId)
    {
        // matches() requires the whole id to consist of letters, digits, '-' and '_'; a null or
        // empty id is rejected without logging, an id with other characters is logged at warn
        // level.
        final String legalChars = "[a-zA-Z0-9-_]+";

        if (TextUtils.isEmpty(deviceId))
        {
            return false;
        }

        boolean isValidDeviceId = deviceId.matches(legalChars);
        if (!isValidDeviceId)
        {
            ConnectionLog.log(LOG_LEVEL_WARN, "[DeviceIdCheck] check device failed, contains illegal chars.");
        }

        return isValidDeviceId;
    }

    /**
     * Parses an X.509 certificate from its encoded string form.
     *
     * @param certStr encoded certificate
     * @return certificate, or null
     */
    public static X509Certificate parseX509Certificate(String certStr)
    {
        if (TextUtils.isEmpty(certStr))
        {
            return null;
        }
        byte[] certBytes;
        try
        {
            // The text must be Base64 of the encoded certificate; invalid Base64 is caught and
            // treated as empty, so the method returns null instead of throwing.
            certBytes = Base64.decode(certStr, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e)
        {
            certBytes = new byte[0];
        }
        if (certBytes.length != 0)
        {
            try
            {
                // Any parse error is logged and ends in null, so null covers empty input, bad
                // Base64, unparseable data and a certificate that is not X.509.
                Certificate certificate = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certBytes));
                if (certificate instanceof X509Certificate)
                {
                    return (X509Certificate) certificate;
                }
            }
            catch (CertificateException e)
            {
                String message = Helpers.newBuilder("Failed to get cert: ").append(e.getMessage()).toString();
                // A parsed certificate of another type returns null.
                app.log2.Logger.error(true, "X509CertUtil", message);
            }
        }
        return null;
    }

    /**
     * Projection for media bucket queries.
     *
     * @return column names
     */
    public static String[] getBucketProjection()
    {
        // A new array is built on each call, so callers may modify it.
        return new String[] { "_data", "bucket_display_name", "media_type", "count(*)" };
    }

    /**
     * Projection for media file queries.
     *
     * @return column names
     */
    public static String[] getMediaProjection()
    {
        return new String[] { "_id", "_data", "media_type", "mime_type", "width", "height", "duration",
            "_display_name" };
    }

    public static InputMethodManager getInputMethodManager(Context context)
    {
        // Context.getSystemService(Class) needs API 23 or later; getInputMethodService below has
        // the same body.
        return context.getSystemService(InputMethodManager.class);
    }

    public static InputMethodManager getInputMethodService(Context context)
    {
        return context.getSystemService(InputMethodManager.class);
    }

    /**
     * Queries the home country from the verified app market provider and reports it to the source.
     *
     * @param source result holder
     * @param context context
     * @param selection query selection
     */
    public static void queryHomeCountry(TaskCompletionSource<String> source, Context context, String selection)
    {
        // The task in source gets an exception when the market package cannot be verified, when
        // the provider is not owned by that package, or when the query fails, finds no row or
        // yields a null value; otherwise it gets the home country. Those failure paths also clear
        // the stored home country.
        String homeCountry = null;
        Cursor cursor = null;
        String marketPackageName = null;
        try
        {
            ServiceVerifyKit.Builder builder = new ServiceVerifyKit.Builder();
            Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withdetailId");
            builder.setContext(context);
            builder.setIntent(intent, ServiceVerifyKit.Builder.ComponentType.ACTIVITY);
            // Every signature from MarketInfoResolver is added as an allowed package and signature
            // pair; on a wearable one more pair is allowed.
            MarketPackageInfo marketInfo = MarketInfoResolver.resolve(context);
            for (String signature : marketInfo.getSignatures())
            {
                builder.addCondition(marketInfo.getPackageName(), signature);
            }
            if (getDeviceType(context) == DEVICE_TYPE_WEARABLE)
            {
                builder.addCondition("com.huawei.appmarketwear",
                    "CE1EF7188F820973C191227D95D54311ED3A65EC83E37009E898A1C058BBC775");
            }
            // Any Throwable from the kit or the resolver is caught below and leaves
            // marketPackageName null, which the next step turns into a failed task.
            marketPackageName = builder.generate();
            String verifyLog =
                "genVerifiedPackageName, get market packageName from verify kit is: " + marketPackageName;
        }
        catch (Throwable t)
        {
            // A failed verification leaves the package name null.
        }

        Exception error;
        if (marketPackageName == null)
        {
            clearHomeCountry(context);
            error = new Exception("get verify market package name is null");
        }
        else
        {
            // Locale.ROOT keeps the formatting independent of the device locale; the authority is
            // the verified package name plus ".commondata".
            String uriStr = String.format(Locale.ROOT, "content://%s.commondata/item/1", marketPackageName);
            Uri uri = Uri.parse(uriStr);
            boolean isProviderValid = false;
            if (uri != null && !TextUtils.isEmpty(marketPackageName))
            {
                // The provider must resolve and belong to the verified package; a provider with
                // this authority owned by any other package is refused, so the query only reaches
                // the verified app.
                ProviderInfo info = context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
                if (info != null)
                {
                    ApplicationInfo applicationInfo = info.applicationInfo;
                    if (applicationInfo != null
                        && TextUtils.equals(marketPackageName, applicationInfo.packageName))
                    {
                        Helpers.concatObject("valid provider uri = ", uri);
                        isProviderValid = true;
                    }
                }
                else
                {
                    Helpers.concatObject("isProviderValid, invalid provider: ", uri);
                }
            }

            if (isProviderValid)
            {
                Uri queryUri = Uri.parse(uriStr);
                try
                {
                    // Only the first row is read. getColumnIndex returns −1 when "homecountry" is
                    // missing, and getString(−1) then throws, which the catch turns into a failed
                    // task.
                    cursor = context.getContentResolver().query(queryUri, null, selection, null, null);
                    if (cursor != null && cursor.moveToFirst())
                    {
                        homeCountry = cursor.getString(cursor.getColumnIndex("homecountry"));
                        if (homeCountry == null)
                        {
                            // Returning here still runs the finally block, which closes the cursor
                            // and clears the stored home country because homeCountry is null.
                            source.task.setException(new Exception("get homeCountry by provider is null"));
                            return;
                        }
                        // Both the current and the cached value are set; the effective duration is
                        // stored only when the provider has that column.
                        HomeCountryStore.getInstance(context).setHomeCountry(homeCountry);
                        HomeCountryStore.getInstance(context).setCachedHomeCountry(homeCountry);
                        if (cursor.getColumnIndex("effectiveduration") != -1)
                        {
                            long duration = cursor.getLong(cursor.getColumnIndex("effectiveduration"));
                            HomeCountryStore.getInstance(context).setEffectiveDuration(duration);
                        }
                        source.task.setResult(homeCountry);
                    }
                    else
                    {
                        source.task.setException(new Exception("cursor is null"));
                    }
                }
                catch (Exception e)
                {
                    source.task.setException(new Exception("query cursor exception"));
                }
                finally
                {
                    if (cursor != null)
                    {
                        try
                        {
                            cursor.close();
                        }
                        catch (Exception e)
                        {
                            source.task.setException(new Exception("close cursor exception"));
                        }
                    }
                    // Every path that did not obtain a non-empty home country, including the
                    // exception paths, clears the stored values here.
                    if (TextUtils.isEmpty(homeCountry))
                    {
                        clearHomeCountry(context);
                    }
                }
                return;
            }
            // Reached only when the provider check failed.
            clearHomeCountry(context);
            error = new Exception("homeCountry uri is invalid");
        }
        source.task.setException(error);
    }

    /**
     * Clears the stored home country.
     *
     * @param context context
     */
    public static void clearHomeCountry(Context context)
    {
        // Both the current value and the cached copy are reset, so a later read finds neither.
        HomeCountryStore.getInstance(context).setHomeCountry(null);
        HomeCountryStore.getInstance(context).clearCache();
    }

    /**
     * Logs an AwarenessClient key.
     *
     * @param keyName keyName
     * @param value value
     */
    public static void logAwarenessClient(String keyName, String value)
    {
        // Returns without action when either argument is null; after the check only the key name
        // is used.
        if (keyName == null || value == null)
        {
            return;
        }

        Helpers.concatTwo("CAWARENESS_CLIENT_", keyName);
    }

    /**
     * Logs an AwarenessClient key.
     *
     * @param keyName keyName
     * @param value value
     */
    public static void logAwarenessClientIfPresent(String keyName, String value)
    {
        if (keyName == null || value == null)
        {
            return;
        }

        Helpers.concatTwo("CAWARENESS_CLIENT_", keyName);
    }

    /**
     * Obtain the debuggable in app info.
     *
     * @param context context
     * @return true: debuggable, false: not debuggable
     */
    public static boolean isDebuggable(Context context)
    {
        boolean result;
        // A null context or null application info gives false; otherwise the debuggable bit from
        // the manifest decides.
        result = context != null
            && context.getApplicationInfo() != null
            && ((context.getApplicationInfo().flags & APP_FLAG_DEBUGGABLE) != 0);
        return result;
    }

    /**
     * Throws a NullPointerException with the message if the value is null.
     *
     * @param value value
     * @param message message
     * @param <T> T
     * @return value
     */
    public static <T> T requireNonNull(final T value, final String message)
    {
        if (value == null)
        {
            throw new NullPointerException(message);
        }

        return value;
    }

    /**
     * Check the result with a condition.
     *
     * @param isValid isValid
     * @param message message
     */
    public static void checkArgument(boolean isValid, final String message)
    {
        if (!isValid)
        {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Array computing
     *
     * @param array String array
     * @return true if null or empty
     */
    public static boolean isArrayEmpty(String[] array)
    {
        boolean status = false;

        if (array == null || array.length == 0)
        {
            status = true;
        }
        return status;
    }

    /**
     * Unescape Json
     *
     * @param input String
     * @return Unescaped string
     * @throws IOException IOException
     */
    public static String unescapeJson(String input) throws IOException
    {
        String unescapedString;

        if (input == null)
        {
            unescapedString = "";
        }
        else
        {
            StringWriter out = new StringWriter(input.length());
            StringBuilder unicode = new StringBuilder(4);
            boolean hadSlash = false;
            boolean inUnicode = false;

            for (char ch : input.toCharArray())
            {
                if (inUnicode)
                {
                    unicode.append(ch);
                    if (unicode.length() == 4)
                    {
                        try
                        {
                            int value = Integer.parseInt(unicode.toString(), 16);
                            out.write(value);
                        }
                        catch (NumberFormatException e)
                        {
                            ConnectionLog.log(LOG_LEVEL_WARN, "[Remote] String escape failed.");
                            break;
                        }
                        unicode.setLength(0);
                        inUnicode = false;
                        hadSlash = false;
                    }
                    continue;
                }

                if (hadSlash)
                {
                    switch (ch)
                    {
                        case '\\':
                            out.write('\\');
                            break;
                        case 'b':
                            out.write('\b');
                            break;
                        case 'n':
                            out.write('\n');
                            break;
                        case 't':
                            out.write('\t');
                            break;
                        case 'f':
                            out.write('\f');
                            break;
                        case '"':
                            out.write('"');
                            break;
                        case '\'':
                            out.write('\'');
                            break;
                        case 'r':
                            out.write('\r');
                            break;
                        case 'u':
                            inUnicode = true;
                            break;
                        // Unknown escapes, including \/ and \x, keep the character and drop the
                        // backslash, so \x becomes x.
                        default:
                            out.write(ch);
                            break;
                    }
                    hadSlash = false;
                    continue;
                }

                if (ch == '\\')
                {
                    hadSlash = true;
                    continue;
                }

                out.write(ch);
            }

            if (hadSlash)
            {
                out.write('\\');
            }
            unescapedString = out.toString();
        }

        return unescapedString;
    }

    /**
     * Decide if the Response is a successful request.
     *
     * @param code request code
     * @return true: succeeded, false: failed
     */
    public static boolean isHttpSuccessCode(int code)
    {
        // Integer division maps 200 to 299 onto 2; 199 gives 1 and 300 gives 3, so only the 2xx
        // range passes.
        return (code / 100) == 2;
    }

    /**
     * Verify the length of the data.
     *
     * @param data base64 data
     * @return true: pass, false: not pass
     */
    public static boolean isSizeWithinLimit(String data)
    {
        if (TextUtils.isEmpty(data))
        {
            return false;
        }
        // Counts characters, not decoded bytes; null and "" are rejected rather than counted as
        // small.
        return data.length() <= MAX_IMAGE_SIZE;
    }

    /**
     * Whether the Uri is a MediaStore content Uri.
     *
     * @param uri uri
     * @return return
     */
    public static boolean isMediaContentUri(Uri uri)
    {
        return uri != null
            && "content".equals(uri.getScheme())
            && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * If a Uri is a Video address, return true; otherwise, return false.
     *
     * @param uri uri
     * @return return
     */
    public static boolean isVideoUri(Uri uri)
    {
        return uri.getPathSegments().contains("video");
    }

    /**
     * hide keyboard
     *
     * @param activity activity
     */
    public static void hideKeyboard(Activity activity)
    {
        if (activity == null)
        {
            return;
        }

        InputMethodManager imm =
            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
        {
            return;
        }

        // Falls back to the decor view when nothing has focus, since hideSoftInputFromWindow only
        // needs a token from the activity's window; a view not yet attached has no token and the
        // method returns.
        View currentView = activity.getCurrentFocus();
        if (currentView == null)
        {
            currentView = activity.getWindow().getDecorView();
        }

        if (currentView.getWindowToken() == null)
        {
            return;
        }
        // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays up.
        imm.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Checks whether reading extras from the intent fails.
     *
     * @param intent intent
     * @return true if the intent is null or cannot be read
     */
    public static boolean hasIntentBomb(Intent intent)
    {
        boolean hasBomb = true;
        if (intent == null)
        {
            app.log2.Logger.warn(true, "IntentUtils", "intent is null");
        }
        else if (intent instanceof SafeIntent)
        {
            app.log2.Logger.info(true, "IntentUtils", "safe intent");
            // A SafeIntent reads every extra behind its own guard, so it cannot fail here.
            hasBomb = false;
        }
        else
        {
            try
            {
                // Reading any extra forces the whole extras bundle to be unparcelled, so a
                // malformed parcel or an unknown Parcelable class fails here instead of later in
                // the caller; the key itself does not matter.
                intent.getStringExtra("ANYTHING");
                hasBomb = false;
            }
            catch (Throwable t)
            {
                // The extras could not be unparcelled.
            }
        }
        if (hasBomb)
        {
            app.log2.Logger.warn(true, "IntentUtils", "hasIntentBomb");
        }
        return hasBomb;
    }

    public static void sendPackageBroadcast(Context context, Intent intent, String permission)
    {
        if ((context == null) || (intent == null))
        {
            return;
        }
        // Setting the package changes the caller's intent and limits delivery to receivers in this
        // app; a null permission means receivers need none.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent, permission);
    }

    public static void sendLocalBroadcast(Context context, Intent intent)
    {
        if (context != null && intent != null)
        {
            // LocalBroadcastManager delivers only inside this process, so no other app sees the
            // intent.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void registerReceiverSafely(Context context, BroadcastReceiver receiver,
        IntentFilter intentFilter)
    {
        if (context == null || receiver == null || intentFilter == null)
        {
            return;
        }
        // Null arguments are ignored, but nothing prevents double registration; each receiver must
        // later go through unregisterReceiverSafely, whose unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        context.registerReceiver(receiver, intentFilter);
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver)
    {
        if (context == null || receiver == null)
        {
            return;
        }
        context.unregisterReceiver(receiver);
    }

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver,
        IntentFilter filter)
    {
        if (context == null || receiver == null || filter == null)
        {
            return;
        }
        // Local receivers are kept apart from context receivers: one registered here must be
        // removed with unregisterLocalReceiver, not unregisterReceiverSafely.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver)
    {
        if (context == null || receiver == null)
        {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static int indexOfString(List<String> list, String str)
    {
        // 0 is returned for a null or empty list and when str is absent, as well as for a match at
        // index 0, so callers cannot tell a miss from the first item. TextUtils.equals treats two
        // nulls as equal.
        if ((list == null) || (list.isEmpty()))
        {
            return 0;
        }
        for (int index = 0; index < list.size(); index++)
        {
            if (TextUtils.equals(str, (String) list.get(index)))
            {
                return index;
            }
        }

        return 0;
    }

    public static String getNextItem(List<String> list, String current, boolean findNext)
    {
        String result = "";
        if ((list == null) || (list.isEmpty()))
        {
            return result;
        }
        // Moves cyclically, looking current up with equals. With [a, b, c]: next of c is a,
        // previous of a is c, and an unknown current gives a in either direction.
        int curIndex = list.indexOf(current);
        if (curIndex == -1)
        {
            return list.get(0);
        }

        int index;
        if (findNext)
        {
            if (curIndex == list.size() - 1)
            {
                index = 0;
            }
            else
            {
                index = curIndex + 1;
            }

        }
        else
        {
            if (curIndex == 0)
            {
                curIndex = list.size();
            }
            index = curIndex - 1;
        }

        if ((index >= list.size()) || (index < 0))
        {
            return result;
        }

        return list.get(index);
    }

    public static void adjustLayoutMargins(Context context, LinearLayout view)
    {
        if ((view == null) || (context == null))
        {
            return;
        }

        // Margins change only when CapabilityChecker.shouldAdaptMargins() is true and the view's
        // params are FrameLayout.LayoutParams; otherwise the view is left alone.
        if (!CapabilityChecker.shouldAdaptMargins())
        {
            return;
        }

        FrameLayout.LayoutParams lpObj = null;
        ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
        if (!(layoutParam instanceof FrameLayout.LayoutParams))
        {
            return;
        }
        lpObj = (FrameLayout.LayoutParams) layoutParam;

        // 8 dp on both sides when wide margins apply, otherwise 0; start and end follow the layout
        // direction, and setLayoutParams then requests a new layout.
        if (CapabilityChecker.useWideMargins())
        {
            lpObj.setMarginStart(LayoutUtil.dpToPx(context, 8.0F));
            lpObj.setMarginEnd(LayoutUtil.dpToPx(context, 8.0F));
        }
        else
        {
            lpObj.setMarginStart(LayoutUtil.dpToPx(context, 0.0F));
            lpObj.setMarginEnd(LayoutUtil.dpToPx(context, 0.0F));
        }

        view.setLayoutParams(lpObj);
    }

    public static void logRemoteControlInfo(String logStr)
    {
        // Copying the field into a local means a concurrent reset of remoteLogger to null between
        // the check and the call cannot cause a NullPointerException; with no logger the message
        // is dropped.
        TraceLogger logger = remoteLogger;
        if (logger != null)
        {
            logger.info(true, "RemoteControl", logStr);
        }
    }

    public static void logRemoteControlError(String logStr)
    {
        TraceLogger logger = remoteLogger;
        if (logger != null)
        {
            logger.error(true, "RemoteControl", logStr);
        }
    }

    public static String ensureLeadingSlash(String path)
    {
        // All leading slashes are skipped and exactly one is prefixed: "//a/b" and "a/b" both give
        // "/a/b", while "" and "///" give "/". A null path throws NullPointerException.
        int beginIndex = 0;
        int pathLength = path.length();
        if (pathLength > 0)
        {
            for (; beginIndex < pathLength && path.charAt(beginIndex) == '/'; beginIndex++)
            {
            }
        }

        return Helpers.newBuilder("/").append(path.substring(beginIndex)).toString();
    }

    /**
     * Parse response.
     *
     * @param response Response
     * @return Result
     */
    public static ResponseInfo parseResponse(Response response)
    {
        ResponseInfo responseInfo = new ResponseInfo();
        // The UNKNOWN_ERROR code set here is what callers get for a null response, a missing or
        // empty body, or a read failure.
        responseInfo.setCode(RespStatus.Status.UNKNOWN_ERROR.getErrorCode());

        if (response == null)
        {
            ConnectionLog.log(LOG_LEVEL_INFO, "[Remote] response is null, can't parse.");
            return responseInfo;
        }

        try
        {
            ResponseBody body = response.body();
            if (body == null)
            {
                return responseInfo;
            }

            // string() reads the whole body and closes it, so the body cannot be read again after
            // this call.
            String responseBodyStr = body.string();
            if (TextUtils.isEmpty(responseBodyStr))
            {
                return responseInfo;
            }

            // parseJson throws IOException for invalid JSON, caught below, so a malformed body
            // also falls back to the UNKNOWN_ERROR default.
            responseInfo = parseJson(responseBodyStr, ResponseInfo.class);
        }
        catch (IOException e)
        {
            ConnectionLog.log(LOG_LEVEL_INFO, "[Remote] parse response body failed.");
            return responseInfo;
        }

        return responseInfo;
    }

    /**
     * Convert JsonString to T object.
     *
     * @param jsonStr jsonStr
     * @param tClass tClass
     * @param <T> T
     * @return T object
     * @throws IOException on empty or invalid JSON
     */
    public static <T> T parseJson(String jsonStr, Class<T> tClass) throws IOException
    {
        // JSONException and NumberFormatException from fastjson are rewrapped as IOException so
        // callers handle one checked type; other runtime exceptions pass through unchanged.
        if (TextUtils.isEmpty(jsonStr))
        {
            throw new IOException("Empty Json String");
        }

        T resultObj;
        try
        {
            resultObj = JSON.parseObject(jsonStr, tClass);
        }
        catch (JSONException e)
        {
            throw new IOException(e.getMessage());
        }
        catch (NumberFormatException e)
        {
            throw new IOException(e.getMessage());
        }
        return resultObj;
    }

    public static <T> String toJsonString(T srcObj) throws IOException
    {
        // Null and String inputs are refused with IOException; fastjson would serialize a String
        // as a quoted JSON string literal rather than an object.
        if (srcObj == null)
        {
            ConnectionLog.log(LOG_LEVEL_WARN, "[JsonUtils] can't parse null to json string.");
            throw new IOException("srcObj is null.");
        }

        if (srcObj instanceof String)
        {
            ConnectionLog.log(LOG_LEVEL_WARN, "[JsonUtils] can't parse string to json string.");
            throw new IOException("srcObj is String instance.");
        }

        try
        {
            return JSON.toJSONString(srcObj);
        }
        catch (JSONException e)
        {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Whether the device id is in the list.
     *
     * @param deviceId device id
     * @param devices device list
     * @return true if found
     */
    public static boolean containsDevice(String deviceId, ArrayList<DeviceInfoTable> devices)
    {
        // Matches by device id with TextUtils.equals and skips null entries; an empty id or an
        // empty or null list gives false.
        if (!TextUtils.isEmpty(deviceId) && devices != null && !devices.isEmpty())
        {
            for (DeviceInfoTable table : devices)
            {
                if (table != null && TextUtils.equals(deviceId, table.getDeviceId()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Set the color of the status bar.
     *
     * @param color color
     * @param activity activity
     */
    public static void setStatusBarColor(final int color, Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        Window window = activity.getWindow();
        if (window == null)
        {
            app.log2.Logger.debug(true, "CommonUtils2", " window is null");
            return;
        }
        // The status bar color only takes effect while the window draws the system bar
        // backgrounds, so the flag is added before the color is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Obtain the foreground style suited to a background color.
     *
     * @param color background color
     * @return foreground color style, 0 or 1
     */
    public static int getContrastTextColor(int color)
    {
        // When EmuiInfo.isEmui() is true the ImmersionStyle suggestion is returned and the formula
        // below is skipped.
        if (EmuiInfo.isEmui())
        {
            return ImmersionStyle.getSuggestionForgroundColorStyle(color);
        }

        // A color with alpha below 128 (mostly transparent) gets style 0 whatever its RGB.
        if (Color.alpha(color) < 128)
        {
            return 0;
        }

        // Only the rrggbb value is used.
        int colorBackGround = color & 0xffffff;

        // Perceived brightness with weights 0.299, 0.587 and 0.114, scaled to 0–1; level is its
        // inverse. White gives brightness 1, level 0, style 0; black gives level 1, style 1; pure
        // red gives brightness 0.299, level 0.701, style 1.
        double levelTemp =
            (0.299 * Color.red(colorBackGround)
                + 0.587 * Color.green(colorBackGround)
                + 0.114 * Color.blue(colorBackGround)) / 255;
        double level = (double) 1 - levelTemp;

        if (level < 0.5)
        {
            return 0;
        }
        return 1;
    }

    /**
     * Convert dpToPx
     *
     * @param context Context
     * @param dp dpToPx
     * @return Result
     */
    public static int dpToPx(Context context, float dp)
    {
        final float half = 0.5F;
        if (context == null)
        {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 8 dp at
        // density 2.75 is 22.0, giving 22; 3 dp at density 2.625 is 7.875, giving 8. A null
        // context gives 0.
        return (int) ((dp * scale) + half);
    }

    /**
     * Builds the security component log tag.
     *
     * @param keyString keyString
     * @return tag
     */
    public static String buildSecurityTag(String keyString)
    {
        // Returns the prefix joined to keyString and writes nothing itself.
        return Helpers.joinStrings(SECURITY_TAG_PREFIX, keyString);
    }

    /**
     * Builds the security component log tag.
     *
     * @param keyString keyString
     * @return tag
     */
    public static String buildSecurityLogTag(String keyString)
    {
        return Helpers.joinStrings(SECURITY_TAG_PREFIX, keyString);
    }

    /**
     * Security component log.
     *
     * @param className className
     * @param keyString keyString
     */
    public static void logSecurityComp(String className, String keyString)
    {
        Helpers.concatTwo(SECURITY_TAG_PREFIX, className);
    }

    /**
     * Builds a log message with the caller's location; the message is not written anywhere.
     *
     * @param keyStr keyStr
     * @param value value
     */
    public static void logStackTraceError(String keyStr, String value)
    {
        TextUtils.isEmpty(keyStr);
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        StringBuilder msg = new StringBuilder(LOGBUILD_LIMIT_LENGTH);
        if (stack.length <= 1)
        {
            msg.append(value);
        }
        else
        {
            // The frame at LOG_INDEX_3 supplies the thread name, class, method and line placed
            // before the value.
            StackTraceElement callTrace = stack[LOG_INDEX_3];
            msg.append("[")
                .append(Thread.currentThread().getName())
                .append("]")
                .append(callTrace.getClassName())
                .append(".")
                .append(callTrace.getMethodName())
                .append("(")
                .append(callTrace.getLineNumber())
                .append(")")
                .append(">>>>>>>>>")
                .append(value);
        }
        msg.toString();
    }

    /**
     * Builds a log message with the caller's location; the message is not written anywhere.
     *
     * @param keyStr keyStr
     * @param value value
     */
    public static void logStackTraceInfo(String keyStr, String value)
    {
        TextUtils.isEmpty(keyStr);
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        StringBuilder msg = new StringBuilder(LOGBUILD_LIMIT_LENGTH);
        if (stack.length <= 1)
        {
            msg.append(value);
        }
        else
        {
            StackTraceElement callTrace = stack[LOG_INDEX_3];
            msg.append("[")
                .append(Thread.currentThread().getName())
                .append("]")
                .append(callTrace.getClassName())
                .append(".")
                .append(callTrace.getMethodName())
                .append("(")
                .append(callTrace.getLineNumber())
                .append(")")
                .append(">>>>>>>>>")
                .append(value);
        }
        msg.toString();
    }

    /**
     * Builds a log message with the caller's location; the message is not written anywhere.
     *
     * @param keyStr keyStr
     * @param value value
     */
    public static void logStackTraceDebug(String keyStr, String value)
    {
        TextUtils.isEmpty(keyStr);
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        StringBuilder msg = new StringBuilder(LOGBUILD_LIMIT_LENGTH);
        if (stack.length <= 1)
        {
            msg.append(value);
        }
        else
        {
            StackTraceElement callTrace = stack[LOG_INDEX_3];
            msg.append("[")
                .append(Thread.currentThread().getName())
                .append("]")
                .append(callTrace.getClassName())
                .append(".")
                .append(callTrace.getMethodName())
                .append("(")
                .append(callTrace.getLineNumber())
                .append(")")
                .append(">>>>>>>>>")
                .append(value);
        }
        msg.toString();
    }

    /**
     * Security component error log.
     *
     * @param keyString keyString
     * @param value value
     * @param throwable throwable
     */
    public static void logErrorWithThrowable(String keyString, String value, Throwable throwable)
    {
        buildSecurityLogTag(keyString);
    }

    /**
     * Returns the string resource for a source type.
     *
     * @param type type
     * @return resource id, -1 if unknown
     */
    public static int getTypeStringRes(int type)
    {
        // Maps a source type code to a string resource id; any other code gives −1, which is not a
        // valid resource id, so callers must check it before a lookup.
        int resid;
        switch (type)
        {
            case 2:
                resid = R.string.dtmb;
                return resid;
            case 3:
                resid = R.string.av;
                return resid;
            case 9:
                resid = R.string.hdmi1;
                return resid;
            case 10:
                resid = R.string.hdmi2;
                return resid;
            case 11:
                resid = R.string.hdmi3;
                return resid;
            case 12:
                resid = R.string.hdmi4;
                return resid;
            case 13:
                resid = R.string.media;
                return resid;
            default:
                resid = -1;
                return resid;
        }
    }

    public static void initApplicationContext(Context context)
    {
        // Only the first non-null context is kept, and as its application context, so the stored
        // value does not hold on to an Activity passed in. getAppContext does not read this field.
        if (context != null && applicationContext == null)
        {
            applicationContext = context.getApplicationContext();
        }
    }

    public static void closeQuietly(Closeable closeable)
    {
        // Only IOException is swallowed; a runtime exception from close still propagates.
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                // do nothing
            }
        }
    }

    @SuppressLint("NewApi")
    public static boolean isTraceEnabled()
    {
        try
        {
            // Trace.isEnabled() exists from API 29; on older releases calling it throws
            // NoSuchMethodError, caught below, and the hidden isTagEnabled(long) is used instead.
            // Once that reflection has succeeded, isTagEnabledMethod is non-null and later calls
            // go straight to it.
            if (isTagEnabledMethod == null)
            {
                return Trace.isEnabled();
            }
        }
        catch (NoSuchMethodError | NoClassDefFoundError noSuchMethodError)
        {
            // fall back to reflection
        }
        boolean isEnabled = false;
        try
        {
            if (isTagEnabledMethod == null)
            {
                // The tag is read before the method is looked up, so if either step fails
                // isTagEnabledMethod stays null and the lookup is retried on the next call.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            isEnabled = ((Boolean) isTagEnabledMethod.invoke(null, traceTagApp)).booleanValue();
        }
        catch (Exception e)
        {
            // An exception thrown inside isTagEnabled itself is unwrapped and rethrown; reflection
            // failures such as a missing field or method give false.
            if (e instanceof InvocationTargetException)
            {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException)
                {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            Helpers.concatThree("Unable to call ", "isTagEnabled", " via reflection");
        }
        return isEnabled;
    }

    public static boolean isFloatEqual(float f1, float f2)
    {
        // new BigDecimal(float) widens to double and keeps the exact binary value, and compareTo
        // ignores scale, so this is exact equality: two floats match only when they hold the same
        // value, with 0.0f and −0.0f counted equal. NaN or an infinity throws
        // NumberFormatException from the constructor.
        BigDecimal firstData = new BigDecimal(f1);
        BigDecimal secondData = new BigDecimal(f2);
        return firstData.compareTo(secondData) == 0;
    }

    public static long getServerCurrentTime()
    {
        return InstantMessageManager.getInstance().getServerCurrentTime();
    }

    /**
     * Returns the host of a network URL, or the value itself if it is not one.
     *
     * @param url data
     * @return host or url, null if empty
     */
    public static String normalizeWhiteListUrl(String url)
    {
        String host;
        // Three outcomes: null for empty input, the input unchanged when it is not an http or
        // https URL, and otherwise the host, which getHostByUri returns as "" for a malformed URL.
        if (TextUtils.isEmpty(url))
        {
            TextMasker.traceQuietly(TAG_UriUtil, "whiteListUrl is null");
            return null;
        }
        if (!URLUtil.isNetworkUrl(url))
        {
            return url;
        }
        host = CommonUtils.getHostByUri(url);
        return host;
    }

    /**
     * Stores the application context.
     *
     * @param context context
     */
    public static void setAppContext(Context context)
    {
        // Stores the application context, not the given one, and unlike initApplicationContext
        // each non-null call replaces the previous value.
        if (context != null)
        {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Length in bytes of the file at the path, 0 when there is none.
     *
     * @param path file path
     * @return size in bytes
     */
    public static long getFileSize(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return 0;
        }
        File file = new File(path);
        // isFile() is false for directories and missing paths, which both give 0, as does an empty
        // file.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * Returns the stored application context, or the environment's one.
     *
     * @return app context
     */
    public static Context getAppContext()
    {
        // Reads only appContext, set by setAppContext; when it is null AppEnvironment.appContext
        // is returned, which may itself be null.
        Context context = appContext;
        if (context != null)
        {
            return context;
        }
        return AppEnvironment.appContext;
    }

    public static Optional<Parcelable> getParcelableExtraOptional(Intent intent, String key)
    {
        if (intent == null)
        {
            return Optional.empty();
        }
        // getParcelableExtra unparcels the extras, which can throw for a malformed bundle or
        // unknown class, and throws ClassCastException when the extra is not a Parcelable; every
        // RuntimeException, like a missing extra, gives an empty Optional.
        try
        {
            Parcelable data = intent.getParcelableExtra(key);
            if (data == null)
            {
                return Optional.empty();
            }
            return Optional.of(data);
        }
        catch (RuntimeException ex)
        {
            return Optional.empty();
        }
    }

    public static Interpolator loadInterpolator(Context context, int resId)
        throws Resources.NotFoundException
    {
        // An unknown resource id throws Resources.NotFoundException to the caller.
        return AnimationUtils.loadInterpolator(context, resId);
    }

    public static <T> ObjectAnimator createPathAnimator(T t, Property<T, PointF> property, Path path)
    {
        // With a null converter the path's points feed the PointF property directly, so the
        // animator moves the target along path.
        return ObjectAnimator.ofObject(t, property, null, path);
    }

    public static PropertyValuesHolder createPropertyValuesHolder(Property<?, PointF> property,
        Path path)
    {
        // Holds the same path-driven PointF values as createPathAnimator, for combining with other
        // holders in one animator.
        return PropertyValuesHolder.ofObject(property, null, path);
    }

    @SuppressLint("SoonBlockedPrivateApi")
    public static void setCanvasZ(Canvas canvas, boolean enabled)
    {
        // API 29 and later use the public enableZ and disableZ; API 28 throws
        // IllegalStateException; earlier releases call the hidden barrier methods by reflection.
        if (Build.VERSION.SDK_INT >= 29)
        {
            if (enabled)
            {
                canvas.enableZ();
            }
            else
            {
                canvas.disableZ();
            }
        }
        else if (Build.VERSION.SDK_INT == VERSION_CODE_PIE)
        {
            throw new IllegalStateException("This method doesn't work on Pie!");
        }
        else
        {
            // The lookup runs once per process; barrierInitialized is set even when a method is
            // missing, and a missing method then turns the matching call into a no-op instead of
            // an error.
            if (!barrierInitialized)
            {
                try
                {
                    reorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier");
                    reorderBarrierMethod.setAccessible(true);
                    inorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier");
                    inorderBarrierMethod.setAccessible(true);
                }
                catch (NoSuchMethodException ignored)
                {
                    // ignore
                }
                barrierInitialized = true;
            }
            try
            {
                if (enabled && reorderBarrierMethod != null)
                {
                    reorderBarrierMethod.invoke(canvas);
                }
                if (!enabled && inorderBarrierMethod != null)
                {
                    inorderBarrierMethod.invoke(canvas);
                }
            }
            catch (IllegalAccessException ex)
            {
                // ignore
            }
            catch (InvocationTargetException ex)
            {
                // An exception thrown by the barrier method itself is rethrown wrapped in
                // RuntimeException, while IllegalAccessException is ignored.
                throw new RuntimeException(ex.getCause());
            }
        }
    }

    public static int getSoftKeyboardHeight(Activity activity)
    {
        if (activity == null)
        {
            return 0;
        }

        boolean isLandscape = ScreenUtils.isLandscape(activity);
        // Uses the real screen height, including system bars, minus the bottom of the visible
        // frame; in portrait the navigation bar height is also subtracted, since it lies below the
        // visible frame without being keyboard. In landscape nothing is subtracted for it.
        int screenHeight = ScreenUtils.getRealScreenHeight(activity.getWindowManager());
        Rect rect = new Rect();

        // Obtain the visible area of the screen
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);

        int navigationBarHeight = 0;
        if (!isLandscape && ScreenUtils.hasNavigationBar(activity))
        {
            navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity, isLandscape);
        }

        // Negative differences clamp to 0. Example: screen 2340, visible bottom 1400 and
        // navigation bar 120 give 820, which lies inside (300, 1500), so it is saved under
        // "key_soft_keyboard_height" and returned; a closed keyboard gives about 0 and nothing is
        // saved.
        int realSoftKeyboardHeight =
            screenHeight - rect.bottom - navigationBarHeight > 0 ? screenHeight - rect.bottom
                - navigationBarHeight : 0;
        if (realSoftKeyboardHeight > SAMPLE_SIZE && realSoftKeyboardHeight < MAX_SAMPLE_SIZE)
        {
            PreferenceStore.putPreference((Context) activity, "key_soft_keyboard_height",
                (Object) Integer.valueOf(realSoftKeyboardHeight));
            return realSoftKeyboardHeight;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Determines the image type of a stream with the given parsers.
     *
     * @param parsers parsers
     * @param inputStream data
     * @param byteArrayPool byteArrayPool
     * @return ImageType
     * @throws IOException IO exception
     */
    public static ImageHeaderParser.ImageType getImageType(final List<ImageHeaderParser> parsers,
        final InputStream inputStream, final ArrayPool byteArrayPool) throws IOException
    {
        // A null stream gives UNKNOWN without asking any parser.
        if (inputStream == null)
        {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        InputStream convertedData = inputStream;
        // Streams without mark support are wrapped in a buffered stream backed by byteArrayPool so
        // each parser can be rewound; the wrapper is not closed here and the caller's stream stays
        // open.
        if (!convertedData.markSupported())
        {
            convertedData = new RecyclableBufferedInputStream(convertedData, byteArrayPool);
        }
        // Marking once and resetting after each parser makes every parser read from the same
        // start; a parser that reads past the 5 MiB limit invalidates the mark and reset() throws
        // IOException.
        convertedData.mark(MARK_READ_LIMIT);
        int size = parsers.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try
            {
                type = parser.getType(convertedData);
            }
            finally
            {
                // reset() sits in finally, so even a parser that throws leaves the stream back at
                // the mark before the exception propagates.
                convertedData.reset();
            }

            // Parser order sets priority: the first non-UNKNOWN answer wins and later parsers are
            // not asked.
            if (type != ImageHeaderParser.ImageType.UNKNOWN)
            {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Determines the image type of a buffer with the given parsers.
     *
     * @param parsers parsers
     * @param buffer data
     * @return ImageType
     * @throws IOException IO exception
     */
    public static ImageHeaderParser.ImageType getImageType(final List<ImageHeaderParser> parsers,
        final ByteBuffer buffer) throws IOException
    {
        if (buffer == null)
        {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++)
        {
            // The position is saved and restored around each parser, so every parser starts at the
            // same offset and the caller's buffer position is unchanged on return.
            int position = buffer.position();
            ImageHeaderParser.ImageType type;
            try
            {
                type = parsers.get(i).getType(buffer);
            }
            finally
            {
                buffer.position(position);
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN)
            {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Reads an image's type with one header parser (as Glide's own reader does).
     */
    public interface TypeReader
    {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Reads an image's orientation with one header parser, -1 when it cannot.
     */
    public interface OrientationReader
    {
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Determines the image type with a reader applied to each parser.
     *
     * @param parsers parsers
     * @param reader reader
     * @return ImageType
     * @throws IOException IO exception
     */
    public static ImageHeaderParser.ImageType getImageType(final List<ImageHeaderParser> parsers,
        final TypeReader reader) throws IOException
    {
        // The reader receives each parser in turn and must do its own rewinding; the first
        // non-UNKNOWN type wins, and an empty parser list gives UNKNOWN.
        int size = parsers.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser.ImageType type = reader.getType(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN)
            {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Wraps a class or parameterized type.
     *
     * @param getType type
     * @return canonical type
     */
    public static Type canonicalizeType(Type getType)
    {
        // Only Class and ParameterizedType are handled; other Type kinds such as GenericArrayType
        // and WildcardType are returned unchanged.
        if (getType instanceof Class)
        {
            return (Class<?>) getType;
        }
        else if (getType instanceof ParameterizedType)
        {
            ParameterizedType p = (ParameterizedType) getType;

            // The parameterized type is rebuilt through Gson's $Gson$Types from its owner, raw
            // type and arguments, giving Gson's own implementation in place of the platform one.
            return com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(p.getOwnerType(), p.getRawType(), p.getActualTypeArguments());
        }
        return getType;
    }

    /**
     * Popup keyboard
     *
     * @param activity activity
     * @param view view
     */
    public static void showSoftInput(Activity activity, View view)
    {
        // Does nothing for a null or no longer alive activity or a null view; focus is requested
        // first so the input method attaches to this view.
        if (activity == null || !ActivityUtils.isActivityAlive(activity))
        {
            return;
        }
        if (view != null)
        {
            view.requestFocus();
            InputMethodManager systemService = activity.getSystemService(InputMethodManager.class);
            if (systemService != null)
            {
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                systemService.showSoftInput(view, 1);
            }
        }
    }

    /**
     * Determines the image orientation of a stream with the given parsers.
     *
     * @param parsers parsers
     * @param inputStream data
     * @param byteArrayPool byteArrayPool
     * @return orientation, -1 if unknown
     * @throws IOException IO exception
     */
    public static int getImageOrientation(final List<ImageHeaderParser> parsers, final InputStream inputStream,
        final ArrayPool byteArrayPool) throws IOException
    {
        // −1 means no orientation was found; a null stream returns it without asking any parser.
        final int noOrientation = -1;
        if (inputStream == null)
        {
            return noOrientation;
        }

        // Same mark-and-reset scheme as the stream overload of getImageType: a non-markable stream
        // is wrapped, every parser starts at the mark, and the first result other than −1 wins.
        InputStream convertedData = inputStream;
        if (!convertedData.markSupported())
        {
            convertedData = new RecyclableBufferedInputStream(convertedData, byteArrayPool);
        }

        convertedData.mark(MARK_READ_LIMIT);
        int orientation = noOrientation;

        int size = parsers.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser parser = parsers.get(i);
            int parsed;
            try
            {
                parsed = parser.getOrientation(convertedData, byteArrayPool);
            }
            finally
            {
                convertedData.reset();
            }

            if (parsed != noOrientation)
            {
                orientation = parsed;
                break;
            }
        }
        return orientation;
    }

    /**
     * Reads an int column, returning the default on NumberFormatException.
     *
     * @param cursor cursor
     * @param index column index
     * @param defaultValue default value
     * @return value
     */
    public static int getIntSafely(Cursor cursor, int index, int defaultValue)
    {
        // Only NumberFormatException is mapped to defaultValue; other cursor failures, such as a
        // bad index, still throw.
        try
        {
            return cursor.getInt(index);
        }
        catch (NumberFormatException ignore)
        {
            TvLogger.logInfo("CursorHelper", "Failed to getInt due to NumberFormatException.");
            return defaultValue;
        }
    }

    /**
     * Determines the image orientation with a reader applied to each parser.
     *
     * @param parsers parsers
     * @param image reader
     * @return orientation, -1 if unknown
     * @throws IOException IO exception
     */
    public static int getImageRotation(final List<ImageHeaderParser> parsers,
        final OrientationReader image) throws IOException
    {
        final int noRotation = -1;

        int rotation;
        // The first parser that reports something other than −1 decides; the reader must rewind
        // its own input between parsers.
        for (ImageHeaderParser parser : parsers)
        {
            rotation = image.getOrientation(parser);
            if (rotation != -1)
            {
                return rotation;
            }
        }
        return noRotation;
    }

    /**
     * Builds text with "[...]" emoji codes replaced by image spans.
     *
     * @param context context
     * @param view text view giving the emoji size
     * @param text text
     * @return spannable text
     */
    public static SpannableString buildEmojiText(Context context, TextView view, CharSequence text)
    {
        SpannableString spannable;
        if (context != null && view != null && !TextUtils.isEmpty(text))
        {
            // NFKC runs before matching, so all span offsets refer to the normalized text that
            // goes into the result, and compatibility forms such as full-width brackets become
            // plain "[" and "]" the pattern can match.
            String normalized = Normalizer.normalize(text, Normalizer.Form.NFKC);
            spannable = new SpannableString(normalized);
            // The reluctant .*? matches the shortest bracketed run, so "[a][b]" yields two keys,
            // "[a]" and "[b]", instead of one.
            Matcher matcher = Pattern.compile("\\[.*?\\]").matcher(normalized);
            // Emoji are drawn square at 1.3 times the view's text size: 14 px text gives 18-pixel
            // emoji, (int) 18.2.
            int emojiSize = (int) (view.getTextSize() * 1.3F);
            while (matcher.find())
            {
                int start = matcher.start();
                matcher.end();
                String emojiKey = matcher.group();
                Integer resId = EmojiManager.getInstance().getResId(emojiKey);
                // Keys without a resource, or with resource id 0, stay as plain text.
                if (resId != null && resId.intValue() != 0)
                {
                    Drawable drawable = context.getResources().getDrawable(resId.intValue(), null);
                    drawable.setBounds(0, 0, emojiSize, emojiSize);
                    Helpers.setSpan(emojiKey, start, spannable, new EmojiImageSpan(drawable), start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        else
        {
            // Without a context, a view or text the result is an empty SpannableString, not the
            // original text.
            spannable = new SpannableString("");
        }
        return spannable;
    }

    public static void copyToClipboard(Context context, String text)
    {
        // The clip has a null label; the text replaces whatever the clipboard held.
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Finds the generic form of toResolve in the hierarchy of rawType.
     *
     * @param supportType generic form of rawType
     * @param rawType raw type
     * @param toResolve supertype to find
     * @return generic supertype
     */
    public static Type getGenericSupertype(Type supportType, Class<?> rawType, Class<?> toResolve)
    {
        // Searches the direct interfaces first, recursing into any that extends toResolve, then
        // the superclass chain. Example: for class Foo extends ArrayList<String>, asking for
        // ArrayList returns the parameterized type ArrayList<String>.
        if (toResolve == rawType)
        {
            return supportType;
        }

        if (toResolve.isInterface())
        {
            Class<?>[] interfaces = rawType.getInterfaces();
            for (int i = 0, length = interfaces.length; i < length; i++)
            {
                if (interfaces[i] == toResolve)
                {
                    // getInterfaces() and getGenericInterfaces() list the same interfaces in the
                    // same order, so index i picks the generic form of interfaces[i].
                    return rawType.getGenericInterfaces()[i];
                }
                else if (toResolve.isAssignableFrom(interfaces[i]))
                {
                    return getGenericSupertype(rawType.getGenericInterfaces()[i],
                        interfaces[i],
                        toResolve);
                }
            }
        }

        // Check our supertypes.
        if (!rawType.isInterface())
        {
            // The walk stops at Object; if toResolve is found neither among the interfaces nor
            // among the superclasses, toResolve itself is returned, raw and without type
            // arguments.
            while (rawType != Object.class)
            {
                Class<?> rawSupertype = rawType.getSuperclass();
                if (rawSupertype == toResolve)
                {
                    return rawType.getGenericSuperclass();
                }
                else if (toResolve.isAssignableFrom(rawSupertype))
                {
                    return getGenericSupertype(rawType.getGenericSuperclass(),
                        rawSupertype,
                        toResolve);
                }
                rawType = rawSupertype;
            }
        }

        // We can't resolve this further.
        return toResolve;
    }

    public static Class<?> getRawClass(Type type)
    {
        if (type instanceof Class)
        {
            return (Class<?>) type;
        }
        else if (type instanceof ParameterizedType)
        {
            ParameterizedType parameterizedType = (ParameterizedType) type;

            return (Class<?>) parameterizedType.getRawType();
        }
        else if (type instanceof TypeVariable)
        {
            TypeVariable<?> typeVariable = (TypeVariable<?>) type;
            // A type variable resolves to the raw class of its first bound, so T extends Number
            // gives Number; other Type kinds, such as generic arrays and wildcards, throw
            // IllegalArgumentException.
            return typeVariable.getBounds().length == 0 ? Object.class : getRawClass(typeVariable.getBounds()[0]);
        }
        else
        {
            throw new IllegalArgumentException(Helpers.newBuilder("not supported: ").append(type.getClass()).toString());
        }
    }

    public static Type resolveType(Type requiredType, Class<?> contextRawType, Type toResolve)
    {
        // Substitutes type variables with the arguments the context type supplies. Example: with
        // contextRawType StringList extends ArrayList<String>, the variable E declared by
        // ArrayList is looked up in the generic supertype ArrayList<String> at E's index 0, giving
        // String.
        while (true)
        {
            if (toResolve instanceof TypeVariable)
            {
                TypeVariable<?> typeVariable = (TypeVariable<?>) toResolve;
                GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
                Class<?> rawType =
                    genericDeclaration instanceof Class ? (Class<?>) genericDeclaration : null;
                Type resolved = typeVariable;
                if (rawType != null)
                {
                    Type declaredBy = getGenericSupertype(requiredType, contextRawType, rawType);
                    if (declaredBy instanceof ParameterizedType)
                    {
                        TypeVariable<?>[] typeParameters = rawType.getTypeParameters();
                        boolean found = false;

                        for (int index = 0; index < typeParameters.length; ++index)
                        {
                            if (typeVariable.equals(typeParameters[index]))
                            {
                                resolved = ((ParameterizedType) declaredBy).getActualTypeArguments()[index];
                                found = true;
                                break;
                            }
                        }

                        if (!found)
                        {
                            throw new NoSuchElementException();
                        }
                    }
                }

                // The loop repeats while substitution yields a new type, so a variable that maps
                // to another variable is followed to its end; one that cannot be resolved is
                // returned as is.
                if (resolved == typeVariable)
                {
                    return resolved;
                }
                else
                {
                    toResolve = resolved;
                    continue;
                }
            }
            else
            {
                if (toResolve instanceof ParameterizedType)
                {
                    ParameterizedType parameterizedType = (ParameterizedType) toResolve;
                    Type[] typeArguments = parameterizedType.getActualTypeArguments();
                    boolean changed = false;

                    for (int i = 0, length = typeArguments.length; i < length; ++i)
                    {
                        Type resolvedTypeArgument = resolveType(requiredType,
                            contextRawType,
                            typeArguments[i]);
                        if (resolvedTypeArgument != typeArguments[i])
                        {
                            if (!changed)
                            {
                                // The argument array is cloned only on the first change, so the
                                // original type's array is never written to and an unchanged type
                                // comes back as the same instance.
                                typeArguments = typeArguments.clone();
                                changed = true;
                            }

                            typeArguments[i] = resolvedTypeArgument;
                        }
                    }

                    // A changed type is rebuilt with a null owner, so the owner type of the
                    // original is not carried over.
                    return (Type) (changed ? com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(null, parameterizedType.getRawType(),
                        typeArguments) : parameterizedType);
                }

                return toResolve;
            }
        }
    }

    /**
     * Reads a string column, returning the default on SQLiteException.
     *
     * @param cursor cursor
     * @param index index
     * @param defaultValue default Value
     * @return String
     */
    public static String getStringSafely(Cursor cursor, int index, String defaultValue)
    {
        try
        {
            // Only SQLiteException is mapped to defaultValue; a null column still returns null,
            // not the default.
            return cursor.getString(index);
        }
        catch (SQLiteException ignore)
        {
            TvLogger.logInfo("CursorHelper", "Failed to getString due to Exception.");
            return defaultValue;
        }
    }

    /**
     * Maps a country code or a connect URL to its route policy.
     *
     * @param countryCode country code
     * @param url service URL
     * @return route policy
     */
    public static AGCRoutePolicy getAGCRoutePolicy(String countryCode, String url)
    {
        // The country code is checked first, by exact and case-sensitive match, so "cn" does not
        // match; an unknown or null code falls through to the URL check.
        if (countryCode != null)
        {
            switch (countryCode)
            {
                case "CN":
                    return AGCRoutePolicy.CHINA;
                case "DE":
                    return AGCRoutePolicy.GERMANY;
                case "RU":
                    return AGCRoutePolicy.RUSSIA;
                case "SG":
                    return AGCRoutePolicy.SINGAPORE;
                default:
                    break;
            }
        }
        if (url != null)
        {
            // The URL is matched by substring against four markers; a null or unmatched URL gives
            // UNKNOWN.
            if (url.contains("connect-drcn"))
            {
                return AGCRoutePolicy.CHINA;
            }
            if (url.contains("connect-dre"))
            {
                return AGCRoutePolicy.GERMANY;
            }
            if (url.contains("connect-drru"))
            {
                return AGCRoutePolicy.RUSSIA;
            }
            if (url.contains("connect-dra"))
            {
                return AGCRoutePolicy.SINGAPORE;
            }
        }
        return AGCRoutePolicy.UNKNOWN;
    }

    /**
     * Whether the size fits a thumbnail.
     *
     * @param width width
     * @param height height
     * @return result
     */
    public static boolean isThumbnailSize(int width, int height)
    {
        // Integer.MIN_VALUE, the value Glide uses for an original-size target, counts as unknown
        // and fails. Example: 512 × 384 passes, while 513 × 384 or 512 × 385 fails.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= MAXIURESOLUTION
            && height <= MAXKEYRESOLUTION;
    }

    public static boolean verifyCertificateSubject(X509Certificate certificate, String nodeName,
        String nodeValue)
    {
        // Missing arguments give false. nodeName must be passed in upper case, because only the
        // distinguished name is upper-cased before the search.
        if (certificate == null || TextUtils.isEmpty(nodeName) || TextUtils.isEmpty(nodeValue))
        {
            return false;
        }

        String distinguishedName = certificate.getSubjectDN().getName();
        String subjectCN = null;

        // Upper-casing char by char keeps one character per character, so an index found in the
        // upper-case copy is valid in the original; String.toUpperCase can change the length, as
        // with 'ß' becoming "SS".
        char[] upChars = distinguishedName.toCharArray();
        for (int i = 0; i < upChars.length; i++)
        {
            upChars[i] = Character.toUpperCase(upChars[i]);
        }
        String distinguishedNameUpCase = new String(upChars);

        int startIndex = distinguishedNameUpCase.indexOf(nodeName + "=");
        if (startIndex != -1)
        {
            int separatorIndex = distinguishedName.indexOf(",", startIndex);
            if (separatorIndex != -1)
            {
                // The value is taken from the original, not the upper-cased, text between "=" and
                // the next comma. Example: "CN=foo, O=bar" with nodeName "CN" gives "foo"; the
                // last attribute runs to the end of the string.
                subjectCN = distinguishedName.substring(startIndex + nodeName.length()
                    + CERT_INT_PARAM,
                    separatorIndex);
            }
            else
            {
                subjectCN = distinguishedName.substring(startIndex + nodeName.length() + 1);
            }
        }
        // The comparison is exact and case-sensitive; when the attribute is absent subjectCN stays
        // null and equals returns false.
        return nodeValue.equals(subjectCN);
    }

    /**
     * Closes the closeable, ignoring IO errors.
     *
     * @param closeable closeable
     */
    public static void closeStream(Closeable closeable)
    {
        // A null argument is ignored and only IOException is swallowed; a runtime exception from
        // close still propagates.
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                buildSecurityLogTag(TAG_IOUtil);
            }
        }
    }
}
