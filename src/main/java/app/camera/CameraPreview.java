/*
 * Drives a camera2 preview whose frames feed QR decoding. initCamera starts a background handler
 * thread and has the configurator choose a camera and resolution. It then creates an ImageReader
 * whose frames go to PreviewFrameListener, and opens the camera with this object as the state
 * callback. onOpened builds a preview request aimed at both the TextureView surface and the reader
 * surface, and creates a session with a PreviewSessionCallback given this object;
 * applyRepeatingRequest issues the request once captureSession is set. A one-permit semaphore is
 * taken before openCamera and given back by the open, disconnect or error callback, and
 * closeDriver takes it again before releasing camera resources.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;

import app.log2.Logger;
import app.common.util.DeviceCheck;
import app.common.util.LayoutUtil;
import app.common.util.ObjectConverter;
import app.core.home.family.qrcode.decode.DecodeHandlerProvider;
import app.scan.source.CropLuminanceSource;

import com.huawei.smarthome.family.R;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 相机预览处理类
 *
 */
public final class CameraPreview extends CameraDevice.StateCallback {
    public static final String TAG = "b";

    /**
     * Set in onOpened and cleared by onDisconnected, onError and closeDriver.
     */
    public CameraDevice cameraDevice;

    /**
     * Holds one permit. initCamera waits for it before openCamera and a state callback returns it,
     * so closeDriver waits until a pending open has reported back.
     */
    public Semaphore cameraLock = new Semaphore(1);

    public CameraManager cameraManager;

    public CameraConfigurator configurator;

    /**
     * YUV_420_888 reader sized to previewSize; its surface is the second target of the preview
     * request built in onOpened.
     */
    public ImageReader imageReader;

    public PreviewFrameListener imageListener;

    public TextureView textureView;

    /**
     * The request most recently built from previewRequestBuilder and sent as the repeating
     * request.
     */
    public CaptureRequest previewRequest;

    public CaptureRequest.Builder previewRequestBuilder;

    public CameraCaptureSession captureSession;

    public String cameraId;

    /**
     * Copied from configurator.previewResolution in initCamera: the width and height of the chosen
     * output size.
     */
    public Point previewSize;

    public Activity activity;

    public Handler backgroundHandler;

    public HandlerThread backgroundThread;

    /**
     * Read from FLASH_INFO_AVAILABLE in initCamera, with null treated as false; when true,
     * applyRepeatingRequest turns on auto-flash exposure.
     */
    public boolean flashAvailable;

    /**
     * Makes initCamera choose the resolution only on its first call, so later calls reuse the
     * configurator's stored size and camera id.
     */
    public boolean configured;

    /**
     * The on-screen scan frame in screen pixels, computed lazily in buildLuminanceSource.
     */
    public Rect framingRect;

    /**
     * The scan frame in preview pixels. It is cached after the first buildLuminanceSource call,
     * and nothing in this class sets it back to null.
     */
    public Rect previewFramingRect;

    public Window window;

    public boolean initialized;

    /**
     * Guards startPreview and stopPreview so each acts only on a change of state.
     */
    public boolean isPreviewing;

    public boolean torchOn;

    /**
     * 构造器
     *
     * @param activity 界面
     */
    public CameraPreview(final Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null.");
        }
        this.activity = activity;
        configurator = new CameraConfigurator(activity);
        // The listener shares the configurator, so it tags frames with the same previewResolution
        // chosen here.
        imageListener = new PreviewFrameListener(configurator);
    }

    /**
     * 请求查询预览图片
     */
    public void requestPreviewFrame() {
        Logger.info(true, TAG,"requestPreviewFrame");
        applyRepeatingRequest();
    }

    /**
     * Sets continuous-picture autofocus on every call, and auto-flash exposure only when a flash
     * exists. It then rebuilds previewRequest and replaces the session's repeating request, with
     * no result callback, on the background handler.
     */
    public final void applyRepeatingRequest() {
        if (previewRequestBuilder == null) {
            Logger.warn(true, TAG,"setRepeatingRequest mPreviewRequestBuilder is null");
            return;
        }
        try {
            Logger.info(true, TAG,"setRepeatingRequest start");
            previewRequestBuilder
                    .set(CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            if (flashAvailable) {
                previewRequestBuilder
                        .set(CaptureRequest.CONTROL_AE_MODE,
                                CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            }
            previewRequest = previewRequestBuilder.build();
            captureSession.setRepeatingRequest(previewRequest,
                    null, backgroundHandler);
            Logger.info(true, TAG,"setRepeatingRequest end");
        } catch (CameraAccessException e) {
            Logger.error(true, TAG,"setRepeatingRequest CameraAccessException");
        }
    }

    /**
     * 开始预览
     */
    public void startPreview() {
        Logger.info(true,TAG,"startPreview");
        // The flag is set after the call whether or not a request was actually issued;
        // requestPreviewFrame calls applyRepeatingRequest without checking it.
        if (!isPreviewing) {
            applyRepeatingRequest();
            isPreviewing = true;
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        Logger.info(true,TAG,"stopPreview mIsPreviewing = ",
                isPreviewing);
        try {
            // The repeating request is stopped only with a session, a running preview and an open
            // device. The flag is cleared even when the device is already gone, and
            // IllegalStateException covers a session that has been closed.
            if (captureSession == null) {
                Logger.warn(true, TAG,
                        "stopPreview mCaptureSession");
                return;
            }
            if (!isPreviewing) {
                return;
            }
            if (cameraDevice != null) {
                captureSession.stopRepeating();
            }
            isPreviewing = false;
        } catch (CameraAccessException e) {
            Logger.error(true, TAG,"stopPreview CameraAccessException");
        } catch (IllegalStateException e) {
            Logger.error(true, TAG,
                    "Session has been closed; further changes are illegal.");
        }
    }

    @Override
    public void onDisconnected(final CameraDevice camera) {
        Logger.warn(true, TAG,"onDisconnected");
        if (camera == null) {
            Logger.warn(true, TAG,"onDisconnected cameraDevice is null");
            return;
        }
        // Returns the permit taken in initCamera so closeDriver or another open can proceed.
        cameraLock.release();
        camera.close();
        cameraDevice = null;
    }

    @Override
    public void onError(final CameraDevice camera, final int error) {
        Logger.warn(true, TAG,"onError");
        if (camera == null) {
            Logger.warn(true, TAG,"onError cameraDevice is null");
            return;
        }
        // Same cleanup as a disconnect, after which the hosting activity is finished.
        cameraLock.release();
        camera.close();
        cameraDevice = null;
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 打开相机成功后的回调方法
     *
     * @param camera 相机
     */
    @Override
    public void onOpened(CameraDevice camera) {
        Logger.info(true, TAG,"onOpened");
        // The permit is returned as soon as the open succeeds, before session setup, so
        // closeDriver is not held up by session creation.
        cameraLock.release();
        cameraDevice = camera;
        try {
            final SurfaceTexture texture = textureView.getSurfaceTexture();
            // texture对象可能为空
            if (texture == null) {
                // Without a surface texture no builder or session is made, and later preview calls
                // find previewRequestBuilder null and return.
                Logger.warn(false, TAG, "texture is null.");
            } else {
                // The texture buffer must match previewSize so the view receives frames at the
                // size the reader and configureTransform assume.
                texture.setDefaultBufferSize(previewSize.x, previewSize.y);
                final Surface surface = new Surface(texture);
                previewRequestBuilder = cameraDevice
                        .createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                previewRequestBuilder.addTarget(surface);
                // The reader surface is a target of the same request, and both surfaces are listed
                // for the session, so each preview frame also reaches PreviewFrameListener.
                previewRequestBuilder.addTarget(imageReader.getSurface());
                // Here, we create a CameraCaptureSession for camera preview.
                cameraDevice.createCaptureSession(Arrays.asList(surface,
                        imageReader.getSurface()),
                        new PreviewSessionCallback(this), null);
            }
        } catch (CameraAccessException e) {
            Logger.error(true, TAG,
                    "createCameraPreviewSession CameraAccessException");
        }
    }

    /**
     * 关闭闪光灯
     */
    public void closeLight() {
        // Only the flash mode is switched off and the repeating request replaced; any auto-flash
        // exposure mode set by applyRepeatingRequest stays in the builder.
        if (previewRequestBuilder == null) {
            Logger.warn(true, TAG,
                    "closeLight mPreviewRequestBuilder is null");
            return;
        }
        if (captureSession == null) {
            Logger.warn(true, TAG,
                    "closeLight mCaptureSession is null");
            return;
        }
        torchOn = false;
        previewRequestBuilder
                .set(CaptureRequest.FLASH_MODE,
                        CaptureRequest.FLASH_MODE_OFF);
        final CaptureRequest request = previewRequestBuilder.build();
        previewRequest = request;
        try {
            captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
        } catch (CameraAccessException e) {
            Logger.error(true, TAG,
                    "closeLight CameraAccessException");
        }
    }

    /**
     * 调整图像预览比例
     *
     * @param width  view宽
     * @param height view高
     */
    public void configureTransform(final int width, final int height) {
        if (null == textureView || null == previewSize) {
            return;
        }
        // bufferRect takes previewSize with y as its width and x as its height. For ROTATION_90
        // and ROTATION_270, the view is mapped onto the centred buffer, scaled by the larger of
        // the two view-to-preview ratios so it fills the view, then rotated by 90*(rotation-2).
        // That gives -90 degrees for ROTATION_90 (value 1) and +90 for ROTATION_270 (value 3).
        // ROTATION_180 only rotates by 180, and ROTATION_0 keeps the identity matrix.
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        RectF bufferRect = new RectF(0, 0, previewSize.y,
                previewSize.x);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation
                || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY
                    - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect,
                    Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) height / previewSize.y,
                    (float) width / previewSize.x);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        } else {
            Logger.info(true, TAG, "invalid rotation");
        }
        textureView.setTransform(matrix);
    }

    /**
     * 首次初始化相机
     *
     * @param previewView 预览界面
     * @param qrCodeHandler 二维码识别线程
     */
    @SuppressLint("MissingPermission")
    public void initCamera(final TextureView previewView, final DecodeHandlerProvider qrCodeHandler) {
        if (previewView == null || qrCodeHandler == null) {
            Logger.warn(true, TAG,
                    "initCamera textureView or qrCodeHandler is null");
            return;
        }
        // The handler thread is started first so the reader listener and camera callbacks have a
        // looper; a repeat call without closeDriver starts another thread and replaces these
        // references.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        textureView = previewView;
        Object cameraManagerObj = activity
                .getSystemService(Context.CAMERA_SERVICE);
        if (cameraManagerObj instanceof CameraManager) {
            cameraManager = (CameraManager) cameraManagerObj;
        }
        Logger.info(true, TAG,"initCamera width = ",
                previewView.getWidth(), " height = ", previewView.getHeight());
        // 根据预览界面的大小选择最合适的分辨率
        if (!configured) {
            // configureTransform returns without changes when the configurator found no resolution
            // and previewSize is null.
            configured = true;
            configurator.initPreviewResolution(previewView);
        }
        previewSize = configurator.previewResolution;
        // 调整预览图像的比例，防止预览图像变形
        configureTransform(previewView.getWidth(), previewView.getHeight());
        cameraId = configurator.cameraId;
        try {
            // By the time this returns, the transform has already been applied to the view.
            if (cameraManager == null) {
                return;
            }
            CameraCharacteristics characteristics = cameraManager
                    .getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return;
            }
            // Two buffers let acquireLatestImage in the listener drop an older frame. Frames are
            // posted to the decode thread's handler with R.id.decode as the message code.
            imageReader = ImageReader.newInstance(previewSize.x,
                    previewSize.y, ImageFormat.YUV_420_888, 2);
            // 设置相机数据回调
            imageListener.previewHandler = qrCodeHandler.decodeThread.getHandler();
            imageListener.messageWhat = R.id.decode;
            imageReader
                    .setOnImageAvailableListener(imageListener, backgroundHandler);
            // Check if the flash is supported.
            Boolean available = characteristics
                    .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            flashAvailable = available == null ? false : available;
            // Waits up to 2.5 seconds for the permit and gives up without opening the camera on
            // timeout. After openCamera, one of onOpened, onDisconnected or onError returns the
            // permit.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                Logger.warn(true, TAG, "tryAcquire fail");
                return;
            }
            cameraManager.openCamera(cameraId, this, backgroundHandler);
        } catch (CameraAccessException e) {
            Logger.error(true, TAG,
                    "initCamera CameraAccessException");
        } catch (InterruptedException e) {
            Logger.error(true, TAG,
                    "initCamera InterruptedException");
        } catch (SecurityException e) {
            Logger.error(true, TAG,
                    "initCamera SecurityException");
        }
    }

    /**
     * 关闭相机，回收资源
     */
    public void closeDriver() {
        Logger.info(true,TAG,"closeDriver");
        // The repeating request is stopped first. The background thread is then quit and joined so
        // no callback runs during teardown. Finally the permit is taken, so a pending open
        // completes before the session, device and reader are closed; the finally block gives the
        // permit back.
        stopPreview();
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                Logger.error(true, TAG,
                        "stopBackgroundThread InterruptedException");
            }
        }
        try {
            cameraLock.acquire();
            if (null != previewRequestBuilder) {
                previewRequestBuilder = null;
            }
            if (null != previewRequest) {
                previewRequest = null;
            }
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
        } catch (InterruptedException e) {
            Logger.error(true, TAG,
                    "closeDriver InterruptedException");
        } finally {
            cameraLock.release();
        }
    }

    /**
     * 设置预览界面
     *
     * @param window window
     */
    public void setWindow(final Window window) {
        // Clearing framingRect lets buildLuminanceSource derive it from this window's metrics when
        // the configurator has no screen size.
        this.window = window;
        framingRect = null;
    }

    /**
     * 构建CropLuminanceSource
     *
     * @param yuvData yuv数据
     * @param width   预览宽
     * @param height  预览高
     * @return 数据源
     */
    public CropLuminanceSource buildLuminanceSource(byte[] yuvData, int width,
                                                    int height) {
        if (yuvData == null) {
            Logger.warn(true, TAG, "buildLuminanceSource yuvData is null");
            return null;
        }
        // 计算获取扫码框，并且根据手机屏幕尺寸和预览尺寸计算对应预览图像的扫码区域
        if (previewFramingRect == null) {
            Point screenResolution = configurator.getScreenSize();
            // 需要分辨率和屏幕方向，进行转换
            if (framingRect == null) {
                // The frame is 75% of the screen in each direction, with its width kept within
                // 240..480 and its height within 240..360, and it is centred. Example: a 1080x2340
                // screen gives 810, capped to 480 wide, and 1755, capped to 360 high, so the rect
                // is (300, 990, 780, 1350).
                if (screenResolution != null) {
                    int frameWidth = screenResolution.x;
                    int frameHeight = screenResolution.y;
                    frameWidth = scaleDimension(frameWidth);
                    frameWidth = clampDimension(frameWidth, 480, 240);
                    frameHeight = scaleDimension(frameHeight);
                    frameHeight = clampDimension(frameHeight, 360, 240);
                    int leftOffset = (screenResolution.x - frameWidth) / 2;
                    int topOffset = (screenResolution.y - frameHeight) / 2;
                    framingRect = new Rect(leftOffset, topOffset, leftOffset + frameWidth,
                            topOffset + frameHeight);
                } else {
                    // 按照预览界面的大小计算扫码框
                    DisplayMetrics displayMetrics = LayoutUtil
                            .getDisplayMetrics(window);
                    // Used when the configurator recorded no screen size; the same scaling and
                    // clamping apply to the window's display metrics.
                    int frameWidth = displayMetrics.widthPixels;
                    int frameHeight = displayMetrics.heightPixels;
                    frameWidth = scaleDimension(frameWidth);
                    frameWidth = clampDimension(frameWidth, 480, 240);
                    frameHeight = scaleDimension(frameHeight);
                    frameHeight = clampDimension(frameHeight, 360, 240);
                    int leftOffset = (displayMetrics.widthPixels - frameWidth) / 2;
                    int topOffset = (displayMetrics.heightPixels - frameHeight) / 2;
                    framingRect = new Rect(leftOffset, topOffset, leftOffset + frameWidth,
                            topOffset + frameHeight);
                }
                Logger.debug(false, TAG,
                        "Calculated framing rect: ", framingRect);
            }
            Rect previewRect = new Rect(framingRect);
            Point screenSize = configurator.getScreenSize();
            Point cameraResolution = previewSize;
            // cameraResolution或screenSize可能为空
            if (cameraResolution != null && screenSize != null) {
                // 当前手机硬件屏幕方向与相机成像是不一致的，因此需要交换
                previewRect.left = DeviceCheck.safeDivide(previewRect.left * cameraResolution.y, screenSize.x);
                previewRect.right = DeviceCheck.safeDivide(previewRect.right * cameraResolution.y, screenSize.x);
                previewRect.top = DeviceCheck.safeDivide(previewRect.top * cameraResolution.x, screenSize.y);
                previewRect.bottom = DeviceCheck.safeDivide(previewRect.bottom * cameraResolution.x, screenSize.y);

            }
            previewFramingRect = previewRect;
        }
        Rect frame = previewFramingRect;
        int cropLeft = 0;
        int cropTop = 0;
        // The crop starts at the origin. Its size starts at 1072 plus the frame's size and is then
        // capped to the buffer. Example: with width 1920 and a 480-wide frame, 1552 fits and is
        // kept, while a 1280-wide buffer caps it to 1280.
        int cropWidth = 1072
                + frame.width();
        int cropHeight = 1072
                + frame.height();

        if (cropLeft + cropWidth > width) {
            cropWidth = width - cropLeft;
        }
        if (cropTop + cropHeight > height) {
            cropHeight = height - cropTop;
        }

        int[] previewSize = new int[]{width, height};
        CropLuminanceSource source;
        try {
            // The Rect takes cropWidth and cropHeight as its right and bottom edges, which equal
            // the size because the crop starts at 0. If the crop does not fit, the constructor
            // throws and the method returns null.
            source = new CropLuminanceSource(yuvData, previewSize, new Rect(
                    cropLeft, cropTop, cropWidth, cropHeight), cropWidth,
                    cropHeight);
        } catch (IllegalArgumentException ile) {
            Logger.error(true, TAG,
                    "Crop rectangle does not fit within image data.");
            source = null;
        }
        return source;
    }

    public final int scaleDimension(final int value) {
        // Three quarters of the value; for example, 1080 becomes 810. Rounding is left to
        // ObjectConverter.floatToInt.
        return ObjectConverter.floatToInt(value * 0.75F);
    }

    /**
     * The argument order is value, maximum, minimum; for example, (810, 480, 240) gives 480 and
     * (200, 360, 240) gives 240.
     */
    public final int clampDimension(final int value, final int maxValue,
                                    final int minValue) {
        if (value < minValue) {
            return minValue;
        } else if (value > maxValue) {
            return maxValue;
        } else {
            return value;
        }
    }
}
