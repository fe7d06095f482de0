/*
 * Draws the QR scanning overlay on top of the camera preview: shaded bands around the scan frame,
 * a frame bitmap, a scan line bitmap that slides down the frame, and circles for candidate result
 * points. The frame rectangle comes from the hosting activity's CameraPreview through
 * getScanOuterRect, which computes it once and caches it on that preview. onDraw schedules the
 * next redraw over the frame area every ANIMATION_DELAY ms, so the animation keeps running until
 * getScanOuterRect returns null. Result points arrive through addPossibleResultPoint and are
 * swapped out by drawResultPoints, with both sides using the shared LOCK.
 */
package com.huawei.smarthome.family.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.huawei.belderel.R;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;

import app.log2.Logger;
import app.feedback.files.StreamCloser;
import app.common.util.LayoutUtil;
import app.camera.CameraPreview;
import app.util.file.LanguageUtils;

import androidx.core.content.ContextCompat;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and
 * partial transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {
    public static final String TAG = ViewfinderView.class.getSimpleName();

    /**
     * Radius in pixels of a point found since the last draw; points carried over from the previous
     * frame use POSSIBLE_RESULT_POINT_SIZE instead.
     */
    private static final int POSSIBLE_RESULT_POINT_RADIUS = 6;

    /**
     * Delay in milliseconds between redraws, which gives about 50 frames per second.
     */
    private static final long ANIMATION_DELAY = 20;

    /**
     * Color 0 has zero alpha, so drawResultPoints always sets the alpha afterwards; with OPAQUE
     * the points come out opaque black.
     */
    private static final int COLOR_POSSIBLE_RESULT_POINT = 0;

    private static final int OPAQUE = 0xFF;

    /**
     * Pixel distance of the scan line from the top of the frame; it grows by 3dp on each onDraw
     * and wraps to 0 near the bottom.
     */
    public int scanLineOffset = 0; // 扫描线位移初始值，可以根据实际情况自行修改

    /**
     * Decoded lazily in onDraw and recycled and cleared in onDetachedFromWindow, so it is decoded
     * again if the view is reattached.
     */
    public Bitmap frameBitmap = null; // 扫描框

    public Bitmap scanLineBitmap = null; // 扫描线

    private static final int POSSIBLE_RESULT_POINT_SIZE = 3;

    /**
     * Guards possibleResultPoints between addPossibleResultPoint and the copy-and-swap in
     * drawResultPoints.
     */
    public static final Object LOCK = new Object();

    public final Paint paint;

    public final int maskColor;

    /**
     * Points gathered since the last draw; drawResultPoints replaces this set with a new empty one
     * each time it draws them.
     */
    public Collection<ResultPoint> possibleResultPoints;

    /**
     * The points drawn on the previous frame, which are drawn again faded; null when the last draw
     * had no new points.
     */
    public Collection<ResultPoint> lastResultPoints;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        // Applied to paint only before the bitmaps are drawn; the shaded bands use a separate
        // paint with the shadow color.
        maskColor = ContextCompat.getColor(context, R.color.qrcode_viewfinder_blue);

        possibleResultPoints = new HashSet<>(5);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the pixel memory, and nulling the field makes onDraw decode a new bitmap
        // instead of drawing a recycled one.
        if (null != frameBitmap && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
            frameBitmap = null;
        }

        if (null != scanLineBitmap && !scanLineBitmap.isRecycled()) {
            scanLineBitmap.recycle();
            scanLineBitmap = null;
        }
    }

    /**
     * Returns null when the context is not a HomeGroupQRCodeActivity or has no preview, which
     * makes onDraw skip drawing and stop scheduling frames; returns an empty Rect while the
     * preview is not initialized.
     */
    private Rect getScanOuterRect() {
        Context context = getContext();
        CameraPreview cameraPreview = null;
        if (context instanceof HomeGroupQRCodeActivity) {
            cameraPreview = ((HomeGroupQRCodeActivity) context).getCameraPreview();
        }
        if (null == cameraPreview) {
            return null;
        }

        int scanRectWidth = LayoutUtil.dpToPxSafe(getContext(), 240f);
        int scanRectHeight = LayoutUtil.dpToPxSafe(getContext(), 240f);

        LanguageUtils.applyLanguage(getContext());

        int mScanRectTop = LayoutUtil.dpToPxSafe(getContext(), 180f);

        Rect rect;
        if (!cameraPreview.initialized) {
            rect = new Rect();
        } else {
            // Centre the framing rect horizontally once and cache it
            if (cameraPreview.framingRect == null) {
                // Example, assuming density 3 on a 1080px-wide display: 240dp is 720px, so left =
                // (1080 - 720) / 2 = 180 and top = 540, giving (180, 540, 900, 1260). This runs
                // only while framingRect is null, so every later call reuses the first result.
                int left = (LayoutUtil.getDisplayMetrics(cameraPreview.window).widthPixels - scanRectWidth) / 2;
                cameraPreview.framingRect = new Rect(left, mScanRectTop, scanRectWidth + left,
                        scanRectHeight + mScanRectTop);
                Logger.debug(false, CameraPreview.TAG, new Object[]{"Calculated framing rect"});
            }
            rect = cameraPreview.framingRect;
        }
        return rect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Rect frame = getScanOuterRect();
        if (frame == null) {
            return;
        }

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(maskColor);

        // A new paint for each frame carries the shadow color and the text settings, so paint
        // keeps maskColor for the bitmaps.
        Paint paintRect = new Paint();
        paintRect.setColor(ContextCompat.getColor(getContext(), R.color.qrcode_viewfinder_shadow));
        // A copy of frame, so the cached framingRect is not altered by the drawing code below.
        Rect scanRectOuter = new Rect(frame.left + 0, frame.top + 0, frame.right + 0, frame.bottom + 0);
        // The four bands tile the view around the frame: full-width strips above and below it, and
        // side strips that span only the frame's height.
        canvas.drawRect(0, 0, getWidth(), scanRectOuter.top, paintRect); //上
        canvas.drawRect(0, scanRectOuter.bottom, getWidth(), getHeight(), paintRect); //下
        canvas.drawRect(0, scanRectOuter.top, scanRectOuter.left, scanRectOuter.bottom, paintRect); //左
        canvas.drawRect(scanRectOuter.right, scanRectOuter.top, getWidth(), scanRectOuter.bottom, paintRect); //右

        // 绘画扫描边框
        if (null == frameBitmap) {
            InputStream is = null;
            try {
                is = getResources().openRawResource(R.drawable.qrcode_scanframe_device);
                frameBitmap = BitmapFactory.decodeStream(is);
            } catch (Resources.NotFoundException e) {
                Logger.error(true, TAG, "onDraw mBitmapScanLine error" );
            } catch (IllegalArgumentException e) {
                Logger.error(true, TAG, "onDraw mBitmapScanLine IllegalArgumentException");
            } finally {
                StreamCloser.closeQuietly(is);
            }
        }
        if (null != frameBitmap) {
            // The null source rect scales the whole bitmap into scanRectOuter.
            canvas.drawBitmap(frameBitmap, null, scanRectOuter, paint);
        }

        paintRect.setColor(ContextCompat.getColor(getContext(), R.color.white));
        paintRect.setTextSize(LayoutUtil.dpToPxSafe(getContext(), 13f));
        paintRect.setTextAlign(Paint.Align.CENTER);

        // 扫描线当前的纵坐标
        int mLineY = frame.top + 0 + scanLineOffset;
        if (null == scanLineBitmap && null != getResources()) {
            InputStream is = null;
            try {
                is = getResources().openRawResource(R.drawable.qrcode_scan_device);
                scanLineBitmap = BitmapFactory.decodeStream(is);
            } catch (Resources.NotFoundException e) {
                Logger.error(true, TAG, "onDraw mBitmapScanLine error" );
            } catch (IllegalArgumentException e) {
                Logger.error(true, TAG, "onDraw mBitmapScanLine IllegalArgumentException");
            } finally {
                StreamCloser.closeQuietly(is);
            }
        }

        // The scan line bitmap is drawn a third of the frame's height tall, starting at mLineY;
        // with a 720px frame it is 240px tall.
        Rect scanRect = new Rect(frame.left + 0, mLineY, frame.right - 0, mLineY + scanRectOuter.height() / 3);
        if (null != scanLineBitmap) {
            canvas.drawBitmap(scanLineBitmap, null, scanRect, paint);
        }
        scanLineOffset += LayoutUtil.dpToPxSafe(getContext(), 3f);
        // The check uses mLineY from before the step. With frame (180, 540, 900, 1260) the limit
        // is 1260 - 240 = 1020, so the offset resets after a frame draws the line with its top
        // above 1020, i.e. once the offset has passed 480.
        if (mLineY > frame.bottom - 0 - scanRectOuter.height() / 3) {
            scanLineOffset = 0;
        }

        // Result points are drawn before the next frame is scheduled, so each set of points is
        // shown on exactly one frame before it becomes the faded set.
        drawResultPoints(frame, canvas);
        // Request another update at the animation interval, repainting only the frame area.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * invalidate must run on the UI thread; calls from other threads need postInvalidate.
     */
    public void refreshView() {
        invalidate();
    }

    /**
     * Null points are ignored, and so is a null set; the lock keeps the add from interleaving with
     * the swap in drawResultPoints.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (LOCK) {
            if (possibleResultPoints != null && point != null) {
                possibleResultPoints.add(point);
            }
        }
    }

    /**
     * Each new point is drawn once at full opacity with radius 6, then on the following frame at
     * half alpha (127) with radius 3, and then dropped. Nothing is drawn for an empty frame or a
     * null canvas.
     */
    public final void drawResultPoints(Rect frame, Canvas canvas) {
        if (frame.isEmpty() || null == canvas) {
            return;
        }

        // Local copies let the drawing run outside the lock.
        Collection<ResultPoint> currentPossible = new HashSet<>(5);
        Collection<ResultPoint> currentLast = new HashSet<>(5);
        if (possibleResultPoints != null && !possibleResultPoints.isEmpty()) {
            synchronized (LOCK) {
                currentPossible.addAll(possibleResultPoints);
            }
        }
        // Copied before the swap below, so currentLast holds the previous frame's points rather
        // than the ones being drawn now.
        if (lastResultPoints != null && !lastResultPoints.isEmpty()) {
            currentLast.addAll(lastResultPoints);
        }
        // When there are no new points the history is cleared, so nothing faded is drawn on the
        // next frame.
        if (currentPossible.isEmpty()) {
            lastResultPoints = null;
        } else {
            synchronized (LOCK) {
                // The set just copied becomes the previous-frame set and a fresh set collects new
                // points; doing both under the lock means no point added between the copy and the
                // swap is lost.
                lastResultPoints = possibleResultPoints;
                possibleResultPoints = new HashSet<>(5);
            }
            paint.setColor(COLOR_POSSIBLE_RESULT_POINT);
            paint.setAlpha(OPAQUE);
            for (ResultPoint point : currentPossible) {
                if (point == null) {
                    continue;
                }
                // The point coordinates are offset by the frame's top-left corner, so they are
                // taken as relative to the frame.
                canvas.drawCircle(frame.left + point.getX(),
                        frame.top + point.getY(), POSSIBLE_RESULT_POINT_RADIUS, paint);
            }
        }
        if (!currentLast.isEmpty()) {
            paint.setColor(COLOR_POSSIBLE_RESULT_POINT);
            paint.setAlpha(ViewfinderView.OPAQUE / 2);
            for (ResultPoint point : currentLast) {
                if (point == null) {
                    continue;
                }
                canvas.drawCircle(frame.left + point.getX(),
                        frame.top + point.getY(), POSSIBLE_RESULT_POINT_SIZE, paint);
            }
        }
    }
}
