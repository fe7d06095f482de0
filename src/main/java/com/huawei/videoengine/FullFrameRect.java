/*
 * Draws one texture, or three I420 plane textures, over the full viewport by handing a fixed quad
 * to a Texture2dProgram, which does the GL work. The vertex and texture-coordinate buffers are
 * static direct buffers built once and shared by every instance. drawFrame and drawI420 pass them
 * to the program along with the caller's matrices. release sets the program to null, so later draw
 * or texture calls would throw NullPointerException.
 */
package com.huawei.videoengine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole viewport (a -1..1 quad) with one Texture2dProgram.
 */
public class FullFrameRect {
    private static final int COORDS_PER_VERTEX = 2;

    /**
     * Bytes from one vertex to the next: 2 floats of 4 bytes each gives 8, and the texture buffer
     * uses the same stride.
     */
    private static final int VERTEX_STRIDE = COORDS_PER_VERTEX * 4;

    /**
     * Corners in the order bottom-left, bottom-right, top-left, top-right. The texture coordinates
     * below match corner by corner, so 0..1 maps onto -1..1.
     */
    private static final float[] FULL_RECTANGLE_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private static final float[] FULL_RECTANGLE_TEX_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private static final FloatBuffer VERTEX_BUFFER = createFloatBuffer(FULL_RECTANGLE_COORDS);

    private static final FloatBuffer TEX_BUFFER = createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);

    /**
     * 8 floats divided by 2 coordinates gives 4 vertices.
     */
    private static final int VERTEX_COUNT = FULL_RECTANGLE_COORDS.length / COORDS_PER_VERTEX;

    private Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    private static FloatBuffer createFloatBuffer(float[] coords) {
        // GL reads from native memory, hence a direct buffer in native byte order with 4 bytes per
        // float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        // The put advanced the position to the end; it is reset to 0 so GL reads from the first
        // value.
        buffer.position(0);
        return buffer;
    }

    /** Releases the program; doEglCleanup false when the EGL context is already gone. */
    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    public void deleteTextureObject(int textureId) {
        mProgram.deleteTextureObject(textureId);
    }

    public void drawFrame(int textureId, float[] mvpMatrix, float[] texMatrix) {
        mProgram.draw(mvpMatrix, VERTEX_BUFFER, 0, VERTEX_COUNT, COORDS_PER_VERTEX, VERTEX_STRIDE, texMatrix,
            TEX_BUFFER, textureId, VERTEX_STRIDE);
    }

    public void drawI420(int textureIdY, int textureIdU, int textureIdV, float[] mvpMatrix, float[] texMatrix) {
        mProgram.drawI420(mvpMatrix, VERTEX_BUFFER, 0, VERTEX_COUNT, COORDS_PER_VERTEX, VERTEX_STRIDE, texMatrix,
            TEX_BUFFER, textureIdY, textureIdU, textureIdV, VERTEX_STRIDE);
    }
}
