/*
 * Decodes an image file at a reduced size toward a target and turns it upright according to its
 * EXIF orientation. getScaledBitmap reads only the bounds first, derives a sample size from the
 * longer side, decodes, then rotates when the orientation calls for it.
 */
package com.huawei.caas.messages.engine.mts.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class CaptureUtils {
    public static final int DEFAULT_SAMPLE_SIZE = 1;
    public static final String TAG = CaptureUtils.class.getSimpleName();
    public static final int THUMB_ROTATE_90 = 90;

    /**
     * Gives 1, the EXIF value for an unrotated image, when the file cannot be read, so the caller
     * then skips rotation.
     */
    public static int getImageOrientation(String imagePath) {
        try {
            return new ExifInterface(imagePath).getAttributeInt("Orientation", 1);
        } catch (IOException e) {
            String tag = TAG;
            return 1;
        }
    }

    /**
     * Divides the longer side by the target and rounds to nearest: 4000x3000 with target 1000
     * gives 4, while 2500 over 1000 gives 3 because 2.5 rounds up.
     */
    public static int getSampleSize(int height, int width, int targetSize) {
        try {
            return height >= width ? Math.round(((float) height) / ((float) targetSize)) : Math.round(((float) width) / ((float) targetSize));
        } catch (ClassCastException e) {
            String tag = TAG;
            return 1;
        }
    }

    public static Bitmap getScaledBitmap(String imagePath, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = getSampleSize(options.outHeight, options.outWidth, targetSize);
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(imagePath, options);
        // EXIF orientation 6, 3 and 8 mean the image has to be turned by 90, 180 and 270 degrees
        int orientation = getImageOrientation(imagePath);
        return orientation == 6 ? rotateBitmap(decodeFile, THUMB_ROTATE_90) : orientation == 3 ? rotateBitmap(decodeFile, 180) : orientation == 8 ? rotateBitmap(decodeFile, 270) : decodeFile;
    }

    /**
     * A null bitmap, as when decoding failed, is returned unchanged; otherwise a new filtered
     * bitmap rotated over its whole area is built.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate((float) degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
