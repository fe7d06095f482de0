/*
 * Builds the app's Picasso setup and offers helpers that run image loads on the UI thread. init
 * must run first. On every call it stores a default-configured fallback instance in ImageLoader.
 * Only on the first call does it build the shared instance, with a fixed thread pool, a memory
 * cache and a restricted HTTPS client, and then set initialized. Each load helper does nothing
 * until then. After that, each helper posts a runnable through the top activity's runOnUiThread
 * and drops the request when there is no top activity.
 */
package app.image.picasso;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.image.loader.ImageLoader;
import app.network.ssl.SslHelper;


import com.huawei.smarthome.homecommon.R;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * Picasso初始化及图片加载工具类
 *
 */
public class PicassoHelper {
    /**
     * 默认图片
     */
    public static final int DEFAULT_IMAGE_RES = R.drawable.devices_img_default;
    /**
     * tag
     */
    public static final String TAG = PicassoHelper.class.getSimpleName();
    private static final Object OBJECT = new Object();
    /**
     * 是否完成Picasso初始化
     */
    public static boolean initialized = false;
    /**
     * The shared instance's HTTPS client offers only these four AES-GCM suites with RSA key
     * exchange, together with TLS 1.2.
     */
    public static final CipherSuite[] CIPHER_SUITES = new CipherSuite[]{
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384};
    public static ThreadFactory threadFactory = new PicassoThreadFactory();
    /**
     * Core and maximum size are both 8, so at most eight download threads exist and further tasks
     * wait in the unbounded queue. PicassoThreadFactory names the threads.
     */
    public static ExecutorService executor = new ThreadPoolExecutor(8, 8, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);

    /**
     * Picasso初始化
     */
    public static void init() {
        Logger.logInfo(true, TAG, " init()");
        Context context = AppEnvironment.appContext;
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        context = context.getApplicationContext();

        // The fallback instance is rebuilt on every call, before the initialized check. Its
        // downloader and memory cache are created from the application context.
        OkHttp3Downloader downloader = new OkHttp3Downloader(context);
        LruCache cache = new LruCache(context);
        // 保存一个默认配置的Picasso实例
        ImageLoader.fallbackInstance = new Picasso.Builder(context).downloader(downloader).memoryCache(cache).build();

        if (!initialized) {
            Picasso.Builder builder = new Picasso.Builder(AppEnvironment.appContext);
            builder.executor(executor);
            // 50 * 1024 * 1024 gives a memory cache of 52,428,800 bytes.
            LruCache picassoCache = new LruCache(50 * 1024 * 1024);
            builder.memoryCache(picassoCache);
            // 使用RGB_565，可以减少内存
            builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
            // 使用安全https
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(CIPHER_SUITES).build();
            // Reads and connects time out after 10,000 ms, and connections use only the TLS spec
            // built above.
            OkHttpClient.Builder httpbuilder = new OkHttpClient.Builder().readTimeout(10000, TimeUnit.MILLISECONDS)
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .connectionSpecs(Collections.singletonList(spec));
            // The socket factory, trust manager and hostname verifier all come from SslHelper, so
            // certificate checks for image downloads follow its rules.
            SSLSocketFactory sslSocketFactory = SslHelper.createSslSocketFactory();
            httpbuilder.dispatcher(CommonUtils.createDispatcher("PicassoUtilDispatcher"));
            httpbuilder.sslSocketFactory(sslSocketFactory, SslHelper.getTrustManager());
            httpbuilder.hostnameVerifier(SslHelper.getHostnameVerifier());
            builder.downloader(new OkHttp3Downloader(httpbuilder.build()));
            Picasso singlePicasso = builder.build();
            // initialized is set only after the instance is handed to ImageLoader, so the load
            // helpers stay no-ops if building throws.
            ImageLoader.setInstance(singlePicasso);
            initialized = true;
        }
    }

    /**
     * Loads a drawable resource into the view on the UI thread, with errorResId shown if it fails.
     */
    public static void loadResource(ImageView imageView, int resId, int errorResId) {
        if (!initialized) {
            Logger.logDebug(true, TAG, " picasso is not init!");
            return;
        }
        // Running through the top activity makes Picasso's into call happen on the main thread.
        // With no activity on the stack, the request is dropped.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Picasso.get().load(resId).error(errorResId).into(imageView));
        }
    }

    public static void loadCircleImage(ImageView imageView, int resId, int size) {
        if (!initialized) {
            Logger.logDebug(true, TAG, " picasso is not init!");
            return;
        }
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new ImageResRunnable(imageView, resId, size));
        }
    }

    /**
     * 根据图片的url，在UI线程加载图片到imageView中
     *
     * @param imageView 图片控件
     * @param imgUrl    图片url
     */
    public static void loadCircleImageByUrl(ImageView imageView, String imgUrl, int size, int cornerRadius) {
        if (!initialized) {
            Logger.logDebug(true, TAG, "setCropCircleImageViewByUrl picasso is not init!");
            return;
        }
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new UrlCropRunnable(imageView, imgUrl, size, cornerRadius));
        }
    }

    /**
     * 获取图片的url,并将图片显示到一个view上,显示为背景
     *
     * @param view View
     * @param url  图片的url
     */
    public static void loadBackgroundByUrl(View view, String url) {
        // A null view is also rejected here, with the same log message as the uninitialized case.
        if (!initialized || view == null) {
            Logger.logDebug(true, TAG, "picasso is not init!");
            return;
        }
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new BackgroundLoadRunnable(view, url));
    }

    /**
     * 给view设置图片背景
     *
     * @param view   View
     * @param bitmap bitmap
     */
    public static void setBackgroundBitmap(View view, Bitmap bitmap) {
        // 获取bitmap的宽和高
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Posting defers the scaling to the view's UI thread, where BitmapBackgroundRunnable reads
        // the measured size.
        view.post(new BitmapBackgroundRunnable(view, bitmapWidth, bitmapHeight, bitmap));
    }
}
