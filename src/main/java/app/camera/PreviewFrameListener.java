/*
 * Receives frames from the camera ImageReader, converts each one to bytes, and posts it to the
 * decode handler at most once per 500 ms. The message carries the configurator's preview width and
 * height in arg1 and arg2. CameraPreview sets previewHandler and messageWhat before frames arrive,
 * and frames are discarded while isShowing is set.
 */
package app.camera;

import android.graphics.Point;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Message;

import app.log2.Logger;
import app.image.yuv.YuvConverter;

/**
 * 预览帧监听器
 *
 */
public class PreviewFrameListener implements ImageReader.OnImageAvailableListener {
    public static final String TAG = "d";

    public final CameraConfigurator configurator;

    /**
     * Wall-clock time of the last posted frame; it starts at 0, so the first frame passes the
     * interval check.
     */
    public long lastSendTime = 0;

    public boolean isShowing;

    public Handler previewHandler;

    public int messageWhat;

    /**
     * 初始化
     * @param configurator 相机配置类
     */
    public PreviewFrameListener(final CameraConfigurator configurator) {
        this.configurator = configurator;
    }

    /**
     * 接收相机视图
     * @param reader 接收到的图像
     */
    @Override
    public void onImageAvailable(final ImageReader reader) {
        if(reader == null){
            return;
        }
        Logger.info(true, TAG,"onImageAvailable start");
        // acquireLatestImage skips any older frames still queued in the reader.
        final Image image = reader.acquireLatestImage();
        if(image == null){
            Logger.warn(true, TAG,"onImageAvailable image is null");
            return;
        }
        if(isShowing){
            Logger.info(true, TAG,"onImageAvailable mIsShowing = ", isShowing);
            image.close();
            return;
        }
        final byte[] bytes = YuvConverter.imageToBytes(image, 2);
        if (bytes.length == 0) {
            Logger.warn(true, TAG, "onImageAvailable bytes.length is 0");
            return;
        }
        Point source = this.configurator.previewResolution;
        if (source == null) {
            Logger.warn(true, TAG,"onImageAvailable resolution is null");
            return;
        }
        if (previewHandler != null) {
            final Message message = Message.obtain();
            message.what = messageWhat;
            message.arg1 = source.x;
            message.arg2 = source.y;
            message.obj = bytes;
            // Frames within 500 ms of the last send are dropped. Before a send, any decode message
            // still queued is removed, so the decoder works on the newest frame. Example: after a
            // send at 0 ms, a frame at 300 ms is dropped and one at 600 ms is sent.
            if (System.currentTimeMillis() - lastSendTime > 500L) {
                // 发送消息给解码线程，进行解码
                lastSendTime = System.currentTimeMillis();
                previewHandler.removeMessages(messageWhat);
                Logger.info(true, TAG,"send decode message");
                previewHandler.sendMessage(message);
            }
        } else {
            Logger.warn(true, TAG,"onImageAvailable mPreviewHandler is null");
        }
        Logger.info(true, TAG,"onImageAvailable end");
    }

}
