package app.image.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.log2.Logger2;
import app.threadpool.ThreadPoolHelper;
import app.family.adapter.BitmapLoadListener;

import b.e.a.F;
import b.e.a.G;
import b.e.a.Q;
import b.e.a.i;
import b.e.a.t;

import com.huawei.smarthome.homecommon.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class ImageLoader {
    public static final String TAG = ImageLoader.class.getSimpleName();

    static {
        int devicesImgDefault = R.drawable.devices_img_default;
    }

    public static final Object lock = new Object();

    public static volatile Picasso instance;

    public static Picasso fallbackInstance = null;

    /**
     * Only the first non-null Picasso is kept and later calls are ignored. The volatile field plus
     * the second check under the lock stop two threads from both assigning.
     */
    public static void setInstance(Picasso paramPicasso) {
        if (paramPicasso == null)
            return;
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = paramPicasso;
                    try {
                        Picasso.a(instance);
                    } catch (IllegalStateException illegalStateException) {
                        Logger2.error(true, TAG, "Picasso.setSingletonInstance set failed");
                    }
                }
            }
        }
    }

    public static void loadImage(ImageView paramImageView, String paramString, int paramInt1, int paramInt2) {
        // Only IllegalArgumentException is caught, and it is just logged. Other exceptions reach
        // the caller.
        try {
            G g = getInstance().a(paramString);
            g.b(paramInt1);
            g.a(paramInt2);
            g.a(paramImageView, null);
        
	} catch (IllegalArgumentException illegalArgumentException) {
            Logger2.error(true, TAG, "setImageByUrl exception");
        }
    }

    public static void loadBitmapAsync(String paramString, ImageLoadCallback paramImageLoadCallback) {
        // A null callback makes the request a no-op. An empty URL fails at once on the caller's
        // thread without queuing a task.
        if (paramImageLoadCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(paramString)) {
            ((BitmapLoadListener) paramImageLoadCallback).onLoadFailed(paramString);
        } else {
            ThreadPoolHelper.getInstance().execute(new ImageLoadTask(paramString, paramImageLoadCallback));
        }
    }

    public static Picasso getInstance() {
        // Until setInstance succeeds, requests go through Picasso.a() instead.
        if (instance == null)
            return Picasso.a();
        return instance;
    }

    public static void loadImageResource(ImageView paramImageView, int paramInt1, int paramInt2) {
        try {
            G picasso = getInstance().a(paramInt1);
            picasso.b(paramInt2);
            picasso.a(paramImageView, null);
        
	} catch (IllegalArgumentException illegalArgumentException) {
            Logger2.error(true, TAG, "setImageViewById exception");
        }
    }



    public static void loadCropCircleImage(ImageView paramImageView, String paramString, int paramInt1, int paramInt2) {
        try {
            G picasso = getInstance().a(paramString);
            CropCircleTransformation cropCircleTransformation = new CropCircleTransformation();
            F.a requestBuilder = picasso.c;
            requestBuilder.a(cropCircleTransformation);
            picasso.b(paramInt1);
            picasso.a(paramInt2);
            picasso.a(paramImageView, null);
        
	} catch (IllegalArgumentException illegalArgumentException) {
            Logger2.error(true, TAG, "setCropCircleImageViewByUrl exception");
        }
    }


	public static void loadBitmap(String paramString, ImageLoadCallback paramImageLoadCallback) throws IOException 
{

        G g = null;
        Bitmap bitmap = null;
        g = getInstance().a(paramString);

        long startNanos = System.nanoTime();

        // These IllegalStateExceptions are not caught by ImageLoadTask, which handles only
        // IOException.
        if (Q.b())
            throw new IllegalStateException("Method call should not happen from the main thread.");
        if (g.e)
            throw new IllegalStateException("Fit cannot be used with get.");
        if (g.c.a()) {
            F f = g.a(startNanos);
            StringBuilder stringBuilder = new StringBuilder();
            String key = Q.a(f, stringBuilder);
            t action = new t(g.b_4, f, g.i, g.j, g.m, key);
            i hunter = i.a(g.b_4, g.b_4.g, g.b_4.h, g.b_4.i, action);
            bitmap = hunter.c();
        }
        // A null bitmap, including when the hunter step is skipped, is reported as a failure. The
        // callback must implement BitmapLoadListener.
        if (bitmap != null) {
            ((BitmapLoadListener) paramImageLoadCallback).onLoadSuccess(paramString, bitmap);
        } else {
            ((BitmapLoadListener) paramImageLoadCallback).onLoadFailed(paramString);
        }
    }

    public interface ImageLoadCallback {}
}
