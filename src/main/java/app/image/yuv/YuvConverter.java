/*
 * Turns a YUV_420_888 camera Image into one byte array: the full Y plane followed by the chroma
 * samples, in a layout chosen by planeStatus. imageToBytes allocates the three target arrays.
 * parsePlanes then copies each source plane into them, stripping row and pixel stride padding, and
 * packPlanes appends the chroma to the tail of the Y array, which is returned. The offset array
 * links the two steps: parsePlanes leaves offset[0] at w*h, where packPlanes starts writing. The
 * image is closed on every path, and a caught failure yields an empty array.
 */
package app.image.yuv;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

import app.log2.Logger;

/**
 * 功能描述：YUV数据转换成Bytes
 */
public class YuvConverter {
    public static final String TAG = "a";

    /**
     * Overwritten for every plane that parsePlanes visits, so after a call these hold the strides
     * of the last plane read. They are static and shared by all callers of this class.
     */
    public static int pixelStride;

    public static int rowStride;

    /**
     * YUV数据转换成Bytes
     *
     * @param image         相机数据
     * @param planeStatus 0：Y、U、V 平面依次排列 1：UV 交错 2：VU 交错
     * @return 转换后的byte array
     */
    public static byte[] imageToBytes(Image image, int planeStatus) {
        if (image == null) {
            Logger.logWarn(true, TAG, "getBytesFromImageAsType image is null");
            return new byte[0];
        }
        try {
            Image.Plane[] imgPlanes = image.getPlanes();
            int w = image.getWidth(), h = image.getHeight();
            // Y, U, V
            byte[][] data = new byte[3][];
            // YUV_420_888 reports 12 bits per pixel, so this is w*h*3/2. For a 4x2 image that is
            // 12 bytes, with Y in 0..7 and chroma in 8..11. The U and V arrays each hold a quarter
            // of w*h, one sample per 2x2 block, so 2 bytes each here.
            data[0] = new byte[w * h * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8];
            int[] offset = new int[3];
            data[1] = new byte[w * h / 4];
            data[2] = new byte[w * h / 4];
            parsePlanes(imgPlanes, w, h, data, offset);
            packPlanes(planeStatus, data, offset);
            // 合并后的页
            return data[0];
        } catch (ArrayStoreException e) {
            Logger.logError(true, TAG, "getBytesFromImageAsType ArrayStoreException");
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(true, TAG, "getBytesFromImageAsType IndexOutOfBoundsException");
        } catch (IllegalStateException e) {
            Logger.logError(true, TAG, "getBytesFromImageAsType IllegalStateException");
        } finally {
            // Runs on success and on failure, so the caller must not use or close the image after
            // this method returns.
            image.close();
        }
        return new byte[0];
    }

    public static void packPlanes(int planeStatus, byte[][] data, int[] offset) {
        // With the 4x2 example, case 0 writes U to 8..9 and V to 10..11, case 1 writes U0,V0,U1,V1
        // into 8..11, and case 2 writes V0,U0,V1,U1. Any other value leaves the chroma tail as
        // zeros in the returned array.
        switch (planeStatus) {
            // YUV420 格式
            case 0:
                System.arraycopy(data[1], 0, data[0], offset[0], data[1].length);
                System.arraycopy(data[2], 0, data[0], offset[0] + data[1].length, data[2].length);
                break;
            case 1:
                // UV 交错
                for (int i = 0; i < data[2].length; i++) {
                    data[0][offset[0]] = data[1][i];
                    offset[0]++;
                    data[0][offset[0]] = data[2][i];
                    offset[0]++;
                }
                break;
            case 2:
                // VU 交错
                for (int i = 0; i < data[2].length; i++) {
                    data[0][offset[0]] = data[2][i];
                    offset[0]++;
                    data[0][offset[0]] = data[1][i];
                    offset[0]++;
                }
                break;
            default:
                Logger.logWarn(true, TAG, "getBytesFromImageAsType default branch");
                break;
        }
    }

    public static void parsePlanes(Image.Plane[] planes, int w, int h, byte[][] data,
            int[] offset) {
        int pos;
        ByteBuffer buffer;
        for (int planeIndex = 0; planeIndex < planes.length; planeIndex++) {
            pixelStride = planes[planeIndex].getPixelStride();
            rowStride = planes[planeIndex].getRowStride();
            buffer = planes[planeIndex].getBuffer();
            // 判断空指针
            if (buffer == null) {
                break;
            }
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            pos = 0;
            // 0:Y 1:U 2:V
            if (planeIndex == 0) {
                for (int row = 0; row < h; row++) {
                    // Copies only the w visible bytes of each row, then advances a full rowStride,
                    // skipping any padding at the row's end.
                    System.arraycopy(bytes, pos, data[0], offset[0], w);
                    pos += rowStride;
                    offset[0] += w;
                }
            } else if (planeIndex == 1) {
                for (int row = 0; row < h / 2; row++) {
                    // pos 不断累加
                    for (int col = 0; col < w / 2; col++) {
                        data[1][offset[1]] = bytes[pos];
                        offset[1]++;
                        pos += pixelStride;
                    }
                    // After w/2 samples, pos has moved w/2*pixelStride bytes: w for an interleaved
                    // plane, w/2 for a packed one. Adding the rest of rowStride lands on the next
                    // row's start; for w=640, rowStride=640 and pixelStride=2 the jump adds 0. Any
                    // other pixel stride logs and continues without this adjustment.
                    if (pixelStride == 2) {
                        pos += rowStride - w;
                    } else if (pixelStride == 1) {
                        pos += rowStride - w / 2;
                    } else {
                        Logger.logWarn(true, TAG, "parsingImageData abnormal branch");
                    }
                }
            } else if (planeIndex == 2) {
                for (int row = 0; row < h / 2; row++) {
                    for (int col = 0; col < w / 2; col++) {
                        data[2][offset[2]] = bytes[pos];
                        offset[2]++;
                        pos += pixelStride;
                    }
                    if (pixelStride == 2) {
                        pos += rowStride - w;
                    } else if (pixelStride == 1) {
                        pos += rowStride - w / 2;
                    } else {
                        Logger.logWarn(true, TAG, "parsingImageData abnormal branch");
                    }
                }
            } else {
                Logger.logWarn(true, TAG, "parsingImageData abnormal branch");
            }
        }
    }
}
