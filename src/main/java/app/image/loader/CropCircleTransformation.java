/*
 * Picasso transformation that cuts the largest centred square out of a bitmap and paints it as a
 * circle on a transparent ARGB_8888 bitmap. The new bitmap replaces the source, which is recycled.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CropCircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int iMin = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // These offsets centre the square: a 200x100 bitmap gives iMin 100, width 50 and height 0,
        // so the shader is shifted 50 pixels left.
        int width = (bitmap.getWidth() - iMin) / 2;
        int height = (bitmap.getHeight() - iMin) / 2;
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (height != 0 || width != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            bitmapShader.setLocalMatrix(matrix);
        }
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(iMin, iMin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        float f = iMin / 2.0f;
        canvas.drawCircle(f, f, f, paint);
        // Picasso expects the source to be recycled when a new bitmap is returned, so nothing may
        // use the input bitmap after this call.
        bitmap.recycle();
        return bitmapCreateBitmap;
    }

    /**
     * The key becomes part of Picasso's cache key, so it has to stay the same as long as the
     * output does.
     */
    @Override
    public String key() {
        return "CropCircleTransformation()";
    }
}
