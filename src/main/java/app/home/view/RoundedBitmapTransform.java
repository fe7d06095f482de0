/*
 * A Glide BitmapTransformation that draws the source into a new ARGB_8888 bitmap of the same size,
 * with corners rounded by radius. It paints one rounded rectangle covering the whole bitmap using
 * a shader of the source, so pixels outside the rounded corners are not drawn. The requested
 * outWidth and outHeight are not used.
 */
package app.home.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.blur.LogUtil;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedBitmapTransform extends BitmapTransformation {
    public static final String TAG = "C";
    /**
     * Corner radius in pixels, used for both the x and y radii.
     */
    public float radius;

    public RoundedBitmapTransform(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // A null source is logged and returns null instead of a bitmap.
        if (source == null) {
            LogUtil.logInfo(TAG, "draw source is null.");
            return null;
        }
        // Tries Glide's bitmap pool first and allocates a new bitmap only when the pool returns
        // null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Because the rect matches the source's exact size, the CLAMP shader maps the source onto
        // it one to one.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight());
        canvas.drawRoundRect(rect, this.radius, this.radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
