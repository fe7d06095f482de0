/*
 * Draws a filled rounded rectangle across its bounds with a square icon centred on it. The icon
 * comes from the constructor bitmap, or from a tinted vector resource rendered by loadBitmap when
 * that bitmap is null or setType is called. setBounds computes the icon's destination rectangle,
 * and draw paints the background and then the icon. Alpha and colour filter affect only the
 * background.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;

/**
 * 圆角背景加居中图标的Drawable
 */
public class BackGroundDrawable extends Drawable {
    public static final String tag = BackGroundDrawable.class.getSimpleName();

    /**
     * Corner radii in pixels, applied to every corner.
     */
    public float radiusX = 16, radiusY = 16;

    public Paint redPaint;

    public Paint backgroundPaint;

    public RectF boundsRect;

    public RectF destRect;

    public int iconSize = 100;

    public int drawSize = 100;

    public Type type;

    public Bitmap bitmap;

    public Context context;

    public BackGroundDrawable(Context c, Bitmap bitmap) {
        this.context = c;
        if (bitmap == null) {
            // A null bitmap falls back to the movie placeholder icon.
            setType(Type.MOVIE);
        } else {
            this.bitmap = bitmap;
        }

        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setAntiAlias(true);
        boundsRect = new RectF();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        int bg = c.getResources().getColor(R.color.transparent_default_image_bg, null);
        backgroundPaint.setColor(bg);
    }

    public final void setType(Type newType) {//设置TYPE并加载对应图片
        // Repeating the current type returns early, so the bitmap is not rendered again. Any other
        // type replaces the current bitmap, including one passed to the constructor.
        if (type != null && type.equals(newType)) {
            return;
        }
        this.type = newType;
        switch (type) {
            case MUSIC: {
                this.bitmap = loadBitmap(context, R.drawable.ic_center_bg_music);
                break;
            }
            case MOVIE: {
                this.bitmap = loadBitmap(context, R.drawable.ic_center_bg_video);
                break;
            }
            default:
                break;
        }
    }

    public static Bitmap loadBitmap(Context mContext, int id) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The drawable is tinted with color_23ffffff and rendered at its intrinsic size into a new
        // ARGB_8888 bitmap. The method returns null if the resource yields no drawable.
        Drawable vectorDrawable = mContext.getDrawable(id);
        Bitmap rtnBitmap = null;
        if (vectorDrawable != null) {
            vectorDrawable.setTint(mContext.getResources().getColor(R.color.color_23ffffff, null));

            rtnBitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(rtnBitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        }
        return rtnBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logInfo(tag, "canvas is null.");
            return;
        }
        // Refreshed on every draw so the background follows the current bounds, while destRect is
        // updated only in setBounds.
        boundsRect.set(getBounds());

        //绘制圆角背景，再在中间绘制图片
        canvas.drawRoundRect(boundsRect, radiusX, radiusY, backgroundPaint);
        canvas.drawBitmap(bitmap, null, destRect, redPaint);
    }

    @Override
    public void setAlpha(int i) {
        backgroundPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        int width = right - left, height = bottom - top;

        // Example: bounds of 200x100 give iconSize (int)(200*0.31) = 62, dx = 69 and dy = 19, so
        // destRect is a centred 62x62 square. When width or height minus drawSize is odd, integer
        // division makes that side one pixel larger.
        iconSize = (int)(Math.max(width, height) * 0.31f);//bitmap占比例
        drawSize = iconSize;
        int dx = (width - drawSize) / 2, dy = (height - drawSize) / 2;

        destRect = new RectF(left + dx, top + dy, right - dx, bottom - dy);
    }

    public enum Type {
        MUSIC, MOVIE
    }
}
