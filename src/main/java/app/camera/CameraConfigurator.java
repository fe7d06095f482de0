/*
 * Picks a camera whose lens does not face the front, and picks a preview resolution that suits a
 * TextureView. initPreviewResolution records the screen size and walks the camera list. For the
 * first such camera with a stream configuration map, it asks getPreviewDimensions for the view and
 * display sizes, swapped into sensor orientation when needed, and passes them to
 * chooseOptimalSize. The chosen size and camera id go into public fields that CameraPreview and
 * PreviewFrameListener read afterwards. getPreviewDimensions also writes sensorOrientation as a
 * side effect. If no camera yields a size, previewResolution and cameraId are left as they were.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import app.log2.Logger;
import app.common.util.GeneralUtils;
import app.common.util.LayoutUtil;

/**
 * 相机配置器
 *
 */
public final class CameraConfigurator {
    public static final String TAG = "c";

    /**
     * 相机朝向
     */
    public int sensorOrientation;

    /**
     * 屏幕尺寸
     */
    public Point screenSize;

    /**
     * 预览的最优分辨率
     */
    public Point previewResolution;

    /**
     * 相机id
     */
    public String cameraId;

    /**
     * Supplies the window manager, window and camera service for both lookups;
     * initPreviewResolution returns early when it is null.
     */
    public Activity activity;

    public CameraConfigurator(final Activity activity) {
        this.activity = activity;
    }

    // 适配相机和屏幕方向，需要进行x，y轴转换
    public final int[] getPreviewDimensions(final TextureView textureView,
                                            final CameraCharacteristics characteristics) {
        // 调整预览比例
        int displayRotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        // A missing characteristic becomes -1, which matches neither branch's angle test, so the
        // dimensions stay unswapped.
        sensorOrientation = GeneralUtils.toInt(
                characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION),
                -1);
        boolean isSwappedDimensions = false;
        // 对于手机，对于竖直方向显示数据，buffer的宽高与textureView方向相反
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    isSwappedDimensions = true;
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (sensorOrientation == 0 || sensorOrientation == 180) {
                    isSwappedDimensions = true;
                }
                break;
            default:
                Logger.warn(true, TAG,
                        "Display rotation is invalid: ", displayRotation);
                isSwappedDimensions = false;
                break;
        }
        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        Logger.info(true, TAG,
                "getPreviewSize width = ", textureView.getWidth(), " height = ", textureView.getHeight());
        Logger.info(true, TAG,
                "getPreviewSize displaySize.x = ", displaySize.x, " displaySize.y = ", displaySize.y);
        Logger.info(true, TAG,
                "getPreviewSize isSwappedDimensions = ", isSwappedDimensions);
        // The order is view width, view height, display width, display height; chooseOptimalSize
        // reads only the first two. Example: a 1080x2160 view and display at ROTATION_0 with
        // sensor 270 becomes {2160, 1080, 2160, 1080}.
        int[] previewDimensionsArray = new int[]{textureView.getWidth(),
                textureView.getHeight(), displaySize.x, displaySize.y};
        if (isSwappedDimensions) {
            previewDimensionsArray[0] = textureView.getHeight();
            previewDimensionsArray[1] = textureView.getWidth();
            previewDimensionsArray[2] = displaySize.y;
            previewDimensionsArray[3] = displaySize.x;
        }
        return previewDimensionsArray;
    }

    /**
     * 这里为亲子相机使用的配置点
     *
     * @param textureView 预览界面
     */
    public void initPreviewResolution(final TextureView textureView) {
        if (activity == null || textureView == null) {
            Logger.warn(true, TAG,
                    "initFromFamilyCameraParameters mActivity or textureView is null");
            return;
        }
        // 获取屏幕界面尺寸
        DisplayMetrics displayMetrics = LayoutUtil
                .getDisplayMetrics(activity.getWindow());
        // The screen size is stored before any camera lookup, so getScreenSize has a value even
        // when no camera is found.
        screenSize = new Point(displayMetrics.widthPixels,
                displayMetrics.heightPixels);
        Object cameraManagerObj = activity
                .getSystemService(Context.CAMERA_SERVICE);
        CameraManager cameraManager = null;
        if (cameraManagerObj instanceof CameraManager) {
            cameraManager = (CameraManager) cameraManagerObj;
        }
        if (cameraManager != null) {
            try {
                // The search stops at the first camera that produces a size. A camera with no
                // configuration map is passed over silently, and one with no usable size is passed
                // over with a warning.
                for (String candidateId : cameraManager.getCameraIdList()) {
                    CameraCharacteristics characteristics = cameraManager
                            .getCameraCharacteristics(candidateId);
                    int facing = GeneralUtils.toInt(
                            characteristics.get(CameraCharacteristics.LENS_FACING), -1);
                    if (facing != CameraCharacteristics.LENS_FACING_FRONT) {
                        Logger.info(true, TAG,
                                "getFamilyCameraResolution facing = ", facing,
                                " cameraId = ", candidateId);
                        StreamConfigurationMap map = characteristics
                                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (map != null) {
                            // Computed per candidate because the swap depends on each camera's own
                            // sensor orientation, so sensorOrientation ends up holding the last
                            // camera examined.
                            int[] previewDimensionsArray = getPreviewDimensions(textureView, characteristics);
                            Size optimalSize = chooseOptimalSize(map
                                    .getOutputSizes(SurfaceTexture.class), previewDimensionsArray);
                            if (optimalSize == null) {
                                Logger.warn(true, TAG,
                                        "getFamilyCameraResolution optimalSize is null cameraId = ", candidateId);
                                continue;
                            }
                            previewResolution = new Point();
                            previewResolution.x = optimalSize.getWidth();
                            previewResolution.y = optimalSize.getHeight();
                            cameraId = candidateId;
                            return;
                        }
                    }
                }
            } catch (CameraAccessException e) {
                // An access failure ends the whole search, leaving previewResolution and cameraId
                // unchanged by this call.
                Logger.error(true, TAG,
                        "getFamilyCameraResolution CameraAccessException");
            }
        }
    }

    public Point getScreenSize() {
        return screenSize;
    }

    /**
     * Runs two passes. The first considers only sizes whose aspect ratio is within 0.1 of the
     * target's; the second, used only if the first found nothing, considers every size. Each pass
     * keeps the size with the smallest sum of absolute width and height differences, and stops
     * early on an exact match. Example: for target 1920x1080 (ratio 1.778), 1280x720 scores 1000,
     * 1920x1440 (ratio 1.333) is skipped, and 2048x1152 scores 200, so 2048x1152 is returned.
     */
    public static Size chooseOptimalSize(final Size[] selectSizes,
                                         final int[] dimensionsArray) {
        // 设置textureView宽高
        int textureViewWidth = dimensionsArray[0];
        int textureViewHeight = dimensionsArray[1];
        // A zero target height would make the ratio below divide by zero, so no size is chosen.
        if (selectSizes == null || textureViewHeight == 0) {
            return null;
        }
        double targetRatio = (double) textureViewWidth / textureViewHeight;
        double minDiff = Double.MAX_VALUE;
        Size target = null;
        for (Size size : selectSizes) {
            // 跳过高度为0的摄像头尺寸
            if (size.getHeight() == 0) {
                continue;
            }
            // The tolerance is an absolute ratio difference: 4:3 against a 16:9 target differs by
            // about 0.445 and is skipped.
            if (Math.abs((double) size.getWidth() / size.getHeight()
                    - targetRatio) > 0.1) {
                continue;
            }
            double newDiff = Math.abs(size.getWidth() - textureViewWidth)
                    + Math.abs(size.getHeight() - textureViewHeight);
            if (newDiff == 0) {
                target = size;
                break;
            }
            // The comparison is strict, so on a tie the earlier size in the array is kept.
            if (newDiff < minDiff) {
                target = size;
                minDiff = newDiff;
            } else {
                Logger.warn(true, TAG,
                        "chooseOptimalSize newDiff = ", newDiff);
            }
        }
        if (target != null) {
            return target;
        }
        // The fallback pass ignores aspect ratio, so zero-height sizes need no skip here because
        // nothing is divided.
        minDiff = Double.MAX_VALUE;
        for (Size size : selectSizes) {
            // 查找与textureView宽高最接近的size
            double newDiff = Math.abs(size.getWidth() - textureViewWidth)
                    + Math.abs(size.getHeight() - textureViewHeight);
            if (newDiff == 0) {
                target = size;
                break;
            }
            if (newDiff < minDiff) {
                target = size;
                minDiff = newDiff;
            } else {
                Logger.warn(true, TAG,
                        "chooseOptimalSize newDiff = ", newDiff);
            }
        }
        // Null here only when selectSizes is empty, since the first element of a non-empty array
        // always beats Double.MAX_VALUE.
        return target;
    }
}
