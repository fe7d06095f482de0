/*
 * Reshapes a loaded bitmap for Glide, either into a rounded rectangle with selectable rounded
 * corners or into a circle, each outlined by a stroked border. The constructor copies radius,
 * border and a type code from a GlideTransformItem and fetches Glide's bitmap pool, and
 * setRoundCorner picks the corners to round. transform routes by type code to squareCrop or
 * circleCrop, which take an output bitmap from the pool, paint the source through a shader and
 * then draw the border. mFinalWidth and mFinalHeight carry the size computed in one call into its
 * drawing step, so all calls on one instance share them.
 */
package com.huawei.belnevex.message.himsg.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import app.log2.Logger;
import app.core.util.AppContextHolder;
import app.core.util.JsonUtils;
import app.log.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import com.huawei.belnevex.message.hiukit.model.GlideTransformItem;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GlideCornerTransform implements Transformation<Bitmap> {
    public static final String TAG = GlideCornerTransform.class.getSimpleName();

    /**
     * Path.addRoundRect takes eight radii: an x and a y value for each of the four corners.
     */
    public static final int RADIUS_NUMBER = 8;

    public static final int CORNER_NUMBER = 4;

    public int mRadius;

    public int mBorderWidth;

    public int mBorderColor;

    public int mFinalWidth;

    public int mFinalHeight;

    public int mTransformType;

    public BitmapPool mBitmapPool;

    public boolean isSetLeftTop;

    public boolean isSetRightTop;

    public boolean isSetLeftBottom;

    public boolean isSetRightBottom;

    /**
     * Create an instance of a GlideCornerTransform
     *
     * @param transformItem transformItem
     */
    public GlideCornerTransform(GlideTransformItem transformItem) {
        Logger.info(true, TAG, "GlideCornerTransform");
        if (transformItem == null) {
            throw new IllegalArgumentException("invalid param");
        }
        // The pool comes from Glide for the application context held by AppContextHolder, not from
        // the context later passed to transform.
        mBitmapPool = Glide.get(AppContextHolder.INSTANCE.appContext).getBitmapPool();
        mTransformType = transformItem.getTransformType();
        mRadius = transformItem.getRadius();
        mBorderWidth = transformItem.getBorderWidth();
        mBorderColor = transformItem.getBorderColor();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The same fields as equals, so the disk cache keeps transforms of other settings apart too.
        messageDigest.update((getId() + mRadius + "," + mTransformType + "," + mBorderWidth + "," + mBorderColor + ","
            + isSetLeftTop + isSetRightTop + isSetLeftBottom + isSetRightBottom).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The bitmap pool and the per-call final sizes are not compared; only the settings that change
     * the output are. The corner flags take part in equals, hashCode and the disk key, so they
     * must be set before Glide uses the transform as part of a cache key.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GlideCornerTransform) {
            GlideCornerTransform corner = (GlideCornerTransform) obj;
            return this.mRadius == corner.mRadius && this.mTransformType == corner.mTransformType
                && this.mBorderWidth == corner.mBorderWidth && this.mBorderColor == corner.mBorderColor
                && this.isSetLeftTop == corner.isSetLeftTop && this.isSetRightTop == corner.isSetRightTop
                && this.isSetLeftBottom == corner.isSetLeftBottom && this.isSetRightBottom == corner.isSetRightBottom;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the class name and the same fields equals compares, so equal instances hash
        // alike.
        int hash = Util.hashCode(mRadius, Util.hashCode(mTransformType,
            Util.hashCode(mBorderWidth, Util.hashCode(mBorderColor))));
        hash = Util.hashCode(isSetLeftTop, Util.hashCode(isSetRightTop,
            Util.hashCode(isSetLeftBottom, Util.hashCode(isSetRightBottom, hash))));
        return Util.hashCode(this.getId().hashCode(), hash);
    }

    private String getId() {
        return GlideCornerTransform.class.getName();
    }

    /**
     * setRoundCorner
     *
     * @param isSetLeftTop Whether to set the upper left corner
     * @param isSetRightTop Whether to set the upper right corner
     * @param isSetLeftBottom Whether to set the lower left corner
     * @param isSetRightBottom Whether to set the lower right corner
     */
    public void setRoundCorner(boolean isSetLeftTop, boolean isSetRightTop, boolean isSetLeftBottom,
        boolean isSetRightBottom) {
        this.isSetLeftTop = isSetLeftTop;
        this.isSetRightTop = isSetRightTop;
        this.isSetLeftBottom = isSetLeftBottom;
        this.isSetRightBottom = isSetRightBottom;
    }

    /**
     * outWidth and outHeight are used only by the rounded-rectangle path. For a null resource, and
     * for any type code other than the two handled, the input resource is returned unchanged and
     * nothing is drawn.
     */
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (resource == null) {
            return resource;
        }
        Logger.info(true, TAG, "transform");

        // 1001: rounded rectangle crop
        if (mTransformType == 1001) {
            return squareCrop(resource, outWidth, outHeight);
        }

        // 1002: circle crop
        if (mTransformType == 1002) {
            return circleCrop(resource);
        }

        Logger.info(true, TAG, "transform: other condition.");
        return resource;
    }

    private Resource<Bitmap> squareCrop(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Logger.info(true, TAG,
            Helpers.newBuilderWithInts("squareCrop: outWidth is ", outWidth, ", outHeight is ", outHeight,
                ", resource Width is ")
                .append(resource.get().getWidth())
                .append(", resource Height is ")
                .append(resource.get().getHeight())
                .toString());
        Bitmap source = resource.get();
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        // The output keeps the full source size, and only the centred rectangle from getFinalSize
        // is painted. Because the shader is neither moved nor scaled, that rectangle shows the
        // source pixels at their own positions.
        Bitmap outBitmap = mBitmapPool.get(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outBitmap);

        Paint dstPaint = createBitmapPaint(source);
        Paint borderPaint = createBorderPaint();
        // This has to run before drawRoundRect, which reads mFinalWidth and mFinalHeight. If all
        // four corner flags are still false, the rectangle gets square corners.
        getFinalSize(srcWidth, srcHeight, outWidth, outHeight);
        drawRoundRect(canvas, srcWidth, srcHeight, dstPaint, borderPaint);

        return BitmapResource.obtain(outBitmap, mBitmapPool);
    }

    private Resource<Bitmap> circleCrop(Resource<Bitmap> resource) {
        Logger.info(true, TAG,
            Helpers.newBuilderOf("circleCrop: resource Width is ").append(resource.get().getWidth())
                .append(", resource Height is ")
                .append(resource.get().getHeight())
                .toString());
        Bitmap source = resource.get();
        int srcWidth = source.getWidth();
        // Both this and squareBitmapWidth end up as the shorter source side s, so the output is a
        // square of s plus two border widths; a 300x200 source with border 4 gives 208x208.
        int srcHeight = Math.min(srcWidth, source.getHeight());
        int squareBitmapWidth = Math.min(srcWidth, srcHeight);
        mFinalWidth = squareBitmapWidth + 2 * mBorderWidth;
        mFinalHeight = srcHeight + 2 * mBorderWidth;
        Bitmap outBitmap = mBitmapPool.get(mFinalWidth, mFinalHeight, Bitmap.Config.ARGB_8888);
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(mFinalWidth, mFinalHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outBitmap);

        Paint dstPaint = createBitmapPaint(source);
        Paint borderPaint = createBorderPaint();
        // Passing s for both sides makes the circle read the top-left s by s area of the source,
        // since the shader only moves with the canvas translation.
        drawCircleRect(canvas, squareBitmapWidth, srcHeight, dstPaint, borderPaint);
        return BitmapResource.obtain(outBitmap, mBitmapPool);
    }

    private Paint createBitmapPaint(Bitmap source) {
        // CLAMP repeats the edge pixels for any painted area that falls outside the source bitmap.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        return paint;
    }

    private Paint createBorderPaint() {
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(mBorderColor);
        // On Android a stroke width of 0 draws a one-pixel hairline, so a zero border width still
        // outlines the shape in mBorderColor.
        borderPaint.setStrokeWidth(mBorderWidth);
        return borderPaint;
    }

    private void getFinalSize(int srcWidth, int srcHeight, int outWidth, int outHeight) {
        Logger.info(true, TAG, Helpers.newBuilderOf("getFinalSize: mBorderWidth is ").append(mBorderWidth).toString());
        // With a zero dimension the fields keep their values from the previous call, or 0 on a new
        // instance.
        if (outWidth == 0 || outHeight == 0) {
            Logger.info(true, TAG, "getFinalSize: the input data is invalid, return.");
            return;
        }
        // Fit the output aspect ratio inside the source size
        if (outWidth > outHeight) {
            // A wider output fixes the source width first: a 400x300 source with a 200x100 output
            // gives 400x200. If the derived height is too large, the height is fixed instead: a
            // 400x100 source gives height 200 > 100, so the result becomes 200x100.
            mFinalWidth = srcWidth;
            mFinalHeight = (int) (srcWidth * ((float) outHeight / (float) outWidth));
            if (mFinalHeight > srcHeight) {
                mFinalHeight = srcHeight;
                mFinalWidth = (int) (srcHeight * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // A taller output mirrors this with the height fixed first; a 300x400 source with a
            // 100x200 output gives 200x400.
            mFinalHeight = srcHeight;
            mFinalWidth = (int) (srcHeight * ((float) outWidth / (float) outHeight));
            if (mFinalWidth > srcWidth) {
                mFinalWidth = srcWidth;
                mFinalHeight = (int) (srcWidth * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square output takes the shorter source side as its side.
            mFinalHeight = Math.min(srcWidth, srcHeight);
            mFinalWidth = mFinalHeight;
        }
        Logger.info(true, TAG,
            Helpers.newBuilderOf("getFinalSize: finalWidth is ").append(mFinalWidth)
                .append(", mFinalHeight is ")
                .append(mFinalHeight)
                .toString());
    }

    private float[] getRadiusList(int borderWidth) {
        // The corners are ordered top-left, top-right, bottom-right, bottom-left to match the
        // order Path.addRoundRect expects, not the parameter order of setRoundCorner.
        boolean[] isSetCorners = new boolean[] {isSetLeftTop, isSetRightTop, isSetRightBottom, isSetLeftBottom};
        float[] radiusList = new float[RADIUS_NUMBER];
        // Each chosen corner gets equal x and y radii of mRadius minus the inset; radius 16 with
        // inset 2 gives 14, and unset corners get 0.
        float radius = mRadius - borderWidth;
        for (int i = 0; i < CORNER_NUMBER; ++i) {
            radiusList[i * 2] = isSetCorners[i] ? radius : 0.0f;
            radiusList[i * 2 + 1] = isSetCorners[i] ? radius : 0.0f;
        }

        Logger.info(true, TAG,
            Helpers.newBuilderOf("getRadiusList: radiusList is ").append(JsonUtils.toJson(radiusList)).toString());
        return radiusList;
    }

    private void drawRoundRect(Canvas canvas, int srcWidth, int srcHeight, Paint dstPaint, Paint borderPaint) {
        // The painted rectangle is centred in the source and inset by the border width on each
        // side; a 400x300 source, a final size of 400x200 and border 4 give left 4, top 54, right
        // 396 and bottom 246.
        float left = mBorderWidth + (srcWidth - mFinalWidth) / 2.0f;
        float top = mBorderWidth + (srcHeight - mFinalHeight) / 2.0f;
        float right = left + mFinalWidth - 2.0f * mBorderWidth;
        float bottom = top + mFinalHeight - 2.0f * mBorderWidth;
        RectF rectF = new RectF(left, top, right, bottom);
        Path path = new Path();
        path.addRoundRect(rectF, getRadiusList(0), Path.Direction.CW);
        canvas.drawPath(path, dstPaint);

        // A stroke is centred on its path, so insetting by half a stroke keeps the whole border
        // inside the painted rectangle, over its outer band one border width wide. The radius is
        // reduced by the same half width so the border's outer edge follows the image corners.
        RectF borderRectF = new RectF(left + mBorderWidth / 2.0f, top + mBorderWidth / 2.0f,
            right - mBorderWidth / 2.0f, bottom - mBorderWidth / 2.0f);
        float[] radiusList = getRadiusList(mBorderWidth / 2);
        Path borderPath = new Path();
        borderPath.addRoundRect(borderRectF, radiusList, Path.Direction.CW);
        canvas.drawPath(borderPath, borderPaint);
    }

    private void drawCircleRect(Canvas canvas, int srcWidth, int srcHeight, Paint dstPaint, Paint borderPaint) {
        float x = srcWidth / 2.0f;
        float y = srcHeight / 2.0f;
        float radius = Math.min(srcWidth, srcHeight) / 2.0f;

        // Shifting by the border width leaves room for the border at the top and left. The image
        // circle keeps radius s/2, and the border stroke, centred half a width further out, spans
        // from s/2 to s/2 plus the border and ends at the bitmap edge; with s 200 and border 4 the
        // centre is at 104 and the outer edge at 208.
        canvas.translate(mBorderWidth, mBorderWidth);
        canvas.drawCircle(x, y, radius, dstPaint);
        canvas.drawCircle(x, y, radius + mBorderWidth / 2.0f, borderPaint);
    }
}
