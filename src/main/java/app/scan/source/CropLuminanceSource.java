/*
 * Exposes a rectangular window of a row-major 8-bit luminance buffer to ZXing decoding without
 * copying the window up front. The constructor keeps a private copy of the full buffer with its
 * size and the window's top-left corner. getRow and getMatrix read from that copy by offset, and
 * crop builds a new instance over the same full buffer with a shifted corner.
 */
package app.scan.source;

import android.graphics.Rect;

import com.google.zxing.LuminanceSource;

/**
 * 这个类用来裁剪用于识别的图片像素
 */
public final class CropLuminanceSource extends LuminanceSource {
    /**
     * 图片像素
     */
    public final byte[] data;

    /**
     * 图片宽度
     */
    public final int dataWidth;

    /**
     * 图片高度
     */
    public final int dataHeight;

    /**
     * 裁剪起点左边的坐标
     */
    public final int left;

    /**
     * 裁剪起点顶部坐标
     */
    public final int top;

    /**
     * 构造函数
     *
     * @param data       图片像素
     * @param dimensions 图片宽高,0-宽，1-高
     * @param rect       裁剪区域，取其左上角坐标作为裁剪起点
     * @param width      裁剪后目标图片宽度
     * @param height     裁剪后目标图片高度
     */
    public CropLuminanceSource(byte[] data, int[] dimensions, Rect rect, int width, int height) {
        super(width, height);
        int localDataWidth = 0;
        int localDataHeight = 0;
        int localLeft = 0;
        int localTop = 0;
        // Missing or short dimensions leave the buffer size at 0, and a null rect puts the window
        // corner at (0, 0).
        if (dimensions != null && dimensions.length >= 2) {
            localDataWidth = dimensions[0];
            localDataHeight = dimensions[1];
        }
        if (rect != null) {
            localLeft = rect.left;
            localTop = rect.top;
        }

        // The window must fit inside the buffer: a 640x480 buffer with left 100 accepts widths up
        // to 540, and anything larger throws below.
        if (localLeft + width <= localDataWidth && localTop + height <= localDataHeight) {
            // Cloning keeps later changes to the caller's array from affecting decoding.
            this.data = data != null ? data.clone() : null;
            this.dataWidth = localDataWidth;
            this.dataHeight = localDataHeight;
            this.left = localLeft;
            this.top = localTop;
            return;
        }

        throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    }

    /**
     * 获取裁剪后的图片像素
     *
     * @return 裁剪后的图片像素
     */
    @Override
    public byte[] getMatrix() {
        int localWidth = this.getWidth();
        int localHeight = this.getHeight();
        // When the window covers the whole buffer, a copy of the buffer is returned.
        if (localWidth == this.dataWidth && localHeight == this.dataHeight) {
            return this.data.clone();
        }

        int area = localWidth * localHeight;
        byte[] matrix = new byte[area];
        // Index of the window's first pixel: top 10, left 20 and dataWidth 640 give 10*640+20 =
        // 6420.
        int inputOffset = this.top * this.dataWidth + this.left;
        // 整行copy
        if (localWidth == this.dataWidth) {
            // Here left must be 0, because left+width cannot exceed dataWidth, so the rows are
            // contiguous and one copy of width*height bytes suffices.
            System.arraycopy(this.data, inputOffset, matrix, 0, area);
            return matrix;
        }

        // 分行copy
        for (int y = 0; y < localHeight; y++) {
            int outputOffset = y * localWidth;
            // Copies one window row, then jumps a full buffer row ahead in the input.
            System.arraycopy(this.data, inputOffset, matrix, outputOffset, localWidth);
            inputOffset += this.dataWidth;
        }

        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        // The new window is given relative to this one, so it is shifted by this window's corner;
        // the constructor then clones the full buffer again.
        Rect rect = new Rect(this.left + left, this.top + top, this.left + left + width, this.top + top + height);
        return new CropLuminanceSource(this.data, new int[]{this.dataWidth, this.dataHeight}, rect, width, height);
    }

    @Override
    public byte[] getRow(final int y, byte[] row) {
        // A row outside the window gives an empty array instead of an exception.
        if (y < 0 || y >= this.getHeight()) {
            return new byte[0];
        }

        int localWidth = this.getWidth();
        // The caller's array is reused when it is large enough, and only its first getWidth bytes
        // are overwritten.
        if (row == null || row.length < localWidth) {
            row = new byte[localWidth];
        }

        int offset = (y + this.top) * this.dataWidth + this.left;
        System.arraycopy(this.data, offset, row, 0, localWidth);
        return row;
    }
}
