/*
 * Static front over Picasso. One shared instance, set once through setInstance, serves direct
 * ImageView loads, circle-cropped loads and blocking bitmap fetches. loadBitmapAsync hands a URL
 * to an ImageLoadTask on the shared thread pool, and that task calls back into loadBitmap. Results
 * reach the caller through the callback, which each path casts to BitmapLoadListener. In the
 * ImageView paths, Picasso argument errors are logged instead of thrown.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.family.adapter.BitmapLoadListener;

import com.squareup.picasso.RequestCreator;

import com.huawei.smarthome.homecommon.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class ImageLoader {
    public static final String TAG = ImageLoader.class.getSimpleName();

    static {
        int devicesImgDefault = R.drawable.devices_img_default;
    }

    public static final Object lock = new Object();

    /**
     * Volatile so that the unlocked null checks in setInstance and getInstance see a fully
     * published value.
     */
    public static volatile Picasso instance;

    public static Picasso fallbackInstance = null;

    /**
     * The first non-null value wins through double-checked locking; later calls and nulls are
     * ignored. If Picasso already has a global singleton, setSingletonInstance throws and the
     * failure is logged. The value is still kept here, so getInstance returns it while
     * Picasso.get() may return another instance.
     */
    public static void setInstance(Picasso paramPicasso) {
        if (paramPicasso == null)
            return;
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = paramPicasso;
                    try {
                        Picasso.setSingletonInstance(instance);
                    } catch (IllegalStateException illegalStateException) {
                        Logger.error(true, TAG, "Picasso.setSingletonInstance set failed");
                    }
                }
            }
        }
    }

    /**
     * paramInt1 is the drawable shown while loading and paramInt2 the one shown on error.
     */
    public static void loadImage(ImageView paramImageView, String paramString, int paramInt1, int paramInt2) {
        try {
            RequestCreator g = getInstance().load(paramString);
            g.placeholder(paramInt1);
            g.error(paramInt2);
            g.into(paramImageView, null);
        
	} catch (IllegalArgumentException illegalArgumentException) {
            Logger.error(true, TAG, "setImageByUrl exception");
        }
    }

    public static void loadBitmapAsync(String paramString, ImageLoadCallback paramImageLoadCallback) {
        // A null callback leaves nobody to notify, so no work is queued.
        if (paramImageLoadCallback == null) {
            return;
        }
        // An empty URL is answered at once on the calling thread with the default icon. Only a
        // non-empty URL goes to the pool, and there the callback runs on a worker thread.
        if (TextUtils.isEmpty(paramString)) {
            ((BitmapLoadListener) paramImageLoadCallback).setDefaultIcon(paramString);
        } else {
            ThreadPoolHelper.getInstance().execute(new ImageLoadTask(paramString, paramImageLoadCallback));
        }
    }

    public static Picasso getInstance() {
        // Until setInstance succeeds, requests go through Picasso.get() instead.
        if (instance == null)
            return Picasso.get();
        return instance;
    }

    /**
     * Loads drawable resource paramInt1 with paramInt2 as placeholder and sets no error drawable.
     */
    public static void loadImageResource(ImageView paramImageView, int paramInt1, int paramInt2) {
        try {
            RequestCreator picasso = getInstance().load(paramInt1);
            picasso.placeholder(paramInt2);
            picasso.into(paramImageView, null);
        
	} catch (IllegalArgumentException illegalArgumentException) {
            Logger.error(true, TAG, "setImageViewById exception");
        }
    }



    public static void loadCropCircleImage(ImageView paramImageView, String paramString, int paramInt1, int paramInt2) {
        try {
            RequestCreator picasso = getInstance().load(paramString);
            CropCircleTransformation cropCircleTransformation = new CropCircleTransformation();
            picasso.transform(cropCircleTransformation);
            picasso.placeholder(paramInt1);
            picasso.error(paramInt2);
            picasso.into(paramImageView, null);
        
	} catch (IllegalArgumentException illegalArgumentException) {
            Logger.error(true, TAG, "setCropCircleImageViewByUrl exception");
        }
    }


	public static void loadBitmap(String paramString, ImageLoadCallback paramImageLoadCallback) throws IOException 
{

        RequestCreator g = getInstance().load(paramString);
        // get() runs the request on this thread: it throws IllegalStateException on the main
        // thread or with fit(), which ImageLoadTask does not catch, and gives null when the
        // request has no image.
        Bitmap bitmap = g.get();
        if (bitmap != null) {
            ((BitmapLoadListener) paramImageLoadCallback).onImageLoaded(paramString, bitmap);
        } else {
            ((BitmapLoadListener) paramImageLoadCallback).setDefaultIcon(paramString);
        }
    }

    /**
     * Empty marker type; every path here casts it to BitmapLoadListener, so implementations must
     * also be one.
     */
    public interface ImageLoadCallback {}
}
